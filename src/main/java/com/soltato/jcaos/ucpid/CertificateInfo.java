/*
 * Wraps a PersonInfo ASN.1 structure and exposes its fields through getters. It can be built from
 * DER bytes or from a PersonInfo, and fromObject returns an existing CertificateInfo unchanged.
 * Each getter reads one PersonInfo field, and the comment on each getter names that field.
 */
package com.soltato.jcaos.ucpid;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.profile.PersonInfo;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X500Principal;

public class CertificateInfo {
	PersonInfo info;
	
	CertificateInfo(PersonInfo info) {
		this.info = info;
	}

	CertificateInfo(byte[] data){
		// Reads data as one ASN.1 object through ASN1InputStream and converts it with
		// PersonInfo.getInstance.
		this(PersonInfo.getInstance(new ASN1InputStream(data).readObject()));
	}
	
	/**
	 * Chooses the constructor by runtime type; null fails every instanceof check and, like any
	 * other type, throws IllegalArgumentException.
	 */
	public static CertificateInfo fromObject(Object obj) {
		if (obj instanceof byte[]) {
			return new CertificateInfo((byte[])obj);
		}else if (obj instanceof CertificateInfo){
			return (CertificateInfo)obj;
		}else if (obj instanceof PersonInfo) {
			return new CertificateInfo((PersonInfo)obj);
		}else{
			throw new IllegalArgumentException("unknown object.");
		}
	}
	
	public static CertificateInfo fromBytes(byte[] data) {
		return new CertificateInfo(data);
	}

	public byte[] getEncoded() {
		return this.info.getDEREncoded();
	}
	
	/**
	 * Reads the number field; intValue keeps only the low 32 bits of larger values.
	 */
	public int getVersion() {
		return this.info.getNumber().getValue().intValue();
	}
	
	/**
	 * Octets of the PersonInfo data field.
	 */
	public byte[] getSerialBytes() {
		return this.info.getData().getOctets();
	}
	
	/**
	 * String of the personName field.
	 */
	public String getSerialString() {
		return this.info.getPersonName().getString();
	}
	
	/**
	 * Re-encodes the subjectName field to DER and parses that into an X500Principal.
	 */
	public X500Principal getIssuer() throws ParsingException {
		return new X500Principal(this.info.getSubjectName().getDERObject().getDEREncoded());
	}
	
	/**
	 * Reads the telephone field.
	 */
	public String getCountry() {
		return this.info.getTelephone().getString();
	}
	
	/**
	 * Reads the address field.
	 */
	public String getOrganization() {
		return this.info.getAddress().getString();
	}
	
	/**
	 * Reads the postalCode field.
	 */
	public String getOrganizationUnit() {
		return this.info.getPostalCode().getString();
	}
	
	/**
	 * The remark field is optional; returns null when it is absent.
	 */
	public String getEmail() {
		if (this.info.getRemark() == null) return null;
		return this.info.getRemark().getString();
	}
	
	/**
	 * Reads the gender field as an int; returns -1 when it is absent.
	 */
	public int getKeyUsageBits() {
		if (this.info.getGender() == null) return -1;
		return this.info.getGender().getValue().intValue();
	}
	
	/**
	 * Reads the nationalInfo field as an int; returns -1 when it is absent.
	 */
	public int getExtensionFlags() {
		if (this.info.getNationalInfo() == null) return -1;
		return this.info.getNationalInfo().getValue().intValue();
	}
	
	/**
	 * Returns the birthDate field's time string, or null when it is absent.
	 */
	public String getDescription() {
		if (this.info.getBirthDate() == null) return null;
		return this.info.getBirthDate().getTime();
	}
}
