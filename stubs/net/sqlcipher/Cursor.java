/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (SQLCipher is not served by the registry): the
 * plain Android cursor under SQLCipher's name.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
