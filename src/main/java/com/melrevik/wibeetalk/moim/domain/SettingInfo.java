package com.melrevik.wibeetalk.moim.domain;

/**
 * Settings of a moim: its type, join confirmation and add-friend mode, and the user's alarm
 * flags. -1 marks a value the server did not send.
 */
public class SettingInfo {
	int moimType = -1;
	int moimConfirmFlag = -1;
	int addFriendFlag = -1;
	int alarmFlag = -1;
	int alarmPost = -1;
	int alarmComment = -1;

	public int getMoimType() {
		return moimType;
	}

	public int getMoimConfirmFlag() {
		return moimConfirmFlag;
	}

	public void setMoimType(int moimType) {
		this.moimType = moimType;
	}

	public void setMoimConfirmFlag(int moimConfirmFlag) {
		this.moimConfirmFlag = moimConfirmFlag;
	}

	public int getAddFriendFlag() {
		return addFriendFlag;
	}

	public int getAlarmFlag() {
		return alarmFlag;
	}

	public int getAlarmPost() {
		return alarmPost;
	}

	public int getAlarmComment() {
		return alarmComment;
	}

	/**
	 * Copies the values that src holds, so values it lacks keep their earlier ones.
	 */
	public void putAll(SettingInfo src) {
		if (src == null) {
			return;
		}
		if (src.moimType != -1) {
			moimType = src.moimType;
		}
		if (src.moimConfirmFlag != -1) {
			moimConfirmFlag = src.moimConfirmFlag;
		}
		if (src.addFriendFlag != -1) {
			addFriendFlag = src.addFriendFlag;
		}
		if (src.alarmFlag != -1) {
			alarmFlag = src.alarmFlag;
		}
		if (src.alarmPost != -1) {
			alarmPost = src.alarmPost;
		}
		if (src.alarmComment != -1) {
			alarmComment = src.alarmComment;
		}
	}
}
