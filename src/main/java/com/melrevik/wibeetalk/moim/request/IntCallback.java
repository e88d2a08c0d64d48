/*
 * Callback receiving a result flag and a single int value.
 */
package com.melrevik.wibeetalk.moim.request;

public abstract interface IntCallback
{
	public abstract void onResult(boolean result, int value);

}
