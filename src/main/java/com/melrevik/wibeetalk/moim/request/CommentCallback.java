/*
 * Callback receiving a success flag, a Comment and a count named numNewEmotions.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Comment;

public abstract interface CommentCallback
{
	public abstract void onResult(boolean success, Comment comment, int numNewEmotions);
}
