/*
 * Merges one moim's detail response into MoimCache and reports the resulting MoimInfo to
 * MoimInfoListener. The third callback argument is -1 for a normal or null response, the server
 * errorCode when data is missing (after an error toast), and 0 on transport failure, where the
 * success flag is false.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MoimDetailResponseHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MoimInfoListener listener;
    final Context context;

    MoimDetailResponseHandler(MoimCache moimManager, Gson gson, Type type, MoimInfoListener moimInfoListener, Context context) {
        super(gson, type);
        this.manager = moimManager;
        this.listener = moimInfoListener;
        this.context = context;
    }

    @Override
    public final void onResponse(Object object) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) object;
        MoimInfo moimInfo = null;
        if (moimAPIResponse == null) {
            if (listener != null) {
                listener.onMoimInfoResult(true, null, -1);
                return;
            }
            return;
        }
        if (moimAPIResponse.data != null) {
            // The listener gets the value updateMoimInfo returns rather than the decoded object;
            // when data carries no moimInfo it still reports success with null.
            if (moimAPIResponse.data.moimInfo != null) {
                moimInfo = manager.updateMoimInfo(moimAPIResponse.data.moimInfo);
            }
            if (listener != null) {
                listener.onMoimInfoResult(true, moimInfo, -1);
                return;
            }
            return;
        }
        // Reached only when the body decoded but carries no data, so errorCode and detail describe
        // the server's rejection.
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
        if (listener != null) {
            listener.onMoimInfoResult(true, null, moimAPIResponse.errorCode);
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        if (listener != null) {
            listener.onMoimInfoResult(false, null, 0);
        }
    }
}
