/*
 * Receives the outcome of a settings save; the add-friend setting callback reports both success
 * and failure through it.
 */
package com.melrevik.wibeetalk.moim.fragment;

public interface MoimSettingResultListener {
    public void onResult(boolean success);
}
