/*
 * A one-method callback that hands a boolean outcome back to its caller.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

public interface BooleanResultCallback {
    void onBoolResult(boolean result);
}
