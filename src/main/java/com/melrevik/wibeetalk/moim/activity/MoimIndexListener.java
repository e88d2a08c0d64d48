/*
 * Callback that passes back the index of the moim the user picked.
 */
package com.melrevik.wibeetalk.moim.activity;

public interface MoimIndexListener {

	public void onMoimSelected(long moimIdx);
}
