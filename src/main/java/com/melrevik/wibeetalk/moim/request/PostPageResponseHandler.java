/*
 * Handles one page of a moim's post feed. When refresh is set, the post ids cached for this moim
 * are dropped before the new page is cached, so the page rebuilds that moim's list from empty.
 * Posts go through PostCache.cachePosts, user and drop-user lists are passed to the UserManager
 * and the moim manager, and the callback then receives the posts and page info with code -1. This
 * handler shows no error toast: a reply without data only reports the server's error code.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class PostPageResponseHandler extends GsonResponseHandler {

	final PagedPostListCallback callback;

	final PostCache owner;

	final boolean refresh;
	
	final long moimIdx;
	
	final Context context;

	PostPageResponseHandler(PostCache postCache, Gson gson, Type type, PagedPostListCallback listener, boolean refresh, long moimIdx, Context mContext) {
		super(gson, type);
		owner = postCache;
		callback = listener;
		this.refresh = refresh;
		this.moimIdx = moimIdx;
		context = mContext;
	}

	@Override
	public final void onResponse(Object response) {
		ArrayList posts;
		MoimAPIResponse<MoimAPIResponseData> apiRes = (MoimAPIResponse<MoimAPIResponseData>) response;
		if (apiRes == null) {
			// With a null callback, nothing else runs, because the remaining branches are
			// else-ifs.
			if (callback != null) {
				callback.onResult(true, null, null, 0);
				return;
			}
		} else if (apiRes.data != null) {
			// a refresh drops the post ids cached for this moim
			if (refresh && owner.postIdsByMoim.containsKey(moimIdx)) {
				owner.postIdsByMoim.remove(Long.valueOf(moimIdx));
			}
			// A reply with data but no post list still counts as success and passes a null list
			// along with the page info.
			posts = apiRes.data.postInfoList != null ? owner.cachePosts(new ArrayList<Post>(apiRes.data.postInfoList)) : null;
            PageInfo pageInfo = apiRes.data.pageInfo != null ? apiRes.data.pageInfo : null;	
            // The user updates run before the callback, so the listener sees user data already
            // refreshed.
            if (apiRes.data.userInfoList != null) {
        		ArrayList<String> list = UserManager.getInstance().updateUserInfoList(context, apiRes.data.userInfoList);
            	MoimManagerHolder.manager.removeDropUsers(moimIdx, list);
            }
            if (apiRes.data.dropUserInfoList != null) {
        		MoimManagerHolder.manager.putDropUsers(apiRes.data.dropUserInfoList);
            }
			if (callback != null) {
				callback.onResult(true, posts, pageInfo, -1);
			}
		} else {
			// Only a reply with no data block reports the server's error code.
			if (callback != null) {
				callback.onResult(true, null, null, apiRes.errorCode);
			}
		}
	}

	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		if (callback != null) {
			callback.onResult(false, null, null, 0);
		}
	}
}
