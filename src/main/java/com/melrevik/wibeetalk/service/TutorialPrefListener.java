/*
 * Writes true under new_tutorial_pref_key in the private "dontalk" preferences when the callback
 * result is true; a false result writes nothing, so an earlier true stays.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.BooleanCallback;

final class TutorialPrefListener implements BooleanCallback {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent service. */
    final DontalkService service;

    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    TutorialPrefListener(DontalkService service) {
        this.service = service;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onResult(boolean result) {
        // 결과가 true 이면 튜토리얼 설정 값을 저장한다.
        if (result) {
            SharedPreferences preferences = service.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Only ever sets the flag to true; nothing here resets it.
            editor.putBoolean("new_tutorial_pref_key", true);
            // commit writes synchronously on the calling thread, unlike apply, so the flag is
            // stored by the time onResult returns, provided the write succeeds.
            editor.commit();
        }
    }
}
