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
     * On confirm, the dialog is closed, the input form is cleared, and then the stored
     * send-complete callback runs. Clearing comes first so the callback starts from an empty form.
     */
    @Override
    public final void onConfirm() {
        if (PaySendActivity.getDialog(activity) != null) {
            PaySendActivity.getDialog(activity).dismiss();
        }

        // 완료 콜백
        PaySendActivity.resetInput(activity);
        PaySendActivity.getSendCompleteCallback(activity).onFinish();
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
