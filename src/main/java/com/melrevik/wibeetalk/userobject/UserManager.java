package com.melrevik.wibeetalk.userobject;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.melrevik.api.ApiClient;
import com.melrevik.api.Callback;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.ActionResultListener;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.ApiResultCallback;
import com.melrevik.wibeetalk.BooleanCallback;
import com.melrevik.wibeetalk.CompletionCallback;
import com.melrevik.wibeetalk.CropImageFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.DbRequest;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.LeaveConfirmListener;
import com.melrevik.wibeetalk.MapResultCallback;
import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.PublicSetCallback;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.UserProvider;
import com.melrevik.wibeetalk.domains.AppVersionInfo;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.domains.NoticeInfo;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.domains.RecommendInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the signed-in user's info, the other users seen so far (in memory and in the user
 * provider's table) and the friend lists read from the signed-in user's info, and sends the
 * account and friend requests to the server.
 */
public class UserManager {
	/** Decode sizes of the profile pictures and thumbnails, in pixels. */
	public static int screenWidth = 720, screenHeight = 1280;
	public static int imageWidth = 640, imageHeight = 640;
	public static int largeWidth = 640, largeHeight = 640;
	public static int defaultWidth = 320, defaultHeight = 320;
	public static int profileImageSize = 320;
	public static int thumbWidth = 160, thumbHeight = 160;
	public static int thumbnailWidth = 160, thumbnailHeight = 160;
	public static int profileThumbWidth = 160, profileThumbHeight = 160;
	public static int profileThumbnailWidth = 160, profileThumbnailHeight = 160;
	public static int smallThumbWidth = 80, smallThumbHeight = 80;
	public static int smallThumbnailWidth = 80, smallThumbnailHeight = 80;
	public static int smallWidth = 80, smallHeight = 80;
	public static final int THUMB_WIDTH = 160, THUMB_HEIGHT = 160;
	public static final int THUMBNAIL_WIDTH = 160, THUMBNAIL_HEIGHT = 160;
	public static final int SMALL_THUMB_WIDTH = 80, SMALL_THUMB_HEIGHT = 80;

	static final String MY_INFO_KEY = "myUserInfo";
	static final Gson gson = new Gson();

	public AccountType accountType = AccountType.NONE;
	public AccountType accountState = AccountType.LOGGED_OUT;
	public AccountType sendType;
	public UserState state = UserState.NONE;
	public RecommendInfo recommendInfo;
	public CustomAlertDialog alertDialog;
	AppVersionInfo appVersion;
	UserInfo myInfo = new UserInfo();
	final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
	final List<String> pendingRemovals = new ArrayList<String>();

	public static UserManager getInstance() {
		return UserManagerHolder.shared;
	}

	/**
	 * Makes sure the shared instance exists; the users database and the sign-up screen call it
	 * before a static call, so it keeps the signed-in user.
	 */
	public static void init() {
		getInstance();
	}

	public static void initialize() {
		init();
	}

	/** Clears the signed-in user and every cached user. */
	final void reset() {
		synchronized (users) {
			users.clear();
		}
		myInfo = new UserInfo();
		accountType = AccountType.NONE;
		accountState = AccountType.LOGGED_OUT;
	}

	/** Loads the stored account and the users table, then posts the friend reload. */
	public final void initialize(Context context) {
		loadAccount(context);
		new UserInitTask(this, context).execute(context);
	}

	// ----- the signed-in user -----

	public final UserInfo getMyInfo() {
		return myInfo;
	}

	public final UserInfo getMyUserInfo() { return myInfo; }
	public final UserInfo getCurrentUser() { return myInfo; }
	public final UserInfo getUser() { return myInfo; }
	public final UserInfo getUserInfo() { return myInfo; }
	public final UserInfo getMyInfoStore() { return myInfo; }
	public final UserInfo getAccountInfo() { return myInfo; }
	public final UserInfo getAccount() { return myInfo; }
	public final UserInfo getLoginUser() { return myInfo; }
	public final UserInfo getMyProfile() { return myInfo; }

	public final String getMyUserIdx() {
		return myInfo.useridx();
	}

	public final String getUserIdx() { return getMyUserIdx(); }
	public final String getMyIdx() { return getMyUserIdx(); }
	public final String getUseridx() { return getMyUserIdx(); }
	public final String getMyUseridx() { return getMyUserIdx(); }
	public final String getSelfId() { return getMyUserIdx(); }
	public final String getCurrentUserId() { return getMyUserIdx(); }
	public final String getMyId() { return getMyUserIdx(); }

	/** The signed-in user's id as the callers use it: the user index (talk sender, member lists). */
	public final String getMyUserId() {
		return getMyUserIdx();
	}

	public final String getUserId() { return getMyUserId(); }

	public final String getClientKey() { return getMyUserIdx(); }

	/** The key of the local database: the signed-in user's certificate. */
	public final String getDatabaseKey() {
		return myInfo.getCerti();
	}

	public final String getUserType(Context context) {
		return String.valueOf(myInfo.getMemberType());
	}

	public final String getCurrentCountryCode(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = tm != null ? tm.getSimCountryIso() : null;
		return iso != null && iso.length() > 0 ? iso.toUpperCase(Locale.US) : Locale.getDefault().getCountry();
	}

	public final PublicProfile getPublicProfile(int position) {
		List<MultiProfile> photos = myInfo.getPublicProfilePhotoList();
		PublicProfile profile = new PublicProfile();
		profile.name = myInfo.getPublicProfileName();
		profile.message = myInfo.getPublicProfileMessage();
		profile.photo = new ArrayList<MultiProfile>();
		if (photos != null && position >= 0 && position < photos.size())
			profile.photo.add(photos.get(position));
		return profile;
	}

	public final RecommendInfo getRecommendInfo() {
		return recommendInfo;
	}

	public final void setAppVersion(AppVersionInfo info) {
		appVersion = info;
	}

	public final int getLatestVersionCode() {
		return appVersion != null ? appVersion.android_num : 0;
	}

	public final String getLatestVersionName() {
		return appVersion != null ? appVersion.android_ver : null;
	}

	public final String getUpdateUrl() {
		return appVersion != null ? appVersion.google_store_url : null;
	}

	// ----- friend lists, read from the signed-in user's info -----

