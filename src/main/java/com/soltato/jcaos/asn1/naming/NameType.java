package com.soltato.jcaos.asn1.naming;

public class NameType {
}
