/*
 * Decompresses a response body from a PostRequestTask post off the main thread and parses it
 * through the request's GsonResponseHandler. It then routes the result on the main thread. A
 * parsed response whose message calls for relogin or an update, or whose error code calls for an
 * alert page, is intercepted. Anything else reaches onResponse, and a body that yields no result
 * becomes onFailure with no throwable.
 */
package com.melrevik.api;

import android.content.Intent;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.domains.DontalkAPIResponseBase;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ByteResponseDecodeTask extends AsyncTask<byte[], Void, Object> {
    final ByteResponseHandler handler;

    ByteResponseDecodeTask(ByteResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    protected final Object doInBackground(byte[]... bodies) {
        return this.decode(bodies);
    }

    /**
     * Only the first body is read, and ByteResponseHandler always passes exactly one. Null comes
     * back when decompression yields null, when there is no callback whose parseResponse can parse
     * the text, or when decompression or parsing throws. onPostExecute treats that null as a
     * failure.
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
                    // Relogin is checked before update, and this branch ends without calling the
                    // callback at all, so the caller is never told. If starting the service or the
                    // activity, or handleRelogin, throws, the error is printed and control falls
                    // through to the alert check and normal delivery.
                    if(Global.shouldRelogin(msg)) {
                        try {
                            if(this.handler.task.api.autoLogin) {
                                ApiClient.startDontalkService(this.handler.task.context);
                            } else {
                                // Without auto-login the user is sent to MainMenuActivity, and
                                // CLEAR_TOP removes any activities above an existing instance of
                                // it in the task.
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
                        ApiClient.notifyService(this.handler.task.context);
                        if(this.handler.task.callback != null) {
                            this.handler.task.callback.onFailure((Throwable)null, (byte[])null);
                        }
                        return;
                    }
                }

                // The alert-page check applies only to the subclass that carries errorCode and
                // alertPageUrl, and it also runs when msg is null.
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

            if(this.handler.task.callback != null) {
                this.handler.task.callback.onResponse(result);
                return;
            }
        } else if(this.handler.task.callback != null) {
            this.handler.task.callback.onFailure((Throwable)null, (byte[])null);
        }

    }
}
