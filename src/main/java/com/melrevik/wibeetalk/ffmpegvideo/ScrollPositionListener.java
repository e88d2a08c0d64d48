package com.melrevik.wibeetalk.ffmpegvideo;

/**
 * Receives progress as a plain int.
 */
public interface ScrollPositionListener 
{
	void onProgress(int progress);
}
