/*
 * Gson TypeToken subclass whose type argument makes its reported type DontalkAPIResponse, for
 * parsing responses into that class.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class ContactSyncResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    ContactSyncResponseType(UserManager manager) {
        this.owner = manager;
    }
}
