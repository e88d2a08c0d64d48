/*
 * Holds an operation code, a type and a request string until build creates an
 * AuthenticationRequest and validates it. The annotations on the constructor parameters only mark
 * the expected constant sets. The actual check is in validate, which throws before any instance is
 * returned.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public final class AuthenticationRequest$Builder implements Message.Builder {
    final String authenticationCode;
    final String type;
    final String request;

    AuthenticationRequest$Builder(@AuthenticationRequest$Operation String authenticationCode, @AuthenticationRequest$Type String type, String request) {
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
        AuthenticationRequest authenticationRequest = new AuthenticationRequest(this);
        authenticationRequest.validate();

        return authenticationRequest;
    }
}
