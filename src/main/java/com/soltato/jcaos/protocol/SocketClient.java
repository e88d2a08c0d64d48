package com.soltato.jcaos.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A TCP connection to a CMP or IVS server: sends bytes, receives a given count of bytes, and
 * reads the Content-Length of an HTTP response's header.
 */
public class SocketClient {
	Socket socket;
	DataInputStream in;
	OutputStream out;
	int timeout = 0;

	public void setTimeout(int milli) {
		this.timeout = milli;
	}

	public void connect(String host, int port) throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), timeout);
		socket.setSoTimeout(timeout);
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
	}

	public void send(byte[] data) throws IOException {
		out.write(data);
		out.flush();
	}

	/**
	 * Exactly length bytes; EOFException when the peer closes first.
	 */
	public byte[] receive(int length) throws IOException {
		byte[] data = new byte[length];
		in.readFully(data);
		return data;
	}

	/**
	 * Reads the header of an HTTP response up to its empty line and returns its Content-Length.
	 */
	public int receiveLength() throws IOException {
		int length = -1;
		String line;
		while ((line = readLine()).length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length"))
				length = Integer.parseInt(line.substring(colon + 1).trim());
		}
		if (length < 0)
			throw new IOException("The response has no Content-Length.");
		return length;
	}

	private String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != '\n') {
			if (b < 0)
				throw new IOException("The connection was closed in the response header.");
			if (b != '\r')
				line.write(b);
		}
		return line.toString("ISO-8859-1");
	}

	public void close() throws IOException {
		if (socket != null)
			socket.close();
		socket = null;
	}
}
