/*
 * Shows one user's profile in a popup fragment. It inflates the profile layout and fills it from
 * UserManager's cached UserInfo: name, message, phone, a large photo or a muted video, a thumbnail
 * strip, a favorite or camera icon, and up to three action buttons. bindViews runs once the view
 * exists and again after a configuration change; it calls refreshProfile, which runs the bind
 * methods in a fixed order. Action methods show progressBarLayer and pass callback objects that
 * hold this fragment to UserManager, ContactSyncManager, ChatManager or PayManager. Results from
 * the camera, gallery, crop, rename, permission and pay screens come back through
 * onActivityResult, and the destroyed flag stops work once the popup has closed.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MyProfileFragmentActivity;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.ffmpegvideo.VideoPlayCropWrappingActivity;
import com.melrevik.wibeetalk.ffmpegvideo.VideoRecorderActivity;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendActivity;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.CustomVideoView;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.tools.VideoCache;
import com.melrevik.wibeetalk.tools.VideoCacheCallback;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The non-default constructors set fields directly. onSaveInstanceState writes userIdx, slideMode,
 * popupType and callLocation to the Bundle, and onCreateView reads them back, so a recreated
 * instance can rebuild the same popup.
 */
@SuppressLint("ValidFragment")
public class MyProfilePopupFragment extends Fragment {
	/**
	 * The user whose profile is shown. Comparing it with UserManager's own id chooses between the
	 * own-profile and other-user layouts, and every UserInfo lookup in this class is keyed by it.
	 */
	String userIdx = null;
    /**
     * Set in onAttach. The instanceof ProfileSlidingActivity checks on it decide whether closing
     * the popup finishes the host activity or pops the fragment back stack.
     */
    Activity hostActivity;
    ProfileOnDoneListener doneListener;
    ProfileOnToggleListener toggleListener;
    
    /**
     * These slots are filled by the setters below. Within this class only actionListener (run in
     * onDestroy) and toggleListener (run around the pay flow) are invoked, and retryListener is
     * cleared in onDestroy.
     */
    ProfileOnCancelListener updateListener;
    ProfileOnUpdateListener onUpdateListener;
    ProfileOnRetryListener retryListener;
    ProfileActionListener actionListener;
    ProfileOnRefreshListener refreshListener;
	ProfileOnSelectListener selectListener;
	ProfileOnHideListener hideListener;
	ProfileOnShowListener showListener;

	/**
	 * A no-argument constructor lets the framework create the fragment. userIdx then stays null
	 * until onCreateView restores it from the saved Bundle.
	 */
	public MyProfilePopupFragment() {}
    public MyProfilePopupFragment(String useridx) {
    	userIdx = useridx;
    }
    /**
     * moimId selects the group whose drop list in MoimCache.getDropUserIdxMap is checked whenever
     * callLocation is MOIM. It stays at -1 when this constructor is not used.
     */
    public MyProfilePopupFragment(String useridx, long moimId) {
    	userIdx = useridx;
    	this.moimId = moimId;
    }
    /**
     * slideMode is written to and read from the saved state under the key "isSlide".
     */
    public MyProfilePopupFragment(String useridx, boolean isSlide) {
    	userIdx = useridx;
    	slideMode = isSlide;
    }
    
	/**
	 * Each setter stores its listener and does nothing else, so a setter can be called before or
	 * after the view is bound.
	 */
	public final void setUpdateListener(ProfileOnCancelListener l) {
        updateListener = l;
    }
    public final void setOnUpdateListener(ProfileOnUpdateListener l) {
        onUpdateListener = l;
    }
    public final void setRetryListener(ProfileOnRetryListener l) {
        retryListener = l;
    }
	public final void setActionListener(ProfileActionListener l) {
        actionListener = l;
    }
    public final void setRefreshListener(ProfileOnRefreshListener l) {
        refreshListener = l;
    }
	public final void setSelectListener(ProfileOnSelectListener l) {
        selectListener = l;
    }
	public final void setHideListener(ProfileOnHideListener l) {
        hideListener = l;
    }
	public final void setShowListener(ProfileOnShowListener l) {
        showListener = l;
    }
	public final void setDoneListener(ProfileOnDoneListener l) {
        doneListener = l;
    }
    public final void setToggleListener(ProfileOnToggleListener l) { toggleListener = l; }
    
    /**
     * When this is set before the view is inflated, onCreateView reloads the user from
     * UserManager. bindPhotos also reads it once to let another user's thumbnail-less video
     * autoplay, and then clears it.
     */
    boolean needsRefresh;
    /**
     * Overlay over the photo. bindDimView makes it VISIBLE only when the user has two or more
     * multi-profile entries.
     */
    View dimView;
    LinearLayout photoListLayout;
    RelativeLayout videoFrame;
    TextView phoneText;
    TextView chatNameLabel;
	TextView chatNameText;
    TextView messageText;
    /**
     * A full-screen progress overlay. Action methods show it before an asynchronous call, and
     * their callbacks or finishPayFlow deal with it afterwards.
     */
    View progressBarLayer;
    
    ImageView editButton;
    View chatNameAdminIcon;
    ImageView photoView;
    View publicUseSwitch;
    RelativeLayout publicUseLayout;
    ImageView favButton;
    ImageView videoIcon;
    TextView leftButton;
    TextView rightButton;
	TextView sendToMeButton;
	/**
	 * Rebuilt by each bindThumbnails call. onDetach cancels the pending ImageLoader request of
	 * every view in it.
	 */
	ArrayList<ImageView> thumbnailViews;

	boolean slideMode = false;
	long moimId = -1;
	
	/**
	 * Set to false on attach and to true on detach, or when this fragment closes its own host.
	 * startChat, downloadProfileVideo, refreshProfile, startPayFlow and openMyProfile check it
	 * before doing any work.
	 */
	boolean destroyed = false;

	public final void setPopupType(PopupType type) {
		popupType = type;
	}

	/**
	 * TYPE_PUBLIC_PROFILE makes the own profile show its public name, message and photo list and
	 * the public-use switch. TYPE_NORMAL selects the full button decision tree in
	 * showNormalButtons.
	 */
	PopupType popupType = PopupType.TYPE_NORMAL;
	/**
	 * The activity is stored before super.onAttach, and destroyed is reset, so a fragment that is
	 * attached again after a detach can act once more.
	 */
	@Override
	public void onAttach(Activity activity) {
		hostActivity = activity;
		super.onAttach(activity);
		destroyed = false;
	}

	/**
	 * Caps how many multi-profile entries bindThumbnails looks at. Entry 0 is skipped there, so at
	 * most five small thumbnails are drawn.
	 */
	public static int MAX_THUMBNAIL_COUNT = 6;
	/**
	 * Built once, when the class is initialised, from the app directory and a generated JPEG name.
	 * It keeps the same value for the life of the process.
	 */
	public static final String	CAPTURE_PATH	= GeneralUtils.getAppDirectory() + File.separator + GeneralUtils.createJpegFileName();

	/**
	 * Cancels the pending image loads for the main photo and for every thumbnail, and cancels the
	 * photo and video work, before the fragment leaves its activity. Only after that is destroyed
	 * set.
	 */
	@Override
	public void onDetach() {
		if (photoView != null) {
			ImageLoader.cancelLoad(photoView);
		}

		if (thumbnailViews != null) {
			for (ImageView view : thumbnailViews) {
				ImageLoader.cancelLoad(view);
			}
		}

		cancelPhotoLoading();

		System.gc();
		super.onDetach();
		destroyed = true;
	}

	/**
	 * Stops photo and video loading each time the popup leaves the foreground. The views stay
	 * bound, so refreshVideo or refreshProfile can start them again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		cancelPhotoLoading();
	}

	/**
	 * actionListener is told that the popup is going away before the fragment is torn down.
	 */
	@Override
	public void onDestroy() {
		if (actionListener != null) {
			actionListener.onAction();
		}

		retryListener = null;

		super.onDestroy();
	}

