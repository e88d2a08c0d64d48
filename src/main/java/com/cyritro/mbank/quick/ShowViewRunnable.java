package com.cyritro.mbank.quick;

import android.view.View;

/**
 * 뷰를 Show 상태로 처리한다.
 */
final class ShowViewRunnable implements Runnable {
    final FloatingQuickService service;

    ShowViewRunnable(FloatingQuickService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // Exceptions are caught and printed, so a call after the view is torn down is ignored.
            this.service.floatingIcon.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
