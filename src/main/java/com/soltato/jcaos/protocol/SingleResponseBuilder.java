package com.soltato.jcaos.protocol;

public class SingleResponseBuilder {
}
