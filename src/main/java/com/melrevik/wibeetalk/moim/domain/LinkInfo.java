/*
 * Mutable holder for a link preview, with title, description, image, domain, link and full
 * address, each read and written through its own getter and setter with no checks or conversion.
 */
package com.melrevik.wibeetalk.moim.domain;

/**
 * Preview of a link: title, description, image, its domain and the full address.
 */
public class LinkInfo {
	String title;
	String link;
	String image;
	String description;
	String domain;
	String fullUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getFullUrl() {
		return fullUrl;
	}

	/**
	 * Every setter stores its value as given, so a null passed in is read back as null.
	 */
	public void setFullUrl(String fullUrl) {
		this.fullUrl = fullUrl;
	}
}
