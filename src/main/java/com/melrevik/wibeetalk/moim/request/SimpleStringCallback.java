package com.melrevik.wibeetalk.moim.request;

/**
 * Callback carrying a single string result.
 */
public abstract interface SimpleStringCallback {

	public abstract void onResult(boolean success, String value);

}
