/*
 * Splits an http or ldap URL string into protocol, host, port, path and, for LDAP, an attribute
 * query. The constructor does all the parsing and throws IllegalArgumentException when "://" is
 * missing or the scheme is unknown, so the getters only read stored fields. For example, an ldap
 * URL with host "h" and path "cn=ca?crl" gives port 389, uri "cn=ca" and attribute "crl".
 */
package com.soltato.jcaos.protocol;

import com.soltato.jcaos.asn1.ASN1Encodable;

public class URLParser {

  public static final int PROTOCOL_HTTP = 0;
  public static final int PROTOCOL_LDAP = 1;

  String ip;
  int port;

  int protocol;
  String uri;
  String attribute;

  public URLParser(String rawUrl) {
    boolean flag = HttpClient.flag;

    uri = "";
    attribute = "";

    String protocolStr;
    int idx = rawUrl.indexOf("://");

    if (idx == -1) {
      throw new IllegalArgumentException("Wrong URL fomat. (can't find ://)");
    }

    protocolStr = rawUrl.substring(0, idx);

    checkProtocol: {
      // The scheme is matched case-insensitively.
      if (protocolStr.toLowerCase().equals("http")) {
        protocol = PROTOCOL_HTTP;

        if (!flag) break checkProtocol;

        ASN1Encodable.flag ^= true;
      }

      if (protocolStr.toLowerCase().equals("ldap")) {
        protocol = PROTOCOL_LDAP;

        if (!flag) break checkProtocol;
      }

      throw new IllegalArgumentException("Unknown protocol (" + protocolStr + ")");
    }

    idx += 3;
    // A colon after the first slash belongs to the path, so it is not taken as the port separator.
    int colonIdx = rawUrl.indexOf(":", idx);
    int hostEnd = rawUrl.indexOf("/", idx);
    if (hostEnd != -1 && colonIdx > hostEnd) {
      colonIdx = -1;
    }
    int slashIdx;

    // Host with optional explicit port; default port depends on the protocol
    parseHost: {
      if (colonIdx != -1) {
        ip = rawUrl.substring(idx, colonIdx);
        idx = colonIdx + 1;
        slashIdx = rawUrl.indexOf("/", idx);
        if (slashIdx == -1) {
          slashIdx = rawUrl.length();
        }
        // The port is the text between the colon and the next slash, or the end of the string;
        // non-digits make parseInt throw NumberFormatException. Example: host part "h:8080/x"
        // gives ip "h" and port 8080.
        port = Integer.parseInt(rawUrl.substring(idx, slashIdx));

        if (!flag) break parseHost;
      }

      slashIdx = rawUrl.indexOf("/", idx);
      if (slashIdx == -1) {
        slashIdx = rawUrl.length();
      }
      ip = rawUrl.substring(idx, slashIdx);

      if (protocol == PROTOCOL_HTTP) {
        // Default HTTP port when the URL gives none.
        port = 80;
        if (flag) {
          port = 389;
        }
      } else {
        port = 389;
      }
    }

    // With no path after the host, uri and attribute keep their empty-string defaults.
    if (slashIdx == rawUrl.length()) {
      return;
    }

    int start = slashIdx + 1;
    int end = rawUrl.length();

    if (protocol == PROTOCOL_HTTP) {
      // HTTP paths keep a leading slash, so a path "x/y" becomes uri "/x/y"; LDAP paths have none,
      // leaving for example "cn=ca?crl".
      uri = "/";
    }
    uri = new StringBuffer().append(uri).append(rawUrl.substring(start, end)).toString();

    // LDAP URLs carry the attribute after '?'
    if (protocol == PROTOCOL_LDAP) {
      // Everything after the first '?' becomes the attribute, so a path "cn=ca?crl?x" gives uri
      // "cn=ca" and attribute "crl?x".
      int queryIdx = uri.indexOf("?");
      if (queryIdx != -1) {
        String fullUri = uri;
        uri = fullUri.substring(0, queryIdx);
        attribute = fullUri.substring(queryIdx + 1, fullUri.length());
      }
    }
  }

  public String getAttribute() {
    return attribute;
  }

  public String getIP() {
    return ip;
  }

  public int getPort() {
    return port;
  }

  public int getProtocol() {
    return protocol;
  }

  public String getURI() {
    return uri;
  }
}
