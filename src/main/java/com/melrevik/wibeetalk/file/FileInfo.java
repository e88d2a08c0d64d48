/*
 * Serializable record of one shared chat file: name, size, ids, send and expiry times, sender,
 * room and chat indices, storage key and path. It can be built empty, copied from another
 * instance, or filled from a map keyed by the DATA_KEY_ constants. putAll(Map) merges only
 * non-null entries, while putAll(FileInfo) overwrites every field. The type, mode, send-type and
 * notification constants are shared codes; of these, this class itself reads only SEND_TYPE_NEW.
 */
package com.melrevik.wibeetalk.file;

import com.melrevik.wibeetalk.Global;

import java.io.Serializable;
import java.util.Map;

public class FileInfo implements Serializable {
	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8765827431753697950L;

    /**
     * Exact, case-sensitive map keys read by putAll(Map); an entry under any other spelling is
     * ignored.
     */
    public static final String DATA_KEY_ROOM_IDX = "roomIdx";
    public static final String DATA_KEY_CHAT_IDX = "chatIdx";
	public static final String DATA_KEY_FILE_NAME = "fileName";
	public static final String DATA_KEY_FILE_SIZE = "fileSize";
	public static final String DATA_KEY_FILE_ID = "fileID";
	public static final String DATA_KEY_SEND_TIME = "sendTime";
	public static final String DATA_KEY_EXPIRE_TIME = "expireTime";
	public static final String DATA_KEY_SEND_TYPE = "sendType";
	public static final String DATA_KEY_SENDER = "sender";
	public static final String DATA_KEY_CHAT_CKEY = "ckey";
	public static final String DATA_KEY_FILE_STORAGE_KEY= "fileStorageKey";

	public static final String FILE_SEND_TYPE_KEY = "file_send_type";

	/**
	 * Category codes 0 to 5, not interpreted within this class.
	 */
	public static final int FILE_TYPE_IMAGE = 0;
	public static final int FILE_TYPE_VIDEO = 1;
	public static final int FILE_TYPE_AUDIO = 2;
	public static final int FILE_TYPE_DOCUMENT = 3;
	public static final int FILE_TYPE_COMPRESS = 4;
	public static final int FILE_TYPE_ETC = 5;

	public static final int FILE_MODE_DOWNLOAD = 1;
	public static final int FILE_MODE_UPLOAD = 2;

	public static final int SEND_TYPE_NEW = 1;
	public static final int SEND_TYPE_FORWARD = 2;

	public static final String NOTIFY_UPDATE_PROCESS_START = "notify_update_process_start";
	public static final String NOTIFY_UPDATE_PROCESS_UPDATE = "notify_update_process_progress";
	public static final String NOTIFY_UPDATE_PROCESS_FINISH = "notify_update_process_finish";
	public static final String NOTIFY_UPDATE_PROCESS_ERROR = "notify_update_process_error";
	public static final String NOTIFY_UPDATE_PROCESS_CANCEL = "notify_update_process_cancel";

	private String fileName;
	private long fileSize;
	private String fileId;
	private String sendTime;
	private String expireTime;
	/**
	 * Default value, so an instance from the no-argument constructor or from a map without
	 * sendType counts as a new send.
	 */
	private int sendType = SEND_TYPE_NEW;
	private String sender;
	private String roomIdx;
	private long chatIdx;
	private String ckey;
	private String fileStorageKey;
	/**
	 * Path reached through getLocalPath; putAll(Map) never sets it, only setLocalPath and the
	 * FileInfo copy do.
	 */
	private String path;

	public FileInfo(){

	}

	/**
	 * Copy constructor; a null source leaves every field at its default.
	 */
	public FileInfo(FileInfo fileInfo) {
		this.putAll(fileInfo);
	}

	/**
	 * A null map leaves every field at its default.
	 */
	public FileInfo(Map<String, Object> map){
		this.putAll(map);
	}

