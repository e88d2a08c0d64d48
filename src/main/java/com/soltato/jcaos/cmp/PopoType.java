/*
 * Wraps an int code with two named constants, 0 as encrCert and 1 as challengeResp; equality and
 * hash use only the code.
 */
package com.soltato.jcaos.cmp;

public class PopoType {
    public static PopoType encrCert = new PopoType(0);
    public static PopoType challengeResp = new PopoType(1);

    int value;

    PopoType(int v) {
        value = v;
    }

    /**
     * Creates a new instance on each call, so of(1) == challengeResp is false while
     * of(1).equals(challengeResp) is true.
     */
    public static PopoType of(int v) {
        return new PopoType(v);
    }

    public int getValue() {
        return value;
    }

    public boolean equals(Object o) {
        if(!(o instanceof PopoType))
            return false;
        return ((PopoType)o).getValue() == value;
    }

    public int hashCode() {
        return value;
    }

    public String toString() {
        switch(value) {
            case 0: return "encrCert";
            case 1: return "challengeResp";
            default: return "";
        }
    }
}
