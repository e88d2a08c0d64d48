/*
 * SQLCipher open helper for a chat database at schema version 1. getWritableDatabase opens the
 * database with a password, and onCreate builds a single Chats table whose column names come from
 * MessageContract. onUpgrade makes no changes, so raising the version passed to super would not
 * change the table.
 */
package com.melrevik.wibeetalk.backup;

import android.content.Context;

import com.melrevik.wibeetalk.MessageContract;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class ChatDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The null argument selects the library's default cursor factory; 1 is the schema version
	 * checked against the file when it is opened.
	 */
	ChatDatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	/**
	 * Returns null without opening anything when the password is null or empty. It also returns
	 * null when SQLCipher throws SQLiteException, for example when the key does not open an
	 * existing encrypted file, so callers must check for null.
	 */
	public synchronized SQLiteDatabase getWritableDatabase(String password) {
		SQLiteDatabase database = null;

		if ((password == null) || (password.length() == 0))
			return database;
		try {
			// Uses the char[] overload of SQLCipher's getWritableDatabase, which takes the
			// password as the key.
			database = super.getWritableDatabase(password
					.toCharArray());
		} catch (SQLiteException sqle) {
			sqle.printStackTrace();
		}

		return database;
	}

	public void onCreate(SQLiteDatabase database) {
		// __objectid is the integer primary key and roomidx is a literal TEXT column. The idx,
		// pung, expired and mediaTime columns are INTEGER and all other columns are TEXT. A column
		// added here only reaches files created afterwards, since onUpgrade is empty.
		database.execSQL("CREATE TABLE Chats (__objectid integer primary key, "
				+ MessageContract.idxKey
				+ " INTEGER,"
				+ "roomidx TEXT,"
				+ MessageContract.typeKey
				+ " TEXT,"
				+ MessageContract.chatKey
				+ " TEXT,"
				+ MessageContract.textKey
				+ " TEXT, "
				+ MessageContract.stickerKey
				+ " TEXT, "
				+ MessageContract.animatedStickerKey
				+ " TEXT, "
				+ MessageContract.senderKey
				+ " TEXT, "
				+ MessageContract.listenerKey
				+ " TEXT, "
				+ MessageContract.timeKey
				+ " TEXT, "
				+ MessageContract.pungKey
				+ " INTEGER, "
				+ MessageContract.expired
				+ " INTEGER, "
				+ MessageContract.imageUrlKey
				+ " TEXT, "
				+ MessageContract.soundUrlKey
				+ " TEXT, "
				+ MessageContract.videoUrlKey
				+ " TEXT, "
				+ MessageContract.thumbUrlKey
				+ " TEXT, "
				+ MessageContract.imageRate
				+ " TEXT, "
				+ MessageContract.userName
				+ " TEXT, "
				+ MessageContract.phoneNumber
				+ " TEXT, "
				+ MessageContract.users
				+ " TEXT, "
				+ MessageContract.address
				+ " TEXT, "
				+ MessageContract.addressLat
				+ " TEXT, "
				+ MessageContract.addressLng
				+ " TEXT, "
				+ MessageContract.metaData
				+ " TEXT, "
				+ MessageContract.emoticonId
				+ " TEXT, "
				+ MessageContract.senderText
				+ " TEXT, "
				+ MessageContract.imageLinkUrl
				+ " TEXT, "
				+ MessageContract.senderThumbUrl
				+ " TEXT, "
				+ MessageContract.senderImageLinkUrl
				+ " TEXT, "
				+ MessageContract.metaFlag
				+ " TEXT, "
				+ MessageContract.settingUrl
				+ " TEXT, "
				+ MessageContract.contractText
				+ " TEXT, "
				+ MessageContract.contractIconUrl
				+ " TEXT, "
				+ MessageContract.settingText
				+ " TEXT, "
				+ MessageContract.senderSettingUrl
				+ " TEXT, "
				+ MessageContract.senderSettingText
				+ " TEXT, "
				+ MessageContract.titleText
				+ " TEXT, "
				+ MessageContract.senderTitleText
				+ " TEXT, "
				+ MessageContract.timeCapsule
				+ " TEXT, "
				+ MessageContract.mVer
				+ " TEXT, "
				+ MessageContract.receiver
				+ " TEXT, "
				+ MessageContract.mediaTime
				+ " INTEGER);");
	}

	/**
	 * Called only when the file's stored version is below the version passed to super; it leaves
	 * the schema as it is.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
