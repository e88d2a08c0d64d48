/*
 * Handles a tag-update response. It caches the returned moim entry, marks its index as visited in
 * MoimCache, and reports the cached entry to a MoimInfoListener. Its steps and callback arguments
 * match the tag-deletion handler. It uses -1 for a null body and for success, the server errorCode
 * on error, and 0 with false on transport failure.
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

final class MoimTagUpdateHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final Context context;
    final MoimInfoListener listener;

    MoimTagUpdateHandler(MoimCache moimManager, Gson gson, Type tt, MoimInfoListener listener, Context context) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;

        // Null body: true and -1, without a toast or any cache change.
        if (moimAPIResponse == null) {
            if (listener != null)
                listener.onMoimInfoResult(true, null, -1);
            return;
        }

        if(moimAPIResponse.data != null){
            MoimInfo moimInfo = null;
            if (moimAPIResponse.data.moimInfo != null) {
                // The visited index is read from the cached entry that updateMoimInfo returns, not
                // from the response object.
                moimInfo = moimManager.updateMoimInfo(moimAPIResponse.data.moimInfo);
                moimManager.addVisitedMoimIdx(moimInfo.getMoimIdx());
            }
            // With data but no moimInfo, the listener still gets true, a null moim and -1.
            if (listener != null)
                listener.onMoimInfoResult(true, moimInfo, -1);
        }else {
            // Without data, the errorCode and detail are shown before the listener gets that same
            // code.
            MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
            if (listener != null)
                listener.onMoimInfoResult(true, null, moimAPIResponse.errorCode);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Transport failure: false, null moim, code 0.
        if (listener != null)
            listener.onMoimInfoResult(false, null, 0);
    }
}
