/*
 * Pairs a hash algorithm identifier with the hashed message bytes and encodes them as a
 * two-element DER SEQUENCE, algorithm first. It can be built from parts or parsed from a sequence.
 * getInstance returns existing instances unchanged, parses sequences, and rejects every other
 * type, null included, with IllegalArgumentException.
 */
package com.soltato.jcaos.asn1.tsp;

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

public class MessageImprint extends ASN1Encodable
{
    AlgorithmIdentifier hashAlgorithm;
    ASN1OctetString hashedMessage;

    public MessageImprint(ASN1Sequence seq)
    {
        // Exactly two elements are required; the check runs before either field is read.
        if (seq.size() != 2) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("MessageImprint"));
        }

        this.hashAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        this.hashedMessage = DEROctetString.getInstance(seq.getObjectAt(1));
    }

    public MessageImprint(AlgorithmIdentifier algId, byte[] hashedMessage)
    {
        this.hashAlgorithm = algId;
        // The raw bytes are wrapped as a DEROctetString, and nothing checks their length against
        // the algorithm.
        this.hashedMessage = new DEROctetString(hashedMessage);
    }

    /**
     * The explicit flag goes to ASN1Sequence.getInstance, which decides how the tagged content is
     * unwrapped before parsing.
     */
    public static MessageImprint getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static MessageImprint getInstance(Object obj) {
        if ((obj instanceof MessageImprint)) {
            return (MessageImprint)obj;
        }

        if ((obj instanceof ASN1Sequence)) {
            return new MessageImprint((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public AlgorithmIdentifier getHashAlgorithm()
    {
        return this.hashAlgorithm;
    }

    public ASN1OctetString getHashedMessage()
    {
        return this.hashedMessage;
    }

    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Same order as the parsing constructor, so encoding then parsing gives back the same two
        // fields.
        v.add(this.hashAlgorithm);
        v.add(this.hashedMessage);

        return new DERSequence(v);
    }
}
