/*
 * Base for NULL values, which all print as NULL.
 */
package com.soltato.jcaos.asn1;

/**
 * NULL.
 */
public abstract class ASN1Null extends DERObject {
	public String toString() {
		return "NULL";
	}
}
