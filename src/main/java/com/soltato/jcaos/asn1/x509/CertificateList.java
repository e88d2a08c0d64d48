package com.soltato.jcaos.asn1.x509;

public class CertificateList {
}
