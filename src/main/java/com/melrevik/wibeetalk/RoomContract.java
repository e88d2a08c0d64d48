/*
 * Column key names for room rows, and URIs for the room table. roomsUri addresses all rooms with
 * notification on, while getRoomUri addresses one room and passes the caller's notify flag as
 * text.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;

public final class RoomContract implements TalkContract {
	static String unreadCountKey = "unreadCount";
	static String mqttSslPortKey =  "mqttSSLPort";
	static String roomTypeKey = "roomType";
	static String roomNameTypeKey = "roomNameType";
	static String openPungCheckTimeKey = "openPungCheckTime";
	static String isNotiRoomKey = "isNotiRoom";
	static String canNotiMsgReceiveKey = "canNotiMsgReceive";
	static String nameKey = "name";
	static String roomsLastIdxKey = "roomsLastIdx";
	static String lastChatTextKey = "lastChatText";
	static String lastChatTypeKey = "lastChatType";
	static String lastChatIdxKey = "lastChatIdx";
	static String lastChatTimeKey = "lastChatTime";
	static String lastChatSenderKey = "lastChatSender";
	static String lastDelChatIdxKey = "lastDelChatIdx";
	static String lastChatLastDelTimeKey = "lastChatLastDelTime";
	static String lastDelChatSenderKey = "lastDelChatSender";
	static String editedNameKey = "editedName";
	static String roomAlarmKey = "roomAlarm";
	static String roomFavoriteKey = "roomFavorite";
	static String serverKey = "server";
	static String mqttHostKey = "mqttHost";
	static String mqttPortKey = "mqttPort";
	static String topicKey = "topic";
	static String mqttIdKey = "mqttID";
	static String mqttPwKey = "mqttPW";
	static String timeKey = "time";
	/**
	 * announceKey and dataKey are public, unlike the other keys, so code outside the package can
	 * reach them.
	 */
	public static String announceKey = "announce";
	public static String dataKey = "data";
	static String announceTimeKey = "announceTime";
	static String announceSenderKey = "announceSender";
	static String announceHideKey = "announceHide";
	
	
	/**
	 * For id 5 and notify false the result is contentUri + "/" + uriScheme + "/5?" +
	 * notifyQueryParam + "=false". String concatenation turns the boolean into "true" or "false".
	 */
	public static Uri getRoomUri(long id, boolean notify) {
        return Uri.parse(TalkContract.contentUri + "/" + TalkProvider.uriScheme + "/" + id + "?" + TalkProvider.notifyQueryParam + "=" + notify);
    }
    /**
     * Unlike the per-room URI, this one always requests notification.
     */
    public static Uri roomsUri = Uri.parse(TalkContract.contentUri + "/" + TalkProvider.uriScheme + "?" + TalkProvider.notifyQueryParam + "=true");

}
