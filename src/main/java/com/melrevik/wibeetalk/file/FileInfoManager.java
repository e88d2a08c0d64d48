/*
 * Manages the client side of a chat file box: it sorts files into type categories by extension,
 * formats sizes and server timestamps, and remembers where each downloaded file sits on disk.
 * Those paths live in an in-memory map backed by the private "dontalk_fileino" preferences file.
 * Requests to send a file message, list the box and delete entries are built as parameter maps and
 * posted through ApiClient, and separate handler objects receive the replies. Downloads are
 * tracked per file ID in a downloader map, and progress notifications sit in two maps: downloads
 * keyed by file ID, uploads by ckey. getInstance hands out one shared instance, so the list, maps
 * and box setting act as state shared by every caller that uses it.
 */
package com.melrevik.wibeetalk.file;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.melrevik.api.ApiClient;
import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class FileInfoManager {
    /**
     * Returns the object held in CacheHolder.shared; only callers that go through this method see
     * the same caches and downloader maps.
     */
    public static FileInfoManager getInstance() {
        return CacheHolder.shared;
    }

    private String tag = "FileInfoManager";

    Type fileInfoType = new FileInfoTypeToken(this).getType();

    /**
     * Memory cache of file ID to local path, mirroring the "dontalk_fileino" preferences;
     * getFilePath and openFileById refill it lazily from disk on a miss.
     */
    HashMap<String, String> filePaths = new HashMap<>();
    /**
     * Current file box contents; parseFileInfoList clears and refills this same object, so a
     * reference returned by getFileInfoList sees each refresh.
     */
    ArrayList<FileInfo> fileInfoList = new ArrayList<>();
    /**
     * Limits last passed to saveFileBoxSetting; the getters fall back to preferences for any field
     * left null here.
     */
    FileBoxSetting fileBoxSetting = new FileBoxSetting();
    // Downloader 리스트
    HashMap<String, FileBoxDownloader> downloaders = new HashMap<>();
    /**
     * Download notifications are keyed by file ID and upload notifications, on the next line, by
     * ckey, matching how the update and cancel methods look them up.
     */
    HashMap<String, NotificationHelper> downloadNotifications = new HashMap<>();
    HashMap<String, NotificationHelper> uploadNotifications = new HashMap<>();

    /**
     * Written by toMap, which builds a new map on each non-null call, so a map handed out earlier
     * is replaced rather than edited.
     */
    Map<String, Object> fileInfoMap = null;
    Gson gson = new Gson();

    /**
     * Copies ten FileInfo fields under the keys the server uses, with the ID stored as "fileID"; a
     * null argument builds nothing and returns the map left by the previous call, or null if none
     * was ever built.
     */
    public final Map<String, Object> toMap(FileInfo fileinfo) {
        if(fileinfo != null) {
            fileInfoMap = new HashMap<>();
            fileInfoMap.put("fileStorageKey", fileinfo.getFileStorageKey());
            fileInfoMap.put("fileName", fileinfo.getFileName());
            fileInfoMap.put("fileSize", fileinfo.getFileSize());
            fileInfoMap.put("fileID", fileinfo.getFileId());
            fileInfoMap.put("sendTime", fileinfo.getSendTime());
            fileInfoMap.put("expireTime", fileinfo.getExpireTime());
            fileInfoMap.put("sendType", fileinfo.getSendType());
            fileInfoMap.put("sender", fileinfo.getSender());
            fileInfoMap.put("roomIdx", fileinfo.getRoomIdx());
            fileInfoMap.put("chatIdx", fileinfo.getChatIdx());
        }
        return fileInfoMap;
    }

    // 0: 사진, 1: 동영상, 2: 음성, 3: 문서, 4: 압축, 5: 기타
    public static int getFileType(String fileName) {
        // Missing or empty names fall into category 5 (other).
        if(fileName == null || fileName.isEmpty()) return 5;
        // Only the text after the last dot counts: "archive.tar.gz" gives "gz" and type 4,
        // "README" splits into one part and gives 5, and "file." also gives one part because split
        // drops trailing empty strings.
        String[] fileNameParts = fileName.split("\\.");
        if(fileNameParts == null || fileNameParts.length < 2) return 5;
        String fileExt = fileNameParts[fileNameParts.length - 1];
        // The extension is lower-cased before matching, so "PHOTO.JPG" is type 0; lists are tried
        // in this order and the first hit wins.
        if(isListedExt("jpg, jpeg, gif, png, tif, bmp, tga, psd", fileExt)) {
            return 0;
        } else if(isListedExt("mp4, m4v, avi, asf, wmv, mkv, ts, mpg, mpeg, mov, flv, ogv", fileExt)) {
            return 1;
        } else if(isListedExt("mp3, wav, flac, tta, tak, aac, wma, ogg, m4a", fileExt)) {
            return 2;
        } else if(isListedExt("doc, docx, hwp, txt, rtf, xml, pdf, wks, wps, xps, md, odf, csv, tsv, xls, xlsx, ppt, pptx, pages, key, numbers",
                fileExt)) {
            return 3;
        } else if(isListedExt("zip, gz, bz2, rar, 7z, lzh, alz", fileExt)) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Splits the list on exactly comma plus space and lower-cases only the extension, so every
     * list passed in must use that separator and lower-case entries.
     */
    private static boolean isListedExt(String list, String fileExt) {
        return Arrays.asList(list.split(", ")).contains(fileExt.toLowerCase());
    }

    public static int getFileTypeByName(String fileName) {
        return getFileType(fileName);
    }

    /**
     * Same two-step lookup as getFilePath: memory cache first, then preferences.
     */
    public final String getDownloadedPath(Context context, FileInfo fileInfo) {
        return getFilePath(context, fileInfo);
    }

    /** A file box entry that has not expired. */
    public final boolean isValidFileInfo(FileInfo fileInfo) {
        // isExpired treats a null or empty expire time as not expired, so such entries count as
        // valid.
        return fileInfo != null && !isExpired(fileInfo);
    }

    /**
     * Maps the getFileType category to a status-bar icon; category 5 and anything unmatched share
     * the etc icon.
     */
    public static int getFileNotifyIcon(String fileName) {
        switch(getFileType(fileName)) {
            case 0:
                return R.drawable.ic_stat_notify_file_pic;
            case 1:
                return R.drawable.ic_stat_notify_file_video;
            case 2:
                return R.drawable.ic_stat_notify_file_voice;
            case 3:
                return R.drawable.ic_stat_notify_file_docu;
            case 4:
                return R.drawable.ic_stat_notify_file_zip;
            default:
                return R.drawable.ic_stat_notify_file_etc;
        }
    }

    /**
     * Same category switch as getFileNotifyIcon, but returns the icons shown inside the chat.
     */
    public static int getFileTypeIcon(String fileName) {
        switch(getFileType(fileName)) {
            case 0:
                return R.drawable.chat_ic_type_pic;
            case 1:
                return R.drawable.chat_ic_type_video;
            case 2:
                return R.drawable.chat_ic_type_voice;
            case 3:
                return R.drawable.chat_ic_type_docu;
            case 4:
                return R.drawable.chat_ic_type_zip;
            default:
                return R.drawable.chat_ic_type_etc;
        }
    }

    public static String formatFileSize(long size) {
        // -1 is shown as a bare "0" with no unit.
        if(size == -1) {
            return "0";
        }
        String s = String.valueOf(size);
        String[] sizeUnits = { "bytes", "KB", "MB", "GB", "TB", "PB" };
        Double sizeValue = Double.parseDouble(s);
        // Only a size of exactly 0 lands here, as "0 bytes"; the log of zero is negative infinity
        // and could not index sizeUnits.
        if (s == null || "0".equals(s)) {
            s = "0 " + sizeUnits[0];
        } else {
            // The unit index is the floor of log base 1024 of the size: for 1536 that log is about
            // 1.06, giving index 1, and 1536 / 1024 = 1.5 prints "1.5 KB"; 500 gives index 0 and
            // "500 bytes".
            int sizeUnitIdx = (int) Math.floor(Math.log(sizeValue)/Math.log(1024));
            // Thousands are grouped, at most two decimals are kept and trailing zeros dropped, so
            // 2048 bytes prints "2 KB" rather than "2.00 KB".
            DecimalFormat df = new DecimalFormat("#,###.##");
            s = df.format(sizeValue / Math.pow(1024, Math.floor(sizeUnitIdx))) + " " + sizeUnits[sizeUnitIdx];
        }
        return s;
    }

    /**
     * Reads a 14-digit yyyyMMddHHmmss server time in GMT+09:00; a string that fails to parse
     * leaves sendTime null and the method returns null instead of throwing.
     */
    public static String formatSendTime(Context context, String sendTimeString) {
        Date sendTime = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
        String formatted = null;
        try {
            sendTime = formatter.parse(sendTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(sendTime != null) {
            formatted = GeneralUtils.formatDate(context, sendTime, 2);
        }
        return formatted;
    }

    /**
     * Same format and zone as formatSendTime, but returns epoch milliseconds, or 0 when parsing
     * fails.
     */
    public static long parseTime(String timeString) {
        long timeLong = 0;
        Date time = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
        try {
            time = formatter.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(time != null) {
            timeLong = time.getTime();
        }
        return timeLong;
    }

    /**
     * Stores the path in the memory map and in "dontalk_fileino" under the file ID so it outlives
     * the process; commit writes synchronously, and any null argument makes the call do nothing.
     */
    public final void saveFilePath(Context context, FileInfo fileInfo, String filePath) {
        if(context == null || fileInfo == null || filePath == null) return;
        String fileID = fileInfo.getFileId();
        if(filePaths == null) {
            filePaths = new HashMap<>();
        }
        filePaths.put(fileID, filePath);
        SharedPreferences pref = context.getSharedPreferences("dontalk_fileino", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(fileID, filePath);
        editor.commit();
    }

    /**
     * Memory-only counterpart of saveFilePath, used after a value was just read from preferences
     * so it is not written back.
     */
    private void putFilePath(String fileID, String filePath) {
        if(fileID == null || filePath == null) return;
        if(filePaths == null) {
            filePaths = new HashMap<>();
        }
        filePaths.put(fileID, filePath);
    }

    /**
     * Checks the memory map first and reads preferences only on a miss or empty value, copying a
     * found path into the map so the next call skips disk; context must be non-null whenever the
     * path is not cached.
     */
    public final String getFilePath(Context context, FileInfo fileInfo) {
        if(fileInfo == null) return null;
        String fileID = fileInfo.getFileId();
        String filePath = lookupFilePath(fileID);
        if(filePath == null || filePath.isEmpty()) {
            SharedPreferences pref = context.getSharedPreferences("dontalk_fileino", Context.MODE_PRIVATE);
            filePath = pref.getString(fileID, null);
            if(filePath != null) {
                putFilePath(fileInfo.getFileId(), filePath);
            }
        }
        return filePath;
    }

    /**
     * Returns null for a null ID, a missing map or an unknown ID; an ID stored with an empty path
     * returns the empty string, which callers treat as a miss.
     */
    private String lookupFilePath(String fileID) {
        if(fileID == null) return null;
        if(filePaths == null) return null;
        String filePath = null;
        if(filePaths.containsKey(fileID)) {
            filePath = filePaths.get(fileID);
        }
        return filePath;
    }

    /**
     * Empties the memory map and removes every key in the "dontalk_fileino" preferences file.
     */
    private void clearFilePaths(Context context) {
        if(context == null) return;
        if(filePaths != null) {
            filePaths.clear();
        }
        if(context != null) {
            SharedPreferences pref = context.getSharedPreferences("dontalk_fileino", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Drops cached paths for files missing from the given list, and clears everything when the
     * list is empty; only IDs present in the memory map are checked, so a stored entry never
     * loaded into memory stays on disk.
     */
    public final void removeStaleFilePaths(Context context, ArrayList<FileInfo> filteredFileInfoAry) {
        if(context == null || filteredFileInfoAry == null) return;
        if(filteredFileInfoAry.size() == 0) {
            clearFilePaths(context);
            return;
        }
        Set<String> keys = filePaths.keySet();
        if(keys == null || keys.size() == 0) return;
        // Keys are copied first because removing from filePaths while iterating its live keySet
        // would throw ConcurrentModificationException.
        ArrayList<String> keyList= new ArrayList<String>();
        for (String key : keys) {
            keyList.add(key);
        } //keyList에 담기
        for(String key : keyList) {
            if(containsFileId(filteredFileInfoAry, key)) {
                // 그대로 둔다.
            } else {
                // 전달된 배열엔 없다. 캐시에서 제거한다.
                if(key != null) {
                    if(filePaths != null) {
                        filePaths.remove(key);
                    }
                    // Each stale ID is removed and committed separately, so n stale IDs cost n
                    // synchronous writes.
                    SharedPreferences pref = context.getSharedPreferences("dontalk_fileino", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.remove(key);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Linear scan comparing with equals; entries whose getFileId is null never match.
     */
    private static boolean containsFileId(ArrayList<FileInfo> fileInfoAry, String fileID) {
        if(fileInfoAry == null || fileID == null) return false;
        boolean contains = false;
        for(FileInfo fileInfo : fileInfoAry) {
            if(fileID.equals(fileInfo.getFileId())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Clears the list and every stored path and swaps in a fresh FileBoxSetting; keys that
     * saveFileBoxSetting wrote to "dontalk" remain, so the limit getters can still fall back to
     * them.
     */
    public final void reset(Context context) {
        if(fileInfoList != null) {
            fileInfoList.clear();
        }
        clearFilePaths(context);
        fileBoxSetting = new FileBoxSetting();
    }

    public final void startDownload(Context context, FileInfo fileInfo) {
        if(fileInfo == null
                || isDownloading(fileInfo.getFileId())) {
            return;
        }
        // This catches a downloader that is registered but no longer downloading; it keeps
        // blocking a new one for that ID until it is removed from downloaders.
        if(downloaders.containsKey(fileInfo.getFileId())) {
            // 이미 다운로드 중이다
            return;
        }
        final String fileId = fileInfo.getFileId();
        FileBoxDownloader downloader = new FileBoxDownloader(context, fileInfo, new DownloadListener(this, fileId));
        downloaders.put(fileInfo.getFileId(), downloader);
        // The downloader is registered before start, so isDownloading and getDownloader already
        // find it while it starts.
        FileBoxDownloader registered = getDownloader(fileInfo.getFileId());
        if(registered != null) {
            registered.start();
        }
    }

    /**
     * Cancels, then unregisters, which lets startDownload create a new downloader for that ID
     * later; unknown IDs are ignored.
     */
    public final void cancelDownload(String fileID) {
        if(downloaders == null) {
            return;
        }
        FileBoxDownloader downloader = downloaders.get(fileID);
        if(downloader == null) return;
        downloader.cancel();
        downloaders.remove(fileID);
    }

    public final FileBoxDownloader getDownloader(String fileID) {
        if(downloaders == null) return null;
        return downloaders.get(fileID);
    }

    /**
     * Serializes a list of strings with the shared Gson instance; a null list gives null.
     */
    public final String toJson(ArrayList<String> array) {
        if(array == null) return null;
        return gson.toJson(array);
    }

    public final ArrayList<FileInfo> getFileInfoList() {
        return fileInfoList;
    }

    /**
     * Posts a sendFileMessage request describing an already stored file for a chat room; a missing
     * talkInfo or file info reports failure through the callback at once, so the callback must not
     * be null.
     */
    public final void sendFileMessage(Context context, NewTalkInfo talkInfo, final Callback callback) {
        if(talkInfo == null) {
            callback.onResult(false, null);
            return;
        }
        String sender = talkInfo.getSender();
        String listener = talkInfo.getListener();
        String roomIdx = talkInfo.getRoomIdx();
        String ckey = talkInfo.getCkey();
        FileInfo fileinfo = talkInfo.getFileInfo();
        if(fileinfo == null) {
            callback.onResult(false, null);
            return;
        }
        String fileStorageKey = fileinfo.getFileStorageKey();
        String fileName = fileinfo.getFileName();
        long fileSize = fileinfo.getFileSize();
        int sendType = fileinfo.getSendType();
        String filePath = fileinfo.getLocalPath();
        Map<String, Object> params = new HashMap<>();
        params.put("command", "sendFileMessage");
        params.put("useridx", sender); // 보내는사람
        // A null listener is sent as an empty string, so the key is always present.
        if(listener != null) params.put("listener", listener);
        else params.put("listener", "");
        params.put("fileStorageKey", fileStorageKey);
        params.put("fileName", fileName);
        params.put("fileSize", fileSize);
        params.put("roomIdx", roomIdx); // 채팅방 idx
        params.put("sendType", sendType);
        params.put("ckey", ckey); // cKey
        // System info and auth parameters are merged last, so on a key clash their values replace
        // the ones set above.
        params.putAll(Global.getSystemInfo(context));
        params.putAll(ApiClient.getInstance().buildAuthParams(context));

        // The reply goes to UploadResponseHandler along with the file's local path, the talk info,
        // the ckey and the caller's callback.
        ApiClient.getInstance().postCheckingRelogin(context, params, new UploadResponseHandler(this, filePath, talkInfo, context, ckey, callback));
    }

    /**
     * Requests the user's file box list; the reply goes to FileBoxListResponseHandler, which gets
     * this manager and the caller's callback.
     */
    public final void requestFileBoxList(Context context, String userIdx, final Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("command", "getFileBoxList");
        params.put("useridx", userIdx);
        params.putAll(Global.getSystemInfo(context));
        params.putAll(ApiClient.getInstance().buildAuthParams(context));
        ApiClient.getInstance().postCheckingRelogin(context, params, new FileBoxListResponseHandler(this, context, callback));
    }

    public final void deleteFileBox(Context context, String fileIdx, String fileIDs, final Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("command", "deleteFileBox");
        // The fileIdx argument is what gets sent as useridx; fileIDs is passed through as given
        // and left out entirely when null.
        params.put("useridx", fileIdx);
        if(fileIDs != null) params.put("fileIDs", fileIDs);

        params.putAll(Global.getSystemInfo(context));
        params.putAll(ApiClient.getInstance().buildAuthParams(context));

        ApiClient.getInstance().postCheckingRelogin(context, params, new CacheLoadCallback(this, context, callback));
    }

    /**
     * Builds name, size and a fixed message separated by blank lines, then colours, enlarges and
     * bolds the size; span bounds come from indexOf, the first place the formatted size text
     * occurs, e.g. "1.5 KB" for a 1536-byte file.
     */
    public static SpannableStringBuilder buildDownloadAlert(Context context, String fileName, long fileSize) {
        String fileSizeFormatted = formatFileSize(fileSize);
        String contentText = fileName + "\n\n" + fileSizeFormatted + "\n\n"
                + context.getString(R.string.dontalk_big_file_content_download_alert_message_default);
        SpannableStringBuilder spannableText = new SpannableStringBuilder(contentText);
        spannableText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.wibee_font_color)),
                contentText.indexOf(fileSizeFormatted), contentText.indexOf(fileSizeFormatted) + fileSizeFormatted.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new AbsoluteSizeSpan(Global.getPixels(context, 30)),
                contentText.indexOf(fileSizeFormatted), contentText.indexOf(fileSizeFormatted) + fileSizeFormatted.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new StyleSpan(Typeface.BOLD),
                contentText.indexOf(fileSizeFormatted), contentText.indexOf(fileSizeFormatted) + fileSizeFormatted.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableText;
    }

    public static SpannableStringBuilder buildCellularAlert(Context context, long fileSize) {
        String fileSizeFormatted = formatFileSize(fileSize);
        String contentText = fileSizeFormatted + "\n\n"
                + context.getString(R.string.dontalk_big_file_content_download_alert_message_default);
        String additionText = null;
        // Files up to 104857600 bytes (100 * 1024 * 1024) get null, meaning no alert; larger ones
        // get the size and default message.
        if(fileSize <= 104857600L) return null; // 100MB
        // A cellular warning is appended only when Global.isWiFiAvailable reports no Wi-Fi.
        if(!Global.isWiFiAvailable(context)) {
            additionText = context.getString(R.string.dontalk_video_content_download_alert_message_cellular);
        }
        if(additionText != null) {
            contentText = contentText + "\n\n" + additionText;
        }

        // Styled like buildDownloadAlert, but with 20 instead of 30 passed to Global.getPixels and
        // inclusive span flags, so text inserted at either edge of the size takes the same style.
        SpannableStringBuilder spannableText = new SpannableStringBuilder(contentText);
        spannableText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.wibee_font_color)),
                contentText.indexOf(fileSizeFormatted), contentText.indexOf(fileSizeFormatted) + fileSizeFormatted.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableText.setSpan(new AbsoluteSizeSpan(Global.getPixels(context, 20)),
                contentText.indexOf(fileSizeFormatted), contentText.indexOf(fileSizeFormatted) + fileSizeFormatted.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableText.setSpan(new StyleSpan(Typeface.BOLD),
                contentText.indexOf(fileSizeFormatted), contentText.indexOf(fileSizeFormatted) + fileSizeFormatted.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableText;
    }

    /**
     * Replaces the in-memory setting and writes its non-null fields to "dontalk"; a null field
     * leaves the older stored value in place, and the getters then fall back to it.
     */
    public final void saveFileBoxSetting(Context context, FileBoxSetting fileBoxSetting) {
        this.fileBoxSetting = fileBoxSetting;
        SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if(fileBoxSetting.getLimitedSize() != null) {
            editor.putString("file_box_limit_size", fileBoxSetting.getLimitedSize());
        }
        if(fileBoxSetting.getLimittedType() != null) {
            editor.putString("file_box_limit_type", fileBoxSetting.getLimittedType());
        }
        if(fileBoxSetting.getLimitedTime() != null) {
            editor.putString("file_box_limit_time", fileBoxSetting.getLimitedTime());
        }
        editor.commit();
    }

    /**
     * Prefers the in-memory value and reads preferences only when it is null; the string is
     * converted by Global.Long.
     */
    public final long getLimitedSize(Context context) {
        String limitedSizeStr = fileBoxSetting.getLimitedSize();
        if(limitedSizeStr == null) {
            SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
            limitedSizeStr = pref.getString("file_box_limit_size", null);
        }
        return Global.Long(limitedSizeStr);
    }

    /**
     * Same fallback as getLimitedSize, returning the string unconverted, or null when neither
     * source has a type.
     */
    public final String getLimitedType(Context context) {
        String type = fileBoxSetting.getLimittedType();
        if(type == null) {
            SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
            type = pref.getString("file_box_limit_type", null);
        }
        return type;
    }

    public static boolean isExpired(FileInfo fileinfo) {
        // Null or empty expire times never count as expired.
        if(fileinfo == null || fileinfo.getExpireTime() == null) return false;
        if(fileinfo.getExpireTime().isEmpty()) return false;
        boolean isExpired = false;
        // Both times are fixed-width yyyyMMddHHmmss strings read as numbers; because the digits
        // run from year down to second, a larger number is a later moment, so a plain long
        // comparison orders them.
        long expireTime = Global.Long(fileinfo.getExpireTime());
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
        // Now is formatted in the same GMT+09:00 zone as the server value so the numbers are
        // comparable; an expire time equal to now is not yet expired.
        long currentTime = Global.Long(formatter.format(new Date(currentTimeMillis)));
        if(currentTime > expireTime) isExpired = true;
        return isExpired;
    }

    /**
     * An unexpired entry returns true without looking at disk; an expired one counts only when its
     * saved path points to a file that still exists.
     */
    public final boolean isFileAvailable(Context context, FileInfo fileinfo) {
        if(context == null || fileinfo == null) {
            return false;
        }
        if(isExpired(fileinfo)) {
            // 다운로드 상태를 판단한다.
            String filePath = getFilePath(context, fileinfo);
            if(filePath == null) {
                return false;
            } else {
                File file = new File(filePath);
                if(!file.exists()) {
                    return false; // 다운로드 하지 않았다
                }
            }
        }
        return true;
    }

    /**
     * Resolves the path the way getFilePath does, but from a bare ID; a toast is shown when no
     * path is known or the file is gone, otherwise a view intent opens the file.
     */
    public final void openFileById(Context context, String fileID) {
        if(fileID == null) return;
        String filePath = null;
        if(fileID != null) {
            filePath = lookupFilePath(fileID);
            if(filePath == null || filePath.isEmpty()) {
                SharedPreferences pref = context.getSharedPreferences("dontalk_fileino", Context.MODE_PRIVATE);
                filePath = pref.getString(fileID, null);
                if(filePath != null) {
                    putFilePath(fileID, filePath);
                }
            }
        }
        if(filePath == null) {
            Toast.makeText(context, R.string.cannot_load_file, Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File(filePath);
        if(file.exists()) {
            Intent chooserIntent = new Intent(Intent.ACTION_VIEW);

            String packageName = context.getApplicationContext().getPackageName();
            Uri data;
            // On Android O and later the file is shared as a content URI through a FileProvider
            // whose authority is the package name plus ".fileprovider", which has to match the
            // provider the app declares; older versions pass the raw path string as the URI.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                data = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            } else {
                data = Uri.parse(filePath);
            }

            String extension = MimeTypeMap.getFileExtensionFromUrl (filePath);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (null == type)
                type = "*/*";
            chooserIntent.setDataAndType(data, type);

            // The receiving app needs this read grant to open a FileProvider URI; it is added only
            // on that branch.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // When no app can handle the intent, startActivity throws ActivityNotFoundException,
            // which is caught here and shown as the limited-extension message.
            try {
                context.startActivity(chooserIntent);
            } catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.dontalk_filebox_limited_fileext_message), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, R.string.cannot_load_file, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * False for a null or unknown ID; otherwise the registered downloader's own state decides.
     */
    public final boolean isDownloading(String fileID) {
        if(fileID == null) return false;
        FileBoxDownloader downloader = getDownloader(fileID);
        if(downloader == null) {
            return false;
        }
        return downloader.isDownloading();
    }

    public final void updateUploadNotification(FileInfo fileInfo, int progress) {
        // Looked up by the file's ckey; a missing notification makes the update a no-op, and
        // fileInfo must not be null.
        String ckey = fileInfo.getCkey();
        if(uploadNotifications == null) {
            uploadNotifications = new HashMap<>();
        }
        NotificationHelper noti = uploadNotifications.get(ckey);
        if(noti == null) return;
        noti.updateProgress(progress);
    }

    /**
     * Cancels the shown notification and forgets it, so later progress updates for that ckey are
     * ignored.
     */
    public final void cancelUploadNotification(FileInfo fileInfo) {
        if(fileInfo == null) return;
        String ckey = fileInfo.getCkey();
        if(uploadNotifications == null) {
            uploadNotifications = new HashMap<>();
        }
        NotificationHelper noti = uploadNotifications.get(ckey);
        if(noti == null) return;
        noti.cancelNotification();
        uploadNotifications.remove(ckey);
    }

    /**
     * Returns null for a null file info or when no notification is registered under its file ID.
     */
    public final NotificationHelper getDownloadNotification(FileInfo fileInfo) {
        if(fileInfo == null) return null;
        if(downloadNotifications == null) {
            downloadNotifications = new HashMap<>();
        }
        String fileID = fileInfo.getFileId();
        NotificationHelper noti = downloadNotifications.get(fileID);
        return noti;
    }

    public final void updateDownloadNotification(FileInfo fileInfo, int progress) {
        NotificationHelper noti = getDownloadNotification(fileInfo);
        if(noti == null) return;
        noti.updateProgress(progress);
    }

    /** Turns the download's progress notification into a finished one that opens the file. */
    public final void finishDownloadNotification(Context context, FileInfo fileInfo) {
        NotificationHelper noti = getDownloadNotification(fileInfo);
        if(noti == null) return;
        noti.showCompleteNotification(getFileNotifyIcon(fileInfo.getFileName()), fileInfo.getFileName(), fileInfo.getFileId());
        // Removing the entry after showing completion makes later updateDownloadNotification calls
        // for this file do nothing.
        downloadNotifications.remove(fileInfo.getFileId());
    }

    /**
     * Unlike the other download notification helpers, this one reads the ID directly, so fileInfo
     * must not be null.
     */
    public final void cancelDownloadNotification(FileInfo fileInfo) {
        if(downloadNotifications == null) {
            downloadNotifications = new HashMap<>();
        }
        String fileID = fileInfo.getFileId();
        NotificationHelper noti = downloadNotifications.get(fileID);
        if(noti == null) return;
        noti.cancelNotification();
        downloadNotifications.remove(fileID);
    }

    /**
     * Linear search of the map chosen by mode for the helper with the given notification ID; an
     * unknown mode or no match returns null.
     */
    public final NotificationHelper findNotification(String mode, int notification_id) {
        if(NotificationHelper.modeDownload.equals(mode)) {
            if(downloadNotifications == null) {
                return null;
            }
            for(String fileID : downloadNotifications.keySet()) {
                NotificationHelper noti = downloadNotifications.get(fileID);
                if(noti.notificationId == notification_id) {
                    return noti;
                }
            }
            return null;
        } else if(NotificationHelper.modeUpload.equals(mode)) {
            if(uploadNotifications == null) {
                return null;
            }
            for(String ckey : uploadNotifications.keySet()) {
                NotificationHelper noti = uploadNotifications.get(ckey);
                if(noti.notificationId == notification_id) {
                    return noti;
                }
            }
            return null;
        }
        return null;
    }

    // 응답의 fileInfoList로 파일 목록을 새로 채운다.
    ArrayList<FileInfo> parseFileInfoList(Map map) {
        // The shared list is cleared even when the response has no fileInfoList, so such a reply
        // leaves the box empty.
        fileInfoList.clear();
        if(map.get("fileInfoList") != null) {
            for(Object item : (ArrayList) map.get("fileInfoList")) {
                // Items that are not maps are skipped; each map becomes a FileInfo through its map
                // constructor.
                if(item instanceof Map) {
                    Map itemMap = (Map) item;
                    FileInfo fileInfo = new FileInfo(itemMap);
                    fileInfoList.add(fileInfo);
                }
            }
        }
        // The returned list is the same object getFileInfoList returns, not a copy.
        return fileInfoList;
    }
}
