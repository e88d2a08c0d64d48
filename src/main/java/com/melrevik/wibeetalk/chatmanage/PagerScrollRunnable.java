/*
 * Moves the tab listener's pager to its first page; EmoticonTabClickListener posts it after
 * replacing the adapter.
 */
package com.melrevik.wibeetalk.chatmanage;

final class PagerScrollRunnable implements Runnable {
    final EmoticonTabClickListener listener;

    PagerScrollRunnable(EmoticonTabClickListener activity) {
        this.listener = activity;
    }

    @Override
    public void run() {
        this.listener.pager.setCurrentItem(0);
    }
}
