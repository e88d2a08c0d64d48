package com.melrevik.wibeetalk.pay.sendanddutch;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * 완료창 처리 이후 실행될 콜백
 */
final class SendActivityDialogCallback implements ConfirmCancelCallback {

    final PaySendActivity activity;

    SendActivityDialogCallback(PaySendActivity activity) {
        this.activity = activity;
    }

    /**
     * On confirm (install), the dialog is closed, the send screen ends and the V3 client's status
     * watch starts.
     */
    @Override
    public final void onConfirm() {
        if (PaySendActivity.getDialog(activity) != null) {
            PaySendActivity.getDialog(activity).dismiss();
        }

        activity.finish();
        activity.v3Manager.checkStatus();
    }

    /**
     * On cancel, the dialog is closed and the whole send screen ends, with no reset.
     */
    @Override
    public final void onCancel() {
        if (PaySendActivity.getDialog(activity) != null) {
            PaySendActivity.getDialog(activity).dismiss();
        }

        activity.finish();
    }
}
