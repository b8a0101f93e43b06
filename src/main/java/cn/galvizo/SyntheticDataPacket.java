/*
 * Requests a synthetic data set by id and fills a cached CSyntheticData from the reply. writeBody
 * sends the id and four request flags. parseReply looks up the object cached under the param's
 * hash code, or makes a new one, reads the sections the reply's mask selects, and stores it back
 * under the same key.
 */
package cn.galvizo;

import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CSyntheticData;
import com.galvizo.data.quote.CSyntheticElement;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMSyntheticDataParam;

/**
 * 数据打包类型，合成数据
 */
public final class SyntheticDataPacket extends BasePackage {
	/**
	 * Stays null when the constructor receives any other YMDataParam subtype. In that case
	 * writeBody throws on its first read and rethrows the exception wrapped in a RuntimeException.
	 */
	private YMSyntheticDataParam syntheticParam = null;
	
	public SyntheticDataPacket(YMDataParam param) {
		super(param);
		
		if (param instanceof YMSyntheticDataParam) {
			this.syntheticParam = (YMSyntheticDataParam) param;
		}
	}

	@Override
	public final void writeBody(PackedOutputStream pos) {
		try {
			pos.writeInt(syntheticParam.getSyntheticId());
			pos.writeByte((byte)(syntheticParam.needBasic() ? 0x01 : 0x00));
			pos.writeByte((byte)(syntheticParam.needName() ? 0x01 : 0x00));
			pos.writeByte((byte)(syntheticParam.needDefaultStar() ? 0x01 : 0x00));
			pos.writeByte((byte)(syntheticParam.needRefresh() ? 0x01 : 0x00));
		} catch (Exception exp) {
			throw new RuntimeException(exp);
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream in) {
		boolean status = false;
		
		try {
			DataCenter dc = DataCenter.getInstance();
			// Command 25203 and later carry ten elements, earlier ones the default count, and the
			// elements array must hold at least that many.
			int lSize = CSyntheticData.DEFAULT_SIZE;
			if( cmd >= 25203)
				lSize = 10;
			Object oSyntheticData = dc.getSyntheticData(this.syntheticParam.hashCode());
			CSyntheticData synthetic = (oSyntheticData instanceof CSyntheticData)? (CSyntheticData)oSyntheticData : new CSyntheticData(lSize);
			
			byte cBitMask = in.readByte();
			
			if ((cBitMask & 0x01) != 0) {
				// This byte is read and not kept.
				in.readByte();
				byte cDefauleStar = in.readByte();
				
				if (cDefauleStar != 0) {
					for (int i = 0; i < lSize; i++) {
						CSyntheticElement element = new CSyntheticElement();
						
						int iGoodsID = in.readInt();
						String pstrGoodsName = in.readString();
						int lGoodsStar = in.readInt();
						
						element.setGoodsId(iGoodsID);
						element.setGoodsName(pstrGoodsName);
						element.setGoodsStar(lGoodsStar);
						
						synthetic.elements[i] = element;
					}
				}
				
				byte cBasic = in.readByte();
				if (cBasic != 0) {
					int iGoodsID = in.readInt();
					CGoods goods = dc.getOrCreateGoods(iGoodsID);
					synthetic.goods[0] = goods;

					int lFactorDate = in.readInt();
					XInt32 xFactorDate = new XInt32(lFactorDate);

					String firstName = null;
					// Names are present only when the request asked for them, so the same param
					// flag decides whether to read one.
					if (this.syntheticParam.needName()) {
						firstName = in.readString();
					}
					if( synthetic.goods[0] != null ) {
						// The int after each goods id is stored in preMinVirtualPrice after XInt32
						// decoding.
						synthetic.goods[0].preMinVirtualPrice = xFactorDate.decode();
					}

					if( firstName != null )
						synthetic.goods[0].name = firstName;

					// The second goods entry has the same layout as the first.
					iGoodsID = in.readInt();
					synthetic.goods[1] = goods = dc.getOrCreateGoods(iGoodsID);

					lFactorDate = in.readInt();
					xFactorDate = new XInt32(lFactorDate);

					String secondName = null;
					if (this.syntheticParam.needName()) {
						secondName = in.readString();
					}
					if( synthetic.goods[1] != null ) {
						synthetic.goods[1].preMinVirtualPrice = xFactorDate.decode();
					}

					if( secondName != null )
						synthetic.goods[1].name = secondName;
				}
				
				// Put the cache
				dc.putSyntheticData(this.syntheticParam.hashCode(), synthetic);
			}
			
			// Bit 0x02 marks the set finished, both on the request param and on the cached object.
			if ((cBitMask & 0x02) != 0) {
				this.syntheticParam.setFinished(true);
				
				if (synthetic != null) {
					synthetic.finished = true;
				}
			}

			// Reached only when every read succeeded; any exception leaves status false.
			status = true;
		} catch (Exception exp) {
		}
		
		return status;
	}
}
