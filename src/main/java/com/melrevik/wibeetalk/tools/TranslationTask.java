package com.melrevik.wibeetalk.tools;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.TranslateInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Translates one text with the Google Cloud Translation API (v2, the app's api key) off the UI
 * thread, and hands the result, or null on any failure, to its listener with the task's request
 * number. A cancelled or released task calls no listener.
 */
public class TranslationTask {
	static final String TRANSLATE_URL = "https://translation.googleapis.com/language/translate/v2";

	final String text;
	final String source;
	final String target;
	final int index;
	final String apiKey;
	TranslateListener listener;
	boolean cancelled;
	AsyncTask<Void, Void, TranslateInfo> task;

	public TranslationTask(String text, String source, String target, String apiKey, TranslateListener listener) {
		this(text, source, target, 0, apiKey, listener);
	}

	public TranslationTask(String text, String source, String target, int index, String apiKey, TranslateListener listener) {
		this.text = text;
		this.source = source;
		this.target = target;
		this.index = index;
		this.apiKey = apiKey;
		this.listener = listener;
	}

	public void execute() {
		task = new AsyncTask<Void, Void, TranslateInfo>() {
			@Override
			protected TranslateInfo doInBackground(Void... params) {
				return translate();
			}

			@Override
			protected void onPostExecute(TranslateInfo info) {
				if (!cancelled && listener != null) {
					listener.onTranslated(index, info);
				}
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void cancel() {
		cancelled = true;
		if (task != null) {
			task.cancel(true);
		}
	}

	public void release() {
		listener = null;
		task = null;
	}

	TranslateInfo translate() {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			body.append("q=").append(URLEncoder.encode(text, "UTF-8"));
			body.append("&target=").append(URLEncoder.encode(target, "UTF-8"));
			if (source != null && source.length() > 0) {
				body.append("&source=").append(URLEncoder.encode(source, "UTF-8"));
			}
			body.append("&format=text&key=").append(URLEncoder.encode(apiKey == null ? "" : apiKey, "UTF-8"));

			connection = (HttpURLConnection) new URL(TRANSLATE_URL).openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream output = connection.getOutputStream();
			output.write(body.toString().getBytes("UTF-8"));
			output.close();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = input.read(buffer)) > 0) {
				bytes.write(buffer, 0, count);
			}
			input.close();
			return parseResponse(bytes.toString("UTF-8"), source, target);
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** {"data":{"translations":[{"translatedText":..., "detectedSourceLanguage":...}]}} */
	static TranslateInfo parseResponse(String json, String source, String target) throws Exception {
		JSONArray translations = new JSONObject(json).getJSONObject("data").getJSONArray("translations");
		if (translations.length() == 0) {
			return null;
		}
		JSONObject first = translations.getJSONObject(0);
		TranslateInfo info = new TranslateInfo();
		info.setSourceLang(first.optString("detectedSourceLanguage", source));
		info.setTargetLang(target);
		info.setTranslated(first.getString("translatedText"));
		return info;
	}
}
