/*
 * Opens a database file that sqlcipher encrypts with a password from UserManager, and creates or
 * migrates its users table. The constructor opens the database at once through openDatabase, so
 * SQLiteOpenHelper runs onCreate or onUpgrade first, then runs one query and keeps the first value
 * it returns. openDatabase serialises callers on the helper, and when the stored password fails it
 * opens with UserManager's new password and rekeys the file. onUpgrade adds columns one schema
 * step at a time, each in its own transaction, and drops and recreates the table through onCreate
 * when the steps do not reach UserProvider.version.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import com.melrevik.wibeetalk.userobject.UserKeys;
import com.melrevik.wibeetalk.userobject.UserManager;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.text.StringDecoder;

/**
 * Opens the user database, which sqlcipher encrypts with a per-user password, and creates or
 * upgrades the users table. The file name comes from UserProvider.databaseName and the schema
 * version from UserProvider.version.
 */
final class UserDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept for the UserManager.getPassword and getNewPassword calls, which openDatabase makes each
     * time it runs.
     */
    private Context context;
    /**
     * Holds the first column of the first row the constructor's query returns, or -1 when no
     * password is available and the database is never opened.
     */
    private long cachedRowId;

    UserDatabaseHelper(final Context context) {
        // A null cursor factory gives sqlcipher's default cursors; the name and version decide
        // which file opens and whether onCreate or onUpgrade runs on first open.
        super(context, UserProvider.databaseName, null, UserProvider.version);
        this.context = context;

        cachedRowId = -1;
        // Looked up once on creation; an empty result is fatal.
        if (cachedRowId == -1) {
            // With no password openDatabase returns null, the query is skipped and no exception is
            // thrown, so cachedRowId is left at -1.
            SQLiteDatabase db = openDatabase();
            long rowId = -1;
            if (db != null) {
                // No selection arguments are bound, so the decoded statement must be complete on
                // its own.
                String sql = StringDecoder.decode("\u3d08lo]%w)&W>o>lLB^jG3B&Eemu?jGunBNI=,?kw");
                Cursor cursor = db.rawQuery(sql, null);
                // Only the first row is read; any further rows are ignored.
                if (cursor != null && cursor.moveToNext()) {
                    rowId = cursor.getLong(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // rowId is still -1 here when the cursor is null or empty, or when the first
                // column itself holds -1; each of these cases throws and the helper is never
                // built.
                if (rowId == -1) {
                    throw new RuntimeException(StringDecoder.decode("\u4036ihr^ATY^2?H{dur=/oH;duiLAGrcA&:LdX6(.5c:"));
                }
            }
            cachedRowId = rowId;
        }
    }

    /**
     * Returns a writable handle, or null when no password is stored or when both passwords fail,
     * so callers must check for null. The whole body holds the helper's monitor, so concurrent
     * callers run the open and rekey sequence one at a time.
     */
    public final SQLiteDatabase openDatabase() {

        SQLiteDatabase db = null;
        synchronized (this) {

            UserManager.init();
            final String password = UserManager.getPassword(context);

            // An empty password is treated the same as a missing one.
            if (password == null || password.length()==0){

                return null;
            }else{


                try {
                    // If the password does not open the file, this first call throws
                    // SQLiteException and control moves to the fallback; otherwise the second call
                    // gives the handle that is returned.
                    super.getWritableDatabase(password.toCharArray());
                    db = super.getWritableDatabase(password.toCharArray());
                }
                catch (SQLiteException ex) {
                    // Open with the other password, then rekey the database to the current one.
                    try {
                        UserManager.init();
                        final String newPassword = UserManager.getNewPassword(context);
                        final SQLiteDatabase newDB = super.getWritableDatabase(newPassword.toCharArray());
                        final String key_pragma = String.format("PRAGMA key = '%s';", newPassword.replace("'", "''"));
                        final String rekey_pragma = String.format("PRAGMA rekey = '%s';", password.replace("'", "''"));
                        newDB.rawExecSQL(key_pragma);
                        newDB.rawExecSQL(rekey_pragma);
                        // The handle opened with the new password is closed so that the next open
                        // uses the stored password.
                        newDB.close();
                        // If this open still fails, its SQLiteException is caught by the inner
                        // handler as well.
                        db = super.getWritableDatabase(password.toCharArray());
                    }
                    catch (SQLiteException ex1) {
                        // A second failure is printed and reported as null, the same result
                        // callers get for a missing password.
                        ex1.printStackTrace();
                        return null;
                    }
                }
                return db;
            }

        }//synchronized
    }

    /**
     * Called by SQLiteOpenHelper when the file has no schema yet, and called directly at the end
     * of onUpgrade after the table is dropped.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {

        if (UserProvider.DBG) {
            UserProvider.logError();
        }
        // The statement alternates decoded fragments with UserKeys column names. Every column that
        // an onUpgrade step adds also appears here, so a new column must be added both here and as
        // a new upgrade step, or tables rebuilt by onUpgrade would lack it.
        final String sql = StringDecoder.decode("\u5a4d-cy<FmS83=e,IKt)b,6Z4PmpGZ_M>xo4+:ZoGBhw5RmrWIxmu:CGl({h[E4EGT<wAHC7R.-#S")
                + UserKeys.keyB
                + StringDecoder.decode("\u4b10[WR#}oK.}||EwJZvcy8vEB%YF5I=%L@.5dF")
                + UserKeys.keyC
                + StringDecoder.decode("\u3b2c9?&Ph14p:(")
                + UserKeys.keyD
                + StringDecoder.decode("\u3a02|@@l+j78de")
                + UserKeys.keyE
                + StringDecoder.decode("\u5806tNu3J?uH8d")
                + UserKeys.keyF
                + StringDecoder.decode("\u4d15Hmot1i%5=")
                + UserKeys.keyG
                + StringDecoder.decode("\u4504s&YsHme+^")
                + UserKeys.keyH
                + StringDecoder.decode("\u4a2dJ+{[$V9k2")
                + UserKeys.keyI
                + StringDecoder.decode("\u453f7]C7NuF=@")
                + UserKeys.keyJ
                + StringDecoder.decode("\u3804gYUN5JZN0F")
                + UserKeys.keyK
                + StringDecoder.decode("\u5236_{s!DIt>q(gVa")
                + UserKeys.keyL
                + StringDecoder.decode("\u5325/)g]eN&5X")
                + UserKeys.keyM
                + StringDecoder.decode("\u462d?=Vxk571B")
                + UserKeys.keyN
                + StringDecoder.decode("\u4c16%<xbz8u}>")
                + UserKeys.keyO
                + StringDecoder.decode("\u581c&DrdMB4d/")
                + UserKeys.keyP
                + StringDecoder.decode("\u4b1d?G>h]X9c?")
                + UserKeys.keyQ
                + StringDecoder.decode("\u5239qAK{]!bul")
                + UserKeys.keyR
                + StringDecoder.decode("\u4c08-g[kf1+z3")
                + UserKeys.keyS
                + StringDecoder.decode("\u3a40huzQDSA=q(q")
                + UserKeys.keyT
                + StringDecoder.decode("\u5739kynvoV^8.K")
                + UserKeys.keyU
                + StringDecoder.decode("\u3c1eUsFx-&6,y_5")
                + UserKeys.keyV
                + StringDecoder.decode("\u48436r6jCk>y2Yp")
                + UserKeys.keyW
                + StringDecoder.decode("\u352axzt!Ib/RU]}")
                + UserKeys.keyX
                + StringDecoder.decode("\u4032{nXR{RORm;X")
                + UserKeys.keyZ
                + StringDecoder.decode("\u4b2fjS84Yj7SvC")
                + UserKeys.deleteFriendsKey
                + StringDecoder.decode("\u3d20l^>7?@XdE_D")
                + UserKeys.deletedFriendsKey
                + StringDecoder.decode("\u3624z[]z9W^2q==")
                + UserKeys.newSearchIdKey
                + StringDecoder.decode("\u5132XsFtFfkXe3")
                + UserKeys.publicProfileKey
                + StringDecoder.decode("\u3839}Q=kGSP0As6")
                + UserKeys.publicProfileFlagKey
                + StringDecoder.decode("\u5346dxEScED3kf6-_I")
                + UserKeys.friendFlagKey
                + StringDecoder.decode("\u4544}R!Az}xDH$s")
                + UserKeys.editedNameKey
                + StringDecoder.decode("\u4207~eOAF_$zFz#")
                + UserKeys.dispCtrlKey
                + StringDecoder.decode("\u4c0ce_iotq[m>b")
                + UserKeys.isDropOutKey
                + StringDecoder.decode("\u3d13735WX-?yMs&")
                + UserKeys.isTempAccountKey
                + StringDecoder.decode("\u5a46xD->NITus_")
                + UserKeys.updateTimeKey
                + StringDecoder.decode("\u394f~.~u#Z>@#IWCJ-q")
                + UserKeys.mainAccountPhoneNoKey
                + StringDecoder.decode("\u343cbr@)aE}2|]P")
                + UserKeys.updatedNotiTimeKey
                + StringDecoder.decode("\u381eLPGMifOxDdG),MC")
                + UserKeys.isActiveKey
                + StringDecoder.decode("\u351d,KTti}rn-;~")
                + UserKeys.friendAddableKey
                + StringDecoder.decode("\u4438H.kp]L:H>SE")
                + UserKeys.idAttributeKey
                + StringDecoder.decode("\u564c(zPW1oI;hu(-jY")
                + UserKeys.friendAddedTimeStampKey
                + StringDecoder.decode("\u4527oqCl]~d<@&cm},h")
                + UserKeys.version17ColumnKey
                + StringDecoder.decode("\u4c38(-Kawn?}mKU.ky")
                + UserKeys.isNotiAccountKey
                + StringDecoder.decode("\u5547gGa-Q&O/@G")
                + UserKeys.isAdminTranslateAvailableKey
                + StringDecoder.decode("\u4e08*]H9+(my8<");
        // There is no catch here, so an SQLException from this statement reaches whoever opened
        // the database.
        db.execSQL(sql);
    }

    /**
     * Runs the steps in ascending order, each guarded by oldVersion being below its target. A step
     * commits only when every ALTER in it succeeds; on SQLException its transaction ends unmarked,
     * its columns roll back, and oldVersion stays where it was.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (UserProvider.DBG) {
            UserProvider.logError();
        }

        // This first step advances whenever it succeeds, so any starting version below 4, such as
        // 1 or 3, lands on 4.
        if (oldVersion < 4) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.keyZ + " TEXT;";
                db.execSQL(sql);

                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                // endTransaction commits only when setTransactionSuccessful has run, which happens
                // after the step's last ALTER.
                db.endTransaction();
            }
            if (success) {
                oldVersion = 4;
            }
        }


        // Both columns share one transaction, so either both are added or neither is.
        if (oldVersion < 5) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.deleteFriendsKey + " TEXT;";
                db.execSQL(sql);

                sql = "ALTER TABLE users ADD COLUMN " + UserKeys.deletedFriendsKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            // From this step on, oldVersion advances only when the previous step left it exactly
            // one below. Starting at 5, if step 6 fails oldVersion stays 5; steps 7 to 19 still
            // run their ALTERs, but none can advance it, so the final check rebuilds the table.
            if (success && oldVersion == 4) {
                oldVersion = 5;
            }
        }

        if (oldVersion < 6) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.newSearchIdKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 5) {
                oldVersion = 6;
            }
        }


        // Three columns in one transaction: one failing ALTER rolls back all three, and this step
        // then blocks every later step from advancing oldVersion.
        if (oldVersion < 7) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.publicProfileKey + " TEXT;";
                db.execSQL(sql);

                sql = "ALTER TABLE users ADD COLUMN " + UserKeys.publicProfileFlagKey + " INTEGER;";
                db.execSQL(sql);

                sql = "ALTER TABLE users ADD COLUMN " + UserKeys.friendFlagKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 6) {
                oldVersion = 7;
            }
        }

        if (oldVersion < 8) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.editedNameKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 7) {
                oldVersion = 8;
            }
        }

        if (oldVersion < 9) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.dispCtrlKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 8) {
                oldVersion = 9;
            }
        }

        // Both columns commit together or not at all.
        if (oldVersion < 10) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.isDropOutKey + " TEXT;";
                db.execSQL(sql);

                sql = "ALTER TABLE users ADD COLUMN " + UserKeys.isTempAccountKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 9) {
                oldVersion = 10;
            }
        }

        // This step adds one INTEGER and one TEXT column in the same transaction.
        if (oldVersion < 11) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.updateTimeKey + " INTEGER;";
                db.execSQL(sql);

                sql = "ALTER TABLE users ADD COLUMN " + UserKeys.mainAccountPhoneNoKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 10) {
                oldVersion = 11;
            }
        }

        if (oldVersion < 12) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.updatedNotiTimeKey + " INTEGER;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 11) {
                oldVersion = 12;
            }
        }

        if (oldVersion < 13) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.isActiveKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 12) {
                oldVersion = 13;
            }
        }

        if (oldVersion < 14) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.friendAddableKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 13) {
                oldVersion = 14;
            }
        }

        if (oldVersion < 15) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.idAttributeKey + " INTEGER;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 14) {
                oldVersion = 15;
            }
        }

        if (oldVersion < 16) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.friendAddedTimeStampKey + " INTEGER;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 15) {
                oldVersion = 16;
            }
        }

        // The column added here takes its name from UserKeys.version17ColumnKey and is typed
        // INTEGER.
        if (oldVersion < 17) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.version17ColumnKey + " INTEGER;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 16) {
                oldVersion = 17;
            }
        }

        if (oldVersion < 18) {
            db.beginTransaction();
            boolean success = false;
            try {
                String sql = "ALTER TABLE users ADD COLUMN " + UserKeys.isNotiAccountKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            if (success && oldVersion == 17) {
                oldVersion = 18;
            }
        }

        if (oldVersion < 19) {
            db.beginTransaction();
            boolean success = false;
            try {
                // The statement prefix here comes from UserProvider.addColumnPrefix, not from the
                // literal the earlier steps use.
                String sql = UserProvider.addColumnPrefix + UserKeys.isAdminTranslateAvailableKey + " TEXT;";
                db.execSQL(sql);


                db.setTransactionSuccessful();
                success = true;
            }
            catch (SQLException e) {
                UserProvider.logError();
                e.getMessage();
            }
            finally {
                db.endTransaction();
            }
            // When every step succeeds, oldVersion ends at 19 and the rebuild below is skipped if
            // UserProvider.version is also 19.
            if (success && oldVersion == 18) {
                oldVersion = 19;
            }
        }


        // Any step that failed leaves the version behind: rebuild the table from scratch.
        if (oldVersion != UserProvider.version) {
            // If UserProvider.version is above 19, no step can reach it, so each upgrade ends here
            // with a rebuild; raising the version needs a matching step above this check.
            UserProvider.logError();
            // Dropping the table discards every stored row. The table name comes from
            // UserProvider.keyPrefix, and onCreate then recreates it with the full column set.
            db.execSQL("DROP TABLE IF EXISTS " + UserProvider.keyPrefix);
            onCreate(db);
        }
    }
}
