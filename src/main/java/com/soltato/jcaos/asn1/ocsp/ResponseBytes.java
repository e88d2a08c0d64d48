/*
 * Pairs a response type identifier with the encoded response, carried as an octet string, in a
 * two-element ASN.1 sequence. The parsing constructor and toASN1Object use the same fixed order,
 * identifier then octet string, with no tags. The byte-array constructors wrap the raw data into
 * the octet string.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class ResponseBytes
    extends ASN1Encodable
{
	DERObjectIdentifier responseType;
	ASN1OctetString response;

	public ResponseBytes(ASN1Sequence seq) {
		// Both elements are mandatory, so any size other than 2 is rejected; the braceless if
		// guards only the throw.
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("ResponseBytes"));

		responseType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		// Position fixes meaning: element 0 must convert to an object identifier and element 1 to
		// an octet string.
		response = DEROctetString.getInstance(seq.getObjectAt(1));
	}

	public ResponseBytes(DERObjectIdentifier type, byte[] responseData)
    {
        responseType = type;
        response = new DEROctetString(responseData);
    }

	public ResponseBytes(String type, byte[] responseData) {
		// The string is handed to DERObjectIdentifier to build the type, and then the byte-array
		// constructor does the rest.
		this(new DERObjectIdentifier(type), responseData);
	}

	public static ResponseBytes getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static ResponseBytes getInstance(Object obj) {
		// A null argument fails both instanceof tests and ends in the exception.
		if (obj instanceof ResponseBytes) {
           return (ResponseBytes) obj;
       } else if (obj instanceof ASN1Sequence) {
           return new ResponseBytes((ASN1Sequence) obj);
       }

       throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * @return Returns the responseType.
	 */
	public DERObjectIdentifier getResponseType() {
		return responseType;
	}

	/**
	 * @return Returns the response.
	 */
	public ASN1OctetString getResponse() {
		return response;
	}

    public DERObject toASN1Object()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(responseType);
        // The order written here must match the parsing constructor, which reads the type from
        // position 0 and the response from position 1.
        v.add(response);

        return new DERSequence(v);
    }

}
