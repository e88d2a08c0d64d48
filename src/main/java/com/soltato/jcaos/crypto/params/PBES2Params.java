package com.soltato.jcaos.crypto.params;

public class PBES2Params {
}
