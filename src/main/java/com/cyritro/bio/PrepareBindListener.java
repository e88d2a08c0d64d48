package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;

final class PrepareBindListener implements PrepareForBindListener {
	final BioAuthManager manager;

	PrepareBindListener(BioAuthManager bioAuthManager) {
		this.manager = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode) {
		this.manager.onPrepared(resultCode);
	}
}
