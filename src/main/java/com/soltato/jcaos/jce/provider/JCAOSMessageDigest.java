/*
 * Adapts a jcaos Digest to the JCA MessageDigest SPI: each engine method forwards to the wrapped
 * digest, whose algorithm name also becomes the JCA algorithm name.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.Digest;

import java.security.MessageDigest;

public class JCAOSMessageDigest extends MessageDigest{
	/**
	 * Package-private so the subclasses' clone methods can swap in a separate engine.
	 */
	Digest digestEngine;
	protected JCAOSMessageDigest(Digest engine){
		super(engine.getAlgorithmName());
		this.digestEngine = engine;
	}
	
	@Override
	public byte[] engineDigest() {
		// The buffer is sized by the engine, and doFinal fills it from offset 0.
		byte[] dgst = new byte[digestEngine.getDigestSize()];
		this.digestEngine.doFinal(dgst, 0);
		return dgst;
	}

	@Override
	public void engineReset() {
		this.digestEngine.reset();
	}

	@Override
	public void engineUpdate(byte input) {
		this.digestEngine.update(input);
	}

	@Override
	public void engineUpdate(byte[] input, int offset, int length) {
		this.digestEngine.update(input, offset, length);
	}


}