	static List<String> list(List<String> l) {
		return l != null ? l : new ArrayList<String>();
	}

	public final List<String> getFriendIds() {
		return list(myInfo.getFriends());
	}

	public final List<String> getFriendList() { return getFriendIds(); }
	public final List<String> getFriendUsers() { return getFriendIds(); }
	public final List<String> getMyFriendUserIdxList() { return getFriendIds(); }
	public final List<String> getDontalkFriendUserIdxList() { return getFriendIds(); }
	public final List<String> getContactFriendIds() { return list(myInfo.getSyncFriends()); }
	public final List<String> getGroupList() { return list(myInfo.getSubAccounts()); }
	public final List<String> getSubAccountIdxs() { return list(myInfo.getSubAccounts()); }
	public final List<String> getFavoriteIds() { return list(myInfo.getFavoriteFriends()); }
	public final List<String> getFavoriteFriendIds() { return getFavoriteIds(); }
	public final List<String> getFavoriteList() { return getFavoriteIds(); }
	public final List<String> getFavoriteUsers() { return getFavoriteIds(); }
	public final List<String> getHiddenIds() { return list(myInfo.getHideFriends()); }
	public final List<String> getHiddenFriendIds() { return getHiddenIds(); }
	public final List<String> getHiddenList() { return getHiddenIds(); }
	public final List<String> getBlockedIds() { return list(myInfo.getBlockFriends()); }
	public final List<String> getBlockedList() { return getBlockedIds(); }
	public final List<String> getBlockedUsers() { return getBlockedIds(); }
	public final List<String> getDeletedIds() { return list(myInfo.getDeletedFriends()); }
	public final List<String> getNewFriendIds() { return list(myInfo.getNewFriends()); }

	/** Friends, hidden and blocked users together. */
	public final List<String> getAllFriendIds() {
		List<String> all = new ArrayList<String>(getFriendIds());
		all.addAll(getHiddenIds());
		all.addAll(getBlockedIds());
		return all;
	}

	/** Friends that are neither hidden nor blocked. */
	public final List<String> getShownIds() {
		List<String> shown = new ArrayList<String>(getFriendIds());
		shown.removeAll(getHiddenIds());
		shown.removeAll(getBlockedIds());
		return shown;
	}

	public final List<String> getDontalkFriendUserNameList() {
		List<String> names = new ArrayList<String>();
		for (String idx : getFriendIds())
			names.add(getUserInfo(Global.sApplicationcontext, idx).getUserName(Global.sApplicationcontext));
		return names;
	}

	public final List<String> getDontalkFriendUserPhotoKeyList() {
		List<String> keys = new ArrayList<String>();
		for (String idx : getFriendIds())
			keys.add(getUserInfo(Global.sApplicationcontext, idx).getDefaultProfileThumbnailPhotoKey());
		return keys;
	}

	public final boolean isFriend(String idx) { return getFriendIds().contains(idx); }
	public final boolean isFavorite(String idx) { return getFavoriteIds().contains(idx); }
	public final boolean isHidden(String idx) { return getHiddenIds().contains(idx); }
	public final boolean isHiddenFriend(String idx) { return isHidden(idx); }
	public final boolean isBlocked(String idx) { return getBlockedIds().contains(idx); }
	public final boolean isBlockedFriend(String idx) { return isBlocked(idx); }
	public final boolean isBlockedUser(String idx) { return isBlocked(idx); }
	public final boolean isDeleted(String idx) { return getDeletedIds().contains(idx); }
	public final boolean isMarkedForDelete(String idx) { return list(myInfo.getDeleteFriends()).contains(idx); }
	public final boolean isPendingFriend(String idx) { return getNewFriendIds().contains(idx); }
	public final boolean isRequested(String idx) { return list(myInfo.getAddFriends()).contains(idx); }

	public final boolean isPendingRemoval(String idx) {
		return pendingRemovals.contains(idx);
	}

	/** A user can be reached unless blocked or gone from the service. */
	public static boolean isReachable(String idx) {
		UserManager m = getInstance();
		return !m.isBlocked(idx) && !m.getUserInfo(Global.sApplicationcontext, idx).isDropOut();
	}

	public final String getUserName(String idx) {
		return getUserInfo(Global.sApplicationcontext, idx).getUserName(Global.sApplicationcontext);
	}

	public final String getUserSrno() { return getMyUserIdx(); }

	public final String getPhoneNumber() {
		return myInfo.getPhoneNo(Global.sApplicationcontext);
	}

	/** When the signed-in user's contacts were last synced. */
	public final String getLastSyncDate(Context context) {
		return myInfo.getContactSynchDate();
	}

	public final boolean containsBlockedUser(List<String> idxs) {
		for (String idx : idxs)
			if (isBlocked(idx))
				return true;
		return false;
	}

	/** A member other than the signed-in user is a notice-only account, which can't be invited with. */
	public static boolean isInviteRestricted(List<String> members) {
		UserManager m = getInstance();
		for (String idx : members)
			if (!idx.equals(m.getMyUserIdx()) && m.getUserInfo(Global.sApplicationcontext, idx).isNotiAccount())
				return true;
		return false;
	}

	/** A member has left the service or was deleted from the friends. */
	public static boolean containsDeletedUser(List<String> members) {
		UserManager m = getInstance();
		for (String idx : members)
			if (m.isDeleted(idx) || m.getUserInfo(Global.sApplicationcontext, idx).isDropOut())
				return true;
		return false;
	}

	/** Shows the server's notice in a dialog. */
	public static void showNotice(Context context, NoticeInfo notice) {
		if (notice == null)
			return;
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		dialog.setMessageWithButtons(notice.message, null, null);
		dialog.show();
	}

	public static Map<String, Object> getDefaultParams(Context context) {
		Map<String, Object> m = params(null);
		m.remove("command");
		m.put("deviceKey", Global.getDeviceKey(context));
		return m;
	}

	// ----- other users -----

	public final boolean hasCachedUser(String idx) {
		synchronized (users) {
			return users.containsKey(idx);
		}
	}

	public final boolean hasUser(String idx) {
		return hasCachedUser(idx) || idx != null && idx.equals(getMyUserIdx());
	}

