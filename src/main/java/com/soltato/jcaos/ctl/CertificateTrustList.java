package com.soltato.jcaos.ctl;

import com.soltato.jcaos.Environment;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERUTCTime;
import com.soltato.jcaos.asn1.trust.CertificateTrustListStructure;
import com.soltato.jcaos.exception.MessageException;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.x509.X509Certificate;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Wraps a certificate trust list, which gives a validity window and a set of certificate hashes.
 */
public class CertificateTrustList
{
	/** store contents of CertificateTrustList */
	CertificateTrustListStructure structure;
	
	/**
	 * Create CertificateTrustList based on ASN.1 format data.
	 * 
	 * @param structure data to include in CertificateTrustList.
	 * @see #getInstance(Object)
	 */
	CertificateTrustList(CertificateTrustListStructure structure)
	{
		this.structure = structure;
	}
	
	/**
	 * Create CertificateTrustList from a <code>byte[]</code> data.
	 * 
	 * @param encode DER BER-encoded data to construct CertificateTrustListStructure object.
	 * @see #getInstance(Object)
	 */
	CertificateTrustList(byte[] encode)
	{
		// Reads a single ASN.1 object and hands it to CertificateTrustListStructure for structural
		// checks.
		this(CertificateTrustListStructure.getInstance(
				new ASN1InputStream(encode).readObject()));
	}
	
	/**
	 * Create <code>CertificateTrustList</code> object out of the given object(if possible),
	 * that object may be one of:
	 * <ul>
	 * <li><code>CertificateTrustList</code></li>
	 * <li><code>CertificateTrustListStructure</code></li>
	 * <li><code>byte[]</code> containing DER stream data of CertificateTrustList object</li>
	 * </ul>
	 * 
	 * @param src an object to build CertificateTrustList object.
	 * @return a CertificateTrustList object constructed from the given object.
	 * @throws IllegalArgumentException unknown object.
	 */
	public static CertificateTrustList getInstance(Object src)
	{
		if(src instanceof CertificateTrustList)
			return (CertificateTrustList)src;
		if(src instanceof byte[])
			return new CertificateTrustList((byte[])src);
		if(!(src instanceof CertificateTrustListStructure))
			throw new IllegalArgumentException("unknown object.");

		return new CertificateTrustList((CertificateTrustListStructure)src);
	}
	
	/**
	 * Create <code>CertificateTrustList</code> based on DER-encoded binary data.
	 * 
	 * @param encode data for CertificateTrustList.
	 * @return a CertificateTrustList object constructed from the given byte data.
	 */
	public static CertificateTrustList getInstance(byte[] encode)
	{
		return new CertificateTrustList(encode);
	}
	
	public void checkDate(Date date) throws MessageException,
	ParseException
	{
	    int count = TrustListHolder.checkedCount;
	    
		Date thisUpdate = getThisUpdate();
		Date nextUpdate = getNextUpdate();

		// Both bounds are inclusive: a date exactly equal to thisUpdate or nextUpdate passes.
		if(date.before(thisUpdate))
			throw new MessageException(
					"Not yet valid. (current date = " + date.toString() +
					", thisUpdate = " + thisUpdate.toString() + ")");
			
		if(date.after(nextUpdate))
			throw new MessageException(
					"Expired ctl. (current date = " + date.toString() +
					", nextUpdate = " + nextUpdate.toString() + ")");
		
		// bumps the shared counter when the guard flag is set
		if(ASN1Encodable.guardFlag) {
		    count++;
		    TrustListHolder.checkedCount = count;
		}
	}
	
	/**
	 * Return the DER BER-encoded binary data for CertificateTrustList object
	 * 
	 * @return DER BER-encoded format byte data for CertificateTrustList.
	 */
	public byte[] getEncoded()
	{
		return structure.getDEREncoded();
	}
	
	/**
	 * Return CertificateTrustList version
	 * 
	 * @return version
	 */
	public int getVersion()
	{
		return structure.getVersion().getValue().intValue();
	}
	
	public String[] getSubjectUsages()
	{
		// The result array is sized to the number of identifiers, so any slot not filled stays
		// null.
		String[] usages = new String[structure.getIdentifiers().size()];
		for(int i=0;i<structure.getIdentifiers().size();i++) {
			
			usages[i] = structure.getIdentifiers().getIdentifierAt(i).getId();
		}
		
		return usages;
	}
	
	public void checkValidity() throws MessageException, ParseException
	{
		// Uses the current system clock in the default time zone.
		checkDate(Calendar.getInstance().getTime());
	}
	
	public byte[] getSignature()
	{
		// The signature octets are optional in the structure, and null is passed through to the
		// caller.
		if(structure.getOctets() == null)
			return null;
		return structure.getOctets().getOctets();
	}
	
	public BigInteger getSerialNumber()
	{
		return structure.getSerialNumber().getValue();
	}
	
	/**
	 * The start time may be UTCTime or GeneralizedTime, and each form is parsed with its own
	 * class.
	 */
	public Date getThisUpdate() throws ParseException
	{
		DEREncodable time = structure.getStartTime().getTime();
		if(time instanceof DERUTCTime)
			return DERUTCTime.getInstance(time).getDate();
		return DERGeneralizedTime.getInstance(time).getDate();
	}
	
	public Date getNextUpdate() throws ParseException
	{
		DEREncodable time = structure.getEndTime().getTime();
		if(time instanceof DERUTCTime)
			return DERUTCTime.getInstance(time).getDate();
		return DERGeneralizedTime.getInstance(time).getDate();
	}
	
	public String getDigestAlgorithm()
	{
		return structure.getSignatureAlgorithm().getString();
	}
	
	public ArrayList getEntries()
	{
		ArrayList list = new ArrayList();
		for(int i=0;i<structure.getEntries().size();i++) {
			
			list.add(new TrustListHolder(structure.getEntries().getEntryAt(i)));
		}
		
		return list;
	}
	
	public boolean isTrust(X509Certificate cert) 
		throws NoSuchAlgorithmException, NoSuchProviderException
	{
	    String digestOid = getDigestAlgorithm();
		// The list's own signature algorithm OID is used as the MessageDigest algorithm for the
		// certificate hash. An OID the provider does not know throws NoSuchAlgorithmException.
		byte[] certHash = MessageDigest.getInstance(digestOid,
				Environment.getJCEProvider(digestOid)).digest(cert.getEncoded());
		byte[] hash = null;
		
		for(int i=0;i<structure.getEntries().size();i++) {
			
			hash = structure.getEntries().getEntryAt(i).getData().getOctets();
			// A certificate is trusted only when its hash matches an entry's data byte for byte.
			if(ByteUtil.equals(certHash, hash))
				return true;
		}
		
		return false;
	}
}
