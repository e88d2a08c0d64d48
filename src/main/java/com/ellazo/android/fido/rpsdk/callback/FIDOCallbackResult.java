/*
 * Callback reporting a request's code, success flag and result object.
 */
package com.ellazo.android.fido.rpsdk.callback;

import com.ellazo.android.fido.rpsdk.client.FidoResult;

public interface FIDOCallbackResult {
    void onFIDOResult(int requestCode, boolean result, FidoResult resultObj);
}
