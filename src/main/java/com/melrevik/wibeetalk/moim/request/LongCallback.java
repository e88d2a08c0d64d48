/*
 * Callback receiving a result flag, a long value and an item count.
 */
package com.melrevik.wibeetalk.moim.request;

public abstract interface LongCallback
{
	public abstract void onResult(boolean result, long value, int numItems);
}
