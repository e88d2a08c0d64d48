/*
 * Click router for the PIN management screen. It matches the clicked view's id against the PIN
 * change, account change, PIN delete and bio layouts, then calls the fragment's matching handler.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PinManagementClickListener implements View.OnClickListener {

    final PaySettingPinManagementFragment fragment;

    PinManagementClickListener(final PaySettingPinManagementFragment bind) {
        super();
        this.fragment = bind;
    }

    @Override
    public void onClick(final View view) {
        // Clicks are dropped after the fragment is destroyed or while Global.canClick() returns
        // false, and ids that match none of the layouts do nothing.
        if (PaySettingPinManagementFragment.isDestroyed(fragment) || !Global.canClick()) {
            return;
        } else {
            int clicked = view.getId();
            if (clicked == PaySettingPinManagementFragment.getPinChangeLayout(fragment).getId()) {
                PaySettingPinManagementFragment.handlePinChangeClick(fragment);
            } else if (clicked == PaySettingPinManagementFragment.getAccountChangeLayout(fragment).getId()) {
                // A click on the account change layout opens showPinChangeDialog, not the PIN
                // change handler.
                fragment.showPinChangeDialog();
            } else if (clicked == PaySettingPinManagementFragment.getPinDeleteLayout(fragment).getId()) {
                fragment.openPinCancel();
            } else if (clicked == PaySettingPinManagementFragment.getBioLayout(fragment).getId()) {
                PaySettingPinManagementFragment.handleBioClick(fragment);
            }
        }
    }
}