	public String getFileStorageKey() {
		return this.fileStorageKey;
	}

	public void setFileStorageKey(String s) {
		this.fileStorageKey = s;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileID(String fileId) {
		this.fileId = fileId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getRoomIdx() {
		return roomIdx;
	}

	public void setRoomIdx(String roomIdx) {
		this.roomIdx = roomIdx;
	}

	public long getChatIdx() {
		return chatIdx;
	}

	public void setChatIdx(long chatIdx) {
		this.chatIdx = chatIdx;
	}

	/**
	 * Merges rather than replaces: an absent key or null value keeps the current field, so two
	 * calls with partial maps accumulate both. Values of any type go through toString, so an
	 * Integer 42 under fileName becomes "42".
	 */
	public void putAll(Map<String, Object> map) {
		if (map == null) {
			return;
		}
		if (map.get(DATA_KEY_FILE_STORAGE_KEY) != null) {
			this.fileStorageKey = map.get(DATA_KEY_FILE_STORAGE_KEY).toString();
		}
		if (map.get(DATA_KEY_FILE_NAME) != null) {
			this.fileName = map.get(DATA_KEY_FILE_NAME).toString();
		}
		if (map.get(DATA_KEY_FILE_SIZE) != null) {
			// Numeric fields pass the value's string form to Global.Long or Global.Int; an Integer
			// 2048 under fileSize is passed as "2048".
			this.fileSize = Global.Long(map.get(DATA_KEY_FILE_SIZE).toString());
		}
		if (map.get(DATA_KEY_FILE_ID) != null) {
			this.fileId = map.get(DATA_KEY_FILE_ID).toString();
		}
		if (map.get(DATA_KEY_SEND_TIME) != null) {
			this.sendTime = map.get(DATA_KEY_SEND_TIME).toString();
		}
		if (map.get(DATA_KEY_EXPIRE_TIME) != null) {
			this.expireTime = map.get(DATA_KEY_EXPIRE_TIME).toString();
		}
		if (map.get(DATA_KEY_SEND_TYPE) != null) {
			this.sendType = Global.Int(map.get(DATA_KEY_SEND_TYPE).toString());
		}
		if (map.get(DATA_KEY_SENDER) != null) {
			this.sender = map.get(DATA_KEY_SENDER).toString();
		}
		if (map.get(DATA_KEY_ROOM_IDX) != null) {
			this.roomIdx = map.get(DATA_KEY_ROOM_IDX).toString();
		}
		if (map.get(DATA_KEY_CHAT_IDX) != null) {
			this.chatIdx = Global.Long(map.get(DATA_KEY_CHAT_IDX).toString());
		}
		if (map.get(DATA_KEY_CHAT_CKEY) != null) {
			this.ckey = map.get(DATA_KEY_CHAT_CKEY).toString();
		}
	}

	/**
	 * Unlike the map version, this copies every field, including nulls and the path, so the result
	 * matches the source field for field.
	 */
	public void putAll(FileInfo fileInfo) {
		if (fileInfo == null) {
			return;
		}

			this.fileStorageKey = fileInfo.getFileStorageKey();
			this.fileName = fileInfo.getFileName();
			this.fileSize = fileInfo.getFileSize();
			this.fileId = fileInfo.getFileId();
			this.sendTime = fileInfo.getSendTime();
			this.expireTime = fileInfo.getExpireTime();
			this.sendType = fileInfo.getSendType();
			this.sender = fileInfo.getSender();
			this.roomIdx = fileInfo.getRoomIdx();
			this.chatIdx = fileInfo.getChatIdx();
			this.ckey = fileInfo.getCkey();
			this.path = fileInfo.getLocalPath();
	}

	public void setCkey(String ckey) {
		this.ckey = ckey;
	}

	public String getCkey() {
		return ckey;
	}

	public void setLocalPath(String path) {
		this.path = path;
	}

	public String getLocalPath() {
		return path;
	}
}
