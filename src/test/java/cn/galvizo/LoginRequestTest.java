/*
 * Drives one login through PackageFactory and LoginRequest. The factory turns a login param into a
 * LoginRequest and records the user name, buildPacket writes the request, and parsePacket reads
 * the 134 reply into DataCenter's user. The first test walks both directions field by field. The
 * second shows a negative result code taken as an offline login, and the third shows a reply cut
 * short being refused. The user object is shared through DataCenter, so the @After reset keeps one
 * test's login from leaking into the next.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvizo.BitEncode.BitEncoder;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMLoginDataParam;

import cn.galvizo.level2.service.HttpRequestManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login packet as PackageFactory builds it, and the server's reply filling the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

	@After
	public void logOut() {
		DataCenter.getInstance().getUserInfo().reset(); // DataCenter outlives the test
	}

	private static BasePackage loginPackage(String name) {
		YMLoginDataParam param = new YMLoginDataParam(133);
		param.userName = name;
		param.password = "secret";
		param.quoteCode = "q1";
		return PackageFactory.create(param);
	}

	@Test
	public void loginRequestAndReply() throws Exception {
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		user.status = 2303;
		user.imei = "imei-1";
		BasePackage login = loginPackage("13800000000");
		assertTrue(login instanceof LoginRequest);
		assertEquals("13800000000", user.userName); // the factory records the user

		PackedInputStream req = new PackedInputStream(new ByteArrayInputStream(EntityUtils.toByteArray(login.buildPacket())));
		assertEquals(0x3122, req.readShort());
		assertEquals(133, req.readShort());
		assertEquals(2303, req.readInt());
		req.readInt(); // body length
		assertEquals(0, req.readShort()); // login type
		assertEquals(2303, req.readInt());
		// The user name goes out scrambled with the session status 2303 as key, and
		// BitEncoder.decode reverses it. The password follows as sent.
		assertEquals("13800000000", BitEncoder.decode(req.readString(), "2303")); // scrambled with the session key
		assertEquals("secret", req.readString());
		// The fields in between are read only to move past them.
		req.readInt();
		req.readString();
		for (int i = 0; i < 4; i++) {
			req.readInt();
		}
		assertEquals(22, req.readInt()); // >= 117
		assertEquals("imei-1", req.readString()); // >= 125

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		PackedOutputStream out = new PackedOutputStream(body);
		out.writeShort(0);
		out.writeString("登录成功");
		out.writeInt(4242); // status
		out.writeString("mds-a.example");
		out.writeString("");
		out.writeInt(10);
		out.writeString("");
		out.writeInt(0);
		out.writeInt(0x1000); // permission bits
		out.writeString("1.0");
		out.writeString("a b"); // doubleInfo (>= 123)
		out.writeInt(3); // flags (>= 127)
		out.writeLong(0x20L); // permission mask (>= 129)
		out.writeInt(50);
		out.writeShort(2);
		out.writeInt(100);
		out.writeString("老王");
		out.writeInt(200);
		out.writeString("pid");
		out.writeString("lpid");
		out.writeLong(987654321L);
		// The reply frame's key is 4242, the same value that the body sends as the new status.
		assertTrue(login.parsePacket(GoodsTipHandlerTest.reply(134, 4242, body.toByteArray())));

		assertTrue(user.loggedIn);
		assertEquals(4242, user.status);
		assertEquals("http://mds-a.example", HttpRequestManager.primaryHost);
		assertEquals(0x1000, user.permissionBits);
		assertTrue(user.hasSpecialPermission());
		// The space in the sent a b comes back as %2B, the URL encoding of a plus sign.
		assertEquals("a%2Bb", user.doubleInfo);
		assertEquals("老王", user.nickName);
		assertEquals(987654321L, user.userIdLong);
	}

	@Test
	public void negativeCodeIsOfflineLogin() throws Exception {
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		BasePackage login = loginPackage("u");
		login.buildPacket();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		PackedOutputStream out = new PackedOutputStream(body);
		out.writeShort(-1);
		out.writeString("网络异常");
		assertTrue(login.parsePacket(GoodsTipHandlerTest.reply(134, 1, body.toByteArray())));
		assertTrue(user.isOffline);
		assertTrue(user.loggedIn);
		// An offline login still marks the user as logged in, with the fixed status 12345678 in
		// place of a session key.
		assertEquals(12345678, user.status);
	}

	@Test
	public void replyCutShortDoesNotLogIn() throws Exception {
		BasePackage login = loginPackage("u");
		login.buildPacket();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		PackedOutputStream out = new PackedOutputStream(body);
		out.writeShort(0);
		out.writeString("登录成功");
		out.writeInt(4242); // the reply ends after the session key
		// parsePacket returns false rather than throwing, and the user stays logged out.
		assertFalse(login.parsePacket(GoodsTipHandlerTest.reply(134, 4242, body.toByteArray())));
		assertFalse(DataCenter.getInstance().getUserInfo().loggedIn);
	}
}
