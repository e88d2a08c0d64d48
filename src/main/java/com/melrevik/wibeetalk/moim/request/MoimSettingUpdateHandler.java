/*
 * Handles the response to a settings change and mirrors MoimSettingHandler step for step. The post
 * and comment alarm modes and the alarm on/off flag go into PreferenceStore under the given moim
 * index. The settings are then merged into the cached MoimInfo, and settingInfo is passed to the
 * SettingListener. Every other outcome gives the listener null settings, with true for a server
 * response and false for a transport failure.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MoimSettingUpdateHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final SettingListener listener;
    final Context context;
    /**
     * Index of the moim whose settings were changed; it keys both PreferenceStore and the
     * MoimCache lookup.
     */
    final long moimIdx;

    MoimSettingUpdateHandler(MoimCache moimManager, Gson gson, Type tt, SettingListener listener, Context context, long moimIdx) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
        this.moimIdx = moimIdx;
    }

    @Override
    public void onResponse(Object response) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;

        if (moimAPIResponse == null) {
            if (listener != null)
                listener.onSettingResult(true, null);
            return;
        }

        // Both data and settingInfo are required; otherwise the error path below runs.
        if (moimAPIResponse.data != null && moimAPIResponse.data.settingInfo != null) {

            // save alarm related info to pref
            int postAlarm = moimAPIResponse.data.settingInfo.getAlarmPost();
            int commentAlarm = moimAPIResponse.data.settingInfo.getAlarmComment();
            // Each alarm value is stored separately per moim, so reading them back needs the same
            // moimIdx.
            PreferenceStore.getInstance().setPostAlarmMode(context, moimIdx, postAlarm);
            PreferenceStore.getInstance().saveCommentAlarmMode(context, moimIdx, commentAlarm);
            // A nonzero alarm flag means enabled; for example 0 gives false and 1 gives true.
            PreferenceStore.getInstance().setAlarmEnabled(context, moimIdx,
                    moimAPIResponse.data.settingInfo.getAlarmFlag() != 0);

            // Not null-checked, so the moim must already be cached before this update response is
            // handled.
            MoimInfo moimInfo = moimManager.getMoimInfo(moimIdx);
            // Map merge: returned keys overwrite the cached settings and all other cached keys
            // stay.
            moimInfo.getSettingInfo().putAll(moimAPIResponse.data.settingInfo);
            // Stores the merged entry so later cache readers see the new settings.
            moimManager.updateMoimInfo(moimInfo);
            if (listener != null)
                listener.onSettingResult(true, moimAPIResponse.data.settingInfo);
            return;
        }

        // Reached for a missing data block or missing settingInfo; no preference or cache change
        // happens.
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);

        if (listener != null)
            listener.onSettingResult(true, null);
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Transport failure is the only case that passes false.
        if (listener != null)
            listener.onSettingResult(false, null);
    }
}
