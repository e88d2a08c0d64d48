/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException: what the stand-in database
 * throws when Android's SQLite reports an error or a key is not the database's own.
 */
package net.sqlcipher.database;

public class SQLiteException extends net.sqlcipher.SQLException {
	public SQLiteException(String message, Throwable cause) {
		super(message, cause);
	}
}
