/*
 * Selection callback for a path, with an overload that also takes its folder.
 */
package com.melrevik.wibeetalk.multiphoto;

public interface StringSelectCallback {
    void onSelected(String path);
    void onSelected(String path, String folder);
}
