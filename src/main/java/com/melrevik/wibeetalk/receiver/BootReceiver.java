/*
 * Reacts to broadcasts by re-registering for push messages and starting DontalkService. On boot
 * completion it starts background registration and starts the service. Separately, for any
 * broadcast it receives, it starts the service again when the stored notification setting is on.
 */
package com.melrevik.wibeetalk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melrevik.wibeetalk.fcm.GcmRegistrationHelper;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registration and the unconditional service start happen only for the boot-completed
        // action.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            GcmRegistrationHelper.registerInBackground(context);

            // 기기 시작 시 채팅 알림 서비스 실행.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, a service started from the background must use
                // startForegroundService, and the service is then expected to call startForeground
                // promptly.
                context.startForegroundService(new Intent(context.getApplicationContext(), DontalkService.class));
            } else {
                context.startService(new Intent(context.getApplicationContext(), DontalkService.class));
            }
        }

        // 배너 여부 검사해서 실행
        if (PreferenceStore.getInstance().isNotificationEnabled(context)) {
            // This check sits outside the boot branch, so it runs for every action delivered here;
            // on boot with notifications on, the start is requested twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context.getApplicationContext(), DontalkService.class));
            } else {
                context.startService(new Intent(context.getApplicationContext(), DontalkService.class));
            }

        }
    }
}
