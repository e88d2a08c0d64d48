/*
 * Caches the post returned by a post request in PostCache and hands the cached Post to
 * PostCallback. The error code is -1 for a normal or null response, the server errorCode after a
 * toast when data is absent, and 0 with a false flag on transport failure.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PostResponseHandler extends GsonResponseHandler {
    final PostCache postManager;
    final PostCallback listener;
    final Context context;

    PostResponseHandler(PostCache postCache, Gson gson, Type extraToken, PostCallback callback, Context context) {
        super(gson, extraToken);
        this.postManager = postCache;
        this.listener = callback;
        this.context = context;
    }

    @Override
    public final void onResponse(Object responseObj) {
        MoimAPIResponse<MoimAPIResponseData> responseWrapper = (MoimAPIResponse<MoimAPIResponseData>) responseObj;
        Post post = null;

        // A null decoded body counts as success with no post and no error, unlike
        // PostDeleteResponseHandler, which reports it as a failure.
        if (responseWrapper == null) {
            if (listener != null) {
                listener.onResult(true, null, -1);
            }
            return;
        }

        if (responseWrapper.data != null) {
            if (responseWrapper.data.postInfo != null) {
                // The listener receives what cachePost returns, not the decoded postInfo itself;
                // with no postInfo it reports success with a null post.
                post = postManager.cachePost(responseWrapper.data.postInfo);
            }
            if (listener != null) {
                listener.onResult(true, post, -1);
            }
        } else {
            MoimErrorToast.showErrorToast(context, responseWrapper.errorCode, responseWrapper.detail);
            if (listener != null) {
                listener.onResult(true, null, responseWrapper.errorCode);
            }
        }
    }

    @Override
    public final void onFailure(Throwable throwable, String errorMsg) {
        if (listener != null) {
            listener.onResult(false, null, 0);
        }
    }
}
