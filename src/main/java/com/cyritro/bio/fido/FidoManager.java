package com.cyritro.bio.fido;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * FIDO(KICA) 지문 인증을 쓸 수 있는지 알려준다: 단말에 지문 센서가 있고 지문이 등록되어 있어야 한다.
 */
public class FidoManager {

	private final Context context;

	public FidoManager(Context context) {
		this.context = context;
	}

	public boolean isAvailable() {
		FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
		try {
			return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
		} catch (SecurityException e) {
			return false;
		}
	}
}
