/*
 * Decompresses and parses the body of a RequestTask response in the background. Then, on the main
 * thread, it either intercepts the result for relogin, a forced update or an alert page, or
 * delivers it to the callback's onResponse. A null result becomes onFailure with no throwable.
 */
package com.melrevik.api;

import android.content.Intent;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.domains.DontalkAPIResponseBase;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Same decode and dispatch as ByteResponseDecodeTask, plus an extra check for MoimAPIResponse before
 * the result is delivered.
 */
final class TaskResponseDecodeTask extends AsyncTask<byte[], Void, Object> {
    final TaskResponseHandler handler;

    TaskResponseDecodeTask(TaskResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    protected final Object doInBackground(byte[]... bodies) {
        return this.decode(bodies);
    }

    /**
     * Null is returned when decompression gives null, when there is no callback whose
     * parseResponse can do the parsing, or when anything throws.
     */
    private Object decode(byte[] ... bodies) {
        byte[] body = bodies[0];
        try {
            new CompressionUtil();
            String text = CompressionUtil.decompressToString(body);
            if(text != null) {
                System.currentTimeMillis();
                if(this.handler.task.callback != null) {
                    GsonResponseHandler callback = this.handler.task.callback;
                    return callback.parseResponse(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if(result != null) {
            if(result instanceof DontalkAPIResponseBase) {
                String msg = ((DontalkAPIResponseBase)result).msg;
                if(msg != null) {
                    // The relogin branch returns without notifying the callback. If starting the
                    // service, starting the activity or handleRelogin throws, the exception is
                    // printed and the result goes on to the later checks and onResponse.
                    if(Global.shouldRelogin(msg)) {
                        try {
                            if(this.handler.task.api.autoLogin) {
                                ApiClient.startDontalkService(this.handler.task.context);
                            } else {
                                Intent intent = new Intent(this.handler.task.context, MainMenuActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                this.handler.task.context.startActivity(intent);
                            }

                            UserManager.getInstance().handleRelogin(this.handler.task.context, ((DontalkAPIResponseBase)result).cause);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(Global.shouldForceUpdate(msg)) {
                        // A forced update notifies the service and reports onFailure(null, null)
                        // to the callback instead of delivering the response.
                        ApiClient.notifyService(this.handler.task.context);
                        if(this.handler.task.callback != null) {
                            this.handler.task.callback.onFailure((Throwable)null, (byte[])null);
                        }
                        return;
                    }
                }

                // The alert check needs the subclass that carries errorCode and alertPageUrl, and
                // it runs whether or not msg was set.
                if(result instanceof DontalkAPIResponse) {
                    DontalkAPIResponse response = (DontalkAPIResponse)result;
                    if(Global.shouldForceAlertWebPage(response.errorCode)) {
                        ApiClient.broadcastUrl(this.handler.task.context, response.alertPageUrl);
                        if(this.handler.task.callback != null) {
                            this.handler.task.callback.onFailure((Throwable)null, (byte[])null);
                        }
                        return;
                    }
                }
            }

            // This error code opens the main menu as a side effect but does not stop delivery. The
            // response still reaches onResponse below, and a failure to open the menu is only
            // printed.
            if(result instanceof MoimAPIResponse && ((MoimAPIResponse)result).errorCode == 2070039) {
                try {
                    ApiClient.openMainMenu(this.handler.task.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Without a callback, a non-null result is dropped with no further effect.
            if(this.handler.task.callback != null) {
                this.handler.task.callback.onResponse(result);
                return;
            }
        } else if(this.handler.task.callback != null) {
            this.handler.task.callback.onFailure((Throwable)null, (byte[])null);
        }

    }
}
