/*
 * Serves an Android content provider over an SQLCipher database and keeps password-protected
 * backups of that database file. Each read or write turns the uri, plus any selection, into a
 * table and where clause with TableQuery. It then runs on the database returned by
 * dbHelper.openEncryptedDatabase(), holding the shared lock. Writes that change rows notify
 * observers of the uri, unless the uri's notify parameter blocks it. Backup compresses the
 * database file, AES-encrypts it with the password plus a device key and saves it to a private
 * file, and restore reverses those steps in the opposite order.
 */
package com.melrevik.wibeetalk;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

import strings.protect.encoded.resources.model.extra.obscured.utility.runtime.internal.misc.vault.registry.data.translate.base.codec.input.output.hidden.layered.literal.holder.values.blocks.unpack.table.StringDecoder;
import com.melrevik.api.CompressionUtil;
import com.melrevik.wibeetalk.tools.GeneralUtils;

public class TalkProvider extends ContentProvider {

	// --- Constants ---

	private static String backupFileName = StringDecoder.decode("\u3c01sgW?6wa5a[rV");
	private static String backupDirName = StringDecoder.decode("\u5a35rIVd0=F{q");
	static String databaseName = StringDecoder.decode("\u5802]@*x3(bWAo");
	static int databaseVersion = 18;

	static String authority = StringDecoder.decode("\u37353PPgc3$eQ&3$z<}&b&");

	/**
	 * Name of the uri query parameter that notifyUriChanged reads to decide whether a change is
	 * announced.
	 */
	public static String notifyQueryParam = StringDecoder.decode("\u4615}bLQ}bM*z");

	static String extraKey = StringDecoder.decode("\u4f350:;-qn_74(b3Z");

	static String keyAlgorithm = StringDecoder.decode("\u4232n$XX,emT}XDj");

	static String cipherAlgorithm = StringDecoder.decode("\u431fp=tw=h,GXpD|o");

	static String uriScheme = StringDecoder.decode("\u4e52ZG!H%E=.");

	static String backupSuffix = StringDecoder.decode("\u410boXzljkrS");

	public static String secretKeyPrefix = StringDecoder
			.decode("\u49041gMk$TUK%$QW$xFZyxcoN~/<6cb{R]cLeqVq>B{0G)9F");

	// --- Members ---

	/** The tables that the schema steps create and drop by name, and the listener table's uri path. */
	static String chatsTable = "chats", roomsTable = "rooms", lastIndexTable = "lastindex", extraTable = "extra", listenerTable = "listener";
	/**
	 * Holds the same text as listenerTable.
	 */
	public static String pathSeparator = "listener";

	/**
	 * Not assigned in this class, so getDatabaseFlag returns false unless it is set elsewhere in
	 * the package.
	 */
	static boolean databaseFlag;

	/**
	 * Every database and backup-file step runs inside this monitor, including backup, restore,
	 * clear, delete, batch and each CRUD call. Change notifications and setNotificationUri run
	 * after it is released.
	 */
	public Object lock = new Object();

	/**
	 * Created in onCreate. Every caller treats a null result from openEncryptedDatabase as an
	 * unavailable database and returns early.
	 */
	private TalkDatabaseHelper dbHelper;

	// --- Databases ---

	private static File getBackupFile(final Context context) {
		// A null context yields null, and both callers treat that as having nothing to back up or
		// restore.
		if (context == null)
			return null;

		final StringBuilder builder = new StringBuilder();
		// getDir with mode 0 gives an app-private directory and creates it if it is missing; the
		// backup file name is joined to it.
		builder.append(context.getDir(backupDirName, 0).getPath());
		builder.append('/');
		builder.append(backupFileName);
		final String path = builder.toString();
		return new File(path);
	}

	@Override
	public boolean onCreate() {
		// The native SQLCipher libraries must be loaded before the helper or any database is used.
		SQLiteDatabase.loadLibs(getContext());
		dbHelper = new TalkDatabaseHelper(getContext());
		return true;
	}

