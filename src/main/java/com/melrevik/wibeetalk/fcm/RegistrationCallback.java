package com.melrevik.wibeetalk.fcm;

import android.content.Context;
import android.content.Intent;

import com.melrevik.api.Callback;

import java.util.Map;

/** Handles the result of the device registration request. */
final class RegistrationCallback implements Callback {
    /**
     * The token being registered; on failure it is carried in the retry intent.
     */
    final String registrationId;
    final Context context;

    RegistrationCallback(String registrationId, Context context) {
        this.registrationId = registrationId;
        this.context = context;
    }

    @Override
    public final void onResult(boolean success, Map<String, Object> result) {
        // On failure, the id is rebroadcast to FCMRegisterUtilitiesReciver after the backoff
        // delay.
        if (!success) {
            // Retry the registration later with backoff.
            Intent intent = new Intent(GcmRegistrationHelper.ACTION_SEND_REGISTRATION_ID);
            intent.putExtra("registration_id", registrationId);
            // Restrict this intent to our own app.
            intent.setPackage(context.getPackageName());
            GcmRegistrationHelper.scheduleRetry(context, intent);
        } else {
            // The backoff is reset before storing, so a later failure starts from the default
            // delay again.
            GcmRegistrationHelper.resetBackoff(context);
            GcmRegistrationHelper.storeRegistrationId(context, registrationId);
        }
    }
}
