package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;

final class PrepareAuthListener implements PrepareForAuthenticateListener {
	final BioAuthManager manager;

	PrepareAuthListener(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode) {
		this.manager.onPrepared(resultCode);
	}
}
