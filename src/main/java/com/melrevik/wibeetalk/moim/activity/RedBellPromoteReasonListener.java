/*
 * Click handler for one report reason in MoimRedBellActivity: unless the activity is destroyed or
 * Global.canClick() refuses the tap, it selects reason 0 through MoimRedBellActivity.selectReason.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.melrevik.wibeetalk.Global;

final class RedBellPromoteReasonListener implements OnClickListener {
    final MoimRedBellActivity activity;
    RedBellPromoteReasonListener(MoimRedBellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.destroyed || !Global.canClick()) {
            return;
        }

        MoimRedBellActivity.selectReason(activity, 0);
    }
}
