/*
 * Merges the moim info from a user-action response into the MoimCache and reports the result to a
 * MoimInfoListener. The code is -1 on success, the server code on an error response, and 0 when
 * parsing gave null or the request failed.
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

final class MoimUserActionResultHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MoimInfoListener callback;
    final Context context;


    MoimUserActionResultHandler(MoimCache manager, Gson gson, Type type, MoimInfoListener callback, Context context) {
        super(gson, type);
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Object obj) {
        MoimAPIResponse<MoimAPIResponseData> res = (MoimAPIResponse<MoimAPIResponseData>) obj;

        if (res == null) {
            if (callback != null) {
                callback.onMoimInfoResult(true, null, 0);
            }
            return;
        }

        // Missing data and missing moimInfo both count as errors and show the server code and
        // detail as a toast.
        if (res.data == null || res.data.moimInfo == null) {
            MoimErrorToast.showErrorToast(context, res.errorCode, res.detail);

            if (callback != null) {
                callback.onMoimInfoResult(true, null, res.errorCode);
            }
            return;
        }

        // The callback receives the object that updateMoimInfo returns, not res.data.moimInfo
        // directly.
        MoimInfo moim = manager.updateMoimInfo(res.data.moimInfo);
        if (callback != null) {
            callback.onMoimInfoResult(true, moim, -1);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (callback != null) {
            callback.onMoimInfoResult(false, null, 0);
        }
    }

}
