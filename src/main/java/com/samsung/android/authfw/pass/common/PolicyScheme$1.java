/*
 * Empty package-private class; it declares no fields, methods or constructors.
 */
package com.samsung.android.authfw.pass.common;

class PolicyScheme$1
{
}
