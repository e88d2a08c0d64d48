/*
 * Passes Android speech recognition callbacks on to the conversation screen. When the recognizer
 * is ready, the activity switches into LISTEN mode, and partial results are copied into the input
 * field. A final non-empty result is echoed as a user message and sent with type VO. An empty one
 * adds a spoken reply saying it was not understood. Both errors and final results move the mode
 * from LISTEN back to NORMAL.
 */
package com.cyritro.mbank;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.adapter.OkClickListener;
import com.cyritro.mbank.adapter.SessionToken;

import java.util.ArrayList;

/**
 * 음성 인식 결과를 입력창과 대화에 반영하는 리스너
 */
final class SpeechRecognitionListener implements RecognitionListener {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    SpeechRecognitionListener(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReadyForSpeech(final Bundle params) {
        MBankActivity.setState(this.activity, InputMode.LISTEN);
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onRmsChanged(final float rmsdB) {
    }

    @Override
    public final void onBufferReceived(final byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onError(final int error) {
        // Only LISTEN is reset, so a mode already changed elsewhere is left alone.
        if (MBankActivity.getState(this.activity) == InputMode.LISTEN) {
            MBankActivity.setState(this.activity, InputMode.NORMAL);
        }
    }

    @Override
    public final void onResults(final Bundle results) {
        ArrayList<String> matches =
            results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String mode;

        // A null or empty list adds no reply at all, but the mode is still reset below.
        if (matches != null && matches.size() > 0) {
            // Only the first candidate is used.
            String sstText = matches.get(0);
            // An empty first candidate is treated as not understood.
            if (sstText.length() > 0) {
                MBankActivity.getInputField(this.activity).setText(sstText);
                OkClickListener adapter = new OkClickListener(sstText);
                MBankActivity.addMessage(this.activity, adapter);
                // The sent text is read from the echoed item's message field rather than from
                // sstText directly.
                mode = adapter.message;
                this.activity.sendUserMessage(mode, "VO", null);
            } else {
                SessionToken adapter =
                    new SessionToken(
                            this.activity.getString(
                                    R.string.mbank_dont_mean_message));
                MBankActivity.addMessage(this.activity, adapter);
                // The spoken text is read from the added SessionToken's token field.
                mode = adapter.token;
                this.activity.speak(mode);
            }
        }

        // This runs whether or not a result was used, so the screen leaves LISTEN after every
        // final result.
        if (MBankActivity.getState(this.activity) == InputMode.LISTEN) {
            MBankActivity.setState(this.activity, InputMode.NORMAL);
        }
    }

    @Override
    public final void onPartialResults(final Bundle partialResults) {
        ArrayList<String> partialMatches =
            partialResults
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Partial text only updates the input field; nothing is sent until onResults.
        if (partialMatches != null && partialMatches.size() > 0) {
            MBankActivity.getInputField(this.activity).setText(partialMatches.get(0));
        }
    }

    @Override
    public final void onEvent(final int eventType, final Bundle params) {
    }
}
