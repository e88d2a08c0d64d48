/*
 * Single-method callback with no arguments and no return value.
 */
package com.melrevik.wibeetalk.imagefilter;

public interface FilterDoneListener {
    void onFilterFinished();
}
