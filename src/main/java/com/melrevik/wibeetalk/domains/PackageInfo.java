/*
 * Data holder for one emoticon package parsed from JSON: its identity, a download URL, icon items
 * for the on and off states, and the full item list. Only id, name, item type, item list and
 * download status have setters, so those are the fields code changes after parsing.
 */
package com.melrevik.wibeetalk.domains;

import java.util.List;

/**
 * An emoticon package with its items, as the store server and the default sets (JSON) give it.
 */
public class PackageInfo {
	private String packageId;
	private String packageName;
	private String itemType;
	private String downloadUrl;
	/**
	 * The two icons are whole PackageItemInfo objects with their own download URL and key, unlike
	 * the plain productEmoticonID strings.
	 */
	private PackageItemInfo packageIconOn;
	private PackageItemInfo packageIconOff;
	private String productEmoticonIDOn;
	private String productEmoticonIDOff;
	private List<PackageItemInfo> itemList;
	/**
	 * Has a setter but no getter in this class.
	 */
	private int downloadStatus;

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public PackageItemInfo getPackageIconOn() {
		return packageIconOn;
	}

	public PackageItemInfo getPackageIconOff() {
		return packageIconOff;
	}

	public String getProductEmoticonIDOn() {
		return productEmoticonIDOn;
	}

	public String getProductEmoticonIDOff() {
		return productEmoticonIDOff;
	}

	/**
	 * Stays null when the JSON has no itemList, since nothing here sets a default.
	 */
	public List<PackageItemInfo> getItemList() {
		return itemList;
	}

	public void setItemList(List<PackageItemInfo> itemList) {
		this.itemList = itemList;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
