/*
 * Maps between algorithm object identifiers and the names the library uses, and reads and writes
 * the sequence of an identifier plus optional parameters. One static table, filled once in
 * insertion order, serves both directions. getString looks up a dotted identifier to get its name,
 * while the name-based getInstance scans the table for the first identifier carrying that name.
 * The sequence constructor and toASN1Object mirror each other, and parameters are written only
 * when they are not null.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An algorithm's object identifier and its optional parameters.
 */
public class AlgorithmIdentifier extends ASN1Encodable {
	/**
	 * LinkedHashMap keeps the pairs in insertion order, and that order decides lookups by name
	 * when several identifiers share one name: "SHA1" resolves to "1.3.14.3.2.26", the first pair
	 * listed with that name, not to "1.2.840.113549.2.7".
	 */
	private static final Map<String, String> NAMES = new LinkedHashMap<String, String>();
	static {
		String[] pairs = {
			"1.2.840.113549.2.2", "MD2", "1.2.840.113549.2.5", "MD5", "1.3.14.3.2.26", "SHA1",
			"2.16.840.1.101.3.4.2.1", "SHA256", "2.16.840.1.101.3.4.2.2", "SHA384",
			"2.16.840.1.101.3.4.2.3", "SHA512", "1.2.410.200004.1.2", "HAS160",
			"1.2.840.113549.2.7", "SHA1", "1.2.840.113549.2.9", "SHA256", "1.3.6.1.5.5.8.1.2", "HmacSHA1",
			"1.3.14.3.2.10", "DESMAC", "1.2.840.113533.7.66.13", "PasswordBasedMac",
			"1.2.840.113549.1.1.1", "RSA", "2.5.8.1.1", "RSA", "1.2.840.113549.1.1.2", "MD2withRSA",
			"1.2.840.113549.1.1.4", "MD5withRSA", "1.2.840.113549.1.1.5", "SHA1withRSA",
			"1.2.840.113549.1.1.11", "SHA256withRSA", "1.2.840.113549.1.1.12", "SHA384withRSA",
			"1.2.840.113549.1.1.13", "SHA512withRSA", "1.2.840.113549.1.1.7", "RSAES_OAEP",
			"1.2.840.113549.1.1.8", "MGF1", "1.2.840.113549.1.1.10", "RSASSA_PSS",
			"1.2.410.200004.1.21", "KCDSA", "1.2.410.200004.1.22", "HAS160withKCDSA",
			"1.2.410.200004.1.23", "SHA1withKCDSA", "1.2.410.200004.1.38", "SHA256withKCDSA",
			"1.2.840.10040.4.1", "DSA", "1.2.840.10040.4.3", "SHA1withDSA", "1.2.840.10045.4.1", "SHA1withECDSA",
			"1.2.840.10045.2.1", "EC", "1.3.14.3.2.7", "DES/CBC", "1.2.840.113549.3.2", "RC2/CBC",
			"1.2.840.113549.3.7", "DESede/CBC", "1.2.840.113549.3.9", "RC5/CBC",
			"1.2.410.200004.1.4", "SEED/CBC", "1.2.410.100001.1.3", "NEAT/CBC", "1.2.410.100001.1.20", "ARIA/CBC",
			"1.2.410.200046.1.1.2", "ARIA/CBC", "1.2.410.200046.1.1.7", "ARIA/CBC", "1.2.410.200046.1.1.12", "ARIA/CBC",
			"2.16.840.1.101.3.4.1.2", "AES/CBC", "2.16.840.1.101.3.4.1.22", "AES/CBC", "2.16.840.1.101.3.4.1.42", "AES/CBC" };
		// The pairs array holds identifier and name alternately, so stepping by two pairs index i
		// with index i + 1.
		for (int i = 0; i < pairs.length; i += 2)
			NAMES.put(pairs[i], pairs[i + 1]);
	}

	DERObjectIdentifier objectId;
	DEREncodable parameters;

