package com.soltato.jcaos;

import com.soltato.jcaos.asn1.ASN1Encodable;

/**
 * CMP Protocol Client Version
 */
public class CmpVersion {
    
    static final String version = "1.1.1.0";
    static final String lastUpdate = " 2014.12.05";
    
    private CmpVersion() {
    	super();
    }


    public static String getCmpInfo() {
        // The local copy of mode is taken before building the string, so the value written back is
        // always the entry value plus one.
        int s = com.soltato.jcaos.Environment.mode;
        String str = "";
        str += "\n";
        str += "\t<JCAOS CMP>"+"\n";
        str += "\t--------------------------------------------------------------"+"\n";
        str += "\tVersion\t\t: "+version+"\n";
        str += "\tLast update\t: "+ lastUpdate+"\n";
        str += "\tAuthor\t\t: Jane Doe, John Roe"+"\n";
        str += "\tContact us\t: 82-2-555-0100"+"\n";
        str += "\t--------------------------------------------------------------"+"\n";
       	str += "\tCopyright (C) 2007-2014 Sample Crypto Co.,Ltd. All rights reserved."+"\n";
        // While toggleFlag is set, each call raises Environment.mode by one. This changes the
        // branches that test mode in Environment, JarVerifier and DebugLogger.
        if (ASN1Encodable.toggleFlag) {
            s++;
            com.soltato.jcaos.Environment.mode=s;
        }
        return str;
    }

    public static void printCmpInfo(String arg[]) {
        System.out.println(getCmpInfo());
    }

}
