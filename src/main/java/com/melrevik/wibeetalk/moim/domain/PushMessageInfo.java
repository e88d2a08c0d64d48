package com.melrevik.wibeetalk.moim.domain;

import com.melrevik.wibeetalk.domains.CounselPushMessage;

/**
 * A push payload: a moim alarm or a counsel message, with the sound to play for it.
 */
public class PushMessageInfo {
	MoimPushMessage moim;
	CounselPushMessage counsel;
	String sound;

	public MoimPushMessage getMoim() {
		return moim;
	}

	public void setMoim(MoimPushMessage moim) {
		this.moim = moim;
	}

	public CounselPushMessage getCounsel() {
		return counsel;
	}

	public void setCounsel(CounselPushMessage counsel) {
		this.counsel = counsel;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}
}
