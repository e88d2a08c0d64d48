/*
 * Holds the signer's identity as one of two alternatives: an issuer and serial number, or a
 * subject key identifier octet string. getInstance maps parsed or typed input to one of these.
 * toASN1Object emits the issuer form untagged and everything else under implicit tag [0], so the
 * two stay distinguishable when decoded again.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class SignerIdentifier
    extends ASN1Encodable implements ASN1Choice
{
    /**
     * Either an IssuerAndSerialNumber or an octet string key identifier; the DEREncodable
     * constructor stores whatever it is given.
     */
    DEREncodable    value;

    public SignerIdentifier(
        DEREncodable    id)
    {
        this.value = id;
    }

    public SignerIdentifier(
        byte[]     id)
    {
        this.value = new DEROctetString(id);
    }

	public SignerIdentifier(
			IssuerAndSerialNumber id)
	{
        this.value = id;
    }

	/**
	 * Return a SignerIdentifier object from the given object.
	 *
	 * @param o the object holding the identifier we want.
	 * @exception IllegalArgumentException if the object cannot be converted.
	 */
    public static SignerIdentifier getInstance(
        Object  o)
    {
        // IssuerAndSerialNumber is tested before ASN1Sequence, and a plain SEQUENCE is parsed as
        // an issuer and serial number. An untagged octet string, or a tagged object read with
        // implicit tagging, becomes the key identifier. Anything else, null included, is rejected.
        if (o instanceof SignerIdentifier)
        {
            return (SignerIdentifier)o;
        }
        else if (o instanceof IssuerAndSerialNumber)
        {
            return new SignerIdentifier((IssuerAndSerialNumber)o);
        }
        else if (o instanceof ASN1Sequence)
        {
            return new SignerIdentifier(IssuerAndSerialNumber.getInstance(o));
        }
        else if (o instanceof DEROctetString)
        {
            return new SignerIdentifier(((DEROctetString)o).getOctets());
        }
        else if (o instanceof ASN1TaggedObject)
        {
            return new SignerIdentifier(
                    DEROctetString.getInstance((ASN1TaggedObject)o, false).getOctets());
        }


        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DEREncodable getValue() 
	{
        return value;
    }

    /**
     * <pre>
     * SignerIdentifier ::= CHOICE {
     * issuerAndSerialNumber		IssuerAndSerialNumber,
     * subjectKeyIdentifier		[0] IMPLICIT octetString
     * }
     * </pre>
     */
    public DERObject toASN1Object()
    {
		if ( value instanceof IssuerAndSerialNumber) 
		{
			return (( IssuerAndSerialNumber )value ).toASN1Object();

		} 
		else 
		{
            // Any value that is not an IssuerAndSerialNumber, including one passed through the
            // DEREncodable constructor, is wrapped in implicit [0].
            return new DERTaggedObject(false, 0, value);
		}
	}
}
