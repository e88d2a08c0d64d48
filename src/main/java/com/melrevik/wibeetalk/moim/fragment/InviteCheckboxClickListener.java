package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 * Checkbox whose state is kept as the tag string "true" or "false".
 */
final class InviteCheckboxClickListener implements View.OnClickListener {
    final MoimDropOutFragment fragment;

    InviteCheckboxClickListener(MoimDropOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            // A tag other than these two strings leaves the box unchanged.
            if (fragment.checkboxA.getTag().equals("false")) {
            	fragment.checkboxA.setImageResource(R.drawable.btn_moim_checkbox01_on);
            	fragment.checkboxA.setTag("true");
            } else if (fragment.checkboxA.getTag().equals("true")) {
            	fragment.checkboxA.setImageResource(R.drawable.btn_moim_checkbox01_off);
            	fragment.checkboxA.setTag("false");
            }
        }
    }
}
