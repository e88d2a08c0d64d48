/*
 * Stand-in for the Naver speech client SDK's recognition result (the SDK is not served by a
 * registry): it holds the recognized candidate texts, best first, and nothing else.
 */
package com.naver.speech.clientapi;

import java.util.List;

public class SpeechRecognitionResult {
    private final List<String> results;

    public SpeechRecognitionResult(List<String> results) {
        this.results = results;
    }

    public List<String> getResults() {
        return results;
    }
}
