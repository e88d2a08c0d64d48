package com.soltato.jcaos.crypto.engines;

public class RSAEngine {
}
