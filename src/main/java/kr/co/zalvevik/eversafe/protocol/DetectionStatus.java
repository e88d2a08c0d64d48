/*
 * Status codes sent as one byte by StatusEntity, so the -1 of UNSPECIFIED goes out as 0xFF.
 */
package kr.co.zalvevik.eversafe.protocol;

public enum DetectionStatus {
    UNSPECIFIED(-1),
    SUCCESS(0),
    TERMINATED(1),
    EMERGENCY(2),
    TIMEOVER(3),
    ERROR(4),
    BASIC(5),
    EMERGENCY_TIMEOUT(6);

    public final int code;
    private DetectionStatus(int code) {
        this.code = code;
    }
}
