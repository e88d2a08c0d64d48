/*
 * Callback for a comment list request, given a success flag, the comments, paging info and an
 * error code.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.List;

public abstract interface CommentListCallback
{
	public abstract void onResult(boolean success, List<Comment> comments,
			PageInfo pageInfo, int errorCode);
}
