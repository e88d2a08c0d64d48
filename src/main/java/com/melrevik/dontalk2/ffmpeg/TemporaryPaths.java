/*
 * Fixed scratch-file paths, built once from the external storage root when the class loads. Most
 * sit in a hidden temporary folder next to a .nomedia file. The video and ts templates hold a %d
 * slot for String.format, and the ts file sits directly in the storage root.
 */
package com.melrevik.dontalk2.ffmpeg;

import android.os.Environment;

public final class TemporaryPaths {

	/**
	 * 临时根目录
	 */
	public static final String temporaryDirectory = 
			Environment.getExternalStorageDirectory() + "/Dontalk/.temporary/";

	/**
	 * .nomedia文件路径
	 */
	public static final String noMediaFile = temporaryDirectory + ".nomedia";
	
	/**
	 * 视频临时文件路径
	 */
	public static final String temporaryVideoPath = 
			temporaryDirectory + "temporary_video%d.mp4";
	
	/**
	 * ts文件路径
	 */
	public static final String intermediateTsPath = 
			Environment.getExternalStorageDirectory() + "/intermediate%d.ts";
	
	/**
	 * ffmpeg输入文件路径
	 */
	public static final String ffmpegInputPath = 
			temporaryDirectory + "temporary_ffmpeg_input.mp4";
	
	/**
	 * ffmpeg输出文件路径
	 */
	public static final String ffmpegOutputPath = 
			temporaryDirectory + "temporary_ffmpeg_output.mp4";
	
	/**
	 * 视频缩略图
	 */
	public static final String thumbnailPath =
			temporaryDirectory + "temporary_send_thumbmail.jpg";
}
