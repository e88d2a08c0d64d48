/*
 * One child entry with label, content and url, linked to its owning BaseData.
 */
package com.cyritro.mbank.data;

public final class ChildItem {

	final BaseData owner;
	public String label;
	public String content;
	public String url;

	public ChildItem(BaseData owner) {
		this.owner = owner;
	}
}
