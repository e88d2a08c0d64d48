package com.kt.beacon.network.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 서버의 Json응답을 파싱하는 추상 상위클래스.
 */
public abstract class JsonResponseParser
{

    /**
     * 서버 응답데이터를 파싱하는 메소드
     */
    public abstract boolean parse(InputStream is) throws JSONException;

    /**
     * 응답데이터중에 실질적으로 클라이언트에서 데이터로 표현되는 값을 반환하는 메소드
     */
    public abstract Object getData();

    /**
     * 서버응답의 스트림을 String으로 변환해주는 메소드
     * @return 응답데이터의 문자열
     */
    protected static String readStream(InputStream is)
    {
        // Each line is followed by "\n", so the result always ends with a newline unless it is
        // empty. A read error returns the text read so far.
        StringBuilder sb = new StringBuilder();

        BufferedReader rd;
        try
        {
            rd = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8000);

            String line = null;
            while ((line = rd.readLine()) != null)
            {
                sb.append(line + "\n");
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // The stream is always closed here, so callers must not read it again after this
                // call.
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * 값이 없거나 null이면 공백문자열("")을 반환하는 메소드
     * @return 문자열 값 또는 공백문자열("")
     * @throws JSONException
     */
    protected static String optString(JSONObject jo, String name) throws JSONException
    {
        if (jo.has(name))
        {
            // A JSON null and a missing key both give "". A non-string value is converted by
            // getString.
            return (!jo.isNull(name)) ? jo.getString(name) : "";
        }
        else
        {
            return "";
        }
    }

    /**
     * 값이 없거나 null이면 숫자0을 반환하는 메소드
     * @return int 값 또는 0
     * @throws JSONException
     */
    protected static int optInt(JSONObject jo, String name) throws JSONException
    {
        if (jo.has(name))
        {
            return (!jo.isNull(name)) ? jo.getInt(name) : 0;
        }
        else
        {
            return 0;
        }
    }

    /**
     * 값이 없거나 null이면 long형 0(0)을 반환하는 메소드
     * @return long 값 또는 0
     * @throws JSONException
     */
    protected static long optLong(JSONObject jo, String name) throws JSONException
    {
        if (jo.has(name))
        {
            // Reads the value through getInt, so values beyond the int range do not come through
            // as full longs.
            return (!jo.isNull(name)) ? jo.getInt(name) : 0;
        }
        else
        {
            return 0;
        }
    }

    /**
     * 값이 없거나 null이면 null을 반환하는 메소드
     * @return JSONArray 또는 null
     * @throws JSONException
     */
    protected static JSONArray optJsonArray(JSONObject jo, String name) throws JSONException
    {
        if (jo.has(name))
        {
            return (!jo.isNull(name)) ? jo.getJSONArray(name) : null;
        }
        else
        {
            return null;
        }
    }

    /**
     * 값이 없거나 null이면 null을 반환하는 메소드
     * @return JSONObject 또는 null
     * @throws JSONException
     */
    protected static JSONObject optJsonObject(JSONObject jo, String name) throws JSONException
    {
        if (jo.has(name))
        {
            // A missing key and a JSON null both give null, so callers must check for null.
            return (!jo.isNull(name)) ? ((jo.getJSONObject(name) != null) ? jo.getJSONObject(name) : null) : null;
        }
        else
        {
            return null;
        }
    }
}
