package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;

final class AuthResultListener implements AuthenticateListener {
	final BioAuthManager itself;

	AuthResultListener(BioAuthManager bioAuthManager) {
		this.itself = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode, AuthenticateResult res) {
		this.itself.onAuthenticated(resultCode, res);
	}
}
