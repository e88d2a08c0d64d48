/*
 * Routes an incoming push broadcast to WTFireBaseMessagingService below Android O by re-targeting
 * the same intent at that service and starting it with a wake lock through the receiver's
 * startWakefulService. On Android O and newer it only reads the extras and starts nothing.
 */
package com.melrevik.wibeetalk.fcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmReceiver;

/**
 * Forwards incoming push intents to {@link WTFireBaseMessagingService} on devices before Android O.
 */
public class FCMBroadcastReceiver extends GcmReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            new StringBuilder("|").append(String.format("%s : %s (%s)", key, value.toString(), value.getClass().getName()))
                    .append("|");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            String className = WTFireBaseMessagingService.class.getName();
            // setComponent changes the received intent in place and returns it, so the service
            // gets the original extras unchanged.
            Intent serviceIntent = intent.setComponent(new ComponentName(context.getPackageName(), className));
            startWakefulService(context, serviceIntent);
            // RESULT_OK tells the ordered-broadcast sender that the message was taken over.
            setResultCode(Activity.RESULT_OK);
        }
    }
}
