package com.melrevik.wibeetalk.moim.domain;

import java.util.List;

/**
 * A page of comments with the page info and the ids of users they reference.
 */
public class Comments {
	List<Comment> commentInfoList;
	PageInfo pageInfo;
	/**
	 * The user ids let the caller fetch profiles for the comment authors.
	 */
	List<String> useridxList;
	
	public Comments() {
	}

	/**
	 * @return the commentInfoList
	 */
	public List<Comment> getCommentInfoList() {
		return commentInfoList;
	}

	/**
	 * @param commentInfoList the commentInfoList to set
	 */
	public void setCommentInfoList(List<Comment> commentInfoList) {
		this.commentInfoList = commentInfoList;
	}

	/**
	 * @return the pageInfo
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * @param pageInfo the pageInfo to set
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * @return the useridxList
	 */
	public List<String> getUseridxList() {
		return useridxList;
	}

	/**
	 * @param useridxList the useridxList to set
	 */
	public void setUseridxList(List<String> useridxList) {
		this.useridxList = useridxList;
	}	
}
