/*
 * Requests the order-count queue for one goods and fills that goods' CGoodsOrderCountData from the
 * reply. writeBody sends the goods id, the time stored by the last reply and a zero byte.
 * parseReply reads the reply back into the same inherited goods object.
 */
package cn.galvizo;

import com.galvizo.data.quote.CGoodsOrderCountData;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

/**
 * 委托队列
 */
public final class GoodsDataPackage extends GoodsDataHandler {
	
	public GoodsDataPackage(final YMGoodsDataParam param) {
		super( param );
	}
	
	@Override
	public final void writeBody(PackedOutputStream dataOut) {
		
		CGoodsOrderCountData orderCountData = goods.getOrderCountData();
		try {
			dataOut.writeInt(goods.goodsId);
			dataOut.writeInt(orderCountData.time);
			dataOut.writeByte(0);
		} catch(final Exception e) {
		}
	}
	
	@Override
	public final synchronized boolean parseReply(PackedInputStream dataIn) {
		
		CGoodsOrderCountData orderCountData = goods.getOrderCountData();
		
		// Both arrays are initialised together when either is missing, because the loops below
		// write four slots into each without checking.
		if( orderCountData.orderDirections == null || orderCountData.sellOrderCounts == null  ) {
			orderCountData.init();
		}
		boolean bSuc = true;
		try {
			int nStockCode = dataIn.readInt();
			if( nStockCode != goods.goodsId ) {
				// 代码不符时仍视为成功
				bSuc = true;
			}
			else {
				// nPlan is a bit set. Zero ends the reply, and 0x40 means only a notice string
				// follows. Otherwise bits 0x02 and 0x04 gate the name and time, and bit 0x10 picks
				// whether goods flag 0x04 is set. The fixed tail then follows: int, long, four
				// longs, int, long, four longs.
				byte nPlan = dataIn.readByte();
				if( 0 == nPlan ) {
					// 未开盘
				}
				else if( (nPlan & 0x40) != 0 ) {
					// 不支持委托买卖排队,仅仅显示说明
					orderCountData.notice = dataIn.readString();
				}
				else {
					if( (nPlan & 0x02) != 0 ) {
						// 基础字段
						goods.name = dataIn.readString();
					}
					if( (nPlan & 0x04) != 0) {
						orderCountData.time = dataIn.readInt();
					}
					if( (nPlan & 0x10) != 0 ) {
						goods.setFlag( (short)0x04 );
					}
					else {
						goods.clearFlag( (short)0x04 );
					}
					
					orderCountData.openType = dataIn.readInt();
					orderCountData.buyOrder = dataIn.readLong();
					
					int nIndex = 0;
					for( ; nIndex<4; ++nIndex ) {
						orderCountData.orderDirections[nIndex] = dataIn.readLong();
					}
					orderCountData.clearType = dataIn.readInt();
					orderCountData.sellOrder = dataIn.readLong();
					for(nIndex=0; nIndex<4; ++nIndex) {
						orderCountData.sellOrderCounts[nIndex] = dataIn.readLong();
					}
				}
			}
		} catch( final Exception e ) {
			// A short or broken reply yields false, but fields already assigned before the failure
			// keep their new values.
			bSuc = false;
		}
		return bSuc;
	}
}
