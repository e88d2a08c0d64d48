package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERUTCTime;
import com.soltato.jcaos.asn1.cms.UnsignedAttributeSet;
import com.soltato.jcaos.asn1.cms.AttributeTable;
import com.soltato.jcaos.asn1.cms.SignerInfoStructure;
import com.soltato.jcaos.asn1.x509.Time;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Wraps one CMS SignerInfoStructure and exposes its fields as plain Java values such as int,
 * String, byte[] and Date.
 */
public class SignerInfo
{
	/** store CMS SignerInfo elements */
	SignerInfoStructure info;
	
	/**
	 * Create SignerInfo based on ASN.1 format data.
	 * 
	 * @param info data to include in SignerInfo.
	 * @see #getInstance(Object)
	 */
	SignerInfo(SignerInfoStructure info)
	{
		this.info = info;
	}

	/**
	 * Create SignerInfo object from a <code>byte[]</code> data.
	 * 
	 * @param encode DER BER-encoded data to construct SignerInfoStructure object.
	 * @see #getInstance(Object)
	 */
	SignerInfo(byte[] encode)
	{
		// The whole array is read as a single ASN.1 object, and SignerInfoStructure.getInstance
		// decides whether it has the expected shape.
		this(SignerInfoStructure.getInstance(
				new ASN1InputStream(encode).readObject()));
	}
	
	/**
	 * Create <code>SignerInfo</code> object out of the given object(if possible),
	 * that object may be one of:
	 * <ul>
	 * <li><code>SignerInfo</code></li>
	 * <li><code>SignerInfoStructure</code></li>
	 * <li><code>byte[]</code> containing DER stream data of SignerInfo object</li>
	 * </ul>
	 * 
	 * @param src an object to build SignerInfo object.
	 * @return a SignerInfo object constructed from the given object.
	 * @throws IllegalArgumentException unknown object.
	 */
	public static SignerInfo getInstance(Object src)
	{
		// A byte[] is checked first, so raw encodings are always parsed again into a new instance.
		if(src instanceof byte[])
			return new SignerInfo((byte[])src);
		// An existing SignerInfo is returned as is, not copied, so both callers share the same
		// underlying structure.
		if(src instanceof SignerInfo)
			return (SignerInfo)src;
		if(!(src instanceof SignerInfoStructure))
			throw new IllegalArgumentException("unknown object.");

		return new SignerInfo((SignerInfoStructure)src);
	}
	
	/**
	 * Create <code>SignerInfo</code> based on DER-encoded binary data.
	 * 
	 * @param encode data for SignerInfo.
	 * @return a SignerInfo object constructed from the given byte data.
	 */
	public static SignerInfo getInstance(byte[] encode)
	{
		return new SignerInfo(encode);
	}
	
	/**
	 * Return the DER BER-encoded binary data for SignerInfo object
	 * 
	 * @return DER BER-encoded format byte data for SignerInfo.
	 * @throws IOException incorrect encoding data.
	 */
	public byte[] getEncoded()
		throws IOException
	{
		return info.getEncoded();
	}
	
	/**
	 * Return SignerInfo version
	 * 
	 * @return cms version
	 */
	public int getVersion()
	{
		// Converting the BigInteger version with intValue keeps only the low 32 bits, which is
		// fine for the small CMS version numbers.
		return info.getVersion().getValue().intValue();
	}
	
	/**
	 * Return a signedAttribute indicated by an OID value.
	 * 
	 * @param oid attribute type
	 * @return the matching signed attribute, or null if there is none
	 */
	public Attribute getAttribute(Object oid)
	{
		// Signed attributes are optional in CMS, so a null here means none were present, not an
		// error.
		if(info.getSignedAttributes() == null)
			return null;

		DERObjectIdentifier id = null;
		// Accepts either a parsed identifier or a dotted-decimal String such as
		// "1.2.840.113549.1.9.3". Any other type fails the String cast with ClassCastException.
		if(oid instanceof DERObjectIdentifier)
			id = (DERObjectIdentifier)oid;
		else
			id = new DERObjectIdentifier((String)oid);

		com.soltato.jcaos.asn1.cms.Attribute attr
			= info.getSignedAttributes().getAttribute(id);

		if(attr == null)
			return null;

		return Attribute.getInstance(attr);
	}
	
