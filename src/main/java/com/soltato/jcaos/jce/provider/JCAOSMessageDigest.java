/*
 * Adapts the library's Digest engines to the JCA MessageDigest API by forwarding every engine call
 * from MessageDigest to a wrapped engine. Each nested class fixes one algorithm by handing a new
 * engine to the shared constructor, and the name reported to JCA comes from that engine. Only the
 * nested classes implement Cloneable. Each of their clones swaps in a new engine built from the
 * current one, so the copy and the original never share one engine object.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.Digest;

import java.security.MessageDigest;
import com.soltato.jcaos.crypto.digests.MD5Digest;
import com.soltato.jcaos.crypto.digests.SHA1Digest;
import com.soltato.jcaos.crypto.digests.SHA256Digest;
import com.soltato.jcaos.crypto.digests.SHA512Digest;
import com.soltato.jcaos.crypto.digests.Has160;

public class JCAOSMessageDigest extends MessageDigest{
	/**
	 * Holds all running hash state; it is not final because clone() in the nested classes must
	 * replace it after the shallow super.clone().
	 */
	Digest digestEngine;
	protected JCAOSMessageDigest(Digest engine){
		super(engine.getAlgorithmName());
		this.digestEngine = engine;
	}
	
	@Override
	public byte[] engineDigest() {
		// The buffer is sized from the engine, so its length always matches the digest length,
		// e.g. 32 bytes for SHA256Digest; doFinal writes into it from offset 0.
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

	public static class MD5 extends JCAOSMessageDigest implements Cloneable{

		public MD5() {
			super(new MD5Digest());
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			// super.clone() copies fields shallowly, so without the next line the clone would
			// point at this same engine and updates to either object would change both.
			MD5 res = (MD5)super.clone();
			res.digestEngine = new MD5Digest((MD5Digest)digestEngine);
			return(res);
		}
	}

	public static class SHA1 extends JCAOSMessageDigest implements Cloneable {
		public SHA1() {
			super(new SHA1Digest());
		}

		@Override
		public Object clone() throws CloneNotSupportedException {

			SHA1 res = (SHA1)super.clone();
			res.digestEngine = new SHA1Digest((SHA1Digest)digestEngine);
			return (res);

		}

	}

	public static class SHA256 extends JCAOSMessageDigest implements Cloneable{
		public SHA256() {
			super(new SHA256Digest());
		}
		@Override
		public Object clone() throws CloneNotSupportedException {
			SHA256 res = (SHA256)super.clone();
			res.digestEngine = new SHA256Digest((SHA256Digest)digestEngine);
			return(res);
		}
	}

	public static class SHA512 extends JCAOSMessageDigest implements Cloneable{
		public SHA512() {
			super(new SHA512Digest());
		}
		@Override
		public Object clone() throws CloneNotSupportedException {
			SHA512 res = (SHA512)super.clone();
			res.digestEngine = new SHA512Digest((SHA512Digest)digestEngine);
			return(res);
		}
	}

	public static class HAS160 extends JCAOSMessageDigest implements Cloneable {
	
		public HAS160() {

			super(new Has160());
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			HAS160 res = (HAS160)super.clone();
			res.digestEngine = new Has160((Has160)digestEngine);
			return(res);
		}

	}
}
