/*
 * Clears the activity's busy flag and opens WibeePayActivity at page 2.
 */
package com.cyritro.mbank;

import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.pay.WibeePayActivity;

/**
 * 위비페이 화면의 2페이지를 여는 작업
 */
final class PayPage2Launcher implements Runnable {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    PayPage2Launcher(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // busy is cleared before the null check, so input is accepted again even when no context
        // is available and nothing opens.
        MBankActivity.setBusy(this.activity, false);
        Context context = MBankActivity.getContext(this.activity);
        if (context != null) {
            Intent intent = new Intent(context, WibeePayActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing WibeePayActivity in
            // the task, so that screen is not stacked twice.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("wibee_pay_activity_current_page", 2);
            context.startActivity(intent);
        }
    }
}
