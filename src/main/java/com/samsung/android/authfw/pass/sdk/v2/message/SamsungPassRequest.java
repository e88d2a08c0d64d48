/*
 * Describes a request for one of five pass operations, given by an operation code, an operation
 * string and optional relying-party info, and serialized with GsonHelper. Each instance the
 * constructor creates gets a random non-negative requestCode. The Builder passes its values to the
 * constructor and build validates them; fromJson parses instead and validates the same way,
 * turning parse errors into IllegalArgumentException. validate checks the operation code at
 * runtime against PASS_OPERATION_LIST, because the @Operation annotation is only a lint-time hint.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static com.google.common.base.Preconditions.checkArgument;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("unused")
public class SamsungPassRequest implements Message {

    public static final String KEY_SAMSUNG_PASS_REQUEST = "key_samsung_pass_request";

    /**
     * Runtime list of allowed codes for validate; the static block fills it with the same five
     * constants named in the Operation StringDef, so adding an operation means updating both
     * places.
     */
    static ArrayList<String> PASS_OPERATION_LIST = new ArrayList<>();

    static {
        PASS_OPERATION_LIST.add(SamsungPassRequest.Operation.OPERATION_AUTHENTICATION);
        PASS_OPERATION_LIST.add(SamsungPassRequest.Operation.OPERATION_AUTHENTICATION_SIGN);
        PASS_OPERATION_LIST.add(SamsungPassRequest.Operation.OPERATION_CERTIFICATE);
        PASS_OPERATION_LIST.add(SamsungPassRequest.Operation.OPERATION_CERTIFICATE_P7SIGN);
        PASS_OPERATION_LIST.add(SamsungPassRequest.Operation.OPERATION_CERTIFICATE_P7VERIFY);
    }

    private final int requestCode;
    @Operation
    private final String operationCode;
    private final String operation;
    @Nullable
    private final RpInfo rpInfo;

    SamsungPassRequest(final Builder builder) {
        // nextInt(Integer.MAX_VALUE) yields a value from 0 to 2147483646, so the code is never
        // negative.
        this.requestCode = (new Random(System.currentTimeMillis())).nextInt(Integer.MAX_VALUE);
        this.operationCode = builder.operationCode;
        this.operation = builder.operation;
        this.rpInfo = builder.rpInfo;
    }

    public static Builder newBuilder(@Operation String operationCode, String operation, @Nullable RpInfo rpInfo) {
        return new Builder(operationCode, operation, rpInfo);
    }

    public static SamsungPassRequest fromJson(String json) {
        SamsungPassRequest ret;

        try {
            ret = GsonHelper.fromJson(json, SamsungPassRequest.class);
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
        // Null or empty codes fail first; otherwise the code must equal one list entry exactly,
        // e.g. "operation_certificate" passes while "OPERATION_CERTIFICATE" fails.
        checkArgument(!TextUtils.isEmpty(this.operationCode) && PASS_OPERATION_LIST.contains(this.operationCode), "OperationCode is invalid [" + this.operationCode + "]");
        // operation is only checked for being non-empty; its content is not compared against any
        // list.
        checkArgument(!TextUtils.isEmpty(this.operation), "operation is invalid");
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    @Operation
    public String getOperationCode() {
        return this.operationCode;
    }

    public String getOperation() {
        return this.operation;
    }

    @Nullable
    public RpInfo getRpInfo() {
        return this.rpInfo;
    }

    @Override
    public String toString() {
        // Printing or logging the request therefore emits its full JSON, including rpInfo when
        // set.
        return toJson();
    }

    public static final class Builder implements Message.Builder {
        String operationCode;
        String operation;
        RpInfo rpInfo;

        Builder(String operationCode, String operation, @Nullable RpInfo rpInfo) {
            this.operationCode = operationCode;
            this.operation = operation;
            this.rpInfo = rpInfo;
        }

        @Override
        public final SamsungPassRequest build() {
            SamsungPassRequest ret = new SamsungPassRequest(this);
            ret.validate();
            return ret;
        }
    }

    @StringDef({
            Operation.OPERATION_AUTHENTICATION,
            Operation.OPERATION_AUTHENTICATION_SIGN,
            Operation.OPERATION_CERTIFICATE,
            Operation.OPERATION_CERTIFICATE_P7SIGN,
            Operation.OPERATION_CERTIFICATE_P7VERIFY
    })

    public @interface Operation {
        String OPERATION_AUTHENTICATION = "operation_authentication";
        String OPERATION_AUTHENTICATION_SIGN = "operation_authentication_sign";
        String OPERATION_CERTIFICATE = "operation_certificate";
        String OPERATION_CERTIFICATE_P7SIGN = "operation_certificate_p7sign";
        String OPERATION_CERTIFICATE_P7VERIFY = "operation_certificate_p7verify";
    }
}
