/*
 * Shows one timed image message in a window that blocks screen capture, fading in on open and
 * fading out on every finish. It finds the message by the ids in the intent and closes if the
 * message is missing, is not an image or has no URL. An "expired" URL shows a placeholder and
 * starts the countdown at once. Any other URL shows a progress bar and loads either a GIF or a
 * bitmap of at most 2048 by 2048 through ImageLoader callbacks. updateCountdown closes the screen
 * at zero only while it is in the foreground.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.util.Timer;

public class PungMessageActivityForImage extends BaseFragmentActivity {
	TextView timerText;
	ImageView imageView;
	ImageView gifView;
	ProgressBar progressBar;
	
	View defaultView;
	TextView defaultMessageText;
	
	NewTalkInfo talkInfo;
	Timer countdownTimer;
	
	ChatManager chatManager;
	Context appContext;
	
	boolean destroyed = false;
	boolean paused = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE); // 외부 화면 캡처를 막기 위해서 설정했다.
        
    	Intent intent = getIntent();
    	String roomidx = intent.getStringExtra("roomidx");
		String chatid = intent.getStringExtra(MessageContract.chatKey);
		String senderidx = intent.getStringExtra(MessageContract.senderKey);
		
		chatManager = ChatManager.getInstance(this);
		// The application context is the one given to applyPungClick in the expired branch.
		appContext = getApplicationContext();
		talkInfo = chatManager.findChat(roomidx, chatid, senderidx);
		if (talkInfo == null || !"image".equals(talkInfo.getType())) {
			finish();
			return;
		}
        setContentView(R.layout.dontalk_pung_message_for_image);
		overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
		
        findViewById(R.id.back).setOnClickListener(new ImageCloseClickListener(this));
        
        imageView = (ImageView)findViewById(R.id.iv_dontalk_pung_message_for_image);
        gifView = (ImageView)findViewById(R.id.gif_dontalk_pung_message_for_gif);
		timerText = (TextView)findViewById(R.id.tv_dontalk_pung_message_for_image_timer);
		progressBar = (ProgressBar)findViewById(R.id.progress_dontalk_pung_message_for_image);
		
		defaultView = findViewById(R.id.view_dontalk_pung_message_for_image_default);
		defaultMessageText = (TextView)findViewById(R.id.tv_dontalk_pung_message_for_image_default_message);
		timerText.post(new ImageAnimationStarter(this));
		String url = talkInfo.getImageUrl();
		if (url == null) {
			finish();
			return;
		}
		// Any ".gif" or ".GIF" inside the URL counts, but mixed case such as ".Gif" does not. The
		// type check always passes here, because non-image messages have already finished above.
		boolean isGif = "image".equals(this.talkInfo.getType()) && (url.contains(".gif") || url.contains(".GIF"));

		// 만료된 상태이다.
		if ("expired".equals(url)) {
			imageView.setVisibility(View.GONE);
			defaultView.setVisibility(View.VISIBLE);
			defaultMessageText.setVisibility(View.VISIBLE);
			defaultView.setBackgroundResource(R.drawable.chat_ic_photo_expired);
			
			// The same rule as in the text screen: applyPungClick is called only while the click
			// count is zero or below.
			if (talkInfo.getPungclick() <= 0) {
				ChatManager.applyPungClick(appContext, talkInfo, -1);
			}
			countdownTimer = new Timer();
			countdownTimer.scheduleAtFixedRate(new ImageUpdateTimerTask(this), 0, 100);
		}
		else {
			progressBar.setVisibility(View.VISIBLE);
			if (isGif) {
				imageView.setVisibility(View.GONE);
				gifView.setVisibility(View.VISIBLE);
				
				ImageLoader.loadGif(gifView, url, new GifImageLoadCallback(this));
			}
			else {
				ImageLoader.loadImage(imageView, url, 2048, 2048, false, false, new BitmapImageLoadCallback(this));
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		destroyed = true;
		if (countdownTimer != null) {
			try {
				countdownTimer.cancel();
				countdownTimer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		paused = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		paused = false;
		updateCountdown();
	}
	
	/**
	 * The fade runs for every close, including the one triggered by the countdown.
	 */
	@Override
	public void finish() {
		super.finish();
		
		overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
	}
	
	public final void updateCountdown() {
		if (destroyed) {
			return;
		}
		
		if (timerText != null) {
			ChatManager.getInstance(this);
			int timer = ChatManager.getPungRemainingSeconds(talkInfo);
			timerText.setText(String.valueOf(timer));
			
			// A paused screen at zero sets RESULT_CANCELED and stays open; onResume calls this
			// again, which sets RESULT_OK and finishes.
			if (timer <= 0) {
				if (paused) {
					setResult(Activity.RESULT_CANCELED);
				}
				else {
					setResult(Activity.RESULT_OK);
				}
				if (paused == false) {
					finish();
				}
			}
		}
	}
}