	public static AlgorithmIdentifier getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static AlgorithmIdentifier getInstance(Object obj) {
		// A null argument passes through and returns null rather than throwing.
		if (obj == null || obj instanceof AlgorithmIdentifier)
			return (AlgorithmIdentifier) obj;
		if (obj instanceof DERObjectIdentifier)
			return new AlgorithmIdentifier((DERObjectIdentifier) obj);
		// A bare name goes through the name lookup with keySize 0, so "AES/CBC" yields the 128-bit
		// entry "2.16.840.1.101.3.4.1.2".
		if (obj instanceof String)
			return getInstance((String) obj, 0, null);
		if (obj instanceof ASN1Sequence)
			return new AlgorithmIdentifier((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public static AlgorithmIdentifier getInstance(String name, DEREncodable parameters) {
		return getInstance(name, 0, parameters);
	}

	/**
	 * The identifier of a cipher named as getString names it ("SEED/CBC", "ARIA/CBC", ...);
	 * keySize (in bits) picks the ARIA or AES identifier, 128 when it is 0.
	 */
	public static AlgorithmIdentifier getInstance(String name, int keySize, DEREncodable parameters) {
		String oid = null;
		// Example: "aria/cbc" with keySize 192 matches case-insensitively and picks
		// "1.2.410.200046.1.1.7"; any size other than 192 or 256 falls to the 128-bit identifier.
		if (name.equalsIgnoreCase("ARIA/CBC"))
			oid = keySize == 256 ? "1.2.410.200046.1.1.12" : keySize == 192 ? "1.2.410.200046.1.1.7" : "1.2.410.200046.1.1.2";
		else if (name.equalsIgnoreCase("AES/CBC"))
			oid = keySize == 256 ? "2.16.840.1.101.3.4.1.42" : keySize == 192 ? "2.16.840.1.101.3.4.1.22" : "2.16.840.1.101.3.4.1.2";
		// The oid == null test keeps a preselected ARIA or AES identifier, and it stops a later
		// match from replacing the first one found; the loop still visits every entry.
		for (Map.Entry<String, String> e : NAMES.entrySet()) {
			if (oid == null && e.getValue().equalsIgnoreCase(name))
				oid = e.getKey();
		}
		// A name found neither in the table nor in the ARIA and AES cases throws, for example
		// "SHA224".
		if (oid == null)
			throw new IllegalArgumentException(Resource.getErrMsg_NotSupported(name));
		return new AlgorithmIdentifier(new DERObjectIdentifier(oid), parameters);
	}

	public AlgorithmIdentifier(DERObjectIdentifier objectId) {
		this.objectId = objectId;
	}

	public AlgorithmIdentifier(DERObjectIdentifier objectId, DEREncodable parameters) {
		this.objectId = objectId;
		this.parameters = parameters;
	}

	public AlgorithmIdentifier(ASN1Sequence seq) {
		// An identifier alone, or an identifier with one parameters element, is accepted; any
		// other size throws before anything is parsed.
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("AlgorithmIdentifier"));
		objectId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		if (seq.size() == 2)
			parameters = seq.getObjectAt(1);
	}

	public DERObjectIdentifier getObjectId() {
		return objectId;
	}

	public DERObjectIdentifier getAlgorithm() {
		return objectId;
	}

	/**
	 * The algorithm's name as the JCE and this library spell it ("SHA256withRSA", "SEED/CBC",
	 * "SHA1", ...), or the dotted identifier when the name is not known.
	 */
	public String getString() {
		// Example: "1.2.840.113549.1.1.11" gives "SHA256withRSA", while an identifier missing from
		// the table comes back as its own dotted form.
		String name = NAMES.get(objectId.getId());
		return name != null ? name : objectId.getId();
	}

	public DEREncodable getParameters() {
		return parameters;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(objectId);
		if (parameters != null)
			v.add(parameters);
		return new DERSequence(v);
	}
}
