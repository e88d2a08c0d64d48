/*
 * Builds a custom-scheme link string of URL-encoded query parameters from the values set on it,
 * for ShareLauncher to send. The setters return the builder so calls can be chained. build()
 * checks that there is something to share and appends the fixed version parameters. It then adds
 * the optional fields, the visibility flag, and any metadata as one encoded JSON array.
 */
package com.melrevik.wibeetalk.c;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class ShareMessageBuilder {

    /**
     * 최소 구동 버전.
     */
    private final static String SUPPORTED_VERSION = "1.0.1";

    /**
     * 최소 구동 클라이언트 버전 명시
     */
    private final static String SUPPORTED_CLIENT_VERSION = "1.3";

    /**
     * Starts as SendCombination and is appended as the action parameter whenever non-null.
     */
    private String action = "SendCombination";
    private String title;
    private String message;
    private String imageUrl;
    private String contractText;
    /**
     * Written as metaFlag using its integer value, which is 0 for this default.
     */
    private MetaVisibility visibility = MetaVisibility.ALL_VISIBLE;
    private ArrayList<ShareMetaData> metaDataList;

    public final ShareMessageBuilder setMessage(String contentMessage) {
        this.message = contentMessage;
        return this;
    }

    /**
     * The list is created on first use. Entries keep insertion order, which becomes the order of
     * the JSON array.
     */
    public final ShareMessageBuilder addMetaData(ShareMetaData data) {
        if (metaDataList == null) {
            metaDataList = new ArrayList<ShareMetaData>();
        }

        metaDataList.add(data);
        return this;
    }


    /**
     * Throws CORE_PARAMETER_MISSING only when the message is null or empty, imageUrl is null and
     * no metadata was added. An empty message with one metadata entry passes the check and
     * produces msg= with an empty value.
     */
    public final String build() throws ShareException {
        // 코어 URL만으로 만들어졌으면서 MetaData 또한 명시되지 않았다면 예외를 던지게 된다.
        if (((message == null || TextUtils.isEmpty(message)) && imageUrl == null &&
                (metaDataList == null || metaDataList.size() == 0))) {
            throw new ShareException(ShareError.CORE_PARAMETER_MISSING);
        }

        StringBuilder core = new StringBuilder();

        try {
            // 코어 시스템 URL 형식으로 만들기
            core.append("wibeetalk://");

            // default pages
            core.append("details");

            // Params
            core.append("?");

            // APP API Version
            core.append("apiVer");
            // apiVer and mVer always carry the fixed constants. Encoding leaves their digits and
            // dots unchanged.
            core.append("=");
            core.append(encode(SUPPORTED_VERSION));
            core.append("&");

            core.append("mVer");
            core.append("=");
            core.append(encode(SUPPORTED_CLIENT_VERSION));

            if (action != null) {
                core.append("&");
                core.append("action");
                core.append("=");
                core.append(encode(action));
            }

            // Title. Null 일 경우 제공하지 않는다.
            if (title != null) {
                core.append("&");
                core.append("title");
                core.append("=");
                core.append(encode(title));
            }

            // Contract Text. Null 일 경우 제공하지 않는다.
            if (contractText != null) {
                core.append("&");
                core.append("contractText");
                core.append("=");
                core.append(encode(contractText));
            }

            // msg is always written, with an empty value when the message is null. By contrast,
            // title, contractText and imageUrl are left out entirely when null.
            if (message != null) {
                core.append("&");
                core.append("msg");
                core.append("=");
                core.append(encode(message));
            } else {
                core.append("&");
                core.append("msg");
                core.append("=");
            }

            if (imageUrl != null) {
                core.append("&");
                core.append("imageUrl");
                core.append("=");
                core.append(encode(imageUrl));
            }

            core.append("&");
            core.append("metaFlag");
            core.append("=");
            core.append(visibility.getValue());

            if (metaDataList != null && metaDataList.size() > 0) {
                JSONArray metaDataJsonArr = new JSONArray();
                for (ShareMetaData metaData : metaDataList) {
                    metaDataJsonArr.put(metaData.toJson());
                }

                // The whole JSON array text is encoded as a single parameter value, so its
                // brackets, quotes and commas become percent escapes.
                String encodedMetaData = encode(metaDataJsonArr.toString());

                core.append("&");
                core.append("metaData");
                core.append("=");
                core.append(encodedMetaData);
            }

        } catch (JSONException e) {
            // Only failures from toJson or put land here. ShareExceptions thrown by encode() are
            // not JSONExceptions and pass through unchanged.
            throw new ShareException(ShareError.JSON_PARSING_ERROR);
        }

        return core.toString();
    }

    /**
     * URL-encodes one value in UTF-8 form style. A space becomes + and reserved characters are
     * escaped, so "a b&c" becomes a+b%26c.
     */
    private static String encode(String key) throws ShareException {
        try {
            String encodedValue = URLEncoder.encode(key, ShareConstants.UTF8_NAME);
            return encodedValue;
        } catch (UnsupportedEncodingException e) {
        }

        // Reached only when the charset name is rejected, because the try block returns on
        // success.
        throw new ShareException(ShareError.UN_SUPPORTTED_ENCODING);
    }
}
