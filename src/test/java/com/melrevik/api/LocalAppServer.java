package com.melrevik.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A local stand-in for the app server in tests, speaking the app's wire format: each request's
 * form field "t" is Base64 of deflated JSON, each answer deflated JSON. wibeetalk.server points
 * at it while it runs; it hands out the queued answers in turn ({"ret":false} once they run out).
 * The club API's requests (GET/DELETE send their fields in the query, GET as plain fields) are
 * kept the same way, with their method and path in paths.
 */
public final class LocalAppServer {
	private final HttpServer server;
	public final List<JSONObject> requests = new CopyOnWriteArrayList<JSONObject>();
	public final List<String> paths = new CopyOnWriteArrayList<String>();
	private final List<String> answers = new CopyOnWriteArrayList<String>();

	public LocalAppServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
				body.write(buffer, 0, n);
			String form = body.size() > 0 ? body.toString("UTF-8") : String.valueOf(exchange.getRequestURI().getRawQuery());
			try {
				JSONObject fields = new JSONObject();
				for (String field : form.split("&"))
					if (field.indexOf('=') > 0)
						fields.put(URLDecoder.decode(field.substring(0, field.indexOf('=')), "UTF-8"), URLDecoder.decode(field.substring(field.indexOf('=') + 1), "UTF-8"));
				paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
				requests.add(fields.has("t") ? new JSONObject(CompressionUtil.decompressToString(Base64.decode(fields.getString("t"), Base64.DEFAULT))) : fields);
			} catch (Exception e) {
				throw new java.io.IOException(e);
			}
			byte[] answer = CompressionUtil.compressString(answers.isEmpty() ? "{\"ret\":false}" : answers.remove(0));
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.setProperty("wibeetalk.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	public LocalAppServer answer(String json) {
		answers.add(json);
		return this;
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("wibeetalk.server");
	}
}
