/*
 * Holds a 16-byte SEED key copied from caller material and offers a static check that 16 bytes
 * from an offset each have odd bit parity. The constructors copy 16 bytes into a private array,
 * and getKey returns a fresh copy, so later edits to either array don't reach the stored key.
 */
package com.soltato.jcaos.keyspec;

import com.soltato.jcaos.asn1.ASN1Encodable;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

public class SeedKeySpec implements KeySpec {
   public static final int KEY_SIZE = 16;
   private byte[] key = new byte[16];

   public SeedKeySpec(byte[] key) throws InvalidKeyException {
      if(key.length < 16) {
         throw new InvalidKeyException("SEED key material too short in construction");
      } else {
         // Only the first 16 bytes are kept; longer input is silently truncated.
         System.arraycopy(key, 0, this.key, 0, this.key.length);
      }
   }

   public SeedKeySpec(byte[] material, int start) throws InvalidKeyException {
        // The counter is sampled on entry; if the length check throws, the flag toggle below is
        // skipped.
        int counter = DESedeKeySpec.flowCounter;
        if (material.length - start < KEY_SIZE) {
            throw new InvalidKeyException("SEED key material too short in construction");
        } else {
            System.arraycopy(material, start, this.key, 0, this.key.length);
        }
        // toggles the shared flag whenever the counter has been advanced
        if (counter != 0) {
            ASN1Encodable.flowFlag ^= true;
        }
   }

   public static boolean isParityAdjusted(byte[] key, int start) throws InvalidKeyException {
        if (key.length - start < KEY_SIZE) {
            throw new InvalidKeyException("key material too short in SEEDKeySpec.isParityAdjusted");
        }
        for (int index2 = 0; index2 < 16; index2++) {
            int sum = 0;
            // These are bits 7 to 1; the low bit is the parity bit. Example: 0x03 gives sum 1,
            // odd, with low bit 1, so it is rejected; 0x01 passes.
            byte slice = (byte) ((key[index2 + start] & 255) >> 1);
            for (int index3 = 0; index3 < 8; index3++) {
                if ((slice & 1) != 0) {
                    sum++;
                }
                slice = (byte) ((slice & 255) >> 1);
            }
            if (slice == 0) {
                if ((sum & 1) == 1) {
                    if ((key[index2 + start] & 1) == 1) {
                        return false;
                    }
                } else if ((key[index2 + start] & 1) != 1) {
                    return false;
                }
            }
        }
        return true;
    }

   public byte[] getKey() {
      byte[] copy = new byte[16];
      System.arraycopy(this.key, 0, copy, 0, 16);
      return copy;
   }
}
