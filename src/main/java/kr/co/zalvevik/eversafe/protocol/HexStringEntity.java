/*
 * Entity whose payload is the bytes HexUtil.toBytes parses from a hex string. If parsing throws,
 * the exception is caught and bytes stays null, so the entry is written with zero length.
 */
package kr.co.zalvevik.eversafe.protocol;

import kr.co.zalvevik.eversafe.util.HexUtil;

public class HexStringEntity extends BaseEntity {
    String hex;
    HexStringEntity(EntityTag tag, String hex) {
        super(tag);
        this.hex = hex;
        encode();
    }
    @Override
    final void encode() {
        try {
            this.bytes = HexUtil.toBytes(this.hex.toCharArray());
        }
        catch (Exception e) {
            new StringBuilder("make HexString Entity Error : ").append(e.getMessage());
        }
    }
}
