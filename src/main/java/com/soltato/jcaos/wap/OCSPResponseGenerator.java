package com.soltato.jcaos.wap;

public class OCSPResponseGenerator {
}
