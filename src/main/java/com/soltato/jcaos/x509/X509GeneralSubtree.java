package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.x509.GeneralSubtree;

/**
 * Class X509GeneralSubtree
 * <pre>
 *   GeneralSubtree ::= SEQUENCE {
 *       base                    GeneralName,
 *       minimum         [0]     BaseDistance DEFAULT 0,
 *       maximum         [1]     BaseDistance OPTIONAL }
 * </pre>
 */
public class X509GeneralSubtree {
	GeneralSubtree subtree;
	
	X509GeneralSubtree(GeneralSubtree subtree) {
		this.subtree=subtree;
	}
	
	X509GeneralSubtree(byte[] in) {
		this(GeneralSubtree.getInstance(new ASN1InputStream(in).readObject()));
	}

	/**
	 * return X509GeneralSubtree
	 */
	public static X509GeneralSubtree getInstance(Object obj) {
		if(obj instanceof byte[])
			return new X509GeneralSubtree((byte[])obj);
		else if(obj instanceof X509GeneralSubtree)
			return (X509GeneralSubtree)obj;
		else if(obj instanceof GeneralSubtree)
			return new X509GeneralSubtree((GeneralSubtree)obj);
		
		throw new IllegalArgumentException("unknown object.");
	}
	
	/**
	 * return X509GeneralSubtree
	 */
	public static X509GeneralSubtree getInstance(byte[] in) {
		return new X509GeneralSubtree(in);
	}

	/**
	 * return DER encoded bytes.
	 */
	public byte[] getEncoded() {
		return subtree.getDEREncoded();
	}
	
	/**
	 * return base field of GeneralSubtree
	 */
	public X509GeneralName getBase() {
		return new X509GeneralName(subtree.getBase());
	}
	
	/**
	 * return minimum field of GeneralSubtree
	 */
	public int getMinimum() {
		return subtree.getMinimum().getValue().intValue();
	}
	
	/**
	 * return maximum field of GeneralSubtree, Integer.MAX_VALUE if absent.
	 */
	public int getMaximum() {
		if(subtree.getMaximum()==null)
			return Integer.MAX_VALUE;
		
		return subtree.getMaximum().getValue().intValue();
	}
}
