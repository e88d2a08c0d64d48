/*
 * Shows one comment under a moim post. bindComment sets the profile image (with drop-out
 * handling), shows only the first attachment, either as an emoticon (file type 0) or as an image
 * (types 1 and 2) capped at 400px wide, and sets the relative write time and the divider. Name and
 * comment text are not set by bindComment; callers supply them through setNameAndComment.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

public class MoimCommentView extends RelativeLayout {
	
	private Context context;
	
	RoundedImageView profileImage;
	ImageView imageView;
	
	private TextView nameText;
	private TextView commentText;
	private TextView writeTimeText;
	
	private WebpView iconView;
	
	private View divider;

	/**
	 * Saved from the constructor; neither public method here calls it.
	 */
	MoimPostActionListener listener;
	
	/**
	 * Starts at 0, and no method in this class changes it. It is passed to isDropOut(long)
	 * together with the plain isDropOut check.
	 */
	long dropOutTime = 0L;
	
	public MoimCommentView(Context context, MoimPostActionListener listener) {
		super(context, null, 0);
		this.context = context;
		this.listener = listener;
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View commentView = inflater.inflate(R.layout.moim_comment_view_layout, this);
		
		profileImage = (RoundedImageView) commentView.findViewById(R.id.rv_moim_comment_view_layout_profile_image);
		profileImage.setCornerRadius((float) Global.getPixels(context, 45.0f));
		profileImage.setBorderColor(Color.parseColor("#dddddd"));
		profileImage.setBorderWidth(Global.getPixels(context, 0.5f));
		
		nameText = (TextView) commentView.findViewById(R.id.tv_moim_comment_view_layout_name);
		commentText = (TextView) commentView.findViewById(R.id.tv_moim_comment_view_layout_comment);
		writeTimeText = (TextView) commentView.findViewById(R.id.tv_moim_comment_view_layout_wirte_time);
		iconView = (WebpView) commentView.findViewById(R.id.iv_moim_comment_view_layout_icon);
		imageView = (ImageView) commentView.findViewById(R.id.iv_moim_comment_view_layout_image);
		divider = commentView.findViewById(R.id.view_moim_comment_view_layout_comment_divider);
	}
	
	public final void bindComment(Comment comment, boolean isLast) {
		// If the comment or context is null, the method returns and every view keeps its earlier
		// content.
		if(comment == null || getContext() == null) {
			return;
		}
		
		if(comment.getUseridx() != null) {
			UserInfo commentUserInfo = UserManager.getInstance().getUserInfo(getContext(), comment.getUseridx());
			
			// The placeholder is applied when the view's tag is missing or differs from the
			// commenter's useridx.
			if(profileImage.getTag() == null || !profileImage.getTag().equals(comment.getUseridx())) {
				DrawableLoader.setImageView(getContext(), profileImage, "img_profile_default_01");
			}
			
			// The user counts as dropped out if either check says so; the profile then shows the
			// "non" default and no photo is loaded.
			if(commentUserInfo.isDropOut(dropOutTime) || commentUserInfo.isDropOut()) {
				DrawableLoader.setImageView(context, profileImage, "img_profile_default_s_non");
			}
			else {
				// The default image is shown before the async load so an earlier commenter's photo
				// does not stay visible while the new one loads.
				DrawableLoader.setImageView(getContext(), profileImage, "img_profile_default_01");
				if(commentUserInfo.getDefaultSmallThumbnailPhotoKey(getContext()) != null) {
					ImageLoader.loadImage(profileImage, commentUserInfo.getDefaultSmallThumbnailPhotoKey(getContext()), -1, -1, new CommentImageCallback(this, comment));
					// A click listener is attached only when a photo key exists.
					profileImage.setOnClickListener(new CommentProfileClickListener(this, comment));
				}
				else {
					DrawableLoader.setImageView(getContext(), profileImage, "img_profile_default_01");
				}				
			}
		}
		
		// Both attachment views are hidden first; at most one is shown again, and only when the
		// first attachment has a matching file type.
		iconView.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		
		if(comment.getCommentFileInfoList() != null && !comment.getCommentFileInfoList().isEmpty()) {
			if(comment.getCommentFileInfoList().get(0).getFileType() == 0) {
				
				iconView.setVisibility(View.VISIBLE);
				
				WebpView emoticonView = iconView;
				String tagName = comment.getCommentFileInfoList().get(0).getEmoticon();
				
				if(emoticonView != null && tagName != null) {
					// The placeholder is shown and the old image released only when the tag names
					// a different emoticon, so rebinding the same one skips that step.
					if(emoticonView.getTag() == null || !emoticonView.getTag().equals(tagName)) {
						DontalkEmoticonView.releaseImage(emoticonView);
						emoticonView.setImageResource(R.drawable.chat_ic_album_empty_02);
					}
					// An emoticon item already held by EmoticonStore is loaded directly. Otherwise
					// displayEmoticonIcon fetches it, with a callback bound to this tag.
					if(EmoticonStore.getInstance().getAniconItem(tagName) != null) {
						DontalkEmoticonView.loadPackageImage(getContext(), emoticonView, EmoticonStore.getInstance().getAniconItem(tagName), null);			
					}
					else {
						EmoticonStore.getInstance().displayEmoticonIcon(getContext(), emoticonView, tagName, new CommentEmoticonCallback(this, tagName, emoticonView));
					}
					// The tag is set after the load request so the next bind can compare against
					// it.
					emoticonView.setTag(tagName);
				}
			}
			else if(comment.getCommentFileInfoList().get(0).getFileType() == 1 || comment.getCommentFileInfoList().get(0).getFileType() == 2) {
				
				imageView.setVisibility(View.VISIBLE);
				
				PostFileInfo commentAttachInfo = comment.getCommentFileInfoList().get(0);
				String imageUrl = null;
				int fitWidth = -1;
				int fitHeight = -1;
				// This is the maximum display width. Narrower images keep fit sizes of -1 and the
				// current layout height.
				int attachWidthSize = 400;
				
				// The thumbnail key is preferred, and the full attachment key is used only when
				// there is no thumbnail.
				if(commentAttachInfo != null && commentAttachInfo.getAttachKeyThumb() != null) {
					imageView.setVisibility(View.VISIBLE);
					// For an 800x600 image, ratio = 400/800 = 0.5, so the height becomes
					// (int)(0.5*600) = 300 and the image is fitted to 400x300.
					if(commentAttachInfo.getWidth() > attachWidthSize) {
						float ratio = (float) attachWidthSize / commentAttachInfo.getWidth();
						int attachHeightSize = (int) (ratio * commentAttachInfo.getHeight());
						fitWidth = attachWidthSize;
						fitHeight = attachHeightSize;
						imageView.getLayoutParams().height = attachHeightSize;
					}
					imageUrl = commentAttachInfo.getAttachKeyThumb();
				}
				else if(commentAttachInfo != null && commentAttachInfo.getAttachKey() != null) {
					imageView.setVisibility(View.VISIBLE);					
					if(commentAttachInfo.getWidth() > attachWidthSize) {
						float ratio = (float) attachWidthSize / commentAttachInfo.getWidth();
						int attachHeightSize = (int) (ratio * commentAttachInfo.getHeight());
						fitWidth = attachWidthSize;
						fitHeight = attachHeightSize;
						imageView.getLayoutParams().height = attachHeightSize;
					}
					imageUrl = commentAttachInfo.getAttachKey();
				}
				ImageLoader.loadScaledImage(imageView, imageUrl, fitWidth, fitHeight, true, false, new CommentStickerCallback(this, comment));
			}
		}
		
		// With no created time, writeTimeText keeps its previous text.
		if(comment.getCreated() != null) {
			String time = Global.getTimegap(getContext(), comment.getCreated());
			writeTimeText.setText(time);
		}
		
		// The divider is hidden under the last comment so the list doesn't end with a separator
		// line.
		if(isLast) {
			divider.setVisibility(View.GONE);
		}
		else {
			divider.setVisibility(View.VISIBLE);			
		}
	}
	
	/**
	 * A null builder leaves that text view unchanged, so one line can be updated without touching
	 * the other.
	 */
	public final void setNameAndComment(SpannableStringBuilder nameBuilder, SpannableStringBuilder commentBuilder) {
		if(nameBuilder != null) {
			nameText.setText(nameBuilder);
		}
		if(commentBuilder != null) {
			commentText.setText(commentBuilder);
		}
	}
}
