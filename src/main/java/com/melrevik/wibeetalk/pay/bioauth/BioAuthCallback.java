/*
 * Declares an empty interface that has no methods for implementers to provide.
 */
package com.melrevik.wibeetalk.pay.bioauth;

public interface BioAuthCallback {}
