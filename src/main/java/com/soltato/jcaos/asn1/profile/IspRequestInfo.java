package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERPrintableString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.resources.Resource;

/**
 * IspRequestInfo
 * 
 */
public class IspRequestInfo 
	extends ASN1Encodable
{
    DERInteger number = null;
    ASN1OctetString data = null;
    DERPrintableString text = null;
    Certificate certificate = null;
    ContentInfo cmsInfo = null;
	
	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param	number		Data Number
	 * @param	data		Data value
	 * @param	text		Description
	 * @param	cert		Certificate
	 * @param	cmsInfo		Signed content
	 */
	public IspRequestInfo(int number, byte[] data,
	        String text, Certificate cert,
	        ContentInfo cmsInfo)
	{
	    // All five fields are always set here, and toASN1Object adds every one of them, so every
	    // field is required.
	    this.number = new DERInteger(number);
	    this.data = new DEROctetString(data);
	    this.text = new DERPrintableString(text);
	    this.certificate = cert;
	    this.cmsInfo = cmsInfo;
	}
	
	/**
	 * <p>
	 * ASN.1 Constructor
	 * </p>
	 * 
	 * @param	seq			IspRequestInfo ASN.1 structure
	 */
	public IspRequestInfo(ASN1Sequence seq)
	{
	    // Exactly five elements are required, with no optional members, so positions 0 to 4 map
	    // directly onto the fields.
	    if(seq.size() != 5)
	    {
	        throw new IllegalArgumentException(Resource.getErrMsg("ISPReqInfo"));
	    }
	    
	    // The decoding order must match the order used in toASN1Object, or a round trip will put
	    // values into the wrong fields.
	    this.number = DERInteger.getInstance(seq.getObjectAt(0));
	    this.data = ASN1OctetString.getInstance(seq.getObjectAt(1));
	    this.text = DERPrintableString.getInstance(seq.getObjectAt(2));
	    this.certificate = Certificate.getInstance(seq.getObjectAt(3));
	    this.cmsInfo = ContentInfo.getInstance(seq.getObjectAt(4));
	}
	
	/**
	 * <p>
	 * return IspRequestInfo instance
	 * </p>
	 * 
	 * @param	obj			IspRequestInfo Object
	 */
	public static IspRequestInfo getInstance(Object obj)
	{
	    // An existing instance is returned as is, without a copy; a sequence is parsed, and
	    // anything else, including null, throws.
	    if(obj instanceof IspRequestInfo)
	    {
	        return (IspRequestInfo)obj;
	    }
	    else if(obj instanceof ASN1Sequence)
	    {
	        return new IspRequestInfo((ASN1Sequence)obj);
	    }
	    
	    throw new 
	    	IllegalArgumentException(
	    			Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * <p>
	 * return data number of IspRequestInfo
	 * </p>
	 */
	public DERInteger getNumber()
	{
	    return this.number;
	}
	
	/**
	 * <p>
	 * return data of IspRequestInfo
	 * </p>
	 */
	public ASN1OctetString getData()
	{
	    return this.data;
	}
	
	/**
	 * <p>
	 * return text of IspRequestInfo
	 * </p>
	 */
	public DERPrintableString getText()
	{
	    return this.text;
	}
	
	/**
	 * <p>
	 * certificate of IspRequestInfo
	 * </p>
	 */
	public Certificate getCertificate()
	{
	    return this.certificate;
	}
	
	/**
	 * <p>
	 * signed content info of IspRequestInfo
	 * </p>
	 */
	public ContentInfo getCmsInfo()
	{
	    return this.cmsInfo;
	}
	
	/**
	 * <p>
	 * Return DERObject of IspRequestInfo
	 * </p>
	 * <p>
	 * Override ASN1Encodable.toASN1Object()
	 * </p>
	 * 
	 * @return	SEQUENCE {
	 * 				INTEGER,
	 * 				OCTET STRING,
	 * 				PrintableString,
	 * 				Certificate,
	 * 				ContentInfo }
	 */
	@Override
	public DERObject toASN1Object()
	{
	    // The element order here defines the wire format and must stay in step with the ASN.1
	    // constructor.
	    ASN1EncodableVector v = new ASN1EncodableVector();
	    v.add(this.number);
	    v.add(this.data);
	    v.add(this.text);
	    v.add(this.certificate);
	    v.add(this.cmsInfo);
	    
	    return new DERSequence(v);
	}
}
