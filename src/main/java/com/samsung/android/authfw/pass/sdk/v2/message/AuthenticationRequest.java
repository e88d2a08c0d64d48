/*
 * Describes an authentication request as an operation code, a phase type and a request payload
 * string, built by Builder or parsed from JSON and validated on both paths. The allowed codes and
 * types sit in two static lists filled once when the class is initialised. validate checks
 * membership with String equality, and AuthenticationResponse reuses the same lists for its own
 * checks. toString returns the JSON form, so every field, including the payload, appears in it.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class AuthenticationRequest implements Message {

    /**
     * Only the three SAAS operation codes are added by the static block. AUTHENTICATION_CI_AUTH is
     * declared in Operation but not listed, so a request or response carrying it fails validate.
     * The lists are mutable and package-visible, and any change to them changes what both classes
     * accept.
     */
    static ArrayList<String> OPERATION_LIST = new ArrayList<String>();

    static ArrayList<String> TYPE_LIST = new ArrayList<String>();

    static {
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_BIND);
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_AUTH);
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_UNBIND);

        TYPE_LIST.add(Type.TYPE_PRE);
        TYPE_LIST.add(Type.TYPE_POST);
        TYPE_LIST.add(Type.TYPE_ALL);
    }

    private final String authenticationCode;
    private final String type;
    private final String request;

    AuthenticationRequest(Builder builder) {
        this.authenticationCode = builder.authenticationCode;
        this.type = builder.type;
        this.request = builder.request;
    }

    public static Builder newBuilder(@Operation String authenticationCode, @Type String type,
                                                                    String request) {
        return new Builder(authenticationCode, type, request);
    }

    /**
     * Gson-level failures become IllegalArgumentException. A parsed object is then validated here
     * because it skips Builder.build.
     */
    public static AuthenticationRequest fromJson(String authenticationRequestJson) {
        AuthenticationRequest authReq;

        try {
            authReq = GsonHelper.fromJson(authenticationRequestJson, AuthenticationRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        authReq.validate();

        return authReq;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // contains compares with equals, so matching is exact and case-sensitive: "type_pre"
        // passes, while "TYPE_PRE" or null fails. The same holds for the operation code.
        Preconditions.checkArgument(OPERATION_LIST.contains(authenticationCode), "OperationCode is invalid [" + authenticationCode + "]");
        Preconditions.checkArgument(TYPE_LIST.contains(type), "Type is invalid [" + type + "]");
        // Only a non-empty payload is required; its content is not inspected.
        Preconditions.checkArgument(!TextUtils.isEmpty(request), "request is invalid");
    }

    @Operation
    public String getAuthenticationCode() {
        return authenticationCode;
    }

    @Type
    public String getType() {
        return type;
    }

    public String getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Marking a parameter or getter with this annotation does not restrict its value in the shown
     * code. The actual check is validate against OPERATION_LIST.
     */
    public @interface Operation {
        String AUTHENTICATION_SAAS_BIND = "authentication_saas_bind";
        String AUTHENTICATION_SAAS_AUTH = "authentication_saas_auth";
        String AUTHENTICATION_SAAS_UNBIND = "authentication_saas_unbind";
        String AUTHENTICATION_CI_AUTH = "authentication_ci_auth";
    }

    public @interface Type {
        String TYPE_PRE = "type_pre";
        String TYPE_POST = "type_post";
        String TYPE_ALL = "type_all";
    }

    public static final class Builder implements Message.Builder {
        final String authenticationCode;
        final String type;
        final String request;

        Builder(@Operation String authenticationCode, @Type String type, String request) {
            this.authenticationCode = authenticationCode;
            this.type = type;
            this.request = request;
        }

        /**
         * Build {@link AuthenticationRequest}
         *
         * @return {@link AuthenticationRequest}
         */
        @Override
        public final AuthenticationRequest build() {
            // Validation runs right after construction, so build throws instead of returning a
            // request outside the lists or with an empty payload.
            AuthenticationRequest authenticationRequest = new AuthenticationRequest(this);
            authenticationRequest.validate();

            return authenticationRequest;
        }
    }
}
