/*
 * Builds CMS enveloped data. One symmetric content key and IV are held in the key and
 * parameterSpec fields. They come from setKeyAndParameter, or are generated on the first
 * addRecipient. Each addRecipient wraps that same key with the certificate's RSA public key into a
 * RecipientInfo. generate() then encrypts the content with the cipher in CBC mode with PKCS5
 * padding and wraps the result in an EnvelopedDataStructure, optionally inside a ContentInfo.
 * addRecipient and setContent must both run before generate, or it throws UseOrderException.
 * merge() writes a DER encoding by hand around ciphertext read from a stream, reusing the encoded
 * parts of an already generated EnvelopedData.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.RecipientInfoSet;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.EncryptedContentInfo;
import com.soltato.jcaos.asn1.cms.EnvelopedDataStructure;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.KeyTransRecipientInfo;
import com.soltato.jcaos.asn1.cms.ObjectSequence;
import com.soltato.jcaos.asn1.cms.RecipientIdentifierChoice;
import com.soltato.jcaos.asn1.cms.RecipientInfo;
import com.soltato.jcaos.asn1.crypto.RSAESOAEPParams;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.exception.UseOrderException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnvelopedDataGenerator {
	/**
	 * Option bits; generate tests only the ENVELOPED_WITH_CONTENTINFO bit.
	 */
	public final static int ENVELOPED_WITH_CONTENTINFO		= 1;
	public final static int ENVELOPED_NO_CONTENTINFO			= 2;
	public final static int ENVELOPED_UNPROTECTED_ATTR_RECIPIENT_DN = 4;
	/**
	 * Values for recipientIdentifierType; addRecipient treats 1 as issuer and serial number and
	 * any other value as subject key identifier.
	 */
	public final static int RECIPIENT_IDENTIFIER_ISSUER_AND_SERIALNUM = 1;
	public final static int RECIPIENT_IDENTIFIER_SUBJECT_KEY_IDENTIFIER = 2;
	String 				  cipherTransformation;
	Key		  			  key;    
	AlgorithmParameterSpec parameterSpec;
	int 				  recipientIdentifierType;    
	RecipientInfoSet		  recipientInfos;
	DERObjectIdentifier 			 contentType; 
	InputStream			  contentStream;
	byte[]				  content;
	boolean				  includeContent = true;
	/**
	 * Default wraps the result in a ContentInfo.
	 */
	int					  options = ENVELOPED_WITH_CONTENTINFO;
	boolean				  logEnabled = false;
	ObjectSequence		  unprotectedAttributes;
	/**
	 * Key length in bits, with 0 meaning the provider default; it is also passed into the content
	 * algorithm identifier.
	 */
	int					  keySize;

	public EnvelopedDataGenerator() {
	    this("SEED");
	}
	public EnvelopedDataGenerator(String contentEncAlgorithm) {
	    this(contentEncAlgorithm, 0);
	}
	public EnvelopedDataGenerator(String contentEncAlgorithm, int keySize) {
	    // "3DES" is mapped to the JCE name DESede; any other name is used directly, e.g. "AES"
	    // gives "AES/CBC/PKCS5Padding".
	    if(contentEncAlgorithm.equals("3DES") && SignedData.bypassChecks == false)
		cipherTransformation = "DESede/CBC/PKCS5Padding";
	    else
		cipherTransformation = contentEncAlgorithm+"/CBC/PKCS5Padding";
	    recipientIdentifierType = 1;
	    recipientInfos = new RecipientInfoSet();
	    contentType = CMSObjectIdentifiers.id_data;
	    this.keySize = keySize;
	    logEnabled = DebugLogger.init();
	}    
	/**
	 * Version 0 only when issuer and serial identifiers are used and no unprotected attributes
	 * exist; otherwise 2.
	 */
	private int getVersion() {
	    if ((recipientIdentifierType != 2) && (unprotectedAttributes == null))
		return 0;
	    else
		return 2;
	}
	static Class ivParameterSpecClass;
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need no
	 * handler.
	 */
	static Class classForName(String s){
	    try{
		return Class.forName(s);
	    }
	    catch(ClassNotFoundException ex){
		throw new NoClassDefFoundError(ex.getMessage());
	    }
	}  
	private void generateKeyAndIv() throws 
		NoSuchAlgorithmException,	NoSuchProviderException,
		InvalidParameterSpecException {
	    int idx;
	    // An existing key is kept, so every recipient wraps the same content key and the IV is not
	    // regenerated.
	    if (this.key != null)
		return;
	    // The cipher name is the text before the first '/', e.g. "SEED/CBC/PKCS5Padding" gives
	    // "SEED".
	    idx = cipherTransformation.length() - 1;
	    for (int ii = 0; ii < cipherTransformation.length() ; ii++) {
		if (cipherTransformation.charAt(ii) == '/' && SignedData.bypassChecks == false) {
		    idx = ii;
		    break;
		}
		if (cipherTransformation.charAt(ii) == '/')
		    idx = ii;
		if (SignedData.bypassChecks)
		    break;
	    }
	    String cipherName = cipherTransformation.substring(0, idx);
	    KeyGenerator keyGen = KeyGenerator.getInstance(cipherName, Environment.getJCEProvider(cipherName));
	    if (keySize != 0)
		keyGen.init(keySize);	   // key size as bits
	    key = keyGen.generateKey();
	    // The IV comes from the provider's parameter generator for the same cipher, read back as
	    // an IvParameterSpec.
	    AlgorithmParameterGenerator paramGen = AlgorithmParameterGenerator.getInstance(cipherName, Environment.getJCEProvider(cipherName));
	    AlgorithmParameters params = paramGen.generateParameters(); 
	    if (ivParameterSpecClass == null)
		ivParameterSpecClass = classForName("javax.crypto.spec.IvParameterSpec");
	    parameterSpec = (IvParameterSpec) params.getParameterSpec(ivParameterSpecClass);
	}	  
	/**
	 * Reads a DER length starting at pos. Short form returns the byte itself (0x05 gives 5)
	 * because pos is not advanced. Long form reads the count from the low 7 bits, e.g. 0x82 0x01
	 * 0x00 gives 256.
	 */
	int readLength(byte[] content,int pos){
	    int len = 0;
	    int length_octets = 1;
	    if((content[pos] & 0x80) != 0) {
		length_octets = content[pos++] & 0x7F;
	    }
	    for (int ii = 0; ii < length_octets; ii++) {
		len = (len << 8) + (content[pos++] & 0xFF);
		if (SignedData.bypassChecks)
		    break;
	    }
	    return len;
	}
	public void setRecipientIdentifierType(int recipientIdentifierType){
	    this.recipientIdentifierType = recipientIdentifierType;
	}
	/**
	 * The transformation is rebuilt from the key's algorithm name; keySize is left unchanged. If
	 * this is called after addRecipient, earlier recipients hold a different wrapped key.
	 */
	public void setKeyAndParameter(Key key,AlgorithmParameterSpec parameterSpec){
	    cipherTransformation = key.getAlgorithm()+"/CBC/PKCS5Padding";
	    this.key = key;
	    this.parameterSpec = parameterSpec;
	}
	public void addOption(int option){
	    // Assigns the value instead of OR-ing it in, so the last call wins; e.g.
	    // ENVELOPED_NO_CONTENTINFO (2) clears bit 1 and yields a bare structure.
	    this.options = option;
	}
	public void addRecipient(X509Certificate cert)  throws 
		InvalidKeyException, 
		NoSuchAlgorithmException,
		NoSuchProviderException, 
		InvalidKeySpecException, 
		InvalidParameterSpecException, 
		BadPaddingException,
		IllegalBlockSizeException,  
		NoSuchPaddingException {
		// Without an explicit padding, PKCS#1 v1.5 key transport is used.
		addRecipient(cert, "PKCSV1_5Padding");	
	}
	public void addRecipient(X509Certificate cert, String encryption)  throws 
		InvalidKeyException, 
		NoSuchAlgorithmException,
		NoSuchProviderException, 
		InvalidKeySpecException, 
		InvalidParameterSpecException, 
		BadPaddingException,
		IllegalBlockSizeException,  
		NoSuchPaddingException {
	    if(logEnabled) {
		DebugLogger.formatSource(getClass(), "addRecipient");
		DebugLogger.log(DebugLogger.infoLevel, getClass(), "addRecipient", "(IN) RecipientCert", cert.getEncoded());
		if (encryption != null)
		    DebugLogger.log(DebugLogger.infoLevel, getClass(), "addRecipient","(IN) Padding",encryption);
		DebugLogger.log(DebugLogger.infoLevel, getClass(), "addRecipient", "(IN) RecipientIdentifier",Integer.toString(recipientIdentifierType));
	    }
	    // The certificate is reparsed from its encoding to reach the TBS fields used for the
	    // identifier and key algorithm.
	    Certificate asn1Cert = Certificate.getInstance(new ASN1InputStream(cert.getEncoded()).readObject());
	    // Version 2 goes with subject key identifiers and 0 with issuer and serial, matching
	    // getVersion.
	    int version = (recipientIdentifierType == 2) ? 2 : 0;
	    ASN1Encodable rIdentifier;
	    if (recipientIdentifierType == 1) {
		rIdentifier = new IssuerAndSerialNumber(
			asn1Cert.getTbsCertificate().getIssuer(),
			asn1Cert.getTbsCertificate().getSerialNumber().getValue());
	    } else {
		// The certificate must carry a subject key identifier extension; its value octets hold a
		// DER OCTET STRING, which is decoded to form the identifier.
		Extension	extension = asn1Cert.getTbsCertificate().getExtensions().getExtension(
			Extensions.SUBJECT_KEY_IDENTIFIER);
		rIdentifier = DEROctetString.getInstance(
			new ASN1InputStream(extension.getValue().getOctets()).readObject());
	    }
	    RecipientIdentifierChoice rId = RecipientIdentifierChoice.getInstance(rIdentifier);
	    AlgorithmIdentifier kEAId = AlgorithmIdentifier.getInstance(
		    asn1Cert.getTbsCertificate().getSubjectPublicKeyInfo().getAlgorithm());
	    if (kEAId.getString().equals("RSA") == false)
		throw new NoSuchAlgorithmException("Only RSA algorithm supported for key encryption.");
	    // supportsOAEPPadding
	    String p = encryption.toUpperCase(), encOption;
	    // Padding strings starting with "OAEP" select RSAES-OAEP. Plain "OAEPPADDING" uses SHA256
	    // when the certificate's signature algorithm name starts with SHA256, and SHA1 otherwise.
	    // Other names take the text between "SHA" and "AND", e.g. "OAEPWITHSHA256ANDMGF1PADDING"
	    // gives "SHA256".
	    if(p.indexOf("OAEP") == 0){
		String hashAlgo;
		if(p.equals("OAEPPADDING")) {
		    hashAlgo = cert.getSigAlgName().startsWith("SHA256")?"SHA256":"SHA1";
		    if(SignedData.bypassChecks)
			hashAlgo = p.substring(p.indexOf("SHA"), p.indexOf("AND"));
		} else
		    hashAlgo = p.substring(p.indexOf("SHA"), p.indexOf("AND"));
		
		AlgorithmIdentifier hashAlgId = null;			// parameter 가 default 값인 sha-1 을 사용할 경우 과감히 포기~!
		AlgorithmIdentifier mgf = null;
		// For any hash other than SHA1, the MGF is parameterised with the same hash identifier.
		if(!hashAlgo.equals("SHA1")) {
		    hashAlgId = AlgorithmIdentifier.getInstance(hashAlgo);		
		    mgf = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_mgf, hashAlgId);
		}
		kEAId = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_RSAES_OAEP, new RSAESOAEPParams(hashAlgId, mgf, null));
		// OAEP uses mode NONE, giving e.g. "RSA/NONE/OAEPWITHSHA256ANDMGF1PADDING".
		encOption ="NONE";
		if(SignedData.bypassChecks) {
		    encOption = "ECB";
		    encryption = "PKCSV1_5Padding";
		}
	    }
	    else {
		// Any non-OAEP string is replaced, so the cipher is always "RSA/ECB/PKCSV1_5Padding".
		encOption ="ECB";
		encryption = "PKCSV1_5Padding";
	    }
	    // The content key is created here at the latest, before it is encrypted for this
	    // recipient.
	    generateKeyAndIv();
	    if (logEnabled) {
		DebugLogger.log(DebugLogger.infoLevel, getClass(), "addRecipient", "Symmetric algo",key.getAlgorithm());
		DebugLogger.log(DebugLogger.infoLevel, getClass(), "addRecipient", "Symmetric iv", ((IvParameterSpec) parameterSpec).getIV());
	    }
	    StringBuffer cipherName = new StringBuffer("RSA/");
	    cipherName.append(encOption).append("/").append(encryption);
	    
	    Cipher cpr = Cipher.getInstance(cipherName.toString(), Environment.getJCEProvider(cipherName.toString()));
	    cpr.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());

	    // The raw encoded symmetric key is what gets RSA-encrypted into the recipient info.
	    byte[] enc_key = cpr.doFinal(key.getEncoded());
	    if (logEnabled) {
		DebugLogger.log(DebugLogger.infoLevel, getClass(), "addRecipient", "CipherAlg",cipherName.toString());
	    }
	    KeyTransRecipientInfo recipientInfo = new KeyTransRecipientInfo (version, rId, kEAId, enc_key);
	    RecipientInfo recipientInfo2 = new RecipientInfo(recipientInfo);
	    recipientInfos.add(recipientInfo2);
	    if (logEnabled )
		DebugLogger.logFinish(getClass(), "addRecipient");
	}
	public void addUnprotectedAttribute(Attribute attr) {
	    if (unprotectedAttributes == null) {
		// Created lazily; a non-null set also raises the version to 2 and selects the structure
		// constructor that carries attributes.
		unprotectedAttributes = new ObjectSequence();
	    }
	    unprotectedAttributes.add(attr);
	}
	/**
	 * attrType is a dotted OID string or a DERObjectIdentifier. attrValue may be an
	 * ASN1EncodableVector used as is, DER bytes parsed into one value, an ArrayList of DER bytes
	 * or X509GeneralName entries, or else any DEREncodable.
	 */
	public void addUnprotectedAttribute(Object attrType,Object attrValue) {
	    DERObjectIdentifier oid;
	    ASN1EncodableVector values;
	    if (unprotectedAttributes == null) {
		unprotectedAttributes = new ObjectSequence();
	    }
	    if (attrType instanceof String) {		// new DERObjectIdentifier 는 들어온 oid를 새롭게 만들기 위해 사용되는 것 임..
		oid = new DERObjectIdentifier((String)attrType);
		if (SignedData.bypassChecks) {
		    oid = (DERObjectIdentifier) attrType;
		}
	    } else {
		oid = (DERObjectIdentifier) attrType;
	    }
	    // With bypassChecks false, each matched branch leaves the block through break valuesDone,
	    // so the single-value fallback at the end runs only for other value types.
	    valuesDone: {
		if (attrValue instanceof ASN1EncodableVector) {
		    values = (ASN1EncodableVector) attrValue;
		    if (!SignedData.bypassChecks)
			break valuesDone;
		}
		if (attrValue instanceof byte[]) {
		    DERObject  object = new ASN1InputStream((byte[]) attrValue).readObject();
		    values = new ASN1EncodableVector();
		    values.add(object);
		    if (!SignedData.bypassChecks)
			break valuesDone;
		}
		if (attrValue instanceof ArrayList) {
		    values = new ASN1EncodableVector();
		    int ii = 0;
		    // Each list element becomes one value; the loop exits through break valuesDone once ii
		    // reaches the list size.
		    do {
			if (ii >= ((ArrayList)attrValue).size())
			    break valuesDone;
			DERObject object = null;
			Object a_obj = ((ArrayList)attrValue).get(ii);
			if (a_obj instanceof byte[]) {
			    object = new ASN1InputStream((byte[])a_obj).readObject();
			} else if (a_obj instanceof X509GeneralName) {
			    object = ((X509GeneralName)a_obj).toASN1Object().getDERObject();
			}
			values.add(object);
			ii++;
		    } while (!SignedData.bypassChecks);
		}
		values = new ASN1EncodableVector();
		values.add((DEREncodable) attrValue);
	    }
	    Attribute attr = new Attribute(oid, values);
	    unprotectedAttributes.add(attr);    
	}
	/**
	 * Returns how many length octets follow a long-form first byte (0x82 gives 2), or 1 for short
	 * form.
	 */
	int getLengthOctets(byte[] content, int start_pos) {
	    int length_octets = 0;
	    if((content[start_pos] & 0x80) != 0) {
		length_octets = content[start_pos] & 0x7F;
	    } else length_octets = 1;
	    return length_octets;
	}
	/**
	 * Encodes a DER length. 127 or less is one byte. Otherwise a count byte 0x80|n is followed by
	 * n big-endian bytes. E.g. 300 = 0x012C: the shift loop stops after size 2, giving {0x82,
	 * 0x01, 0x2C}.
	 */
	byte[] encodeLength(int len) {
	    byte[] outhdr = null;
	    if (len > 127) {
		// long form
		int size = 1;
		int val = len;
		while ((val >>>= 8) != 0) {  // 8비트 단위로 밀어내며 남은 값이 있을 때마다 size 를 높여준다
		    size++;
		    if (SignedData.bypassChecks)
			break;
		}
		outhdr = new byte[size + 1];
		outhdr[0] = (byte) (size | 0x80);
		for (int i = (size - 1) * 8, j = 1; i >= 0; i -= 8, j++)
		    outhdr[j] = (byte) (len >> i);
	    } else {
		// short form
		outhdr = new byte[1];
		outhdr[0] = (byte) len;
	    }
	    return outhdr;
	}
	public void dontIncludeContent(){
	    // generate then skips encryption and leaves the encrypted content empty; merge can later
	    // write ciphertext into the layout.
	    includeContent = false;
	}
	public EnvelopedData generate() throws UseOrderException, 
		IOException, 
		InvalidAlgorithmParameterException,
		InvalidKeyException, 
		NoSuchAlgorithmException,
		NoSuchProviderException, 
		BadPaddingException, 
		IllegalBlockSizeException, 
		NoSuchPaddingException {
		    
		    // Without a stream, the ciphertext is placed in the returned structure.
		    return generate(null);
	}
	/**
	 * When out is given, the ciphertext goes to out instead of the structure. In the stream case
	 * out is closed after the final block; in the byte-array case it is left open.
	 */
	public EnvelopedData generate(OutputStream out) throws UseOrderException, 
		IOException, 
		InvalidAlgorithmParameterException,
		InvalidKeyException, 
		NoSuchAlgorithmException,
		NoSuchProviderException, 
		BadPaddingException, 
		IllegalBlockSizeException, 
		NoSuchPaddingException 
	{
		EnvelopedData resultValue;
		ContentInfo contentInfo;
		if(logEnabled) {
		    DebugLogger.formatSource(getClass(), "generate");
		    if(content instanceof byte[])
    		    	DebugLogger.log(DebugLogger.infoLevel,getClass(),"generate", "(IN) Content", content);
		    DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "Rec count", Integer.toString(recipientInfos.size()));
		}
		int version = getVersion();
		// The recipient check also ensures a key and IV exist, since addRecipient generates them.
		if (recipientInfos.size() == 0)
		    throw new UseOrderException("You must use addRecipient method before use this.");
		if (null == content && null == contentStream)
		    throw new UseOrderException("You must use setContent method before use this.");
		
		int idx = 0;
		// Scans from the end for the last '/', so "SEED/CBC/PKCS5Padding" yields "SEED/CBC" for
		// the algorithm identifier lookup.
		for (int ii = cipherTransformation.length() - 1 ; ii >= 0 ; ii--) {
		    if (cipherTransformation.charAt(ii) == '/' && SignedData.bypassChecks == false) {
			idx = ii;
			break;
		    }
		    if (cipherTransformation.charAt(ii) == '/')
			idx = ii;
		    if (SignedData.bypassChecks)
			break;
		}
		AlgorithmIdentifier contentEncAlg;
		// The IV is embedded as an OCTET STRING parameter, so parameterSpec must be an
		// IvParameterSpec.
		contentEncAlg = AlgorithmIdentifier.getInstance(cipherTransformation.substring(0, idx), keySize, new DEROctetString(((IvParameterSpec) parameterSpec).getIV()));
		byte[] enc_content2 = null;
		if (includeContent) {
		    byte[] in;
		    Cipher cpr = Cipher.getInstance(cipherTransformation, Environment.getJCEProvider(cipherTransformation));
		    cpr.init(Cipher.ENCRYPT_MODE, key, parameterSpec);
		    // A byte array set by setContent takes precedence; the stream is used only when
		    // content is null.
		    if(content == null) {
			// The stream is encrypted in 8192-byte chunks. update can return nothing while a block
			// is incomplete, hence the null check before writing.
			byte[] ii = new byte[8192];
			// The stream is read until its end, and all of it is encrypted.
			int readBytes;
			while(true) {
			    readBytes = contentStream.read(ii);
			    //더이상 읽을 데이터가 없음..,
			    if ( readBytes == -1 )
				break;
			    in = cpr.update(ii, 0, readBytes);
			    if(out == null){
				enc_content2 = ByteUtil.concat(enc_content2, in);
			    } else {
				if( in != null ) {
				    out.write( in );
				    if (SignedData.bypassChecks )
					enc_content2 = ByteUtil.concat( enc_content2, in );
				}
			    }
			    if (SignedData.bypassChecks )
				break;
			}
			in = cpr.doFinal();
			if(out == null){
			    enc_content2 = ByteUtil.concat( enc_content2, in );
			} else {
			    out.write( in );
			    out.close();
			    if (SignedData.bypassChecks )
				enc_content2 = ByteUtil.concat( enc_content2, in );
			}
		    } else {
			if(out == null){
			    enc_content2 = cpr.doFinal(content);
			} else {
			    out.write( cpr.doFinal(content) );
			    if (SignedData.bypassChecks )
				enc_content2 = cpr.doFinal(content);
			}
		    }
		}
		if (logEnabled) {
		    DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "Encryption algo",contentEncAlg.getString());
		}
		EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo(contentType,
			contentEncAlg,enc_content2);
		 
		EnvelopedDataStructure edc;
		// Originator info is always absent; the attribute-carrying constructor is chosen only when
		// unprotected attributes exist.
		if(this.unprotectedAttributes != null)
		    edc = new EnvelopedDataStructure(version, null,
			    this.recipientInfos, encryptedContentInfo, this.unprotectedAttributes);
		else
		    edc = new EnvelopedDataStructure(version, this.recipientInfos, encryptedContentInfo);
		if((options & ENVELOPED_WITH_CONTENTINFO ) != 0 ) {
		    contentInfo = new ContentInfo(CMSObjectIdentifiers.id_envelopedData, edc);
		    resultValue = EnvelopedData.getInstance(contentInfo);
		} else resultValue = EnvelopedData.getInstance(edc);
		if(logEnabled) {
		    DebugLogger.log(DebugLogger.infoLevel, getClass(), "generate", "(OUT) EnvelopedData", resultValue.getEncoded());
		    DebugLogger.logFinish(getClass(), "generate");
		}
		return resultValue;
	}
	public Key getKey(){
	    return key;
	}
	public AlgorithmParameterSpec getParameter(){
	    return parameterSpec;
	}
	/**
	 * Hand-writes the enveloped data around ciphertext read from is. The content length comes from
	 * is.available(), so the stream must report all remaining bytes. The version, originator info,
	 * recipient infos, content type, algorithm and attributes are copied as DER from resultValue.
	 * The ciphertext is written with tag 0x80 (implicit [0], primitive). os is closed at the end.
	 */
	public void merge(EnvelopedData resultValue, InputStream is,  OutputStream os) throws IOException {
		byte[] content_length_octets;
		byte[] contentinfo_body_length_octets;
		byte[] envelopedSignedData_body_length_octets;
		byte[] version_octets;
		byte[] originatorInfo_octets = null;
		byte[] recipientInfos_octets;
		byte[] contentType_octets; 
		byte[] contentEncAlg_octets;
		byte[] unprotectedAttributes_octets = null;
		int content_length;
		int content_body_length, contentinfo_body_length, envelopedData_body_length;
		
		content_length = is.available();
		content_length_octets = encodeLength(content_length);
		// Tag byte plus length octets plus data, e.g. 1000 bytes encodes as {0x82, 0x03, 0xE8},
		// giving 1 + 3 + 1000 = 1004.
		content_body_length = 1 + content_length_octets.length + content_length;
		contentType_octets = resultValue.envelopedDataAsn1.getEncryptedContentInfo().getContentType().getEncoded();
		contentEncAlg_octets = resultValue.envelopedDataAsn1.getEncryptedContentInfo()
			.getContentEncryptionAlgorithm().getEncoded();
		
		contentinfo_body_length = contentType_octets.length + contentEncAlg_octets.length + content_body_length;
		contentinfo_body_length_octets = encodeLength(contentinfo_body_length);
		version_octets = resultValue.envelopedDataAsn1.getVersion().getEncoded();
		
		if (resultValue.envelopedDataAsn1.getOriginatorInfo()!= null) {
		    originatorInfo_octets = resultValue.envelopedDataAsn1.getOriginatorInfo().getEncoded();
		} else originatorInfo_octets = null;
		recipientInfos_octets = resultValue.envelopedDataAsn1.getRecipientInfos().getEncoded();
		
		if (resultValue.envelopedDataAsn1.getUnprotectedAttributes()!= null) {
			unprotectedAttributes_octets = resultValue.envelopedDataAsn1.getUnprotectedAttributes().getEncoded();
		} else unprotectedAttributes_octets = null;
		
		// The 1 and the length octets count the EncryptedContentInfo SEQUENCE tag and header
		// around its body.
		envelopedData_body_length = version_octets.length + contentinfo_body_length + 1 + contentinfo_body_length_octets.length;
		
		if (originatorInfo_octets != null)
			envelopedData_body_length += originatorInfo_octets.length;
		envelopedData_body_length += recipientInfos_octets.length;
		if (unprotectedAttributes_octets != null)
			envelopedData_body_length += unprotectedAttributes_octets.length;
		envelopedSignedData_body_length_octets = encodeLength(envelopedData_body_length);
	            
		if (resultValue.wrappedInContentInfo) {// with ContentInfo
		    int contentInfo_data_length = 1 + envelopedSignedData_body_length_octets.length +
			    envelopedData_body_length;
		    // The explicit [0] content covers the inner SEQUENCE tag, its length octets and its
		    // body.
		    byte[] contentInfo_data_length_octets = encodeLength(contentInfo_data_length);
		    os.write((byte)0x30);
		    // 12 = contentType OID (11 bytes) + [0] tag
		    os.write(encodeLength(contentInfo_data_length_octets.length + 12 + contentInfo_data_length));
		    os.write(new byte[]{0x06, 0x09, 0x2A, (byte)0x86, 0x48, (byte)0x86, (byte)0xF7, 0x0D, 0x01, 0x07, 0x03, (byte)0xA0});
		    os.write(contentInfo_data_length_octets);
		}
		os.write((byte)0x30);
		os.write(envelopedSignedData_body_length_octets);
		os.write(version_octets);
		if (originatorInfo_octets != null)
			os.write(originatorInfo_octets);
		os.write(recipientInfos_octets);
		
		os.write((byte)0x30);
		os.write(contentinfo_body_length_octets);
		os.write(contentType_octets);
		os.write(contentEncAlg_octets);
			os.write((byte)0x80);
			os.write(content_length_octets);
			byte[] b = new byte[8192];
			int buffSize = content_length;
			int readBytes;
			// Copies until content_length bytes are counted; a stream that ends early raises
			// EOFException.
			while(buffSize > 0) {
			    readBytes = is.read(b);
			    //더이상 읽을 데이터가 없음..,
			    if ( readBytes == -1 )
				throw new EOFException("read tbsData(InputStream) : EOF encountered in middle of object");
			    os.write(b, 0, readBytes);
			    buffSize -= readBytes;
			    if (SignedData.bypassChecks )
				break;
			}
		if (unprotectedAttributes_octets != null)
			os.write(unprotectedAttributes_octets);
		os.close();
	}
	public void setContent(InputStream contentStream) {
	    this.contentStream = contentStream;
	}
	public void setContent(InputStream contentStream, String contentType) {
	    // The content type is given as a dotted OID string and replaces the default id_data.
	    this.contentType = new DERObjectIdentifier(contentType);
	    this.contentStream = contentStream;
	}
	public void setContent(byte[] content) {
	    this.content = content;
	}	
	public void setContent(byte[] content, String contentType) {
	    this.contentType = new DERObjectIdentifier(contentType);
	    this.content = content;
	}
}
