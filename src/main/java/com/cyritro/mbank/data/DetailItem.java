/*
 * A plain holder for one named detail value with its description, type and note, linked to its
 * owning BaseData.
 */
package com.cyritro.mbank.data;

public final class DetailItem {

	final BaseData owner;
	public String name;
	public String value;
	public String description;
	public String type;
	public String note;

	public DetailItem(BaseData owner) {
		this.owner = owner;
	}
}
