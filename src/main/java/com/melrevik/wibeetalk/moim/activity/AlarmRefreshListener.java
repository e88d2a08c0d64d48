package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Alarm list refresh listener.
 */
final class AlarmRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MoimAlarmActivity activity;

    AlarmRefreshListener(MoimAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // A swipe-to-refresh gesture reloads the alarm list from the start through `reloadAlarms`.
        MoimAlarmActivity.reloadAlarms(activity);
    }
}
