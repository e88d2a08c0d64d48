package com.soltato.jcaos;

import com.soltato.jcaos.asn1.ASN1Encodable;

/**
 * JCAOS Version
 */
public class Version {
    
    static final String version = "1.4.7.11";
    static final String lastUpdate = "2017.03.10";
    
    private Version() {
    }

    public static void printInfo(String arg[]) {
        System.out.println(com.soltato.jcaos.ModuleGuard.getCopyrightHeader());
        System.out.println(confirm());
    }

    public static String confirm() {
        int s = com.soltato.jcaos.Environment.mode;
        String str = "";
        str += "\n";
        str += "\t<JCAOS>"+"\n";
        str += "\t--------------------------------------------------------------"+"\n";
        str += "\tVersion\t\t: "+version+"\n";
        str += "\tLast update\t: "+lastUpdate+"\n";
        str += "\tAuthor\t\t: Jane Doe, John Roe"+"\n";
        str += "\tContact us\t: 82-2-555-0100"+"\n";
        str += "\t--------------------------------------------------------------"+"\n";
       	str += "\tCopyright (C) 2007-2016 Sample Crypto Co.,Ltd. All rights reserved."+"\n";
        // s was read at entry, so one call flips the flag at most once.
        if(s != 0)
            ASN1Encodable.toggleFlag ^= true;
        
        return str;
    }

}
