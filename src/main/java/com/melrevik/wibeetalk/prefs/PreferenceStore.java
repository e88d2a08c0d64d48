package com.melrevik.wibeetalk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrevik.api.ApiClient;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.domains.BannerInfo;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.domains.InspectionTimeItem;
import com.melrevik.wibeetalk.domains.MoreInfo;
import com.melrevik.wibeetalk.domains.SettingsInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings, kept in the "dontalk" shared preferences: notification and popup options,
 * club alarm modes, one-time hints, the server settings of the last sign-in, and the server time.
 * Several callers name one setting differently; those names read and write the same key.
 */
public class PreferenceStore {
	static final PreferenceStore instance = new PreferenceStore();
	static final Gson gson = new Gson();

	/** The last server time string (yyMMddHHmmss, GMT+9), the local time it came, and its parse. */
	public static String apiHost;
	public static long lastSyncTime;
	public static Date lastParsedDate;

	/** Set when the profile needs uploading again. */
	public boolean dirty;
	List<String> noticePages;
	BannerInfo banner;

	public static PreferenceStore getInstance() {
		return instance;
	}

	public static PreferenceStore inst() {
		return instance;
	}

	static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
	}

	static boolean bool(Context c, String key, boolean def) {
		return prefs(c).getBoolean(key, def);
	}

	static void put(Context c, String key, boolean value) {
		prefs(c).edit().putBoolean(key, value).commit();
	}

	static void put(Context c, String key, int value) {
		prefs(c).edit().putInt(key, value).commit();
	}

	static void put(Context c, String key, long value) {
		prefs(c).edit().putLong(key, value).commit();
	}

	static void put(Context c, String key, String value) {
		prefs(c).edit().putString(key, value).commit();
	}

	static void toggle(Context c, String key, boolean def) {
		put(c, key, !bool(c, key, def));
	}

	static <T> T json(Context c, String key, Type type) {
		String s = prefs(c).getString(key, null);
		return s == null ? null : (T) gson.fromJson(s, type);
	}

	static void putJson(Context c, String key, Object value) {
		put(c, key, value == null ? null : gson.toJson(value));
	}

	// ----- loading -----

	/** Asks the server for its time, which getSyncedTime then follows. */
	public static void load(Context context) {
		if (lastParsedDate == null) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("command", "getTime");
			ApiClient.getInstance().postCheckingRelogin(context, m, new TimeSyncCallback(instance));
		}
	}

	public static void initServiceSettings(Context context) {
		load(context);
	}

	/** Forgets the values held in memory, so the next reads come from the server again. */
	public static void invalidate() {
		lastParsedDate = null;
		instance.banner = null;
	}

	/** Keeps the server settings that come with a sign-in answer. */
	public static void saveSettings(Context c, DontalkAPIResponse r) {
		if (r.settings != null)
			putJson(c, "settings", r.settings);
		if (r.inspectionTime != null)
			putJson(c, "inspectionTime", r.inspectionTime);
		if (r.domainList != null)
			putJson(c, "whiteDomains", r.domainList);
		if (r.serverSetting != null && r.serverSetting.time != null)
			setLastDate(r.serverSetting.time);
	}

	static SettingsInfo settings(Context c) {
		SettingsInfo s = json(c, "settings", SettingsInfo.class);
		return s != null ? s : new SettingsInfo();
	}

	// ----- server time -----

	public static void setLastDate(String time) {
		apiHost = time;
		lastSyncTime = new Date().getTime();
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyMMddHHmmss", java.util.Locale.KOREA);
		f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+0900"));
		try {
			lastParsedDate = f.parse(time);
		} catch (java.text.ParseException e) {
			lastParsedDate = null;
		}
	}

	/** The server's time now: its last answer plus the time passed here since; else this device's. */
	public static long getSyncedTime() {
		if (lastParsedDate == null)
			return System.currentTimeMillis();
		return lastParsedDate.getTime() + (new Date().getTime() - lastSyncTime);
	}

	public static long getCurrentTime() {
		return getSyncedTime();
	}

	/** The maintenance window that holds the server time now, or null. */
	public static InspectionTimeItem findCurrentInspectionTime(Context context) {
		List<InspectionTimeItem> items = json(context, "inspectionTime", new InspectionTimeItemListType().getType());
		long now = getSyncedTime();
		if (items != null)
			for (InspectionTimeItem item : items)
				if (item.contains(now))
					return item;
		return null;
	}

	// ----- servers and files -----

	public static String getDownloadServerUrl(Context c) {
		return settings(c).DONTALK_CDN;
	}

	public static String getFileBoxServerUrl(Context c) {
		return settings(c).DONTALK_FILEBOX_CDN;
	}

	public static String getMoimPostsServerUrl(Context c) {
		return settings(c).WIBEE_MOIM_POSTS_CDN;
	}

	public static String getBackupServerUrl(Context c) {
		return settings(c).WIBEE_BACKUPCHATDATA_CDN;
	}

	static String join(String host, String key) {
		if (key == null || key.startsWith("http") || key.startsWith("/"))
			return key;
		return (host != null ? host : "") + "/" + key;
	}

	/** The download address of a stored file key; addresses and local paths pass unchanged. */
	public static String buildFilePath(Context c, String key) {
		return join(getDownloadServerUrl(c), key);
	}

	public static String getFilePath(Context c, String key) {
		return join(getFileBoxServerUrl(c), key);
	}

	public static String getMoimPostFilePath(Context c, String key) {
		return join(getMoimPostsServerUrl(c), key);
	}

	public static String getS3BucketName(Context c) {
		return settings(c).AWS_PICTURE_BUCKET;
	}

	public static String getMoimPostsBucket(Context c) {
		return settings(c).AWS_MOIMPOSTS_BUCKET;
	}

	public static String getS3AccessKeyId(Context c) {
		return settings(c).AWS_S3_ACCESS_KEY_ID;
	}

	public static String getBackupBucket(Context c) {
		return settings(c).AWS_BACKUPCHATDATA_BUCKET;
	}

	public static String getS3SecretKey(Context c) {
		return settings(c).AWS_S3_SECRET_KEY;
	}

	public static List<String> loadWhiteDomains(Context c) {
		return json(c, "whiteDomains", new StringListType(instance).getType());
	}

	public static String getProfileThumbnailDir(Context c) {
		File dir = new File(c.getFilesDir(), "profile_thumbnail");
		dir.mkdirs();
		return dir.getPath();
	}

	public static boolean isNetworkConnected(Context c) {
		NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	static boolean isWifi(Context c) {
		NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// ----- chat notifications -----

	public static boolean isNotificationEnabled(Context c) { return bool(c, "notiEnabled", true); }
	public static void setNotificationEnabled(Context c, boolean on) { put(c, "notiEnabled", on); }

	public static Boolean isSoundEnabled(Context c) { return bool(c, "notiSound", true); }
	public static void setSoundEnabled(Context c, boolean on) { put(c, "notiSound", on); }

	public static Boolean isVibrationEnabled(Context c) { return bool(c, "notiVibration", true); }
	public static void toggleVibration(Context c) { toggle(c, "notiVibration", true); }

	public static Boolean isLedEnabled(Context c) { return bool(c, "notiLed", true); }
	public static void toggleLed(Context c) { toggle(c, "notiLed", true); }

	/** The popup shown while the screen is off. */
	public static boolean isPopupEnabled(Context c) { return bool(c, "popupScreenOff", true); }
	public static void togglePopup(Context c) { toggle(c, "popupScreenOff", true); }

	public static boolean isInAppAlertEnabled(Context c) { return bool(c, "inAppAlert", true); }

	public static boolean isBadgeEnabled(Context c) { return bool(c, "badge", true); }

	/** What a notification or popup shows: 0 name and message, 1 name only, 2 neither. */
	public static int getPopupDisplayMode(Context c) { return prefs(c).getInt("previewMode", 0); }
	public static int getPreviewMode(Context c) { return getPopupDisplayMode(c); }
	public static int getPreviewType(Context c) { return getPopupDisplayMode(c); }
	public static int getNotiDisplayOption(Context c) { return getPopupDisplayMode(c); }
	public static void setPopupDisplayMode(Context c, int mode) { put(c, "previewMode", mode); }

	public static boolean isEmoticonPreviewEnabled(Context c) { return bool(c, "emoticonPreview", true); }

	public static String getNotiSoundName(Context c) { return prefs(c).getString("notiSoundName", ""); }
	public static String getAlarmSound(Context c) { return getNotiSoundName(c); }

	/**
	 * Notifications are paused until this minute (minutes since 1970); -1 means not paused and
	 * -10 paused until the screen is unlocked.
	 */
	public static long getNotiPauseTime(Context c) { return prefs(c).getLong("notiPauseTime", -1L); }
	public static void setNotiPauseTime(Context c, long minute) { put(c, "notiPauseTime", minute); }

	// ----- club notifications -----

	public static boolean isMoimAlarmEnabled(Context c) { return bool(c, "moimAlarm", true); }
	public static void setMoimAlarmEnabled(Context c, boolean on) { put(c, "moimAlarm", on); }

	public static boolean isMoimPreviewEnabled(Context c) { return bool(c, "moimPreview", true); }
	public static void setMoimPreviewEnabled(Context c, boolean on) { put(c, "moimPreview", on); }

	public static long getLastMoimAlarmIdx(Context c) { return prefs(c).getLong("lastMoimAlarmIdx", -1L); }
	public static void setLastMoimAlarmIdx(Context c, long idx) { put(c, "lastMoimAlarmIdx", idx); }

	static HashMap<Long, Integer> modes(Context c, String key) {
		HashMap<Long, Integer> m = json(c, key, new LongIntegerMapType(instance).getType());
		return m != null ? m : new HashMap<Long, Integer>();
	}

	static void putMode(Context c, String key, long idx, int mode) {
		HashMap<Long, Integer> m = modes(c, key);
		m.put(idx, mode);
		putJson(c, key, m);
	}

	/** Alarm mode of each club's posts (0 off). */
	public static HashMap<Long, Integer> getMoimPostAlarmModes(Context c) { return modes(c, "moimPostAlarm"); }
	public static void setPostAlarmMode(Context c, long idx, int mode) { putMode(c, "moimPostAlarm", idx, mode); }

	/** Alarm mode of each club's comments (0 off). */
	public static HashMap<Long, Integer> getMoimContractAlarmModes(Context c) { return modes(c, "moimCommentAlarm"); }
	public static void saveCommentAlarmMode(Context c, long idx, int mode) { putMode(c, "moimCommentAlarm", idx, mode); }

	/** A club's alarms are on unless both its post and its comment alarms are off. */
	public static boolean isClubAlarmEnabled(Context c, long idx) {
		Integer post = getMoimPostAlarmModes(c).get(idx), comment = getMoimContractAlarmModes(c).get(idx);
		return !(post != null && post == 0 && comment != null && comment == 0);
	}


	/** The notification id shown for each club, one map per club. */
	public static ArrayList<HashMap<Long, Integer>> getMoimNotiIds(Context c) {
		return json(c, "moimNotiIds", new MapListLongIntegerType(instance).getType());
	}


	public static void saveMoimNotiId(Context c, long idx, int notiId) {
		ArrayList<HashMap<Long, Integer>> list = getMoimNotiIds(c);
		if (list == null)
			list = new ArrayList<HashMap<Long, Integer>>();
		for (int i = list.size() - 1; i >= 0; i--)
			if (list.get(i).containsKey(idx))
				list.remove(i);
		HashMap<Long, Integer> m = new HashMap<Long, Integer>();
		m.put(idx, notiId);
		list.add(m);
		putJson(c, "moimNotiIds", list);
	}

	public static void saveNotificationId(Context c, long idx, int notiId) { saveMoimNotiId(c, idx, notiId); }
	public static void clearMoimNotiIds(Context c) { put(c, "moimNotiIds", (String) null); }

	// ----- clubs -----

	public static List<Long> getNoMoreViewInviteIds(Context c) {
		return json(c, "noMoreViewInvite", new LongListType(instance).getType());
	}

	public static void markNoMoreViewInvite(Context c, long moimIdx) {
		List<Long> ids = getNoMoreViewInviteIds(c);
		if (ids == null)
			ids = new ArrayList<Long>();
		if (!ids.contains(moimIdx))
			ids.add(moimIdx);
		putJson(c, "noMoreViewInvite", ids);
	}

	/** The newest post time seen in each club. */
	public static HashMap<Long, String> getMoimNewMarkers(Context c) {
		return json(c, "moimNewMarker", new LongStringMapType(instance).getType());
	}

	public static void saveNewMarker(Context c, long moimIdx, String recentPost) {
		HashMap<Long, String> m = getMoimNewMarkers(c);
		if (m == null)
			m = new HashMap<Long, String>();
		m.put(moimIdx, recentPost);
		putJson(c, "moimNewMarker", m);
	}

	/** The club list's layout (list or grid). */
	public static int getMoimListType(Context c) { return prefs(c).getInt("moimListType", 0); }
	public static void setMoimListType(Context c, int type) { put(c, "moimListType", type); }

	public static boolean isMoimPublicSettingPending(Context c) { return bool(c, "moimPublicSettingPending", false); }
	public static void clearMoimPublicSettingPending(Context c) { put(c, "moimPublicSettingPending", false); }
	public static boolean isMoimIdTypeNoticeEnabled(Context c) { return bool(c, "moimIdTypeNotice", true); }
	public static void disableMoimIdTypeNotice(Context c) { put(c, "moimIdTypeNotice", false); }
	public static boolean isMoimFileTipEnabled(Context c) { return bool(c, "moimFileTip", true); }
	public static void disableMoimFileTip(Context c) { put(c, "moimFileTip", false); }
	public static boolean isMoimPostingOptionOn(Context c) { return bool(c, "moimPostingOption", true); }
	public static void setMoimPostingOption(Context c, Boolean on) { put(c, "moimPostingOption", on); }
	public static boolean isMoimAutoAddAlertEnabled(Context c) { return bool(c, "moimAutoAddAlert", true); }
	public static void disableMoimAutoAddAlert(Context c) { put(c, "moimAutoAddAlert", false); }

	// ----- one-time hints and other options -----

	public static boolean isDefinitionAlertEnabled(Context c) { return bool(c, "definitionAlert", true); }
	public static void disableDefinitionAlert(Context c) { put(c, "definitionAlert", false); }
	public static boolean isGifAlertEnabled(Context c) { return bool(c, "gifAlert", true); }
	public static void disableGifAlert(Context c) { put(c, "gifAlert", false); }
	public static boolean isHintShown(Context c) { return bool(c, "pointHint", true); }
	public static boolean isSecondHeaderHidden(Context c) { return bool(c, "secondHeaderHidden", false); }
	public static boolean hasExtraHiddenFriend(Context c) { return bool(c, "extraHiddenFriend", false); }
	public static boolean isMuted(Context c) { return bool(c, "hiddenFriendsMuted", false); }
	public static void setMuted(Context c, boolean muted) { put(c, "hiddenFriendsMuted", muted); }
	public static void disableTutorial(Context c) { put(c, "tutorial", false); }
	public static void setTutorialExpiry(Context c, String expiry) { put(c, "tutorialExpiry", expiry); }
	public static void setBackupDone(Context c, int done) { put(c, "backupDone", done); }
	public static boolean isDefaultAniconCopied(Context c) { return bool(c, "defaultAniconCopied", false); }
	public static void setDefaultAniconCopied(Context c) { put(c, "defaultAniconCopied", true); }

	public static boolean isAutoRegFriendEnabled(Context c) { return bool(c, "autoRegFriend", true); }
	public static void saveAutoSyncFriend(Context c, boolean on) { put(c, "autoRegFriend", on); }

	/** The enter key's action in a chat: 0 a new line, 1 send. */
	public static int getEnterKeyMode(Context c) { return prefs(c).getInt("enterKeyMode", 0); }
	public static void setEnterKeyMode(Context c, int mode) { put(c, "enterKeyMode", mode); }

	/** Moving profile pictures: autoplay (on data and Wi-Fi) and only over Wi-Fi. */
	public static int getVideoProfileAutoPlay(Context c) { return prefs(c).getInt("videoAutoPlay", 1); }
	public static void setVideoProfileAutoPlay(Context c, int on) { put(c, "videoAutoPlay", on); }
	public static int getVideoProfileMode(Context c) { return prefs(c).getInt("videoOnlyWifi", 0); }
	public static void setVideoProfileMode(Context c, int on) { put(c, "videoOnlyWifi", on); }

	public static boolean isVideoProfileAutoPlay(Context c) {
		return getVideoProfileAutoPlay(c) != 0 && (getVideoProfileMode(c) == 0 || isWifi(c));
	}

	/** Beacon notices. */
	public static boolean isBeaconEnabled(Context c) { return bool(c, "beacon", false); }
	public static void setBeaconEnabled(Context c, boolean on) { put(c, "beacon", on); }
	public static void removeBeaconSetting(Context c) { prefs(c).edit().remove("beacon").commit(); }

	/** The push token registered with the server (kept by GcmRegistrationHelper). */
	public static String getPushToken(Context c) { return c.getSharedPreferences("gcm_preferences", Context.MODE_PRIVATE).getString("property_reg_id", null); }
	public static void saveAdvertisingId(Context c, String adId) { put(c, "advertisingId", adId); }
	public static void saveReferrer(Context c, String referrer) { put(c, "referrer", referrer); }
	public static String getReferrer(Context c) { return prefs(c).getString("referrer", null); }
	public static void setContactSyncTime(Context c, long time) { put(c, "contactSyncTime", time); }
	public static long getContactSyncTime(Context c) { return prefs(c).getLong("contactSyncTime", 0L); }

	public static void setVoiceStartLanguage(Context c, String lang) { if (lang != null) put(c, "voiceStartLanguage", lang); }
	public static void setVoiceResultLanguage(Context c, String lang) { if (lang != null) put(c, "voiceResultLanguage", lang); }

	public static void setItems(List<String> pages) {
		instance.noticePages = pages;
	}

	public final void setBanner(BannerInfo info) {
		banner = info;
	}

	/** The sound of a chat notification ("default_alarm_..." for a ringtone, else a sound file). */
	public static void setNotiSoundName(Context c, String sound) { put(c, "notiSoundName", sound); }

	/** The switches of the alarm screen: the in-app popup and the launcher badge. */
	public static void toggleInAppAlert(Context c) { toggle(c, "inAppAlert", true); }
	public static void toggleBadge(Context c) { toggle(c, "badge", true); }

	/** A club's alarms as the club's settings say (off also turns both modes off). */
	public static void setAlarmEnabled(Context c, long moimIdx, boolean on) {
		if (!on) {
			setPostAlarmMode(c, moimIdx, 0);
			saveCommentAlarmMode(c, moimIdx, 0);
		}
	}

	public static void setStoreAgreed(Context c) { put(c, "storeAgreement", true); }

	/** Translation of a chat room: IS_TRANSLATE_ON, SET_MY_CHAT_LANG, SET_OTHER_CHAT_LANG (strings), or null if never set. */
	public static Map<String, Object> loadRoomTranslateInfo(Context c, String roomIdx) {
		return json(c, "roomTranslate_" + roomIdx, new StringObjectMapTypeToken(instance).getType());
	}

	public static void saveRoomTranslate(Context c, String roomIdx, boolean on) {
		saveRoomTranslate(c, roomIdx, on, null, null);
	}

	/** A null language leaves the one stored unchanged. */
	public static void saveRoomTranslate(Context c, String roomIdx, boolean on, String myLang, String otherLang) {
		Map<String, Object> m = loadRoomTranslateInfo(c, roomIdx);
		if (m == null)
			m = new HashMap<String, Object>();
		m.put("IS_TRANSLATE_ON", String.valueOf(on));
		if (myLang != null)
			m.put("SET_MY_CHAT_LANG", myLang);
		if (otherLang != null)
			m.put("SET_OTHER_CHAT_LANG", otherLang);
		putJson(c, "roomTranslate_" + roomIdx, m);
	}

	/** The languages of the sentence translator (source, target) and of its voice input (start, result). */
	public static String getTranslateSource(Context c) { return prefs(c).getString("translateSource", null); }
	public static String getTranslateTarget(Context c) { return prefs(c).getString("translateTarget", null); }
	public static void setTranslateSource(Context c, String lang) { put(c, "translateSource", lang); }
	public static void setTranslateTarget(Context c, String lang) { put(c, "translateTarget", lang); }
	public static String getVoiceStartLanguage(Context c) { return prefs(c).getString("voiceStartLanguage", null); }
	public static String getVoiceResultLanguage(Context c) { return prefs(c).getString("voiceResultLanguage", null); }

	/** The pay tutorial (its "don't show" buttons write these): hidden until this time, and shown at all. */
	public static String getTutorialExpiry(Context c) { return prefs(c).getString("tutorialExpiry", null); }
	public static boolean isTutorialEnabled(Context c) { return bool(c, "tutorial", true); }

	/** The S3 region endpoint ("" for the default region) and the file-box bucket. */
	public static String getS3Host(Context c) { String h = settings(c).AWS_HOST; return h != null ? h : ""; }
	public static String getFileBoxBucket(Context c) { return settings(c).AWS_FILEBOX_BUCKET; }

	// ----- the More menu -----

	/** The entries kept from the last answer; none before the first. */
	public static List<MoreInfo> getMoreInfos(Context c) {
		List<MoreInfo> infos = json(c, "moreInfo", new MoreInfoListTypeToken(instance).getType());
		return infos != null ? infos : new ArrayList<MoreInfo>();
	}

	public final void saveMoreInfoList(Context c, List<MoreInfo> infos) {
		putJson(c, "moreInfo", infos);
	}

	/** Fetches the More menu's entries and keeps them. */
	public static void syncMoreInfo(Context c, ResultCallback callback) {
		Map<String, Object> m = UserManager.params("getMoreInfo");
		ApiClient.getInstance().postCallback(c, UserManager.getServerUrl(), m,
				new MoreInfoResponseHandler(instance, gson, new ApiResponseTypeToken(instance).getType(), callback, c));
	}
}
