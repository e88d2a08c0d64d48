package com.soltato.jcaos.asn1.x500;

public class DirectoryString {
}
