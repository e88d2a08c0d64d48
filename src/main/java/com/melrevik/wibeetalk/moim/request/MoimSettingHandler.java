/*
 * Applies a moim settings response. It writes the post-alarm, comment-alarm and alarm on/off
 * values for one moim into PreferenceStore. It then merges the settings into the cached MoimInfo
 * and returns settingInfo to a SettingListener. Null responses, error responses and transport
 * failures all call the listener with null settings. They differ only in the first argument and in
 * whether a toast is shown.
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

final class MoimSettingHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final SettingListener listener;
    final Context context;
    /**
     * The moim these settings belong to; it is the key for both the preference writes and the
     * cache lookup.
     */
    final long moimIdx;

    MoimSettingHandler(MoimCache moimManager, Gson gson, Type tt, SettingListener listener, Context context, long moimIdx) {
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

        // Needs settingInfo itself, not just data; data without it is handled as an error.
        if (moimAPIResponse.data != null && moimAPIResponse.data.settingInfo != null) {

            // save alarm related info to pref
            int postAlarm = moimAPIResponse.data.settingInfo.getAlarmPost();
            int commentAlarm = moimAPIResponse.data.settingInfo.getAlarmComment();

            // Preferences are written before the cache update, so both hold the new values by the
            // time the listener fires.
            PreferenceStore.getInstance().setPostAlarmMode(context, moimIdx, postAlarm);
            PreferenceStore.getInstance().saveCommentAlarmMode(context, moimIdx, commentAlarm);
            // Stored as a boolean: any nonzero flag enables alarms, for example 1 gives true and 0
            // gives false.
            PreferenceStore.getInstance().setAlarmEnabled(context, moimIdx,
                    moimAPIResponse.data.settingInfo.getAlarmFlag() != 0);

            // The result is dereferenced directly, so this moim must already be in MoimCache when
            // the response arrives.
            MoimInfo moimInfo = moimManager.getMoimInfo(moimIdx);
            // putAll merges instead of replacing: keys in the response overwrite cached ones, and
            // keys it lacks keep their cached values.
            moimInfo.getSettingInfo().putAll(moimAPIResponse.data.settingInfo);
            // Writes the merged entry back through the cache's update path.
            moimManager.updateMoimInfo(moimInfo);

            // fire listener
            if (listener != null)
                listener.onSettingResult(true, moimAPIResponse.data.settingInfo);
            return;
        }

        // Shows the server's error details; the listener still gets true with null settings.
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
        if (listener != null)
            listener.onSettingResult(true, null);
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        if (listener != null)
            listener.onSettingResult(false, null);
    }
}
