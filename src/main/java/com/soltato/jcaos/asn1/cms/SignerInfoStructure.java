/*
 * Models a CMS SignerInfo: version, signer identifier, digest algorithm, optional [0] signed
 * attributes, signature algorithm, signature bytes and optional [1] unsigned attributes. An
 * instance is built from values, where the shorter constructors pass null for missing attribute
 * sets, or parsed from an ASN1Sequence through getInstance. toASN1Object writes the fields back in
 * schema order, tags the attribute sets implicitly and leaves out null ones. setUnsignedAttributes
 * is the only setter, so unsigned attributes can be attached after construction and before
 * encoding.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class SignerInfoStructure
    extends ASN1Encodable
{
    DERInteger              version;
    SignerIdentifier        sid;
    AlgorithmIdentifier     digestAlgorithm;
    AttributeTable          signedAttributes;
    AlgorithmIdentifier     digestEncryptionAlgorithm;
    /**
     * Holds the signature value; the byte-array constructors wrap it as an OCTET STRING.
     */
    ASN1OctetString         encryptedDigest;
    UnsignedAttributeSet           unsignedAttributes;

    public SignerInfoStructure(
        int                     version,
        SignerIdentifier        sid,
        AlgorithmIdentifier     digAlgId, 
        AttributeTable          authenticatedAttributes,
        AlgorithmIdentifier     digEncryptAlgId,
        byte[]                  encryptedDigest,
        UnsignedAttributeSet           unauthenticatedAttributes)
    {
        this.version = new DERInteger(version);
        this.sid = sid;
        this.digestAlgorithm = digAlgId;
        this.signedAttributes = authenticatedAttributes;
        this.digestEncryptionAlgorithm = digEncryptAlgId;
        // Wrapping here lets toASN1Object add the field with no further conversion.
        this.encryptedDigest = new DEROctetString(encryptedDigest);
        this.unsignedAttributes = unauthenticatedAttributes;
    }

    
    public SignerInfoStructure(
            int                     version,
            SignerIdentifier        sid,
            AlgorithmIdentifier     digAlgId, 
            AttributeTable          authenticatedAttributes,
            AlgorithmIdentifier     digEncryptAlgId,
            byte[]                  encryptedDigest)
        {
        	// Passes null for unsigned attributes, which setUnsignedAttributes can add later.
        	this(version, sid, digAlgId, authenticatedAttributes, digEncryptAlgId, encryptedDigest, null);
        }
    
    public SignerInfoStructure(
            int                     version,
            SignerIdentifier        sid,
            AlgorithmIdentifier     digAlgId, 
            AlgorithmIdentifier     digEncryptAlgId,
            byte[]                  encryptedDigest)
        {
        	// With no attribute sets, the encoding holds exactly five elements.
        	this(version, sid, digAlgId, null, digEncryptAlgId, encryptedDigest, null);
        }

    public SignerInfoStructure(
        ASN1Sequence  seq)
    {
        boolean       isLoop = ContentInfo.loopBreak;

        // Five mandatory elements plus up to two optional attribute sets limit the size to 5
        // through 7.
        if (seq.size() < 5 || seq.size() > 7)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignerInfo"));
        }

        // extra counts the optional elements still expected, and index starts at 3, the first slot
        // that can hold signed attributes.
        int extra = seq.size() - 5;
        int index = 3;

        // Slots 0 to 2 are always the version, the signer identifier and the digest algorithm. The
        // version is read as a CMSVersion.
        version = CMSVersion.getInstance(seq.getObjectAt(0));
        sid = SignerIdentifier.getInstance(seq.getObjectAt(1));
        digestAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(2));

        // The element at index is only cast when it is tagged; an untagged element there is the
        // signatureAlgorithm.
        if (extra > 0 && seq.getObjectAt(index) instanceof ASN1TaggedObject
            && ((ASN1TaggedObject)seq.getObjectAt(index)).getTagNo() == 0)
        {
            // With tag 0 the element is signedAttrs. For example, size 6 with [0] at slot 3 sets
            // extra to 0 and moves index to 4.
            signedAttributes = AttributeTable.getInstance((ASN1TaggedObject)seq.getObjectAt(index++), false);
            extra--;
        }

        // Reads the slot index points to: slot 3 without signed attributes, slot 4 with them.
        digestEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(index++));
        // The signature value comes directly after its algorithm identifier.
        encryptedDigest = ASN1OctetString.getInstance(seq.getObjectAt(index++));

        // This cast has no instanceof check, so when extra is still positive, an untagged element
        // here throws ClassCastException.
        if (extra > 0 && ((ASN1TaggedObject)seq.getObjectAt(index)).getTagNo() == 1)
        {
            unsignedAttributes = UnsignedAttributeSet.getInstance((ASN1TaggedObject)seq.getObjectAt(index++), false);
            extra--;
        }

        // Rejects leftover elements. For example, size 6 whose one extra element carries tag 2
        // keeps extra at 1.
        if (extra != 0) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignerInfo"));
        }

        // flips the shared loop flag when the check flag is set
        if(loopCheck) ContentInfo.loopBreak = !isLoop;
    }

    public static SignerInfoStructure getInstance(
        ASN1TaggedObject    obj,
        boolean             explicit)
    {
        // explicit decides whether the sequence sits inside the tag, or whether the tag replaces
        // the sequence's own tag.
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static SignerInfoStructure getInstance(
        Object obj)
    {
        // An existing instance is returned unchanged, with no parsing again.
        if (obj instanceof SignerInfoStructure)
        {
            return (SignerInfoStructure)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new SignerInfoStructure((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getVersion()
    {
        return version;
    }

    public void setUnsignedAttributes(UnsignedAttributeSet info){
    	// Replaces any current unsigned attributes, and null removes the [1] element from the
    	// encoding.
    	this.unsignedAttributes = info;
    }
    
    public SignerIdentifier getSid()
    {
        return sid;
    }

    public AlgorithmIdentifier getDigestAlgorithm()
    {
        return digestAlgorithm;
    }

    public AttributeTable getSignedAttributes()
    {
        return signedAttributes;
    }

    public AlgorithmIdentifier getDigestEncryptionAlgorithm()
    {
        return digestEncryptionAlgorithm;
    }

    public ASN1OctetString getEncryptedDigest()
    {
        return encryptedDigest;
    }

    public UnsignedAttributeSet getUnsignedAttributes()
    {
        return unsignedAttributes;
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
     * <pre>
     * SignerInfo ::= SEQUENCE {
     *     version CMSVersion,
     *     sid SignerIdentifier,
     *     digestAlgorithm DigestAlgorithmIdentifier,
     *     signedAttrs [0] IMPLICIT Attributes OPTIONAL,
     *     signatureAlgorithm SignatureAlgorithmIdentifier,
     *     signature SignatureValue,
     *     unsignedAttrs [1] IMPLICIT Attributes OPTIONAL }
     * </pre>
     */
    public DERObject toASN1Object()
    {
        // Adds the elements in schema order, so the parsing constructor reads this output back
        // into the same fields.
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(version);
        v.add(sid);
        v.add(digestAlgorithm);

        if (signedAttributes != null)
        {
            // Implicit [0] tag, the same tagging the parser reads with getInstance(..., false).
            v.add(new DERTaggedObject(false, 0, signedAttributes));
        }

        v.add(digestEncryptionAlgorithm);
        v.add(encryptedDigest);

        if (unsignedAttributes != null)
        {
            // Implicit [1] tag, written last, where the parser looks for unsigned attributes.
            v.add(new DERTaggedObject(false, 1, unsignedAttributes));
        }

        return new DERSequence(v);
    }
}
