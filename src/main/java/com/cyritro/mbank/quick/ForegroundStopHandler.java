package com.cyritro.mbank.quick;

import android.os.Handler;
import android.os.Message;

/**
 * 포그라운드에서 제거하기 위한 핸들러
 */
final class ForegroundStopHandler extends Handler {
    final FloatingQuickService service;

    ForegroundStopHandler(FloatingQuickService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Stops the foreground state and removes its notification, since true is passed.
        super.handleMessage(msg);
        this.service.stopForeground(true);
    }
}
