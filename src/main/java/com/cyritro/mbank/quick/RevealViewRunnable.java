package com.cyritro.mbank.quick;

import android.view.View;

/**
 * 뷰를 Reveal 한다.
 */
final class RevealViewRunnable implements Runnable {
    final FloatingQuickService service;

    RevealViewRunnable(FloatingQuickService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // Exceptions are caught and printed, so a call after teardown is ignored.
            this.service.floatingIcon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
