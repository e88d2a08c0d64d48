/*
 * Reports a finished biometric operation with its authenticator, operation, result code, message
 * and SDK result.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;

public abstract interface AuthCallback {
	public abstract void onResult(String authenticator, int operation,
			int resultCode, String errMessage, AuthenticateResult res);
}
