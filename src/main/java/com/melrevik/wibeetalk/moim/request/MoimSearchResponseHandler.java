/*
 * Stores a page of moim search results and reports their ids and page info to a
 * MoimPageIdsListener. Base moim info is put into the MoimCache, whose returned ids are passed on,
 * and listed users are refreshed in UserManager. The code is -1 on success, the server code on an
 * error response, and 0 when parsing gave null or the request failed.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MoimSearchResponseHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MoimPageIdsListener callback;
    final Context context;


    MoimSearchResponseHandler(MoimCache manager, Gson gson, Type type, MoimPageIdsListener callback, Context context) {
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
                callback.onMoimPageIdsResult(true, null, null, 0);
            }
            return;
        }

        if (res.data != null) {

            ArrayList<Long> moimIds = null;
            if (res.data.moimBaseInfoList != null) {
                // The base info list is copied into a new ArrayList<MoimInfo> for putMoimInfoList.
                // When the response has no moim list, the ids stay null, yet the callback still
                // reports success with -1.
                moimIds = manager.putMoimInfoList(new ArrayList<MoimInfo>(res.data.moimBaseInfoList));
            }

            if (res.data.userInfoList != null) {
                UserManager.getInstance().updateUserInfoList(context, res.data.userInfoList);
            }

            if (callback != null) {
                callback.onMoimPageIdsResult(true, moimIds, res.data.pageInfo, -1);
            }
        } else {
            MoimErrorToast.showErrorToast(context, res.errorCode, res.detail);

            if (callback != null) {
                callback.onMoimPageIdsResult(true, null, null, res.errorCode);
            }
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (callback != null) {
            callback.onMoimPageIdsResult(false, null, null, 0);
        }
    }

}
