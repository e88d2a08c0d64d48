/*
 * Wraps either a text string or an OtherName as an ASN.1 CHOICE, and encodes whichever is set,
 * checking text first. Parsing accepts only a DERTextString or an existing GeneralName. The static
 * counter and the shared ASN1Encodable.toggleFlag link construction and parsing through global
 * state.
 */
package com.soltato.jcaos.asn1.names;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTextString;
import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.x509.OtherName;
import com.soltato.jcaos.resources.Resource;

public class GeneralName extends ASN1Encodable implements ASN1Choice {
	DERTextString text;

	OtherName otherName;

	public GeneralName(OtherName otherName) {
		this.otherName = otherName;
	}

	/**
	 * When toggleFlag is set, counter becomes its value at entry plus one; otherwise counter is
	 * left unchanged.
	 */
	public GeneralName(String text) {
		int counterAtStart = counter;
		this.text = new DERTextString(text);
		if (ASN1Encodable.toggleFlag)
			counter = counterAtStart + 1;
	}

	/**
	 * The tagged object's content goes straight to the Object overload, and the explicit argument
	 * is not consulted.
	 */
	public static GeneralName getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(obj.getObject());
	}

	public static GeneralName getInstance(Object obj) {
		int counterAtStart = counter;

		if ((obj instanceof DERTextString)) {
			return new GeneralName(((DERTextString) obj).getString());
		}

		if ((obj instanceof GeneralName)) {
			GeneralName geo = (GeneralName) obj;
			// Returning an existing instance flips the shared toggleFlag whenever counter was
			// non-zero on entry.
			if (counterAtStart != 0)
				ASN1Encodable.toggleFlag = !ASN1Encodable.toggleFlag;
			return geo;
		}
		// Any other type, null included, fails the instanceof checks and lands here.
		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object"));
	}

	public DERTextString getText() {
		return this.text;
	}

	public OtherName getOtherName() {
		return this.otherName;
	}

	/**
	 * A GeneralName built from an OtherName has a null text, so the OtherName's encoding is
	 * returned.
	 */
	public DERObject toASN1Object() {
		if (this.text != null) {
			return this.text;
		}

		return this.otherName.toASN1Object();
	}

	public static int counter = 0;
}
