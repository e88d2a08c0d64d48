/*
 * Carries the outcome of an operation under KEY_SAMSUNG_PASS_RESPONSE: a request code, an
 * operation code and a result string. Unlike in the request, the request code is supplied by the
 * caller rather than generated. Both build and fromJson run validate, which checks only the
 * operation code against the request class's list. The result is not checked and may be null.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static com.google.common.base.Preconditions.checkArgument;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

@SuppressWarnings("unused")
public class SamsungPassResponse implements Message {

    public static final String KEY_SAMSUNG_PASS_RESPONSE = "key_samsung_pass_response";

    private final int requestCode;
    private final String operationCode;
    private final String result;

    SamsungPassResponse(final Builder builder) {
        this.requestCode = builder.requestCode;
        this.operationCode = builder.operationCode;
        this.result = builder.result;
    }

    public static Builder newBuilder(int requestCode, String operationCode, String result) {
        return new Builder(requestCode, operationCode, result);
    }

    public static SamsungPassResponse fromJson(String json) {
        SamsungPassResponse ret;

        try {
            ret = GsonHelper.fromJson(json, SamsungPassResponse.class);
        } catch(JsonSyntaxException|NullPointerException|ClassCastException|JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        ret.validate();

        return ret;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Reuses the request class's list, so responses accept exactly the same five codes. An
        // empty or unlisted code throws IllegalArgumentException with the code included in the
        // message.
        checkArgument(!TextUtils.isEmpty(this.operationCode) && SamsungPassRequest.PASS_OPERATION_LIST.contains(this.operationCode), "OperationCode is invalid [" + this.operationCode + "]");
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    public String getOperationCode() {
        return this.operationCode;
    }

    public String getResult() {
        return this.result;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder implements Message.Builder {
        final int requestCode;
        final String operationCode;
        final String result;

        Builder(int requestCode, String operationCode, String result) {
            this.requestCode = requestCode;
            this.operationCode = operationCode;
            this.result = result;
        }

        @Override
        public final SamsungPassResponse build() {
            // Validates after construction, so an invalid operation code fails at build time
            // instead of producing an object.
            SamsungPassResponse ret = new SamsungPassResponse(this);
            ret.validate();
            return ret;
        }
    }
}
