/*
 * Models the DigestInfo pair: a digest algorithm identifier plus the digest bytes. Instances come
 * either from an algorithm and raw bytes, or from a parsed two-element sequence via getInstance.
 * toASN1Object rebuilds the sequence with the algorithm first and the digest second, the same
 * order the parsing constructor reads.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * The DigestInfo object.
 * <pre>
 * 
 *       DigestInfo::=SEQUENCE{
 *            digestAlgorithm  DigestAlgorithmIdentifier,
 *            digest  Digest }
 *
 *       DigestAlgorithmIdentifier  ::=  AlgorithmIdentifier
 *
 *       Digest ::= OCTET STRING
 * 
 * </pre>
 */
public class DigestInfo
    extends ASN1Encodable
{
	AlgorithmIdentifier     digestAlgorithm;
    ASN1OctetString         digest;

    public DigestInfo(AlgorithmIdentifier digestAlgorithm, byte[] digest)
    {
        this.digestAlgorithm = digestAlgorithm;
        // The raw digest bytes are wrapped as an OCTET STRING here, so getDigest returns the ASN.1
        // form rather than the byte array.
        this.digest = new DEROctetString(digest);
    }

    public DigestInfo(
        ASN1Sequence  obj)
    {
        // Exactly two elements are accepted. Position 0 is converted to an AlgorithmIdentifier and
        // position 1 to an octet string.
        if (obj.size() != 2)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("DigestInfo"));
        }

        this.digestAlgorithm = AlgorithmIdentifier.getInstance(obj.getObjectAt(0));
        this.digest = DEROctetString.getInstance(obj.getObjectAt(1));
    }

    public static DigestInfo getInstance(
        ASN1TaggedObject obj,
        boolean          explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * Returns an existing DigestInfo unchanged, or parses an ASN1Sequence. Anything else,
     * including null (instanceof is false for null), is rejected with IllegalArgumentException.
     */
    public static DigestInfo getInstance(
        Object  obj)
    {
        if (obj instanceof DigestInfo)
        {
            return (DigestInfo)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new DigestInfo((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public ASN1OctetString getDigest()
    {
        return digest;
    }

    public AlgorithmIdentifier getDigestAlgorithm()
    {
        return digestAlgorithm;
    }

    /**
     * <pre>
     *        DigestInfo::=SEQUENCE{
     *          digestAlgorithm  DigestAlgorithmIdentifier,
     *          digest  Digest }
     * </pre>
     */
    public DERObject toASN1Object()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(digestAlgorithm);
        v.add(digest);

        return new DERSequence(v);
    }
}
