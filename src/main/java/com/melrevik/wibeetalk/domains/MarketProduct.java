package com.melrevik.wibeetalk.domains;

import java.io.Serializable;

/**
 * A market product handed to a new chat room (extra "sendingMarketProductInfo") to be sent there.
 */
public class MarketProduct implements Serializable {
	private static final long serialVersionUID = 1L;

	private String productName;
	private String productDesc;
	private String productImageUrl;
	private String productLinkUrl;

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}

	public void setProductLinkUrl(String productLinkUrl) {
		this.productLinkUrl = productLinkUrl;
	}
}
