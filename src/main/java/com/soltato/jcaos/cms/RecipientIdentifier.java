/*
 * Holds a CMS recipient identifier in one of two forms. One is a parsed RecipientIdentifierChoice,
 * carrying either an issuer and serial number or a subject key identifier. The other is a bare
 * issuer and serial pair. Getters read from the choice when it is present and from the plain
 * fields otherwise. getEncoded returns null for the pair form, and getSubjectKeyIdentifier returns
 * null unless the choice holds an OCTET STRING.
 */
package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.cms.IssuerAndSerialNumber;
import com.soltato.jcaos.asn1.cms.RecipientIdentifierChoice;
import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.x509.X500Principal;

import java.math.BigInteger;

public class RecipientIdentifier {

    /**
     * The constructors set either identifier or the issuer and serial pair, and leave the other
     * null.
     */
    RecipientIdentifierChoice identifier;
    X500Principal issuer;
    BigInteger serialNumber;

    RecipientIdentifier(RecipientIdentifierChoice identifier) {
	this.identifier = identifier;
	this.issuer = null;
	this.serialNumber = null;
    }

    RecipientIdentifier(X500Principal issuer, BigInteger serialNumber) {
	this.issuer = issuer;
	this.serialNumber = serialNumber;
	this.identifier = null;
    }
    
    RecipientIdentifier(byte[] binary) {
	this(RecipientIdentifierChoice.getInstance(new ASN1InputStream(binary).readObject()));
    }

    public static RecipientIdentifier getInstance(X500Principal issuer,
	    BigInteger serialNubmer) {
	return new RecipientIdentifier(issuer, serialNubmer);
    }
    
    /**
     * Accepts DER bytes, a choice, or an existing instance (returned unchanged); any other type
     * raises IllegalArgumentException.
     */
    public static RecipientIdentifier getInstance(Object obj) {
	if(obj instanceof byte[])
	    return new RecipientIdentifier((byte[])obj);
	else if(obj instanceof RecipientIdentifier)
	    return (RecipientIdentifier)obj;
	else if(obj instanceof RecipientIdentifierChoice)
	    return new RecipientIdentifier((RecipientIdentifierChoice)obj);
	
	throw new IllegalArgumentException("unknown object.");
    }
    
    public static RecipientIdentifier getInstance(byte[] binary) {
	return new RecipientIdentifier(binary);
    }
    
    public byte[] getEncoded() {
	if(identifier != null)
	    return identifier.getDEREncoded();
	return null;
    }
    
    /**
     * Rebuilds the principal from the DER of the issuer name; a subject key identifier choice
     * gives null.
     */
    public X500Principal getIssuer() throws ParsingException {
	if(identifier != null) {
	    if(identifier.getChoice() instanceof IssuerAndSerialNumber) {
		IssuerAndSerialNumber iasn = (IssuerAndSerialNumber) identifier.getChoice();
		return new X500Principal(iasn.getIssuer().getDEREncoded());
	    }
	} else
	    return issuer;
	return null;
    }
    
    public BigInteger getSerialNumber() {
	if(identifier != null) {
	    if(identifier.getChoice() instanceof IssuerAndSerialNumber) {
		IssuerAndSerialNumber iasn = (IssuerAndSerialNumber) identifier.getChoice();
		return iasn.getSerialNumber().getValue();
	    }
	} else
	    return serialNumber;
	return null;
    }
    
    public byte[] getSubjectKeyIdentifier() {
	if(identifier != null) {
	    if(identifier.getChoice() instanceof DEROctetString) {
		DEROctetString iasn = (DEROctetString) identifier.getChoice();
		return iasn.getOctets();
	    }
	}
	return null;
    }
}