	/**
	 * Returns the dotted OID from the signed contentType attribute, or null when there are no
	 * signed attributes or no such attribute.
	 */
	public String getContentType()
	{
		if(info.getSignedAttributes() == null)
			return null;
		
		com.soltato.jcaos.asn1.cms.Attribute attr
			= info.getSignedAttributes().getAttribute(AttributeTable.contentTypeOid);

		if(attr == null)
			return null;

		// Only the first value of the attribute is read, because contentType carries a single
		// value.
		return DERObjectIdentifier.
				getInstance(attr.getValues().get(0)).getId();
	}
	
	/**
	 * return all unsigned attributes indicated by input OID value
	 * 
	 * @param oid attribute oid
	 * @return unsigned attributes matching related to input OID
	 */
	public ArrayList getAttributes(Object oid)
	{
		// shared guard flag; when set, the loop stops after the first entry
		boolean stop = SignedData.guardFlag;

		// Unlike getAttribute, this method searches the unsigned attributes and can return several
		// matches.
		if(info.getUnsignedAttributes() == null)
			return null;
		
		// Stays null when nothing matches, so callers must expect null rather than an empty list.
		ArrayList result = null;
		DERObjectIdentifier id = null;
		if(oid instanceof DERObjectIdentifier)

			id = (DERObjectIdentifier)oid;
		
		else id = new DERObjectIdentifier((String)oid);
		
		UnsignedAttributeSet attrs = info.getUnsignedAttributes();
		for(int i=0;i<attrs.size();i++) {

			com.soltato.jcaos.asn1.cms.Attribute attr =
				attrs.getAttribute(i);
			
			// Matching is by exact OID equality, and the order of the set is kept.
			if(attr.getType().equals(id)) {
				
				if(result == null)
					result = new ArrayList();
				
				result.add(Attribute.getInstance(attr));
			}

			if(stop) break;
		}
			
		return result;
	}

	/**
	 * Returns the raw octets of the signed messageDigest attribute, or null when it is absent.
	 */
	public byte[] getMessageDigest()
	{
		if(info.getSignedAttributes() == null)
			return null;
		
		com.soltato.jcaos.asn1.cms.Attribute
				attr = info.getSignedAttributes().getAttribute(AttributeTable.messageDigestOid);
		
		if(attr == null)
			return null;
		// Only the first value is used, because messageDigest is single-valued.
		return DEROctetString.getInstance(attr.getValues().get(0)).getOctets();
	}
	
	/**
	 * Return the signature value of this SignerInfo
	 * 
	 * @return ASN.1 encoded signature value.
	 */
	public byte[] getSignature()
	{
		return info.getEncryptedDigest().getOctets();
	}
	
	/**
	 * return all signed attributes for this SignerInfo
	 * 
	 * @return encoded content.
	 */
	public byte[] getSignedAttributes()
	{
		// The returned bytes are the DER encoding of the whole attribute set, not of each
		// attribute one by one.
		if(info.getSignedAttributes() == null)
			return null;

		return info.getSignedAttributes().getDEREncoded();
	}
	
	/**
	 * return OID of digest algorithm. this implementation reutrn String type like
	 * "1.2.840.113549.2.5"
	 * 
	 * @return digest algorithm OID
	 */
	public String getDigestAlgorithm()
	{
		return info.getDigestAlgorithm().getString();
	}
	
	/**
	 * @return signerId of certificate
	 */
	public SignerIdentifier getSid()
	{
		// The sid is passed on as its DER encoding, so the SignerIdentifier parses its own copy.
		return new SignerIdentifier(info.getSid().getDEREncoded());
	}
	
	/**
	 * return OID of signature algorithm. this implementation reutrn String type like
	 * "1.2.840.113549.1.1.1"
	 * 
	 * @return signature algorithm OID
	 */
	public String getSignatureAlgorithm()
	{
		return info.getDigestEncryptionAlgorithm().getString();
	}
	
	/**
	 * Returns the signing time from the signed signingTime attribute, or null when there are no
	 * signed attributes or no such attribute.
	 */
	public Date getSigningTime() throws ParseException
	{
		if(info.getSignedAttributes() == null)
			return null;
		
		com.soltato.jcaos.asn1.cms.Attribute attr
			= info.getSignedAttributes().getAttribute(AttributeTable.signingTimeOid);

		if(attr == null)
			return null;

		// The CMS Time CHOICE holds either UTCTime or GeneralizedTime, and each form needs its own
		// parser.
		DEREncodable time = Time.getInstance(attr.getValues().get(0)).getTime();
		if(time instanceof DERUTCTime)
			return DERUTCTime.getInstance(time).getDate();
		return DERGeneralizedTime.getInstance(time).getDate();
	}
	
}
