/*
 * Turns a parsed members response for one moim into cache updates and a single listener call. A
 * null body or a body with no data ends early with empty results; the data-less case first shows
 * an error toast. Otherwise user info is stored through UserManager and its returned keys are
 * cleared from the moim's drop list. Dropped users are then recorded, and manager fields are
 * copied onto the cached MoimInfo before it is written back. Every path reports through
 * onMembersResult when a callback is set.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class MoimMembersHandler extends GsonResponseHandler {

    final MembersListener callback;
    final MoimCache manager;
	final Context context;
    final long moimIdx;

	MoimMembersHandler(MoimCache manager, Gson gson, Type type, MembersListener callback, Context context, long moimIdx) {
		super(gson, type);

        this.manager = manager;
		this.callback = callback;
		this.context = context;
        this.moimIdx = moimIdx;
	}

	@Override
	public final void onResponse(Object o) {
		MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) o;
		MoimInfo moimInfo = null;
		ArrayList<String> results = null;
		List<String> newMemberList = null;
		PageInfo pageInfoResult = null;
		if(response == null) {
			if(callback != null) {
                // A null body still reports success true, with -1 for the three counts and 0 as
                // the final code.
                callback.onMembersResult(true, null, null, null, -1, -1, -1, 0);
			}

			return;
		} else if(response.data == null) {
            MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);

            if(callback != null) {
                callback.onMembersResult(true, null, null, null, -1, -1, -1, response.errorCode);
            }

            return;
        }

		if(response.data.userInfoList != null) {
            // The strings returned here are passed to removeDropUsers before dropUserInfoList is
            // stored, and are also the results handed to the listener.
            results = UserManager.getInstance().putUserInfoList(context, response.data.userInfoList);
            manager.removeDropUsers(moimIdx, results);
		}
		
		if(response.data.dropUserInfoList != null) {
		    manager.putDropUsers(response.data.dropUserInfoList);
		}

        if(response.data.newMemberList != null) {
            newMemberList = response.data.newMemberList;
        }

		if(response.data.pageInfo != null) {
			pageInfoResult = response.data.pageInfo;
		}

        moimInfo = manager.getMoimInfo(moimIdx);

        if(response.data.manager != null) {
            moimInfo.setManager(response.data.manager);
        }

        if(response.data.subManagers != null) {
            moimInfo.setSubManagers(response.data.subManagers);
        }

        // Written back even when neither manager field was present in the response.
        manager.updateMoimInfo(moimInfo);
		
		if(callback != null) {
			// Success passes -1 as the final code, whereas a data-less body passes its errorCode
			// and a null body or failure passes 0.
			callback.onMembersResult(true, results, newMemberList, pageInfoResult, response.data.searchIdx, response.data.moimJoinRequestTotalCount, response.data.myInviteTotalCount, -1);
		}
	}

	@Override
	public final void onFailure(Throwable e, String data) {
		if(callback != null) {
            callback.onMembersResult(false, null, null, null, -1, -1, -1, 0);
		}
	}
}
