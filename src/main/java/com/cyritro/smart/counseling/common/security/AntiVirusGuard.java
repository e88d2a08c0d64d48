package com.cyritro.smart.counseling.common.security;

import android.content.Context;

import com.telsarix.v3mobileplus.interfaces.V3ServiceClient;

/**
 * V3 Mobile Plus 연동 클래스
 */
public class AntiVirusGuard {

    /**
     * 안티바이러스 클라이언트의 컨택스트
     */
    private Context appContext;
    /**
     * 등록된 키
     */
    private String sessionKey;
    /**
     * 클라이언트
     */
    private V3ServiceClient guard;
    /**
     * One instance per process; it is created lazily by getInstance and kept for the life of the
     * process.
     */
    private static AntiVirusGuard instance;

    private AntiVirusGuard(Context guard) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.appContext = guard.getApplicationContext();
        this.guard = V3ServiceClient.getInstance(appContext);
        this.guard.checkStatus();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AntiVirusGuard getInstance(Context context) {
        synchronized (AntiVirusGuard.class) {
            if (instance == null) instance = new AntiVirusGuard(context);
            return instance;
        }
    }

    /**
     * 키를 저장하고 클라이언트에 전달한다.
     *
     * @param key App Key
     */
    public final int registerKey(String key) {
        // The key is stored first so that verifyKey treats it as registered even if the client
        // rejects it.
        this.sessionKey = key;
        String inputAppKey = this.sessionKey;
        return guard.connect(1, inputAppKey);
    }

    /**
     * 키가 등록되지 않았으면 false, 등록되었으면 클라이언트의 결과를 반환한다.
     */
    public final boolean verifyKey() {
        // Before registerKey has been called, the client is never asked.
        if (this.sessionKey == null) return false;
        return guard.isConnected();
    }

    /**
     * 앱이 Play Market으로부터 다운로드되었는지 확인한다.
     */
    public final boolean isInstalledFromPlayStore() {
        // The result is null when the installer is unknown, e.g. the app was sideloaded, so this
        // returns false in that case.
        String installerPackageName = appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
        if ("com.android.vending".equals(installerPackageName))
            return true;
        return false;
    }
}
