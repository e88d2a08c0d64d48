/*
 * Gathers static helpers used across the app: device-key names, storage folders under external
 * storage, stream and file copying, AES with Base64 wrapping, SHA hex digests, Hangul-aware
 * search, date and time text, bitmap scaling, video encoding decisions, URI-to-path resolution and
 * phone number formatting. Most methods stand alone. The shared state is the set of lazily built
 * static date formatters: formatDate, formatTime and formatRelativeDate fill them on first use,
 * and resetDateFormats clears part of the set. The URI helpers chain together: copyUriToFile uses
 * getDisplayName and getMimeType, getMimeType uses getPathFromUri, and the path lookups end in
 * queryDataColumn. Most errors are caught inside and returned as empty strings, null, -1 or false
 * instead of being thrown.
 */
package com.melrevik.wibeetalk.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.InputFilter;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Final, with only static members, so it is never instantiated; the formatter fields below are
 * shared by every caller and thread.
 */
public final class GeneralUtils {
    public static String astroFileContentUri = "content://com.metago.astro.filecontent/file/file";
    /**
     * Replaced only when the full astroFileContentUri is absent; both fields are public and
     * mutable, so changing them changes what fixAstroUri rewrites.
     */
    public static String astroFileContentPrefix = "content://com.metago.astro.filecontent/file";
    /**
     * Full-style date formatter in the default locale, built on first use by formatDate styles 0
     * and 1 and cleared by resetDateFormats.
     */
    static DateFormat dateFormat = null;
    /**
     * Medium-style time formatter for formatTime style 0; built lazily and cleared by
     * resetDateFormats.
     */
    static DateFormat timeFormat = null;
    /**
     * Parser for compact yyMMddHHmmss stamps, fixed to GMT+09:00; formatRelativeDate builds it
     * once and it is never cleared.
     */
    static SimpleDateFormat compactDateFormat = null;
    /**
     * Day-only yyyyMMdd formatter in the device's default time zone; formatRelativeDate uses it to
     * decide whether a stamp falls on today, and it is never cleared.
     */
    static SimpleDateFormat dayDateFormat = null;

    /**
     * Date formatter taken from the device settings through the Context on first use in formatDate
     * styles 2 and 3; resetDateFormats clears it so a settings change can take effect.
     */
    static DateFormat systemDateFormat = null;
    /**
     * Time formatter from the device settings for formatTime style 1, which getPauseStatusText and
     * formatRelativeDate also reach through formatTime.
     */
    static DateFormat systemTimeFormat = null;

    /**
     * Make Device key suffix.
     */
    public static String makeDeviceKeyName(Context context, String suffix) {
        // A null suffix falls back to the current time in milliseconds, which gives the same
        // result as the one-argument overload.
        if (suffix == null) {
            suffix = String.valueOf(System.currentTimeMillis());
        }
        // The result is the device key, an underscore, then the suffix; for example, key K and
        // suffix 42 give K_42.
        return String.format("%s_%s",
                Global.getDeviceKey(context),
                suffix);
    }

    public static String makeDeviceKeyName(Context context) {
        // Two calls in the same millisecond return the same name.
        return String.format("%s_%s",
                Global.getDeviceKey(context),
                String.valueOf(System.currentTimeMillis()));
    }

    public static String makeDeviceKeyName(Context context, long prefix) {
        // Despite the parameter name, the number goes after the device key, not before it.
        return String.format("%s_%s",
                Global.getDeviceKey(context),
                String.valueOf(prefix));
    }

    /**
     * Create unique JPEG file name
     */
    public static String createImageFileName() {
        // Delegates to createJpegFileName, so names are unique only to the second.
        return createJpegFileName();
    }

    public static String getImageDirectory() {
        // Images are stored directly in the app folder, not in a separate subfolder.
        return getAppDirectory();
    }

    public static boolean isJellyBeanOrLater() {
        return hasJellyBean();
    }

    /**
     * Delegates to containsKoreanMatch; reference is the text searched for and target is the text
     * searched in.
     */
    public static boolean matchesInitialConsonants(String reference, String target) {
        return containsKoreanMatch(reference, target);
    }

    public static String formatDateString(Context context, String strDate) {
        // Delegates to formatDateOrTime, which always returns date plus time text.
        return formatDateOrTime(context, strDate);
    }

    /** Empties the folder, keeping the folder itself. */
    public static void cleanDirectory(File dir) {
        // listFiles returns null when dir is not a folder or cannot be read; then nothing is
        // deleted and no error is raised, and dir itself is never removed.
        File[] files = dir.listFiles();
        if (files != null)
            for (File f : files)
                deleteRecursively(f);
    }

    /** The filters with one more at the end. */
    public static android.text.InputFilter[] appendFilter(android.text.InputFilter[] filters, android.text.InputFilter filter) {
        // copyOf keeps the existing filters in order and adds one empty slot at the end for the
        // new filter, so two filters in give three out; a null array throws.
        android.text.InputFilter[] all = java.util.Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = filter;
        return all;
    }

    public static String createJpegFileName() {
        // Timestamp names have second resolution, so two captures within the same second get the
        // same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.KOREA);
        return dateFormat.format(new Date()) + ".jpg";
    }

