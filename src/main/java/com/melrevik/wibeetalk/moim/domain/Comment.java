package com.melrevik.wibeetalk.moim.domain;

import java.util.List;

/**
 * One comment on a post, with its single attachment or emoticon in commentFileInfoList.
 */
public class Comment {
	long commentIdx = -1;
	String useridx;
	String description;
	String created;
	List<PostFileInfo> commentFileInfoList;

	public long getCommentIdx() {
		return commentIdx;
	}

	public String getUseridx() {
		return useridx;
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

	public List<PostFileInfo> getCommentFileInfoList() {
		return commentFileInfoList;
	}

	/**
	 * Takes over the values that src holds, so an edited comment shows its new text and file.
	 */
	public void putAll(Comment src) {
		if (src == null) {
			return;
		}
		if (src.commentIdx != -1) {
			commentIdx = src.commentIdx;
		}
		if (src.useridx != null) {
			useridx = src.useridx;
		}
		if (src.description != null) {
			description = src.description;
		}
		if (src.created != null) {
			created = src.created;
		}
		if (src.commentFileInfoList != null) {
			commentFileInfoList = src.commentFileInfoList;
		}
	}
}
