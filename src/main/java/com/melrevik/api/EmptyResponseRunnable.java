/*
 * Reports a no-network failure for postCallbackTimed with a new CodedException and no toast, on
 * the thread of the Handler it is posted to.
 */
package com.melrevik.api;

final class EmptyResponseRunnable implements Runnable {
    final ApiClient api;
    final GsonResponseHandler callback;

    EmptyResponseRunnable(ApiClient api, GsonResponseHandler rh) {
        this.api = api;
        this.callback = rh;
    }

    @Override
    public final void run() {
        if (callback != null) {
            com.melrevik.wibeetalk.common.CodedException e = new com.melrevik.wibeetalk.common.CodedException();
            this.callback.onFailure((Throwable)e, (String)null);
        }
    }
}
