/*
 * Stand-in for SQLCipher's net.sqlcipher.SQLException: an SQL error raised by the stand-in
 * database (see database/SQLiteDatabase), carrying the Android error it came from.
 */
package net.sqlcipher;

public class SQLException extends RuntimeException {
	public SQLException(String message, Throwable cause) {
		super(message, cause);
	}
}
