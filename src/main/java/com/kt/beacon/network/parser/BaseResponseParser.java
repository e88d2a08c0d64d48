/*
 * Fills a ResponseBase from the "response" object that holds a server reply's common fields; each
 * concrete parser in this package calls it before reading its own fields and ignores the boolean
 * it returns.
 */
package com.kt.beacon.network.parser;

import com.kt.beacon.network.data.ResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 응답 데이터중에 Base 구간을 파싱하는 클래스
 */
public abstract class BaseResponseParser extends JsonResponseParser
{

    /**
     * Base 구간 파싱 메소드
     */
    protected static boolean parseBaseResponse(JSONObject json, ResponseBase base) throws JSONException
    {
        // Clearing first means no field from an earlier parse survives when the "response" block
        // or its "return_code" is absent.
        base.clear();

        if (json.has("response"))
        {
            JSONObject jsonResponse = optJsonObject(json, "response");

            if (jsonResponse.has("return_code"))
            {
                // Returns true only when "return_code" is present; every field that is missing or
                // JSON null becomes "" through optString.
                base.setReturnCode(optString(jsonResponse, "return_code"));
                base.setMessage(optString(jsonResponse, "message"));
                base.setDeveloperMessage(optString(jsonResponse, "developer_message"));
                base.setResponseDatetime(optString(jsonResponse, "response_datetime"));
                base.setMoreInfo(optString(jsonResponse, "more_info"));
                base.setAgentUrl(optString(jsonResponse, "agent_url"));

                return true;
            }
        }

        return false;
    }
}
