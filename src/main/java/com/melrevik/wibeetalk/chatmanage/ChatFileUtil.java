/*
 * Exports one chat room's stored messages to a file on a background thread, either as an encrypted
 * recovery file (type 1) or as a readable text log (type 2). run() queries the message provider in
 * idx order, prepareExportFile() creates a temporary .$$$ file and writes its header, and rows are
 * gathered into a map keyed by idx that exportChunk() writes out every 500 entries and once more
 * at the last row. The file name comes from the room id XORed with its digit-reversed form. Start,
 * progress and finish are reported by posting runnables to the main thread, with status 1 when the
 * loop ends and 2 when preparing or writing fails. The temp file, the object stream and the cancel
 * flag are fields shared by these methods.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.SystemClock;

import com.melrevik.api.CompressionUtil;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewExportChatsHeader;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Runs as the body of its own worker thread: construct it with the room, container filter, export
 * type and member ids, then call start().
 */
public final class ChatFileUtil implements Runnable
{
    /**
     * Worker created by start(); each call to start() creates and starts a new thread that runs
     * this same instance.
     */
    Thread thread;

    private Context context;

    /**
     * Container filter for the query; only values above zero add a condition. A value equal to
     * MessageContract.TYPE_IMAGE also marks every exported message as failed.
     */
    private int containerId = 0;
    /**
     * Room id as a decimal string; it filters the query and, through reverse and XOR, names the
     * output file and feeds the encryption key. Null adds no room filter, but prepareExportFile
     * then returns false and the export ends with status 2.
     */
    String roomIdx;

    ExportProgressListener listener;

    /**
     * Temporary output file set by prepareExportFile; the text export reopens it in append mode
     * for every chunk.
     */
    File file;
    /**
     * Opened only for type 1 by openStream and kept open across chunks, so the header and every
     * chunk go into one object stream; closeStreams releases both.
     */
    FileOutputStream outputStream;
    ObjectOutputStream objectStream;
    final CompressionUtil codec = new CompressionUtil();

    /**
     * 1 selects the encrypted recovery format and 2 the text log; any other value makes
     * prepareExportFile return false.
     */
    int exportType;
    /**
     * User ids of the room members; only the text header reads them, using the first id's name and
     * the count of the rest.
     */
    ArrayList<Integer> memberIds;

    /**
     * Stores the arguments only; nothing is queried or written until start() runs run() on the
     * worker thread.
     */
    ChatFileUtil(Context context, String roomIdx, int container, int type, ArrayList<Integer> usersIdList, ExportProgressListener listener)
    {
        super();

        this.context = context;
        this.roomIdx = roomIdx;
        this.containerId = container;
        this.listener = listener;
        this.exportType = type;
        this.memberIds = usersIdList;
    }

