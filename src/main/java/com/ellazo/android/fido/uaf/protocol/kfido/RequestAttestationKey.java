/*
 * Carries a request for an attestation private key as a JSON object with five string members,
 * AAID, SKI, nonce, pubKey and HMAC, keyed exactly by the field names because Gson maps them
 * directly. The binary members are held as Base64URL text, encoded by the setters and decoded by
 * the getters, so the JSON holds only text. Parsing and both serializers all run validCheckData,
 * so a request with any member left empty is neither accepted nor produced.
 */
package com.ellazo.android.fido.uaf.protocol.kfido;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;

public class RequestAttestationKey
{
    private String AAID = "";
    private String SKI = "";
    private String nonce = "";
    private String pubKey = "";
    private String HMAC = "";

    /**
     * Gson fills only the members present in the JSON, so absent ones keep their empty-string
     * initial value and then make validCheckData throw. A JsonSyntaxException is rethrown as a
     * plain Exception.
     */
    public static RequestAttestationKey fromJSON(String json) throws Exception
    {
        Gson gson = new GsonBuilder().create();
        RequestAttestationKey data = null;

        try
        {
            data = gson.fromJson(json, RequestAttestationKey.class);
        }
        catch (JsonSyntaxException e)
        {
            throw new Exception("JSON 문자열에 오류가 있음");
        }

        data.validCheckData();
        return data;
    }

    public String getAAID()
    {
        return AAID;
    }

    public byte[] getHMAC()
    {
        return Base64URLHelper.decode(HMAC);
    }

    public byte[] getNonce()
    {
        return Base64URLHelper.decode(nonce);
    }

    public byte[] getPubKey()
    {
        return Base64URLHelper.decode(pubKey);
    }

    public String getSKI()
    {
        return SKI;
    }

    public void setAAID(String aAID)
    {
        AAID = aAID;
    }

    public void setHMAC(byte[] hMAC)
    {
        HMAC = Base64URLHelper.encodeToString(hMAC);
    }

    public void setNonce(byte[] nonce)
    {
        this.nonce = Base64URLHelper.encodeToString(nonce);
    }

    public void setPubKey(byte[] pubKey)
    {
        this.pubKey = Base64URLHelper.encodeToString(pubKey);
    }

    /**
     * The SKI is stored lower-cased, so "AB12" and "ab12" serialize the same; a null argument
     * throws NullPointerException.
     */
    public void setSKI(String sKI)
    {
        SKI = sKI.toLowerCase();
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
        return "RequestAttestationKey [ AAID=" + AAID + ", SKI=" + SKI + ", nonce=" + nonce + ", pubKey=" + pubKey
                + ", HMAC=" + HMAC + " ]";
    }

    /**
     * Checks only for empty members, not whether the Base64URL text decodes.
     */
    public void validCheckData() throws Exception
    {
        if (AAID.length() == 0 || SKI.length() == 0 || nonce.length() == 0 || pubKey.length() == 0
                || HMAC.length() == 0)
            throw new Exception("Attestation 개인키를 요청 하는 필수요소값들은 설정 해주어야 함.");
    }
}
