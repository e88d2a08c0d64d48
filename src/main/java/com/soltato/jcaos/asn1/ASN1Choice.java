package com.soltato.jcaos.asn1;

/**
 * Marks an object that is a CHOICE: it is never implicitly tagged.
 */
public interface ASN1Choice {
}
