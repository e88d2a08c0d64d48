/*
 * Serializable, so it can travel as an Intent extra. Every field is a public String that defaults
 * to null.
 */
package com.cyritro.smart.counseling.data;

import java.io.Serializable;

/**
 * 위비봇(AI) 상담 분류 한 항목.
 */
public class AiCategoryItem implements Serializable {
	public String categoryId;
	public String categoryText;
	public String nodeId;
	public String nodeName;
	public String aiUseState;
	public String innerId;
	public String user;
	public String channelId;
}
