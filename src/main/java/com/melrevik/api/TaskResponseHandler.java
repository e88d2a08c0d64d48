/*
 * Receives the HTTP outcome of a RequestTask. Non-empty bodies go to TaskResponseDecodeTask on
 * ApiClient.executor, while an empty body or an HTTP failure is reported straight to the
 * callback's onFailure.
 */
package com.melrevik.api;

import java.util.concurrent.Executor;

final class TaskResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RequestTask task;

    TaskResponseHandler(RequestTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
        // A zero-length body counts as a failure, so a success status with no content still
        // reaches onFailure with a null throwable.
        if (body != null && body.length != 0) {
            TaskResponseDecodeTask decodeTask = new TaskResponseDecodeTask(this);
            Executor executor = ApiClient.executor;
            byte[][] bodies = new byte[][]{body};
            decodeTask.executeOnExecutor(executor, bodies);
        } else if (this.task.callback != null) {
            this.task.callback.onFailure((Throwable)null, (byte[])null);
        }

    }

    @Override
    public final void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
        if (this.task.callback != null) {
            this.task.callback.onFailure(error, (byte[])null);
        }

        error.printStackTrace();
    }
}
