/*
 * Delivers one progress value, unchanged, to the owning ProgressForwardListener's listener when it
 * runs on the main thread. A null listener makes it do nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

class ProgressForwardRunnable implements Runnable {

    final String url;
    final long percent;
    final ProgressForwardListener owner;

    ProgressForwardRunnable(ProgressForwardListener owner, String url, long percent) {
        this.owner = owner;
        this.url = url;
        this.percent = percent;
    }

    public void run() {
        if (owner.listener != null) {
            owner.listener.onFileProgress(url, percent);
        }
    }
}
