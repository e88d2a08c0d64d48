/*
 * Callback for a post list request, given a success flag, the posts and an error code.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Post;

import java.util.ArrayList;

public abstract interface PostListResultCallback
{
	public abstract void onResult(boolean success,
			ArrayList<Post> posts, int errorCode);
}
