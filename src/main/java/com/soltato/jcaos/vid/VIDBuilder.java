package com.soltato.jcaos.vid;

public class VIDBuilder {
}
