package com.cyritro.mbank.quick;

import java.util.TimerTask;

/**
 * 타이머에 의해 서비스 작업을 실행한다.
 */
final class AutoHideTask extends TimerTask {
    final FloatingQuickService service;

    AutoHideTask(FloatingQuickService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Runs on the Timer thread, not the main thread.
        this.service.checkForegroundApp();
    }
}
