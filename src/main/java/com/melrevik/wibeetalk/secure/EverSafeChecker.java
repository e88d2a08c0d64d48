package com.melrevik.wibeetalk.secure;

import kr.co.zalvevik.eversafe.EversafeManager;

/**
 * EverSafe 검사를 실행하는 객체.
 */
public class EverSafeChecker {

    /** 로그 태그 */
    @SuppressWarnings("unused")
    static final String TAG = "c";

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    /**
     * EverSafe 검사를 실행한다.
     * @param listener EverSafe 검사 결과 콜백.
     */
    public static void startCheck(EverSafeResultListener listener) {
        // These library calls run before the check task is created; keep that order when changing
        // them.
        EversafeManager.getInstance().launchIfReady();
        EversafeManager.getInstance().startMonitoring();

        EverSafeCheckTask checkTask = new EverSafeCheckTask(listener);
        // The library task returns what execute is called on.
        checkTask.setDefaultTimeout().execute(new Void[0]);
    }

    /**
     * 서버 URL 을 반환한다.
     */
    public static String getServerUrl() {
        // Returns a fixed value; nothing here reads settings.
        return "https://appsec.service.example:4443/eversafe";
    }

    /**
     * 라이센스 키를 반환한다.
     */
    public static String getLicenseKey() {
        // Returns a fixed value; nothing here reads settings.
        return "YOUR_EVERSAFE_LICENSE_KEY";
    }
}
