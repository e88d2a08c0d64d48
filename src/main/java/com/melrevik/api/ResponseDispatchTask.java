/*
 * Decodes a reply for a ContextRequestTask and routes it. doInBackground decompresses the body and
 * lets the task's callback parse it. onPostExecute, on the main thread, checks the parsed result
 * for relogin, update and alert signals before passing it on. A relogin message either restarts
 * the service or opens the main menu, depending on the client's autoLogin flag, and then ends
 * without any callback. A force-update message or an alert error code notifies the service and
 * reports a failure. Other non-null results go to onResponse, and null results go to onFailure.
 */
package com.melrevik.api;

import android.content.Intent;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.domains.DontalkAPIResponseBase;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ResponseDispatchTask extends AsyncTask<byte[], Void, Object> {
    final ContextResponseHandler parent;

    ResponseDispatchTask(ContextResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    protected final Object doInBackground(byte[] ... bodies) {
        return decodeResponse(bodies);
    }

    private Object decodeResponse(byte[]... bodies) {
        byte[] data = bodies[0];

        Object result;
        try {
            new CompressionUtil();
            String decompressed = CompressionUtil.decompressToString(data);

            if (decompressed != null) {
                System.currentTimeMillis();
                if (parent.task.callback != null) {
                    // Parsing is left to the handler, so the result's class is whatever its
                    // parseResponse returns.
                    result = parent.task.callback.parseResponse(decompressed);
                } else {
                    result = null;
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
            // Decompression or parse errors end as null, which onPostExecute reports as a failure.
            e.printStackTrace();
            result = null;
        }
        return result;

    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result != null) {
            // The checks run in a fixed order: relogin, then force update, then alert page; a
            // result that matches several is handled by the first match only.
            if (result instanceof DontalkAPIResponseBase) {
				String msg = ((DontalkAPIResponseBase)result).msg;
				if (msg != null && Global.shouldRelogin(msg)) {
					try {
						if (parent.task.api.autoLogin) {
								ApiClient.startDontalkService(parent.task.context);
						} else {
							Intent intent = new Intent(parent.task.context, MainMenuActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							parent.task.context.startActivity(intent);
						}
						// This runs after the service start or activity launch; the return skips
						// every callback, so the caller gets no reply on this path.
						UserManager.getInstance().handleRelogin(parent.task.context, ((DontalkAPIResponseBase)result).cause);
						return;
					}
					catch(Exception e) {
						// If any step above throws, the error is printed and the result falls
						// through to the later checks, so it can still reach onResponse.
						e.printStackTrace();
					}
				} else if (msg != null && Global.shouldForceUpdate(msg)) {
                    ApiClient.notifyService(parent.task.context);

                    if (parent.task.callback != null) {
						parent.task.callback.onFailure((Throwable) null, (String) null);
					}

                    return;
                }
            }

            if (result instanceof DontalkAPIResponse) {
                DontalkAPIResponse res = (DontalkAPIResponse)result;
                // The decision rests on errorCode; the alert page URL is broadcast only while the
                // service is running.
                if (Global.shouldForceAlertWebPage(res.errorCode)) {
                    ApiClient.broadcastUrl(parent.task.context, res.alertPageUrl);

                    if (parent.task.callback != null) {
						parent.task.callback.onFailure((Throwable) null, (String) null);
					}
					
					return;
                }
            }

            if (parent.task.callback != null) {
                parent.task.callback.onResponse(result);
            }
        } else {
            if (parent.task.callback != null) {
                parent.task.callback.onFailure((Throwable) null, (String) null);
            }
        }

    }
}
