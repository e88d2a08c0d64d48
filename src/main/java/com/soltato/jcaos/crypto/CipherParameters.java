package com.soltato.jcaos.crypto;

public class CipherParameters {
}
