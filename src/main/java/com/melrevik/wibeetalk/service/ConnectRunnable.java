/*
 * Opens the MQTT connection for the service. It builds a client id from the user's client key and
 * the current time, and creates the SampleAsyncCallBack client only once, caching it in
 * service.mqttCallback and subscribing it to the user's own topic. It then clears open rooms on
 * the main thread and connects in the background, with ConnectActionListener receiving the result.
 * Any exception during setup schedules a retry instead of propagating.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.SampleAsyncCallBack;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.eclipse.paho.client.mqttv3.MqttException;

final class ConnectRunnable implements Runnable {
    final DontalkService service;
    final Context context;
    final String url;
    final String topic;
    final String userName;
    final String password;

    ConnectRunnable(DontalkService dontalkService, String url, String topic, Context context, String userName, String password) {
        this.service = dontalkService;
        this.url = url;
        this.topic = topic;
        this.context = context;
        this.userName = userName;
        this.password = password;
    }

    public final void run() {
        // Example: client key "abcdefghij" at time 1234567890123 gives
        // "a_abcdefghij_1234567890123" (26 chars), which the cut below turns into
        // "a_abcdefghij_123456789", losing the last time digits.
        String clientId = "a_" + UserManager.getInstance().getClientKey() + "_" + System.currentTimeMillis();
        // the client id is cut to at most 22 characters
        if (clientId != null && clientId.length() > 22) {
            clientId = clientId.substring(0, 22);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("connect(), url is ");
        stringBuilder.append(this.url);
        stringBuilder = new StringBuilder();
        stringBuilder.append("connect(), topic is ");
        stringBuilder.append(this.topic);
        // When url or topic is null nothing is connected and no retry is scheduled.
        if (!(clientId == null || this.url == null || this.topic == null)) {
            try {
                // The client and its subscription are built only on the first run; later runs
                // reuse the cached client and only reconnect.
                if (this.service.mqttCallback == null) {
                    SampleAsyncCallBack callback = new SampleAsyncCallBack(
                            this.context,
                            this.url,
                            clientId,
                            true,
                            false,
                            this.service.defaultKeepAlive,
                            this.userName,
                            this.password,
                            new MqttConnectionCallback(this)
                    );
                    // The subscription topic is the user's index under "uidx/", stored on the
                    // service as lastPushKey.
                    this.service.lastPushKey = "uidx/" + UserManager.getInstance().getUser().useridx();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("connect(), _subtopic is ");
                    stringBuilder.append(this.service.lastPushKey);
                    callback._subscribe(this.service.lastPushKey, this.service.maxRetryAttempts);
                    this.service.mqttCallback = callback;
                }
                // This is a post, so clearing open rooms may happen after connectInBackground has
                // already been called.
                Global.runOnMainThread(new ClearOpenRoomsRunnable(this));
                this.service.mqttCallback.connectInBackground(new ConnectActionListener(this));
            } catch (MqttException e) {
                this.service.scheduleMqttRetry(this.context);
                e.printStackTrace();
            } catch (Throwable t) {
                this.service.scheduleMqttRetry(this.context);
                t.printStackTrace();
            }
        }
    }
}
