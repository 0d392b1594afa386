package com.fensaria.muzibox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fensaria.muzibox.TestSupport;
import com.fensaria.muzibox.api.CodecRegistry;
import com.fensaria.muzibox.model.LoginInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game actions through PlatformUtils.Post to the stand-in, and back to the listener. */
@RunWith(RobolectricTestRunner.class)
public class PlatformUtilsTest {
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
		TestSupport.pointAtServer(app);
	}

	private LoginInfo login(String password) throws Exception {
		LoginInfo request = new LoginInfo();
		request.setAccount(IdEncoder.encodeId("910001"));
		request.setPassword(IdEncoder.encodeId(password));
		PlatformUtils platform = PlatformUtils.getInstance();
		platform.Post(platform.Cmd.loginMgAccountAction,
				CodecRegistry.encode(platform.Cmd.loginMgAccountAction, Collections.singletonList(request)), 14, listener);
		assertTrue(TestSupport.waitFor(() -> !replies.isEmpty()));
		Object[] reply = replies.remove(0);
		assertEquals(0, reply[0]);
		assertEquals("loginMgAccount", reply[1]);
		return (LoginInfo) CodecRegistry.decode((String) reply[1], (String) reply[2]).get(0);
	}

	@Test
	public void loginReachesTheServerAndComesBackDecoded() throws Exception {
		LoginInfo reply = login("1234");
		assertEquals(0, reply.getResultCode());
		assertTrue(reply.getToken().startsWith("1001-"));
	}

	@Test
	public void wrongPasswordIsRefusedByTheServer() throws Exception {
		assertEquals(-3, login("9999").getResultCode());
	}

	@Test
	public void serverDownGivesANegativeCode() throws Exception {
		new PreferenceStore(app).putString("URL_REMOTE_SERVER", "http://127.0.0.1:1/mb/");
		PlatformUtils platform = PlatformUtils.getInstance();
		platform.Post(platform.Cmd.fetchMbUserInfoAction, "{}", 14, listener);
		assertTrue(TestSupport.waitFor(() -> !replies.isEmpty()));
		assertTrue((Integer) replies.get(0)[0] < 0);
	}
}
