/*
 * Local stand-in for the app's dispatch and statistics server (not the real service), on UDP at
 * the port the app's Dispatcher sends to. A dispatch request (command 2) is answered (command 3)
 * with this server's own address and port as DispatchConfig reads them; statistics and endpoint
 * reports (commands 6 and 4) are kept as they arrive.
 */
package com.nornenix.pp.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class DispatchServer {

	/** The port Dispatcher sends its dispatch requests to. */
	static final int PORT = 3800;

	private final List<byte[]> statistics = new ArrayList<byte[]>();
	private DatagramSocket socket;

	/** Listens on 127.0.0.1; when the port is taken the backend runs without it. */
	void start() {
		try {
			socket = new DatagramSocket(PORT, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			System.out.println("dispatch server not started: " + e);
			return;
		}
		Thread t = new Thread(this::serve, "dispatch-server");
		t.setDaemon(true);
		t.start();
	}

	void stop() {
		if (socket != null) socket.close();
	}

	/** The statistics and endpoint packets received so far, oldest first. */
	synchronized List<byte[]> statistics() {
		return new ArrayList<byte[]>(statistics);
	}

	private void serve() {
		DatagramSocket s = socket;
		byte[] buffer = new byte[1300];
		while (!s.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buffer, buffer.length);
				s.receive(p);
				if (p.getLength() < 13) continue;
				byte command = buffer[11];
				if (command == 2) {
					byte[] reply = reply(s);
					s.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
				} else if (command == 6 || command == 4) {
					synchronized (this) {
						statistics.add(Arrays.copyOf(buffer, p.getLength()));
					}
				}
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Header msgType|seq|status|code|length, command 3, then netType|netFlag|port|standbyPort|addrLen|address. */
	private static byte[] reply(DatagramSocket s) {
		byte[] address = s.getLocalAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
		ByteBuffer b = ByteBuffer.allocate(21 + address.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) 0).putInt(0).put((byte) 1).put((byte) 0).putInt(10 + address.length);
		b.put((byte) 3).put((byte) 0);
		b.put((byte) 0).put((byte) 0).putShort((short) s.getLocalPort()).putShort((short) s.getLocalPort())
				.putShort((short) address.length).put(address);
		return b.array();
	}
}
