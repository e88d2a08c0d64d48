package com.soltato.jcaos.cmp;

/**
 * The body of a CMP message, read as one of the body classes of this package.
 */
public interface PKIBody {
}
