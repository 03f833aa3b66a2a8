/*
 * Exercises the update download three ways: a port with no listener, a 404 from a local
 * HttpServer, and a real package served by it. start launches the service with the url extra, then
 * polls until the notification manager holds no notifications, which done reads as the end of the
 * download either way. Only the successful run may start the installer activity and stop the
 * service itself.
 */
package com.nornenix.pp.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nornenix.config.FileStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Gives up after 200 rounds of 50 ms, about 10 seconds, and returns the controller whether or
	 * not the download ended; callers check done() themselves.
	 */
	private ServiceController<UpdateService> start(String url) throws Exception {
		ServiceController<UpdateService> c = Robolectric.buildService(UpdateService.class,
				new Intent(app, UpdateService.class).putExtra("url", url)).create().startCommand(0, 1);
		// the download thread reports to the main looper; both the end and a failure cancel the
		// progress notification
		for (int i = 0; i < 200 && !done(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return c;
	}

	/**
	 * Counts the notifications in the shadow notification manager; zero is read as the download
	 * having ended.
	 */
	private boolean done() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).size() == 0;
	}

	@Test
	public void downloadsThePackageThenOpensTheInstaller() throws Exception {
		new File(FileStorage.appPath).mkdirs();

		// nothing listens: the notification goes away, nothing is installed
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int deadPort = closed.getLocalPort();
		closed.close();
		ServiceController<UpdateService> failed = start("http://localhost:" + deadPort + "/pp.apk");
		assertTrue(done());
		assertNull(shadowOf(app).getNextStartedActivity());

		// Byte i is i truncated to a byte, so the values run 0 to 127, then -128 to -1, and
		// repeat, giving a body to compare byte for byte after the download.
		final byte[] apk = new byte[20000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		// Port 0 picks a free port; only the one package path is served, so any other path gets
		// the server's 404.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/app/pp_1.2.0.0.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		try {
			// an error page (404) is not taken for the package
			start("http://localhost:" + server.getAddress().getPort() + "/app/missing.apk");
			assertTrue(done());
			assertNull(shadowOf(app).getNextStartedActivity());

			ServiceController<UpdateService> c = start("http://localhost:" + server.getAddress().getPort()
					+ "/app/pp_1.2.0.0.apk");
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File file = new File(install.getData().getPath());
			// The saved file takes its name from the URL's last segment and sits in the update
			// directory.
			assertEquals(new File(FileStorage.updateApkPath, "pp_1.2.0.0.apk"), file);
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			assertTrue(done());
			assertTrue(shadowOf(c.get()).isStoppedBySelf());
			// The failed run did not call stopSelf, unlike the successful one.
			assertFalse(shadowOf(failed.get()).isStoppedBySelf());
		} finally {
			server.stop(0);
		}
	}
}
