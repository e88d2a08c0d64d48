/*
 * Lists who may see shared metadata. getValue supplies the integer that ShareMessageBuilder writes
 * as metaFlag.
 */
package com.melrevik.wibeetalk.c;

public enum MetaVisibility {
    ALL_VISIBLE(0),
    ONLY_SENDER_VISIBLE(1),
    ONLY_RECEIVER_VISIBLE(2);

    private final int value;

    MetaVisibility(int val) {
        this.value = val;
    }

    public final int getValue() {
        return value;
    }
}
