/*
 * Turns incoming push intents into Android notifications, popups and toasts for three kinds of
 * push: chat messages, club (moim) alarms and counsel messages. dispatchPushIntent flattens the
 * push's string map into an options map and then routes it. A moim payload goes to
 * showMoimNotification, a counsel payload is built into a notification inline, and anything else
 * becomes a NewTalkInfo that is handed to a room lookup with a RoomPushCallback.
 * showNewTalkNotification filters a NewTalkInfo and passes the map from buildNewTalkData to
 * showNotification, which applies preview settings, suppression rules and a per-room duplicate
 * check. Built notifications are not posted directly: they are wrapped in callbacks and added to
 * the static pendingPushes queue through enqueuePush. The sound, vibration, LED and channel
 * helpers turn the user's saved toggles into notification or channel settings.
 */
package com.melrevik.wibeetalk.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.AlarmSoundSelectActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.domains.CounselPushMessage;
import com.melrevik.wibeetalk.moim.domain.MoimPushEtcMessage;
import com.melrevik.wibeetalk.moim.domain.MoimPushMessage;
import com.melrevik.wibeetalk.moim.domain.PushMessageInfo;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.popupmessage.PopupMessageActivity;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;
import com.google.gson.Gson;
import com.cyritro.smart.counseling.CounselingSession;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Every member is static, so the callback queue, the sound map, the ringtone list and the toast
 * below are shared by every caller in the process.
 */
public final class NotificationHelper {

    /**
     * One Gson instance parses the loc list as well as the moim and counsel JSON payloads.
     */
    static Gson gson = new Gson();
    /**
     * Token type that gson uses to read the loc field into a List; only its first four entries are
     * used.
     */
    static Type listType = new LocationListType().getType();

