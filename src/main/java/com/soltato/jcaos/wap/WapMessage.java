package com.soltato.jcaos.wap;

/**
 * A signed WAP message as MessageBuilder frames it (version, signature, signer payload, content
 * and the time or nonce attribute), kept as its encoded bytes.
 */
public class WapMessage {
	byte[] encoded;

	WapMessage(byte[] encoded) {
		this.encoded = encoded;
	}

	public static WapMessage fromBytes(byte[] encoded) {
		return new WapMessage(encoded);
	}

	/**
	 * The bytes the signature covers: the content data followed by the nonce attribute value.
	 */
	public static byte[] toBeSigned(byte[] data, byte[] nonce) {
		byte[] target = new byte[data.length + nonce.length];
		System.arraycopy(data, 0, target, 0, data.length);
		System.arraycopy(nonce, 0, target, data.length, nonce.length);
		return target;
	}

	public byte[] getEncoded() {
		return encoded;
	}
}
