/*
 * Merges the users from a join-request list response into UserManager. It then reports the
 * resulting user ids and the page info to a StringListPageNoCodeListener. No error code reaches
 * the listener. A null body and an error response both give true with two nulls; only the error
 * response also shows a toast.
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

final class MoimJoinRequestListHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final Context context;
    final StringListPageNoCodeListener listener;

    MoimJoinRequestListHandler(MoimCache moimManager, Gson gson, Type tt, StringListPageNoCodeListener listener, Context context) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;

        if (moimAPIResponse == null) {
            if (listener != null)
                listener.onStringListPageResultNoCode(true, null, null);
            return;
        }

        // With data present, the callback fires even if userInfoList is null, passing null ids and
        // whatever pageInfo holds.
        if (moimAPIResponse.data != null) {
            ArrayList<String> userInfoList = null;
            if(moimAPIResponse.data.userInfoList != null){
                // The listener gets the id list that mergeUserInfoList returns, not the response's
                // user objects.
                userInfoList =
                        UserManager.getInstance().mergeUserInfoList(context, moimAPIResponse.data.userInfoList);
            }

            if (listener != null)
                listener.onStringListPageResultNoCode(true, userInfoList, moimAPIResponse.data.pageInfo);
        }else {
            // The server's errorCode is only toasted here; this listener type has no parameter for
            // it.
            MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
            if (listener != null)
                listener.onStringListPageResultNoCode(true, null, null);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Transport failure is the only case that passes false.
        if (listener != null)
            listener.onStringListPageResultNoCode(false, null, null);
    }
}
