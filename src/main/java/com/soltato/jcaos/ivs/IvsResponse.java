/*
 * Wraps a raw XML response as text and checks it by plain string searches, with no XML parser.
 * verifyAndGetRespCode runs its checks in a fixed order: message type, nonce, a SHA-1 digest of
 * the IVS element, a byte match of the embedded server certificate against the given CA
 * certificate, and then the signature over the same IVS bytes. Only after all of these pass does
 * it read RespCode. Every value is pulled by extractTag, and whether the IVS start tag is included
 * depends on the shared static includeStartTag.
 */
package com.soltato.jcaos.ivs;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.util.encoders.Base64;
import com.soltato.jcaos.x509.X509Certificate;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class IvsResponse {

	/**
	 * Shared by all instances; when set, extractTag with includeTag drops the start tag, so the
	 * digested and signed IVS bytes begin just after "<IVS>".
	 */
	public static boolean includeStartTag = false;
	
	String xml;
	
	IvsResponse(byte[] data) {
		// Decoded with the platform default charset, so how non-ASCII content is read depends on
		// the JVM settings.
		this.xml = new String(data);
	}

	public static IvsResponse fromBytes(byte[] data) {
		return new IvsResponse(data);
	}

	public int verifyAndGetRespCode(byte[] nonce, X509Certificate caCert) throws ParsingException, VerifyException, 
			InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, 
			InvalidKeySpecException {
		
		// The flag is snapshotted before any extraction because its value can change at the end of
		// a successful verification.
		boolean startTagFlag = includeStartTag;
		
		String msgType = "MessageType Type=\"";
		int offset = this.xml.indexOf(msgType);
		if (offset == -1) 
			throw new ParsingException("The tag(" + msgType + ") is not found.");
		offset += msgType.length();
		int endOffset = this.xml.indexOf("\"", offset);
		
		// Takes the attribute value between the quotes, e.g. MessageType Type="A1" gives "A1";
		// only A1 and B1 pass.
		String messageType = this.xml.substring(offset, endOffset);
		if (!messageType.equals("A1") && !messageType.equals("B1")) 
			throw new VerifyException("Unknown message type(" + messageType + ").");
		
		byte[] requestNonce = this.extractTag("Nonce", false, true);
		if (!ByteUtil.equals(nonce, requestNonce)) throw new VerifyException("The nonce is diffierent from input nonce");
		
		// Both the digest and the signature cover the IVS element text up to and including its
		// closing tag, so the bytes are hashed exactly as received, whitespace included.
		byte[] content = this.extractTag("IVS", true, false);
		String digestAlg = "SHA1";
		MessageDigest md = MessageDigest.getInstance(digestAlg, Environment.getJCEProvider(digestAlg));
		byte[] digest = md.digest(content);
		byte[] digestValue = this.extractTag("DigestValue", false, true);
		if (!ByteUtil.equals(digest,digestValue)) throw new VerifyException("The msg may be modified");
		
		byte[] signValue = this.extractTag("SignatureValue", false, true);
		
		byte[] serverCertData = this.extractTag("X509Certificate", false, true);
		// The certificate inside the response must be byte-identical to the DER encoding of
		// caCert; no chain is built.
		if (!ByteUtil.equals(serverCertData,caCert.getEncoded())) throw new VerifyException("The ivs server cert can't trust.");
		
		// The algorithm name comes from the key algorithm, e.g. an RSA key yields "SHA1withRSA".
		String signAlg = "SHA1with" + caCert.getPublicKey().getAlgorithm();  //  SHA1withRSA or SHA1withDSA
		Signature sig = Signature.getInstance(signAlg, Environment.getJCEProvider(signAlg));
		sig.initVerify(caCert.getPublicKey());
		sig.update(content);
		
		if (!sig.verify(signValue)) throw new VerifyException("The msg can't trust.");
		
		// RespCode is read as plain text, not Base64, and a non-numeric value throws
		// NumberFormatException.
		int respCode = new Integer(new String(this.extractTag("RespCode", false, false))).intValue();
		
		if (ASN1Encodable.stateFlag) {
			includeStartTag = (!startTagFlag);
		}
		
		return respCode;
	}

	public String getRespDesc() {
		try {
			// Any failure, including a missing tag, yields an empty string.
			return new String(this.extractTag("RespDesc", false, false));
		}catch(Exception e) {
			return "";
		}
	}
	
	// Returns the text between <tagName> and </tagName>; with includeTag the closing tag is kept,
	// otherwise the value is Base64-decoded when ofBase64 is set.
	byte[] extractTag(String tagName, boolean includeTag, boolean ofBase64) throws ParsingException {
		String startTag = "<" + tagName + ">";
		String endTag = "</" + tagName + ">";
		
		int beginOffset = this.xml.indexOf(startTag);
		if (beginOffset == -1) 
			throw new ParsingException("The tag(" + startTag + ") is not found.");
		
		// Both tags are found by their first occurrence in the whole document, and the end tag is
		// searched from the start rather than after the start tag, so repeated elements of one
		// name are not distinguished.
		int endOffset = this.xml.indexOf(endTag);
		if (endOffset == -1) 
			throw new ParsingException("The tag(" + endTag + ") is not found.");
		
		if (includeTag) {
			endOffset += endTag.length();
			
			// With includeTag the result is "<IVS>...</IVS>" when includeStartTag is false, or
			// "...</IVS>" when it is true.
			if (includeStartTag) beginOffset += startTag.length();
		}else {
			beginOffset += startTag.length();
		}
		
		String xmlVal = this.xml.substring(beginOffset, endOffset);
		
		if (!includeTag && ofBase64) {
			return Base64.decode(xmlVal.getBytes());
		}else {
			return xmlVal.getBytes();
		}
	}
}