    /**
     * Returns at once; progress and completion arrive through the runnables posted to the main
     * thread.
     */
    public final void start()
    {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Set by cancel() from another thread and polled by run() before each row and by the text
     * export before each message; both reads and writes go through the synchronized methods.
     */
    boolean cancelled = false;
    /**
     * processedCount counts every row visited, expired and unreadable ones included, so it can
     * reach totalCount and trigger the last flush; totalCount is the cursor's row count.
     */
    int processedCount = 0;
    int totalCount = 0;
    /**
     * Largest number of collected messages held in memory before exportChunk writes them out.
     */
    private final int batchSize = 500;

    /**
     * Drives the export in order: query, prepare the file, walk the cursor, flush in batches, then
     * finish. With 1203 readable rows the chunks hold 500, 500 and 203 messages, the last one
     * triggered because the remaining count reaches zero rather than by size.
     */
    @Override
    public final void run()
    {
        // 시작시간
        final long startTime = SystemClock.uptimeMillis();

        final ContentResolver contentResolver = context.getContentResolver();

        // Holds the current batch keyed by idx; rows sharing an idx overwrite each other, and
        // exportChunk sorts the keys because the map keeps no order.
        HashMap< Long, NewTalkInfo > talkList = new HashMap< Long, NewTalkInfo>();

        ArrayList<String> where = new ArrayList<String>();
        ArrayList<String> arguments = new ArrayList<String>();

        // where and arguments are filled in the same order, so each ? placeholder lines up with
        // its value.
        if ( this.roomIdx != null )
        {
            arguments.add(roomIdx);
            where.add("roomidx=?");
        }
        if ( containerId > 0 )
        {
            where.add(MessageContract.containerKey + "=?");
            arguments.add(String.valueOf(containerId));
        }

        // Joins the conditions with AND; with no conditions whereString stays null and the query
        // is unfiltered, while both filters give roomidx=? AND the container condition.
        String whereString = null;
        for ( String statement : where )
        {
            if ( whereString != null && whereString.length() > 0 )
            {
                whereString += " AND ";

                whereString += statement;
            }
            else
            {
                whereString = statement;
            }
        }

        // selectionArgs stays null when there are no placeholders.
        String[] selectionArgs = null;

        if ( arguments.size() > 0 )
        {
            selectionArgs = new String[arguments.size()];
            selectionArgs = arguments.toArray(selectionArgs);
        }

        long database_start_time = System.currentTimeMillis();
        long total_start_time = 	System.currentTimeMillis();
        // Ascending idx order makes each batch cover a run of consecutive messages. A null cursor
        // skips the whole export, so no start or finish runnable is posted.
        final Cursor c = contentResolver.query(MessageContract.roomListUri, null, whereString, selectionArgs, "idx ASC");
        if ( c != null )
        {
            new StringBuilder( "contentResolver query time is " ).append( System.currentTimeMillis() - database_start_time );

            try
            {
                // Column indexes are looked up once; getColumnIndexOrThrow throws if a column is
                // missing, which reaches the outer catch that closes the cursor and rethrows.
                final int id = c.getColumnIndexOrThrow("_id");
                final int container = c.getColumnIndexOrThrow(MessageContract.containerKey);
                final int index = c.getColumnIndexOrThrow(MessageContract.idxKey);
                final int type = c.getColumnIndexOrThrow(MessageContract.typeKey);
                final int ckey = c.getColumnIndexOrThrow(MessageContract.chatKey);
                final int roomIdx = c.getColumnIndexOrThrow("roomidx");
                final int message = c.getColumnIndexOrThrow(MessageContract.textKey);
                final int delidx = c.getColumnIndexOrThrow(MessageContract.delIdxKey);
                final int sticon = c.getColumnIndexOrThrow(MessageContract.stickerKey);
                final int anicon = c.getColumnIndexOrThrow(MessageContract.animatedStickerKey);
                final int sender = c.getColumnIndexOrThrow(MessageContract.senderKey);
                final int listener = c.getColumnIndexOrThrow(MessageContract.listenerKey);
                final int time = c.getColumnIndexOrThrow(MessageContract.timeKey);
                final int pung = c.getColumnIndexOrThrow(MessageContract.pungKey);
                final int autopung = c.getColumnIndexOrThrow(MessageContract.autoPungKey);
                final int imageurl = c.getColumnIndexOrThrow(MessageContract.imageUrlKey);
                final int videourl = c.getColumnIndexOrThrow(MessageContract.videoUrlKey);
                final int soundurl = c.getColumnIndexOrThrow(MessageContract.soundUrlKey);
                final int thumburl = c.getColumnIndexOrThrow(MessageContract.thumbUrlKey);
                final int usrname = c.getColumnIndexOrThrow(MessageContract.userName);
                final int phoneNumber = c.getColumnIndexOrThrow(MessageContract.phoneNumber);
                final int users = c.getColumnIndexOrThrow(MessageContract.users);
                final int roomname = c.getColumnIndexOrThrow(MessageContract.roomName);
                final int imageRate = c.getColumnIndexOrThrow(MessageContract.imageRate);
                final int address = c.getColumnIndexOrThrow(MessageContract.address);
                final int addressLat = c.getColumnIndexOrThrow(MessageContract.addressLat);
                final int addressLng = c.getColumnIndexOrThrow(MessageContract.addressLng);
                final int metadata = c.getColumnIndexOrThrow(MessageContract.metaData);
                final int failed = c.getColumnIndexOrThrow(MessageContract.failed);
                final int pungReceivedTime = c.getColumnIndexOrThrow(MessageContract.pungReceivedTime);
                final int pungExpireCounter = c.getColumnIndexOrThrow(MessageContract.pungExpireCounter);
                final int pungclick = c.getColumnIndexOrThrow(MessageContract.pungClick);
                final int localPath = c.getColumnIndexOrThrow(MessageContract.localPath);
                final int thumbLocalPath = c.getColumnIndexOrThrow(MessageContract.thumbLocalPath);
                final int emoticonId = c.getColumnIndexOrThrow(MessageContract.emoticonId);
                final int senderText = c.getColumnIndexOrThrow(MessageContract.senderText);
                final int imageLinkUrl = c.getColumnIndexOrThrow(MessageContract.imageLinkUrl);
                final int senderThumbUrl = c.getColumnIndexOrThrow(MessageContract.senderThumbUrl);
                final int senderImageLinkUrl = c.getColumnIndexOrThrow(MessageContract.senderImageLinkUrl);
                final int metaFlag = c.getColumnIndexOrThrow(MessageContract.metaFlag);
                final int settingUrl = c.getColumnIndexOrThrow(MessageContract.settingUrl);
                final int contractText = c.getColumnIndexOrThrow(MessageContract.contractText);
                final int contractIconUrl = c.getColumnIndexOrThrow(MessageContract.contractIconUrl);
                final int contractPopupText = c.getColumnIndexOrThrow(MessageContract.contractPopupText);
                final int settingText = c.getColumnIndexOrThrow(MessageContract.settingText);
                final int senderSettingUrl = c.getColumnIndexOrThrow(MessageContract.senderSettingUrl);
                final int senderSettingText = c.getColumnIndexOrThrow(MessageContract.senderSettingText);
                final int titleText = c.getColumnIndexOrThrow(MessageContract.titleText);
                final int senderTitleText = c.getColumnIndexOrThrow(MessageContract.senderTitleText);
                final int timeCapsule = c.getColumnIndexOrThrow(MessageContract.timeCapsule);
                final int mVer = c.getColumnIndexOrThrow(MessageContract.mVer);
                final int receiver = c.getColumnIndexOrThrow(MessageContract.receiver);
                final int mediaTime = c.getColumnIndexOrThrow(MessageContract.mediaTime);

                // The header and every progress report use this count, taken before any row is
                // read.
                totalCount = c.getCount();
                // A missing or non-numeric room id or an unknown type ends the export with status
                // 2 before any row is read.
                if ( !this.prepareExportFile(this.context, this.roomIdx, exportType, totalCount) )
                {
                    finishExport(context, 2);
                    c.close();
                    return;
                }

                while ( c != null && c.moveToNext() )
                {
                    boolean expired;

                    try
                    {
                        // Cancelling breaks out of the loop; rows collected since the last flush
                        // are not written, and the code after the loop still calls finishExport
                        // with status 1.
                        if ( this.isCancelled() )
                        {
                            break;
                        }

                        // Rows whose type is chatDataExpired are skipped, and a failure to read
                        // the type skips the row as well.
                        expired = "chatDataExpired".equals( c.getString(type) );
                    }
                    catch ( Exception e )
                    {
                        // an unreadable row is not exported but still counts towards progress
                        expired = true;
                    }

                    // expired rows are not exported but still count towards progress
                    if ( !expired )
                    {
                        // A fresh object per row, since the map stores the reference.
                        NewTalkInfo info = new NewTalkInfo();

                        try
                        {
                            info.setId( c.getLong( id ) );
                            info.setContainer( c.getInt( container ) );
                            info.setIdx( c.getLong( index ) );
                            info.setType( c.getString( type ) );
                            info.setCkey( c.getString( ckey ) );
                            info.setRoomIdx( c.getString( roomIdx ) );
                            info.setMessage( c.getString( message ) );
                            info.setDelIdx( c.getLong( delidx ) );
                            info.setSticon( c.getString( sticon ) );
                            info.setAnicon( c.getString( anicon ) );
                            info.setSender( c.getString( sender ) );
                            info.setListener( c.getString( listener ) );
                            info.setTime( c.getString( time ) );
                            info.setPung( c.getInt( pung ) );
                            info.setAutopung( c.getInt( autopung ) );
                            info.setImageUrl( c.getString( imageurl ) );
                            info.setVideoUrl( c.getString( videourl ) );
                            info.setSoundUrl( c.getString( soundurl ) );
                            info.setThumbUrl( c.getString( thumburl ) );
                            info.setContactName( c.getString( usrname ) );
                            info.setContactPhone( c.getString( phoneNumber ) );
                            info.setUsers( c.getString( users ) );
                            info.setRoomname( c.getString( roomname ) );
                            info.setImageRate( c.getFloat( imageRate ) );
                            info.setAddress( c.getString( address ) );
                            info.setAddressLat( c.getString( addressLat ) );
                            info.setAddressLng( c.getString( addressLng ) );
                            info.setMetaData( c.getString( metadata ) );

                            // When the container filter equals TYPE_IMAGE, every message is stored
                            // as failed whatever its own column says.
                            if ( containerId == MessageContract.TYPE_IMAGE )
                                 info.setFailed( true );
                            else
                                 info.setFailed( c.getInt( failed ) != 0 );

                            info.setPungReceivedTime( c.getLong( pungReceivedTime ) );
                            info.setPungExpireCounter( c.getInt( pungExpireCounter ) );
                            info.setPungclick( c.getLong( pungclick ) );

                            // The values just read are replaced, so every exported message carries
                            // 0 for the expire counter and the click value.
                            info.setPungExpireCounter( 0 );
                            info.setPungclick( 0 );

                            info.setLocalPath( c.getString( localPath ) );
                            info.setThumbLocalPath( c.getString( thumbLocalPath ) );
                            info.setEmoticonId( c.getString( emoticonId ) );
                            info.setSenderText( c.getString( senderText ) );
                            info.setImageLinkUrl( c.getString( imageLinkUrl ) );
                            info.setSenderThumbUrl( c.getString( senderThumbUrl ) );
                            info.setSenderImageLinkUrl( c.getString( senderImageLinkUrl ) );
                            info.setMetaFlag( c.getInt( metaFlag ) );
                            info.setSettingUrl( c.getString( settingUrl ) );
                            info.setContractText( c.getString( contractText ) );
                            info.setContractIconUrl( c.getString( contractIconUrl ) );
                            info.setContractPopupText( c.getString( contractPopupText ) );
                            info.setSettingText( c.getString( settingText ) );
                            info.setSenderSettingUrl( c.getString( senderSettingUrl ) );
                            info.setSenderSettingText( c.getString( senderSettingText ) );
                            info.setTitleText( c.getString( titleText ) );
                            info.setSenderTitleText( c.getString( senderTitleText ) );
                            info.setTimeCapsule( c.getString( timeCapsule ), false );
                            info.setmVer( c.getString( mVer ) );
                            info.setReceiver( c.getString( receiver ) );
                            info.setMediaTime( c.getLong( mediaTime ) );

                            // Keyed by idx, which exportChunk later sorts to restore message
                            // order.
                            talkList.put(info.getIdx(), info);
                        }
                        catch ( Exception e )
                        {
                            // unreadable rows are not exported but still count towards progress
                        }
                    }

                    try
                    {
                        // processed count
                        processedCount++;

                        // remaining count
                        final int progressCount = totalCount - processedCount;

                        // Flushes when the batch is full or the last row has been processed. The
                        // size test counts only readable, non-expired rows, so skipped rows delay
                        // a flush; the remaining-count test makes sure the final partial batch is
                        // written, and an empty one makes exportChunk return true without writing.
                        if ( talkList.size() >= batchSize || progressCount == 0 )
                        {
                            // flush to file

                            if ( !exportChunk(context, talkList, this.roomIdx, exportType) )
                            {
                                // A failed or cancelled chunk ends with status 2; the cursor is
                                // closed here because returning skips the close after the loop.
                                this.finishExport(context, 2);
                                c.close();
                                return;
                            }

                            // Clearing only after a successful write keeps at most one batch in
                            // memory.
                            talkList.clear();
                        }

                        // up ward to main thread
                        Global.runOnMainThread(new DownloadProgressRunnable(this, processedCount, totalCount));

                        // for scheduling
                        Thread.sleep ( 10L );
                    }
                    catch ( Exception e )
                    {
                        // A failure while reporting progress or sleeping, interruption included,
                        // is ignored and the loop moves to the next row.
                        continue;
                    }
                }
            }
            catch ( Throwable e )
            {
                // The cursor is closed on any error, a missing column included, before the error
                // propagates out of run().
                c.close();
                throw e;
            }

            // Reached after the last row or after a cancel.
            c.close();

            long total_time = System.currentTimeMillis() - total_start_time;

            new StringBuilder( "total time is " ).append( total_time );

            // Closes the streams and reports the final path with status 1.
            finishExport(context, 1);

            final long loadingTime = SystemClock.uptimeMillis() - startTime;
            new StringBuilder( "loaded " ).append( this.roomIdx ).append( " room chats in " ).append( loadingTime ).append( "ms" );
        }

    }

    /**
     * Closes the streams, then posts the status (1 for success, 2 for failure) together with the
     * final name from buildFilePath rather than the .$$$ path that was actually written.
     */
    private void finishExport(Context context, int status)
    {
        String rootFilePath = buildFilePath(context, this.roomIdx, this.exportType);

        closeStreams();

        Global.runOnMainThread(new DownloadFinishRunnable(this, context, rootFilePath, status));

    }

    /**
     * Opens the file only once; later calls return the same stream. If opening fails the error is
     * printed and null is returned.
     */
    private ObjectOutputStream openStream(String filePath)
    {
        if ( objectStream == null )
        {
            try
            {
                outputStream = new FileOutputStream(filePath);
                objectStream = new ObjectOutputStream(outputStream);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return objectStream;
    }

    /**
     * Either stream may be null, as in a text export, where neither is opened.
     */
    private void closeStreams()
    {
        try
        {
            if ( outputStream != null )
            {
                outputStream.close();
            }
            if ( objectStream != null )
            {
                objectStream.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 내보내기 파일을 새로 만들고 헤더를 기록한다.
     */
    private boolean prepareExportFile(final Context context, String roomIdx, int type, int totalCount)
    {
        // The final name is derived as in buildFilePath; it stays null when context or roomIdx is
        // null or xorRoomId cannot parse the id, and the method then returns false.
        String filepath = null;

        if ( (context != null) && (roomIdx != null) )
        {
            final String revRefNumber = reverse(roomIdx);
            final String xoredXoredRoomId = xorRoomId(revRefNumber, roomIdx);

            if ( xoredXoredRoomId != null )
            {
                // Any type other than 1 or 2 yields an empty path, which passes the null test; the
                // type check further down then returns false.
                if (type == 1)
                    filepath = getBackupDirectory(context).getPath() + "/wibeetalk_chats_recovery_" + xoredXoredRoomId;
                else if (type == 2)
                    filepath = getBackupDirectory(context).getPath() + "/wibeetalk_chats_" + xoredXoredRoomId + ".txt";
                else
                    filepath = "";
            }
        }

        if ( filepath == null )
        {
            return false;
        }

        // An existing file under the final name is removed first.
        file = new File(filepath);
        if ( file.exists() )
        {
            file.delete();
        }

        // temp file
        filepath = buildTempFilePath(context, roomIdx, type);

        // Output goes to the .$$$ file from buildTempFilePath; an older temporary file is deleted
        // so the header starts a new file.
        file = new File(filepath);
        if ( file.exists() )
        {
            file.delete();
        }

        if ( filepath == null )
        {
            return false;
        }

        try
        {
            // A failure to create the file is only printed; the steps below still run.
            file.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Type 1 writes one object: the header serialized, compressed and AES-encrypted as a byte
        // array, which every chunk then follows in the same stream.
        if ( type == 1 )
        {
            ObjectOutputStream objectStream = openStream(file.getPath());

            NewExportChatsHeader header = new NewExportChatsHeader();
            // The header names the signed-in user by account when one is set, otherwise by user
            // index.
            String tmp_userIdx = UserManager.getInstance().getMyInfo().useridx();
            String userAccount = UserManager.getInstance().getMyInfo().getUserAccount(context);
            if (userAccount != null && userAccount.length() > 0)
                tmp_userIdx = userAccount;
            header.userIdx = tmp_userIdx;
            header.total = totalCount;
            header.roomIdx = roomIdx;

            // The header goes through its own ObjectOutputStream into memory so it can be
            // compressed and encrypted before it reaches the file stream.
            ByteArrayOutputStream temp = new ByteArrayOutputStream();

            {
                ObjectOutputStream ds = null;

                try
                {
                    ds = new ObjectOutputStream(temp);
                    ds.writeObject(header);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            // The key from buildPaddedKey is built the same way for every chunk, so the header and
            // chunks share it.
            byte[] destBuffer = CompressionUtil.compress(temp.toByteArray());

            String keyString = buildPaddedKey(roomIdx);
            try
            {
                objectStream.writeObject(GeneralUtils.encryptAes(keyString, destBuffer));
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
        else if ( type == 2 )
        {
            try
            {
                // Type 2 writes two lines, a title and the export time, each followed by a blank
                // line; the writer is closed so exportChunk can append after it.
                BufferedWriter bw = new BufferedWriter( new FileWriter( file, true ) );

                String username = "";

                ArrayList<Integer> usersArray = memberIds;

                int array_count = usersArray.size();

                // With one member the title uses that member's name; with more, the name and the
                // count of the others go to the multiusers format, so four members give a count of
                // 3. With no members the name stays empty.
                if ( array_count > 0 )
                {
                    String name = UserManager.getInstance().getUserInfo(context, "" + usersArray.get(0).intValue()).getUserName(context);
                    if ( array_count - 1 > 0 )
                    {
                        name = String.format(context.getString(R.string.chats_room_multiusers), name, array_count - 1);
                    }

                    username = name;
                }

                bw.append ( String.format(context.getString(R.string.chatting_export_content_title)+"\r\n\r\n", username) );
                long now = System.currentTimeMillis ();
                Date date = new Date(now);
                // hh with aa prints a 12-hour clock and an AM/PM marker in English, in the
                // device's default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.ENGLISH);
                String strdate = formatter.format(date);

                bw.append ( context.getString(R.string.chatting_export_content_date)+" : "+strdate+"\r\n\r\n" );
                bw.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
        else
        {
            return false;
        }

        // Posted only after the header step, with the row count that the progress updates will
        // use.
        Global.runOnMainThread(new DownloadStartRunnable(this, totalCount));

        return true;
    }

    /**
     * Writes one batch to the open export and returns false on any failure or, in the text format,
     * on cancel; run() then finishes with status 2. An empty batch returns true without touching
     * the file, which covers a final flush when the last rows were all skipped.
     */
    private boolean exportChunk(Context context, HashMap< Long, NewTalkInfo > info, String roomIdx, int type)
    {
        long database_load_in = System.currentTimeMillis();
        final int size = info.size();
        if ( size == 0 )
        {
            return true;
        }

        new StringBuilder( "exportChatsToRecovery(), load data base time is " ).append( System.currentTimeMillis() - database_load_in );

        // Type 1 serializes the whole map as one object, compresses it, encrypts it with the
        // header's key and writes the ciphertext as one byte array, so the file holds the header
        // followed by one array per batch.
        if ( type == 1 )
        {
            long wirte_object_in = System.currentTimeMillis();

            String keyString = buildPaddedKey(roomIdx);

            ByteArrayOutputStream temp = new ByteArrayOutputStream();
            ObjectOutputStream ds = null;

            try
            {
                ds = new ObjectOutputStream(temp);
                ds.writeObject(info);

                byte[] bbb = CompressionUtil.compress(temp.toByteArray());

                byte[] ciphertext = GeneralUtils.encryptAes(keyString, bbb);
                objectStream.writeObject(ciphertext);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }

            new StringBuilder( "exportChatsToRecovery(), wirte object time is " ).append( System.currentTimeMillis() - wirte_object_in );
        }
        else if ( type == 2 )
        {
            BufferedWriter bw = null;

            try
            {
                // Reopens the temporary file in append mode for each batch; the finally block
                // closes it on every path.
                bw = new BufferedWriter( new FileWriter( file, true ) );

                // Sorting the idx keys restores message order, which the HashMap does not keep.
                List<Long> keys = new ArrayList<Long>( info.keySet() );
                Collections.sort( keys );

                for ( Long key : keys )
                {
                    // Cancel is checked per message here, so a large batch can stop part-way;
                    // lines already appended are still closed into the file.
                    if ( this.isCancelled() )
                    {
                        return false;
                    }

                    NewTalkInfo message = info.get( key );

                    UserInfo sender = UserManager.getInstance().getUserInfo( context, message.getSender() );

                    // Compared with the sender to label the user's own messages with the me string
                    // instead of a name.
                    String myUserIdx = UserManager.getInstance().getMyUserIdx();

                    String log_content = "";

                    String dateString = "";
                    String senderNickname = "";
                    String messageContent = "";
                    String whisperString = "";

                    String messageType = message.getType();

                    // Messages of type announce produce no line at all.
                    if ( !"announce".equals( messageType ) )
                    {
                        messageContent =  message.getMessage();

                        if ( myUserIdx.equals( message.getSender() )  )
                        {
                            senderNickname = context.getString(R.string.chatting_export_content_me);
                        }
                        else
                        {
                            senderNickname = sender.getUserName(context);
                        }

                        // A non-empty listener marks the message as a whisper, shown in
                        // parentheses before the content.
                        if ( message.getListener() != null && message.getListener().length() > 0 )
                        {
                            whisperString = "(" + context.getString(R.string.chats_room_whisper) + ")";
                        }

                        // A pung value above zero replaces the content with the pung message
                        // string and skips all the type-specific handling below.
                        if ( message.getPung() > 0 )
                        {
                            messageContent = context.getString(R.string.pung_message);
                        }

                        else if ( "invite".equals(messageType) )
                        {
                            messageContent = ChatRoomActivity.getInviteMessage( context, message );

                        }
                        else if ( "out".equals( messageType ) )
                        {
                            messageContent = ChatRoomActivity.getOutMessage( context, message );
                        }
                        else if ( "deleted".equals( messageType ) )
                        {
                            messageContent = ChatRoomActivity.getDeletedMessage(context, message);
                        }
                        else if ( "text".equals( messageType ) )
                        {
                            // A text message that carries a sticker or animated sticker id loses
                            // that id's length from the front of its text and gets the emoticon
                            // label as prefix; text abcHello with sticker id abc leaves Hello. The
                            // sticker wins when both are set.
                            if ( message.getSticon() != null || message.getAnicon() != null )
                            {
                                String withoutEmoticonString = null;
                                if ( message.getSticon() != null )
                                {
                                    withoutEmoticonString = message.getSticon();
                                }
                                else if ( message.getAnicon() != null )
                                {
                                    withoutEmoticonString = message.getAnicon();
                                }

                                if ( withoutEmoticonString != null )
                                {
                                    if ( messageContent.length() > 0 )
                                    {
                                        messageContent = (String) messageContent.subSequence(withoutEmoticonString.length(), messageContent.length());
                                    }
                                    else
                                    {
                                        messageContent = "";
                                    }
                                }

                                String emoticonString = "/" + context.getString(R.string.dontalk_emoticon) +"/ ";
                                messageContent = emoticonString + messageContent;
                            }
                        }
                        else
                        {
                            // Media and other non-text types get a type label; dateString holds
                            // that label here, not a date. Types not listed keep their message
                            // text with no label.
                            if ( "contact".equals(messageType) )
                            {
                                dateString = context.getString(R.string.chats_room_contact);
                                messageContent = message.getContactName() + " " + message.getContactPhone();
                            }
                            else if ( "place".equals(messageType) )
                            {
                                dateString = context.getString(R.string.chats_room_place);
                                messageContent = message.getAddress();
                            }
                            else if ( "video".equals(messageType) )
                            {
                                dateString = context.getString(R.string.video);
                                messageContent = "";
                            }
                            else if ( "image".equals(messageType) )
                            {
                                dateString = context.getString(R.string.photo);
                                messageContent = "";
                            }
                            else if ( "audio".equals(messageType) )
                            {
                                dateString = context.getString(R.string.text_audio);
                                messageContent = "";
                            }

                            else if ( "combination".equals(messageType) ||
                                    "expandCombination".equals(messageType) ) {
                                messageContent = ChatRoomActivity.getCombinationText(message);
                                dateString = context.getString(R.string.dontalk_export_text_type_link);
                            }

                            // The label is wrapped as (label) plus a space before being prepended;
                            // an empty label adds nothing.
                            if ( dateString != null && dateString.isEmpty() == false )
                            {
                                dateString = "(" + dateString + ") ";
                            }

                            messageContent = dateString + messageContent;
                        }

                        // A time capsule state overrides the content built above: real shows only
                        // the capsule label, opened prefixes it, done shows the opened-capsule
                        // string, and any other non-null value shows the reserve label with the
                        // capsule label.
                        String timeCapsuleDate = message.getTimeCapsule();
                        if( timeCapsuleDate != null ) {
                            String tmp = context.getString(R.string.dontalk_capsule_message);
                            if ( timeCapsuleDate.equals("real")) {
                                messageContent =  "(" + tmp + ") ";
                            } else if ( timeCapsuleDate.equals("opened") ) {
                                messageContent = "(" + tmp + ") " + messageContent;
                            } else if ( timeCapsuleDate.equals("done") ) {
                                messageContent = context.getString(R.string.opened_time_capsule_iphone);
                            } else {
                                String mind = context.getString(R.string.chats_room_reserve);
                                messageContent = "(" + mind + ") " + tmp;
                            }
                        }

                        String time = message.getTime();
                        // formatDate returns null for an empty or unparseable time, which string
                        // concatenation writes as the text null.
                        String formatTime = formatDate(time);

                        // 개행은 여기서
                        log_content = formatTime + ", " + senderNickname + " : " + whisperString + messageContent + "\r\n";

                        // Each line reads time, nickname, a colon, the whisper mark and the
                        // content, ending in CRLF to match the header lines.
                        bw.append ( log_content );
                    }
                }
            }
            catch (Exception e1)
            {
                // Any exception while building or writing a line fails the whole batch.
                e1.printStackTrace();
                return false;
            }
            finally
            {
                if ( bw != null )
                {
                    try
                    {
                        bw.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else
        {
            // Unknown types write nothing and report failure.
            return false;
        }

        return true;
    }

    /**
     * Export를 취소한다.
     */
    public final synchronized void cancel()
    {
        this.cancelled = true;
    }

    /**
     * Synchronized with cancel() so the worker thread sees a flag set from another thread.
     */
    public final synchronized boolean isCancelled()
    {
        new StringBuilder( "isCancelled(), isCancel is " ).append(cancelled);
        return this.cancelled;
    }

    /**
     * string을 뒤집는다.
     */
    public static String reverse(String org)
    {
        // null gives an empty string, which xorRoomId cannot parse, so callers get null.
        if ( org == null )
        {
            return "";
        }

        // Reverses the characters, so 120 becomes 021, which parses as 21.
        StringBuffer dest = new StringBuffer(org);

        dest.reverse();
        return dest.toString();
    }

    /**
     * Returns null when context or roomIdx is null or the id is not a number, and an empty string
     * for a type other than 1 or 2. This is the name reported to the finish runnable; the
     * temporary path adds a suffix to it.
     */
    private static String buildFilePath(Context context, String roomIdx, int type)
    {
        if ( context != null && roomIdx != null )
        {
            String filepath = "";

            final String revRefNumber = reverse(roomIdx);
            final String xoredXoredRoomId = xorRoomId(revRefNumber, roomIdx);

            if ( xoredXoredRoomId != null )
            {
                if (type == 1)
                {
                    filepath = getBackupDirectory(context).getPath() + "/wibeetalk2_chats_recovery_" + xoredXoredRoomId;
                }
                else if (type == 2)
                {
                    filepath = getBackupDirectory(context).getPath() + "/wibeetalk_chats_" + xoredXoredRoomId + ".txt";
                }
                return filepath;
            }
        }

        return null;
    }

    /**
     * Appends .$$$ to the final name and passes null through; an empty name from an unknown type
     * becomes just .$$$.
     */
    public static String buildTempFilePath(Context context, String roomIdx, int type)
    {
        if( context != null && roomIdx != null) {
            String filepath = buildFilePath(context, roomIdx, type);

            if (filepath != null)
                filepath += ".$$$";

            return filepath;
        }

        return null;
    }

    /**
     * 백업 디렉토리(WiBee Talk_Backup)가 존재하지 않을 경우 생성한다.
     *
     * @param ctx
     *            컨텍스트 객체
     * @return ctx가 null일 경우 null
     */
    public static File getBackupDirectory(Context ctx)
    {
        // The backup folder sits under external storage, falling back to the app cache directory
        // only when that path is null.
        if ( ctx == null )
        {
            return null;
        }

        String baseDir = Environment.getExternalStorageDirectory().getPath();
        if ( baseDir == null )
        {
            baseDir = ctx.getCacheDir().getPath();
        }

        String dir4download = baseDir + "/WiBee Talk_Backup";

        File file4dir = new File(dir4download);

        // mkdir creates one level and its result is ignored, so an existing folder is accepted and
        // a failure shows up only when files are created in it.
        file4dir.mkdir();

        return file4dir;
    }


    /**
     * Parses both strings as long and XORs them; any string that is not a decimal long, an empty
     * or overflowing one included, gives null. With the reversed id first, 123 becomes 321 XOR 123
     * = 314, and a palindromic id such as 121 gives 0.
     */
    public static String xorRoomId(String refNumString, String revAndXoredRefNumString)
    {
        String xoredXoredRoomIdString = null;

        try
        {
            long refNum = Long.parseLong(refNumString);
            long revAndXoredRefNum = Long.parseLong(revAndXoredRefNumString);

            xoredXoredRoomIdString = Long.toString((refNum ^ revAndXoredRefNum));
        }
        catch ( NumberFormatException e )
        {
            return null;
        }

        return xoredXoredRoomIdString;
    }

    /**
     * Concatenates the user index and room id and pads with the digit 1 up to 16 characters;
     * longer results are returned untouched. User index 42 and room 123 give 42123 plus eleven 1s,
     * 4212311111111111.
     */
    private static String buildPaddedKey(String refNumber)
    {
        String result = null;

        String userIdx = UserManager.getInstance().getMyInfo().useridx();

        result = String.format("%s", userIdx+refNumber);

        int dif = 16 - result.length();

        for ( int i = 0; i < dif; i++ )
        {
            result += "1";
        }

        return result;
    }

    /**
     * Reads a yyMMddHHmmss timestamp as GMT+09:00 and prints it as yyyy-MM-dd hh:mmaa in the
     * device's default zone, so an hour of 13 and minute 30 print as 01:30PM on a device also at
     * GMT+09:00. Null, empty or unparseable input gives null.
     */
    private static String formatDate(String sdate) {
        if( sdate == null || sdate.length() == 0 )
            return null;

        String pattern = "yyMMddHHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.KOREA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0900"));

        Date date = null;
        try {
            date = simpleDateFormat.parse(sdate);
        } catch (ParseException e) {
            return null;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.ENGLISH);

        return formatter.format(date);
    }
}
