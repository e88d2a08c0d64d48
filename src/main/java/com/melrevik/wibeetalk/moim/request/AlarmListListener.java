/*
 * Callback interface that delivers a loaded list of alarms with their paging information and a
 * success flag.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.AlarmInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.ArrayList;

public interface AlarmListListener {
    void onAlarmListLoaded(boolean success, ArrayList<AlarmInfo> alarms, PageInfo pageInfo);
}
