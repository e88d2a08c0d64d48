package com.soltato.jcaos.crypto.params;

public class ParametersWithIV {
}
