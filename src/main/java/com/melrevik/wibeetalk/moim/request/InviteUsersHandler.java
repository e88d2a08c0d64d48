/*
 * Turns the parsed response of an invite request into a MemberListsListener call. The first
 * argument is true whenever a response arrived, and false only from onFailure. The last argument
 * is -1 on success, the server error code on an error response, and 0 when parsing gave null or
 * the request failed.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class InviteUsersHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MemberListsListener callback;
    final Context context;


    InviteUsersHandler(MoimCache manager, Gson gson, Type type, MemberListsListener callback, Context context) {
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
                callback.onMemberListsResult(true, null, null, null, 0);
            }
            return;
        }

        // Success requires targetUserIdxList; the success and fail lists are passed on as received
        // and may be null.
        if (res.data != null && res.data.targetUserIdxList != null) {
            if (callback != null) {
                callback.onMemberListsResult(true, res.data.targetUserIdxList, res.data.successUserList,
                        res.data.failUserList, -1);
            }
        } else {
            // Any other response shows the server's error code and detail as a toast before the
            // callback runs.
            MoimErrorToast.showErrorToast(context, res.errorCode, res.detail);

            if (callback != null) {
                callback.onMemberListsResult(true, null, null, null, res.errorCode);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (callback != null) {
            callback.onMemberListsResult(false, null, null, null, 0);
        }
    }

}
