package kr.co.zalvevik.eversafe.protocol;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.DetectionResult;

/**
 * Factory methods that create one packet field each.
 */
public final class EntityFactory {

    public static Entity registrationCode(byte[] registrationCode) {
        return new RawEntity(EntityTag.e_registrationCode, registrationCode);
    }

    public static Entity deviceId(String deviceId) {
        // The device id must be hex; a null id throws here.
        return new DeviceIdEntity(deviceId);
    }

    public static Entity sessionId(String sessionId) {
        // The session id and token must be lowercase UUID strings; otherwise the field is sent
        // empty.
        return new UuidEntity(EntityTag.e_sessionId, sessionId);
    }

    public static Entity sessionToken(String sessionToken) {
        return new UuidEntity(EntityTag.e_sessionToken, sessionToken);
    }

    public static Entity moduleVersion(String version) {
        return new ModuleVersionEntity(version);
    }

    public static StatusEntity status(DetectionStatus status) {
        return new StatusEntity(status);
    }

    public static ThreatsEntity threats(ArrayList<DetectionResult> threats) {
        return new ThreatsEntity(threats);
    }

    public static Entity packageDigest(String path) {
        return new ManifestDigest(path);
    }

    public static Entity keyExchange(String key) {
        return new TextEntity(EntityTag.e_encryption_key, key);
    }

    public static Entity otp(String res) { return new TextEntity(EntityTag.e_otp, res); }

    /**
     * The time is sent as decimal text, not as a binary integer.
     */
    public static Entity otpTime(long tm) { return new TextEntity(EntityTag.e_otp_time, Long.toString(tm)); }

}
