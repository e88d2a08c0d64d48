/*
 * Base for every entity: holds the tag and the payload bytes that each subclass's encode fills in.
 */
package kr.co.zalvevik.eversafe.protocol;

abstract class BaseEntity implements Entity {
    byte[] bytes;
    EntityTag tag;
    BaseEntity(EntityTag tag) {
        this.tag = tag;
    }

    @Override
    public EntityTag getTag() {
        return this.tag;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    abstract void encode();
}
