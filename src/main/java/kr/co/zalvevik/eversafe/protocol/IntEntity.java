/*
 * Entity whose payload is a 4-byte big-endian int.
 */
package kr.co.zalvevik.eversafe.protocol;

public final class IntEntity extends BaseEntity {

    int value = 0;
    IntEntity(EntityTag tag, int value) {
        super(tag);
        this.value = value;
        encode();
    }
    @Override
    final void encode() {
        // 4 bytes, big-endian
        bytes = new byte[4];
        // Example: -1 encodes as FF FF FF FF and 258 as 00 00 01 02.
        bytes[3] = (byte) (this.value & 0xFF);
        bytes[2] = (byte) ((this.value >> 8) & 0xFF);
        bytes[1] = (byte) ((this.value >> 16) & 0xFF);
        bytes[0] = (byte) ((this.value >> 24) & 0xFF);
    }
}
