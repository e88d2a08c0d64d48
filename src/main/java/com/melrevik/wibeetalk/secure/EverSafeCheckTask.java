/*
 * Receives the result of a detection run, stops EversafeManager monitoring, and passes the outcome
 * to an EverSafeResultListener. A non-null token counts as success and is handed over; a null
 * token is reported as failure with no token.
 */
package com.melrevik.wibeetalk.secure;

import kr.co.zalvevik.eversafe.EversafeManager;
import kr.co.zalvevik.eversafe.SimpleDetectionTask;

/**
 * EverSafe 검사 결과를 받기 위한 태스크.
 */
final class EverSafeCheckTask extends SimpleDetectionTask {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** 결과를 받을 리스너 */
    final EverSafeResultListener listener;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    EverSafeCheckTask(EverSafeResultListener listener) {
        this.listener = listener;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onStatus(String token, int status) {
        // Every status case only breaks, so the reported outcome depends solely on whether the
        // token is null.
        switch (status) {
            case -1:
                break;

            case 0:
                break;

            case 1:
                break;

            case 2:
                break;

            case 3:
                break;

            default:
                break;
        }

        // Monitoring stops before the listener runs, whatever the outcome and even when there is
        // no listener.
        EversafeManager.getInstance().stopMonitoring();

        // 결과를 반환한다.
        if (listener != null) {
            // With a null listener nothing is reported, and onStatus returns after stopping
            // monitoring.
            if (token != null) {
                // 성공 처리
                listener.onResult(true, token);
                return;
            }
            // 실패 처리
            listener.onResult(false, null);
        }
    }
}
