/*
 * Applies a share-post response across several caches and reports the moim through
 * MoimInfoListener. The moim info is merged into this handler's MoimCache, returned users are
 * saved and removed from the moim's drop entries, dropped users are recorded, and the post is
 * cached in the PostCache held by PostManagerHolder. Only the merged MoimInfo reaches the
 * listener; the cached post is not passed on.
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

final class SharePostHandler extends GsonResponseHandler {
    final MoimCache manager;
    final MoimInfoListener listener;
    final Context context;
    final long moimId;

    SharePostHandler(MoimCache moimManager, Gson gson, Type type, MoimInfoListener moimInfoListener, Context context, long moimIdx) {
        super(gson, type);
        this.manager = moimManager;
        this.listener = moimInfoListener;
        this.context = context;
        this.moimId = moimIdx;
    }

    @Override
    public final void onResponse(Object object) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) object;
        MoimInfo moimInfo = null;
        // A null decoded body reports success with error code 0, whereas a normal result uses -1.
        if (moimAPIResponse == null) {
            if (listener != null) {
                listener.onMoimInfoResult(true, null, 0);
                return;
            }
            return;
        }
        if (moimAPIResponse.data != null) {
            if (moimAPIResponse.data.moimInfo != null) {
                moimInfo = manager.updateMoimInfo(moimAPIResponse.data.moimInfo);
            }
            if (moimAPIResponse.data.userInfoList != null) {
                ArrayList<String> userIds = UserManager.getInstance().saveUserInfoList(context, moimAPIResponse.data.userInfoList);
                // Drop-user updates go to MoimManagerHolder.manager, not the manager field, and
                // this removal comes before putDropUsers below, so a user in both lists is handled
                // by the put last.
                MoimManagerHolder.manager.removeDropUsers(moimId, userIds);
            }
            if (moimAPIResponse.data.dropUserInfoList != null) {
                MoimManagerHolder.manager.putDropUsers(moimAPIResponse.data.dropUserInfoList);
            }
            if (moimAPIResponse.data.postInfo != null) {
                // The Post that cachePost returns is discarded here.
                PostManagerHolder.postCache.cachePost(moimAPIResponse.data.postInfo);
            }
            if (listener != null) {
                listener.onMoimInfoResult(true, moimInfo, -1);
                return;
            }
            return;
        }
        // Reached when the body decoded without data; the error toast is shown before the listener
        // call.
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
        if (listener != null) {
            listener.onMoimInfoResult(true, null, moimAPIResponse.errorCode);
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        if (listener != null) {
            listener.onMoimInfoResult(false, null, 0);
        }
    }
}
