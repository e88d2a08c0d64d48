package com.soltato.jcaos.cmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.cmp.PKIBody;
import com.soltato.jcaos.asn1.cmp.PKIHeader;
import com.soltato.jcaos.asn1.x509.GeneralName;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * Reads a CMP response from its encoding, as it comes from the CA, and checks its protection; builds
 * an initial request for both keys when the CA makes the km key.
 */
public class PKIMessageTest {
	@Test
	public void aResponseWithoutProtectionIsNotVerified() throws Exception {
		PKIHeader header = new PKIHeader(2, new GeneralName(1, "ca@example.com"), new GeneralName(1, "user@example.com"),
				null, null, null, null, null, null, null, null, null);
		PKIBody genp = PKIBody.getInstance(new DERTaggedObject(true, 22, new DERSequence()));
		byte[] encoded = new com.soltato.jcaos.asn1.cmp.PKIMessage(header, genp, null, null).getDEREncoded();

		assertFalse(PKIMessage.getInstance(encoded).verify(new CMPInformation()));
	}

	@Test
	public void anInitialRequestForBothKeysAsksForTheCaMadeKmKeyWithTheSignKey() throws Exception {
		CMPInformation info = new CMPInformation();
		info.genCert = "both";
		info.kmKeyGenByCa = true;
		info.vid = null;
		KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
		keys.initialize(1024);
		KeyPair sign = keys.generateKeyPair();
		PKIMessageGenerator request = new PKIMessageGenerator("ir", info);
		request.setSignKeyPair(sign.getPublic(), sign.getPrivate());

		PKIBody body = request.createBody(request.createPopo().getDEREncoded(), null);

		assertEquals(2, body.getIr().size());
	}
}
