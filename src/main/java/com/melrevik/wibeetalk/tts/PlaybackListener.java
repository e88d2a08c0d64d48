/*
 * Empty interface that SpeechPlayer stores through setListener; it declares no methods, so nothing
 * can be called on it.
 */
package com.melrevik.wibeetalk.tts;

public interface PlaybackListener {
}
