/*
 * Derives a 16-byte key with PBKDF2, using the named HMAC algorithm keyed by the password; the
 * output length stays fixed whatever the MAC size is.
 */
package com.quarira.transkey.crypto;

import com.quarira.transkey.LogLabelLookup;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Pbkdf2 {
	public static byte[] pbkdf2(String algo, byte[] password, byte[] salt,
			int rounds) throws GeneralSecurityException {
		Mac mac = Mac.getInstance(algo);
		mac.init(new SecretKeySpec(password, algo));

		int outLength = 16;
		byte[] out = new byte[outLength];
		deriveBlock(mac, salt, rounds, out);
		return out;
	}

	private static void deriveBlock(Mac mac, byte[] salt, int rounds, byte[] dest)
			throws GeneralSecurityException {
		int macLength = mac.getMacLength();
		if (0x10 > macLength * (Math.pow(2.0D, 32.0D) - 1.0D)) {
			throw new GeneralSecurityException(
					LogLabelLookup.describe(""));
		}

		byte[] uLast = new byte[macLength];
		byte[] uCurrent = new byte[macLength];
		byte[] input = new byte[salt.length + 4];

		// Example: a 20-byte MAC gives chunks = ceil(16/20) = 1 and leftovers = 16, so only the
		// first 16 bytes of block 1 are kept; an 8-byte MAC gives 2 chunks of 8 bytes.
		int chunks = (int) Math.ceil(0x10 / (double) macLength);
		int leftovers = 0x10 - (chunks - 1) * macLength;

		System.arraycopy(salt, 0, input, 0, salt.length);
		for (int i = 1; i <= chunks; i++) {
			// The block index is appended to the salt as a 4-byte big-endian counter that starts
			// at 1.
			input[(salt.length + 0)] = (byte) (i >> 24 & 0xFF);
			input[(salt.length + 1)] = (byte) (i >> 16 & 0xFF);
			input[(salt.length + 2)] = (byte) (i >> 8 & 0xFF);
			input[(salt.length + 3)] = (byte) (i >> 0 & 0xFF);

			mac.update(input);
			mac.doFinal(uLast, 0);
			System.arraycopy(uLast, 0, uCurrent, 0, macLength);

			// Each further round feeds the previous MAC back in and XORs it into the accumulator;
			// with rounds of 1 or less, only the first MAC is kept.
			for (int j = 1; j < rounds; j++) {
				mac.update(uLast);
				mac.doFinal(uLast, 0);
				for (int k = 0; k < macLength; k++) {
					uCurrent[k] = (byte) (uCurrent[k] ^ uLast[k]);
				}
			}
			System.arraycopy(uCurrent, 0, dest, (i - 1) * macLength,
					i == chunks ? leftovers : macLength);
		}
	}
}
