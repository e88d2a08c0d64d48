package com.melrevik.wibeetalk.vcard;

/**
 * VCard versions and the value written after VERSION.
 */
public enum VCardVersion
{
    V2_1("2.1"), V3_0("3.0"), V4_0("4.0");

    private final String value;

    VCardVersion(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
