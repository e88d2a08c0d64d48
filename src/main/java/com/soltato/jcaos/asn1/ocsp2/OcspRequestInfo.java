package com.soltato.jcaos.asn1.ocsp2;

public class OcspRequestInfo {
}
