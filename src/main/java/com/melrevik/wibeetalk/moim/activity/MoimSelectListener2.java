/*
 * Callback through which a MoimSearchAdapter row click reports the chosen moim index.
 */
package com.melrevik.wibeetalk.moim.activity;

public interface MoimSelectListener2 {
    void onMoimSelected(long moimIdx);
}
