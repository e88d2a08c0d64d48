package com.soltato.jcaos.asn1.crypto;

public class RSASSAPSSParams {
}
