package com.melrevik.wibeetalk.moim.request;

/**
 * Callback carrying a string result and an item count.
 */
public abstract interface StringCallback
{
	public abstract void onResult(boolean result, String value, int numItems);
}
