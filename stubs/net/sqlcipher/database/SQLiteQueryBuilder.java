/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteQueryBuilder: hands on to Android's
 * SQLiteQueryBuilder.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;

/**
 * Offers only setTables and query, unlike SQLCipher's builder, which also has setDistinct,
 * appendWhere and setProjectionMap.
 */
public class SQLiteQueryBuilder {
	private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

	public void setTables(String inTables) {
		this.builder.setTables(inTables);
	}

	public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
		try {
			return SQLiteDatabase.wrap(this.builder.query(db.delegate, projectionIn, selection, selectionArgs, groupBy, having, sortOrder));
		} catch (android.database.SQLException e) {
			throw SQLiteDatabase.wrap(e);
		}
	}
}
