package com.ellazo.android.fido.uaf.protocol.cmp;

/**
 * Told when a certificate (CMP) request to the authenticator has finished.
 */
public interface CmpCallback {
	void onCMPCallback(int cmpError, boolean result, String errorMessage);
}
