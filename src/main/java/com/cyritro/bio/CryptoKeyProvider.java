package com.cyritro.bio;

import android.os.Build;

import com.cyritro.smart.counseling.ServerConfig;
import com.cyritro.smart.counseling.ServerMode;

/**
 * provides the crypto key for the current server mode
 */
public final class CryptoKeyProvider {

	/**
	 * returns default crypto key value.
	 *
	 * @return the current key
	 */
	public static String getKey() {
		// Both model branches return the same pair of keys; only the server mode chooses.
		if(Build.MODEL.indexOf("SM-N930")!=-1){
			if (ServerConfig.getConnectMode() != ServerMode.REAL) {
				// 개발
				return "<dev-crypto-key>";
			} else {
				// 실서버
				return "<real-crypto-key>";
			}
		}
		else{
			if (ServerConfig.getConnectMode() != ServerMode.REAL) {
				// 개발
				return "<dev-crypto-key>";
			} else {
				// 실서버
				return "<real-crypto-key>";
			}
		}
	}
}
