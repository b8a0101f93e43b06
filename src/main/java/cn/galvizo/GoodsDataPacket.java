/*
 * Requests one security's quote by id and decodes the server's reply into the goods object held by
 * the GoodsDataHandler base class. writeBody sends the id, two zero time bounds and a detail byte
 * of 2. parseReply reads a mask byte whose bits select which sections follow. Plain fields are
 * read with readInt/readString in an order that grows with the command number from getCmd(), then
 * a BitDecoder over the same stream reads the bit-packed prices, volumes and order levels. Prices
 * arrive either as a full snapshot or as deltas against the values goods already holds.
 */
package cn.galvizo;

import com.galvizo.BitEncode.BitDecoder;
import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

public class GoodsDataPacket extends GoodsDataHandler {
	private static final String TAG = GoodsDataPacket.class.getSimpleName();

	public GoodsDataPacket(YMGoodsDataParam param) {
		super(param);
	}

	@Override
	public final void writeBody(PackedOutputStream pos) {
		try {
			pos.writeInt(goods.goodsId);
			pos.writeInt(0); //任意日开始交易时间
			pos.writeInt(0); //任意日结束交易时间
			pos.writeByte((byte) 2); //bDetail
		} catch (Exception exp) {
		}
	}

	/**
	 * Synchronized so that two replies cannot interleave their writes to goods through this
	 * packet. Returns true in every case, even when a read throws part-way and the remaining
	 * fields keep their earlier values.
	 */
	@Override
	public final synchronized boolean parseReply(PackedInputStream in) {
		try {
			int iGoodsId = in.readInt();
			// A reply for any other goods id is skipped entirely and leaves goods untouched.
			if (iGoodsId == goods.goodsId) {
				byte bMask = in.readByte();
				int updated = 0;
				int kUpdated = 0;
				// A zero mask means no sections follow. Each mask bit guards one part: 0x02 the
				// base data, 0x04 the bit-coded quote, 0x10 goods flag 1, and 0x20 the detail
				// layout.
				if (bMask != 0) {
					int iDataSize = 0;
					if ((bMask & 0x02) != 0)
					{
						updated = 1;
						// iDataSize is held until the bit-coded section and is copied to
						// goods.dataSize only in the non-detail layout.
						iDataSize = in.readInt();
						goods.basePrice = in.readInt();
						// the price base of the quote is the previous close
						goods.preClose = goods.basePrice;
						goods.name = in.readString();
						// Each newer command number adds fields after the earlier ones, so these
						// checks must stay in this order to match the byte layout. For example,
						// command 21105 reads factor date, virtual cost, previous virtual price
						// and label, but no sub-name.
						if (getCmd() >= 21107) {
							goods.subName = in.readString();
						}
						if( getCmd() >= 21103 )
						{ 	
							int lFactorDate	= in.readInt();
							goods.factorDate		= new XInt32();
							goods.factorDate.setValue(lFactorDate);
							
							int lVirtualStkCost =in.readInt();
							goods.virtualStockCost			= new XInt32();
							goods.virtualStockCost.setValue(lVirtualStkCost);
						}
						if( getCmd() >= 21105 )
						{
							XInt32 lPreMinVirtualPrice = new XInt32();
							lPreMinVirtualPrice.setValue(in.readInt());
							goods.preMinVirtualPrice= lPreMinVirtualPrice.decode();		//需要解码
							String strLabelFlag= in.readString();
							goods.labelFlag= strLabelFlag;
						}

						if( getCmd() >= 21109 ) { 	
							boolean bQuit = false;
							bQuit = in.readByte() !=0;
							goods.quit = bQuit;
							// The quit time string is present only when the quit byte is non-zero.
							if( bQuit ) {
								String sQuitTime = in.readString();
								goods.quitTime = sQuitTime;
							}

						}

						if(  getCmd() >= 21111 ) {
							goods.strongRiseDays	= in.readInt();	//强势上涨天数
							goods.weakRiseDays	= in.readInt();	//弱势上涨天数
						}
					}


					// 服务器不提供量比时，客户端自行计算量比
					if( getCmd() < 21113 ) {
						// This runs before the bit-coded section below, so it uses the time,
						// volume and average volume already held in goods from an earlier reply.
						// Nothing is computed unless the average volume is present and positive.
						long dK = 0;
						if(  goods.averageVolume!= null )
						{
							dK = goods.averageVolume.decode();
						}
						if( dK > 0 ) {
							// The market id is the goods id divided by one million, so id 3000123
							// gives market 3. It selects the session bounds and minute totals used
							// below.
							short sMarketID		= (short)(goods.goodsId/1000000);
							int sTime			= goods.time;
							int nTodayTimes		= 0;
							int nCurrTimes		= 0;
							short sCurrTime 	= 0;

							int nH		= 0;
							int nM		= 0;
							// Times are HHMMSS. A time inside the midday gap is pinned to the
							// morning close, then leftover seconds round up to the next minute:
							// 100015 becomes 10:01, giving sCurrTime 1001 in HHMM.
							if(sMarketID == 3 || sMarketID == 5 ){
								if(sTime > 120000 && sTime < 130000)
									sTime = 120000;
								nH = sTime/10000;
								nM = (sTime/100)%100;
								if(sTime%100 != 0){
									if(nM == 59){
										nH++;
										nM = 0;
									}else{
										nM++;
									}
								}
								sCurrTime = (short)(nH*100 + nM);

								// The HHMM value is clamped into the session: anything before 931
								// becomes 931, the gap becomes 1301, and anything after 1600
								// becomes 1600.
								if( sCurrTime < 931 )
									sCurrTime = 931;
								else if( sCurrTime > 1200 ) {
									if( sCurrTime < 1301 )
										sCurrTime = 1301;
									else if( sCurrTime > 1600 )
										sCurrTime = 1600;
								}
							 }else {
								 // Market 4 uses the bounds 916, 1130, 1301 and 1515 with the same
								 // rounding.
								 if( sMarketID == 4) {
									 if( sTime > 113000 && sTime < 130000)
										 sTime = 113000;
									 nH = sTime/10000;
									 nM = (sTime/100)%100;
									 if(sTime%100 != 0){
										 if(nM == 59){
											 nH++;
											 nM = 0;
										 }else{
											 nM++;
										 }
									 }
									 sCurrTime = (short)(nH*100 + nM);

									 if( sCurrTime < 916 )
										 sCurrTime = 916;
									 else if( sCurrTime > 1130 ) {
										 if( sCurrTime < 1301 )
											 sCurrTime = 1301;
										 else if( sCurrTime > 1515 )
											 sCurrTime = 1515;
									 }
								 }
								 else {
									 // All other markets use 931, 1130, 1301 and 1500.
									 if( sTime > 113000 && sTime < 130000)
										 sTime = 113000;
									 nH = sTime/10000;
									 nM = (sTime/100)%100;
									 if(sTime%100 != 0){
										 if(nM == 59){
											 nH++;
											 nM =0;
										 }else{
											 nM++;
										 }
									 }
									 sCurrTime =  (short)(nH*100 + nM);

									 if( sCurrTime < 931 )
										 sCurrTime = 931;
									 else if( sCurrTime > 1130 ) {
										 if( sCurrTime < 1301)
											 sCurrTime = 1301;
										 else if( sCurrTime > 1500 )
											 sCurrTime = 1500;
									 }
								 }
							}

							// Converts the clamped HHMM into a zero-based minute index within the
							// day. 931 gives 0 and 1001 gives (1-30)+60-1 = 30. 1200 gives 149,
							// and afternoon minutes continue from 149, so 1600 gives 149+0+180 =
							// 329.
							if(sMarketID == 3 || sMarketID == 5){
								if( sCurrTime < 931 ) {
									nCurrTimes = 0;
								} else if( sCurrTime <= 1200 ) {
									nH = sCurrTime/100;
									nM = sCurrTime%100;
									nCurrTimes+=(nM-30);//分钟
									nCurrTimes+=(nH-9)*60;//小时
									nCurrTimes-=1;	//减1是因为9:31是第一个数
								} else if ( sCurrTime < 1301 ) {
									nCurrTimes = 149;
								} else if (  sCurrTime <= 1600) {
									nH = sCurrTime/100;
									nM = sCurrTime%100;
									nCurrTimes+=(149+nM);//分钟
									nCurrTimes+=(nH-13)*60;//小时
								}else {
									nCurrTimes = 329;
								}
							 }else {
								 if( sMarketID == 4)	{
									 // Here 916 gives 0 and 1130 gives (30-15)+120-1 = 134. 1515
									 // gives 15+120+134 = 269.
									 if( sCurrTime <= 916) {
										 nCurrTimes = 0;
									 } else if( sCurrTime <= 1130) {
										 nH	= sCurrTime / 100;
										 nM	= sCurrTime % 100;
										 nCurrTimes += ((nM - 15) + (nH - 9) * 60 - 1);						 
									 } else if(sCurrTime < 1301) {
										 nCurrTimes = 134;
									 } else if ( sCurrTime <= 1515) {
										 nH = sCurrTime/100;
										 nM = sCurrTime%100;
										 nCurrTimes += (nM + (nH - 13) * 60 + 134);
									 } else {
										 nCurrTimes = 269;
									 }
								 }
								 else
								 {
									 // Here 1130 gives 119 and 1500 gives 119+0+120 = 239.
									 if( sCurrTime < 931 ) {
										 nCurrTimes = 0;
									 } else if(sCurrTime <= 1130) {
										 nH = sCurrTime / 100;
										 nM = sCurrTime % 100;
										 nCurrTimes += ((nM - 30) + (nH - 9) * 60 - 1);
									 } else if(sCurrTime < 1301) {
										 nCurrTimes = 119;
									 } else if( sCurrTime <= 1500) {
										 nH = sCurrTime/100;
										 nM = sCurrTime%100;
										 nCurrTimes += (119 + nM + (nH - 13) * 60);
									 } else {
										 nCurrTimes = 239;
									 }
								 }
							 }

							 // Each total is one more than the last index above (329, 269, 239),
							 // that is, the number of minute slots in the day.
							 if(sMarketID == 3 || sMarketID == 5){
								 nTodayTimes=330;
							 } else if( sMarketID == 4) {
								 nTodayTimes= 270;
							 } else {
								 nTodayTimes= 240;
							 }

							 // Volume ratio times 100: today's volume is scaled to a full day by
							 // nTodayTimes/(nCurrTimes+1), then divided by the average volume.
							 // Both divisions are done in long arithmetic before the 0.5 is added.
							 // Example: volume 3100, market 3, index 30, average 33000 gives
							 // 100*3100*330/31/33000 = 100.
							 double nVolRatio = 100L * goods.volume.decode() * nTodayTimes / (nCurrTimes + 1) / dK + 0.5;
							 goods.volumeRatio = (int)nVolRatio;
						}
					}

					int kSize = 0;
					// kSize is read here but stored in goods.kSize only after the bit-coded quote
					// has been decoded.
					if((bMask & 0x04) != 0)
					{
						kUpdated = 1;
						kSize = in.readInt();
					}

					// From 21113 on, the server sends the ratio itself, and the local calculation
					// above is skipped.
					if (getCmd() >= 21113) {
						goods.volumeRatio = in.readInt();//量比
					}
					if(getCmd() >= 21115) {
						goods.etfNetValue= in.readString();//ETF内含净值。
					}

					// Bit 0x20 selects the detail layout for the base section and adds five extra
					// star values to the quote section.
					boolean bDetail = (bMask & 0x20) != 0;
					if ((bMask & 0x10) != 0) {
						goods.setFlag((short) 1);
					} else {
						goods.clearFlag((short) 1);
					}

					// From here on, all reads go through the bit decoder over the same stream, so
					// every plain read must already be done.
					BitDecoder cReader = new BitDecoder(in);
					if (updated == 1)
					{

						// The non-detail layout carries the reference amount and the averages. The
						// detail layout instead carries open, high, low and close, read with
						// basePrice as reference, followed by the averages and bindData.
						if (!bDetail)
						{
							goods.referenceAmount = cReader.decodeXInt(
									BitDecoder.tableN, null);
							goods.averageVolume = cReader.decodeXInt(
									BitDecoder.tableK, null);
							goods.averageAmount = cReader.decodeXInt(
									BitDecoder.tableN, null);
							goods.dataSize = iDataSize;
						} else {
							goods.quoteOpen = cReader.decodeValue(BitDecoder.tableJ, goods.basePrice, false);
							goods.quoteHigh = cReader.decodeValue(BitDecoder.tableJ, goods.basePrice, false);
							goods.quoteLow =  cReader.decodeValue(BitDecoder.tableJ, goods.basePrice, false);
							goods.quoteClose = cReader.decodeValue(BitDecoder.tableJ, goods.basePrice, false);

							goods.averageVolume = cReader.decodeXInt(BitDecoder.tableK, null);
							goods.averageAmount = cReader.decodeXInt(BitDecoder.tableN, null);

							XInt32 xBindData = cReader.decodeXInt(BitDecoder.tableAe, null);
							goods.bindData = xBindData.decode();

						}
					}

					if (kUpdated == 1)
					{
						byte ti_bRelative = 0;
						byte ti_bHightlow = 0;
						byte ti_bUnit = 0;
						// Three header bits: whether the quote is a delta, a flag passed on to
						// level decoding, and the price unit.
						ti_bRelative=(byte)cReader.readBits(1, true);
						ti_bHightlow=(byte)cReader.readBits(1, true);
						ti_bUnit = (byte)cReader.readBits(1, true);//0--》1股，1—》10股

						if(ti_bUnit==0)
							goods.priceUnit=1;
						else
							goods.priceUnit=10;

						String tag = TAG;
						String message = "bRelative : " + ti_bRelative;
						DebugConfig.logDebug();

						if (ti_bRelative == 0)
						{
							// Full snapshot: the time in 18 bits, then the prices, chained so that
							// low and high are read against open and close against high.
							goods.time = cReader.readBits(18, true);


							// Prices travel divided by priceUnit. basePrice 1234 with unit 10
							// gives reference 123, and a decoded open of 125 is stored as 1250.
							int tiVal0 = goods.basePrice / goods.priceUnit;
							int ti_Val = cReader.decodeValue(BitDecoder.tableJ, tiVal0, false); //开盘价
							int ti_lowVal = cReader.decodeValue(BitDecoder.tableI, ti_Val, false);
							int	ti_hightVal = cReader.decodeValue(BitDecoder.tableI, ti_Val, true);
							int	ti_closeVal = cReader.decodeValue(BitDecoder.tableI, ti_hightVal, false); //收盘价

							goods.openPrice = ti_Val * goods.priceUnit;
							goods.lowPrice = ti_lowVal * goods.priceUnit;
							goods.highPrice = ti_hightVal * goods.priceUnit;
							goods.price = ti_closeVal * goods.priceUnit;


							byte tiPrice=(byte)cReader.readBits(1, true);//较大值标志，等于0 表示是常规价格，等于1表示是较大值
							if (tiPrice!=0)//较大值
							{

								goods.volume = cReader.decodeXInt(BitDecoder.tableK, null);
								goods.amount = cReader.decodeXInt(BitDecoder.tableN, null);
								byte tiPrice1=(byte)cReader.readBits(1, true);//较大挂单标志，等于0 表示是常规挂单，等于1表示是较大值
								if (tiPrice1!=0)//有挂买卖
								{
									goods.pendingBuy = cReader.decodeValue(BitDecoder.tableS,null,false);
									goods.pendingSell = cReader.decodeValue(BitDecoder.tableS,null,false);
									goods.pendingNet = cReader.decodeValue(BitDecoder.tableS,null,false);
								}
							}
							else//常规价格
							{

								goods.volume = cReader.decodeXInt(BitDecoder.tableK, null);
								long ti_liangU = goods.volume.decode();

								// When the large flag is clear, amount is sent against an
								// estimate: volume times the integer midpoint of low and high
								// times priceUnit. Volume 100, low 98, high 102 and unit 1 give
								// 10000.
								long ti_Ave = (ti_lowVal + ti_hightVal) / 2;

								long ti_amo = ti_liangU * ti_Ave * goods.priceUnit;
								XInt32 xtmp = new XInt32(ti_amo);
								goods.amount = cReader.decodeXInt(BitDecoder.tableN, xtmp);
								byte tiPrice1=(byte)cReader.readBits(1, true);//常规挂单标志，等于0 表示是无挂买卖，等于1表示是有挂买卖
								if (tiPrice1!=0)//有挂买卖
								{
									// One bit chooses between the two order-book decoders, and
									// both write straight into goods.
									byte tiPlace=(byte)cReader.readBits(1, true);
									if (tiPlace!=0)
									{

										cReader.decodeInitial(goods);
									}
									else
									{
										cReader.decodeLevels(goods, ti_bHightlow);
									}

								}
							}


							goods.openInterest = cReader.decodeXInt(BitDecoder.tableK, null);//持仓量
							goods.openInterestChange = cReader.decodeXInt(BitDecoder.tableL, null);

							// Two bits minus one gives strategyType in the range -1 to 2.
							int tiType = cReader.readBits(2, true);

							goods.strategyType = (byte)(tiType - 1);

							if (bDetail)
							{
								XInt32 xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
								goods.innerStarValue = xtmpI.decode();
								xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
								goods.innerStarHigh = xtmpI.decode();
								xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
								goods.innerStarLow = xtmpI.decode();

								xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
								goods.starSign = xtmpI.decode();
								xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
								goods.fiveHighLow = xtmpI.decode();
							}

							// When goods.hasExtraPrice(), this value is read and not stored, but
							// it still consumes bits from the stream.
							if(goods.hasExtraPrice())
							{
								cReader.decodeValue(BitDecoder.tableJ, tiVal0, false);
							}

						}//普通模式
						else//差量模式
						{
							// Before the deltas overwrite goods, pDif records the previous volume,
							// the buy and sell totals and the first 20 level entries. The amount
							// estimate and the order-book decoders compare against these.
							CGoods pDif = new CGoods();
							pDif.volume = goods.volume;
							pDif.buyTotal = goods.buyTotal;
							pDif.sellTotal = goods.sellTotal;
							for(int i=0; i<20; i++)
							{
								pDif.levelPrices[i] = goods.levelPrices[i];
								pDif.levelVolumes[i] = goods.levelVolumes[i];
							}

							// The time arrives as a number of seconds added to the previous
							// goods.time.
							int iDelta = cReader.decodeValue(BitDecoder.tableH, null, false);
							goods.time = QuoteFormatter.addSeconds(goods.time, iDelta);


							// Three bits choose which prices changed: 1 price only, 2 price and
							// high, 3 price and low, 4 all four. Each one is read against its
							// previous value in priceUnit steps.
							byte iHardVal=(byte)cReader.readBits(3, true);//差值标志
							if (iHardVal>0)
							{
								goods.price = cReader.decodeValue(BitDecoder.tableJ, goods.price / goods.priceUnit, false ) * goods.priceUnit;
								if(iHardVal == 2 || iHardVal == 4) {
									goods.highPrice = cReader.decodeValue(BitDecoder.tableJ, goods.highPrice / goods.priceUnit, false ) * goods.priceUnit;
								}
								if(iHardVal >= 3) {
									goods.lowPrice = cReader.decodeValue(BitDecoder.tableJ, goods.lowPrice / goods.priceUnit, false ) * goods.priceUnit;
									if(iHardVal == 4) {
										goods.openPrice = cReader.decodeValue(BitDecoder.tableJ, goods.openPrice / goods.priceUnit, false) * goods.priceUnit;
									}
								}
							}

							byte tiPrice=(byte)cReader.readBits(1, true);
							if (tiPrice!=0)
							{

								// On the large path, volume and amount are read with their
								// previous values passed as reference, and the pending totals are
								// read without one.
								byte tiPrice1=(byte)cReader.readBits(1, true);
								if (tiPrice1!=0)
								{
									goods.volume = cReader.decodeXInt(BitDecoder.tableL, goods.volume);
									goods.amount = cReader.decodeXInt(BitDecoder.tableN, goods.amount);//累计成交额

								}
								tiPrice1=(byte)cReader.readBits(1, true);
								if (tiPrice1!=0)//有挂买卖
								{
									goods.pendingBuy = cReader.decodeValue(BitDecoder.tableS,null,false);
									goods.pendingSell = cReader.decodeValue(BitDecoder.tableS,null,false);
									goods.pendingNet = cReader.decodeValue(BitDecoder.tableS,null,false);
								}
							}
							else
							{
								byte tiPrice1=(byte)cReader.readBits(1, true);
								if (tiPrice1!=0)
								{
									goods.volume = cReader.decodeXInt(BitDecoder.tableL, goods.volume);//量差值
									// The expected new amount is the old amount plus the volume
									// increase times the current price. Amount 50000, volume up
									// from 1000 to 1200, and price 25 give 55000.
									XInt32 xtmpI = new XInt32(goods.amount.decode() + (goods.volume.decode() - pDif.volume.decode())* goods.price);//推算累计成交额
									goods.amount = cReader.decodeXInt(BitDecoder.tableO, xtmpI);
								}
								tiPrice1=(byte)cReader.readBits(1, true);
								if (tiPrice1!=0)
								{
									tiPrice1=(byte)cReader.readBits(1, true);//买卖盘源标志，等于0 表示是差量，等于1表示是全量
									if (tiPrice1!=0)
									{
										//全量
										cReader.decodeRelative(goods, pDif);
									}
									else
									{
										//差量价格
										cReader.decodeDiff(goods, pDif, ti_bHightlow);
									}
								}
							}
							// Open interest and the fields after it are present only when this bit
							// is set; otherwise they keep their previous values.
							int tiOi = cReader.readBits(1, true);
							if (tiOi != 0)
							{

								goods.openInterest = cReader.decodeXInt(BitDecoder.tableL, goods.openInterest);//增量
								goods.openInterestChange = cReader.decodeXInt(BitDecoder.tableL, null);

								int tiType = cReader.readBits(2, true);
								goods.strategyType = (byte)(tiType - 1);

								if (bDetail)
								{
									XInt32 xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
									goods.innerStarValue = xtmpI.decode();
									xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
									goods.innerStarHigh = xtmpI.decode();
									xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
									goods.innerStarLow = xtmpI.decode();
									xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
									goods.starSign = xtmpI.decode();
									xtmpI = cReader.decodeXInt(BitDecoder.tableAe, null);
									goods.fiveHighLow = xtmpI.decode();
								}

								if(goods.hasExtraPrice())
								{
									int tiVal0 = goods.basePrice / goods.priceUnit;

									cReader.decodeValue(BitDecoder.tableJ, tiVal0, false);
								}
							}
						}//差量模式
						// kSize is stored in both modes once the quote has been decoded.
						goods.kSize = kSize;
					}
				}
			}
		} catch (Exception exp) {
		}

		return true;
	}
}
