/*
 * Click handler for the join activity that reacts only to the close view, by asking for the cancel
 * confirmation. It ignores clicks while the global click gate is closed or the activity is
 * destroyed.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ActivityClickListener implements View.OnClickListener {
    final IntegrationJoinControlActivity activity;

    ActivityClickListener(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick() || IntegrationJoinControlActivity.isActivityDestroyed(activity)) {
            return;
        }
        if (view == null) {
            return;
        }

        // Ids are compared rather than view objects, so any view with the close view's id opens
        // the alert; every other id is ignored.
        if (view.getId() == IntegrationJoinControlActivity.getCloseView(activity).getId()) {
            activity.showCancelAlert();
        }
    }
}
