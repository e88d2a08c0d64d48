/*
 * Base model for a moim post: author, post and moim indexes, text, created and updated times kept
 * as strings, post type, attached files and a check-user count. Subclasses copy these fields
 * through putAll, which takes a Post and overwrites all of them.
 */
package com.melrevik.wibeetalk.moim.domain;

import android.content.ContentValues;
import android.content.Context;

import com.melrevik.wibeetalk.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class PostBase extends ItemInfo implements Serializable {
	private static final long serialVersionUID = -8350350710296138643L;

	protected String useridx = null; // 사용자 idx

	/**
	 * Both indexes start at -1 to mark an index not yet set.
	 */
	protected long postIdx = -1; // 방 게시글 idx
	protected long moimIdx = -1; // 방 idx
	protected String description = null; // 게시글 내용
	protected String created = null; // 작성시간
	protected String updated = null; // 수정시간
	protected int postType = 1; // type: 1=일반 post, 2=공지 post

	/**
	 * Null until set; putAll shares the source's list rather than copying its entries.
	 */
	protected List<PostFileInfo> postFileInfo = null; // 첨부파일 정보

	protected int postCheckUserCount = 0;

	public long getPostIdx() {
		return postIdx;
	}

	public void setPostIdx(long postIdx) {
		this.postIdx = postIdx;
	}

	public long getMoimIdx() {
		return moimIdx;
	}

	public void setMoimIdx(long moimIdx) {
		this.moimIdx = moimIdx;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public List<PostFileInfo> getPostFileInfo() {
		return postFileInfo;
	}

	public void setPostFileInfo(List<PostFileInfo> postFileInfo) {
		this.postFileInfo = postFileInfo;
	}

	public int getPostType() {
		return postType;
	}

	public void setPostType(int postType) {
		this.postType = postType;
	}

	public String getUseridx() {
		return useridx;
	}

	public void setUseridx(String useridx) {
		this.useridx = useridx;
	}

	public int getPostCheckUserCount() {
		return postCheckUserCount;
	}

	public void setPostCheckUserCount(int postCheckUserCount) {
		this.postCheckUserCount = postCheckUserCount;
	}

	/**
	 * Adds no ContentValues, so the post fields are not written through this hook.
	 */
	@Override
	public void onAddToDatabase(Context context, ContentValues values) {
	}

	/**
	 * Takes a Post rather than a PostBase, so only full posts can be copied in. All nine fields
	 * are overwritten, including with null, and postFileInfo is shared by reference.
	 */
	public void putAll(Post postInfo) {
		this.useridx = postInfo.useridx ;
		this.postIdx = postInfo.postIdx;
		this.moimIdx = postInfo.moimIdx;
		this.description = postInfo.description;
		this.created = postInfo.created;
		this.updated = postInfo.updated;
		this.postFileInfo = postInfo.postFileInfo;
		this.postType = postInfo.postType;
		this.postCheckUserCount = postInfo.postCheckUserCount;
	}
}
