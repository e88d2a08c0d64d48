/*
 * Builds and posts device notifications and sends token, person, location and reaction requests,
 * each run by an HttpRequestTask with a ResponseListener. Posting a notification takes two steps:
 * showNotification packs its arguments into a DeviceState for a BitmapLoader, and notifyWithIcon
 * takes such a state, picks a large icon and calls notifyDevice, which chooses a layout from the
 * device's style code. The listener fields are shared instances that other listeners pass back in,
 * so a failure chains into requestRefreshToken or requestPasswordToken. The check*Result helpers
 * count return code "B0000" as success and otherwise start a token refresh.
 */
package com.kt.beacon.event;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.kt.beacon.network.HttpRequestTask;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.network.data.ResponseAck;
import com.kt.beacon.network.data.ResponseHeader;
import com.kt.beacon.network.data.ResponseSimple;
import com.kt.beacon.network.request.LocationRequest;
import com.kt.beacon.network.request.PasswordTokenRequest;
import com.kt.beacon.network.request.PersonRequest;
import com.kt.beacon.network.request.PushReactionRequest;
import com.kt.beacon.network.request.RefreshTokenRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.Calendar;

public final class BeaconManager {
    /**
     * Created by the first getInstance call and then kept for the rest of the process.
     */
    static BeaconManager instance;
    /**
     * Each listener field is created once, when the class loads, and the same object receives
     * every response it is passed to.
     */
    static ResponseListener profileSyncCallback = new ProfileSyncCallback();
    static DataDevice pendingDevice;
    static ResponseListener refreshTokenCallback = new RefreshTokenCallback();
    private static ResponseListener simpleResponseListener = new SimpleResponseListener();
    static ResponseListener tokenRefreshListener = new TokenRefreshListener();
    private static ResponseListener responseCallback = new ResponseCallback();
    private static ResponseListener reactionListener = new ReactionListener();
    static ResponseListener zoneCallback = new ZoneCallback();
    static ResponseListener zoneAckListener = new ZoneAckListener();
    static ResponseListener settingsTokenListener = new SettingsTokenListener();
    static ResponseListener locationCallback = new LocationCallback();
    /**
     * Keys of manifest meta-data entries that hold resource ids; getIconResId and
     * getLargeIconResId read them.
     */
    private static String iconMetaKey = "com.kt.notice.notification_icon";
    private static String largeIconMetaKey = "com.kt.beacon.notification_Largeicon";
    static ResponseListener refreshRetryCallback = new RefreshRetryCallback();
    static ResponseListener profileRetryCallback = new ProfileRetryCallback();
    final DeviceHandler deviceHandler = new DeviceHandler();

