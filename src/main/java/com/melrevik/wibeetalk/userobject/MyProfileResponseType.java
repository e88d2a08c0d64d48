/*
 * Gson TypeToken subclass that captures DontalkAPIResponse as the target type for parsing a
 * response.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class MyProfileResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    MyProfileResponseType(UserManager manager) {
        this.owner = manager;
    }
}
