/*
 * Holds a request of octet data, a printable text and a CMS ContentInfo, and converts it to and
 * from a DER SEQUENCE. Objects come from raw values through the value constructor, or from a
 * parsed sequence through getInstance, which uses the sequence constructor. toASN1Object writes
 * the fields back in the order the sequence constructor reads them.
 */
package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERPrintableString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * UcpidRequest
 * 
 */
public class UcpidRequest
	extends ASN1Encodable
{
    ASN1OctetString data;
    DERPrintableString text;
    ContentInfo cmsInfo;
	
	
	public UcpidRequest(ASN1Sequence seq)
	{
		// Exactly three elements are accepted, so a two- or four-element sequence is rejected
		// before any field is read.
		if(seq.size() != 3)
		{
			throw new
				IllegalArgumentException(Resource.getErrMsg("UCPIDRequest"));
		}
		
		this.data = ASN1OctetString.getInstance(seq.getObjectAt(0));
		this.text = DERPrintableString.getInstance(seq.getObjectAt(1));
		this.cmsInfo = ContentInfo.getInstance(seq.getObjectAt(2));
	}
	
	public UcpidRequest(byte[] data, String text, 
			ContentInfo info)
	{
		// The byte array and string are wrapped in DER types here, while the ContentInfo is stored
		// as given.
		this.data = new DEROctetString(data);
		this.text = new DERPrintableString(text);
		this.cmsInfo = info;
	}
	
	public static UcpidRequest getInstance(Object obj)
	{
		if(obj instanceof UcpidRequest)
		{
			return (UcpidRequest)obj;
		}
		else if(obj instanceof ASN1Sequence)
		{
			return new UcpidRequest((ASN1Sequence)obj);
		}
		
		throw new
			IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public ASN1OctetString getData()
	{
		return this.data;
	}
	
	public DERPrintableString getText()
	{
		return this.text;
	}
	
	public ContentInfo getCmsInfo()
	{
		return this.cmsInfo;
	}
	
	/**
	 * <p>
	 * Return DERObject of UcpidRequest
	 * </p>
	 * <p>
	 * Override ASN1Encodable.toASN1Object()
	 * </p>
	 * 
	 * @return	SEQUENCE {
	 * 				OCTET STRING,
	 * 				PrintableString,
	 * 				ContentInfo }
	 */
	@Override
	public DERObject toASN1Object()
	{
	    ASN1EncodableVector v = new ASN1EncodableVector();
	    
	    // The order must match the sequence constructor (data, text, cmsInfo), because parsing is
	    // by position.
	    v.add(this.data);
	    v.add(this.text);
	    v.add(this.cmsInfo);
	    
	    return new DERSequence(v);
	}

}
