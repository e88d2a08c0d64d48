/*
 * Stores a moim list response in MoimCache and rebuilds its selectedMoimIdxs from it, also saving
 * the returned user records through UserManager. Results, when a MoimIdsListener is set, use -1
 * for no error, the server errorCode after an error toast when data is missing, and 0 with a false
 * flag on transport failure.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MoimListResponseHandler extends GsonResponseHandler {
    final MoimCache moimManager;
    final MoimIdsListener listener;
    final Context context;

    MoimListResponseHandler(MoimCache moimManager, Gson gson, Type type, Context context) {
        super(gson, type);
        this.moimManager = moimManager;
        this.listener = null;
        this.context = context;
    }

    @Override
    public final void onResponse(Object object) {
        // The cast holds only while the handler is built with a RecommendMoimsTypeToken type or an
        // equivalent one.
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) object;
        ArrayList<Long> idxList = null;
        if (moimAPIResponse == null) {
            if (listener != null) {
                listener.onMoimIdsResult(true, null, -1);
                return;
            }
            return;
        }
        if (moimAPIResponse.data != null) {
            // Clearing runs whenever data is present and before the list check, so a response with
            // data but no moimInfoList leaves the selection empty instead of keeping the previous
            // one.
            moimManager.selectedMoimIdxs.clear();
            if (moimAPIResponse.data.moimInfoList != null) {
                idxList = moimManager.putMoimInfoList(new ArrayList<>(moimAPIResponse.data.moimInfoList));
                // The selection now holds the idxs putMoimInfoList returned for this response.
                moimManager.selectedMoimIdxs.addAll(idxList);
            }
            if (moimAPIResponse.data.userInfoList != null) {
                // User records are saved after the moims are cached, and the ids this call returns
                // are not used here.
                UserManager.getInstance().saveUserInfoList(context, moimAPIResponse.data.userInfoList);
            }
            if (listener != null) {
                listener.onMoimIdsResult(true, idxList, -1);
                return;
            }
            return;
        }
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
        if (listener != null) {
            listener.onMoimIdsResult(true, null, moimAPIResponse.errorCode);
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        if (listener != null) {
            listener.onMoimIdsResult(false, null, 0);
        }
    }
}
