/*
 * Adapts AsyncHttpClient byte responses to a GsonResponseHandler. An empty or null success body
 * counts as a failure, and a transport failure passes its throwable on. A non-empty body is handed
 * to ResponseParseTask for parsing. Status codes and headers are ignored.
 */
package com.melrevik.wibeetalk.wibeemembers;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevik.api.GsonResponseHandler;
import cz.msebera.android.httpclient.Header;

final class RawResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Package-visible because ResponseParseTask reads it to deliver results.
     */
    final GsonResponseHandler listener;

    RawResponseHandler(GsonResponseHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, final byte[] binaryData) {
        if ((binaryData == null) || (binaryData.length == 0)) {
        	if (listener != null) {
        		listener.onFailure(null, (String) null);
        	}
            return;
        }

        new ResponseParseTask(this).execute(binaryData);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable t) {
    	if (listener != null) {
    		listener.onFailure(t, (String) null);
    	}
    }

}
