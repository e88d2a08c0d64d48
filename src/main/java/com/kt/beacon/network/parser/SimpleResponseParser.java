/*
 * Keeps only the common envelope of a reply, in a ResponseHeader that is reused across calls and
 * returned by getData.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.network.data.ResponseHeader;

/**
 * 서버전송의 응답데이터의 base부분만 저장하는 클래스.
 */
public final class SimpleResponseParser extends BaseResponseParser
{

    ResponseHeader data = new ResponseHeader();

    @Override
    public boolean parse(InputStream is) throws JSONException
    {
        data.clear();

        String jsonString = readStream(is);

        JSONObject json = new JSONObject(jsonString);

        //Base영역 Parsing
        parseBaseResponse(json, this.data);

        // True even when no envelope was found; the envelope's outcome is only visible in the
        // data's fields.
        return true;
    }

    @Override
    public Object getData()
    {
        return data;
    }
}
