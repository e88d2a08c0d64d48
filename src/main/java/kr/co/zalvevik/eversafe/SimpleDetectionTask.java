/*
 * Folds the four ResultListener callbacks into one StatusCallback.onStatus call that carries the
 * DetectionStatus code, so subclasses implement a single method. The callbacks are final, and
 * setDefaultTimeout sets 15 seconds.
 */
package kr.co.zalvevik.eversafe;

import kr.co.zalvevik.eversafe.protocol.DetectionStatus;

public abstract class SimpleDetectionTask extends DetectionTask implements StatusCallback {
    public SimpleDetectionTask() {
        super();
    }

    @Override
    public final void onSuccess(String detectionId) {
        this.onStatus(detectionId, DetectionStatus.SUCCESS.code);
    }

    @Override
    public final void onEmergency(String detectionId) {
        this.onStatus(detectionId, DetectionStatus.EMERGENCY.code);
    }

    @Override
    public final void onTimeover(String detectionId) {
        this.onStatus(detectionId, DetectionStatus.TIMEOVER.code);
    }

    @Override
    public final void onTerminated(String detectionId) {
        this.onStatus(detectionId, DetectionStatus.TERMINATED.code);
    }

    public final SimpleDetectionTask setDefaultTimeout() {
        super.setTimeout(15000);
        return this;
    }

    @Override
    public final DetectionTask setTimeout(int timeoutInMillis) {
        super.setTimeout(timeoutInMillis);
        return this;
    }
}
