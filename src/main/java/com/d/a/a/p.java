package com.d.a.a;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * A response handler that reads the body as JSON of the given type with Gson. The app's own
 * requests parse the text with a(String) themselves and then call a(Object); handed to the HTTP
 * client directly, the handler does both on its own. Failures end in a(Throwable, String).
 * (Named as the app's code names it; the HTTP client library has no Gson handler.)
 */
public class p extends TextHttpResponseHandler {
	protected final Gson gson;
	protected final Type type;

	public p(Gson gson, Type type) {
		this.gson = gson;
		this.type = type;
	}

	/** Parses the body; throws when it is not JSON of the type. */
	public Object a(String text) {
		return gson.fromJson(text, type);
	}

	/** The parsed response. */
	public void a(Object response) {
	}

	/** The request failed; the error or the body may be null. */
	public void a(Throwable error, String content) {
	}

	public void a(Throwable error, byte[] content) {
		a(error, content != null ? new String(content) : (String) null);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String text) {
		Object response;
		try {
			response = a(text);
		} catch (RuntimeException e) {
			a(e, text);
			return;
		}
		a(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
		a(error, text);
	}
}
