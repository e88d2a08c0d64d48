package com.cyritro.smart.counseling;

/** Runnable that hands a message to the activity's speakText. */
final class ShowTextTask implements Runnable {
    private final AiCsTalkActivity activity;
    private final String message;

    ShowTextTask(AiCsTalkActivity activity, String msg) {
        this.activity = activity;
        message = msg;
    }

    @Override
    public final void run() {
        // The second argument is false, so this text goes to speakText with the flag unset;
        // ChangeMessageTask passes true.
        activity.speakText(message, false);
    }
}
