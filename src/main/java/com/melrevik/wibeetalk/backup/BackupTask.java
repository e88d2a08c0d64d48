/*
 * Copies text-container chat rows from the message content provider into an encrypted SQLCipher
 * database file named "Backup", uploads that file to S3, then deletes it locally. start() runs
 * run() on a new thread, and run() calls copyChats() and then uploadBackup(). The volatile
 * cancelled and paused flags are written by other threads and polled by the worker every 200 ms.
 * The finished flag carries state between runs of the same instance, so a retried run can skip the
 * copy and go straight to the upload. dbKey must be set before run() opens the database.
 */
package com.melrevik.wibeetalk.backup;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public final class BackupTask implements Runnable {
    /**
     * Supplies the database path, the content resolver and the SQLCipher native library loading.
     */
    private Context context;
    /**
     * A new helper is created on each copyChats() call, always for the database named "Backup".
     */
    private ChatDatabaseHelper backupHelper;

    private String roomIdx = null;

    /**
     * Holds the worker created by start(); each call to start() creates and starts another thread
     * over this same instance.
     */
    Thread thread;

    /**
     * Volatile so the worker thread sees a cancel() made from another thread; nothing shown resets
     * it, so a cancelled instance stays cancelled.
     */
    volatile boolean cancelled = false;
    /**
     * While true, the copy loop and the post-upload wait sleep in 200 ms steps until it is cleared
     * or cancelled is set.
     */
    volatile boolean paused = false;

    /**
     * Key passed to getWritableDatabase; setDbKey only affects databases opened after the change.
     */
    private String dbKey = null;

    /**
     * Becomes true only after copyChats() completes without cancellation; run() uses it to decide
     * whether an existing Backup file is complete or stale.
     */
    boolean finished = false;

    /**
     * If set, it is paused and aborted when a cancel arrives during the post-upload pause wait.
     */
    Upload upload = null;

    /**
     * Optional callback target; every callback is skipped when it is null.
     */
    BackupTaskListener listener = null;

    public BackupTask(Context context, String theDbKey) {

        this.context = context;

        this.dbKey = theDbKey;
    }

    public final void start() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Only raises the flag; the worker stops at its next check, which is after the current row
     * insert or inside the 200 ms pause loop.
     */
    public synchronized final void cancel() {

        cancelled = true;
    }

    public final void setDbKey(String theNewKey) {
        dbKey = theNewKey;
    }

    @Override
    public final void run() {

        // The SQLCipher native libraries must be loaded before backupHelper opens the encrypted
        // database.
        SQLiteDatabase.loadLibs(context);

        File backupFile = context.getDatabasePath("Backup");
        // A file left by an unfinished or cancelled copy is removed so new rows are not inserted
        // on top of partial data.
        if (backupFile.exists() && finished == false) {
            // 파일을 삭제합니다.
            backupFile.delete();
        }

        // Copies when no complete copy exists. For example, if finished is true and the file still
        // exists after a failed upload, the copy is skipped and only the upload is retried.
        if (finished == false || backupFile.exists() == false) {

            // A false result from copyChats() ends the run with no upload and no completion
            // callback.
            if ((copyChats()) == false)
                return;
        }

        // 모든 내용을 제대로 입력했다면 이제 백업 파일을 가져옵니다.
        backupFile = context.getDatabasePath("Backup");
        // Upload only when the copy produced a file; otherwise onFileStart(null, 0) reports that
        // there was nothing to send.
        if (backupFile.exists()) {

            // 업로드를 수행합니다.
            if (uploadBackup() == false)
                return;
        } else {
            if (listener != null)
                listener.onFileStart(null, (long) 0);
        }
    }

    /**
     * Queries the matching chat rows and inserts each one into the Chats table of the Backup
     * database inside a single transaction. Returns true only when every row was copied without
     * cancellation.
     */
    private boolean copyChats() {

        // 백업 파일 만들기
        backupHelper = new ChatDatabaseHelper(context, "Backup");

        ContentResolver resolver = context.getContentResolver();

        ArrayList<String> filter = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();

        // When roomIdx is set, the copy narrows to one room; the value and its placeholder are
        // added in matching positions.
        if (roomIdx != null) {
            values.add(roomIdx);
            filter.add("roomidx=?");
        }
        // The container filter is always present, so the selection and the argument array are
        // never empty.
        filter.add(MessageContract.containerKey + "=?");
        values.add(String.valueOf(MessageContract.TYPE_TEXT));

        String selectForQuery = null;
        // Joins the clauses with AND. For example, ["roomidx=?", "container=?"] becomes "roomidx=?
        // AND container=?", with the arguments in the same order.
        for (String sql:filter)
        {
            if (selectForQuery != null && selectForQuery.length() > 0) {
                selectForQuery += " AND ";
                selectForQuery += sql;
            } else {
                selectForQuery= sql;
            }
        }

        String[] valuesForQuery = null;
        if (values.size() > 0) {
            valuesForQuery = values.toArray(new String[values.size()]);
        }

        // Rows are read in ascending idx order, so they are inserted into the backup in that
        // order.
        Cursor cursorAllRooms = resolver.query(MessageContract.roomListUri, null, selectForQuery, valuesForQuery, "idx ASC");
        // A null cursor or a null database falls through to return false without calling onStart.
        if (cursorAllRooms != null) {

            SQLiteDatabase sqliteDb = backupHelper.getWritableDatabase(dbKey);
            if (sqliteDb != null) {
                // The transaction commits if the loop ends normally or through a cancel break. It
                // rolls back only if an exception skips setTransactionSuccessful.
                sqliteDb.beginTransaction();

                // 전체 숫자
                int totalCount = cursorAllRooms.getCount();

                // 리스너를 RUN합니다.
                if (listener != null)
                    listener.onStart();

                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing; the finally block still closes the cursor and the database.
                    int dbIdColumnIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.idxKey);
                    int columnIndexRoomIdx = cursorAllRooms.getColumnIndexOrThrow("roomidx");
                    int columnIndexType = cursorAllRooms.getColumnIndexOrThrow(MessageContract.typeKey);
                    int columnIndexChat = cursorAllRooms.getColumnIndexOrThrow(MessageContract.chatKey);
                    int columnIndexText = cursorAllRooms.getColumnIndexOrThrow(MessageContract.textKey);
                    int columnIndexSticker = cursorAllRooms.getColumnIndexOrThrow(MessageContract.stickerKey);
                    int columnIndexAnimatedSticker = cursorAllRooms.getColumnIndexOrThrow(MessageContract.animatedStickerKey);
                    int columnIndexSender = cursorAllRooms.getColumnIndexOrThrow(MessageContract.senderKey);
                    int columnIndexListener = cursorAllRooms.getColumnIndexOrThrow(MessageContract.listenerKey);
                    int columnIndexTime = cursorAllRooms.getColumnIndexOrThrow(MessageContract.timeKey);
                    int columnIndexPung = cursorAllRooms.getColumnIndexOrThrow(MessageContract.pungKey);
                    int columnIndexImageUrl = cursorAllRooms.getColumnIndexOrThrow(MessageContract.imageUrlKey);
                    int columnIndexSoundUrl = cursorAllRooms.getColumnIndexOrThrow(MessageContract.soundUrlKey);
                    int columnIndexVideoUrl = cursorAllRooms.getColumnIndexOrThrow(MessageContract.videoUrlKey);
                    int columnIndexThumbUrl = cursorAllRooms.getColumnIndexOrThrow(MessageContract.thumbUrlKey);
                    int columnIndexImageRate = cursorAllRooms.getColumnIndexOrThrow(MessageContract.imageRate);
                    int columnIndexUserName = cursorAllRooms.getColumnIndexOrThrow(MessageContract.userName);
                    int columnIndexPhoneNumber = cursorAllRooms.getColumnIndexOrThrow(MessageContract.phoneNumber);
                    int columnIndexUsers = cursorAllRooms.getColumnIndexOrThrow(MessageContract.users);
                    int columnIndexAddress = cursorAllRooms.getColumnIndexOrThrow(MessageContract.address);
                    int columnIndexAddressLat = cursorAllRooms.getColumnIndexOrThrow(MessageContract.addressLat);
                    int columnIndexAddressLng = cursorAllRooms.getColumnIndexOrThrow(MessageContract.addressLng);
                    int columnIndexMetaData = cursorAllRooms.getColumnIndexOrThrow(MessageContract.metaData);
                    int columnIndexEmoticonId = cursorAllRooms.getColumnIndexOrThrow(MessageContract.emoticonId);
                    int columnIndexSenderText = cursorAllRooms.getColumnIndexOrThrow(MessageContract.senderText);
                    int columnIndexImageLinkUrl = cursorAllRooms.getColumnIndexOrThrow(MessageContract.imageLinkUrl);
                    int columnIndexSenderThumbUrl = cursorAllRooms.getColumnIndexOrThrow(MessageContract.senderThumbUrl);
                    int columnIndexSenderImageLinkUrl = cursorAllRooms.getColumnIndexOrThrow(MessageContract.senderImageLinkUrl);
                    int wibeeMetaFlagIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.metaFlag);
                    int settingIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.settingUrl);
                    int contractIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.contractText);
                    int contractIconIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.contractIconUrl);
                    int senderSettingIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.settingText);
                    int senderSettingIconIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.senderSettingUrl);
                    int senderTitleIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.senderSettingText);
                    int writerTitleIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.titleText);
                    int writerTitleIconIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.senderTitleText);
                    int timeCapsuleIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.timeCapsule);
                    int mediaVersionIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.mVer);
                    int receiverIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.receiver);
                    int mediaTimeIndex = cursorAllRooms.getColumnIndexOrThrow(MessageContract.mediaTime);

                    int iterator = 0;
                    while (cursorAllRooms.moveToNext()) {

                        // Waits in place without advancing the cursor; a cancel during the wait
                        // breaks out and is then handled by the check below.
                        if (paused == true) { // pause가 되면 계속 잠을 잡니다.

                            while (paused) {
                                if (cancelled)
                                    break;

                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {

                                    e.printStackTrace();
                                }
                            }
                        }

                        // Breaking here still reaches setTransactionSuccessful, so the rows
                        // already copied are committed. finished stays false, so the next run
                        // deletes that partial file.
                        if (cancelled) // Cancel되면 Loop를 빠져나갑니다.
                            break;

                        // Each row is copied column by column. Most values are read as strings,
                        // pung as an int and idx and mediaTime as longs.
                        ContentValues values2 = new ContentValues();
                        values2.put(MessageContract.idxKey, cursorAllRooms.getLong(dbIdColumnIndex));
                        values2.put("roomidx", cursorAllRooms.getString(columnIndexRoomIdx));
                        values2.put(MessageContract.typeKey, cursorAllRooms.getString(columnIndexType));
                        values2.put(MessageContract.chatKey, cursorAllRooms.getString(columnIndexChat));
                        values2.put(MessageContract.textKey, cursorAllRooms.getString(columnIndexText));
                        values2.put(MessageContract.stickerKey, cursorAllRooms.getString(columnIndexSticker));
                        values2.put(MessageContract.animatedStickerKey, cursorAllRooms
                                .getString(columnIndexAnimatedSticker));
                        values2.put(MessageContract.senderKey, cursorAllRooms.getString(columnIndexSender));
                        values2.put(MessageContract.listenerKey, cursorAllRooms.getString(columnIndexListener));
                        values2.put(MessageContract.timeKey, cursorAllRooms.getString(columnIndexTime));
                        values2.put(MessageContract.pungKey, cursorAllRooms.getInt(columnIndexPung));

                        // 백업되는 메시지는 항상 expired를 1로 저장합니다.
                        values2.put(MessageContract.expired, 1);
                        values2.put(MessageContract.imageUrlKey, cursorAllRooms.getString(columnIndexImageUrl));
                        values2.put(MessageContract.soundUrlKey, cursorAllRooms.getString(columnIndexSoundUrl));
                        values2.put(MessageContract.videoUrlKey, cursorAllRooms.getString(columnIndexVideoUrl));
                        values2.put(MessageContract.thumbUrlKey, cursorAllRooms.getString(columnIndexThumbUrl));
                        values2.put(MessageContract.imageRate, cursorAllRooms.getString(columnIndexImageRate));
                        values2.put(MessageContract.userName, cursorAllRooms.getString(columnIndexUserName));
                        values2.put(MessageContract.phoneNumber, cursorAllRooms.getString(columnIndexPhoneNumber));
                        values2.put(MessageContract.users, cursorAllRooms.getString(columnIndexUsers));
                        values2.put(MessageContract.address, cursorAllRooms.getString(columnIndexAddress));
                        values2.put(MessageContract.addressLat, cursorAllRooms.getString(columnIndexAddressLat));
                        values2.put(MessageContract.addressLng, cursorAllRooms.getString(columnIndexAddressLng));
                        values2.put(MessageContract.metaData, cursorAllRooms.getString(columnIndexMetaData));
                        values2.put(MessageContract.emoticonId, cursorAllRooms.getString(columnIndexEmoticonId));
                        values2.put(MessageContract.senderText, cursorAllRooms.getString(columnIndexSenderText));
                        values2.put(MessageContract.imageLinkUrl, cursorAllRooms.getString(columnIndexImageLinkUrl));
                        values2.put(MessageContract.senderThumbUrl, cursorAllRooms.getString(columnIndexSenderThumbUrl));
                        values2.put(MessageContract.senderImageLinkUrl, cursorAllRooms
                                .getString(columnIndexSenderImageLinkUrl));
                        values2.put(MessageContract.metaFlag, cursorAllRooms.getString(wibeeMetaFlagIndex));
                        values2.put(MessageContract.settingUrl, cursorAllRooms.getString(settingIndex));
                        values2.put(MessageContract.contractText, cursorAllRooms.getString(contractIndex));
                        values2.put(MessageContract.contractIconUrl, cursorAllRooms.getString(contractIconIndex));
                        values2.put(MessageContract.settingText, cursorAllRooms.getString(senderSettingIndex));
                        values2.put(MessageContract.senderSettingUrl, cursorAllRooms.getString(senderSettingIconIndex));
                        values2.put(MessageContract.senderSettingText, cursorAllRooms.getString(senderTitleIndex));
                        values2.put(MessageContract.titleText, cursorAllRooms.getString(writerTitleIndex));
                        values2.put(MessageContract.senderTitleText, cursorAllRooms.getString(writerTitleIconIndex));
                        values2.put(MessageContract.timeCapsule, cursorAllRooms.getString(timeCapsuleIndex));
                        values2.put(MessageContract.mVer, cursorAllRooms.getString(mediaVersionIndex));
                        values2.put(MessageContract.receiver, cursorAllRooms.getString(receiverIndex));
                        values2.put(MessageContract.mediaTime, cursorAllRooms.getLong(mediaTimeIndex));

                        // Writes to the Chats table that ChatDatabaseHelper is expected to create;
                        // a failed insert is not checked here.
                        sqliteDb.insert("Chats", null, values2);

                        if ((iterator % 100) == 0) {
                            String message = "process : ".concat(String.valueOf(iterator));
                        }

                        // Reports a one-based count. For example, with 250 rows the first insert
                        // reports 1 of 250 and the last reports 250 of 250.
                        if (listener != null)
                            listener.onPercentProgress(iterator + 1, totalCount);

                        iterator++;
                    }

                    sqliteDb.setTransactionSuccessful();

                } finally {
                    // Runs on success, cancel or exception; endTransaction commits only if the
                    // transaction was marked successful.
                    cursorAllRooms.close();
                    sqliteDb.endTransaction();
                    sqliteDb.close();
                }

                // A cancelled copy returns false even though its rows were committed, which keeps
                // finished false.
                if (cancelled)
                    return false;
                finished = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads the Backup file in multiple parts and blocks until the S3 helper returns a result
     * code. Only the code 10000 is treated as success, which deletes the local file and calls
     * onFileStart with its name and size. It returns true on success or on a cancel during the
     * pause wait, and false on upload failure.
     */
    private boolean uploadBackup() {

        // 백업 파일 가져오기
        File backupFile = context.getDatabasePath("Backup");

        // Existence and size are read before the upload and before the deletion, because the file
        // is gone by the time onFileStart reports them.
        boolean hasFile = backupFile.exists();
        long filesize = backupFile.length();

        // onUploadStart is sent here, before the upload starts, whatever the later result.
        if (listener != null)
            listener.onUploadStart();

        // 파일 이름을 정해 줍니다. (고유값으로)
        String fileName = "backup_" + UserManager.getInstance().getUserId() + String.valueOf(System.currentTimeMillis());

        // S3 업로드
        String accessKey = PreferenceStore.getInstance().getBackupBucket(context);

        // TransferCancelChecker receives this task so the transfer can consult its state while it
        // runs.
        int uploadedResult = Global.uploadFileToS3BucketInMultiPartWay(context, fileName,
                backupFile.getAbsolutePath(), accessKey, new TransferCancelChecker(this));

        // Pause된 상태라면 잠을 잠시 재움
        if (paused == true) {
            // The wait happens after the upload call has already returned; a cancel here returns
            // true without any listener callback and leaves the local file in place.
            while (paused) {
                if (cancelled) {

                    if (upload != null) {
                        upload.pause();
                        upload.abort();
                    }
                    return true;
                }

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // 업로드 결과가 10000이 아니면 여기서 리턴됩니다.
        if (uploadedResult != 10000) {

            if (listener != null)
                listener.onUploadFailed();

            return false;
        }

        // 로컬 백업 파일 삭제하기
        backupFile.delete();

        if (listener != null) {
            // hasFile reflects the state before the upload; when it was false, the callback gets a
            // null name and a zero size.
            if (hasFile == true)
                listener.onFileStart(fileName, filesize);
            else
                listener.onFileStart(null, (long) 0);
        }

        return true;
    }
}
