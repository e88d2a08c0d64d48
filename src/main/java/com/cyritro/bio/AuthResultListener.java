/*
 * Authentication callback that forwards the SDK result code and result unchanged to
 * BioAuthManager.onAuthenticated; BindResultListener reports to the same method.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;

final class AuthResultListener implements AuthenticateListener {
	final BioAuthManager manager;

	AuthResultListener(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode, AuthenticateResult res) {
		this.manager.onAuthenticated(resultCode, res);
	}
}
