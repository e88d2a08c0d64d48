/*
 * Detection categories, each with a distinct single-bit 16-bit code from 0x8000 down to 0x0040 and
 * a label; ThreatsEntity ORs these codes into a two-byte mask.
 */
package kr.co.zalvevik.eversafe.protocol;

public enum DetectionType {

    unknown(0x8000, "UNKNOWN"),
    app(0x4000, "APP"),
    adb(0x2000, "ADB"),
    debugger(0x1000, "DEBUGGER"),
    usb(0x0800, "USB"),
    wifi(0x0400, "WIFI"),
    session(0x0200, "SESSION"),
    os(0x0100, "OS"),
    os_emergency(0x0080, "OS_EMERGENCY"),
    c_rom(0x0040, "C-ROM");

    public final int code;
    public final String label;

    DetectionType(int code, String label) {
        this.code = code;
        this.label = label;
    }



    /**
     * Exact, case-sensitive match, so "C-ROM" finds c_rom but "c_rom" does not; null or unmatched
     * labels give unknown.
     */
    public static DetectionType fromLabel(String label) {
        for (final DetectionType error : DetectionType.values()) {
            if (error.label != null && error.label.equals(label)) {
                return error;
            }
        }
        return unknown;
    }

}
