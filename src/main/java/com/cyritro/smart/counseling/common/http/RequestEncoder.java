package com.cyritro.smart.counseling.common.http;

import java.util.List;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;

import org.json.JSONObject;

/**
 * 요청 본문 만들기: 폼 파라미터는 application/x-www-form-urlencoded 로, JSON 은 그 문자열로.
 */
public final class RequestEncoder {

    private RequestEncoder() {
    }

    public static String encode(List<? extends NameValuePair> params) {
        return URLEncodedUtils.format(params, "UTF-8");
    }

    /** A null object gives an empty string. */
    public static String encode(JSONObject object) {
        return object == null ? "" : object.toString();
    }
}
