package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;

final class PrepareUnbindListener implements PrepareForUnbindListener {
	final BioAuthManager manager;

	PrepareUnbindListener(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode) {
		this.manager.onPrepared(resultCode);
	}
}
