package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;

final class BindResultListener implements BindListener {
	final BioAuthManager itself;

	BindResultListener(BioAuthManager bioAuthManager) {
		this.itself = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode, AuthenticateResult res) {
		this.itself.onAuthenticated(resultCode, res);
	}
}
