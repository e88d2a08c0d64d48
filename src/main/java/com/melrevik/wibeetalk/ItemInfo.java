package com.melrevik.wibeetalk;

import android.content.ContentValues;
import android.content.Context;

import java.util.Observable;

/**
 * Base of the items stored through the app's providers (rooms, talks, users, ...): the row id
 * of the stored item, -1 until it is saved, and the values it is saved with. Observers hear of
 * its changes.
 */
public class ItemInfo extends Observable {

	long id = -1;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Puts the item's columns into values; subclasses add theirs.
	 */
	public void onAddToDatabase(Context context, ContentValues values) {
	}
}
