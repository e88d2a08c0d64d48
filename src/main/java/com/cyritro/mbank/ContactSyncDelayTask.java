/*
 * A runnable that shows the soft keyboard for the activity's input field, using the activity's
 * context. It does nothing else, so when and where it is posted decides when the keyboard appears.
 */
package com.cyritro.mbank;

import com.cyritro.mbank.common.CommonUtils;

final class ContactSyncDelayTask implements Runnable {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    ContactSyncDelayTask(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonUtils.showKeyboard(MBankActivity.getContext(this.activity),
                MBankActivity.getInputField(this.activity));
    }
}
