/*
 * Holds an operation code, a type, a numeric error code and a result string until build turns them
 * into an AuthenticationResponse. build validates before returning, so an unknown code or type
 * throws instead of producing an instance. The error code and the result are passed through as
 * given.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public final class AuthenticationResponse$Builder implements Message.Builder {
    final String authenticationCode;
    final String type;
    final int errorCode;
    final String authenticationResult;

    AuthenticationResponse$Builder(String authenticationCode, String type, int errorCode, String authenticationResult) {
        this.authenticationCode = authenticationCode;
        this.type = type;
        this.errorCode = errorCode;
        this.authenticationResult = authenticationResult;
    }

    /**
     * Build {@link AuthenticationResponse}
     *
     * @return {@link AuthenticationResponse}
     */
    @Override
    public final AuthenticationResponse build() {
        AuthenticationResponse authenticationResponse = new AuthenticationResponse(this);
        authenticationResponse.validate();

        return authenticationResponse;
    }
}
