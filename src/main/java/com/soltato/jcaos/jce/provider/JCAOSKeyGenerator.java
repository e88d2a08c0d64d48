package com.soltato.jcaos.jce.provider;

/**
 * flowFlag is a switch that the provider classes share (as the flags of ASN1Encodable); off unless
 * set.
 */
public class JCAOSKeyGenerator {
	public static boolean flowFlag = false;
}
