/*
 * Holds a UCPID status as an ASN.1 SEQUENCE of a key-usage bit string followed by optional free
 * text. It is read from a sequence through getInstance or the sequence constructor, and written
 * back out by toASN1Object.
 */
package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;
import com.soltato.jcaos.resources.Resource;

/**
 * UcpidStatus
 * 
 */
public class UcpidStatus
	extends ASN1Encodable
{
	DERBitString bits;
	/**
	 * Null when the parsed sequence has only one element; toASN1Object then leaves it out.
	 */
	PKIFreeText info;
	
	public static boolean toggle;
	
	public UcpidStatus(ASN1Sequence seq)
	{
		if( seq.size() <= 0 || seq.size() > 2)
		{
			throw new
				IllegalArgumentException(
						Resource.getErrMsg_InvalidFormat("UCPIDStatus"));
		}
		
		//item count
		int i = seq.size() - 1;
		
		this.bits = KeyUsage.getInstance(seq.getObjectAt(0));
		
		// The second element is taken only if it is a sequence. For a two-element input whose
		// second item is, say, an INTEGER, i stays at 1 and the check below throws.
		if(i > 0 && 
				seq.getObjectAt(1) instanceof ASN1Sequence)
		{
			this.info = PKIFreeText.getInstance(seq.getObjectAt(1));
			i--;
		}
		
		if(i != 0)
		{
			throw new IllegalArgumentException(
					Resource.getErrMsg_InvalidFormat("UCPIDStatus"));
		}
		
	}
	
	public UcpidStatus(KeyUsage usage, PKIFreeText info)
	{
		this.bits = usage;
		this.info = info;
	}
	
	public static UcpidStatus getInstance(Object obj)
	{
		// Returns the same object rather than a copy.
		if(obj instanceof UcpidStatus)
		{
			return (UcpidStatus)obj;
		}
		else if(obj instanceof ASN1Sequence)
		{
			return new UcpidStatus((ASN1Sequence)obj);
		}
		
		throw new
			IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DERBitString getBits()
	{
		return this.bits;
	}
	
	public PKIFreeText getInfo()
	{
		return this.info;
	}
	
	/**
	 * <p>
	 * Return DERObject of UcpidStatus
	 * </p>
	 * <p>
	 * Override ASN1Encodable.toASN1Object()
	 * </p>
	 * 
	 * @return	SEQUENCE {
	 * 				KeyUsage,
	 * 				PKIFreeText (size 0 or 1)}
	 */
	@Override
	public DERObject toASN1Object()
	{
		ASN1EncodableVector v = new  ASN1EncodableVector();
		
		v.add(this.bits);
		
		if(this.info != null)
		{
			v.add(this.info);
		}
		
		return new DERSequence(v);
	}

}
