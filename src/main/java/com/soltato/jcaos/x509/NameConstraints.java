/*
 * Wraps a parsed name constraints extension and turns each of its subtree lists into an ArrayList
 * of X509GeneralSubtree; getString gives the extension's ASN.1 object as text.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.x509.AccessDescriptions;
import com.soltato.jcaos.asn1.x509.GeneralSubtree;

import java.util.ArrayList;

/**
 * The name constraints extension: its permitted and excluded subtrees as X509GeneralSubtree
 * lists.
 */
public class NameConstraints {
	com.soltato.jcaos.asn1.x509.NameConstraints nc;

	public NameConstraints(com.soltato.jcaos.asn1.x509.NameConstraints nc) {
		this.nc = nc;
	}

	static ArrayList toList(AccessDescriptions subtrees) {
		// A list that is absent from the extension comes back as null, not as an empty list, and a
		// fresh list is built on each call.
		if (subtrees == null)
			return null;
		ArrayList list = new ArrayList();
		ASN1Sequence seq = ASN1Sequence.getInstance(subtrees.toASN1Object());
		for (int i = 0; i < seq.size(); i++)
			list.add(new X509GeneralSubtree(GeneralSubtree.getInstance(seq.getObjectAt(i))));
		return list;
	}

	public ArrayList getPermittedSubtrees() {
		return toList(nc.getPermittedSubtrees());
	}

	public ArrayList getExcludedSubtrees() {
		return toList(nc.getExcludedSubtrees());
	}

	/**
	 * The extension's DER encoding in hex, for the log.
	 */
	public String getString() {
		return ((ASN1Encodable) nc).toASN1Object().toString();
	}
}
