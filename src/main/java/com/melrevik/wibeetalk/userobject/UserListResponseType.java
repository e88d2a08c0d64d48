/*
 * Gson TypeToken subclass fixing DontalkAPIResponse as the class a response body is parsed into.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class UserListResponseType extends TypeToken<DontalkAPIResponse> {
    final UserManager owner;

    UserListResponseType(UserManager manager) {
        this.owner = manager;
    }
}
