package com.melrevik.wibeetalk.vcard;

/**
 * VCard e-mail types; toString() is the name written in the card.
 */
public enum EmailType
{
    INTERNET, HOME, WORK, OTHER
}
