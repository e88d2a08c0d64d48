/*
 * Shows the current user's original and public profile photos and names side by side and lets the
 * user switch or confirm the public profile. Both onCreate and onResume call refreshProfile, which
 * reads the user's own UserInfo from UserManager and fills three image views and two names,
 * falling back to bundled drawables when a photo key is missing. The title-bar right button's
 * label follows the public profile flag, and leaving through back reports RESULT_OK to the caller.
 * When the config flag allows it, onResume may also show a recommendation popup from MoimCache.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.PublicProfile;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimPublicSettingActivity extends BaseFragmentActivity {
	TextView titleText;
	TextView rightButton;

	RoundedImageView publicProfileImage;
	RoundedImageView originalImage;
	RoundedImageView publicImage;

	TextView originalNameText;
	TextView publicNameText;

	View setButton;

	View progressBar;

	/**
	 * Once set, refreshProfile returns without touching views.
	 */
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moim_public_profile_setting_view_layout);

		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.wibeetalk_moim_public_profile_setting_title));

		View backButton = findViewById(R.id.view_dontalk_title_bar_back);
		// The title-bar back button is hidden, so leaving goes through the back key and
		// onBackPressed, which sets RESULT_OK.
		backButton.setVisibility(View.GONE);

		rightButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(getString(R.string.dontalk_tutorial_skip_button_text));
		rightButton.setOnClickListener(new MoimPublicSettingDoneListener(this));

		publicProfileImage = (RoundedImageView) findViewById(R.id.iv_moim_public_profile_setting_view_layout_public_profile_image);
		originalImage = (RoundedImageView) findViewById(R.id.iv_moim_public_profile_setting_view_layout_original_image);
		publicImage = (RoundedImageView) findViewById(R.id.iv_moim_public_profile_setting_view_layout_public_image);

		originalNameText = (TextView) findViewById(R.id.tv_moim_public_profile_setting_view_layout_original_name);
		publicNameText = (TextView) findViewById(R.id.tv_moim_public_profile_setting_view_layout_public_name);

		setButton = findViewById(R.id.tv_moim_public_profile_setting_view_layout_set_btn);
		setButton.setOnClickListener(new PublicProfileSwitchListener(this));

		progressBar = findViewById(R.id.custom_progressbar);

		// Corner radius of 85 and border of 0.5 are converted with Global.getPixels before being
		// applied to all three images.
		publicProfileImage.setCornerRadius((float) Global.getPixels(this, 85F));
		originalImage.setCornerRadius((float) Global.getPixels(this, 85F));
		publicImage.setCornerRadius((float) Global.getPixels(this, 85F));
		publicProfileImage.setBorderColor(Color.parseColor("#dddddd"));
		originalImage.setBorderColor(Color.parseColor("#dddddd"));
		publicImage.setBorderColor(Color.parseColor("#dddddd"));
		publicProfileImage.setBorderWidth(Global.getPixels(this, 0.5F));
		originalImage.setBorderWidth(Global.getPixels(this, 0.5F));
		publicImage.setBorderWidth(Global.getPixels(this, 0.5F));

		refreshProfile();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshing again on resume picks up profile changes made while another screen was on
		// top; on first start this means refreshProfile runs twice.
		refreshProfile();

		if (com.melrevik.wibeetalk.Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE) {
			MoimCache.getInstance();
			// The recommendation popup is shown only when the config flag is on and
			// MoimCache.canUseIdTypeNone allows it.
			if (MoimCache.canUseIdTypeNone(this)) {
				MoimCache.getInstance().showRecommendPopup(this);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super so it is in place when the activity finishes.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	final void refreshProfile() {
		if (destroyed) {
			return;
		}

		UserInfo userInfo = UserManager.getInstance().getMyUserInfo();

		if (userInfo == null) {
			return;
		}

		String originalProfileName = userInfo.getOriginalUserName(this);
		String publicProfileName = null;
		// The public name is the PublicProfile name when one exists and is non-null; otherwise the
		// user's regular name is used.
		PublicProfile publicProfileObject = userInfo.getPublicProfileObject();
		if (publicProfileObject != null) {
			if (publicProfileObject.name != null) {
				publicProfileName = publicProfileObject.name;
			} else {
				publicProfileName = userInfo.getUserName(this);
			}
		} else {
			publicProfileName = userInfo.getUserName(this);
		}

		String publicProfileKey = userInfo.getDefaultProfilePhotoKey();
		String originalProfileKey = userInfo.getOriginalProfileThumbKey();
		String publicProfileThumbKey = userInfo.getPublicProfileThumbKey();
		
		// Each image shows its key when the key is non-empty; otherwise the first two use the
		// bg_moim_public_profile01 drawable and the public thumbnail uses
		// bg_moim_public_profile02.
		if (publicProfileKey != null && !publicProfileKey.isEmpty()) {
			ImageLoader.displayImage(this.publicProfileImage, publicProfileKey,
					UserManager.profileImageSize , UserManager.profileImageSize);
		} else {
			this.publicProfileImage.setImageResource(R.drawable.bg_moim_public_profile01);
		}

		if (originalProfileKey != null && !originalProfileKey.isEmpty()) {
			ImageLoader.displayImage(this.originalImage, originalProfileKey,
					UserManager.profileImageSize , UserManager.profileImageSize );
		} else {
			this.originalImage
					.setImageResource(R.drawable.bg_moim_public_profile01);
		}

		if (publicProfileThumbKey != null && !publicProfileThumbKey.isEmpty()) {
			ImageLoader.displayImage(this.publicImage, publicProfileThumbKey,
					UserManager.profileImageSize , UserManager.profileImageSize );
		} else {
			this.publicImage.setImageResource(R.drawable.bg_moim_public_profile02);
		}

		// Names are only written when non-null, so a null leaves the previous text in place.
		if (originalProfileName != null) {
			originalNameText.setText(originalProfileName);
		}

		if (publicProfileName != null) {
			publicNameText.setText(publicProfileName);
		}

		// A public profile flag of 1 labels the right button with the ok string; any other value
		// labels it as skip.
		if (userInfo.getPublicProfileFlag() == 1) {
			rightButton.setText(getString(R.string.ok));
		} else {
			rightButton.setText(getString(R.string.dontalk_tutorial_skip_button_text));
		}

	}
}
