package com.melrevik.wibeetalk.moim.fragment;

/**
 * 확인창 콜백 인터페이스.
 */
public interface ConfirmResultListener {
    void onResult(boolean result);
}
