/*
 * Holds one chat message as a flat set of fields and moves it between three forms. onAddToDatabase
 * writes it to a ContentValues row. The putAll overloads read it back from a generic map, a
 * ContentValues or another talk. chatToMap builds the outgoing map. The metaData JSON string is
 * the hub: getMetaDataList parses it, getCommonMetaData picks the entry whose "os" is "common",
 * and the file, media, combination, URL, translate, vcard and nested-chat getters build typed
 * objects from that entry and cache them. On the way out, each non-null typed object is merged
 * back into the common entry and the JSON is rewritten, so metaData is only current after that
 * merge has run. Upload handles, progress flags and room-list extras ride along as in-memory
 * state.
 */
package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.CombinationInfo;
import com.melrevik.wibeetalk.domains.MediaInfo;
import com.melrevik.wibeetalk.domains.TranslateInfo;
import com.melrevik.wibeetalk.domains.UrlInfo;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class NewTalkInfo extends ItemInfo implements Serializable {

	private static final long serialVersionUID = -7482925669890494586L;
	
	/**
	 * Values for metaFlag. The field itself starts at -1, which chatToMap treats as unset and
	 * leaves out of the outgoing map.
	 */
	public static final int META_FLAG_BOTH = 0;
	public static final int META_FLAG_SENDER_ONLY = 1;
	public static final int META_FLAG_RECEIVER_ONLY = 2;
	
	/**
	 * Defaults to the text container. It is written to the database and copied by the talk-to-talk
	 * putAll, but neither the map nor the ContentValues overload reads it, so talks built from
	 * those inputs keep this default.
	 */
	int container = MessageContract.TYPE_TEXT;
	/**
	 * Starts at 0, while chatToMap skips it only when it is -1, so a new talk that was never
	 * assigned an index still sends 0.
	 */
	private long idx = 0;
	/**
	 * Filled only from the deletedIdxKey input and through setDIdx. It is not written by
	 * onAddToDatabase or chatToMap and is not copied from another talk.
	 */
	private long didx = 0;
	/**
	 * chatToMap sends this only when it is greater than 0, so both 0 and negative values are left
	 * out of the outgoing map.
	 */
	private long delidx = 0;
	private String type;
	private String ckey;
	/**
	 * Kept as text, although input values pass through Global.Long and String.valueOf, so the
	 * stored form is the decimal text of the parsed number.
	 */
	private String roomidx;
	private String message;
	private String sticon;
	private String anicon;
	private String sender;
	private String senderText;
	private String emoticonId;
	private String imageUrl;
	private String imageLinkUrl;
	private String senderThumbUrl;
	private String senderImageLinkUrl;
	private String videoUrl;
	private String soundUrl;
	/**
	 * Read from the literal "refIdx" key and copied between talks, but neither onAddToDatabase nor
	 * chatToMap writes it out.
	 */
	private long refIdx = 0L;
	/**
	 * chatToMap treats 0 as "no media time" and omits the key in that case.
	 */
	private long mediaTime = 0L;
	private int metaFlag = -1;
	
	private String settingUrl;
	private String contractText;
	private String contractIconUrl;
	private String contractPopupText;
	private String settingText;
	private String senderSettingUrl;
	private String senderSettingText;
	private String titleText;
	private String senderTitleText;
	private String timeCapsule;
	/**
	 * Raised, never lowered, by updatemVer. A time-capsule sender forces it to at least "1.0"
	 * through setTimeCapsule.
	 */
	private String mVer;
	private String receiver;
	
	private String thumbUrl;
	private String localPath;
	private String thumbLocalPath;
	private String contentPath;
	private String contentText;
	private String contactName;
	private String contactPhone;
	private String time;
	private String listener;
	/**
	 * Comma-joined user list. A list from a map input such as ["a","b"] is stored as "a,b", and
	 * chatToMap splits it back into the array {"a","b"}. A name that itself contains a comma would
	 * therefore come back as two entries.
	 */
	private String users;
	private String roomname;
	private String address;
	private String addressLat;
	private String addressLng;
	private String vcard;
	/**
	 * JSON array of maps, each tagged by an "os" key. The entry tagged "common" carries the typed
	 * sub-objects and nested chats that the getters below read.
	 */
	private String metaData;
	/**
	 * The pung fields use -1 as "unset". chatToMap sends pung as a string and only when it is not
	 * -1.
	 */
	private int pung = -1;
	private long pungReceivedTime = -1;
	private int pungExpireCounter = -1;
	private long pungclick = -1;
	private int autopung = -1;
	private long lastidx = -1;
	/**
	 * Width-to-height style ratio defaulting to 1.0. chatToMap omits it only when it equals -1.
	 */
	private float imagerate = 1.0f;
	private long sendTime = 0;
	/**
	 * Set from the expired input key. When true, putAll also zeroes the expire counter and clears
	 * the text and image URLs.
	 */
	private boolean pungExpired = false;
	private boolean failed = false;
	NewTalkInfo announceTalk;
	/**
	 * Taken from RoomContract.dataKey by an unchecked cast, so the input value must already be a
	 * map of strings to objects.
	 */
	Map<String,Object> announceData;
	private boolean isRocketAnimationExecuted = false;
	/**
	 * Transfer and UI state that lives only in memory. It is not stored, sent or copied by putAll.
	 */
	private boolean isUploadProgressing = false;
	private int progressPercentage = 0;
	private boolean isCanceled = false;
	/**
	 * Parse cache for metaData, shared by getCommonMetaData, getListChat, removeListChatItem and
	 * updateItemInCommonMetaData. It must be reset whenever metaData is replaced wholesale.
	 */
	private ArrayList<Map<String, Object>> metaDataList = null;
	
	public static final String NOTIFY_UPDATE_SEND_SUCCESS = "notify_update_send_success";
	public static final String NOTIFY_UPDATE_SEND_FAIL = "notify_update_send_fail";
	public static final String NOTIFY_UPDATE_THUBMNAIL = "notify_update_thumbnail";

	public static final String NOTIFY_UPDATE_UPLOAD_START = "notify_update_upload_start";
	public static final String NOTIFY_UPDATE_UPLOAD_PROGRESS = "notify_update_upload_progress";
	public static final String NOTIFY_UPDATE_UPLOAD_FINISH = "notify_update_upload_finish";
	public static final String NOTIFY_UPDATE_UPLOAD_CANCEL = "notify_update_upload_cancel";
	
	public static final String NOTIFY_UPDATE_DOWNLOAD_START = "notify_update_download_start";
	public static final String NOTIFY_UPDATE_DOWNLOAD_PROGRESS = "notify_update_download_progress";
	public static final String NOTIFY_UPDATE_DOWNLOAD_FINISH = "notify_update_download_finish";
	public static final String NOTIFY_UPDATE_DOWNLOAD_CANCEL = "notify_update_download_cancel";
	public static final String NOTIFY_UPDATE_DOWNLOAD_ERROR = "notify_update_download_error";
	
	private boolean isDownloadProgressing = false;

	
	public NewTalkInfo(){};
	
	/**
	 * Each constructor delegates to the matching putAll overload, so fields missing from the input
	 * keep their declared defaults.
	 */
	public NewTalkInfo(ContentValues values) {
		putAll(values);
	}
	
	/**
	 * The copy is shallow for the typed metadata objects: fileInfo, mediaInfo and the others are
	 * shared by reference with the source talk.
	 */
	public NewTalkInfo(NewTalkInfo cInfo) {
		putAll(cInfo);
	}
	
	public NewTalkInfo(Map<String,Object> values) {
		putAll(values);
	}
	
	/**
	 * Writes every persisted column. The typed objects are merged into metaData before the
	 * metaData column is written, so the stored JSON reflects any in-memory edits. A null typed
	 * object leaves its existing entry in metaData untouched. Null strings become null column
	 * values.
	 */
	@Override
	public void onAddToDatabase(Context context, ContentValues values) {
		values.put(MessageContract.idxKey, idx);
		values.put(MessageContract.containerKey, container);
		values.put(MessageContract.typeKey, type);
		values.put(MessageContract.chatKey, ckey);
		values.put("roomidx", roomidx);
		values.put(MessageContract.textKey, message);
		values.put(MessageContract.delIdxKey, delidx);
		values.put(MessageContract.stickerKey, sticon);
		values.put(MessageContract.animatedStickerKey, anicon);
		values.put(MessageContract.senderKey, sender);
		values.put(MessageContract.listenerKey, listener);
		values.put(MessageContract.timeKey, time);
		values.put(MessageContract.pungKey, pung);
		values.put(MessageContract.autoPungKey, autopung);
		values.put(MessageContract.imageUrlKey, imageUrl);
		values.put(MessageContract.videoUrlKey, videoUrl);
		values.put(MessageContract.soundUrlKey, soundUrl);
		values.put(MessageContract.thumbUrlKey, thumbUrl);
		values.put(MessageContract.userName, contactName);
		values.put(MessageContract.phoneNumber, contactPhone);
		values.put(MessageContract.users, users);
		values.put(MessageContract.roomName, roomname);
		values.put(MessageContract.imageRate, imagerate);
		values.put(MessageContract.address, address);
		values.put(MessageContract.addressLat, addressLat);
		values.put(MessageContract.addressLng, addressLng);
		// These merges must run before metaData is put below. Each one rewrites metaData in turn,
		// so all six changes accumulate in the final string.
		if( fileInfo != null )
			fileInfoToJson();
		if( mediaInfo != null )
			mediaInfoToJson();
		if( combinationInfo != null )
			combinationInfoToJson();
		if( urlInfo != null )
			urlInfoToJson();
		if( translateInfo != null )
			translateInfoToJson();
		if( vcard != null )
			vcardToJson();
		values.put(MessageContract.metaData, metaData);
		// Stored as 1 or 0 because the row holds an integer flag, not a boolean.
		values.put(MessageContract.failed, failed ? 1 : 0);
		values.put(MessageContract.pungReceivedTime, pungReceivedTime);
		values.put(MessageContract.pungExpireCounter, pungExpireCounter);
		values.put(MessageContract.pungClick, pungclick);
		values.put(MessageContract.localPath, localPath);
		values.put(MessageContract.thumbLocalPath, thumbLocalPath);
		
		values.put(MessageContract.emoticonId, emoticonId);
		values.put(MessageContract.senderText, senderText);
		values.put(MessageContract.imageLinkUrl, imageLinkUrl);
		values.put(MessageContract.senderThumbUrl, senderThumbUrl);
		values.put(MessageContract.senderImageLinkUrl, senderImageLinkUrl);

		values.put(MessageContract.metaFlag, metaFlag);
		values.put(MessageContract.settingUrl, settingUrl);
		values.put(MessageContract.contractText, contractText);
		values.put(MessageContract.contractIconUrl, contractIconUrl);
		values.put(MessageContract.contractPopupText, contractPopupText);
		values.put(MessageContract.settingText, settingText);
		values.put(MessageContract.senderSettingUrl, senderSettingUrl);
		values.put(MessageContract.senderSettingText, senderSettingText);
		
		values.put(MessageContract.titleText, titleText);
		values.put(MessageContract.senderTitleText, senderTitleText);

		values.put(MessageContract.timeCapsule, timeCapsule);
		values.put(MessageContract.mVer, mVer);
		values.put(MessageContract.receiver, receiver);


		values.put(MessageContract.mediaTime, mediaTime);


	}
	
	/**
	 * Copies every message field from another talk. Fields that exist only in memory are not
	 * copied: didx, pungExpired, the announce talk and data, vcard, transfer state, room-list
	 * extras, child position and parent link.
	 */
	public void putAll(NewTalkInfo cInfo) {
		if( cInfo == null )
			return;
		// The caches are dropped first because metaData is about to be replaced. Otherwise stale
		// parsed lists from this talk's old JSON would answer the metadata getters.
		metaDataList = null;
		commonMetaData = null;
		chats = null;
		container = cInfo.container;
		idx = cInfo.idx;
		roomidx = cInfo.roomidx;
		lastidx = cInfo.lastidx;
		delidx = cInfo.delidx; 
		time = cInfo.time;
		ckey = cInfo.ckey;
		type = cInfo.type;
		message = cInfo.message; 
		pung = cInfo.pung;
		autopung = cInfo.autopung;
		sticon = cInfo.sticon;
		anicon = cInfo.anicon;
		sender = cInfo.sender;
		listener = cInfo.listener;
		imageUrl = cInfo.imageUrl;
		videoUrl = cInfo.videoUrl;
		soundUrl = cInfo.soundUrl;
		thumbUrl = cInfo.thumbUrl;
		contactName = cInfo.contactName;
		contactPhone = cInfo.contactPhone;
		users = cInfo.users;
		roomname = cInfo.roomname;
		imagerate = cInfo.imagerate;
		address = cInfo.address;
		addressLat = cInfo.addressLat;
		addressLng = cInfo.addressLng;
		contentPath = cInfo.contentPath;
		contentText = cInfo.contentText;
		metaData = cInfo.metaData;
		contentPath = cInfo.contentPath;
		contentText = cInfo.contentText;
		pungReceivedTime = cInfo.pungReceivedTime;
		pungExpireCounter = cInfo.pungExpireCounter;
		pungclick = cInfo.pungclick;
		localPath = cInfo.localPath;
		thumbLocalPath = cInfo.thumbLocalPath;
		sendTime = cInfo.sendTime;
		failed = cInfo.failed;
		
		emoticonId = cInfo.emoticonId;
		senderText = cInfo.senderText;
		imageLinkUrl = cInfo.imageLinkUrl;
		senderThumbUrl = cInfo.senderThumbUrl;
		senderImageLinkUrl = cInfo.senderImageLinkUrl;
		metaFlag = cInfo.metaFlag;
		settingUrl = cInfo.settingUrl;
		contractText = cInfo.contractText;
		contractIconUrl = cInfo.contractIconUrl;
		contractPopupText = cInfo.contractPopupText;
		settingText = cInfo.settingText;
		senderSettingUrl = cInfo.senderSettingUrl;
		senderSettingText = cInfo.senderSettingText;
		
		titleText = cInfo.titleText;
		senderTitleText = cInfo.senderTitleText;
		timeCapsule = cInfo.timeCapsule;
		mVer = cInfo.mVer;
		receiver = cInfo.receiver;
		refIdx = cInfo.refIdx;

		mediaTime = cInfo.mediaTime;

		// The file, media and combination objects are overwritten even when the source's are null,
		// so these three always follow the source talk.
		fileInfo = cInfo.fileInfo;
		mediaInfo = cInfo.mediaInfo;
		combinationInfo = cInfo.combinationInfo;
		// URL and translate info are replaced only when the source has them, so a talk keeps its
		// own when the source lacks them.
		if ((cInfo.urlInfo) != null)
			urlInfo = cInfo.urlInfo;
		if ((cInfo.translateInfo) != null)
			translateInfo = cInfo.translateInfo;
	}
	
	/**
	 * Reads a map such as a decoded server payload. Only keys present with a non-null value are
	 * applied, so this call can also patch an existing talk. Numbers go through toString and
	 * Global parsing, so numeric values may arrive either as numbers or as strings.
	 */
	void putAll(Map<String,Object> values) {
		if( values == null )
			return;
		if( values.get(MessageContract.idxKey) != null )
			idx = Global.Long(values.get(MessageContract.idxKey).toString());
		if( values.get("roomidx") != null )
			roomidx = String.valueOf(Global.Long(values.get("roomidx").toString()));
		if( values.get(MessageContract.deletedIdxKey) != null )
			didx = Global.Long(values.get(MessageContract.deletedIdxKey).toString());
		if( values.get(MessageContract.delIdxKey) != null )
			delidx = Global.Long(values.get(MessageContract.delIdxKey).toString());
		if( values.get(MessageContract.lastIdx) != null )
			lastidx = Global.Long(values.get(MessageContract.lastIdx).toString());
		if( values.get(MessageContract.typeKey) != null )
			type = values.get(MessageContract.typeKey).toString();
		if( values.get(MessageContract.chatKey) != null )
			ckey = values.get(MessageContract.chatKey).toString();
		if( values.get(MessageContract.textKey) != null )
			message = values.get(MessageContract.textKey).toString();
		if( values.get(MessageContract.stickerKey) != null )
			sticon = values.get(MessageContract.stickerKey).toString();
		if( values.get(MessageContract.animatedStickerKey) != null )
			anicon = values.get(MessageContract.animatedStickerKey).toString();
		if( values.get(MessageContract.senderKey) != null )
			sender = values.get(MessageContract.senderKey).toString();
		if( values.get(MessageContract.listenerKey) != null )
			listener = values.get(MessageContract.listenerKey).toString();
		if( values.get(MessageContract.timeKey) != null )
			time = values.get(MessageContract.timeKey).toString();
		if( values.get(MessageContract.pungKey) != null )
			pung = Global.Int(values.get(MessageContract.pungKey).toString());
		if( values.get(MessageContract.autoPungKey) != null )
			autopung = Global.Int(values.get(MessageContract.autoPungKey).toString());
		if( values.get(MessageContract.imageUrlKey) != null )
			imageUrl = values.get(MessageContract.imageUrlKey).toString();
		if( values.get(MessageContract.soundUrlKey) != null )
			soundUrl = values.get(MessageContract.soundUrlKey).toString();
		if( values.get(MessageContract.videoUrlKey) != null )
			videoUrl = values.get(MessageContract.videoUrlKey).toString();
		if( values.get(MessageContract.thumbUrlKey) != null )
			thumbUrl = values.get(MessageContract.thumbUrlKey).toString();
		if( values.get(MessageContract.userName) != null )
			contactName = values.get(MessageContract.userName).toString();
		if( values.get(MessageContract.phoneNumber) != null )
			contactPhone = values.get(MessageContract.phoneNumber).toString();
		// Here the users value must be an ArrayList of strings, which is joined with commas. The
		// ContentValues overload instead expects the already-joined string.
		if( values.get(MessageContract.users) != null )
			users = com.melrevik.wibeetalk.tools.GeneralUtils.joinStrings((ArrayList<String>) (values.get(MessageContract.users)), ",");
		if( values.get(MessageContract.roomName) != null )
			roomname = values.get(MessageContract.roomName).toString();
		if( values.get(MessageContract.imageRate) != null )
			imagerate = Global.Float(values.get(MessageContract.imageRate).toString());
		if( values.get(MessageContract.address) != null )
			address = values.get(MessageContract.address).toString();
		if( values.get(MessageContract.addressLat) != null )
			addressLat = values.get(MessageContract.addressLat).toString();
		if( values.get(MessageContract.addressLng) != null )
			addressLng = values.get(MessageContract.addressLng).toString();
		// This block comes after the text key is read so that a subMessage in the metadata can
		// override the plain text, and before the expired check so that expiry can still clear it.
		if( values.get(MessageContract.metaData) != null ){
			metaData = values.get(MessageContract.metaData).toString();
			metaDataList = null;
			commonMetaData = null;
			chats = null;
			// The caches derived from metaData are dropped and the string just assigned is parsed,
			// so a "subMessage" in the new metadata replaces the message.
			if (getCommonMetaData() != null && commonMetaData.get("subMessage") != null) {
				String subMessage = commonMetaData.get("subMessage").toString();
				message = subMessage;
			}
		}
		if( values.get(MessageContract.pungReceivedTime) != null )
			pungReceivedTime = Global.Long(values.get(MessageContract.pungReceivedTime).toString());
		if( values.get(MessageContract.pungExpireCounter) != null )
			pungExpireCounter = Global.Int(values.get(MessageContract.pungExpireCounter).toString());
		if( values.get(MessageContract.pungClick) != null )
			pungclick = Global.Long(values.get(MessageContract.pungClick).toString());
		if( values.get(MessageContract.localPath) != null )
			localPath = values.get(MessageContract.localPath).toString();
		if( values.get(MessageContract.thumbLocalPath) != null )
			thumbLocalPath = values.get(MessageContract.thumbLocalPath).toString();
		if( values.get(MessageContract.emoticonId) != null )
			emoticonId = values.get(MessageContract.emoticonId).toString();
		if( values.get(MessageContract.senderText) != null )
			senderText = values.get(MessageContract.senderText).toString();
		if( values.get(MessageContract.imageLinkUrl) != null )
			imageLinkUrl = values.get(MessageContract.imageLinkUrl).toString();
		if( values.get(MessageContract.senderThumbUrl) != null )
			senderThumbUrl = values.get(MessageContract.senderThumbUrl).toString();
		if( values.get(MessageContract.senderImageLinkUrl) != null )
			senderImageLinkUrl = values.get(MessageContract.senderImageLinkUrl).toString();
		if( values.get(MessageContract.metaFlag) != null )
			metaFlag = Global.Int(values.get(MessageContract.metaFlag).toString());
		if( values.get(MessageContract.settingUrl) != null )
			settingUrl = values.get(MessageContract.settingUrl).toString();
		if( values.get(MessageContract.contractText) != null )
			contractText = values.get(MessageContract.contractText).toString();
		if( values.get(MessageContract.contractIconUrl) != null )
			contractIconUrl = values.get(MessageContract.contractIconUrl).toString();
		if( values.get(MessageContract.contractPopupText) != null )
			contractPopupText = values.get(MessageContract.contractPopupText).toString();
		if( values.get(MessageContract.settingText) != null )
			settingText = values.get(MessageContract.settingText).toString();
		if( values.get(MessageContract.senderSettingUrl) != null )
			senderSettingUrl = values.get(MessageContract.senderSettingUrl).toString();
		if( values.get(MessageContract.senderSettingText) != null )
			senderSettingText = values.get(MessageContract.senderSettingText).toString();
		
		if( values.get(MessageContract.titleText) != null )
			titleText = values.get(MessageContract.titleText).toString();
		if( values.get(MessageContract.senderTitleText) != null )
			senderTitleText = values.get(MessageContract.senderTitleText).toString();
		if( values.get(MessageContract.timeCapsule) != null )
			timeCapsule = values.get(MessageContract.timeCapsule).toString();
		if( values.get(MessageContract.mVer) != null )
			mVer = values.get(MessageContract.mVer).toString();
		if( values.get(MessageContract.receiver) != null )
			receiver = values.get(MessageContract.receiver).toString();

		
		if( values.get("refIdx") != null )
			refIdx = Global.Long(values.get("refIdx").toString());
		

		if( values.get(MessageContract.mediaTime) != null )
			mediaTime = Global.Long(values.get(MessageContract.mediaTime).toString());


		// Stored by reference, without copying, under the room data key.
		if (values.get(RoomContract.dataKey) != null)
			announceData = (Map<String,Object>) values.get(RoomContract.dataKey);
		
		// Runs after the text and URL keys so that an expired talk ends with no message, thumbnail
		// or image URL, whatever the same input carried.
		if( values.get(MessageContract.expired) != null ) {
			pungExpired = Global.Boolean(values.get(MessageContract.expired));
		
			if( pungExpired ) {
				pungExpireCounter = 0;
				message = null;
				thumbUrl = null;
				imageUrl = null;
			}
		}

		// The cast needs a Boolean value. A string such as "true" would throw ClassCastException
		// here.
		if( values.get(MessageContract.noti) != null ) {
			noti =  (boolean) values.get(MessageContract.noti);
		}
		if( values.get(MessageContract.editedName) != null ) { // 편집방이름
			setEditedRoomName( values.get(MessageContract.editedName).toString() );
		}
		if( values.get(MessageContract.roomFavorite) != null ) {  //즐겨찾기
			// The boolean becomes 1 or 0, leaving -1 to mean that the favorite state was never
			// given.
			setRoomFavorite((boolean)values.get(MessageContract.roomFavorite)?1:0);
		}
		// Only the presence of the key matters: badgeInfo is reset to 0 and the value itself is
		// never read.
		if( values.get(MessageContract.badgeInfo) != null ) { // 배지정보
			setBadgeInfo(0);
		}
	}

	/**
	 * Mirrors the map overload for a database row, with the same key handling, order and expiry
	 * rules. The one difference is that users is taken as the comma-joined string that
	 * onAddToDatabase stored.
	 */
	void putAll(ContentValues values) {
		if( values == null )
			return;
		if( values.get(MessageContract.idxKey) != null )
			idx = Global.Long(values.get(MessageContract.idxKey).toString());
		if( values.get("roomidx") != null )
			roomidx = String.valueOf(Global.Long(values.get("roomidx").toString()));
		if( values.get(MessageContract.deletedIdxKey) != null )
			didx = Global.Long(values.get(MessageContract.deletedIdxKey).toString());
		if( values.get(MessageContract.delIdxKey) != null )
			delidx = Global.Long(values.get(MessageContract.delIdxKey).toString());
		if( values.get(MessageContract.lastIdx) != null )
			lastidx = Global.Long(values.get(MessageContract.lastIdx).toString());
		if( values.get(MessageContract.typeKey) != null )
			type = values.get(MessageContract.typeKey).toString();
		if( values.get(MessageContract.chatKey) != null )
			ckey = values.get(MessageContract.chatKey).toString();
		if( values.get(MessageContract.textKey) != null )
			message = values.get(MessageContract.textKey).toString();
		if( values.get(MessageContract.stickerKey) != null )
			sticon = values.get(MessageContract.stickerKey).toString();
		if( values.get(MessageContract.animatedStickerKey) != null )
			anicon = values.get(MessageContract.animatedStickerKey).toString();
		if( values.get(MessageContract.senderKey) != null )
			sender = values.get(MessageContract.senderKey).toString();
		if( values.get(MessageContract.listenerKey) != null )
			listener = values.get(MessageContract.listenerKey).toString();
		if( values.get(MessageContract.timeKey) != null )
			time = values.get(MessageContract.timeKey).toString();
		if( values.get(MessageContract.pungKey) != null )
			pung = Global.Int(values.get(MessageContract.pungKey).toString());
		if( values.get(MessageContract.autoPungKey) != null )
			autopung = Global.Int(values.get(MessageContract.autoPungKey).toString());
		if( values.get(MessageContract.imageUrlKey) != null )
			imageUrl = values.get(MessageContract.imageUrlKey).toString();
		if( values.get(MessageContract.soundUrlKey) != null )
			soundUrl = values.get(MessageContract.soundUrlKey).toString();
		if( values.get(MessageContract.videoUrlKey) != null )
			videoUrl = values.get(MessageContract.videoUrlKey).toString();
		if( values.get(MessageContract.thumbUrlKey) != null )
			thumbUrl = values.get(MessageContract.thumbUrlKey).toString();
		if( values.get(MessageContract.userName) != null )
			contactName = values.get(MessageContract.userName).toString();
		if( values.get(MessageContract.phoneNumber) != null )
			contactPhone = values.get(MessageContract.phoneNumber).toString();
		// Taken as stored text. No list conversion is needed because rows hold the joined form.
		if( values.get(MessageContract.users) != null )
			users = values.get(MessageContract.users).toString();
		if( values.get(MessageContract.roomName) != null )
			roomname = values.get(MessageContract.roomName).toString();
		if( values.get(MessageContract.imageRate) != null )
			imagerate = Global.Float(values.get(MessageContract.imageRate).toString());
		if( values.get(MessageContract.address) != null )
			address = values.get(MessageContract.address).toString();
		if( values.get(MessageContract.addressLat) != null )
			addressLat = values.get(MessageContract.addressLat).toString();
		if( values.get(MessageContract.addressLng) != null )
			addressLng = values.get(MessageContract.addressLng).toString();
		// As in the map overload, the caches are reset and a common-entry subMessage replaces the
		// message read from the text column.
		if( values.get(MessageContract.metaData) != null ){
			metaData = values.get(MessageContract.metaData).toString();
			metaDataList = null;
			commonMetaData = null;
			chats = null;
			if (getCommonMetaData() != null && commonMetaData.get("subMessage") != null) {
				String subMessage = commonMetaData.get("subMessage").toString();
				message = subMessage;
			}
		}
		if( values.get(MessageContract.pungReceivedTime) != null )
			pungReceivedTime = Global.Long(values.get(MessageContract.pungReceivedTime).toString());
		if( values.get(MessageContract.pungExpireCounter) != null )
			pungExpireCounter = Global.Int(values.get(MessageContract.pungExpireCounter).toString());
		if( values.get(MessageContract.pungClick) != null )
			pungclick = Global.Long(values.get(MessageContract.pungClick).toString());
		if( values.get(MessageContract.localPath) != null )
			localPath = values.get(MessageContract.localPath).toString();
		if( values.get(MessageContract.thumbLocalPath) != null )
			thumbLocalPath = values.get(MessageContract.thumbLocalPath).toString();
		if( values.get(MessageContract.emoticonId) != null )
			emoticonId = values.get(MessageContract.emoticonId).toString();
		if( values.get(MessageContract.senderText) != null )
			senderText = values.get(MessageContract.senderText).toString();
		if( values.get(MessageContract.imageLinkUrl) != null )
			imageLinkUrl = values.get(MessageContract.imageLinkUrl).toString();
		if( values.get(MessageContract.senderThumbUrl) != null )
			senderThumbUrl = values.get(MessageContract.senderThumbUrl).toString();
		if( values.get(MessageContract.senderImageLinkUrl) != null )
			senderImageLinkUrl = values.get(MessageContract.senderImageLinkUrl).toString();
		if( values.get(MessageContract.metaFlag) != null )
			metaFlag = Global.Int(values.get(MessageContract.metaFlag).toString());
		if( values.get(MessageContract.settingUrl) != null )
			settingUrl = values.get(MessageContract.settingUrl).toString();
		if( values.get(MessageContract.contractText) != null )
			contractText = values.get(MessageContract.contractText).toString();
		if( values.get(MessageContract.contractIconUrl) != null )
			contractIconUrl = values.get(MessageContract.contractIconUrl).toString();
		if( values.get(MessageContract.contractPopupText) != null )
			contractPopupText = values.get(MessageContract.contractPopupText).toString();
		if( values.get(MessageContract.settingText) != null )
			settingText = values.get(MessageContract.settingText).toString();
		if( values.get(MessageContract.senderSettingUrl) != null )
			senderSettingUrl = values.get(MessageContract.senderSettingUrl).toString();
		if( values.get(MessageContract.senderSettingText) != null )
			senderSettingText = values.get(MessageContract.senderSettingText).toString();
		
		if( values.get(MessageContract.titleText) != null )
			titleText = values.get(MessageContract.titleText).toString();
		if( values.get(MessageContract.senderTitleText) != null )
			senderTitleText = values.get(MessageContract.senderTitleText).toString();
		if( values.get(MessageContract.timeCapsule) != null )
			timeCapsule = values.get(MessageContract.timeCapsule).toString();
		if( values.get(MessageContract.mVer) != null )
			mVer = values.get(MessageContract.mVer).toString();
		if( values.get(MessageContract.receiver) != null )
			receiver = values.get(MessageContract.receiver).toString();

		
		if( values.get("refIdx") != null )
			refIdx = Global.Long(values.get("refIdx").toString());
		

		if( values.get(MessageContract.mediaTime) != null )
			mediaTime = Global.Long(values.get(MessageContract.mediaTime).toString());


		if (values.get(RoomContract.dataKey) != null)
			announceData = (Map<String,Object>) values.get(RoomContract.dataKey);
		
		// Applied last among the content fields so that an expired row clears the message and URLs
		// even if they were stored.
		if( values.get(MessageContract.expired) != null ) {
			pungExpired = Global.Boolean(values.get(MessageContract.expired));
		
			if( pungExpired ) {
				pungExpireCounter = 0;
				message = null;
				thumbUrl = null;
				imageUrl = null;
			}
		}

		if( values.get(MessageContract.noti) != null ) {
			noti =  (boolean) values.get(MessageContract.noti);
		}
		if( values.get(MessageContract.editedName) != null ) { // 편집방이름
			setEditedRoomName( values.get(MessageContract.editedName).toString() );
		}
		if( values.get(MessageContract.roomFavorite) != null ) {  //즐겨찾기
			setRoomFavorite((boolean)values.get(MessageContract.roomFavorite)?1:0);
		}
		if( values.get(MessageContract.badgeInfo) != null ) { // 배지정보
			setBadgeInfo(0);
		}
	}
	/**
	 * Builds the outgoing message map and leaves out unset values. Strings are skipped when null;
	 * idx, lastidx, pung, metaFlag and imagerate are skipped when -1; delidx is sent only when
	 * positive and mediaTime only when nonzero. The context parameter is not read.
	 */
	public Map<String, Object> chatToMap(Context context) {
		Map<String, Object> map = new HashMap<String,Object>();
		if( idx != -1 )
			map.put(MessageContract.idxKey, idx);
		if( type != null )
			map.put(MessageContract.typeKey, type);
		if( ckey != null )
			map.put(MessageContract.chatKey, ckey);
		if( roomidx != null )
			map.put("roomidx", roomidx);
		if( lastidx != -1 )
			map.put(MessageContract.lastIdx, lastidx);
		if( message != null )
			map.put(MessageContract.textKey, message);
		if( delidx > 0)
			map.put(MessageContract.delIdxKey, delidx);
		if( sticon != null )
			map.put(MessageContract.stickerKey, sticon);
		if( anicon != null )
			map.put(MessageContract.animatedStickerKey, anicon);
		if( sender != null )
			map.put(MessageContract.senderKey, sender);
		if( listener != null )
			map.put(MessageContract.listenerKey, listener);
		// Sent as a string, unlike the other numeric fields, which go in as numbers.
		if( pung != -1)
			map.put(MessageContract.pungKey, String.valueOf(pung));
		if( imageUrl != null )
			map.put(MessageContract.imageUrlKey, imageUrl);
		if( videoUrl != null )
			map.put(MessageContract.videoUrlKey, videoUrl);
		if( soundUrl != null )
			map.put(MessageContract.soundUrlKey, soundUrl);
		if( thumbUrl != null )
			map.put(MessageContract.thumbUrlKey, thumbUrl);
		if( contactName != null )
			map.put(MessageContract.userName, contactName);
		if( contactPhone != null )
			map.put(MessageContract.phoneNumber, contactPhone);
		// Expands the comma-joined form into a String array, so "a,b" is sent as {"a","b"}.
		if( users != null ) {
			String []u = users.split(",");
			map.put(MessageContract.users, u);
		}
		if( roomname != null )
			map.put(MessageContract.roomName, roomname);
		if( imagerate != -1 )
			map.put(MessageContract.imageRate, imagerate);
		if( address != null )
			map.put(MessageContract.address, address);
		if( addressLat != null )
			map.put(MessageContract.addressLat, addressLat);
		if( addressLng != null )
			map.put(MessageContract.addressLng, addressLng);
		// The raw metaData is put first. Each merge below rewrites metaData and puts it again
		// under the same key, so the map ends with the JSON that holds every merge.
		if( metaData != null )
			map.put(MessageContract.metaData, metaData);
		
		if( emoticonId != null )
			map.put(MessageContract.emoticonId, emoticonId);
		if( senderText != null )
			map.put(MessageContract.senderText, senderText);
		if( imageLinkUrl != null )
			map.put(MessageContract.imageLinkUrl, imageLinkUrl);
		if( senderThumbUrl != null )
			map.put(MessageContract.senderThumbUrl, senderThumbUrl);
		if( senderImageLinkUrl != null )
			map.put(MessageContract.senderImageLinkUrl, senderImageLinkUrl);
		
		if( metaFlag != -1 )
			map.put(MessageContract.metaFlag, metaFlag);
		if( settingUrl != null )
			map.put(MessageContract.settingUrl, settingUrl);
		if( contractText != null )
			map.put(MessageContract.contractText, contractText);
		if( contractIconUrl != null )
			map.put(MessageContract.contractIconUrl, contractIconUrl);
		if( contractPopupText != null )
			map.put(MessageContract.contractPopupText, contractPopupText);
		if( settingText != null )
			map.put(MessageContract.settingText, settingText);
		if( senderSettingUrl != null )
			map.put(MessageContract.senderSettingUrl, senderSettingUrl);
		if( senderSettingText != null )
			map.put(MessageContract.senderSettingText, senderSettingText);
		
		

		if( titleText != null )
			map.put(MessageContract.titleText, titleText);
		if( senderTitleText != null )
			map.put(MessageContract.senderTitleText, senderTitleText);
		if( timeCapsule != null )
			map.put(MessageContract.timeCapsule, timeCapsule);
		if( mVer != null )
			map.put(MessageContract.mVer, mVer);
		if( receiver != null )
			map.put(MessageContract.receiver, receiver);
		// vcard is merged before the typed objects. All the merges edit the same common entry, so
		// their order affects only the sequence of rewrites, not the final contents.
		if( vcard != null ){
			vcardToJson();
			map.put(MessageContract.metaData, metaData);
		}
		if( fileInfo != null ){
			fileInfoToJson();
			map.put(MessageContract.metaData, metaData);
		}
		if( mediaInfo != null ){
			mediaInfoToJson();
			map.put(MessageContract.metaData, metaData);
		}
		if( combinationInfo != null ){
			combinationInfoToJson();
			map.put(MessageContract.metaData, metaData);
		}
		if( urlInfo != null ){
			urlInfoToJson();
			map.put(MessageContract.metaData, metaData);
		}
		if( translateInfo != null ){
			translateInfoToJson();
			map.put(MessageContract.metaData, metaData);
		}
		if( mediaTime != 0 )
			map.put(MessageContract.mediaTime, mediaTime);
		return map;
	}
	
	public int getContainer() {
		return container;
	}
	public void setContainer(int container) {
		this.container = container;
	}
	
	public long getIdx() {
		return idx;
	}

	public String getMessage() {
		return message;
	}
	
	public String getRoomIdx() {
		return roomidx;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getThumbLocalPath() {
		return thumbLocalPath;
	}

	public void setThumbLocalPath(String thumbLocalPath) {
		this.thumbLocalPath = thumbLocalPath;
	}
	
	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	
	public void setIdx(long idx) {
		this.idx = idx;
	}
	
	public void setCkey(String ckey) {
		this.ckey = ckey;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setRoomIdx(String roomidx) {
		this.roomidx = roomidx;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setLastIdx(long lastidx) {
		this.lastidx = lastidx;
	}

	public long getLastIdx() {
		return lastidx;
	}

	public boolean getFailed() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public String getType() {
		return type;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
	
	public void setDelIdx(long delidx) {
		this.delidx = delidx;
	}
	
	public long getDIdx() {
		return didx;
	}
	
	public void setDIdx(long didx) {
		this.didx = didx;
	}
	
	public long getDelIdx() {
		return delidx;
	}
	
	public int getPung() {
		return pung;
	}

	public float getImageRate() {
		return imagerate;
	}

	public String getListener() {
		return listener;
	}
	
	public void setListener(String listener) {
		this.listener = listener;
	}
	
	public void setPung(int pung) {
		this.pung = pung;
	}
	
	public void setSticon(String sticon) {
		this.sticon = sticon;
	}
	
	public String getAnicon() {
		return anicon;
	}
	
	public void setAnicon(String anicon) {
		this.anicon = anicon;
	}
	
	public String getSticon() {
		return sticon;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	public void setSoundUrl(String soundUrl) {
		this.soundUrl = soundUrl;
	}
	
	public String getSoundUrl() {
		return soundUrl;
	}
	
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	public void setImageRate(float imagerate) {
		this.imagerate = imagerate;
	}
	
	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	
	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	
	public void setUsers(String users) {
		this.users = users;
	}
	
	public String getUsers() {
		return users;
	}
	
	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}
	
	public String getRoomname() {
		return roomname;
	}
	
	public String getSender() {
		return sender;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddressLat(String lat) {
		this.addressLat = lat;
	}
	public String getAddressLat() {
		return addressLat;
	}
	public void setAddressLng(String lng) {
		this.addressLng = lng;
	}
	public String getAddressLng() {
		return addressLng;
	}
	public String getContentText() {
		return contentText;
	}
	public void setContentText(String text) {
		this.contentText = text;
	}
	public String getContentPath() {
		return contentPath;
	}
	public void setContentPath(String path) {
		this.contentPath = path;
	}
	public String getMetaData() {
		return metaData;
	}
	/**
	 * Replaces the raw JSON but does not reset metaDataList, commonMetaData or chats, so metadata
	 * getters that have already parsed keep returning the earlier values.
	 */
	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	/**
	 * Lazily parses metaData into a list of maps and caches it. Because the target is a raw
	 * ArrayList class, Gson yields its default map type with numbers as Double. On a parse failure
	 * the cache stays null, so every later call retries the parse and returns null.
	 */
	public ArrayList<Map<String, Object>> getMetaDataList() {
		if (metaData == null)
			return null;
		if (metaDataList == null)
			try {
				metaDataList = ChatManager.getGson().fromJson(metaData, new ArrayList<Map<String, Object>>().getClass());
			} catch (Exception e) {
				e.printStackTrace();
			}
		return metaDataList;
	}

	public String getCkey() {
		return ckey;
	}
	
	public void setAutopung(int autopung) {
		this.autopung = autopung;
	}
	
	public int getAutopung() {
		return autopung;
	}
	
	public void setPungReceivedTime(long pungReceivedTime) {
		this.pungReceivedTime = pungReceivedTime;
	}
	
	public long getPungReceivedTime() {
		return pungReceivedTime;
	}
	
	public void setPungclick(long pungclick) {
		this.pungclick = pungclick;
	}
	
	public long getPungclick() {
		return pungclick;
	}
	
	public void setPungExpireCounter(int pungExpireCounter) {
		this.pungExpireCounter = pungExpireCounter;
	}
	
	public int getPungExpireCounter() {
		return pungExpireCounter;
	}

	public String getEmoticonId() {
		return emoticonId;
	}

	public void setEmoticonId(String emoticonId) {
		this.emoticonId = emoticonId;
	}

	public String getSenderText() {
		return senderText;
	}

	public void setSenderText(String senderText) {
		this.senderText = senderText;
	}

	public String getImageLinkUrl() {
		return imageLinkUrl;
	}

	public void setImageLinkUrl(String imageLinkUrl) {
		this.imageLinkUrl = imageLinkUrl;
	}
	
	public String getSenderThumbUrl() {
		return senderThumbUrl;
	}

	public void setSenderThumbUrl(String senderThumbUrl) {
		this.senderThumbUrl = senderThumbUrl;
	}

	public String getSenderImageLinkUrl() {
		return senderImageLinkUrl;
	}

	public void setSenderImageLinkUrl(String senderImageLinkUrl) {
		this.senderImageLinkUrl = senderImageLinkUrl;
	}

	public int getMetaFlag() {
		return metaFlag;
	}

	public void setMetaFlag(int metaFlag) {
		this.metaFlag = metaFlag;
	}

	public String getSettingUrl() {
		return settingUrl;
	}

	public void setSettingUrl(String settingUrl) {
		this.settingUrl = settingUrl;
	}

	public String getContractText() {
		return contractText;
	}

	public void setContractText(String contractText) {
		this.contractText = contractText;
	}
	
	public String getContractPopupText() {
		return contractPopupText;
	}

	public void setContractPopupText(String contractPopupText) {
		this.contractPopupText = contractPopupText;
	}

	public String getContractIconUrl() {
		return contractIconUrl;
	}

	public void setContractIconUrl(String contractIconUrl) {
		this.contractIconUrl = contractIconUrl;
	}

	public String getSettingText() {
		return settingText;
	}

	public void setSettingText(String settingText) {
		this.settingText = settingText;
	}

	public String getSenderSettingUrl() {
		return senderSettingUrl;
	}

	public void setSenderSettingUrl(String senderSettingUrl) {
		this.senderSettingUrl = senderSettingUrl;
	}

	public String getSenderSettingText() {
		return senderSettingText;
	}

	public void setSenderSettingText(String senderSettingText) {
		this.senderSettingText = senderSettingText;
	}

	

	public String getTitleText() {
		return titleText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public String getSenderTitleText() {
		return senderTitleText;
	}

	public void setSenderTitleText(String senderTitleText) {
		this.senderTitleText = senderTitleText;
	}

	/**
	 * Each of these four getters delegates to the combination object built from the common
	 * metadata entry. It returns null when the talk has none.
	 */
	public String getUpperText() {
		CombinationInfo combinationInfo = getCombinationInfo();
		if( combinationInfo == null )
			return null;
		return combinationInfo.getUpperText();
	}

	public String getUpperSenderText() {
		CombinationInfo combinationInfo = getCombinationInfo();
		if( combinationInfo == null )
			return null;
		return combinationInfo.getUpperSenderText();
	}

	public String getUpperTitleText() {
		CombinationInfo combinationInfo = getCombinationInfo();
		if( combinationInfo == null )
			return null;
		return combinationInfo.getUpperTitleText();
	}

	public String getUpperSenderTitleText() {
		CombinationInfo combinationInfo = getCombinationInfo();
		if( combinationInfo == null )
			return null;
		return combinationInfo.getUpperSenderTitleText();
	}
	
	public boolean isUploadProgressing() {
		return isUploadProgressing;
	}

	public void setUploadProgressing(boolean isUploadProgressing) {
		this.isUploadProgressing = isUploadProgressing;
	}
	
	public int getProgressPercentage() {
		return progressPercentage;
	}

	public void setProgressPercentage(int progressPercentage) {
		this.progressPercentage = progressPercentage;
	}
	
	public boolean isCanceled() {
		return isCanceled;
	}

	public void setCanceled(boolean isCanceled) {
		this.isCanceled = isCanceled;
	}
	/**
	 * Sets the changed flag before each notification, so callers do not need to call setChanged
	 * themselves.
	 */
	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
	
	public void setAnnounceTalk(NewTalkInfo aTalk) {
		announceTalk = aTalk;
	}
	
	public NewTalkInfo getAnnounceTalk() {
		return announceTalk;
	}
	
	public void setAnnounceData(Map<String,Object> aData) {
		announceData = aData;
	}
	
	public Map<String,Object> getAnnounceData() {
		return announceData;
	}

	public boolean isRocketAnimationExecuted() {
		return isRocketAnimationExecuted;
	}
	
	private boolean sticonAnimated = true;

	public void animateSticon(boolean animate) {
		this.sticonAnimated = animate;
	}

	public void setRocketAnimationExecuted(boolean isRocketAnimationExecuted) {
		this.isRocketAnimationExecuted = isRocketAnimationExecuted;
	}
	
	public String getTimeCapsule() {
		return timeCapsule;
	}
	
	/**
	 * A future-capsule sender raises mVer to at least "1.0". Other callers set only the capsule
	 * text.
	 */
	public void setTimeCapsule(String timeCapsule, boolean isFutureCapsuleSender) {
		this.timeCapsule = timeCapsule;
		if(isFutureCapsuleSender)
			updatemVer("1.0");
	}
	
	public String getmVer() {
		return mVer;
	}

	public void setmVer(String mVer) {
		this.mVer = mVer;
	}

	/**
	 * Adopts the new version when none is set, otherwise only when it is numerically higher. For
	 * example, "0.5" becomes "1.0", while "1.0" stays unchanged for a new version of "1.0".
	 */
	public void updatemVer(String newVersion) {
		if(this.mVer == null) this.mVer = newVersion;
		else{
			// Versions compare as floats, not segment by segment. "1.10" reads as 1.1 and so ranks
			// below "1.9".
			if(Global.Float(this.mVer) < Global.Float(newVersion))
				this.mVer = newVersion;
		}
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	private Map<String,Object> commonMetaData = null;
	/**
	 * Caches the common entry only when one is found. When there is none, each call scans the list
	 * again.
	 */
	public Map<String,Object> getCommonMetaData() {
		if (commonMetaData != null)
			return commonMetaData;
		if (metaData == null)
			return null;
		getMetaDataList();
		if (metaDataList == null)
			return null;
		// The loop does not stop at the first match, so when several entries are tagged "common"
		// the last one wins.
		for( Map<String, Object> mData : metaDataList )
			if ("common".equals(mData.get("os")))
				commonMetaData = mData;

		return commonMetaData;
	}

	/**
	 * Once read from metadata or set directly, vcard is cached and takes priority over the
	 * metadata on later calls.
	 */
	public String getVCard() {
		if (vcard != null)
			return vcard;

		getCommonMetaData();
		if (commonMetaData == null)
			return null;
		// A non-string vcard value makes the cast throw. The exception is caught, so the method
		// returns null.
		if (commonMetaData.get("vcard") != null)
			try {
				vcard = (String) commonMetaData.get("vcard");
			} catch (Exception e) {
				e.printStackTrace();
			}
		return vcard;
	}
	
	public void setVCard(String vcard) {
		this.vcard = vcard;
	}

	private FileInfo fileInfo;
	/**
	 * Follows the same pattern as the media, combination, URL and translate getters: return the
	 * cached object, else build it from the matching common-entry map. A wrong value type is
	 * caught and yields null. The map-based putAll overloads do not clear these cached objects, so
	 * once built they outlast later metadata changes.
	 */
	public FileInfo getFileInfo() {
		if( fileInfo != null )
			return fileInfo;
		getCommonMetaData();
		if( commonMetaData == null )
			return null;
		Map<String,Object> bData = null;
		if( commonMetaData.get("fileInfo") != null ) {
			try {
				bData = (Map<String,Object>) commonMetaData.get("fileInfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( bData != null )
			fileInfo = new FileInfo(bData);
		return fileInfo;
	}
	/**
	 * The first call stores a new FileInfo built from the argument. Later calls merge into the
	 * existing object through its putAll instead of replacing it.
	 */
	public void setFileBoxMetaData(FileInfo fInfo) {
		if (fileInfo == null)
			fileInfo = new FileInfo(fInfo);
		else
			fileInfo.putAll(fInfo);
	}
	public void setFileBoxMetaData(Map<String,Object> fInfo) {
		if (fileInfo == null)
			fileInfo = new FileInfo(fInfo);
		else
			fileInfo.putAll(fInfo);
	}
	
	private MediaInfo mediaInfo;
	public void setMediaInfo(MediaInfo mInfo) {
		mediaInfo = mInfo;
	}
	/**
	 * Built from the "media" map. setMediaInfo can also supply it directly, and a supplied object
	 * takes priority over the metadata.
	 */
	public MediaInfo getMediaInfo() {
		if( mediaInfo != null )
			return mediaInfo;
		getCommonMetaData();
		if( commonMetaData == null )
			return null;
		Map<String,Object> bData = null;
		if( commonMetaData.get("media") != null ) {
			try {
				bData = (Map<String,Object>) commonMetaData.get("media");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( bData != null )
			mediaInfo = new MediaInfo(bData);
		return mediaInfo;
	}
	private CombinationInfo combinationInfo;
	/**
	 * Built from the "combination" map. It backs the four upper-text getters above.
	 */
	public CombinationInfo getCombinationInfo() {
		if( combinationInfo != null )
			return combinationInfo;
		getCommonMetaData();
		if( commonMetaData == null )
			return null;
		Map<String,Object> bData = null;
		if( commonMetaData.get("combination") != null ) {
			try {
				bData = (Map<String,Object>) commonMetaData.get("combination");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( bData != null )
			combinationInfo = new CombinationInfo(bData);
		return combinationInfo;
	}

	private UrlInfo urlInfo;
	/**
	 * Built from the "urlInfo" map. A value set through setUrlInfo or copied in by putAll takes
	 * priority over the metadata.
	 */
	public UrlInfo getUrlInfo() {
		if( urlInfo != null )
			return urlInfo;
		getCommonMetaData();
		if( commonMetaData == null )
			return null;
		Map<String,Object> bData = null;
		if( commonMetaData.get("urlInfo") != null ) {
			try {
				bData = (Map<String,Object>) commonMetaData.get("urlInfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if( bData != null )
			urlInfo = new UrlInfo(bData);
		return urlInfo;
	}
	
	public void setUrlInfo(UrlInfo urlInfo) {
		this.urlInfo = urlInfo;
	}
	
	private TranslateInfo translateInfo;
	/**
	 * Built from the "translateInfo" map. Once built or set, it is the value that onAddToDatabase
	 * and chatToMap merge back into metaData.
	 */
	public TranslateInfo getTranslateInfo() {
		if (translateInfo != null)
			return translateInfo;
		getCommonMetaData();
		if (commonMetaData == null)
			return null;
		Map<String, Object> bData = null;
		if (commonMetaData.get("translateInfo") != null) {
			try {
				bData = (Map<String, Object>) commonMetaData.get("translateInfo");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bData != null)
			translateInfo = new TranslateInfo(bData);
		return translateInfo;
	}
	
	public void setTranslateInfo(TranslateInfo translateInfo) {
		this.translateInfo = translateInfo;
	}
	
	public long getRefIdx() {
		return refIdx;
	}
	public void setRefIdx(long refIdx) {
		this.refIdx = refIdx;
	}

	HashMap<String, Upload> amazonUploadMap = null;

	/**
	 * Upload handles are keyed by local file path, so one talk can track several files. The map is
	 * created on first use, and passing a null upload removes that path's entry.
	 */
	public void setAmazonUpload(String path, Upload upload) {
		if (amazonUploadMap == null)
			amazonUploadMap = new HashMap<String, Upload>();
		if (upload == null)
			amazonUploadMap.remove(path);
		else
			amazonUploadMap.put(path, upload);
	}

	public Upload getAmazonUpload(String path) {
		if (amazonUploadMap == null)
			return null;
		return amazonUploadMap.get(path);
	}
	/**
	 * Returns the live map, or null if no upload was ever registered.
	 */
	public HashMap<String, Upload> getAmazonUploads() {
		return amazonUploadMap;
	}

	/**
	 * Set only through setSubMessage. The putAll overloads copy a metadata subMessage into
	 * message, not into this field.
	 */
	private String subMessage;

	public String getSubMessage() {
		return subMessage;
	}
	
	public void setSubMessage(String subMessage) {
		this.subMessage = subMessage;
	}

	public long getMediaTime() {
		return mediaTime;
	}
	
	public void setMediaTime(long mediaTime) {
		this.mediaTime = mediaTime;
	}
	
	/**
	 * Decides whether two talks are the same message. Expired placeholders match on idx alone.
	 * Otherwise sender, chat key and room index must all be present and equal, and either both
	 * talks are top-level or both are children at the same position under parents with the same
	 * chat key.
	 */
	public boolean equals(NewTalkInfo talk) {
		if (talk == null)
			return false;
		
		// Expired placeholders may lack a sender or chat key, so they are matched first, before
		// the null checks below would reject them.
		if ("chatDataExpired".equals(talk.getType()) && "chatDataExpired".equals(type) && talk.getIdx() == idx ) {
			return true;
		}
		
		if (sender == null || ckey == null || roomidx == null)
			return false;
		
		if (sender.equals(talk.getSender()) 
				&& ckey.equals(talk.getCkey()) 
				&& roomidx.equals(talk.getRoomIdx())) {
			// Top-level talks with equal sender, chat key and room are treated as the same
			// message.
			if (getParentTalk() == null && talk.getParentTalk() == null)
				return true;
			// Children from getListChat share their parent's chat key and room. Only their
			// position tells them apart: two children at childIdx 2 of parents with the same chat
			// key match, and children at 1 and 2 do not.
			if (getParentTalk() != null && talk.getParentTalk() != null
					&& getParentTalk().getCkey().equals(talk.getParentTalk().getCkey())
					&& getChildIdx() == talk.getChildIdx())
				return true;
		}
		return false;
	}


	public boolean isDownloadProgressing() {
		return isDownloadProgressing;
	}

	public void setDownloadProgressing(boolean isDownloadProgressing) {
		this.isDownloadProgressing = isDownloadProgressing;
	}

	/**
	 * Defaults to on. putAll sets it from a Boolean noti value.
	 */
	boolean noti = true;

	public void setNotiOn( boolean on ) {
		noti = on;
	}

	public boolean getNotiOn( ) {
		return noti;
	}

	private String editedroomname = null;

	public String getEditedRoomName() {
		return editedroomname;
	}

	public void setEditedRoomName( String edtname ) {
		editedroomname = edtname;
	}


	/**
	 * -1 means unset. putAll stores 1 or 0 from the favorite flag.
	 */
	private int roomfavorite = -1;

	public int getRoomFavorite() {
		return roomfavorite;
	}

	public void setRoomFavorite( int favorite ) {
		roomfavorite = favorite;
	}



	private int badgeInfo = -1;

	public int getBadgeInfo() {
		return badgeInfo;
	}

	public void setBadgeInfo( int badgeInfo ) {
		this.badgeInfo = badgeInfo;
	}

	// Replaces the "common" entry of the metadata list with an updated copy and re-serializes the list
	private void updateItemInCommonMetaData(String key, Object item) {
		// A null key or item leaves metaData unchanged.
		if (key == null || item == null)
			return;

		ArrayList<Map<String, Object>> dataList = null;
		Map<String, Object> cData = null;

		// getMetaDataList returns the cached list when one exists, so the common entry is edited
		// inside that cache and the cache stays in step with the JSON written below. When metaData
		// is null, a fresh list is started.
		if (metaData != null)
			dataList = getMetaDataList();

		if (dataList != null) {
			for (Map<String, Object> sData : dataList) {
				if ("common".equals(sData.get("os"))) {
					cData = sData;
					// The break right after remove ends the iteration, so the list is not
					// traversed after it has been modified.
					dataList.remove(sData);
					break;
				}
			}
		} else
			dataList = new ArrayList<Map<String, Object>>();

		// When no common entry exists, a new one is created with the "common" tag so that the
		// getters can find it.
		if (cData == null) {
			cData = new HashMap<String, Object>();
			cData.put("os", "common");
		}

		// The updated entry is appended at the end. For example, [android, common, ios] becomes
		// [android, ios, common].
		cData.put(key, item);
		dataList.add(cData);
		metaData = ChatManager.getGson().toJson(dataList);
	}
	
	/**
	 * The file object is converted to a map by FileInfoManager first. The other merges store their
	 * objects as they are and leave field serialization to Gson.
	 */
	private void fileInfoToJson() {
		updateItemInCommonMetaData( "fileInfo", FileInfoManager.getInstance().toMap(fileInfo) );
	}
	private void mediaInfoToJson() {
		updateItemInCommonMetaData("media", mediaInfo);
	}
	private void combinationInfoToJson() {
		updateItemInCommonMetaData("combination", combinationInfo);
	}
	private void urlInfoToJson() {
		updateItemInCommonMetaData("urlInfo", urlInfo);
	}
	private void translateInfoToJson() {
		updateItemInCommonMetaData("translateInfo", translateInfo);
	}
	private void vcardToJson() {
		updateItemInCommonMetaData("vcard", vcard);
	}

	private ArrayList<NewTalkInfo> chats = null;
	/**
	 * Builds child talks from the "chats" list in the common entry and caches them. Each child
	 * inherits this talk's chat key, time, send time and room index, gets a childIdx of 0, 1, 2 in
	 * list order, and keeps a back-reference to this talk; equals relies on that position and
	 * link.
	 */
	public ArrayList<NewTalkInfo> getListChat() {
		if (metaData == null)
			return null;
		if (chats != null)
			return chats;

		getCommonMetaData();
		if (commonMetaData == null)
			return null;
		if (commonMetaData.get("chats") != null) {
			// This local chats is the raw list of maps and shadows the field. Inside this block
			// this.chats is the list of built talks, and the return below reads the field.
			ArrayList<Map<String,Object>> chats = (ArrayList<Map<String,Object>>)commonMetaData.get("chats");
			if( chats != null ) {
				this.chats = new ArrayList<NewTalkInfo>();
				int cIdx = 0;
				for( Map<String,Object> cData : chats ) {
					NewTalkInfo cInfo = new NewTalkInfo(cData);
					cInfo.setCkey(getCkey());
					cInfo.setTime(getTime());
					cInfo.setSendTime(getSendTime());
					cInfo.setRoomIdx(getRoomIdx());
					cInfo.childIdx = cIdx++;
					cInfo.parentTalk = this;
					this.chats.add(cInfo);
				}
			}
		}
		return chats;
	}

	private int childIdx = -1;
	private NewTalkInfo parentTalk = null;
	/**
	 * idx here is a child position within chats, not the message index field. getListChat must
	 * have run first so that chats is populated; an index past the end is ignored.
	 */
	public void removeListChatItem(int idx){
		if(chats.size() <= 0 || chats.size() <= idx)
			return;
		chats.remove(idx);
		// Removes the same position from the raw "chats" list and rewrites metaData. The caches
		// are then reset, so the next getListChat rebuilds the children with renumbered positions:
		// removing position 1 of three leaves children 0 and 1.
		if(metaDataList != null && metaDataList.size() > 0) {
			for( Map<String, Object> mData : metaDataList )
				if (mData.containsKey("chats")) {
					((ArrayList<Map<String, Object>>) mData.get("chats")).remove(idx);
					metaData = new Gson().toJson(metaDataList);
					metaDataList = null;
					commonMetaData = null;
					chats = null;
				}
		}
	}
	public int getChildIdx() {
		return childIdx;
	}
	public NewTalkInfo getParentTalk() {
		return parentTalk;
	}

	private boolean isNotiTalk = false;
	/**
	 * Parses the common entry only when it is not cached yet. If there is no common entry or no
	 * "isNotiTalk" key, the last known value, false at first, is returned.
	 */
	public boolean isNotiTalk() {
		if (commonMetaData == null) {
			getCommonMetaData();
			if (commonMetaData == null)
				return isNotiTalk;
		}
		if (commonMetaData.get("isNotiTalk") != null) {
			try {
				// Comparing toString with "true" accepts both a Boolean true and the string
				// "true". Any other value gives false.
				isNotiTalk = "true".equals(commonMetaData.get("isNotiTalk").toString()) ? true : false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isNotiTalk;
	}
}
