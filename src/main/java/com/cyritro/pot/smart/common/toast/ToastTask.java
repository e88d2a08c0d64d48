/*
 * Runnable that ToastUtil posts to the main-thread handler. When run, it shows the stored message
 * for the stored duration through ToastUtil.showToast.
 */
package com.cyritro.pot.smart.common.toast;

final class ToastTask implements Runnable {
    final CharSequence msg;
    final int duration;
    
    ToastTask(CharSequence msg, int duration) {
        this.msg = msg;
        this.duration = duration;
    }
    
    @Override
    public final void run() {
        ToastUtil.showToast(this.msg, this.duration);
    }
}
