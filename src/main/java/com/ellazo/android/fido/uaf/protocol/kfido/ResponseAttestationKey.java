/*
 * Carries an encrypted attestation key and an encrypted symmetric key between byte arrays and
 * JSON, keeping each as a Base64URL string so that Gson writes them as text. Setters encode and
 * getters decode, while fromJSON, toJSON and toJSONPrettyFormat all call validCheckData, so JSON
 * is neither produced nor accepted unless both keys are set.
 */
package com.ellazo.android.fido.uaf.protocol.kfido;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;

public class ResponseAttestationKey
{
    /**
     * The empty defaults stay in place when the JSON leaves a field out, so a missing key fails
     * validation instead of parsing silently.
     */
    private String encAttestationKey = "";
    private String encSymmetryKey = "";

    public static ResponseAttestationKey fromJSON(String json) throws Exception
    {
        Gson gson           = new GsonBuilder().create();
        ResponseAttestationKey data = null;

        try
        {
            // Gson yields null for empty input, which is rejected below.
            data = gson.fromJson(json, ResponseAttestationKey.class);
        }
        catch (JsonSyntaxException e)
        {
            throw new Exception("JSON 문자열에 오류가 있음");
        }

        if (data == null)
            throw new Exception("JSON 문자열에 오류가 있음");

        data.validCheckData();
        return data;
    }

    public byte[] getEncAttestationKey()
    {
        return Base64URLHelper.decode(encAttestationKey);
    }

    public byte[] getEncSymmetryKey()
    {
        return Base64URLHelper.decode(encSymmetryKey);
    }

    public void setEncAttestationKey(byte[] encAttestationKey)
    {
        this.encAttestationKey = Base64URLHelper.encodeToString(encAttestationKey);
    }

    public void setEncSymmetryKey(byte[] encSymmetryKey)
    {
        this.encSymmetryKey = Base64URLHelper.encodeToString(encSymmetryKey);
    }

    public String toJSON() throws Exception
    {
        validCheckData();

        return (new GsonBuilder().create()).toJson(this);
    }

    public String toJSONPrettyFormat() throws Exception
    {
        validCheckData();

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

    @Override
    public String toString()
    {
        // Shows the stored Base64URL strings, not the decoded bytes.
        return "ResponseAttestationKey [ encAttestationKey=" + encAttestationKey + ", encSymmetryKey=" + encSymmetryKey
                + " ]";
    }

    public void validCheckData() throws Exception
    {
        // Only the lengths of the encoded strings are checked, so both setters must be called
        // before toJSON succeeds.
        if (encAttestationKey.length() == 0 || encSymmetryKey.length() == 0)
            throw new Exception("Attestation 개인키를 응답 하는 필수요소값들은 설정 해주어야 함.");
    }
}
