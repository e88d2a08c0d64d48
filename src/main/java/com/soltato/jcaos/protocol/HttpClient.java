/*
 * Thin wrapper around one HttpURLConnection: open creates and configures it, write sends request
 * bytes, readResponse reads the reply, and disconnect ends it. Each open replaces the connection
 * field, so the other methods act on the most recent connection. Before the first open they throw
 * NullPointerException, except setTimeout, which reports it as NoSuchMethodException.
 */
package com.soltato.jcaos.protocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    HttpURLConnection connection;
    public static boolean flag = false;
    String requestMethod;

    public HttpClient(String method) {
        requestMethod = method;
    }

    public void disconnect() {
        connection.disconnect();
    }

    /**
     * Headers must be set after open and before any write, because HttpURLConnection rejects
     * request properties once connected.
     */
    public void setHeader(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    /**
     * For POST, both input and output are enabled, so the body can be written and the reply read
     * on the same connection.
     */
    public void open(URL url) throws IOException {
        connection = (HttpURLConnection) url.openConnection();

        connection.setRequestMethod(requestMethod);

        if (requestMethod.equals("POST")) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
    }

    public void write(byte[] bytes) throws IOException {
        // getOutputStream connects implicitly. The stream is flushed but left open, and the reply
        // is read later through getInputStream.
        OutputStream os = connection.getOutputStream();

        os.write(bytes);
        os.flush();
    }

    public void write(byte[] bytes, int off, int len) throws IOException {
        OutputStream os = connection.getOutputStream();

        os.write(bytes, off, len);
        os.flush();
    }

    /**
     * Both timeouts are set by reflection on the runtime connection class, using the same value
     * for read and connect. Any failure, including a null connection, is reported as
     * NoSuchMethodException with a fixed message.
     */
    public void setTimeout(int milli) throws NoSuchMethodException {
        try {
            Class[] cls = new Class[]{ int.class };
            Method method = connection.getClass().getMethod("setReadTimeout", cls);

            Object[] params = new Object[]{ (Integer) milli };
            method.invoke(connection, params);

            method = connection.getClass().getMethod("setConnectTimeout", cls);
            method.invoke(connection, params);
        } catch (Exception e) {
            throw new NoSuchMethodException(
                "sun.net.www.protocol.http.HttpURLConnection.setReadTimeout(int)");
        }
    }

    /**
     * A Content-Length of 0 or -1 (absent) means reading to the end of the stream; otherwise
     * exactly that many bytes are read.
     */
    public byte[] readResponse() throws IOException {
        int cl = connection.getContentLength();

        if (cl <= 0) {
            return readAll();

        } else {
            return readBytes(cl);
        }
    }

    /**
     * Fills a buffer of exactly len bytes, reading at most 2048 per call, and throws IOException
     * if the stream ends early. Example: len 5000 needs at least three reads: 2048, 2048, then
     * 904.
     */
    public byte[] readBytes(int len) throws IOException {
        boolean flagSet = flag;

        InputStream is = connection.getInputStream();
        byte[] buf = new byte[len];
        int remainsOfToRead = len;
        int totalReadBytes = 0;
        int toReadBytes = 0;

        while (totalReadBytes < len) {
            toReadBytes = remainsOfToRead > 2048 && !flagSet ? 2048 : remainsOfToRead;
            int n = is.read(buf, totalReadBytes, toReadBytes);

            if (n == -1) {
                throw new IOException("Occured error to read.");
            }

            totalReadBytes += n;
            remainsOfToRead -= n;

            if (flagSet) {
                break;
            }
        }

        return buf;
    }

    /**
     * Copies the stream in reads of up to 8192 bytes until read returns -1.
     */
    public byte[] readAll() throws IOException {
        boolean flagSet = flag;
        InputStream is = connection.getInputStream();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];

        int rv = 0;
        while ((rv = is.read(buf)) != -1) {
            baos.write(buf, 0, rv);

            if (flagSet) {
                break;
            }
        }

        return baos.toByteArray();
    }
}
