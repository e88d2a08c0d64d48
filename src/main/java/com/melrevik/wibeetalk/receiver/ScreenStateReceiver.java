/*
 * Turns screen off and screen on broadcasts into MQTT commands for DontalkService: screen off
 * sends mqttDisconnectNotDeleteAction and screen on sends mqttConnectAction. A command is sent
 * only while DontalkService.mqttAlive is 0, and it is delivered through startForegroundService on
 * API 26 and later or startService below.
 */
package com.melrevik.wibeetalk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melrevik.wibeetalk.service.DontalkService;

public final class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        new StringBuilder("onReceive / getAction : ").append(intent.getAction());

        // Screen on and off broadcasts reach only receivers registered at runtime; any action
        // other than these two is ignored.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // A non-zero mqttAlive skips the command entirely.
            if (DontalkService.mqttAlive == 0) {
                Intent serviceIntent = new Intent(context, DontalkService.class);
                serviceIntent.setAction(DontalkService.mqttDisconnectNotDeleteAction);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (DontalkService.mqttAlive == 0) {
                Intent serviceIntent = new Intent(context, DontalkService.class);
                serviceIntent.setAction(DontalkService.mqttConnectAction);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            }

        }
    }
}
