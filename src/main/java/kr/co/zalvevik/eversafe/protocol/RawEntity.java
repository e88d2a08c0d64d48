package kr.co.zalvevik.eversafe.protocol;

/**
 * Sends the caller's bytes as they are; encode does nothing.
 */
public final class RawEntity extends BaseEntity {
    @Override
    final void encode() {
        // byte[] 를 사용자가 직접 전달함
        // do nothing...
    }
    RawEntity(EntityTag tag, byte[] bytes) {
        super(tag);
        this.bytes = bytes;
    }
}
