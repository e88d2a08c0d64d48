/*
 * Runs as the app's started service: it turns push payloads delivered as start intents into chat,
 * club (moim) and counseling notifications, applies chat talks given as message maps to
 * ChatManager, and drives an MQTT connection whose tasks run in order on one background worker.
 * onCreate has to run first, because it loads the account, chat caches and ICU data and starts
 * that worker; onStartCommand then dispatches each intent by its action string. Server settings
 * live in fields and, encrypted, in the "mqtt_preferences" file along with the retry backoff.
 * Notifications that need ringtones are queued through enqueueTask.
 */
package com.melrevik.wibeetalk.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.dontalk2.icu.AddressBookLabels;
import com.melrevik.wibeetalk.AlarmSoundSelectActivity;
import com.melrevik.wibeetalk.ChatContract;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.WiBeeMembersWebViewActivity;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.chatmanage.SampleAsyncCallBack;
import com.melrevik.wibeetalk.domains.CounselPushMessage;
import com.melrevik.wibeetalk.fcm.GcmRegistrationHelper;
import com.melrevik.wibeetalk.fcm.TokenFetchTask;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.MoimPushEtcMessage;
import com.melrevik.wibeetalk.moim.domain.MoimPushMessage;
import com.melrevik.wibeetalk.moim.domain.PushMessageInfo;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.popupmessage.PopupMessageActivity;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.receiver.ScreenStateReceiver;
import com.melrevik.wibeetalk.secure.EverSafeChecker;
import com.melrevik.wibeetalk.ssl.SslUtility;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.BackgroundWorker;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;
import com.google.gson.Gson;
import com.cyritro.smart.counseling.CounselingSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

/**
 * Works as a started service only: onBind returns null and every path of onStartCommand returns
 * START_STICKY, so the system recreates the service after a kill. Most members are static, so
 * other screens can read the action names, open pages and show notifications without holding the
 * instance.
 */
public class DontalkService extends Service {
	/**
	 * Several of these action names are bare words rather than package-qualified strings, so a
	 * broadcast receiver has to match them exactly as written.
	 */
	public static String mainFragmentInitViewFlag = "mainFragmentInitViewFlag";
	public static String mainFragmentSetChattingBtn = "mainFragmentSetChattingBtn";
	public static String recommendFriendReload = "recommendFriendReload";
	public static String roomOut = "roomOut";
	
	public static String dontalk_broadcast_action_file_send_success = "dontalk_broadcast_action_file_send_success";
	public static String dontalk_broadcast_action_file_send_failed = "dontalk_broadcast_action_file_send_failed";
	public static String wibeetalk_broadcast_action_check_new_notification = "wibeetalk_broadcast_action_check_new_notification";
	public static String wibeetalk_broadcast_action_userinfo_loaded = "wibeetalk_broadcast_action_userinfo_loaded";
	public static String wibeetalk_broadcast_action_admin_message_received_for_opened = "wibeetalk_broadcast_action_admin_message_received_for_opened";

    public static String ACTION_UPDATE_CHAT = "com.melrevik.wibeetalk.chatmanage.intent.update.chat";
    public static String OPEN_FILE = "com.melrevik.wibeetalk.service.open_file";
    public static String OPEN_FILE_BOX = "com.melrevik.wibeetalk.service.open_file_box";
    public static String OPEN_WIBEE_PAY_SETTING = "com.melrevik.wibeetalk.service.open_wibee_pay_setting";
    public static String OPEN_WIBEE_PAY_MBANK = "com.melrevik.wibeetalk.service.open_wibee_pay_mbank";

	public static String Wibeetalk_broadcast_action_members_point_banner_bisibility_changed = "wibeetalk_broadcast_action_members_point_banner_bisibility_changed";

	/**
	 * alarmSoundUris is read without a null check by applySoundAndVibration and applyChannelSound
	 * whenever the sound name starts with "default_alarm_". It therefore has to be filled before
	 * such a sound name is applied.
	 */
	static ArrayList<Ringtone> ringtones;
	static HashMap<String, Uri> alarmSoundUris;

	public static Activity currentActivity;

	public static String getMessageAction = "com.melrevik.wibeetalk.service.get_message";
	public static String openRoomAction = "com.melrevik.wibeetalk.service.open_room";
	public static String setNotificationAction = "com.melrevik.wibeetalk.service.set_notification";
	public static String netConnectivityAction = "com.melrevik.wibeetalk.service.net_connectivity_changed";
	public static String mqttConnectAction = "com.melrevik.wibeetalk.service.intent.mqttconnect";
	public static String mqttRetryConnectAction = "com.melrevik.wibeetalk.service.intent.retry.mqttconnect";
	public static String receivedChatAction = "com.melrevik.wibeetalk.service.intent.received.chat";
	public static String requestPingAction = "com.melrevik.wibeetalk.service.intent.request.ping";
	public static String pleaseReloginAction = "com.melrevik.wibeetalk.network.intent.please.relogin";
	public static String forceUpdateAction = "com.melrevik.wibeetalk.network.intent.forece.update";
	public static String alertWebviewAction = "com_melrevik.wibeetalk_network.intent.alert.webview";
	public static String mqttDisconnectAction = "com.melrevik.wibeetalk.mqtt.intent.disconnect";
	public static String mqttDisconnectNotDeleteAction = "com.melrevik.wibeetalk.mqtt.intent.disconnect.not.delete";
	public static String ACTION_START = "com.melrevik.wibeetalk.service.start";
	public static String ACTION_OPEN_MAIN_MENU = "com.melrevik.wibeetalk.action.open.main.menu";
	public static String ACTION_OPEN_PAGE = "com.melrevik.wibeetalk.action.open.page";
	/** The message popup while it is open. */
	public static Activity popupActivity;
	/** Set while the service is created and not yet destroyed. */
	static boolean running;

	/**
	 * The context argument is ignored. The answer is the static flag that onCreate sets and
	 * onDestroy clears, so it is only true inside the same process.
	 */
	public static boolean isRunning(Context context) {
		return running;
	}
	public static String updateRoomListAction = "com.melrevik.wibeetalk.service.intent.update.roomlist";
	public static String restartServiceAction = "com.melrevik.wibeetalk.action.restart.service";
	public static String codeguardErrorAction = "com_melrevik.wibeetalk.pay.codeguard.error";

	public static String getMoimMessageAction = "com.melrevik.wibeetalk.service.get_moim_message";

	public static String moimPostDetailAction = "com.melrevik.wibeetalk.moim.action.post.detail";
	public static String moimInvitePageAction = "com.melrevik.wibeetalk.moim.action.invite.page";
	public static String moimJoinRequestPageAction = "com.melrevik.wibeetalk.moim.action.join.request.page";

	public static String moimTimelineAction = "com.melrevik.wibeetalk.moim.action.moim.timeline";
	public static String moimListAction = "com.melrevik.wibeetalk.moim.action.moim.list";

	public static String friendReloadAction = "friendReload";
	public static String alarmReloadAction = "alarmReload";
	public static String chattingListReloadAction = "chattingListReload";

    public static String myUserInfoUpdatedAction = "myUserInfoUpdated";

	/** The names other screens use for the actions above and below. */
	public static String ACTION_NOTIFICATION_CLICK = openRoomAction, ACTION_OPEN_FILE = OPEN_FILE, ACTION_SAVE_FILE = OPEN_FILE_BOX,
			ACTION_CLUB_POST = moimPostDetailAction, ACTION_CLUB_INVITE = moimInvitePageAction, ACTION_CLUB_COMMENT = moimJoinRequestPageAction,
			ACTION_CLUB_CHAT = moimTimelineAction, ACTION_CLUB_NOTICE = moimListAction,
			ADMINMESSAGERECEIVEDACTION = wibeetalk_broadcast_action_admin_message_received_for_opened,
			FILESENDSUCCESS = dontalk_broadcast_action_file_send_success, FRIENDRELOADACTION = friendReloadAction,
			checkNewNotificationAction = wibeetalk_broadcast_action_check_new_notification,
			mainFragmentSetChattingAction = mainFragmentSetChattingBtn, recommendFriendReloadAction = recommendFriendReload,
			userInfoLoadedAction = wibeetalk_broadcast_action_userinfo_loaded;

	/**
	 * Room ids currently open on screen. isRoomOpen reads this set to choose between 0 and -1 as
	 * the fourth argument of every sendReadState call in onMessage.
	 */
	public static HashSet<String> openRoomIdxs = new HashSet<>();

	/**
	 * Overwritten from the MQTT_ALIVE field of each push in onStartCommand. Integer.valueOf throws
	 * NumberFormatException on a non-numeric value, which aborts that start command.
	 */
	public static int mqttAlive = 0;

	/**
	 * Listeners waiting for ringtones to load. The list stays null until the first enqueueTask
	 * call and is shared across every caller of the service.
	 */
	static ArrayList<RingtonesLoadedListener> pendingTasks = null;

	static Gson gson = new Gson();

	/**
	 * Gson type for the "loc" push field, which normalizePushData parses as a JSON array of
	 * strings.
	 */
	static Type locListType = new PushDataType().getType();

	/**
	 * A single Toast shared by every in-app alert. It is created once with its gravity and
	 * duration, and only its view is replaced on later calls.
	 */
	private static Toast toast;

	/**
	 * Fixed id used when showNotification posts a deletion notice, so each deletion notice
	 * replaces the previous one rather than stacking up.
	 */
	private static final int NOTI_ID = 4870000;

	String extraValue;
	/** The push topic of the signed-in user ("uidx/" + index), subscribed once connected. */
	String lastPushKey;

	/**
	 * Asks ChatManager to fetch the room's messages. The RoomMessageCallback keeps this service,
	 * the context and the room id so the result can be applied afterwards.
	 */
	private void fetchRoomMessages(Context context, final String roomIdx) {
		ChatManager chatManager = ChatManager.getInstance(context);
        chatManager.requestMessages(context, roomIdx, new RoomMessageCallback(this, context, roomIdx));
	}

	/**
	 * Keys inside the "mqtt_preferences" file. loadServerUrl and the other load helpers repeat the
	 * same literals instead of using these fields, so renaming a key here means renaming it there
	 * too.
	 */
	private final String serverUrlKey = "push_server_url";
	private final String serverTopicKey = "push_server_topic";
	private final String serverMqIdKey = "push_server_mq_id";
	private final String serverMqPwKey = "push_server_mq_pw";

	/**
	 * Gate for updateServerConfig, which does nothing until markStarted has set this flag to true.
	 */
	boolean started = false;

	/**
	 * In-memory copy of the push server settings; null means not loaded yet. The static load
	 * helpers fill each one lazily from the encrypted preferences, and the disconnect action
	 * clears all four.
	 */
	String serverUrl = null;
	String serverTopic = null;
	String serverMqId = null;
	String serverMqPw = null;

	/**
	 * Registered in onCreate and unregistered and nulled in onDestroy. The null checks keep
	 * onDestroy from unregistering a receiver twice.
	 */
	private ReconnectReceiver pingReceiver = null;
	private ScreenStateReceiver screenReceiver = null;

	/**
	 * One background thread for all MQTT work, so connect, retry and disconnect tasks run one
	 * after another and off the main thread. onDestroy nulls the field, after which postMqttTask
	 * and removeMqttTask silently drop their argument.
	 */
	private BackgroundWorker mqttWorker = new BackgroundWorker("service-mqtt");
	/**
	 * StopForegroundHandler receives message 0, which onStartCommand sends right after each
	 * startForeground call.
	 */
	Handler handler = new StopForegroundHandler(this);
	/**
	 * Maps a room id to the talk ids announced by push that are still waiting to be fetched, each
	 * with its "noti" flag. onStartCommand adds entries, removeRetryEntry drops them, and
	 * retryPendingMessages refetches the rooms when the network comes back.
	 */
	private HashMap<String, HashMap<Long, Boolean>> retryMessageMap = new HashMap<String, HashMap<Long, Boolean>>();

