/*
 * Applies the parsed response of an unfavorite request to local state and reports the moim info to
 * a MoimInfoListener. Moim info is written to the MoimCache, user info to UserManager, and drop
 * lists to MoimManagerHolder.manager for the moim id given at construction. The callback code is
 * -1 on success, the server code on an error response, and 0 when parsing gave null or the request
 * failed.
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

final class MoimUnfavoriteHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MoimInfoListener callback;
    final Context context;
    final long moimId;


    MoimUnfavoriteHandler(MoimCache manager, Gson gson, Type type, MoimInfoListener callback, Context context,
            long moimId) {
        super(gson, type);
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.moimId = moimId;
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

        if (res.data != null) {
            if (res.data.moimInfo != null) {
                manager.updateMoimInfo(res.data.moimInfo);
            }
            if (res.data.userInfoList != null) {
                // Users listed in the response are removed from this moim's drop list by the keys
                // that UserManager returns.
                ArrayList<String> keys = UserManager.getInstance().updateUserInfoList(context, res.data.userInfoList);

                MoimManagerHolder.manager.removeDropUsers(moimId, keys);
            }

            // for dropping
            if (res.data.dropUserInfoList != null) {
                MoimManagerHolder.manager.putDropUsers(res.data.dropUserInfoList);
            }

            if (callback != null) {
                // Hands over the parsed moimInfo rather than the value updateMoimInfo returns, and
                // counts as success even when moimInfo is absent.
                callback.onMoimInfoResult(true, res.data.moimInfo, -1);
            }
        } else {
            MoimErrorToast.showErrorToast(context, res.errorCode, res.detail);

            if (callback != null) {
                callback.onMoimInfoResult(true, null, res.errorCode);
            }
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (callback != null) {
            callback.onMoimInfoResult(false, null, 0);
        }
    }

}
