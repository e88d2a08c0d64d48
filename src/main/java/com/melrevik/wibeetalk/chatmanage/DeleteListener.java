/*
 * Declares an empty interface, used as the listener type of deleteChatByIdx.
 */
package com.melrevik.wibeetalk.chatmanage;

public abstract interface DeleteListener {

}
