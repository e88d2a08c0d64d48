package com.soltato.jcaos.asn1.cmp;

/**
 * Holds p, a state shared by the CMP structures of this package.
 */
final class ConfirmClickListener {
	static int p = 0;
}
