/*
 * Static factories that wrap each kind of request field in an entity carrying its protocol tag.
 * Callers pass the results to RequestBuilder.add, which keys them by that tag.
 */
package kr.co.zalvevik.eversafe.protocol;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.DetectionResult;

public final class AgentLoader {

    public static ConfirmationListener registrationCode(byte[] registrationCode) {
        return new RawEntity(Encryptor.e_registrationCode, registrationCode);
    }

    /**
     * An odd-length hex id is left-padded with 0 and tagged e_android_deviceId_trimmable, so abc
     * is sent as the hex 0abc.
     */
    public static ConfirmationListener deviceId(String deviceId) {
        return new DeviceIdEntity(deviceId);
    }

    public static ConfirmationListener sessionId(String sessionId) {
        return new UuidEntity(Encryptor.e_sessionId, sessionId);
    }

    public static ConfirmationListener sessionToken(String sessionToken) {
        return new UuidEntity(Encryptor.e_sessionToken, sessionToken);
    }

    /**
     * A null version is sent as NONE inside a small JSON text.
     */
    public static ConfirmationListener moduleVersion(String version) {
        return new ConfirmClickListener(version);
    }

    public static StatusEntity status(DetectionStatus status) {
        return new StatusEntity(status);
    }

    public static ThreatsEntity threats(ArrayList<DetectionResult> threats) {
        return new ThreatsEntity(threats);
    }

    /**
     * The file at path is read as a zip archive right away, and any failure gives an entry with no
     * bytes.
     */
    public static ConfirmationListener packageDigest(String path) {
        return new ManifestDigest(path);
    }

    public static ConfirmationListener keyExchange(String key) {
        return new TextEntity(Encryptor.e_encryption_key, key);
    }

    public static ConfirmationListener otp(String res) { return new TextEntity(Encryptor.e_otp, res); }

    public static ConfirmationListener otpTime(long tm) { return new TextEntity(Encryptor.e_otp_time, Long.toString(tm)); }

}
