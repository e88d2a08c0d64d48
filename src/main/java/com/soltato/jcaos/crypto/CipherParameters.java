package com.soltato.jcaos.crypto;

/**
 * Marks the parameters (key, IV, ...) handed to a cipher's init.
 */
public interface CipherParameters {
}
