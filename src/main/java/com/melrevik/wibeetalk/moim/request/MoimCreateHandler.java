/*
 * Handles a moim-creation response by caching any returned moim entry. It reports that entry to a
 * MoimInfoListener along with the server's errorCode. The toast call and the callback run for
 * every non-null response. moimInfo stays null when data or its moimInfo is missing.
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

final class MoimCreateHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final Context context;
    final MoimInfoListener listener;

    MoimCreateHandler(MoimCache moimManager, Gson gson, Type tt, MoimInfoListener listener, Context context) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;
        MoimInfo moimInfo = null;

        // A null body reports code -1, whereas a transport failure reports 0.
        if (moimAPIResponse == null) {
            if (listener != null)
                listener.onMoimInfoResult(true, null, -1);
            return;
        }

        if (moimAPIResponse.data != null && moimAPIResponse.data.moimInfo != null) {
            // The cached entry returned by updateMoimInfo is what the listener receives.
            moimInfo = moimManager.updateMoimInfo(moimAPIResponse.data.moimInfo);
        }

        // Runs on every non-null response; what gets shown depends on errorCode and detail inside
        // MoimErrorToast.
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);

        if (listener != null)
            listener.onMoimInfoResult(true, moimInfo, moimAPIResponse.errorCode);
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Transport failure: false, null moim, code 0.
        if (listener != null)
            listener.onMoimInfoResult(false, null, 0);
    }
}
