package com.soltato.jcaos.asn1.attribute;

public class Set {
}
