/*
 * Holds one moim push alarm: an alarm index, user and master strings, the message text and a
 * numeric type, with further detail nested in a MoimPushEtcMessage.
 */
package com.melrevik.wibeetalk.moim.domain;

public class MoimPushMessage {
	/**
	 * -1 means no alarm index has been set, in the same way that -1 marks an invalid alarmType
	 * below.
	 */
	long alarmIdx = -1;
	String useridx;
	String master;
	String message;
	int alarmType = -1; // -1 = invalid
	MoimPushEtcMessage etc;


	public String getUseridx() {
		return useridx;
	}
	public void setUseridx(String useridx) {
		this.useridx = useridx;
	}
	public long getAlarmIdx() {
		return alarmIdx;
	}
	public void setAlarmIdx(long alarmIdx) {
		this.alarmIdx = alarmIdx;
	}
	public String getMaster() {
		return master;
	}
	public void setMaster(String master) {
		this.master = master;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getAlarmType() {
		return alarmType;
	}
	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
	public MoimPushEtcMessage getEtc() {
		return etc;
	}
	public void setEtc(MoimPushEtcMessage etc) {
		this.etc = etc;
	}
}
