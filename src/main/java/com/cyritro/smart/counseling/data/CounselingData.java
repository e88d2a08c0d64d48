/*
 * childNodes has no initializer, so it stays null unless it is set. Callers must check it before
 * iterating. The counts are strings.
 */
package com.cyritro.smart.counseling.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 상담 메뉴 한 항목과 그 하위 항목.
 */
public class CounselingData implements Serializable {
	public String alias;
	public String childCount;
	public String nodeId;
	public String description;
	public String nodeName;
	public String notReadCount;
	public String parentId;
	public String talkNodeType;
	public String webviewFlag;
	public String status;
	public ArrayList<ChildNode> childNodes;
}
