/*
 * Reads named status flags out of a byte array, each query checking one bit mask in one byte
 * through testBit. Flags sit in bytes 0, 2, 3, 4 and 5, and byte 1 is never read. toString joins
 * the names of all set flags in a fixed order and has a side effect on a static flag of
 * ASN1Encodable.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.asn1.ASN1Encodable;

/**
 * Response status flags held in a byte array.
 */
public class ResponseStatus {

	/** when non-zero, toString flips {@link ASN1Encodable#toggled} */
	static public int trace = 0;
	
	/**
	 * Stored exactly as passed, not copied; getBytes returns this same array, so changing it
	 * outside changes every flag answer.
	 */
	byte[] bytes;
	
	/**
	 * Instance create limited to same package
	 */
	ResponseStatus(byte[] bytes) { this.bytes = bytes; }
	
	/**
	 * Wraps the given status bytes.
	 * @param bytes status bytes
	 */
	static public ResponseStatus fromBytes(byte[] bytes) {
		return new ResponseStatus(bytes);
	}
	
	
	
	
	/**
	 * Returns false instead of throwing when the array is too short, so short arrays simply report
	 * unset flags; e.g. bytes {0x80} gives isOkay true but isBadSignature (byte 3) false.
	 */
	boolean testBit(int i, int b) {
		if(bytes.length<(i+1)) return false;
		if((bytes[i] & b)!=0) return true;
		return false;
	}
	
	/**
	 * @return raw status bytes
	 */
	public byte[] getBytes() { return bytes; }
	
	
	
	
	public boolean isOkay() { return testBit(0, 0x80); }
	
	public boolean isBadRequest() { return testBit(0, 0x40); }
	
	public boolean isTooBusy() { return testBit(0, 0x20); }
	
	public boolean isUndefined() { return testBit(0, 0x10); }
	
	
	
	
	public boolean isBadStructure() { return testBit(2, 0x08); }
	
	public boolean isUnsupportedVersion() { return testBit(2, 0x04); }
	
	public boolean isUnableToDecode() { return testBit(2, 0x02); }
	
	
	
	
	public boolean isBadSignature() { return testBit(3, 0x02); }
	
	public boolean isNotAuthorized() { return testBit(3, 0x01); }
	
	
	
	
	public boolean isUnsupportedSignature() { return testBit(4, 0x80); }
	
	public boolean isInvalidSignature() { return testBit(4, 0x40); }
	
	
	
	
	public boolean isSystemFailure() { return testBit(5, 0x80); }
	
	public boolean isInvalidCertificate() { return testBit(5, 0x40); }
	
	
	
	
	/**
	 * @return Debug String<br>(e.g. "okay, unableToDecode")
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if(isOkay()) sb.append("okay, ");
		if(isBadRequest()) sb.append("badRequest, ");
		if(isTooBusy()) sb.append("tooBusy, ");
		if(isUndefined()) sb.append("undefined, ");
		if(isBadStructure()) sb.append("badStructure, ");
		if(isUnsupportedVersion()) sb.append("unsupportedVersion, ");
		if(isUnableToDecode()) sb.append("unableToDecode, ");
		if(isBadSignature()) sb.append("badSignature, ");
		if(isNotAuthorized()) sb.append("notAuthorized, ");
		if(isUnsupportedSignature()) sb.append("unsupportedSignature, ");
		if(isInvalidSignature()) sb.append("invalidSignature, ");
		if(isSystemFailure()) sb.append("systemFailure, ");
		if(isInvalidCertificate()) sb.append("invalidCertificate, ");
		// Every appended name ends in ", ", so the last two characters are dropped; "okay,
		// unableToDecode, " becomes "okay, unableToDecode", and with no flags set the result is
		// "".
		String s = sb.length() >= 2 ? sb.substring(0, sb.length() - 2) : "";
		if(trace!=0) ASN1Encodable.toggled ^= true;
		return s;
	}
	
}
