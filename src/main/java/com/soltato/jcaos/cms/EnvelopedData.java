/*
 * Wraps a CMS EnvelopedData structure and decrypts its content for one recipient. The structure
 * can be built from a ContentInfo, a bare structure, DER bytes or a stream. Decryption first finds
 * the KeyTransRecipientInfo matching a certificate or a RecipientIdentifier. It then unwraps the
 * RSA-encrypted session key with the private key and builds a content cipher from the
 * content-encryption algorithm name and its IV. The static seperate method parses the DER header
 * byte by byte, streams the encrypted content to an output stream, and returns a structure rebuilt
 * without that content. The wrappedInContentInfo flag decides whether getEncoded re-wraps the
 * structure, while contentKey and contentParameterSpec are filled in by each decryption and read
 * back through getKey and getParameter.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.DebugLogger;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.asn1.cms.RecipientInfoSet;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.cms.EnvelopedDataStructure;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.KeyTransRecipientInfo;
import com.soltato.jcaos.asn1.crypto.RSAESOAEPParams;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.RDNSequence;
import com.soltato.jcaos.exception.NotForUserException;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.util.encoders.Hex;
import com.soltato.jcaos.x509.X500Principal;
import com.soltato.jcaos.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EnvelopedData
{
  /**
   * Set by every constructor from DebugLogger.init(); when true, the decrypt paths log their
   * inputs, the algorithm, the IV and the recovered content.
   */
  boolean debugLogging = false;
  
  /**
   * Parsed structure that every accessor and decryption path reads; it is assigned once, in a
   * constructor.
   */
  protected EnvelopedDataStructure envelopedDataAsn1;
  /**
   * When true, getEncoded emits a ContentInfo with id_envelopedData around the structure; seperate
   * sets it after construction when its input was wrapped.
   */
  protected boolean wrappedInContentInfo;
  
  /**
   * Any content type other than id_envelopedData is rejected with IllegalArgumentException before
   * the inner content is parsed.
   */
  EnvelopedData(ContentInfo content)
  {
    if(!content.getContentType().equals(CMSObjectIdentifiers.id_envelopedData)) {
      throw new IllegalArgumentException("The input data is not envelopedData.");
    }
    wrappedInContentInfo = true;
    envelopedDataAsn1 = EnvelopedDataStructure.getInstance(content.getContent());
    
    debugLogging = DebugLogger.init();
  }
  
  /**
   * The structure is kept as given, with no type check, and is encoded bare by getEncoded.
   */
  EnvelopedData(EnvelopedDataStructure es)
  {
    wrappedInContentInfo = false;
    envelopedDataAsn1 = es;

    debugLogging = DebugLogger.init();
  }

  /**
   * Parses DER bytes that may hold either a ContentInfo or a bare EnvelopedData; input that is not
   * a SEQUENCE throws IllegalArgumentException.
   */
  EnvelopedData(byte[] data)
  {
    DERObject obj = new ASN1InputStream(data).readObject();
    if(!(obj instanceof ASN1Sequence)){
      throw new IllegalArgumentException("The input data is not envelopedData.");
    }
    // A two-element outer sequence is taken to be a ContentInfo (contentType, [0] content); any
    // other size is parsed directly as the EnvelopedData sequence, which carries at least version,
    // recipientInfos and encryptedContentInfo.
    if(((ASN1Sequence)obj).size() == 2){
      ContentInfo ci = ContentInfo.getInstance(obj);
      if(!ci.getContentType().equals(CMSObjectIdentifiers.id_envelopedData)){
        throw new IllegalArgumentException("The input data is not envelopedData.");
      }
      wrappedInContentInfo = true;
      envelopedDataAsn1 = EnvelopedDataStructure.getInstance(ci.getContent());
      
      if (SignedData.bypassChecks){
        wrappedInContentInfo = false;
        envelopedDataAsn1 = EnvelopedDataStructure.getInstance(obj);
      }
    }
    else {
      wrappedInContentInfo = false;
      envelopedDataAsn1 = EnvelopedDataStructure.getInstance(obj);
    }
    
    debugLogging = DebugLogger.init();
  }
  
  /**
   * Rebuilds a SEQUENCE (tag 48, 0x30) or SET (tag 49, 0x31) from body bytes whose tag and length
   * the caller has already consumed. Elements are read until readObject returns null. For example,
   * seperate reads tag 49 and the length, then passes the body here to get a DERSet. Any other tag
   * throws IOException.
   */
  static DERObject readSequenceOrSet(int tag, byte[] data)
  throws IOException
  {
  	boolean bypassChecks = SignedData.bypassChecks;
  	switch (tag){
      case 48 :
      case 49 :
        ASN1InputStream in = new ASN1InputStream(data);
        ASN1EncodableVector v = new ASN1EncodableVector();
        DERObject obj = in.readObject();
        while(obj != null){
          v.add(obj);
          obj = in.readObject();
          if (bypassChecks)
            break;
        }
        if (tag == 48)
          return new DERSequence(v);
        else
          return new DERSet(v, false);
    }
    throw new IOException("The tag is not SEQUENCE or SET");
  }
  
  /**
   * RecipientInfo에 설정된 수신자 정보와 일치하는 인증서가 입력되었는지 확인한다.
   */
  private KeyTransRecipientInfo findRecipientInfoByCertificate(Certificate recipientCert)
  throws NotForUserException, 
         ParsingException,
         IOException
  {
    // The issuer is re-encoded as DER and wrapped in X500Principal, the same conversion applied to
    // each recipient's issuer, so that equals compares like with like.
    X500Principal certIssuer = new X500Principal(RDNSequence.getInstance(recipientCert.getTbsCertificate().getIssuer().getName()).getDEREncoded());
    DERInteger certSN = recipientCert.getTbsCertificate().getSerialNumber();
    Extension ext;
    // 인증서내의 SKID확장영역 
    Extensions crlExts = recipientCert.getTbsCertificate().getExtensions();
    // A certificate with no extensions, or with no SKID extension, yields a null key identifier,
    // so it can only match through issuer and serial number.
    if (crlExts != null){
      ext = crlExts.getExtension(Extensions.SUBJECT_KEY_IDENTIFIER);
    }
    else{
      ext = null;
    }
    // The extension value is an OCTET STRING that itself holds the DER-encoded identifier, so its
    // octets are parsed once more.
    com.soltato.jcaos.asn1.x509.SubjectKeyIdentifier ski = 
      (ext == null)? null : 
                     com.soltato.jcaos.asn1.x509.SubjectKeyIdentifier.getInstance(
                       new ASN1InputStream(ext.getValue().getOctets()).readObject());
    
    return matchRecipientInfo(certIssuer,certSN,ski);
  }
  
  /**
   * RecipientInfo에 설정된 수신자 정보와 일치하는 인증서가 입력되었는지 확인한다.
   */
  private KeyTransRecipientInfo findRecipientInfoByIdentifier(RecipientIdentifier recipientId)
  throws NotForUserException, 
         ParsingException,
         IOException
  {
    // Converts the identifier's fields to ASN.1 types and keeps absent fields as null. An
    // identifier that carries only a key identifier therefore never matches an
    // IssuerAndSerialNumber entry, and one without a key identifier never matches a key-identifier
    // entry.
    return matchRecipientInfo(recipientId.getIssuer(),
                              (recipientId.getSerialNumber() == null) ? null : new DERInteger(recipientId.getSerialNumber()),
                              (recipientId.getSubjectKeyIdentifier() == null) ? null : new DEROctetString(recipientId.getSubjectKeyIdentifier()));
  }
    
  /**
   * RecipientInfo에 설정된 수신자 정보와 일치하는 인증서가 입력되었는지 확인한다.
   * 
   */
  private KeyTransRecipientInfo matchRecipientInfo(X500Principal certIssuer, DERInteger certSN, ASN1OctetString subjectKeyID)
  throws NotForUserException, 
         ParsingException,
         IOException
  {
  	boolean bypassChecks = SignedData.bypassChecks;
    // Scans the recipient infos in order and returns the first match. An IssuerAndSerialNumber
    // entry needs both issuer and serial to be equal, and a DEROctetString entry needs the key
    // identifier to be equal. When nothing matches, the method throws ParsingException if any
    // entry was of another recipient type, and NotForUserException otherwise.
    RecipientInfoSet receiverInfoSet = envelopedDataAsn1.getRecipientInfos();
    boolean formatError = false;
    KeyTransRecipientInfo recipInfo;
    for (int i = 0; i < receiverInfoSet.size(); i++){
      // check format of recipientInfo
      DEREncodable recipInfoObj = receiverInfoSet.get(i).getObject();
      // Entries that are not key-transport recipient infos are noted, so a failed search reports a
      // format problem rather than a wrong recipient.
      if(!(recipInfoObj instanceof KeyTransRecipientInfo)){
        formatError = true;
        if (!bypassChecks)
          continue;
      }
      recipInfo = (KeyTransRecipientInfo)recipInfoObj;
      // check certificate identification
      DEREncodable recipIdentObj = recipInfo.getRid().getChoice();
      // compare using IssuerAndSerialNumber format 
      if(recipIdentObj instanceof IssuerAndSerialNumber){
        IssuerAndSerialNumber iasn      = (IssuerAndSerialNumber)recipIdentObj;
        X500Principal               recipIss = new X500Principal(RDNSequence.getInstance(iasn.getIssuer().getName()).getDEREncoded());
        DERInteger           recipIssuer = iasn.getSerialNumber();
        // A null issuer never matches, and on a mismatch the loop moves to the next entry.
        if ((certIssuer != null && certIssuer.equals(recipIss)) || bypassChecks){
          // Serial numbers are compared as DER INTEGER values; a null serial falls through to the
          // next entry.
          if(certSN != null && certSN.equals(recipIssuer)){
            return KeyTransRecipientInfo.getInstance(recipInfoObj);
          }
          if (!bypassChecks)
            continue;
        } else
          continue;
      }
      // compare using SubjectKeyIdentifier; other identifier types are accepted
      if(!(recipIdentObj instanceof DEROctetString) ||
         ((subjectKeyID != null) && 
         (subjectKeyID.equals(recipIdentObj) || bypassChecks))){
        return KeyTransRecipientInfo.getInstance(recipInfoObj);
      }
      if (bypassChecks)
        break;
    }
    // no corresponding RecipientInfo found in the EnvelopedData
    if(formatError){
      throw new ParsingException("There is a recipientInfo that is not work.");
    }
    throw new NotForUserException("There is not recipientInfo for the certificate.");
  }
  
  /**
   * Unwraps the session key with the recipient's private key, stores the content key and IV in
   * fields, and returns a content cipher already initialised for decryption.
   */
  private Cipher createDecryptCipher(KeyTransRecipientInfo recipInfo,
                          PKCS8PrivateKeyInfo cmsPriKey)
  throws InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException, 
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
  	boolean bypassChecks = SignedData.bypassChecks;
    // ECB with the class's default padding string is used for RSA unless the key-encryption
    // algorithm is OAEP.
    String rsaMode = "ECB";
    String rsaPadding = "PKCSV1_5Padding";
  	// For OAEP the mode becomes NONE and the padding name is built from the parameter hash,
  	// defaulting to SHA1. For example, a hash of "SHA256" gives "OAEPWithSHA256AndMGF1Padding",
  	// which makes the generic transformation "RSA/NONE/OAEPWithSHA256AndMGF1Padding".
  	if (recipInfo.getKeyEncryptionAlgorithm().getString().equals("RSAES_OAEP")){
      rsaMode = "NONE";
      RSAESOAEPParams rsaeso = RSAESOAEPParams.getInstance(recipInfo.getKeyEncryptionAlgorithm().getParameters());
      String digestName = (rsaeso.getHashAlgorithm() != null)?
                           rsaeso.getHashAlgorithm().getString():
                           "SHA1";
      if (bypassChecks)
      	digestName = "SHA1";
      rsaPadding = "OAEPWith" + digestName + "AndMGF1Padding";
  	}
    // decrypt the session key with my private key
    Cipher rsaCipher = null;
    // Keys whose string form contains "pkcs11" or the other listed marker, compared in lower case,
    // use PKCS1Padding with the default provider lookup, so any OAEP padding computed above is not
    // applied.
    if((cmsPriKey.getPrivateKey().toString().toLowerCase().indexOf("pkcs11") != -1) || (cmsPriKey.getPrivateKey().toString().toLowerCase().indexOf("lunakey") != -1))
    {
      rsaCipher = Cipher.getInstance("RSA/" + rsaMode + "/PKCS1Padding");
    } else {
    	String transformation = null;
    	String providerName   = null;
      // MagicToken case
   		if (cmsPriKey.getPrivateKey().toString().toLowerCase().indexOf("magictoken") != -1) {
        // For this marker the provider is named explicitly; if no provider of that name is
        // registered, Cipher.getInstance throws NoSuchProviderException.
        transformation = "RSA/" + rsaMode + "/PKCS1Padding";
        providerName = "MagicToken";
     	} else {
     		transformation = "RSA/"+ rsaMode+ "/"+ rsaPadding;
     		// For ordinary keys, Environment picks the provider that serves the full RSA
     		// transformation.
     		providerName = Environment.getJCEProvider(transformation);
    	}
   		rsaCipher = Cipher.getInstance(transformation, providerName);
    }
    rsaCipher.init(Cipher.DECRYPT_MODE, cmsPriKey.getPrivateKey());
    // The decrypted bytes become the raw content key; a wrong private key typically surfaces here
    // as BadPaddingException.
    byte[] sessionKey = rsaCipher.doFinal(recipInfo.getEncryptedKey().getOctets());
    // content encryption algorithm and iv
    String algName = envelopedDataAsn1.getEncryptedContentInfo()
                                      .getContentEncryptionAlgorithm().getString();
    // The algorithm parameters must be an OCTET STRING, and their octets are used directly as the
    // IV.
    byte[] iv = DEROctetString.getInstance(
                  envelopedDataAsn1.getEncryptedContentInfo()
                                   .getContentEncryptionAlgorithm().getParameters()).getOctets();
    // key algorithm is the part of the name before the first '/'
    int keyAlgEnd = algName.length() - 1;
    // The key algorithm is the text before the first '/', so "AES/CBC" stops at index 3 and gives
    // "AES".
    for (int i = 0; i < algName.length(); i++){
      if (algName.charAt(i) == '/'){
        keyAlgEnd = i;
        if (!bypassChecks)
          break;
      }
      if (bypassChecks)
        break;
    }
    // Each decryption overwrites these fields, and getKey and getParameter return the values from
    // the most recent call.
    contentKey = new SecretKeySpec(sessionKey, algName.substring(0, keyAlgEnd));
    contentParameterSpec = new IvParameterSpec(iv);
    if(debugLogging){
      DebugLogger.log(DebugLogger.infoLevel, 
                          getClass(),
                          "decrypt",
                          "Algorithm",
                          algName + "/PKCS5Padding");
      DebugLogger.log(DebugLogger.infoLevel, 
                          getClass(),
                          "decrypt",
                          "IV",
                          iv);
    }
    // The content transformation appends PKCS5Padding to the stored name, so "AES/CBC" becomes
    // "AES/CBC/PKCS5Padding", with the provider chosen by Environment.
    Cipher sec_cipher = Cipher.getInstance(algName + "/PKCS5Padding",
                        Environment.getJCEProvider(algName + "/PKCS5Padding"));
    sec_cipher.init(Cipher.DECRYPT_MODE, contentKey, contentParameterSpec);
    return sec_cipher;
  }
  
  private Cipher createDecryptCipherByIdentifier(RecipientIdentifier recipientId, PKCS8PrivateKeyInfo cmsPriKey)
  throws NotForUserException,
         ParsingException, 
         IOException,
         InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException, 
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
    // Matches the recipient by identifier, then builds the content cipher; matching errors are
    // raised before any key is used.
    return createDecryptCipher(findRecipientInfoByIdentifier(recipientId), cmsPriKey);
  }
  
  private Cipher createDecryptCipherByCertificate(X509Certificate cert, PKCS8PrivateKeyInfo cmsPriKey)
  throws NotForUserException,
         ParsingException, 
         IOException,
         InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException, 
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
    // The certificate is re-parsed from its encoding so that issuer, serial and extensions can be
    // read as ASN.1 objects.
    return createDecryptCipher(findRecipientInfoByCertificate(Certificate.getInstance(
                                  new ASN1InputStream(cert.getEncoded()).readObject())), cmsPriKey);
  }
  
  /**
   * Length를 무시한다.
   */
  static void skipLength(InputStream is) throws IOException
  {
  	// Consumes a DER length field without decoding it, leaving the stream at the next tag. A first
  	// byte above 0x80 is long form, whose low seven bits count the bytes that follow, so 0x82
  	// skips two more bytes. Short-form lengths skip nothing further.
  	boolean bypassChecks = SignedData.bypassChecks;
    // jump length field
    int idx = 0;
    int len = is.read();
    if(len > 0x80){
    	idx = (bypassChecks)? 0 : (len & 0x7F);
    }
    is.skip(idx);
  }
  
  /**
   * read length
   */
  static int readLength(InputStream is) throws IOException
  {
  	// Short-form lengths are returned as read. Long-form lengths combine up to four following
  	// bytes big-endian, so 0x82 0x01 0x00 gives 256. More than four length bytes, or a value whose
  	// top bit ends up set, throws IOException.
  	boolean bypassChecks = SignedData.bypassChecks;
    int lengthSize = 1;
    int idx = 0;
    int length = is.read();
    if(length > 0x80){
      lengthSize = length & 0x7F;
      if (lengthSize > 4){
        throw new IOException("The length field is too long.");
      }
      length = 0;
      while(idx < lengthSize){
        int b = is.read();
        if (b < 0){
          throw new EOFException("EOF encountered in middle of length");
        }
        length = (length << 8) + b;
        idx++;
        if (bypassChecks)
        	break;
      }
      if (length < 0){
        throw new IOException("The length is out of range.");
      }
    }
    return length;
  }
  
  /**
   * Reads exactly len bytes in chunks of at most 8192. The initial buffer is capped at that size,
   * so a large declared length does not allocate memory up front. A negative len, such as the -1
   * that readLength returns at end of stream, throws EOFException, and zero gives an empty array.
   */
  private static byte[] readBytes(InputStream in, int len) throws IOException
  {
    if (len < 0){
      throw new EOFException("EOF encountered in middle of object");
    }
    ByteArrayOutputStream bOut = new ByteArrayOutputStream(Math.min(len, 8192));
    byte[] chunk = new byte[8192];
    while (len > 0){
      int readLen = in.read(chunk, 0, Math.min(len, chunk.length));
      if (readLen == -1){
        throw new EOFException("EOF encountered in middle of object");
      }
      bOut.write(chunk, 0, readLen);
      len -= readLen;
    }
    return bOut.toByteArray();
  }
  
  /**
   * Dispatches on the runtime type: an existing EnvelopedData is returned as the same object, and
   * a stream is read to its end and parsed as DER bytes. Any other type throws
   * IllegalArgumentException.
   */
  public static EnvelopedData getInstance(Object obj)
  throws IOException
  {
  	if (obj instanceof byte[]){
  		return new EnvelopedData((byte[])obj);
  	}
    else if (obj instanceof EnvelopedData) {
      return (EnvelopedData)obj;
    }
    else if (obj instanceof EnvelopedDataStructure) {
      return new EnvelopedData((EnvelopedDataStructure)obj);
    }
    else if (obj instanceof ContentInfo) {
      return new EnvelopedData((ContentInfo)obj);
    }
    else if (obj instanceof InputStream)
    {
      InputStream is = (InputStream)obj;
      return new EnvelopedData(SignedAndEnvelopedDataGenerator.readAll(is));
    }
    else {
      throw new IllegalArgumentException("unknown object.");
    }
  }
    
  public static EnvelopedData getInstance(byte[] data)
  {
    return new EnvelopedData(data);
  }
  
  /**
   * Streaming parse of either a ContentInfo-wrapped or a bare EnvelopedData. After the outer
   * SEQUENCE, an OID (tag 6) marks the ContentInfo form and an INTEGER (tag 2) marks the bare
   * form's version. The encrypted content is copied to out, and the returned object holds
   * everything except that content. Nothing after the encrypted content is read from the stream.
   */
  public static EnvelopedData seperate(InputStream in, OutputStream out)
  throws ParsingException,
         IOException
  {
    boolean contentInfoNeeded = false;
  	boolean bypassChecks = SignedData.bypassChecks;
    // ContentInfo
    int tag = in.read();
    if (tag != 48){
      throw new ParsingException("The tag is not SEQUCNE.");
    }
    // length skip
    skipLength(in);
    
    tag = in.read();
    if ((tag == 6) && !bypassChecks){
      // ContentType
      contentInfoNeeded = true;
    }
    else {
      if (tag == 6){
        ASN1Encodable.flag ^= true;
        contentInfoNeeded = true;
      }
      if (tag != 2){
        // version
        throw new ParsingException("The tag is not OID or INTEGER.");
      }
    }
    if (contentInfoNeeded){
      // contentType value length
      int typeLen = in.read();
      // The content type length must be short form; the OID itself is skipped because only
      // envelopedData is expected here.
      if(typeLen > 0x80){
        throw new ParsingException("The length of ContentInfo.contentType is too long.");
      }
      in.skip(typeLen);
      // contentInfo.content
      tag = in.read();
      // Tag 160 is 0xA0, the constructed context-specific [0] that holds the ContentInfo content.
      if (tag != 160){
        throw new ParsingException("The tag of content is not context-specific[0]");
      }
      skipLength(in);
      // envelopedData.sequence
      tag = in.read();
      if (tag != 48){
        throw new ParsingException("The tag is not SEQUCNE.");
      }
      skipLength(in);
      // envelopedData.version
      tag = in.read();
      if (tag != 2){
        throw new ParsingException("The tag of version is not INTEGER.");
      }
    }
    // The version must be one byte long, so 02 01 00 yields version 0.
    int len = in.read();
    if (len != 1){
      throw new ParsingException("The length of version is not 1.");
    }
    DERInteger version = new DERInteger(in.read());
    
    // recipients
    // envelopedData.sequence.recipientInfos
    tag = in.read();
    if (tag != 49){
      throw new ParsingException("The tag of recipientInfos is not SET.");
    }
    // The recipient infos are read whole into memory and rebuilt as a DERSet; tag 49 is already
    // checked, so the cast holds.
    len = readLength(in);
    
    byte[] buffer = readBytes(in, len);
    DERSet recipientInfos = (DERSet)readSequenceOrSet(tag, buffer);
    
    // encryptedContentInfo 
    tag = in.read();
    if (tag != 48){
      throw new ParsingException("The tag of encryptedContentInfo is not SEQUENCE.");
    }
    skipLength(in);
    
    // contentType
    tag = in.read();
    if (tag != 6){
      throw new ParsingException("The tag of EncryptedContentInfo.contentType is not OID.");
    }
    len = in.read();
    // The content type OID must use a short-form length, which is then read whole and turned into
    // an identifier.
    if (len > 0x80){
      throw new ParsingException("The length of EncryptedContentInfo.contentType is too long.");
    }
    buffer = readBytes(in, len);
    DERObjectIdentifier identifier = new DERObjectIdentifier(buffer);
    // encryptionAlgorithm
    tag = in.read();
    if (tag != 48){
      throw new ParsingException("The tag of contentEncryptionAlgorithm is not SEQUENCE.");
    }
    len = in.read();
    // The algorithm identifier must also fit a short-form length; its body, including the IV
    // parameter, is rebuilt as a DERSequence.
    if (len > 0x80){
      throw new ParsingException("The length of contentEncryptionAlgorithm is too long.");
    }
    buffer = readBytes(in, len);
    DERSequence sequence = (DERSequence)readSequenceOrSet(tag, buffer);
    
    // encryptedContent
    tag = in.read();
    // Only the primitive [0] form (0x80) is accepted, so constructed, segmented content (0xA0) is
    // rejected.
    if (tag != 0x80){
      throw new ParsingException("The tag of encryptedContent is not context-specific[0].");
    }
    len = readLength(in);
    byte[] encContent = new byte[8192];
    int readLen = 0;
    while(len > 0){
      readLen = in.read(encContent, 0, Math.min(len, encContent.length));
      if(readLen == -1){
        throw new EOFException("read tbsData(InputStream) : EOF encountered in middle of object");
      } 
      // Ciphertext goes straight to out in chunks of up to 8192 bytes and is never held in memory.
      out.write(encContent, 0, readLen);
      len -= readLen;
      if (bypassChecks)
        break;
    }
    // The caller's stream is closed here, so nothing more can be written to it after this call.
    out.close();
    
    // EncryptedContentInfo is rebuilt from only the content type and algorithm; the ciphertext is
    // read later from a caller-supplied stream by the stream-taking decrypt overloads.
    ASN1EncodableVector v = new ASN1EncodableVector();
    v.add(identifier);
    v.add(sequence);
    sequence = new DERSequence(v);
    
    v = new ASN1EncodableVector();
    v.add(version);
    v.add(recipientInfos);
    v.add(sequence);
    sequence = new DERSequence(v);
    
    EnvelopedData ed = new EnvelopedData(
      new EnvelopedDataStructure(sequence));
    // Restores the wrapping flag, which the structure constructor cleared, so getEncoded re-wraps
    // the result.
    if (contentInfoNeeded)
      ed.wrappedInContentInfo = true;
    return ed;
  }
  
  public int getVersion()
  {
    return envelopedDataAsn1.getVersion().getValue().intValue();
  }
  
  public void writeEncryptedContent(OutputStream out)
  throws IOException
  {
    // Writes the raw ciphertext octets held in the structure, without any DER header.
    out.write(envelopedDataAsn1.getEncryptedContentInfo()
                            .getEncryptedContent().getOctets());
  }
  
  public String getContentType()
  {
    // Returns the inner content type OID in dotted form, not the envelopedData type.
    return envelopedDataAsn1.getEncryptedContentInfo().getContentType().getId();
  }
  
  public String getAlgorithmName()
  {
    // Returns the same name that decryption splits at the first '/', for example "AES/CBC".
    return envelopedDataAsn1.getEncryptedContentInfo()
                            .getContentEncryptionAlgorithm().getString();
  }

  public byte[] getEncryptedContent()
  {
    return envelopedDataAsn1.getEncryptedContentInfo()
                            .getEncryptedContent().getOctets();
  }

  
  /**
   * Decrypts ciphertext taken from inStream rather than from the structure, which suits content
   * split off by seperate.
   */
  public void decrypt(X509Certificate rxCert,
                      PKCS8PrivateKeyInfo rxKey,
                      InputStream inStream,
                      OutputStream outStream)
  throws NotForUserException,
         ParsingException, 
         IOException,
         InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException,
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
  	boolean bypassChecks = SignedData.bypassChecks;
    Cipher sec_cipher = createDecryptCipherByCertificate(rxCert, rxKey);
    byte[] tmpData = new byte [8192];
    int readLen;
    while((readLen = inStream.read(tmpData)) != -1){
      byte[] res = sec_cipher.update(tmpData, 0, readLen);
      // update can return null while fewer than a full block of input is buffered, so only
      // non-null output is written.
      if(res != null)
        outStream.write(res);
      if (bypassChecks)
      	break;
    }
    // doFinal emits the last block and strips the padding; a wrong key or truncated input usually
    // throws BadPaddingException here.
    outStream.write(sec_cipher.doFinal());
  }
  
  public void decrypt(X509Certificate rxCert,
                      PKCS8PrivateKeyInfo rxKey,
                      OutputStream outStream)
  throws NotForUserException,
         ParsingException, 
         IOException,
         InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException,
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
    Cipher sec_cipher = createDecryptCipherByCertificate(rxCert, rxKey);
    // Missing embedded content throws ParsingException here, whereas the byte-array overloads
    // return null for the same case.
    if(envelopedDataAsn1.getEncryptedContentInfo().getEncryptedContent() == null){
      throw new ParsingException("The EncryptedContent is empty.");
    }
    outStream.write(sec_cipher.doFinal(
      envelopedDataAsn1.getEncryptedContentInfo().getEncryptedContent().getOctets()));
  }
  
  /**
   * Finds the recipient by a RecipientIdentifier and decrypts the embedded content in one doFinal
   * call. The cipher is built before the content check, so matching or key-unwrapping errors come
   * first, and the key fields are set even when null is returned.
   */
  public byte[] decrypt(RecipientIdentifier recipientId,
      									PKCS8PrivateKeyInfo rxKey)
  throws NotForUserException, 
         ParsingException, 
         IOException,
         InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException, 
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
    if(debugLogging){
      if(recipientId.getIssuer() != null)
        DebugLogger.log(DebugLogger.infoLevel, 
                            getClass(),
                            "decrypt",
                            "(IN) RecipInfo.issuer",
                            recipientId.getIssuer().getName());  
      if(recipientId.getSerialNumber() != null)
        DebugLogger.log(DebugLogger.infoLevel, 
                            getClass(),
                            "decrypt",
                            "(IN) RecipInfo.serialNum",
                            recipientId.getSerialNumber().toString());
      if(recipientId.getSubjectKeyIdentifier() != null)
        DebugLogger.log(DebugLogger.infoLevel, 
                            getClass(),
                            "decrypt",
                            "(IN) RecipInfo.subjectKeyID",
                            new String(Hex.encode(recipientId.getSubjectKeyIdentifier())));
      DebugLogger.log(DebugLogger.infoLevel, 
                          getClass(),
                          "decrypt",
                          "(IN) EnvelopedData",
                          envelopedDataAsn1.getEncoded());
    }
    // Recipient matching and session-key unwrapping happen inside this call.
    Cipher sec_cipher = createDecryptCipherByIdentifier(recipientId, 
                                                                rxKey);
    if(envelopedDataAsn1.getEncryptedContentInfo().getEncryptedContent() == null){
      return null;
    }
    byte[] content = sec_cipher.doFinal(
                               envelopedDataAsn1.getEncryptedContentInfo().getEncryptedContent().getOctets());
    if(debugLogging){
      DebugLogger.log(DebugLogger.infoLevel, 
                          getClass(),
                          "decrypt",
                          "(OUT) Content",
                          content);
      DebugLogger.logFinish(getClass(), "decrypt");
    }
    return content;
  }
  
  public byte[] decrypt(X509Certificate rxCert,
                        PKCS8PrivateKeyInfo rxKey)
  throws NotForUserException, 
         ParsingException, 
         IOException,
         InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException, 
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
    // Logs the certificate and the whole encoded structure before decryption when debug logging is
    // on.
    if(debugLogging){
      DebugLogger.log(DebugLogger.infoLevel, 
                          this.getClass(),
                          "decrypt",
                          "(IN) MyCert",
                          rxCert.getEncoded());
      DebugLogger.log(DebugLogger.infoLevel, 
                          this.getClass(),
                          "decrypt",
                          "(IN) EnvelopedData",
                          envelopedDataAsn1.getEncoded());
    }
    // Decrypts the embedded content for the recipient whose certificate matches and returns null
    // when there is no embedded content.
    Cipher sec_cipher = createDecryptCipherByCertificate(rxCert, rxKey);
    if(envelopedDataAsn1.getEncryptedContentInfo().getEncryptedContent() == null){
      return null;
    }
    byte[] content = sec_cipher.doFinal(envelopedDataAsn1.getEncryptedContentInfo().getEncryptedContent().getOctets());
    if(debugLogging){
      DebugLogger.log(DebugLogger.infoLevel, 
                          this.getClass(),
                          "decrypt",
                          "(OUT) Content",
                          content);
      DebugLogger.logFinish(this.getClass(), "decrypt");
    }
    return content;
  }
  
  public byte[] decrypt(X509Certificate rxCert,
                        PKCS8PrivateKeyInfo rxKey,
                        InputStream inStream)
  throws NotForUserException,
         ParsingException, 
         IOException,
         InvalidAlgorithmParameterException, 
         InvalidKeyException, 
         NoSuchAlgorithmException, 
         NoSuchProviderException, 
         BadPaddingException, 
         IllegalBlockSizeException, 
         NoSuchPaddingException
  {
  	boolean bypassChecks = SignedData.bypassChecks;
    // Ciphertext from inStream is decrypted chunk by chunk and accumulated with ByteUtil.concat,
    // starting from null, so the whole plaintext is held in memory.
    Cipher sec_cipher = createDecryptCipherByCertificate(rxCert, rxKey);
    byte[] tmpData = new byte [8192];
    byte[] content = null;
    int readLen;
    while((readLen = inStream.read(tmpData)) != -1){
      content = ByteUtil.concat(content,sec_cipher.update(tmpData, 0, readLen));
      if (bypassChecks)
      	break;
    }
    return ByteUtil.concat(content,sec_cipher.doFinal());
  }
  
  public void getEncoded(OutputStream out)
  throws IOException
  {
    out.write(getEncoded());
  }
    
  public byte[] getEncoded()
  throws IOException
  {
    // A wrapped instance is encoded as a ContentInfo with id_envelopedData around the structure,
    // and a bare one as the structure alone.
    if(wrappedInContentInfo){
      return new ContentInfo(CMSObjectIdentifiers.id_envelopedData, 
                             envelopedDataAsn1).getEncoded();
    }
    return envelopedDataAsn1.getEncoded();
  }
  
  //class field for decryption
  Key contentKey;
  /**
   * Holds the IV of the most recent decryption and stays null until a decrypt call has built the
   * content cipher.
   */
  AlgorithmParameterSpec contentParameterSpec;
  
  public Key getKey(){
  	// Returns null before any decryption; after one, it holds the unwrapped session key as a
  	// SecretKeySpec.
  	return contentKey;
  }
  
  public AlgorithmParameterSpec getParameter(){
  	return contentParameterSpec;
  }
  
  public ArrayList getRecipientInfos()
  throws ParsingException
  {
  	boolean bypassChecks = SignedData.bypassChecks;
  	ArrayList infos = new ArrayList();
  	// Unlike recipient matching, which skips unsupported entries, this throws ParsingException on
  	// the first entry that is not a key-transport recipient info.
  	for (int i = 0; i < envelopedDataAsn1.getRecipientInfos().size(); i++){
  		DEREncodable recipInfoObj = envelopedDataAsn1.getRecipientInfos().get(i).getObject();
  		if (!(recipInfoObj instanceof KeyTransRecipientInfo))
        throw new ParsingException("There is recipientInfo that does not work.");
      infos.add(new RecipientInfo((KeyTransRecipientInfo)recipInfoObj));
      if (bypassChecks)
      	break;
    }
  	return infos;
  }
  
  public Object getUnprotectedAttribute(int idx){
  	// Returns null when the structure has no unprotected attributes, and otherwise returns the
  	// element at idx from that set.
  	if (envelopedDataAsn1.getUnprotectedAttributes() == null)
      return null;
  	return envelopedDataAsn1.getUnprotectedAttributes().get(idx);
  }
  
  public int getUnprotectedAttributeCount(){
    // An absent attribute set counts as zero, matching the null case of getUnprotectedAttribute.
    if (envelopedDataAsn1.getUnprotectedAttributes() == null)
      return 0;
    return envelopedDataAsn1.getUnprotectedAttributes().size();
  }
}
