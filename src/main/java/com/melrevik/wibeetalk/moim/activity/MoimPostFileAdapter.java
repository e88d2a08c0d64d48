/*
 * Fills one list row per post attachment for the post detail screen. getView reuses or inflates a
 * shared row layout, hides every attachment view, then shows and binds only the one that matches
 * the file type. Most visible attachments get a small click-listener object that holds this
 * adapter, and those listeners forward taps to actionListener, which nothing in this file assigns.
 * The last row also carries the like button, the like and comment counts and up to five liker
 * avatars. All of these are read from activity.post, so that post must be loaded before they
 * appear.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.view.MoimFileView;
import com.melrevik.wibeetalk.moim.view.MoimImageView;
import com.melrevik.wibeetalk.moim.view.MoimLinkInfoView;
import com.melrevik.wibeetalk.moim.view.MoimMapImageView;
import com.melrevik.wibeetalk.moim.view.MoimVideoImageView;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

import java.util.ArrayList;
import java.util.List;

final class MoimPostFileAdapter extends BaseAdapter {
    /**
     * Package-visible so the listener classes can reach the activity's destroyed flag, its post
     * and its emotion layout through the adapter.
     */
    final MoimPostDetailActivity activity;
    LayoutInflater inflater;
    /**
     * LikeButtonClickListener treats a null context as a signal to ignore taps.
     */
    Context context;
    List<PostFileInfo> fileInfos;
    /**
     * Receives every tap the listener objects forward; while it is null, those taps do nothing.
     */
    PostDetailActions actionListener;

    @Override
    public final Object getItem(int position) {
        return getFileInfo(position);
    }

    public MoimPostFileAdapter(MoimPostDetailActivity activity, Context context, List<PostFileInfo> fileInfos) {
        this.activity = activity;
        this.context = context;
        this.fileInfos = fileInfos;
        // The inflater is fetched once here, so the context passed in must not be null.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getCount() {
        // The list from the constructor is kept as given, not copied, so the count follows any
        // later change to it.
        return fileInfos.size();
    }

    private PostFileInfo getFileInfo(int position) {
        return fileInfos.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final PostFileInfo fileInfo = getFileInfo(position);

        View view = convertView;

        // A recycled row is reused only when it carries the marker tag set below. Any other view,
        // or one with no tag, is replaced by a fresh inflation of the row layout.
        if (view == null || view.getTag() == null || view.getTag() != "MoimPostListAdapter") {
            view = inflater.inflate(R.layout.moim_post_list_adapter, null);
            view.setTag("MoimPostListAdapter");

        }

        // A new long-press listener is attached on every bind, replacing the one from the row's
        // earlier use.
        view.findViewById(R.id.view_post_detail_fragment_contents_layout).setOnLongClickListener(new PostLongClickListener(this));

        WebpView emoticonView = (WebpView) view.findViewById(R.id.iv_moim_post_list_adapter_emoticon_view);
        MoimImageView imageView = (MoimImageView) view.findViewById(R.id.view_moim_post_list_adapter_image_view);
        MoimVideoImageView videoView = (MoimVideoImageView) view.findViewById(R.id.view_moim_post_list_adapter_video_view);
        MoimFileView fileView = (MoimFileView) view.findViewById(R.id.view_moim_post_list_adapter_file_view);
        MoimMapImageView mapView = (MoimMapImageView) view.findViewById(R.id.view_moim_post_list_adapter_map_view);
        MoimLinkInfoView linkView = (MoimLinkInfoView) view.findViewById(R.id.view_moim_post_list_adapter_url_view);

        // Every attachment view is hidden first because a recycled row may still show the view
        // from its last item. Only the matching case below shows one again.
        emoticonView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        fileView.setVisibility(View.GONE);
        mapView.setVisibility(View.GONE);
        linkView.setVisibility(View.GONE);
        linkView.hideDeleteButton();
        // Any GIF still playing from the row's earlier item is stopped before the row is rebound.
        imageView.stopGif();

        // Display width is the screen width minus 15 dp on each side. For example, 1080 px less
        // two 45 px margins gives 990 px.
        int sizeBasedWidth = Global.getScreenWidth(context) - Global.getPixels(context, 15) - Global.getPixels(context, 15);
        switch (fileInfo.getFileType()) {
            case 1: // image
            case 2: // gif

                imageView.setVisibility(View.VISIBLE);

                // Passed to bind as 1 or 0. Only an attach key ending in .gif or .GIF counts,
                // whatever the file type says.
                int isGif = 0;
                if (fileInfo.getAttachKey() != null && (fileInfo.getAttachKey().endsWith(".gif") || fileInfo.getAttachKey().endsWith(".GIF"))) {
                    isGif = 1;
                }

                int imageWidth = fileInfo.getWidth();
                int imageHeight = fileInfo.getHeight();
                int showWidth = sizeBasedWidth;
                // Height keeps the source aspect ratio at the display width: a 2000 by 1000 image
                // shown 990 wide gets 1000 × 990 / 2000 = 495. A zero source width makes the float
                // ratio infinite, which the int cast turns into Integer.MAX_VALUE.
                int showHeight = (int) (imageHeight * ((float) showWidth / (float) imageWidth));
                imageView.getLayoutParams().width = showWidth;
                imageView.getLayoutParams().height = showHeight;

                String thumbKey = fileInfo.getAttachKeyThumb();

                imageView.bind(fileInfo.getAttachKey(), thumbKey, showWidth, showHeight, isGif);

                // Only file type 2 gets the auto-play check; type 1 leaves the GIF stopped even
                // when its key ends in .gif.
                if (fileInfo.getFileType() == 2)

                {
                    Rect rect = new Rect();
                    Point p = new Point();
                    imageView.getGlobalVisibleRect(rect, p);
                    int height = imageView.getMeasuredHeight();
                    // A positive sum of p.y and the measured height means part of the view lies
                    // below the top of the screen; otherwise playback stops.
                    if (p.y + height > 0) {
                        //ListView 블럭에 포함된것.
                        int globalHeight = rect.bottom - rect.top;  //각 블럭의 그로벌 높이
                        int[] locations = new int[2];
                        imageView.getLocationInWindow(locations);
                        // When the view's window position is lower than the global top less the
                        // status bar height, the status bar height is taken off the visible
                        // height.
                        if (locations[1] > p.y - Global.getStatusBarHeight(activity)) {  //위쪽 부분 계산
                            globalHeight = globalHeight - Global.getStatusBarHeight(activity);
                        }

                        // The GIF plays only if its visible height exceeds 30 percent of its
                        // measured height. For a 600 px image, the visible part must exceed 180
                        // px.
                        if ((int) (height * 0.3) < globalHeight) {
                            imageView.playGif();
                        } else {
                            imageView.stopGif();
                        }
                    } else {
                        imageView.stopGif();
                    }
                }

                imageView.setOnClickListener(new PostImageClickListener(this, fileInfo));
                break;
            case 3: // video
                videoView.setVisibility(View.VISIBLE);
                //동영상 섬네일
                int fileWidth = fileInfo.getWidth();
                // Uses the same aspect scaling as images, but only the height is set and the width
                // stays as the layout gives it. getHeight is unboxed here, so it must not be null.
                int fileHeight = fileInfo.getHeight().intValue();
                int thumnailWidth = sizeBasedWidth;
                int thumnailHeight = (int) (fileHeight * ((float) thumnailWidth / (float) fileWidth));
                videoView.getLayoutParams().height = thumnailHeight;
                videoView.bind(fileInfo);
                videoView.setOnClickListener(new PostVideoClickListener(this, fileInfo));
                break;
            case 4: // file
                fileView.setVisibility(View.VISIBLE);
                // No click listener is attached to file attachments here, so this adapter forwards
                // no taps for them.
                fileView.bindFileInfo(fileInfo.getFileInfo());
                break;
            case 6: // location
                mapView.setVisibility(View.VISIBLE);
                mapView.setLocation(fileInfo.getLocation());
                mapView.setOnClickListener(new PostMapClickListener(this, fileInfo));
                break;
            case 7: // link
                linkView.setVisibility(View.VISIBLE);
                linkView.setLinkInfo(fileInfo.getLinkInfo());
                linkView.setOnClickListener(new PostLinkClickListener(this, fileInfo));
                break;
            case 0: // emoticon
                emoticonView.setVisibility(View.VISIBLE);
                // Emoticons are loaded through the activity rather than the adapter and get no
                // click listener here.
                activity.loadStickerImage(emoticonView, fileInfo.getEmoticon());
                break;
            // Any other file type, 5 included, leaves every attachment view hidden.
            default:
                break;
        }

        View btnLayout = view.findViewById(R.id.view_post_detail_fragment_emotion_layout);
        // The like bar is hidden on every row and shown again only on the last one, so recycled
        // rows never keep it.
        btnLayout.setVisibility(View.GONE);
        if (position == getCount() - 1) {
            //마지막 아이템은 좋아요 코멘트 버튼
            if (activity.post == null) return view;
            btnLayout.setVisibility(View.VISIBLE);
            TextView likeAndCommentCount = (TextView) view.findViewById(R.id.tv_moim_post_detail_fragment_like_and_comment_count);
            // Counts show only when comment page info exists and either the emotion count or the
            // total comment count is above zero. The format string takes the emotion count first,
            // then the comments.
            if (activity.post.getComments() != null && activity.post.getComments().getPageInfo() != null && (activity.post.getEmotionCount() > 0 || activity.post.getComments().getPageInfo().getTotalCount() > 0)) {
                likeAndCommentCount.setVisibility(View.VISIBLE);
                likeAndCommentCount.setText(String.format(context.getString(R.string.wibeetalk_moim_detail_page_like_and_comment_count), activity.post.getEmotionCount(), activity.post.getComments().getPageInfo().getTotalCount()));
            } else {
                likeAndCommentCount.setVisibility(View.GONE);
            }

            ImageView likeButton = (ImageView) view.findViewById(R.id.iv_moim_post_detail_fragment_like_btn);


            // Any emotion type above zero in the current user's own emotion info shows the like
            // button as on.
            if (activity.post.getMyEmotionInfo() != null && activity.post.getMyEmotionInfo().getEmotionType() > 0) {
                likeButton.setImageResource(R.drawable.btn_moim_like_on);
            } else {
                likeButton.setImageResource(R.drawable.btn_moim_like_off);
            }
            likeButton.setOnClickListener(new LikeButtonClickListener(this));


            // A null or empty emotion list shows the no-one text instead of the avatar strip.
            if (activity.post.getEmotionInfoList() != null && !activity.post.getEmotionInfoList().isEmpty()) {
                View likeListLayout = view.findViewById(R.id.ll_moim_post_detail_frgment_emotion_list_fragment);
                likeListLayout.setVisibility(View.VISIBLE);
                View noString = view.findViewById(R.id.tv_moim_post_detail_fragement_emotion_nobody);
                noString.setVisibility(View.GONE);

                // The five avatar slots and five emotion badges are paired by index, so at most
                // five likers are shown, however long the list is.
                List<RoundedImageView> userImageViewList = new ArrayList<>();
                userImageViewList.add((RoundedImageView) view.findViewById(R.id.rl_moim_post_detail_fragment_first_like_user));
                userImageViewList.add((RoundedImageView) view.findViewById(R.id.rl_moim_post_detail_fragment_second_like_user));
                userImageViewList.add((RoundedImageView) view.findViewById(R.id.rl_moim_post_detail_fragment_thrid_like_user));
                userImageViewList.add((RoundedImageView) view.findViewById(R.id.rl_moim_post_detail_fragment_fourth_like_user));
                userImageViewList.add((RoundedImageView) view.findViewById(R.id.rl_moim_post_detail_fragment_fifth_like_user));

                List<ImageView> imageViewList = new ArrayList<>();
                imageViewList.add((ImageView) view.findViewById(R.id.iv_moim_post_detail_fragment_first_like_user_emotion));
                imageViewList.add((ImageView) view.findViewById(R.id.iv_moim_post_detail_fragment_second_like_user_emotion));
                imageViewList.add((ImageView) view.findViewById(R.id.iv_moim_post_detail_fragment_thrid_like_user_emotion));
                imageViewList.add((ImageView) view.findViewById(R.id.iv_moim_post_detail_fragment_fourth_like_user_emotion));
                imageViewList.add((ImageView) view.findViewById(R.id.iv_moim_post_detail_fragment_fifth_like_user_emotion));

                for (int i = 0; i < userImageViewList.size(); i++) {
                    // A slot is filled only when the list has a non-null entry at that index.
                    // Other slots become INVISIBLE and keep their space, so the strip does not
                    // shift.
                    if (i < activity.post.getEmotionInfoList().size() && activity.post.getEmotionInfoList().get(i) != null) {
                        userImageViewList.get(i).setVisibility(View.VISIBLE);
                        userImageViewList.get(i).setCornerRadius((float) Global.getPixels(activity, 45));
                        // The white border set here stays for users with a null idx or no user
                        // info and for users flagged by isDropOut; the others switch to a grey
                        // border below.
                        userImageViewList.get(i).setBorderColor(Color.parseColor("#ffffff"));
                        userImageViewList.get(i).setBorderWidth(Global.getPixels(activity, 0.5f));
                        imageViewList.get(i).setVisibility(View.VISIBLE);

                        RoundedImageView profileView = userImageViewList.get(i);
                        String userIdx = activity.post.getEmotionInfoList().get(i).getUserIdx();
                        if (userIdx != null) {

                            UserInfo userInfo = UserManager.getInstance().getUserInfo(context, userIdx);
                            if (userInfo != null) {
                                profileView.setOnClickListener(new UserProfileClickListener(this, userIdx));
                                // A user flagged by either isDropOut check gets a fixed default
                                // image and no photo load.
                                if (userInfo.isDropOut(activity.moimIdx) || userInfo.isDropOut()) {
                                    DrawableLoader.setImageView(activity, profileView, "img_profile_default_t_non");
                                } else {
                                    // The placeholder is set only when the view's tag differs from
                                    // this user's idx, so a view already tagged for this user
                                    // keeps its current image while the photo loads again.
                                    if (profileView.getTag() == null || !userIdx.equals(profileView.getTag())) {
                                        DrawableLoader.setImageView(activity, profileView, "img_profile_default_01");
                                    }
                                    // A photo load starts only for a non-empty key, with -1 for
                                    // both sizes and a listener that holds the view and the user
                                    // idx.
                                    if (userInfo.getDefaultSmallThumbnailPhotoKey(activity) != null && userInfo.getDefaultSmallThumbnailPhotoKey(activity).length() > 0) {
                                        ImageLoader.load(profileView, userInfo.getDefaultSmallThumbnailPhotoKey(activity), -1, -1, new ProfileImageLoadListener(this, profileView, userIdx));
                                    }
                                    profileView.setCornerRadius((float) Global.getPixels(activity, 45));
                                    profileView.setBorderColor(Color.parseColor("#dddddd"));
                                    profileView.setBorderWidth(Global.getPixels(activity, 0.5f));
                                }
                            }

                        }

                        int emotionType = activity.post.getEmotionInfoList().get(i).getEmotionType();
                        // Types 1 to 6 map to the six emotion icons; any other value leaves the
                        // badge's current image unchanged.
                        switch (emotionType) {
                            case 1:
                                imageViewList.get(i).setImageResource(R.drawable.ic_moim_emotion_01);
                                break;
                            case 2:
                                imageViewList.get(i).setImageResource(R.drawable.ic_moim_emotion_02);
                                break;
                            case 3:
                                imageViewList.get(i).setImageResource(R.drawable.ic_moim_emotion_03);
                                break;
                            case 4:
                                imageViewList.get(i).setImageResource(R.drawable.ic_moim_emotion_04);
                                break;
                            case 5:
                                imageViewList.get(i).setImageResource(R.drawable.ic_moim_emotion_05);
                                break;
                            case 6:
                                imageViewList.get(i).setImageResource(R.drawable.ic_moim_emotion_06);
                                break;
                        }

                    } else {
                        userImageViewList.get(i).setVisibility(View.INVISIBLE);
                        imageViewList.get(i).setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                View likeListLayout = view.findViewById(R.id.ll_moim_post_detail_frgment_emotion_list_fragment);
                likeListLayout.setVisibility(View.GONE);
                View noString = view.findViewById(R.id.tv_moim_post_detail_fragement_emotion_nobody);
                noString.setVisibility(View.VISIBLE);
            }

            // Looked up inside the like bar and rebound each time the last row is drawn.
            View moreBtnLayout = btnLayout.findViewById(R.id.view_moim_post_detail_fragment_btn_more_emotion);
            moreBtnLayout.setOnClickListener(new MoreEmotionClickListener(this));

        }


        return view;
    }
}
