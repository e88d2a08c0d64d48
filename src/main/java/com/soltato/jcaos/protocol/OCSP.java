/*
 * Posts a DER-encoded OCSP request over HTTP and parses the reply into an OCSPResponse.
 * sendAndRecv must follow connect, since the header and body go to the connection that connect
 * opened.
 */
package com.soltato.jcaos.protocol;

import com.soltato.jcaos.ocsp.OCSPRequest;
import com.soltato.jcaos.ocsp.OCSPResponse;

import java.io.IOException;
import java.net.URL;

public class OCSP {

  HttpClient httpClient;

  public OCSP() {
    httpClient = new HttpClient("POST");
  }

  public void close() {
    httpClient.disconnect();
  }

  public void connect(URL url) throws IOException {
    httpClient.open(url);
  }

  public OCSPResponse sendAndRecv(OCSPRequest request) throws IOException {

    httpClient.setHeader("Content-Type", "application/ocsp-request");
    httpClient.write(request.getEncoded());

    // The reply length follows Content-Length when the server sends one; otherwise the stream is
    // read to its end.
    return OCSPResponse.getInstance(httpClient.readResponse());
  }

  public void setRecvTimeout(int milli) throws NoSuchMethodException {
    httpClient.setTimeout(milli);
  }
}
