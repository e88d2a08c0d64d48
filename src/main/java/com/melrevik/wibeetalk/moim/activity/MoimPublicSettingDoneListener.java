/*
 * Done button of the public setting screen: a click reports RESULT_OK to the caller and closes the
 * activity. The click is ignored when Global.canClick() is false or the activity's destroyed flag
 * is set.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrevik.wibeetalk.Global;

final class MoimPublicSettingDoneListener implements OnClickListener {
    final MoimPublicSettingActivity activity;
    MoimPublicSettingDoneListener(MoimPublicSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!Global.canClick() || activity.destroyed) {
            return;
        }

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
