/*
 * Callback for a paged post request, given a success flag, the posts, paging info and an error
 * code.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;

import java.util.ArrayList;

public abstract interface PagedPostListCallback
{
	public abstract void onResult(boolean success,
			ArrayList<Post> posts, PageInfo pageInfo,
			int errorCode);
}
