package com.melrevik.wibeetalk;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The table, selection and selection arguments that a provider uri names: "content://auth/table"
 * takes the given selection, "content://auth/table/id" selects the row with that _id.
 */
final class TableQuery {
	final String table;
	final String selection;
	final String[] selectionArgs;

	TableQuery(Uri uri, String where, String[] args) {
		if (uri.getPathSegments().size() == 1) {
			table = uri.getPathSegments().get(0);
			selection = where;
			selectionArgs = args;
		} else if (uri.getPathSegments().size() != 2) {
			throw new IllegalArgumentException("Invalid URI: " + uri);
		} else if (!TextUtils.isEmpty(where)) {
			throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
		} else {
			table = uri.getPathSegments().get(0);
			selection = "_id=" + ContentUris.parseId(uri);
			selectionArgs = null;
		}
	}

	TableQuery(Uri uri) {
		if (uri.getPathSegments().size() == 1) {
			table = uri.getPathSegments().get(0);
			selection = null;
			selectionArgs = null;
		} else {
			throw new IllegalArgumentException("Invalid URI: " + uri);
		}
	}
}
