/*
 * Parses only the common envelope into a ResponseAck that every parse clears and refills.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.network.data.ResponseAck;

/**
 * 응답데이터의 base 부분만 파싱하면 되는 응답클래스를 위한 간단한 파싱클래스
 */
public final class StatusResponseParser extends BaseResponseParser
{

    private ResponseAck data = new ResponseAck();

    @Override
    public boolean parse(InputStream is) throws JSONException
    {
        data.clear();

        String jsonString = readStream(is);

        JSONObject json = new JSONObject(jsonString);

        parseBaseResponse(json, this.data);

        // Returns true regardless of whether the envelope was present; malformed JSON throws
        // JSONException instead.
        return true;
    }

    @Override
    public Object getData()
    {
        return data;
    }
}
