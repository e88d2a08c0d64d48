/*
 * Handles the done button of MoimCreateSettingFragment. When validateInput passes, it submits the
 * moim. Otherwise it shows a CustomAlertDialog with the public-mode caution text and null button
 * labels.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class MoimCreateSettingDoneClickListener implements View.OnClickListener {
    final MoimCreateSettingFragment fragment;

    MoimCreateSettingDoneClickListener(MoimCreateSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Ignored while clicks are blocked or after the fragment is destroyed.
        if (!Global.canClick() || this.fragment.destroyed) {
        	return;
        }
        if (this.fragment.validateInput()) {
        	MoimCreateSettingFragment.submitMoim(this.fragment);
            return;
        }
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.fragment.getActivity());
        customAlertDialog.setMessageWithButtons( this.fragment.getString( R.string.wibeetalk_moim_create_caution_public_mode), (String) null, (String) null);
        customAlertDialog.show();
    }
}
