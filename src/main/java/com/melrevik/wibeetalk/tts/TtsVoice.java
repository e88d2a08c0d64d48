/*
 * Maps each two-letter language code to a Polly voice name taken from VoiceId.toString(), plus an
 * index that SynthesisTask uses to choose a synthesis request.
 */
package com.melrevik.wibeetalk.tts;

import com.amazonaws.services.polly.model.VoiceId;

public enum TtsVoice {
    KO("ko", VoiceId.Seoyeon.toString()),
    EN("en", VoiceId.Joanna.toString()),
    JA("ja", VoiceId.Mizuki.toString()),
    ES("es", VoiceId.Conchita.toString()),
    RU("ru", VoiceId.Tatyana.toString()),
    PT("pt", VoiceId.Vitoria.toString()),
    DE("de", VoiceId.Vicki.toString()),
    IT("it", VoiceId.Carla.toString()),
    TR("tr", VoiceId.Filiz.toString()),
    FR("fr", VoiceId.Celine.toString());

    private int index = -1;
    private String code = null;
    private String voiceId = null;

    TtsVoice(String code, String voiceId) {
        // Every constant gets index 1, the value that makes synthesize call requestPollySpeech;
        // the -1 in the field declaration is always overwritten here.
        this.index = 1;
        this.code = code;
        this.voiceId = voiceId;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * Sent as the voice for either request, for example "Joanna" for EN.
     */
    public final String getVoiceId() {
        return this.voiceId;
    }
}
