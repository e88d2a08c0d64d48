package com.soltato.jcaos.crypto;

/**
 * A public-key block cipher engine (RSA), as Bouncy Castle's signers drive it.
 */
public interface AsymmetricCipher extends org.bouncycastle.crypto.AsymmetricBlockCipher {
}
