/*
 * Wraps a revocation response content. Statuses and the optional certificate identifiers are read
 * by index, and getCount gives the number of statuses.
 */
package com.soltato.jcaos.cmp;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.pki.PKIStatusInfo;
import com.soltato.jcaos.x509.X509GeneralName;

import java.math.BigInteger;

public class CertStatusList implements PKIBody {
    com.soltato.jcaos.asn1.cmp.RevRepContent certStatusList;

    CertStatusList(com.soltato.jcaos.asn1.cmp.RevRepContent certStatusList) {
        this.certStatusList = certStatusList;
    }
    CertStatusList(byte[] encoded) {
        this(com.soltato.jcaos.asn1.cmp.RevRepContent.getInstance(new ASN1InputStream(encoded).readObject()));
    }

    public static CertStatusList getInstance(Object object) {
        if(object instanceof byte[])
            return new CertStatusList((byte[])object);
        else if(object instanceof com.soltato.jcaos.asn1.cmp.RevRepContent)
            return new CertStatusList((com.soltato.jcaos.asn1.cmp.RevRepContent)object);
        else
            throw new IllegalArgumentException("unknown object.");
    }

    /**
     * Converts the i-th status element through the TSP ASN.1 PKIStatusInfo into the pki-level
     * PKIStatusInfo.
     */
    public PKIStatusInfo getStatusInfo(int i) {
        return PKIStatusInfo.getInstance(
                com.soltato.jcaos.asn1.tsp.PKIStatusInfo.getInstance(certStatusList.getStatuses().get(i)));
    }

    public byte[] getEncoded() {
        return certStatusList.getDEREncoded();
    }

    /**
     * Counts statuses only; the certificate list read by getGeneralName and getSerialNumber is
     * indexed separately.
     */
    public int getCount() {
        return certStatusList.getStatuses().size();
    }

    /**
     * Returns null when the content carries no certificate identifiers; otherwise it decodes the
     * entry at index as a CertId and wraps its issuer.
     */
    public X509GeneralName getGeneralName(int index) {
        return certStatusList.getCertificates() == null ? null :
            X509GeneralName.getInstance((
                com.soltato.jcaos.asn1.crmf.CertId.getInstance(certStatusList.getCertificates().get(index)).getIssuer()));
    }

    /**
     * Follows the same null rule as getGeneralName; the serial comes from the CertId at index as a
     * BigInteger.
     */
    public BigInteger getSerialNumber(int index) {
        return certStatusList.getCertificates() == null ? null :
            com.soltato.jcaos.asn1.crmf.CertId.getInstance(certStatusList.getCertificates().get(index)).getSerial().getValue();
    }
}
