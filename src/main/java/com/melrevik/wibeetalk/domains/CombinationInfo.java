/*
 * Holds four optional text values copied from a string-keyed map and exposes them through getters;
 * nothing sets them after construction.
 */
package com.melrevik.wibeetalk.domains;

import java.io.Serializable;
import java.util.Map;

public class CombinationInfo implements Serializable {

	private static final long serialVersionUID = 5078009892012314533L;

	String upperText;
	String upperSenderText;
	String upperTitleText;
	String upperSenderTitleText;

	public CombinationInfo() {
	}

	/**
	 * A null map leaves every field null, and so does a key that is absent or maps to null; any
	 * other value is stored through toString, so 5 becomes "5".
	 */
	public CombinationInfo(Map<String, Object> cojson) {
		if (null == cojson) {
			return;
		}

		if (cojson.get("upperText") != null) {
			this.upperText = cojson.get("upperText").toString();
		}

		if (cojson.get("upperSenderText") != null) {
			this.upperSenderText = cojson.get("upperSenderText").toString();
		}

		if (cojson.get("upperTitleText") != null) {
			this.upperTitleText = cojson.get("upperTitleText").toString();
		}

		if (cojson.get("upperSenderTitleText") != null) {
			this.upperSenderTitleText = cojson.get("upperSenderTitleText").toString();
		}
	}

	public String getUpperText() {
		return this.upperText;
	}

	public String getUpperSenderText() {
		return this.upperSenderText;
	}

	public String getUpperTitleText() {
		return this.upperTitleText;
	}

	public String getUpperSenderTitleText() {
		return this.upperSenderTitleText;
	}
}
