/*
 * Bind callback that hands its result code and AuthenticateResult to
 * BioAuthManager.onAuthenticated, the same handler that authentication results use.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;

final class BindResultListener implements BindListener {
	final BioAuthManager manager;

	BindResultListener(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode, AuthenticateResult res) {
		this.manager.onAuthenticated(resultCode, res);
	}
}
