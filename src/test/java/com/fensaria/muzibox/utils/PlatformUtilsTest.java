/*
 * Sends fetchMbUserInfoAction through the PlatformUtils singleton and records each
 * RequestCompleted callback in replies as an errorCode, mark and jRet triple. One test points
 * URL_REMOTE_SERVER at port 1 on loopback and expects a negative code. The other runs a JDK
 * HttpServer that answers {} after two seconds and expects code 0 when Post is given a five-second
 * limit.
 */
package com.fensaria.muzibox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fensaria.muzibox.TestSupport;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game actions through PlatformUtils.Post, and back to the listener. */
@RunWith(RobolectricTestRunner.class)
public class PlatformUtilsTest {
	/**
	 * Tests poll this with waitFor and read only entry 0.
	 */
	private final List<Object[]> replies = new ArrayList<Object[]>();
	private final HttpOnRequestListener listener = new HttpOnRequestListener() {
		public void RequestCompleted(int errorCode, String mark, String jRet) {
			replies.add(new Object[] {errorCode, mark, jRet});
		}
	};
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// pointAtServer runs for its setup; each test then overwrites URL_REMOTE_SERVER itself.
		TestSupport.pointAtServer(app);
	}

	@Test
	public void serverDownGivesANegativeCode() throws Exception {
		new PreferenceStore(app).putString("URL_REMOTE_SERVER", "http://127.0.0.1:1/mb/");
		PlatformUtils platform = PlatformUtils.getInstance();
		platform.Post(platform.Cmd.fetchMbUserInfoAction, "{}", 14, listener);
		assertTrue(TestSupport.waitFor(() -> !replies.isEmpty()));
		assertTrue((Integer) replies.get(0)[0] < 0);
	}

	@Test
	public void postWithATimeOutWaitsThatLongForASlowServer() throws Exception {
		// Port 0 lets the system pick a free port, which getPort reads below.
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		slow.createContext("/", exchange -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Length 2 matches the two bytes of {} written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		slow.start();
		try {
			new PreferenceStore(app).putString("URL_REMOTE_SERVER", "http://127.0.0.1:" + slow.getAddress().getPort() + "/mb/");
			PlatformUtils platform = PlatformUtils.getInstance();
			// one connection attempt, five seconds
			platform.Post(platform.Cmd.fetchMbUserInfoAction, "{}", "", 1, 5, listener);
			assertTrue(TestSupport.waitFor(() -> !replies.isEmpty()));
			assertEquals(0, replies.get(0)[0]);
		} finally {
			// stop(0) shuts the server without a grace period, and the finally block does so even
			// when an assertion failed.
			slow.stop(0);
		}
	}
}
