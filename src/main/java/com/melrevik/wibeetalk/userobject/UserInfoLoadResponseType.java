/*
 * Gson TypeToken subclass that records DontalkAPIResponse as the type to parse a response into.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class UserInfoLoadResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    UserInfoLoadResponseType(UserManager manager) {
        this.owner = manager;
    }
}
