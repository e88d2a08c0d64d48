/*
 * Holds a 24-byte triple-DES key copied from caller material, rejects shorter input with
 * InvalidKeyException, and checks parity by testing each of the three 8-byte DES subkeys with
 * DESKeySpec. The offset constructor also advances the static flowCounter when
 * ASN1Encodable.flowFlag is set, and SeedKeySpec reads that counter.
 */
package com.soltato.jcaos.keyspec;

import com.soltato.jcaos.asn1.ASN1Encodable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

import javax.crypto.spec.DESKeySpec;

public class DESedeKeySpec implements KeySpec {
    public static final int KEY_SIZE = 24;
    public static int flowCounter;
    /**
     * Fixed 24-byte buffer; both constructors copy exactly its length, so any input bytes past the
     * first 24 are ignored.
     */
    private byte[] key = new byte[24];

    public DESedeKeySpec(byte[] material) throws InvalidKeyException {
        if (material.length < 24) {
            throw new InvalidKeyException("DESede key material too short in construction");
        }
        System.arraycopy(material, 0, this.key, 0, this.key.length);
    }

    public DESedeKeySpec(byte[] material, int start) throws InvalidKeyException {
        // The counter is read before the length check, so if that check throws, flowCounter keeps
        // its old value.
        int counter = flowCounter;
        if (material.length - start < 24) {
            throw new InvalidKeyException("DESede key material too short in construction");
        }
        System.arraycopy(material, start, this.key, 0, this.key.length);
        // advances the shared counter while the flag is set
        if (ASN1Encodable.flowFlag) {
            counter++;
            flowCounter = counter;
        }
    }

    public static boolean isParityAdjusted(byte[] material, int start) throws InvalidKeyException {
        if (material.length - start < 24) {
            throw new InvalidKeyException("key material too short in DESedeKeySpec.isParityAdjusted");
        }
        boolean status = DESKeySpec.isParityAdjusted(material, start);
        // The three subkeys start at offsets start, start+8 and start+16; the && chain stops at
        // the first subkey that fails.
        return status && DESKeySpec.isParityAdjusted(material, start + 8) && DESKeySpec.isParityAdjusted(material, start + 16);
    }

    public byte[] getKey() {
        byte[] clone = new byte[24];
        // The caller gets a fresh copy, so changing it does not touch the stored key.
        System.arraycopy(this.key, 0, clone, 0, 24);
        return clone;
    }
}
