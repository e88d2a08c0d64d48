/*
 * Reports the relation status string from a parsed response to an ErrorStringListener without
 * touching any cache. The flag is true whenever a response arrived, and false only from onFailure.
 * The code is -1 on success, the server code on an error response, and 0 when parsing gave null or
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

final class MoimRelationHandler extends GsonResponseHandler {
    final MoimCache manager;
    final ErrorStringListener callback;
    final Context context;


    MoimRelationHandler(MoimCache manager, Gson gson, Type type, ErrorStringListener callback, Context context) {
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
                callback.onStringResultWithCode(true, null, 0);
            }
            return;
        }

        // A response that has data but no relationStatus counts as an error and falls through to
        // the toast below.
        if (res.data != null && res.data.relationStatus != null) {
            if (callback != null) {
                callback.onStringResultWithCode(true, res.data.relationStatus, -1);
            }
            return;
        }
        MoimErrorToast.showErrorToast(context, res.errorCode, res.detail);

        if (callback != null) {
            callback.onStringResultWithCode(true, null, res.errorCode);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (callback != null) {
            callback.onStringResultWithCode(false, null, 0);
        }
    }

}
