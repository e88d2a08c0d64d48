package com.soltato.jcaos.asn1.ocsp;

public class BasicResponse {
}
