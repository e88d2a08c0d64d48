package com.melrevik.wibeetalk;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test stand-in for the local talk store. The store's address is built from hidden strings, so no
 * manifest entry can name it and Robolectric answers its inserts with a made-up uri whose id
 * ContentUris.parseId cannot read: the exception kills the static loader threads of
 * RoomDatabaseWriter and TalkLoader, and every later post to them throws "Looper thread has died"
 * in whatever test comes next. This keeps the rows written to it, answers queries with rows, and
 * hands batches to TalkProvider, which does nothing while no user (database key) is signed in.
 */
public class TalkStoreStandIn extends TalkProvider {
	public final ArrayList<ContentValues> inserted = new ArrayList<ContentValues>();
	public Cursor rows;

	/** Registers the stand-in for the store's authority; call drain() when the test ends. */
	public static TalkStoreStandIn install() {
		return Robolectric.buildContentProvider(TalkStoreStandIn.class).create(TalkContract.contentUri.getAuthority()).get();
	}

	/** Runs what the loader threads still hold, while the stand-in is registered. */
	public static void drain() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper.getThread().isAlive()) {
				Shadows.shadowOf(looper).idle();
			}
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		synchronized (inserted) {
			inserted.add(values);
			return ContentUris.withAppendedId(uri, inserted.size());
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		synchronized (inserted) {
			Collections.addAll(inserted, values);
		}
		return values.length;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return rows;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
