/*
 * Holds one selectable group: its name, the id list, and a checked flag. An optional override name
 * wins in getDisplayName.
 */
package com.melrevik.wibeetalk.fragments;

import java.util.ArrayList;

public final class SelectionItem {
	private String name;
	private String overrideName;
	/**
	 * Kept by reference, so getIds returns the caller's own list and changes made through either
	 * side are shared.
	 */
	private ArrayList<String> ids;
	private boolean checked;
	private String indexLetter;
	
	public SelectionItem(String name, ArrayList<String> ids) {
		this.name = name;
		this.ids = ids;
	}
	
	public final String getName() {
		return name;
	}
	
	public final ArrayList<String> getIds() {
		return ids;
	}
	
	public final void setOverrideName(String name) {
		overrideName = name;
	}

	public final String getDisplayName() {
		// A null override falls back to name, so clearing the override restores the original.
		if (overrideName != null)
			return overrideName;
		return name;
	}
	
	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The index bar letter that stands for this group.
	 */
	public final void setIndexLetter(String letter) {
		indexLetter = letter;
	}
}
