/*
 * Binds alarms to reusable MoimAlarmListItemView rows and decides where the "new" and "read"
 * section tabs appear. An alarm counts as read when getConfirmd() is non-null and non-empty. The
 * tab placement relies on unread alarms being listed before read ones.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrevik.wibeetalk.moim.domain.AlarmInfo;
import com.melrevik.wibeetalk.moim.view.MoimAlarmListItemView;

import java.util.List;

public final class AlarmListAdapter extends ArrayAdapter<AlarmInfo> {

    final MoimAlarmActivity activity;
    Context context;

    public AlarmListAdapter(MoimAlarmActivity activity,
                            Context context, List<AlarmInfo> alarmInfoList) {
        super(context, android.R.id.text1, alarmInfoList);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        MoimAlarmListItemView itemView;
        // Recycled views are cast directly, so only views this adapter created may be passed back
        // in.
        if (view == null) {
            itemView = new MoimAlarmListItemView(context);
        } else {
            itemView = (MoimAlarmListItemView) view;
        }

        AlarmInfo alarmInfo = getItem(position);
        itemView.bindAlarmInfo(alarmInfo);

        // Show new notification tab for first item
        if (position == 0) {
            if (alarmInfo.getConfirmd() != null && !alarmInfo.getConfirmd().isEmpty()) {
                // If first item is already read, show "read notification" separator
                itemView.hideNewNotiTab();
                itemView.showReadNotiTab();
            } else {
                // Unread notification exists
                itemView.showNewNotiTab();
                itemView.hideReadNotiTab();
            }
        } else {
            // Both tabs are cleared first because a recycled row may still show a tab from an
            // earlier binding.
            itemView.hideNewNotiTab();
            itemView.hideReadNotiTab();

            // Show "read notification" tab above the first read notification
            // after unread ones
            AlarmInfo previousAlarmInfo = getItem(position - 1);
            if ((previousAlarmInfo.getConfirmd() == null
                    || previousAlarmInfo.getConfirmd().isEmpty())
                    && alarmInfo.getConfirmd() != null
                    && !alarmInfo.getConfirmd().isEmpty()) {
                itemView.hideNewNotiTab();
                itemView.showReadNotiTab();
            }
        }

        return itemView;
    }
}
