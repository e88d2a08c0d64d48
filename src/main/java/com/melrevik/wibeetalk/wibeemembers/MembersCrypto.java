package com.melrevik.wibeetalk.wibeemembers;

/**
 * The members cipher under the name the members web view uses: init, setKey and encrypt are
 * CryptoHelper2's.
 */
public final class MembersCrypto extends CryptoHelper2 {
	private MembersCrypto() {
	}
}