	/**
	 * The user's info from memory, else from the users table, else a new empty info holding only
	 * the index (kept in memory so later saves update one object).
	 */
	public final UserInfo getUserInfo(Context context, String idx) {
		if (idx != null && idx.equals(myInfo.useridx()))
			return myInfo;
		synchronized (users) {
			UserInfo info = users.get(idx);
			if (info == null) {
				info = readUserInfo(context, idx);
				users.put(idx, info);
			}
			return info;
		}
	}

	public final UserInfo getUser(Context context, String idx) {
		return getUserInfo(context, idx);
	}

	public final UserInfo getSubAccount(Context context, String idx) {
		return getUserInfo(context, idx);
	}

	UserInfo readUserInfo(Context context, String idx) {
		UserInfo info = null;
		if (context != null && idx != null) {
			Cursor c = null;
			try {
				c = context.getContentResolver().query(UserKeys.userTableUri, null, UserKeys.USER_IDX + "=?", new String[] { idx }, null);
				if (c != null && c.moveToFirst())
					info = UserInfo.fromCursor(context, c);
			} catch (RuntimeException e) {
				e.printStackTrace();
			} finally {
				if (c != null)
					c.close();
			}
		}
		if (info == null) {
			info = new UserInfo();
			info.setUseridx(idx);
		}
		return info;
	}

