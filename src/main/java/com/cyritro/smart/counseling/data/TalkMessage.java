/*
 * One counsellor chat entry. Every field, including the seq and dates, is a nullable String.
 */
package com.cyritro.smart.counseling.data;

import java.io.Serializable;

/**
 * 상담원 상담 대화 한 건.
 */
public class TalkMessage implements Serializable {
	public String type;
	public String flag;
	public String sender;
	public String senderName;
	public String text;
	public String msg;
	public String date;
	public String cdate;
	public String seq;
	public String talkId;
	public String ext;
	public String fileName;
	public String reservationType;
}