    /**
     * Get application directory path
     */
    public static String getAppDirectory() {
        // The folder sits directly under the external storage root; if that root is null the
        // method returns an empty string and creates nothing.
        File sdCardPath = Environment.getExternalStorageDirectory();
        String appDir = "";
        if (null != sdCardPath) {
            appDir = sdCardPath.getAbsolutePath() + File.separator + "WiBee Talk";
            File cacheDir = new File(appDir);
            // The result of mkdirs is not checked, so the returned path can name a folder that was
            // not created.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return appDir;
    }

    public static String getCacheDirectory() {
        String cacheDir = "";
        if (null != Environment.getExternalStorageDirectory()) {
            // Built on getAppDirectory, which creates the parent first, so the cache lives at the
            // app folder plus /cache; without external storage the result is an empty string.
            cacheDir = GeneralUtils.getAppDirectory() + File.separator + "cache";
            File cacheDirT = new File(cacheDir);
            if (!cacheDirT.exists()) {
                cacheDirT.mkdirs();
            }
        }
        return cacheDir;
    }

    /**
     * Copies until end of stream and returns the number of bytes moved: 0 if either stream is
     * null, -1 if any read or write throws. Neither stream is closed or flushed here, so the
     * caller owns both.
     */
    public static long copyStream(InputStream input, OutputStream output) {
        if (input == null || output == null) {
            return 0;
        }
        long count = 0;
        try {
            byte[] buffer = new byte[1024];
            for (; ; ) {
                int n = input.read(buffer);
                // read returns -1 only at end of stream; a zero-byte read simply loops again.
                if (n == -1)
                    break;
                output.write(buffer, 0, n);
                count += n;
            }
        } catch (Exception e) {
            return -1;
        }
        return count;
    }

    public static boolean hasJellyBean() {
        // True from API 16 on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLollipopOrLater() {
        // True from API 21 on; applyWindowBarColors depends on it because the bar color calls it
        // makes exist only from that level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void applyWindowBarColors(Context context, Window wnd) {
        if (context == null || wnd == null) {
            return;
        }

        if (!isLollipopOrLater())
            return;

        // The navigation bar color is saved before the flags change and written back afterwards,
        // so below API 26 only the status bar takes the app color.
        int navigationBarColor = wnd.getNavigationBarColor();
        // Drawing of system bar backgrounds must be on and the translucent status flag off, or
        // setStatusBarColor has no visible effect.
        wnd.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        wnd.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        wnd.setStatusBarColor(context.getResources().getColor(R.color.dontalk_statusbar_bg));
        wnd.setNavigationBarColor(navigationBarColor);
        // From API 26 the navigation bar is instead set to black with alpha B3, roughly 70 percent
        // opacity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            wnd.setNavigationBarColor(Color.parseColor("#B3000000"));
    }

    /**
     * Encodes the text as UTF-8, encrypts it with encryptAes under the same key string, then
     * Base64-encodes it with the DEFAULT flags, which insert line breaks. Any failure, including a
     * null plainText, is printed and produces an empty string.
     */
    public static String encryptToBase64(String key, String plainText) {
        String encryptedText = "";
        try {
            byte[] textSource = plainText.getBytes("UTF8");
            byte[] textResultBytes = GeneralUtils.encryptAes(key, textSource);
            encryptedText = Base64.encodeToString(textResultBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedText;
    }

    /**
     * Reverses encryptToBase64: Base64 decode, decryptAes with the same key string, then UTF-8
     * decode. Any exception, such as a padding failure from a wrong key, is printed and produces
     * an empty string.
     */
    public static String decryptFromBase64(String key, String encryptedText) {
        String text = "";
        try {
            byte[] restored = Base64.decode(encryptedText, Base64.DEFAULT);
            byte[] textResultBytes;
            textResultBytes = GeneralUtils.decryptAes(key, restored);
            text = new String(textResultBytes, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static byte[] encryptAes(String privateKey, byte[] plainTextData) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] textSrcBytes = privateKey.getBytes("UTF-8");
        // 16 bytes gives an AES-128 key; the array starts filled with zero bytes.
        byte[] textKey = new byte[16];

        // The key is the first 16 UTF-8 bytes of privateKey. A 5-byte key fills slots 0 to 4 and
        // leaves the other 11 as zeros, and bytes past the sixteenth are dropped, so two key
        // strings that share their first 16 bytes produce the same key.
        System.arraycopy(textSrcBytes, 0, textKey, 0, (textSrcBytes.length <= textKey.length) ? textSrcBytes.length : textKey.length);


        SecretKeySpec keySpec = new SecretKeySpec(textKey, "AES");
        // CBC with PKCS5 padding rounds the output up to the next 16-byte block and adds a full
        // block when the input is already a multiple of 16; for example, 16 bytes in gives 32 out.
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a fixed array of 16 zero bytes, built the same way in decryptAes; the two
        // methods only reverse each other because they share this IV and the key derivation.
        byte[] iv = new byte[16];
        IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
        aesCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParamSpec);
        return aesCipher.doFinal(plainTextData);
    }

    public static byte[] decryptAes(String privateKey, byte[] cipherTextData) throws UnsupportedEncodingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] textPrivateKeySource = privateKey.getBytes("UTF-8");
        byte[] textKey = new byte[16];

        // Same key derivation as encryptAes, the first 16 UTF-8 bytes padded with zeros; it must
        // stay identical or existing ciphertext can no longer be read.
        System.arraycopy(textPrivateKeySource, 0, textKey, 0, (textPrivateKeySource.length <= textKey.length) ? textPrivateKeySource.length : textKey.length);

        SecretKeySpec keySpec = new SecretKeySpec(textKey, "AES");
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[16];
        IvParameterSpec ivParamSpec = new IvParameterSpec(iv);
        // Ciphertext whose length is not a multiple of 16 throws IllegalBlockSizeException, and a
        // wrong key can surface as BadPaddingException; both are thrown to the caller.
        aesCipher.init(Cipher.DECRYPT_MODE, keySpec, ivParamSpec);
        return aesCipher.doFinal(cipherTextData);
    }

    /**
     * The delimiter goes only between items, so [a, b, c] with ", " gives "a, b, c". A null or
     * empty list gives an empty string, and null items are appended as the text null.
     */
    public static String joinStrings(List<String> list, String delim) {
        StringBuffer buf = new StringBuffer();
        if (list != null) {
            int i = 0;
            while (i < list.size()) {
                buf.append(list.get(i));
                i++;
                if (i < list.size()) {
                    buf.append(delim);
                }
            }
        }
        return (buf.toString());
    }

    public static String formatFileSize(long size) {
        // Uses decimal units, powers of 1000 rather than 1024; negative sizes also land in this
        // branch.
        if (size < 1000) {
            return size + " B";
        }
        // exp is the base-1000 logarithm rounded down. For example, 1,500,000 gives a ratio of
        // about 2.06, so exp 2, prefix M and the text 1.5 MB; 1500 gives exp 1 and 1.5 kB.
        int exp = (int) (Math.log(size) / Math.log(1000));
        // exp is at least 1 here because size is at least 1000, and the six prefixes cover the
        // full long range, whose maximum of about 9.2 EB gives exp 6.
        String pre = (String.valueOf("kMGTPE".charAt(exp - 1)));
        return String.format("%.1f %sB", size / Math.pow(1000, exp), pre);
    }

    /**
     * Searches target for a run of characters that matches reference, with Hangul handling. A
     * consonant jamo in reference matches any target syllable with the same initial consonant. A
     * full syllable must match the initial and the vowel, and also the final consonant when the
     * reference syllable has one. Null input, an empty reference or a reference longer than target
     * all give false.
     */
    public static boolean containsKoreanMatch(String reference, String target) {
        if (reference == null || target == null) {
            return false;
        }
        if (reference.length() > target.length()) {
            return false;
        }

        // try every start position in target
        boolean isMatch = false;
        // The upper bound keeps ti plus the reference length inside target, so charAt(ri) on the
        // substring never runs past its end.
        for (int ti = 0; ti <= (target.length() - reference.length()); ti++) {
            String checkTarget = target.substring(ti);
            isMatch = false;
            for (int ri = 0; ri < reference.length(); ri++) {
                int uniRef = (int) reference.charAt(ri);
                int chosungRef = -1;
                int jungsungRef = -1;
                int jongsungRef = -1;

                int uniTar = (int) checkTarget.charAt(ri);

                // Hangul syllable: compare by initial consonant, vowel and final consonant
                if (uniRef >= 0xAC00 && uniRef <= 0xD7A3) {
                    // Standard Unicode syllable decomposition: the offset from 0xAC00 divided by
                    // 588 (21 vowels times 28 finals) gives the initial, and the remainder splits
                    // into vowel and final by 28. For example, 0xD558 has offset 10584, which
                    // gives initial 18, vowel 0 and final 0; 0xD55C has offset 10588, which gives
                    // initial 18, vowel 0 and final 4.
                    int hangul = uniRef - 0xAC00;
                    chosungRef = (hangul / 588);
                    jungsungRef = ((hangul % 588) / 28);
                    jongsungRef = hangul % 28;
                    // Only the initial index stays in uniRef, so it can be compared with a
                    // consonant jamo mapped into the same 0 to 18 range.
                    uniRef = chosungRef;
                }
                // compatibility jamo: consonants map to the initial consonant index
                else if (uniRef >= 0x3131 && uniRef <= 0x3163) {
                    // mapCompatJamoToIndex turns the code points in its table into
                    // initial-consonant indexes; other code points in this range stay as raw
                    // values.
                    uniRef = mapCompatJamoToIndex(uniRef);
                }

                int chosungTar = -1;
                int jungsungTar = -1;
                int jongsungTar = -1;
                if (uniTar >= 0xAC00 && uniTar <= 0xD7A3) {
                    int hangul = uniTar - 0xAC00;
                    chosungTar = (hangul / 588);
                    jungsungTar = ((hangul % 588) / 28);
                    jongsungTar = hangul % 28;
                    uniTar = chosungTar;
                }
                else if (uniTar >= 0x3131 && uniTar <= 0x3163) {
                    uniTar = mapCompatJamoToIndex(uniTar);
                }

                // Compares initial indexes, or raw code points for characters that are not Hangul.
                isMatch = uniRef == uniTar;
                // When the reference character is a full syllable, the vowel must also match; a
                // target that was jamo or not Hangul has jungsungTar -1 and fails here.
                if (isMatch && chosungRef != -1) {
                    isMatch = jungsungRef == jungsungTar;
                    if (isMatch) {
                        // A reference syllable with no final consonant (index 0) accepts any
                        // final. With the values above, 0xD558 in reference matches 0xD55C in
                        // target, but not the other way round.
                        if (jongsungRef != 0) {
                            isMatch = jongsungRef == jongsungTar;
                        }
                    }
                }
                // A mismatch abandons this start position; a match on the last reference character
                // returns true at once.
                if (isMatch == false) {
                    break;
                } else {
                    if (ri == (reference.length() - 1)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Maps 19 specific code points to the indexes 0 to 18 in increasing order and returns every
     * other value unchanged. Adding or reordering a case changes which target syllables a
     * reference consonant matches in containsKoreanMatch.
     */
    private static int mapCompatJamoToIndex(int u) {
        int uniTar = u;
        switch (u) {
            case 12593:
                uniTar = 0;
                break;
            case 12594:
                uniTar = 1;
                break;
            case 12596:
                uniTar = 2;
                break;
            case 12599:
                uniTar = 3;
                break;
            case 12600:
                uniTar = 4;
                break;
            case 12601:
                uniTar = 5;
                break;
            case 12609:
                uniTar = 6;
                break;
            case 12610:
                uniTar = 7;
                break;
            case 12611:
                uniTar = 8;
                break;
            case 12613:
                uniTar = 9;
                break;
            case 12614:
                uniTar = 10;
                break;
            case 12615:
                uniTar = 11;
                break;
            case 12616:
                uniTar = 12;
                break;
            case 12617:
                uniTar = 13;
                break;
            case 12618:
                uniTar = 14;
                break;
            case 12619:
                uniTar = 15;
                break;
            case 12620:
                uniTar = 16;
                break;
            case 12621:
                uniTar = 17;
                break;
            case 12622:
                uniTar = 18;
                break;
        }
        return uniTar;
    }

    public static String findPattern(String regex, String input) {
        // Compiles regex on every call, and an invalid pattern throws PatternSyntaxException; the
        // first match anywhere in input is returned, or an empty string when there is none.
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(input);
        if (m.find())
            return m.group();

        return "";
    }

    /**
     * Get user status text by last sync time.
     */
    public static String getPauseStatusText(Context context) {
        // Positive values are read as minutes since the epoch; -10 selects the pause_until_execute
        // text, and any other non-positive value means there is no pause.
        long syncLastTime = PreferenceStore.getInstance().getNotiPauseTime(context);
        if (syncLastTime > 0) {
            // Minutes times 60,000 gives epoch milliseconds, which can be compared with the
            // current clock.
            long pauseTargetTime = (syncLastTime * 60 * 1000L);
            long currentTime = System.currentTimeMillis();
            if (pauseTargetTime > currentTime) {
                String timeText = null;
                try {
                    // Style 1 uses the device's time format, so only the time of day is shown,
                    // without the date.
                    timeText = formatTime(context, new Date(pauseTargetTime), 1);
                } catch (Exception e) {
                    timeText = null;
                }
                // English and Chinese put the label before the time; every other language puts the
                // time first.
                if (Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    return context.getString(R.string.dontalk_message_popup_setting_pause_until) + " " + timeText;
                } else if (Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())) {
                    return context.getString(R.string.dontalk_message_popup_setting_pause_until) + " " + timeText;
                } else {
                    return timeText + " " + context.getString(R.string.dontalk_message_popup_setting_pause_until);
                }
            } else {
                // An expired pause is reset to -1 here, so this getter also writes the preference,
                // and later calls take the non-positive branch.
                PreferenceStore.getInstance().setNotiPauseTime(context, -1l);
                return context.getString(R.string.dontalk_message_popup_setting_pause_recover);
            }

        } else {
            if (syncLastTime == -10) {
                return context.getString(R.string.dontalk_message_popup_setting_pause_until_execute);
            } else {
                return context.getString(R.string.dontalk_message_popup_setting_pause_recover);
            }
        }
    }

    /**
     * Format date
     *
     * @param strDate date string (yyMMddHHmmss format)
     */
    public static String formatRelativeDate(Context context, String strDate) {
        if (strDate == null || strDate.length() == 0) {
            return "";
        }
        String strResult = "";
        try {
            // Anything after the first dot is ignored; only the leading yyMMddHHmmss part is
            // parsed.
            String[] createdSource = strDate.split("\\.");
            if (compactDateFormat == null) {
                // The stamp is read as GMT+09:00 whatever the device zone, while the day
                // comparison below uses the device's default zone.
                compactDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
                compactDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
            }
            Date dateCreated = compactDateFormat.parse(createdSource[0]);
            if (dayDateFormat == null) {
                dayDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
            }
            String toDay = dayDateFormat.format(new Date());
            String day = dayDateFormat.format(dateCreated);
            // A stamp on the same calendar day as now, in the device zone, shows only the time
            // (formatTime style 1); any other day shows the short date (formatDate style 2). A
            // parse failure or any other exception returns an empty string.
            if (toDay.equals(day)) {
                strResult = formatTime(context, dateCreated, 1);
            } else {
                strResult = formatDate(context, dateCreated, 2);
            }
        } catch (Exception e) {
            return "";
        }
        return strResult;
    }

    /**
     * Unlike formatRelativeDate, always returns date plus time (formatDate style 3), and builds a
     * fresh parser on each call instead of the cached field it shadows. Null input gives the text
     * 0, and an unparseable stamp gives 01. 01.
     */
    public static String formatDateOrTime(Context context, String strDate) {
        if (strDate == null) {
            return "0";
        }
        String[] createdSource = strDate.split("\\.");
        SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
        compactDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
        Date dateCreated;
        try {
            dateCreated = compactDateFormat.parse(createdSource[0]);
        } catch (ParseException e) {
            return "01. 01";
        }
        return formatDate(context, dateCreated, 3);
    }

    // generate double SHA-1 HEX String from source string
    public static String sha1Hex(String userToken) {
        byte[] sha1hash;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(userToken.getBytes("UTF-8"));
            // digest() resets the engine, so the hash fed back here is hashed alone: the result is
            // SHA-1 of the first 20-byte SHA-1 digest, not of the input plus that digest.
            md.update(md.digest());
            sha1hash = md.digest();

            // Each byte becomes two lowercase hex digits, 40 characters in all; %02x prints a
            // negative byte as its unsigned value, so -1 gives ff.
            StringBuilder sb = new StringBuilder(sha1hash.length * 2);
            Formatter formatter = new Formatter(sb);
            for (byte b : sha1hash) {
                formatter.format("%02x", b);
            }
            String sha1Hex = formatter.toString();
            formatter.close();
            return sha1Hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
    * SHA-512 HEX String
    */
    public static String sha512Hex(String pwd) {
        // Null input returns null; the bytes come from the platform default charset, unlike
        // sha1Hex, which uses UTF-8.
        if (pwd == null) {
            return null;
        }
        String pwdHash = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(pwd.getBytes());
            byte byteData[] = md.digest();
            for (int i = 0; i < byteData.length; i++) {
                // toHexString sign-extends negative bytes, so -1 gives ffffffff and keeping the
                // last two digits yields ff; 10 gives a, which is padded to 0a. The result is 128
                // lowercase hex characters.
                String hex = Integer.toHexString(byteData[i]);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                hex = hex.substring(hex.length() - 2);
                pwdHash += hex;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        return pwdHash;
    }

    // generate SHA-256 HEX String from source string
    public static String sha256Hex(String source) {
        // Uses the platform default charset for source; a null source or a missing algorithm is
        // printed and rethrown as a RuntimeException with no message.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(source.getBytes());
            byte[] byteData = md.digest();

            //convert the byte to hex format method 1
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++)
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));

            //convert the byte to hex format method 2
            StringBuffer hexString = new StringBuffer();
            // This loop builds the returned string: 0xff & byte yields 0 to 255, and a single
            // digit gets a leading 0, so 32 bytes become 64 lowercase hex characters.
            for (int i = 0; i < byteData.length; i++) {
                String hex = Integer.toHexString(0xff & byteData[i]);
                if (hex.length() == 1)
                    hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    /**
     * Forces the bitmap to exactly UserManager.imageWidth by UserManager.imageHeight with
     * filtering, ignoring its aspect ratio. When the size already matches, the same instance is
     * returned, so recycling the result also recycles source.
     */
    public static Bitmap scaleToConfigSize(Bitmap source) {
        if (source.getWidth() == UserManager.imageWidth && source.getHeight() == UserManager.imageHeight) {
            return source;
        }
        Bitmap newbm = Bitmap.createScaledBitmap(source, UserManager.imageWidth, UserManager.imageHeight, true);
        return newbm;
    }

    /**
     * Fits source inside MoimInfo.MOIM_IMAGE_WIDTH by MOIM_IMAGE_HEIGHT while keeping its aspect
     * ratio, and never enlarges it; an image already within both limits comes back as a mutable
     * copy rather than as source itself.
     */
    public static Bitmap scaleToMoimImage(Bitmap source) {
        if (source == null) {
            return null;
        }
        int wSource = source.getWidth();
        int hSource = source.getHeight();
        if (wSource <= MoimInfo.MOIM_IMAGE_WIDTH && hSource <= MoimInfo.MOIM_IMAGE_HEIGHT) {
            Bitmap newbm = source.copy(source.getConfig(), true);
            return newbm;
        } else if (wSource > MoimInfo.MOIM_IMAGE_WIDTH && hSource > MoimInfo.MOIM_IMAGE_HEIGHT) {
            int nWidth;
            int nHeight;
            // The side with the larger ratio over its limit sets the scale, so both sides fit.
            // With limits of 640 by 640, a 1280x960 source has ratios 2.0 and 1.5, so its width
            // becomes 640 and its height 640/1280 times 960, which is 480.
            if ((float) wSource / MoimInfo.MOIM_IMAGE_WIDTH <= (float) hSource / MoimInfo.MOIM_IMAGE_HEIGHT) {
                nHeight = MoimInfo.MOIM_IMAGE_HEIGHT;
                // The int cast truncates the float product, so the scaled side can come out one
                // pixel short.
                nWidth = (int) (((float) MoimInfo.MOIM_IMAGE_HEIGHT / hSource) * wSource);
            } else {
                nWidth = MoimInfo.MOIM_IMAGE_WIDTH;
                nHeight = (int) (((float) MoimInfo.MOIM_IMAGE_WIDTH / wSource) * hSource);
            }
            Bitmap newbm = Bitmap.createScaledBitmap(source, nWidth, nHeight, true);
            return newbm;
        } else {
            int nWidth;
            int nHeight;
            // Exactly one side is over its limit here; that side is scaled to the limit and the
            // other shrinks by the same factor.
            if (hSource > MoimInfo.MOIM_IMAGE_HEIGHT) {
                nHeight = MoimInfo.MOIM_IMAGE_HEIGHT;
                nWidth = (int) (((float) MoimInfo.MOIM_IMAGE_HEIGHT / hSource) * wSource);
            } else {
                nWidth = MoimInfo.MOIM_IMAGE_WIDTH;
                nHeight = (int) (((float) MoimInfo.MOIM_IMAGE_WIDTH / wSource) * hSource);
            }
            Bitmap newbm = Bitmap.createScaledBitmap(source, nWidth, nHeight, true);
            return newbm;
        }
    }

    /**
     * Returns false if the entry does not exist. Otherwise it deletes children depth-first and
     * returns only whether the top entry was deleted, ignoring failures among the children. Each
     * entry is renamed to its absolute path plus the current milliseconds and then the new name is
     * deleted, so a failed rename leaves the original in place and the delete finds nothing.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (!fileOrDirectory.exists()) {
            return false;
        }

        File[] children = fileOrDirectory.listFiles();
        // listFiles returns null for a plain file, so a file argument goes straight to its own
        // rename and delete.
        if (children != null) for (File child : children) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            } else {
                child.getPath();
                File newfile = new File(child.getAbsolutePath() + System.currentTimeMillis());
                child.renameTo(newfile);
                newfile.delete();

            }
        }
        File newfile = new File(fileOrDirectory.getAbsolutePath() + System.currentTimeMillis());
        fileOrDirectory.renameTo(newfile);
        return newfile.delete();
    }

    /**
     * Reads with the platform default charset and appends a newline after each line, so non-empty
     * output always ends with a newline and CR LF endings become LF. The stream is closed in every
     * case, and a read error returns whatever was read before it.
     */
    public static String readStreamToString(InputStream is) {
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = rd.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    // decides how the video at path has to be encoded, by resolution, file size and container
    public static String getVideoEncodingStatus(String path) {
        // Width and height come from MediaMetadataRetriever; if that throws a RuntimeException a
        // MediaPlayer is tried instead, and if both fail the size stays 0 by 0, which counts as
        // within limits.
        int nVideoWidth = 0;
        int nVideoHeight = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // A failed setDataSource releases the retriever before rethrowing, so the outer
                // catch reaches the MediaPlayer fallback with the retriever already released.
                retriever.setDataSource(path);
            } catch (RuntimeException re) {
                try { retriever.release(); } catch (java.io.IOException e) { }
                throw re;
            }
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (height != null) {

                // parseInt on a non-numeric value throws NumberFormatException, a
                // RuntimeException, which also sends control to the fallback.
                nVideoHeight = Integer.parseInt(height);
            }
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            if (width != null) {
                nVideoWidth = Integer.parseInt(width);
            }
            try { retriever.release(); } catch (java.io.IOException e) { }
        } catch (RuntimeException e) {
            e.printStackTrace();
            MediaPlayer retriever = new MediaPlayer();
            try {
                retriever.setDataSource(path);
                nVideoWidth = retriever.getVideoWidth();
                nVideoHeight = retriever.getVideoHeight();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                // The player is released in finally, whether or not reading the size succeeded.
                retriever.release();
            }
        }

        boolean isMP4 = false;
        try {
            // A second retriever is opened only to read the container MIME type.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
            } catch (RuntimeException re) {
                try { retriever.release(); } catch (java.io.IOException e) { }
                throw re;
            }
            String mimetype = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            try { retriever.release(); } catch (java.io.IOException e) { }

            if (mimetype != null) {
                // Without a MIME type, or when reading it fails, only an mp4 or MP4 ending of the
                // path counts, so a mixed-case ending such as Mp4 is not treated as MP4.
                isMP4 = mimetype.endsWith("video/mp4");
            } else {
                isMP4 = path.endsWith("mp4") || path.endsWith("MP4");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            isMP4 = path.endsWith("mp4") || path.endsWith("MP4");
        }

        long fileSize = getFileLength(path);
        // 100 times 1024 times 1024 is 104,857,600 bytes; a missing file reads as length 0 and so
        // counts as under the limit.
        boolean isSizeOver = fileSize >= (100 * 1024 * 1024);
        boolean isSizeWOver = false;
        boolean isSizeHOver = false;
        // When either side exceeds 1920, only the longer side is flagged: 2560x1440 flags width,
        // 1080x2400 flags height, and a square 2000x2000 flags height because ties go to the else
        // branch.
        if (nVideoWidth > 1920 || nVideoHeight > 1920) {
            if (nVideoWidth > nVideoHeight) {
                isSizeWOver = true;
            } else {
                isSizeHOver = true;
            }
        }

        // Files over the size limit need encoding if any scaling is needed or the container is not
        // MP4. Smaller files report width scaling first, then height scaling, then plain
        // re-encoding for non-MP4, and otherwise no encoding. For example, a 50 MB 2560x1440 MP4
        // returns the scaling_width code.
        if (isSizeOver) {
            if (isSizeWOver || isSizeHOver || !isMP4) {
                return "ffmpeg_video_over_size_need_encoding";
            } else {
                return "ffmpeg_video_over_size_need_not_encoding";
            }
        } else {
            if (isSizeWOver) {
                return "ffmpeg_video_need_encoding_with_scaling_width";
            } else if (isSizeHOver) {
                return "ffmpeg_video_need_encoding_with_scaling_height";
            } else {
                if (!isMP4) {
                    return "ffmpeg_video_need_encoding_without_scaling";
                } else {
                    return "ffmpeg_video_need_not_encoding";
                }
            }
        }
    }

    /**
     * Same MP4 test as the second half of getVideoEncodingStatus: the metadata MIME type when
     * present, otherwise the ending of the path.
     */
    public static boolean isMp4Video(String path) {
        boolean isMP4 = false;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String mimetype = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            try { retriever.release(); } catch (java.io.IOException e) { }

            if (mimetype != null) {
                isMP4 = mimetype.endsWith("video/mp4");
            } else {
                isMP4 = path.endsWith("mp4") || path.endsWith("MP4");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            isMP4 = path.endsWith("mp4") || path.endsWith("MP4");
        }
        return isMP4;
    }

    /**
     * True only for the three need-encoding codes of files under the size limit; the
     * over_size_need_encoding code from getVideoEncodingStatus returns false, as do null and
     * unknown strings.
     */
    public static boolean isEncodingNeeded(String retVal) {
        if (retVal != null && (
                "ffmpeg_video_need_encoding_with_scaling_width".equals(retVal) ||
                        "ffmpeg_video_need_encoding_with_scaling_height".equals(retVal) ||
                        "ffmpeg_video_need_encoding_without_scaling".equals(retVal)
        )) {
            return true;
        }
        return false;
    }

    // get file length (byte)
    public static long getFileLength(String filePath) {
        // File.length returns 0 for a missing or unreadable path instead of throwing; a null path
        // throws NullPointerException.
        File file = new File(filePath);
        return file.length();
    }

    /**
     * Recycle view
     */
    public static void recycleView(View view) {
        // Walks the view tree depth-first, clearing each background through
        // ImageUtils.setBackgroundCompat, emptying every ViewGroup except AdapterView, and
        // clearing ImageView drawables; a null view is ignored.
        if (view == null)
            return;

        ImageUtils.setBackgroundCompat(view, null);
        if (view instanceof ViewGroup) {
            final ViewGroup grp = (ViewGroup) view;
            // The child count is read once before recursion; recursing into a child group empties
            // that child but does not remove it from this group, so the indexes here stay valid.
            final int N = grp.getChildCount();
            for (int i = 0; i < N; i++) {
                recycleView(grp.getChildAt(i));
            }

            // AdapterView throws UnsupportedOperationException from removeAllViews, so its
            // children stay attached.
            if (!(view instanceof AdapterView))
                grp.removeAllViews();
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label Copied Text is the clip's description, not part of the pasted text; the new
        // clip replaces the current primary clip.
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * get Mime type of URI
     */
    public static String getMimeType(Context context, Uri uri) {
        // Tries three sources in order: the media metadata of the resolved file path, then the
        // content resolver's type, then the extension map for the URL. The first non-empty result
        // wins, and null means all three failed.
        if (uri == null)
            return null;

        String mimeType = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // getPathFromUri may return null; any exception here, including one from a null path,
            // falls through to the content resolver.
            retriever.setDataSource(getPathFromUri(context, uri));
            mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            retriever.release();
            if (mimeType == null) {
                mimeType = context.getContentResolver().getType(uri);
            }
        } catch (Exception e) {
            mimeType = context.getContentResolver().getType(uri);
        }

        if (mimeType == null || mimeType.isEmpty()) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                mimeType = mime.getMimeTypeFromExtension(extension);
            }
        }

        return mimeType;
    }

    /**
     * get file path of URI
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null)
            return null;

        String filePath = queryDataColumn(context, uri, null, null);
        if (filePath == null)
            return uri.getPath();
        else
            return filePath;
    }

    /**
     * Style 0 (DateFormat.FULL) gives the full default-locale date, style 1 adds the medium time,
     * style 2 gives the device's short date with slash separators, and style 3 adds the device
     * time. Any other style, or a null date, gives an empty string.
     */
    public static String formatDate(Context context, Date date, int style) {
        if (date == null)
            return "";
        String ret = "";
        switch (style) {
            // DateFormat.FULL equals 0, so this case also serves callers that pass a literal 0.
            case DateFormat.FULL: {
                if (dateFormat == null)
                    dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
                ret = dateFormat.format(date);
                break;
            }
            case 1: {
                if (dateFormat == null)
                    dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
                ret = dateFormat.format(date);
                ret += " ";
                ret += formatTime(context, date, 0);
                break;
            }
            case 2: {
                if (systemDateFormat == null)
                    systemDateFormat = android.text.format.DateFormat.getDateFormat(context);
                String datestr = systemDateFormat.format(date);
                // Spaces are removed and dots and hyphens become slashes, so device patterns such
                // as yyyy. M. d. and yyyy-MM-dd both come out slash-separated; the check below
                // trims one trailing slash left by a final dot.
                datestr = datestr.replace(" ", "");
                datestr = datestr.replace(".", "/");
                datestr = datestr.replace("-", "/");

                if (datestr.length() > 0 && datestr.charAt(datestr.length() - 1) == '/') {
                    datestr = datestr.substring(0, datestr.length() - 1);
                }

                ret = datestr;
                break;
            }
            // Same normalization as style 2, followed by a space and formatTime style 1.
            case 3: {
                if (systemDateFormat == null)
                    systemDateFormat = android.text.format.DateFormat.getDateFormat(context);
                String datestr = systemDateFormat.format(date);
                datestr = datestr.replace(" ", "");
                datestr = datestr.replace(".", "/");
                datestr = datestr.replace("-", "/");

                if (datestr.length() > 0 && datestr.charAt(datestr.length() - 1) == '/') {
                    datestr = datestr.substring(0, datestr.length() - 1);
                }

                ret = datestr;
                ret += " ";
                ret += formatTime(context, date, 1);
                break;
            }
        }
        return ret;
    }

    /**
     * Style 0 uses a medium default-locale time and style 1 the device time format from the
     * Context, which follows the 12 or 24 hour setting; other styles return an empty string.
     */
    public static String formatTime(Context context, Date date, int style) {
        String ret = "";
        switch (style) {
            case 0: {
                // The cached formatter keeps the locale it was built with until resetDateFormats
                // runs.
                if (timeFormat == null)
                    timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
                ret = timeFormat.format(date);
                break;
            }
            case 1: {
                if (systemTimeFormat == null)
                    systemTimeFormat = android.text.format.DateFormat.getTimeFormat(context);
                ret = systemTimeFormat.format(date);
                break;
            }
        }
        return ret;
    }

    /**
     * Clears the four lazily built formatters so the next call rebuilds them from the current
     * locale and device settings; compactDateFormat and dayDateFormat are kept.
     */
    public static void resetDateFormats() {
        dateFormat = null;
        systemDateFormat = null;
        timeFormat = null;
        systemTimeFormat = null;
    }

    /**
     * Same result as appendFilter, built with arraycopy; original must not be null.
     */
    public static InputFilter[] appendInputFilter(InputFilter[] original, InputFilter filter) {
        InputFilter filters[] = null;
        filters = new InputFilter[original.length + 1];
        System.arraycopy(original, 0, filters, 0, original.length);
        filters[original.length] = filter;
        return filters;
    }

    public static String getDataDirectory(Context context) {
        // getDir creates the folder if needed inside the app's private storage, where the platform
        // prefixes its name with app_.
        File dataDir = context.getDir("data", Context.MODE_PRIVATE);
        return dataDir.getPath();
    }

    /**
     * Copies instream to filepath, replacing any existing file, and returns that File. The output
     * is closed in every case, but instream only after a successful copy. An IOException at any
     * step returns null and can leave a partial file behind.
     */
    public static File saveStreamToFile(InputStream instream, String filepath) {
        try {
            File file = new File(filepath);
            OutputStream output = new FileOutputStream(file);
            try {
                final byte data[] = new byte[1024];
                int count;
                // The loop also stops on a zero-byte read, which a blocking stream returns only
                // when given an empty buffer.
                while ((count = instream.read(data)) > 0) {
                    output.write(data, 0, count);
                }
            } finally {
                output.close();
            }
            instream.close();
            return file;
        } catch (IOException e1) {
            return null;
        }
    }

    /**
     * Parses uri as an intent: URI and starts it if any activity resolves it. Otherwise it opens
     * webUri in a viewer when one is given, or else a market: details page for the intent's
     * package. Returns false for a null argument, a parse error or a failed start.
     */
    public static boolean openIntentOrMarket(Context context, String uri, String webUri) {
        PackageManager pm = null;
        Intent intent = null;
        String packageName = null;

        if (context == null)
            return false;
        if (uri == null)
            return false;

        try {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
            return false;
        }

        pm = context.getPackageManager();
        // resolveActivity with flags 0 returns null when no installed activity can handle the
        // intent, which selects the fallbacks below.
        ResolveInfo info = pm.resolveActivity(intent, 0);

        if (info == null) {
            if (webUri != null) {
                Uri webUriObj = Uri.parse(webUri);
                intent = new Intent(Intent.ACTION_VIEW, webUriObj);

                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            } else {
                packageName = intent.getPackage();
                if (packageName != null) {
                    Uri marketUri = Uri.parse("market://details?id=" + packageName);
                    intent = new Intent(Intent.ACTION_VIEW, marketUri);

                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return true;
            }
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    public static void runInBackground(Context context, ArrayList<String> sources, FileLoadCallback callback) {

        // A new FileTransferTask is built on each call and given the whole list of sources
        // together with the callback.
        FileTransferTask task = new FileTransferTask(context, callback);
        task.execute(sources);
    }

    /**
     * query Uri to path
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String dataColumnPath = null;
        final String column = MediaStore.Files.FileColumns.DATA;
        final String[] projection = {column};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                dataColumnPath = cursor.getString(cursor.getColumnIndexOrThrow(column));
                if (!dataColumnPath.startsWith("content://") &&
                        (dataColumnPath.startsWith("/") || dataColumnPath.startsWith("file://"))) {
                    return dataColumnPath;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Resolves a URI to a filesystem path by its kind. Document URIs from the external
        // storage, downloads and media providers are handled first, then plain content URIs
        // through queryDataColumn, and file URIs and scheme-less strings through their path. Any
        // exception or unhandled case returns null.
        try {
            final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

            // DocumentProvider
            if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // Document ids have the form volume:relative path, so primary:DCIM/a.jpg
                    // becomes the external root plus /DCIM/a.jpg; other volumes fall through to
                    // null.
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                    // non-primary volumes are not handled
                }
                // DownloadsProvider
                else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {

                    final String id = DocumentsContract.getDocumentId(uri);
                    // The document id is used as a numeric row id; a non-numeric id throws
                    // NumberFormatException, and the method returns null.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                    return queryDataColumn(context, contentUri, null, null);
                }
                // MediaProvider
                else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    // The part before the colon picks the media table; any type other than image,
                    // video or audio leaves contentUri null, so the query fails and null is
                    // returned.
                    final String type = split[0];

                    Uri contentUri = null;
                    if (type.equals("image")) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.equals("video")) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.equals("audio")) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    final String selection = "_id=?";
                    // The part after the colon is the row _id, bound through the selection
                    // argument.
                    final String[] selectionArgs = new String[]{split[1]};

                    return queryDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
            // MediaStore (and general)
            else if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(context, uri, null, null);
            }
            // File
            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            } else if (uri.getScheme() == null)
                return uri.getPath();
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Prefers the provider's display name for content URIs and otherwise uses the last path
     * segment; a query error leaves result null and falls back to the path.
     */
    private static String getDisplayName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.getMessage();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            // Keeps only the text after the last slash, so /x/y/z.png gives z.png; a path with no
            // slash is returned whole.
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Copies the content behind uri into the app directory and returns the copy's absolute path.
     * The file takes the display name, or else a time-based name with an extension from the MIME
     * type. Any failure returns null, and an existing file of the same name is overwritten.
     */
    public static String copyUriToFile(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }

        InputStream input = null;
        FileOutputStream output = null;
        File downloads = null;

        String result = null;
        try {
            String filename = getDisplayName(context, uri);
            if (filename == null) {
                MimeTypeMap map = MimeTypeMap.getSingleton();
                String mimeType = getMimeType(context, uri);
                String mimetext = null;
                String ext = null;

                if (mimeType != null) {
                    mimetext = map.getExtensionFromMimeType(mimeType);
                }
                // Without an extension derived from the MIME type, the file gets .txt.
                ext = mimetext == null ? "txt" : mimetext;
                String strTime = ChatManager.getCurrentTimeString();
                // The name is ChatManager's current time string, a dot and the extension.
                filename = String.format(Locale.US, "%s.%s", strTime, ext);
            }

            // getName strips any directory parts from the name, so a/b/c.jpg becomes c.jpg and the
            // copy stays in the app directory; an empty name, . and .. are rejected.
            filename = new File(filename).getName();
            if (filename.isEmpty() || ".".equals(filename) || "..".equals(filename)) {
                throw new IOException("Invalid file name");
            }

            input = context.getContentResolver().openInputStream(uri);

            downloads = new File(GeneralUtils.getAppDirectory() +
                    File.separator + filename);
            output = new FileOutputStream(downloads);
            // A 20 KB buffer, filled repeatedly until read returns -1.
            byte[] buf = new byte[20 * 1024];
            int len = 0;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }

            result = downloads.getAbsolutePath();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        return result;
    }

    public static String fixAstroUri(String url) {
        // a workaround for getting a file uri from the astro file browser content uris (file/filecontent).
        String ret = url;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (url.contains(astroFileContentUri)) {
                ret = url.replace(astroFileContentUri, "file://");
            } else if (url.contains(astroFileContentPrefix)) {
                ret = url.replace(astroFileContentPrefix, "file://");
            }
        }
        return ret;
    }

    /**
     * Uses CountryCodeSelector to split the number into a dial code and a local part, then parses
     * the local part for the region of that code. It formats nationally when the code matches
     * defaultRegion or the SIM's code, internationally otherwise, and then adds hyphens. A null
     * context returns the input unchanged, and a parse failure returns an empty string.
     */
    public static String formatPhoneNumber(Context context, String receiverPhone) {
        if (context == null)
            return receiverPhone;
        String defaultRegion = CountryCodeSelector.extractDialCode(receiverPhone);
        if (defaultRegion == null || defaultRegion.isEmpty()) {
            // When the number carries no dial code, the SIM's code becomes defaultRegion.
            defaultRegion = CountryCodeSelector.getSimDialCode(context);
        }

        String deviceCountryCode = CountryCodeSelector.extractDialCode(receiverPhone);
        // The local part is everything after the extracted dial code, cut off by its length.
        String receiverPhoneLocal = receiverPhone.substring(deviceCountryCode.length(), receiverPhone.length());
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        Phonenumber.PhoneNumber numberProto = null;
        try {
            String defaultRegiolN = CountryCodeSelector.getRegionForDialCode(deviceCountryCode);
            numberProto = phoneUtil.parse(receiverPhoneLocal, defaultRegiolN);
        } catch (Exception e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }

        String formattedNumber = "";
        if (numberProto != null) {
            if (defaultRegion.equals(deviceCountryCode)) {
                formattedNumber = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            } else {
                if (CountryCodeSelector.getSimDialCode(context).equals(deviceCountryCode)) {
                    formattedNumber = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                } else {
                    formattedNumber = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                }
            }
            formattedNumber = hyphenatePhoneNumber(formattedNumber);
        }
        return formattedNumber;
    }

    /**
     * Joins space-separated groups with hyphens, keeps a leading +code token followed by a space,
     * and adds no hyphen after the last group or after a group that already contains one. For
     * example, 02 123 4567 becomes 02-123-4567, and +82 10-1234-5678 stays as it is.
     */
    private static String hyphenatePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) return "";
        String delims = " ";
        String temp_formatedPhoneNumber = "";
        String[] tokens = phoneNumber.split(delims);
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].startsWith("+")) {
                temp_formatedPhoneNumber = temp_formatedPhoneNumber + tokens[i] + " ";
            } else {
                if (!tokens[i].contains("-") && i != (tokens.length - 1))
                    temp_formatedPhoneNumber = temp_formatedPhoneNumber + tokens[i] + "-";
                else
                    temp_formatedPhoneNumber = temp_formatedPhoneNumber + tokens[i];
            }
        }

        return temp_formatedPhoneNumber;
    }

