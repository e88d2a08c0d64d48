/*
 * Serves content-resolver inserts, bulk inserts, queries, updates and deletes against a SQLCipher
 * database opened through UserDatabaseHelper. It also offers a batch method and a database-wipe
 * method that callers invoke directly. onCreate must run first: it loads the SQLCipher native
 * libraries and builds the helper that every data method opens the database through. Each data
 * method builds a TableQuery from the uri and does its database work holding lock. After a change
 * it calls notifyUriChanged, so cursors registered by queryTable learn of it.
 */
package com.melrevik.wibeetalk;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;
import protection.generated.encoding.runtime.mapping.text.output.utility.resources.internal.masking.vault.registry.decoding.transform.buffers.ciphers.input.operations.handlers.objects.layers.hashing.values.bridge.units.strings.StringDecoder;

/**
 * Content provider over a SQLCipher database. The table comes from the uri through TableQuery, and
 * every database access is serialized on one lock.
 */
public class UserProvider extends ContentProvider {
	/** The authority the manifest declares for this provider. */
	public static final String CONTENT_AUTHORITY = "com.melrevik.wibeetalk.userprovider";

    public static String secretKey;
	public static String dbPassword;
    public static String notifyParameter;
    public static String keyPrefix;

	static String databaseName;
	static String mimeType;
	static int version = 19;
	static boolean ready;
	/** Debug logging of the schema work; off. */
	static final boolean DBG = false;
	/** Start of the statements that add a column to the users table. */
	static String addColumnPrefix = "ALTER TABLE users ADD COLUMN ";

	static {
		// Runs once when the class loads, so the database name, MIME pieces, password and uri
		// parameter name are set before any provider method reads them.
		databaseName = StringDecoder.decode("\u503a~KBb[]WNKC");
		mimeType = StringDecoder.decode("\u4b3chg64]&OcpW.<rVzU9");
        secretKey = StringDecoder.decode("\u3f15QW~HLwJ.T1T]Ti1gEs$84^If=4DMW!Sf_fOY,%!]");
        notifyParameter = StringDecoder.decode("\u4c037mbhafS7,");
        keyPrefix = StringDecoder.decode("\u4a48D#C6JznG");
        dbPassword = StringDecoder.decode(
                "\u5243/-2-Ge#BI[Y#]BE]iAd;KmUG}[T}I0]dU.Azd7EmaW9");
	}

