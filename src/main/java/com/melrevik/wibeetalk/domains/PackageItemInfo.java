package com.melrevik.wibeetalk.domains;

/**
 * One emoticon of a store package, as the store server and the default sets (JSON) give it.
 * itemType is "0"/"1"/"2" for store packages, "100"/"101"/"102" for the built-in emoticons, sticons and anicons.
 */
public class PackageItemInfo {
	private String packageId;
	private String itemId;
	private String itemName;
	private String itemFileName;
	private String itemType;
	private String downloadUrl;
	private String symmetricKey;

	public String getPackageId() {
		return packageId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemFileName() {
		return itemFileName;
	}

	public void setItemFileName(String itemFileName) {
		this.itemFileName = itemFileName;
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

	public String getSymmetricKey() {
		return symmetricKey;
	}
}
