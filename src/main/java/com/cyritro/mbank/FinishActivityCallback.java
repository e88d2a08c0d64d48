package com.cyritro.mbank;

import com.cyritro.mbank.common.DialogCallback;

/**
 * Dialog callback that closes the activity when confirmed.
 */
final class FinishActivityCallback implements DialogCallback {
    final MBankActivity activity;

    FinishActivityCallback(MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.finish();
    }
}
