/*
 * Connects the activity to the bound SpeechService. On connect it stores the service obtained from
 * the binder and registers the activity's speechListener. On disconnect it clears the field, so
 * speechService stays null until the next connection.
 */
package com.melrevik.wibeetalk.translation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.cloud.android.speech.SpeechService;

final class SpeechServiceConnection implements ServiceConnection {
    final TranslationOfSentencesActivity activity;

    SpeechServiceConnection(TranslationOfSentencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        activity.speechService = SpeechService.from(binder);
        // The listener is registered again on every new connection, since each connect yields a
        // new service reference.
        activity.speechService.addListener(activity.speechListener);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.speechService = null;
    }
}
