/*
 * Shows an incoming push message in a popup window that can appear over the lock screen and switch
 * the display on. onCreate reads a serialized string map from the intent's "gcm_message" extra,
 * binds the views and passes the map to showMessage. onNewIntent reuses the same instance for
 * later messages, but finishes and relaunches when the screen is off. showMessage chooses the
 * sender name, profile thumbnail, text and sticker or animated icon from the stored preview mode
 * and the emoticon preview setting. The load callbacks reach back into the package-visible view
 * fields. The activity stays published in DontalkService.popupActivity until it is destroyed.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

import java.util.HashMap;

public class PopupMessageActivity extends FragmentActivity {
	TextView closeButton;
	TextView detailText;
	TextView messageText;
	TextView nameText;
	RoundedImageView profileImage;

	/**
	 * These sticker views are package-visible because StoreStickerCallback and UrlStickerCallback
	 * toggle them directly when a load finishes.
	 */
	WebpView stickerView;
	RelativeLayout stickerFrame;
	ProgressBar progressBar;
	TextView errorText;
	
	/**
	 * Set to true in onDestroy, so other code can tell that this instance is gone.
	 */
	boolean finished;

	BroadcastReceiver screenReceiver;
	/**
	 * Starts true and is read by onNewIntent to decide between updating in place and relaunching.
	 */
	boolean screenOn;
	
	public PopupMessageActivity() {
		finished = false;
		
		// The receiver is created once per instance so that onDestroy unregisters the same object
		// that onCreate registered.
		screenReceiver = new ScreenStateReceiver(this);
		screenOn = true;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		new StringBuilder("onCreate(), this is ").append(this);
		// Marks the app as in the foreground while the popup is active. finish and onPause clear
		// it again, and onResume sets it back.
		MyApplication.appReady = true;
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	    filter.addAction(Intent.ACTION_SCREEN_OFF);
	    
		// Registration happens before the early returns below, so onDestroy's unregister always
		// has a matching registration even when the activity finishes at once.
		registerReceiver(screenReceiver, filter);
		
		setContentView(R.layout.dontalk_message_popup_layout);
		
		// These flags let the window show above the keyguard and turn the display on when it
		// arrives.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		final Bundle data = getIntent().getExtras();
		// With no extras or no message map there is nothing to display, so the popup closes
		// without binding any views.
		if (data == null) {
			finish();
			
			return;
		}
		
		@SuppressWarnings("unchecked")
		final HashMap<String, String> message = (HashMap<String, String>)(data.getSerializable("gcm_message"));
		if (message == null) {
			finish();
			return;
		}
		
		// This publishes the live popup so the service can reach it. onDestroy clears the
		// reference only while it still points to this instance.
		DontalkService.popupActivity = this;
		
		closeButton = (TextView)findViewById(R.id.tv_dontalk_message_popup_close);
		detailText = (TextView)findViewById(R.id.tv_dontalk_message_popup_detail);
		
		nameText = (TextView)findViewById(R.id.tv_dontalk_message_popup_name);
		profileImage = (RoundedImageView)findViewById(R.id.iv_dontalk_message_popup_profile);
		messageText = (TextView)findViewById(R.id.tv_dontalk_message_popup_message);

		stickerFrame = (RelativeLayout)findViewById(R.id.rl_dontalk_message_toast_sticon_frame);
		progressBar = (ProgressBar)findViewById(R.id.pb_dontalk_message_popup_sticon_progress);
		stickerView = (WebpView)findViewById(R.id.wpv_dontalk_message_popup_sticon);
		errorText = (TextView)findViewById(R.id.tv_dontalk_message_popup_error_msg);
		
		final View setting = findViewById(R.id.iv_dontalk_message_popup_setting);

		// The profile image uses a corner radius of 20dp, converted to pixels for the current
		// screen density.
		profileImage.setCornerRadius(Global.getPixels(this, 20f));

		setting.setOnClickListener(new PopupSettingClickListener(this));

		showMessage(message);
	}

	@Override
	public void finish() {
		MyApplication.appReady = false;
		
		super.finish();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		
		new StringBuilder("onNewIntent(), this is ").append(this);
		if (intent == null) {
			return;
		}
		
		// With the screen off, this instance closes and a fresh one is started with the new
		// intent, so the new instance's onCreate applies the lock-screen and wake flags again.
		if (screenOn == false) {
			finish();
			startActivity(intent);
			return;
		}
		
		// Pops any fragment left on the back stack before the new message replaces the content.
		getSupportFragmentManager().popBackStack();
		
		@SuppressWarnings("unchecked")
		final HashMap<String, String> message = (HashMap<String, String>)(intent.getSerializableExtra("gcm_message"));
		showMessage(message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MyApplication.appReady = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MyApplication.appReady = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(screenReceiver);
		
		finished = true;
		// The check keeps a newer popup that has already registered itself from being unregistered
		// by this older one's destruction.
		if (DontalkService.popupActivity == this) {
			DontalkService.popupActivity = null;
		}
	}
	
	/**
	 * The view resets at the top matter when onNewIntent reuses the activity, because they keep
	 * the previous message's name, photo or sticker from showing through.
	 */
	private void showMessage(final HashMap<String, String> message) {
		if (message == null) {
			finish();
			
			return;
		}

		if (nameText != null) {
			nameText.setText(null);
		}
		if (profileImage != null) {
			profileImage.setImageDrawable(null);
		}
		if (messageText != null) {
			messageText.setText(null);
		}
		if (stickerFrame != null) {
			stickerFrame.setVisibility(View.GONE);
		}

		// The listeners are rebuilt on each call so that tapping the detail text opens the room
		// for the latest message, not the first one.
		detailText.setOnClickListener(new OpenRoomClickListener(this, message, this));
		closeButton.setOnClickListener(new CloseClickListener(this));

		// Mode 0 shows full content. Mode 2 hides the sender and shows the preview-off text
		// centred. Any other value keeps the sender but shows the preview-off text with the
		// default gravity.
		final int mode = PreferenceStore.getInstance().getPreviewMode(this);
		
		if (nameText != null) {
			if (mode == 2 || !PreferenceStore.getInstance().isEmoticonPreviewEnabled(this)) {
				nameText.setText(getString(R.string.app_name));
			}
			else {
				final String name = message.get("sender");
				
				nameText.setText(name);
			}
		}

		if (mode == 2 || !PreferenceStore.getInstance().isEmoticonPreviewEnabled(this)) {
			if (profileImage != null) {
				profileImage.setVisibility(View.GONE);
			}
		}
		else if (profileImage != null) {
			profileImage.setVisibility(View.VISIBLE);
			
			final String senderIdx = message.get("senderIdx");
			final UserInfo userInfo = UserManager.getInstance().getUserInfo(this, senderIdx);
			
			if (userInfo != null) {
				final boolean largeThumbnail;
				
				// largeThumbnail is true when the small thumbnail key exists and false when
				// falling back to the default key. loadProfileImage uses the flag to pick the
				// large or small UserManager dimensions.
				String photoKey = userInfo.getDefaultSmallThumbnailPhotoKey(this);
				
				if (photoKey != null) {
					largeThumbnail = true;
				}
				else {
					largeThumbnail = false;
					photoKey = userInfo.getDefaultThumbnailPhotoKey(this);
				}

				loadProfileImage(profileImage, photoKey, largeThumbnail, senderIdx);

				// A profile that has never been updated is requested again. The callback receives
				// the key already used so it can compare it with the refreshed one.
				if (userInfo.getUpdateTime() <= 0) {
					userInfo.reqDefaultProfile(this, new ProfilePhotoCallback(this, userInfo, this, photoKey, senderIdx));
				}
			}
		}

		String msg = message.get("message");
		final String sticon = message.get("sticon");
		final String anicon = message.get("anicon");
		final String capsuleItem = message.get("timeCapsule");

		if (messageText != null) {
			if (mode == 0) {
				// This removes the leading sticker or animated-icon token so it is not printed as
				// text. For example, sticon "abc" and message "abchello" leave "hello". A
				// non-empty sticon takes precedence over anicon.
				if (sticon != null && sticon.length() > 0) {
					if (msg.startsWith(sticon)) {
						msg = msg.substring(sticon.length());
					}
				}
				else if (anicon != null && anicon.length() > 0) {
					if (msg.startsWith(anicon)) {
						msg = msg.substring(anicon.length());
					}
				}
				
				final String delFlag = message.get("del");
				// For messages flagged with del "1", the sender name is prepended to the remaining
				// text.
				if (delFlag != null && delFlag.equals("1")) {
					final String sender = message.get("sender");
									
					msg = sender + msg;
				}
				
				if (PreferenceStore.getInstance().isEmoticonPreviewEnabled(this)) {
					messageText.setGravity(Gravity.CENTER_VERTICAL);
				}
				else {
					messageText.setGravity(Gravity.CENTER);
				}

				final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(stickerFrame.getLayoutParams());
				
				// The text above the sticker sits 45dp down when there is text and at 0 when only
				// the sticker remains. For example, "abc" with sticon "abc" leaves an empty string
				// and hides the text.
				if (msg.length() > 0) {
					messageText.setVisibility(View.VISIBLE);
					
					layoutParams.topMargin = Global.getPixels(this, 45f);
					
					// Only text containing "/" is passed to getEmoticonText for emoticon
					// conversion. Anything else is set as plain text.
					if (msg.indexOf("/") == -1) {
						messageText.setText(msg);
					}
					else {
						messageText.setText(ChatManager.getInstance(this).getEmoticonText(this, msg, -1));
					}
				}
				else {
					messageText.setVisibility(View.GONE);
					
					layoutParams.topMargin = Global.getPixels(this, 0f);
				}
			}
			else if (mode == 2) {
				messageText.setGravity(Gravity.CENTER);
				messageText.setText(getString(R.string.dontalk_gcm_push_preview_off_message));
			}
			else {
				messageText.setText(getString(R.string.dontalk_gcm_push_preview_off_message));
			}
		}

		// A sticker appears only in mode 0 with emoticon preview on and no timeCapsule entry.
		// sticon is checked before anicon.
		if (mode == 0 && PreferenceStore.getInstance().isEmoticonPreviewEnabled(this) && stickerFrame != null) {
			if (capsuleItem == null && sticon != null && sticon.length() > 0) {
				final String emoticonId = message.get("emoticonId");

				showSticon(sticon, emoticonId);
			}
			else if (capsuleItem == null && anicon != null && anicon.length() > 0) {
				final String emoticonId = message.get("emoticonId");
				
				showAnicon(anicon, emoticonId);
			}
			else {
				stickerFrame.setVisibility(View.GONE);
			}
		}
		else {
			stickerFrame.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A null key falls back to a default background chosen from the numeric senderIdx. This method
	 * is package-visible so the thumbnail and profile callbacks can call it again.
	 */
	final void loadProfileImage(final ImageView profileImage, final String photoKey, final boolean largeThumbnail, final String senderIdx) {
		if (photoKey != null) {
			final int width;
			final int height;
			
			if (largeThumbnail) {
				width = UserManager.largeWidth;
				height = UserManager.largeHeight;
			}
			else {
				width = UserManager.smallWidth;
				height = UserManager.smallHeight;
			}
			
			ImageLoader.loadImage(profileImage, photoKey, width, height, new ThumbnailLoadCallback(this, profileImage, this, senderIdx));
		}
		else {
			final String defaultImage = Global.chooseDefaultSmallThumbBackground(Global.Int(senderIdx));
			
			DrawableLoader.setImageView(this, profileImage, defaultImage);
		}
	}

	private void showSticon(final String sticonName, final String emoticonId) {
		if (sticonName == null) {
			stickerFrame.setVisibility(View.GONE);

			return;
		}

		stickerFrame.setVisibility(View.VISIBLE);
		stickerView.setImageDrawable(null);
		errorText.setVisibility(View.GONE);

		// A non-null emoticonId is used directly as the path. Otherwise the name must be a key in
		// the store's sticon map, and an unknown name shows the error label instead.
		if (emoticonId != null || EmoticonStore.getSticonNames(this).containsKey(sticonName)) {
			stickerView.setVisibility(View.VISIBLE);

			final String localPath;
			
			if (emoticonId == null) {
				localPath = EmoticonStore.getSticonNames(this).get(sticonName);
			}
			else {
				localPath = emoticonId;
			}
			
			EmoticonStore.getInstance().displayEmoticonIcon(this, stickerView, localPath, new StoreStickerCallback(this, sticonName));
		}
		else {
			progressBar.setVisibility(View.GONE);
			stickerView.setVisibility(View.GONE);

			showEmoticonError();
		}
	}

	/**
	 * The url is only passed to the callback. Loading needs emoticonId, and without it the error
	 * label is shown.
	 */
	private void showAnicon(final String url, final String emoticonId) {
		if (url == null) {
			stickerFrame.setVisibility(View.GONE);

			return;
		}

		stickerFrame.setVisibility(View.VISIBLE);
		stickerView.setImageDrawable(null);
		errorText.setVisibility(View.GONE);

		if (emoticonId != null) {
			stickerView.setVisibility(View.VISIBLE);
			stickerView.setImageDrawable(null);
			
			final UrlStickerCallback target = new UrlStickerCallback(this, url);
			
			ChatRoomActivity.openAnicon(this, stickerView, emoticonId, null, target);

			stickerView.setOnClickListener(new StickerClickListener(this, this, emoticonId));
		}
		else {
			progressBar.setVisibility(View.GONE);
			stickerView.setVisibility(View.GONE);

			showEmoticonError();
		}
	}
	
	/**
	 * The label reads the emoticon string resource wrapped in parentheses.
	 */
	final void showEmoticonError() {
    	errorText.setVisibility(View.VISIBLE);

    	final StringBuilder errorMessage = new StringBuilder();

    	errorMessage.append("(");
    	errorMessage.append(getString(R.string.dontalk_emoticon));
    	errorMessage.append(")");

    	errorText.setText(errorMessage.toString());
	}
}
