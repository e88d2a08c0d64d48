/*
 * Posts a time-stamp request over HTTP and parses the reply into a TimeStampResp, optionally
 * carrying both request and reply as hex text. Callers connect, optionally call hexEncode and
 * setRecvTimeout, then call sendAndRecv and close.
 */
package com.soltato.jcaos.protocol;

import com.soltato.jcaos.tsp.TimeStampReq;
import com.soltato.jcaos.tsp.TimeStampResp;
import com.soltato.jcaos.util.encoders.Hex;

import java.io.IOException;
import java.net.URL;

public class TSP {

  HttpClient httpClient;
  boolean hexEncoded;

  public TSP() {

    hexEncoded = false;

    httpClient = new HttpClient("POST");
  }

  public void close() {
    httpClient.disconnect();
  }

  public void connect(URL url) throws IOException {
    httpClient.open(url);
  }

  /**
   * A one-way switch that changes both the request body and how the reply is decoded.
   */
  public void hexEncode() {
    this.hexEncoded = true;
  }

  public TimeStampResp sendAndRecv(TimeStampReq request) throws IOException {
    httpClient.setHeader("Content-Type", "application/timestamp-query");
    httpClient.setHeader("User-Agent", "TSAClient/1.0");

    // In hex mode the body is the hex text of the DER, twice its size. The reply must then also be
    // hex text, and it is decoded before parsing.
    if (hexEncoded) {
      httpClient.write(Hex.encode(request.getEncoded()));

      if (HttpClient.flag) {
        httpClient.write(request.getEncoded());
      }
    } else {
      httpClient.write(request.getEncoded());
    }

    byte[] encoded = httpClient.readResponse();

    if (hexEncoded) {
      return TimeStampResp.getInstance(Hex.decodeBytes(encoded));
    } else {
      return TimeStampResp.getInstance(encoded);
    }
  }

  public void setRecvTimeout(int milli) throws NoSuchMethodException {
    httpClient.setTimeout(milli);
  }
}
