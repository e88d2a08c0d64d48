package com.cyritro.mbank.quick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
    final FloatingQuickService service;

    ScreenStateReceiver(FloatingQuickService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored. String literals are compared, so a null action matches
        // neither branch.
        if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            this.service.startTimer();
        } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            this.service.stopTimer();
        }
    }

}
