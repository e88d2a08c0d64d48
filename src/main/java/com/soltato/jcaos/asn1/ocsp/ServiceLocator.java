/*
 * Pairs an issuer name with optional access descriptions and converts them to and from an untagged
 * ASN.1 sequence. The parsing constructor reads the name at position 0 and, when a second element
 * exists, reads the access descriptions from it. toASN1Object writes them back in the same order,
 * so an absent extensions field yields a one-element sequence. getInstance passes existing
 * instances through and parses sequences.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AccessDescriptions;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

public class ServiceLocator
    extends ASN1Encodable
{
	Name issuer;
    /**
     * Null when the locator was parsed from a one-element sequence or built with the
     * single-argument constructor.
     */
    AccessDescriptions extensions;

    public ServiceLocator(
    		ASN1Sequence	seq)
    {
    	// The issuer is required and one optional element may follow, so only sizes 1 and 2 pass.
    	if (seq.size() <= 0 || seq.size() > 2)
    	{
    		throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("ServiceLocator"));
    	}

    	issuer = Name.getInstance(seq.getObjectAt(0));

    	if (seq.size() == 2)
    	{
    		// The second element is handed to AccessDescriptions.getInstance as it stands, with no tag
    		// unwrapping.
    		extensions = AccessDescriptions.getInstance(seq.getObjectAt(1));
    	}
    }

    public ServiceLocator(Name issuer) {
		// Passes null access descriptions, which gives a one-element encoding.
		this(issuer, null);
	}

    public ServiceLocator(
        Name               requestName,
		AccessDescriptions               requestExtensions)
    {
        this.issuer = requestName;
        this.extensions = requestExtensions;
    }

    /**
     * Return a ServiceLocator object from the given object.
     *
     * @param obj the object we want converted.
     * @throws IllegalArgumentException if the object cannot be converted.
     */
    public static ServiceLocator getInstance(
        ASN1TaggedObject    obj,
        boolean             explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static ServiceLocator getInstance(
        Object  obj)
    {
        // null fails both instanceof tests and raises the exception.
        if (obj instanceof ServiceLocator)
        {
            return (ServiceLocator)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new ServiceLocator((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

	public Name getIssuer() {
		return this.issuer;
	}

	public AccessDescriptions getExtensions() {
		return this.extensions;
	}

    public DERObject toASN1Object()
    {
    	ASN1EncodableVector  v = new ASN1EncodableVector();  		

    	v.add(issuer);

    	if (extensions != null)
    	{
    		// Added directly with no tag, which matches the parser reading position 1 unwrapped.
    		v.add(extensions);
    	}

    	return new DERSequence(v);
    }
}
