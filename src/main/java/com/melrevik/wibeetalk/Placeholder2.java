/*
 * Public final class with only an empty public constructor and no state.
 */
package com.melrevik.wibeetalk;

public final class Placeholder2 {

    public Placeholder2() {
    }
}
