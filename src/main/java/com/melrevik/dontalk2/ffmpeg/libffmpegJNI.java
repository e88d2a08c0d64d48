/*
 * Bridges Java and a native ffmpeg library: the constructor loads it, commandLineProcess hands it
 * a command string, and OnTime and OnRotate forward progress reports to the listener registered
 * through SetOnFFmpegEncodingInfo. makeFFMpegCommand builds fixed command strings chosen by one of
 * five name constants. Each of the five re-encodes video to mpeg4 and audio to AAC at 96k and
 * 22050 Hz, and they differ only in their scaling and quality flags.
 */
package com.melrevik.dontalk2.ffmpeg;

public class libffmpegJNI {

	// for encoding
	public final static String FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_WIDTH = "ffmpeg_video_need_encoding_with_scaling_width";
	public final static String FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_HEIGHT = "ffmpeg_video_need_encoding_with_scaling_height";
	public final static String FFMPEG_VIDEO_NEED_ENCODE_WITHOUT_SCALING = "ffmpeg_video_need_encoding_without_scaling";
	
	// for encoding at post
	public final static String FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_WIDTH_FOR_POST = "ffmpeg_video_need_encoding_with_scaling_width_for_post";
	public final static String FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_HEIGHT_FOR_POST = "ffmpeg_video_need_encoding_with_scaling_height_for_post";
	public EncodingInfoListener setOnFFmpegEncodingInfoListener;
	
	/**
	 * Returns null when commandName is null or matches none of the constants. equals compares
	 * string contents, so any string equal to a constant selects it, not only the constant itself.
	 * Paths are appended as given between fixed spaces.
	 */
	public static String makeFFMpegCommand(String commandName, String inputpath,String outputpath)
	{
		String ffmpegCommand = null;
		StringBuilder stringBuilder;
		if (null != commandName) {
			if (FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_WIDTH
					.equals(commandName)) {
				stringBuilder = new StringBuilder();
				stringBuilder.append("ffmpeg -d -y");
				stringBuilder.append(" -i ");
				stringBuilder.append(inputpath);
				stringBuilder.append(" -strict experimental");
				// scale=800:-1 fixes the width at 800 and lets ffmpeg derive the height from the
				// aspect ratio, so 1920x1080 becomes 800x450; the HEIGHT variant swaps the roles.
				stringBuilder.append(" -vf scale=800:-1");
				stringBuilder.append(" -sws_flags fast_bilinear");
				stringBuilder.append(" -vcodec mpeg4");
				stringBuilder.append(" -acodec aac -ab 96k -ar 22050 ");
				stringBuilder.append(outputpath);
				ffmpegCommand = stringBuilder.toString();
			}else if (FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_HEIGHT
					.equals(commandName)) {
				stringBuilder = new StringBuilder();
				stringBuilder.append("ffmpeg -d -y");
				stringBuilder.append(" -i ");
				stringBuilder.append(inputpath);
				stringBuilder.append(" -strict experimental");
				stringBuilder.append(" -vf scale=-1:800");
				stringBuilder.append(" -sws_flags fast_bilinear");
				stringBuilder.append(" -vcodec mpeg4");
				stringBuilder.append(" -acodec aac -ab 96k -ar 22050 ");
				stringBuilder.append(outputpath);
				ffmpegCommand = stringBuilder.toString();
			}else if (FFMPEG_VIDEO_NEED_ENCODE_WITHOUT_SCALING.equals(commandName)) 
			{
				stringBuilder = new StringBuilder();
				stringBuilder.append("ffmpeg -d -y");
				stringBuilder.append(" -i ");
				stringBuilder.append(inputpath);
				stringBuilder.append(" -strict experimental");
				stringBuilder.append(" -sws_flags fast_bilinear");
				stringBuilder.append(" -vcodec mpeg4");
				// This is the only variant that sets -qscale and the only one with no -vf filter.
				stringBuilder.append(" -qscale 0");
				stringBuilder.append(" -acodec aac -ab 96k -ar 22050 ");
				stringBuilder.append(outputpath);
				ffmpegCommand = stringBuilder.toString();
			}else if (FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_WIDTH_FOR_POST.equals(commandName)) 
			{
				stringBuilder = new StringBuilder();
				stringBuilder.append("ffmpeg -d -y");
				stringBuilder.append(" -i ");
				stringBuilder.append(inputpath);
				stringBuilder.append(" -strict experimental");
				// The _FOR_POST variants use the same layout with 640 instead of 800, so 1920x1080
				// becomes 640x360.
				stringBuilder.append(" -vf scale=640:-1");
				stringBuilder.append(" -sws_flags fast_bilinear");
				stringBuilder.append(" -vcodec mpeg4");
				stringBuilder.append(" -acodec aac -ab 96k -ar 22050 ");
				stringBuilder.append(outputpath);
				ffmpegCommand = stringBuilder.toString();
			}else if (FFMPEG_VIDEO_NEED_ENCODE_WITH_SCALING_HEIGHT_FOR_POST.equals(commandName)) 
			{
				stringBuilder = new StringBuilder();
				stringBuilder.append("ffmpeg -d -y");
				stringBuilder.append(" -i ");
				stringBuilder.append(inputpath);
				stringBuilder.append(" -strict experimental");
				stringBuilder.append(" -vf scale=-1:640");
				stringBuilder.append(" -sws_flags fast_bilinear");
				stringBuilder.append(" -vcodec mpeg4");
				stringBuilder.append(" -acodec aac -ab 96k -ar 22050 ");
				stringBuilder.append(outputpath);
				ffmpegCommand = stringBuilder.toString();
			}
		}
		return ffmpegCommand;
	}

	// turn on/off of the encoding process.
	public int FFMPEG_STOP_CODE = -1;	
	/**
	 * Returns whatever the listener's onTime gives back, or 0 when no listener is registered.
	 */
	public int OnTime(int time)
	{
		int stopcode=0;
		if ( null != setOnFFmpegEncodingInfoListener )
			stopcode = setOnFFmpegEncodingInfoListener.onTime(time);
		return stopcode;
	}
	
	/**
	 * With no listener registered, the rotation report is dropped.
	 */
	public void OnRotate(int rotate)
	{
		if ( null != setOnFFmpegEncodingInfoListener )
			setOnFFmpegEncodingInfoListener.onRotate(rotate);
	}
	
	public void SetOnFFmpegEncodingInfo(EncodingInfoListener listener)
	{
		setOnFFmpegEncodingInfoListener = listener;
	}
	
	/**
	 * Implemented in the native library that the constructor loads; as an instance method it can
	 * only be reached after that load has run.
	 */
	public native final int commandLineProcess(String cmd,String command);
	
	public libffmpegJNI()
	{
		// Loads libffmpeg.so by its short name. The runtime ignores repeat loads, so creating
		// several instances loads it once, and a missing library makes construction throw
		// UnsatisfiedLinkError.
		System.loadLibrary("ffmpeg");
	}
}
