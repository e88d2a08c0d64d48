package com.melrevik.wibeetalk.domains;

import java.util.List;

/**
 * The store's recommended emoticons (emoticonList) with their title and the address of the full list.
 */
public class RecommendEmoticonInfo {
	private String titleName;
	private String titleDescription;
	private String moreURL;
	private List<RecommendEmoticonItemInfo> emoticonList;

	public String getTitleName() {
		return titleName;
	}

	public String getTitleDescription() {
		return titleDescription;
	}

	public String getMoreURL() {
		return moreURL;
	}

	public List<RecommendEmoticonItemInfo> getEmoticonList() {
		return emoticonList;
	}
}
