/*
 * Handles the two buttons on the SMS sending screen shown after a transfer. The contacts button
 * opens ContactsPick for a single contact. The OK button sends only when the phone field holds a
 * mobile number in the expected form, and otherwise shows an alert.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.wibeemembers.ContactsPick;

import java.util.regex.Pattern;

final class PaySendToAccountSmsContactClickListener implements View.OnClickListener {
    final PaySendToAccountResultSmsSendFragment fragment;

    PaySendToAccountSmsContactClickListener(PaySendToAccountResultSmsSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() == null || !Global.canClick()) return;

        int viewId = v.getId();
        if (viewId == PaySendToAccountResultSmsSendFragment.getContactsButton(fragment).getId()) {
            Global.hideSoftKeyboard(fragment.getActivity());

            Intent intent = new Intent(fragment.getActivity(), ContactsPick.class);
            intent.putExtra("CONTACTS_PICK_MODE", 1);
            intent.putExtra("CONTACTS_PICK_MAX", 1);
            // The extras ask for pick mode 1 and at most one contact; the result comes back to the
            // fragment with request code 2222.
            fragment.startActivityForResult(intent, 2222);
        }
        else if (viewId == PaySendToAccountResultSmsSendFragment.getOkButton(fragment).getId()) {
            // Hyphens are stripped before matching, so "010-1234-5678" is tested as "01012345678":
            // "01", one digit, four digits and four digits, which matches. A number that doesn't
            // start with 01 or has too few digits fails.
            if (PaySendToAccountResultSmsSendFragment.getMyPhoneView(fragment).getText() != null && PaySendToAccountResultSmsSendFragment.getMyPhoneView(fragment).getText().length() > 0 && Pattern.compile("^01(\\d{1})(-|\\s)*(\\d{3,4})(-|\\s)*\\d{4}$").matcher(PaySendToAccountResultSmsSendFragment.getMyPhoneView(fragment).getText().toString().replace("-", "")).matches()) {
                fragment.sendToAccount();
            }
            else {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_plz_confirm_phone_number), null, null);
                dialog.show();
            }
        }
    }
}
