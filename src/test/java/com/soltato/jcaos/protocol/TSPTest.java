/*
 * Runs a local HTTP time-stamp authority on a free port. Its /tsa handler parses the request and
 * builds a TSTInfo sequence from the request's hash algorithm, hash and nonce. It signs that
 * sequence as CMS SignedData with a key made here and wraps it in a granted TimeStampResponse. The
 * client builds a SHA256 request for a document with a fixed nonce, sends it through TSP, and
 * verifies the returned token. It checks that the imprint matches the document but not another
 * text, and that the nonce and serial come back. The server is stopped in finally whether or not
 * the checks pass.
 */
package com.soltato.jcaos.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.asn1.tsp.MessageImprint;
import com.soltato.jcaos.asn1.tsp.PKIStatus;
import com.soltato.jcaos.asn1.tsp.PKIStatusInfo;
import com.soltato.jcaos.asn1.tsp.TimeStampResponse;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.cms.SignedDataGenerator;
import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.tsp.TSTInfo;
import com.soltato.jcaos.tsp.TimeStampReq;
import com.soltato.jcaos.tsp.TimeStampReqGenerator;
import com.soltato.jcaos.tsp.TimeStampResp;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509CertificateTest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Date;

import org.junit.Test;

/**
 * A time-stamp request for a document's hash goes to a time-stamp server (a local one here that
 * signs a TSTInfo with a key made here); the answer's token is verified and matches the document.
 */
public class TSPTest {
	@Test
	public void aRequestIsAnsweredWithATokenForTheDocument() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair tsaKey = g.generateKeyPair();
		X509Certificate tsaCert = X509Certificate.getInstance(X509CertificateTest.makeCertificate(tsaKey, new Date(2000000000000L)));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/tsa", exchange -> {
			try {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// Reads the whole request body, one byte at a time, until end of stream.
				for (int b; (b = in.read()) != -1; )
					body.write(b);
				TimeStampReq req = TimeStampReq.getInstance(body.toByteArray());
				// Fields go in TSTInfo order: version 1, a policy OID, the message imprint, serial
				// 42, the generation time and the nonce.
				ASN1EncodableVector info = new ASN1EncodableVector();
				info.add(new DERInteger(1));
				info.add(new DERObjectIdentifier("1.2.3.4.1"));
				// The imprint reuses the request's algorithm and hash, so checkMessageImprint on
				// the client can match the document.
				info.add(new MessageImprint(AlgorithmIdentifier.getInstance(req.getHashAlgorithm()), req.getHashedMessage()));
				info.add(new DERInteger(BigInteger.valueOf(42)));
				info.add(new DERGeneralizedTime(new Date()));
				// The request nonce is echoed back, and the client later compares it with
				// 123456789.
				info.add(new DERInteger(req.getNonce()));
				SignedDataGenerator token = new SignedDataGenerator("CMS");
				// The content is typed as id-ct-TSTInfo, and the DER of the sequence is the signed
				// content.
				token.setContent(X509ObjectIdentifiers.id_ct_TSTInfo.getId(), new DERSequence(info).getDEREncoded());
				// Status 0 grants the request. The token's DER is parsed back into a ContentInfo
				// to sit in the response.
				byte[] answer = new TimeStampResponse(new PKIStatusInfo(new PKIStatus(0), null, null),
						ContentInfo.getInstance(new ASN1InputStream(token.generate(tsaCert, tsaKey.getPrivate(), "SHA256").getEncoded()).readObject()))
						.getDEREncoded();
				exchange.getResponseHeaders().set("Content-Type", "application/timestamp-reply");
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			} catch (Exception e) {
				// An HttpHandler may throw only IOException, so any other failure is wrapped.
				throw new java.io.IOException(e);
			}
		});
		server.start();
		try {
			byte[] document = "contract no. 7".getBytes("UTF-8");
			TimeStampReqGenerator gen = new TimeStampReqGenerator("SHA256");
			gen.setMessageToBeHashed(document);
			gen.setNonce(BigInteger.valueOf(123456789L));
			gen.setCertReq(true);
			TimeStampReq request = gen.generate();
			// The request carries the SHA-256 digest of the document, not the document itself.
			assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(document), request.getHashedMessage());

			TSP tsp = new TSP();
			// The URL is built from the port the system chose for the server.
			tsp.connect(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/tsa"));
			TimeStampResp resp = tsp.sendAndRecv(request);
			tsp.close();

			// Status 0 sent by the server reads back as Accepted.
			assertEquals(com.soltato.jcaos.pki.PKIStatus.Accepted, resp.getStatus().getStatus());
			SignedData token = resp.getTimeStampToken();
			token.verify();
			TSTInfo tst = TSTInfo.getInstance(token.getContent());
			assertTrue(tst.checkMessageImprint(document));
			assertEquals(BigInteger.valueOf(123456789L), tst.getNonce());
			assertEquals(BigInteger.valueOf(42), tst.getSerialNumber());
			// A different document must not match the imprint.
			assertTrue(!tst.checkMessageImprint("contract no. 8".getBytes("UTF-8")));
		} finally {
			server.stop(0);
		}
	}
}
