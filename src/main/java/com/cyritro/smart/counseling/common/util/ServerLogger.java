/*
 * Holds the context and server URL that ReportTask and DeviceInfo read directly through
 * package-private fields. sendLog reduces a JSP path to its bare file name, keeps it in pageName,
 * and starts a ReportTask that sends the log in the background.
 */
package com.cyritro.smart.counseling.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 로깅 처리
 *
 */
public final class ServerLogger {

	private String pageName;

	Context context;
	/**
	 * 서버 연계 주소
	 */
	String serverUrl;

	/**
	 * 생성자
	 */
	public ServerLogger(Context cxt, String server) {
		this.context = cxt;
		this.serverUrl = server;
	}

	public static String buildUrl(String serverUrl, String appId, String userId) {
		// Example: buildUrl(base, "A1", "u7") gives base + "?withyou=A1&__ID=u7"; a null or empty
		// userId leaves out the second parameter.
		String requestUrl = serverUrl + "?withyou=" + appId;
        if (!TextUtils.isEmpty(userId)) requestUrl += "&__ID=" + userId;
        return requestUrl;
	}

    public final void sendLog(String appId, String pageName, String userId, boolean isSuccess) {
        try {
            // Example: "/view/main.jsp" becomes "main"; names without ".jsp" pass unchanged, and a
            // null pageName throws inside the try and becomes "".
            if (pageName.contains(".jsp")) {
                String[] paths = pageName.split("/");
                pageName = paths[paths.length - 1].replace(".jsp", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            pageName = "";
        }
        this.pageName = pageName;

        // 로그 발송
        new ReportTask(this).execute(appId, pageName, userId, Boolean.valueOf(isSuccess).toString());
    }
}
