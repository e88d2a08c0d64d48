/*
 * Receives the HTTP result for a ContextRequestTask. An empty body or an HTTP failure goes
 * straight to the task's callback as onFailure. Any other body is decompressed and dispatched by
 * ResponseDispatchTask on the shared executor, so that work stays off the main thread.
 */
package com.melrevik.api;

final class ContextResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ContextRequestTask task;

    ContextResponseHandler(ContextRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            if (task.callback != null) {
                task.callback.onFailure((Throwable)null, (String)null);
            }
            return;
        }

        new ResponseDispatchTask(this).executeOnExecutor(ApiClient.executor, responseBody);
    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
        if (task.callback != null) {
            task.callback.onFailure(error, (String)null);
        }
        error.printStackTrace();
    }
}
