/*
 * Renders one post of a moim timeline: author, time, text, attached media, counts and, in detail
 * mode, a comment area. The constructor inflates the layout and wires the child views to shared
 * listeners. setPost then stores the post and calls updateContent, which hides every attachment
 * view and re-shows only what the post's file list carries, so one instance can be reused for any
 * post. In detail mode the caller adds comment rows with addComment after setPost, because
 * updateContent empties the comment container.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.EllipsizingTextView;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

import java.util.ArrayList;
import java.util.List;

public class MoimTimeLineItemView extends LinearLayout {
	
	/**
	 * Action listener passed to each comment row that addComment builds, so set it before adding
	 * comments.
	 */
	MoimPostActionListener itemListener;
	Post post;
	
	// 0: wall, 1: detail
	int displayMode = 0;
	
	/**
	 * Each listener below is constructed with this view, so it can reach the current post and
	 * itemListener when it fires.
	 */
	View.OnClickListener moreClickListener = new MoreButtonClickListener(this);

	View.OnClickListener contentClickListener = new TimeLineItemClickListener(this);
	
	it.sephiroth.android.library.widget.t movementListener = new TimeLineItemTapCallback(this);
	
	View.OnClickListener emotionClickListener = new TimeLineMenuClickListener(this);
	
	View.OnClickListener commentClickListener = new TimeLineCommentClickListener(this);

	
	Context context;
	
	RoundedImageView profileImage;
	TextView writerView;
	TextView timeView;
	EllipsizingTextView descriptionView;
	View moreButton;
	
	View emoticonView;
	WebpView emoticonImage;
	
	MoimImageView imageView;
	MoimMultiImageView multiImageView;
	MoimMapImageView mapView;
	
	MoimVideoImageView videoView;
	
	MoimFileView fileView;
	
	TextView emotionCountView;
	
	MoimLinkInfoView linkInfoView;

	View emotionButton;
	View commentButton;
	
	View commentFrame;
	LinearLayout commentContainer;
	View commentMoreView;
	TextView commentMoreCountView;
	
	public MoimTimeLineItemView(Context context, int type) {
		super(context);
		
		this.context = context;
		
		displayMode = type;
		init();
	}

	private void init() {
		// Inflates with this as the parent, so the layout's children attach directly to this
		// LinearLayout.
		View view = LayoutInflater.from(context).inflate(R.layout.moim_time_line_item_view_layout, this);
		
		profileImage = (RoundedImageView)view.findViewById(R.id.iv_moim_time_line_item_view_layout_profile_img);
		writerView = (TextView)view.findViewById(R.id.tv_moim_time_line_item_view_layout_writer);
		timeView = (TextView)view.findViewById(R.id.tv_moim_time_line_item_view_layout_time);
		descriptionView = (EllipsizingTextView)view.findViewById(R.id.tv_moim_time_line_item_view_layout_description);
		moreButton = view.findViewById(R.id.view_moim_time_line_item_view_layout_more_btn);
		moreButton.setOnClickListener(moreClickListener);
		
		// The radius and border width are converted from dp to pixels for the current screen
		// density.
		profileImage.setCornerRadius(Global.getPixels(context, 37));
		profileImage.setBorderColor(Color.parseColor("#e3e3e3"));
		profileImage.setBorderWidth(Global.getPixels(context, 1));	// border = 1dp
		
		// Eight lines is the limit for text-only posts; updateContent lowers it to three when
		// media is attached.
		descriptionView.setMaxLines(8);
	
		// The suffix is styled across its whole length as 13dp semi-transparent grey text and
		// handed to the ellipsizing view.
		SpannableStringBuilder suffixBuilder = new SpannableStringBuilder(context.getString(R.string.dontalk_friend_add_more));
		suffixBuilder.setSpan(new AbsoluteSizeSpan(Global.getPixels(context, 13)), 0, suffixBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		suffixBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#80333333")), 0, suffixBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		descriptionView.setSuffix(suffixBuilder);

		emoticonView = findViewById(R.id.ll_moim_time_line_item_view_layout_emoticon_view);
		emoticonImage = (WebpView)findViewById(R.id.iv_moim_time_line_item_view_layout_emoticon_image);

		imageView = (MoimImageView)findViewById(R.id.view_moim_time_line_item_view_layout_image_view);
		multiImageView = (MoimMultiImageView)findViewById(R.id.view_moim_time_line_item_view_layout_multi_image_view);
		videoView = (MoimVideoImageView)findViewById(R.id.view_moim_time_line_item_view_layout_video_view);
		mapView = (MoimMapImageView)findViewById(R.id.view_moim_time_line_item_view_layout_map_view);
		fileView = (MoimFileView)findViewById(R.id.view_moim_time_line_item_view_layout_file_view);
		
		emotionCountView = (TextView)findViewById(R.id.tv_moim_time_line_item_bottom_view_layout_emotion_and_comment_count);
		linkInfoView = (MoimLinkInfoView)findViewById(R.id.view_moim_time_line_item_view_layout_url_view);
		
		emotionButton = findViewById(R.id.ll_moim_time_line_item_bottom_view_layout_emotion_btn);
		commentButton = findViewById(R.id.ll_moim_time_line_item_bottom_view_layout_comment_btn);
		
		commentFrame = findViewById(R.id.moim_time_line_tiem_comment_view_frame);
		commentContainer = (LinearLayout)findViewById(R.id.moim_time_line_item_comment_view_layout);
		commentMoreView = findViewById(R.id.ll_moim_time_line_item_comment_more_view);
		commentMoreCountView = (TextView)findViewById(R.id.tv_moim_time_line_item_comment_more_view_comment_count);
		
		imageView.setOnClickListener(contentClickListener);
		emoticonView.setOnClickListener(contentClickListener);
		
		// movementListener is set by its field initializer, so this branch runs and the tap
		// callback is passed to the multi-image view's listView.
		if (movementListener != null) {
			multiImageView.listView.a(movementListener);
		}
		videoView.setOnClickListener(contentClickListener);
		mapView.setOnClickListener(contentClickListener);
		fileView.setOnClickListener(contentClickListener);
		emotionCountView.setOnClickListener(contentClickListener);
		descriptionView.setOnClickListener(contentClickListener);
		linkInfoView.setOnClickListener(contentClickListener);
		
		emotionButton.setOnClickListener(emotionClickListener);
		commentButton.setOnClickListener(commentClickListener);
		
		linkInfoView.hideDeleteButton();
		
		commentFrame.setOnClickListener(commentClickListener);
		
		// LinkMovementMethod lets link spans inside the description respond to taps.
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		
		EmoticonStore.checkAniconController(context);
		
		// post is still null at this point, so this call returns at once; content only appears
		// after setPost.
		updateContent();
	}
	
	public final void setItemListener(MoimPostActionListener listener) {
		itemListener = listener;
	}
	
	public final void setDescription(SpannableStringBuilder builder) {
		// A null or empty builder clears the text but leaves the view's visibility as it was.
		if (builder == null || builder.length() <= 0) {
			descriptionView.setText("");
		} else {
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(builder);
		}
	}
	
	public final void setWriter(SpannableStringBuilder builder) {
		if (getContext() == null) {
			return;
		}
		
		// Falls back to the noname string when the name is null or empty.
		if (builder == null || builder.length() <= 0) {
			writerView.setText(getContext().getString(R.string.noname));
		} else {
			writerView.setText(builder);
		}
		
	}
	
	public final void addComment(SpannableStringBuilder name, SpannableStringBuilder content, Comment comment) {
		// Does nothing until setPost has supplied a post; a null comment is ignored as well.
		if (post == null || comment == null) {
			return;
		}
		
		MoimCommentView view = new MoimCommentView(getContext(), itemListener);
		// dropOutTime receives the post's moim index.
		view.dropOutTime = post.getMoimIdx();
		if (post.getComments() != null && post.getComments().getCommentInfoList() != null &&
				!post.getComments().getCommentInfoList().isEmpty()) {
			// bindComment runs only for comments found in the post's list, and its flag is true
			// only for the last entry: with three comments, only the one at index 2 gets true.
			// indexOf returns the first equal entry, so duplicates use the earlier position. The
			// name and content are set and the row is appended in every case, in call order.
			if (post.getComments().getCommentInfoList().contains(comment)) {
				view.bindComment(comment, post.getComments().getCommentInfoList().indexOf(comment) == post.getComments().getCommentInfoList().size() - 1);
			}
		}
		
		view.setNameAndComment(name, content);
		commentContainer.addView(view);
	}
	
	public final void setPost(Post post) {
		this.post = post;
		
		updateContent();
	}
	
	/**
	 * Returns early without a post, so nothing renders until setPost runs.
	 */
	private void updateContent() {
		if (post == null || context == null) {
			return;
		}
		
		// Detail mode hides the bottom buttons and divider. It shows the comment area only when
		// the post has comments, and clears rows left from an earlier render.
		if (displayMode == 1) {
			findViewById(R.id.ll_moim_time_line_item_bottom_view_layout_bottom_button_frame).setVisibility(View.GONE);
			findViewById(R.id.view_moim_time_line_item_bottom_view_layout_divider).setVisibility(View.GONE);
			
			if (post.getComments() == null || post.getComments().getCommentInfoList() == null ||
					post.getComments().getCommentInfoList().isEmpty()) {
				findViewById(R.id.moim_time_line_item_view_layout_first_comment_dash_line).setVisibility(View.GONE);
				commentFrame.setVisibility(View.GONE);
			} else {
				findViewById(R.id.moim_time_line_item_view_layout_first_comment_dash_line).setVisibility(View.VISIBLE);
				commentFrame.setVisibility(View.VISIBLE);
				commentContainer.removeAllViews();
				// The "see more" row appears only when the page total is above 3, and its count is
				// the total minus 3; for example, a total of 10 shows 7.
				if (post.getComments().getPageInfo() == null || 
						post.getComments().getPageInfo().getTotalCount() <= 3) {
					commentMoreView.setVisibility(View.GONE);
				} else {
					commentMoreView.setVisibility(View.VISIBLE);
					commentMoreCountView.setText(
							String.format(context.getString(R.string.wibeetalk_moim_search_posting_see_more_comment), post.getComments().getPageInfo().getTotalCount() - 3));
				}
			}
		} else {
			// Wall mode renders the PostCache entry for this post index instead of the passed
			// object. If the cache has no entry, post becomes null and rendering stops just below,
			// after the frame toggles.
			post = PostCache.getInstance().getPost(post.getPostIdx());
			
			findViewById(R.id.ll_moim_time_line_item_bottom_view_layout_bottom_button_frame).setVisibility(View.VISIBLE);
			findViewById(R.id.view_moim_time_line_item_bottom_view_layout_divider).setVisibility(View.VISIBLE);
			commentFrame.setVisibility(View.GONE);
		}
		
		if (post == null) {
			return;
		}
		
		String useridx = post.getUseridx();
		String timeStamp = post.getCreated();
		List<PostFileInfo> contents = post.getPostFileInfo();
		
		UserInfo user = UserManager.getInstance().getUserInfo(context, useridx);
		
		// 기본이미지
		String imgUrl = user.getDefaultSmallThumbnailPhotoKey(context);
		profileImage.setOnClickListener(new TimeLineLinkClickListener(this, useridx));
		// The default picture is drawn only when the tag differs from the author index; this
		// method never sets that tag itself.
		if (profileImage.getTag() == null || !profileImage.getTag().equals(useridx)) {
			DrawableLoader.setImageView(getContext(), profileImage, "img_profile_default_01");
		}
		
		// When isDropOut holds for this moim or in general, the fixed non-member image is shown
		// and no thumbnail is loaded.
		if (user.isDropOut(post.getMoimIdx()) || user.isDropOut()) {
			DrawableLoader.setImageView(context, profileImage, "img_profile_default_s_non");
		} else {
			// Otherwise the thumbnail is loaded with -1 for both size arguments and a callback
			// keyed by the author index.
			if (imgUrl != null) {
				// 썸네일
				ImageLoader.loadImage(profileImage, imgUrl, -1, -1, new TimeLineImageLoadCallback(this, useridx));
			} else {
				DrawableLoader.setImageView(getContext(), profileImage, "img_profile_default_01");
			}
		}
		
		timeView.setText(Global.getTimegap(context, timeStamp));
		
		// The count line is hidden only when both counts are zero or less; if either is positive,
		// both numbers are shown through the format string.
		if (post.getEmotionCount() <= 0 && post.getCommentCount() <= 0) {
			emotionCountView.setVisibility(View.GONE);
		} else {
			emotionCountView.setVisibility(View.VISIBLE);
			String countText = String.format(context.getString(R.string.wibeetalk_moim_emotion_and_comment_count), post.getEmotionCount(), post.getCommentCount());
			emotionCountView.setText(countText);
		}
		
		
		// 모든 컨텐트 숨김. 감정 표현 버튼 이미지는 남아 있어야 함.
		emoticonView.setVisibility(View.GONE);
		// The emoticon image is released along with the other views being hidden, because this
		// view may have shown another post before.
		DontalkEmoticonView.releaseImage(emoticonImage);
		imageView.setVisibility(View.GONE);
		multiImageView.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		mapView.setVisibility(View.GONE);
		linkInfoView.setVisibility(View.GONE);
		fileView.setVisibility(View.GONE);
		
		// The text limit returns to eight lines, and any non-emoticon attachment below lowers it
		// to three.
		descriptionView.setMaxLines(8);		
		
		if (contents != null && contents.size() > 0) {
			ArrayList<PostFileInfo> images = new ArrayList<PostFileInfo>();
			for (PostFileInfo info : contents) {
				// Unlisted type codes are skipped. Each case drives a single view, so when a post
				// carries several links, videos, files or maps, the last one in the list is the
				// one shown.
				switch (info.getFileType()) {
				case 7:
					descriptionView.setMaxLines(3);
					// 링크
					linkInfoView.setVisibility(View.VISIBLE);
					linkInfoView.setLinkInfo(info.getLinkInfo());
					break;
					
				case 1:
				case 2:
					descriptionView.setMaxLines(3);
					// 이미지
					images.add(info);
					break;
				case 3:
					descriptionView.setMaxLines(3);
					// The video is scaled to the content width (screen width minus 63dp and 23dp)
					// keeping its aspect ratio. With a 900px content width and an 1800x1200 video,
					// the ratio 0.5 gives a 900x600 view.
					int originWidth = info.getWidth();
					int originHeight = info.getHeight();

					
					int contentViewWidth = Global.getScreenWidth(context) - Global.getPixels(context, 63) - Global.getPixels(context, 23);
					
					float ratio = (float)contentViewWidth / (float)originWidth;
					
					int imageWidth = contentViewWidth;
					int imageHeight = (int)(originHeight * ratio);
					
					// Layout params are edited in place, so the new size takes effect at the next
					// layout pass.
					videoView.getLayoutParams().height = imageHeight;
					videoView.getLayoutParams().width = imageWidth;
					// 비디오
					videoView.bind(info);
					videoView.setVisibility(View.VISIBLE);
					break;
					
				case 4:
					descriptionView.setMaxLines(3);
					// 첨부파일
					fileView.setVisibility(View.VISIBLE);
					fileView.bindFileInfo(info.getFileInfo());
					break;
					
				case 6:
					// The map gets the same content width as video and images; its height stays as
					// the layout defines it.
					descriptionView.setMaxLines(3);
					// 맵
					int mapWidth = Global.getScreenWidth(context) - Global.getPixels(context, 63) - Global.getPixels(context, 23);
					
					mapView.getLayoutParams().width = mapWidth;
					mapView.setVisibility(View.VISIBLE);
					mapView.setLocation(info.getLocation());
					break;
					
				case 0:
					// 이모티콘
					emoticonView.setVisibility(View.VISIBLE);
					// Emoticon posts keep the eight-line text limit.
					loadEmoticon(emoticonImage, info.getEmoticon());
					break;
				}
			}
			
			// Images are collected across the loop so that a single one gets the sized ImageView
			// and two or more go to the multi-image view.
			if (images.size() > 0) {
				if (images.size() == 1) {
					PostFileInfo imageInfo = images.get(0);
					int contentViewWidth = Global.getScreenWidth(context) - Global.getPixels(context, 63) - Global.getPixels(context, 23);

					// Uses the same aspect scaling as video: with a 900px content width, a 600x800
					// image gives a ratio of 1.5 and a height of 1200.
					float ratio = (float)contentViewWidth / (float)imageInfo.getWidth();
					int height = (int)((float)imageInfo.getHeight() * ratio);
					
					imageView.getLayoutParams().width = contentViewWidth;
					imageView.getLayoutParams().height = height;
					
					imageView.setVisibility(View.VISIBLE);
					imageView.setPostFileInfo(images.get(0));
				} else {
					multiImageView.setVisibility(View.VISIBLE);
					multiImageView.setItems(images);
				}
			}
		}
		
		View emotionImage = findViewById(R.id.view_moim_time_line_item_bottom_view_layout_emotion_btn_image);
		// The heart icon is on when the viewer's emotion info exists with a type above zero; it is
		// off when that info is missing or the type is zero.
		if (post.getMyEmotionInfo() == null || post.getMyEmotionInfo().getEmotionType() <= 0) {
			emotionImage.setBackgroundResource(R.drawable.ic_moim_feel_love_off);
		} else {
			emotionImage.setBackgroundResource(R.drawable.ic_moim_feel_love_on);
		}
	}
	
	private void loadEmoticon(WebpView v, String emoticonKey) {
		if (v == null || emoticonKey == null || getContext() == null) {
			return;
		}
		
		// 기존 컨텐트 클리어.
		if (v.getTag() == null || !v.getTag().equals(emoticonKey)) {
			// A different key releases the old image and shows a placeholder; the same key keeps
			// the current image while it loads again.
			DontalkEmoticonView.releaseImage(v);
			v.setImageResource(R.drawable.chat_ic_album_empty_02);
		}
		
		// The tag is set before either load so later callbacks can match it. Keys known as anicon
		// items load as a package image; others go through displayEmoticonIcon with a
		// StickerLoadCallback that holds the key and view.
		if (EmoticonStore.getInstance().getAniconItem(emoticonKey) != null) {
			v.setTag(emoticonKey);
			DontalkEmoticonView.loadPackageImage(getContext(), v, EmoticonStore.getInstance().getAniconItem(emoticonKey), null);
		} else {
			v.setTag(emoticonKey);
			EmoticonStore.getInstance().displayEmoticonIcon(getContext(), v, emoticonKey, 
					new StickerLoadCallback(this, emoticonKey, v));
		}
	}

}
