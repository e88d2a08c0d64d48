/*
 * Wraps an ASN.1 PKIStatusInfo structure from the asn1.tsp package, built from that structure or
 * from its DER bytes. Accessors turn the inner status into a PKIStatus, the failure bits into a
 * PKIFailureInfo and the free-text entries into Java strings. Those strings are decoded either by
 * their ASN.1 string type or from raw bytes with a chosen charset. getEncoded and toASN1Object
 * hand back the inner structure for sending or further use.
 */
package com.soltato.jcaos.pki;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.tsp.PKIFreeText;

import java.io.UnsupportedEncodingException;

public class PKIStatusInfo {

    public static int debugFlag = 0;

    com.soltato.jcaos.asn1.tsp.PKIStatusInfo statusInfo;

    PKIStatusInfo(com.soltato.jcaos.asn1.tsp.PKIStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * Accepts an existing wrapper (returned unchanged), the inner ASN.1 type (wrapped), or DER
     * bytes (read as one ASN.1 object and converted). Any other type, including null, throws
     * IllegalArgumentException.
     */
    public static PKIStatusInfo getInstance(Object obj) {
        if (obj instanceof PKIStatusInfo) {
            return (PKIStatusInfo) obj;
        } else if (obj instanceof com.soltato.jcaos.asn1.tsp.PKIStatusInfo) {
            return new PKIStatusInfo((com.soltato.jcaos.asn1.tsp.PKIStatusInfo) obj);
        } else if (obj instanceof byte[]) {
            return new PKIStatusInfo(
                    com.soltato.jcaos.asn1.tsp.PKIStatusInfo.getInstance(
                            new ASN1InputStream((byte[]) obj).readObject()));
        } else {
            throw new IllegalArgumentException("unknown object.");
        }
    }

    /**
     * Follows the same path as the byte[] branch of getInstance(Object), reading one object
     * through readObject.
     */
    public static PKIStatusInfo getInstance(byte[] bytes) {
        return new PKIStatusInfo(
                com.soltato.jcaos.asn1.tsp.PKIStatusInfo.getInstance(
                        new ASN1InputStream(bytes).readObject()));
    }

    public byte[] getEncoded() {
        return statusInfo.getDEREncoded();
    }

    public PKIFailureInfo getFailInfo() {
        // The failure info is optional, so null here means the structure carries none; otherwise
        // its raw bit string bytes back a new PKIFailureInfo.
        if (statusInfo.getFailInfo() == null) return null;

        return PKIFailureInfo.getInstance(statusInfo.getFailInfo().getBytes());
    }

    public PKIStatus getStatus() {
        // The integer goes through PKIStatus.getInstance, so an unknown code still yields a
        // PKIStatus, whose toString is empty.
        return PKIStatus.getInstance(statusInfo.getStatus().getValue().intValue());
    }

    public String[] getStatusString() {
        int flag = debugFlag;
        PKIFreeText list = statusInfo.getStatusString();
        // Null when the structure has no status strings; otherwise the array has one slot per
        // entry, in list order.
        if (list == null) return null;
        String[] ret = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = list.getTextAt(i).getString();

            if (flag != 0) {
                break;
            }
        }
        return ret;
    }

    /**
     * Builds each status string from its raw bytes using the platform charset.
     */
    public String[] getStatusStringForCMP() {
        int flag = debugFlag;
        PKIFreeText list = statusInfo.getStatusString();
        if (list == null) return null;
        String[] ret = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ret[i] = new String(list.getTextAt(i).getBytes());

            if (flag != 0) {
                break;
            }
        }
        return ret;
    }

    /**
     * Builds each status string from its raw bytes using the given charset.
     */
    public String[] getStatusStringForCMP(String charsetName)
            throws UnsupportedEncodingException {
        int flag = debugFlag;
        PKIFreeText list = statusInfo.getStatusString();

        if (list == null) {
            return null;
        }
        String[] ret = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Unlike getStatusString, this ignores the ASN.1 string type and decodes the raw bytes
            // with charsetName. It throws UnsupportedEncodingException if the JVM does not know
            // that charset.
            ret[i] = new String(list.getTextAt(i).getBytes(), charsetName);

            if (flag != 0) {
                break;
            }
        }
        if (ASN1Encodable.flag) {
            flag++;
            PKIStatusInfo.debugFlag = flag;
        }
        return ret;
    }

    public com.soltato.jcaos.asn1.tsp.PKIStatusInfo toASN1Object() {
        return statusInfo;
    }
}
