/*
 * Sends one POST request to the logger's server URL on a background thread, carrying device,
 * network, app and caller details only as HTTP headers. doInBackground expects four string
 * parameters in order: app id, service, user id and success flag. Any failure is printed and
 * swallowed, and the task always returns null.
 */
package com.cyritro.smart.counseling.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

final class ReportTask extends AsyncTask<String, Void, Void> {

    // 로그를 요청한 ServerLogger
    final ServerLogger logger;

    /**
     * 생성자
     */
    ReportTask(ServerLogger pr) {
        super();
        // The logger supplies the server URL and the context that every header lookup relies on.
        logger = pr;
    }

    @Override
    protected final Void doInBackground(String... params) {

        // Built from the same logger, it supplies the model and carrier headers.
        DeviceInfo dbInst = new DeviceInfo(logger);

        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        // Create OutputStream object.
        OutputStreamWriter outputStreamWriter = null;
        // Create BufferedWriter object.
        BufferedWriter bufferedWriter = null;

        try {

            // URL 연결 생성
            conn = (HttpURLConnection) new URL(logger.serverUrl).openConnection();
            conn.setRequestMethod("POST");
            // A chunk length of 0 lets HttpURLConnection pick its default chunk size, so no
            // Content-Length is required.
            conn.setChunkedStreamingMode(0);
            // Connect and read each give up after 10000 ms, and the timeout exception lands in the
            // catch below.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.addRequestProperty("Content-Type", "text/plain");

            conn.addRequestProperty("DEVICE", dbInst.getModel());
            conn.addRequestProperty("OS", "Android");
            conn.addRequestProperty("DEVICE_ID", AppInfo.getDeviceId4(logger.context));
            conn.addRequestProperty("OS_VERSION", Build.VERSION.RELEASE);
            conn.addRequestProperty("CARRIER", dbInst.getCarrier());

            String netType;
            ConnectivityManager connManager = (ConnectivityManager) dbInst.logger.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so the header then
            // carries the text "null". A type name such as "WIFI" is sent as "wifi".
            if (connManager.getActiveNetworkInfo() != null)
                netType = connManager.getActiveNetworkInfo().getTypeName();
            else
                netType = "null";
            conn.addRequestProperty("NETWORK_TYPE", netType.toLowerCase());

            // APP 버전
            String appVersion = "" + logger.context.getPackageManager()
                    .getPackageInfo(logger.context.getPackageName(), 0)
                    .versionCode;
            // The integer versionCode becomes text by being concatenated with an empty string.
            conn.addRequestProperty("APP_VERSION", appVersion);
            conn.addRequestProperty("APP_IDENTIFIER", logger.context.getPackageName());

            // 디바이스 언어 설정
            String language = Locale.getDefault().getLanguage().split("_")[0];
            // The language code is taken from the default locale, keeping only the part before any
            // underscore.
            conn.addRequestProperty("Accept-Language", language);

            // HTTP 헤더 셋팅
            conn.setRequestProperty("CONTENTS_VERSION", "100");
            // Fewer than four params throws ArrayIndexOutOfBoundsException, which is caught below
            // before any request is sent.
            conn.setRequestProperty("APP_ID", params[0]);
            conn.setRequestProperty("SERVICE", params[1]);
            conn.setRequestProperty("USER_ID", params[2]);
            conn.setRequestProperty("SUCCESS", params[3]);
            conn.setRequestProperty("screen_id", params[2]);

            // getResponseCode below opens the connection and sends the request. It blocks until
            // the server replies or a timeout passes.
            int responseCode = 0;

            // 연결 접속 대기
            responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 응답 확인
            } else {
                // 연결 실패 진행
            }
        } catch (Exception E) {
            // Failures such as a timeout or missing package info are only printed, so the caller
            // never learns of them.
            E.printStackTrace();
        } finally {
            // Each close has its own try so that one failure does not skip the rest. Writers close
            // before the stream beneath them, and the connection is released last.
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Exception WBW) {
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (Exception OSW) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception OS) {
            }
            try {
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception HC) {
            }
        }

        // The result type is Void, so onPostExecute always receives null.
        return null;
    }
}
