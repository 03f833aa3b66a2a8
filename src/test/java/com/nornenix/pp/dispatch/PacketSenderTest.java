/*
 * Drives the packet sender against a loopback UDP socket that the test itself reads from and
 * answers. It checks the byte layout of a one-way statistics packet and of an endpoint report. It
 * checks the request-and-reply path that fills a DispatchConfig from the answer, and failure on a
 * host that does not resolve. It also checks that the dispatcher's report reaches the local
 * backend. Multi-byte fields are read little-endian throughout.
 */
package com.nornenix.pp.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PacketSenderTest {

	private Context context;
	private DatagramSocket peer;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// the version code packs four dotted parts
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.2.3.4";
		// Port 0 lets the system pick a free port, which the test reads back with getLocalPort.
		// The 5 second timeout makes receive throw instead of blocking forever when nothing
		// arrives.
		peer = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		peer.setSoTimeout(5000);
	}

	private ByteBuffer receive() throws Exception {
		DatagramPacket p = new DatagramPacket(new byte[1300], 1300);
		peer.receive(p);
		// slice makes index 0 the packet's first byte, and little-endian order matches the way the
		// sender writes its multi-byte fields.
		return ByteBuffer.wrap(p.getData(), 0, p.getLength()).slice().order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void statisticPacketCarriesEventAndKeepsItsDeviceId() throws Exception {
		StatsPacket stats = new StatsPacket(context);
		stats.setSequence(2101);
		Command command = new Command(Command.COMMAND_STATISTIC, Command.RES_TYPE_SUCC);
		assertTrue(PacketSender.sendOneWay(command, "localhost", peer.getLocalPort(), stats));

		ByteBuffer b = receive();
		// Eleven zero bytes come first, with the command at offset 11; the packet is 52 bytes in
		// all.
		assertEquals(11 + 2 + 39, b.limit());
		for (int i = 0; i < 11; i++) {
			assertEquals(0, b.get(i));
		}
		assertEquals(6, b.get(11));
		assertEquals(1, b.get(12));
		assertEquals(0x24, b.get(13));
		SharedPreferences prefs = context.getSharedPreferences("paipai", 0);
		// The packet must carry the two longs kept under these keys in the "paipai" preferences.
		// The endpoint report below is checked against the same two values.
		long pcid1 = prefs.getLong("statis_PCID_1", 0);
		long pcid2 = prefs.getLong("statis_PCID_2", 0);
		assertEquals(pcid1, b.getLong(14));
		assertEquals(pcid2, b.getLong(22));
		assertEquals(1111, b.getShort(30));
		assertEquals((1L << 48) + (2L << 32) + (3L << 16) + 4, b.getLong(32));
		// The timestamp at offset 40 is in milliseconds and is only checked to be within a minute
		// of now.
		assertTrue(Math.abs(System.currentTimeMillis() - b.getLong(40)) < 60000);
		assertEquals(2101, b.getInt(48));

		// the endpoint report of DispatchConfig reads the same stored id
		assertTrue(PacketSender.sendOneWay(new Command(Command.COMMAND_ENDPOINT_STATISTIC, (byte) 0),
				"localhost", peer.getLocalPort(), new DispatchConfig(context)));
		b = receive();
		// The endpoint report is 73 bytes in all, and its stored ids sit at offsets 16 and 24
		// rather than 14 and 22.
		assertEquals(11 + 2 + 1 + 2 + 16 + 8 + 1 + 32, b.limit());
		assertEquals(4, b.get(11));
		assertEquals(1111, b.getShort(14));
		assertEquals(pcid1, b.getLong(16));
		assertEquals(pcid2, b.getLong(24));
	}

	@Test
	public void resolveTakesTheEndpointFromTheReply() throws Exception {
		final DispatchConfig config = new DispatchConfig(context);
		config.setKind((byte) 2);
		final boolean[] ok = new boolean[1];
		// sendAndReceive waits for a reply, so it runs on its own thread while the test answers on
		// peer. The ok array carries the result back from that thread.
		Thread client = new Thread() {
			public void run() {
				ok[0] = PacketSender.sendAndReceive(new Command(Command.COMMAND_ENDPOINT_DISPATCH, (byte) 0),
						"localhost", peer.getLocalPort(), config);
			}
		};
		client.start();
		DatagramPacket request = new DatagramPacket(new byte[1300], 1300);
		peer.receive(request);
		// Only single bytes are read from this buffer, so its byte order does not matter. Offset
		// 14 carries the kind set on the config.
		ByteBuffer q = ByteBuffer.wrap(request.getData(), 0, request.getLength()).slice();
		assertEquals(11 + 2 + 2 + 16, q.limit());
		assertEquals(2, q.get(11));
		assertEquals(0x24, q.get(13));
		assertEquals(2, q.get(14));

		byte[] address = "stat.local".getBytes(StandardCharsets.UTF_8);
		ByteBuffer reply = ByteBuffer.allocate(21 + address.length).order(ByteOrder.LITTLE_ENDIAN);
		// The reply leaves its first 11 bytes zero. Then come four single bytes, port 3801,
		// standby port 3802, and the address after its 16-bit length: 21 + 10 = 31 bytes.
		reply.position(11);
		reply.put((byte) 3).put((byte) 0).put((byte) 1).put((byte) 1);
		reply.putShort((short) 3801).putShort((short) 3802).putShort((short) address.length).put(address);
		peer.send(new DatagramPacket(reply.array(), reply.capacity(), request.getSocketAddress()));
		// The join is bounded at ten seconds. If the client has not returned by then, ok[0] is
		// still false and the assertion below fails.
		client.join(10000);

		assertTrue(ok[0]);
		assertEquals("stat.local", config.getAddress());
		assertEquals(3801, config.getPort());
		assertEquals(3802, config.getStandbyPort());

		// a host that does not resolve: nothing is sent and both calls report failure
		assertFalse(PacketSender.sendAndReceive(new Command(Command.COMMAND_ENDPOINT_DISPATCH, (byte) 0),
				"relay.example", 3800, new DispatchConfig(context)));
		assertFalse(PacketSender.sendOneWay(new Command(Command.COMMAND_STATISTIC, Command.RES_TYPE_SUCC),
				"relay.example", 3800, new StatsPacket(context)));
	}

	@Test
	public void dispatcherSendsStatisticsToTheLocalBackend() throws Exception {
		LocalServer server = new LocalServer();
		server.start(0);
		try {
			AppContext.getPreferences().edit().putString(ServerDataManager.PREF_BASE_URL, server.baseUrl()).commit();
			// as the splash does: resolve the statistics server, then report
			Dispatcher.getInstance().init(2143, context);
			// Polls up to 500 times at 20 ms each, about ten seconds, until the backend has
			// recorded a statistics packet.
			for (int i = 0; i < 500 && server.statistics().isEmpty(); i++) {
				Thread.sleep(20);
			}
			ByteBuffer b = ByteBuffer.wrap(server.statistics().get(0)).order(ByteOrder.LITTLE_ENDIAN);
			assertEquals(Command.COMMAND_STATISTIC, b.get(11));
			// The number given to init appears as the sequence at offset 48, as 2101 did in the
			// direct send.
			assertEquals(2143, b.getInt(48));
		} finally {
			server.stop();
		}
	}
}
