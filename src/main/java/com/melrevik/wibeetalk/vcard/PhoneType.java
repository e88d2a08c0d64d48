/*
 * Lists phone TYPE values. Because toString is not overridden, each constant's string is its enum
 * name, such as "CELL" or "NON_STANDARD", and VCardContact compares that name with parsed TYPE
 * values.
 */
package com.melrevik.wibeetalk.vcard;

/**
 * VCard phone types
 */
public enum PhoneType
{
    TYPE("TYPE", "Type"),
    HOME("HOME", "Home"),
    WORK("WORK", "Work"),
    OTHER("OTHER", "Other"),
    VOICE("VOICE", "Voice"),
    FAX("FAX", "Fax"),
    CELL("CELL", "Cell"),
    PAGER("PAGER", "Pager"),
    BBS("BBS", "BBS"),
    MODEM("MODEM", "Modem"),
    CAR("CAR", "Car"),
    ISDN("ISDN", "ISDN"),
    VIDEO("VIDEO", "Video"),
    MSG("MSG", "Message Service"),
    PREF("PREF", "Preferred"),
    NON_STANDARD("NON_STANDARD", "Non-Standard");

    private final String code;
    private final String label;

    private PhoneType(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
