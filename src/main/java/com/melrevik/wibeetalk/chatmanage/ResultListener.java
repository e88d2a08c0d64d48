/*
 * Callback for an operation's outcome: a success flag plus an integer code.
 */
package com.melrevik.wibeetalk.chatmanage;

public interface ResultListener {

    public abstract void onResult(boolean success, int code);
}
