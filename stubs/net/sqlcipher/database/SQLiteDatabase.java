/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (SQLCipher is not served by the
 * registry). It hands every call on to Android's android.database.sqlite.SQLiteDatabase; the
 * database file is not encrypted and keys are ignored. Android's SQL errors come out as the
 * stand-in's SQLiteException, so the callers' catch blocks see them.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public final class SQLiteDatabase {
	final android.database.sqlite.SQLiteDatabase delegate;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
		this.delegate = delegate;
	}

	/** SQLCipher loads its native libraries here; Android's SQLite needs none. */
	public static void loadLibs(Context context) {
	}

	static SQLiteException wrap(android.database.SQLException e) {
		return new SQLiteException(e.getMessage(), e);
	}

	static Cursor wrap(android.database.Cursor cursor) {
		if (cursor == null || cursor instanceof Cursor) {
			return (Cursor) cursor;
		}
		return new WrappedCursor(cursor);
	}

	/** An Android cursor seen as a net.sqlcipher.Cursor. */
	static final class WrappedCursor extends CursorWrapper implements Cursor {
		WrappedCursor(android.database.Cursor cursor) {
			super(cursor);
		}
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		try {
			return wrap(this.delegate.rawQuery(sql, selectionArgs));
		} catch (android.database.SQLException e) {
			throw wrap(e);
		}
	}

	public void execSQL(String sql) {
		try {
			this.delegate.execSQL(sql);
		} catch (android.database.SQLException e) {
			throw wrap(e);
		}
	}

	/** SQLCipher runs its key pragmas here; Android's SQLite ignores pragmas it does not know. */
	public void rawExecSQL(String sql) {
		execSQL(sql);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		try {
			return wrap(this.delegate.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
		} catch (android.database.SQLException e) {
			throw wrap(e);
		}
	}

	public String getPath() {
		return this.delegate.getPath();
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return this.delegate.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		try {
			return this.delegate.update(table, values, whereClause, whereArgs);
		} catch (android.database.SQLException e) {
			throw wrap(e);
		}
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		try {
			return this.delegate.delete(table, whereClause, whereArgs);
		} catch (android.database.SQLException e) {
			throw wrap(e);
		}
	}

	public void beginTransaction() {
		this.delegate.beginTransaction();
	}

	public void setTransactionSuccessful() {
		this.delegate.setTransactionSuccessful();
	}

	public void endTransaction() {
		this.delegate.endTransaction();
	}

	public boolean isOpen() {
		return this.delegate.isOpen();
	}

	public void close() {
		this.delegate.close();
	}
}
