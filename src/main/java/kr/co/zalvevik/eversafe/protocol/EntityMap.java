/*
 * Insertion-ordered tag-to-entity map that skips null values instead of storing them; a non-Entity
 * value or non-EntityTag key fails its cast.
 */
package kr.co.zalvevik.eversafe.protocol;

import java.util.LinkedHashMap;

final class EntityMap extends LinkedHashMap {
    final RequestBuilder owner;
    EntityMap(RequestBuilder owner) {
        this.owner = owner;
    }
    @Override
    public final Object put(Object key, Object value) {
        Entity item = (Entity)value;
        if(item == null) {
            return null;
        }
        return (Entity)super.put((EntityTag)key, item);
    }
}
