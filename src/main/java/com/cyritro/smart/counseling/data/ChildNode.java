/*
 * Counts such as childCount and notReadCount are kept as strings, not numbers.
 */
package com.cyritro.smart.counseling.data;

import java.io.Serializable;

/**
 * 상담 메뉴의 하위 항목.
 */
public class ChildNode implements Serializable {
	public String parentId;
	public String alias;
	public String childCount;
	public String nodeId;
	public String nodeName;
	public String notReadCount;
	public String talkNodeType;
}