    public static BeaconManager getInstance() {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    /**
     * The request is built with the stored client id, secret and refresh token. A new Handler ties
     * the task to the calling thread's Looper.
     */
    static void requestRefreshToken(Context ctx, ResponseListener callback) {
        BeaconLogger.logToServer("리플래시토큰");
        RefreshTokenRequest request = new RefreshTokenRequest(ctx, "", PrefsStore.getClientId(ctx), PrefsStore.getClientSecret(ctx), PrefsStore.getRefreshToken(ctx));
        // The stored tokens are blanked only after the request has captured the old refresh token;
        // in the other order an empty token would be sent. They stay empty until a listener saves
        // new ones.
        PrefsStore.saveToken(ctx, "", "", 0L);
        request.setListener(callback);
        HttpRequestTask task = new HttpRequestTask(ctx, new Handler());
        task.execute(request);
    }

    /**
     * Builds the message JSON once and uses it twice: it is broadcast at once through
     * BroadcastSender, when the notification is posted, and it is also attached with the device to
     * a broadcast for "<package>.NOTIFICATION_CLICK". The notification id is the request code and
     * FLAG_UPDATE_CURRENT is set, so two notifications with the same id share one PendingIntent
     * carrying the later extras.
     */
    private static PendingIntent createClickIntent(Context ctx, DataDevice device, int id, boolean addLog) {
        Intent responseIntent = new Intent(String.valueOf(ctx.getPackageName()) + ".NOTIFICATION_CLICK");
        String msgJson = JsonBuilder.getInstance().buildResponseJson(device, addLog);
        BroadcastSender.getInstance().sendBeaconNotification(ctx, msgJson);
        responseIntent.putExtra("intent_noti_data", msgJson);
        responseIntent.putExtra("devicedata", device);
        responseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(ctx, id, responseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static int getIconResId(Context ctx) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null and the
            // method would return 0.
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 128);
            if (ai != null && ai.metaData != null && ai.metaData.containsKey(iconMetaKey)) {
                return ai.metaData.getInt(iconMetaKey);
            }
            // 0 stands for "no icon"; most callers call setSmallIcon only when the id is above 0,
            // but the "0003" branch passes it on unchecked.
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same lookup as getIconResId for the large-icon key; it returns 0 when the key is missing or
     * the package lookup fails.
     */
    static int getLargeIconResId(Context ctx) {
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 128);
            if (ai != null && ai.metaData != null && ai.metaData.containsKey(largeIconMetaKey)) {
                return ai.metaData.getInt(largeIconMetaKey);
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Nothing is posted in this method. The addLog flag is stored in the field named connected,
     * and notifyWithIcon later passes that field to notifyDevice as addLog.
     */
    public final void showNotification(Context ctx, DataDevice device, boolean addLog) {
        DeviceState state = new DeviceState(this);
        state.context = ctx;
        state.device = device;
        state.connected = addLog;
        new BitmapLoader(this, state).start();
    }

    /**
     * From API 18 (JELLY_BEAN_MR2) up, the style code selects the layout: "0001" plain through
     * notifyDefault, "0002" big picture, "0003" big text, "0004" inbox, and any other code plain.
     * Below API 18 a framework builder is used, with no style.
     */
    static void notifyDevice(Context ctx, DataDevice device, int iconResId, Bitmap largeIcon, boolean addLog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (device.getStyleType().equals("0001")) {
                notifyDefault(ctx, device, iconResId, largeIcon, addLog);
            } else if (device.getStyleType().equals("0002")) {
                // A big picture needs a non-empty URL and a successful download; if either is
                // missing the device falls back to notifyDefault, so a plain notification is still
                // posted.
                if (device.getBigPicture() != null && !device.getBigPicture().equals("")) {
                    BeaconUtil.getInstance();
                    Bitmap picture = BeaconUtil.downloadBitmap(device.getBigPicture());
                    if (picture != null) {
                        int id = getNotificationId(device);
                        PendingIntent contentIntent = createClickIntent(ctx, device, id, addLog);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
                        if (iconResId > 0) {
                            builder.setSmallIcon(iconResId);
                        }
                        if (largeIcon != null) {
                            builder.setLargeIcon(largeIcon);
                        }
                        builder.setTicker(device.getTickerTitle());
                        builder.setContentTitle((CharSequence) device.getContentTitle());
                        builder.setContentText((CharSequence) device.getContentText());
                        builder.setAutoCancel(true);
                        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                        style.setBigContentTitle(device.getContentTitle());
                        style.setSummaryText(device.getSummaryText());
                        style.bigPicture(picture);
                        builder.setStyle(style);
                        builder.setContentIntent(contentIntent);
                        builder.setDefaults(Notification.DEFAULT_ALL);
                        // Type 2 is RingtoneManager.TYPE_NOTIFICATION, so the default notification
                        // sound is also set explicitly, on top of DEFAULT_ALL.
                        builder.setSound(RingtoneManager.getDefaultUri(2));
                        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
                    } else {
                        notifyDefault(ctx, device, iconResId, largeIcon, addLog);
                    }
                } else {
                    notifyDefault(ctx, device, iconResId, largeIcon, addLog);
                }
            } else if (device.getStyleType().equals("0003")) {
                int id = getNotificationId(device);
                PendingIntent contentIntent = createClickIntent(ctx, device, id, addLog);
                // Unlike the other branches, this one sets the small and large icon
                // unconditionally, so an id of 0 or a null bitmap goes straight to the builder.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx).setSmallIcon(iconResId).setLargeIcon(largeIcon).setTicker(device.getTickerTitle())
                        .setContentTitle((CharSequence) device.getContentTitle()).setContentText((CharSequence) device.getContentText()).setAutoCancel(true);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.setSummaryText(device.getSummaryText());
                style.setBigContentTitle(device.getContentTitle());
                style.bigText(device.getBigText());
                builder.setStyle(style);
                builder.setContentIntent(contentIntent);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setSound(RingtoneManager.getDefaultUri(2));
                ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
            } else if (device.getStyleType().equals("0004")) {
                int id = getNotificationId(device);
                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent contentIntent = createClickIntent(ctx, device, id, addLog);
                Notification.Builder builder = new Notification.Builder(ctx);
                if (iconResId > 0) {
                    builder.setSmallIcon(iconResId);
                }
                builder.setTicker(device.getTickerTitle());
                builder.setWhen(System.currentTimeMillis());
                builder.setContentTitle(device.getContentTitle());
                builder.setContentText(device.getContentText());
                // 3 is Notification.DEFAULT_SOUND (1) plus DEFAULT_VIBRATE (2); the default lights
                // are left out.
                builder.setDefaults(3);
                builder.setContentIntent(contentIntent);
                builder.setAutoCancel(true);
                Notification.InboxStyle style = new Notification.InboxStyle(builder);
                BeaconUtil.getInstance();
                // The inbox text is split with tokenize on the separator string given here, and
                // each piece is added, in order, as one inbox line.
                ArrayList<String> lines = BeaconUtil.tokenize(device.getInbox(), "\\\n");
                for (int i = 0; i < lines.size(); i++) {
                    style.addLine(lines.get(i));
                }
                style.setSummaryText(device.getSummaryText());
                builder.setStyle(style);
                notificationManager.notify(id, builder.build());
            } else {
                notifyDefault(ctx, device, iconResId, largeIcon, addLog);
            }
        } else {
            // Before API 18: the same fields as notifyDefault, with sound and vibration defaults
            // and priority 2, which is Notification.PRIORITY_MAX.
            int id = getNotificationId(device);
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent contentIntent = createClickIntent(ctx, device, id, addLog);
            Notification.Builder builder = new Notification.Builder(ctx);
            if (iconResId > 0) {
                builder.setSmallIcon(iconResId);
            }
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            builder.setTicker(device.getTickerTitle());
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(device.getContentTitle());
            builder.setContentText(device.getContentText());
            builder.setDefaults(3);
            builder.setContentIntent(contentIntent);
            builder.setAutoCancel(true);
            builder.setPriority(2);
            notificationManager.notify(id, builder.build());
        }
        BeaconLogger.debug("notification 처리");
    }

    /**
     * A numeric pushTag becomes the id, so a later notification with the same tag replaces the
     * earlier one: tag "42" gives 42. With no tag, the current milliseconds cast to int keep only
     * the low 32 bits, which may be negative, and give a new id on each call. A non-numeric tag
     * makes Integer.valueOf throw NumberFormatException.
     */
    private static int getNotificationId(DataDevice device) {
        int id = (int) Calendar.getInstance().getTimeInMillis();
        if (device.getPushTag() == null || device.getPushTag().equals("")) {
            return id;
        }
        return Integer.valueOf(device.getPushTag()).intValue();
    }

    /**
     * The plain layout: icons are set only when present, DEFAULT_ALL is used, and no style, extra
     * sound or priority is set. It serves style "0001", unknown codes and big pictures that could
     * not be loaded.
     */
    private static void notifyDefault(Context ctx, DataDevice device, int iconResId, Bitmap largeIcon, boolean addLog) {
        int id = getNotificationId(device);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = createClickIntent(ctx, device, id, addLog);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        if (iconResId > 0) {
            builder.setSmallIcon(iconResId);
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        builder.setTicker(device.getTickerTitle());
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle((CharSequence) device.getContentTitle());
        builder.setContentText((CharSequence) device.getContentText());
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }

    /**
     * Public entry point; its responses go to responseCallback. Token listeners call
     * sendPersonRequest directly with zoneAckListener instead.
     */
    public static void requestPerson(Context ctx, String accept) {
        sendPersonRequest(ctx, accept, responseCallback);
    }

    static void sendPersonRequest(Context ctx, String accept, ResponseListener callback) {
        PersonRequest request = new PersonRequest(ctx, PrefsStore.getRegistrationId(ctx), accept);
        request.setListener(callback);
        BeaconLogger.logToServer("");
        // Unlike the other senders here, this one gives the task a new DeviceHandler rather than a
        // plain Handler.
        HttpRequestTask task = new HttpRequestTask(ctx, new DeviceHandler());
        task.execute(request);
    }

    /**
     * Its replies go to simpleResponseListener, which starts a token refresh on failure or on any
     * code other than "B0000".
     */
    public static void requestLocation(Context ctx, String accept) {
        sendLocationRequest(ctx, accept, simpleResponseListener);
    }

    static void sendLocationRequest(Context ctx, String accept, ResponseListener callback) {
        LocationRequest request = new LocationRequest(ctx, PrefsStore.getRegistrationId(ctx), accept);
        request.setListener(callback);
        BeaconLogger.logToServer("");
        HttpRequestTask task = new HttpRequestTask(ctx, new Handler());
        task.execute(request);
    }

    /**
     * Returns true only for "B0000". For any other code it starts requestRefreshToken with the
     * given callback and returns false before that refresh has any response.
     */
    static boolean checkReactionResult(Context ctx, ResponseHeader header, ResponseListener callback) {
        BeaconLogger.logFromServer(header.toString());
        BeaconLogger.showToast(ctx, "Reaction 서버 받음: " + header.toString());
        boolean success;
        if (header.getReturnCode().equals("B0000")) {
            success = true;
        } else {
            requestRefreshToken(ctx, callback);
            success = false;
        }
        return success;
    }

    /**
     * The body is the push JSON built from the device. The same text goes into the toast and then
     * into the request.
     */
    static void sendReaction(Context ctx, DataDevice device, ResponseListener callback) {
        PushReactionRequest request = new PushReactionRequest(ctx, "");
        request.setListener(callback);
        String body = JsonBuilder.getInstance().buildPushJson(ctx, device);
        BeaconLogger.logToServer("");
        BeaconLogger.showToast(ctx, "Reaction 서버 전송: " + body);
        request.setBody(body);
        HttpRequestTask task = new HttpRequestTask(ctx, new Handler());
        task.execute(request);
    }

    /**
     * Like requestRefreshToken, but it authenticates with the registration id and client
     * credentials instead of the refresh token. The stored tokens are again blanked after the
     * request is built.
     */
    static void requestPasswordToken(Context ctx, ResponseListener callback) {
        BeaconLogger.logToServer("재인증 토큰");
        PasswordTokenRequest request = new PasswordTokenRequest(ctx, PrefsStore.getRegistrationId(ctx), PrefsStore.getClientId(ctx), PrefsStore.getClientSecret(ctx));
        PrefsStore.saveToken(ctx, "", "", 0L);
        request.setListener(callback);
        HttpRequestTask task = new HttpRequestTask(ctx, new Handler());
        task.execute(request);
    }

    /**
     * Same rule as checkReactionResult, applied to a ResponseAck.
     */
    static boolean checkAckResult(Context ctx, ResponseAck ack, ResponseListener callback) {
        BeaconLogger.logFromServer(ack.toString());
        boolean success;
        if (ack.getReturnCode().equals("B0000")) {
            success = true;
        } else {
            requestRefreshToken(ctx, callback);
            success = false;
        }
        return success;
    }

    /**
     * Same rule as checkReactionResult, applied to a ResponseSimple; SimpleResponseListener calls
     * it with refreshTokenCallback.
     */
    static boolean checkSimpleResult(Context ctx, ResponseSimple value, ResponseListener callback) {
        BeaconLogger.logFromServer(value.toString());
        boolean success;
        if (value.getReturnCode().equals("B0000")) {
            success = true;
        } else {
            requestRefreshToken(ctx, callback);
            success = false;
        }
        return success;
    }

    // prefers the downloaded icon, then the large icon, then the default icon
    static void notifyWithIcon(DeviceState state) {
        // A non-empty largeIcon URL is downloaded into placeholderBitmap. If the URL is missing or
        // the download returns null, iconBitmap is used, and failing that labelBitmap.
        if (state.device.getLargeIcon() != null && !state.device.getLargeIcon().equals("")) {
            BeaconUtil.getInstance();
            state.placeholderBitmap = BeaconUtil.downloadBitmap(state.device.getLargeIcon());
            if (state.placeholderBitmap != null) {
                notifyDevice(state.context, state.device, state.iconResId, state.placeholderBitmap, state.connected);
                return;
            }
            if (state.iconBitmap != null) {
                notifyDevice(state.context, state.device, state.iconResId, state.iconBitmap, state.connected);
                return;
            }
            // labelBitmap is passed even when null; every notifyDevice branch except "0003" then
            // skips setLargeIcon.
            notifyDevice(state.context, state.device, state.iconResId, state.labelBitmap, state.connected);
            return;
        }
        if (state.iconBitmap != null) {
            notifyDevice(state.context, state.device, state.iconResId, state.iconBitmap, state.connected);
            return;
        }
        notifyDevice(state.context, state.device, state.iconResId, state.labelBitmap, state.connected);
    }
}
