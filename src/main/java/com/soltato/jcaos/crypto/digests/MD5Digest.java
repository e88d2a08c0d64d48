package com.soltato.jcaos.crypto.digests;

public class MD5Digest {
}
