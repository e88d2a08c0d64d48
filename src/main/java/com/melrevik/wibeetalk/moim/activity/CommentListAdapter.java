/*
 * Builds the rows of a post's comment list for MoimPostDetailActivity, reading page state and the
 * moim index from that activity and handing sticker and GIF loading back to it. getView reuses a
 * marked row or inflates a new one, rebinds click listeners to the current comment, then fills in
 * the author's profile image and name, the first attached sticker or image, the linked
 * description, the time gap and the divider. Each reusable part is hidden or reset before it is
 * shown again, since a recycled row still carries the previous comment's state. The comment list
 * is held by reference, so getCount and getComment always read its current contents.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

final class CommentListAdapter extends BaseAdapter {
    /**
     * Owning screen; getView reads its commentPage and moimIdx and delegates sticker and GIF
     * loading to it.
     */
    final MoimPostDetailActivity activity;
    CommentActionListener listener;
    Context context;
    LayoutInflater inflater;
    List<Comment> comments;

    @Override
    public final Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    public CommentListAdapter(MoimPostDetailActivity activity, Context context, List comments) {
        this.activity = activity;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored without copying, so changes the caller makes to this list are seen by getCount
        // and getView on the next pass.
        this.comments = comments;
    }

    @Override
    public final int getCount() {
        return this.comments.size();
    }

    private Comment getComment(int position) {
        return this.comments.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View rowView;
        UserInfo userInfo;
        Comment comment = getComment(position);
        // A convertView is reused only when its tag is the marker string set on rows inflated
        // below; a missing or different tag means a fresh row is inflated.
        if (convertView == null) {
            rowView = null;
        } else if (convertView.getTag() == null) {
            rowView = null;
        } else if (convertView.getTag() == "MoimCommentListAdapter") {
            rowView = convertView;
        } else {
            rowView = null;
        }
        if (rowView == null) {
            // Setup that is the same for every comment (placeholder, corner radius, border) is
            // done once here, when the row is created.
            rowView = this.inflater.inflate(R.layout.moim_post_detail_fragment_comment_list_layout, null);
            RoundedImageView profileImage = (RoundedImageView) rowView.findViewById(R.id.rv_moim_post_detail_fragment_comment_profile_image);
            DrawableLoader.setImageView(this.activity, profileImage, "img_profile_default_01");
            profileImage.setCornerRadius((float) Global.getPixels(this.activity, 45.0f));
            profileImage.setBorderColor(Color.parseColor("#dddddd"));
            profileImage.setBorderWidth(Global.getPixels(this.activity, 0.5f));
            rowView.setTag("MoimCommentListAdapter");
        }
        // Listeners are replaced on every bind because a recycled row would otherwise act on the
        // comment it showed before.
        rowView.setOnLongClickListener(new CommentLongClickListener(this, comment));
        rowView.setOnClickListener(new CommentClickListener(this, comment));
        View commentFrame = rowView.findViewById(R.id.rl_moim_post_detail_page_more_view_pre_vious_comment_frame);
        // Hidden first so a recycled row moved away from position 0 does not keep the load-more
        // frame; only the top row can show it, and only while commentPage reports a next page.
        commentFrame.setVisibility(View.GONE);
        if (position == 0) {
            if (this.activity.commentPage == null || !this.activity.commentPage.isHasNextPage()) {
                commentFrame.setVisibility(View.GONE);
            } else {
                commentFrame.setVisibility(View.VISIBLE);
                commentFrame.setOnClickListener(new LoadMoreClickListener(this));
            }
        }
        if (!(comment == null || comment.getUseridx() == null)) {
            userInfo = UserManager.getInstance().getUserInfo(this.activity, comment.getUseridx());
            RoundedImageView profileImage = (RoundedImageView) rowView.findViewById(R.id.rv_moim_post_detail_fragment_comment_profile_image);
            profileImage.setOnClickListener(new ProfileClickListener(this, comment));
            // Users who have left this moim, or dropped out altogether, get the fixed dropped-out
            // image and no profile load is started.
            if (userInfo.isDropOut(this.activity.moimIdx) || userInfo.isDropOut()) {
                DrawableLoader.setImageView(this.context, profileImage, "img_profile_default_s_non");
            } else {
                // The placeholder is reset only when the view's tag is not this comment's user
                // index, so an image already tagged for this user is not swapped for the default
                // while the reload runs.
                if (profileImage.getTag() == null || !profileImage.getTag().equals(comment.getUseridx())) {
                    DrawableLoader.setImageView(this.activity, profileImage, "img_profile_default_01");
                }
                if (userInfo.getDefaultSmallThumbnailPhotoKey(this.activity) != null) {
                    ImageLoader.loadImage(profileImage, userInfo.getDefaultSmallThumbnailPhotoKey(this.activity), -1, -1, new CommentProfileImageCallback(this, profileImage, comment));
                } else {
                    DrawableLoader.setImageView(this.activity, profileImage, "img_profile_default_01");
                }
            }
            TextView nameText = (TextView) rowView.findViewById(R.id.tv_moim_post_detail_fragment_comment_name);
            if (userInfo.getUserName(this.activity) == null || userInfo.getUserName(this.activity).isEmpty()) {
                nameText.setText(this.activity.getString(R.string.noname));
            } else {
                nameText.setText(userInfo.getUserName(this.activity));
            }
        }
        ImageView attachmentImage = (ImageView) rowView.findViewById(R.id.iv_moim_post_detail_fragment_image);
        GifImageView gifImage = (GifImageView) rowView.findViewById(R.id.iv_moim_post_detail_fragment_gif);
        View gifIcon = rowView.findViewById(R.id.view_moim_post_detail_fragment_gif_icon);
        WebpView stickerImage = (WebpView) rowView.findViewById(R.id.iv_moim_post_detail_fragment_comment_icon);
        // All attachment views start hidden and the sticker image is released, so only the branch
        // chosen below shows anything on this row.
        attachmentImage.setVisibility(View.GONE);
        gifImage.setVisibility(View.GONE);
        gifIcon.setVisibility(View.GONE);
        stickerImage.setVisibility(View.GONE);
        DontalkEmoticonView.releaseImage(stickerImage);
        if (comment != null) {
            if (!(comment.getCommentFileInfoList() == null || comment.getCommentFileInfoList().isEmpty())) {
                // Only the first attached file is shown; type 0 is a sticker, 1 an image, and 2 a
                // GIF that also shows the GIF icon.
                PostFileInfo commentFile = (PostFileInfo) comment.getCommentFileInfoList().get(0);
                if (commentFile.getFileType() == 0) {
                    stickerImage.setVisibility(View.VISIBLE);
                    this.activity.loadStickerImage(stickerImage, commentFile.getEmoticon());
                } else if (commentFile.getFileType() == 1 || commentFile.getFileType() == 2) {
                    attachmentImage.setVisibility(View.VISIBLE);
                    PostFileInfo info = (PostFileInfo) comment.getCommentFileInfoList().get(0);
                    // The starting box is the pixel size Global.getPixels gives for 200 by 250.
                    // With a 400 by 500 box: 800x300 scales by 0.5 to 400x150, 300x1000 scales by
                    // 0.5 to 150x500, and 1000x2000 first scales to 400x800, still too tall, so
                    // width becomes 400*500/800 = 250, giving 250x500; an image already inside the
                    // box keeps its own size.
                    int maxWidth = Global.getPixels(this.activity, 200.0f);
                    int maxHeight = Global.getPixels(this.activity, 250.0f);
                    // Fit the attachment into the maximum box while keeping its aspect ratio
                    if (info.getWidth().intValue() > maxWidth && info.getHeight().intValue() <= maxHeight) {
                        float magnification = ((float) maxWidth) / info.getWidth().intValue();
                        maxHeight = (int) (info.getHeight().intValue() * magnification);
                    } else if (info.getHeight().intValue() > maxHeight && info.getWidth().intValue() <= maxWidth) {
                        float magnification = ((float) maxHeight) / info.getHeight().intValue();
                        maxWidth = (int) (info.getWidth().intValue() * magnification);
                    } else if (info.getHeight().intValue() > maxHeight && info.getWidth().intValue() > maxWidth) {
                        float scaledWidth = maxWidth;
                        float magnification = scaledWidth / info.getWidth().intValue();
                        int height = (int) (info.getHeight().intValue() * magnification);
                        if (height > maxHeight) {
                            maxWidth = (int) (scaledWidth * (((float) maxHeight) / height));
                        } else {
                            maxHeight = height;
                        }
                    } else {
                        maxWidth = info.getWidth();
                        maxHeight = info.getHeight();
                    }
                    // The still image and the GIF view get the same size, so whichever of the two
                    // is visible occupies the same space.
                    attachmentImage.getLayoutParams().width = maxWidth;
                    attachmentImage.getLayoutParams().height = maxHeight;
                    gifImage.getLayoutParams().width = maxWidth;
                    gifImage.getLayoutParams().height = maxHeight;
                    if (((PostFileInfo) comment.getCommentFileInfoList().get(0)).getFileType() == 2) {
                        gifIcon.setVisibility(View.VISIBLE);
                    } else {
                        gifIcon.setVisibility(View.GONE);
                    }
                    String thumbKey = info.getAttachKeyThumb();
                    // The loading placeholder is shown only when this view was last bound to a
                    // different thumbnail key, so rebinding the same comment does not drop back to
                    // it.
                    if (attachmentImage.getTag() == null || !attachmentImage.getTag().equals(thumbKey)) {
                        attachmentImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        attachmentImage.setImageResource(R.drawable.ic_loading_pic_default);
                    }
                    attachmentImage.setTag(thumbKey);
                    // The thumbnail is requested at the computed box size, and the callback is
                    // given the key it was requested for.
                    ImageLoader.loadImageWithOptions(attachmentImage, thumbKey, maxWidth, maxHeight, true, false, new AttachmentImageCallback(this, attachmentImage, thumbKey));
                    if (((PostFileInfo) comment.getCommentFileInfoList().get(0)).getFileType() == 2) {
                        // Play the GIF only when enough of the image is visible on screen
                        Rect globalRect = new Rect();
                        Point offset = new Point();
                        // offset receives the view's top-left in global coordinates; offset.y plus
                        // the measured height is the image's bottom edge, so a sum of zero or less
                        // means the image lies entirely above the top.
                        attachmentImage.getGlobalVisibleRect(globalRect, offset);
                        int imageViewHeight = attachmentImage.getMeasuredHeight();
                        if (offset.y + imageViewHeight > 0) {
                            int visibleHeight = globalRect.bottom - globalRect.top;
                            int[] loc = new int[2];
                            attachmentImage.getLocationInWindow(loc);
                            // When the window position is below offset.y minus the status bar
                            // height, the status bar height is taken off the visible height.
                            if (loc[1] > offset.y - Global.getStatusBarHeight(this.activity)) {
                                visibleHeight -= Global.getStatusBarHeight(this.activity);
                            }
                            // The GIF plays when more than 30 percent of the measured height is
                            // visible: for a 500-pixel image the cut-off is 150, so 200 visible
                            // pixels start it, while 150 or fewer call resetGifImage instead.
                            if (((int) (((double) imageViewHeight) * 0.3d)) < visibleHeight) {
                                this.activity.loadGifImage(attachmentImage, gifImage, info.getAttachKey(), thumbKey);
                            } else {
                                MoimPostDetailActivity.resetGifImage(attachmentImage, gifImage);
                            }
                        } else {
                            MoimPostDetailActivity.resetGifImage(attachmentImage, gifImage);
                        }
                    } else {
                        MoimPostDetailActivity.resetGifImage(attachmentImage, gifImage);
                    }
                }
            }
        } else {
            // A null comment clears the image drawables and their tags, so the next bind of this
            // row has no key to match against.
            attachmentImage.setImageDrawable(null);
            attachmentImage.setTag(null);
            stickerImage.setImageDrawable(null);
            stickerImage.setTag(null);
        }
        TextView descriptionText = (TextView) rowView.findViewById(R.id.tv_moim_post_detail_fragment_comment_description);
        if (comment == null || comment.getDescription() == null || comment.getDescription().isEmpty()) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets the spans built by TextSpanUtils react to taps, and each
            // link tap goes to a LinkClickListener for this adapter.
            descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionText.setOnLongClickListener(new DescriptionLongClickListener(this, comment));
            descriptionText.setText(TextSpanUtils.makeLinkSpannable(this.context, comment.getDescription(), true, new LinkClickListener(this)));
        }
        TextView writeTimeText = (TextView) rowView.findViewById(R.id.tv_moim_post_detail_fragment_comment_wirte_time);
        if (!(comment == null || comment.getCreated() == null)) {
            writeTimeText.setText(Global.getTimegap(this.activity, comment.getCreated()));
        }
        // The last row swaps the middle divider for the end divider; every other row shows the
        // middle one, which also undoes the swap on a recycled row.
        if (position == getCount() - 1) {
            rowView.findViewById(R.id.iv_moim_post_detail_fragment_comment_divider_middle).setVisibility(View.GONE);
            rowView.findViewById(R.id.iv_moim_post_detail_fragment_comment_divider_end).setVisibility(View.VISIBLE);
        } else {
            rowView.findViewById(R.id.iv_moim_post_detail_fragment_comment_divider_middle).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.iv_moim_post_detail_fragment_comment_divider_end).setVisibility(View.GONE);
        }
        return rowView;
    }
}
