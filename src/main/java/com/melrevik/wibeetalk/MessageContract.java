/*
 * Gathers message-related names as public static strings and int type codes, and builds content
 * URIs under the provider's backupSuffix path segment. buildMessageUri adds a user id segment and
 * a notify query flag to the base URI from TalkContract, while roomListUri leaves the user segment
 * out.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;

public final class MessageContract implements TalkContract {

	/**
	 * Column names. lastIdx has the same text as ReadStateContract.lastIdx, so the same name
	 * appears in both contracts.
	 */
	public static String userName = "name";
	public static String phoneNumber = "phone";
	public static String users = "users";
	public static String roomName = "roomname";
	public static String imageRate = "imagerate";
	public static String address = "address";
	public static String addressLat = "addressLat";
	public static String addressLng = "addressLng";
	public static String metaData = "metaData";
	public static String failed = "failed";
	public static String contentPath = "content_path";
	public static String contentText = "content_text";
	public static String pungReceivedTime = "pungReceivedTime";
	public static String pungExpireCounter = "pungExpireCounter";
	public static String pungClick = "pungclick";
	public static String localPath = "local_path";
	public static String thumbLocalPath = "t_local_path";
	public static String sendTime = "sendTime";
	public static String emoticonId = "emoticonId";
	public static String senderText = "senderText";
	public static String imageLinkUrl = "imageLinkUrl";
	public static String senderThumbUrl = "senderThumburl";
	public static String senderImageLinkUrl = "senderImageLinkUrl";
	public static String metaFlag = "metaFlag";
	public static String settingUrl = "settingUrl";
	public static String contractText = "contractText";
	public static String contractIconUrl = "contractIconUrl";
	public static String settingText = "settingText";
	public static String senderSettingUrl = "senderSettingUrl";
	public static String senderSettingText = "senderSettingText";
	public static String titleText = "titleText";
	public static String senderTitleText = "senderTitleText";
	public static String contractPopupText = "contractPopupText";
	public static String timeCapsule = "timeCapsule";
	public static String mVer = "mVer";
	public static String receiver = "receiver";
	public static String expired = "expired";
	public static String noti = "noti";
	public static String editedName = "editedname";
	public static String roomFavorite = "roomfavorite";
	public static String badgeInfo = "badgeInfo";
	public static String mediaTime = "mediaTime";
	public static String lastIdx = "lastidx";
	
	/**
	 * Message type codes run from 1 to 6, one per kind: text, image, video, sticker, pung and
	 * sound.
	 */
	public static int TYPE_TEXT = 1;
	public static int TYPE_IMAGE = 2;
	public static int TYPE_VIDEO = 3;
	public static int TYPE_STICKER = 4;
	public static int TYPE_PUNG = 5;
	public static int TYPE_SOUND = 6;

	/**
	 * A second set of names. idxKey and listenerKey share their text with ListenerContract's idx
	 * and listener columns, so a change to one should be checked against the other.
	 */
	public static String containerKey = "container";
	public static String idxKey = "idx";
	public static String typeKey = "type";
	public static String chatKey = "ckey";
	public static String textKey = "text";
	public static String delIdxKey = "delidx";
	public static String deletedIdxKey = "didx";
	public static String stickerKey = "sticon";
	public static String animatedStickerKey = "anicon";
	public static String senderKey = "sender";
	public static String listenerKey = "listener";
	public static String timeKey = "time";
	public static String pungKey = "pung";
	public static String autoPungKey = "autopung";
	public static String urlKey = "url";
	public static String imageUrlKey = "imageurl";
	public static String soundUrlKey = "soundurl";
	public static String videoUrlKey = "videourl";
	public static String thumbUrlKey = "thumburl";
	
	/**
	 * Builds base, then backupSuffix, then the user id, then the notify flag as a query. For user
	 * 42 and notify true this gives contentUri/backupSuffix/42 with notifyQueryParam set to true.
	 */
	public static android.net.Uri buildMessageUri(long user, boolean notify) {
		return Uri.parse(contentUri + "/" + TalkProvider.backupSuffix +
				"/" + user + "?" + TalkProvider.notifyQueryParam + "=" + notify);
	}

	/**
	 * Same base and backupSuffix path with no user segment; the notify value is fixed in the
	 * string, not passed as a boolean.
	 */
	public static Uri roomListUri = Uri.parse(contentUri + "/" + TalkProvider.backupSuffix 
			+ "?" + TalkProvider.notifyQueryParam + "=fasle");
}
