/*
 * Process-wide singleton that holds the flags and ids of the current counseling talk, shared by
 * the talk screen's callbacks through getInstance. SendMessageCallback sets speaking to true once
 * a talk has started, TalkTimerTask reads it to decide how a timeout ends the talk, and
 * SpeechRecognitionListener sends recognized text only while finished is true. The fields are
 * plain, not synchronized.
 */
package com.cyritro.smart.counseling;

public class CounselingSession {

    /**
     * Volatile so that the object created inside the lock is seen fully built by threads that read
     * it on the return line.
     */
    private static volatile CounselingSession instance;

    private long startTime;
    private boolean connected;
    private String customerName;
    private boolean ended;
    private String channelId;
    private String innerId;
    private boolean waiting;
    private boolean listening;
    private boolean speaking;
    private boolean finished;
    private boolean muted = false;

    private CounselingSession() {
    }

    public static CounselingSession getInstance() {
        // The lock is taken on every call rather than double-checked, so at most one instance is
        // ever created.
        synchronized (CounselingSession.class) {
            if (instance == null) {
                instance = new CounselingSession();
            }
        }
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setStartTime(long timestamp) {
        startTime = timestamp;
    }

    public final String getCustomerName() {
        return customerName;
    }

    public final boolean isEnded() {
        return ended;
    }

    public final void setEnded(boolean ended) {
        this.ended = ended;
    }

    public final String getInnerId() {
        return innerId;
    }

    public final void setInnerId(String id) {
        innerId = id;
    }

    public final void clearWaiting() {
        waiting = false;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(String id) {
        channelId = id;
    }

    public final boolean isListening() {
        return listening;
    }

    public final void setListening(boolean listening) {
        this.listening = listening;
    }

    public final boolean isSpeaking() {
        return speaking;
    }

    public final void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * One-way, because no method here sets finished back to false.
     */
    public final void markFinished() {
        finished = true;
    }
}
