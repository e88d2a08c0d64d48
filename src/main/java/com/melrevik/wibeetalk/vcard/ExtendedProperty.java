/*
 * Holds vCard extension property names; toString returns the exact text that is compared with
 * parsed line names.
 */
package com.melrevik.wibeetalk.vcard;

public enum ExtendedProperty
{
    PHONETIC_FIRST_NAME("PHONETIC-FIRST-NAME"),
    PHONETIC_LAST_NAME("PHONETIC-LAST-NAME"),
    X_ABLABEL("X-ABLABEL");

    private String value = null;

    private ExtendedProperty(String value) {
        this.value = value;
    }
    
    @Override
    public final String toString() {
        return value;
    }
}
