/*
 * Callback receiving a result flag, a Post and an int. PostSubmitCallback and PostRetryCallback
 * implement it.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Post;

public abstract interface PostCallback
{
	public abstract void onResult(boolean result, Post post, int numNewEmotions);
}
