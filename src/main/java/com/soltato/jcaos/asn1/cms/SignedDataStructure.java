/*
 * Models the CMS SignedData sequence. An instance is built empty and filled through setters, or
 * parsed from an ASN1Sequence through getInstance. Parsing reads the version, the digest
 * algorithms and the encapsulated content by position, then detects optional [0] certificates and
 * [1] CRLs by tag before the final signer infos. The encapsulated content goes into
 * encapContentInfo when it parses as EncapsulatedContentInfo, and into encapContentInfoBer as a
 * ContentInfo otherwise. toASN1Object writes from those two fields.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public  class SignedDataStructure
    extends ASN1Encodable
{
	/**
	 * Holds a CMSVersion after parsing or after setVersion, and getVersion returns it as a
	 * DERInteger.
	 */
	DERInteger              version;
    DigestAlgorithmSet      digestAlgorithms;
    EncapsulatedContentInfo encapContentInfo;
    ContentInfo             encapContentInfoBer;
    CertificateSet          certificates;
    X509ObjectSet           crls;
    SignerInfoSet           signerInfos;

    public SignedDataStructure()
    {
    }

    public SignedDataStructure(
        ASN1Sequence  seq)
    {
		// Four mandatory elements and up to two optional ones allow sizes 4 through 6.
		if (seq.size() < 4 || seq.size() > 6)
		{
			throw new IllegalArgumentException(Resource.getErrMsg("SignedData"));
		}

        int pos = 0;

        // nversion counts the optional elements still expected. For example, size 6 gives 2, so
        // both certificates and CRLs must be present.
        int nversion = seq.size() - 4;
      
		version = CMSVersion.getInstance(seq.getObjectAt(pos++));
        
        digestAlgorithms = DigestAlgorithmSet.getInstance(seq.getObjectAt(pos++));
        
		// If parsing as EncapsulatedContentInfo throws any exception, the same element is read
		// again as a ContentInfo. If that also fails, its exception is thrown from the
		// constructor.
		try {			
			encapContentInfo = EncapsulatedContentInfo.getInstance(seq.getObjectAt(pos));
		} catch (Exception e) {
			encapContentInfoBer = ContentInfo.getInstance(seq.getObjectAt(pos));
		}
		// pos moves on only after whichever parse succeeded, so the optional elements are read
		// from the next slot in both cases.
		pos++;

        // Whenever an optional element is expected, the element is cast to ASN1TaggedObject, so an
        // untagged element here throws ClassCastException.
        if (nversion > 0 && ((ASN1TaggedObject)seq.getObjectAt(pos)).getTagNo() == 0)
        {
            certificates = CertificateSet.getInstance((ASN1TaggedObject)seq.getObjectAt(pos++), false);
            nversion--;
        }

        if (nversion > 0 && ((ASN1TaggedObject)seq.getObjectAt(pos)).getTagNo() == 1)
        {
            crls = X509ObjectSet.getInstance((ASN1TaggedObject)seq.getObjectAt(pos++), false);
            nversion--;
        }

        signerInfos = SignerInfoSet.getInstance(seq.getObjectAt(pos++));
        // A leftover count means an optional element did not carry tag 0 and then tag 1 in that
        // order.
        if (nversion != 0)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignedData"));
        }
    }

    public static SignedDataStructure getInstance(
        ASN1TaggedObject    obj,
        boolean             explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static SignedDataStructure getInstance(
        Object  obj)
    {
        if (obj instanceof SignedDataStructure)
        {
            return (SignedDataStructure)obj;
        }
        if (obj instanceof ASN1Sequence)
        {
            return new SignedDataStructure((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getVersion()
    {
        return version;
    }

    public void setVersion(int version){
		// Wraps the int in a CMSVersion, so callers need not build the ASN.1 integer.
		this.version = new CMSVersion(version);
	}

    public void setSignerInfos(SignerInfoSet info){
    	this.signerInfos = info;
    }

    public void setCrls(X509ObjectSet crls)
    {
        this.crls = crls;
    }

    public void setEncapContentInfoBer(ContentInfo contentInfoBer)
    {
		// Setting this does not clear encapContentInfo. toASN1Object writes encapContentInfo
		// whenever it is non-null.
		this.encapContentInfoBer = contentInfoBer;
	}

    public void setCertificates(CertificateSet certificates)
    {
        this.certificates = certificates;
    }

    public void setEncapContentInfo(EncapsulatedContentInfo contentInfo)
    {
        this.encapContentInfo = contentInfo;
    }

    public void setDigestAlgorithms(DigestAlgorithmSet hashAlgorithms)
    {
    	this.digestAlgorithms = hashAlgorithms;
	}
	
    public DigestAlgorithmSet getDigestAlgorithms()
    {
        return digestAlgorithms;
    }

    public EncapsulatedContentInfo getEncapContentInfo()
    {
        return encapContentInfo;
    }

    public ContentInfo getEncapContentInfoBer()
    {
		return encapContentInfoBer;
	}


    public CertificateSet getCertificates()
    {
        return certificates;
    }

    public X509ObjectSet getCrls()
    {
        return crls;
    }

    public SignerInfoSet getSignerInfos()
    {
        return signerInfos;
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
     * <pre>
     * SignedData ::= SEQUENCE {
     *     version CMSVersion,
     *     digestAlgorithms DigestAlgorithmIdentifiers,
     *     encapContentInfo EncapsulatedContentInfo,
     *     certificates [0] IMPLICIT CertificateSet OPTIONAL,
     *     crls [1] IMPLICIT RevocationInfoChoices OPTIONAL,
     *     signerInfos SignerInfos
     * }
     * </pre>
     */
    public DERObject toASN1Object()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(version);
        v.add(digestAlgorithms);

        // When encapContentInfo is null, encapContentInfoBer is written in its slot, so content
        // parsed in the ContentInfo form is encoded again in that form.
        if (encapContentInfo != null)
        {
        	v.add(encapContentInfo);
	    	if(ContentInfo.loopBreak)
	    		v.add(encapContentInfoBer);
        } else {
			v.add(encapContentInfoBer);
		}
        
        if (certificates != null)
        {
            // Implicit [0] tag, the same tagging the parser reads with getInstance(..., false).
            v.add(new DERTaggedObject(false, 0, certificates));
        }

        if (crls != null)
        {
            v.add(new DERTaggedObject(false, 1, crls));
        }

		// signerInfos goes last, as the schema requires.
		v.add(signerInfos);

        return new DERSequence(v);
    }
}
