/*
 * Plays synthesized speech for one configured request at a time through a single shared instance.
 * Callers store context, language, text, cache key and request id with configure, then call speak.
 * If an MP3 already exists for the key it is played directly. Otherwise a voice is looked up by
 * language code and a SynthesisTask is started, with its result handed to a FileReadyListener
 * built on this player. stop cancels any running task and releases the MediaPlayer, and both
 * initPlayer and the synthesis path call it first. The class also lazily builds the Amazon Polly
 * presigning client that SynthesisTask uses.
 */
package com.melrevik.wibeetalk.tts;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.polly.AmazonPollyPresigningClient;

import java.io.File;
import java.io.IOException;

public final class SpeechPlayer {

    Context context = null;
    private String languageCode = null;
    private String text = null;
    private String cacheKey = null;
    /**
     * -1 until configure runs, and stopRequest compares against this value.
     */
    private long requestId = -1;

    MediaPlayer player = null;
    SynthesisTask synthesisTask = null;
    TtsVoice currentVoice = null;

    PlaybackListener listener;

    private static SpeechPlayer instance = null;
    /**
     * Creates the shared player on the first call and returns the same object afterwards.
     */
    public static SpeechPlayer getInstance() {
        if (instance == null) {
            instance = new SpeechPlayer();
        }
        return instance;
    }

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values. Nothing is fetched or played until speak reads them.
     */
    public final void configure(Context context, String languageCode, String text, String cacheKey, long requestId) {
        this.context = context;
        this.languageCode = languageCode;
        this.text = text;
        this.cacheKey = cacheKey;
        this.requestId = requestId;
    }

    public final void stop() {
        if (synthesisTask != null) {
            // Passing true lets the task's worker thread be interrupted. The download loop also
            // checks isCancelled and discards the partial file.
            synthesisTask.cancel(true);
        }
        synthesisTask = null;

        releasePlayer();
    }

    public final void stopRequest(long requestId) {
        // A stop for an older or different request id is ignored, so it cannot interrupt the
        // request configured now.
        if (this.requestId == requestId) {
            stop();
        }
    }

    public final void speak() {
        // getCacheFile returns null when the context or key is null, and otherwise returns a File
        // whether or not it exists, so both checks are needed.
        File file = SynthesisTask.getCacheFile(this.context, this.cacheKey);
        if (file != null && file.exists()) {
            initPlayer();

            playFile(this.context, file);
        } else {
            this.currentVoice = findVoiceByCode(this.languageCode);
            // No voice matches the language code, so nothing is synthesized or played.
            if (this.currentVoice == null) {
                if (this.listener != null) {

                }
            } else {
                // Cancels any earlier task and releases the current player before the new download
                // starts.
                stop();
                this.synthesisTask = new SynthesisTask(this.context.getApplicationContext(), this.text, this.currentVoice, this.cacheKey);
                this.synthesisTask.callback = new FileReadyListener(this);
                this.synthesisTask.execute();
            }
        }
    }

    final void initPlayer() {
        stop();

        // Each listener holds a back-reference to this player so callbacks can act on the shared
        // state.
        this.player = new MediaPlayer();
        this.player.setOnPreparedListener(new PreparedListener(this));
        this.player.setOnCompletionListener(new CompletionListener(this));
        this.player.setOnErrorListener(new ErrorListener(this));
    }

    final void releasePlayer() {
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
    }

    final void playFile(Context context, File file) {
        Uri uri;

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", file);
        }

        try {
            this.player.setDataSource(context, uri);
            // prepare() blocks the calling thread until the file is ready. An IOException is only
            // logged and leaves the player unprepared.
            this.player.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static TtsVoice findVoiceByCode(String code) {
        if (code == null) {
            return null;
        }

        TtsVoice targetVoice = null;

        // The first voice in TtsConfig.VOICES whose code equals the argument wins. No match
        // returns null.
        for (TtsVoice ttsVoice: TtsConfig.VOICES) {
            if (ttsVoice.getCode().equals(code)) {
                targetVoice = ttsVoice;
                break;
            }
        }

        return targetVoice;
    }

    private CognitoCachingCredentialsProvider credentialsProvider;
    private AmazonPollyPresigningClient pollyClient;

    public final void initClient(Context context) {
        // The client is built only once, so later calls with other contexts keep the first client.
        if (pollyClient != null) {
            return;
        }

        // Initialize the Amazon Cognito credentials provider
        credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                TtsConfig.REGION // Region
        );

        // Create a client that supports generation of presigned URLs
        pollyClient = new AmazonPollyPresigningClient(credentialsProvider);
    }

    /**
     * Returns null until initClient has run.
     */
    public final AmazonPollyPresigningClient getClient() {
        return pollyClient;
    }

    public static boolean isSupportedLanguage(String languageCode) {
        // A language counts as supported only when some voice has exactly this code.
        return (findVoiceByCode(languageCode) != null);
    }
}
