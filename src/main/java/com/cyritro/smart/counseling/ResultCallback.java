package com.cyritro.smart.counseling;

/**
 * 결과 콜백 인터페이스
 */
public interface ResultCallback {
    /**
     * success false pairs with errorMessage; callers decide what errorMessage holds on success.
     */
    void onResult(boolean success, String errorMessage);
}
