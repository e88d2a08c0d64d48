/*
 * Builds a binary WAP message and passes its bytes to WapMessage.fromBytes. Callers set a payload
 * with setPublicKeyHash, setText or setCertificate, set format and data with setFormatAndData,
 * optionally call setMode, and then call buildMessage. buildMessage picks a nonce and then writes,
 * in order, a version byte, the signature block, the length-prefixed payload, the format block and
 * the length-prefixed mode block. Several of these encodings change with the static
 * WapEnvelopedData.parseMode.
 */
package com.soltato.jcaos.wap;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.crypto.RSAPublicKey;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;

public class MessageBuilder {
	
	static final int TYPE_KEY_HASH = 1;
	static final int TYPE_CERTIFICATE = 3;
	static final int TYPE_STRING = 5;
	
	int payloadType;
	byte[] payload;
	
	/**
	 * setFormatAndData must be called before buildMessage: data is signed and embedded, and
	 * encodeFormat calls format.equals.
	 */
	String format;
	byte[] data;
	
	/** Plain Type */
	static public final int MODE_PLAIN = 0;
	/** Signed Type */
	static public final int MODE_SIGNED = 1;
	
	/**
	 * Only MODE_PLAIN is tested for, so any other value takes the signed branches.
	 */
	int mode = MODE_PLAIN;
	
	/**
	 * nonce
	 */
	byte[] nonce;
	
	/**
	 * digest algorithm
	 * 
	 *  <li> SHA1 default
	 */
	String digestAlgorithm = "SHA1";
	
	public MessageBuilder() {}
	
	/**
	 * The nonce is chosen before encodeSignature runs because the signature covers data together
	 * with the nonce.
	 */
	public WapMessage buildMessage(PKCS8PrivateKeyInfo privateKeyInfo) throws ParsingException, IOException
			, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException
	{
		if(mode == MODE_PLAIN) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss'Z'");
			sdf.setTimeZone(new SimpleTimeZone(0, "Z"));
			/** nonce */
			nonce = sdf.format(Calendar.getInstance().getTime()).substring(0, 12).getBytes();  //YYMMDDHHMMSS
			if(WapEnvelopedData.parseMode != 0) {
				nonce = new byte[8];
				SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
				sr.nextBytes(nonce);
			}
		} else {
			nonce = new byte[8];
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			sr.nextBytes(nonce);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(1);  //version
		baos.write(encodeSignature(privateKeyInfo));
		byte[] encodedPayload = encodePayload();
		int idx0 = encodedPayload.length;
		// The length is written as two big-endian bytes, so 300 gives 0x01 and then 0x2C.
		baos.write(idx0/0x100);
		baos.write(idx0%0x100);
		baos.write(encodedPayload);
		baos.write(encodeFormat());
		byte[] encodedMode = encodeMode();
		// The mode block's length fits in one byte: plain with parseMode 0 gives 1+12=13, signed
		// gives 1+8=9, and plain otherwise gives 2+8=10.
		baos.write(encodedMode.length);
		baos.write(encodedMode);
		return WapMessage.fromBytes(baos.toByteArray());
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setPublicKeyHash(X509Certificate x509Cert)
			throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException	{
		payloadType = TYPE_KEY_HASH;
		ASN1InputStream ais = new ASN1InputStream(x509Cert.getPublicKey().getEncoded());
		DERObject dEncoded = ais.readObject();
		byte[] encodedPublicKey = null;
		if(x509Cert.getPublicKey().getAlgorithm().equals("RSA")) {
			// Only an RSA key sets encodedPublicKey. Any other algorithm is rejected with
			// InvalidKeySpecException.
			encodedPublicKey = RSAPublicKey.getInstance(dEncoded).getModulus().getValue().toByteArray();
		} else {
			throw new InvalidKeySpecException("Unsupported public key algorithm: " + x509Cert.getPublicKey().getAlgorithm());
		}
		// The payload becomes the 20-byte SHA1 digest of the RSA modulus bytes, not of the whole
		// encoded key.
		MessageDigest md = MessageDigest.getInstance("SHA1", Environment.getJCEProvider("SHA1"));
		payload = md.digest(encodedPublicKey);
	}
	
	public void setText(String str) {
		payloadType = TYPE_STRING;
		payload = str.getBytes();
	}
	
	public void setFormatAndData(String format, byte[] data) {
		this.format = format;
		this.data = data;
	}
	
	/**
	 * With parseMode 0, a key hash is written raw and a string gets a one-byte length, so 300
	 * bytes writes only 44. Otherwise both fall through, appending a two-byte length and the
	 * payload again.
	 */
	byte[] encodePayload() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(payloadType);
		if(payloadType == TYPE_KEY_HASH) {
			baos.write(payload);
			if(WapEnvelopedData.parseMode == 0) return baos.toByteArray();
		}
		if(payloadType == TYPE_STRING) {
			baos.write(payload.length);
			baos.write(payload);
			if(WapEnvelopedData.parseMode == 0) return baos.toByteArray();
		}
		int idx0 = payload.length;
		baos.write(idx0/0x100);
		baos.write(idx0%0x100);
		baos.write(payload);
		return baos.toByteArray();
	}
	
	public void setCertificate(X509Certificate x509Cert) {
		payloadType = TYPE_CERTIFICATE;
		payload = x509Cert.getEncoded();
	}
	
	byte[] encodeFormat() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The tag is 1 for "text", followed by 2 when parseMode is nonzero, and 2 for any other
		// format. Fixed bytes 0, 0, 1 come next.
		if(format.equals("text")) {
			baos.write(1);
			if(WapEnvelopedData.parseMode != 0) baos.write(2);
		} else {
			baos.write(2);
		}
		baos.write(0);
		baos.write(0);
		baos.write(1);
		int idx0 = data.length;
		baos.write(idx0/0x100);
		baos.write(idx0%0x100);
		baos.write(data);
		return baos.toByteArray();
	}
	
	byte[] encodeSignature(PKCS8PrivateKeyInfo privateKeyInfo) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The name is composed, for example SHA1+with+RSA=SHA1withRSA. Only that combination
		// writes an id byte, but every combination is still signed.
		String algo = digestAlgorithm + "with" + privateKeyInfo.getPrivateKey().getAlgorithm();
		if(algo.equals("SHA1withRSA")) {
			baos.write(1);   //SHA1withRSA
		}
		// The signed bytes come from toBeSigned over data and the nonce, so the nonce must already
		// be set.
		byte[] target = WapMessage.toBeSigned(data, nonce);
		Signature sig = Signature.getInstance(algo, Environment.getJCEProvider(algo));
		sig.initSign(privateKeyInfo.getPrivateKey());
		sig.update(target);
		byte[] signed = sig.sign();
		int idx = signed.length;
		baos.write(idx/0x100);      //Length Field of Signature
		baos.write(idx%0x100);
		baos.write(signed);
		return baos.toByteArray();
	}
	
	byte[] encodeMode() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The tag is 1 for plain, plus 2 when parseMode is nonzero, and 2 otherwise. The raw nonce
		// follows with no length of its own.
		if(mode == MODE_PLAIN) {
			baos.write(1);
			if(WapEnvelopedData.parseMode != 0) baos.write(2);
		} else {
			baos.write(2);
		}
		baos.write(nonce);
		return baos.toByteArray();
	}
	
}