	private UserDatabaseHelper dbHelper;
	public Object lock = new Object();

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		TableQuery query = new TableQuery(uri);
		synchronized (lock) {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				return 0;
			}
			// All rows go in one transaction. If any insert returns a negative id, the method
			// returns 0 before setTransactionSuccessful, and endTransaction in the finally block
			// rolls back the rows already inserted. For example, with three values where the
			// second fails, the result is 0, no rows are kept and no notification is sent.
			db.beginTransaction();
			try {
				int n = values.length;
				for (int i = 0; i < n; i++) {
					ContentValues value = values[i];
					long id = db.insert(query.table, null, value);
					if (id < 0) {
						return 0;
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		// Sent after the lock is released, so observers reacting to the change do not run while
		// other database calls wait on lock.
		notifyUriChanged(uri);
		return values.length;
	}

	public final void deleteDatabase(Context ctx) {
		synchronized (lock) {
			// Closing the helper under lock means no query or write holds an open handle while the
			// file is removed.
			dbHelper.close();
			File file = ctx.getDatabasePath(databaseName);
			if (file == null) {
				return;
			}
			file.delete();
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		TableQuery query = new TableQuery(uri, selection, selectionArgs);
		synchronized (lock) {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				// A result of -1 means the database could not be opened, which callers can tell
				// apart from 0, meaning no rows matched.
				return -1;
			}
			int count = db.delete(query.table, query.selection,
					query.selectionArgs);
			if (count > 0) {
				notifyUriChanged(uri);
			}
			return count;
		}

	}

	@Override
	public String getType(Uri uri) {
		String variation;
		TableQuery query = new TableQuery(uri, null, null);
		// The type prefix depends on whether TableQuery derived a selection from the uri alone.
		if (TextUtils.isEmpty(query.selection)) {
			variation = StringDecoder.decode("\u560enz=Tv18_S>zM.P{e-=z}0u#{@^i98X");
		} else {
			variation = StringDecoder.decode("\u552dW(iaVbGGL*ADeKG^M~T{W%huGtN!AQp");
		}
		// The result is one of two fixed prefixes followed by the table name that TableQuery took
		// from the uri.
		return variation + query.table;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		TableQuery query = new TableQuery(uri);
		synchronized (lock) {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				return null;
			}
			long id = db.insert(query.table, null, values);
			// The new row id is appended to the uri, so id 7 yields the original uri ending in /7,
			// and that uri is the one notified and returned. An id that is not positive returns
			// null and sends no notification.
			if (id > 0) {
				uri = ContentUris.withAppendedId(uri, id);
			} else {
				return null;
			}
		}
		notifyUriChanged(uri);
		return uri;
	}

	@Override
	public boolean onCreate() {
		// The native libraries must be loaded before UserDatabaseHelper opens any SQLCipher
		// database.
		SQLiteDatabase.loadLibs(getContext());
		dbHelper = new UserDatabaseHelper(getContext());
		return true;
	}

	private Cursor queryTable(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		TableQuery query = new TableQuery(uri, selection, selectionArgs);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(query.table);
		Cursor c;
		synchronized (lock) {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				// When the database cannot be opened, query hands this null straight back to the
				// caller.
				return null;
			}
			c = qb.query(db, projection, query.selection, query.selectionArgs,
					null, null, sortOrder);
		}
		// Set outside the lock. Later notifyUriChanged calls on this uri tell the cursor's observers
		// that the data changed.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public android.database.Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return queryTable(uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		TableQuery query = new TableQuery(uri, selection, selectionArgs);
		int count;
		synchronized (lock) {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				return -1;
			}
			count = db.update(query.table, values, query.selection,
					query.selectionArgs);
		}
		if (count > 0) {
			notifyUriChanged(uri);
		}
		return count;

	}

	/**
	 * Runs every request in one transaction, choosing insert, update or delete by the request's
	 * action. Each insert writes the id db.insert returned back into the request's item. An
	 * unknown action throws IllegalStateException before setTransactionSuccessful, so the whole
	 * batch rolls back. The result is the number of requests, not rows affected, or -1 if the
	 * database cannot be opened. No change notification is sent.
	 */
	public final int applyBatchOperations(ArrayList<DbRequest> actions) {
		synchronized (lock) {
			SQLiteDatabase db = dbHelper.openDatabase();
			if (db == null) {
				return -1;
			}
			db.beginTransaction();
			try {
				for (int i = 0; i < actions.size(); i++) {
					DbRequest action = actions.get(i);
					if (action.action == DbRequest.ACTION_ITEM) {
						TableQuery query = new TableQuery(action.uri);
						long id = db.insert(query.table, null, action.values);
						action.item.setId(id);

					} else if (action.action == DbRequest.ACTION_VALUES) {
						TableQuery query = new TableQuery(action.uri,
								action.selection, action.selectionArgs);
						db.update(query.table, action.values, query.selection,
								query.selectionArgs);

					} else if (action.action == DbRequest.ACTION_DELETE) {
						TableQuery query = new TableQuery(action.uri,
								action.selection, action.selectionArgs);
						db.delete(query.table, query.selection,
								query.selectionArgs);

					} else {
						throw new IllegalStateException("bad type, "
								+ action.action);
					}
				}
				db.setTransactionSuccessful();
				return actions.size();
			} finally {
				db.endTransaction();
			}
		}
	}

	// Notifies observers unless the uri's notify parameter holds another value.
	private void notifyUriChanged(Uri uri) {
		String notify = uri.getQueryParameter(notifyParameter);
		if (notify == null || StringDecoder.decode("\u4d436DdKIj:").equals(notify)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}


	/**
	 * Notes a failed step of the schema work.
	 */
	static void logError() {
		// Records only a fixed message under the provider's tag, with no detail about which step
		// failed.
		android.util.Log.e("UserProvider", "user database step failed");
	}
}
