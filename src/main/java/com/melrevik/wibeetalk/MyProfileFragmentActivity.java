/*
 * Shows and edits the signed-in user's own profile: nickname, status message, phone and account,
 * search-ID settings, sub-accounts, the public-profile flag and a horizontal strip of profile
 * photos and videos. onCreate binds the views, registers profileReceiver for the friend-reload
 * action, fills profileItems and its adapter, then calls updateViews. updateViews redraws
 * everything from UserManager's own UserInfo and runs again on resume and after several activity
 * results. Adding a photo or video goes through a permission screen, then the camera or the
 * recorder/crop screens, and comes back through onActivityResult keyed by request code. That
 * method uploads via UserManager and shows progressBar. The camera output path is shared through
 * the static ProfileSlidingActivity.pendingAction between startCameraCapture and the 1324 result.
 */
package com.melrevik.wibeetalk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.ffmpegvideo.VideoPlayCropWrappingActivity;
import com.melrevik.wibeetalk.ffmpegvideo.VideoRecorderActivity;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.integrationjoin.WibeeAccountManageFragment;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionManager;
import com.cyritro.pot.smart.common.permission.PermissionType;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyProfileFragmentActivity extends BaseFragmentActivity{
	
	/**
	 * Read from EXTRA_INTENT in onCreate; when non-null, result 1351 starts it and finishes this
	 * screen, otherwise it stays null and nothing follows.
	 */
	Intent returnIntent = null;
	
	/**
	 * Set true in onDestroy so onConfigurationChanged stops touching the list and adapter after
	 * teardown.
	 */
	boolean destroyed = false;

	RelativeLayout chatNameEditLayout, messageEditLayout, publicProfileLayout;

	TextView chatNameView;
	TextView messageView;
	TextView publicProfileView;
	
	HListView profileListView;

	/**
	 * Backing list handed to profileAdapter; loadProfileImages refills this same list in place, so
	 * the adapter keeps its reference and only needs notifyDataSetChanged.
	 */
	ArrayList<ProfilePhotoItem> profileItems;
	ProfilePhotoAdapter profileAdapter;
	
	View progressBar;
	
	int thumbnailSizePx;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		destroyed = false;

		final Intent intent = getIntent();
		
		 // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it.
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |  
		            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
		
		setContentView(R.layout.dontalk_profile_view);
		// Unregistering first keeps the receiver from being registered twice; when it was not
		// registered, unregisterReceiver throws IllegalArgumentException, which is swallowed here.
		try {
			unregisterReceiver(profileReceiver);
		} catch (Exception e) {
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(DontalkService.friendReloadAction);
		registerReceiver(profileReceiver, filter);

		returnIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT); // 프로파일을 쓰는
																		// 액티비티 이후에 갈
																		// 액티비티

		chatNameEditLayout = (RelativeLayout) findViewById(R.id.rl_dontalk_profile_view_chatname_edit);
		messageEditLayout = (RelativeLayout) findViewById(R.id.rl_dontalk_profile_view_message_edit);

		chatNameView = (TextView) findViewById(R.id.tv_dontalk_profile_view_chatname);
		messageView = (TextView) findViewById(R.id.tv_dontalk_profile_view_message);

		publicProfileLayout = (RelativeLayout) findViewById(R.id.rl_dontalk_profile_view_public_profile);
		publicProfileView = (TextView) findViewById(R.id.tv_dontalk_profile_view_public_profile_use);

		progressBar = findViewById(R.id.custom_progressbar);
		// Setting any click listener makes the overlay clickable, so while it is visible it
		// absorbs taps meant for the views beneath.
		progressBar.setOnClickListener(null);
		
		profileItems = new ArrayList<ProfilePhotoItem>();
		// Calls loadProfileImages rather than refreshProfileImages because profileAdapter does not
		// exist yet and refreshProfileImages would dereference it.
		loadProfileImages();
		
		thumbnailSizePx = Global.getPixels(MyProfileFragmentActivity.this, 100);
		
		profileListView = (HListView) findViewById(R.id.hs_dontalk_profile_view_pic);
		
		profileAdapter = new ProfilePhotoAdapter(MyProfileFragmentActivity.this, MyProfileFragmentActivity.this, profileItems);
		profileListView.setDividerWidth(Global.getPixels(MyProfileFragmentActivity.this, 10));
		
		profileListView.setAdapter(profileAdapter);

		// updateViews ends in refreshProfileImages, so the list is rebuilt once more now that the
		// adapter is attached.
		updateViews();

		// Sub-account infos are fetched only when at least one sub-account idx exists;
		// MyProfileRefreshCallback receives the reply.
		List<String> userIdxs = UserManager.getInstance().getSubAccountIdxs();
		if (userIdxs != null && userIdxs.size() > 0) {
			UserManager.getInstance().loadUserInfos(this, userIdxs, new MyProfileRefreshCallback(this));
		}
		// Cleared here so onResume does not close the screen at once; if the flag is set again
		// later, the next onResume finishes this activity.
		MainMenuActivity.needsChatRefresh = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Skips the refresh once onDestroy has run.
		if(destroyed) return;
		
		refreshProfileImages();
		profileAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate and runs before the view tree is recycled.
		unregisterReceiver(profileReceiver);
		destroyed = true;
		
		GeneralUtils.recycleView(getWindow().getDecorView());
		
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// If needsChatRefresh became true while this screen was in the background, it closes
		// instead of redrawing.
		if (MainMenuActivity.needsChatRefresh) {
			finish();
			return;
		}
		MyApplication app = (MyApplication) getApplication();
		// Logs a screen view under a fixed name, then redraws from the current UserInfo.
		app.logScreenView("\ub0b4 \ud504\ub85c\ud544", MyProfileFragmentActivity.this);

		updateViews();
	}

	@Override
	public void onBackPressed() {
		// Lets the account-management fragment step back first when it is attached; the default
		// back handling still runs afterwards.
		if(getSupportFragmentManager().findFragmentByTag("WibeeAccountManageFragment") != null){
			((WibeeAccountManageFragment) getSupportFragmentManager().findFragmentByTag("WibeeAccountManageFragment")).goBack();
		}
		super.onBackPressed();
	}

	/**
	 * Redraws every field from UserManager.getMyUserInfo() on each call and assigns fresh listener
	 * objects each time. idType 2 is handled as a sub-account, and idType 3 hides the sub-account
	 * section.
	 */
	public final void updateViews() {
		TextView title = (TextView) findViewById(R.id.tv_dontalk_profile_view_default_title);

		// 폰번호
		String phone = UserManager.getInstance().getMyUserInfo().getPhoneForDisplay(title.getContext());
		// For idType 2 an empty or null phone shows "-"; other types set the phone as it comes
		// back.
		if (UserManager.getInstance().getMyUserInfo().getIdType() == 2) {
			title.setText(getString(R.string.dontalk_my_profile_settings_subaccount));
			if (phone != null && phone.length() > 0) {
				((TextView) findViewById(R.id.tv_dontalk_profile_view_phone)).setText(phone);
			} else {
				((TextView) findViewById(R.id.tv_dontalk_profile_view_phone)).setText("-");
			}
		} else {
			((TextView) findViewById(R.id.tv_dontalk_profile_view_phone)).setText(phone);
			title.setText(getString(R.string.dontalk_my_profile_settings));
		}

		chatNameEditLayout.setOnClickListener(chatNameClickListener);
		messageEditLayout.setOnClickListener(messageClickListener);

		// An empty user name clears the text so the nickname hint shows.
		if (UserManager.getInstance().getMyUserInfo().getUserName(this).length() == 0) {
			chatNameView.setText("");
			chatNameView.setHint(getString(R.string.hint_nickname));
		} else {
			chatNameView.setText(UserManager.getInstance().getMyUserInfo().getUserName(this));
		}

		messageView.setHint(getString(R.string.hint_message));
		// Text is cleared first so an empty message falls back to the hint; getProfileMessage is
		// called without a null check, so it must return non-null.
		messageView.setText("");
		if (!UserManager.getInstance().getMyUserInfo().getProfileMessage().equals("")) {
			messageView.setText(UserManager.getInstance().getMyUserInfo().getProfileMessage());
		}
		((TextView) (findViewById(R.id.tv_dontalk_title_bar_text))).setText(getString(R.string.my_profile));

		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.VISIBLE);
		findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new CloseProfileClickListener(this));

		View id = findViewById(R.id.ll_dontalk_profile_view_id);
		id.setOnClickListener(new AccountManageClickListener(this));
		
		UserInfo myUserInfo = UserManager.getInstance().getMyUserInfo();
		// memberType 0 and 1 each pick a title; any other value leaves the layout's text, and
		// idType 2 overrides it just below.
		if(myUserInfo.getMemberType() == 0) {
			((TextView) (findViewById(R.id.tv_dontalk_profile_view_id_title)))
			.setText(getString(R.string.dontalk_myprofile_dontalk_account));			
		} else if (myUserInfo.getMemberType() == 1){
			((TextView) (findViewById(R.id.tv_dontalk_profile_view_id_title)))
			.setText(getString(R.string.wibeetalk_integration_join_wibee_id));
		} 

		((TextView) (findViewById(R.id.tv_dontalk_profile_view_id)))
				.setHint(getString(R.string.dontalk_myprofile_require_login));

		if (myUserInfo.getIdType() == 2) {
			((TextView) (findViewById(R.id.tv_dontalk_profile_view_id_title)))
					.setText(getString(R.string.sub_account));
		}
		
		// A user with no search ID who is not a sub-account sees the "make" row; sub-accounts
		// always get the settings branch and show their account name in place of a search ID.
		if (myUserInfo.getSearchID() == null && myUserInfo.getIdType() != 2) {
			findViewById(R.id.ll_dontalk_profile_view_search_avilable).setVisibility(View.GONE);
			findViewById(R.id.ll_dontalk_profile_view_search_make).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_dontalk_profile_view_search_id_make).setOnClickListener(new SearchIdRegisterClickListener(MyProfileFragmentActivity.this));
		} else {
			
			findViewById(R.id.ll_dontalk_profile_view_search_setting_title).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_dontalk_profile_view_search_avilable).setVisibility(View.VISIBLE);
			
			findViewById(R.id.tv_dontalk_profile_view_search_message).setVisibility(View.GONE);
			findViewById(R.id.ll_dontalk_profile_view_search_message_with_id).setVisibility(View.VISIBLE);
			
			findViewById(R.id.ll_dontalk_profile_view_search_make).setVisibility(View.GONE);
			if (myUserInfo.getIdType() == 2) {
				((TextView) (findViewById(R.id.tv_dontalk_profile_view_search_id)))
				.setText(myUserInfo.getUserAccount(MyProfileFragmentActivity.this));
			} else {
				((TextView) (findViewById(R.id.tv_dontalk_profile_view_search_id)))
				.setText(myUserInfo.getSearchID());	
			}
			
			// The switch image mirrors isProfileSearchFlag, checkbox2 when on and checkbox1 when
			// off; SearchFlagToggleListener handles taps.
			if (UserManager.getInstance().getMyUserInfo().isProfileSearchFlag()) {
				((ImageView) (findViewById(R.id.view_dontalk_profile_view_search_available_switch)))
						.setImageResource(R.drawable.popup_over_checkbox2);
			} else {
				((ImageView) (findViewById(R.id.view_dontalk_profile_view_search_available_switch)))
						.setImageResource(R.drawable.popup_over_checkbox1);	
				
			}
			
			findViewById(R.id.view_dontalk_profile_view_search_available_switch).setOnClickListener(new SearchFlagToggleListener(MyProfileFragmentActivity.this));
		}
		
		// For idType 2 the information row shows the sub-account delete caution; for other types
		// except 3 it is hidden, and for idType 3 the layout's default stays.
		if (myUserInfo.getIdType() != 3) {
			if (myUserInfo.getIdType() == 2) {
				((TextView) (findViewById(R.id.tv_dotalk_profile_view_information))).setText(getString(R.string.dontalk_myprofile_dontalk_sub_account_delete_caution));
			} else {
				findViewById(R.id.ll_dotalk_profile_view_information).setVisibility(View.GONE);
			}
		}

		// The account text is set for idType 0, 1 and 2, and the sub-account section is shown and
		// rebuilt only for 0 and 1. idType 2 and 3 hide the section, and any other value leaves it
		// untouched.
		if (myUserInfo.getIdType() != 3) {
			if (myUserInfo.getIdType() == 0
					|| myUserInfo.getIdType() == 2
					|| myUserInfo.getIdType() == 1) {
				
				TextView idView = (TextView) findViewById(R.id.tv_dontalk_profile_view_id);
				idView.setText(myUserInfo.getUserAccount(this));
				if (myUserInfo.getIdType() == 0
						|| myUserInfo.getIdType() == 1) {
					findViewById(R.id.ll_dontalk_profile_view_sub_account)
							.setVisibility(View.VISIBLE);
					updateSubAccounts();
				} else {
					findViewById(R.id.ll_dontalk_profile_view_sub_account)
							.setVisibility(View.GONE);
				}
			} 
		} else {
			findViewById(R.id.ll_dontalk_profile_view_sub_account)
			.setVisibility(View.GONE);
		}
		publicProfileLayout.setOnClickListener(new PublicProfileClickListener(MyProfileFragmentActivity.this));
		
		// PublicProfile 설정
		if(UserManager.getInstance().getMyUserInfo().getPublicProfileFlag() == 1) {
			publicProfileView.setText(R.string.dontalk_setting_password_set);
		} else {
			publicProfileView.setText(R.string.dontalk_hidden_friends_block_cancel);
		}
		
		refreshProfileImages();
	}

	/**
	 * Rebuilds the sub-account rows from scratch. The add row is shown while fewer than 3
	 * sub-accounts exist; with 2 idxs it is visible, with 3 it is gone. removeAllViews runs first
	 * so repeated calls never duplicate rows, and the list from UserManager is sorted in place
	 * with StringComparator before rows are built.
	 */
	public final void updateSubAccounts() {
		List<String> sub_account_idxs = UserManager.getInstance().getSubAccountIdxs();
		View addview = findViewById(R.id.ll_dontalk_account_management_view_sub_account_add);
		if (sub_account_idxs.size() < 3) {
			addview.setVisibility(View.VISIBLE);
			addview.setOnClickListener(new AccountRegisterClickListener(MyProfileFragmentActivity.this));
		} else {
			addview.setVisibility(View.GONE);
		}
		LinearLayout sub_accounts = (LinearLayout) findViewById(R.id.ll_dontalk_account_management_sub_account_layout);
		sub_accounts.removeAllViews();
		// Sorting only matters with two or more entries.
		if (sub_account_idxs.size() > 1) {
			Collections.sort(sub_account_idxs,
					new StringComparator(MyProfileFragmentActivity.this));
		}
		for (String account_idx : sub_account_idxs) {
			// userInfo is used without a null check, so every idx in the list must resolve to a
			// UserInfo.
			final UserInfo userInfo = UserManager.getInstance().getUserInfo(this, account_idx);
			LayoutInflater inflater = this.getLayoutInflater();
			View rowView = inflater.inflate(
					R.layout.dontalk_account_management_sub_account_item,
					sub_accounts, false);

			((TextView) rowView
					.findViewById(R.id.tv_dontalk_account_management_sub_account_item_name))
					.setText(userInfo.getUserAccount(this));

			RoundedImageView profileView = (RoundedImageView) rowView
					.findViewById(R.id.iv_dontalk_account_management_sub_account_item_image);

			profileView.setCornerRadius((float) Global.getPixels(getApplicationContext(), 25));
			profileView.setBorderColor(getResources().getColor(
					R.color.dontalk_divide_line));
			profileView.setBorderWidth(Global.getPixels(getApplicationContext(),
					0.5F));

			// A default placeholder is set first so the row shows an image while a remote
			// thumbnail loads or when none applies.
			DrawableLoader.setImageView(MyProfileFragmentActivity.this,profileView, "img_profile_default_s_01");
			
			String imgUrl = null;
			boolean isSmallThumb = false;
			// The small thumbnail key is preferred and loads at small-thumb size; if it is null,
			// the regular key loads at thumb size. The "no_thumbnail" value shows the movie icon
			// instead.
			imgUrl = userInfo.getDefaultSmallThumbnailPhotoKey(this);
			if (imgUrl == null) {
				imgUrl = userInfo
						.getDefaultThumbnailPhotoKey(this);
			} else {
				isSmallThumb = true;
			}
			
			if (imgUrl != null) {
				if("no_thumbnail".equals(imgUrl)) {
					profileView.setImageResource(R.drawable.profile_default_movie_icon);
				} else if (isSmallThumb) {
					ImageLoader.loadImage(profileView, imgUrl,
							UserManager.smallThumbWidth, UserManager.smallThumbHeight);
				} else {
					ImageLoader.loadImage(profileView, imgUrl,
							UserManager.thumbWidth, UserManager.thumbHeight);						
				}
			} else if (!userInfo.isDropOut()) {
				int useridx = Global.Int(userInfo
						.useridx());
				DrawableLoader.setImageView(MyProfileFragmentActivity.this,profileView,
						Global.chooseDefaultSmallThumbBackground(useridx));
			} else {
				DrawableLoader.setImageView(MyProfileFragmentActivity.this,profileView,
						"img_profile_default_t_non");
			}
			profileView.setOnClickListener(new MyProfilePopupClickListener(this, userInfo));

			rowView.findViewById(
					R.id.tv_dontalk_account_management_sub_account_item_delete)
					.setOnClickListener(new DeleteProfileClickListener(this, account_idx));

			sub_accounts.addView(rowView);
		}
	}

	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		// Canceled results are ignored for every request code.
		if (resultCode == RESULT_CANCELED) {
		} else {
			switch (requestCode) {
			
			// profile - picture - Start
			
			case 1324: // camera capture
				// The camera writes to the path stored in pendingAction by startCameraCapture; if
				// that file is missing, an alert is shown instead of uploading.
				Uri uri = null;
				File f = ProfileSlidingActivity.pendingAction == null ? null : new File(ProfileSlidingActivity.pendingAction );
				if (f != null && f.exists()) {
					uri = Uri.fromFile(f);
					new StringBuilder("onActivityResult() / CAMERA_FOR_PICK / Uri.fromFile / mImageCaptureUri : ").append(uri);
					uploadProfileImage(uri);
				} else {
					final CustomAlertDialog alert = new CustomAlertDialog(MyProfileFragmentActivity.this);
					alert.setMessageWithButtons(getString(R.string.cannot_load_file), null, null);
					alert.show();
				}
				break;
			case 1325: { // album
				// Only a selection of exactly one album item is uploaded; zero or several items do
				// nothing.
				Bundle extras = imageReturnedIntent.getExtras();
				if (extras != null) {
					ArrayList<MultiPhotoItem> multiPhotoInfoList = (ArrayList<MultiPhotoItem>) extras.get("multiPhotoInfoList");

					if (multiPhotoInfoList != null && multiPhotoInfoList.size() == 1) {
						uri = Uri.fromFile(new File(multiPhotoInfoList.get(0).getFilePath()));
						new StringBuilder("onActivityResult() / CAMERA_FOR_ALBUM / Uri.fromFile / uri : ").append(uri);
						uploadProfileImage(uri);
					}
				}
				break;
			}
			case 1326: { // picked movie
				// Resolves a file path for the picked video from the MediaStore DATA column. When
				// the query returns null, it falls back to the Uri's own path if that file exists.
				// path may stay null and is still passed to the crop screen, whose result returns
				// as 1700.
				uri = imageReturnedIntent.getData();
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, projection,
						null, null, null);
				String path = null;
				if (cursor == null) {
					File file = new File(uri.getPath ());
					if (file.exists()) {
						path = file.getPath ();
					}
				} else {
					int column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// The first row is taken only if present, so an empty cursor leaves path
					// null.
					if (column_index >= 0 && cursor.moveToFirst()) {
						path = cursor.getString(column_index);
					}
					cursor.close();
				}

				Intent intent = new Intent(this, VideoPlayCropWrappingActivity.class);
				intent.putExtra("scrollMode", true);
				intent.putExtra("videoPath", path);
				intent.putExtra("lastFlow", false);
				startActivityForResult(intent, 1700);
				break;
			}
			case 1351:
				// Redraws, then forwards to the caller-supplied next activity when there is one.
				updateViews();
				if (returnIntent != null) {
					
					startActivity(returnIntent);
					finish();
						
				}
				break;	
			case 1600:
				// Request 1600 only reloads the photo strip.
				refreshProfileImages();
				break;
			case 1700: // cropped video
				// The recorder and crop screens both return here. Both the "path" and
				// "thumbnailPath" extras must be present before the media is uploaded, with
				// progressBar shown until MyProfileRequestCallback responds.
				if (imageReturnedIntent == null) {
					break;
				}
				String smallGifPath = imageReturnedIntent
						.getStringExtra("path");
				String jpegPath = imageReturnedIntent
						.getStringExtra("thumbnailPath");
				if (smallGifPath != null && jpegPath != null) {
					progressBar.setVisibility(View.VISIBLE);
					UserManager.getInstance().uploadProfileMedia(this, 0, smallGifPath, jpegPath, new MyProfileRequestCallback(this), null);
				}
				break;
			case 1710: {
				updateSubAccounts();
				break;
			}
			case 1721: { // new user name
				// A null result means no new name was returned, so no request is sent.
				String newName = imageReturnedIntent.getStringExtra("result");

				if (newName != null) {
					progressBar.setVisibility(View.VISIBLE);
					HashMap<String, Object> set = new HashMap<String, Object>();
					set.put("username", newName);
					UserManager.getInstance().updateMyProfile(this, set, null, new MyProfileNameLoadCallback(this));
				}
				break;
			}
			case 1722: { // new profile message
				// The returned text is sent as profileMessage as it stands;
				// MyProfileMessageLoadCallback handles the reply.
				String newName = imageReturnedIntent.getStringExtra("result");
				progressBar.setVisibility(View.VISIBLE);
				HashMap<String, Object> set = new HashMap<String, Object>();
				set.put("profileMessage", newName);
				UserManager.getInstance().updateMyProfile(this, set, null, new MyProfileMessageLoadCallback(this));
				break;
			}
			case 1907: {
				// The permission screen reports a grant through intent_cho_permission; only then
				// does the deferred capture start, and request 1908 below does the same for
				// recording.
				if (imageReturnedIntent.getBooleanExtra("intent_cho_permission", false)) startCameraCapture();
				break;
			}
			case 1908: {
				if (imageReturnedIntent.getBooleanExtra("intent_cho_permission", false)) startVideoRecorder();
				break;
			}
			case 4000:
				// Request 4000 only redraws the views.
				updateViews();
				break;
			}
			// Profile - Picture - End
		}
	}

	private void uploadProfileImage(Uri uri) {
		// Hands the image to UserManager along with the fragment manager; MyProfileImageCallback
		// handles the outcome.
		UserManager.getInstance().uploadProfileImage(this,getSupportFragmentManager(), uri, new MyProfileImageCallback(this));
	}

	@SuppressLint("SdCardPath")
	public final void requestCameraPermission() {
		// Photo capture asks for the permission set built with false, while video uses true; a
		// needed check goes through request 1907.
		if (PermissionManager.getInstance().needsPermissionCheck(MyProfileFragmentActivity.this, PermissionManager.getInstance().getRequiredPermissions(this, false))) {
			startPermissionCheck(PermissionManager.getInstance().getRequiredPermissions(this, false), 1907);
		} else {
			startCameraCapture();
		}
	}

	private void startCameraCapture() {
		// An existing pending path is reused, and a new one is made only when it is null or empty;
		// the 1324 result reads the same path back.
		if (ProfileSlidingActivity.pendingAction == null || "".equals(ProfileSlidingActivity.pendingAction)) {
			String dir = GeneralUtils.getAppDirectory();
			String fileName = GeneralUtils.createJpegFileName();
			ProfileSlidingActivity.pendingAction = dir + File.separator + fileName;

			new StringBuilder("startImageCapture() / CAMERAPATH : ").append(ProfileSlidingActivity.pendingAction);
		}

		Uri photoURI;
		// Below Android N a file Uri is passed; from N on, a content Uri from FileProvider with
		// authority package name + ".fileprovider" is used, because file Uris shared with other
		// apps raise FileUriExposedException there.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			photoURI = Uri.fromFile(new File(ProfileSlidingActivity.pendingAction));
			new StringBuilder("startImageCapture() / Uri.fromFile / photoURI : ").append(photoURI);
		} else {
			File photoFile = new File(ProfileSlidingActivity.pendingAction);
			photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
			new StringBuilder("startImageCapture() / FileProvider.getUriForFile / photoURI : ").append(photoURI);
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		startActivityForResult(intent, 1324);
	}

	public final void requestVideoPermission() {
		if (PermissionManager.getInstance().needsPermissionCheck(MyProfileFragmentActivity.this, PermissionManager.getInstance().getRequiredPermissions(this, true))) {
			startPermissionCheck(PermissionManager.getInstance().getRequiredPermissions(this, true), 1908);
		} else {
			startVideoRecorder();
		}
	}

	private void startVideoRecorder() {
		// Shares request code 1700 with the crop screen, so both results reach the same upload
		// branch.
		Intent intent = new Intent(this, VideoRecorderActivity.class);
		startActivityForResult(intent, 1700);
	}

	/**
	 * Clears and rebuilds profileItems; index 0 is always an entry with a null URL. With no
	 * multi-profile list, one type-0 item is added from the default photo, and only when both the
	 * default profile thumbnail key and the default thumbnail key are non-empty. Otherwise each
	 * MultiProfile with a non-empty thumbnail adds one item typed by its media type.
	 */
	private void loadProfileImages() {
		profileItems.clear();

		// leading entry without a thumbnail
		ProfilePhotoItem addItem = new ProfilePhotoItem(this);
		addItem.setPhotoUrl(null);
		profileItems.add(addItem);

		UserInfo user = UserManager.getInstance().getMyUserInfo();

		if (user != null) {
			List<MultiProfile> images = user.getMultiProfileList();
			if (images == null || images.size() == 0) {
				if (user.getDefaultProfileThumbnailPhotoKey() != null &&
						!user.getDefaultProfileThumbnailPhotoKey().isEmpty()) {
					if (user.getDefaultThumbnailPhotoKey(this) != null &&
							!user.getDefaultThumbnailPhotoKey(this).isEmpty()) {
						ProfilePhotoItem profilePhotoItem = new ProfilePhotoItem(this);
						profilePhotoItem.setPhotoUrl(user.getDefaultPhotoKey(this));
						profilePhotoItem.setType(0);
						profileItems.add(profilePhotoItem);
					}
				}
			} else {
				for (MultiProfile profile : images) {
					String zurl = profile.getThumbnail();
					if (zurl != null && !zurl.isEmpty()) {
						int mediaType = profile.getMediaType();
						ProfilePhotoItem profilePhotoItem = new ProfilePhotoItem(this);
						profilePhotoItem.setPhotoUrl(zurl);
						profilePhotoItem.setType(mediaType);
						profileItems.add(profilePhotoItem);
					}
				}
			}

			// Past 10 entries the leading null-URL entry is dropped, once only: 10 photos make 11
			// items and become 10, while 11 photos make 12 and stay at 11.
			if (profileItems != null && profileItems.size() > 10) {
				profileItems.remove(0);
			}
		}
	}

	/**
	 * Needs profileAdapter to exist, so it is only valid after onCreate has built it.
	 */
	final void refreshProfileImages() {
		loadProfileImages();
		profileAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Opens the permission screen in Choice mode with the required list; the result returns to
	 * onActivityResult under reqCode, either 1907 or 1908.
	 */
	private void startPermissionCheck(ArrayList<PermissionData> list, int reqCode) {
		Intent intent = new Intent(this, PermissionCheckActivity.class);
		intent.putExtra("intent_per_type", PermissionType.Choice);
		intent.putParcelableArrayListExtra("intent_required", list);
		startActivityForResult(intent, reqCode);
	}
	
	/**********************************Listener start*******************************************/

	private BroadcastReceiver profileReceiver = new ProfileRefreshReceiver(this);
		
	/*
	 * 	프로필 리스너 부분
	 */
	
	View.OnClickListener chatNameClickListener = new EditChatNameClickListener(
			this);

	View.OnClickListener messageClickListener = new EditMessageClickListener(
			this);

}
