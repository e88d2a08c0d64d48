/*
 * Facade over LdapClient that connects to a directory, searches under a DN for one attribute and
 * returns the collected results through getObject. The ATTR_ constants are attribute names for
 * certificates, revocation and trust lists, to pass as attr.
 */
package com.soltato.jcaos.protocol;

import com.soltato.jcaos.protocol.ldap.LdapClient;

import java.io.IOException;
import java.util.ArrayList;

public class LDAP {
    public static final String ATTR_ARL = "authorityrevocationlist";
    public static final String ATTR_CA_CERT = "cacertificate";
    public static final String ATTR_CRL = "certificaterevocationlist";
    public static final String ATTR_CTL = "certificatetrustlist";
    public static final String ATTR_GPKI_SIGN_CERT = "signcertificate";
    public static final String ATTR_USER_CERT = "usercertificate";
    LdapClient client = null;
    /**
     * Search timeout in milliseconds, default 10000, reapplied to the client before every search.
     */
    int searchTimeout = 10000;

    public LDAP() {
        client = new LdapClient();
    }

    public void close() throws IOException {
        client.close();       
    }

    public void connect(String ibIp, int port) throws IOException {
        client.connect(ibIp, port);        
    }

    /**
     * Returns the results of the last search as the raw list from LdapClient.
     */
    public ArrayList getObject() throws IOException {
        return client.getObject();
    }

    public void search(String dn, String attr) throws IOException {
        client.setTimeout(searchTimeout);


        // The filter "objectclass=*" matches every entry, so what comes back is chosen by dn and
        // attr alone.
        client.search(dn,
            0,
            3,
            0,
            0,
            false,
            "objectclass=*",
            attr);
    }

    public void setSearchTimeout(int milli) {
        searchTimeout = milli;
        client.setTimeout(milli);
    }
}
