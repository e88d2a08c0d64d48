package com.soltato.jcaos.asn1.ucpid;

public class UcpidExtension {
}
