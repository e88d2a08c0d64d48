/*
 * Entity whose payload is the string's bytes in the platform default charset; a null string leaves
 * the payload null, which is written as zero length.
 */
package kr.co.zalvevik.eversafe.protocol;

public class TextEntity extends BaseEntity {
    String text = null;
    int len;
    TextEntity(EntityTag key, String text) {
        super(key);
        this.text = text;
        this.len = -1;
        encode();
    }

    @Override
    final void encode(){
        if(this.text != null) {
            bytes = this.text.getBytes();
        }
        else {
            bytes = null;
        }
    }

}
