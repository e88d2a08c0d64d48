/*
 * Listener with a single no-argument onRefresh callback and no return value.
 */
package com.melrevik.wibeetalk.popupfragments;

public interface ProfileOnRefreshListener {
    void onRefresh();
}
