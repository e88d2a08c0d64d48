package com.soltato.jcaos.asn1;

/**
 * A string type of ASN.1 (UTF8String, IA5String, BMPString, ...), read as a Java string.
 */
public interface DERString {
	String getString();
}
