/*
 * Groups the operation code strings; AuthenticationRequest.validate accepts only the three SAAS
 * codes, not AUTHENTICATION_CI_AUTH.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public @interface AuthenticationRequest$Operation {
    String AUTHENTICATION_SAAS_BIND = "authentication_saas_bind";
    String AUTHENTICATION_SAAS_AUTH = "authentication_saas_auth";
    String AUTHENTICATION_SAAS_UNBIND = "authentication_saas_unbind";
    String AUTHENTICATION_CI_AUTH = "authentication_ci_auth";
}
