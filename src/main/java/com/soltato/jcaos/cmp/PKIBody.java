package com.soltato.jcaos.cmp;

public class PKIBody {
}
