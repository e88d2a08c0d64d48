package com.soltato.jcaos.asn1.cmp;

/**
 * Holds value, a state shared by the CMP structures of this package.
 */
final class FlowState {
	static int value = 0;
}
