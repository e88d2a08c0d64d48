/*
 * Models the PKCS#7 SignedAndEnvelopedData sequence: version, recipient infos, digest algorithms,
 * encrypted content, optional [0] certificates and [1] CRLs, then signer infos. An instance is
 * built from field values for encoding through toASN1Object, or parsed from an ASN1Sequence
 * through getInstance. Parsing reads the four leading elements by position and detects the
 * optional ones by tag number before reading signerInfos. The getters return the stored fields,
 * and certificates and crls are null when absent.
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

public class SignedAndEnvelopedData
    extends ASN1Encodable
{
    DERInteger version;
    RecipientInfoSet recipientInfos;
    DigestAlgorithmSet digestAlgorithms;
    EncryptedContentInfo encryptedContentInfo;
    CertificateSet certificates;
    X509ObjectSet crls;
    SignerInfoSet signerInfos;

    public SignedAndEnvelopedData(
        int                    version,
        RecipientInfoSet            recipientInfos,
        DigestAlgorithmSet    digestAlgorithm,
        EncryptedContentInfo    contentInfo,
        CertificateSet        certificates,
        SignerInfoSet        signerInfos)
    {
        // Passes null for crls, so toASN1Object leaves out the [1] element.
        this(version, recipientInfos, digestAlgorithm, contentInfo, certificates, null, signerInfos);
    }

    public SignedAndEnvelopedData(
        int                    version,
        RecipientInfoSet            recipientInfos,
        DigestAlgorithmSet    digestAlgorithm,
        EncryptedContentInfo    contentInfo,
        CertificateSet        certificates,
        X509ObjectSet            crls,
        SignerInfoSet        signerInfos)
    {
        // The int is wrapped as an ASN.1 INTEGER here, so encoding needs no conversion.
        this.version = new DERInteger(version);
        this.recipientInfos = recipientInfos;
        this.digestAlgorithms = digestAlgorithm;
        this.encryptedContentInfo = contentInfo;
        this.certificates = certificates;
        this.crls = crls;
        this.signerInfos = signerInfos;
    }

    public SignedAndEnvelopedData(ASN1Sequence sd)
    {
        boolean isLoop = ContentInfo.loopBreak;

        // Five mandatory elements plus up to two optional ones limit the size to 5 through 7.
        if (sd.size() < 5 || sd.size() > 7)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignedAndEnvelopedData"));
        }

        // extra counts the optional elements still expected. For example, size 6 gives extra 1,
        // and a [0] or [1] element must use it up or the final check rejects the sequence.
        int extra = sd.size() - 5;
        int pos = 0;

        version = DERInteger.getInstance(sd.getObjectAt(pos++));
        recipientInfos = RecipientInfoSet.getInstance(sd.getObjectAt(pos++));
        digestAlgorithms = DigestAlgorithmSet.getInstance(sd.getObjectAt(pos++));
        encryptedContentInfo = EncryptedContentInfo.getInstance(sd.getObjectAt(pos++));

        // Whenever extra is positive, the element after encryptedContentInfo is cast to a tagged
        // object. Tag 0 there is read as implicitly tagged certificates.
        if (extra > 0 && ((ASN1TaggedObject)sd.getObjectAt(pos)).getTagNo() == 0)
        {
            certificates = CertificateSet.getInstance((ASN1TaggedObject)sd.getObjectAt(pos++), false);
            extra--;
        }

        // Tag 1 at the current position marks the CRLs, whether it comes right after
        // encryptedContentInfo or after the certificates. Certificates must therefore come before
        // CRLs.
        if (extra > 0 && ((ASN1TaggedObject)sd.getObjectAt(pos)).getTagNo() == 1)
        {
            crls = X509ObjectSet.getInstance((ASN1TaggedObject)sd.getObjectAt(pos++), false);
            extra--;
        }

        // Reads signerInfos from whichever slot follows the optional elements that were matched.
        signerInfos = SignerInfoSet.getInstance(sd.getObjectAt(pos++));

        // A leftover count means an optional element did not carry tag 0 and then tag 1. For
        // example, size 6 with a [2] element leaves extra at 1.
        if (extra != 0)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SignedAndEnvelopedData"));
        }

        // flips the shared check flag when the loop flag is set
        if (isLoop) loopCheck ^= true;
    }

    public static SignedAndEnvelopedData getInstance(
        ASN1TaggedObject    obj,
        boolean             explicit)
    {
        // explicit decides whether the sequence sits inside the tag, or whether the tag replaces
        // the sequence's own tag.
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static SignedAndEnvelopedData getInstance(
        Object  obj)
    {
        // An existing instance is returned as it is, so a second getInstance call does not parse
        // again.
        if (obj instanceof SignedAndEnvelopedData)
        {
            return (SignedAndEnvelopedData)obj;
        }
        if (obj instanceof ASN1Sequence)
        {
            return new SignedAndEnvelopedData((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getVersion()
    {
        return version;
    }

    public RecipientInfoSet getRecipientInfos()
    {
        return recipientInfos;
    }

    public DigestAlgorithmSet getDigestAlgorithms()
    {
        return digestAlgorithms;
    }

    public EncryptedContentInfo getEncryptedContentInfo()
    {
        return encryptedContentInfo;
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
     * <pre>
     * SignedAndEnvelopedData ::= SEQUENCE {
     *     version Version,
     *     recipientInfos RecipientInfos,
     *     digestAlgorithms DigestAlgorithmIdentifiers,
     *     encryptedContentInfo EncryptedContentInfo,
     *     certificates
     *         [0] IMPLICIT ExtendedCertificatesAndCertificates
     *                   OPTIONAL,
     *     crls
     *         [1] IMPLICIT CertificateRevocationLists OPTIONAL,
     *     signerInfos SignerInfos }
     * </pre>
     */
    public DERObject toASN1Object()
    {
        // Adds the elements in schema order and adds the optional ones only when non-null, so the
        // output can be parsed again by the ASN1Sequence constructor.
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(version);
        v.add(recipientInfos);
        v.add(digestAlgorithms);
        v.add(encryptedContentInfo);

        if (certificates != null)
        {
            // false gives an implicit tag: [0] replaces the set's own tag, as the parser's
            // getInstance(..., false) expects.
            v.add(new DERTaggedObject(false, 0, certificates));
        }

        if (crls != null)
        {
            v.add(new DERTaggedObject(false, 1, crls));
        }

        v.add(signerInfos);

        return new DERSequence(v);
    }
}
