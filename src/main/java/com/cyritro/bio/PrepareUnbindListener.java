package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;

final class PrepareUnbindListener implements PrepareForUnbindListener {
	final BioAuthManager itself;

	PrepareUnbindListener(BioAuthManager bioAuthManager) {
		this.itself = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode) {
		this.itself.onPrepared(resultCode);
	}
}
