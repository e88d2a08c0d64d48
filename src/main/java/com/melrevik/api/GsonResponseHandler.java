package com.melrevik.api;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * A response handler that reads the body as JSON of the given type with Gson. The app's own
 * requests parse the text with parseResponse themselves and then call onResponse; handed to the
 * HTTP client directly, the handler does both on its own. Failures end in onFailure.
 */
public class GsonResponseHandler extends TextHttpResponseHandler {
	protected final Gson gson;
	protected final Type type;

	public GsonResponseHandler(Gson gson, Type type) {
		this.gson = gson;
		this.type = type;
	}

	/** Parses the body; throws when it is not JSON of the type. */
	public Object parseResponse(String text) {
		return gson.fromJson(text, type);
	}

	/** The parsed response. */
	public void onResponse(Object response) {
	}

	/** The request failed; the error or the body may be null. */
	public void onFailure(Throwable error, String content) {
	}

	public void onFailure(Throwable error, byte[] content) {
		onFailure(error, content != null ? new String(content) : (String) null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String text) {
		Object response;
		try {
			response = parseResponse(text);
		} catch (RuntimeException e) {
			onFailure(e, text);
			return;
		}
		onResponse(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
		onFailure(error, text);
	}
}
