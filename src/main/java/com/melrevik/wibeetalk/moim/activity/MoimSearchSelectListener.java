/*
 * Callback handed the index of a selected moim.
 */
package com.melrevik.wibeetalk.moim.activity;

public interface MoimSearchSelectListener {
    void onMoimSelected(long moimIdx);
}
