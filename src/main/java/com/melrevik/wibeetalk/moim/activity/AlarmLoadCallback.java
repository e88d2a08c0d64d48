/*
 * Receives a page of moim alarms for MoimAlarmActivity. On success it resets the stored last alarm
 * index to -1 and cancels every system notification whose id is recorded in preferences. It then
 * clears those ids and broadcasts DontalkService's new-notification check action. Finally it
 * merges the page into the activity's alarmList and refreshes the adapter and the empty view.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.moim.domain.AlarmInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.AlarmListListener;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Alarm list load callback.
 */
final class AlarmLoadCallback implements AlarmListListener {

    final MoimAlarmActivity activity;
    /**
     * When true, the loaded page replaces alarmList. When false, it is appended after the alarms
     * already loaded.
     */
    final boolean clearExisting;

    AlarmLoadCallback(MoimAlarmActivity activity, boolean clearExisting) {
        this.activity = activity;
        this.clearExisting = clearExisting;
    }

    @Override
    public final void onAlarmListLoaded(boolean success,
                                        ArrayList<AlarmInfo> alarmInfoList, PageInfo pageInfo) {
        if (activity.destroyed) return;

        // This runs before the success check, so it happens on failure too.
        activity.refreshFooter();

        if (success) {
            PreferenceStore prefs = PreferenceStore.getInstance();
            prefs.setLastMoimAlarmIdx(activity, -1);

            // Clear all history notifications
            ArrayList<HashMap<Long, Integer>> notiIdxes = prefs.getMoimNotiIds(activity);
            if (notiIdxes != null) {
                for (HashMap<Long, Integer> map : notiIdxes) {
                    if (map != null) {
                        Set<Long> set = map.keySet();
                        for (Long idx : set) {
                            int notificationId = map.get(idx);
                            ((NotificationManager) activity.getSystemService(
                                    Context.NOTIFICATION_SERVICE)).cancel(notificationId);
                        }
                    }
                }
            }
            PreferenceStore.getInstance().clearMoimNotiIds(activity);

            Intent intent = new Intent(DontalkService.checkNewNotificationAction);
            activity.sendBroadcast(intent);

            // A null list leaves alarmList and pageInfo unchanged, but the adapter and the empty
            // view are still refreshed.
            if (alarmInfoList != null) {
                if (clearExisting) activity.alarmList.clear();
                activity.alarmList.addAll(alarmInfoList);
                activity.pageInfo = pageInfo;
            }

            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            MoimAlarmActivity.updateEmptyView(activity);
        }
    }
}
