/*
 * Smoothly scrolls the message list to the adapter's last row; it changes no items.
 */
package com.cyritro.mbank;

final class RemoveLastItemTask implements Runnable {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    RemoveLastItemTask(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.messageList.smoothScrollToPosition(MBankActivity.getAdapter(this.activity).getItemCount() - 1);
    }
}
