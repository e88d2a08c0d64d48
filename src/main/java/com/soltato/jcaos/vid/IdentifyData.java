package com.soltato.jcaos.vid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.vid.IdentifyDataStructure;
import com.soltato.jcaos.asn1.x509.AttributeTypeAndValue;

/**
 * This class represents identity use information.
 **/
public class IdentifyData {
	/**
	 * an IdentifyDataStructure instance.
	 */
	IdentifyDataStructure root;

	/**
	 * Constructor.
	 *
	 * @param root
	 *			an IdentifyDataStructure instance.
	 */
	IdentifyData(IdentifyDataStructure root) {
		this.root = root;
	}

	/**
	 * Constructor.
	 *
	 * @param raw
	 *			encoded bytes of a IdentifyData instance.
	 */
	IdentifyData(byte[] raw) {
		this(IdentifyDataStructure.fromObject(new ASN1InputStream(raw).readObject()));
	}

	/**
	 * Get a IdentifyData instance from the object.
	 *
	 * @param o
	 *			object.
	 * 			byte[], IdentifyData or IdentifyDataStructure instance are supported only.
	 *
	 * @return
	 *			identify data.
	 *
	 * @throws IllegalArgumentException
	 *			if this object is invalid.
	 */
	public static IdentifyData getInstance(Object o) {
		// A null argument matches no branch and is rejected. An existing IdentifyData is returned
		// as the same instance.
		if (o instanceof byte[]) {
			return new IdentifyData((byte[])o);
		} else if (o instanceof IdentifyData) {
			return (IdentifyData)o;
		} else if (o instanceof IdentifyDataStructure) {
			return new IdentifyData((IdentifyDataStructure)o);
		}

			throw new IllegalArgumentException("unknown object.");
	}

	/**
	 * Get a IdentifyData instance from the encoded bytes.
	 *
	 * @param raw
	 *			encoded bytes of IdentifyData.
	 *
	 * @return
	 *			identify data.
	 */
	public static IdentifyData getInstance(byte[] raw) {
		return new IdentifyData(raw);
	}

	/**
	 * Get a attribute from this IdentifyData.
	 *
	 * @param oid
	 *			string oid of this attribute.
	 *
	 * @return
	 *			attribute requested.
	 *			if attribute is not exist, it will be null.
	 *
	 * @note if strictMode is set, only the first attribute is checked.
	 */
	Object getAttributeValue(String oid) {
		// The global flag is read once, so a change made during the loop does not affect this
		// lookup.
		boolean strictSupport	= VidCertificate.strictMode;

		DERSequence attrSeq = root.getExtras();
		// A missing extras sequence gives the same null result as a missing attribute.
		if (attrSeq == null)	return null;

		for (int i = 0; i < attrSeq.size(); i++) {
			AttributeTypeAndValue attr = AttributeTypeAndValue.getInstance(attrSeq.getObjectAt(i));
			// If the OID appears more than once, the first match wins.
			if (attr.getType().getId().equals(oid))	return attr.getValue();

			// In strict mode only the first attribute is examined; a mismatch there ends the
			// search.
			if (strictSupport)	return null;
		}

			return null;
	}

	/**
	 * Get the encoded bytes of this identify data.
	 *
	 * @return
	 *			encoded bytes of identify data.
	 */
	public byte[] getEncoded() {
		return root.getDEREncoded();
	}

	/**
	 * Get a hashed_IDN_info.
	 *
	 * @return
	 *			hashed_IDN_info attribute value.
	 *			if not exists, it will be null.
	 */
	public Object getHashedIDNInfo() {
		// The attribute value comes back as the raw decoded object; callers must cast it.
		return getAttributeValue("1.2.410.200032.2.4.1");
	}

	/**
	 * Get a real name from the identity in the identify data.
	 *
	 * @return
	 *			real name
	 */
	public String getRealName() {
		return root.getIdentity().getString();
	}

	/**
	 * Get a vid from the identify data.
	 *
	 * @return
	 *			vid attribute value.
	 *			if not exists, it will be null.
	 */
	public Object getVid() {
		// Null when the attribute is absent, or when strict mode is on and it is not first.
		return getAttributeValue("1.2.410.200004.10.1.1.1");
	}
}
