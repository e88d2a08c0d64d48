/*
 * Stand-in for Firebase's push service, which can't be had here: a plain service whose
 * callbacks the app overrides and Firebase would call with each push message.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
	public void onMessageReceived(RemoteMessage message) {
	}

	public void onMessageSent(String messageId) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
