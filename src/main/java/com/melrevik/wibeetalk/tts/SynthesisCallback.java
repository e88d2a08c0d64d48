/*
 * Receives the absolute path of a freshly cached MP3 on the main thread from
 * SynthesisTask.onPostExecute, which calls it only with a non-null path.
 */
package com.melrevik.wibeetalk.tts;

public interface SynthesisCallback {
    void onSynthesized(String cachePath);
}
