package com.soltato.jcaos.protocol.ldap;

public class LdapClient {
}
