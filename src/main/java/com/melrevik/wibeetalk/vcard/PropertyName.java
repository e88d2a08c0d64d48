package com.melrevik.wibeetalk.vcard;

/**
 * VCard property names; toString() is the name written in the card.
 */
public enum PropertyName
{
    BEGIN, END, VERSION, N, FN, TEL, EMAIL, CHARSET
}
