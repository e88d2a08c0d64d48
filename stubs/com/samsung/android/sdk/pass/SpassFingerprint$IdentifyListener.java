// Stand-in for the Samsung Pass fingerprint SDK's identification listener.
package com.samsung.android.sdk.pass;

public interface SpassFingerprint$IdentifyListener {
    void onFinished(int eventStatus);

    void onReady();

    void onStarted();

    void onCompleted();
}
