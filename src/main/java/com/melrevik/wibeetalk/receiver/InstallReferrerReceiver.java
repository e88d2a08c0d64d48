package com.melrevik.wibeetalk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * Google Play 스토어로부터 Referrer(참조자)값을 받아오도록 하는 역할을 한다.<br>
 * <br>
 * 패키지가 설치된 경우, 앱의 Manifest 파일에 설정하는 Broadcast Receiver 목록에 이 리시버를 추가해야 한다.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    /**
     * Stores the Play Store "referrer" extra as given.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // May be null when the broadcast carries no "referrer" extra; the value is passed on to
        // the store unchanged.
        String referrerString = intent.getStringExtra("referrer");
        PreferenceStore.getInstance().saveReferrer(context, referrerString);
    }
}
