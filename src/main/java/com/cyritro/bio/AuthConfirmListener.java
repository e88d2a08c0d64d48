package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;

final class AuthConfirmListener implements SAConfirmListener {
	final BioAuthManager itself;

	AuthConfirmListener(BioAuthManager bioAuthManager) {
		this.itself = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode, String errMessage) {
		if (resultCode == 0)
			this.itself.ensureLicense();
	}
}
