/*
 * Handles the response to an invite-link lookup. It caches the moim entry, merges member users,
 * adjusts the cache's dropped-user records, and reports the moim and invite details to a
 * MoimInviteListener. Success needs a moimInfo in the response. Data without one still applies the
 * user and drop-user updates, then ends with the error toast and the server code.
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

final class MoimByInviteLinkHandler extends GsonResponseHandler {

    final MoimCache moimManager;
    final Context context;
    final MoimInviteListener listener;

    MoimByInviteLinkHandler(MoimCache moimManager, Gson gson, Type tt, MoimInviteListener listener,
                     Context context) {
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
                listener.onInviteResult(true, null, null, 0);
            return;
        }

        if (moimAPIResponse.data != null) {
            MoimInfo moimInfo = null;
            if(moimAPIResponse.data.moimInfo != null){
                // Later steps and the listener use updateMoimInfo's return value, not the raw
                // response object.
                moimInfo = moimManager.updateMoimInfo(moimAPIResponse.data.moimInfo);
            }

            if(moimAPIResponse.data.userInfoList!=null){
                // The merged user ids are taken off this moim's drop list; that only happens when
                // a moim entry was cached from this same response.
                ArrayList<String> userids =
                        UserManager.getInstance().mergeUserInfoList(context, moimAPIResponse.data.userInfoList);
                if(moimInfo!=null){
                    moimManager.removeDropUsers(moimInfo.getMoimIdx(),userids);
                }
            }

            // Applied after removeDropUsers, so this response's drop list is written last.
            if(moimAPIResponse.data.dropUserInfoList != null){
                moimManager.putDropUsers(moimAPIResponse.data.dropUserInfoList);
            }

            // Success path: passes -1 where the error path passes the server errorCode.
            if (moimInfo != null) {
                if (listener != null)
                    listener.onInviteResult(true, moimInfo,
                            moimAPIResponse.data.inviteInfo, -1);
                return;
            }
        }

        // Reached both when data is null and when data has no moimInfo.
        MoimErrorToast.showErrorToast(context, moimAPIResponse.errorCode, moimAPIResponse.detail);
        if (listener != null)
            listener.onInviteResult(true, null,
                    null, moimAPIResponse.errorCode);
    }

    @Override
    public void onFailure(Throwable throwable, String headerErrorMessage) {
        // Transport failure: false, both objects null, code 0.
        if (listener != null)
            listener.onInviteResult(false, null,
                    null, 0);
    }
}
