/*
 * Applies the parsed response of a favorite request to local state and reports the moim info to a
 * MoimInfoListener. Returned moim info goes to the MoimCache, user info to UserManager, and drop
 * lists to MoimManagerHolder.manager for the moim id given at construction. The code passed to the
 * callback is -1 on success, the server code on an error response, and 0 when parsing gave null or
 * the request failed.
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

final class MoimFavoriteHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MoimInfoListener callback;
    final Context context;
    final long moimId;


    MoimFavoriteHandler(MoimCache manager, Gson gson, Type type, MoimInfoListener callback, Context context,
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
                // Users present in the response are taken off this moim's drop list, using the
                // keys that UserManager returns.
                ArrayList<String> keys = UserManager.getInstance().updateUserInfoList(context, res.data.userInfoList);

                MoimManagerHolder.manager.removeDropUsers(moimId, keys);
            }

            // for dropping
            if (res.data.dropUserInfoList != null) {
                MoimManagerHolder.manager.putDropUsers(res.data.dropUserInfoList);
            }

            if (callback != null) {
                // Passes the moim info from the response itself, not the value updateMoimInfo
                // returns, and reports success even when moimInfo is null.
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
