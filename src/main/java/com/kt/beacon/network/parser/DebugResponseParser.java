/*
 * Reads a reply into a reused ResponseStatus using only the common base block, then logs the whole
 * JSON at info level; getData returns that same object.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.ResponseStatus;

/**
 * 응답데이터의 base 부분을 파싱하고 응답 전체를 로그로 남기는 클래스.
 */
public final class DebugResponseParser extends BaseResponseParser
{

    private ResponseStatus data = new ResponseStatus();

    @Override
    public boolean parse(InputStream is) throws JSONException
    {
        data.clear();

        String jsonString = readStream(is);

        JSONObject json = new JSONObject(jsonString);

        parseBaseResponse(json, this.data);

        // Logged only after parsing, so a body that is not valid JSON throws before anything is
        // logged.
        BeaconLogger.info(" >>>>> " + json.toString());

        return true;
    }

    @Override
    public Object getData()
    {
        return data;
    }
}
