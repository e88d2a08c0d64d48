package com.cyritro.bio;

import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * As on a device, starting a service that no installed package declares gives null (the vendor's
 * pass service here); BioAuthActivityTest and the start use it.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowContextWithoutVendorService extends ShadowContextImpl {
	@Implementation
	protected ComponentName startService(Intent intent) {
		if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) == null) {
			return null;
		}
		return super.startService(intent);
	}
}
