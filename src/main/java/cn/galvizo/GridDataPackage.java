/*
 * Builds a paged grid request from a YMGridDataParam and decodes the bit-packed reply into the
 * shared CGoods objects held by DataCenter. writeBody writes the request fields, adding more as
 * getCmd() crosses fixed thresholds. parseReply reads the reply under the same command-dependent
 * rules through a BitDecoder. Each decoded reply updates gridParam (fresh time, total, offset,
 * show count, received and cached codes) and refills receivedIds, which toString then lists. Both
 * methods depend on the gridParam captured at construction, so writer and parser must agree on the
 * same command number.
 */
package cn.galvizo;

import com.galvizo.BitEncode.BitDecoder;
import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class GridDataPackage extends BasePackage {
	
	/**
	 * @Fields MAX_GOODS_COUNT : 品种表格每次请求
	 */
	private static byte MAX_GOODS_COUNT = 100;
	
	/**
	 * @Fields total : the total size of grid
	 */
	public int total = 0;
	
	/**
	 * @Fields gridParam : store the param of package
	 */
	private YMGridDataParam gridParam = null;
	
	/**
	 * Holds the ids of the rows decoded by the latest reply, in reply order. It starts empty so
	 * toString works before any reply, and each decoded reply replaces it rather than appending.
	 */
	private int[] receivedIds = new int[0];
	
	/**
	 * Pairs a small code used inside the reply's code list with a market number. Decoded codes are
	 * rebuilt as market * 10000 + in-market code.
	 */
	public final class Entry {
		public int code;
		// stock market id
		public int market;
		public Entry(int code, int market) {
			this.code = code;
			this.market = market;
		}
	}
	
	/**
	 * gridParam stays null when the param is of another type, and writeBody then refuses to write.
	 */
	public GridDataPackage(final YMDataParam param) {
		super(param);
		if( param instanceof YMGridDataParam ) {
			this.gridParam = (YMGridDataParam)param;
		}
	}
	
	@Override
	public final void writeBody(PackedOutputStream dataOut) {
		
		// Every failure here, including the null-param check, is rethrown wrapped in a
		// RuntimeException, so the caller never gets a silently partial body.
		try {
			// check the param of package
			if( gridParam == null ) {
				throw new RuntimeException("YMGridPackage param is invalide.");
			}
			
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo(); 
			
			// last fresh time
			dataOut.writeInt(gridParam.getLastFreshTime());
			
			// write the param data
			// logger is a debug info
			String logger = "";
			// The logger text mirrors the written fields and has no effect on the bytes sent.
			logger += "\ngetLastFreshTime:" + gridParam.getLastFreshTime();
			logger += "\ngetDataType:" + getCmd();
			
			// The command thresholds in hex are 0x53AF = 21423, 0x53B1 = 21425, 0x53B3 = 21427 and
			// 0x53B5 = 21429. A command of 21429 or more therefore writes every optional group.
			if( getCmd() >= 0x53AF ) {
				// isNeedHotGoods
				dataOut.writeByte( gridParam.isNeedHotGoods() ? 1 : 0 );
				// isNeedHotGoodsName
				dataOut.writeByte( gridParam.isNeedHotGoodsName() ? 1 : 0 );
				// hotGoodsCount
				dataOut.writeInt( gridParam.getHotGoodsCount() );
				
				logger += "\nisNeedHotGoods:" + gridParam.isNeedHotGoods();
				logger += "\nisNeedHotGoodsName:" + gridParam.isNeedHotGoodsName();
				logger += "\ngetHotGoodsCount:" + gridParam.getHotGoodsCount();
			}
			
			// Command 22009 never writes this byte, even though it is above 21419. parseReply
			// likewise skips the code list for 22009.
			if( 22009 != getCmd() ) {
				if ( getCmd() >= 21419 ) {
					// isNeedReqStockCodeArray
					dataOut.writeByte( this.gridParam.isNeedReqStockCodeArray() ? 1 : 0);
					logger += "\ngetIsNeedReqStockCodeArray:" + gridParam.isNeedReqStockCodeArray();
				}
			}
			
			// group id
			dataOut.writeByte( gridParam.getGridType() );
			logger += "\ngetGroupID:" + gridParam.getGridType();
			
			// Only a negative grid type has the group name string written after its id byte.
			if( gridParam.getGridType() < 0 ) {
				// group name
				dataOut.writeString( gridParam.getGroupName() );
			}
			
			// style type
			dataOut.writeByte( gridParam.getCategory() );
			logger += "\ngetStyleType:" + gridParam.getCategory();
			
			if( getCmd() >= 0x53B1 ) {
				//subsortid
				dataOut.writeByte(gridParam.getSubSortId());
				//用户权限
				dataOut.writeInt(userInfo.permissionBits);
				logger += "\ngetSubSortID:" + gridParam.getSubSortId();
				logger += "\nuserInfo.m_nUserRight:" + userInfo.permissionBits;
			}
			
			if( getCmd() >= 0x53B3 ) {
				// 是否是自动刷新数据包
				dataOut.writeByte( gridParam.isAutoRefresh() ? (byte)1 : 0 );
				logger += "\nisAutoFresh:" + gridParam.isAutoRefresh();
			}
			
			if( getCmd() >= 0x53B5 ) {
				// 高级用户权限
				dataOut.writeLong(userInfo.permissionMask);
				logger += "\nuserInfo.m_nUserHightRight:" + userInfo.permissionMask;
			}
			
			// sort id
			dataOut.writeByte( gridParam.getSortField() );
			// how many goods per page
			dataOut.writeByte( gridParam.getGoodsCount() );
			// show pos
			dataOut.writeShort( gridParam.getOffset() );
			logger += "\ngetSortID:" + gridParam.getSortField();
			logger += "\ngetLinesPerPage:" + gridParam.getGoodsCount();
			logger += "\ngetOffset:" + gridParam.getOffset();
			
			/**
			 * write the add stock' goodid
			 * 写入添加品种
			 */
			int[] goods = gridParam.getGoodsIds();
			// A null id list is sent as a count of zero. The count is cast to short, so the list
			// must stay within 32767 entries.
			short sNum = goods!=null ? (short)goods.length : (short)0;
			dataOut.writeShort( sNum );
			
			logger += "\nsNum:" + sNum;
			
			short  i = 0;
			while( i < sNum ) {
				dataOut.writeInt( goods[i] );
				logger += "\nm_pnGoodsID:" + goods[i];
				++i;
			}
			
			// line count, followed by one zero per line
			dataOut.writeByte( gridParam.getFieldCount() );
			logger += "\ngetLine:" + gridParam.getFieldCount();
			byte j = 0;
			while( j < gridParam.getFieldCount() ) {
				dataOut.writeInt(0);
				++j;
			}
		} catch(final Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * parse the packet
	 */
	@Override
	public final boolean parsePacket(final byte[] inPacket) {
		return super.parsePacket(inPacket);
	}
	
	
	/**
	 * This is a linear scan that returns the first Entry whose code matches. It returns null for a
	 * null array or when nothing matches. For example, with entries (3, 60) and (5, 0), code 5
	 * returns the second entry.
	 */
	private static Entry findArray(Entry[] arr, int code) {
		if( arr == null )
			return null;
		for( int i = 0; i < arr.length; i++ ) {
			if( arr[i].code == code )
				return arr[i];
		}
		return null;
	}
	
	/**
	 * Reads a plan byte and, from command 21427, a delay byte. Only when plan bit 0x01 is set does
	 * it decode the bit stream: optional code list, row format flag, time, total, row count, then
	 * one record per row. It returns false on any exception. It also returns false when the
	 * requested offset lies past the total, after moving the offset to the last page so the caller
	 * can ask again.
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream dataIn) {
		
		try {
			DataCenter dataCenter = DataCenter.getInstance();
			byte nPlan = dataIn.readByte();
			boolean bHasStockReqed = false;
			boolean bBondAllowed = true;
			boolean bOptionAllowed = true;
			int[] mallowedReqStockCodes = null;
			if( getCmd() >= 21427){
				// When this byte is 1, a true getUserInfo().g() turns bonds off and a true f()
				// turns options off. Any other byte value keeps both allowed.
				boolean bNotDealyTime = (dataIn.readByte() == 1);
				bBondAllowed = !dataCenter.getUserInfo().g() || !bNotDealyTime;
				bOptionAllowed = !dataCenter.getUserInfo().f() || !bNotDealyTime;
			}
			int marketSystemTime = 0;
			// Plan bit 0x02 turns on the per-row flag 16 check below, using the device clock as an
			// HHmmss integer, e.g. 14:05:09 becomes 140509. Date.getDay gives 6 for Saturday and 0
			// for Sunday, and both produce 0, as does any formatting failure.
			if( (nPlan & 0x02) != 0 ) {
				try {
					Date dtNow = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
					String time = sdf.format(dtNow);
					if( dtNow.getDay() == 6 || dtNow.getDay() == 0 ) {
						marketSystemTime = 0;// 星期六星期天休市
					}
					else {
						marketSystemTime = Integer.parseInt( time );
					}
				} catch( Exception e ) {
					marketSystemTime = 0;
				}
				bHasStockReqed = true;
			}
			
			// Without plan bit 0x01 nothing further is read, and receivedIds and gridParam stay as
			// they were.
			if( (nPlan & 1) != 0) {
				BitDecoder decoder = new BitDecoder(dataIn);
				
				if( 22009 != getCmd() ) {
					/**
					 * decode the data to mallowedReqStockCodes
					 */
					if ( getCmd() >= 21419 ) {
						// The 32-bit count is read for every command from 21419 except 22009, even
						// when the list is not wanted. The list body only follows when the count
						// is positive and the request asked for it.
						int nCodeCount = (int)decoder.readBits(32, true);
					
						if ( getCmd() >= 21419 && nCodeCount > 0 && gridParam.isNeedReqStockCodeArray()) {
							// Capacity starts at no more than 1024 and grows on demand. For a
							// count of 3000, it starts at 1024, grows to 2048 at index 1024, and
							// grows to 3000 at index 2048.
							int[] codes = new int[ Math.min(nCodeCount, 1024) ];
							
							// A market table comes first: an 8-bit count of (8-bit code, 16-bit
							// market) pairs. Two 8-bit widths follow, used for every entry's
							// market code and in-market code.
							int nCount = (int)decoder.readBits(8, true);
							Entry[] nMarketIDList = new Entry[nCount];
							
							for( int i=0; i<nCount; ++i) {
								int midCode = (int)decoder.readBits(8, true);
								int mid = (int)decoder.readBits(16, true);
								nMarketIDList[i] = new Entry(midCode, mid);
							}
							
							int nid = (int)decoder.readBits(8, true);
							int ncode = (int)decoder.readBits(8, true);
							
							for( int i=0; i<nCodeCount; ++i) {
								int ni = (int)decoder.readBits(nid, true);
								int nc = (int)decoder.readBits(ncode, true);
								if( i == codes.length ) {
									codes = Arrays.copyOf(codes, (int)Math.min((long)codes.length * 2, (long)nCodeCount));
								}
								Entry align = findArray(nMarketIDList, ni);
								if(align != null) {
									// For example, market 60 and code 1234 give 601234. An unknown
									// market code stores 0, but its bits are still consumed so the
									// stream stays aligned.
									codes[i] = align.market * 10000 + nc;
								}
								else  {
									codes[i] = 0;
								}
							}
							
							mallowedReqStockCodes = codes;
							gridParam.setCachedStockCodes(mallowedReqStockCodes);
						}
					}
				}
				 
				// The row format flag is 2 bits for command 22009 and 4 bits otherwise. For
				// command 21431 it chooses which per-row layout is decoded.
				byte nFlag = (byte)decoder.readBits(22009 == getCmd() ? 2 : 4, true);
				
				/**
				 * parse total size data
				 */
				int timeNow = (int)decoder.readBits(18, true);
				// The 18-bit time is stored as the last fresh time, which writeBody sends back on
				// the next request.
				gridParam.setLastFreshTime(timeNow);
				
				this.total = decoder.decodeValue(BitDecoder.tableBigB, null, false);
				gridParam.setTotalCount(this.total);
				/***
				 * 处理当前位置大于总个数的情况
				 */
				short delRecord = gridParam.getOffset();
				// For example, offset 260 with a total of 245 and 20 per page resets the offset to
				// 20 * (244 / 20) = 240. A page size of 0 would throw here and also return false.
				if(this.total > 0 && delRecord >= this.total){
					int newOffset = gridParam.getGoodsCount() * ((this.total-1)/gridParam.getGoodsCount());
					gridParam.setOffset( (short)newOffset );
					return false;
				}
				
				// The row count is capped at MAX_GOODS_COUNT, and receivedIds is sized to match,
				// so every decoded row has a slot.
				byte gamble_count = (byte)decoder.decodeValue(BitDecoder.tableBigB, null, false);
				if( gamble_count > MAX_GOODS_COUNT ) {
					gamble_count = MAX_GOODS_COUNT;
				}
				gridParam.setShowCount( gamble_count );
				
				int[] pnDragGoods = gridParam.getCustomGoodsIds();
				receivedIds = new int[gamble_count];
				for( int i=0; i<gamble_count; ++i ) {
					
					int goodId = (int)decoder.readBits(32, true);
					
					// Rows for a five-million or three-million code are decoded into a throwaway
					// CGoods when that kind is not allowed and the shared goods already has a
					// price. Their bits are consumed, but the shared entry keeps its old values.
					CGoods cgoods = dataCenter.getOrCreateGoods(goodId);
					//检查客户时候允许详细信息发包
					if(QuoteFormatter.isFiveMillionCode(goodId) && !bBondAllowed && cgoods.price>0) {
						cgoods = new CGoods(goodId, "");
					}
					else if(QuoteFormatter.isThreeMillionCode(goodId) && !bOptionAllowed && cgoods.price>0) {
						cgoods = new CGoods(goodId, "");
					}
					
					if( getCmd() >= 21423 ) {
						boolean hasIX = ( decoder.readBits(1, true) == 1 );
						// the second bit is only present when the first one is set
						boolean hasRelation = hasIX && (decoder.readBits(1, true) == 1);
						if( hasIX && hasRelation ) {
							// The related list holds up to 255 ids. Each entry has its own
							// presence bit, and absent entries stay 0 in mRelatedStock.
							int nRelated = decoder.readBits(8, true);
							if( nRelated > 0 ) {
								int[] mRelatedStock = new int[ nRelated ];
								for( int index=0; index<nRelated; ++index ) {
									
									if( decoder.readBits(1, true ) == 1 ) {
										// price rate
										int nRelatedMarket = ( 0 == decoder.readBits(1, true ) ) ? 1 : 10;
										
										// The bit just read picks a multiplier of 1 or 10 for both
										// prices. Names are read only when the request asked for
										// hot goods names, matching the byte written by writeBody.
										int goodsRelatedCode = mRelatedStock[index] = decoder.readBits(32, true);
										CGoods rGoods = dataCenter.getOrCreateGoods( goodsRelatedCode );
										rGoods.price = decoder.readBits(32, true) * nRelatedMarket;
										rGoods.basePrice = nRelatedMarket * decoder.readBits(32, true);
										if( gridParam.isNeedHotGoodsName() ) {
											int nNameLen = 0;
											nNameLen = nNameLen = decoder.decodeValue(BitDecoder.tableT, null, false );
											char[] pName = new char[ nNameLen ];
											for(int j=0; j<nNameLen; ++j) {
												pName[j] = (char)(int)decoder.readBits(16, true);
											}
											rGoods.name = new String(pName);
										}
				
									}
								}
								cgoods.relatedGoodsIds = mRelatedStock;
							}
						}
					}
					
					// On a partial request, the custom id list is brought in line with the
					// server's order. For example, offset 20 and row 3 overwrite index 23, but
					// only when the list is long enough.
					if(!this.gridParam.isFullRequest() && pnDragGoods != null && pnDragGoods.length > 0 && pnDragGoods.length > this.gridParam.getOffset()+i){
						if( goodId != pnDragGoods[this.gridParam.getOffset() + i ] )
							pnDragGoods[this.gridParam.getOffset() + i ] = goodId;
					}
					
					receivedIds[i] = goodId;
					/**
					 * fresh state
					 * 更新当前状态
					 */
					if(bHasStockReqed == true) {
						// Derivative and fund codes are checked against trading hours. For
						// derivatives the time is shifted back by 1500 first, e.g. 93000 becomes
						// 91500, and floored at 0. A time of 0 skips the check and sets flag 16.
						// Every other code always gets the flag.
						if(QuoteFormatter.isDerivative(goodId) || QuoteFormatter.isFundCode(goodId)) {
							int nNowTime = marketSystemTime;
							if(QuoteFormatter.isDerivative(goodId))
								nNowTime -= 1500;
							if(nNowTime < 0)
								nNowTime = 0;
							if(nNowTime != 0 && !AppUtil.isTradeTimeValid(nNowTime, goodId, gridParam.getGridType()))
								cgoods.clearFlag((short)16);
							else
								cgoods.setFlag((short)16);
						}
						else {
							cgoods.setFlag((short)16);
						}
					}
					else {
						// Without plan bit 0x02, flag 16 is cleared on every row.
						cgoods.clearFlag((short)16);
					}
					
					/**
					 * decode the increase data
					 * 增量包标志 1,有, 0没有
					 */
					if( 21431 == getCmd() ) {
						// 是否允许请求权证排行数据，专门为右侧指标条做优化
						if( getCmd() >= 21419 ) {
							// This block runs only for command 21431, so the inner test against
							// 21419 always holds.
							cgoods.warrantRankAllowed = ( (byte)decoder.readBits(1, true)) != 0;
						}

						// 是否需要 权证行权比例， 清算价之类的数据
						if( getCmd() >= 21415 && SecurityType.isDerivativeType(gridParam.getGridType() ) ) {
							cgoods.exerciseDataNeeded = ( (byte)decoder.readBits(1, true)) != 0;
						}
					}
					/**
					 * 资质和风险等级
					 */
					cgoods.riskLevel = decoder.decodeXInt(BitDecoder.tableL, null).decode();
					
					/**
					 * 集合竞价价格
					 */
					if( SecurityType.isType18(gridParam.getGridType()) ) {
						// This 16-bit auction price is present only for grid types accepted by
						// SecurityType.isType18.
						cgoods.auctionPrice = (short)decoder.readBits( 16, true);
					}
					
					/**
					 * decode the pricerate
					 */
					byte nRate = (byte)decoder.readBits(1, true);
					
					// The later divisions by priceUnit rely on it being 1 or 10, never 0.
					if(nRate == 0)
						cgoods.priceUnit = 1;
					else
						cgoods.priceUnit = 10;
					
					/**
					 * decode the name
					 */
					if((int)decoder.readBits(1, true) != 0){
						// When the bit is clear, base price, close and name are not in the stream
						// and keep whatever the goods already held.
						cgoods.basePrice = decoder.decodeValue(BitDecoder.tableV, null, false);
						if( QuoteFormatter.isFundCode(cgoods.goodsId) ) {
							cgoods.fundPreClose = cgoods.basePrice;
						}
						// For example, basePrice 1230 with priceUnit 10 gives 123. That value is
						// the reference passed for decoding the close price.
						int nPriceRate = cgoods.basePrice / cgoods.priceUnit;
						if( nFlag == 0x01 || nFlag == 0 ) {
							cgoods.closePrice =  decoder.decodeValue(BitDecoder.tableJ, new Integer(nPriceRate), false) * cgoods.priceUnit;
						}
						int name_len = decoder.decodeValue(BitDecoder.tableT, null, false);
						char[] pName = new char[name_len];
						for(int k=0; k<name_len; ++k)
							pName[k] = (char)(int)decoder.readBits(16, true);
						cgoods.name = new String( pName );
						if ( 21431 == getCmd() )
							if ( getCmd() >= 21413 ) {
								int namel_namel = decoder.decodeValue(BitDecoder.tableT, null, false);
								char[] pFullName = new char[namel_namel];
								for(int k=0; k<namel_namel; ++k)
									pFullName[k] = (char)(int)decoder.readBits(16, true);
								cgoods.subName = new String( pFullName );
							}
					}
					
					// This uses the base price just decoded or, when the base section was absent,
					// the one kept from an earlier reply.
					int nYesterday = cgoods.basePrice / cgoods.priceUnit;
					long lYesterDay = 0;
					
					// Command 21431 picks one of four layouts by nFlag (1, 3, 4 or any other
					// value), and 22009 has its own short layout. For every other command, no
					// price fields are decoded after the base section.
					if( 21431 == getCmd() ) {
						// 分数报价品种
						if( nFlag == 1 ) {
							lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(nYesterday), false);
							cgoods.price = (int)lYesterDay * cgoods.priceUnit;
							cgoods.gridVolume = decoder.decodeValue(BitDecoder.tableBigO, null, false);
							cgoods.volumeRatio = decoder.decodeValue(BitDecoder.tableBigO, null, false);
							if( getCmd() >= 21415 ) {
								cgoods.openInterestChange = decoder.decodeXInt(BitDecoder.tableN, null);
							}
							if ( getCmd() >= 21419 ) {
								cgoods.innerStarHigh = decoder.decodeXInt(BitDecoder.tableN, null).decode();
								cgoods.innerStarHigh /= cgoods.priceUnit;
								cgoods.innerStarLow = decoder.decodeXInt(BitDecoder.tableN, null).decode();
								cgoods.innerStarLow /= cgoods.priceUnit;
								cgoods.pendingBuy = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
								cgoods.pendingSell = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
								cgoods.pendingNet = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
								cgoods.fiveHighLow = (int)decoder.decodeXInt(BitDecoder.tableBigZ, null).decode();
							}
							if( getCmd() >= 21425 && (byte)decoder.readBits(1, true) > 0 ) {
								cgoods.priceHigh = decoder.decodeValue(BitDecoder.tableBigB, 0, false);
								// A decoded magnitude of exactly 1 is scaled to plus or minus
								// 1000000. Any other value is kept as read.
								if( Math.abs(cgoods.priceHigh) == 1 ) {
									cgoods.priceHigh *= 1000000;
								}
								cgoods.priceLow = decoder.decodeValue(BitDecoder.tableBigB, 0, false);
								if( Math.abs(cgoods.priceLow) == 1 ) {
									cgoods.priceLow *= 1000000;
								}
							}
						}
						else if( nFlag == 3 ) {
							// 个股详细信息
							lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(nYesterday), false);
							// The price is decoded with the unscaled previous close as its
							// reference and only then multiplied by priceUnit.
							cgoods.price = (int)decoder.decodeValue(BitDecoder.tableI, new Integer((int)lYesterDay), false) * cgoods.priceUnit;
							cgoods.preClose = (int)lYesterDay * cgoods.priceUnit;
							cgoods.volume = decoder.decodeXInt(BitDecoder.tableK, null);
							cgoods.amount = decoder.decodeXInt(BitDecoder.tableN, null);
							cgoods.detailValues[0] = decoder.decodeValue(BitDecoder.tableAe, null, false);
							cgoods.detailValues[1] = decoder.decodeValue(BitDecoder.tableAe, null, false);
							cgoods.detailValues[2] = decoder.decodeValue(BitDecoder.tableAe, null, false);
							cgoods.detailValues[3] = decoder.decodeValue(BitDecoder.tableAe, null, false);
							cgoods.detailValues[4] = decoder.decodeValue(BitDecoder.tableAe, null, false);								
							cgoods.fundPreClose = (int)decoder.decodeValue(BitDecoder.tableK, null, false);
							cgoods.netValue = (int)decoder.decodeValue(BitDecoder.tableK, null, false);
						}
						else if( nFlag == 4 ) {
							// 买卖盘
							lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(nYesterday), false);
							cgoods.price = (int)lYesterDay * cgoods.priceUnit;
							// The six values are raw 32-bit fields and are not scaled by
							// priceUnit.
							cgoods.bidAskValues[0] = decoder.readBits(32, true);
							cgoods.bidAskValues[1] = decoder.readBits(32, true);
							cgoods.bidAskValues[2] = decoder.readBits(32, true);
							cgoods.bidAskValues[3] = decoder.readBits(32, true);
							cgoods.bidAskValues[4] = decoder.readBits(32, true);
							cgoods.bidAskValues[5] = decoder.readBits(32, true);
						}
						else {
							// decode yesterday and open
							lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(nYesterday), false);
							cgoods.price = (int)decoder.decodeValue(BitDecoder.tableI, new Integer((int)lYesterDay), false) * cgoods.priceUnit;
							cgoods.preClose = (int)lYesterDay * cgoods.priceUnit;
							cgoods.volume = decoder.decodeXInt(BitDecoder.tableK, null);
							cgoods.amount = decoder.decodeXInt(BitDecoder.tableN, null);
					
							/**
							 * decode the current price
							 */
							cgoods.quoteClose = (int)decoder.decodeValue(BitDecoder.tableBigN, null, false);
							
							/**
							 * decode the current vol
							 */
							cgoods.gridVolume = decoder.decodeValue(BitDecoder.tableBigO, null, false);
							/**
							 * decode the count
							 */
							cgoods.totalCount = decoder.decodeValue(BitDecoder.tableBigP, null, false);
							
							/***
							 * decode 量比
							 */
							if(nFlag == 0){
								cgoods.volumeRatio = decoder.decodeValue(BitDecoder.tableBigO, null, false);
							}
							
							// decode the open value
							if(  getCmd() >= 21411 ) {
								// 均价
								cgoods.averagePrice = decoder.readBits(32, true);
								// buy price 1 in
								lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(nYesterday), false);
								// The high price is decoded relative to nYesterday. The low price
								// is decoded relative to the high's unscaled value, so their order
								// matters.
								cgoods.highPrice = (int)lYesterDay * cgoods.priceUnit;
								// buy price 2 in
								lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer((int)lYesterDay), false);
								// The open price goes back to nYesterday as its reference, not to
								// the low.
								cgoods.lowPrice = (int)lYesterDay * cgoods.priceUnit;
								
								// open price in
								lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(nYesterday), false);
								cgoods.openPrice = (int)lYesterDay * cgoods.priceUnit;
								String openLog = "goods open : " + cgoods.openPrice;
								DebugConfig.isDebug();
								// in growth
								cgoods.openInterestChange = decoder.decodeXInt(BitDecoder.tableN, null);
								
								cgoods.buyValue = decoder.decodeXInt( BitDecoder.tableK, null );
								cgoods.sellValue = decoder.decodeXInt( BitDecoder.tableK, null );
								
								// HG
								// 回购
								// 地板价的绝对值
								cgoods.repoFloorPrice = decoder.decodeValue(BitDecoder.tableJ, null, false);
								// 已成交量,单位“份”
								cgoods.averageVolume = decoder.decodeXInt(BitDecoder.tableK, null);
								//上日成交量,单位"份"
								lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(cgoods.repoFloorPrice), false);
								// Each of the following depends on the one before it: previous
								// volume is decoded relative to the floor price, reference amount
								// relative to average volume, and average amount relative to
								// reference amount. Reordering them would misread the stream.
								cgoods.repoPreVolume = (int)lYesterDay;
								// 上日已成交额,单位“万”
								cgoods.referenceAmount = decoder.decodeXInt(BitDecoder.tableK, cgoods.averageVolume);
								/** 最新成交额,单位“万”*/
								cgoods.averageAmount = decoder.decodeXInt(BitDecoder.tableL, cgoods.referenceAmount);
								int name_len = decoder.decodeValue(BitDecoder.tableT, null, false);
								char[] pName = new char[name_len];
								for(int k=0; k<name_len; ++k)
									pName[k] = (char)(int)decoder.readBits(16, true);
								cgoods.remark = new String( pName );
								if( getCmd() >= 21415 ) {
									cgoods.exright = decoder.decodeXInt( BitDecoder.tableI, null );
									cgoods.exrightEx = decoder.decodeXInt( BitDecoder.tableN, null );
									cgoods.exerciseFlag = ((byte)decoder.readBits(1, true)) != 0;
								}
								
								if( getCmd() >= 21417 ) {
									cgoods.innerStarHigh = decoder.decodeXInt(BitDecoder.tableN, null).decode();
									cgoods.innerStarHigh /= cgoods.priceUnit;
									cgoods.innerStarLow = decoder.decodeXInt(BitDecoder.tableN, null).decode();
									cgoods.innerStarLow /= cgoods.priceUnit;
									cgoods.pendingBuy = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
									cgoods.pendingSell = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
									cgoods.pendingNet = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
									cgoods.fiveHighLow = (int)decoder.decodeXInt(BitDecoder.tableBigZ, null).decode();
								}
								if( getCmd() >= 21425 && (byte)decoder.readBits(1, true) > 0 ) {
									cgoods.priceHigh = decoder.decodeValue(BitDecoder.tableBigB, 0, false);
									if( Math.abs(cgoods.priceHigh) == 1 ) {
										cgoods.priceHigh *= 1000000;
									}
									cgoods.priceLow = decoder.decodeValue(BitDecoder.tableBigB, 0, false);
									if( Math.abs(cgoods.priceLow) == 1 ) {
										cgoods.priceLow *= 1000000;
									}
								}
								/** 正股名称*/
								if( getCmd() >= 21431 ) {
									// Inside the 21431 branch this test always holds, so the
									// underlying name is always read here.
									name_len = decoder.decodeValue(BitDecoder.tableT, null, false);
									pName = new char[name_len];
									for(int k=0; k<name_len; ++k)
										pName[k] = (char)(int)decoder.readBits(16, true);
									cgoods.underlyingName = new String(pName);
								}
							}
						}
					}
					else if (22009 == getCmd() ) {
						// Command 22009 rows carry no format flag branches. They always read
						// previous close, price, volume ratio and the star and pending fields.
						lYesterDay = (long)decoder.decodeValue(BitDecoder.tableJ, new Integer(nYesterday), false);
						cgoods.price = (int)decoder.decodeValue(BitDecoder.tableI, new Integer((int)lYesterDay), false) * cgoods.priceUnit;
						cgoods.preClose = (int)lYesterDay * cgoods.priceUnit;
						cgoods.volumeRatio = decoder.decodeValue(BitDecoder.tableBigO, null, false);
						cgoods.innerStarHigh = decoder.decodeXInt(BitDecoder.tableN, null).decode();
						cgoods.innerStarHigh /= cgoods.priceUnit;
						cgoods.innerStarLow = decoder.decodeXInt(BitDecoder.tableN, null).decode();
						cgoods.innerStarLow /= cgoods.priceUnit;
						cgoods.pendingBuy = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
						cgoods.pendingSell = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
						cgoods.pendingNet = (int)decoder.decodeXInt(BitDecoder.tableBigY, null).decode();
						cgoods.fiveHighLow = (int)decoder.decodeXInt(BitDecoder.tableBigZ, null).decode();
					}
				}
				// The page's ids are stored before the caching rules below, which may also place
				// them in the cached codes.
				gridParam.setReceivedStockCodes(receivedIds);
				
				// When more pages exist, the received ids are cached only if they outnumber the
				// page size.
				if 	( gridParam.hasMore() ) {
					int nPageSize = gridParam.getGoodsCount();
					if ( receivedIds.length > nPageSize ) {
						this.gridParam.setCachedStockCodes(receivedIds);
					}
				}
				if (gridParam.isFullRequest()) {
					if ( gridParam.getGoodsIds() != null && gridParam.getGoodsIds().length == receivedIds.length ) {
						int[] list = new int[receivedIds.length];
						// A full request is cached only when the reply returned as many rows as
						// ids were requested. The cache gets its own copy rather than the received
						// array.
						System.arraycopy(receivedIds, 0, list, 0, list.length);
						this.gridParam.setCachedStockCodes(list);
					}
				}
			}
		} catch( final Exception e ) {
			// Goods and gridParam fields already updated before the failure keep their new values.
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		DataCenter dataCenter = DataCenter.getInstance();
		StringBuffer out = new StringBuffer();
		out.append("[ total : ");
		out.append( this.total );
		out.append(",");
		out.append(" receive length : ");
		out.append(receivedIds.length);
		out.append(" receive data : { ");
		for(int i=0; i<receivedIds.length; ++i) {
			out.append(  dataCenter.getOrCreateGoods( receivedIds[i] ).toString() );
			if( i != receivedIds.length - 1 )
				out.append("\n");
		}
		out.append("} ]");
		return out.toString();
	}
}
