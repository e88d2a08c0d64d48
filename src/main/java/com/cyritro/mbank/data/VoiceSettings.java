package com.cyritro.mbank.data;

import android.content.Context;

/**
 * 음성 안내(TTS)에 저장된 말하기 속도와 높낮이. 저장된 값이 없으면 빈 문자열이며, 호출한 쪽이 기본값 1.0을 쓴다.
 */
public final class VoiceSettings {
    private static final String PREFS_NAME = "voice_settings";

    private VoiceSettings() {
    }

    public static String getSpeechRate(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("speech_rate", "");
    }

    public static String getPitch(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("pitch", "");
    }
}
