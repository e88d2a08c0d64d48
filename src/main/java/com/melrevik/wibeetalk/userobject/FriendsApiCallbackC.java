/*
 * Pass-through API response callback. It relays the success flag and the response as received to
 * the wrapped callback, with nothing inspected or changed. A null wrapped callback turns the
 * response into a no-op.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.ApiResponseCallback;

final class FriendsApiCallbackC implements ApiResponseCallback {
    final UserManager owner;
    final ApiResponseCallback callback;

    FriendsApiCallbackC(UserManager owner, ApiResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(boolean isSuccess, DontalkAPIResponse response) {
        if (callback != null) {
            callback.onResponse(isSuccess, response);
        }
    }
}
