/*
 * Handles the reply to inviting users into a moim. A reply with data first syncs drop-user
 * records. It then merges any returned moim into moimManager and marks it visited. Finally it
 * gives the listener the merged moim and the invite info listing users already invited. An error
 * reply shows a toast and reports the server code, and no error code removes anything from a
 * cache. A null decoded reply reports -1 as the code here, while a failed request reports 0.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MoimInviteCallback extends GsonResponseHandler {
	MoimInviteCallback(MoimCache moimManager, Gson gson,
			Type type, MoimInviteListener listener, Context context, long moimIdx) {
		super(gson, type);
		this.moimManager = moimManager;
		this.listener = listener;
		this.context = context;
		this.moimIdx = moimIdx;
	}
	
	@Override
	public void onResponse(Object data) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) data;
	    if (response == null) {
	        if (listener != null)
	        	listener.onInviteResult(true, null, null, -1);
	    } else {
	        if (response.data != null) {
	        	if (response.data.userInfoList != null) {
					// Users listed in userInfoList are cleared from this moim's drop records
					// before the reply's dropped users are stored.
					ArrayList<String> removedUserList = UserManager.getInstance().toUserIds(context, response.data.userInfoList);
					MoimManagerHolder.manager.removeDropUsers(moimIdx, removedUserList);
				}
				if (response.data.dropUserInfoList != null)
					MoimManagerHolder.manager.putDropUsers(response.data.dropUserInfoList);
	        	
	            MoimInfo invitedMoim = null;
	            if (response.data.moimInfo != null) {
	                MoimInfo newMoim = response.data.moimInfo;
	                // The listener gets the instance returned by updateMoimInfo, not the decoded
	                // one, and that instance's index is recorded with addVisitedMoimIdx.
	                invitedMoim = moimManager.updateMoimInfo(newMoim);
	                moimManager.addVisitedMoimIdx(invitedMoim.getMoimIdx());
	            }
	            // Stays null when the reply has no inviteInfo, so the listener must accept null
	            // here even on success.
	            InviteInfo alreadyInvitedUserList = null;
	            if (response.data.inviteInfo != null) {
	            	alreadyInvitedUserList = response.data.inviteInfo;
	            }
	            if (listener != null)
	                listener.onInviteResult(true, invitedMoim, alreadyInvitedUserList, -1);
	        } else {
	        	MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);
	            if (listener != null)
	            	listener.onInviteResult(true, null, null, response.errorCode);
	        }
	    }
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		if (listener != null)
			listener.onInviteResult(false, null, null, 0);
	}
	
	final MoimCache moimManager;
    final MoimInviteListener listener;
    final Context context;
    final long moimIdx;
}
