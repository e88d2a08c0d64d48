package com.soltato.jcaos.crypto.digests;

public class SHA256Digest {
}
