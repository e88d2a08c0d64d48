package com.melrevik.wibeetalk.moim.domain;

/**
 * Paging state of a list reply: the cursor to ask for next, whether more pages remain and the total count.
 */
public class PageInfo {
	long endCursor = -1;
	String strEndCursor;
	boolean hasNextPage;
	int totalCount;

	public long getEndCursor() {
		return endCursor;
	}

	public String getStrEndCursor() {
		return strEndCursor;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
