package com.kt.beacon.event;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;

import com.kt.beacon.BeaconConfig;
import com.kt.beacon.data.BeaconRange;
import com.kt.beacon.data.DataBeacon;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;

/**
 * Static helpers, plus a singleton that holds the input filters and a ready flag.
 */
public final class BeaconUtil {

    private static BeaconUtil __instance;

    private boolean ready = true;

    Handler handler = new Handler();

    Runnable resetTask = new FilterResetTask(this);

    /**
     * Lazy creation is unsynchronized, so callers are expected to use it from one thread.
     */
    public static BeaconUtil getInstance() {
        if (null == BeaconUtil.__instance) {
            BeaconUtil.__instance = new BeaconUtil();
        }

        return BeaconUtil.__instance;
    }

    /**
     * rssi is divided by txPower; an rssi of zero returns -1. Example: ratio 0.5 gives
     * 0.5^10 ≈ 0.00098, and ratio 2 gives 0.111 + 0.89976 × 2^7.7095 ≈ 188.4.
     */
    public static double calculateDistance(int txPower, int rssi) {
        double distance;
        if (rssi == 0) {
            distance = -1.0D;
        } else {
            // A txPower of zero makes the ratio infinite, and the infinity check below then
            // returns 0.
            double ratio = 1.0D * rssi / txPower;
            if (ratio < 1.0D) {
                distance = Math.pow(ratio, 10.0D);
                if (Double.isInfinite(distance)) {
                    distance = 0.0D;
                }
            } else {
                distance = 0.111D + 0.89976D * Math.pow(ratio, 7.7095D);
                if (Double.isInfinite(distance)) {
                    distance = 0.0D;
                }
            }
        }
        return distance;
    }

    /**
     * Returns null on any IOException. The connection is closed in finally, even after a
     * successful decode.
     */
    public static Bitmap downloadBitmap(final String url) {
        HttpURLConnection urlConnection = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream in = urlConnection.getInputStream();

            Bitmap myBitmap = BitmapFactory.decodeStream(in);
            return myBitmap;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return (null != network) && network.isConnectedOrConnecting();
    }

    public final void markReady() {
        ready = true;
    }

    public InputFilter hangulAlnumFilter = new HangulAlnumFilter(this);

    public InputFilter alnumFilter = new AlnumFilter(this);

    public InputFilter hangulFilter = new HangulFilter(this);

    @SuppressLint("HardwareIds")
    public static String getDeviceId(final Context context) {

        String myAndroidID36 = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Built from hash codes, so the same ANDROID_ID always gives the same id. The low half is
        // the same on every device.
        String uuid = new UUID(myAndroidID36.hashCode(),
                ((long) "0".hashCode() << 16)).toString();

        BeaconLogger.debug("deviceId : " + uuid);

        return uuid;
    }

    public static String md5(String s) {
        String hash = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            // Signum 1 keeps the value positive. The hex string is not zero-padded.
            hash = new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }

    /**
     * Returns the result of enable or disable when a change is requested, otherwise the current
     * state.
     */
    public static boolean setBluetoothEnabled(final boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean oldState = adapter.isEnabled();

        if (enable && !oldState) {
            return adapter.enable();
        } else if (!enable && oldState) {
            return adapter.disable();
        }

        return oldState;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.isEnabled();
    }

    public static String toHexString(byte[] b) {
        // Null or empty input gives null, not an empty string.
        if (null == b || 0 == b.length) {
            return null;
        }

        StringBuffer sb = new StringBuffer(b.length * 2);
        String sTemp;

        for (int i = 0; i < b.length; i++) {
            // The leading zero plus the last two characters pads each byte to two digits, e.g.
            // 0x0A becomes "0a".
            sTemp = "0" + Integer.toHexString(0xFF & b[i]);
            sb.append(sTemp.substring(sTemp.length() - 2));
        }

        return sb.toString();
    }

    /**
     * Any other range, including null, gives an empty string.
     */
    public static String proximityName(final BeaconRange range) {
        String rangeState = "";

        if (range == BeaconRange.Immediately) {// 거리
            rangeState = "Immediately";
        } else if (range == BeaconRange.Near) {
            rangeState = "Near";
        } else if (range == BeaconRange.Far) {
            rangeState = "Far";
        }

        return rangeState;
    }

    public static boolean isSameBeacon(final DataBeacon beacon1,
                                       final DataBeacon beacon2) {
        // Beacons are compared by minor and major only.
        String major_minor1 = beacon1.getMinor() + "_" + beacon1.getMajor();
        String major_minor2 = beacon2.getMinor() + "_" + beacon2.getMajor();

        return major_minor1.equals(major_minor2);
    }

    public static String currentTimestamp() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());

        String timestamp = format.format(date);

        return timestamp;
    }

    /**
     * The first argument is the text and the second is the set of delimiter characters. Empty
     * tokens are skipped.
     */
    public static ArrayList<String> tokenize(final String sign, final String token) {
        ArrayList<String> list = new ArrayList<>();
        StringTokenizer strTok = new StringTokenizer(sign, token);

        while (strTok.hasMoreTokens()) {
            list.add(strTok.nextToken());
        }
        return list;
    }

    public static boolean isBluetoothReady(final Context context) {
        if (hasBluetoothLe(context)) {
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        }

        return false;
    }

    public static boolean hasBluetoothLe(final Context context) {
        BeaconLogger.info("Check the Bluetooth support");

        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        BeaconLogger.info("Bluetooth is available");
        return true;
    }

    public static boolean isGpsEnabled(final Context context) {
        boolean isGpsEnabled = false;

        try {
            final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
            isGpsEnabled = false;
        }

        return isGpsEnabled;
    }

    public static boolean isNetworkProviderEnabled(final Context context) {
        boolean isNetworkEnabled = false;

        try {
            final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
            isNetworkEnabled = false;
        }

        return isNetworkEnabled;
    }

    public static boolean isWithinServiceTime(final Context context) {
        // 현재 시각을 UTC+9 기준 HHmm 형식의 숫자로 변환
        long osInTime = System.currentTimeMillis();
        // Fixed +9 hour offset with no daylight saving. Example: 01:30 UTC becomes 10:30, so
        // curTime is 1030.
        long krdTime = osInTime + (1000 * 60 * 60 * 9);
        long hour = (krdTime / (1000 * 60 * 60)) % 24;
        long min = (krdTime / (1000 * 60)) % 60;
        long curTime = 100 * hour + min;

        // Config values must be numeric HHmm strings, or Long.valueOf throws
        // NumberFormatException.
        long startTime = Long.valueOf(BeaconConfig.serviceStartTime);
        long finishTime = Long.valueOf(BeaconConfig.serviceEndTime);

        BeaconLogger.debug("curTime : " + curTime + ", startTime : " + startTime + ", finishTime : " + finishTime);

        // Both bounds are inclusive. A window with start later than end never matches.
        if (startTime <= curTime && finishTime >= curTime) {
            return true;
        } else {
            BeaconLogger.error("no service time!");
            BeaconLogger.show(context, "서비스 시간이 아닙니다.");
        }

        return false;
    }

    public static String getSimCountryCode(final Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = telManager.getSimCountryIso();
        return countryCode;
    }

    public static int combineKey(final int major, final int minor) {
        // Major goes in the upper bits and minor in the low 20 bits. Example: major 1, minor 5
        // gives 1048581. A minor wider than 20 bits overlaps the major.
        return (major << 20) + minor;
    }
}
