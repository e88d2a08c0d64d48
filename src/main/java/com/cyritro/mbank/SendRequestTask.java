/*
 * Clears busy, then calls startDutchPay with the data model's request type and request code, the
 * activity's item list, and a one-element parameter array holding that same request code.
 */
package com.cyritro.mbank;

final class SendRequestTask implements Runnable {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    SendRequestTask(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MBankActivity.setBusy(this.activity, false);
        MBankActivity.startDutchPay(this.activity,
                MBankActivity.getDataModel(this.activity).requestType,
                MBankActivity.getDataModel(this.activity).requestCode,
                MBankActivity.getItemList(this.activity),
                new String[]{MBankActivity.getDataModel(this.activity).requestCode});
    }
}
