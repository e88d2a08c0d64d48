/*
 * Turns a parsed alarm-list API response into cache updates and one listener callback. onResponse
 * casts the Gson result, stores any moim entries in the shared MoimCache, and merges user entries
 * through UserManager. It then hands a copied alarm list and the page info to the
 * AlarmListListener. A null body, a response without data and a transport failure each still
 * produce exactly one callback, so the caller is never left waiting. Only onFailure passes false
 * as the first argument.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.AlarmInfo;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class AlarmListHandler extends GsonResponseHandler {

    /**
     * Shared cache that receives any moim entries carried alongside the alarms.
     */
    final MoimCache moimManager;
    final AlarmListListener listener;
    final Context context;

    AlarmListHandler(MoimCache moimManager, Gson gson, Type tt, AlarmListListener listener, Context context) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {

        // Both stay null unless the response carries them, so the listener can get null for either
        // one even on the data path.
        ArrayList<AlarmInfo> alarmInfoList = null;
        PageInfo pageInfo = null;
        // Unchecked cast; it relies on the Type given to the constructor describing
        // MoimAPIResponse<MoimAPIResponseData>, as MoimDetailTypeToken does.
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;

        // A null parsed body gets true and two nulls, the same arguments as the error path, but no
        // toast is shown.
        if (moimAPIResponse == null) {
            if (listener != null) {
                listener.onAlarmListLoaded(true, null, null);
            }
            return;
        }

        if(moimAPIResponse.data != null) {
            if (moimAPIResponse.data.moimInfoList != null) {
                // The response list is wrapped in a new ArrayList before it goes to the cache.
                moimManager.putMoimInfoList(new ArrayList<MoimInfo>(moimAPIResponse.data.moimInfoList));
            }
            if (moimAPIResponse.data.userInfoList != null) {
                UserManager.getInstance().mergeUserInfoList(context, moimAPIResponse.data.userInfoList);
            }
            if (moimAPIResponse.data.alarmInfoList != null) {
                // Copied so the listener gets its own ArrayList rather than the response's
                // collection.
                alarmInfoList = new ArrayList<AlarmInfo>();
                alarmInfoList.addAll(moimAPIResponse.data.alarmInfoList);
            }
            if (moimAPIResponse.data.pageInfo != null) {
                pageInfo = moimAPIResponse.data.pageInfo;
            }
            // Runs after the cache and user merges, so by the time the listener reacts, the moims
            // and users referenced by the alarms are already stored.
            if (listener != null)
                listener.onAlarmListLoaded(true, alarmInfoList, pageInfo);
        }else {
            // With no data, the server's errorCode and detail are shown as a toast before the
            // callback.
            MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
            if (listener != null)
                listener.onAlarmListLoaded(true, null, null);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Transport failure reports false with null list and page; the throwable and header
        // message are not passed on.
        if (listener != null)
            listener.onAlarmListLoaded(false, null, null);
    }
}