	/** Loads every row of the users table into memory. */
	public final void reloadFriends(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(UserKeys.userTableUri, null, null, null, null);
			while (c != null && c.moveToNext()) {
				UserInfo info = UserInfo.fromCursor(context, c);
				synchronized (users) {
					UserInfo old = users.get(info.useridx());
					if (old == null)
						users.put(info.useridx(), info);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
	}

	/** Writes one user to memory and, off the main thread, to the users table. */
	public final void saveUserInfo(Context context, UserInfo info) {
		if (info == null || info.useridx() == null)
			return;
		UserInfo stored = cache(info);
		ApiClient.executor.execute(new UserInfoDatabaseSaver(this, context, stored));
	}

	public final void updateUserInfo(Context context, UserInfo info) {
		saveUserInfo(context, info);
	}

	public final void saveAddFriendInfo(Context context, UserInfo info) {
		saveUserInfo(context, info);
	}

	UserInfo cache(UserInfo info) {
		synchronized (users) {
			UserInfo old = users.get(info.useridx());
			if (old != null && old != info)
				info.setId(old.getId());
			users.put(info.useridx(), info);
		}
		return info;
	}

	/** Saves the users and returns their indexes. */
	public final ArrayList<String> saveUserInfoList(Context context, List<UserInfo> infos) {
		ArrayList<String> ids = new ArrayList<String>();
		if (infos == null)
			return ids;
		ArrayList<UserInfo> stored = new ArrayList<UserInfo>();
		for (UserInfo info : infos) {
			if (info == null || info.useridx() == null)
				continue;
			stored.add(cache(info));
			ids.add(info.useridx());
		}
		ApiClient.executor.execute(new UserInfoSaveRunnable(stored, context));
		return ids;
	}

	public final ArrayList<String> saveUsers(Context context, List<UserInfo> infos) { return saveUserInfoList(context, infos); }
	public final ArrayList<String> updateUserInfoList(Context context, List<UserInfo> infos) { return saveUserInfoList(context, infos); }
	public final ArrayList<String> putUserInfoList(Context context, List<UserInfo> infos) { return saveUserInfoList(context, infos); }

	/** Merges each server copy into the stored user (keeping local-only values) and saves them. */
	public final ArrayList<String> mergeUserInfoList(Context context, List<UserInfo> infos) {
		ArrayList<UserInfo> merged = new ArrayList<UserInfo>();
		if (infos != null) {
			for (UserInfo info : infos) {
				UserInfo stored = getUserInfo(context, info.useridx());
				stored.putAll(context, info, false);
				merged.add(stored);
			}
		}
		return saveUserInfoList(context, merged);
	}

	public final void saveUserInfoBatch(Context context, List<UserInfo> infos, ResultCallback callback) {
		saveUserInfoList(context, infos);
		if (callback != null)
			callback.onResult(true);
	}

	public final ArrayList<String> toUserIds(Context context, List<UserInfo> infos) {
		ArrayList<String> ids = new ArrayList<String>();
		if (infos != null)
			for (UserInfo info : infos)
				ids.add(info.useridx());
		return ids;
	}

	public final ArrayList<String> getUserIdxList(Context context, List<UserInfo> infos) {
		return toUserIds(context, infos);
	}

	public final void updateSenderName(Context context, String idx, String name) {
		UserInfo info = getUserInfo(context, idx);
		if (name != null && !name.equals(info.getUsername())) {
			info.setUsername(name);
			saveUserInfo(context, info);
		}
	}

	/** Runs the requests as one batch on the users table. */
	public static void runDbRequests(Context context, ArrayList<DbRequest> requests) {
		android.content.ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(UserContract.contentUri);
		if (client == null)
			return;
		((UserProvider) client.getLocalContentProvider()).applyBatchOperations(requests);
		client.release();
	}

	public final void deleteUser(Context context, String idx, FriendActionCallback callback) {
		synchronized (users) {
			users.remove(idx);
		}
		context.getContentResolver().delete(UserKeys.userTableUri, UserKeys.USER_IDX + "=?", new String[] { idx });
		if (callback != null)
			callback.onSuccess();
	}

	// ----- the stored account -----

	/** Stores the signed-in user's info in the preferences. */
	public final void saveMyUserInfo(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putString(MY_INFO_KEY, gson.toJson(myInfo)).commit();
	}

	public final void saveMyInfo(Context context) { saveMyUserInfo(context); }
	public final void persistMyInfo(Context context) { saveMyUserInfo(context); }
	public final void saveUserInfo(Context context) { saveMyUserInfo(context); }

	/** Reads the signed-in user's info back; with a certificate the account counts as signed in. */
	public final void loadAccount(Context context) {
		String json = PreferenceManager.getDefaultSharedPreferences(context).getString(MY_INFO_KEY, null);
		if (json != null) {
			UserInfo info = gson.fromJson(json, UserInfo.class);
			if (info != null)
				myInfo = info;
		}
		if (myInfo.getCerti() != null && myInfo.getCerti().length() > 0) {
			accountType = AccountType.REGISTERED;
			accountState = AccountType.LOGGED_IN;
		}
	}

	public final void loadProfile(Context context) { loadAccount(context); }

	public final void saveAccount(Context context, DontalkAPIResponse response) {
		if (response != null)
			applyMyInfoResponse(context, response, true);
		else
			saveMyUserInfo(context);
	}

	/** Takes the server copy of the signed-in user and the users sent with it, and stores both. */
	public final void applyMyInfoResponse(Context context, DontalkAPIResponse response, boolean needAll) {
		if (response == null)
			return;
		if (response.myUserInfo != null) {
			if (myInfo.useridx() == null)
				myInfo = response.myUserInfo;
			else
				myInfo.putAll(context, response.myUserInfo, needAll);
			saveMyUserInfo(context);
			if (myInfo.getCerti() != null && myInfo.getCerti().length() > 0) {
				accountType = AccountType.REGISTERED;
				accountState = AccountType.LOGGED_IN;
			}
		}
		if (response.userInfoList != null)
			saveUserInfoList(context, response.userInfoList);
		if (response.recommendInfo != null)
			recommendInfo = response.recommendInfo;
		if (response.appVersion != null)
			appVersion = response.appVersion;
		PreferenceStore.saveSettings(context, response);
	}

	public static void saveUserInfo(Context context, DontalkAPIResponse response, boolean needAll) {
		getInstance().applyMyInfoResponse(context, response, needAll);
	}

	public final void saveResponse(Context context, DontalkAPIResponse response, boolean needAll) { applyMyInfoResponse(context, response, needAll); }
	public final void updateUserInfo(Context context, DontalkAPIResponse response, boolean needAll) { applyMyInfoResponse(context, response, needAll); }

	/** Replaces the friend list of the signed-in user and stores it. */
	public final void saveFriends(Context context, List<String> friends) {
		if (friends == null)
			return;
		myInfo.setFriends(new ArrayList<String>(friends));
		saveMyUserInfo(context);
	}

	public final void updateFriendList(Context context, List<String> friends) {
		saveFriends(context, friends);
	}

	/** Forgets the signed-in user: the stored info, the cached users and the users table. */
	public final void clearAccount(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(MY_INFO_KEY).commit();
		reset();
		state = UserState.SIGNOUT;
		new Thread(new DontalkTableClearer(context.getContentResolver())).start();
	}

	public final void handleRelogin(Context context, String cause) {
		clearAccount(context);
		Global.postNoti(context, DontalkService.pleaseReloginAction);
	}

	public final void logout(Context context, String cause) {
		handleRelogin(context, cause);
	}

	// ----- profiles -----

	public final List<MultiProfile> parseMultiProfileList(String json) {
		try {
			return gson.fromJson(json, new MultiProfileListType(this).getType());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public final PublicProfile parsePublicProfile(String json) {
		try {
			return gson.fromJson(json, new PublicProfileTypeToken(this).getType());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public final String serializePublicProfile(PublicProfile profile) {
		return gson.toJson(profile);
	}

	public final String toJson(PublicProfile profile) {
		return serializePublicProfile(profile);
	}

	static MultiProfile newProfile(String profileKey, String thumbnail, String smallThumbnail, int mediaType) {
		MultiProfile p = new MultiProfile();
		p.setProfileKey(profileKey);
		p.setThumbnail(thumbnail);
		p.setSmallThumbnail(smallThumbnail);
		p.setMediaType(mediaType);
		return p;
	}

	/** The signed-in user's photos with the new one first, at most UserInfo.MAX_MULTI_PROFILE. */
	final List<MultiProfile> buildMultiProfiles(String profileKey, String thumbnail, String smallThumbnail, int mediaType) {
		List<MultiProfile> list = new ArrayList<MultiProfile>();
		list.add(newProfile(profileKey, thumbnail, smallThumbnail, mediaType));
		if (myInfo.getMultiProfileList() != null)
			list.addAll(myInfo.getMultiProfileList());
		while (list.size() > UserInfo.MAX_MULTI_PROFILE)
			list.remove(list.size() - 1);
		return list;
	}

	/** The signed-in user's public profile with the new photo first. */
	final PublicProfile buildPublicProfile(String profileKey, String thumbnail, String smallThumbnail, int mediaType) {
		PublicProfile profile = myInfo.getPublicProfileObject();
		if (profile == null)
			profile = new PublicProfile();
		List<MultiProfile> photos = new ArrayList<MultiProfile>();
		photos.add(newProfile(profileKey, thumbnail, smallThumbnail, mediaType));
		if (profile.photo != null)
			photos.addAll(profile.photo);
		profile.photo = photos;
		return profile;
	}

	public final void loadProfileImage(Context context, RoundedImageView view, UserInfo user) {
		String key = user.getDefaultThumbnailPhotoKey(context);
		ImageLoader.loadImageOrNotify(view, key, thumbnailWidth, thumbnailHeight,
				new FriendAvatarLoader(this, key, view, user.useridx(), user, context));
	}

	// ----- requests to the server -----

	public static Map<String, Object> params(String command) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("command", command);
		UserInfo me = getInstance().myInfo;
		if (me.useridx() != null)
			m.put("useridx", me.useridx());
		if (me.getCerti() != null)
			m.put("certiKey", me.getCerti());
		return m;
	}

	public static Map<String, Object> params(String command, Object... keyValues) {
		Map<String, Object> m = params(command);
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			m.put((String) keyValues[i], keyValues[i + 1]);
		return m;
	}

	/** Sends the command; a successful answer's user data is stored before the callback hears it. */
	static void send(final Context context, Map<String, Object> m, final ApiResponseCallback callback) {
		ApiClient.getInstance().postDontalk(context, m, new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (success)
					getInstance().applyMyInfoResponse(context, response, true);
				if (callback != null)
					callback.onResponse(success, response);
			}
		});
	}

	static ApiResponseCallback of(final FriendActionCallback cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb == null)
					return;
				if (success)
					cb.onSuccess();
				else
					cb.onFailure();
			}
		};
	}

