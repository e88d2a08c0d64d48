/*
 * Lets the user set a chat name and, optionally, a profile photo or video, then saves them through
 * UserManager. onCreate wires the views and listeners and decides between first setup (no
 * certificate yet) and a later edit; confirmChatName then either registers a new profile or
 * uploads the chosen media or just the name. Camera, gallery, video pick and recorder screens are
 * started for results, and onActivityResult turns their replies into a profile URI or into video
 * mode with a thumbnail. The mode, profileBitmap and media path fields carry that choice from the
 * results to the confirm step, and the camera file path is shared with ProfileSlidingActivity
 * through a static field.
 */
package com.melrevik.wibeetalk.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.CropImageView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ffmpegvideo.VideoPlayCropWrappingActivity;
import com.melrevik.wibeetalk.ffmpegvideo.VideoRecorderActivity;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import decoder.StringDecoder;
import kr.co.quatavo.Quatavo;

public class DontalkChatNameEditActivity extends BaseFragmentActivity {
	/**
	 * Request code for the recorder; the video crop screen is started with it too, so both replies
	 * land in the same onActivityResult case.
	 */
	static final int REQUEST_VIDEO_RECORDER = 1700;

	/**
	 * Values for mode: none means only the name is saved, photo means profileBitmap is uploaded,
	 * video means mediaPath and thumbnailPath are uploaded.
	 */
	static int modeNone = 0;
	static int modePhoto = 1;
	static int modeVideo = 2;

	/**
	 * Read in onCreate and refreshed by finishUserInfoUpdate; applyDefaultBackground takes its
	 * index from here.
	 */
	UserInfo userInfo;

	TextView confirmButton;
	EditText nameEdit;
	TextView countText, countMaxText;
	View clearButton;
	RoundedImageView profileImage;
	View cameraButton;
	RoundedImageView videoIcon;
	LinearLayout friendAddLayout;
	CheckBox friendAddCheck;

	/**
	 * Starts at modeNone; the recorder result switches it to modeVideo, which confirmChatName and
	 * updateVideoIcon read.
	 */
	int mode = modeNone;
	/**
	 * Holds a recorded video's thumbnail, or the bitmap uploadProfile sends in photo mode; it is
	 * recycled and cleared in onDestroy.
	 */
	Bitmap profileBitmap;
	Uri bitmapUri;
	String bitmapPath;
	Uri thumbUri;
	String thumbPath;
	Uri originalUri;
	String originalPath;

	/**
	 * Set from the recorder or crop screen result and read by confirmChatName in video mode.
	 */
	String mediaPath;
	String thumbnailPath;
	View progressView;
	/**
	 * True when the user has no certificate yet; it decides register versus update in
	 * confirmChatName and how the back button behaves.
	 */
	boolean firstSetup = false;
	/**
	 * Cleared after the first setProfileBitmap call, so the hint dialog appears once per activity
	 * instance.
	 */
	boolean firstPhotoHint = true;
	/**
	 * The first back press sets this and schedules exitRunnable after two seconds; a press while
	 * it is still true finishes the screen.
	 */
	boolean backPressedOnce = false;
	Handler handler;
	Runnable exitRunnable;
	String resultValue = null;
	boolean friendAddRequested = false;
	/**
	 * Set at the end of onDestroy and checked by startVideoRecorder, so a late permission result
	 * cannot start the recorder from a destroyed activity.
	 */
	boolean destroyed = false;

	/**
	 * The listeners are built in field initializers with this activity, before onCreate runs, and
	 * are attached to their views in onCreate.
	 */
	TextWatcher nameWatcher = new ChatNameTextWatcher(this);

	View.OnClickListener photoClickListener = new ChatNamePhotoClickListener(this);

	View.OnClickListener toggleListener = new ToggleClickListener(this);

	/**
	 * Trims the text, strips everything the decoded pattern matches, and reports whether anything
	 * remains; a null argument throws a NullPointerException from trim.
	 */
	public static boolean isNotBlank(String string) {
		return string.trim().replaceAll(StringDecoder.decode("\u3856mm_~<$"), "").length() > 0;
	}

