/*
 * Toggles the invite checkbox of a MoimDropOutFragment on each allowed click, swapping its image
 * and flipping its tag between "true" and "false". ConfirmClickListener turns that tag into the
 * second flag of the leave request.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class InviteCheckboxClickListener implements View.OnClickListener {
    final MoimDropOutFragment fragment;

    InviteCheckboxClickListener(MoimDropOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            // Any other tag value leaves the box as it is.
            if (fragment.inviteCheckbox.getTag().equals("false")) {
            	fragment.inviteCheckbox.setImageResource(R.drawable.btn_moim_checkbox01_on);
            	fragment.inviteCheckbox.setTag("true");
            } else if (fragment.inviteCheckbox.getTag().equals("true")) {
            	fragment.inviteCheckbox.setImageResource(R.drawable.btn_moim_checkbox01_off);
            	fragment.inviteCheckbox.setTag("false");
            }
        }
    }
}