    public static long getFreeStorageMb() {
        File externalDir = Environment.getExternalStorageDirectory();
        // Usable bytes on external storage divided by 1,048,576 and truncated, so 1,572,864 bytes
        // report 1.
        return externalDir.getUsableSpace() / (1024l * 1024l);
    }

    public static boolean isCompanionAppInstalled(Context context) {
        PackageInfo companionPi = null;
        try {
            // Looks up one fixed package name; any exception, including the package not being
            // installed, counts as absent.
            companionPi = context.getPackageManager().getPackageInfo("com.seerslab.lolwibeetalk", PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            companionPi = null;
        }
        return companionPi != null ? true : false;
    }

    public static String formatText(String beforeFormat, String afterFormat, String src) {
        // Delegates to reformatDate with the same arguments.
        return reformatDate(beforeFormat, afterFormat, src);
    }

    /**
     * Parses src with beforeFormat and writes it out with afterFormat, both in the default locale;
     * for example, HHmm to HH:mm turns 0930 into 09:30. A parse failure is printed and gives an
     * empty string, while an invalid pattern throws IllegalArgumentException.
     */
    public static String reformatDate(String beforeFormat, String afterFormat, String src) {
        SimpleDateFormat before = new SimpleDateFormat(beforeFormat, Locale.getDefault());
        SimpleDateFormat after = new SimpleDateFormat(afterFormat, Locale.getDefault());
        String result = "";

        try {
            Date beforeDate = before.parse(src);
            result = after.format(beforeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