	public final void backupDatabase(final Context context, final String password) {
		// A null or empty password skips the backup silently.
		if (password == null || password.length() == 0)
			return;

		// The encryption key joins the password to the device key, so restore has to rebuild the
		// same pair for decryption to succeed.
		final String key = password + Global.getDeviceKey(context);

		synchronized (lock) {
			// With no database file on disk there is nothing to save.
			final File dbFile = context.getDatabasePath(databaseName);
			if (dbFile == null || !dbFile.exists())
				return;

			final File saveFile = getBackupFile(context);
			if (saveFile == null)
				return;

			try {
				// The file is compressed before it is encrypted, and restoreDatabase undoes these
				// steps in reverse: decrypt, then decompress.
				byte[] buffer = readWholeFile(dbFile);

				buffer = new CompressionUtil().compress(buffer);
				buffer = GeneralUtils.encryptAes(key, buffer);

				// The buffer goes to a .tmp file first, and the old backup is replaced only after
				// that write and close succeed. A failed write therefore leaves the earlier backup
				// in place.
				final File tmpFile = new File(saveFile.getPath() + ".tmp");
				final FileOutputStream fos = new FileOutputStream(tmpFile);
				try {
					fos.write(buffer);
				} finally {
					fos.close();
				}
				if (saveFile.exists())
					saveFile.delete();
				tmpFile.renameTo(saveFile);

			} catch (final IOException e) {
				// Failures are printed and swallowed, so the caller gets no signal that the backup
				// failed.
				e.printStackTrace();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Reads the whole file in one call sized by available(), closing it on every path. */
	private static byte[] readWholeFile(final File file) throws IOException {
		final FileInputStream fis = new FileInputStream(file);
		try {
			final byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			return buffer;
		} finally {
			fis.close();
		}
	}

	public final boolean restoreDatabase(final Context context, final String password) {
		final String key = password + Global.getDeviceKey(context);

		synchronized (lock) {
			final File saveFile = getBackupFile(context);
			if (saveFile == null || !saveFile.exists())
				return false;

			final File dbFile = context.getDatabasePath(databaseName);

			// The helper is closed before the file is rewritten, so no open connection holds the
			// database that is about to be replaced.
			dbHelper.close();

			boolean isSuccess = true;

			try {
				byte[] buffer = readWholeFile(saveFile);

				// Decryption and decompression both finish before the database file is deleted, so
				// a throw here leaves the file untouched.
				buffer = GeneralUtils.decryptAes(key, buffer);
				buffer = new CompressionUtil().decompress(buffer);

				// Restore DB
				dbFile.delete();
				dbFile.createNewFile();

				final FileOutputStream fos = new FileOutputStream(dbFile);
				try {
					fos.write(buffer);
				} finally {
					fos.close();
				}

			} catch (final IOException e) {
				e.printStackTrace();
				isSuccess = false;
			} catch (final Exception e) {
				e.printStackTrace();
				isSuccess = false;
			} finally {
				// The backup file is deleted only after a successful restore, so a wrong
				// password or failed decrypt leaves the backup and the old database in place.
				if (isSuccess)
					saveFile.delete();
			}

			return isSuccess;
		}
	}

	public final void clearDatabase(final Context context) {
		synchronized (lock) {
			// The file is deleted only when the database cannot be opened. A database that opens
			// is left as it is.
			if (dbHelper.openEncryptedDatabase() == null) {

				dbHelper.close();

				final File dbFile = context.getDatabasePath(databaseName);
				if (dbFile == null)
					return;
				dbFile.delete();
			}
		}
	}

	public final void deleteDatabase(final Context context) {
		synchronized (lock) {
			// Unlike clearDatabase, this always closes the helper and deletes the file.
			dbHelper.close();

			final File dbFile = context.getDatabasePath(databaseName);
			if (dbFile == null)
				return;
			dbFile.delete();
		}
	}

	// --- Bulk ---

	public final int applyBatchOperations(final ArrayList<DbRequest> items) throws OperationApplicationException {
		synchronized (lock) {

			// Returns -1 when the database is unavailable. Otherwise every request runs inside one
			// transaction.
			final SQLiteDatabase db = dbHelper.openEncryptedDatabase();
			if (db == null)
				return -1;

			db.beginTransaction();
			try {
				for (int i = 0; i < items.size(); i++) {
					final DbRequest request = items.get(i);
					// An unknown action throws before setTransactionSuccessful, so endTransaction
					// rolls back every earlier request in the batch.
					if (request.action == DbRequest.ACTION_ITEM) {
						final TableQuery query = new TableQuery(request.uri);

						new StringBuilder("applyBatchOperation(), insert item value is ").append(request.values);
						final long id = db.insert(query.table, null, request.values);
						new StringBuilder("applyBatchOperation(), insert. table is ").append(query.table)
								.append(", id is ").append(id);
						// The id from insert is written back into the caller's item.
						// SQLiteDatabase.insert returns -1 on failure, and that value is stored as
						// well.
						request.item.setId(id);

					} else if (request.action == DbRequest.ACTION_VALUES) {
						new StringBuilder("applyBatchOperation(), update item value is ").append(request.values);
						final TableQuery query = new TableQuery(request.uri, request.selection,
								request.selectionArgs);
						final int n = db.update(query.table, request.values, query.selection,
								query.selectionArgs);
						new StringBuilder("applyBatchSqlOperation(), update. table is ").append(query.table)
								.append(", where is ").append(query.selection).append(", count is ").append(n);

					} else if (request.action == DbRequest.ACTION_DELETE) {
						final TableQuery query = new TableQuery(request.uri, request.selection,
								request.selectionArgs);
						final int count = db.delete(query.table, query.selection,
								query.selectionArgs);
						new StringBuilder("applyBatchSqlOperation(), ").append(count)
								.append(" item was deleted from the ").append(query.table).append(" table");
					} else
						throw new IllegalStateException("bad type, " + request.action);
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		// Reports the number of requests, not the number of rows affected. No change notification
		// is sent for a batch.
		return items.size();
	}

	@Override
	public String getType(final Uri uri) {
		final TableQuery query = new TableQuery(uri, null, null);

		// Null selection and args are passed, so any non-empty selection here was derived by
		// TableQuery from the uri alone. That choice decides which of the two decoded prefixes
		// goes before the table name.
		if (TextUtils.isEmpty(query.selection)) {
			return StringDecoder.decode("\u3c33DGf?kq(TkMNlh@j?,{KGcp$>}%[%[@_Qq") + query.table;
		}

		return StringDecoder.decode("\u4718O6]6F6*ms(luuNWj)OQ=eK>=yiW{|s[IP") + query.table;
	}

	// --- Insert ---

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		final TableQuery query = new TableQuery(uri);

		final Uri newUri;
		synchronized (lock) {
			new StringBuilder("insert(), table is ").append(query.table).append(", values is ").append(values);

			final SQLiteDatabase db = dbHelper.openEncryptedDatabase();
			if (db == null)
				return null;
			final long id = db.insert(query.table, null, values);
			new StringBuilder("insert(), table is ").append(query.table).append(", _id is ").append(id);
			// Any id of zero or less counts as failure, including the -1 from a failed insert. The
			// method then returns null and sends no notification.
			if (id <= 0)
				return null;

			// The new row's uri is both returned and announced.
			newUri = ContentUris.withAppendedId(uri, id);
		}

		notifyUriChanged(newUri);

		return newUri;
	}

	@Override
	public int bulkInsert(final Uri uri, final ContentValues[] valuesArray) {
		final TableQuery query = new TableQuery(uri);

		synchronized (lock) {
			final SQLiteDatabase db = dbHelper.openEncryptedDatabase();
			if (db == null)
				return -1;

			// All rows go in one transaction. A row whose insert returns -1 does not abort the
			// rest.
			db.beginTransaction();
			try {
				for (final ContentValues values : valuesArray) {
					db.insert(query.table, null, values);
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}

		// Notifies even when the array is empty, and returns the array length whatever each insert
		// returned.
		notifyUriChanged(uri);

		return valuesArray.length;
	}

	// --- Query ---

	@Override
	public android.database.Cursor query(final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		return runQuery(uri, projection, selection, selectionArgs, sortOrder);
	}

	private Cursor runQuery(final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		// TableQuery merges the caller's selection and args with what the uri implies.
		final TableQuery query = new TableQuery(uri, selection, selectionArgs);

		final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(query.table);

		final Cursor c;
		synchronized (lock) {
			final SQLiteDatabase db = dbHelper.openEncryptedDatabase();
			if (db == null)
				return null;

			// The cursor is built under the lock but returned open to the caller. A null return
			// means the database was unavailable.
			c = qb.query(db, projection, query.selection, query.selectionArgs, null, null, sortOrder);
		}

		// Registers the cursor on the request uri, so notifyChange on that uri from a later write
		// tells its observers to reload.
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	// --- Update ---

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection,
			final String[] selectionArgs) {
		final TableQuery query = new TableQuery(uri, selection, selectionArgs);

		final int count;
		synchronized (lock) {
			new StringBuilder("update(), table is ").append(query.table).append(", values is ").append(values)
					.append(", where is ").append(query.selection);

			final SQLiteDatabase db = dbHelper.openEncryptedDatabase();
			// A return of -1 tells the caller the database was unavailable, as distinct from 0
			// rows updated.
			if (db == null)
				return -1;

			count = db.update(query.table, values, query.selection, query.selectionArgs);
		}

		new StringBuilder("update(), table ").append(query.table).append(", where is ").append(query.selection)
				.append(", count is ").append(count);

		// Observers are told only when at least one row changed.
		if (count > 0)
			notifyUriChanged(uri);

		return count;
	}

	// --- Delete ---

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		final TableQuery query = new TableQuery(uri, selection, selectionArgs);

		final int count;
		synchronized (lock) {
			final SQLiteDatabase db = dbHelper.openEncryptedDatabase();
			if (db == null)
				return -1;

			count = db.delete(query.table, query.selection, query.selectionArgs);
			new StringBuilder("delete(), ").append(count).append(" item was deleted from the ").append(query.table)
					.append(" table");
		}

		// As in update, no notification is sent when nothing was deleted.
		if (count > 0)
			notifyUriChanged(uri);

		return count;
	}

	// --- Other methods ---

	static String getDatabaseName() {
		return databaseName;
	}

	static int getDatabaseVersion() {
		return databaseVersion;
	}

	static boolean getDatabaseFlag() {
		return databaseFlag;
	}

	static String getAuthority() {
		return authority;
	}

	private void notifyUriChanged(final Uri uri) {
		// With the parameter absent, or equal to the decoded value, notifyChange is sent with no
		// specific observer. Any other value suppresses the notification.
		final String notifyValue = uri.getQueryParameter(notifyQueryParam);

		if (notifyValue == null || StringDecoder.decode("\u4d32$?mpHDT").equals(notifyValue))
			getContext().getContentResolver().notifyChange(uri, null);
	}
}
