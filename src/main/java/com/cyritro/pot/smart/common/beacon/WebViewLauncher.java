package com.cyritro.pot.smart.common.beacon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melrevik.wibeetalk.DontalkWebViewActivity;

import java.util.HashMap;

/**
 * 외부 Webview Launch 클래스.
 */
public final class WebViewLauncher {
	/**
	 * 내부 url 로 webview 를 띄운다.
	 * 
	 * @Method Name : openWebView
	 * @param activity
	 * @param url
	 * @Return : 
	 */
    public static void openWebView(Activity activity, String url) {
        // Returns quietly with no activity, so nothing is started and no error is raised.
        if(activity==null)
            return;
        Intent webViewIntent = new Intent(activity, DontalkWebViewActivity.class);
        // Mode 8 is passed to the web view activity unchanged, together with the url.
        webViewIntent.putExtra("dontalk_webview_mode", 8);
        webViewIntent.putExtra("url", url);
        activity.startActivity(webViewIntent);
    }
    
    /**
     * 내부 url 로 webview 를 띄운 후, 현재 activity 를 종료한다.
     * 
     * @Method Name : openWebViewAndFinish
     * @param activity
     * @param contentUrl
     * @Return : 
     */
    public static void openWebViewAndFinish(Activity activity, String contentUrl) {
        // Only a null url is guarded here; a null activity is not checked, unlike in openWebView.
        if(contentUrl==null)
            return;
        Intent webViewIntent = new Intent(activity, DontalkWebViewActivity.class);
        webViewIntent.putExtra("dontalk_webview_mode", 8);
        webViewIntent.putExtra("url", contentUrl);
        activity.startActivity(webViewIntent);
        // The current activity is finished only after the web view has been started, so the user
        // lands on the new screen.
        activity.finish();
    }
    
    
    /**
     * 외부 Webview 에 url 을 호출할 때 form POST 방식으로 Request 한다.
     *
     * @Method Name : postFormToUrl
     * @param activity
     * @param targetUrl
     * @param requestParam
     * @Return : 
     */
    public static void postFormToUrl(Activity activity, String targetUrl, HashMap<String, String> requestParam) {
        String javascript = "";
        javascript += "javascript:";
        javascript += "var goUrl=";
        javascript += "'";
        // The target is escaped because it sits inside a single-quoted JS literal; a stray quote
        // would end the string early.
        javascript += escapeJsString(targetUrl);
        javascript += "';";
        javascript += "var params = {";
        // Keys go in unescaped and unquoted, so each key must already be a valid JS identifier.
        javascript += buildJsObjectLiteral(requestParam);
        javascript += "};";
        javascript += "var sendForm = document.createElement('form');";
        javascript += "sendForm.method='post' ;";
        javascript += "sendForm.action = goUrl;";
        javascript += "for(var key in params){";
        javascript += "var inputElement = document.createElement('input');";
        javascript += "inputElement.setAttribute('type', 'hidden');";
        javascript += "inputElement.setAttribute('name', key);";
        javascript += "inputElement.setAttribute('value', params[key]);";
        javascript += "sendForm.appendChild(inputElement) ;";
        javascript += "}";
        javascript += "document.body.appendChild(sendForm);";
        javascript += "sendForm.submit();";
        // The form is removed after submit, so the page keeps no leftover form between calls.
        javascript += "document.body.removeChild(sendForm);";
        // The whole script is sent as a javascript: URI through ACTION_VIEW, so it runs in
        // whichever browser handles the intent.
        Uri uri = Uri.parse(javascript);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        activity.startActivity(intent);
        activity.finish();
    }
    
    
    /**
     * 파라미터 맵을 자바스크립트 객체 리터럴 본문(key:'value',...)으로 만든다.
     * 
     * @Method Name : buildJsObjectLiteral
     * @param params
     * @Return : 
     */
    private static String buildJsObjectLiteral(HashMap<String, String> params) {
        try {
            String resultString = "";
            int index = 0;
            // HashMap order is not fixed, so the order of fields in the posted form can change
            // between runs.
            for (String key : params.keySet()) {
                if (index != 0) resultString += ",";
                resultString += key + ":" + "'" + escapeJsString(params.get(key)) + "'";
                index++;
            }
            return resultString;
        }
        catch (Exception e) {
            // Any failure, such as a null map, gives an empty literal, so the form is posted with
            // no fields.
            return "";
        }
    }
    
    /**
     * 작은따옴표 문자열 리터럴 안에 넣을 수 있도록 역슬래시와 작은따옴표를 이스케이프한다.
     * 
     * @Method Name : escapeJsString
     * @param value
     * @Return : 
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns null into the text "null". Backslashes are escaped first; otherwise
        // the backslash added before a quote would be doubled again. Example: a'b\ becomes a\'b\\.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }
}
