/*
 * Handles a tag-deletion response. It caches the returned moim entry, records that moim as visited
 * in MoimCache, and reports the cached entry to a MoimInfoListener. A null body and a success both
 * pass -1 as the code, and only an error response passes the server's errorCode.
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

final class MoimTagDeleteHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final Context context;
    final MoimInfoListener listener;

    MoimTagDeleteHandler(MoimCache moimManager, Gson gson, Type tt, MoimInfoListener listener, Context context) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;
        // Null body: true, null moim, -1, with no toast.
        if (moimAPIResponse == null) {
            if (listener != null)
                listener.onMoimInfoResult(true, null, -1);
            return;
        }

        if(moimAPIResponse.data != null){
            MoimInfo moimInfo = null;
            if (moimAPIResponse.data.moimInfo != null) {
                // updateMoimInfo's return value is used for both the visited record and the
                // listener, so it must be non-null here.
                moimInfo = moimManager.updateMoimInfo(moimAPIResponse.data.moimInfo);
                moimManager.addVisitedMoimIdx(moimInfo.getMoimIdx());
            }
            // Data without moimInfo still reports true with a null moim and -1, and nothing is
            // cached or marked visited.
            if (listener != null)
                listener.onMoimInfoResult(true, moimInfo, -1);
        }else {
            // The server errorCode is both toasted and passed on.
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
