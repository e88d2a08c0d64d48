/*
 * Toggles the delete-post checkbox of a MoimDropOutFragment on each allowed click, keeping its
 * image and its string tag in step. ConfirmClickListener later turns that tag into the first flag
 * of the leave request.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class DeletePostCheckboxClickListener implements View.OnClickListener {
    final MoimDropOutFragment fragment;

    DeletePostCheckboxClickListener(MoimDropOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            // A tag other than "true" or "false" leaves the box unchanged.
            if (fragment.deletePostCheckbox.getTag().equals("false")) {
            	fragment.deletePostCheckbox.setImageResource(R.drawable.btn_moim_checkbox01_on);
            	fragment.deletePostCheckbox.setTag("true");
            } else if (fragment.deletePostCheckbox.getTag().equals("true")) {            	
            	fragment.deletePostCheckbox.setImageResource(R.drawable.btn_moim_checkbox01_off);
            	fragment.deletePostCheckbox.setTag("false");
            }
        }
    }
}
