/*
 * Wraps a UcpidStatus and reads two things from it: its bit string, parsed as a ResponseStatus,
 * and its free-text entries, returned as a String array. Instances come from DER bytes, an
 * existing UcpidStatus, or another RecipientList.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;
import com.soltato.jcaos.asn1.profile.UcpidStatus;

public class RecipientList {
	UcpidStatus recipientInfo;
	
	RecipientList(UcpidStatus recipientInfo) {
		this.recipientInfo = recipientInfo;
	}

	public static RecipientList fromObject(Object obj) {
		if (obj instanceof RecipientList)
			return (RecipientList)obj;
		else if (obj instanceof UcpidStatus)
			return new RecipientList((UcpidStatus)obj);
		else if (obj instanceof byte[])
			return new RecipientList(UcpidStatus.getInstance(new ASN1InputStream((byte[])obj).readObject()));
		
		// Reached for any other type, including null.
		throw new IllegalArgumentException("unknown object.");
	}
	
	public static RecipientList fromBytes(byte[] data) {
		return new RecipientList(UcpidStatus.getInstance(new ASN1InputStream(data).readObject()));
	}
	
	public byte[] getEncoded() {
		return this.recipientInfo.getDEREncoded();
	}

	public ResponseStatus getKeyInfo() {
		return ResponseStatus.fromBytes(this.recipientInfo.getBits().getBytes());
	}
	
	public String[] getNames() {
		PKIFreeText recipientName = this.recipientInfo.getInfo();
		// A missing free-text field gives null rather than an empty array.
		if (recipientName == null) return null;
		
		String names[] = new String[recipientName.size()];
		int i = 0;
		while(i < recipientName.size()) {
			// Entries keep their order, so two texts give a two-element array in the same
			// sequence.
			names[i] = recipientName.getTextAt(i).getString();
			
			i++;
		}
		
		return names;
	}
}
