/*
 * Receives member API results; this package's callbacks pass true only with non-null data.
 */
package com.melrevik.wibeetalk.wibeemembers;

public interface MembersResultListener {
	public void onResult(boolean success, MembersAPIResponseData data);
}
