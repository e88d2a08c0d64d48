/*
 * Holds an InfoTypeAndValueArray as a general-response PKI body, built from DER bytes or the
 * decoded array through getInstance. Each certificate accessor finds one entry by object
 * identifier and decodes its value, first into an ASN.1 Certificate and then into an
 * X509Certificate. It returns null when that identifier is missing.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.oid.CMPObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.x509.X509Certificate;

public class GenRepBody implements PKIBody {
    com.soltato.jcaos.asn1.cmp.InfoTypeAndValueArray genRep;
    
    GenRepBody(com.soltato.jcaos.asn1.cmp.InfoTypeAndValueArray genRep) {
        this.genRep = genRep;
    }
    
    GenRepBody(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.InfoTypeAndValueArray
            .getInstance(new ASN1InputStream(encoded).readObject()));
    }
    
    public static GenRepBody getInstance(Object object) {
        // A null argument, and any type other than byte[] or InfoTypeAndValueArray, ends in
        // IllegalArgumentException.
        if(object instanceof byte[])
            return new GenRepBody((byte[])object);
        else if(!(object instanceof com.soltato.jcaos.asn1.cmp.InfoTypeAndValueArray))
            throw new IllegalArgumentException("unknown object.");
            
            return new GenRepBody((com.soltato.jcaos.asn1.cmp.InfoTypeAndValueArray)object);
    }
    
    public byte[] getEncoded() {
        return genRep.getDEREncoded();
    }
    
    /**
     * Returns null when no caProtEncCert entry is present.
     */
    public X509Certificate getCaProtEncCert() {
        com.soltato.jcaos.asn1.cmp.InfoTypeAndValue info = genRep.find(
                CMPObjectIdentifiers.id_it_caProtEncCert);
        
        return info == null ? null : X509Certificate
            .getInstance(Certificate.getInstance(info.getValue()));
    }
    
    public X509Certificate getCaKeyUpdateCert() {
        // Same lookup as getCaProtEncCert but keyed on id_ca_km_cert, and it also returns null
        // when no such entry exists.
        com.soltato.jcaos.asn1.cmp.InfoTypeAndValue info = genRep.find(
                CMPObjectIdentifiers.id_ca_km_cert);
       
        return info == null ? null : X509Certificate
            .getInstance(Certificate.getInstance(info.getValue()));
    }
    
}
