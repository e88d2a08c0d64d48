/*
 * Empty final class with no fields, methods or behavior.
 */
package com.melrevik.wibeetalk;

public final class Placeholder {
}
