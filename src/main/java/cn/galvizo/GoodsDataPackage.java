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
		
		CGoodsOrderCountData orderCountData = goods.i();
		try {
			dataOut.writeInt(goods.b);
			dataOut.writeInt(orderCountData.c);
			dataOut.writeByte(0);
		} catch(final Exception e) {
		}
	}
	
	@Override
	public final synchronized boolean parseReply(PackedInputStream dataIn) {
		
		CGoodsOrderCountData orderCountData = goods.i();
		
		if( orderCountData.f == null || orderCountData.i == null  ) {
			orderCountData.a();
		}
		boolean bSuc = true;
		try {
			int nStockCode = dataIn.readInt();
			if( nStockCode != goods.b ) {
				// 代码不符时仍视为成功
				bSuc = true;
			}
			else {
				byte nPlan = dataIn.readByte();
				if( 0 == nPlan ) {
					// 未开盘
				}
				else if( (nPlan & 0x40) != 0 ) {
					// 不支持委托买卖排队,仅仅显示说明
					orderCountData.b = dataIn.readString();
				}
				else {
					if( (nPlan & 0x02) != 0 ) {
						// 基础字段
						goods.c = dataIn.readString();
					}
					if( (nPlan & 0x04) != 0) {
						orderCountData.c = dataIn.readInt();
					}
					if( (nPlan & 0x10) != 0 ) {
						goods.d( (short)0x04 );
					}
					else {
						goods.c( (short)0x04 );
					}
					
					orderCountData.d = dataIn.readInt();
					orderCountData.e = dataIn.readLong();
					
					int nIndex = 0;
					for( ; nIndex<4; ++nIndex ) {
						orderCountData.f[nIndex] = dataIn.readLong();
					}
					orderCountData.g = dataIn.readInt();
					orderCountData.h = dataIn.readLong();
					for(nIndex=0; nIndex<4; ++nIndex) {
						orderCountData.i[nIndex] = dataIn.readLong();
					}
				}
			}
		} catch( final Exception e ) {
			bSuc = false;
		}
		return bSuc;
	}
}
