package com.nornenix.pp.network;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * A UDP client on an ephemeral local port with a 5-second receive timeout. Callers send byte
 * arrays to a named host and port and read replies back, either as text or as a raw packet. Both
 * receive methods reuse one 1300-byte buffer, so each reply overwrites the one before. Closing it
 * swallows any exception.
 */
public class UdpClientSocket {
	private DatagramSocket ds = null;
	private int bufferLength = 1300;
	/**
	 * Allocated once from the initial 1300; send later changes bufferLength but never resizes this
	 * array. Longer datagrams are truncated to 1300 bytes when received.
	 */
	private byte[] buffer = new byte[bufferLength];

	public UdpClientSocket() throws SocketException {
		ds = new DatagramSocket();
		// Each receive blocks at most 5000 ms before throwing SocketTimeoutException, unless
		// setSoTimeout changes it.
		setSoTimeout(5000);
	}


	public final void close() {
		try {
			ds.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int getSoTimeout() throws SocketException {
		return ds.getSoTimeout();
	}

	public final DatagramSocket getSocket() {
		return ds;
	}

	public final String receive(String hostName, int hostPort) throws IOException {
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);

		ds.receive(dp);
		// Decodes only the received length using the platform default charset; the host arguments
		// play no part in filtering the sender.
		return new String(dp.getData(), 0, dp.getLength());
	}
	
	public final DatagramPacket receive2(String hostName, int hostPort) throws IOException {
		// The returned packet is backed by the shared buffer, so its data must be copied before
		// the next receive call overwrites it.
		DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
		ds.receive(dp);
		return dp;
	}

	public final DatagramPacket send(String hostName, int hostPort, byte[] outData, int dataLength) throws IOException {
		bufferLength = dataLength;
		// Accepts a host name or a literal IP; a name that cannot be resolved throws
		// UnknownHostException, which is an IOException.
		InetAddress ipAddress = InetAddress.getByName(hostName);
		// The packet length is outData.length, so the whole array is sent whatever dataLength
		// says.
		DatagramPacket dp = new DatagramPacket(outData, outData.length,
				ipAddress, hostPort);
		ds.send(dp);
		return dp;
	}
	
	

	public final void setSoTimeout(int soTimeout) throws SocketException {
		ds.setSoTimeout(soTimeout);
	}
	
}
