package com.melrevik.wibeetalk.pay.pin;

/**
 * Receives PIN step changes and an entered PIN with its validity flag.
 */
public interface PinResultCallback {
    void onStepChanged(int step);
    void onPinEntered(String pin, boolean valid);
}
