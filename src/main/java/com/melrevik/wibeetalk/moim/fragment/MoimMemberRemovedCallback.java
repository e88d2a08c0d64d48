/*
 * Single-method callback that the public-setting result callback invokes after a successful save.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface MoimMemberRemovedCallback {
    public void onMemberRemoved();
}
