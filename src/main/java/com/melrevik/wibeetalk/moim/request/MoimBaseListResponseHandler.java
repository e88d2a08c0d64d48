/*
 * Applies a moim base-list response to MoimCache and reports it through MoimBaseInfoListener.
 * Joined moims are stored and their idx list becomes the cache's joined set, an invite moim is
 * merged through updateMoimInfo, and an alarm badge flag resets the stored last alarm idx and
 * broadcasts a notification check. A response without data shows an error toast and passes its
 * errorCode; only onFailure reports success as false.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MoimBaseListResponseHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MoimBaseInfoListener listener;
    final Context context;

    MoimBaseListResponseHandler(MoimCache moimManager, Gson gson, Type type, MoimBaseInfoListener moimBaseInfoListener, Context context) {
        super(gson, type);
        this.manager = moimManager;
        this.listener = moimBaseInfoListener;
        this.context = context;
    }

    @Override
    public final void onResponse(Object object) {
        MoimInfo moimInfo;
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) object;
        // A null decoded body is reported as success with error code 0, not the -1 used for a
        // normal result.
        if (moimAPIResponse == null) {
            if (listener != null) {
                listener.onMoimBaseInfoResult(true, null, null, null, 0);
                return;
            }
            return;
        }
        if (moimAPIResponse.data != null) {
            ArrayList<Long> idxList = null;
            if (moimAPIResponse.data.moimBaseInfoList != null) {
                // The server list is copied into an ArrayList before caching, and the returned
                // idxs both replace the joined set and go to the listener. If the list is absent,
                // the joined set is left untouched and the listener gets null.
                idxList = manager.putMoimInfoList(new ArrayList<>(moimAPIResponse.data.moimBaseInfoList));
                manager.setJoinedMoimIdxs(idxList);
            }
            if (moimAPIResponse.data.inviteMoimBaseInfo != null) {
                moimInfo = manager.updateMoimInfo(moimAPIResponse.data.inviteMoimBaseInfo);
            } else {
                moimInfo = null;
            }
            // Needs both the server flag and a non-null context; the stored last alarm idx is set
            // to 0 first and checkNewNotificationAction is broadcast after it.
            if (moimAPIResponse.data.alarmBadgeFlag && context != null) {
                PreferenceStore.getInstance();
                PreferenceStore.setLastMoimAlarmIdx(context, 0L);
                Intent intent = new Intent(DontalkService.checkNewNotificationAction);
                context.sendBroadcast(intent);
            }
            if (listener != null) {
                listener.onMoimBaseInfoResult(true, idxList, moimInfo, moimAPIResponse.data.inviteMoimIdxList, -1);
                return;
            }
            return;
        }
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
        if (listener != null) {
            listener.onMoimBaseInfoResult(true, null, null, null, moimAPIResponse.errorCode);
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        if (listener != null) {
            listener.onMoimBaseInfoResult(false, null, null, null, 0);
        }
    }
}
