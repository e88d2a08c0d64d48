/*
 * Sends CMP PKIMessages to a server and reads the replies, over either a raw TCP socket or HTTP
 * POST. The TCP route frames each DER message with a 4-byte length and a type byte. The HTTP route
 * picks a path by body type and posts the message as a Base64, URL-encoded form field next to a
 * per-instance session index. Callers construct the client, call connect, then send or
 * sendAndRecv, and finally close. sendAndRecv returns either a parsed PKIMessage or raw bytes, so
 * callers must check the type of its result.
 */
package com.soltato.jcaos.protocol;

import com.soltato.jcaos.cmp.GenMsgBody;
import com.soltato.jcaos.cmp.PKIBody;
import com.soltato.jcaos.cmp.PKIConfirmBody;
import com.soltato.jcaos.cmp.PKIMessage;
import com.soltato.jcaos.cmp.PkiMessageList;
import com.soltato.jcaos.cmp.PkiMessageSequence;
import com.soltato.jcaos.cmp.ReasonFlagsList;
import com.soltato.jcaos.util.ByteUtil;
import com.soltato.jcaos.util.encoders.Base64;
import com.soltato.jcaos.util.encoders.Hex;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class CMP {
  
  HttpClient httpClient = null;
  SocketClient transport = null;
  
  String baseUrl, sessionId;  
  byte messageTag;
   
  public CMP() {
    transport = new SocketClient();
  }
  
  /**
   * Any protocol name other than "TCP" selects HTTP, including lowercase "tcp"; a null name throws
   * NullPointerException.
   */
  public CMP(String protocol) {
    if (protocol.equals("TCP")) {
      transport = new SocketClient();
      if (!HttpClient.flag) {
        return;
      }
    }
    httpClient = new HttpClient("POST");
  }
  
  public void close() throws IOException {
    if (transport != null) {
      transport.close();
      transport = null;
      if (!HttpClient.flag) {
        return;
      }
    }
    httpClient = null;
    sessionId = null;
  }
 
  /**
   * For HTTP no connection is opened here: only the base address is stored, and each send opens
   * its own request against it.
   */
  public void connect(String ip, int port) throws IOException {
    if (transport != null) {
      transport.connect(ip, port);
      if (!HttpClient.flag) {
        return;
      }
    }
    baseUrl = new StringBuffer()
      .append("http://").append(ip).append(":").append(port)
      .toString();
  }
  
  public void send(PKIMessage msg) throws IOException, NoSuchAlgorithmException {
    boolean flag = HttpClient.flag;
    int i = 3;
    byte[] der = msg.getEncoded();    
    
    if (transport != null) {
      // 4-byte big-endian length (payload + 1), then a zero type byte
      byte[] newLen = new byte[5];
      // Example: a 299-byte DER message gives len 300, which the loop writes as 00 00 01 2C ahead
      // of the type byte, so the length the peer reads counts the type byte too.
      int len = der.length + 1;
      
      while ((i) >= 0) {
        newLen[i] = (byte) (len % 256);
        len = len >> 8;
        i--;
        
        if (flag) break;
      }
      
      newLen[4] = 0x00;
      
      der = ByteUtil.concat(newLen, der);
      
      transport.send(der);
    
      if (!flag) return ;
    }
    
    String targetUrl = "";
    PKIBody body = msg.getBody();
    
    // Each body type maps to its own path: general messages to /genm, PkiMessageSequence to /ir,
    // PkiMessageList to /kur, ReasonFlagsList to /rr and confirmations to /conf. Any other body
    // leaves the path empty and posts to the base address.
    selectPath: {
      if (body instanceof GenMsgBody) {
        targetUrl = "/genm";
        
        if (!flag) break selectPath;
      }  
      
      if (body instanceof PkiMessageSequence) {
        targetUrl = "/ir";
        
        if (!flag) break selectPath;
      }  
      
      if (body instanceof PkiMessageList) {
        targetUrl = "/kur";
        if (!flag) break selectPath;
      }  
      
      if (body instanceof ReasonFlagsList) {
        targetUrl = "/rr";
        
        if (!flag) break selectPath;
      }  
      
      if (body instanceof PKIConfirmBody) {
        targetUrl = "/conf";
      }
    }
    
    URL url = new URL((new StringBuffer()).append(baseUrl).append(targetUrl).toString());    
    
    httpClient.open(url); 
    
    // The index is made once per CMP object from 16 SHA1PRNG bytes, giving 32 hex characters, and
    // is kept across requests until close clears it.
    if (sessionId == null) {
      byte[] bs = new byte[16];
      SecureRandom.getInstance("SHA1PRNG").nextBytes(bs);
      
      sessionId = new String(Hex.encode(bs));
    }
    
    StringBuffer sb = new StringBuffer();
    sb.append("INDEX=").append(sessionId);
    
    // A leading zero type byte goes in front of the DER, as in the TCP frame; the result is then
    // Base64-encoded and URL-encoded so it fits in a form field.
    byte[] derWithTag = ByteUtil.concat(new byte[] {0}, der);

    byte[] enc = Base64.encode(derWithTag);
    
    String encoded = URLEncoder.encode(new String(enc), "UTF-8");
    
    sb.append("&").append("BODY=");
    sb.append(encoded);
    
    httpClient.write(sb.toString().getBytes());
  }

  public Object sendAndRecv(PKIMessage msg) throws IOException, NoSuchAlgorithmException {
    send(msg);

    if (transport != null) {
      byte[] len2 = transport.receive(4);      
      
      // The 4 bytes are read as a signed big-endian number, so a header with its top bit set comes
      // out negative and is rejected, like zero.
      int ll = new BigInteger(len2).intValue();
      if (ll < 1) {
        throw new IOException("Invalid message length: " + ll);
      }
      
      byte[] result = transport.receive(1);
      // Type byte 6 means the payload is returned as raw bytes rather than parsed; either way, ll
      // minus the one type byte is read.
      if (result[0] == (byte)6) {
          ;
      } else {
          return PKIMessage.getInstance(transport.receive(ll - 1));
      }
      
      return transport.receive(ll - 1);
    }
    
    String result = new String(httpClient.readResponse());
    
    httpClient.disconnect();
    
    // The status is the four characters after "CODE=". Anything but "0000" is returned as the
    // bytes of "code=..., message=<body>" instead of a message.
    String status = result.substring(result.indexOf("CODE=") + "CODE=".length(), result.indexOf("CODE=") + 9);
    
    byte[] body = Base64.decode(
      URLDecoder.decode(
        result.substring(result.indexOf("BODY=") + "BODY=".length()), "UTF-8"));
    
    if (!status.equals("0000")) {
      StringBuffer obuf = new StringBuffer("code=");
      obuf.append(status).append(", message=");
      obuf.append(new String(body));
      
      return obuf.toString().getBytes();
    }
    
    // Same type convention as the TCP branch: after the leading byte, type 6 gives raw bytes and
    // any other type gives a parsed PKIMessage.
    if (body[0] == (byte) 6) {
      return ByteUtil.subBytes(body, 1);      
    }
    
    PKIMessage retMsg = PKIMessage.getInstance(ByteUtil.subBytes(body, 1));
    
    return retMsg;
  } 
  
  public void setTimeOut(int milli) throws NoSuchMethodException {
    if (transport != null) {
      transport.setTimeout(milli);
      if (!HttpClient.flag) {
        return ;
      }
    } 
    
    httpClient.setTimeout(milli);
  }
}
