/*
 * Receives the HTTP outcome of a PostRequestTask post and hands non-empty bodies to
 * ByteResponseDecodeTask on ApiClient.executor, so decompression and parsing stay off the calling
 * thread.
 */
package com.melrevik.api;

import java.util.concurrent.Executor;

final class ByteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PostRequestTask task;

    ByteResponseHandler(PostRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
        // A null or zero-length body is reported as onFailure with a null throwable, the same
        // signal a failed decode gives.
        if (body != null && body.length != 0) {
            ByteResponseDecodeTask decodeTask = new ByteResponseDecodeTask(this);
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
            // Only the throwable is forwarded to the callback, and the error body is dropped.
            this.task.callback.onFailure(error, (byte[])null);
        }

        error.printStackTrace();
    }
}
