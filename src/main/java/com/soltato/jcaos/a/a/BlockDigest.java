package com.soltato.jcaos.a.a;

public class BlockDigest {
}
