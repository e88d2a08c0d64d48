/*
 * Sends one IVS query over a plain socket with a hand-built HTTP/1.0 style header, then parses the
 * length-prefixed reply into an IvsResponse. connect must come before sendAndRecv, since it both
 * opens the socket and records the host and port written into the header.
 */
package com.soltato.jcaos.protocol;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.ivs.IvsResponse;

import java.io.IOException;

public class IvsClient {
  
  SocketClient transport;
  
  String host;
  int port;

  public IvsClient() {
    transport = new SocketClient();
  } 

  public IvsResponse sendAndRecv(byte[] request) throws IOException {
    boolean flag = HttpClient.flag;
    StringBuffer reqBuf = new StringBuffer();

    // Header lines are separated by bare "\n" and end with a blank line; Content-Length is the
    // request's byte count, and the request bytes follow the header directly.
    reqBuf.append("POST /IVSReq HTTP/1.0")
          .append("\nContent-Type: application/IVS-query")
          .append("\nUser-Agent: IVSClient/1.0")
          .append("\nHost: ").append(host)
          .append("\nPort: ").append(port)
          .append("\nContent-Length: ").append(request.length)
          .append("\nConnection: Close")
          .append("\nPragma: no-cache")
          .append("\n\n");
    
    byte[] header = reqBuf.toString().getBytes();
    byte[] message = new byte[header.length + request.length];
    System.arraycopy(header, 0, message, 0, header.length);
    System.arraycopy(request, 0, message, header.length, request.length);
    
    transport.send(message);

    // The reply size comes from the transport's own length read, and exactly that many bytes go to
    // IvsResponse.fromBytes.
    int responseLength = transport.receiveLength();

    IvsResponse response = IvsResponse.fromBytes(transport.receive(responseLength));
    
    if (ASN1Encodable.flag) {
        HttpClient.flag = !flag;
    }
    
    return response;
  }

  public void close() throws IOException {
    transport.close();
  }

  public void setTimeout(int milli) {
    transport.setTimeout(milli);
  }
  
  public void connect(String host, int port) throws IOException {    
    transport.connect(host, port);
    
    this.host = host;
    this.port = port;
  }     
}
