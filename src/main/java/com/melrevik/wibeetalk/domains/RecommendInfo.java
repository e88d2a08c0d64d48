package com.melrevik.wibeetalk.domains;

/**
 * Who recommended the signed-in user, as the server sends it (recommendType 1 or 2).
 */
public class RecommendInfo {
	private String recommendName;
	private String recommendNumber;
	private int recommendType;

	public String getRecommendName() {
		return recommendName;
	}

	public String getRecommendNumber() {
		return recommendNumber;
	}

	public int getRecommendType() {
		return recommendType;
	}
}
