/*
 * Asks the user to confirm removing the PC shown in an adapter row. The click builds a two-button
 * alert and hands it a PCAuthUnregisterCallback holding the owning PCAuthManageFragment, the
 * dialog and the PC's index string. Any unregister work is left to that callback.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PCInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PCAuthUnregisterClickListener implements View.OnClickListener {
    final PCAuthManageAdapter adapter;
    final PCInfo info;

    PCAuthUnregisterClickListener(PCAuthManageAdapter adapter, PCInfo info) {
        super();

        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // When Global.canClick reports false, the tap is ignored and no dialog is built.
        if (!Global.canClick()) {
            return;
        }

        PCAuthManageFragment fragment = this.adapter.fragment;
        // The index is read when the tap happens. It is the only identifier of the PC that is
        // passed to the callback.
        String pcIdx = this.info.getPcidx();

        CustomAlertDialog popup = new CustomAlertDialog(fragment.getActivity());

        popup.showMessageWithTwoButtons(fragment.getString(R.string.dontalk_settings_pc_management_unregister_warnning),
                        null, fragment.getString(R.string.cancel), fragment.getString(R.string.ok),
                        new PCAuthUnregisterCallback(fragment, popup, pcIdx));

        popup.show();
    }
}
