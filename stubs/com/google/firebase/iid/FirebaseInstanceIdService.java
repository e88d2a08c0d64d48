/*
 * Stand-in for Firebase's token service, which can't be had here: a plain service whose
 * onTokenRefresh the app overrides and Firebase would call.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
	public void onTokenRefresh() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
