package com.soltato.jcaos.asn1.pkcs10;

public class CertificationRequest {
}
