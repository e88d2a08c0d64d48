/*
 * Turns each Firebase data message into an intent for DontalkService that carries a copy of the
 * data map under "fcmPushData" and DontalkService.getMessageAction as its action. The intent is
 * first passed to NotificationHelper.dispatchPushIntent. It then starts the service, using the
 * foreground-start form on Android O and newer. Messages with an empty data map start nothing.
 */
package com.melrevik.wibeetalk.fcm;

import android.content.Intent;
import android.os.Build;

import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.service.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

public class WTFireBaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        new StringBuilder("From: ").append(remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            new StringBuilder("Message data payload: ").append(remoteMessage.getData());


            // Copying into a HashMap makes putExtra pick its Serializable overload, so the map can
            // travel inside the intent.
            HashMap<String,String> pushParam = new HashMap<>();
            pushParam.putAll(remoteMessage.getData());

            Intent serviceIntent = new Intent(this, DontalkService.class);
            serviceIntent.putExtra("fcmPushData", pushParam);
            serviceIntent.setAction(DontalkService.getMessageAction);

            NotificationHelper.dispatchPushIntent(this, serviceIntent);

            // On O and newer a service started with startForegroundService must call
            // startForeground shortly after starting, or the system stops the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                this.startForegroundService(serviceIntent);
            }else{
                this.startService(serviceIntent);
            }
        }

    }

}
