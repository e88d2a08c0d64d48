/*
 * Single-byte e_status entity holding the status code cut to its low byte.
 */
package kr.co.zalvevik.eversafe.protocol;

public final class StatusEntity extends ByteEntity {
    StatusEntity(DetectionStatus status) {
        super(EntityTag.e_status, (byte)status.code);
    }
}
