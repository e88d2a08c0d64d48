package com.soltato.jcaos.crypto.engines;

import com.soltato.jcaos.crypto.AsymmetricCipher;

/**
 * The raw RSA engine, Bouncy Castle's.
 */
public class RSAEngine extends org.bouncycastle.crypto.engines.RSAEngine implements AsymmetricCipher {
}
