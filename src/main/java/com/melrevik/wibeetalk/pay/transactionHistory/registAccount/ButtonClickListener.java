/*
 * Click handler that, for the fragment's contentView only, toggles the list and then reloads the
 * history. Clicks are dropped when Global.canClick refuses them or the fragment is destroyed or
 * detached, which keeps the fragment's views from being touched after teardown.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ButtonClickListener implements View.OnClickListener {

    final PaySettingMyAccountManagementFragment fragment;

    ButtonClickListener(PaySettingMyAccountManagementFragment payaccountmanagementfragment) {
        fragment = payaccountmanagementfragment;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick())
            return;
        if (fragment.destroyed)
            return;
        if (fragment.getActivity() == null)
            return;
        if (v.getId() == fragment.contentView.getId()) {
            fragment.toggleList();
            fragment.loadHistory();
        }
    }
}
