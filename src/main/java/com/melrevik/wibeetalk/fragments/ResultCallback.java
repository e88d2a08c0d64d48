/*
 * Receives a single true or false outcome of an operation.
 */
package com.melrevik.wibeetalk.fragments;

public interface ResultCallback {
    void onResult(boolean result);
}
