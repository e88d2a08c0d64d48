/*
 * Folds the detection types of a result list into a two-byte bitmask under e_threats. Codes above
 * 0xFF set bits in the first byte and the others set bits in the second; an empty list gives 00
 * 00.
 */
package kr.co.zalvevik.eversafe.protocol;

import java.util.ArrayList;

import kr.co.zalvevik.eversafe.DetectionResult;

public final class ThreatsEntity extends BaseEntity {

    ArrayList<DetectionResult> threats;
    ThreatsEntity(ArrayList<DetectionResult> threats) {
        super(EntityTag.e_threats);
        this.threats = threats;
        encode();
    }

    @Override
    final void encode() {
        bytes = new byte[] {0x00, 0x00};
        int res;
        for(DetectionResult result : this.threats) {
            try {
                res = result.getDetectionType().code;
                // Example: app 0x4000 ORs 0x40 into byte 0, and c_rom 0x0040 ORs 0x40 into byte 1;
                // a repeated type changes nothing, and a result that throws is skipped.
                if(res > 0x00FF) {
                    // high byte
                    bytes[0] |= (byte)((res >> 8) & 0xFF);
                }
                else {
                    // low byte
                    bytes[1] |= (byte)(res & 0xFF);
                }
            }
            catch (Exception e) {
            }
        }
    }
}
