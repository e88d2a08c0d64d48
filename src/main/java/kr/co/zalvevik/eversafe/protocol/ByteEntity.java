/*
 * Entity whose payload is exactly one byte, built in the constructor as a one-element array.
 */
package kr.co.zalvevik.eversafe.protocol;

public class ByteEntity extends BaseEntity {
    byte value;
    ByteEntity(EntityTag tag, byte value){
        super(tag);
        this.value = value;
        encode();
    }

    @Override
    final void encode() {
        bytes = new byte[] {this.value};
    }
}
