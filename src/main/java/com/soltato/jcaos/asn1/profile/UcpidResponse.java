/*
 * Carries response data, a UcpidStatus and an optional CMS ContentInfo, and converts them to and
 * from a DER SEQUENCE of two or three elements. The sequence constructor reads elements by
 * position and takes a third one as the ContentInfo. toASN1Object leaves out a null cmsInfo, so
 * such an object encodes as two elements and parses back with cmsInfo null.
 */
package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * UcpidResponse
 * 
 */
public class UcpidResponse
	extends ASN1Encodable
{
	ASN1OctetString data;
	UcpidStatus status;
	ContentInfo cmsInfo;
	
	public UcpidResponse(ASN1Sequence seq)
	{
		if(seq.size() < 2 || seq.size() > 3)
		{
			throw new
				IllegalArgumentException(Resource.getErrMsg("UCPIDResponse"));
		}
		
		//item count
		int i = seq.size() - 2;
		
		this.data = ASN1OctetString.getInstance(seq.getObjectAt(0));
		// The status goes through UcpidStatus.getInstance, so this element must be a UcpidStatus
		// or an ASN1Sequence, or an IllegalArgumentException is thrown.
		this.status = UcpidStatus.getInstance(seq.getObjectAt(1));
		
		// With three elements, i is 1, the third element becomes cmsInfo and i drops to 0. With
		// two elements, i is 0 and cmsInfo stays null.
		if(i > 0)
		{
			this.cmsInfo = ContentInfo.getInstance(seq.getObjectAt(2));
			  i--;
		}
		
		if(i != 0)
		{
			throw new IllegalArgumentException(
			 Resource.getErrMsg_InvalidFormat("PersonInfo"));
		}
	}
	
	public UcpidResponse(byte[] data, 
			UcpidStatus status, 
			ContentInfo info)
	{
		this.data = new DEROctetString(data);
		this.status = status;
		this.cmsInfo = info;
	}
	
	public static UcpidResponse getInstance(Object obj)
	{
		if(obj instanceof UcpidResponse)
		{
			return (UcpidResponse)obj;
		}
		else if(obj instanceof ASN1Sequence)
		{
			return new UcpidResponse((ASN1Sequence)obj);
		}
		
		throw new
			IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public ASN1OctetString getData()
	{
		return this.data;
	}
	
	public UcpidStatus getStatus()
	{
		return this.status;
	}
	
	public ContentInfo getCmsInfo()
	{
		return this.cmsInfo;
	}
	
	/**
	 * <p>
	 * Return DERObject of UcpidResponse
	 * </p>
	 * <p>
	 * Override ASN1Encodable.toASN1Object()
	 * </p>
	 * 
	 * @return	SEQUENCE {
	 * 				OCTET STRING,
	 * 				UCPIDStatus,
	 * 				ContentInfo (size 0 or 1 )}
	 */
	@Override
	public DERObject toASN1Object()
	{
	    ASN1EncodableVector v = new ASN1EncodableVector();
	    v.add(this.data);
	    v.add(this.status);

	    if(this.cmsInfo != null)
        {
            v.add(this.cmsInfo);
        }
	    
	    return new DERSequence(v);
	}

}
