package com.melrevik.wibeetalk.secure;

/**
 * EverSafe 검사 결과를 반환하기 위한 방법을 규정한 인터페이스.
 */
public interface EverSafeResultListener {

    /**
     * 결과를 처리한다.
     * @param isSuccess 성공 여부.
     * @param token 토큰. 성공한 경우, 토큰을 반환한다.
     */
    void onResult(boolean isSuccess, String token);
}
