/*
 * Connects Android speech recognition to the chat input. Readiness switches the input to LISTEN,
 * partial results are written live into the input field, and the final result fills the field, may
 * be sent as a message, and is then cleared. Errors and final results both return the input from
 * LISTEN to NORMAL.
 */
package com.cyritro.smart.counseling;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

final class SpeechRecognitionListener implements RecognitionListener {

    final AiCsTalkActivity activity;

    SpeechRecognitionListener(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        this.activity.updateInputState(ChatState.LISTEN);
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onPartialResults(Bundle params) {
        ArrayList<String> results = params.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the top candidate is used, and an empty or missing list leaves the field unchanged.
        if (results != null && results.size() > 0) {
            this.activity.inputField.setText(results.get(0));
        }
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onError(int errorCode) {
        // Only LISTEN is reset, so a state set elsewhere, such as LOADING, is not overwritten by a
        // recognizer error.
        if (this.activity.inputState == ChatState.LISTEN) {
            this.activity.updateInputState(ChatState.NORMAL);
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }

    @Override
    public final void onResults(Bundle params) {
        ArrayList<String> results = params.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (results != null && results.size() > 0) {
            String text = results.get(0);
            if (text.length() > 0) {
                this.activity.inputField.setText(text);
                // Text is appended and sent only while the session's finished flag is true.
                // Otherwise the recognized text is dropped by the clear below.
                if (CounselingSession.getInstance().isFinished() && !this.activity.inputField.getText().toString().equals("") && !this.activity.inputField.getText().toString().isEmpty() && this.activity.inputField.getText().toString() != null) {
                    this.activity.appendCustomerMessage(this.activity.inputField.getText().toString());
                    this.activity.sendQuery(this.activity.inputField.getText().toString());
                }
                // The field is cleared whether or not the text was sent.
                this.activity.inputField.setText("");
            } else {
                // An empty top result produces the fallback reply from resources instead of a
                // message.
                String answer = this.activity.getString(R.string.mbank_dont_mean_message);
                this.activity.appendAnswer(answer);
            }
        }
        if (this.activity.inputState == ChatState.LISTEN) {
            this.activity.updateInputState(ChatState.NORMAL);
        }
    }
}
