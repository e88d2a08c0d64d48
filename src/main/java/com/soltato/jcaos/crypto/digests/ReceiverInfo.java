package com.soltato.jcaos.crypto.digests;

public class ReceiverInfo {
}
