/*
 * Groups the three type strings that AuthenticationRequest's TYPE_LIST accepts.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public @interface AuthenticationRequest$Type {
    String TYPE_PRE = "type_pre";
    String TYPE_POST = "type_post";
    String TYPE_ALL = "type_all";
}
