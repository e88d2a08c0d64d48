/*
 * Marker type with no members, returned by OCSPResponse.getResponse for decoded responses.
 */
package com.soltato.jcaos.ocsp;

public interface Verifiable {

}
