package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.resources.Resource;

import java.util.Date;

/**
 * PKIHeader ::= SEQUENCE { pvno INTEGER, sender GeneralName, recipient GeneralName,
 * messageTime [0] GeneralizedTime OPTIONAL, protectionAlg [1] AlgorithmIdentifier OPTIONAL,
 * senderKID [2] KeyIdentifier OPTIONAL, recipKID [3] KeyIdentifier OPTIONAL, transactionID [4]
 * OCTET STRING OPTIONAL, senderNonce [5] OCTET STRING OPTIONAL, recipNonce [6] OCTET STRING
 * OPTIONAL, freeText [7] PKIFreeText OPTIONAL, generalInfo [8] SEQUENCE OF InfoTypeAndValue
 * OPTIONAL }, every optional field explicitly tagged.
 */
public class PKIHeader extends ASN1Encodable {
	DERInteger pvno;
	GeneralName sender;
	GeneralName recipient;
	DERGeneralizedTime messageTime;
	AlgorithmIdentifier protectionAlg;
	ASN1OctetString senderKID;
	ASN1OctetString recipKID;
	ASN1OctetString transactionID;
	ASN1OctetString senderNonce;
	ASN1OctetString recipNonce;
	PKIFreeText freeText;
	ASN1Sequence generalInfo;

	/**
	 * A null argument leaves its optional field out.
	 */
	public PKIHeader(int pvno, GeneralName sender, GeneralName recipient, Date messageTime,
			AlgorithmIdentifier protectionAlg, byte[] transactionID, byte[] senderNonce, byte[] recipNonce,
			byte[] senderKID, byte[] recipKID, PKIFreeText freeText, ASN1Sequence generalInfo) {
		this.pvno = new DERInteger(pvno);
		this.sender = sender;
		this.recipient = recipient;
		if (messageTime != null)
			this.messageTime = new DERGeneralizedTime(messageTime);
		this.protectionAlg = protectionAlg;
		this.transactionID = octets(transactionID);
		this.senderNonce = octets(senderNonce);
		this.recipNonce = octets(recipNonce);
		this.senderKID = octets(senderKID);
		this.recipKID = octets(recipKID);
		this.freeText = freeText;
		this.generalInfo = generalInfo;
	}

	private static ASN1OctetString octets(byte[] b) {
		return b == null ? null : new DEROctetString(b);
	}

	public PKIHeader(ASN1Sequence seq) {
		if (seq.size() < 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PKIHeader"));
		pvno = DERInteger.getInstance(seq.getObjectAt(0));
		sender = GeneralName.getInstance(seq.getObjectAt(1));
		recipient = GeneralName.getInstance(seq.getObjectAt(2));
		for (int i = 3; i < seq.size(); i++) {
			ASN1TaggedObject t = (ASN1TaggedObject) seq.getObjectAt(i);
			switch (t.getTagNo()) {
			case 0: messageTime = DERGeneralizedTime.getInstance(t, true); break;
			case 1: protectionAlg = AlgorithmIdentifier.getInstance(t, true); break;
			case 2: senderKID = ASN1OctetString.getInstance(t, true); break;
			case 3: recipKID = ASN1OctetString.getInstance(t, true); break;
			case 4: transactionID = ASN1OctetString.getInstance(t, true); break;
			case 5: senderNonce = ASN1OctetString.getInstance(t, true); break;
			case 6: recipNonce = ASN1OctetString.getInstance(t, true); break;
			case 7: freeText = PKIFreeText.getInstance(t, true); break;
			case 8: generalInfo = ASN1Sequence.getInstance(t, true); break;
			default:
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PKIHeader"));
			}
		}
	}

	public static PKIHeader getInstance(Object obj) {
		if (obj instanceof PKIHeader)
			return (PKIHeader) obj;
		if (obj instanceof ASN1Sequence)
			return new PKIHeader((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getPvno() { return pvno; }
	public GeneralName getSender() { return sender; }
	public GeneralName getRecipient() { return recipient; }
	public DERGeneralizedTime getMessageTime() { return messageTime; }
	public AlgorithmIdentifier getProtectionAlg() { return protectionAlg; }
	public ASN1OctetString getSenderKID() { return senderKID; }
	public ASN1OctetString getRecipKID() { return recipKID; }
	public ASN1OctetString getTransactionID() { return transactionID; }
	public ASN1OctetString getSenderNonce() { return senderNonce; }
	public ASN1OctetString getRecipNonce() { return recipNonce; }
	public PKIFreeText getFreeText() { return freeText; }

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(pvno);
		v.add(sender);
		v.add(recipient);
		DEREncodable[] optional = { messageTime, protectionAlg, senderKID, recipKID, transactionID, senderNonce,
				recipNonce, freeText, generalInfo };
		for (int i = 0; i < optional.length; i++) {
			if (optional[i] != null)
				v.add(new DERTaggedObject(true, i, optional[i]));
		}
		return new DERSequence(v);
	}
}
