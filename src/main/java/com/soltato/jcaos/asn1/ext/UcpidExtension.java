package com.soltato.jcaos.asn1.ext;

public class UcpidExtension {
}
