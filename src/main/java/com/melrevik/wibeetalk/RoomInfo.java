/*
 * Holds one chat room's state, which can be loaded from a server map, copied from another room, or
 * written out as database ContentValues. putAll(Map) reads flat keys such as "lastChat.text" along
 * with the nested "rooms.lastidx", "server" and announce maps. Per-user read positions arrive as a
 * map, are flattened into the roomsLastIdx string, and are then parsed back into the verifies
 * table that getMyLastVerityChatIndex reads. Connection details live in a MqttConnectInfo filled
 * from the "server" submap, and onAddToDatabase mirrors most fields into columns named by
 * RoomContract.
 */
package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;

import com.melrevik.wibeetalk.chatmanage.MqttConnectInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoomInfo extends ItemInfo
{
	private String TAG = RoomInfo.class.getSimpleName();

	String roomIdx;
	String name;
	/**
	 * Flattened per-user read positions in the form "user=idx,user=idx"; it is kept alongside
	 * verifies and is the form that gets stored in the database.
	 */
	String roomsLastIdx;
	String lastChatText;
	String lastChatType;
	String lastChatIdx;
	String lastChatTime;
	String lastChatSender;
	String lastDelChatIdx;
	String lastDelTime;
	String lastDelChatSender;
	String editedName; 
	boolean roomAlarm;
	boolean roomFavorite; 
	MqttConnectInfo mqtt;
	
	String announceSender;
	long	announceTime;
	boolean announceHide;
	
	int unreadCount;
	
	 int failedCount;
	
	 /**
	  * Stays -1 until it is set from the map or a setter; isGroupRoom treats -1 as not a group.
	  */
	 int roomType = -1;
	 long openPungCheckTime = 0;
	 
	 int roomNameType = -1;
	 
	 NewTalkInfo announceTalk;
	
	public final static String ROOMINFO_NOTIFY_UPDATE_SEND_FAIL = "roominfo_update_send_fail";
	
	// last verified chat index per user, keyed by user idx
	private HashMap<String, ChatRoom> verifies; 
	public final static int ROOM_TYPE_ONE_ON_ONE = 0;
	public final static int ROOM_TYPE_GROUP = 1;
	public final static int ROOM_TYPE_MARKET_CONTACT = 5;
	public final static int ROOM_TYPE_SEND_TO_ME = 6;
	
	boolean isNotiRoom = false;
	boolean canNotiMsgReceive = false;

	
	public RoomInfo()
	{
		verifies = new HashMap<String, ChatRoom>();

		roomAlarm = true;
		announceHide = false;
		unreadCount = 0;
		failedCount = 0;
		init();
	}
	
	/**
	 * init must run before putAll, because putAll writes the "server" entries into mqtt, which
	 * would otherwise still be null.
	 */
	public RoomInfo(Map<String, Object> map)
	{
		verifies = new HashMap<String, ChatRoom>();

		roomAlarm = true;
		announceHide = false;
		unreadCount = 0;
		failedCount = 0;
		
		init();
		putAll(map);
	}
	
	void init()
	{
		mqtt = new MqttConnectInfo(); 
	}
	
	/**
	 * Copies field by field from another room. mqtt and verifies are assigned by reference, so
	 * both rooms share those objects afterwards. unreadCount, failedCount, roomType, roomNameType,
	 * announceHide and openPungCheckTime are left as they were.
	 */
	public void putAll(RoomInfo info)
	{
		roomIdx = info.roomIdx;
		name 	= info.name;
		roomsLastIdx = info.roomsLastIdx;
		lastChatText = info.lastChatText;
		lastChatType = info.lastChatType;
		lastChatIdx  = info.lastChatIdx;
		lastChatTime = info.lastChatTime;
		lastChatSender = info.lastChatSender;
		lastDelChatIdx = info.lastDelChatIdx;
		lastDelTime = info.lastDelTime;
		lastDelChatSender = info.lastDelChatSender;
		editedName = info.editedName;
		roomAlarm = info.roomAlarm; 
		roomFavorite = info.roomFavorite;
		mqtt = info.mqtt;
		announceTime = info.announceTime;
		announceSender = info.announceSender;
		// announceTalk is copied through the NewTalkInfo constructor only when the source has one;
		// otherwise this room keeps its current announceTalk.
		if ( info.announceTalk != null ) {
			announceTalk = new NewTalkInfo(info.announceTalk);
		}
		verifies = info.verifies;
		isNotiRoom = info.isNotiRoom;
		canNotiMsgReceive = info.canNotiMsgReceive;
	}
	
	
	/**
	 * Each key overwrites its field only when present, so a partial map updates just the fields it
	 * carries, and a null map changes nothing.
	 */
	public void putAll(Map<String, Object> map)
	{
		if ( map == null )	return;
		
		Object obj = map.get("roomidx");
		if ( obj != null ) this.roomIdx = obj.toString();
		
		obj = map.get("name");
		if ( obj != null ) this.name = obj.toString();
		
		// Read after "roomidx" on purpose: roomsLastIdxToVerifies builds its ChatRoom entries with
		// the current roomIdx.
		obj = map.get("rooms.lastidx");
		if ( obj != null )
		{
			Map<String, Object> verify = (Map<String, Object>)obj;
			roomsLastIdx = null;
			// flatten to "user=idx,user=idx"
			for ( String key : verify.keySet() )
			{
				String value = verify.get(key).toString();
				if ( roomsLastIdx == null )
				{
					roomsLastIdx = key + "=" + value;
				}
				else
				{
					roomsLastIdx += "," + key + "=" + value;
				}
			}
			
			roomsLastIdxToVerifies(roomsLastIdx);
		}
		
		obj = map.get("lastChat.text");
		if ( obj != null ) this.lastChatText = obj.toString();
		obj = map.get("lastChat.type");
		if ( obj != null ) this.lastChatType = obj.toString();
		obj = map.get("lastChat.idx");
		if ( obj != null ) this.lastChatIdx = obj.toString();
		obj = map.get("lastChat.time");
		if ( obj != null ) this.lastChatTime = obj.toString();
		obj = map.get("lastChat.sender");
		if ( obj != null ) this.lastChatSender = obj.toString();
		
		obj = map.get("lastDelChat.idx");
		if ( obj != null ) this.lastDelChatIdx = obj.toString();
		
		// The key read for lastDelTime is "lastChat.lastdeltime", not a "lastDelChat" key.
		obj = map.get("lastChat.lastdeltime");
		if ( obj != null ) this.lastDelTime = obj.toString();
		
		obj = map.get("lastDelChat.sender");
		if ( obj != null ) this.lastDelChatSender = obj.toString();
		
		obj = map.get("editedname");
		if ( obj != null ) this.editedName = obj.toString();
		
		obj = map.get("roomalarm");
		if ( obj != null ) this.roomAlarm = Global.Boolean(obj.toString());
		
		obj = map.get("roomfavorite");
		if ( obj != null ) this.roomFavorite = Global.Boolean(obj.toString());

		// The nested "server" map supplies the MQTT connection settings, and the two port values
		// are converted with Global.Int.
		obj = map.get("server");
		if ( obj != null )
		{
			Map<String, Object> server = (Map<String, Object>)obj;
			
			obj = server.get("topic" );
			if ( obj != null ) mqtt.setTopic(obj.toString());
			
			obj = server.get("mqtthost" );
			if ( obj != null ) mqtt.setHost(obj.toString());
			
			obj = server.get("mqttport" );
			if ( obj != null ) mqtt.setPort(Global.Int(obj.toString()));
			
			obj = server.get("sslport" );
			if ( obj != null ) mqtt.setSSLPort(Global.Int(obj.toString()));
			
			obj = server.get("mqttid" );
			if ( obj != null ) mqtt.setMqID(obj.toString());
			
			obj = server.get("mqttpassword" );
			if ( obj != null ) mqtt.setMqPW(obj.toString());
		}
		
		obj = map.get(RoomContract.announceKey);
		if ( obj != null )
		{
			setAnnounce((Map<String, Object>)obj);
		}
		
		obj = map.get(RoomContract.roomTypeKey);
		if ( obj != null )
		{
			roomType = Global.Int(obj.toString());
		}
		obj = map.get(RoomContract.roomNameTypeKey);
		if ( obj != null )
		{
			roomNameType= Global.Int(obj.toString());
		}
		
		obj = map.get("isNotiRoom");
		if ( obj != null )
		{
			isNotiRoom = Global.Boolean(obj.toString());
		}
		
		obj = map.get("canNotiMsgReceive");
		if ( obj != null )
		{
			canNotiMsgReceive= Global.Boolean(obj.toString());
		}
	
	}
	
	/**
	 * Null-safe string comparison: two nulls count as equal, and a null never equals a non-null.
	 */
	boolean isEqual(String v1, String v2)
	{
        if ( v1 == null )
        {
        	if ( v2 != null ) return false;
        }
        else if ( !v1.equals(v2) ) return false;
        return true;
	}
	
	/**
	 * Field-by-field comparison that ignores unreadCount, failedCount, roomType, roomNameType,
	 * announceHide and openPungCheckTime. It takes a RoomInfo parameter, so it overloads
	 * Object.equals rather than overriding it.
	 */
	public boolean equals(RoomInfo info)
	{
		if ( !isEqual(roomIdx, info.roomIdx) )
			return false;
		
		if ( !isEqual(name, info.name) )
			return false;
		
		if ( !isEqual(lastChatText, info.lastChatText) )
			return false;
		
		if ( !isEqual(lastChatType, info.lastChatType) )
			return false;
		
		if ( !isEqual(lastChatIdx, info.lastChatIdx) )
			return false;
		
		if ( !isEqual(lastChatTime, info.lastChatTime) )
			return false;
		
		if ( !isEqual(lastChatSender, info.lastChatSender) )
			return false;
		 
		if ( !isEqual(lastDelChatIdx, info.lastDelChatIdx) )
			return false;
		
		if ( !isEqual(lastDelTime, info.lastDelTime) )
			return false;
				
		if ( !isEqual(lastDelChatSender, info.lastDelChatSender) )
			return false;
		
		if ( !isEqual(editedName, info.editedName) )
			return false;
				 
		if ( roomAlarm != info.roomAlarm )
			return false;
		
		if ( roomFavorite != info.roomFavorite )
			return false;
		 
		// MQTT settings are compared through the url, id, password and topic only.
		if ( !isEqual(mqtt.getUrl(), info.mqtt.getUrl()) )
			return false;
		
		if ( !isEqual(mqtt.getMqID(), info.mqtt.getMqID()) )
			return false;
		
		if ( !isEqual(mqtt.getMqPW(), info.mqtt.getMqPW()) )
			return false;
		
		if ( !isEqual(mqtt.getTopic(), info.mqtt.getTopic()) )
			return false;
		

		if ( announceTime != info.announceTime )
			return false;
		
		if ( !isEqual(announceSender, info.announceSender) )
			return false;
		
		// Announcements match if both are absent, or if both are present with the same getIdx; a
		// single missing one is a mismatch.
		if ( announceTalk != null || info.announceTalk != null )
		{
			if ( announceTalk == null || info.announceTalk == null )
				return false;
			else if ( announceTalk.getIdx() != info.announceTalk.getIdx() )
				return false;
		}
		
		// roomsLastIdx is compared only when this room has one, so a null here matches any value
		// in info.
		if ( roomsLastIdx != null )
		{
			if ( !isEqual(roomsLastIdx, info.roomsLastIdx) )
				return false;
		}
		
		if ( isNotiRoom != info.isNotiRoom )
			return false;
		
		if ( canNotiMsgReceive != info.canNotiMsgReceive )
			return false;
		
		return true;
	}

	/**
	 * Rebuilds verifies from a "user=idx,..." string, replacing all old entries; a null src
	 * returns early and leaves verifies untouched. For example, "u1=12,u2=7" yields the key u1
	 * mapped to ChatRoom(roomIdx, "u1", Global.Long("12")). Pieces without '=' are skipped, and
	 * for "a=b=c" only a and b are used.
	 */
	public void roomsLastIdxToVerifies(String src)
	{
		if ( src == null ) return;
		
		ChatRoom chatRoom;
		verifies.clear();
		
		String[] split = src.split(",");
		for( String data : split )
		{
			String[] split2 = data.split("=");
			if ( split2.length < 2 ) continue;
			
			chatRoom = new ChatRoom(roomIdx, split2[0], Global.Long(split2[1]));
			verifies.put(split2[0], chatRoom);
		}
		return;
	}
	
	/**
	 * Booleans go in through ContentValues' Boolean overload. failedCount, announceHide,
	 * announceTalk and the verifies table are not written, although verifies can be rebuilt from
	 * roomsLastIdx.
	 */
	@Override
	public void onAddToDatabase(Context context, ContentValues values)
	{		
		values.put("roomidx" , roomIdx);
		values.put(RoomContract.nameKey , name);
		values.put(RoomContract.roomsLastIdxKey , roomsLastIdx);
		values.put(RoomContract.lastChatTextKey , lastChatText);
		
		values.put(RoomContract.lastChatTypeKey , lastChatType);
		values.put(RoomContract.lastChatIdxKey , lastChatIdx);
		values.put(RoomContract.lastChatTimeKey , lastChatTime);
		values.put(RoomContract.lastChatSenderKey , lastChatSender);
		
		values.put(RoomContract.lastDelChatIdxKey , lastDelChatIdx);
		values.put(RoomContract.lastChatLastDelTimeKey , lastDelTime);
		values.put(RoomContract.lastDelChatSenderKey , lastDelChatSender);
		values.put(RoomContract.editedNameKey , editedName);
		values.put(RoomContract.roomAlarmKey , roomAlarm);
		values.put(RoomContract.roomFavoriteKey , roomFavorite);
		
		values.put(RoomContract.mqttHostKey, mqtt.getHost() );
		values.put(RoomContract.mqttPortKey, mqtt.getPort() );
		values.put(RoomContract.topicKey, mqtt.getTopic() );
		values.put(RoomContract.mqttIdKey, mqtt.getMqID() );
		values.put(RoomContract.mqttPwKey, mqtt.getMqPW() );
		
		values.put(RoomContract.announceTimeKey, announceTime);
		values.put(RoomContract.announceSenderKey, announceSender);
		
		values.put(RoomContract.unreadCountKey, unreadCount);
		values.put(RoomContract.mqttSslPortKey, mqtt.getSSLPort());
		
		values.put(RoomContract.roomTypeKey, getRoomType());
		values.put(RoomContract.openPungCheckTimeKey, openPungCheckTime);
		values.put(RoomContract.isNotiRoomKey, isNotiRoom);
		values.put(RoomContract.canNotiMsgReceiveKey, canNotiMsgReceive);
		values.put(RoomContract.roomNameTypeKey, getRoomNameType());
	}
	
	/* setter getter functions */
	
	public String getRoomIdx()
	{
		return roomIdx;
	}	
	
	public void setRoomIdx(String src)
	{
		roomIdx = src; 
	}
	
	public String getLastChatIdx()
	{
		return lastChatIdx;
	}
	
	public void setLastChatIdx(String src)
	{
		lastChatIdx = src;
	}
	
	public String getLastDelChatIdx()
	{
		return lastDelChatIdx;
	}
	
 	public void setRoomName(String name) {
		this.name = name;
	}
 	
	public String getRoomName()
	{
		return name;
	}
			
	public void setRoomsLastIdx(String src)
	{
		roomsLastIdx = src;
	}
	
	public void setEditedName(String src)
	{
		editedName = src;
	}
	
	public void setRoomAlarm(boolean src)
	{
		roomAlarm = src; 
	}
	
	public void setRoomFavorite(boolean src)
	{
		roomFavorite = src; 
	}
	
	public String getEditedName()
	{
		return editedName;
	}
	
	public boolean getRoomAlarm()
	{
		return roomAlarm;
	}
	
	public boolean getRoomFavorite()
	{
		return roomFavorite;
	}
	
	public String getMqttHost()
	{
		return mqtt.getHost();
	}
	
	public String getMqttID()
	{
		return mqtt.getMqID();
	}
	
	public String getMqttPW()
	{
		return mqtt.getMqPW();
	}
	
	public void setLastChatTime(String time)
	{
		lastChatTime = time;
	}
	
	public String getTopic()
	{
		return mqtt.getTopic();
	}
	
	public String getUrl()
	{
		return mqtt.getUrl();
	}
	
	public String getHost()
	{
		return mqtt.getHost();
	}
	
	public int getPort()
	{
		return mqtt.getPort();
	}
	
	public MqttConnectInfo getConInfo() {
		return mqtt;
	}
	
	public void setAnnounceTalk(NewTalkInfo talk) {
		announceTalk = talk;
	}
	
	public NewTalkInfo getAnnounceTalk() {
		return announceTalk;
	}
	
	public long getAnnounceTime()
	{
		return announceTime;
	}
	
	public void setAnnounceTime(long time) {
		announceTime = time;
	}
	
	public String getAnnounceSender()
	{
		return announceSender;
	}
	
	public void setAnnounceSender(String src) {
		announceSender = src;
	}
	
	/**
	 * Each part of the announcement is optional. The "data" submap becomes announceTalk, and its
	 * container is forced to MessageContract.TYPE_SOUND; missing "time" or "sender" keys keep the
	 * previous values.
	 */
	public void setAnnounce(Map<String, Object> map)
	{
		if ( map.get(RoomContract.dataKey) != null)
		{
			announceTalk = new NewTalkInfo((Map<String, Object>)map.get(RoomContract.dataKey));
			announceTalk.setContainer(MessageContract.TYPE_SOUND);
		}
		if ( map.get("time") != null)
		{
			announceTime = Global.Long(map.get("time").toString());
		}
		if ( map.get("sender") != null )
		{
			announceSender = map.get("sender").toString();
		}
	}
	
	public boolean getAnnounceHide() {
		return announceHide;
	}
	
	public void setAnnounceHide(boolean src) {
		announceHide = src;
	}
	
	public void setUnReadCount(int count)
	{
		unreadCount = count;	
	}
	
	public int getUnReadCount()
	{
		return unreadCount;
	}
		
	public void setFailedCount(int count)
	{
		failedCount = count; 
	}
	
	public int getFailedCount()
	{
		return failedCount;
	}
	
	/**
	 * Looks up the current user's entry in verifies and converts its lastIdx with Global.Long. It
	 * returns 0 when the user idx is null or no entry exists, so callers cannot tell "no record"
	 * apart from index 0.
	 */
	public long getMyLastVerityChatIndex()
	{
		String myUserIdx = UserManager.getInstance().getMyUserInfo().useridx();
		if ( myUserIdx == null ) return 0;
		
		ChatRoom chatRoom = verifies.get(myUserIdx);
		if ( chatRoom != null )
		{
			return Global.Long(chatRoom.lastIdx);
		}
		return 0;
	}
	
	/**
	 * Splits the room name on literal dots and drops empty pieces. For example, "12.34..56" gives
	 * [12, 34, 56], and a null or empty name gives an empty list.
	 */
	public ArrayList<String> getUsersidxFromName()
	{
		ArrayList<String> usersidx = new ArrayList<String>();
		
		if ( name == null || name.length() == 0 ) return usersidx;
		
		// The dot is escaped because split takes a regex, where an unescaped "." would match every
		// character.
		String[] split = name.split("\\.");
		if ( split != null && split.length > 0 )
		{
			for ( int i = 0; i < split.length; i++ )
			{
				if ( split[i].length() > 0 )
				{
					usersidx.add(split[i]);
				}
			}
		}
		return usersidx;
	}
	
	public void setRoomType(int type)
	{
		roomType = type;
	}
	
	public int getRoomType()
	{
		return roomType;
	}
	
	public void setRoomNameType(int type)
	{
		roomNameType = type;
	}
	
	public int getRoomNameType()
	{
		return roomNameType;
	}

	/**
	 * Only ROOM_TYPE_GROUP counts as a group; one-on-one, market contact, send-to-me and the unset
	 * value -1 all return false.
	 */
	public boolean isGroupRoom()
	{
		if ( roomType == ROOM_TYPE_ONE_ON_ONE ) return false;
		else if ( roomType == ROOM_TYPE_GROUP ) return true;
		
		return false;
	}

	/**
	 * setChanged comes first so that each call to the inherited notification goes through without
	 * the caller having to mark the room changed.
	 */
	@Override
	public void notifyObservers(Object data)
	{	
		setChanged();
		super.notifyObservers(data);
	}
	
	public void setOpenPungCheckTime(long value)
	{
		openPungCheckTime = value;
	}
	
	public long getOpenPungCheckTime()
	{
		return openPungCheckTime;
	}
	
	public boolean isNotiRoom()
	{
		return isNotiRoom;
	}
	
	public boolean isCanNotiMsgReceive()
	{
		return canNotiMsgReceive;
	}
	
}
