/*
 * Sends form-encoded HTTP POST requests and returns the response body as one string, sharing
 * cookies with the WebView CookieManager in both directions. The constructor prepares cookie
 * storage on older Android releases and seeds the user agent from the system property. The setters
 * adjust the timeouts and the agent and must be called before post. post attaches stored cookies
 * for the URL, writes the body, and follows 301/302 responses by calling itself. It then decodes
 * the reply and lets syncCookies store any Set-Cookie headers for the connection's URL.
 */
package com.cyritro.smart.counseling.common.http;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpRequester {
    private static final String TAG = "a";
    /**
     * Timeouts are in milliseconds, as HttpURLConnection takes them, so 15000 is 15 seconds and 0
     * means no limit.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    private String userAgent = null;

    /**
     * HttpRequester 기본 생성자
     */
    public HttpRequester(Context context) {
        /**
         * Android 5.0 미만 버전에서만 CookieSyncManager 를 초기화
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, CookieSyncManager has to exist before CookieManager is used; later
            // releases skip this step.
            CookieSyncManager.createInstance(context);
        }

        // Uses the platform's default agent string; JsonRequestTask overrides it only when it has
        // its own agent.
        setUserAgent(System.getProperties().getProperty("http.agent"));
    }


    /**
     * 연결 Timeout 설정
     *
     * @param connectTimeout 연결 Timeout
     */
    public final void setConnectTimeout(final int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * 읽기 Timeout 설정
     *
     * @param readTimeout 읽기 Timeout
     */
    public final void setReadTimeout(final int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * User Agent 설정
     *
     * @param userAgent User Agent
     */
    public final void setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * HTTP POST 요청을 수행
     *
     * @param urlString 접속 URL
     * @param postData  POST 데이터 (null일 수 있음)
     * @return 서버의 응답 데이터
     * @throws IOException 통신 중 오류 발생 시
     */
    public final String post(final String urlString, final String postData)
            throws IOException {
        HttpURLConnection connection = null;

        BufferedReader reader = null;
        StringBuilder receivedPageContents = new StringBuilder();
        OutputStreamWriter outStream = null;
        InputStream inputStream = null;
        BufferedWriter bis = null;
        InputStreamReader inputStreamReader = null;

        try {
            // Stays 0 for a null or empty body, which sends Content-Length 0 and skips the write
            // step below.
            int contentLength = 0;

            if (postData != null) {
                // Counts UTF-8 bytes, not characters; for example "a=1&b=2" gives 7.
                byte[] uploadData = postData.getBytes("UTF-8");
                contentLength = uploadData.length;
            }

            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();

            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            connection.setRequestProperty("Content-Length", Integer
                    .toString(contentLength));

            // Sends whatever cookies the shared store holds for this URL, including ones the
            // WebView or earlier posts saved.
            String cookie = CookieManager.getInstance().getCookie(urlString);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }

            connection.setDoInput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);


            if (contentLength > 0) {
                connection.setDoOutput(true);

                outStream = new OutputStreamWriter(connection.getOutputStream());

                bis = new BufferedWriter(outStream);
                bis.write(postData);
                bis.flush();
                // Closing the writer ends the request body before the status is requested, and
                // nulling bis keeps the finally block from closing it a second time.
                bis.close();
                bis = null;
            }

            // Sends the request if it hasn't gone out yet and waits for the status line.
            int responseCode = connection.getResponseCode();

            // 리다이렉션
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = connection.getHeaderField("Location");
                // Posts the same body to the Location URL and returns that call's result, while
                // this call's finally block still disconnects the first connection. Set-Cookie
                // headers on the 301/302 response itself are not stored, because this return comes
                // before syncCookies.
                return post(location, postData);
            }

            String contentType = connection.getContentType();
            String encoding = "UTF-8";

            if (contentType != null) {
                // Uses a test of > 0, so the charset must come after the start of the header, as
                // in "text/html; charset=EUC-KR"; every other value decodes as UTF-8.
                if (contentType.indexOf("EUC-KR") > 0
                        || contentType.indexOf("euc-kr") > 0) {
                    encoding = "euc-kr";
                }
            }

            // For error statuses HttpURLConnection throws here, so the caller receives an
            // IOException instead of an error body.
            inputStream = connection.getInputStream();

            inputStreamReader = new InputStreamReader(inputStream,
                    encoding);
            reader = new BufferedReader(inputStreamReader);

            String line;

            // readLine drops line terminators, so a two-line body "{" and "}" comes back as "{}".
            while ((line = reader.readLine()) != null) {
                receivedPageContents.append(line);
            }

            // Runs only after the whole body has been read; if any earlier step throws, no
            // response cookies are saved.
            syncCookies(connection);

        } finally {
            // Each resource is closed in its own try so that one failing close does not stop the
            // others; the connection is disconnected last.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ignored) {
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignored) {
                }
            }

            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ignored) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }

            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }

        return receivedPageContents.toString();
    }


    /**
     * Saves each Set-Cookie value from the response in CookieManager under the connection's URL,
     * so later posts and WebView loads of that URL send them back.
     */
    private static void syncCookies(final HttpURLConnection connection) {
        CookieManager cookieManager = CookieManager.getInstance();
        Map<String, List<String>> responseHeaderFields = connection
                .getHeaderFields();
        List<String> cookieSetStrings = responseHeaderFields.get("Set-Cookie");
        String host = connection.getURL().toString();

        if (cookieSetStrings != null) {
            for (String cookieSetString : cookieSetStrings) {
                cookieManager.setCookie(host, cookieSetString);
            }
        }
    }
}
