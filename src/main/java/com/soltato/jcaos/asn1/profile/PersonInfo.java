package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREnumerated;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERPrintableString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

/**
 * PersonInfo
 * 
 */
public class PersonInfo 
	extends ASN1Encodable
{
    DERInteger number = null;
    ASN1OctetString data = null;
    DERPrintableString personName = null;
    Name subjectName = null;
    DERPrintableString address = null;
    DERPrintableString postalCode = null;
    
    /* OPTIONAL */
    DERUTF8String remark = null;
    DEREnumerated gender = null;
    DEREnumerated nationalInfo = null;
    DERGeneralizedTime birthDate = null;
    DERPrintableString telephone; 
	
	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param	number		Data Number
	 * @param	data		Data value
	 * @param	personName	Person Name
	 * @param	subject		DN
	 * @param	telephone	telephone Number
	 * @param	address		Address
	 * @param	postalCode	Postal Code
	 * @param	remark		Description
	 * @param	gender		Gender
	 * @param	nationalInfo	National info
	 * @param	birthDate	Birth date
	 */
	public PersonInfo(int number, byte[] data,
	        String personName, Name subject,
	        String telephone,  String address, 
	        String postalCode, String remark, 
	        Gender gender, NationalInfo nationalInfo,
	        String birthDate)
	{
	    // shared static flag, toggled together with ASN1Encodable.stateFlag
	    boolean flag = UcpidStatus.toggle;
	    
	    this.number = new DERInteger(number);
	    this.data = new DEROctetString(data);
	    this.personName = new DERPrintableString(personName);
	    this.subjectName = subject;
	    this.telephone = new DERPrintableString(telephone);
	    this.address = new DERPrintableString(address);
	    this.postalCode = new DERPrintableString(postalCode);
	    
	    if(remark != null)
	    {
	        this.remark = new DERUTF8String(remark);
	    }
	    
	    if(gender != null)
	    {
	        this.gender = gender;
	    }
	    
	    if(nationalInfo != null)
	    {
	        this.nationalInfo = nationalInfo;
	    }
	    
	    if(birthDate != null)
	    {
	        this.birthDate = new DERGeneralizedTime(birthDate);
	    }
	    
	    // The static UcpidStatus.toggle is inverted only when ASN1Encodable.stateFlag is set, so
	    // every construction can change shared state.
	    if(ASN1Encodable.stateFlag)
	    {
	        UcpidStatus.toggle = !flag;
	    }

	}
	
	/**
	 * <p>
	 * ASN.1 Constructor
	 * </p>
	 * 
	 * @param	seq			PersonInfo ASN.1 structure
	 */
	public PersonInfo(ASN1Sequence seq)
	{
	    // shared static flag, toggled together with ASN1Encodable.stateFlag
	    boolean flag = UcpidStatus.toggle;
	    
	    // Seven elements are required, followed by up to four optional tagged elements, [0] to
	    // [3], so 7 to 11 elements are accepted.
	    int i = 0;
	    int reqItemCount = 7;
	    
	    if(seq.size() < reqItemCount || seq.size() > 11)
	    {
	        throw new IllegalArgumentException(Resource.getErrMsg("PersonInfo"));
	    }
	    
	    //item count
	    i = seq.size() - reqItemCount;
	    
	    this.number = DERInteger.getInstance(seq.getObjectAt(0));
	    this.data = ASN1OctetString.getInstance(seq.getObjectAt(1));
	    this.personName = DERPrintableString.getInstance(seq.getObjectAt(2));
	    this.subjectName = Name.getInstance(seq.getObjectAt(3));
	    this.telephone = DERPrintableString.getInstance(seq.getObjectAt(4));
	    this.address = DERPrintableString.getInstance(seq.getObjectAt(5));
	    this.postalCode = DERPrintableString.getInstance(seq.getObjectAt(6));

	    // The optional elements are read strictly in tag order 0, 1, 2, 3. Each one is taken only
	    // if its tag matches and advances reqItemCount, so a missing tag is skipped.
	    if(i > 0)
	    {
	        if(seq.getObjectAt(reqItemCount) instanceof DERTaggedObject)
	        {
	            if(((DERTaggedObject)seq.getObjectAt(reqItemCount)).getTagNo() == 0)
	            {
	                this.remark = DERUTF8String.getInstance(seq.getObjectAt(reqItemCount++));
	                i--;
	            }
	        }
	    }
	    
	    if(i > 0)
	    {
	        if(seq.getObjectAt(reqItemCount) instanceof DERTaggedObject)
	        {
	            if(((DERTaggedObject)seq.getObjectAt(reqItemCount)).getTagNo() == 1)
	            {
	                this.gender = DEREnumerated.getInstance(seq.getObjectAt(reqItemCount++));
	                i--;
	            }
	        }
	    }
	    
	    if(i > 0)
	    {
	        if(seq.getObjectAt(reqItemCount) instanceof DERTaggedObject)
	        {
	            if(((DERTaggedObject)seq.getObjectAt(reqItemCount)).getTagNo() == 2)
	            {
	                this.nationalInfo = DEREnumerated.getInstance(seq.getObjectAt(reqItemCount++));
	                i--;
	            }
	        }
	    }
	    
	    if(i > 0)
	    {
	        if(seq.getObjectAt(reqItemCount) instanceof DERTaggedObject)
	        {
	            if(((DERTaggedObject)seq.getObjectAt(reqItemCount)).getTagNo() == 3)
	            {
	                this.birthDate = DERGeneralizedTime.getInstance(seq.getObjectAt(reqItemCount++));
	                i--;
	            }
	        }
	    }
	    
	    // Any optional element left unread, whether out of order, repeated or untagged, leaves i
	    // nonzero and the sequence is rejected.
	    if(i != 0)
	    {
	        throw new IllegalArgumentException(
	        		Resource.getErrMsg_InvalidFormat("PersonInfo"));
	    }
	    
	    // This flips the global ASN1Encodable.stateFlag whenever UcpidStatus.toggle was set on
	    // entry, so decoding has a side effect on shared static state.
	    if(flag)
	    {
	        ASN1Encodable.stateFlag ^= true;
	    }
	}
	
	/**
	 * The tagged object is unwrapped to a sequence, explicitly or implicitly as requested, then
	 * parsed by the Object overload.
	 */
	public static PersonInfo getInstance(ASN1TaggedObject taggedObj, boolean explicit)
	{
	    return PersonInfo.getInstance(ASN1Sequence.getInstance(taggedObj, explicit));
	}
	
	/**
	 * <p>
	 * return PersonInfo instance
	 * </p>
	 * 
	 * @param	obj			PersonInfo Object
	 */
	public static PersonInfo getInstance(Object obj)
	{
	    if(obj instanceof PersonInfo)
	    {
	        return (PersonInfo)obj;
	    }
	    else if(obj instanceof ASN1Sequence)
	    {
	        return new PersonInfo((ASN1Sequence)obj);
	    }
	    
	    throw new 
	    	IllegalArgumentException(
	    			Resource.getErrMsg("err.unknown.object"));
	}
	
	/**
	 * <p>
	 * return data number of PersonInfo
	 * </p>
	 */
	public DERInteger getNumber()
	{
	    return this.number;
	}
	
	/**
	 * <p>
	 * return data of PersonInfo
	 * </p>
	 */
	public ASN1OctetString getData()
	{
	    return this.data;
	}
	
	/**
	 * <p>
	 * return personName of PersonInfo
	 * </p>
	 */
	public DERPrintableString getPersonName()
	{
	    return this.personName;
	}
	
	/**
	 * <p>
	 * return subject name of PersonInfo
	 * </p>
	 */
	public Name getSubjectName()
	{
	    return this.subjectName;
	}
	
	/**
	 * <p>
	 * return telephone of PersonInfo
	 * </p>
	 */
	public DERPrintableString getTelephone()
	{
	    return this.telephone;
	}
	
	/**
	 * <p>
	 * return address of PersonInfo
	 * </p>
	 */
	public DERPrintableString getAddress()
	{
	    return this.address;
	}
	
	/**
	 * <p>
	 * return postalCode of PersonInfo
	 * </p>
	 */
	public DERPrintableString getPostalCode()
	{
	    return this.postalCode;
	}
	
	/**
	 * <p>
	 * return remark of PersonInfo
	 * </p>
	 */
	public DERUTF8String getRemark()
	{
	    return this.remark;
	}
	
	/**
	 * <p>
	 * return gender of PersonInfo
	 * </p>
	 */
	public DEREnumerated getGender()
	{
	    return this.gender;
	}
	
	/**
	 * <p>
	 * return nationalInfo of PersonInfo
	 * </p>
	 */
	public DEREnumerated getNationalInfo()
	{
	    return this.nationalInfo;
	}
	
	/**
	 * <p>
	 * return birthDate of PersonInfo
	 * </p>
	 */
	public DERGeneralizedTime getBirthDate()
	{
	    return this.birthDate;
	}
	
	/**
	 * <p>
	 * Return DERObject of PersonInfo
	 * </p>
	 * <p>
	 * Override ASN1Encodable.toASN1Object()
	 * </p>
	 * 
	 * @return	SEQUENCE {
	 * 				INTEGER,
	 * 				OCTET STRING,
	 * 				PrintableString,
	 * 				Name,
	 * 				PrintableString,
	 * 				PrintableString,
	 * 				PrintableString,
	 * 				[0] DERUTF8String,
	 * 				[1] DEREnumerated,
	 * 				[2] DEREnumerated,
	 * 				[3] GeneralizedTime }
	 */
	@Override
	public DERObject toASN1Object()
	{
	    // The seven required fields always come first, in the same order the parser expects.
	    ASN1EncodableVector v = new ASN1EncodableVector();
	    v.add(this.number);
	    v.add(this.data);
	    v.add(this.personName);
	    v.add(this.subjectName);
	    v.add(this.telephone);
	    v.add(this.address);
	    v.add(this.postalCode);
	    
	    if(this.remark != null)
	    {
	        // Optional fields are explicitly tagged [0] to [3] and are written only when they are
	        // non-null; the order must match the tag order the parser reads.
	        v.add(new DERTaggedObject(true, 0, this.remark));
	    }
	    
	    if(this.gender != null)
	    {
	        v.add(new DERTaggedObject(true, 1, this.gender));
	    }
	    
	    if(this.nationalInfo != null)
	    {
	        v.add(new DERTaggedObject(true, 2, this.nationalInfo));
	    }
	    
	    if(this.birthDate != null)
	    {
	        v.add(new DERTaggedObject(true, 3, this.birthDate));
	    }

	    return new DERSequence(v);
	}
}
