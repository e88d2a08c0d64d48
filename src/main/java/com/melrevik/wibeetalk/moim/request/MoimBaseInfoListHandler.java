/*
 * Stores the base moim entries from an API response in MoimCache and reports the indexes the cache
 * returns to a MoimIdsListener. The third callback argument carries a code. It is 0 for a null
 * body or a transport failure, -1 after the list was stored, and the server's errorCode otherwise.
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
import java.util.ArrayList;

final class MoimBaseInfoListHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final Context context;
    final MoimIdsListener listener;

    MoimBaseInfoListHandler(MoimCache moimManager, Gson gson, Type tt, MoimIdsListener listener, Context context) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;
        // Stays null on every path except the stored-list one.
        ArrayList<Long> addedMoimIdxList = null;

        if (moimAPIResponse == null) {
            if (listener != null)
                listener.onMoimIdsResult(true, null, 0);
            return;
        }

        // Both data and moimBaseInfoList must be present; data without the list falls through to
        // the error toast.
        if (moimAPIResponse.data != null && moimAPIResponse.data.moimBaseInfoList != null) {
            // The listener receives whatever index list putMoimInfoList returns, not one built
            // from the response.
            addedMoimIdxList =
                    moimManager.putMoimInfoList(new ArrayList<MoimInfo>(moimAPIResponse.data.moimBaseInfoList));
            if (listener != null) {
                listener.onMoimIdsResult(true, addedMoimIdxList, -1);
            }
            return;
        }

        // Reached for a missing data block or a missing list; the same errorCode is both toasted
        // and passed to the listener.
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
        if (listener != null)
            listener.onMoimIdsResult(true, null, moimAPIResponse.errorCode);
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Network-level failure gives false with code 0, the same code as a null body.
        if (listener != null)
            listener.onMoimIdsResult(false, null, 0);
    }
}