	public SampleAsyncCallBack mqttCallback = null;

	int maxRetryAttempts = 2;
	int defaultKeepAlive = 1200;
	/**
	 * When true, onMessage stores and shows a talk but skips the read-state acknowledgement it
	 * would otherwise send.
	 */
	boolean skipUnreadAck = false;

	private final String backoffKey = "backoff_ms";
	/**
	 * Backoff bounds in milliseconds: retries start at 3000 and the stored backoff is reset once
	 * it reaches 60 * 60 seconds, that is 3,600,000 ms.
	 */
	private final int defaultBackoffMs = 3 * 1000;
	private final Random random = new Random();
	private final int maxBackoffMs = (int) TimeUnit.SECONDS.toMillis(60 * 60L);
	private final String mqttPrefsName = "mqtt_preferences";

	/**
	 * Static bridges so that helper classes can call the private fetch and set the started flag on
	 * a given instance.
	 */
	static void requestRoomMessages(DontalkService service, Context context, String roomIdx) {
		service.fetchRoomMessages(context, roomIdx);
	}

	static boolean markStarted(DontalkService service) {
		service.started = true;
		// Always returns true, so callers can use it inside a boolean expression.
		return true;
	}

	/**
	 * Queues a listener for ringtone loading. A RingtoneLoadTask starts only when the list holds
	 * exactly one item after the add, so three calls made before the list is emptied start one
	 * task and leave three waiting listeners.
	 */
	public static void enqueueTask(Context context, RingtonesLoadedListener task) {
		if (pendingTasks == null)
			pendingTasks = new ArrayList<>();
		pendingTasks.add(task);
		if (pendingTasks.size() < 2) {
			RingtoneLoadTask ringtoneLoadTask = new RingtoneLoadTask(context);
			ringtoneLoadTask.execute();
		}
	}

