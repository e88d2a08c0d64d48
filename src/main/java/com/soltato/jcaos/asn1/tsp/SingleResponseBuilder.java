package com.soltato.jcaos.asn1.tsp;

public class SingleResponseBuilder {
}
