/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package com.melrevik.wibeetalk.store;

public interface Marker {
}
