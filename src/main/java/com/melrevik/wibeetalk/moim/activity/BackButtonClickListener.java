/*
 * Click handler that finishes the given MoimSettingActivity, but only when Global.canClick()
 * returns true at the moment of the click; otherwise the click is ignored.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BackButtonClickListener implements View.OnClickListener {
    final MoimSettingActivity activity;

    BackButtonClickListener(MoimSettingActivity moimSettingActivity) {
        this.activity = moimSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        if (Global.canClick()) {
            this.activity.finish();
        }
    }
}
