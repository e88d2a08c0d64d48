/*
 * Handles the reply to a moim info request. It updates MoimCache with the user lists and moim data
 * in the response, then reports to a MoimInfoListener. Each outcome reaches the listener once, if
 * one is set. The listener may be null.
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

final class MoimInfoResponseHandler extends GsonResponseHandler {
    final MoimCache moimCache;
    final Context context;
    final long moimId;
    final MoimInfoListener listener;

    MoimInfoResponseHandler(MoimCache moimCache, Gson gson,
                            Type type, MoimInfoListener moimInfoListener,
                            Context context, long moimId) {
        super(gson, type);
        this.moimCache = moimCache;
        listener = moimInfoListener;
        this.context = context;
        this.moimId = moimId;
    }

    @Override
    public final void onFailure(Throwable paramThrowable, String paramString) {
        if (listener != null) {
            listener.onMoimInfoResult(false, null, 0);
        }
    }

    @Override
    public final void onResponse(Object paramObject) {
        MoimInfo info = null;
        MoimAPIResponse<MoimAPIResponseData> response = (MoimAPIResponse<MoimAPIResponseData>) paramObject;
        
        // A null decoded body still counts as success, with no info and code 0.
        if(response == null) {
        	if (listener != null) {
                listener.onMoimInfoResult(true, null, 0);
            }
        	return;
        } else {
    		// With data present, the code reported is -1. Without data, it is the response's own
    		// errorCode, reported after an error toast.
    		if (response.data != null) {
		    	if (response.data.userInfoList != null) {
		    		// User idx values from userInfoList are removed from this moim's drop list
		    		// before putDropUsers adds the dropped users in the response.
		    		ArrayList<String> useridxList = UserManager.getInstance().
		    				getUserIdxList(context, response.data.userInfoList);
		    		moimCache.removeDropUsers(moimId, useridxList);
		    	}
				if (response.data.dropUserInfoList != null) {
					moimCache.putDropUsers(response.data.dropUserInfoList);
				}
				if (response.data.moimInfo != null) {
					// info stays null when the response has no moimInfo, so the listener can get
					// success with null info.
					info = moimCache.updateMoimInfo(response.data.moimInfo);
				}
		        if (listener != null) {
		        	listener.onMoimInfoResult(true, info, -1);
		        }
        	} else {
        		MoimErrorToast.showErrorToast(context, response.errorCode, response.detail);
        		if (listener != null) {
                    listener.onMoimInfoResult(true, null, response.errorCode);
                }
        	}
        }
    }
}
