package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;

final class PrepareBindListener implements PrepareForBindListener {
	final BioAuthManager itself;

	PrepareBindListener(BioAuthManager bioAuthManager) {
		this.itself = bioAuthManager;
	}

	@Override
	public final void onFinished(int resultCode) {
		this.itself.onPrepared(resultCode);
	}
}
