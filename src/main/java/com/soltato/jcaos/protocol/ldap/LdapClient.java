package com.soltato.jcaos.protocol.ldap;

import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DereferencePolicy;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPConnectionOptions;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One anonymous LDAP connection (over the UnboundID SDK); a search keeps the values of the
 * found entries' attributes, as byte arrays, until the next search.
 */
public class LdapClient {
    LDAPConnection connection;
    int timeout;
    ArrayList result = new ArrayList();

    public void connect(String host, int port) throws IOException {
        LDAPConnectionOptions options = new LDAPConnectionOptions();
        options.setConnectTimeoutMillis(timeout);
        options.setResponseTimeoutMillis(timeout);
        try {
            connection = new LDAPConnection(options, host, port);
        } catch (LDAPException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Timeout in milliseconds for connecting and for each response; 0 waits without limit.
     */
    public void setTimeout(int milli) {
        timeout = milli;
        if (connection != null) {
            connection.getConnectionOptions().setResponseTimeoutMillis(milli);
        }
    }

    /**
     * scope and derefAliases are the LDAP protocol values (0 = base object, 3 = always); timeLimit
     * is in seconds.
     */
    public void search(String baseDn, int scope, int derefAliases, int sizeLimit, int timeLimit,
            boolean typesOnly, String filter, String attr) throws IOException {
        ArrayList values = new ArrayList();
        try {
            SearchRequest request = new SearchRequest(baseDn, SearchScope.valueOf(scope),
                    DereferencePolicy.valueOf(derefAliases), sizeLimit, timeLimit, typesOnly, filter, attr);
            for (SearchResultEntry entry : connection.search(request).getSearchEntries()) {
                for (Attribute attribute : entry.getAttributes()) {
                    for (byte[] value : attribute.getValueByteArrays()) {
                        values.add(value);
                    }
                }
            }
        } catch (LDAPException e) {
            throw new IOException(e.getMessage(), e);
        }
        result = values;
    }

    public ArrayList getObject() {
        return result;
    }

    public void close() {
        if (connection != null) {
            connection.close();
        }
    }
}
