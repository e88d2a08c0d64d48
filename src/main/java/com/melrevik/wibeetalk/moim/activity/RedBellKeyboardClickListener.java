/*
 * Hides the soft keyboard and selects reason 2 on the report screen; the tabs make the same
 * selectReason call with 0 and 1. The click is ignored on a destroyed activity or when
 * Global.canClick() is false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RedBellKeyboardClickListener implements View.OnClickListener {
    final MoimRedBellActivity activity;
    RedBellKeyboardClickListener(MoimRedBellActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        if(activity.destroyed || !Global.canClick()) {
            return;
        }

        Global.hideSoftKeyboard(activity);
        MoimRedBellActivity.selectReason(activity, 2);
    }
}
