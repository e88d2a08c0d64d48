/*
 * Parses only the common envelope of a reply into a ResponseSimple that is reused across calls, so
 * getData returns the same object updated by each parse.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.network.data.ResponseSimple;

/**
 * 응답데이터의 base 부분만 파싱하는 클래스
 */
public final class BasicResponseParser extends BaseResponseParser
{

    private ResponseSimple data = new ResponseSimple();

    @Override
    public boolean parse(InputStream is) throws JSONException
    {
        data.clear();

        String jsonString = readStream(is);

        JSONObject json = new JSONObject(jsonString);

        // The found/not-found result is dropped, so parse returns true even when the envelope is
        // absent; malformed JSON throws instead.
        parseBaseResponse(json, this.data);

        return true;
    }

    @Override
    public Object getData()
    {
        return data;
    }
}
