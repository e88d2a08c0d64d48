/*
 * Confirmation callback that asks BioAuthManager to ensure its license when the result code is 0,
 * and ignores every other result code.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;

final class AuthConfirmListener implements SAConfirmListener {
	final BioAuthManager manager;

	AuthConfirmListener(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode, String errMessage) {
		if (resultCode == 0)
			this.manager.ensureLicense();
	}
}
