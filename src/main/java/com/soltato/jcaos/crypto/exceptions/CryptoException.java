package com.soltato.jcaos.crypto.exceptions;

public class CryptoException {
}
