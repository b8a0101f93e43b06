package cn.galvizo;

import static org.junit.Assert.assertEquals;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.io.ByteArrayInputStream;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A ranking grid request (21431) as a block screen sets it up: a named block, sort, window and goods. */
@RunWith(RobolectricTestRunner.class)
public class GridDataPackageTest {

	@Test
	public void blockGridRequestBody() throws Exception {
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		user.permissionBits = 7;
		user.permissionMask = 0x40L;
		YMGridDataParam param = new YMGridDataParam();
		param.setBlockType((byte) -5); // a block: its name is sent too
		param.setBlockName("银行");
		param.setSortId((byte) 42);
		param.setGoodsIds(new int[] {600000, 1});
		param.setOffset((short) 20);
		param.setCount(10);
		param.setIncremental(true);
		param.setAutoRefresh(true);

		PackedInputStream in = new PackedInputStream(new ByteArrayInputStream(
				EntityUtils.toByteArray(new GridDataPackage(param).buildPacket())));
		in.skipBytes(2);
		assertEquals(21431, in.readShort());
		in.skipBytes(8);
		assertEquals(0, in.readInt()); // no earlier reply time
		in.skipBytes(1 + 1 + 4); // hot goods: none
		assertEquals(1, in.readByte()); // incremental: ask for the sorted code list
		assertEquals(-5, in.readByte());
		assertEquals("银行", in.readString());
		assertEquals(0, in.readByte()); // style
		assertEquals(0, in.readByte()); // sub sort
		assertEquals(7, in.readInt());
		assertEquals(1, in.readByte()); // auto refresh
		assertEquals(0x40L, in.readLong());
		assertEquals(42, in.readByte());
		assertEquals(10, in.readByte());
		assertEquals(20, in.readShort());
		assertEquals(2, in.readShort());
		assertEquals(600000, in.readInt());
		assertEquals(1, in.readInt());
		assertEquals(0, in.readByte()); // no extra field lines
		assertEquals(-1, in.read());
	}
}