    /**
     * Only intents whose action equals actionGetMessage are handled; any other action returns
     * without effect. The push data arrives as a serializable HashMap under "fcmPushData". A field
     * is copied into options only when present and non-empty. Then one of three routes is chosen
     * in this order: a moim payload wins over a counsel payload, and anything else is treated as a
     * chat message.
     */
    public static void dispatchPushIntent(Context context, Intent intent){

        if(intent.getAction() == null)
            return;

        String action = intent.getAction();

        if(actionGetMessage.equals(action)) {
            String message = null;
            // The extra may be absent. A null map skips all parsing, and the intent falls through
            // to the chat route with an empty options map, so the room lookup then receives a null
            // room index and a null del value.
            HashMap<String, String> push = (HashMap<String, String>) intent.getSerializableExtra("fcmPushData");
            HashMap<String, Object> options = new HashMap<>();

            String sender = null;
            // a missing location list skips the remaining fields
            parsePush:
            if (push  != null) {
                if(push.get("message") != null){
                    message = push.get("message").toString();
                    if(message.length() != 0) {
                        // A leading '[' marks a message whose sender is embedded as "[name]text".
                        // alarmType "1" is set even when no sender can be split off. Messages
                        // without '[' get alarmType "0" and no "message" entry at all.
                        if (message.charAt(0) == '[') {
                            options.put("alarmType", "1");
                            int i = 0;

                            sender = push.get("sendername");
                            // Fast path when the push also names the sender: the text after "[" +
                            // sender + "]" is kept. For example, "[Ann]hi" with sendername "Ann"
                            // gives substring(5), which is "hi".
                            if (sender != null && message.substring(1).startsWith(sender)) {
                                options.put("sender", sender);
                                options.put("message", message.substring(sender.length() + 2));
                            } else {
                                // Otherwise the code scans for the first ']' after index 0. For
                                // "[Bob]hey" the loop stops at i = 4, so the sender becomes "Bob"
                                // and the message becomes "hey".
                                for (i = 1; i < message.length(); i++) {
                                    if (message.charAt(i) == ']')
                                        break;

                                }
                                // With no closing bracket, i ends equal to the length and is reset
                                // to 0. Neither sender nor message is then stored, and the
                                // bracketed text is left unsplit.
                                if (i >= message.length())
                                    i = 0;

                                if (i > 0) {
                                    sender = message.substring(1, i);
                                    options.put("message", message.substring(i + 1));
                                    options.put("sender", sender);
                                }
                            }
                        } else {
                            options.put("alarmType", "0");
                        }
                    }
                }
                // The push's own sound is stored first, but it is replaced below whenever the user
                // has a non-empty saved sound name.
                String sound = null;
                if(push.get("sound") != null){
                    sound = push.get("sound").toString();
                    options.put("sound", sound);
                }

                // The saved notification sound takes priority over whatever the server sent.
                String storedSound = PreferenceStore.getInstance().getNotiSoundName(context);

                if(storedSound != null && storedSound.length() > 0)
                    options.put("sound", storedSound);

                // Whenever the push map exists, "del" ends up in options, defaulting to "0". The
                // chat route therefore passes a value to its callback unless the map was missing.
                String del = "0";
                if(push.get("del") != null){
                    del = push.get("del").toString();
                }
                options.put("del", del);

                // Emoticon, contract and time capsule fields are copied only when non-empty, so a
                // blank value is treated the same as an absent one.
                if(push.get("sticon")  != null && push.get("sticon").toString().length() > 0){
                    options.put("sticon", push.get("sticon").toString());
                }
                if(push.get("anicon")  != null && push.get("anicon").toString().length() > 0){
                    options.put("anicon", push.get("anicon").toString());
                }
                if(push.get("emoticonId")  != null && push.get("emoticonId").toString().length() > 0){
                    options.put("emoticonId", push.get("emoticonId").toString());
                }
                if(push.get("contractIconUrl")  != null && push.get("contractIconUrl").toString().length() > 0){
                    options.put("contractIconUrl", push.get("contractIconUrl").toString());
                }
                if(push.get("timeCapsule")  != null && push.get("timeCapsule").toString().length() > 0){
                    options.put("timeCapsule", push.get("timeCapsule").toString());
                }

                // loc is a JSON array whose positions 0 to 3 map to pubTopic, roomidx, talkIdx and
                // senderIdx. A two-element list fills only pubTopic and roomidx. Entries beyond
                // index 3 fall through the switch unused.
                if(push.get("loc")  != null) {
                    String loc = push.get("loc").toString();
                    if(loc.length() > 0) {
                        List locationList = gson.fromJson(loc, listType);
                        if(locationList == null)
                            break parsePush;

                        for(int i = 0; i < locationList.size(); i++){
                            switch(i){
                                case 0:
                                    options.put("pubTopic", locationList.get(i));
                                    break;
                                case 1:
                                    options.put("roomidx", locationList.get(i));
                                    break;
                                case 2:
                                    options.put("talkIdx", locationList.get(i));
                                    break;
                                case 3:
                                    options.put("senderIdx", locationList.get(i));
                                    break;
                            }
                        }
                    }
                }
                // The remaining keys matter only to the routing step and to the NewTalkInfo built
                // in the chat route. Each is copied as a string and only when non-empty.
                if(push.get("noti") != null && push.get("noti").toString().length() > 0){
                    options.put("noti", push.get("noti").toString());
                }
                if(push.get("moim") != null && push.get("moim").toString().length() > 0){
                    options.put("moim", push.get("moim").toString());
                }
                if(push.get("counsel") != null && push.get("counsel").toString().length() > 0){
                    options.put("counsel", push.get("counsel").toString());
                }
                if(push.get("restore") != null && push.get("restore").toString().length() > 0){
                    options.put("restore", push.get("restore").toString());
                }

                if(push.get("type") != null && push.get("type").toString().length() > 0){
                    options.put("type", push.get("type").toString());
                }
                if(push.get("delidx") != null && push.get("delidx").toString().length() > 0){
                    options.put("delidx", push.get("delidx").toString());
                }
                if(push.get("pung") != null && push.get("pung").toString().length() > 0){
                    options.put("pung", push.get("pung").toString());
                }
                if(push.get("contractText") != null && push.get("contractText").toString().length() > 0){
                    options.put("contractText", push.get("contractText").toString());
                }
                if(push.get("senderText") != null && push.get("senderText").toString().length() > 0){
                    options.put("senderText", push.get("senderText").toString());
                }
                if(push.get("listener") != null && push.get("listener").toString().length() > 0){
                    options.put("listener", push.get("listener").toString());
                }
                if(push.get("users") != null && push.get("users").toString().length() > 0){
                    options.put("users", push.get("users").toString());
                }
                if(push.get("MQTT_ALIVE") != null && push.get("MQTT_ALIVE").toString().length() > 0){
                    options.put("MQTT_ALIVE", push.get("MQTT_ALIVE").toString());
                }
            }

            // Route 1 is a moim JSON payload. A payload that parses to null ends dispatch without
            // falling back to the counsel or chat routes.
            if(options.containsKey("moim") && options.get("moim") != null){
                Type moimPushMessageType = new MoimPushMessageType().getType();
                MoimPushMessage moimMsg = gson.fromJson((String) options.get("moim"), moimPushMessageType);
                // This is the saved preference when one exists, because it replaced the push's own
                // sound above.
                String sound = (String) options.get("sound");
                if(moimMsg == null)
                    return;

                PushMessageInfo messageInfo = new PushMessageInfo();
                messageInfo.setMoim(moimMsg);
                messageInfo.setSound(sound);
                showMoimNotification(context, messageInfo);
            }
            else if(options.containsKey("counsel") && options.get("counsel") != null) {
                Type counselPushMessageType = new NotificationCounselPushMessageType().getType();
                CounselPushMessage counselMsg = gson.fromJson((String) options.get("counsel"), counselPushMessageType);
                String sound = (String)options.get("sound");
                if(counselMsg == null)
                    return;

                PushMessageInfo messageInfo = new PushMessageInfo();
                messageInfo.setCounsel(counselMsg);
                messageInfo.setSound(sound);

                CounselPushMessage counselPushMessage = messageInfo.getCounsel();
                if (counselPushMessage != null) {
                    String soundSet = messageInfo.getSound();

                    // Falls back to the saved sound name when the push carried none.
                    if(soundSet == null || soundSet.isEmpty())
                        soundSet = PreferenceStore.getInstance().getNotiSoundName(context);

                    // Without a node id there is no target for the deep link, so nothing is shown.
                    if (counselPushMessage.getNode_id() == null || counselPushMessage.getNode_id().isEmpty())
                        return;

                    CounselingSession counselingSession = CounselingSession.getInstance();
                    // Suppresses the notification only for the session the user is currently
                    // listening to; pushes for other sessions still notify.
                    if (counselingSession.isListening()) {
                        if (counselPushMessage.getNode_id().equals(counselingSession.getInnerId())) {
                            return;
                        }
                    }

                    NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The timestamp suffix gives each post a different channel id, matching the
                    // fresh-channel approach used in configureNotificationChannel.
                    String channelId = context.getPackageName() + ".message." + System.currentTimeMillis();

                    String nodeId = counselPushMessage.getNode_id();
                    String moveTo = "32";

                    String showingTxt = counselPushMessage.getMessage();

                    String viewAction = "android.intent.action.VIEW";
                    String schemeString = "wibeetalk://view?moveTo=" + moveTo + "&node_id=" + nodeId;

                    String notiTicker = showingTxt;
                    String notiTitle = counselPushMessage.getName();         // 발신자
                    String notiText = showingTxt;
                    PendingIntent pi = null;

                    Intent viewIntent = new Intent(context, MainActivity.class);
                    viewIntent.setAction(viewAction);
                    viewIntent.setData(Uri.parse(schemeString));
                    // NEW_TASK allows the activity to start from a non-activity context, and
                    // CLEAR_TASK replaces whatever task the app already had.
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // Every counsel notification uses the same request code, 48500000, with
                    // FLAG_UPDATE_CURRENT.
                    pi = PendingIntent.getActivity(context, 48500000, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setContentTitle(notiTitle)
                            .setTicker(notiTicker)
                            .setContentText(notiText)
                            .setContentIntent(pi)
                            .setAutoCancel(true);
                    // setChannelId exists only from O onward; on older releases the builder
                    // carries no channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builder.setChannelId(channelId);
                    }

                    // KitKat and later get the white status-bar icon, and older releases use the
                    // other drawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        builder.setSmallIcon(R.drawable.ic_stat_notify_dontalk_white);
                    } else {
                        builder.setSmallIcon(R.drawable.ic_stat_notify_dontalk);
                    }

                    // The large icon is made square using the smaller of the platform's large-icon
                    // width and height. For example, 64 by 48 pixels gives a 48 by 48 icon.
                    int notificationIconWidth  = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
                    int notificationIconHeight = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
                    if (notificationIconWidth > notificationIconHeight) {
                        notificationIconWidth = notificationIconHeight;
                    }

                    // Before Lollipop the side is cut to 70 percent and truncated, so 64 becomes
                    // 44.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        notificationIconWidth = (int)(notificationIconWidth * 0.7);
                    }

                    // The bundled thumbnail is decoded and scaled again on every post.
                    Bitmap large_icon =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_ic_thumbnail),
                            notificationIconWidth,
                            notificationIconWidth,
                            true);
                    builder.setLargeIcon(large_icon);

