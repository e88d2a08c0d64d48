/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper: opens, creates and upgrades
 * the database through Android's SQLiteOpenHelper and hands the subclass the stand-in
 * SQLiteDatabase. Nothing is encrypted: the key the database was created with is kept beside it
 * in plain text (the file "<name>-key"), and another key is refused with an SQLiteException, as
 * SQLCipher refuses it.
 */
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class SQLiteOpenHelper {
	private final android.database.sqlite.SQLiteOpenHelper helper;
	private SQLiteDatabase database;
	private final File file;

	public SQLiteOpenHelper(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
		this.file = name == null ? null : context.getDatabasePath(name);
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
		return openWritable(password);
	}

	/** Opens by itself, not through the String form, which subclasses override to call this one. */
	public synchronized SQLiteDatabase getWritableDatabase(char[] password) {
		return openWritable(new String(password));
	}

	/** Keeps the key of a database not made yet; refuses a key other than the kept one. */
	private void checkKey(String password) {
		if (this.file == null) {
			return;
		}
		File keyFile = new File(this.file.getPath() + "-key");
		try {
			if (!this.file.exists() || !keyFile.exists()) {
				keyFile.getParentFile().mkdirs();
				Files.write(keyFile.toPath(), String.valueOf(password).getBytes(StandardCharsets.UTF_8));
			} else if (!new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.UTF_8).equals(String.valueOf(password))) {
				throw new SQLiteException("file is not a database", null);
			}
		} catch (IOException e) {
			throw new SQLiteException(e.getMessage(), e);
		}
	}

	private SQLiteDatabase openWritable(String password) {
		checkKey(password);
		try {
			return wrap(this.helper.getWritableDatabase());
		} catch (android.database.SQLException e) {
			throw SQLiteDatabase.wrap(e);
		}
	}

	public synchronized SQLiteDatabase getReadableDatabase(String password) {
		checkKey(password);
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
