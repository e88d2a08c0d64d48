package com.soltato.jcaos.cms;

public class SignedData {
}
