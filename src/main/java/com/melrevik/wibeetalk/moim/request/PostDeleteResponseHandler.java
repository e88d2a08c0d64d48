/*
 * Handles a post deletion response by removing the post from PostCache and reporting through
 * IntCallback. The postIdx the server reports must match the requested postId before the deletion
 * counts as done; otherwise an error toast is shown and the errorCode is passed on.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class PostDeleteResponseHandler extends GsonResponseHandler {
    final PostCache postManager;
    final IntCallback listener;
    final long postId;
    final Context context;

    PostDeleteResponseHandler(PostCache postCache, Gson gson, Type type,
                              IntCallback listener, long postId, Context context) {
        super(gson, type);
        this.postManager = postCache;
        this.listener = listener;
        this.postId = postId;
        this.context = context;
    }

    @Override
    public final void onResponse(Object object) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) object;
        if (moimAPIResponse == null) {
            if (this.listener != null) {
                this.listener.onResult(false, 0);
            }
            return;
        }

        MoimAPIResponseData data = moimAPIResponse.data;
        // For example, with postId 42 a response postIdx of 42 takes the success branch, while 0,
        // a negative value or 41 falls into the error branch.
        if (data == null || data.postIdx <= 0 || data.postIdx != this.postId) {
            // Under error code 2040008 the post is still removed from the cache before the toast,
            // even though the call then reports that errorCode.
            if (moimAPIResponse.errorCode == 2040008) {
                this.postManager.removePostFromMoim(this.postId);
            }
            MoimErrorToast.showErrorToast(this.context, moimAPIResponse.errorCode, moimAPIResponse.detail);
            if (this.listener != null) {
                this.listener.onResult(true, moimAPIResponse.errorCode);
            }
        } else {
            this.postManager.removePostFromMoim(this.postId);
            if (this.listener != null) {
                this.listener.onResult(true, -1);
            }
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        if (this.listener != null) {
            this.listener.onResult(false, 0);
        }
    }
}
