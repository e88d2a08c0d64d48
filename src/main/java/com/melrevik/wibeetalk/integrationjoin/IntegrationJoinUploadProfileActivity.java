package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.CropImageView;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Last step of the integrated join: the new member enters a chat name and may pick a profile
 * photo or video. Saving registers the profile, then uploads the picked media; the result goes
 * back in "wibee_profile_upload_result" (and "recommendURL" when the caller gave one).
 */
public class IntegrationJoinUploadProfileActivity extends BaseFragmentActivity {
	static final int REQUEST_TAKE_PHOTO = 1324;
	static final int REQUEST_PICK_PHOTO = 1325;
	static final int REQUEST_PICK_VIDEO = 1326;
	static final int REQUEST_VIDEO_RECORDER = 1700;

	private static final int MODE_NO_IMAGE = 0;
	private static final int MODE_IMAGE = 1;
	private static final int MODE_VIDEO = 2;

	EditText chatNameInput;
	View clearButton;
	TextView countText;
	TextView confirmButton;
	ImageView profileImage;
	View deleteImageView;
	View loadingView;
	CheckBox addFriendCheck;

	int mode = MODE_NO_IMAGE;
	Bitmap profileBitmap;
	String photoPath;
	String birthdayValue;
	String genderValue;
	Uri photoUri;
	Uri cropUri;
	Uri galleryUri;
	String videoPath;
	String thumbnailPath;
	UserInfo userInfo;
	boolean isDestroyed = false;

	private boolean uploadResult = false;
	private String recommendUrl;
	private String membersChannel;

	static int getNoImageMode() {
		return MODE_NO_IMAGE;
	}

	static int getImageMode() {
		return MODE_IMAGE;
	}

	/**
	 * True when the name holds something besides white space. A null string throws.
	 */
	static boolean isNotBlank(String string) {
		return string.trim().length() > 0;
	}

	static void setUploadResult(IntegrationJoinUploadProfileActivity activity, boolean result) {
		activity.uploadResult = result;
	}

	static boolean getUploadResult(IntegrationJoinUploadProfileActivity activity) {
		return activity.uploadResult;
	}

	static String getRecommendUrl(IntegrationJoinUploadProfileActivity activity) {
		return activity.recommendUrl;
	}

	static void setMembersChannel(IntegrationJoinUploadProfileActivity activity, String channel) {
		activity.membersChannel = channel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integration_join_upload_profile_view);

		recommendUrl = getIntent().getStringExtra("recommendURL");

		chatNameInput = (EditText) findViewById(R.id.et_integration_join_upload_profile_name_edit);
		clearButton = findViewById(R.id.view_integration_join_upload_profile_name_clear);
		countText = (TextView) findViewById(R.id.tv_integration_join_upload_profile_count);
		confirmButton = (TextView) findViewById(R.id.tv_integration_join_upload_profile_confirm);
		profileImage = (ImageView) findViewById(R.id.iv_integration_join_upload_profile_image);
		deleteImageView = findViewById(R.id.tv_integration_join_upload_profile_delete_image);
		loadingView = findViewById(R.id.pb_integration_join_upload_profile_loading);
		addFriendCheck = (CheckBox) findViewById(R.id.cb_integration_join_upload_profile_add_friend_check);

		// The name is capped at 20 characters, as on the chat name screen.
		chatNameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		chatNameInput.addTextChangedListener(new ProfileTextWatcher(this));
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		profileImage.setOnClickListener(new ProfilePhotoMenuClickListener(this));
		deleteImageView.setOnClickListener(new ProfilePhotoMenuClickListener(this));
		confirmButton.setOnClickListener(new UploadProfileSaveClickListener(this));
		findViewById(R.id.ll_integration_join_upload_profile_friend_add_layout).setOnClickListener(new ToggleClickListener(this));
		addFriendCheck.setOnCheckedChangeListener(new UploadProfileToggleListener(this));
		PreferenceStore.getInstance().saveAutoSyncFriend(this, addFriendCheck.isChecked());

