package com.cyritro.bio;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.cyritro.smart.counseling.common.DeviceUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Builds device identifiers and signing-certificate digests for the bio package.
 */
public final class DeviceIdUtil {
	/**
	 * returns device Id from phone/android_id
	 *
	 * @param context context
	 * @return deviceId from phone/android_id
	 */
	public static String getDeviceId(Context context) {
		// Stays empty if any step below throws, so callers can get "" instead of an id.
		String deviceId = "";

		try {
			// Only model names containing "SM-N930" take the telephony-based path.
			if (Build.MODEL.indexOf("SM-N930") != -1) {
				// use device id, SIM serial and android_id
				TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// The "" prefix turns a null result into the text "null" rather than a null
				// reference.
				String tmDevice = "" + tManager.getDeviceId();
				String tmSerial = "" + tManager.getSimSerialNumber();

				String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				// Most significant 64 bits are the android_id hash; least significant are the
				// device id hash shifted into the upper 32 bits, OR-ed with the SIM serial hash.
				UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
				deviceId = deviceUuid.toString();
			} else {
				// Every other model uses the id from DeviceUtils.AppInfo.
				deviceId = DeviceUtils.AppInfo.getDeviceId4(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return deviceId;
	}

	/**
	 * returns Base64 of the concatenated signature digests of the specified packageName
	 *
	 * @param context application context
	 * @param packageName named package name
	 * @return signature hash on specified packageName
	 */
	public static synchronized String getSignatureHash(Context context, String packageName) {
		// Fixed 1024-byte buffer; total digest text beyond that capacity makes put throw.
		ByteBuffer signatureBuffer = ByteBuffer.allocate(1024);

		for (String signature : getSignatureDigests(context, packageName)) {
			// Each digest is Base64 text, so its platform-charset bytes are appended in signature
			// order.
			signatureBuffer.put(signature.getBytes());
		}

		// Only the written bytes up to position() are encoded; line breaks are removed so the
		// result is one line.
		return Base64.encodeToString(Arrays.copyOfRange(signatureBuffer.array(), 0, signatureBuffer.position()), Base64.NO_PADDING).replaceAll("(\r\n|\n)", "");
	}

	/**
	 * returns signatureDigest list on specified packageName
	 *
	 * @param context application context
	 * @param packageName named package name
	 * @return signatureDigest list on specified packageName
	 */
	private static synchronized List<String> getSignatureDigests(Context context, String packageName) {
		// Returned empty when the package is not found.
		List<String> signatureDigest = new ArrayList<>();
		PackageInfo packageInfo;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			return signatureDigest;
		}

		// One SHA-256 digest per signature, Base64 without padding or line breaks.
		for (Signature signature : packageInfo.signatures) {
			MessageDigest messageDigest;
			try {
				messageDigest = MessageDigest.getInstance("SHA-256");

				messageDigest.update(signature.toByteArray());
				signatureDigest.add(Base64.encodeToString(messageDigest.digest(), Base64.NO_PADDING).replaceAll("(\r\n|\n)", ""));
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return signatureDigest;
	}

}
