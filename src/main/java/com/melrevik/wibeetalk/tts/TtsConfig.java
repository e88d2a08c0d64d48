/*
 * Holds the AWS region used for the Cognito credentials and the voices that findVoiceByCode
 * searches in order; a voice missing from this array counts as unsupported.
 */
package com.melrevik.wibeetalk.tts;

import com.amazonaws.regions.Regions;

public final class TtsConfig {
    public static final Regions REGION = Regions.US_EAST_2;
    public static final TtsVoice[] VOICES = {
            TtsVoice.KO,
            TtsVoice.EN,
            TtsVoice.JA,
            TtsVoice.ES,
            TtsVoice.RU,
            TtsVoice.PT,
            TtsVoice.DE,
            TtsVoice.IT,
            TtsVoice.TR,
            TtsVoice.FR
    };
}
