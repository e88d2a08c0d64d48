package com.soltato.jcaos.x509;

public class X509IssuingDistributionPoint {
}