	static ApiResponseCallback of(final BooleanCallback cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb != null)
					cb.onResult(success);
			}
		};
	}

	static ApiResponseCallback of(final ResultCallback cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb != null)
					cb.onResult(success);
			}
		};
	}

	static ApiResponseCallback of(final StringCallback cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb == null)
					return;
				String msg = response != null ? response.msg : null;
				if (success)
					cb.onAccept(msg);
				else
					cb.onReject(msg);
			}
		};
	}

	static ApiResponseCallback of(final LeaveConfirmListener cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb == null)
					return;
				String msg = response != null ? response.msg : null;
				if (success)
					cb.onAccept(msg);
				else
					cb.onReject(msg);
			}
		};
	}

	static ApiResponseCallback of(final ActionResultListener cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb == null)
					return;
				String msg = response != null ? response.msg : null;
				if (success)
					cb.onAccept(msg);
				else
					cb.onReject(msg);
			}
		};
	}

	static ApiResponseCallback of(final ApiResultCallback cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb == null)
					return;
				if (success)
					cb.onSuccess(response);
				else
					cb.onError(new IllegalStateException(response != null ? response.cause : "no response"));
			}
		};
	}

	static ApiResponseCallback users(final UserIdListener cb) {
		return new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				if (cb == null)
					return;
				ArrayList<String> ids = new ArrayList<String>();
				if (success && response.myUserInfo != null && response.myUserInfo.getFriends() != null)
					ids.addAll(response.myUserInfo.getFriends());
				cb.onUserIdsResolved(ids);
			}
		};
	}

	static void pc(Context context, Map<String, Object> m, final PcManageResponseCallback cb) {
		pcRequest(context, m, new PublicSetCallback() {
			@Override
			public void onResponse(boolean success, com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse response) {
				if (cb != null)
					cb.onResponse(success, response);
			}
		});
	}

	static void pcRequest(Context context, Map<String, Object> m, PublicSetCallback cb) {
		UserManager um = getInstance();
		ApiClient.getInstance().postCallback(context, CommonJNI.getServerAuth(Global.DONTALK_BUILD_SERVER_CURRENT) + "/app/", m,
				new PcMangeResponseHandler(um, gson, new PcMangeResponseType(um).getType(), cb));
	}

	public static String getServerUrl() {
		return CommonJNI.getServerAuth(Global.DONTALK_BUILD_SERVER_CURRENT) + "/app/";
	}

	public static String getPassword(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("password", null);
	}

	public static String getNewPassword(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("newPassword", null);
	}

	// account

	public final void login(Context c, StringCallback cb) { send(c, params("login", "deviceKey", Global.getDeviceKey(c)), of(cb)); }
	public final void requestLogin(Context c, StringCallback cb) { login(c, cb); }
	public final void requestLogin(Context c, ResultCallback cb) { send(c, params("login", "deviceKey", Global.getDeviceKey(c)), of(cb)); }
	public static void requestLogin(Context c, String phoneNo, String countryCode, String resend, ApiResponseCallback cb) { send(c, params("sendCerti", "phoneNo", phoneNo, "countryCode", countryCode, "resend", resend), cb); }
	public static void requestCertification(Context c, String countryCode, String phoneNo, int authMode, int option, Callback cb) { post(c, params("sendCerti", "countryCode", countryCode, "phoneNo", phoneNo, "authMode", authMode, "option", option), cb); }
	public static void requestPhoneConfirm(Context c, String phoneNo, String countryCode, String resend, ApiResponseCallback cb) { send(c, params("phoneConfirm", "phoneNo", phoneNo, "countryCode", countryCode, "resend", resend), cb); }
	public static void sendCallAuthentication(Context c, String phoneNo, String countryCode, String resend, ApiResponseCallback cb) { send(c, params("callAuthentication", "phoneNo", phoneNo, "countryCode", countryCode, "resend", resend), cb); }
	public static void checkAccountDuplication(Context c, String account, ApiResponseCallback cb) { send(c, params("checkAccount", "userId", account), cb); }
	public static void checkPassword(Context c, String password, ApiResponseCallback cb) { send(c, params("checkPassword", "password", password), cb); }
	public static void requestRecommenderInfo(Context c, String recommenderId, ApiResponseCallback cb) { send(c, params("recommenderInfo", "recommender", recommenderId), cb); }
	public static void requestUserInfo(Context c, StringCallback cb) {
		UserManager m = getInstance();
		post(c, params("getMyInfo"), new UserInfoResponseCallback(m, gson, new UserInfoResponseType(m).getType(), cb, c));
	}
	public final void requestUserInfo(Context c, String userId, String ci, ApiResponseCallback cb) { send(c, params("findAccount", "userId", userId, "ci", ci), cb); }
	public final void refreshUserInfo(Context c, StringCallback cb) { requestUserInfo(c, cb); }
	public final void reloadMyUserInfo(Context c, StringCallback cb) { requestUserInfo(c, cb); }
	public final void requestMyProfile(Context c, LeaveConfirmListener cb) { send(c, params("getMyInfo"), of(cb)); }
	public final void getLoggedInUser(Context c, ApiResponseCallback cb) { send(c, params("getMyInfo"), cb); }
	public final void loadUser(Context c, StringCallback cb) { requestUserInfo(c, cb); }
	public final void requestAccountVerification(Context c, String sso, String id, ApiResponseCallback cb) { send(c, params("accountVerification", "sso", sso, "userId", id), cb); }
	public final void checkAccountId(Context c, String id, ApiResponseCallback cb) { send(c, params("checkAccount", "userId", id), cb); }
	public final void checkRecommender(Context c, String id, ApiResultCallback cb) {
		ApiClient.getInstance().postCallback(c, getServerUrl(), params("checkRecommender", "recommender", id),
				new ResponseDelegateHandler(this, gson, new DontalkResponseType(this).getType(), cb));
	}
	public final void createSubAccount(Context c, String id, String password, ResultCallback cb) { send(c, params("createSubAccount", "userId", id, "password", password), of(cb)); }
	public final void makeSubAccount(Context c, String id, String password, BooleanCallback cb) { send(c, params("createSubAccount", "userId", id, "password", password), of(cb)); }
	public final void deleteSubAccount(Context c, String id, BooleanCallback cb) { send(c, params("deleteSubAccount", "subAccount", id), of(cb)); }
	public final void restoreAccount(Context c, String certi, boolean needAll, BooleanCallback cb) { send(c, params("getMyInfo", "certiKey", certi), of(cb)); }
	public final void signOut(Context c, StringCallback cb) { signOut(c, (String) null); if (cb != null) cb.onAccept(null); }
	public final void fetchUserKey(Context c, ApiResponseCallback cb) { send(c, params("getUserKey"), cb); }
	public final void requestUserCi(Context c, ApiResponseCallback cb) { send(c, params("getUserCi"), cb); }
	public final void sendUserData(Context c, ApiResponseCallback cb) { send(c, params("sendUserData"), cb); }
	public final void requestPointInfo(Context c, ApiResponseCallback cb) { send(c, params("getPointInfo"), cb); }
	public final void registerDevice(Context c, String token, Callback cb) { post(c, params("registerPushToken", "pushToken", token), cb); }
	/** Sends the phone book; users who have not joined are named as in it. */
	public final void uploadContacts(Context c, ArrayList<Map<String, String>> contacts, ResultCallback cb) {
		post(c, params("contactSync", "contacts", contacts), new FullSyncCallback(this, gson, new ContactSyncResponseType(this).getType(), cb, c, contacts));
	}

	/** Sends the sign-out and forgets the account whatever the answer. */
	public final void signOut(Context c, String cause) {
		send(c, params("signOut", "cause", cause), null);
		clearAccount(c);
	}

	// account requests answered with a map (api.Callback)
	/**
	 * Drops the account after the server checked the password; the answer map reaches the caller
	 * as it came ("ret" tells whether the drop-out was taken), and only a taken one forgets the
	 * account here.
	 */
	public final void signOut(final Context c, String userId, String password, int checkManager, final Callback cb) {
		post(c, params("signOut", "userId", userId, "password", password, "checkManager", checkManager), new Callback() {
			@Override
			public void onResult(boolean success, Map<String, Object> data) {
				if (success && Global.safeRet(data))
					clearAccount(c);
				if (cb != null)
					cb.onResult(success, data);
			}
		});
	}


	static void post(Context c, Map<String, Object> m, Callback cb) {
		ApiClient.getInstance().postCheckingRelogin(c, m, cb);
	}

	/** Sends the command; the handler parses the answer and stores what it brings. */
	static void post(Context c, Map<String, Object> m, GsonResponseHandler handler) {
		ApiClient.getInstance().postCallback(c, getServerUrl(), m, handler);
	}

	public static void checkEmail(Context c, String email, ApiResponseCallback cb) { send(c, params("checkEmail", "email", email), cb); }
	public static void submitEmail(Context c, String email, Callback cb) { post(c, params("submitEmail", "email", email), cb); }
	public static void registerAccount(Context c, String id, String password, ApiResponseCallback cb) { send(c, params("registerAccount", "userId", id, "password", password), cb); }
	public static void loginAccount(Context c, String id, String password, String token, ApiResponseCallback cb) { send(c, params("login", "userId", id, "password", password, "pushToken", token), cb); }
	public static void loginWibee(Context c, String id, String password, String token, Callback cb) { post(c, params("loginWibee", "userId", id, "password", password, "pushToken", token), cb); }
	public static void verifyCertification(Context c, String code, String phoneNo, Callback cb) { post(c, params("verifyCerti", "certiNo", code, "phoneNo", phoneNo), cb); }
	public static void requestLogOut(Context c, Callback cb) { post(c, params("logout"), cb); }
	public final void checkAccount(Context c, String id, String password, Callback cb) { post(c, params("checkAccount", "userId", id, "password", password), cb); }
	public final void loginIntegratedAccount(Context c, String id, String password, String token, ApiResponseCallback cb) { send(c, params("loginIntegration", "userId", id, "password", password, "pushToken", token), cb); }
	public final void loginIntegrationWithEmail(Context c, String id, String password, ApiResponseCallback cb) { send(c, params("loginIntegration", "email", id, "password", password), cb); }
	public final void loginWithEmail(Context c, String id, String password, ApiResponseCallback cb) { send(c, params("login", "email", id, "password", password), cb); }
	public final void loginSubAccount(Context c, String id, String password, ApiResponseCallback cb) { send(c, params("loginSubAccount", "userId", id, "password", password), cb); }

	public final void loginSubAccount(Context c, String id, String password, final MapResultCallback cb) {
		post(c, params("loginSubAccount", "userId", id, "password", password), new Callback() {
			@Override
			public void onResult(boolean success, Map<String, Object> data) {
				if (cb != null)
					cb.onResult(success, data);
			}
		});
	}

	public final void registerProfile(Context c, String name, String photoKey, ArrayList<String> friends, ApiResponseCallback cb) { send(c, params("registerProfile", "username", name, "profilePhotoKey", photoKey, "friends", friends), cb); }
	public final void requestAccountCerti(Context c, String account, String email, ApiResponseCallback cb) { send(c, params("accountCerti", "userId", account, "email", email), cb); }
	public final void requestEmailCerti(Context c, String email, String code, Callback cb) { post(c, params("emailCerti", "email", email, "certiNo", code), cb); }
	public final void requestForgotEmail(Context c, String account, ApiResponseCallback cb) { send(c, params("forgotEmail", "userId", account), cb); }
	public final void requestPasswordForget(Context c, String email, Callback cb) { post(c, params("forgotPassword", "email", email), cb); }
	public final void requestPasswordChange(Context c, String password, ApiResponseCallback cb) { send(c, params("changePassword", "password", password), cb); }
	public final void requestPasswordReset(Context c, String account, String code, String password, ApiResponseCallback cb) { send(c, params("resetPassword", "userId", account, "certiNo", code, "password", password), cb); }
	public final void requestCheckUserID(Context c, String id, ApiResponseCallback cb) { send(c, params("checkSearchId", "searchId", id), cb); }
	public final void requestChangeUserID(Context c, String id, ApiResponseCallback cb) { send(c, params("changeSearchId", "searchId", id), cb); }
	public final void requestWibeeAccount(Context c, String ci, ApiResponseCallback cb) { send(c, params("findAccount", "ci", ci), cb); }
	public final void resolveUserIds(Context c, String phoneNo, long moimIdx, UserIdListener cb) { send(c, params("searchPhone", "phoneNo", phoneNo, "moimIdx", moimIdx), users(cb)); }
	public final void saveRecommendInfo(Context c, String idx, String name, String number, int type, BooleanCallback cb) { send(c, params("saveRecommender", "recommender", idx, "recommendName", name, "recommendNumber", number, "recommendType", type), of(cb)); }
	public final void updateUserName(Context c, String name, String idx, ResultCallback cb) { send(c, params("updateEditedName", "friend", idx, "editedName", name), of(cb)); }
	public final void blockUser(Context c, String idx, FriendActionCallback cb) { blockFriend(c, idx, cb); }
	public final void unblockUser(Context c, String idx, FriendActionCallback cb) { unblockFriend(c, idx, false, cb); }
	public final void unblockFriend(Context c, String idx, FriendActionCallback cb) { unblockFriend(c, idx, false, cb); }
	public final void unhideUser(Context c, String idx, FriendActionCallback cb) { send(c, params("unhideFriend", "friend", idx), of(cb)); }

	/** Records a screen event; this build sends no analytics. */
	public final void logEvent(Context c, String event) {
	}

	/** Lets the user crop a picture; the result goes to the listener. (CropImageFragment takes no ratio yet.) */
	public final void showCropDialog(FragmentActivity activity, FragmentManager fm, Uri uri, UserProfileListener listener, float ratio) {
		CropImageFragment fragment = new CropImageFragment();
		fragment.setCallback(new ProfileImageCallback(this, fragment, fm, activity, listener));
		fragment.setImageUri(uri);
		fm.beginTransaction().add(android.R.id.content, fragment).addToBackStack("CropImageFragment").commit();
	}

	// friends

	public final void addFriend(Context c, String idx, long moimIdx, UserIdListener cb) {
		post(c, params("addFriend", "friend", idx, "moimIdx", moimIdx), new MyInfoSyncCallback(this, gson, new DontalkFriendsType(this).getType(), cb, c, idx));
	}
	public final void addFavorite(Context c, String idx, FriendActionCallback cb) { send(c, params("addFavorite", "friend", idx), of(cb)); }
	public final void removeFavorite(Context c, String idx, FriendActionCallback cb) { send(c, params("removeFavorite", "friend", idx), of(cb)); }
	public final void toggleFavorite(Context c, String idx, FriendActionCallback cb) { send(c, params(isFavorite(idx) ? "removeFavorite" : "addFavorite", "friend", idx), of(cb)); }
	public final void blockFriend(Context c, String idx, FriendActionCallback cb) { send(c, params("blockFriend", "friend", idx), of(cb)); }
	public final void blockFriend(Context c, String idx, boolean block, FriendActionCallback cb) { send(c, params(block ? "blockFriend" : "unblockFriend", "friend", idx), of(cb)); }
	public final void unblockFriend(Context c, String idx, boolean hide, FriendActionCallback cb) { send(c, params("unblockFriend", "friend", idx, "hide", hide), of(cb)); }
	public final void hideFriend(Context c, String idx, FriendActionCallback cb) { send(c, params("hideFriend", "friend", idx), of(cb)); }

	public final void removeFriend(Context c, String idx, FriendActionCallback cb) {
		pendingRemovals.remove(idx);
		send(c, params("deleteFriend", "friend", idx), of(cb));
	}

	public final void fetchFriendIds(Context c, UserIdListener cb) {
		post(c, params("getFriends"), new UserListCallback(this, gson, new UserListResponseType(this).getType(), cb, c));
	}
	public final void fetchFriendIdsForUser(Context c, String idx, UserIdListener cb) {
		post(c, params("getFriends", "target", idx), new UserInfoListCallback(this, gson, new UserInfoListResponseType(this).getType(), cb, c));
	}
	public final void fetchFriendIdsSince(Context c, String idx, long since, UserIdListener cb) {
		post(c, params("getFriends", "target", idx, "since", since), new UserInfoListCallback(this, gson, new UserInfoListResponseType(this).getType(), cb, c));
	}
	public final void refreshFriendInfo(Context c, ArrayList<String> ids, BooleanCallback cb) { send(c, params("getUserInfos", "users", ids), of(cb)); }
	public final void loadUserInfos(Context c, List<String> ids, BooleanCallback cb) {
		post(c, params("getUserInfos", "users", ids), new UserInfoListLoader(this, gson, new UserInfoLoadResponseType(this).getType(), cb, c));
	}
	public final void refreshUsers(Context c, StringCallback cb) { send(c, params("getUserInfos", "users", getFriendIds()), of(cb)); }
	public final void reloadUser(Context c, String idx) { send(c, params("getUserInfos", "users", idx), null); }
	public final void reloadUserInfo(Context c, String idx) { reloadUser(c, idx); }
	public final void requestUserProfiles(Context c, ArrayList<String> ids, ResultCallback cb) { send(c, params("getUserInfos", "users", ids), of(cb)); }
	public final void requestMyProfile(Context c, ResultCallback cb) { send(c, params("getMyInfo"), of(cb)); }
	public final void registerUsers(Context c, List<String> ids, FriendActionCallback cb) { send(c, params("getUserInfos", "users", ids), of(cb)); }
	public final void requestUsersInfo(Context c, List<String> ids, FriendActionCallback cb) { registerUsers(c, ids, cb); }
	public final void registerNewFriends(Context c, List<String> ids, FriendActionCallback cb) { send(c, params("confirmNewFriends", "users", ids), of(cb)); }
	public final void refreshFriends(Context c, ActionResultListener cb) { send(c, params("getFriends"), of(cb)); }
	public final void setAutoRegFriend(Context c, boolean on, Callback cb) { post(c, params("setAutoRegFriend", "autoRegFriendFlag", on), cb); }
	public final void searchById(Context c, String id, ApiResponseCallback cb) { send(c, params("searchId", "searchId", id), cb); }

	/** Adds the users as friends (from a club's member list); the listener hears who was added. */
	public final void requestUsers(Context c, ArrayList<String> ids, long moimIdx, FriendListListener cb) {
		post(c, params("addFriends", "users", ids, "moimIdx", moimIdx), new FriendSyncCallback(this, gson, new FriendSyncResponseType(this).getType(), cb, c));
	}

	public final void searchOfficialAccounts(Context c, String keyword, int page, final FriendListCallback cb) {
		if (cb != null)
			cb.onStart();
		send(c, params("searchOfficialAccount", "keyword", keyword, "page", page), new ApiResponseCallback() {
			@Override
			public void onResponse(boolean success, DontalkAPIResponse response) {
				ArrayList<String> ids = success ? getInstance().toUserIds(null, response.userInfoList) : new ArrayList<String>();
				if (cb != null)
					cb.onFriendsUpdated(ids, success && response.hasNextPage);
			}
		});
	}

	// profile

	public final void updateProfile(Context c, HashMap<String, Object> fields, List<MultiProfile> profiles, ResultCallback cb) {
		Map<String, Object> m = params("updateProfile");
		m.putAll(fields);
		if (profiles != null)
			m.put("multiProfile", gson.toJson(profiles));
		send(c, m, of(cb));
	}

	public final void updateProfile(Context c, HashMap<String, Object> fields, List<MultiProfile> profiles, BooleanCallback cb) { updateProfile(c, fields, profiles, asResultCallback(cb)); }
	public final void updateMyProfile(Context c, HashMap<String, Object> fields, List<MultiProfile> profiles, BooleanCallback cb) { updateProfile(c, fields, profiles, asResultCallback(cb)); }
	public final void updateUserInfo(Context c, HashMap<String, Object> fields, List<MultiProfile> profiles, ResultCallback cb) { updateProfile(c, fields, profiles, cb); }

	static ResultCallback asResultCallback(final BooleanCallback cb) {
		return new ResultCallback() {
			@Override
			public void onResult(boolean success) {
				if (cb != null)
					cb.onResult(success);
			}
		};
	}

	static String key(String path) {
		return path != null ? new java.io.File(path).getName() : null;
	}

	static String path(Uri uri) {
		return uri != null ? uri.getPath() : null;
	}

	/**
	 * Uploads the picture files and then stores their keys as the new first photo (friendType 0)
	 * or public-profile photo (friendType 1), with the name when one is given.
	 */
	public final void uploadProfileImage(Context c, int friendType, Bitmap image, String fileName, Uri fileUri, String thumbName, Uri thumbUri,
			String originalName, Uri originalUri, FriendActionCallback cb, String username) {
		Global.uploadFile(c, fileName, path(fileUri), thumbName, path(thumbUri), originalName, path(originalUri), null,
				new ProfilePhotoSyncCallback(this, friendType, fileName, thumbName, originalName, username, c, fileUri, thumbUri, originalUri, cb));
	}

	public final void uploadProfile(Context c, int friendType, Bitmap image, String fileName, Uri fileUri, String thumbName, Uri thumbUri,
			String originalName, Uri originalUri, FriendActionCallback cb, String username) {
		uploadProfileImage(c, friendType, image, fileName, fileUri, thumbName, thumbUri, originalName, originalUri, cb, username);
	}

	public final void updateProfile(Context c, int friendType, Bitmap image, String fileName, Uri fileUri, String thumbName, Uri thumbUri,
			String originalName, Uri originalUri, FriendActionCallback cb, String username) {
		uploadProfileImage(c, friendType, image, fileName, fileUri, thumbName, thumbUri, originalName, originalUri, cb, username);
	}

	public final void uploadProfileImage(Context c, int friendType, Bitmap image, String fileName, Uri fileUri, String thumbName, Uri thumbUri,
			String originalName, Uri originalUri, CompletionCallback cb, String username) {
		uploadProfileImage(c, friendType, image, fileName, fileUri, thumbName, thumbUri, originalName, originalUri, of(cb), username);
	}

	/** Uploads a moving picture and its still, then stores their keys as the new first photo. */
	public final void uploadProfileVideo(Context c, int friendType, String videoPath, String thumbnailPath, FriendActionCallback cb, String username) {
		Global.uploadFile(c, key(videoPath), videoPath, key(thumbnailPath), thumbnailPath, null, null, null,
				new ProfileVideoSyncCallback(this, friendType, key(videoPath), key(thumbnailPath), key(thumbnailPath), username, c, cb));
	}

	public final void uploadProfileVideo(Context c, int friendType, String videoPath, String thumbnailPath, CompletionCallback cb, String username) {
		uploadProfileVideo(c, friendType, videoPath, thumbnailPath, of(cb), username);
	}

	static FriendActionCallback of(final CompletionCallback cb) {
		return new FriendActionCallback() {
			@Override
			public void onSuccess() {
				if (cb != null)
					cb.onSuccess();
			}

			@Override
			public void onFailure() {
				if (cb != null)
					cb.onFailure();
			}
		};
	}

	public final void uploadProfileMedia(Context c, int friendType, String videoPath, String thumbnailPath, FriendActionCallback cb, String username) { uploadProfileVideo(c, friendType, videoPath, thumbnailPath, cb, username); }

	public final void uploadProfileImage(FragmentActivity activity, FragmentManager fm, Uri uri, UserProfileListener listener) { uploadProfilePhoto(activity, fm, uri, listener); }
	public final void editProfileImage(FragmentActivity activity, FragmentManager fm, Uri uri, UserProfileListener listener) { uploadProfilePhoto(activity, fm, uri, listener); }

	/** Opens the crop screen over the activity; the cropped picture goes to the listener. */
	public final void uploadProfilePhoto(FragmentActivity activity, FragmentManager fm, Uri uri, UserProfileListener listener) {
		CropImageFragment fragment = new CropImageFragment();
		fragment.setCallback(new ProfileImageCallback(this, fragment, fm, activity, listener));
		fragment.setImageUri(uri);
		fm.beginTransaction().add(android.R.id.content, fragment).addToBackStack("CropImageFragment").commit();
	}

	// PC management

	public final void loadPcInfo(Context c, PcManageResponseCallback cb) { pc(c, params("getPcInfo"), cb); }
	public final void logoutPc(Context c, String pcIdx, PcManageResponseCallback cb) { pc(c, params("logoutPc", "pcidx", pcIdx), cb); }
	public final void setLoginAlarm(Context c, boolean on, PcManageResponseCallback cb) { pc(c, params("setLoginAlarm", "loginAlarm", on), cb); }
	public final void requestVerifyCode(Context c, PcManageResponseCallback cb) { pc(c, params("getVerifyCode"), cb); }
	public final void unregisterPC(Context c, String pcIdx, PublicSetCallback cb) { pcRequest(c, params("unregisterPc", "pcidx", pcIdx), cb); }
}
