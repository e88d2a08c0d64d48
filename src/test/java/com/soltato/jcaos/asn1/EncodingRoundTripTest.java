package com.soltato.jcaos.asn1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.UnsignedAttributeSet;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.SignerIdentifier;
import com.soltato.jcaos.asn1.cms.SignerInfoStructure;
import com.soltato.jcaos.asn1.crmf.ArchiveOptionsValue;
import com.soltato.jcaos.asn1.crmf.EncryptedValue;
import com.soltato.jcaos.asn1.crmf.FlagInteger;
import com.soltato.jcaos.asn1.crmf.PKIArchiveChoice;
import com.soltato.jcaos.asn1.crmf.PKIArchiveOptions;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.tsp.Accuracy;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.cmp.ProofOfPossession;
import com.soltato.jcaos.x509.X500Principal;

import java.math.BigInteger;

import org.junit.Test;

/** Structures encoded here are read back from their DER bytes. */
public class EncodingRoundTripTest {
	static final AlgorithmIdentifier SHA256 = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_sha256, new DERNull());

	static DERObject read(ASN1Encodable obj) throws Exception {
		return new ASN1InputStream(obj.getEncoded()).readObject();
	}

	@Test
	public void signerInfoWithOnlyUnsignedAttributesIsRead() throws Exception {
		ASN1EncodableVector values = new ASN1EncodableVector();
		values.add(new DEROctetString(new byte[] { 4, 5 }));
		ASN1EncodableVector attrs = new ASN1EncodableVector();
		attrs.add(new Attribute(new DERObjectIdentifier("1.2.840.113549.1.9.16.2.14"), values));
		Name name = new Name(new X500Principal("CN=Test CA, O=Soltato, C=KR").getRDNSequence());
		SignerInfoStructure info = new SignerInfoStructure(1, new SignerIdentifier(new IssuerAndSerialNumber(name, BigInteger.TEN)),
				SHA256, null, SHA256, new byte[] { 1, 2, 3 }, new UnsignedAttributeSet(new DERSet(attrs)));

		SignerInfoStructure back = SignerInfoStructure.getInstance(read(info));

		assertArrayEquals(new byte[] { 1, 2, 3 }, back.getEncryptedDigest().getOctets());
		assertEquals(1, back.getUnsignedAttributes().size());
	}

	@Test
	public void accuracyKeepsMillisAndMicros() throws Exception {
		Accuracy back = Accuracy.getInstance(read(new Accuracy(1, 500, 100)));

		assertEquals(1, back.getSeconds().getValue().intValue());
		assertEquals(500, back.getMillis().getValue().intValue());
		assertEquals(100, back.getMicros().getValue().intValue());
	}

	@Test
	public void archivedPrivateKeyIsRead() throws Exception {
		EncryptedValue value = new EncryptedValue(null, SHA256, new byte[] { 9 }, null, null, new byte[] { 7, 7 });

		PKIArchiveOptions back = PKIArchiveOptions.getInstance(read(new PKIArchiveOptions(new ArchiveOptionsValue(value))));

		assertArrayEquals(new byte[] { 7, 7 }, back.getArchiveValue().getEncryptedValue().getEncValue().getBytes());
	}

	@Test
	public void popoTypeIsReadFromItsEncoding() throws Exception {
		byte[] encoded = new PKIArchiveChoice(new FlagInteger(1)).getEncoded();

		assertEquals(1, ProofOfPossession.getInstance(encoded).getPopoType().getValue());
	}
}
