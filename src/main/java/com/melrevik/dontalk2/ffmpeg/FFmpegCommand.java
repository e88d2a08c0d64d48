/*
 * Holds ffmpeg transcoding options as public fields and turns them into one space-joined command
 * string. Callers set the fields they need and then call buildCommandLine. The program name, -d,
 * -y, -i with the input path and, last, the output path are always present; each other flag is
 * added only when its field is set. The method keeps no state besides the fields, so an instance
 * can be changed and rebuilt.
 */
package com.melrevik.dontalk2.ffmpeg;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public final class FFmpegCommand {
	
	public String inputPath;

	public String outputPath;

	public String scaleSize;

	public String videoCodec;

	public int videoBitrate;

	public int width = -1;

	public int height = -1;

	/**
	 * The -1 default leaves out -r; only values above zero are passed.
	 */
	public float frameRate = -1;
	
	public String format;

	public String qscale;

	/**
	 * The -1 default leaves out -ss, but unlike duration a start of 0 is still emitted, as -ss
	 * 0.0, because the double is printed with a decimal part.
	 */
	public double startTime = -1;

	public double duration = -1;

	public String audioCodec;

	public int audioSampleRate;

	public int audioBitrate;
	
	public int audioChannels;

	public int frameCount;
	
	public String strict;
	
	public String extraArgs;
	
	public String videoFilter;

	/**
	 * Each value follows its flag as one token, in a fixed order. Example: with only inputPath
	 * a.mp4 and outputPath b.mp4 set, the result is " ffmpeg -d -y -i a.mp4 b.mp4", with a leading
	 * space because every token, the first included, is prefixed by one.
	 */
	public String buildCommandLine() {
		// 组装ffmpeg参数
		List<String> commands = new LinkedList<String>();

		commands.add("ffmpeg");
		commands.add("-d");
		commands.add("-y");
		commands.add("-i");
		commands.add(inputPath);
		
		if (!TextUtils.isEmpty(strict)) {
			commands.add("-strict");
			commands.add(String.valueOf(strict));
		}
		
		if (!TextUtils.isEmpty(videoFilter)) {
			commands.add("-vf");
			commands.add(String.valueOf(videoFilter));
		}
		
		if (frameRate > 0) {
			commands.add("-r");
			commands.add(String.valueOf(frameRate));
		}

		if (startTime >= 0) {
			commands.add("-ss");
			commands.add(String.valueOf(startTime));
		}
		
		if (duration > 0) {
			commands.add("-t");
			commands.add(String.valueOf(duration));
		}
		
		if (!TextUtils.isEmpty(format)) {
			commands.add("-f");
			commands.add(String.valueOf(format));
		}
		
		if (!TextUtils.isEmpty(qscale)) {
			commands.add("-qscale");
			commands.add(qscale);
		}
		
		if (!TextUtils.isEmpty(scaleSize)) {
			commands.add("-s");
			commands.add(scaleSize);
		}
		
		if (!TextUtils.isEmpty(videoCodec)) {
			commands.add("-vcodec");
			commands.add(String.valueOf(videoCodec));
		}
		
		if (videoBitrate > 0) {
			commands.add("-b:v");
			commands.add(String.valueOf(videoBitrate));
		}
		
		if (!TextUtils.isEmpty(audioCodec)) {
			commands.add("-acodec");
			commands.add(audioCodec);
		}
		
		if (audioSampleRate > 0) {
			commands.add("-ar");
			commands.add(String.valueOf(audioSampleRate));
		}
		
		if (audioBitrate > 0) {
			commands.add("-ab");
			commands.add(String.valueOf(audioBitrate)); 
		}
		
		if (audioChannels > 0) {
			commands.add("-ac");
			commands.add(String.valueOf(audioChannels));
		}
		
		if (frameCount > 0) {
			commands.add("-vframes");
			commands.add(String.valueOf(frameCount));
		}

		commands.add(outputPath);

		// 合成FFMPEG转码命令
		String temp = "";
		for (int i = 0; i < commands.size(); i++)
			temp = temp + " " + commands.get(i);
		return temp;
	}
}
