/*
 * Carries the extra detail of a moim push message: the moim index, the requesting user, a date
 * kept as text, an object index and a free list of strings. Both indexes start at -1 until set.
 */
package com.melrevik.wibeetalk.moim.domain;

import java.util.List;

public class MoimPushEtcMessage {
	long moimIdx = -1;
	String requestUser = null;
	String rdateString = null;
	long objectIdx = -1;
	List<String> etc = null;

	public long getMoimIdx() {
		return moimIdx;
	}
	public void setMoimIdx(long moimIdx) {
		this.moimIdx = moimIdx;
	}
	public String getRequestUser() {
		return requestUser;
	}
	public void setRequestUser(String requestUser) {
		this.requestUser = requestUser;
	}
	public String getRdateString() {
		return rdateString;
	}
	public void setRdateString(String rdateString) {
		this.rdateString = rdateString;
	}
	public long getObjectIdx() {
		return objectIdx;
	}
	public void setObjectIdx(long objectIdx) {
		this.objectIdx = objectIdx;
	}
	public List<String> getEtc() {
		return etc;
	}
	public void setEtc(List<String> etc) {
		this.etc = etc;
	}
}
