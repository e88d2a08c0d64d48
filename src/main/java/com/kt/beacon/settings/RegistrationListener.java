package com.kt.beacon.settings;

/**
 * Told when the beacon SDK registration (BeaconRegistration.register) has finished, whether or not it succeeded.
 */
public interface RegistrationListener {
    void onFinished();
}
