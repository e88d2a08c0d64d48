/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.samsung.android.authfw.pass.common.args;

class AuthenticateArgs$1
{
}
