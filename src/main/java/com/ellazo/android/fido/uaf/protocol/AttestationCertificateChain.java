/*
 * Holds an attestation certificate chain as Base64URL strings so that it serialises to JSON. It
 * converts from raw bytes and back again, keeping the same order.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;

public class AttestationCertificateChain {
    private String[] attCerts;

    public AttestationCertificateChain(byte[][] certs) {
        attCerts = new String[certs.length];

        for (int i = 0; i < certs.length; i++) {
            attCerts[i] = Base64URLHelper.encodeToString(certs[i]);
        }
    }

    /**
     * Returns a new parsed instance and leaves this one unchanged.
     */
    public AttestationCertificateChain fromJSON(String attestationCertificateChainJSON) {
        return GJson.gson.fromJson(attestationCertificateChainJSON,
                AttestationCertificateChain.class);
    }

    public String[] getAttCerts() {
        return attCerts;
    }

    /**
     * Decodes each string back to bytes, so index i matches certs[i] as given to the constructor.
     */
    public byte[][] toBytes() {
        byte[][] bytesCerts = new byte[attCerts.length][];

        for (int i = 0; i < attCerts.length; i++) {
            bytesCerts[i] = Base64URLHelper.decode(attCerts[i]);
        }

        return bytesCerts;
    }

    public String toJSON() {
        return GJson.gson.toJson(this);
    }
}
