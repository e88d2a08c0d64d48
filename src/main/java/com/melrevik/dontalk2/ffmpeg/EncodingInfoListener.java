/*
 * Receives rotation and time reports from encoding; onTime answers each time report with an int
 * code.
 */
package com.melrevik.dontalk2.ffmpeg;

public interface EncodingInfoListener {

	void onRotate(int rotate);
	
	int onTime(int time);
}
