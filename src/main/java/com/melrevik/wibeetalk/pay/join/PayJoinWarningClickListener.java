/*
 * After Global.canClick() allows the click, shows a CustomAlertDialog with the account warning
 * message, a cancel label and an execute-bank label. Its callback is a PayFinishCallback that
 * holds both the fragment and the dialog.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PayJoinWarningClickListener implements View.OnClickListener {

    final PayInputAccountInformationFragment fragment;

    PayJoinWarningClickListener(PayInputAccountInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick())
            return;
        CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
        String message = fragment.getString(R.string.wibeetalk_pay_input_account_warnning_message);
        String execute = fragment
                .getString(R.string.wibeetalk_pay_input_account_warnning_execute_bank);
        dialog.showMessageWithTwoButtons(message, null, fragment.getString(R.string.cancel),
                execute, new PayFinishCallback(fragment, dialog));
        // show() runs only after showMessageWithTwoButtons has filled in the text, labels and
        // callback.
        dialog.show();
    }

}
