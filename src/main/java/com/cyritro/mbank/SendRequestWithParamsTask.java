/*
 * Clears busy, then calls startDutchPay with the data model's request type, the code and parameter
 * array of its current ProductSection, and the activity's item list.
 */
package com.cyritro.mbank;

import com.cyritro.mbank.data.ProductSection;

final class SendRequestWithParamsTask implements Runnable {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    SendRequestWithParamsTask(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MBankActivity.setBusy(this.activity, false);
        // section must be set on the data model before this task runs; a null section throws when
        // its code is read.
        ProductSection section = MBankActivity.getDataModel(this.activity).section;
        MBankActivity.startDutchPay(this.activity,
                MBankActivity.getDataModel(this.activity).requestType, section.code,
                MBankActivity.getItemList(this.activity), section.params);
    }
}
