/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper: opens, creates and upgrades
 * the database through Android's SQLiteOpenHelper and hands the subclass the stand-in
 * SQLiteDatabase. The key given to get...Database is ignored (nothing is encrypted).
 */
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
	private final android.database.sqlite.SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public SQLiteOpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
		this.helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onCreate(wrap(db));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
				SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
			}
		};
	}

	private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
		if (this.database == null || this.database.delegate != db) {
			this.database = new SQLiteDatabase(db);
		}
		return this.database;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public synchronized SQLiteDatabase getWritableDatabase(String password) {
		return openWritable();
	}

	/** Opens by itself, not through the String form, which subclasses override to call this one. */
	public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
		return openWritable();
	}

	private SQLiteDatabase openWritable() {
		try {
			return wrap(this.helper.getWritableDatabase());
		} catch (android.database.SQLException e) {
			throw SQLiteDatabase.wrap(e);
		}
	}

	public synchronized SQLiteDatabase getReadableDatabase(String password) {
		try {
			return wrap(this.helper.getReadableDatabase());
		} catch (android.database.SQLException e) {
			throw SQLiteDatabase.wrap(e);
		}
	}

	public synchronized void close() {
		this.helper.close();
	}
}
