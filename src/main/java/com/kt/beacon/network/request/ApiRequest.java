/*
 * Defines the shared base for the beacon API requests. Each subclass constructor fills in headers,
 * the URL and a parser. A caller then reads getUrl, getHeaders and getBody to send the request and
 * passes the reply stream to handleStream. handleStream parses the stream, stores the result in
 * response and posts a callback to the given Handler. Each callback receives this object, so it
 * can read getResponse and getListener on the handler's thread.
 */
package com.kt.beacon.network.request;

import android.content.Context;

import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.network.parser.JsonResponseParser;

import java.io.InputStream;
import java.util.ArrayList;

public abstract class ApiRequest {

    // Request URL and body
    private String url;
    /**
     * Starts as an empty string rather than null, so callers can send the body without a null
     * check unless setBody(null) is called.
     */
    private String body = "";

    // Headers
    private ArrayList<StringPair> headers = new ArrayList<StringPair>();

    // Response parsing, returning data, and notifying listeners
    private JsonResponseParser parser;
    /**
     * Stays null until a parse succeeds, so on the failure and no-stream paths it holds null, or
     * whatever an earlier successful parse stored.
     */
    private Object response;
    private ResponseListener listener;

    public final void setListener(final ResponseListener listener) {
        this.listener = listener;
    }

    public final ResponseListener getListener() {
        return listener;
    }

    public final Object getResponse() {
        return response;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final JsonResponseParser getParser() {
        return parser;
    }

    public final void setParser(final JsonResponseParser parser) {
        this.parser = parser;
    }

    // Parses the stream and posts the outcome to the listener: 1 parsed, 0 parse error, 2 no stream
    public final void handleStream(final Context context, final InputStream is, final android.os.Handler handler) {
        // The parse runs on the caller's thread, and only the outcome is moved to the handler's
        // thread.
        if (is != null) {
            try {
                parser.parse(is);
                // Stored before the post so the success callback can already read it through
                // getResponse.
                response = parser.getData();
                handler.post(new SuccessCallback(this, context));
            } catch (Exception e) {
                // Any Exception lands here, including a NullPointerException when no parser was
                // set.
                handler.post(new FailureCallback(this, context));
                e.printStackTrace();
            }
        } else {
            handler.post(new NoStreamCallback(this, context));
        }
    }

    public final String getBody() {
        return body;
    }

    public final void setBody(final String body) {
        this.body = body;
    }

    /**
     * Returns the live list, not a copy, which is how subclass constructors add their headers.
     */
    public final ArrayList<StringPair> getHeaders() {
        return headers;
    }

    public final void clearHeaders() {
        headers.clear();
    }
}
