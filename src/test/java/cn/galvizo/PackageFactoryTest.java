/*
 * Checks PackageFactory's choice of packet class. For goods params the command id picks among the
 * goods packets, and a goods param with a non-goods command gives null. Plain YMDataParam ids pick
 * the watch list and user status packets. A YMMemoInfoParam goes to MemoInfoPackage even with
 * requestId 1305, so the param's type outweighs the id.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMMemoInfoParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsMinuteParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each request goes to the packet class of its command id. */
@RunWith(RobolectricTestRunner.class)
public class PackageFactoryTest {

	@Test
	public void commandIdsPickTheirPackets() {
		// 21117 and 21901 give different goods packet classes from the same param type.
		assertEquals(GoodsDataPacket.class, PackageFactory.create(new YMGoodsDataParam(21117, 1)).getClass());
		assertEquals(GoodsMinutePackage.class, PackageFactory.create(new YMGoodsMinuteParam(1)).getClass());
		assertEquals(GoodsDataPackage.class, PackageFactory.create(new YMGoodsDataParam(21901, 1)).getClass());
		assertNull(PackageFactory.create(new YMGoodsDataParam(3701, 1))); // a goods param needs a goods command
		assertEquals(GridDataPackage.class, PackageFactory.create(new YMGridDataParam()).getClass());
		assertEquals(WatchlistPacket.class, PackageFactory.create(new YMDataParam(3701)).getClass());
		assertEquals(UserStatusPackage.class, PackageFactory.create(new YMDataParam(1305)).getClass());
		YMMemoInfoParam memo = new YMMemoInfoParam();
		memo.requestId = 1305;
		assertEquals(MemoInfoPackage.class, PackageFactory.create(memo).getClass()); // a memo of 1305 is no status request
	}
}
