package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;

final class PrepareAuthListener implements PrepareForAuthenticateListener {
	final BioAuthManager itself;

	PrepareAuthListener(BioAuthManager bioAuthManager) {
		this.itself = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode) {
		this.itself.onPrepared(resultCode);
	}
}
