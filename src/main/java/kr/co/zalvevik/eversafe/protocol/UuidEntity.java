/*
 * Entity whose payload is the 16 bytes of a UUID string, most significant half first. Text that
 * fails UUID_PATTERN or UUID.fromString is caught, bytes stays null, and the entry is written with
 * zero length.
 */
package kr.co.zalvevik.eversafe.protocol;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.regex.Matcher;

public final class UuidEntity extends BaseEntity {

    /**
     * A null string makes matcher throw, which counts as invalid.
     */
    private static boolean isValidUuid(String raw) {
        try {
            Matcher matcher = RequestBuilder.UUID_PATTERN.matcher(raw);
            return matcher.matches();
        }
        catch (Exception e) {
            return false;
        }
    }

    String text;
    UuidEntity(EntityTag tag, String text) {
        super(tag);
        this.text = text;
        encode();
    }

    @Override
    final void encode() {
        try {
            if(isValidUuid(this.text) == false) {
                throw new Exception("Not invalid Data : "+this.text);
            }
            UUID uuid = UUID.fromString(this.text);
            byte[] uuidBytes = new byte[16];
            // Example: 00000000-0000-0000-0000-000000000001 gives fifteen zero bytes followed by
            // 0x01.
            ByteBuffer.wrap(uuidBytes)
                    .putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits());
            this.bytes = uuidBytes;
        }
        catch(Exception e){
            new StringBuilder("make uuid Entity Error : ").append(e.getMessage());
        }
    }
}