	/**
	 * Hands the picked or captured image to UserManager for editing, with this activity's fragment
	 * manager and a ProfileUpdateListener for the reply.
	 */
	private void applyProfileUri(Uri imageUri) {
		UserManager.getInstance().editProfileImage(this, getSupportFragmentManager(), imageUri, new ProfileUpdateListener(this));
	}

	/**
	 * Validates the entered name and saves it: registers the profile on first
	 * setup, otherwise uploads the selected photo or video, or updates the name
	 * only.
	 */
	void confirmChatName() {
		((InputMethodManager) getSystemService(StringDecoder.decode("\u3736F;D~*yX:~=t~=9,.ot")))
				.hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);
		// Both checks must pass; an empty or blank name skips every save path and falls through to
		// the error toast at the end.
		if (this.nameEdit.getText().toString().length() != 0 && isNotBlank(this.nameEdit.getText().toString())) {
			this.nameEdit.setCursorVisible(false);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			ArrayList list = null;
			if (firstSetup) {
				String name = this.nameEdit.getText().toString();
				if (name != null && !name.isEmpty()) {
					this.progressView.setVisibility(View.VISIBLE);
					UserManager userManager = UserManager.getInstance();
					// Registration reads a stored string and a JSON list from private preferences;
					// either may be absent and is then passed on as null.
					String storedValue = getSharedPreferences(StringDecoder.decode("\u4a56UURPDJ}Fjr"), MODE_PRIVATE)
							.getString(StringDecoder.decode("\u5647Si.[aEF#.7<(AL6MGS"), null);
					String storedListJson = getSharedPreferences(StringDecoder.decode("\u5944fT<WR^-bTi"), MODE_PRIVATE)
							.getString(StringDecoder.decode("\u4c01nMG&h*gpAJ8EtYVT:$:"), null);
					if (storedListJson != null) {
						// The type token gives Gson the generic list type to deserialize into.
						Type type = new IntegerListTypeToken(this).getType();
						list = (ArrayList) new Gson().fromJson(storedListJson, type);
					}
					userManager.registerProfile(this, name, storedValue, list, new ChatNameEditResponseHandler(this));
					return;
				}
				return;
			}
			// Photo mode uploads only when a bitmap exists; video mode uploads the recorded media;
			// with no media mode only the name is sent as a profile parameter.
			if (mode == modePhoto) {
				if (profileBitmap != null) {
					uploadProfile();
					return;
				}
			} else {
				if (mode == modeVideo) {
					uploadChatImage(mediaPath, thumbnailPath);
					return;
				}
				this.progressView.setVisibility(View.VISIBLE);
				// Without user info no update request is made, while the progress view has already
				// been made visible.
				if (UserManager.getInstance().getUserInfo() != null) {
					HashMap<String, Object> params = new HashMap<>();
					params.put(StringDecoder.decode("\u364e8W$|%Daig{.m5"), this.nameEdit.getText().toString());
					UserManager.getInstance().updateProfile(this, params, null, new ChatNameEditBoolCallback(this));
				}
			}
			return;
		}
		Toast.makeText(this, getString(R.string.profilesavingerror), Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens the permission check screen for the given permissions.
	 */
	void startPermissionCheck(ArrayList permissions, int requestCode) {
		// Requests a choice-type permission check for the given list; the reply returns to
		// onActivityResult under requestCode, where 1907 and 1908 read its permission flag.
		Intent intent = new Intent(this, PermissionCheckActivity.class);
		intent.putExtra(StringDecoder.decode("\u322cU:j(C3UCvx0Zcme0[c4:XI:"), PermissionType.Choice);
		intent.putParcelableArrayListExtra(StringDecoder.decode("\u3a52p#z)T5Hpqk$H<t7d=SGDQ9"), permissions);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Reports the completed mission to Quatavo.
	 */
	void completeQuatavoMission() {
		new Quatavo(this, StringDecoder.decode("\u540bnXTUL1ho^@]")).missionCompleted();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen first opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.dontalk_chatname_edit_view_full);
		this.progressView = findViewById(R.id.custom_progressbar);
		TextView tv_title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		tv_title.setText(this.getString(R.string.dontalk_chatname_edit_full_title));

		this.userInfo = UserManager.getInstance().getUserInfo();

		this.confirmButton = (TextView) findViewById(R.id.tv_dontalk_chatname_edit_full_chatname_confirm);
		// The confirm action starts disabled; only setConfirmEnabled turns it on.
		setConfirmEnabled(false);
		this.nameEdit = (EditText) findViewById(R.id.et_dontalk_chatname_edit_full_chatname_edit);
		this.countText = (TextView) findViewById(R.id.tv_dontalk_chatname_edit_view_full_count);
		this.countMaxText = (TextView) findViewById(R.id.tv_dontalk_chatname_edit_view_full_count_max);
		// The maximum shown beside the counter is a fixed decoded text, while the input itself is
		// capped at 20 characters below.
		this.countMaxText.setText(StringDecoder.decode("\u480f-A0J"));
		this.clearButton = findViewById(R.id.view_dontalk_chatname_edit_full_chatname_clear);

		this.profileImage = (RoundedImageView) findViewById(R.id.iv_dontalk_chatname_edit_view_full_profile_img);
		this.profileImage.setCornerRadius((float) Global.getPixels(this, 65F));
		this.profileImage.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));
		this.profileImage.setBorderWidth(Global.getPixels(this, 0.5F));

