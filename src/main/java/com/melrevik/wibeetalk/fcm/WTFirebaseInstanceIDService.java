package com.melrevik.wibeetalk.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Fired when a Instance ID token is created, initially or because of a change in token.
 */

public class WTFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // The token may be null here; registerIfChanged then returns without doing anything.
        String token = FirebaseInstanceId.getInstance().getToken();
        GcmRegistrationHelper.registerIfChanged(this, token);
    }
}
