/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.melrevik.wibeetalk.chatmanage;

public abstract interface ChatCallbackMarker {

}
