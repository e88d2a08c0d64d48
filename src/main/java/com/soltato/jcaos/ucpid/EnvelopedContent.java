/*
 * Holds a parsed UcpidResponse and exposes its raw data octets, its recipient status and its CMS
 * info. decrypt checks that the CMS info is enveloped data, decrypts it with the recipient's
 * certificate and private key, and parses the plaintext as SignedData. The byte-array entry points
 * parse DER through ASN1InputStream before wrapping.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.profile.UcpidResponse;
import com.soltato.jcaos.cms.EnvelopedData;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.TypedContent;
import com.soltato.jcaos.exception.NotForUserException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EnvelopedContent {

	UcpidResponse envelope;
	
	EnvelopedContent(UcpidResponse envelope) {
		this.envelope = envelope;
	}

	EnvelopedContent(byte[] data){
		this(UcpidResponse.getInstance(new ASN1InputStream(data).readObject()));
	}
	
	/**
	 * Accepts DER bytes, an existing instance (returned as is), or a UcpidResponse; anything else,
	 * including null, throws IllegalArgumentException.
	 */
	public static EnvelopedContent fromObject(Object obj) {
		if (obj instanceof byte[]) 
			return new EnvelopedContent((byte[])obj);
		else if (obj instanceof EnvelopedContent)
			return (EnvelopedContent)obj;
		else if (obj instanceof UcpidResponse)
			return new EnvelopedContent((UcpidResponse)obj);
		else
			throw new IllegalArgumentException("unknown object.");
	}
	
	public static EnvelopedContent fromBytes(byte[] data) {
		return new EnvelopedContent(data);
	}
	
	public SignedData decrypt(X509Certificate recipientCert, PKCS8PrivateKeyInfo recipientKey) 
			throws NotForUserException, ParsingException, IOException, InvalidAlgorithmParameterException, 
			InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, 
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		TypedContent envelopedContent = TypedContent.getInstance(this.envelope.getCmsInfo());
		// Content types are compared as OID strings, and any other type is rejected before
		// decryption with an unchecked IllegalArgumentException rather than a declared exception.
		if (!envelopedContent.getContentType().equals(
				CMSObjectIdentifiers.id_envelopedData.getId())) {
			throw new IllegalArgumentException("The input data is not contentPersonInfo (envelopedData).");
		}
		
		EnvelopedData envelopedData = EnvelopedData.getInstance(envelopedContent.getEncoded());
		// The decrypted plaintext must itself be a SignedData encoding, which is parsed and handed
		// back to the caller.
		SignedData singedData = SignedData.getInstance(envelopedData.decrypt(recipientCert, recipientKey));
		
		return singedData;
	}
	
	public byte[] getEncoded() {
		return this.envelope.getDEREncoded();
	}
	
	public byte[] getContent() {
		return this.envelope.getData().getOctets();
	}

	public RecipientList getRecipients() {
		return RecipientList.fromObject(this.envelope.getStatus());
	}
	
	public TypedContent getEncryptedInfo() {
		// Returns null when the response has no CMS info, whereas decrypt passes that value
		// straight to TypedContent.getInstance.
		if (this.envelope.getCmsInfo() == null) return null;
		return TypedContent.getInstance(this.envelope.getCmsInfo());
	}
}
