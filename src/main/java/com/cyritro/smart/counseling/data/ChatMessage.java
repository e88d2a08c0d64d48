package com.cyritro.smart.counseling.data;

import java.io.Serializable;

/**
 * 위비봇 상담 대화 한 건.
 */
public class ChatMessage implements Serializable {
	public String type;
	public String code;
	public String text;
	/** The adapter reads an empty body or date as not given (the talk screen sets text and time). */
	public String body = "";
	public String date = "";
	public String time;
	public String message;
	public String url;
	public String image;
	public String sound;
	public String action;
	public String serviceName;
	public String resultCode;
}
