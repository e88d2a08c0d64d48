// Stand-in for the Samsung Pass fingerprint SDK's sensor access (a device, not rebuilt): there is
// no sensor here, so an identification finishes at once with a sensor failure status.
package com.samsung.android.sdk.pass;

import android.content.Context;

public class SpassFingerprint {

    /** Status of an identification that the sensor could not run. */
    public static final int STATUS_SENSOR_FAILED = 7;

    public SpassFingerprint(Context context) {
    }

    public void startIdentify(IdentifyListener listener) {
        listener.onFinished(STATUS_SENSOR_FAILED);
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        listener.onFinished(STATUS_SENSOR_FAILED);
    }

    public void cancelIdentify() {
    }

    public String getGuideForPoorQuality() {
        return "";
    }

    // Stand-in for the Samsung Pass fingerprint SDK's identification listener.
    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }
}
