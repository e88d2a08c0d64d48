package com.melrevik.wibeetalk.ffmpegvideo;

/**
 * Receives progress as a plain int.
 */
public interface ProgressListener2 
{
	void onProgress(int progress);
}
