/*
 * Holds six string values as an immutable object, made from OcspAdditionalData$Builder or parsed
 * from JSON through JsonHelper. toJson() and toString() both serialize the instance with the
 * shared Gson from JsonHelper. fromJson() does the reverse and turns parser failures into
 * IllegalArgumentException.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public final class OcspAdditionalData implements Arguments {

    private final String bankCode;
    private final String bankId;
    private final String commandCode;
    private final String appId;
    private final String authenticator;
    private final String authToken;

    /**
     * Copies the builder fields when the object is constructed, so later setter calls on the same
     * builder do not change this instance.
     */
    OcspAdditionalData(final OcspAdditionalData$Builder builder) {
        bankCode = builder.bankCode;
        bankId = builder.bankId;
        commandCode = builder.commandCode;
        appId = builder.appId;
        authenticator = builder.authenticator;
        authToken = builder.authToken;
    }

    public static OcspAdditionalData$Builder newBuilder() {
        return new OcspAdditionalData$Builder();
    }

    @Override
    public final String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    public static OcspAdditionalData fromJson(final String jsonString) {
        final OcspAdditionalData args;

        try {
            args = JsonHelper.fromJson(jsonString, OcspAdditionalData.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Runs the same check as build(), but that check is empty, so parsed input is accepted as
        // is.
        args.validate();
        return args;
    }

    /**
     * Accepts every state, because no field is required or checked.
     */
    @Override
    public final void validate() {
    }

    public final String getBankCode() {
        return bankCode;
    }

    public final String getBankId() {
        return bankId;
    }

    public final String getCommandCode() {
        return commandCode;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getAuthenticator() {
        return authenticator;
    }

    public final String getAuthToken() {
        return authToken;
    }

    /**
     * Returns the same JSON text as toJson(), so printing an instance shows all six fields,
     * authToken included.
     */
    @Override
    public final String toString() {
        return toJson();
    }
}
