/*
 * Map behind RequestBuilder.entries: it keeps insertion order, ignores null entries and casts keys
 * to Encryptor. Adding a tag again replaces the value but keeps the tag's first position.
 */
package kr.co.zalvevik.eversafe.protocol;

import java.util.LinkedHashMap;

final class ReceiverInfo extends LinkedHashMap {
    final RequestBuilder owner;
    ReceiverInfo(RequestBuilder owner) {
        this.owner = owner;
    }
    @Override
    public final Object put(Object key, Object value) {
        ConfirmationListener item = (ConfirmationListener)value;
        if(item == null) {
            return null;
        }
        return (ConfirmationListener)super.put((Encryptor)key, item);
    }
}
