/*
 * Method-free type for the grid's listener field, read by its fling callbacks.
 */
package com.melrevik.wibeetalk.moim.tools;

public interface FlingListener {
}
