package com.soltato.jcaos.asn1.cmp;

public class PKIMessage {
}
