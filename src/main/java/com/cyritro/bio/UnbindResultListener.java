package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;

final class UnbindResultListener implements UnbindListener {
	final BioAuthManager manager;

	UnbindResultListener(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode, AuthenticateResult res) {
		this.manager.onAuthenticated(resultCode, res);
	}
}
