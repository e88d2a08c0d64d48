/*
 * Speech playback listener that holds the TranslateClickListener which registered it; it declares
 * no methods of its own.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.tts.PlaybackListener;

final class TranslateCallback implements PlaybackListener {
    final TranslateClickListener owner;
    TranslateCallback(TranslateClickListener owner) { this.owner = owner; }
}
