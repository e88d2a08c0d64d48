/*
 * Routes clicks on the one-time receive form by view id. The agreement checkbox flips its selected
 * flag and its drawable. The confirm button requires a ticked box, a bankCode and a non-empty
 * account field before calling submitAccount. The bank row opens PaySelectBankFragment, whose
 * choice comes back through BankSelectedListener. Clicks are dropped when Global.canClick()
 * refuses them or the activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySelectBankFragment;

final class OneTimeMainClickListener implements View.OnClickListener {

    final PayReceiveOneTimeActivity activity;

    OneTimeMainClickListener(PayReceiveOneTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick() || PayReceiveOneTimeActivity.isDestroyed(this.activity)) {
            return;
        }
        // Ids are tested in the order checkbox, confirm, bank row; a click on any other view does
        // nothing.
        int id = v.getId();
        // The agreement checkbox keeps its state in the view's selected flag
        if (id == PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).getId()) {
            if (PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).isSelected()) {
                PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).setBackgroundResource(R.drawable.btn_moim_checkbox01_off_white);
                PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).setSelected(false);
                return;
            } else {
                PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).setBackgroundResource(R.drawable.btn_moim_checkbox01_on);
                PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).setSelected(true);
                return;
            }
        }
        if (id == this.activity.confirmButton.getId()) {
            // For example, a ticked box and a chosen bank with an empty account field fail this
            // test, and the next test then shows the empty-account message.
            if (!(PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).isSelected() && this.activity.bankCode != null && PayReceiveOneTimeActivity.getAccountEdit(this.activity).getText() != null && PayReceiveOneTimeActivity.getAccountEdit(this.activity).getText().toString().length() > 0)) {
                // A missing bank or an empty account is reported before the agreement, so a user
                // with both problems sees only the account message.
                if (this.activity.bankCode == null || (PayReceiveOneTimeActivity.getAccountEdit(this.activity).getText() != null && PayReceiveOneTimeActivity.getAccountEdit(this.activity).getText().toString().length() == 0)) {
                    this.activity.showErrorMessage(this.activity.getString(R.string.wibeetalk_pay_alert_empty_account_information_plz_ertry));
                    return;
                } else {
                    if (!PayReceiveOneTimeActivity.getAgreeCheckBox(this.activity).isSelected()) {
                        this.activity.showErrorMessage(this.activity.getString(R.string.wibeetalk_pay_alert_plz_agree_using_personal_infromation));
                        return;
                    }
                    return;
                }
            }
            this.activity.submitAccount();
        } else if (id == PayReceiveOneTimeActivity.getBankLayout(this.activity).getId()) {
            PaySelectBankFragment selectBankFragment = new PaySelectBankFragment();
            selectBankFragment.setSelectListener(new BankSelectedListener(this));
            // Adding to the back stack lets the back key remove the fragment;
            // commitAllowingStateLoss still commits after the activity state has been saved.
            this.activity.getSupportFragmentManager().beginTransaction().add(16908290, selectBankFragment, "PaySelectBankFragment").addToBackStack("PaySelectBankFragment").commitAllowingStateLoss();
        }
    }
}
