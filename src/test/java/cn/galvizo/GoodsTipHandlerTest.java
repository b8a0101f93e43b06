/*
 * Tests the goods-tip exchange for command 811. It checks the request frame built from the user's
 * session fields, and how a server reply is accepted and parsed into DataCenter's goods. A frame
 * is a 16-bit marker, a 16-bit command, a 32-bit key and a 32-bit body length, followed by the
 * body.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsTipData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.quote.YMGoodsTipParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A quote packet (goods tips, 811): the request frame, and a server reply parsed into the goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTipHandlerTest {

	/**
	 * Builds a server reply frame; LoginRequestTest uses it too. The marker 12578 is the 0x3122
	 * that the request check reads.
	 */
	static byte[] reply(int cmd, int key, byte[] body) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PackedOutputStream out = new PackedOutputStream(bytes);
		out.writeShort(12578);
		out.writeShort(cmd);
		out.writeInt(key);
		out.writeInt(body.length);
		out.write(body);
		return bytes.toByteArray();
	}

	@Test
	public void requestFrameAndReply() throws Exception {
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		user.status = 77;
		user.permissionBits = 5;
		user.permissionMask = 9L;
		YMGoodsTipParam param = new YMGoodsTipParam(600000);
		param.period = 1; // weekly
		GoodsTipHandler handler = new GoodsTipHandler(param);

		DataInputStream req = new DataInputStream(new ByteArrayInputStream(EntityUtils.toByteArray(handler.buildPacket())));
		assertEquals(0x3122, req.readShort());
		assertEquals(811, req.readShort());
		assertEquals(77, req.readInt());
		// The body length covers the permission int (4), the mask long (8), the goods id int (4)
		// and the period short (2): 18 bytes.
		assertEquals(4 + 8 + 4 + 2, req.readInt());
		assertEquals(5, req.readInt());
		assertEquals(9L, req.readLong());
		assertEquals(600000, req.readInt());
		assertEquals(1, req.readShort());

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		PackedOutputStream out = new PackedOutputStream(body);
		out.writeInt(600000);
		out.writeShort(1);
		out.writeByte(1); // names and tips follow
		out.writeString("浦发银行");
		out.writeInt(30507);
		out.writeString("MACD金叉");
		out.writeInt(0); // no time: the entry keeps the previous title
		out.writeString("量能放大");

		GoodsTipHandler other = new GoodsTipHandler(param);
		other.buildPacket();
		// A reply with command 813 is refused and leaves the session status at 77, while 812 is
		// taken.
		assertFalse(other.parsePacket(reply(813, 88, body.toByteArray()))); // not the reply to 811
		assertEquals(77, user.status);
		assertTrue(handler.parsePacket(reply(812, 88, body.toByteArray())));
		assertEquals(88, user.status); // the reply's key becomes the session key

		CGoods goods = DataCenter.getInstance().getOrCreateGoods(600000);
		assertEquals("浦发银行", goods.name);
		CGoodsTipData tips = goods.getTipData();
		assertEquals(2, tips.tips.size());
		// Both entries carry the same title. The second was sent with time 0, so it keeps the
		// title built from the first entry's time 30507 and the weekly period.
		assertEquals("5/07　周线提示", tips.tips.get(0).title);
		assertEquals("MACD金叉", tips.tips.get(0).contents.get(0));
		assertEquals("5/07　周线提示", tips.tips.get(1).title);
		assertEquals("量能放大", tips.tips.get(1).contents.get(0));
	}
}
