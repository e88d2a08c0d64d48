package com.cyritro.mbank.quick;

import android.view.View;

/**
 * 뷰를 Gone 상태로 처리한다.
 */
final class HideViewRunnable implements Runnable {
    final FloatingQuickService service;

    HideViewRunnable(FloatingQuickService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            // Any exception, such as the view being gone, is caught and printed so a late post
            // cannot crash the service.
            this.service.floatingIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
