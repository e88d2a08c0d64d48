/*
 * Shows a chat message's picture full screen: the image for image messages and the thumbnail for
 * video messages, loaded through ImageLoader either as a GIF or as a bitmap with 2048 by 2048 size
 * arguments. The message comes from the room, chat and sender keys in the intent, and onCreate
 * finishes when none is found. The literal URL "expired" shows an expired placeholder. A missing
 * URL shows the viewall_video_icon_disable drawable on the play view for video, or the
 * chat_ic_album_empty_02 drawable for an image. Loading callbacks receive this activity.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

public class CapsuleMessageActivityForImage extends BaseFragmentActivity {

	ImageView mainImageView;
	ImageView gifImageView;

	ProgressBar progressBar;
	View playView;
	
	View defaultView;
	TextView defaultMessage;
	NewTalkInfo talkInfo = null;
	
	
	/**
	 * Set in onDestroy and never cleared.
	 */
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.dontalk_gray_background);
		Intent intent = getIntent();
		String chatRoom = intent.getStringExtra("roomidx");
		String chatKey  = intent.getStringExtra(MessageContract.chatKey);
		String senderKey = intent.getStringExtra(MessageContract.senderKey);

		talkInfo = ChatRoomManager.getInstance(this).findChat(chatRoom, chatKey, senderKey);
		
		if(talkInfo == null)
		{
			finish();
			return ;
		}
				
		setContentView(R.layout.dontalk_capsule_message_detail_for_image);
		overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
		//閉じる
		findViewById(R.id.back).setOnClickListener(new CapsuleImageCloseListener(this));
		
		//イメージ
		mainImageView = (ImageView)findViewById(R.id.iv_dontalk_capsule_message_for_image);
		gifImageView  = (ImageView)findViewById(R.id.gif_dontalk_capsule_message_for_gif);
		
		progressBar = (ProgressBar)findViewById(R.id.progress_dontalk_capsule_message_for_image);
		playView    = findViewById(R.id.view_dontalk_capsule_message_for_image_play);
		
		defaultView = findViewById(R.id.view_dontalk_capusle_message_for_image_default);
		defaultMessage = (TextView)findViewById(R.id.tv_dontalk_capsule_message_for_image_default_message);
		
		playView.setOnClickListener(playClickListener);
		
		String imageUrl = null;
		// Video messages show their thumbnail, and touch handling on the main image is removed for
		// them.
		if("video".equals(talkInfo.getType()))
		{
			mainImageView.setOnTouchListener(null);
			
			imageUrl = talkInfo.getThumbUrl();
		}
 		else
		{
			imageUrl = talkInfo.getImageUrl();
		}
		boolean isGif = false;
		// The GIF path applies only to image messages and is chosen by ".gif" or ".GIF" anywhere
		// in the URL; other casings such as ".Gif" take the bitmap path.
		if("image".equals(talkInfo.getType()) && imageUrl != null)
		{
			isGif = imageUrl.contains(".gif") || imageUrl.contains(".GIF");
		}
 
		// An expired URL returns early and leaves the progress bar untouched; message types other
		// than video and image get no placeholder.
		if("expired".equals(imageUrl))
		{
			if("video".equals(talkInfo.getType()))
			{
				defaultView.setVisibility(View.VISIBLE);
				defaultMessage.setVisibility(View.VISIBLE);
				defaultView.setBackgroundResource(R.drawable.chat_ic_movie_expired);
			}
			else if("image".equals(talkInfo.getType()))
			{
				defaultView.setVisibility(View.VISIBLE);
				defaultMessage.setVisibility(View.VISIBLE);
				defaultView.setBackgroundResource(R.drawable.chat_ic_photo_expired);
			}
			return ;
		}
		
		if(isGif)
		{
			progressBar.setVisibility(View.VISIBLE);

			mainImageView.setVisibility(View.GONE);
			gifImageView.setVisibility(View.VISIBLE);
			ImageLoader.loadGif(gifImageView, imageUrl, new ImageLoadCallback(this));
		}
		else
		{
			mainImageView.setVisibility(View.VISIBLE);
			gifImageView.setVisibility(View.GONE);
			
			if(imageUrl != null)
			{
				progressBar.setVisibility(View.VISIBLE);
				// ImageLoadListener receives the outcome of this load, which runs only when a URL
				// exists.
				ImageLoader.loadImage(mainImageView, imageUrl,
						2048, 2048,
						false, false,
						new ImageLoadListener(this));
			}
			else
			{
				if("video".equals(talkInfo.getType()))
				{
					//サムネイルがない場合
					playView.setVisibility(View.VISIBLE);
					playView.setBackgroundResource(R.drawable.viewall_video_icon_disable);					
				}
				else if("image".equals(talkInfo.getType()))
				{
					defaultView.setVisibility(View.VISIBLE);
					defaultMessage.setVisibility(View.GONE);
					defaultView.setBackgroundResource(R.drawable.chat_ic_album_empty_02);
				}
			}
			
		}
		
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;

	}

	
	/**
	 * Initialised together with the fields, so it already exists when onCreate attaches it to
	 * playView.
	 */
	View.OnClickListener playClickListener = new VideoPlayClickListener(this);
}
