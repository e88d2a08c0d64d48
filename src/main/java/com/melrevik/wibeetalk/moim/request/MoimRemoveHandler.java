/*
 * After a removal response that has data, deletes the moim from the cache's moimInfoMap and
 * joinedMoimIdxs. It then notifies a MoimInfoListener with a null moim. The index to remove comes
 * from the constructor, not the response, so each handler instance serves one removal. The cache
 * collections are changed directly rather than through a MoimCache method.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;

final class MoimRemoveHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final MoimInfoListener listener;
    /**
     * Key of the moim to drop; it is fixed at construction because the response is never read for
     * it.
     */
    final long moimIdx;
    final Context context;

    MoimRemoveHandler(MoimCache moimManager, Gson gson, Type tt,
                      MoimInfoListener listener, long moimIdx, Context context) {
        super(gson, tt);
        this.moimManager = moimManager;
        this.listener = listener;
        this.moimIdx = moimIdx;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) response;
        if (moimAPIResponse == null) {
            if (listener != null)
                listener.onMoimInfoResult(true, null, 0);
            return;
        }

        if (moimAPIResponse.data != null) {

            // Each collection is only changed when it actually holds the index, so a moim that was
            // never cached or joined is simply skipped.
            if(moimManager.moimInfoMap.containsKey(moimIdx)){
                moimManager.moimInfoMap.remove(moimIdx);
            }
            if(moimManager.joinedMoimIdxs.contains(moimIdx)){
                moimManager.joinedMoimIdxs.remove(moimIdx);
            }
            // The success callback passes a null moim and -1.
            if (listener != null)
                listener.onMoimInfoResult(true, null, -1);
        } else {
            // Without data, neither cache collection is touched and the server errorCode goes to
            // the listener.
            MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
            if (listener != null)
                listener.onMoimInfoResult(true, null, moimAPIResponse.errorCode);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Transport failure: false with code 0, the same code as a null body.
        if (listener != null)
            listener.onMoimInfoResult(false, null, 0);
    }
}
