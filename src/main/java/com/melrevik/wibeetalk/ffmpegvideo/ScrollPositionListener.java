package com.melrevik.wibeetalk.ffmpegvideo;

/**
 * Receives the horizontal scroll position as a plain int.
 */
public interface ScrollPositionListener 
{
	void onProgress(int progress);
}
