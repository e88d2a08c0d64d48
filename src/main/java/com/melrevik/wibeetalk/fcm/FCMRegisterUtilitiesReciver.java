/*
 * Handles the broadcasts fired by the registration retry alarm; only the send action does work,
 * and the retry action is accepted without effect.
 */
package com.melrevik.wibeetalk.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast Receiver for register devices. (FCM Register here)
 */
public class FCMRegisterUtilitiesReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();

        new StringBuilder("BroadcastReceiver(), onReceive() intent action is ").append(intent.getAction());

        if (GcmRegistrationHelper.ACTION_RETRY.equals(action))
        {
            // Nothing to do on retry.
        }
        else if (GcmRegistrationHelper.ACTION_SEND_REGISTRATION_ID.equals(action))
        {
            // The token travels in the "registration_id" extra set by RegistrationCallback; a
            // missing extra gives null, which registerIfChanged ignores.
            GcmRegistrationHelper.registerIfChanged(ctx, intent.getStringExtra("registration_id"));
        }
    }

}
