/*
 * One recommended emoticon item with name, id, image URL, price and its type codes, read and
 * written through accessors.
 */
package com.melrevik.wibeetalk.domains;

public class RecommendEmoticonItemInfo {
	/**
	 * Ribbon codes run from 0 to 3; NONE is 0, but an unset ribbonStatus is null, not NONE.
	 */
	public static final int EMOTICON_RIBBON_STATUS_NONE		= 0;
	public static final int EMOTICON_RIBBON_STATUS_NEW		= 1;
	public static final int EMOTICON_RIBBON_STATUS_HOT		= 2;
	public static final int EMOTICON_RIBBON_STATUS_BEST		= 3;

	/**
	 * Price type codes skip 2: CREAM is 1 and CAKE is 3.
	 */
	public static final int EMOTICON_PRICE_TYPE_CREAM		= 1;
	public static final int EMOTICON_PRICE_TYPE_CAKE		= 3;

	/**
	 * Same values as EmoticonGroup's STICON (1) and ANICON (2), with no basic type here.
	 */
	public static final int EMOTICON_TYPE_STICON			= 1;
	public static final int EMOTICON_TYPE_ANICON			= 2;
	
	String emoticonName;
	String emoticonID;
	String emoticonImageDownloadURL;
	/**
	 * Price is kept as text, separate from its type code in emoticonPriceType.
	 */
	String emoticonPrice;
	/**
	 * Integer wrappers, so each of these three can be null when the source left it out; callers
	 * must check before unboxing.
	 */
	Integer emoticonPriceType;
	Integer emoticonType;
	Integer ribbonStatus;
	
	public String getEmoticonName() {
		return emoticonName;
	}
	public void setEmoticonName(String emoticonName) {
		this.emoticonName = emoticonName;
	}
	public Integer getEmoticonType() {
		return emoticonType;
	}
	public void setEmoticonType(Integer emoticonType) {
		this.emoticonType = emoticonType;
	}
	public Integer getEmoticonPriceType() {
		return emoticonPriceType;
	}
	public void setEmoticonPriceType(Integer emoticonPriceType) {
		this.emoticonPriceType = emoticonPriceType;
	}
	public Integer getRibbonStatus() {
		return ribbonStatus;
	}
	public void setRibbonStatus(Integer ribbonStatus) {
		this.ribbonStatus = ribbonStatus;
	}
	public String getEmoticonPrice() {
		return emoticonPrice;
	}
	public void setEmoticonPrice(String emoticonPrice) {
		this.emoticonPrice = emoticonPrice;
	}
	public String getEmoticonImageDownloadURL() {
		return emoticonImageDownloadURL;
	}
	public void setEmoticonImageDownloadURL(String emoticonImageDownloadURL) {
		this.emoticonImageDownloadURL = emoticonImageDownloadURL;
	}
	public String getEmoticonID() {
		return emoticonID;
	}
	public void setEmoticonID(String emoticonID) {
		this.emoticonID = emoticonID;
	}
}
