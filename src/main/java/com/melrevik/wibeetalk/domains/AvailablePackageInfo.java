/*
 * Plain holder filled from store data, giving read access to the package identity, item type,
 * product texts and the on and off emoticon ids.
 */
package com.melrevik.wibeetalk.domains;

/**
 * A package the user may use (the store's idInfoList); downloadStatus 1 means downloaded, 0 not.
 */
public class AvailablePackageInfo {
	private String packageId;
	private String packageName;
	private String itemType;
	private String productName;
	private String productDescription;
	private String productEmoticonIDOn;
	private String productEmoticonIDOff;
	private int downloadStatus;

	public String getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getItemType() {
		return itemType;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductEmoticonIDOn() {
		return productEmoticonIDOn;
	}

	public String getProductEmoticonIDOff() {
		return productEmoticonIDOff;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	/**
	 * downloadStatus is the one field with a setter, so it is the only value changed after the
	 * object is built, e.g. set to 1 once the package is downloaded.
	 */
	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
