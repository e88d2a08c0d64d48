/*
 * Empty public final class that declares no fields or methods.
 */
package com.melrevik.wibeetalk.userobject;

public final class UserConstants {
}
