package com.soltato.jcaos.asn1.pki;

public class PKIStatusInfo {
}