		this.cameraButton = findViewById(R.id.view_dontalk_chatname_edit_view_full_camera_btn);
		this.videoIcon = (RoundedImageView) findViewById(R.id.iv_dontalk_chatname_edit_view_full_profile_video_icon);
		this.videoIcon.setCornerRadius((float) Global.getPixels(this, 65F));
		this.videoIcon.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));
		this.videoIcon.setBorderWidth(Global.getPixels(this, 0.5F));

		this.friendAddLayout = (LinearLayout) findViewById(R.id.ll_dontalk_chatname_edit_full_chatname_friend_add_layout);
		this.friendAddCheck = (CheckBox) findViewById(R.id.cb_dontalk_chatname_edit_view_full_add_friend_check);
		PreferenceStore instance = PreferenceStore.getInstance();
		// Stores the checkbox's initial state at once, so the saved auto-sync flag matches the
		// screen before the user touches it.
		instance.saveAutoSyncFriend(this, friendAddCheck.isChecked());

		this.friendAddCheck.setOnCheckedChangeListener(new ChatNameCheckedListener(this));

		this.clearButton.setOnClickListener(new ChatNameClearClickListener(this));

		this.confirmButton.setOnClickListener(new ChatNameConfirmClickListener(this));

		// Caps the name at 20 characters; updateCountText then shows the current length, for
		// example "0/" for an empty field.
		this.nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		this.nameEdit.addTextChangedListener(nameWatcher);
		updateCountText(this.nameEdit.getText().toString().length());

		this.cameraButton.setOnClickListener(photoClickListener);
		this.friendAddLayout.setOnClickListener(toggleListener);

		Intent intent = getIntent();

		int title_resource_id;
		// Callers may pass string resource ids for the title and subtitle; -1 means the extra is
		// absent and the default text stays.
		title_resource_id = intent.getIntExtra(StringDecoder.decode("\u3b12t,]0o|mXkX%XcJ][}I"), -1);
		if (title_resource_id != -1) {
			tv_title.setText(this.getString(title_resource_id));
		}

		int sub_title_resource_id;
		sub_title_resource_id = this.getIntent().getIntExtra(StringDecoder.decode("\u4342m&kg</[VM1nZ7W0A-+Bk["), -1);
		if (sub_title_resource_id != -1) {
			TextView sub_title_tv = (TextView) findViewById(R.id.tv_dontalk_chatname_edit_view_sub_title);
			sub_title_tv.setText(this.getString(sub_title_resource_id));
		}

		// The friend-add row is shown only when the caller allows it through the intent extra.
		boolean isAutoSyncAllow = this.getIntent().getBooleanExtra(StringDecoder.decode("\u3f2bhKWTOte|@k{FOk6N_u|z:Vul?kNX;%-"), false);
		if (isAutoSyncAllow) {
			this.friendAddLayout.setVisibility(View.VISIBLE);
		} else {
			this.friendAddLayout.setVisibility(View.GONE);
		}

		// A missing or empty certificate marks first setup; only then is the title bar back button
		// shown and wired.
		if (UserManager.getInstance().getUserInfo().getCerti() == null || UserManager.getInstance().getUserInfo().getCerti().isEmpty()) {
			this.firstSetup = true;
			View back_btn = findViewById(R.id.view_dontalk_title_bar_back);
			back_btn.setVisibility(View.VISIBLE);
			back_btn.setOnClickListener(new ChatNameResetClickListener(this));
		} else {
			this.firstSetup = false;
		}

		applyDefaultBackground();
	}

	/**
	 * Applies the user-specific default background to the profile image.
	 */
	final void applyDefaultBackground() {
		// With a user index, Global picks the default background from it as an integer; otherwise
		// a fixed decoded image name is loaded.
		if (userInfo != null && userInfo.useridx() != null) {
			DrawableLoader.setImageView(this, profileImage,
					Global.chooseDefaultBackground(Integer.valueOf(userInfo.useridx()).intValue()));
			return;
		}
		DrawableLoader.setImageView(this, profileImage, StringDecoder.decode("\u5408+0;Ywz/j-HVqEJD&.U9DE,R6Y6pJl"));
	}

	@Override
	protected void onDestroy() {
		// Releases the view tree and bitmap, and removes the pending exit callback so it cannot
		// run after destruction.
		GeneralUtils.recycleView(getWindow().getDecorView());
		if (profileBitmap != null)
			profileBitmap.recycle();

		if (handler != null)
			handler.removeCallbacks(exitRunnable);

		profileBitmap = null;
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * Before the new user info is saved: keeps the friend-add choice made on this screen.
	 */
	static void prepareUserInfo(DontalkChatNameEditActivity activity) {
		PreferenceStore.getInstance().saveAutoSyncFriend(activity, activity.friendAddCheck.isChecked());
	}

	/**
	 * After the new user info is saved: the screen reads it back.
	 */
	static void finishUserInfoUpdate(DontalkChatNameEditActivity activity) {
		activity.userInfo = UserManager.getInstance().getUserInfo();
	}

	/**
	 * Updates the character counter of the name input.
	 */
	final void updateCountText(int value) {
		// Writes only the current count and a slash, e.g. 7 characters gives "7/"; the maximum
		// sits in countMaxText.
		this.countText.setText(value + "/");
	}

	/**
	 * Shows the profile thumbnail, or the default icon when the bitmap is null.
	 * The first call also shows a hint dialog.
	 */
	final void setProfileBitmap(Bitmap bitmap) {
		// A null bitmap, such as a recording without a thumbnail, shows the default movie icon
		// instead.
		if (bitmap == null) {
			this.profileImage.setImageDrawable(getResources().getDrawable(R.drawable.profile_default_movie_icon));
		} else {
			this.profileImage.setImageBitmap(bitmap);
		}

		if (firstPhotoHint) {
			CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setMessageWithButtons(this.getString(R.string.dontalk_sign_up_first_reg_photo_message), null, null);
			dialog.show();
		}

		firstPhotoHint = false;
	}

	/**
	 * Uploads the recorded video and its thumbnail together with the current
	 * name field value.
	 */
	final void uploadChatImage(String chatImagePath, String thumbnailPath) {
		this.progressView.setVisibility(View.VISIBLE);

		// The current name is sent in the same call as the video and thumbnail; the fallback
		// callback handles the reply.
		UserManager.getInstance().uploadProfileVideo(this, 0, chatImagePath, thumbnailPath, new ChatNameEditFallbackCallback(this), nameEdit.getText().toString());
	}

	/**
	 * Uploads the profile bitmap files together with the current name value.
	 */
	final void uploadProfile() {
		this.progressView.setVisibility(View.VISIBLE);
		// Each of the three files gets a fixed prefix plus the device key name, so repeated
		// uploads from one device reuse the same file names.
		String deviceKeyName = GeneralUtils.makeDeviceKeyName(this);

		final String bitmapFileName = StringDecoder.decode("\u3b22Q0N7bx=$pq^").concat(String.valueOf(deviceKeyName));
		final String thumbFileName = StringDecoder.decode("\u5104W0x2WAus3m").concat(String.valueOf(deviceKeyName));
		final String originalFileName = StringDecoder.decode("\u3613w*Y6sLB&|X|S~").concat(String.valueOf(deviceKeyName));

		// The URIs and names are kept in fields as well as passed to uploadProfileImage.
		bitmapUri = android.net.Uri.fromFile(ChatFileTask.getChatFile(this, bitmapFileName));
		bitmapPath = bitmapFileName;
		thumbUri = android.net.Uri.fromFile(ChatFileTask.getChatFile(this, thumbFileName));
		thumbPath = thumbFileName;
		originalUri = android.net.Uri.fromFile(ChatFileTask.getChatFile(this, originalFileName));
		originalPath = originalFileName;

		UserManager.getInstance().uploadProfileImage(this, 0,
				profileBitmap, bitmapPath, bitmapUri, thumbPath, thumbUri, originalPath, originalUri, new ChatNameEditCallback(this), nameEdit.getText().toString());
	}

	final void finishWithResult() {
		clearStoredSetting();
		clearSavedUserState();
		Intent returnIntent = new Intent();
		// The result carries resultValue only when it is set and the friend-add flag only when
		// friendAddRequested is true; RESULT_OK is returned in every case.
		if (resultValue != null) {
			returnIntent.putExtra(StringDecoder.decode("\u582cdfjR7jHemSsCYeTS"), resultValue);
		}
		if (friendAddRequested) {
			returnIntent.putExtra(StringDecoder.decode("\u59352D&u~Yv(uFN2{H}x@"), true);
		}
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	private void clearSavedUserState() {
		getSharedPreferences(StringDecoder.decode("\u3555lQrnK_T@4Km"), MODE_PRIVATE).edit().remove(StringDecoder.decode("\u504fmX5C~h>WNT9v{}-4<K"));
	}

	private void clearStoredSetting() {
		getSharedPreferences(StringDecoder.decode("\u3a14hOnN]sMO}TY"), MODE_PRIVATE).edit().remove(StringDecoder.decode("\u4740CY1<OVE$OQ[nrB1B+CT("));
	}

	/**
	 * Enables or disables the confirm action and recolors its text.
	 */
	final void setConfirmEnabled(boolean enable) {
		// Enabled and clickable always change together, and the text color is the only visual cue
		// of the state.
		if (enable) {
			confirmButton.setEnabled(true);
			confirmButton.setClickable(true);
			confirmButton.setTextColor(Color.parseColor(StringDecoder.decode("\u5753*Wnbr<3VZi")));
			return;
		}
		confirmButton.setEnabled(false);
		confirmButton.setClickable(false);
		confirmButton.setTextColor(Color.parseColor(StringDecoder.decode("\u4a3dDcXVWcXY$+")));
	}

	/**
	 * Opens the camera to capture a profile photo into the pending capture file.
	 */
	@SuppressLint("SdCardPath")
	final void startCameraCapture() {
		// Reuses a pending capture path kept in the static field on ProfileSlidingActivity; only
		// when it is null or empty is a new file name made in the image directory.
		if (ProfileSlidingActivity.pendingAction == null || "".equals(ProfileSlidingActivity.pendingAction)) {
			String fileName = GeneralUtils.getImageDirectory();
			String imageFileName = GeneralUtils.createImageFileName();
			ProfileSlidingActivity.pendingAction = fileName + File.separator + imageFileName;
			new StringBuilder(StringDecoder.decode("\u423fyNS6[=<e)uSJ@le~$piY!Sz+ipPzYxIP!Tm4~5N(77>.7rf_")).append(ProfileSlidingActivity.pendingAction);
		}

		Uri cameraCaptureUri;
		// Before Android N a plain file URI is passed; from N on, file URIs handed to another app
		// throw, so a FileProvider content URI under a package-name-based authority is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			cameraCaptureUri = Uri.fromFile(new File(ProfileSlidingActivity.pendingAction));
			new StringBuilder(StringDecoder.decode("\u4d56mtn@=-cKVy9BJ9TyL}dFb1I<P!IcyC4db.$,.k=qFqBKaB!dbd+f@>?ENaE4o7P")).append(cameraCaptureUri);
		} else {
			File file = new File(ProfileSlidingActivity.pendingAction);
			cameraCaptureUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + StringDecoder.decode("\u593b@Wcm>$kZtVNEanWMz"), file);
			new StringBuilder(StringDecoder.decode("\u3607,&d*bk$y^-mveBcL{OC-kLL$*.k~E;WcP#fOz,rOoerOy]#A0]TkaP+T*k~+*mB6e0d^UyUH){LmJo>HElkzz*+$")).append(cameraCaptureUri);
		}

		// Request code 1324 brings the capture back to onActivityResult, which loads the file from
		// the same pending path.
		Intent intent = new Intent(StringDecoder.decode("\u3900;Fwpel[K.v$$FIkt*@WsZ;tu!&CGD|j=>H4es[tcEEW&[.yN"));
		intent.putExtra(StringDecoder.decode("\u3c1d2S._P*xv6_"), cameraCaptureUri);
		startActivityForResult(intent, 1324);
	}

	/**
	 * Starts the video recorder for a profile video.
	 */
	final void startVideoRecorder() {
		if (destroyed) {
			return;
		}
		Intent intent = new Intent(this, VideoRecorderActivity.class);
		startActivityForResult(intent, REQUEST_VIDEO_RECORDER);
	}

	/**
	 * Shows the video overlay icon only in video mode.
	 */
	final void updateVideoIcon() {
		if (mode == modeVideo)
			this.videoIcon.setVisibility(View.VISIBLE);
		else
			this.videoIcon.setVisibility(View.GONE);
	}

	/**
	 * Hides the soft keyboard for the name input.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decode("\u492b67upHOR4AvTlgm^^v"));
		imm.hideSoftInputFromWindow(this.nameEdit.getWindowToken(), 0);
	}

	/**
	 * Displays a generic failure message for profile editing.
	 */
	final void showUploadError() {
		Toast.makeText(this, getString(R.string.dontalk_first_profile_edit_fail), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Handles results from camera capture, photo selection, video selection and
	 * recording, and permission checks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String imageFilePath = null;
		// Result code 0 is RESULT_CANCELED, so cancelled screens are ignored for every request
		// code.
		if (resultCode == 0) {
			return;
		}

		switch (requestCode) {

		case 1324: {
			// The captured photo is read from the shared pending path, not from the returned
			// intent; if the file is missing a cannot-load dialog is shown.
			File file = ProfileSlidingActivity.pendingAction == null ? null : new File(ProfileSlidingActivity.pendingAction);
			if (file != null && file.exists()) {
				Uri cameraCaptureUri = Uri.fromFile(file);
				new StringBuilder("onActivityResult() / CAMERA_FOR_PICK / Uri.fromFile / mImageCaptureUri : ").append(cameraCaptureUri);
				applyProfileUri(cameraCaptureUri);
				return;
			}
			CustomAlertDialog dialog;
			dialog = new CustomAlertDialog(this);
			dialog.setMessageWithButtons(getString(R.string.cannot_load_file), null, null);
			dialog.show();
			return;

		}

		case 1325: {
			Bundle extras = data.getExtras();
			if (extras == null) {
				return;
			}

			// Only a selection of exactly one photo is applied; empty or multi-item lists are
			// ignored.
			ArrayList photoItemList = (ArrayList) extras.get("multiPhotoInfoList");
			if (photoItemList != null) {
				if (photoItemList.size() == 1) {
					String path = ((MultiPhotoItem) photoItemList.get(0)).getFilePath();
					File profileTempFile = new File(path);
					applyProfileUri(Uri.fromFile(profileTempFile));
				}
			}
			return;
		}

		case 1326: {
			Uri uri = data.getData();
			// Resolves the picked video's file path from the media "_data" column; if the query
			// returns no cursor, the URI path is used when that file exists.
			String[] proj = { "_data" };
			ContentResolver cr = this.getContentResolver();
			Cursor cursor = cr.query(uri, proj, null, null, null);

			if (cursor == null) {
				File file = new File(uri.getPath());
				if (file.exists()) {
					imageFilePath = file.getPath();
				}
			} else {
				int column_index = cursor.getColumnIndexOrThrow("_data");
				// An empty cursor leaves imageFilePath null.
				if (cursor.moveToFirst()) {
					imageFilePath = cursor.getString(column_index);
				}
				cursor.close();
			}

			// The crop screen is started with the recorder's request code, so its result is
			// handled like a recording; if no path was found, null is passed as videoPath.
			Intent intent = new Intent(this, VideoPlayCropWrappingActivity.class);
			intent.putExtra("scrollMode", true);
			intent.putExtra("videoPath", imageFilePath);
			intent.putExtra("lastFlow", false);
			startActivityForResult(intent, REQUEST_VIDEO_RECORDER);
			return;
		}

		// 1907 breaks out of the switch so the permission flag check at the end can start the
		// camera.
		case 1907:
			break;

		case 1908: {
			// Starts the recorder only when the permission screen reported a grant.
			if (data.getBooleanExtra("intent_cho_permission", false)) {
				startVideoRecorder();
			}
			return;
		}

		case REQUEST_VIDEO_RECORDER: {
			if (data == null) {
				return;
			}
			mediaPath = data.getStringExtra("path");
			thumbnailPath = data.getStringExtra("thumbnailPath");

			if (mediaPath == null)
				return;

			// Without a thumbnail, profileBitmap keeps its earlier value, which may be null and
			// then shows the default icon.
			if (thumbnailPath != null) {
				profileBitmap = CropImageView.decodeFileRotated(thumbnailPath, false);
			}
			setProfileBitmap(profileBitmap);
			mode = modeVideo;
			updateVideoIcon();
			// Breaks rather than returns, so this result's intent also goes through the permission
			// check below.
			break;
		}

		default:
			return;
		}

		// Reached only from request 1907 and the recorder case; the others return inside the
		// switch.
		if (data.getBooleanExtra("intent_cho_permission", false)) {
			startCameraCapture();
		}
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getSupportFragmentManager();

		// If the tagged fragment is open, back pops its fragment manager's back stack instead of
		// leaving the screen.
		if (fm.findFragmentByTag(StringDecoder.decode("\u562fG]aS{&-vns(JS{@nAVLTIv0")) != null) {
			fm.findFragmentByTag(StringDecoder.decode("\u4c22G?k2*F23N)v6YDUe}uVxj[;")).getFragmentManager().popBackStack();
		} else {
			// In first setup one press leaves at once; finishWithResult sets its own result
			// intent, replacing the one built here.
			if (firstSetup) {
				friendAddRequested = true;
				Intent returnIntent = new Intent();
				returnIntent.putExtra(StringDecoder.decode("\u4a42BS{!*)-sSC!MIC.kG6"), true);
				setResult(Activity.RESULT_OK, returnIntent);
				finishWithResult();
			} else {
				// Otherwise a double press is needed: the first shows a warning and posts
				// exitRunnable after 2000 ms; the handler and runnable are made once and reused.
				if (backPressedOnce == false) {
					backPressedOnce = true;
					Toast.makeText(this, getResources().getString(R.string.app_exit_warning), Toast.LENGTH_SHORT).show();
					if (handler == null) {
						handler = new Handler();
					}
					if (exitRunnable == null) {
						exitRunnable = new ChatNameResetRunnable(this);
					}
					handler.postDelayed(exitRunnable, 2000L);
				} else {
					// A second press while backPressedOnce is still true finishes with a flag in
					// the result and does not go through finishWithResult.
					Intent returnIntent = new Intent();
					returnIntent.putExtra(StringDecoder.decode("\u3b3b+j2q%$_"), true);
					setResult(Activity.RESULT_OK, returnIntent);
					this.finish();
				}
			}
		}
	}
}