	/**
	 * These keys must match the ones onCreateView reads. popupType and callLocation are written
	 * only when they are non-null, and the reader checks for the same absence.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("useridx", userIdx);
		outState.putBoolean("isSlide", slideMode);
		if (popupType != null)
			outState.putSerializable("popupType", popupType);
		if (callLocation != null)
			outState.putSerializable("call_location", callLocation);
	}
	
	/**
	 * Keeps the soft keyboard hidden while the popup is shown, both through the window's input
	 * mode and through an explicit hide call.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstance) {
		super.onActivityCreated(savedInstance);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Global.hideSoftKeyboard(getActivity());
	}
	
	/**
	 * With setRetainInstance(true), the same instance is kept when the activity is recreated.
	 * Fields set through the constructors and setters, such as moimId and the listeners, therefore
	 * survive a rotation, while the view is rebuilt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(getActivity() != null){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

		setRetainInstance(true);
	}
	
	/**
	 * Saved state wins over the constructor values. After recreation, userIdx and the popup mode
	 * come only from the Bundle.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			userIdx = savedInstanceState.getString("useridx");
			slideMode = savedInstanceState.getBoolean("isSlide");
			if (savedInstanceState.getSerializable("popupType") != null)
				popupType = (PopupType) savedInstanceState.getSerializable("popupType");
			if (savedInstanceState.getSerializable("call_location") != null)
				callLocation = (ChatRoomType) savedInstanceState.getSerializable("call_location");
		}

		ViewGroup root;
		// Inflated without being attached; the fragment manager adds the returned root to the
		// container.
		root = (ViewGroup) inflater.inflate(R.layout.dontalk_profile_layout_new, container, false);
		
		progressBarLayer = root.findViewById(R.id.custom_progressbar);
        // setOnClickListener, even with null, makes the view clickable. The overlay therefore
        // takes every tap while it is shown instead of letting it reach the buttons underneath.
        progressBarLayer.setOnClickListener(null);
		
		if (needsRefresh) {
			UserManager.getInstance().reloadUser(getActivity(), userIdx);
		}
		
		return root;
	}
	
	/**
	 * getView() returns the root made in onCreateView, so every view field is bound here, before
	 * any other method uses it.
	 */
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		bindViews(getView());
	}
	
    /**
     * Pending video stop callbacks are removed first. The root is then emptied and the same layout
     * is inflated into it; with a parent given, inflate attaches the views and returns that
     * parent. bindViews then points every view field at the new children and binds the profile
     * again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        if (handler != null && videoRunnable != null) {
        	handler.removeCallbacks(videoRunnable);
        }
        
        ViewGroup root = (ViewGroup) getView();
        root.removeAllViewsInLayout();
        
        ViewGroup content = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dontalk_profile_layout_new, (ViewGroup) getView());
        bindViews(content);
    }

    /**
     * Looks up all the views, installs the root and content click handling, and shows a default
     * background. It then sets the edit-button visibility, binds the full profile once the account
     * is LOADED, and finally asks for the user's default profile.
     */
    private void bindViews(View view) {
    	// A tap on the root outside the content area goes to ProfileBackClickListener.
    	view.setOnClickListener(new ProfileBackClickListener(this));
		sendToMeButton = (TextView) view.findViewById(R.id.tv_dontalk_profile_layout_send_to_me);
        leftButton = (TextView) view.findViewById(R.id.tv_dontalk_profile_layout_left_button_text);
        rightButton = (TextView) view.findViewById(R.id.tv_dontalk_profile_layout_right_button_text);
        chatNameText = (TextView) view.findViewById(R.id.tv_dontalk_profile_layout_chatname);
        messageText = (TextView) view.findViewById(R.id.tv_dontalk_profile_layout_message);
        phoneText = (TextView) view.findViewById(R.id.tv_dontalk_profile_layout_phone);
        favButton = (ImageView) view.findViewById(R.id.view_dontalk_profile_layout_fav_camera);
        videoIcon = (ImageView) view.findViewById(R.id.view_dontalk_profile_layout_video_img);
        
        dimView = view.findViewById(R.id.view_dontalk_profile_layout_dim);
        photoListLayout = (LinearLayout) view.findViewById(R.id.ll_dontalk_profile_layout_photo_list);
        publicUseLayout = (RelativeLayout)view.findViewById(R.id.ll_dontalk_profile_layout_public_use);
        publicUseSwitch = view.findViewById(R.id.view_dontalk_profile_layout_public_use_switch);
        
        photoView = (ImageView) view.findViewById(R.id.iv_dontalk_profile_layout_photo);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_dontalk_profile_layout_photo_progressbar);
        videoFrame = (RelativeLayout) view.findViewById(R.id.ll_dontalk_profile_layout_video_frame);
        
        chatNameLabel = (TextView) view.findViewById(R.id.tv_dontalk_profile_layout_chatname);
        editButton = (ImageView) view.findViewById(R.id.view_dontalk_profile_layout_edit);
        chatNameAdminIcon = view.findViewById(R.id.view_dontalk_profile_layout_chatname_admin_icon);
        
        // The content area becomes clickable with no action, so taps inside it are used up there
        // and do not reach the root's ProfileBackClickListener.
        view.findViewById(R.id.ll_dontalk_profile_layout_content).setOnClickListener(null);
        
        FragmentActivity activity = getActivity();
        
        // publicProfileFlag and idType are cached here from UserInfo. idType has to be set before
        // updateEditVisibility, which reads it just below.
        publicProfileFlag = UserManager.getInstance().getUserInfo(activity, userIdx).getPublicProfileFlag();
        idType = UserManager.getInstance().getUserInfo(activity, userIdx).getIdType();
        	
    	// A placeholder background, chosen from the numeric value of userIdx, shows until
    	// bindPhotos replaces it.
    	DrawableLoader.setImageView(getActivity(), photoView, Global.chooseDefaultBackground(Global.Int(userIdx)));
    	
        updateEditVisibility();

        // Before UserManager reports a LOADED account, only the placeholder, the edit button and
        // the default-profile request are set up.
        if (UserManager.getInstance().accountType == AccountType.LOADED) {
            refreshProfile();
        }
    	
    	loadDefaultProfile(userIdx);
    }
	
	/**
	 * Returns early when the fragment is destroyed or detached, or when no UserInfo exists. The
	 * phone row is bound before the user info because bindUserInfo reads phoneText's visibility to
	 * decide whether an empty message row is hidden. bindButtons resets all three button slots
	 * before filling them.
	 */
	public final void refreshProfile() {
		if (destroyed || isDetached()) {
			return;
		}
		
		FragmentActivity activity = getActivity();
		UserInfo info = UserManager.getInstance().getUserInfo(activity, userIdx);
		if (info == null) {
			return;
		}
		
		bindPhoneNumber(info);
		bindUserInfo(info);
		bindFavButton(info);
		bindPublicUseSwitch(info);
		bindDimView(info);
		bindPhotos(info);
		bindButtons(info);
        bindThumbnails(userIdx);
	}
	
	/**
	 * The edit button shows only for a user other than me who has not dropped out, is in my friend
	 * list, and is not hidden, deleted, blocked or of idType 4. It is hidden again when the popup
	 * was opened from a MOIM whose drop list holds the user.
	 */
	final void updateEditVisibility() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		
		// The phone click listener is installed on every call, whether or not a number is shown.
		phoneText.setOnClickListener(new PhoneClickListener(this, activity));
		
		UserInfo info = UserManager.getInstance().getUserInfo(activity, userIdx);
		if ((userIdx != null && userIdx.equals(UserManager.getInstance().getMyInfo().useridx())) || info.isDropOut()) {
			editButton.setVisibility(View.GONE);
		} else {
			List<String> friendIds = UserManager.getInstance().getFriendIds();
			if (friendIds.contains(userIdx)) {
				if (UserManager.getInstance().isHidden(userIdx)
					|| UserManager.getInstance().isDeleted(userIdx)
					|| UserManager.getInstance().isBlocked(userIdx)
					|| idType == 4) {
					editButton.setVisibility(View.GONE);
				} else {
					editButton.setVisibility(View.VISIBLE);
					editButton.setOnClickListener(editClickListener);
				}
				
				// When callLocation is MOIM, this check is repeated across the bind methods: the
				// moim's entry in the drop map must exist and contain userIdx. A missing entry
				// counts as not dropped.
				if ((callLocation == ChatRoomType.MOIM
						&& MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
						&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(userIdx))
						) {
					editButton.setVisibility(View.GONE);
				}
			} else {
				editButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Set by loadDefaultProfile from the user's drop-out state.
	 */
	boolean dropOut = false;
	View.OnClickListener editClickListener = new ChatNameEditClickListener(this);

	/**
	 * Marks the popup to reload the user when its view is next created. Outside a
	 * ProfileSlidingActivity it also sets skipSlide.
	 */
	public final void setNeedsRefresh() {
		needsRefresh = true;
		if (!(hostActivity instanceof ProfileSlidingActivity)) {
			skipSlide = true;
		}
	}
	
	/**
	 * Fills the first free slot, in the order send-to-me, left, right. A fourth call while all
	 * three are visible is ignored. For example, on my own profile showSendToMeButton and then
	 * showMyProfileButton fill the send-to-me and left slots, and the right slot stays GONE. A
	 * null title keeps the slot's current text. This relies on bindButtons setting all three to
	 * GONE first.
	 */
	private void showButton(String titleText, View.OnClickListener l) {
		if (sendToMeButton.getVisibility() == View.GONE) {
			sendToMeButton.setVisibility(View.VISIBLE);
			if (titleText != null) {
				sendToMeButton.setText(titleText);
			}
			sendToMeButton.setOnClickListener(l);
		} else if (sendToMeButton.getVisibility() == View.VISIBLE && leftButton.getVisibility() == View.GONE) {
			leftButton.setVisibility(View.VISIBLE);
			if (titleText != null) {
				leftButton.setText(titleText);
			}
			leftButton.setOnClickListener(l);
		} else if (sendToMeButton.getVisibility() == View.VISIBLE && leftButton.getVisibility() == View.VISIBLE
			&& rightButton.getVisibility() == View.GONE) {
			rightButton.setVisibility(View.VISIBLE);
			if (titleText != null) {
				rightButton.setText(titleText);
			}
			rightButton.setOnClickListener(l);
		}
	}

	/**
	 * Does nothing after destroy, without an activity, or for a user who has dropped out.
	 * Otherwise it shows the overlay and asks ChatManager for a room with just this user;
	 * RoomCreateCallback receives the outcome.
	 */
	public final void startChat() {
		if (destroyed) {
			return;
		}

		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (UserManager.getInstance().getUserInfo(activity, userIdx).isDropOut()) {
			return;
		}

		ArrayList<String> userList = new ArrayList<>();
		userList.add(userIdx);
		progressBarLayer.setVisibility(View.VISIBLE);
		ChatManager.getInstance(hostActivity).openChatRoom(hostActivity, userList, new RoomCreateCallback(this));
	}

	/**
	 * Without an activity or a userIdx, nothing happens. For idType 4, OfficialAccountAddCallback
	 * gets the user's answer to the confirmation dialog.
	 */
	public final void requestAddFriend() {
		if (getActivity() != null && userIdx != null) {
			UserInfo info = UserManager.getInstance().getUserInfo(getActivity(), userIdx);
			// official accounts ask for confirmation first
			if (info.getIdType() == 4) {
				CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
				dialog.showMessageWithTwoButtons(getString(R.string.wibeetalk_alarm_talk_add_offical_account), null,
						getString(R.string.cancel), getString(R.string.dontalk_location_terms_agree),
						new OfficialAccountAddCallback(this, dialog, info));
				dialog.show();
				return;
			}

			addFriend(info.useridx());
		}
	}

	/**
	 * moimId is passed with the request; it is -1 unless the popup was built for a moim.
	 * ProfileListener gets the result.
	 */
	final void addFriend(String useridx) {
		if (useridx == null) {
			return;
		}

		progressBarLayer.setVisibility(View.VISIBLE);
		ContactSyncManager.getInstance().addFriend(getActivity(), useridx, moimId, new ProfileListener(this));
	}

	/**
	 * Unhide, unblock and block share the same pattern: show the overlay, call UserManager for
	 * userIdx, and let a fresh ProfileListener handle the result.
	 */
	public final void unhideFriend() {
		progressBarLayer.setVisibility(View.VISIBLE);
		UserManager.getInstance().unhideUser(getActivity(), userIdx, new ProfileListener(this));
	}

	public final void unblockFriend() {
		progressBarLayer.setVisibility(View.VISIBLE);
		UserManager.getInstance().unblockUser(getActivity(), userIdx, new ProfileListener(this));
	}

	public final void blockFriend() {
		progressBarLayer.setVisibility(View.VISIBLE);
		UserManager.getInstance().blockUser(getActivity(), userIdx, new ProfileListener(this));
	}
		
	/**
	 * Every branch except request code 2000 runs only on RESULT_OK. Code 2000 starts the pay flow
	 * whatever the result code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Codes 1600 and 1660 both just rebind the popup, or the sliding page, through
			// refreshAfterResult.
			if (requestCode == 1600) {
				refreshAfterResult();
			} else if (requestCode == 1660) {
				refreshAfterResult();
			} else if (requestCode == 1721) {
				// The rename screen returns the new name in the "result" extra. A missing or empty
				// one falls back to the current display name.
				String name = data.getStringExtra("result");
				progressBarLayer.setVisibility(View.VISIBLE);
				if ((name == null || name.isEmpty()) && getActivity() != null) {
					UserInfo ui = UserManager.getInstance().getUserInfo(hostActivity, userIdx);
					name = ui.getUserName(getActivity());
				}

				UserManager manager = UserManager.getInstance();
				Context context = hostActivity;
				ResultCallback callback = new ProfileLoadCallback(this);
				String userName = manager.getUserInfo(context, userIdx).getUserName(context);
				// a nameless user keeping the default name needs no update
				if (userName != null && userName.length() != 0
						|| !name.equals(context.getString(R.string.noname))) {
					// ProfileLoadCallback handles the server reply. When no request is needed it
					// is called directly with true, so both paths end in the same callback.
					manager.updateUserName(context, name, userIdx, callback);
				} else {
					callback.onResult(true);
				}
			} else if (requestCode == 1337) {
				// Only a pick of exactly one item is uploaded. An empty list, or a list of two or
				// more, is ignored.
				Bundle bun = data.getExtras();
				if (bun != null) {
					ArrayList<MultiPhotoItem> mediaItems = (ArrayList<MultiPhotoItem>) bun.get("multiPhotoInfoList");
					if (mediaItems != null && mediaItems.size() == 1) {
						uploadPhotoUri(Uri.fromFile(new File(mediaItems.get(0).getPath())));
					}
				}
			} else if (requestCode == 1336) {
		        // Reads the file startCameraCapture asked the camera to write, at the shared
		        // ProfileSlidingActivity.cameraPath. If no file is there, an error dialog is shown
		        // instead of an upload.
		        File file = new File(ProfileSlidingActivity.cameraPath);
		        if (file.exists()) {
		        	Uri mImageCaptureUri = Uri.fromFile(file);
		        	new StringBuilder("onActivityResult() / CAMERA_FOR_PICK_FOR_FRIENDS_FRAGMENT / Uri.fromFile / mImageCaptureUri : ")
		        			.append(mImageCaptureUri);

					uploadPhotoUri(mImageCaptureUri);
				} else {
					CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
					dialog.setMessageWithButtons(getString(R.string.cannot_load_file), (String) null, (String) null);
					dialog.show();
				}
			} else if (requestCode == 1339) {
		        // Resolves the picked item to a file path through MediaStore's DATA column. If the
		        // query gives no cursor, the URI path is used when that file exists. imagePath can
		        // stay null and is passed to the crop screen as it is, and the crop result returns
		        // under 1700.
		        Uri imageUri = data.getData();

		        Context context = getActivity();
		        String[] proj = { MediaStore.Images.Media.DATA };
		        Cursor cursor = context.getContentResolver().query(imageUri, proj, null, null, null);
		        String imagePath = null;
		        if (cursor == null) {
		        	File f = new File(imageUri.getPath());
		        	if (f.exists()) {
		        		imagePath = f.getPath();
		        	}
		        } else {
		        	int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		        	if (column_index >= 0 && cursor.moveToFirst()) {
		        		imagePath = cursor.getString(column_index);
		        	}
			        cursor.close();
		        }

		        Intent intent = new Intent(getActivity(), VideoPlayCropWrappingActivity.class);
				intent.putExtra("scrollMode", true);
				intent.putExtra("videoPath", imagePath);
				intent.putExtra("lastFlow", false);
				startActivityForResult(intent, 1700);
			} else if (requestCode == 1700) {
				// Both the crop screen and VideoRecorderActivity return here. A missing path or
				// thumbnailPath aborts the upload, and otherwise the video is uploaded with index
				// 0 and ProfileActionCallback handles the result.
				if (data == null) {
					return;
				}

				String path = data.getStringExtra("path");
				String thumbnailPath = data.getStringExtra("thumbnailPath");
				if (path == null || thumbnailPath == null) {
					return;
				}

				progressBarLayer.setVisibility(View.VISIBLE);
				UserManager.getInstance().uploadProfileVideo(getActivity(), 0, path, thumbnailPath, new ProfileActionCallback(this), null);
			} else if (requestCode == 1318) {
				// The picked users go to PaySendActivity with the pay mode and without my own id.
				// A popup in a plain activity pops itself off the back stack before the send
				// screen opens. A sliding host is finished afterwards, and destroyed is set so
				// later callbacks return early.
				if (data != null) {
					ArrayList<String> userList = data.getStringArrayListExtra("users");
					int payMode = data.getIntExtra("wibee_pay_send_mode", 0);
					if (userList != null) {
						if (getActivity() == null || destroyed) {
							return;
						}

						if (!(hostActivity instanceof ProfileSlidingActivity)) {
							getFragmentManager().popBackStack();
						}

						if (UserManager.getInstance().getSelfId() != null && userList.contains(UserManager.getInstance().getSelfId())) {
							userList.remove(UserManager.getInstance().getSelfId());
						}

						Intent intent = new Intent(getActivity(), PaySendActivity.class);
						intent.putExtra("wibee_pay_send_user_list", userList);
						intent.putExtra("wibee_pay_send_mode", payMode);
						startActivity(intent);

						if (hostActivity instanceof ProfileSlidingActivity) {
							hostActivity.finish();
							destroyed = true;
						}
					}
				}
			} else if (requestCode == 1907) {
				// The permission screen answers in the "intent_cho_permission" extra. The camera
				// (1907) or the recorder (1908) starts only when it is true.
				boolean resultOk = data.getBooleanExtra("intent_cho_permission", false);
				if (resultOk) {
					startCameraCapture();
				}
			} else if (requestCode == 1908) {
				boolean resultOk = data.getBooleanExtra("intent_cho_permission", false);
				if (resultOk) {
					startVideoRecording();
				}
			}
		}

		if(requestCode == 2000) {
			startPayFlow();
		}
	}

	/**
	 * The upload goes through UserManager with this fragment's fragment manager.
	 * ProfileUpdateCallback receives the outcome.
	 */
	private void uploadPhotoUri(Uri uri) {
		UserManager.getInstance().uploadProfilePhoto(getActivity(), getFragmentManager(), uri, new ProfileUpdateCallback(this));
	}
	
	/**
	 * Inside ProfileSlidingActivity the host's page is refreshed instead of this popup alone.
	 * Without a host, nothing happens.
	 */
	private void refreshAfterResult() {
		if (hostActivity == null) {
			return;
		}

		if (hostActivity instanceof ProfileSlidingActivity) {
			((ProfileSlidingActivity) hostActivity).refreshProfilePage();
			return;
		}

		refreshProfile();
	}
	
	/**
	 * For my own profile in public mode, the public name and message are used. An empty or null
	 * public name falls back to the user name, and a null public message falls back to the profile
	 * message, while an empty one stays empty. A drop-out user, then a moim drop, replaces the
	 * message with a fixed text.
	 */
	final void bindUserInfo(UserInfo info) {
		UserInfo myInfo = UserManager.getInstance().getMyInfo();
		if (info == null) {
			return;
		}
		
		String chatName = "";
		String message = "";
		
		if (myInfo.useridx().equals(userIdx)) {
			if (popupType == PopupType.TYPE_PUBLIC_PROFILE) {
				chatName = info.getPublicProfileName();
				message = info.getPublicProfileMessage();
				if (chatName == null || chatName.isEmpty()) {
					chatName = info.getUserName(getActivity());
				}
				
				if (message == null) {
					message = info.getProfileMessage();
				}
			} else {
				chatName = info.getUserName(getActivity());
				message = info.getProfileMessage();
			}
		} else {
			chatName = info.getUserName(getActivity());
			message = info.getProfileMessage();
		}
		
		if (info.isDropOut()) {
			message = getString(R.string.cant_send_message_drop_out_user);
		}
		
		if (callLocation == ChatRoomType.MOIM
			&& MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
			&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(userIdx)) {
			message = getString(R.string.wibeetalk_profile_popup_moim_drop_out_user_message);
		}
		
		chatNameText.setText(chatName);
		messageText.setText(message);
		chatNameText.setEllipsize(TextUtils.TruncateAt.END);

        // The admin icon beside the name marks idType 4, the same value setIdTypeFlag maps to
        // OFFICIAL.
        if (4 == info.getIdType()) {
        	chatNameAdminIcon.setVisibility(View.VISIBLE);
        } else {
        	chatNameAdminIcon.setVisibility(View.GONE);
        }
		
        // An empty message row is hidden only when the phone row is also GONE. With a phone number
        // shown, the row stays visible, which depends on bindPhoneNumber having run first.
        if (message != null && !message.isEmpty()) {
			messageText.setVisibility(View.VISIBLE);
		} else{
			if(phoneText.getVisibility() == View.GONE){
				messageText.setVisibility(View.GONE);
			} else{
				messageText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * The phone row is hidden for a moim drop, for an inactive user whom UserManager.isReachable
	 * rejects, and for a user with no display number. Otherwise it shows the number from a fresh
	 * UserInfo lookup.
	 */
	final void bindPhoneNumber(UserInfo info) {
		if (info == null) {
			return;
		}
		
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (callLocation == ChatRoomType.MOIM
			&& MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
			&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(userIdx)) {
			
			phoneText.setVisibility(View.GONE);
			return;
		}

		if (!info.getIsActive()) {
			UserManager.getInstance();
			if (!UserManager.isReachable(info.useridx())) {
				phoneText.setVisibility(View.GONE);
				return;
			}
		}

		if (info.getPhoneForDisplay(getActivity()) == null || info.getPhoneForDisplay(getActivity()).isEmpty()) {
			phoneText.setVisibility(View.GONE);
		} else {
			phoneText.setVisibility(View.VISIBLE);	
			String phoneString = UserManager.getInstance().getUserInfo(activity, userIdx).getPhoneForDisplay(getActivity());
			
			phoneText.setText(phoneString);
		}
	}

	/**
	 * The spinner over the main photo. bindPhotos and downloadProfileVideo show it, and
	 * cancelThumbnailRequest hides it.
	 */
	ProgressBar progressBar = null;

	/**
	 * Cached from UserInfo in bindViews. bindPublicUseSwitch reads the flag straight from UserInfo
	 * instead.
	 */
	int publicProfileFlag = 0;

	Handler handler;

	/**
	 * Ignored after destroy or for a null key. The VideoDownloadCallback is kept in imageLoadTask
	 * so that cancelThumbnailRequest can later remove it from VideoCache's listeners for
	 * profileKey.
	 */
	private void downloadProfileVideo(String url) {
		if (destroyed) {
			return;
		}
		
		if (url == null) {
			return;
		}
		
		progressBar.setVisibility(View.VISIBLE);
		imageLoadTask = new VideoDownloadCallback(this, url);
		VideoCache.loadVideo(getActivity(), url, imageLoadTask);
	}
	
	VideoCacheCallback imageLoadTask;
	
	/**
	 * Default 3 until bindViews reads the user's real type. updateEditVisibility hides the edit
	 * button for 4.
	 */
	int idType = 3;
	/**
	 * First tears down any playing video. It then picks the source: my public photo list in public
	 * mode, or otherwise the user's multi-profile entries and default keys. Media type 1 counts as
	 * video, with a thumbnail URL or the "no_thumbnail" sentinel. A real URL goes to ImageLoader;
	 * a video without a thumbnail gets the movie icon and may autoplay; anything else gets a
	 * default background.
	 */
	final void bindPhotos(UserInfo info) {
		// Each child is cast to CustomVideoView, which holds because bindVideo is the only code
		// shown that adds children to videoFrame.
		if (videoFrame != null && videoFrame.getChildCount() > 0) {
			for (int i = 0; i < videoFrame.getChildCount(); i++) {
				((CustomVideoView) videoFrame.getChildAt(i)).stop();
			}

			if (handler != null) {
				handler.removeCallbacks(videoRunnable);
			}
			
			videoFrame.removeAllViews();
			videoIcon.setVisibility(View.GONE);
		}
		
		if (info == null) {
			return;
		}

		// The click listener is removed here and set again only at the end. The drop-out and
		// moim-drop early returns therefore leave the photo with no click action.
		photoView.setOnClickListener(null);

		String profileUrl = null;
		// Stays 0, handled as a still image, when there is no first profile entry.
		int MediaType = 0;

		if (info.isDropOut()) {
			DrawableLoader.setImageView(getActivity(), photoView, "img_profile_default_non");
			return;
		}

		if (callLocation == ChatRoomType.MOIM
				&& MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
				&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(userIdx)) {

			DrawableLoader.setImageView(getActivity(), photoView, "img_profile_default_non");
			return;
		}

		
		MultiProfile profile = null;
		if (UserManager.getInstance().getMyInfo().useridx().equals(info.useridx())) {
			if (popupType == PopupType.TYPE_PUBLIC_PROFILE) {
				List<MultiProfile> photoList = info.getPublicProfilePhotoList();
				
				if (photoList != null && photoList.size() > 0) {
					profile = photoList.get(0);
					if (profile != null) {
						MediaType = profile.getMediaType();
					}
					
					if (MediaType == 1) {
						videoIcon.setVisibility(View.VISIBLE);
						
						if (photoList.get(0).getThumbnail() != null && !"no_thumbnail".equals(photoList.get(0).getThumbnail())) {
							profileUrl = photoList.get(0).getThumbnail();
						} else {
							profileUrl = "no_thumbnail";
						}
					} else {
						videoIcon.setVisibility(View.GONE);
						
						profileUrl = photoList.get(0).getProfileKey();
					}
					// profileKey is what bindVideo and cancelThumbnailRequest use later; it is set
					// even when the shown URL is a thumbnail.
					profileKey = photoList.get(0).getProfileKey();
					
				}
			} else {
				List<MultiProfile> photoList = info.getMultiProfileList();

				if (photoList != null && photoList.size() > 0) {
					profile = photoList.get(0);
				}

				if (profile != null) {
					MediaType = profile.getMediaType();
				}

				if (MediaType == 1) {
					videoIcon.setVisibility(View.VISIBLE);
					
					if (profile.getThumbnail() != null &&!"no_thumbnail".equals(profile.getThumbnail())) {
						profileUrl = info.getDefaultThumbnailPhotoKey(getActivity());
					} else {
						profileUrl = "no_thumbnail";
					}
				} else {
					videoIcon.setVisibility(View.GONE);
					
					profileUrl = info.getDefaultPhotoKey(getActivity());
				}
				profileKey = info.getDefaultProfilePhotoKey();
			}
		} else {
			List<MultiProfile> photoList = info.getMultiProfileList();

			if (photoList != null && photoList.size() > 0) {
				profile = photoList.get(0);
			}

			if (profile != null) {
				MediaType = profile.getMediaType();
			}

			if (MediaType == 1) {
				videoIcon.setVisibility(View.VISIBLE);
				
				
				if (profile.getThumbnail() != null && !"no_thumbnail".equals(profile.getThumbnail())) {
					profileUrl = info.getDefaultThumbnailPhotoKey(getActivity());
				} else {
					profileUrl = "no_thumbnail";
				}
				 
			} else {
				videoIcon.setVisibility(View.GONE);
				
				profileUrl = info.getDefaultPhotoKey(getActivity());
			}
			profileKey = info.getDefaultProfilePhotoKey();
		}
		
		// The sentinel string "no_thumbnail" marks a video entry with no usable thumbnail, so it
		// must not be passed to ImageLoader as a URL.
		if (profileUrl != null && !"no_thumbnail".equals(profileUrl)) {
			progressBar.setVisibility(View.VISIBLE);
			this.photoView.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(this.photoView, profileUrl, UserManager.imageWidth, UserManager.imageHeight, new ProfileBackgroundCallback(this, MediaType, info));
		} else if ("no_thumbnail".equals(profileUrl) && MediaType == 1) {
			// The movie icon stands in for the missing thumbnail.
			photoView.setImageResource(R.drawable.profile_default_movie_icon);
			
			// My own video autoplays whenever the preference allows it. Another user's video
			// autoplays only while needsRefresh is set, and clearing it limits this to the first
			// bind after setNeedsRefresh.
			if (UserManager.getInstance().getMyInfo().useridx().equals(userIdx)) {
				if (PreferenceStore.isVideoProfileAutoPlay(getActivity())) {
					bindVideo(info);
				}
			} else {
				if (needsRefresh) {
					if (PreferenceStore.isVideoProfileAutoPlay(getActivity())) {
						bindVideo(info);
					}
					needsRefresh = false;
				}
			}
		} else {
			videoIcon.setVisibility(View.GONE);
			if (!info.isDropOut()) {
				DrawableLoader.setImageView(getActivity(), photoView, Global.chooseDefaultBackground(Global.Int(userIdx)));
			} else {
				DrawableLoader.setImageView(getActivity(), photoView, "img_profile_default_non");
			}
		}

		// Set again here so the same listener covers the main photo and, through bindThumbnails,
		// each thumbnail.
		this.photoView.setOnClickListener(photoClickListener);
	}
	
	View.OnClickListener photoClickListener = new ProfilePhotoDefaultClickListener(this);

	/**
	 * Plays the first entry of the relevant list from VideoCache's local copy: my public list in
	 * public mode, otherwise the multi-profile list. If there is no cached file it starts a
	 * download, but only when the network is connected; with an empty list it returns without
	 * touching profileKey.
	 */
	final void bindVideo(UserInfo info) {
		if (videoFrame != null && videoFrame.getChildCount() > 0) {
			for (int i = 0; i < videoFrame.getChildCount(); i++) {
				((CustomVideoView) videoFrame.getChildAt(i)).stop();
			}

			videoFrame.removeAllViews();
		}
		
		List<MultiProfile> photoList = null;
		if (UserManager.getInstance().getMyInfo().useridx().equals(info.useridx())) {
			if (popupType == PopupType.TYPE_PUBLIC_PROFILE) {
				photoList = info.getPublicProfilePhotoList();
			} else {
				photoList = info.getMultiProfileList();
			}
		} else {
			photoList = info.getMultiProfileList();
		}
		
		if (photoList == null || photoList.size() <= 0) {
			return;
		}
		
		String profileKey = photoList.get(0).getProfileKey();
		this.profileKey = profileKey;
		File file = VideoCache.getInstance(getActivity()).getVideoFile(PreferenceStore.buildFilePath(getActivity(), profileKey));
		
        if (file != null && file.exists()) {
			videoFrame.setVisibility(View.VISIBLE);
			// The tag 0 is set on the frame when a local video is attached.
			videoFrame.setTag(0);

			CustomVideoView view = new CustomVideoView(getActivity());
			Uri uri = null;

			// Below Android N the raw file path is parsed as the URI. From N on, a content URI
			// comes from FileProvider, and the authority must match the package name plus
			// ".fileprovider".
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
				uri = Uri.parse(file.getAbsolutePath());
				new StringBuilder("setDefaultProfileVideo / Uri.parse / uri : ").append(uri);
			}else{
				File videoFile = new File(file.getAbsolutePath());
				uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", videoFile);
				new StringBuilder("setDefaultProfileVideo / FileProvider.getUriForFile / uri : ").append(uri);
			}

            view.setVideoUri(uri);
            // The video plays muted, and VoicePlayerCallback receives its stop events.
            view.mute();
            
            view.setStopListener(new VoicePlayerCallback(this));
            
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

			videoFrame.addView(view, params);
        } else {
            if(PreferenceStore.isNetworkConnected(getActivity())) {
                downloadProfileVideo(profileKey);
            }
        }
	}
	
	/**
	 * Restarts existing video views, or builds one through bindVideo when the frame is empty. This
	 * happens only when the first entry of the chosen list is media type 1; without an activity or
	 * a bound videoFrame it returns at once.
	 */
	public final void refreshVideo() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		if (videoFrame == null) {
			return;
		}
		
		UserInfo info = UserManager.getInstance().getUserInfo(activity, userIdx);
		List<MultiProfile> photoList = null;
		if (popupType == PopupType.TYPE_PUBLIC_PROFILE) {
			photoList = info.getPublicProfilePhotoList();
		} else {
			photoList = info.getMultiProfileList();
		}
		
		if (photoList != null && photoList.size() > 0) {
			if (photoList.get(0).getMediaType() == 1) {
				if (videoFrame.getChildCount() == 0) {
					bindVideo(info);
					return;
				}
				
				for (int i = 0; i < videoFrame.getChildCount(); i++) {
					((CustomVideoView) videoFrame.getChildAt(i)).start();
				}
			}
		}
	}
	
	/**
	 * The runnable removed from handler in onConfigurationChanged and bindPhotos.
	 */
	Runnable videoRunnable = new StopVideoRunnable(this);

	/**
	 * On my own profile the icon is a camera, shown only while more multi-profiles can be added
	 * and not in public mode. For others, it is a favorite star shown only for friends who are not
	 * hidden, blocked or deleted, filled when the user is in the favorite ids. Drop-out users and
	 * moim drops hide it.
	 */
	final void bindFavButton(UserInfo info) {
		if (info == null) {
			return;
		}

		UserInfo myInfo = UserManager.getInstance().getMyInfo();
		
		if (info.isDropOut()) {
			favButton.setVisibility(View.GONE);
			return;
		}

		if (myInfo.useridx().equals(userIdx)) {
			favButton.setImageResource(R.drawable.friend_ic_camera);
			

			if (myInfo.checkPossibleAddMultiProfile() && popupType != PopupType.TYPE_PUBLIC_PROFILE) {
				favButton.setVisibility(View.VISIBLE);
				favButton.setOnClickListener(cameraClickListener);
			} else {
				favButton.setVisibility(View.GONE);
			}
		} else {
			if (callLocation == ChatRoomType.MOIM
				&& MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
				&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(userIdx)) {
				
				favButton.setVisibility(View.GONE);
				return;
			}
			
			if (UserManager.getInstance().getFriendIds().contains(userIdx) && !info.isDropOut()) {
				if (UserManager.getInstance().getFavoriteIds().contains(userIdx)) {
					favButton.setImageResource(R.drawable.friend_ic_fav_on);
				} else {
					favButton.setImageResource(R.drawable.friend_ic_fav_off);
				}
				
				if (UserManager.getInstance().isHidden(userIdx)
					|| UserManager.getInstance().isBlocked(userIdx)
					|| UserManager.getInstance().isDeleted(userIdx)) {
					favButton.setVisibility(View.GONE);
				} else {
					favButton.setVisibility(View.VISIBLE);
					favButton.setOnClickListener(new ProfileFavoriteClickListener(this, userIdx));
				}
			} else {
				favButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The public-use switch appears only on my own profile in public mode. Flag value 1 shows the
	 * on drawable and any other value the off drawable, and PublicProfileToggleListener handles
	 * taps.
	 */
	final void bindPublicUseSwitch(UserInfo info) {
		if (info == null) {
			return;
		}

		UserInfo myInfo = UserManager.getInstance().getMyInfo();

		if (popupType == PopupType.TYPE_PUBLIC_PROFILE && myInfo.useridx().equals(info.useridx())) {
			publicUseLayout.setVisibility(View.VISIBLE);
		} else {
			publicUseLayout.setVisibility(View.GONE);
			return;
		}

		if (info.getPublicProfileFlag() == 1) {
			publicUseSwitch.setBackgroundResource(R.drawable.pro_switch_on);
		} else {
			publicUseSwitch.setBackgroundResource(R.drawable.pro_switch_off);
		}

		publicUseSwitch.setOnClickListener(new PublicProfileToggleListener(this));
	}
	
	/**
	 * Rebuilds the strip of small thumbnails from the multi-profile list. My own public mode
	 * leaves the old strip untouched. A moim drop leaves it empty, and a null list leaves it empty
	 * with no change to the strip's visibility.
	 */
	final void bindThumbnails(String useridx) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		UserInfo info = UserManager.getInstance().getUserInfo(activity, useridx);

		if (UserManager.getInstance().getMyInfo().useridx().equals(info.useridx())) {
			if (popupType == PopupType.TYPE_PUBLIC_PROFILE) {
				return;
			}
		}
		
		thumbnailViews = new ArrayList<ImageView>();
		photoListLayout.removeAllViews();
		
		if (callLocation == ChatRoomType.MOIM
			&& MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
			&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(useridx)) {
			return;
		}
		
		photoListLayout.getWidth();
		// Converts a 10 dp gap and a 44 dp square thumbnail to pixels for this screen.
		int dimension = Global.getPixels(getActivity(), 10.0F);
		int thumbViewWidth = Global.getPixels(getActivity(), 44.0F);
		
		List<MultiProfile> profileList = info.getMultiProfileList();
		if (profileList == null) {
			return;
		}

		if (profileList.size() > 1) {
			photoListLayout.setVisibility(View.VISIBLE);
		}
		
		int limit = profileList.size();
		
		// For example, with 8 entries the limit is 6, so indices 1 to 5 are drawn and the one at
		// index 5 shows "+2". With 3 entries, indices 1 and 2 are drawn with no counter.
		if (profileList.size() > MAX_THUMBNAIL_COUNT) {
			limit = MAX_THUMBNAIL_COUNT;
		}
		
		for (int j = 0; j < limit; ++j) {
			// The loop stops at the first entry without a small thumbnail, entry 0 included. The
			// strip then holds only the items built before it.
			if (profileList.get(j).getSmallThumbnail() == null) {
				return;
			}

			// the first profile is already shown as the large photo
			if (j == 0) {
				continue;
			}

			final String thumbUrl = profileList.get(j).getSmallThumbnail();
			
			View item = LayoutInflater.from(getActivity()).inflate(R.layout.dontalk_mini_profile_item, photoListLayout, false);
			RoundedImageView thumbView = (RoundedImageView) item.findViewById(R.id.thumb);
			ProgressBar thumbProgress = (ProgressBar) item.findViewById(R.id.progressbar);
			ImageView movieIcon = (ImageView) item.findViewById(R.id.play);
			TextView countTextView = (TextView) item.findViewById(R.id.tv_dontalk_mini_profile_item_txt);
			RoundedImageView dimView = (RoundedImageView)item.findViewById(R.id.iv_dontalk_mini_profile_item_dim);
			// The thumbnail and the dim overlay get different radii: the full width, and half of
			// it.
			thumbView.setCornerRadius((float) thumbViewWidth);
			dimView.setCornerRadius((float) (thumbViewWidth / 2));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbViewWidth, thumbViewWidth);
			params.leftMargin = dimension;
			item.setLayoutParams(params);
			thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The tag holds the entry index j in the multi-profile list, not the position in the
			// strip.
			thumbView.setTag(j);
			
			// Only the last drawn slot, and only when entries were cut off, shows the dim overlay
			// and the count of hidden entries.
			if(j == limit -1 && profileList.size() > MAX_THUMBNAIL_COUNT){
				dimView.setVisibility(View.VISIBLE);
				countTextView.setVisibility(View.VISIBLE);
				countTextView.setText("+" + (profileList.size() - MAX_THUMBNAIL_COUNT));
			}else{
				dimView.setVisibility(View.GONE);
				countTextView.setVisibility(View.GONE);
			}			
			
			photoListLayout.addView(item);

			thumbnailViews.add(thumbView);
			
			thumbProgress.setVisibility(View.VISIBLE);
			// A sentinel or null URL skips the loader and hides the spinner at once. A video entry
			// then gets the movie icon, and an image entry is left blank.
			if (thumbUrl != null && !"no_thumbnail".equals(thumbUrl)) {
				ImageLoader.loadImage(thumbView, thumbUrl, UserManager.thumbWidth, UserManager.thumbHeight, new ProfileImageCallback(this, thumbView, thumbProgress, profileList, j, movieIcon));
			} else {
				thumbProgress.setVisibility(View.GONE);
				if (profileList.get(j).getMediaType() == 1) {
					thumbView.setImageResource(R.drawable.profile_default_movie_icon);
				}
			}
			
			thumbView.setOnClickListener(photoClickListener);
		}
	}
	
	/**
	 * The dim overlay becomes VISIBLE when the user has two or more multi-profile entries. It is
	 * INVISIBLE, which keeps its layout space, for my public mode, drop-outs, null info or a
	 * missing list.
	 */
	final void bindDimView(UserInfo info) {
		UserInfo myInfo = UserManager.getInstance().getMyInfo();
		
		if (info == null) {
			dimView.setVisibility(View.INVISIBLE);
			return;
		}
		
		if (myInfo.useridx().equals(info.useridx())) {
			if (popupType == PopupType.TYPE_PUBLIC_PROFILE) {
				dimView.setVisibility(View.INVISIBLE);
				return;
			}
			
			if (info == null || info.isDropOut()) {
				dimView.setVisibility(View.INVISIBLE);
				return;
			}
			
			if (info != null && info.getMultiProfileList() != null) {
				if (info.getMultiProfileList().size() >= 2) {
					dimView.setVisibility(View.VISIBLE);
				} else {
					dimView.setVisibility(View.INVISIBLE);
				}
			} else {
				dimView.setVisibility(View.INVISIBLE);
			}
		} else {
			if (info == null || info.isDropOut()) {
				dimView.setVisibility(View.INVISIBLE);
				return;
			}
		
			if (info != null && info.getMultiProfileList() != null) {
				if (info.getMultiProfileList().size() >= 2) {
					dimView.setVisibility(View.VISIBLE);
				} else {
					dimView.setVisibility(View.INVISIBLE);
				}
			} else {
				dimView.setVisibility(View.INVISIBLE);
			}
		}
	}
	

	/**
	 * Records the drop-out flag and the default photo key, then asks the UserInfo for its default
	 * profile. DefaultProfileCallback receives the reply with the activity and userIdx captured at
	 * request time.
	 */
	private void loadDefaultProfile(String userIdx) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		
		if (userIdx != null) {
			UserInfo userInfo = UserManager.getInstance().getUserInfo(activity, userIdx);
			dropOut = userInfo.isDropOut();
			if (userInfo != null) {
				defaultProfileKey = userInfo.getDefaultProfilePhotoKey();
				
				userInfo.reqDefaultProfile(getActivity(), new DefaultProfileCallback(this, activity, userIdx));
			}
		}
	}
		
	/**
	 * defaultProfileKey comes from loadDefaultProfile. profileKey is set by bindPhotos and
	 * bindVideo for the entry currently shown.
	 */
	String defaultProfileKey = null;
	String profileKey = null;
	
	AsyncTask<String, Void, File> loadTask = null;
	
	/**
	 * Cancels loadTask, allowing interruption, and clears it. When views are bound, it makes the
	 * photo visible and posts ClearPhotoRunnable to the calling thread's looper, so that work runs
	 * after the current lifecycle call returns.
	 */
	public final void cancelPhotoLoading() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		
		if (videoFrame == null) {
			return;
		}
		
		photoView.setVisibility(View.VISIBLE);
		new Handler().post(new ClearPhotoRunnable(this));
	}

	/**
	 * Removes the pending VideoDownloadCallback from VideoCache's listener list for profileKey and
	 * hides the spinner. If either the key or the callback is missing, nothing happens.
	 */
	public final void cancelThumbnailRequest() {
		if (profileKey != null && imageLoadTask != null) {
			VideoCache.getInstance(getActivity()).removeListener(profileKey, imageLoadTask);
			progressBar.setVisibility(View.GONE);
		}
	}
	
	View.OnClickListener myProfileButtonClickListener = new ProfileActionClickListener(this);

	/**
	 * The output path is kept in the static ProfileSlidingActivity.cameraPath and made only when
	 * empty, so the result branch for 1336 reads the same file. Below N a file URI is passed; from
	 * N on, a FileProvider content URI is passed to the camera app.
	 */
	public final void startCameraCapture() {
        if (ProfileSlidingActivity.cameraPath == null || "".equals(ProfileSlidingActivity.cameraPath)) {
			ProfileSlidingActivity.cameraPath = GeneralUtils.getAppDirectory() + File.separator + GeneralUtils.createJpegFileName();
			new StringBuilder("startImageCapture() / CAMERAPATH : ").append(ProfileSlidingActivity.cameraPath);
        }

		Uri photoURI = null;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
			photoURI = Uri.fromFile(new File(ProfileSlidingActivity.cameraPath));
			new StringBuilder("startImageCapture() / Uri.fromFile / photoURI : ").append(photoURI);
		}else{
			File pictureFile = new File(ProfileSlidingActivity.cameraPath);
			photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", pictureFile);
			new StringBuilder("startImageCapture() / FileProvider.getUriForFile / photoURI : ").append(photoURI);
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
		startActivityForResult(intent, 1336);
	}

	/**
	 * The recorder's result shares request code 1700 with the crop screen, so both go through the
	 * same upload branch.
	 */
	public final void startVideoRecording() {
		startActivityForResult(new Intent(getActivity(), VideoRecorderActivity.class), 1700);
	}

	/**
	 * These listeners are created with the fragment and hold it. The show*Button methods pass them
	 * to showButton.
	 */
	View.OnClickListener cameraClickListener = new CameraCaptureClickListener(this);
	View.OnClickListener profileClickListener = new ProfileActionClickListener(this);
	View.OnClickListener chattingClickListener = new ChatRoomStartClickListener(this);
	View.OnClickListener hiddenCancelClickListener = new UnhideClickListener(this);
	View.OnClickListener blockCancelClickListener = new UnblockClickListener(this);
	View.OnClickListener addFriendClickListener = new AddFriendClickListener(this);
	View.OnClickListener okClickListener = new MyProfileCloseClickListener(this);
	View.OnClickListener addFriendAltClickListener = new AcceptRequestClickListener(this);
	View.OnClickListener friendDeleteClickListener = new MyProfileFriendDeleteClickListener(this);
	View.OnClickListener blockClickListener = new BlockUserClickListener(this);
	View.OnClickListener payClickListener = new MyProfilePayClickListener(this);
	View.OnClickListener homeClickListener = new MyProfileWebViewClickListener(this);

	/**
	 * idType 4 maps to OFFICIAL, 2 to SUB, and any other value to NORMAL.
	 */
	private void setIdTypeFlag(UserInfo info) {
		if (info.getIdType() == 4) {
			userIdType = UserIdType.OFFICIAL;
		} else if (info.getIdType() == 2) {
			userIdType = UserIdType.SUB;
		} else {
			userIdType = UserIdType.NORMAL;
		}
	}

	int userIdType = UserIdType.NORMAL;

	public final void setCallLocation(ChatRoomType chatRoomType) {
		callLocation = chatRoomType;
	}

	/**
	 * Where the popup was opened from. It defaults to OTHER and should be set through
	 * setCallLocation before the view binds, since the bind methods and the button tree read it.
	 */
	ChatRoomType callLocation = ChatRoomType.OTHER;

	int friendState = FriendState.NORMAL;

	/**
	 * The parameter receives the shown user's UserInfo from bindButtons. It is NONE when either
	 * user is missing or the shown user has dropped out; otherwise hidden wins over blocked,
	 * blocked over deleted, and the rest is NORMAL.
	 */
	private void setFriendFlag(UserInfo myInfo) {
		if (UserManager.getInstance().getMyInfo() == null || myInfo == null || myInfo.isDropOut()) {
			friendState = FriendState.NONE;
			return;
		}

		if (UserManager.getInstance().getHiddenIds().contains(myInfo.useridx())) {
			friendState = FriendState.HIDDEN;
		} else if (UserManager.getInstance().getBlockedIds().contains(myInfo.useridx())) {
			friendState = FriendState.BLOCKED;
		} else if (UserManager.getInstance().getDeletedIds().contains(myInfo.useridx())) {
			friendState = FriendState.DELETED;
		} else {
			friendState = FriendState.NORMAL;
		}
	}

	boolean isFriend = false;

	/**
	 * Sets isFriend: true only when a friend id list exists and contains userIdx.
	 */
	private void setMoimFlag(UserInfo info) {
		if (UserManager.getInstance().getMyInfo() == null || info == null) {
			isFriend = false;
			return;
		}

		List<String> ids = UserManager.getInstance().getFriendIds();
		if (ids == null || !ids.contains(userIdx)) {
			isFriend = false;
		} else {
			isFriend = true;
		}
	}

	boolean isSubAccount = false;

	/**
	 * isSubAccount is true when userIdx is one of my own sub accounts. It is used only to drop the
	 * block button for them.
	 */
	private void loadSubAccountFlag() {
		List<String> subAccounts = UserManager.getInstance().getMyInfo().getSubAccounts();
		if (subAccounts != null && subAccounts.contains(userIdx)) {
			isSubAccount = true;
		} else {
			isSubAccount = false;
		}
	}

	/**
	 * recordMode is firstMode for my own profile and secondMode for anyone else. recordState is
	 * secondState when my own idType is 2.
	 */
	int recordMode = RecordModeFlags.firstMode;
	int recordState = RecordStateFlags.firstState;

	private void setOwnerFlag(UserInfo info) {
		String myuserIdx = UserManager.getInstance().getMyInfo().useridx();
		// With no own id, recordMode keeps its previous value.
		if (myuserIdx == null) {
			return;
		}
		if (myuserIdx.equals(info.useridx())) {
			recordMode = RecordModeFlags.firstMode;
		} else {
			recordMode = RecordModeFlags.secondMode;
		}
	}

	private void loadAccountTypeFlag() {
		if (UserManager.getInstance().getMyInfo().getIdType() == 2) {
			recordState = RecordStateFlags.secondState;
		} else {
			recordState = RecordStateFlags.firstState;
		}
	}

	/**
	 * All three slots are hidden first, so showButton starts from the send-to-me slot. The six
	 * flag setters must run before the popup-type switch, because showNormalButtons reads only the
	 * fields they set.
	 */
	final void bindButtons(UserInfo info) {
		sendToMeButton.setVisibility(View.GONE);
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);

		if (info == null) {
			return;
		}

		setOwnerFlag(info);
		setMoimFlag(info);
		loadSubAccountFlag();
		loadAccountTypeFlag();
		setFriendFlag(info);
		setIdTypeFlag(info);

		// Popup types other than the two cases leave every button hidden.
		switch (popupType) {
			case TYPE_NORMAL: {
				showNormalButtons();
				break;
			}
			case TYPE_PUBLIC_PROFILE: {
				showPublicProfileTitle();
				break;
			}
			default: {
				break;
			}
		}
	}

	private void showPublicProfileTitle() {
		showButton(getString(R.string.dontalk_public_profile_title), new OpenPublicProfileEditClickListener(this));
	}

	/**
	 * For another user no send-to-me button is made, so the first button shown takes that slot.
	 * For example, a friend with a NORMAL type and NORMAL state, seen from a group chat while
	 * inactive and while my idType is not 2, gets chat in the send-to-me slot and OK in the left
	 * slot.
	 */
	private void showNormalButtons() {
		UserInfo info = UserManager.getInstance().getUserInfo(getActivity(), userIdx);

		showSendToMeButton();

		if (recordMode == RecordModeFlags.firstMode) {
			if (friendState == FriendState.NONE) {
				showOkButton();
			} else {
				showMyProfileButton();
			}
		} else {
			if (isFriend) {
				if (userIdType == UserIdType.NORMAL) {
					if (friendState == FriendState.NORMAL) {
						// In a one-to-one room, a normal friend gets OK only when my idType is 2
						// or the friend is inactive; an active friend otherwise gets no button at
						// all.
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							if (recordState == RecordStateFlags.secondState) {
								showOkButton();
							} else {
								if (!info.getIsActive()) {
									showOkButton();
								}
							}
						} else if (callLocation == ChatRoomType.GROUP_CHATROOM) {
							showChatButton();
							if (recordState != RecordStateFlags.secondState) {
								if (!info.getIsActive()) {
									showOkButton();
								}
							}
						} else if (callLocation == ChatRoomType.MOIM) {
							// A member dropped from this moim gets only Close, which uses the same
							// listener as OK.
							if (MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
								&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(userIdx)) {
								showCloseButton();
							} else {
								showChatButton();
								if (recordState != RecordStateFlags.secondState) {
									if (!info.getIsActive()) {
										showOkButton();
									}
								}
							}
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showChatButton();
							if (recordState != RecordStateFlags.secondState) {
								if (!info.getIsActive()) {
									showOkButton();
								}
							}
						}
					} else if (friendState == FriendState.HIDDEN) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showHiddenCancelButton();
						} else if (callLocation == ChatRoomType.GROUP_CHATROOM) {
							showChatButton();
							showHiddenCancelButton();
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showChatButton();
							showHiddenCancelButton();
						}
					} else if (friendState == FriendState.BLOCKED) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showBlockCancelButton();
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showBlockCancelButton();
						}
					} else if (friendState == FriendState.DELETED) {
						showAddFriendButton();
					} else if (friendState == FriendState.NONE) {
						showOkButton();
					}
				} else if (userIdType == UserIdType.OFFICIAL) {
					if (friendState == FriendState.NORMAL) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showOkButton();
							if (info.isNotiAccount()) {
								showHomeButton();
							}
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showChatButton();
							if (info.isNotiAccount()) {
								showHomeButton();
							}
						}
					} else if (friendState == FriendState.HIDDEN) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showHiddenCancelButton();
							if (info.isNotiAccount()) {
								showHomeButton();
							}
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showChatButton();
							showHiddenCancelButton();
							if (info.isNotiAccount()) {
								showHomeButton();
							}
						}
					} else if (friendState == FriendState.BLOCKED) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showBlockCancelButton();
							if (info.isNotiAccount()) {
								showHomeButton();
							}
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
							if (info.isNotiAccount()) {
								showHomeButton();
							}
						} else {
							showBlockCancelButton();
							if (info.isNotiAccount()) {
								showHomeButton();
							}
						}
					} else if (friendState == FriendState.DELETED) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showAddFriendButton();
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showAddFriendButton();
						}
					} else if (friendState == FriendState.NONE) {
						showOkButton();
					}
				} else if (userIdType == UserIdType.SUB) {
					if (friendState == FriendState.NORMAL) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showOkButton();
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showChatButton();
						}
					} else if (friendState == FriendState.HIDDEN) {
						if (callLocation == ChatRoomType.ONE_AND_ONE_CHATROOM) {
							showHiddenCancelButton();
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							showChatButton();
							showHiddenCancelButton();
						}
					} else if (friendState == FriendState.BLOCKED) {
						showBlockCancelButton();
					} else if (friendState == FriendState.DELETED) {
						showAddFriendButton();
					} else if (friendState == FriendState.NONE) {
						showOkButton();
					}
				}
			} else {
				// For non-friends, FRIEND_ADD offers delete and accept together. A moim drop or a
				// market contact room gives only OK, and an inactive user elsewhere also gets only
				// OK.
				if (userIdType == UserIdType.NORMAL) {
					if (friendState == FriendState.NORMAL) {
						if (callLocation == ChatRoomType.FRIEND_ADD) {
							showDeleteButton();
							showAddFriendAltButton();
						} else if (callLocation == ChatRoomType.MOIM) {
							if (MoimCache.getInstance().getDropUserIdxMap().containsKey(moimId)
								&& MoimCache.getInstance().getDropUserIdxMap().get(moimId).contains(userIdx)) {
								showOkButton();
							} else {
								showBlockButton();
								showAddFriendAltButton();
							}
						} else if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
							showOkButton();
						} else {
							if (!info.getIsActive()) {
								showOkButton();
							} else {
								showBlockButton();
								showAddFriendAltButton();
							}
						}
					} else if (friendState == FriendState.NONE) {
						showOkButton();
					} else if (friendState == FriendState.BLOCKED) {
						showBlockCancelButton();
					} else if (friendState == FriendState.DELETED) {
						showAddFriendAltButton();
					}
				} else if (userIdType == UserIdType.OFFICIAL) {
					// An official account that cannot be added as a friend shows only the chat
					// button, whatever its friend state.
					if (!info.getFriendAddable()) {
						showChatButton();
					} else {
						if (friendState == FriendState.NORMAL) {
							if (info.isNotiAccount()) {
								showHomeButton();
							}
							showAddFriendAltButton();
						} else if (friendState == FriendState.NONE) {
							showOkButton();
						} else if (friendState == FriendState.BLOCKED) {
							showBlockCancelButton();
						} else if (friendState == FriendState.DELETED) {
							showAddFriendAltButton();
						}
					}
				} else if (userIdType == UserIdType.SUB) {
					if (friendState == FriendState.NORMAL) {
						if (callLocation == ChatRoomType.FRIEND_ADD) {
							showDeleteButton();
							showAddFriendAltButton();
						} else {
							if (callLocation == ChatRoomType.MARKET_CONTACT_CHATROOM) {
								showOkButton();
							} else {
								if (!info.getIsActive()) {
									showOkButton();
								} else {
									// Block is not offered for my own sub accounts, but adding is.
									if (!isSubAccount) {
										showBlockButton();
									}
									showAddFriendAltButton();
								}
							}
						}
					} else if (friendState == FriendState.NONE) {
						showOkButton();
					} else if (friendState == FriendState.BLOCKED) {
						showBlockCancelButton();
					} else if (friendState == FriendState.DELETED) {
						showAddFriendAltButton();
					}
				}
			}
		}
	}

	private void showChatButton() {
		showButton(getString(R.string.my_profile_chatting), chattingClickListener);
	}

	private void showHiddenCancelButton() {
		showButton(getString(R.string.dontalk_myprofile_dontalk_hidden_cancel), hiddenCancelClickListener);
	}

	private void showBlockCancelButton() {
		showButton(getString(R.string.dontalk_myprofile_dontalk_block_cancel), blockCancelClickListener);
	}

	private void showAddFriendButton() {
		showButton(getString(R.string.addfriend), addFriendClickListener);
	}

	private void showOkButton() {
		showButton(getString(R.string.ok), okClickListener);
	}

	private void showCloseButton() {
		showButton(getString(R.string.close), okClickListener);
	}

	private void showAddFriendAltButton() {
		showButton(getString(R.string.addfriend), addFriendAltClickListener);
	}

	private void showMyProfileButton() {
		showButton(getString(R.string.dontalk_profile_my_profile), myProfileButtonClickListener);
	}

	private void showDeleteButton() {
		showButton(getString(R.string.menu_delete), friendDeleteClickListener);
	}

	private void showBlockButton() {
		showButton(getString(R.string.block), blockClickListener);
	}

	/**
	 * Shown only for my own profile. It uses a fresh ChatRoomStartClickListener, the same listener
	 * type as the chat button.
	 */
	private void showSendToMeButton() {
		if (recordMode == RecordModeFlags.firstMode) {
			showButton(getString(R.string.wibeetalk_send_to_me), new ChatRoomStartClickListener(this));
		}
	}

	private void showHomeButton() {
		showButton(getString(R.string.wibeetalk_move_to_home), homeClickListener);
	}

	/**
	 * Asks UserManager to reload this user. Rebinding the popup is left to whatever UserManager
	 * triggers afterwards.
	 */
	public final void reloadUser() {
		UserManager.getInstance().reloadUser(getActivity(), userIdx);
	}

	/**
	 * Set by setNeedsRefresh outside a ProfileSlidingActivity, or directly by the setter.
	 */
	boolean skipSlide = false;

	public final void setSkipSlide(boolean skipSlide) {
		this.skipSlide = skipSlide;
	}

	/**
	 * Needs both a pay session token, stored in the variable named useridx, and a saved account
	 * id; if either is missing it shows the registration dialog instead. It turns sliding off
	 * through toggleListener while the request runs, and finishPayFlow turns it back on.
	 * PayJoinCallback receives the result.
	 */
	final void startPayFlow() {
		if (destroyed || getActivity() == null) {
			return;
		}

		PayManager manager = PayManager.getInstance();
		FragmentActivity activity = getActivity();

		String useridx = manager.getSessionToken();
		String accountId = manager.getSavedAccountId(activity);
		if (useridx == null || accountId == null) {
			showPayAccountDialog();
			return;
		}

		progressBarLayer.setVisibility(View.VISIBLE);
		if (toggleListener != null) {
			toggleListener.onToggle(false);
		}

		manager.sendPaymentRequest(activity, accountId, new PayJoinCallback(this));
	}

	/**
	 * JoinInfoDialogCallback gets the dialog and this fragment, and handles the close and register
	 * buttons.
	 */
	final void showPayAccountDialog() {
		CustomAlertDialog dialog;
		dialog = new CustomAlertDialog(getActivity());
		dialog.showMessageWithTwoButtons(getString(R.string.wibeetalk_pay_popup_need_account), null, getString(R.string.close), getString(R.string.dontalk_account_register), new JoinInfoDialogCallback(this, dialog));
		dialog.show();
	}

	/**
	 * Opens PermissionCheckActivity in choice mode for the given permissions. The answer returns
	 * to this fragment's onActivityResult under the given request code, where 1907 and 1908 start
	 * the camera or the recorder.
	 */
	static void requestPermissions(MyProfilePopupFragment fragment, ArrayList list, int requestCode) {
		if (fragment.getActivity() != null) {
			Intent intent = new Intent(fragment.getActivity(), PermissionCheckActivity.class);
			intent.putExtra("intent_per_type", PermissionType.Choice);
			intent.putParcelableArrayListExtra("intent_required", list);
			fragment.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Closes this popup by finishing a sliding host or popping the back stack, marks it destroyed,
	 * then opens MyProfileFragmentActivity. Neither finish nor popBackStack takes effect at once,
	 * so getActivity still returns the host when the intent is built. A second call after this one
	 * does nothing.
	 */
	static void openMyProfile(MyProfilePopupFragment fragment) {
		if (!fragment.destroyed) {
			if (fragment.hostActivity instanceof ProfileSlidingActivity) {
				fragment.hostActivity.finish();
			} else {
				((FragmentActivity) fragment.hostActivity).getSupportFragmentManager().popBackStack();
			}
			fragment.destroyed = true;
			Intent intent = new Intent(fragment.getActivity(), MyProfileFragmentActivity.class);
			fragment.getActivity().startActivity(intent);
		}
	}

	/**
	 * The pay flow that startPayFlow began is over: the popup may slide again.
	 */
	static void finishPayFlow(MyProfilePopupFragment fragment) {
		// Hides the overlay and lets the popup slide again through toggleListener, if one is set.
		fragment.progressBarLayer.setVisibility(View.GONE);
		if (fragment.toggleListener != null) {
			fragment.toggleListener.onToggle(true);
		}
	}

	/**
	 * The result callback sets the favorite icon and toast from the state that follows.
	 */
	static void removeFavorite(MyProfilePopupFragment fragment, String useridx) {
		// The overlay is shown before the request. FavoriteResultCallback wraps a new
		// ProfileFavoriteClickListener for the same user, and that listener handles the result.
		fragment.progressBarLayer.setVisibility(View.VISIBLE);
		UserManager.getInstance().removeFavorite(fragment.hostActivity, useridx, new FavoriteResultCallback(new ProfileFavoriteClickListener(fragment, useridx)));
	}

	/**
	 * Refreshes only this user's friend data. ProfileRefreshCallback receives the result.
	 */
	final void refreshFriendInfo() {
		ArrayList<String> ids = new ArrayList<>();
		ids.add(userIdx);
		progressBarLayer.setVisibility(View.VISIBLE);
		UserManager.getInstance().refreshFriendInfo(hostActivity, ids, new ProfileRefreshCallback(this));
	}

	/**
	 * Loads the user from the server and binds the popup again, photos included whatever their key.
	 */
	final void updateFromServer() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// forcePhotoRefresh must be set before the load starts, so that UserInfoLoadCallback,
		// which gets this fragment, can see it when the reply arrives.
		forcePhotoRefresh = true;
		UserManager.getInstance().loadUserInfos(activity, Collections.singletonList(userIdx), new UserInfoLoadCallback(this, activity, null));
	}

	boolean forcePhotoRefresh = false;

	/**
	 * A given message replaces the profile message in its row.
	 */
	final void bindMessage(String message) {
		// A null message leaves the row's text and visibility as they were.
		if (message != null) {
			messageText.setText(message);
			messageText.setVisibility(View.VISIBLE);
		}
	}
}
