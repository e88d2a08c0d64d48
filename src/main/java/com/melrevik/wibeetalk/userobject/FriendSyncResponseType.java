/*
 * Gson TypeToken subclass whose captured type is DontalkAPIResponse, used to describe the class a
 * response is parsed into.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class FriendSyncResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    FriendSyncResponseType(UserManager manager) {
        this.owner = manager;
    }
}