		setProgressText(0);
		setConfirmEnabled(false);
		loadProfileImage();
	}

	@Override
	protected void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}

	/**
	 * Back asks whether to leave without a profile; leaving reports an unsuccessful upload.
	 */
	@Override
	public void onBackPressed() {
		if (loadingView.getVisibility() == View.VISIBLE)
			return;
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.showMessageWithTwoButtons(getString(R.string.dontalk_sign_up_certi_cancel_caution), null,
				getString(R.string.cancel), getString(R.string.ok), new PopupUploadCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Shows the placeholder picture that stands while no photo is picked.
	 */
	final void loadProfileImage() {
		profileImage.setImageDrawable(null);
		profileImage.setBackgroundColor(Color.parseColor("#9e9e9e"));
	}

	final void setProfileBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			profileImage.setImageBitmap(bitmap);
		} else {
			loadProfileImage();
		}
	}

	final void updateDeleteImageVisibility() {
		deleteImageView.setVisibility(mode == MODE_NO_IMAGE ? View.GONE : View.VISIBLE);
	}

	final void setProgressText(int length) {
		countText.setText(length + "/20");
	}

	final void setConfirmEnabled(boolean enable) {
		confirmButton.setEnabled(enable);
		confirmButton.setTextColor(Color.parseColor(enable ? "#ffffff" : "#c2c2c2"));
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(chatNameInput.getWindowToken(), 0);
	}

	final void showProfileEditFailToast() {
		Toast.makeText(this, getString(R.string.dontalk_first_profile_edit_fail), Toast.LENGTH_SHORT).show();
	}

	final void checkGalleryPermission() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
		photoPath = file.getPath();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	final void checkCameraPermission() {
		startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_RECORDER);
	}

	/**
	 * Registers the profile with the entered name; UploadProfileResponseListener then starts the
	 * media upload. A blank name shows the failure toast and sends nothing.
	 */
	static void saveProfile(IntegrationJoinUploadProfileActivity activity) {
		String name = activity.chatNameInput.getText().toString();
		if (!isNotBlank(name)) {
			activity.showProfileEditFailToast();
			return;
		}
		activity.loadingView.setVisibility(View.VISIBLE);
		UserManager.getInstance().registerProfile(activity, name, null, null, new UploadProfileResponseListener(activity));
	}

	/**
	 * Before the new user info is saved: keeps the friend-add choice the member made here.
	 */
	static void prepareUserInfo(IntegrationJoinUploadProfileActivity activity) {
		PreferenceStore.getInstance().saveAutoSyncFriend(activity, activity.addFriendCheck.isChecked());
	}

	/**
	 * After the new user info is saved: takes it as the user whose profile is uploaded.
	 */
	static void applyUserInfo(IntegrationJoinUploadProfileActivity activity) {
		activity.userInfo = UserManager.getInstance().getUserInfo();
	}

	/**
	 * Uploads the picked photo or video as the first profile; with none picked the step ends here.
	 */
	final void upload() {
		String name = chatNameInput.getText().toString();
		if (mode == MODE_IMAGE && profileBitmap != null) {
			loadingView.setVisibility(View.VISIBLE);
			String key = String.valueOf(GeneralUtils.makeDeviceKeyName(this));
			String bitmapName = "profile_".concat(key);
			String thumbName = "profile_thumb_".concat(key);
			String originalName = "profile_origin_".concat(key);
			UserManager.getInstance().uploadProfileImage(this, 0, profileBitmap,
					bitmapName, photoUri != null ? photoUri : Uri.fromFile(ChatFileTask.getChatFile(this, bitmapName)),
					thumbName, cropUri != null ? cropUri : Uri.fromFile(ChatFileTask.getChatFile(this, thumbName)),
					originalName, galleryUri != null ? galleryUri : Uri.fromFile(ChatFileTask.getChatFile(this, originalName)),
					new UploadProfileStatusCallback(this), name);
		} else if (mode == MODE_VIDEO && videoPath != null) {
			loadingView.setVisibility(View.VISIBLE);
			UserManager.getInstance().uploadProfileVideo(this, 0, videoPath, thumbnailPath, new UploadProfileProgressCallback(this), name);
		} else {
			showResultDialog(this);
		}
	}

	/**
	 * Tells the member how the step ended; closing the dialog returns the result to the caller.
	 */
	static void showResultDialog(IntegrationJoinUploadProfileActivity activity) {
		if (activity.isDestroyed)
			return;
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setMessageWithButtons(activity.getString(activity.uploadResult
				? R.string.dontalk_file_box_content_upload_success : R.string.dontalk_first_profile_edit_fail), null, null);
		dialog.setOnDismissListener(new UploadProfileDismissListener(activity));
		dialog.show();
	}

	static void clearProfileImage(IntegrationJoinUploadProfileActivity activity) {
		if (activity.profileBitmap != null) {
			activity.profileBitmap.recycle();
		}
		activity.profileBitmap = null;
	}

	static void clearProfileVideo(IntegrationJoinUploadProfileActivity activity) {
		activity.videoPath = null;
		activity.thumbnailPath = null;
	}

	/**
	 * Deletes the camera file this screen asked for.
	 */
	static void clearTempFiles(IntegrationJoinUploadProfileActivity activity) {
		if (activity.photoPath != null) {
			new File(activity.photoPath).delete();
			activity.photoPath = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TAKE_PHOTO:
			if (photoPath != null && new File(photoPath).exists()) {
				UserManager.getInstance().editProfileImage(this, getSupportFragmentManager(),
						Uri.fromFile(new File(photoPath)), new ProfileLoadListener(this));
			}
			break;
		case REQUEST_PICK_PHOTO: {
			ArrayList<?> items = data == null ? null : (ArrayList<?>) data.getSerializableExtra("multiPhotoInfoList");
			// Only a single picked photo is taken.
			if (items != null && items.size() == 1) {
				Uri uri = Uri.fromFile(new File(((MultiPhotoItem) items.get(0)).getFilePath()));
				UserManager.getInstance().editProfileImage(this, getSupportFragmentManager(), uri, new ProfileLoadListener(this));
			}
			break;
		}
		case REQUEST_PICK_VIDEO:
		case REQUEST_VIDEO_RECORDER:
			if (data == null)
				break;
			videoPath = data.getStringExtra("path");
			thumbnailPath = data.getStringExtra("thumbnailPath");
			if (videoPath == null && data.getData() != null) {
				videoPath = data.getData().getPath();
			}
			if (videoPath == null)
				break;
			profileBitmap = thumbnailPath != null ? CropImageView.decodeFileRotated(thumbnailPath, false) : null;
			setProfileBitmap(profileBitmap);
			mode = MODE_VIDEO;
			updateDeleteImageVisibility();
			break;
		}
	}
}
