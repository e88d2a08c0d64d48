/*
 * Receives the reply for a RequestEncodeTask. Empty bodies and HTTP failures report
 * onResult(false, null) to the task's callback. Any other body goes to ResponseDecodeTask on the
 * shared executor.
 */
package com.melrevik.api;

final class RawResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RequestEncodeTask task;

    RawResponseHandler(RequestEncodeTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            if (task.callback != null) {
                task.callback.onResult(false, null);
            }
            return;
        }

        // Wrapping the body in a byte[][] makes that array the task's args, so ResponseDecodeTask
        // can cast its args to byte[][].
        new ResponseDecodeTask(this).executeOnExecutor(ApiClient.executor, new byte[][]{responseBody});
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
        if (task.callback != null) {
            task.callback.onResult(false, null);
        }
        error.printStackTrace();
    }
}
