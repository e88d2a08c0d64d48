/*
 * Handles the server reply to an attachment-key request for a post. On success it finds the file
 * entry whose attach key matches the returned key and removes it from the cached post's file list,
 * then either re-caches the post or, when no file entries remain, removes the post from the
 * PostCache. Every path ends in a SimpleStringCallback whose first argument is false only when the
 * request itself failed, and whose string is the returned key only on success.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.MoimErrorToast;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

final class AttachKeyResponseHandler extends GsonResponseHandler {
	final SimpleStringCallback callback;
	final PostCache owner;
	final long postIdx;
	final Context context;

	
	/**
	 * The post index and context serve the error path: the index is what gets removed on error
	 * code 2040008, and the context is given to the error toast.
	 */
	AttachKeyResponseHandler(PostCache postCache, Gson gson, Type type, SimpleStringCallback listener, long postIdx, Context mContext) {
		super(gson, type);
		owner = postCache;
		callback = listener;
		this.postIdx = postIdx;
		context = mContext;
	}

	@Override
	public final void onResponse(Object response) {
		MoimAPIResponse<MoimAPIResponseData> apiRes = (MoimAPIResponse<MoimAPIResponseData>) response;
		if (apiRes == null) {
			if (callback != null) {
				callback.onResult(true, null);
			}
			return;
		}
		
		// Success needs a data block, a positive post index and a non-null key; any other reply
		// falls through to the error path.
		if (apiRes.data != null && apiRes.data.postIdx > 0 && apiRes.data.attachKey != null) {
			Post post = owner.getPost(apiRes.data.postIdx);
			if (post != null) {
				if (post.getPostFileInfo() != null) {
					PostFileInfo target = null;
					List<PostFileInfo> infoList = post.getPostFileInfo();
					// The search stops at the first entry whose key equals the returned key, so
					// each response removes at most one entry.
					for (PostFileInfo info : post.getPostFileInfo()) {
						if (info != null && info.getAttachKey() != null && info.getAttachKey().equals(apiRes.data.attachKey)) {
							target = info;
							break;
						}
					}
					if (target != null) {
						infoList.remove(target);
					}
					// a post without any remaining attachment is dropped
					if (infoList == null || infoList.size() <= 0) {
						owner.removePostFromMoim(postIdx);
					} else {
						post.setPostFileInfo(infoList);
						owner.cachePost(post);
					}
				}
			}
			if (callback != null) {
				callback.onResult(true, apiRes.data.attachKey);
			}
			return;
		} 
		if (apiRes.errorCode == 2040008) {
			owner.removePostFromMoim(postIdx);
		}
		MoimErrorToast.showErrorToast(context, apiRes.errorCode, apiRes.detail);	
		if (callback != null) {
			callback.onResult(true, null);
		}

	}

	@Override
	public final void onFailure(Throwable e, String errorResponse) {
		if (callback != null) {
			callback.onResult(false, null);
		}
	}
}
