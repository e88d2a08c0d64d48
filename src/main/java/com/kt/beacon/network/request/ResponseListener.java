/*
 * Callback that receives a finished request, the context it ran with, and an int status.
 */
package com.kt.beacon.network.request;

import android.content.Context;

public interface ResponseListener {
    void onResponse(Context context, int status, ApiRequest source);
}
