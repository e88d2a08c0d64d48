/*
 * Checks the address typed into the email dialog and, when it passes, replaces the dialog with a
 * confirmation popup. Empty input or input failing the pattern shows a message and leaves the
 * dialog open; valid input dismisses it and raises a confirm-or-cancel popup answered by
 * EmailConfirmListener with the typed text.
 */
package com.melrevik.wibeetalk.moim.activity;

import java.util.regex.Pattern;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.TextConfirmCallback;
import com.cyritro.smart.counseling.common.DeviceUtils.AlertPopup;
import com.cyritro.smart.counseling.common.DeviceUtils.DialogButtonType;

final class EmailInputDialogListener implements TextConfirmCallback {
    final MoimSettingActivity activity;
    final CustomAlertDialog dialog;

    EmailInputDialogListener(MoimSettingActivity moimSettingActivity, CustomAlertDialog customAlertDialog) {
        this.activity = moimSettingActivity;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onDismiss() {
        // The dialog may be null, so dismissal is guarded here and in onSubmit.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onSubmit(String inputText) {
        if (inputText.isEmpty()) {
            AlertPopup.showMessage(this.activity, "이메일을 입력해주세요.");
            return;
        }
        if (!Pattern.matches("^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$", inputText)) {
            AlertPopup.showMessage(this.activity, "이메일을 다시 확인해주세요.");
        } else {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            new AlertPopup(this.activity).showWithType(inputText + "로 전송하시겠습니까?", DialogButtonType.CONFIRM_CANCEL, new EmailConfirmListener(this, inputText));
        }
    }
}
