/*
 * Holds the parts of a link description (image URL, title, subtitle, domain, full URL and an
 * availability flag), filled either from explicit values or from a string-keyed map. The text
 * getters turn missing values into empty strings, except the full URL, which is returned as
 * stored.
 */
package com.melrevik.wibeetalk.domains;

import java.io.Serializable;
import java.util.Map;

public class UrlInfo implements Serializable {
	private static final long serialVersionUID = 3163296266442965178L;
	String imageUrl;
	String title;
	String subTitle;
	String domain;
	String fullUrl;
	
	boolean isAvailableUrl;	// 사용 가능한 URL 여부

	public UrlInfo(final String imageUrl, final String title, final String subTitle, final String domain, final String fullUrl, final boolean isAvailableUrl) {
		this.imageUrl = imageUrl;
		this.title = title;
		this.subTitle = subTitle;
		this.domain = domain;
		this.fullUrl = fullUrl;
		this.isAvailableUrl = isAvailableUrl;
	}

	/**
	 * A null map leaves every field null and the flag false. Each key is copied only when its
	 * value is non-null, through toString(), so any value type is accepted.
	 */
	public UrlInfo(final Map<String, Object> urlInfoMap) {
		if (urlInfoMap == null) {
			return;
		}

		if (urlInfoMap.get("imageUrl") != null) {
			imageUrl = urlInfoMap.get("imageUrl").toString();
		}
		if (urlInfoMap.get("title") != null) {
			title = urlInfoMap.get("title").toString();
		}
		if (urlInfoMap.get("subTitle") != null) {
			subTitle = urlInfoMap.get("subTitle").toString();
		}
		if (urlInfoMap.get("domain") != null) {
			domain = urlInfoMap.get("domain").toString();
		}
		if (urlInfoMap.get("isAvailableUrl") != null) {
			// Boolean.valueOf gives true only for "true" in any letter case, so a stored "TRUE"
			// yields true while "yes" or "1" yields false.
			isAvailableUrl = Boolean.valueOf(urlInfoMap.get("isAvailableUrl").toString());
		}
		if (urlInfoMap.get("fullUrl") != null) {
			fullUrl = urlInfoMap.get("fullUrl").toString();
		}
	}

	/**
	 * The title, subtitle and domain getters follow the same pattern, so callers can use the
	 * result without a null check.
	 */
	public String getImageUrl() {
		if (imageUrl == null) {
			return "";
		} else {
			return imageUrl;
		}
	}

	public String getTitle() {
		if (title == null) {
			return "";
		} else {
			return title;
		}
	}

	public String getSubTitle() {
		if (subTitle == null) {
			return "";
		} else {
			return subTitle;
		}
	}

	public String getDomain() {
		if (domain == null) {
			return "";
		} else {
			return domain;
		}
	}

	public boolean isAvailableUrl() {
		return isAvailableUrl;
	}

	/**
	 * This may return null, for example after the map constructor ran on a map with no "fullUrl"
	 * key.
	 */
	public String getFullUrl() {
		return fullUrl;
	}

}