	@Override
	public void onCreate() {
		// Set before any setup work, so isRunning reports true even while the rest of onCreate is
		// still running.
		running = true;
		this.pingReceiver = new ReconnectReceiver(this);
		IntentFilter pingTimerFilter = new IntentFilter(DontalkService.requestPingAction);
		// Only ping intents that carry the package name as a category match this filter.
		pingTimerFilter.addCategory(getPackageName());
		registerReceiver(this.pingReceiver, pingTimerFilter);

		// Screen on and off broadcasts reach only receivers registered at runtime, which is why
		// this one is registered here and not declared in the manifest.
		IntentFilter screenFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
		screenFilter.addAction("android.intent.action.SCREEN_ON");
		this.screenReceiver = new ScreenStateReceiver();
		registerReceiver(this.screenReceiver, screenFilter);

		// Options for the init call below; the timeouts are in milliseconds, and the remaining
		// flags turn off its automatic start, toasts, notifications and proxy.
		Map<String, Object> options = new HashMap<>();
		options.put("connectTimeout", 6000);
		options.put("readTimeout", 11000);
		options.put("autoStart", false);
		options.put("esToast", false);
		options.put("esNoti", false);
		options.put("proxy", false);

		kr.co.zalvevik.eversafe.EversafeManager.getInstance().ensureMinDelay();
		String serverUrl = EverSafeChecker.getServerUrl();
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().init(serverUrl, EverSafeChecker.getLicenseKey(), options);

		Context context = this.getApplicationContext();
		// The preferences and account are loaded only when no one is logged in yet, while the
		// profile is loaded on every create.
		if (UserManager.getInstance().accountState != AccountType.LOGGED_IN) {
			PreferenceStore.getInstance().load(context);
			UserManager.getInstance().loadAccount(context);
		}
		UserManager.getInstance().loadProfile(context);
		GcmRegistrationHelper.registerInBackground(getApplicationContext());

		// init chat manager as soon as possible.
		ChatManager chatManager = ChatManager.getInstance(context);

		// init SSL as soon as possible.
		SslUtility.newInstance(context);

		ImageLoader.init(context);

		// initialize address book labels.
		File filesDir = context.getFilesDir();
		// The ICU data path has to exist before Global and AddressBookLabels.reset receive it.
		// extractIcuData throws on failure, which makes onCreate fail.
		String icuDataPath = extractIcuData(context, filesDir);
		Global.setIcuDataPath(icuDataPath);
		Locale locale = Locale.getDefault();
		AddressBookLabels.reset(locale, icuDataPath);

        // The listener and service settings are set up before recent chats, the cache, updated
        // talks and pending talks are loaded, and the MQTT worker is started last of all.
        chatManager.setServiceListener(context, new DontalkNoopListener(this));
        PreferenceStore.getInstance().initServiceSettings(this);
        chatManager.loadRecentChats(context);

		chatManager.loadCache(context);
		// load previous updated chat talks.
		chatManager.loadUpdatedTalks(context, new ConnectCallback(this, context));

		// load pending talks.
		chatManager.loadPendingTalks(context);

		// start the mqtt worker thread
		mqttWorker.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared before the receivers are removed, so isRunning turns false as soon as
		// destruction begins.
		running = false;
        if (this.pingReceiver != null) {
            unregisterReceiver(this.pingReceiver);
            this.pingReceiver = null;
        }
		if (this.screenReceiver != null) {
			unregisterReceiver(this.screenReceiver);
			this.screenReceiver = null;
		}
        // The disconnect task is posted while the worker still exists. Once the field is nulled
        // two lines below, any further task posted through postMqttTask is dropped.
        closeMqttClient(new MqttCallbackAdapter(this));
		mqttWorker.quit();
		mqttWorker = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = null;

		// On API 26 exactly, a bare Notification satisfies startForeground. On 27 and later a
		// silent, badge-free channel with IMPORTANCE_NONE is created first and the notification is
		// built on it.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

			Notification notification = new Notification();
			startForeground(1, notification);

			this.handler.hasMessages(0);
			this.handler.sendEmptyMessageDelayed(0, 0);
		}else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 ){
			NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
			// The ".service" suffix marks this channel; applyChannelSettings and showNotification
			// skip it when they delete every other channel.
			String groupId = this.getPackageName() + ".service";
			NotificationChannel mChannel = new NotificationChannel( groupId , "Service", NotificationManager.IMPORTANCE_NONE);
			mChannel.setShowBadge(false);
			mChannel.setSound(null, null);

			// Configure the notification channel.
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			manager.createNotificationChannel(mChannel);

			Notification notification = new NotificationCompat.Builder(this, groupId)
					.setSmallIcon(R.drawable.ic_stat_notify_dontalk_white)
					.setContentTitle((CharSequence) this.getResources().getString(R.string.wibeetalk_service_running_background))
					.setAutoCancel(true)
					.setShowWhen( false )
					.setCategory("service")
					.setOngoing(true)
					.setSound((Uri) null)
					.build();

			NotificationChannel notificationChannel = manager.getNotificationChannel(mChannel.getId());

			// If the channel cannot be read back, the command ends here: the service is not made
			// foreground and the intent is not handled.
			if (notificationChannel == null) {
				return START_STICKY;
			}

			startForeground(1, notification);

			this.handler.hasMessages(0);
			this.handler.sendEmptyMessageDelayed(0, 0);
		}

		if (intent != null) {
			action = intent.getAction();
			if (!DontalkService.getMessageAction.equals(action)) {
				DontalkService.setNotificationAction.equals(action);
			}
		}

		// A missing or empty push token starts a TokenFetchTask on every start command until a
		// token is stored.
		String pushToken = PreferenceStore.getInstance().getPushToken(getApplicationContext());
		if (pushToken == null || pushToken.isEmpty()) {
			new TokenFetchTask(this).execute(this);
		}

		if (intent != null) {
			action = intent.getAction();
			if (DontalkService.getMessageAction.equals(action)) {
                // normalizePushData returns an empty map for a null payload, so gcmMessage is
                // never null after this call.
                HashMap<String, String> gcmMessage = (HashMap<String, String>) intent.getSerializableExtra("fcmPushData");
                gcmMessage = normalizePushData(this, gcmMessage);

				new StringBuilder("onStartCommand() / gcmMessage : ").append(gcmMessage.toString());

				if (gcmMessage.containsKey("MQTT_ALIVE") && gcmMessage.get("MQTT_ALIVE") != null) {
                    mqttAlive = Integer.valueOf(gcmMessage.get("MQTT_ALIVE"));
                }

				// Counseling push: the "counsel" JSON is parsed and its sound falls back to the
				// stored preference. A notification appears only when the message has a node id
				// and the counseling session is either disconnected or on another node, so a chat
				// already open with that node stays quiet.
				if (gcmMessage.containsKey("counsel") && gcmMessage.get("counsel") != null) {
					Type counselPushMessageType = new CounselPushMessageType(this).getType();
					CounselPushMessage counselPushMessage = gson.fromJson(gcmMessage.get("counsel"), counselPushMessageType);
					String sound = gcmMessage.get("sound");

					if(counselPushMessage != null) {
						PushMessageInfo messageInfo = new PushMessageInfo();
						messageInfo.setCounsel(counselPushMessage);
						messageInfo.setSound(sound);

						final CounselPushMessage counsel = messageInfo.getCounsel();
						if (counsel != null) {
							sound = messageInfo.getSound();
							if (sound == null || sound.isEmpty()) {
								sound = PreferenceStore.getInstance().getNotiSoundName(this);
							}

							if (counsel.getNode_id() != null && !counsel.getNode_id().isEmpty()) {
								CounselingSession counselingSession = CounselingSession.getInstance();
								if (!counselingSession.isConnected() || !counsel.getNode_id().equals(counselingSession.getInnerId())) {

									NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
									// The timestamp makes the channel id unique for each
									// notification.
									String groupId = this.getPackageName() + ".message." + System.currentTimeMillis();
									// Tapping the notification opens MainActivity with this view
									// URI, in which the node id picks the counseling chat.
									String contractIconUrl = "wibeetalk://view?moveTo=32&node_id=" + counsel.getNode_id();
									String message = counsel.getMessage();
									Intent contractIconIntent = new Intent(this, MainActivity.class);
									contractIconIntent.setAction(Intent.ACTION_VIEW);
									contractIconIntent.setData(Uri.parse(contractIconUrl));
									contractIconIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									String title = counsel.getName();

									// Fixed request code, so each counseling tap intent replaces
									// the previous one's extras through FLAG_UPDATE_CURRENT.
									int notiId = 48500000;
									PendingIntent contentIntent = PendingIntent.getActivity(this, notiId, contractIconIntent, PendingIntent.FLAG_UPDATE_CURRENT);
									Notification.Builder notificationBuilder = new Notification.Builder(this);
									notificationBuilder = notificationBuilder.setContentTitle(title).setTicker(message).setContentText(message).setContentIntent(contentIntent).setAutoCancel(true);

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
										notificationBuilder.setChannelId(groupId);
									}

									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
										notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_dontalk_white );
									} else {
										notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_dontalk);
									}

									// The large icon is square at the smaller of the system width
									// and height, then shrunk to 70% before Lollipop. For 64 by 64
									// the compound assignment truncates 44.8 to 44.
									int size = this.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
									int hs = this.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
									if (size > hs) size = hs;

									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
										size *= 0.7;
									}
									notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.com_ic_thumbnail), size, size, true));

									Handler handler = new Handler(Looper.getMainLooper());
									// The notification is posted by the callback once ringtones
									// are loaded; the main-looper handler lets it do its UI work
									// on the main thread.
									enqueueTask( this , new DefaultRingtoneNotifyCallback(this, notificationBuilder, message, this, sound, nm, groupId, handler) );
								}
							}
						}
					}
					// A counsel payload always ends the command here, even when no notification
					// was posted.
					return START_STICKY;

				} else if (gcmMessage.containsKey("restore") && gcmMessage.get("restore") != null) {
					// A restore push is used only while logged out. The account is restored only
					// when both "certi" and "deviceKey" are present and the device key matches
					// this device's key.
					if (UserManager.getInstance().accountState != AccountType.LOGGED_OUT) {
						return START_STICKY;
					}

					Type type = new StringMapType(this).getType();
					HashMap<String, String> map = gson.fromJson(gcmMessage.get("restore"), type);

					String certi = map.get("certi");
					String deviceKey = map.get("deviceKey");

					if (certi != null && deviceKey != null) {
						String currentDeviceKey = Global.getDeviceKey(this);
						if (currentDeviceKey != null && currentDeviceKey.equals(deviceKey)) {
							UserManager.getInstance().restoreAccount(this, certi, true, new TutorialPrefListener(this));
						}
					}

					return START_STICKY;
				}

				String roomIdx = gcmMessage.get("roomidx");
				// A room id of "0" carries no chat and is dropped.
				if ("0".equals(roomIdx)) {
					return START_STICKY;
				}

				String talkIdx = gcmMessage.get("talkIdx");
				String sendername = gcmMessage.get("sender");
				String senderIdx = gcmMessage.get("senderIdx");
				String del = gcmMessage.get("del");
				String pubTopic = gcmMessage.get("pubTopic");
				// The type defaults to 0. normalizePushData writes "1" for bracketed messages with
				// a sender prefix and "0" for other non-empty messages.
				int alarmType = 0;
				if (gcmMessage.get("alarmType") != null) {
					alarmType = Integer.valueOf(gcmMessage.get("alarmType"));
				}

				// When the push must stay silent, an alarm type of 1 for the room on screen still
				// sends a broadcast so that the open room can react.
				if (!isNotificationAllowed(this, roomIdx, pubTopic, alarmType)) {
					if (alarmType == 1) {
						broadcastAdminMessageIfViewing(this, roomIdx, pubTopic);
					}

					return START_STICKY;
				}

				UserManager.getInstance().updateSenderName(this, senderIdx, sendername);

				// A missing "noti" field counts as true.
				boolean isNoti = (gcmMessage.get("noti") != null) ? Global.Boolean(gcmMessage.get("noti")) : true;

				// Records the talk for later refetching. If the same talk id arrives twice, the
				// first noti flag is kept and the duplicate does not overwrite it.
				long talkIdx_1 = Global.Long(talkIdx);
				HashMap<Long, Boolean> retryEntry = this.retryMessageMap.get(roomIdx);
				if (retryEntry == null) {
					retryEntry = new HashMap<Long, Boolean>();
					retryMessageMap.put(roomIdx, retryEntry);
				}
				if (!retryEntry.containsKey(talkIdx_1)) {
					new StringBuilder("addRetryGetMessageMap(), roomIdx ").append(roomIdx).append(", talkIdx ").append(talkIdx_1);
					retryEntry.put(talkIdx_1, isNoti);
				}

                // The room's messages are fetched right away; PollMessageCallback receives the
                // push map, talk id, room and delete flag to handle the result.
                ChatManager.getInstance(this).requestMessages(this, roomIdx, new PollMessageCallback(this, gcmMessage, talkIdx, this, roomIdx, del));

			} else if (DontalkService.openRoomAction.equals(action)) {
				String roomIdx = intent.getStringExtra("roomidx");
				if (roomIdx != null) {
					// While the screen is locked, a tap on the room notification does nothing.
					if (MyApplication.screenLocked) {
						return START_STICKY;
					}
					Intent chatIntent = new Intent(this, ChatRoomActivity.class);
					chatIntent.putExtra("roomidx", roomIdx);
					chatIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(chatIntent);
				} else {
					// Without a room id the main menu opens on the chats tab instead.
					openMainMenu(this, null, null, MainMenuActivity.CHATS_TAB);
				}
			} else if (DontalkService.setNotificationAction.equals(action)) {
                // This map is the one buildNotificationData built when requestNotification started
                // the service.
                HashMap<String, String> gcmMessage = (HashMap<String, String>) intent.getSerializableExtra("gcm_message");
				if (gcmMessage == null) {
					return START_STICKY;
				}

				String title = getString(R.string.app_name);

				showNotification(this, title, gcmMessage);
			} else if (DontalkService.netConnectivityAction.equals(action)) {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						new StringBuilder("onStartCommand(), net connectivity changed. type is ").append(info.getType());
						this.retryPendingMessages(this);
						this.connectMqtt(this, serverUrl, serverTopic, false, serverMqId, serverMqPw);
					} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						new StringBuilder("onStartCommand(), net connectivity changed. type is ").append(info.getType());
						this.retryPendingMessages(this);
						this.connectMqtt(this, serverUrl, serverTopic, false, serverMqId, serverMqPw);
					}
				}
			} else if (DontalkService.mqttRetryConnectAction.equals(action)) {
				// These extras are the ones scheduleMqttRetry put on its alarm intent. The path
				// goes through scheduleMqttConnect, so it is ignored while logged out.
				String url = intent.getStringExtra("url");
				String topic = intent.getStringExtra("topic");
				String mqId = intent.getStringExtra("mq_id");
				String mqPw = intent.getStringExtra("mq_pw");
				this.scheduleMqttConnect(this, url, topic, mqId, mqPw);
			} else if (DontalkService.mqttConnectAction.equals(action)) {
				String url = intent.getStringExtra("url");
				String topic = intent.getStringExtra("topic");
				String mqId = intent.getStringExtra("mq_id");
				String mqPw = intent.getStringExtra("mq_pw");
				this.updateServerConfig(this, url, topic, mqId, mqPw);
			} else if (DontalkService.mqttDisconnectAction.equals(action)) {
				closeMqttClient(null);

				SharedPreferences pref = getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.remove(serverUrlKey);
				editor.remove(serverTopicKey);
				editor.remove(serverMqIdKey);
				editor.remove(serverMqPwKey);
				editor.commit();
				serverTopic = null;
				serverUrl = null;
				serverMqId = null;
				serverMqPw = null;
                mqttCallback = null;
			} else if (DontalkService.mqttDisconnectNotDeleteAction.equals(action)) {
				closeMqttClient(null);
			}
		}

		return START_STICKY;
	}

	/**
	 * Decides whether a stored talk deserves a notification and then starts this service with
	 * setNotificationAction. Missing arguments, an unknown own user id, or a talk with
	 * notifications off all stop it at once.
	 */
	public final void requestNotification(Context context, RoomInfo room, NewTalkInfo talkInfo, boolean skipNotiFlag) {
		if (context == null || talkInfo == null || room == null) {
			return;
		}

		String myUseridx = UserManager.getInstance().getMyInfo().useridx();
		if (myUseridx == null) {
			return;
		}
		if (!talkInfo.getNotiOn()) {
			return;
		}
		// The user's own talks notify only as a time capsule whose value is "real"; a plain own
		// message or any other capsule value returns here.
		if (myUseridx.equals(talkInfo.getSender())) {
			if (talkInfo.getTimeCapsule() == null) {
				return;
			}
			if (talkInfo.getTimeCapsule() != null && !"real".equals(talkInfo.getTimeCapsule())) {
				return;
			}
		}

		String talkType = talkInfo.getType();
		if ("out".equals(talkType)) {
			return;
		}
		if ("invite".equals(talkType)) {
			return;
		}
		// Room events such as out, invite, announce and outRoom never notify. A deletion notifies
		// only if it is not older than the room's last talk: with the last talk at 120 and a
		// delete index of 118, nothing is shown.
		if (!"deletechat".equals(talkType) && !"deleted".equals(talkType)) {
			if ("announce".equals(talkType)) {
				return;
			}
			if ("outRoom".equals(talkType)) {
				return;
			}
		} else {
			NewTalkInfo lastTalk = ChatManager.getInstance(context).getLastTalk(room.getRoomIdx());
			if (lastTalk == null || talkInfo.getDelIdx() < lastTalk.getIdx()) {
				return;
			}
		}

		// The notification waits for the sender's profile. With an update time above 0 it goes out
		// at once; otherwise the default profile is requested and ReqProfileCallback is handed the
		// same arguments.
		UserInfo sender = UserManager.getInstance().getUser(context, talkInfo.getSender());
		if (sender != null && sender.getUpdateTime() > 0L) {
			HashMap<String, String> notificationData = buildNotificationData(context, room, talkInfo, skipNotiFlag);
			Intent intent = new Intent(context, DontalkService.class);
			intent.putExtra("gcm_message", notificationData);
			intent.setAction(setNotificationAction);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// On Android O and later a foreground-service start requires a startForeground
				// call, which onStartCommand makes before it handles the action.
				context.startForegroundService(intent);
				return;
			}
			context.startService(intent);
			return;
		}
		sender.reqDefaultProfile(context, new ReqProfileCallback(this, context, room, talkInfo, skipNotiFlag));
	}

	/**
	 * Copies only known keys from a raw push payload into a new map, converting each value to a
	 * string and leaving out empty optional fields. The "message" key is written only when a
	 * sender prefix is split off from a bracketed message.
	 */
	private static HashMap<String, String> normalizePushData(Context context, HashMap<String, String> pushData) {
		HashMap<String, String> map = new HashMap<>();

		if (pushData == null) {
			return map;
		}

		if (pushData.get("message") != null) {
			String message = pushData.get("message").toString();
			// An empty message sets neither the message nor the alarm type.
			if (message.length() == 0) {
			} else if (message.charAt(0) == '[') {
				map.put("alarmType", "1");

				String senderName = pushData.get("sendername");
				// With sendername "abc", "[abc]hi" becomes sender "abc" and message substring(3 +
				// 2) = "hi"; the 2 skips both brackets.
				if (senderName != null && message.substring(1).startsWith(senderName)) {
					map.put("sender", senderName);
					map.put("message", message.substring(senderName.length() + 2));
				} else {
					// Without a matching sendername, the loop looks for the first ']': in
					// "[abc]hi" it stops at 4, which gives sender "abc" and message "hi". If there
					// is no ']', the index is set to 0, so neither key is written.
					int endOfSenderName = 1;
					for (; endOfSenderName < message.length(); endOfSenderName++) {
						if (message.charAt(endOfSenderName) == ']') {
							break;
						}
					}
					if (endOfSenderName >= message.length()) {
						endOfSenderName = 0;
					}

					if (endOfSenderName > 0) {
						senderName = message.substring(1, endOfSenderName);
						message = message.substring(endOfSenderName + 1);
						map.put("message", message);
						map.put("sender", senderName);
					}
				}
			} else {
				map.put("alarmType", "0");
			}
		}
		if(pushData.get("sound") != null) {
			map.put("sound", pushData.get("sound").toString());
		}
		// A stored non-empty sound preference overrides the sound sent in the payload.
		String notiSoundName = PreferenceStore.getInstance().getNotiSoundName(context);
		if (notiSoundName != null && notiSoundName.length() > 0) {
			map.put("sound", notiSoundName);
		}

		if (pushData.get("del") != null) {
			map.put("del", pushData.get("del").toString());
		} else {
			// A missing "del" becomes "0", so later readers can compare it with "1" without a null
			// check.
			map.put("del", "0");
		}
		if (pushData.get("sticon") != null && pushData.get("sticon").toString().length() > 0) {
			map.put("sticon", pushData.get("sticon").toString());
		}
		if (pushData.get("anicon") != null && pushData.get("anicon").toString().length() > 0) {
			map.put("anicon", pushData.get("anicon").toString());
		}
		if (pushData.get("emoticonId") != null && pushData.get("emoticonId").toString().length() > 0) {
			map.put("emoticonId", pushData.get("emoticonId").toString());
		}
		if (pushData.get("contractIconUrl") != null && pushData.get("contractIconUrl").toString().length() > 0) {
			map.put("contractIconUrl", pushData.get("contractIconUrl").toString());
		}
		if (pushData.get("timeCapsule") != null && pushData.get("timeCapsule").toString().length() > 0) {
			map.put("timeCapsule", pushData.get("timeCapsule").toString());
		}
		if (pushData.get("loc") != null) {
			String loc = pushData.get("loc").toString();
			if (loc.length() > 0) {
				// The "loc" array holds, by position, the topic, room id, talk id and sender id;
				// entries past the fourth are ignored. If the parse yields null the method returns
				// early, and every key below is left out.
				List<String> locations = gson.fromJson(loc, locListType);
				if (locations == null) {
					return map;
				}
				for (int i = 0; i < locations.size(); i++) {
					switch (i) {
                        case 0:
                            map.put("pubTopic", locations.get(i));
                            break;
                        case 1:
                            map.put("roomidx", locations.get(i));
                            break;
                        case 2:
                            map.put("talkIdx", locations.get(i));
                            break;
                        case 3:
                            map.put("senderIdx", locations.get(i));
                            break;
                        default:
                            break;
                    }
				}
			}
		}
		if (pushData.get("noti") != null && pushData.get("noti").toString().length() > 0) {
			map.put("noti", pushData.get("noti").toString());
		}
		if (pushData.get("moim") != null && pushData.get("moim").toString().length() > 0) {
			map.put("moim", pushData.get("moim").toString());
		}
		if (pushData.get("counsel") != null && pushData.get("counsel").toString().length() > 0) {
			map.put("counsel", pushData.get("counsel").toString());
		}
		if (pushData.get("restore") != null && pushData.get("restore").toString().length() > 0) {
			map.put("restore", pushData.get("restore").toString());
		}
		if (pushData.get("type") != null && pushData.get("type").toString().length() > 0) {
			map.put("type", pushData.get("type").toString());
		}
		if (pushData.get("delidx") != null && pushData.get("delidx").toString().length() > 0) {
			map.put("delidx", pushData.get("delidx").toString());
		}

		if (pushData.get("pung") != null && pushData.get("pung").toString().length() > 0) {
			map.put("pung", pushData.get("pung").toString());
		}
		if (pushData.get("contractText") != null && pushData.get("contractText").toString().length() > 0) {
			map.put("contractText", pushData.get("contractText").toString());
		}
		if (pushData.get("senderText") != null && pushData.get("senderText").toString().length() > 0) {
			map.put("senderText", pushData.get("senderText").toString());
		}
		if (pushData.get("listener") != null && pushData.get("listener").toString().length() > 0) {
			map.put("listener", pushData.get("listener").toString());
		}
		if (pushData.get("users") != null && pushData.get("users").toString().length() > 0) {
			map.put("users", pushData.get("users").toString());
		}
		if (pushData.get("MQTT_ALIVE") != null && pushData.get("MQTT_ALIVE").toString().length() > 0) {
			map.put("MQTT_ALIVE", pushData.get("MQTT_ALIVE").toString());
		}
		return map;
	}

	/**
	 * Builds the same map shape as normalizePushData, but from a stored talk. alarmType is always
	 * "1", "del" marks the delete types, and "noti" is left out when skipNotiFlag is true.
	 */
	public static HashMap<String, String> buildNotificationData(Context context, RoomInfo room, NewTalkInfo talkInfo, boolean skipNotiFlag) {
		HashMap<String, String> map = new HashMap<>();
		if (room == null || talkInfo == null) {
			return map;
		}

		UserInfo sender = UserManager.getInstance().getUser(context, talkInfo.getSender());
		String talkType = talkInfo.getType();
		ChatManager.getInstance(context);
		String message = "" + ChatManager.getTalkText(context, talkInfo, 0);
		if (!talkType.equals("deletechat") && !talkType.equals("deleted")) {
			// Emoticon fields are copied only for talks without a listener and without a pung
			// value, and only while emoticon preview is on.
			if ((talkInfo.getListener() == null || talkInfo.getListener().length() <= 0) && talkInfo.getPung() <= 0
					&& PreferenceStore.getInstance().isEmoticonPreviewEnabled(context)) {
				map.put("sticon", talkInfo.getSticon());
				map.put("anicon", talkInfo.getAnicon());
				map.put("emoticonId", talkInfo.getEmoticonId());
				map.put("contractIconUrl", talkInfo.getContractIconUrl());
			}
			map.put("del", "0");
		} else {
			map.put("del", "1");
		}
		map.put("message", message);
		String notiSoundName = PreferenceStore.getInstance().getNotiSoundName(context);
		// Unlike normalizePushData, any non-null stored sound is used here, including an empty
		// one.
		if (notiSoundName != null) {
			map.put("sound", notiSoundName);
		}
		map.put("senderIdx", talkInfo.getSender());
		map.put("sender", sender.getUserName(context));
		map.put("talkIdx", String.valueOf(talkInfo.getIdx()));
		map.put("pubTopic", room.getTopic());
		map.put("roomidx", room.getRoomIdx());
		map.put("alarmType", "1");
		map.put("timeCapsule", talkInfo.getTimeCapsule());
		if (!skipNotiFlag) {
			map.put("noti", talkInfo.getNotiOn() ? "true" : "false");
		}
		return map;
	}

	/**
	 * Removes one pending talk and drops the room's entry once it is empty, so
	 * retryPendingMessages no longer refetches that room.
	 */
	public final void removeRetryEntry(String roomIdx, long talkIdx) {
		if (retryMessageMap == null) {
			return;
		}

		HashMap<Long, Boolean> retryEntries = retryMessageMap.get(roomIdx);
		if (retryEntries == null) {
			return;
		}

		retryEntries.remove(talkIdx);
		if (retryEntries.size() == 0) {
			retryMessageMap.remove(roomIdx);
		}
	}

	/**
	 * Applies server settings sent with the connect action. While logged out it first loads the
	 * account and profile. It does nothing before markStarted or when url or topic is null.
	 * Otherwise the backoff is reset, and new settings are saved and connected with update set to
	 * true, while unchanged settings only schedule a connect.
	 */
	public final void updateServerConfig(Context context, String url, String topic, String mqId, String mqPw) {
		if (UserManager.getInstance().accountState != AccountType.LOGGED_IN) {
			PreferenceStore.getInstance().load(context);
			UserManager.getInstance().loadAccount(context);
			UserManager.getInstance().loadProfile(context);
		}

		if (!started) {
			return;
		}
		if (url == null || topic == null) {
		} else {
			resetBackoff(context);

			if (!isSameServerConfig(url, topic, mqId, mqPw)) {
				saveServerConfig(context, url, topic, mqId, mqPw);
				this.connectMqtt(context, url, topic, true, mqId, mqPw);
			} else {
				this.scheduleMqttConnect(context, url, topic, mqId, mqPw);
			}
		}
	}

	/**
	 * A null cached field always counts as a change. For example, when both the cached and the new
	 * mqId are null the method returns false, so the settings are saved and reconnected every
	 * time.
	 */
	private boolean isSameServerConfig(String url, String topic, String mqId, String mqPw) {
		if (serverUrl == null || !serverUrl.equals(url)) {
			return false;
		}

		if (serverTopic == null || !serverTopic.equals(topic)) {
			return false;
		}

		if (serverMqId == null || !serverMqId.equals(mqId)) {
			return false;
		}

		if (serverMqPw == null || !serverMqPw.equals(mqPw)) {
			return false;
		}

		return true;
	}

	private static void saveBackoff(Context context, int milliseconds) {
		SharedPreferences backoff = context.getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = backoff.edit();
		editor.putInt("backoff_ms", milliseconds);
		// commit writes synchronously, so the next scheduleMqttRetry reads the new value.
		editor.commit();
	}

	static void resetBackoff(Context context) {
		new StringBuilder("resetting backoff for ").append(context.getPackageName());
		// 3000 ms is the same value as defaultBackoffMs, the starting point of the doubling in
		// scheduleMqttRetry.
		saveBackoff(context, 3 * 1000);
	}

	/**
	 * The fields are updated before encryption, so if encryption throws, memory holds the new
	 * settings while the preferences keep the old ones. The key is the user's index, which is why
	 * the load helpers can only decrypt for the same user.
	 */
	private void saveServerConfig(Context context, String url, String topic, String mqId, String mqPw) {

		if (context == null || url == null || topic == null) {
			return;
		}

		this.serverUrl = url;
		this.serverTopic = topic;
		this.serverMqId = mqId;
		this.serverMqPw = mqPw;

		SharedPreferences pref = context.getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		String key = UserManager.getInstance().getMyUserIdx();

		try {
			String encodedUrl = GeneralUtils.encryptToBase64(key, url);
			String encodedTopic = GeneralUtils.encryptToBase64(key, topic);

			editor.putString(serverUrlKey, encodedUrl);
			editor.putString(serverTopicKey, encodedTopic);
			// A null id or password leaves any previously stored value in place.
			if (mqId != null) {
				String encodedMqId = GeneralUtils.encryptToBase64(key, mqId);
				editor.putString(serverMqIdKey, encodedMqId);
			}
			if (mqPw != null) {
				String encodedMqPw = GeneralUtils.encryptToBase64(key, mqPw);
				editor.putString(serverMqPwKey, encodedMqPw);
			}
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules one reconnect through an alarm that restarts this service with
	 * mqttRetryConnectAction and the cached settings. It does nothing while the network is down.
	 */
	public final void scheduleMqttRetry(Context context) {
		if (!Global.isNetworkAvailable(context)) {
			return;
		}

		Intent intent = new Intent(getApplicationContext(), DontalkService.class);
		intent.setAction(mqttRetryConnectAction);
		intent.putExtra("url", this.serverUrl);
		intent.putExtra("topic", this.serverTopic);
		intent.putExtra("mq_id", this.serverMqId);
		intent.putExtra("mq_pw", this.serverMqPw);

		context = context.getApplicationContext();

		SharedPreferences backoff = context.getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE);
		int nextRetryBackoff = backoff.getInt("backoff_ms", this.defaultBackoffMs);

		// The delay is spread from half to one and a half times the stored backoff: with 3000 it
		// lies in [1500, 4500) ms, and 6000 is saved for the next call.
		int next = nextRetryBackoff / 2 + this.random.nextInt(nextRetryBackoff);

		new StringBuilder("scheduling master mqtt connect retry, backoff = ").append(next).append("(").append(nextRetryBackoff)
				.append(")");

		AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		// Request code 0 means a later retry intent with equal filter data maps to the same
		// PendingIntent as an earlier one, and FLAG_UPDATE_CURRENT refreshes its extras.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// ELAPSED_REALTIME does not wake the device, so a retry that falls due during sleep fires
		// at the next wake-up.
		am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + next, pendingIntent);

		// Doubling from 3000 ms, the value 3,072,000 is still below the limit and saves 6,144,000.
		// The call after that uses 6,144,000 and then resets the backoff to 3000.
		if (nextRetryBackoff < this.maxBackoffMs) {
			saveBackoff(context, nextRetryBackoff * 2);
		} else {
			resetBackoff(context);
		}
	}

	/**
	 * Unlike connectMqtt, this connect is skipped entirely while the account is not logged in.
	 */
	public final void scheduleMqttConnect(Context context, String url, String topic, String mqId, String mqPw) {
		if (UserManager.getInstance().accountState != AccountType.LOGGED_IN) {
			return;
		}

		this.postMqttTask(new ConnectRunnable(this, url, topic, context, mqId, mqPw));
	}

	/**
	 * update tells StartupTask whether the settings have just changed; updateServerConfig passes
	 * true and the connectivity path passes false.
	 */
	public final void connectMqtt(Context context, String url, String topic, boolean update, String mqId, String mqPw) {
		StartupTask task = new StartupTask(this, update, context, url, topic, mqId, mqPw);
		this.postMqttTask(task);
	}

	/**
	 * The listener may be null, as in the disconnect actions; onDestroy passes an adapter instead.
	 */
	private void closeMqttClient(org.eclipse.paho.client.mqttv3.IMqttActionListener destroyClient) {
		this.postMqttTask(new DisconnectRunnable(this, destroyClient));
	}

	final void postMqttTask(Runnable runnable) {
		if (this.mqttWorker != null) {
			this.mqttWorker.post(runnable);
		}
	}

	final void removeMqttTask(Runnable runnable) {
		if (this.mqttWorker != null) {
			this.mqttWorker.remove(runnable);
		}
	}

	/**
	 * Shows a club push and returns true only when one is queued. The alarm index deduplicates: a
	 * repeated index returns false, while a new one is stored and announced by broadcast even if
	 * club alarms turn out to be disabled below.
	 */
	public final boolean showMoimPush(Context context, PushMessageInfo info) {
		if (context == null || info == null) {
			return false;
		}

		MoimPushMessage message = info.getMoim();
		if( message == null ) {
			return false;
		}

		String sound = info.getSound();
		if (sound == null || sound.isEmpty()) {
			sound = PreferenceStore.getInstance().getNotiSoundName(context);
		}

		long alramIdx = message.getAlarmIdx();
        // A missing etc gives a club index of -1 and an early return, so the later getEtc calls
        // cannot see null.
        long clubIdx = message.getEtc() != null ?message.getEtc().getMoimIdx() : -1;
		if (clubIdx == -1) {
			return false;
		}

		if (PreferenceStore.getInstance().getLastMoimAlarmIdx(context) == alramIdx) {
			return false;
		} else {
			PreferenceStore.getInstance().setLastMoimAlarmIdx( context , alramIdx);
			Intent intent = new Intent(DontalkService.wibeetalk_broadcast_action_check_new_notification);
			this.sendBroadcast(intent);
		}

		if (!PreferenceStore.getInstance().isMoimAlarmEnabled(this)) {
			return false;
		}

		if (!PreferenceStore.getInstance().isClubAlarmEnabled(context, clubIdx)) {
			return false;
		}

        long targetClubIdx = message.getEtc().getMoimIdx();
		int alarmType = message.getAlarmType();
		boolean flag = false;
		// Post alarms (1, 2, 6) and contract alarms (3, 4, 5) are filtered by the club's stored
		// mode, which defaults to 2: mode 1 lets all three through, mode 2 only 2 and 6 or 4 and
		// 5, and any other mode none. Every other alarm type always passes; for example, alarm 1
		// with no stored mode is dropped.
		if(targetClubIdx != -1 && alarmType != -1) {
			boolean isMoimItem = alarmType == 1 || alarmType == 2   || alarmType == 6;

			if (isMoimItem) {
				HashMap<Long, Integer> notiMoimMap = PreferenceStore.getInstance().getMoimPostAlarmModes(this);
				int mode = 2;
				if (notiMoimMap != null && notiMoimMap.containsKey(targetClubIdx)) {
					mode = notiMoimMap.get(targetClubIdx);
				}

				if (mode == 1) {
					flag = (alarmType == 1 || alarmType == 2 || alarmType == 6 );
				} else if (mode == 2 ) {
					flag = (alarmType == 2 || alarmType == 6 );
				}
			} else {
				boolean isContractItem = alarmType == 3 || alarmType == 4 || alarmType == 5;

				if (isContractItem) {
					HashMap<Long, Integer> notiMoimMap = PreferenceStore.getInstance().getMoimContractAlarmModes(this);
					int mode = 2;
					if (notiMoimMap != null && notiMoimMap.containsKey(targetClubIdx)) {
						mode = notiMoimMap.get(targetClubIdx);
					}

					if (mode == 1) {
						flag = (alarmType == 3 || alarmType == 4 || alarmType == 5 );
					} else if (mode == 2) {
						flag = (alarmType == 4 || alarmType == 5 );
					}
				} else {
					flag = true;
				}
			}
		}
		if( !flag ) {
			return false;
		}

		// Picks an id for this club's notification that no other stored club entry uses, by
		// drawing again from generateNotiId until it finds one.
		int notiIndex = generateNotiId();
		int prevNotiId;
		ArrayList<HashMap<Long, Integer>> list = PreferenceStore.getInstance().getMoimNotiIds(context);

		if (list != null && list.size() != 0) {
			ArrayList<Integer> notiIds = new ArrayList<>();
			int moimNotiId = 0;
			boolean clubHasEntry = false;
			for (int i = 0; i < list.size(); i++) {
				HashMap<Long, Integer> map = list.get(i);
				Iterator<Long> iterator = map.keySet().iterator();

				while (iterator.hasNext()) {
					long key = iterator.next();
					notiIds.add(map.get(key));
				}

				if (map.containsKey(clubIdx)) {
					clubHasEntry = true;
					moimNotiId = i;
				}
			}

			// pick a notification id that is not used by another club yet
			if (notiIds.size() > 0) {
				boolean contains;
				do {
					contains = notiIds.contains(notiIndex);
					if (!contains) {
						break;
					}

					notiIndex = generateNotiId();
				} while (true);
			}

			// The id being replaced is the club's own earlier id. A club without an entry, when
			// three or more entries exist, takes the last value of the last entry instead, and
			// otherwise gets -1.
			if (clubHasEntry) {
				prevNotiId = list.get(moimNotiId).get(clubIdx);
			} else if (list.size() >= 3) {
				HashMap<Long, Integer> map = list.get(list.size() - 1);
				prevNotiId = -1;
				Iterator<Long> iterator = map.keySet().iterator();
				while (iterator.hasNext()) {
					prevNotiId = map.get(iterator.next());
				}
			} else {
				prevNotiId = -1;
			}
		} else {
			prevNotiId = -1;
		}

		PreferenceStore.getInstance().saveMoimNotiId(context, clubIdx, notiIndex);

		int moimAlarmType = message.getAlarmType();
		List<String> moimList = null;
		MoimPushEtcMessage etc = message.getEtc();
		if(etc != null) {
			moimList = etc.getEtc();
		}

		// The alarm type picks the screen: 1 to 7 open the post, 10 the invite page, 11 join
		// requests, 12, 14, 20, 21 and 22 the timeline, and 13 and 15 the club list. Any other
		// type leaves the action empty.
		String action = "";
		switch (moimAlarmType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				action = DontalkService.moimPostDetailAction;
				break;
			case 10:
				action = DontalkService.moimInvitePageAction;
				break;
			case 11:
				action = DontalkService.moimJoinRequestPageAction;
				break;
			case 12:
				action = DontalkService.moimTimelineAction;
				break;
			case 13:
				action = DontalkService.moimListAction;
				break;
			case 14:
				action = DontalkService.moimTimelineAction;
				break;
			case 15:
				action = DontalkService.moimListAction;
				break;
			case 20:
				action = DontalkService.moimTimelineAction;
				break;
			case 21:
				action = DontalkService.moimTimelineAction;
				break;
			case 22:
				action = DontalkService.moimTimelineAction;
				break;
			default:
				break;
		}

		String moimString = TextSpanUtils.getNotificationText(context, moimAlarmType, moimList);

		// The message body is appended after a newline only while club preview is on.
		if(message.getMessage() != null) {
			if(PreferenceStore.getInstance().isMoimPreviewEnabled(context)) {
				moimString = moimString + "\n";
				moimString = moimString + message.getMessage();
			}
		}

		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(action);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );

		if (etc != null) {
            long listIdx = etc.getObjectIdx();
			String targetuserId = etc.getRequestUser();
			// Extras whose value is -1 or null are left out, so the target screen sees them as
			// absent.
			if (listIdx != -1 ) {
				intent.putExtra("objectIdx", listIdx);
			}
			if (clubIdx != -1 ) {
				intent.putExtra("moimIdx",clubIdx);
			}
			if (targetuserId != null) {
				intent.putExtra("requestUser", targetuserId);
			}
		}

		String title =  context.getString(R.string.wibeetalk_moim_wibee_club);
		// With preview on, the first etc entry replaces the generic club title.
		if(PreferenceStore.getInstance().isMoimPreviewEnabled(context) && etc != null && etc.getEtc() != null && etc.getEtc().get(0) != null) {
			title = etc.getEtc().get(0);
		}

		// notiIndex is the request code, so each club notification keeps its own tap intent
		// instead of sharing one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notiIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String groupId = context.getPackageName() + ".message." + System.currentTimeMillis();
		Notification.Builder notificationBuilder = new Notification.Builder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationBuilder.setChannelId(groupId);
		}
		notificationBuilder.setContentTitle(title).setTicker(moimString).setContentText(moimString).setContentIntent(contentIntent).setAutoCancel(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_dontalk_white );
		} else {
			notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_dontalk);
		}

		int size = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
		int hs = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
		if (size > hs) size = hs;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			size *= 0.7;
		}
		notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_ic_thumbnail) , size, size, true));

		Handler handler = new Handler(Looper.getMainLooper());
		// RingtoneNotifyCallback receives both the old and the new id so it can replace the club's
		// previous notification.
		enqueueTask( context , new RingtoneNotifyCallback(this, notificationBuilder, moimString, context, sound, manager, groupId, prevNotiId, notiIndex, handler));

		return true;
	}

	/**
	 * nextInt() % 6 lies in -5..5, so the result is 4,860,000 plus a multiple of 1000 from -4 to
	 * 6, giving eleven ids from 4,856,000 to 4,866,000. Calls made within the same millisecond get
	 * the same seed and the same id.
	 */
	private static int generateNotiId() {
		Random random = new Random();
		random.setSeed(new Date().getTime());
		int tag = 4860000;
		tag = tag + ((random.nextInt() % 6) + 1) * 1000;
		return tag;
	}

	// copies the ICU data file out of the zipped asset once and returns its path
	private static String extractIcuData(Context context, File filesDir) {
		File icuDir = new File(filesDir, "icu");
		File icuDataFile = new File(icuDir, "icudt54l.dat");

		InputStream inStream = null;
		OutputStream outStream = null;

		try {
			if (!icuDir.exists()) {
				icuDir.mkdirs();
			}

			if (!icuDataFile.exists()) {
				inStream = new ZipInputStream(context.getAssets().open("icudt54l.zip"));
				((ZipInputStream) inStream).getNextEntry();
				outStream = new FileOutputStream(icuDataFile);

				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inStream.read(buffer)) > 0) {
					outStream.write(buffer, 0, len);
				}
			}
		} catch (Exception e) {
			if (icuDataFile.exists()) {
				icuDataFile.delete();
			}
			throw new RuntimeException(e);
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		return icuDataFile.getAbsolutePath();
	}

	/**
	 * Opens the store page when the fixed package is not installed, and otherwise launches it
	 * through its launch intent.
	 */
	public static void openSmartBankApp(Context context) {
		PackageInfo info = null;
		final PackageManager packageMgr = context.getPackageManager();
		try {
			info = packageMgr.getPackageInfo("com.cyritro.smart.mwib", PackageManager.GET_ACTIVITIES);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(info == null){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyritro.smart.mwib"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}else{
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
			context.startActivity(intent);
		}
	}

	/**
	 * No NEW_TASK flag is set, so the context should be an activity.
	 */
	public static void openWibeeMembers(Context context) {

		if( context == null ) return ;

		Intent intent = new Intent( context , WiBeeMembersWebViewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Opens a fixed web page in whatever app handles ACTION_VIEW.
	 */
	public static void openWibeeMarket(Context context) {
		if( context == null ) return ;

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.shop.example/m/main?pgc=talk"));
		context.startActivity(intent);
	}

	public static void openPibSmartApp(Context context) {
		PackageInfo info = null;
		final PackageManager packageMgr = context.getPackageManager();
		try {
			info = packageMgr.getPackageInfo("com.cyritro.pib.smart", PackageManager.GET_ACTIVITIES);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(info == null){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cyritro.pib.smart"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		}else{
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
			context.startActivity(intent);
		}
	}

	/**
	 * The tab position goes into the default preferences under "main_position" only when it is 0
	 * or above; extras are copied as string extras.
	 */
	public static void openMainMenu(Context context, String action, HashMap<String, String> extras, int position) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, MainMenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction(action);
		if (extras != null) {
			for (String key : extras.keySet()) {
				intent.putExtra(key, extras.get(key));
			}
		}
		if (position >= 0) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putInt("main_position", position);
			editor.commit();
		}
		context.startActivity(intent);
	}

	/**
	 * Both wrappers delegate here, and unlike openMainMenu this always stores the position,
	 * negative values included.
	 */
	public static void startActivityWithPosition(Context context, Intent intent, int position) {
		startActivityAtPosition(context, intent, position);
	}

	public static void openMainMenuWithIntent(Context context, Intent intent, int position) {
		startActivityAtPosition(context, intent, position);
	}

	public static void startActivityAtPosition(Context context, Intent intent, int position) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt("main_position", position);
		editor.commit();
		context.startActivity(intent);
	}

	/**
	 * For talks from other users in notification rooms, records the talk index as notified in
	 * ChatManager. Own talks, or an unknown own index, are ignored.
	 */
	public static void markRoomNotified(Context context, RoomInfo room, NewTalkInfo talkInfo) {
		if (context == null || room == null || talkInfo == null) {
			return;
		}

		String myUserIdx = UserManager.getInstance().getMyUserIdx();
		if (myUserIdx != null && !myUserIdx.equals(talkInfo.getSender())) {
			if (!room.isNotiRoom()) {
				return;
			}
			ChatManager.getInstance(context).setNotifiedIdx(context, room.getRoomIdx(), String.valueOf(talkInfo.getIdx()));
		}
	}

	static boolean isRoomOpen(String roomIdx) {
		if (openRoomIdxs.contains(roomIdx)) {
			return true;
		}
		return false;
	}

	/**
	 * Each load helper returns the cached field, or else decrypts the stored value with the user's
	 * index as key and caches it. It returns null when nothing is stored, and because of the cache
	 * a later change in the preferences is not seen until the field is cleared.
	 */
	static String loadServerUrl(DontalkService service, Context context) {
		if (service.serverUrl == null) {
			String stored = context.getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE).getString("push_server_url", null);
			if (stored == null) {
				return null;
			}
			service.serverUrl = GeneralUtils.decryptFromBase64(UserManager.getInstance().getMyUserIdx(), stored);
		}
		return service.serverUrl;
	}

	static String loadServerTopic(DontalkService service, Context context) {
		if (service.serverTopic == null) {
			String stored = context.getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE).getString("push_server_topic", null);
			if (stored == null) {
				return null;
			}
			service.serverTopic = GeneralUtils.decryptFromBase64(UserManager.getInstance().getMyUserIdx(), stored);
		}
		return service.serverTopic;
	}

	static String loadServerMqId(DontalkService service, Context context) {
		if (service.serverMqId == null) {
			String stored = context.getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE).getString("push_server_mq_id", null);
			if (stored == null) {
				return null;
			}
			service.serverMqId = GeneralUtils.decryptFromBase64(UserManager.getInstance().getMyUserIdx(), stored);
		}
		return service.serverMqId;
	}

	static String loadServerMqPw(DontalkService service, Context context) {
		if (service.serverMqPw == null) {
			String stored = context.getSharedPreferences("mqtt_preferences", Context.MODE_PRIVATE).getString("push_server_mq_pw", null);
			if (stored == null) {
				return null;
			}
			service.serverMqPw = GeneralUtils.decryptFromBase64(UserManager.getInstance().getMyUserIdx(), stored);
		}
		return service.serverMqPw;
	}

	/**
	 * Sets a wake-up alarm one keep-alive interval from now, in seconds; without a callback the
	 * interval is 0 and the alarm fires at once. Request code 0 with FLAG_UPDATE_CURRENT makes
	 * each call replace the earlier ping alarm.
	 */
	static void schedulePing(DontalkService service) {
		int keepAlive = service.mqttCallback != null ? service.mqttCallback.getKeepAliveInterval() : 0;
		PendingIntent pingIntent = PendingIntent.getBroadcast(service, 0, new Intent(requestPingAction), PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, keepAlive);
		((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pingIntent);
	}

	/**
	 * True when any task returned by the system has its base activity in this package.
	 */
	private static boolean isAppRunningTask(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(Integer.MAX_VALUE);
		boolean foreground = false;
		for (int i = 0; i < runningTaskInfo.size(); i++) {
			if (runningTaskInfo.get(i).baseActivity.getPackageName().equals(context.getApplicationInfo().packageName)) {
				foreground = true;
				break;
			}
		}
		return foreground;
	}

	/**
	 * Only with in-app alerts on: a screen that is off or an app in the background gets the popup
	 * activity, if popups are enabled, and an app already in front gets the toast.
	 */
	public static void showPushMessage(Context context, HashMap<String, String> message) {
		if (PreferenceStore.getInstance().isInAppAlertEnabled(context)) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (!pm.isScreenOn() || !MyApplication.isAppForeground(context)) {
				if (PreferenceStore.getInstance().isPopupEnabled(context)) {
					Intent intent = new Intent(context, PopupMessageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					Bundle bundle = new Bundle();
					bundle.putSerializable("gcm_message", message);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			} else {
				showToastMessage(context, message);
			}
		}
	}

	private static void showToastMessage(Context context, HashMap<String, String> message) {
		// From Android O on, no in-app toast is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return;

		int notiDisplayOption = PreferenceStore.getInstance().getNotiDisplayOption(context);

		// get the LayoutInflater service
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// inflate the custom popup layout
		View toastView = li.inflate(R.layout.dontalk_message_toast_layout, null);

		// find the text view in the popup layout
		String senderName = message.get("sender");
		TextView nameTextView = (TextView) toastView.findViewById(R.id.tv_dontalk_message_toast_name);
		// Display option 2 hides the sender behind the app name, and only option 0 shows the
		// message text; other options show the preview-off string.
		if (notiDisplayOption != 2) {
			nameTextView.setText(senderName);
		} else {
			nameTextView.setText(context.getString(R.string.app_name));
		}

		String msg = message.get("message");
		String sticon = message.get("sticon");
		String anicon = message.get("anicon");
		String emoticonId = message.get("emoticonId");

		// The emoticon code in front of the message is stripped, so only the text after it is
		// shown.
		if (sticon != null && sticon.length() > 0) {
			if (msg.startsWith(sticon)) {
				msg = msg.substring(sticon.length());
			}
		} else if (anicon != null && anicon.length() > 0) {
			if (msg.startsWith(anicon)) {
				msg = msg.substring(anicon.length());
			}
		}


		String timeCapsule = message.get("timeCapsule");
		String del = message.get("del");
		// For a deletion the sender name is put in front of the message text.
		if (del != null && del.equals("1")) {
			msg = senderName + msg;
		}

		// Get a reference for the MessageView
		TextView messageView = (TextView) toastView.findViewById(R.id.tv_dontalk_message_toast_message);
		if (notiDisplayOption == 0) {
			messageView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			messageView.setGravity(Gravity.CENTER);
		}

		if (notiDisplayOption == 0) {
			if (msg.length() > 0) {
				// Text containing '/' goes through getEmoticonText, which handles the emoticon
				// markers.
				if(msg.indexOf("/") == -1) {
					messageView.setText(msg);
				}else{
					messageView.setText(ChatManager.getInstance(context).getEmoticonText(context, msg, -1));
				}
			} else {
				messageView.setVisibility(View.GONE);
			}
		} else {
			messageView.setText(context.getString(R.string.dontalk_gcm_push_preview_off_message));
		}

		if (notiDisplayOption == 0 && PreferenceStore.getInstance().isEmoticonPreviewEnabled(context)) {
			WebpView stickerView = (WebpView) toastView.findViewById(R.id.wpv_dontalk_message_toast_sticon);
			ProgressBar progressBar = (ProgressBar) toastView.findViewById(R.id.pb_dontalk_message_toast_sticon_progress);
			TextView errorView = (TextView) toastView.findViewById(R.id.tv_dontalk_message_toast_error_msg);

			// A sticker or animation is shown only for full preview with emoticon preview on and
			// no time capsule. Without a known emoticon id, the "(emoticon)" placeholder text is
			// shown instead.
			if (sticon != null && sticon.length() > 0 && timeCapsule == null) {
				if ((emoticonId != null && emoticonId.length() > 0) || EmoticonStore.getEmoticonIdMap(context).containsKey(sticon)) {
					stickerView.setVisibility(View.VISIBLE);

					String emoticonKey = emoticonId;
					if (emoticonKey == null) {
						emoticonKey = EmoticonStore.getEmoticonIdMap(context).get(sticon);
					}

					EmoticonStore.getInstance().displayEmoticonIcon(context , stickerView, emoticonKey, new ServiceStickerLoadCallback(progressBar, errorView, context, anicon, sticon));
				} else {
					setEmoticonPlaceholder(context, errorView);
				}
			} else if (anicon != null && anicon.length() > 0 && timeCapsule == null) {
				if (emoticonId != null && emoticonId.length() > 0) {
					stickerView.setVisibility(View.VISIBLE);

					ChatRoomActivity.loadAnimatedEmoticon(context, stickerView, emoticonId, null, new EmoticonLoadCallback(
							progressBar, errorView, context, anicon));
				} else {
					setEmoticonPlaceholder(context, errorView);
				}
			}
		}

		if (toast == null) {
			toast = new Toast(context);
			int margin = Global.getPixels(context, 50.0F);
			toast.setGravity(Gravity.TOP, 0, margin);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.setView(toastView);
		toast.show();
	}

	static void setEmoticonPlaceholder(final Context context, TextView errorView) {
		errorView.setVisibility(View.VISIBLE);
		errorView.setText("(" + context.getString(R.string.dontalk_emoticon) + ")");
	}

	/**
	 * Refetches every room that still has pending talks, once per room however many talks it
	 * holds. Entries remain until removeRetryEntry drops them.
	 */
	private void retryPendingMessages(Context context) {
		if (retryMessageMap == null) {
			return;
		}

		for (String roomIdx : retryMessageMap.keySet()) {

			HashMap<Long, Boolean> retryEntry = retryMessageMap.get(roomIdx);
			if (retryEntry == null || retryEntry.size() <= 0) {
				continue;
			}

			long maxTalkIdx = 0;
			for (Long tid : retryEntry.keySet()) {
				if (maxTalkIdx < tid) {
					maxTalkIdx = tid;
					retryEntry.get(tid).booleanValue();
				}
			}

			this.fetchRoomMessages(context, roomIdx);
		}
	}

	/**
	 * Sets sound, vibration and LED directly on a Notification for devices without channels.
	 * notiSound holds the vibration setting here, as in applyChannelSettings.
	 */
	public static void applySoundAndVibration(Context context, String notiSoundName, Notification notification) {
		Boolean defaultSound = PreferenceStore.getInstance().isSoundEnabled(context);
		Boolean notiSound = PreferenceStore.getInstance().isVibrationEnabled(context);
		Boolean notiLamp = PreferenceStore.getInstance().isLedEnabled(context);

		if (defaultSound) {
			Uri uri = null;
			int notiRes = 0;

			if (notiSoundName != null) {
				// A "default_alarm_" sound drops its 14-character prefix, so "default_alarm_Chime"
				// is looked up as "Chime" in alarmSoundUris. Other names are matched against
				// soundFileNames, whose index picks the resource in soundResIds.
				if (notiSoundName.startsWith("default_alarm_")) {
					notiSoundName = notiSoundName.substring(14);
					HashMap<String, Uri> map = DontalkService.alarmSoundUris;
					boolean found = false;
					for (String name : map.keySet()) {
						if (notiSoundName == null || !notiSoundName.equals(name)) {
							continue;
						}
						uri = map.get(name);
						found = true;
						break;
					}
					if (!found) {
						// An unknown sound name resets the stored choice to the default; this
						// notification then uses the fixed fallback resource URI below.
						AlarmSoundSelectActivity.applyDefaultSound(context);
					}
				} else {
					boolean found = false;
					for (int i = 0; i < AlarmSoundSelectActivity.soundFileNames.length; i++) {
						if (notiSoundName.equals(AlarmSoundSelectActivity.soundFileNames[i])) {
							found = true;
							notiRes = AlarmSoundSelectActivity.soundResIds[i];
							break;
						}
					}

					if (!found) {
						AlarmSoundSelectActivity.applyDefaultSound(context);
					}
				}
			}

			if (uri != null) {
				notification.sound = uri;
			} else if (notiRes == 0) {
				notification.sound = Uri.parse("android.resource://com.melrevik.wibeetalk/2131492864");
			} else {
				notification.sound = Uri.parse("android.resource://com.melrevik.wibeetalk/".concat(String.valueOf(notiRes)));
			}
		}

		if (notiSound) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (notiLamp) {
			applyLedLight(notification);
		}
	}

	/**
	 * Builds a high-importance channel for one message using the current vibration, light and
	 * sound settings, and registers it after removing the older message channels.
	 */
	public static void applyChannelSettings(Context context, String notiSoundName, Notification notification, NotificationManager manager, String groupId) {
		Boolean defaultSound = PreferenceStore.getInstance().isSoundEnabled(context);
		Boolean notiSound = PreferenceStore.getInstance().isVibrationEnabled( context );
		Boolean notiLamp = PreferenceStore.getInstance().isLedEnabled(context);

		NotificationChannel mChannel = new NotificationChannel( groupId , "Message", NotificationManager.IMPORTANCE_HIGH);

		if (notiSound) {
			mChannel.enableVibration(true);
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}else{
			mChannel.enableVibration( false) ;
		}

		if (notiLamp) {
			mChannel.enableLights(true);
			applyLedLight( notification );
		}else{
			mChannel.enableLights(false) ;
		}

		// Every existing channel but the service's is deleted before the new one is created,
		// because a channel's sound and vibration cannot change after creation. Only the latest
		// message channel survives.
		List<NotificationChannel> channels = manager.getNotificationChannels();
		for(NotificationChannel channel : channels) {
			if (channel.getId().equals(context.getPackageName() + ".service")) {
				continue;
			}
			manager.deleteNotificationChannel(channel.getId());
		}

		if (defaultSound) {
			applyChannelSound(context, notiSoundName, mChannel);
		}else {
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			mChannel.setShowBadge(true);

			mChannel.setSound(null, null);
		}
		manager.createNotificationChannel(mChannel);

	}


	/**
	 * Red LED blinking 300 ms on and 1000 ms off.
	 */
	public static void applyLedLight(Notification notification) {
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.ledARGB = Color.RED;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	}

	/**
	 * Resolves the sound name the same way applySoundAndVibration does, then sets it on the
	 * channel with notification usage and sonification content type.
	 */
	private static void applyChannelSound(Context context, String notiSoundName, NotificationChannel channel) {
		Uri uri = null;
		int notiRes = 0;

		if (notiSoundName != null) {
			if (notiSoundName.startsWith("default_alarm_")) {
				notiSoundName = notiSoundName.substring(14);
				HashMap<String, Uri> map = DontalkService.alarmSoundUris;
				boolean found = false;

				for (String name : map.keySet()) {
					if (notiSoundName == null || !notiSoundName.equals(name)) {
						continue;
					}
					uri = map.get(name);
					found = true;
					break;
				}

				if (!found) {
					AlarmSoundSelectActivity.applyDefaultSound(context);
				}

			} else {
				boolean found = false;
				for (int i = 0; i < AlarmSoundSelectActivity.soundFileNames.length; i++) {
					if (notiSoundName.equals(AlarmSoundSelectActivity.soundFileNames[i])) {
						found = true;
						notiRes = AlarmSoundSelectActivity.soundResIds[i];
						break;
					}
				}

				if (!found) {
					AlarmSoundSelectActivity.applyDefaultSound(context);
				}
			}
		}

		channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
		channel.setShowBadge(true);

		final AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();

		if (uri != null) {
			channel.setSound(uri, audioAttributes);
		} else if (notiRes == 0) {
			Uri soundUri = Uri.parse("android.resource://com.melrevik.wibeetalk/2131492864");
			channel.setSound(soundUri, audioAttributes);
		} else {
			channel.setSound( Uri.parse("android.resource://com.melrevik.wibeetalk/".concat(String.valueOf(notiRes))) , audioAttributes);
		}
	}

	/**
	 * Sends the launcher badge broadcast with the package and launcher activity. When badges are
	 * disabled the count is forced to 0, which clears the badge rather than leaving the old
	 * number.
	 */
	public static void updateBadgeCount(Context context, int count) {
		PreferenceStore store = PreferenceStore.getInstance();
		if (!store.isBadgeEnabled(context)) {
			count = 0;
		}

		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", getLauncherActivityName(context));

		context.sendBroadcast(intent);
	}

	/**
	 * Returns the first launcher activity whose package equals this one, ignoring case, or null if
	 * none is found.
	 */
	private static String getLauncherActivityName(Context context) {
		String launcherActivity = null;
		final PackageManager packageMgr = context.getPackageManager();
		final Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (final ResolveInfo info : packageMgr.queryIntentActivities(launcherIntent, 0)) {
			if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
				launcherActivity = info.activityInfo.name;
				break;
			}
		}

		return launcherActivity;
	}

	/**
	 * True when some foreground-importance process lists a package containing this package name.
	 * The check is a substring match, so a longer name that includes it also matches. Any
	 * exception gives false.
	 */
	public static boolean isAppInForeground(Context context) {

		try {
			List<ActivityManager.RunningAppProcessInfo> appProcesses = new ArrayList<ActivityManager.RunningAppProcessInfo>();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
				if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					appProcesses.add(processInfo);
				}
			}

			String pn = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo app : appProcesses) {
				if (app.pkgList != null) {
					for (String sPn : app.pkgList) {
						if (sPn.contains(pn)) {
							return true;
						}
					}
				}
			}

		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * Checks up to 100 tasks for MainMenuActivity as top or base activity, by its class name
	 * written as a string, so renaming that class breaks this check.
	 */
	public static boolean isMainMenuOnTop(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);

			for (ActivityManager.RunningTaskInfo task : taskList) {
				String top = task.topActivity.getClassName();
				String base = task.baseActivity.getClassName();
				if (top != null && top.equals("com.melrevik.wibeetalk.MainMenuActivity")) {
					return true;
				} else if (base != null && base.equals("com.melrevik.wibeetalk.MainMenuActivity")) {
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns false while logged out, and otherwise false only when the open chat matches both
	 * topic and room, is not paused and the screen is on. The lock screen, a non-running or
	 * background app, any alarm type other than 1, or no open chat all allow the notification.
	 */
	private static boolean isNotificationAllowed(Context context, String roomIdx, String pubTopic, int alarmType) {
		if (UserManager.getInstance().accountState != AccountType.LOGGED_IN) {
			return false;
		}

		ChatManager chatManager = ChatManager.getInstance(context);

		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

		// on the lock screen
		if (km.inKeyguardRestrictedInputMode())
			return true;

		Boolean isRunning = isAppRunningTask(context);
		if (!isRunning) {
			new StringBuilder("isAvailableNotification(), isRunning is ").append(isRunning);
			return true;
		}

		if (!isAppInForeground(context)) {
			return true;
		}

		if (alarmType != 1) {
			return true;
		}

		new StringBuilder("isAvailableNotification(), current chat room is ").append(ChatManager.getInstance(context).chatActivity);
		if (chatManager.chatActivity == null || chatManager.chatActivity.topic == null) {
			return true;
		}

		Boolean sameTopic = chatManager.chatActivity.topic.equals(pubTopic);
		Boolean sameRoom = chatManager.chatActivity.getRoomIdx().equals(roomIdx);

		new StringBuilder("isAvailableNotification(), c1 is ").append(sameTopic).append(", c2 is ").append(sameRoom);
		new StringBuilder("isAvailableNotification(), current chat room pause status is ").append(chatManager.chatActivity.paused);

		if (sameTopic && sameRoom && !chatManager.chatActivity.paused && pm.isScreenOn()) {
			return false;
		}

		return true;
	}

	/**
	 * Uses the same open-room test as isNotificationAllowed, so the chat on screen learns about an
	 * admin message that is not notified.
	 */
	private static void broadcastAdminMessageIfViewing(Context context, String roomIdx, String pubTopic) {
		ChatManager chatManager = ChatManager.getInstance(context);
		if (chatManager.chatActivity == null || chatManager.chatActivity.topic == null) {
			return;
		}

		Boolean sameTopic = chatManager.chatActivity.topic.equals(pubTopic);
		Boolean sameRoom = chatManager.chatActivity.getRoomIdx().equals(roomIdx);

		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (sameTopic && sameRoom && !chatManager.chatActivity.paused && pm.isScreenOn()) {
			Intent intent = new Intent();
			intent.setAction(wibeetalk_broadcast_action_admin_message_received_for_opened);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Posts a chat notification from a map built by buildNotificationData or normalizePushData. A
	 * missing or empty message ends it.
	 */
	public final void showNotification(Context context, String title, HashMap<String, String> gcmMessage) {
		String pubTopic = gcmMessage.get("pubTopic");

		new StringBuilder("setNotification(), message is ").append((String) null);

		String roomIdx = gcmMessage.get("roomidx");
		String talkIdx = gcmMessage.get("talkIdx");
		int alarmType = 0;
		if (gcmMessage.get("alarmType") != null) {
			alarmType = Integer.valueOf(gcmMessage.get("alarmType"));
		}
		String notiSoundName = gcmMessage.get("sound");
		String del = gcmMessage.get("del");

		if (gcmMessage.get("message") == null || gcmMessage.get("message").length() == 0) {
			return;
		}

		String msg = gcmMessage.get("message");
		int size;

		String sticon = gcmMessage.get("sticon");
		String anicon = gcmMessage.get("anicon");

		// An emoticon code at the start of the message is replaced by "/emoticon name/" so the
		// text reads as a label.
		if (sticon != null && sticon.length() > 0) {
			if (msg.startsWith(sticon)) {
				msg = "/" + context.getString(R.string.dontalk_emoticon) + "/" + msg.substring(sticon.length());
			}
		} else if (anicon != null && anicon.length() > 0) {
			if (msg.startsWith(anicon)) {
				msg = "/" + context.getString(R.string.dontalk_emoticon) + "/" + msg.substring(anicon.length());
			}
		}

		int notiDisplayOption = PreferenceStore.getInstance().getNotiDisplayOption(context);
		// Option 0 gives "[sender] text", option 1 "[sender]" plus the preview-off string, and
		// option 2 only the preview-off string.
		switch (notiDisplayOption) {
			case 0:
				msg = "[" + gcmMessage.get("sender") + "] " + msg;
				break;
			case 1:
				msg = "[" + gcmMessage.get("sender") + "] " + context.getString(R.string.dontalk_gcm_push_preview_off_message);
				break;
			case 2:
				msg = context.getString(R.string.dontalk_gcm_push_preview_off_message);
				break;
			default:
				break;
		}

		if (!isNotificationAllowed(context, roomIdx, pubTopic, alarmType)) {
			return;
		}

		// The preferences are reloaded so a notification setting changed elsewhere applies to this
		// message.
		PreferenceStore.getInstance().load(context);
		if (!PreferenceStore.getInstance().isNotificationEnabled(context)) {
			return;
		}

		long pauseUntil = PreferenceStore.getInstance().getNotiPauseTime(context);
		// A pause value of -10 mutes notifications until it is changed.
		if (pauseUntil == -10)
        {
            return;
        }

        // A positive pause value is an end time in minutes and is compared in milliseconds:
        // 28,000,000 becomes 1,680,000,000,000 ms. Once that time has passed, the value is set
        // back to -1.
        if( pauseUntil > 0 )
        {
            long lPauseEndTime = pauseUntil * 60 * 1000;
            long lContinueTime = System.currentTimeMillis();
            if( lPauseEndTime > lContinueTime )
            {
                return;
            }
            PreferenceStore.getInstance().setNotiPauseTime( context , -1L );
        }

		SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		long notiIdx = pref.getLong(roomIdx + "_notiIdx", 0);
		long newIdx = Global.Long(talkIdx);

		// only a deleted talk may be notified again
		if (!"1".equals(del) && notiIdx >= newIdx) {
			return;
		}
		pref.edit().putLong(roomIdx + "_notiIdx", newIdx).commit();

		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String groupId = getPackageName() + ".message." + System.currentTimeMillis();
        boolean tickerOnOff = false;
        RoomInfo room = null;

        if (roomIdx != null) {
            room = ChatManager.getInstance(context).getRoom(roomIdx);
        }

        // The room's alarm setting decides whether a ticker and an in-app alert go with the
        // notification.
        if (room != null && room.getRoomAlarm()) {
            tickerOnOff = true;
        }

		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(DontalkService.openRoomAction);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		if (roomIdx != null) {
			intent.putExtra("roomidx", roomIdx);
			SharedPreferences.Editor sptEditor = pref.edit();
			sptEditor.putString("notifiedroomidx", roomIdx);
			sptEditor.commit();
		}

		// The request code is the alarm type, so notifications of the same type share one tap
		// intent, and FLAG_UPDATE_CURRENT overwrites its room id with the latest one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, alarmType, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The unread total becomes the notification's number.
		int unreadCount = ChatManager.getInstance(context).updateUnreadCount(context);

		NotificationCompat.Builder notificationBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationBuilder = new NotificationCompat.Builder(context, groupId);
			notificationBuilder.setCategory("msg");
		} else {
			notificationBuilder = new NotificationCompat.Builder(context);
		}
		notificationBuilder.setContentTitle((CharSequence) title).setTicker(msg).setContentText((CharSequence) msg).setNumber(unreadCount).setContentIntent(contentIntent).setAutoCancel(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_dontalk_white);
		} else {
			notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify_dontalk);
		}

		size = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
		int hs = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
		if (size > hs) size = hs;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			size *= 0.7;
		}

		notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_ic_thumbnail), size, size, true)); // icon

		Notification notification = notificationBuilder.build();

		// A deletion notice is posted at once under NOTI_ID on a fresh silent channel, with its
		// ticker removed when the room alarm is off. It does not wait for ringtones.
		if ("1".equals(del)) {
			if (!tickerOnOff) {
				notification.tickerText = null;
			}

			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
				List<NotificationChannel> channels = manager.getNotificationChannels();
				for( NotificationChannel channel : channels ) {
					if (channel.getId().equals(getPackageName() + ".service")) {
						continue;
					}
					manager.deleteNotificationChannel( channel.getId() );
				}

				NotificationChannel mChannel = new NotificationChannel( groupId , "Message", NotificationManager.IMPORTANCE_HIGH);
				mChannel.setShowBadge(true);
				mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
				mChannel.setSound(null , null);

				manager.createNotificationChannel( mChannel );
			}

			manager.notify(NOTI_ID, notification);
			if (tickerOnOff) {
				showPushMessage(context, gcmMessage);
			}
			return;
		}

        Handler handler = new Handler( Looper.getMainLooper() );
		// Regular messages wait for ringtones; NotificationRunnable receives the built
		// notification, channel id and sound name to finish and post it.
		enqueueTask( context , new NotificationRunnable(this, tickerOnOff, context, notiSoundName, notification, manager, groupId, gcmMessage, handler));
	}

	public static int getNotificationId() {
		return NOTI_ID;
	}

    /**
     * Applies one talk received as a message map. It returns true when the talk was handled and
     * false when the room is unknown or the talk is dropped or only acknowledged.
     */
    public final boolean onMessage( Context context , Map<String, Object> messageData )
    {
        if( context == null || messageData == null ){
            return false;
        }

        ChatManager chatManager = ChatManager.getInstance(getApplicationContext());

        NewTalkInfo talkInfo = new NewTalkInfo(messageData);

        RoomInfo room = chatManager.getRoom( talkInfo.getRoomIdx() );
        if( room == null ) {
            return false;
        }

        String talkType = talkInfo.getType();

        // A pung open updates the talk state and reloads the open chat, without notifying.
        if( "pungOpen".equals(talkType) )
        {
            chatManager.updatePungOpen( context , talkInfo.getRoomIdx() , talkInfo.getSender() , talkInfo.getIdx(), -1L );

            // refresh the opened room after the pung open is applied
            if( chatManager.chatActivity != null )
            {
                chatManager.chatActivity.reloadTalks( Boolean.FALSE , Boolean.TRUE );
            }

            return true;
        }
        else if( "outRoom".equals( talkType ))
        {
            // When the room is gone, the open chat closes itself. Otherwise the room is removed
            // here and the chat list is told to reload.
            if( chatManager.chatActivity != null )
            {
                chatManager.chatActivity.closeRoom();
            }
            else
            {
                ArrayList<String> roomIdxs = new ArrayList<>();
                roomIdxs.add( room.getRoomIdx() );
                ChatManager.getInstance( context ).removeRooms( context , roomIdxs );

                Intent intent = new Intent();
                intent.setAction( DontalkService.chattingListReloadAction );
                context.sendBroadcast( intent );
            }
            return true;
        }

        // The talk is marked notified before the silence check, so it counts even when nothing is
        // shown.
        markRoomNotified(context, room, talkInfo);

        // A talk for the room the user is viewing is neither saved nor notified on this path; only
        // the broadcast to the open room goes out.
        if (!isNotificationAllowed(context, talkInfo.getRoomIdx(), room.getTopic(), 1)) {
            broadcastAdminMessageIfViewing(context, talkInfo.getRoomIdx(), room.getTopic());
            return false;
        }

        // Silent rooms and non-displayable talks are only acknowledged with a read state.
        if (ChatManager.isSilentRoom(room) && !talkInfo.isNotiTalk()) {
            chatManager.sendReadState(context, talkInfo.getRoomIdx(), talkInfo.getIdx(), isRoomOpen(talkInfo.getRoomIdx()) ? 0L : -1L, -1L, -1L);
            return false;
        }

        if (!ChatManager.isDisplayableTalk( talkInfo ))
        {
            chatManager.sendReadState(context, talkInfo.getRoomIdx(), talkInfo.getIdx(), isRoomOpen(talkInfo.getRoomIdx()) ? 0L : -1L, -1L, -1L);
            return false;

        } else if ("verifyrecv".equals(talkType)) {
            String fromUserIdx = talkInfo.getSender();
            // A receipt updates the sender's read position from the last-index field of the
            // message map.
            long idx = Global.Long(messageData.get(ChatContract.lastIdxKey).toString());

            chatManager.updateReadIdx(context, talkInfo.getRoomIdx(), fromUserIdx, idx, false);
            return true;
        } else if ("deletechat".equals(talkType) || "deleted".equals(talkType))
        {
            // After the deletion is applied, the chat broadcast goes out only if the room's last
            // talk is now the deleted one.
            chatManager.deleteTalk( context , talkInfo.getRoomIdx() , talkInfo.getDelIdx() );
            chatManager.sendDeleteState(context, talkInfo.getRoomIdx(), talkInfo.getDIdx(), isRoomOpen(talkInfo.getRoomIdx()) ? 0L : -1L);
            requestNotification(context, room, talkInfo, true);

            NewTalkInfo _talk = chatManager.getLastTalk(talkInfo.getRoomIdx());
            if (_talk != null && _talk.getIdx() == talkInfo.getDelIdx() && _talk.getType().equals("deleted")) {
                notifyChatReceived(context);
            }
            return true;
        } else {
            // Invite and out talks rename the room. An out talk sent by the user reloads the room
            // list instead.
            if ("invite".equals(talkType)) {
                String roomname = talkInfo.getRoomname();

                if (roomname != null && room != null) {
                    room.setRoomName(roomname);
                }
            }
            else if ("out".equals(talkType))
            {
                String roomname = talkInfo.getRoomname();
                String mUseridx = UserManager.getInstance().getMyInfo().useridx().toString();

                if (talkInfo.getSender().equals(mUseridx)) {
                    Intent roomListIntent = new Intent();
                    roomListIntent.setAction(DontalkService.updateRoomListAction);
                    context.sendBroadcast(roomListIntent);
                }
                else if (!talkInfo.getSender().equals(mUseridx)) {
                    if (roomname != null && room != null) {
                        room.setRoomName(roomname);
                    }
                }
            } else if ("announce".equals(talkType))
            {
                if ( room != null )
                {
                    chatManager.updateAnnounce( context , room , talkInfo );

                    // show the announcement again in the chat room
                    final SharedPreferences.Editor editor = context.getSharedPreferences( "dontalk" , Context.MODE_PRIVATE ).edit() ;
                    // Removing both per-room flags makes a hidden announcement appear again.
                    editor.remove( String.format( "%s/hideannounce" , room.getRoomIdx() ) ) ;
                    editor.commit() ;

                    editor.remove(String.format("%s_last_announce_mode", room.getRoomIdx())).commit();
                }
            }

            else if ("roomInfo".equals(talkType)) {
                if (talkInfo.getEditedRoomName() != null) {
                    room.setEditedName(talkInfo.getEditedRoomName());
                }

                if (talkInfo.getRoomFavorite() != -1) {
                    if (talkInfo.getRoomFavorite() == 1) {
                        room.setRoomFavorite(true);
                    } else {
                        room.setRoomFavorite(false);
                    }
                }

                if (talkInfo.getBadgeInfo() != -1) {
                    ChatManager.getInstance(this);
                    ChatManager.updateRoomBadge(this, room);

                    ChatManager.getInstance(this).updateUnreadCount(this);
                }

                notifyChatReceived(context);
                return true;
            }

            chatManager.saveTalk(context, talkInfo);

            new StringBuilder("onMessage(), idx=").append(talkInfo.getIdx()).append(", roomidx=").append(talkInfo.getRoomIdx()).append(", message=").append(talkInfo.getMessage());

            // A talk is shown only when addTalk accepts it. The open chat appends it only when it
            // is the same room and not loading; in every other case only the room's last talk and
            // the unread count change.
            if (chatManager.addTalk(context, talkInfo) != null) {
                if (chatManager.chatActivity == null) {
                    ChatManager.updateRoomLastTalk(context, room, talkInfo);
                    chatManager.updateUnreadCount(context);
                } else if (chatManager.chatActivity.getRoomIdx() != null) {
                    if (!chatManager.chatActivity.getRoomIdx().equals(talkInfo.getRoomIdx())) {
                        ChatManager.updateRoomLastTalk(context, room, talkInfo);
                        chatManager.updateUnreadCount(context);
                    } else if (chatManager.chatActivity.getRoomIdx().equals(talkInfo.getRoomIdx()) && !chatManager.chatActivity.isLoading()) {
                        ChatManager.updateRoomLastTalk(context, room, talkInfo);
                        chatManager.updateUnreadCount(context);
                        chatManager.chatActivity.appendTalk(talkInfo);
                    }
                }

                requestNotification(context, room, talkInfo, true);
            }

            // The read index is updated even when addTalk rejects the talk.
            chatManager.updateReadIdx(context, talkInfo.getRoomIdx(), talkInfo.getSender(), talkInfo.getIdx(), false);
            if (!skipUnreadAck) {
                chatManager.sendReadState(context, talkInfo.getRoomIdx(), talkInfo.getIdx(), isRoomOpen(talkInfo.getRoomIdx()) ? 0L : -1L, -1L, -1L);
            }

            notifyChatReceived(context);
            return true;
        }
    }

    /**
     * Tells listeners of receivedChatAction that chat data has changed.
     */
    static void notifyChatReceived(Context context) {
        final Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(receivedChatAction);
        context.sendBroadcast(broadcastIntent);
    }

}