                    // The builder is not shown here. It is handed to enqueuePush together with the
                    // text, sound name, manager, channel id and a main-looper handler, and showing
                    // it is left to that callback.
                    Handler handler = new Handler(Looper.getMainLooper());
                    NotificationHelper.enqueuePush(context, new DefaultRingtoneNotifyWithIconCallback(builder, notiText, context, soundSet, notificationManager, channelId, handler));
                }
            }
            else {
                // Route 3 is a chat message. Notifications default to on unless the push's noti
                // value, read through Global.Boolean, says otherwise.
                boolean online = true;
                if(options.get("noti") != null)
                    online = Global.Boolean(options.get("noti"));

                // Each field is copied onto the NewTalkInfo only when non-empty. The numeric
                // fields talkIdx, delidx and pung are converted with Global.Long or Global.Int.
                NewTalkInfo talkInfo = new NewTalkInfo();
                if(options.get("message") != null && options.get("message").toString().length() > 0)
                    talkInfo.setMessage(options.get("message").toString());
                if(options.get("roomidx") != null && options.get("roomidx").toString().length() > 0)
                    talkInfo.setRoomIdx(options.get("roomidx").toString());
                if(options.get("talkIdx") != null && options.get("talkIdx").toString().length() > 0)
                    talkInfo.setIdx(Global.Long(options.get("talkIdx").toString()));
                if(options.get("senderIdx") != null && options.get("senderIdx").toString().length() > 0)
                    talkInfo.setSender(options.get("senderIdx").toString());
                if(options.get("sticon")  != null && options.get("sticon").toString().length() > 0)
                    talkInfo.setSticon(options.get("sticon").toString());
                if(options.get("anicon") != null && options.get("anicon").toString().length() > 0)
                    talkInfo.setAnicon(options.get("anicon").toString());
                if(options.get("emoticonId") != null && options.get("emoticonId").toString().length() > 0)
                    talkInfo.setEmoticonId(options.get("emoticonId").toString());
                if(options.get("contractIconUrl") != null && options.get("contractIconUrl").toString().length() > 0)
                    talkInfo.setContractIconUrl(options.get("contractIconUrl").toString());
                if(options.get("timeCapsule") != null && options.get("timeCapsule").toString().length() > 0)
                    talkInfo.setTimeCapsule(options.get("timeCapsule").toString(), false);

                if(options.get("type") != null && options.get("type").toString().length() > 0)
                    talkInfo.setType(options.get("type").toString());
                if(options.get("delidx") != null && options.get("delidx").toString().length() > 0)
                    talkInfo.setDelIdx(Global.Long(options.get("delidx").toString()));
                if(options.get("pung") != null && options.get("pung").toString().length() > 0)
                    talkInfo.setPung(Global.Int(options.get("pung").toString()));
                if(options.get("contractText") != null && options.get("contractText").toString().length() > 0)
                    talkInfo.setContractText(options.get("contractText").toString());
                if(options.get("senderText") != null && options.get("senderText").toString().length() > 0)
                    talkInfo.setSenderText(options.get("senderText").toString());
                if(options.get("listener") != null && options.get("listener").toString().length() > 0)
                    talkInfo.setListener(options.get("listener").toString());
                if(options.get("users") != null && options.get("users").toString().length() > 0)
                    talkInfo.setUsers(options.get("users").toString());
                talkInfo.setNotiOn(online);

                // del is null when the push map was missing. The room lookup receives a
                // RoomPushCallback holding the talk, the context and del, and what is shown is
                // decided inside that callback.
                String del = (String)options.get("del");
                ChatRoomManager.getInstance(context).getRoomInfo(context, talkInfo.getRoomIdx(), new RoomPushCallback(talkInfo, context, del));
            }
            return;
        }
    }

    /**
     * Filters a chat message before building and showing it. Null arguments, a missing own user
     * id, or notifications turned off for this talk all return silently.
     */
    public static void showNewTalkNotification(Context context, NewTalkInfo talkInfo){
        if(context == null || talkInfo == null) return;

        String uuid = UserManager.getInstance().getMyInfo().useridx();
        if(uuid == null)
            return;

        if(talkInfo.getNotiOn() == false)
            return;

        // Messages sent by this user are skipped, with one exception: a time capsule whose value
        // is exactly "real" passes, while a null or any other value returns.
        if(uuid.equals(talkInfo.getSender()) == true){
            if(talkInfo.getTimeCapsule() == null)
                return;

            if(talkInfo.getTimeCapsule() != null && "real".equals(talkInfo.getTimeCapsule()) == false)
                return;
        }

        String type = talkInfo.getType();

        // The membership and system events out, invite, announce and outRoom never notify.
        if ("out".equals(type)) {
            return;
        }

        if ("invite".equals(type)) {
            return;
        }

        // A delete event notifies only if the room has a last chat and the deleted index is not
        // below that chat's index. With a last chat idx of 100, delIdx 100 notifies and delIdx 99
        // returns.
        if ("deletechat".equals(type) || "deleted".equals(type)) {
            NewTalkInfo oldChat = ChatRoomManager.getInstance(context).getLastChat(talkInfo.getRoomIdx());
            if ((oldChat == null) || (talkInfo.getDelIdx() < oldChat.getIdx())) {
                return;
            }
        }
        if ("announce".equals(type)) {
            return;
        }
        if ("outRoom".equals(type)) {
            return;
        }

        // When the sender's profile has not been loaded (update time of zero or less), a profile
        // request is made with a ProfileRequestCallback holding this talk, and this call returns
        // without showing anything.
        UserInfo userInfo = UserManager.getInstance().getUserInfo(context, talkInfo.getSender());
        if(userInfo == null || userInfo.getUpdateTime() <= 0){
            userInfo.reqDefaultProfile(context, new ProfileRequestCallback(context, talkInfo));
            return;
        }

        // The app name serves as both the tag argument and the notification title.
        HashMap<String, String> data = buildNewTalkData(context, talkInfo, false);
        String tag = context.getString(R.string.app_name);
        showNotification(context, tag, data);
    }

    /**
     * Turns a NewTalkInfo into the string map that showNotification, showMessagePopup and
     * showToastMessage read. A null talk returns an empty map. With foreground true, the "noti"
     * key is left out.
     */
    public static HashMap<String, String> buildNewTalkData(Context context, NewTalkInfo talkInfo, boolean foreground){
        HashMap<String, String > data = new HashMap<>();
        if(talkInfo == null)
            return data;
        UserInfo userInfo = UserManager.getInstance().getUserInfo(context, talkInfo.getSender());
        String type = talkInfo.getType();

        ChatRoomManager.getInstance(context);
        // The "" + concatenation turns a null preview into the text "null" rather than a null
        // entry.
        String msg = "" + ChatRoomManager.getPreviewText(context, talkInfo, 0);

        // Delete events get del "1" and no emoticon fields.
        if(type.equals("deletechat") == true || type.equals("deleted") == true){
            data.put("del", "1");
        }
        else{
            // Messages with a listener or a positive pung value carry no emoticon fields. Other
            // messages carry them only while emoticon preview is enabled.
            if((talkInfo.getListener() != null && talkInfo.getListener().length() > 0) || talkInfo.getPung() > 0){
            }
            else{
                if(PreferenceStore.getInstance().isEmoticonPreviewEnabled(context)){
                    data.put("sticon", talkInfo.getSticon());
                    data.put("anicon", talkInfo.getAnicon());
                    data.put("emoticonId", talkInfo.getEmoticonId());
                    data.put("contractIconUrl", talkInfo.getContractIconUrl());
                }
            }

            data.put("del", "0");
        }

        data.put("message", msg);
        String sound = PreferenceStore.getInstance().getNotiSoundName(context);
        // sound is added only when a name is saved. alarmType is always "1", which makes
        // isNotificationAvailable apply its open-chat-room check.
        if(sound != null)
            data.put("sound", sound);
        data.put("senderIdx", talkInfo.getSender());
        data.put("sender", userInfo.getUserName(context));
        data.put("talkIdx", String.valueOf(talkInfo.getIdx()));
        data.put("roomidx", talkInfo.getRoomIdx());
        data.put("alarmType", "1");
        // timeCapsule may be null here. The toast uses its presence to decide whether to show
        // emoticon images.
        data.put("timeCapsule", talkInfo.getTimeCapsule());

        if(foreground == false) {
            data.put("noti", talkInfo.getNotiOn() ? "true" : "false");
        }

        return data;
    }

    /**
     * Shows a chat notification from a data map. The steps run in order: build the display text,
     * check whether notifying is allowed, honour the pause time, drop already-notified talk
     * indexes, then build the notification. Delete events are posted silently at once, and other
     * messages are queued with sound. Nothing happens when "message" is missing or empty.
     */
    public static void showNotification(Context context, String tag, HashMap<String, String> data){
        data.get("pubTopic");
        String message = null;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setNotification(), message is ").append(message);

        String roomIdx  = data.get("roomidx");
        String talkIdx  = data.get("talkIdx");
        int alarmType   = 0;
        // alarmType arrives as a string. "1" selects the open-chat-room check and also becomes the
        // PendingIntent request code.
        if(data.get("alarmType") != null){
            alarmType   = Integer.valueOf(data.get("alarmType"));
        }
        String sound = data.get("sound");
        String del = data.get("del");

        String title = tag;

        if(data.get("message") != null && data.get("message").length() != 0) {
            message = data.get("message");
            String sticon = data.get("sticon");
            String anicon = data.get("anicon");
            // A leading sticker or animated emoticon code is replaced with "/" + emoticon label +
            // "/". sticon is checked first, so anicon is used only when sticon is absent or empty.
            if (sticon != null && sticon.length() > 0) {
                if(message.startsWith(sticon)){
                    message = "/" + context.getString(R.string.dontalk_emoticon) + "/" + message.substring(sticon.length());
                }
            }
            else if (anicon != null && anicon.length() > 0) {
                if (message.startsWith(anicon)) {
                    message = "/" + context.getString(R.string.dontalk_emoticon) + "/" + message.substring(anicon.length());
                }
            }

            // Preview type 0 shows "[sender] text", 1 keeps the sender but hides the text, and 2
            // hides both. Any other value leaves the text without a prefix.
            switch (PreferenceStore.getInstance().getPreviewType(context)){
                case 0:
                    message = "[" + data.get("sender") + "] " + message;
                    break;
                case 1:
                    message = "[" + data.get("sender") + "] " + context.getString(R.string.dontalk_gcm_push_preview_off_message);
                    break;
                case 2:
                    message = context.getString(R.string.dontalk_gcm_push_preview_off_message);
                    break;
            }

            // This returns before any state is written, so a suppressed push leaves the room's
            // notified index unchanged.
            if(!isNotificationAvailable(context, roomIdx, alarmType)){
                return;
            }

            PreferenceStore.getInstance().load(context);
            if(PreferenceStore.getInstance().isNotificationEnabled(context) == false)
                return;

            // The pause time is stored in minutes since the epoch and compared in milliseconds. A
            // value of -10 blocks every notification. A positive value blocks until that minute
            // has passed and is then cleared to -1. For example, a stored 29000000 compares as
            // 1740000000000 ms.
            long lastSyncTime = PreferenceStore.getInstance().getNotiPauseTime(context);
            if(lastSyncTime == -10) {
                return ;
            }
            if (lastSyncTime > 0) {
                long currentMinutes = (lastSyncTime * 60) * 1000;
                if (currentMinutes > System.currentTimeMillis()) {
                    return ;
                }
                PreferenceStore.getInstance().setNotiPauseTime(context, -1L);
            }

            SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
            // Each room has a high-water mark stored under roomIdx + "_notiIdx". A normal message
            // is dropped unless its talk index is greater: a stored 42 drops talk 42 and shows
            // talk 43. Delete events skip the check but still overwrite the mark with their own
            // talk index.
            long notifiedIdx = prefs.getLong(roomIdx + "_notiIdx", 0);
            long talkIdxLong = Global.Long(talkIdx);

            if(!"1".equals(del) && notifiedIdx >= talkIdxLong){
                return;
            }
            // commit writes synchronously, unlike apply, so the new mark is stored before the
            // method continues.
            prefs.edit().putLong(roomIdx + "_notiIdx",  talkIdxLong).commit();

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = context.getPackageName() + ".message." + System.currentTimeMillis();

            // roomAlarm never blocks the status bar notification. Here only the delete path reads
            // it, to skip the popup; otherwise it is handed to ChannelNotifyCallback.
            RoomInfo roomInfo = null;
            if(roomIdx != null) {
                roomInfo = ChatRoomManager.getInstance(context).getRoomByIdx(roomIdx);
            }

            boolean roomAlarm = true;
            if(roomInfo != null) {
                if(!roomInfo.getRoomAlarm())
                    roomAlarm = false;
            }

            // A tap opens MainActivity with openRoomAction and the room index, and the same index
            // is saved as "notifiedroomidx".
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(DontalkService.openRoomAction);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if(roomIdx != null) {
                intent.putExtra("roomidx", roomIdx);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("notifiedroomidx", roomIdx);
                editor.commit();
            }

            //set badge
            ChatRoomManager.getInstance(context.getApplicationContext()).updateBadge(context.getApplicationContext(), true);

            // The request code equals alarmType and the intents differ only in extras. Chat
            // notifications therefore share one PendingIntent per alarmType, and
            // FLAG_UPDATE_CURRENT gives it the newest roomidx.
            PendingIntent pi = PendingIntent.getActivity(context, alarmType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The total unread count across rooms is shown as the notification number.
            int total = ChatRoomManager.getInstance(context).getTotalUnread();
            NotificationCompat.Builder builder = null;
            // On O and later the compat builder is bound to the fresh channel id and tagged with
            // the message category.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new NotificationCompat.Builder(context, channelId);
                builder.setCategory("msg");
            } else {
                builder = new NotificationCompat.Builder(context);
            }
            builder.setContentTitle((CharSequence) title)
                    .setContentTitle((CharSequence) title)
                    .setTicker(message)
                    .setContentText((CharSequence) message)
                    .setNumber(total)
                    .setContentIntent(pi)
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                builder.setSmallIcon(R.drawable.ic_stat_notify_dontalk_white);
            } else {
                builder.setSmallIcon(R.drawable.ic_stat_notify_dontalk);
            }

            // Uses the same square sizing and pre-Lollipop 70 percent reduction as the counsel
            // path.
            int notificationIconWidth  = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            int notificationIconHeight = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            if (notificationIconWidth > notificationIconHeight) {
                notificationIconWidth = notificationIconHeight;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notificationIconWidth = (int)(notificationIconWidth * 0.7);
            }

            Bitmap large_icon =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_ic_thumbnail),
                    notificationIconWidth,
                    notificationIconWidth,
                    true);
            builder.setLargeIcon(large_icon);

            // The notification is built before the branch so that both paths share the same
            // object.
            Notification notification = builder.build();
            // Delete events are posted at once under the fixed id, with no ticker and through a
            // silent high-importance channel. A deletion therefore replaces the notification shown
            // under that id without playing a sound.
            if("1".equals(del)){
                notification.tickerText = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel(channelId, "Message", NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setShowBadge(true);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    mChannel.setSound(null, null);
                    notificationManager.createNotificationChannel(mChannel);
                }
                notificationManager.notify(getNotificationId(), notification);
                if(roomAlarm) {
                    showMessagePopup(context, data);
                }
            }
            else {
                // Normal messages are queued with the sound name, notification, manager and
                // channel id, and posting is left to ChannelNotifyCallback.
                Handler handler = new Handler(Looper.getMainLooper());
                NotificationHelper.enqueuePush(context, new ChannelNotifyCallback(roomAlarm, context, data, sound, notification, notificationManager, channelId, handler));
            }
        }
    }

    /**
     * Returns one of eleven ids from 4856000 to 4866000 in steps of 1000. Java's % keeps the sign
     * of a negative nextInt, so rint % 6 ranges from -5 to 5. Seeding from the current time means
     * calls within the same millisecond return the same value.
     */
    private static int randomNotificationId(){
        Random random = new Random();
        random.setSeed(new Date().getTime());
        int rint = random.nextInt();
        return (((rint % 6) + 1) * 1000) + 4860000;
    }

    /**
     * Decides whether a chat push may notify. Non-registered accounts never notify, and a locked
     * screen always does. Otherwise, any of these lets it through: no running task of the app, app
     * process not in the foreground, alarmType other than 1, no open chat list, a different room
     * open, the open room paused, or the screen off. Only a visible, unpaused chat screen for the
     * same room with the screen on suppresses it.
     */
    private static boolean isNotificationAvailable(Context context, String roomIdx, int alarmType) {
        boolean notified = false;
        if (UserManager.getInstance().accountType != AccountType.REGISTERED) {
            return notified;
        }

        ChatRoomManager chatRoomManager = ChatRoomManager.getInstance(context);
        KeyguardManager keyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            notified = true;
        }
        else {
            Boolean isRunning = isAppInForeground(context);
            if (!isRunning) {
                StringBuilder builder = new StringBuilder();
                builder.append("isAvailableNotification(), isRunning is ").append(isRunning);
                notified = true;
                return notified;
            }

            Boolean isAppProcessForeground = isAppProcessForeground(context);
            if (isAppProcessForeground == false) {
                notified = true;
                return notified;
            }

            if (alarmType != 1) {
                notified = true;
                return notified;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("isAvailableNotification(), current chat room is ").append(ChatRoomManager.getInstance(context).chatActivity);

            // A chat activity without a chat list view counts as no open room.
            if ((chatRoomManager.chatActivity == null) || (chatRoomManager.chatActivity.chatListView == null)) {
                notified = true;
            } else {
                String roomIdxCheck = chatRoomManager.chatActivity.getRoomIdx();
                if (!roomIdxCheck.equals(roomIdx)) {
                    notified = true;
                } else if (chatRoomManager.chatActivity.paused) {
                    notified = true;
                } else if (!powerManager.isScreenOn()) {
                    notified = true;
                } else {
                    notified = false;
                }
            }
        }
        return notified;
    }

    /**
     * Calls getRunningTasks with no limit and returns true when any task's base activity belongs
     * to this package, even if that task is in the background.
     */
    private static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);

        boolean isRunning = false;
        for (int i = 0; i < taskInfo.size(); i++)
        {
            if (taskInfo.get(i).baseActivity.getPackageName().equals(context.getApplicationInfo().packageName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * Collects the processes with foreground importance and returns true when any of their package
     * names contains this app's package name, so a longer name that includes it also matches. Any
     * exception, such as a null process list, yields false.
     */
    private static boolean isAppProcessForeground(Context context) {
        try {
            List<ActivityManager.RunningAppProcessInfo> appList = new ArrayList<>();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcessInfo = am.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo process : runningProcessInfo) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    appList.add(process);
                }
            }

            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appList) {
                if (appProcess.pkgList == null) {
                    continue;
                }
                String[] packageNames = appProcess.pkgList;
                for (String name : packageNames) {
                    if (name.contains(packageName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Used for notifications without channels: writes sound, vibration and light settings directly
     * onto the Notification according to the three saved toggles.
     */
    public static void applySoundAndVibration(Context context, String soundUri, Notification notification) {
        Boolean soundOn = PreferenceStore.getInstance().isSoundEnabled(context);   //알림음
        Boolean vibrationOn = PreferenceStore.getInstance().isVibrationEnabled(context);   //진동
        Boolean ledOn = PreferenceStore.getInstance().isLedEnabled(context);   //LED
        // soundOn gates the sound, vibrationOn vibration and ledOn the LED. The three are read
        // independently, so any combination is possible.
        if(soundOn){
            Uri uri = null;
            int resId = 0;
            if(soundUri != null){
                // "default_alarm_" is 14 characters long, so the key is whatever follows it;
                // "default_alarm_bell" gives "bell". The key is then matched against the keys of
                // alarmSoundUris.
                if (soundUri.startsWith("default_alarm_")) {
                    String key = soundUri.substring(14);
                    HashMap<String, Uri> alarmSoundUris = NotificationHelper.alarmSoundUris;
                    boolean success = false;

                    Iterator<String> keys = alarmSoundUris.keySet().iterator();
                    while (keys.hasNext()){
                        String uKey = keys.next();
                        if (key != null && key.equals(uKey)) {
                            uri = alarmSoundUris.get(uKey);
                            success = true;
                            break;
                        }
                    }
                    // An unknown key calls applyDefaultSound, and this notification falls back to
                    // the fixed bundled sound below.
                    if (!success) {
                        AlarmSoundSelectActivity.applyDefaultSound(context);
                    }
                }
                else {
                    // Other names are matched against soundFileNames, and soundResIds is read at
                    // the same index, so the two arrays must stay aligned.
                    boolean found = false;
                    for (int i=0; i<AlarmSoundSelectActivity.soundFileNames.length; i++) {
                        if(soundUri.equals(AlarmSoundSelectActivity.soundFileNames[i])){
                            found = true;
                            resId = AlarmSoundSelectActivity.soundResIds[i];
                            break;
                        }
                    }
                    if (!found) {
                        AlarmSoundSelectActivity.applyDefaultSound(context);
                    }
                }
            }

            // The sound is chosen in this order: a matched alarm URI, then the fixed bundled
            // resource when no resource id was found, else the matched resource. A null soundUri
            // also ends on the fixed resource.
            if (uri != null) {
                notification.sound = uri;
            } else if (resId == 0) {
                notification.sound = Uri.parse("android.resource://com.melrevik.wibeetalk/2131492864");
            } else {
                notification.sound = Uri.parse("android.resource://com.melrevik.wibeetalk/" + resId);
            }
        }

        // OR keeps any defaults already set on the notification.
        if(vibrationOn){
            notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
        }

        if(ledOn){
            applyLedLight(notification);
        }
    }

    /**
     * Builds a channel that mirrors the three toggles, deletes the old channels and registers the
     * new one under channelId. Vibration and lights are set on both the channel and the
     * Notification object, so the same settings hold with or without channels.
     */
    public static void configureNotificationChannel(Context context, String soundUri, Notification notification, NotificationManager notificationManager, String channelId) {
        Boolean soundOn = PreferenceStore.getInstance().isSoundEnabled(context);   //알림음
        Boolean vibrationOn = PreferenceStore.getInstance().isVibrationEnabled(context);   //진동
        Boolean ledOn = PreferenceStore.getInstance().isLedEnabled(context);   //LED

        NotificationChannel mChannel = new NotificationChannel(channelId, "Message", NotificationManager.IMPORTANCE_HIGH);
        if(vibrationOn) {
            mChannel.enableVibration(true);
            notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
        } else {
            mChannel.enableVibration(false);
        }

        if(ledOn) {
            mChannel.enableLights(true);
            applyLedLight(notification);
        } else {
            mChannel.enableLights(false);
        }

        // All existing channels but the service's are deleted before the new one is created. On
        // O and later, a channel's sound, vibration and lights cannot be changed after creation,
        // so every post gets a fresh channel carrying the current settings.
        List<NotificationChannel> list = notificationManager.getNotificationChannels();
        for (NotificationChannel notiChannel : list) {
            if (notiChannel.getId().equals(context.getPackageName() + ".service")) {
                continue;
            }
            notificationManager.deleteNotificationChannel(notiChannel.getId());
        }

        // With sound off, the channel is silent but gets the same lockscreen and badge settings
        // that applyChannelSound gives.
        if (soundOn) {
            applyChannelSound(context, soundUri, mChannel);
        } else {
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setShowBadge(true);
            mChannel.setSound(null, null);
        }

        // This must run after the deletion loop; creating the channel first would let the loop
        // delete it too, since its id is not the service id.
        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Adds default lights plus a red LED blinking 300 ms on and 1000 ms off, and sets
     * FLAG_SHOW_LIGHTS.
     */
    public static void applyLedLight(Notification notification) {
        notification.defaults = notification.defaults | Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.RED;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    }

    /**
     * Resolves the sound name exactly as applySoundAndVibration does, but sets it on the channel
     * with notification-usage sonification audio attributes. It also makes the channel public on
     * the lockscreen and allows a badge.
     */
    private static void applyChannelSound(Context context, String soundUri, NotificationChannel mChannel) {
        Uri uri = null;
        int resId = 0;
        if(soundUri != null){
            if (soundUri.startsWith("default_alarm_")) {
                String key = soundUri.substring(14);
                HashMap<String, Uri> alarmSoundUris = NotificationHelper.alarmSoundUris;
                boolean success = false;

                Iterator<String> keys = alarmSoundUris.keySet().iterator();
                while (keys.hasNext()){
                    String uKey = keys.next();
                    if (key != null && key.equals(uKey)) {
                        uri = alarmSoundUris.get(uKey);
                        success = true;
                        break;
                    }
                }
                if (!success) {
                    AlarmSoundSelectActivity.applyDefaultSound(context);
                }
            }
            else {
                boolean found = false;
                for (int i=0; i<AlarmSoundSelectActivity.soundFileNames.length; i++) {
                    if(soundUri.equals(AlarmSoundSelectActivity.soundFileNames[i])){
                        found = true;
                        resId = AlarmSoundSelectActivity.soundResIds[i];
                        break;
                    }
                }
                if (!found) {
                    AlarmSoundSelectActivity.applyDefaultSound(context);
                }
            }
        }

        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mChannel.setShowBadge(true);
        AudioAttributes att = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        if (uri != null) {
            mChannel.setSound(uri, att);
        } else if (resId == 0) {
            mChannel.setSound(Uri.parse("android.resource://com.melrevik.wibeetalk/2131492864"), att);
        } else {
            mChannel.setSound(Uri.parse("android.resource://com.melrevik.wibeetalk/" + resId), att);
        }
    }

    /**
     * Appends the callback to the shared static list, creating the list on first use. When the
     * list already holds an entry the call only appends, so the list must be emptied before a
     * later push can start another drainer.
     */
    private static void enqueuePush(Context context, RingtonesLoadedListener listener){
        if(pendingPushes == null)
            pendingPushes = new ArrayList<>();

        pendingPushes.add(listener);

        // only the first queued push starts the drainer task
        if(pendingPushes.size() < 2){
            PendingPushDrainer pushTask = new PendingPushDrainer(context);
            pushTask.execute();
        }
    }

    /**
     * Starts null. The default_alarm_ branches of both sound lookups iterate its keys.
     */
    static HashMap<String, Uri> alarmSoundUris = null;
    static ArrayList<Ringtone> ringtones = null;
    /**
     * Callback list filled by enqueuePush; it is null until the first push.
     */
    static ArrayList<RingtonesLoadedListener> pendingPushes = null;

    public static void showMessagePopup(Context context, HashMap<String, String> data) {
        if (!PreferenceStore.getInstance().isInAppAlertEnabled(context)) {
            return;
        }
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // While the screen is on and the app is not ready, the popup is posted to the main thread.
        // Otherwise a PopupMessageActivity is started only when isPopupEnabled is true. Either way,
        // nothing happens if the setting read first is off.
        if ((powerManager.isScreenOn()) && (!MyApplication.appReady)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new MainThreadPopupTask(context, data));
        } else if (PreferenceStore.getInstance().isPopupEnabled(context)) {
            Intent popupIntent = new Intent(context, PopupMessageActivity.class);

            popupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The whole data map travels as a Serializable under "gcm_message".
            // EXCLUDE_FROM_RECENTS keeps the popup out of the recent tasks list.
            Bundle bundle = new Bundle();
            bundle.putSerializable("gcm_message", data);
            popupIntent.putExtras(bundle);
            context.startActivity(popupIntent);
        }
    }

    /**
     * A single toast is reused across calls, and only its view is replaced each time.
     */
    private static Toast toast;
    /**
     * Works only before O and returns at once on O and later. Builds a custom toast view whose
     * sender name and text follow the preview type.
     */
    public static void showToastMessage(Context context, HashMap<String, String> data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) return;
        int previewType = PreferenceStore.getInstance().getPreviewType(context);
        View toastView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dontalk_message_toast_layout, null);
        String name = data.get("sender");
        TextView nameTextView = (TextView)toastView.findViewById(R.id.tv_dontalk_message_toast_name);
        // Preview type 2 hides the sender and shows the app name instead.
        if (previewType == 2) {
            nameTextView.setText(context.getString(R.string.app_name));
        } else {
            nameTextView.setText(name);
        }
        String message = data.get("message");
        String sticon = data.get("sticon");
        String anicon = data.get("anicon");
        String emoticon = data.get("emoticonId");
        // Strips a leading sticker or animated emoticon code from the text; sticon takes priority
        // over anicon.
        if (sticon != null && sticon.length() > 0) {
            if(message.startsWith(sticon)){
                message = message.substring(sticon.length());
            }
        }
        else if (anicon != null && anicon.length() > 0) {
            if (message.startsWith(anicon)) {
                message = message.substring(anicon.length());
            }
        }

        String timeCapsule = data.get("timeCapsule");
        String del = data.get("del");
        // For deletions the sender name is put in front of the message text.
        if (del != null && del.equals("1")) {
            message = name + message;
        }

        TextView mTextView = (TextView)toastView.findViewById(R.id.tv_dontalk_message_toast_message);
        if (previewType == 0) {
            mTextView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            mTextView.setGravity(Gravity.CENTER);
        }
        // Only preview type 0 shows the text itself. Text containing "/", such as the "/label/"
        // form, goes through buildEmoticonText, and an empty text hides the view. The other
        // preview types show the preview-off message.
        if (previewType == 0) {
            int length = message.length();
            if (length > 0) {
                if (message.indexOf("/") == -1) {
                    mTextView.setText(message);
                } else {
                    ChatRoomManager chatRoomManager = ChatRoomManager.getInstance(context);
                    mTextView.setText(chatRoomManager.buildEmoticonText(context, message, -1));
                }
            } else {
                mTextView.setVisibility(View.GONE);
            }
        } else {
            mTextView.setText(context.getString(R.string.dontalk_gcm_push_preview_off_message));
        }

        // Emoticon images appear only with full preview and emoticon preview both on, and never
        // for a time capsule.
        if ((previewType == 0) && (PreferenceStore.getInstance().isEmoticonPreviewEnabled(context))) {
            WebpView mSticonView = (WebpView)toastView.findViewById(R.id.wpv_dontalk_message_toast_sticon);
            ProgressBar mProgressBar = (ProgressBar)toastView.findViewById(R.id.pb_dontalk_message_toast_sticon_progress);
            TextView mErrMsgView = (TextView)toastView.findViewById(R.id.tv_dontalk_message_toast_error_msg);

            if (sticon != null && sticon.length() > 0 && timeCapsule == null) {
                // A sticker is shown when an emoticon id came with the push or the sticker code is
                // in the name map. The id is used as the key when present; otherwise the mapped
                // name is used. In every other case the placeholder text is shown.
                if ((emoticon != null && emoticon.length() > 0) || EmoticonStore.getSticonNames(context).containsKey(sticon)) {
                    mSticonView.setVisibility(View.VISIBLE);
                    String sticonKey = emoticon;
                    if (sticonKey == null) {
                        sticonKey = EmoticonStore.getSticonNames(context).get(sticon);
                    }
                    EmoticonStore.getInstance().displayEmoticonIcon(context, mSticonView, sticonKey, new StickerLoadCallback(mProgressBar, mErrMsgView, context, anicon, sticon));
                } else {
                    showEmoticonPlaceholder(context, mErrMsgView);
                }
            }
            else if (anicon != null && anicon.length() > 0 && timeCapsule == null) {
                // Animated emoticons need an emoticon id; without one only the placeholder
                // appears.
                if (emoticon != null && emoticon.length() > 0) {
                    mSticonView.setVisibility(View.VISIBLE);
                    ChatRoomActivity.loadEmoticon(context, mSticonView, emoticon, null, new ProgressStateCallback(mProgressBar, mErrMsgView, context, anicon));
                } else {
                    showEmoticonPlaceholder(context, mErrMsgView);
                }
            }
        }

        // Created once with the application context, anchored at the top 50 dp down, with the long
        // duration.
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            int marginTop = Global.getPixels(context, 50.0f);
            toast.setGravity(Gravity.TOP, 0, marginTop);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Makes the given text view visible with the emoticon label in parentheses, used wherever an
     * emoticon image cannot be shown.
     */
    static void showEmoticonPlaceholder(Context context, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        String emoticonStr = context.getString(R.string.dontalk_emoticon);
        textView.setText("(" + emoticonStr + ")");
    }

    /**
     * Fixed id for chat notifications posted directly, so each such post replaces the previous
     * one. It lies outside the 4856000 to 4866000 range of randomNotificationId, so the two can
     * never be equal.
     */
    public static int getNotificationId(){
        return 4870000;
    }

    /**
     * Action that dispatchPushIntent accepts on push intents.
     */
    public static String actionGetMessage = "com.melrevik.wibeetalk.service.get_message";
    /**
     * The next five actions are set on the MainActivity intent of a club notification, chosen by
     * alarm type in showMoimNotification.
     */
    public static String actionPostDetail = "com.melrevik.wibeetalk.moim.action.post.detail";
    public static String actionInvitePage = "com.melrevik.wibeetalk.moim.action.invite.page";
    public static String actionJoinRequestPage = "com.melrevik.wibeetalk.moim.action.join.request.page";
    public static String actionMoimTimeline = "com.melrevik.wibeetalk.moim.action.moim.timeline";
    public static String actionMoimList = "com.melrevik.wibeetalk.moim.action.moim.list";

    /**
     * Broadcast for every club push that passes the duplicate check, sent before any alarm setting
     * is read.
     */
    public static String actionCheckNewNotification = "wibeetalk_broadcast_action_check_new_notification";

    /**
     * Shows a club notification. Returns true once the builder has been queued and false at any
     * earlier exit. The checks run in order: payload and club index, duplicate alarm index, unread
     * broadcast, global club alarm, per-club alarm and per-type mode. It then picks a notification
     * id, builds the intent and text, and queues the builder.
     */
    private static boolean showMoimNotification(Context context, PushMessageInfo pushMessageInfo){

        if(context == null) {
            return false;
        }

        MoimPushMessage pushMessage = pushMessageInfo.getMoim();
        if(pushMessage == null)
            return false;

        String soundSet = pushMessageInfo.getSound();

        // Same fallback to the saved sound name as the counsel route.
        if(soundSet == null || soundSet.isEmpty())
            soundSet = PreferenceStore.getInstance().getNotiSoundName(context);

        long alarmIdx = pushMessage.getAlarmIdx();
        long moimIdx = -1;
        if(pushMessage.getEtc() != null)
            moimIdx = pushMessage.getEtc().getMoimIdx();

        // A payload without etc keeps moimIdx at -1 and is dropped.
        if(moimIdx == -1)
            return false;

        // The same alarm index is never shown twice in a row. The new index is then recorded with
        // setLastMoimAlarmIdx.
        if(PreferenceStore.getInstance().getLastMoimAlarmIdx(context) == alarmIdx){
            return false;
        }

        PreferenceStore.getInstance().setLastMoimAlarmIdx(context, alarmIdx);

        // Sending broadcast to MainActivity to check the number of new unread notification
        Intent checkNewNoti = new Intent(NotificationHelper.actionCheckNewNotification);
        context.sendBroadcast(checkNewNoti);

        // Check main flag
        boolean mainFlag = PreferenceStore.getInstance().isMoimAlarmEnabled(context);
        if(!mainFlag )
            return false;

        // Check if enabled notification
        if(!PreferenceStore.getInstance().isClubAlarmEnabled(context, moimIdx))
            return false;

        // This is the same value as moimIdx, already known not to be -1. Only alarmType -1
        // therefore fails this validation, and every other type passes, listed or not.
        long targetMoimIdx = pushMessage.getEtc().getMoimIdx();
        int alarmType = pushMessage.getAlarmType();
        //parameter validation
        boolean isAvailablePushType = false;
        if(targetMoimIdx == -1) isAvailablePushType = false;
        else if(alarmType == -1) isAvailablePushType = false;
        else if(alarmType == 3 || alarmType == 4 || alarmType == 5) isAvailablePushType = true;
        else if(alarmType == 1 || alarmType == 2 || alarmType == 6) isAvailablePushType = true;
        else isAvailablePushType = true;

        if(isAvailablePushType){
            boolean isAvailable = false;
            int movedStatus = -1;
            // Post alarms 1, 2 and 6 follow the per-club post mode, which defaults to 2 when the
            // club has no entry. Mode 1 allows all three, mode 2 allows only 2 and 6, and any
            // other mode blocks them. For example, mode 2 with type 1 returns false.
            if(alarmType == 1 || alarmType == 2 || alarmType == 6){
                HashMap<Long, Integer> prefItem = PreferenceStore.getInstance().getMoimPostAlarmModes(context);

                if(prefItem != null && prefItem.containsKey(targetMoimIdx)) {
                    movedStatus = prefItem.get(targetMoimIdx);
                } else {
                    movedStatus = 2;
                }
                if(movedStatus == 1) {
                    if(alarmType == 1 || alarmType == 2 || alarmType == 6)
                        isAvailable = true;
                } else if(movedStatus == 2) {
                    if(alarmType == 2 || alarmType == 6)
                        isAvailable = true;
                }
            }
            else if(alarmType == 3 || alarmType == 4 || alarmType == 5) {
                // Contract alarms 3, 4 and 5 work the same way with the contract modes: mode 1
                // allows all three, mode 2 only 4 and 5, and the default is 2.
                HashMap<Long, Integer>prefItem = PreferenceStore.getInstance().getMoimContractAlarmModes(context);

                if(prefItem != null && prefItem.containsKey(targetMoimIdx))
                    movedStatus = prefItem.get(targetMoimIdx);
                else movedStatus = 2;

                if(movedStatus == 1){
                    if(alarmType == 3 || alarmType == 4 || alarmType == 5)
                        isAvailable = true;
                } else if(movedStatus == 2){
                    if(alarmType == 4 || alarmType == 5)
                        isAvailable = true;
                }
            }
            else {
                // Types outside both groups always pass this step.
                isAvailable = true;
            }

            if(!isAvailable)
                return false;
        } else{
            return false;
        }

        int randomNotiId = randomNotificationId();
        int previousNotiId = -1;

        // History of club-to-notification-id maps. Every id in it is gathered so that the new
        // random id can be redrawn until it is unused.
        ArrayList<HashMap<Long, Integer>> mapHistory = PreferenceStore.getInstance().getMoimNotiIds(context);
        if(mapHistory != null && mapHistory.size() != 0){
            // Initialize previous notification Id
            ArrayList<Integer> notiIdList = new ArrayList<>();
            boolean isExists = false;
            int existIndex = 0;

            for(int i = 0; i < mapHistory.size(); i++) {
                HashMap<Long, Integer> map = mapHistory.get(i);
                for(Long key : map.keySet())
                    notiIdList.add(map.get(key));

                if(map.containsKey(moimIdx)) {
                    isExists = true;
                    existIndex = i;
                }
            }

            // pick a notification id that is not already in use
            if(notiIdList.size() > 0) {
                while(true) {
                    if (!notiIdList.contains(randomNotiId))
                        break;
                    randomNotiId = randomNotificationId();
                }
            }
            // A club already in the history passes its stored id on as previousNotiId. A new club
            // takes the id from the last map instead, but only when the history holds three or
            // more maps; otherwise previousNotiId stays -1.
            if(isExists){
                previousNotiId = mapHistory.get(existIndex).get(moimIdx);
            }else{      // not included item
                if(mapHistory.size() >= 3){
                    HashMap<Long, Integer> removedMap = mapHistory.get(mapHistory.size() - 1);
                    for(Long key : removedMap.keySet()){
                        previousNotiId = removedMap.get(key);
                    }
                }
            }
        }

        // The new id is saved for this club before the notification is queued.
        PreferenceStore.getInstance().saveNotificationId(context, moimIdx, randomNotiId);

        int alarmTypeCode = pushMessage.getAlarmType();

        List<String> ectValue = null;
        MoimPushEtcMessage etcMsg = pushMessage.getEtc();
        if(etcMsg != null) {
            ectValue = etcMsg.getEtc();
        }

        // Set notification intent action type
        String action = "";
        // Types 1 to 7 open post detail, 10 the invite page, 11 join requests, 12, 14 and 20 to 22
        // the club timeline, and 13 and 15 the club list. Any other type leaves the action as the
        // empty string.
        switch (alarmTypeCode){
            case 1: {action = actionPostDetail;}    break;
            case 2: {action = actionPostDetail;}    break;
            case 6: {action =  actionPostDetail;}   break;
            case 3: {action = actionPostDetail;}    break;
            case 4: {action = actionPostDetail;}    break;
            case 5: {action = actionPostDetail;}    break;

            case 7: {action = actionPostDetail;}    break;

            case 10: {action = actionInvitePage;}  break;
            case 11: {action = actionJoinRequestPage;}  break;

            case 12: {action = actionMoimTimeline;}  break;
            case 13: {action = actionMoimList;} break;
            case 14: {action = actionMoimTimeline;} break;
            case 15: {action = actionMoimList;} break;

            case 20: {action = actionMoimTimeline;} break;
            case 21: {action = actionMoimTimeline;} break;
            case 22: {action = actionMoimTimeline;} break;
        }

        String moimName = "";
        // The body comes from TextSpanUtils for the alarm type and etc values. With moim preview
        // on, the push message is added on a new line.
        String showingData = TextSpanUtils.getNotificationText(context, alarmTypeCode, ectValue);

        if(pushMessage.getMessage() != null && PreferenceStore.getInstance().isMoimPreviewEnabled(context)){
            showingData += "\n";
            showingData += pushMessage.getMessage();
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Extras are added only when etc is present. An objectIdx of -1 is left out, and moimIdx
        // is always set here because -1 was rejected earlier.
        if(etcMsg != null) {
            long objectIdx = etcMsg.getObjectIdx();
            String requestUserIdx = etcMsg.getRequestUser();
            if (objectIdx != -1)
                intent.putExtra("objectIdx", objectIdx);
            if (moimIdx != -1)
                intent.putExtra("moimIdx", moimIdx);
            if (requestUserIdx != null)
                intent.putExtra("requestUser", requestUserIdx);
        }

        // The title defaults to the club label. With preview on and a first etc value present,
        // that value becomes the title.
        String tag = context.getString(R.string.wibeetalk_moim_wibee_club);
        if(PreferenceStore.getInstance().isMoimPreviewEnabled(context)){
            if(etcMsg != null && etcMsg.getEtc() != null && etcMsg.getEtc().get(0) != null) {
                moimName = etcMsg.getEtc().get(0);
                tag = moimName;
            }
        }

        // Using randomNotiId as the request code gives each distinct id its own PendingIntent, so
        // a later club push does not overwrite the extras of an earlier one.
        PendingIntent pi = PendingIntent.getActivity(context, randomNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh timestamped channel id is used, as in the chat and counsel paths.
        String channelId = context.getPackageName() + ".message." + System.currentTimeMillis();

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        builder.setContentTitle(tag)
                .setTicker(showingData)
                .setContentText(showingData)
                .setContentIntent(pi)
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            builder.setSmallIcon(R.drawable.ic_stat_notify_dontalk_white);
        } else {
            builder.setSmallIcon(R.drawable.ic_stat_notify_dontalk);
        }

        // Same square sizing and pre-Lollipop reduction as the other two notification paths.
        int notificationIconWidth  = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        int notificationIconHeight = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        if (notificationIconWidth > notificationIconHeight) {
            notificationIconWidth = notificationIconHeight;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notificationIconWidth = (int)(notificationIconWidth * 0.7);
        }

        Bitmap large_icon =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_ic_thumbnail),
                notificationIconWidth,
                notificationIconWidth,
                true);
        builder.setLargeIcon(large_icon);

        Handler handler = new Handler(Looper.getMainLooper());
        // previousNotiId and randomNotiId go to the callback together with the builder, text,
        // sound and channel id, and posting is left to that callback.
        NotificationHelper.enqueuePush(context, new RingtoneNotifyCallbackWithIcon(builder, showingData, context, soundSet, notificationManager, channelId, previousNotiId, randomNotiId, handler));

        return true;
    }
}
