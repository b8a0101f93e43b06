/*
 * Builds the request for one goods' minute data and decodes the bit-packed reply into that goods'
 * cached minute list and quote fields. writeBody sends the cached latest time, user permissions,
 * goods id and the current high, low, buy, sell and price values. It picks incremental or full
 * from whether preClose is known, and turns on the dirty flag once a buy value exists. parseReply
 * copies the cached minutes, merges decoded minutes into the copy and stores it back. The dirty
 * flag and param's requestType and tickRequest link the two calls.
 */
package cn.galvizo;

import com.galvizo.BitEncode.BitDecoder;
import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.quote.CGoodsInfo;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsMinuteParam;

import java.util.Vector;

public class GoodsMinutePackage extends GoodsDataHandler
{
    private static final String TAG = GoodsMinutePackage.class.getSimpleName();

	CGoodsMinuteData goodsData = null ;
	/**
	 * Only the parameter constructor sets this; the no-argument constructor leaves it null.
	 */
	private YMGoodsMinuteParam param = null;
	/**
	 * Set by writeBody when the buy value is positive and never cleared here. While it is true,
	 * parseReply decodes buy and sell against the goods' current values instead of a new XInt32.
	 */
	private boolean dirty ;

	public GoodsMinutePackage()
	{
	    init() ;
	}

	public GoodsMinutePackage(YMGoodsDataParam aIParam) 
	{
		super(aIParam);
		aIParam.toString() ;
		DebugConfig.reset() ;
		// Any other parameter type fails construction, because both writeBody and parseReply
		// update the minute parameter's requestType and tickRequest.
		if( aIParam instanceof YMGoodsMinuteParam )
			param = (YMGoodsMinuteParam)aIParam;
		else
		{
			throw new RuntimeException(" YMPicCurPackage creator param is invalidate.");
		}
		init() ;
	}

	@Override
	public final short getCmd()
	{				
		return 21319;
	}
	
	private void init()
	{		
		// parseReply uses this cached minute data, while writeBody fetches it from goods again.
		goodsData = goods.getMinuteData();
		goodsData.simplified = false ;
	}
	
	@Override
	public final synchronized boolean parseReply(PackedInputStream aIn)
	{
		try
		{
			DebugConfig.release() ;
			/**
			 * int 型的市场代码
			 */
			int nCodeNum = aIn.readInt();
			
			int nRaw = 0;
			Vector<CGoodsMinute> recData = new Vector<CGoodsMinute>() ;
			// The decoding works on a copy, so a reply that throws partway leaves the stored list
			// untouched.
			recData.addAll(goodsData.getMinutes()) ; 
			/**
			 * 最新分时数据的时间
			 */
		    nRaw = aIn.readInt();
			// A different latest time empties the copy, so the minutes in this reply rebuild the
			// list from nothing.
			if(nRaw != goodsData.latestTime)
		    {		
		    	/**
		    	 * 当本地的nLatestTime 值时, 删除本地所有数据
		    	 * 重新请求
		    	 */
		    	recData.removeAllElements();
		    }
		    goodsData.latestTime = nRaw;
		    
            goods.hasAuctionMinute = aIn.readByte() != 0;
				/**
				 * 竞价分时标志
				 */
            if (goods.hasAuctionMinute) {
                /**
                 * 竞价分时时间
                 */
                goods.auctionMinuteTime = aIn.readString();
            }

			if( nCodeNum == goods.goodsId )
			{
				// The bits of this flag used below are 0x04 for the minute block, 0x08 for
				// preClose, 0x20 for previous-close info, 0x40 for simplified, 0x10 for tick
				// included and 0x02 for an incremental tick request.
				byte pkgFlag = aIn.readByte();	//增量标记
                int newMinuteSize = 0 ;
                // This stays 0 unless the minute block is decoded, and a 0 skips the trailing
                // trim.
                short nMaxTime = 0;
                /**
                 * 根据请求的增量标识类型来解析包
                 */
                if(pkgFlag == 0)
				{
					//暂时什么也不做
				}
				else//解析增量包
				{
					if((pkgFlag & 0x04) != 0)
					{
						if((pkgFlag & 0x08) != 0)
						{
							/**
							 * 如果主动推送数
							 */
							this.param.requestType = 0;
							/**
							 * int 昨收价格 *1000
							 */
							goods.preClose = aIn.readInt();
							/**
							 * String 昨收日期
							 */
							goods.preCloseDate = aIn.readString();
						}
						if((pkgFlag & 0x20) != 0)
						{
							/**
							 * 初始化上一个交易日的收盘价和结算价
							 */
							nRaw = aIn.readInt();		/* 收盘价和结算价字段的终止基准值*/
							long nDate = aIn.readLong();
							// The previous-day info is kept only when both the date and the value
							// are nonzero.
							if((goods != null) && (nDate != 0) && (nRaw != 0))
							{
								goodsData.preCloseInfo = new CGoodsInfo(goods.goodsId, nDate, nRaw, "", "");
							}
						}

						if(((pkgFlag & 0x40) != 0))
						{	
							goodsData.simplified = true;
						}
						else	
						{
							goodsData.simplified = false;
						}

						// From here the reply is read bit by bit in sequence, so the order of the
						// reads below fixes the layout and must not change.
						BitDecoder bitR = new BitDecoder(aIn);
						int md = bitR.readBits(1, true);
						byte mmType = (byte)md;
						/**
						 * 初始化精度，=1000/10000
						 */
						if(mmType == 0)
						{
							goods.priceUnit = 1;
						}
						else
						{
							goods.priceUnit = 10;
						}

					    // The decode base uses the 1 or 10 priceUnit from the first bit. For
					    // example, preClose 12340 at priceUnit 10 gives base 1234, and a decoded
					    // highPrice of 1250 is stored as 12500.
					    int nPreclose = goods.preClose/goods.priceUnit;
					    /**
					     * 初始化日最高价 日最低价
					     */
						
						/**
					     * 最高标记
					     *  该标记初始化最高价字段
					     */					
					    if ((byte)bitR.readBits(1, true) == 1)
						{
							int nValue = bitR.decodeValue(
											BitDecoder.tableI, nPreclose, false);
							goods.highPrice = nValue * goods.priceUnit;
                            DebugConfig.reset() ;
						}
						/**
					     * 最低标记
					     *  该标记初始化最低价字段
					     */		
						if((byte)bitR.readBits(1, true) == 1)
						{
							int nValue = bitR.decodeValue(BitDecoder.tableI, nPreclose, false);
							goods.lowPrice = nValue * goods.priceUnit;
						}
						
						/**
						 * 买卖档位的初始化
						 */
						if ((byte)bitR.readBits(1, true) == 1)
						{
							/**
							 * 解析买档的初始化价格和量
							 */
							goods.buyValue = bitR.decodeXInt(
									BitDecoder.tableL, (dirty? goods.buyValue : new XInt32()));
							/**
							 * 解析卖档的初始化价格和量
							 */
							goods.sellValue = bitR.decodeXInt(
									BitDecoder.tableN, (dirty? goods.sellValue : new XInt32()));									
						}
						/**
						 * 最小精度
						 */
						goods.priceUnit = bitR.readBits(8, true);
						/**
						 * 分时增量包中的数据的个数
						 */
						newMinuteSize = bitR.decodeValue(BitDecoder.tableT,
								null, false);

						/**
						 * 是否带竞价标记
						 */
						goodsData.hasAuction = bitR.readBits(1, true) == 1;
					    // nCodeNum is reused as the minute count, since the goods-id check has
					    // already passed.
					    nCodeNum = newMinuteSize;
					    DebugConfig.release() ;
					    
                        // Volume, buy-sell and auction total are delta-coded. The first minute is
                        // decoded with no base, except buy-sell, which uses that minute's volume.
                        // Each later minute uses the previous minute's value as its base.
                        int nLastBs = 0;
                        int nLastVol = 0;
                        int nLastBzong = 0;
                        short nLastTime = 0;
						for( int i=0; 
								i < nCodeNum ; ++i )
						{
							// Time builds up from 0 through addMinutes, and nMaxTime keeps the
							// largest value seen in either section.
							CGoodsMinute minute = new CGoodsMinute();
					    	/**
					    	 * 时间
					    	 */
					    	nLastTime = (short)QuoteFormatter.addMinutes(nLastTime, 
					    			(short)bitR.decodeValue(BitDecoder.tableU, null, false));
                            minute.time = nLastTime;
                            nMaxTime = (short) (minute.time > nMaxTime ?
                            		minute.time : nMaxTime);
				            if(i == 0)
                            {
                                nLastVol = bitR.decodeValue(BitDecoder.tableV, null, false);
                                nLastBs = bitR.decodeValue(BitDecoder.tableW, nLastVol, false);
                            }
                            else
                            {
                                nLastVol =  bitR.decodeValue(BitDecoder.tableW, nLastVol, false);
                                nLastBs =  bitR.decodeValue(BitDecoder.tableW, nLastBs, false);
                            }                            
                            // These are scaled by the 8-bit priceUnit read above, not by the 1 or
                            // 10 used for high and low. For example, a decoded volume of 35 with
                            // priceUnit 100 is stored as 3500.
                            minute.volume = nLastVol*goods.priceUnit;
                            minute.buySell = nLastBs*goods.priceUnit;
					    	/**
					    	 * 价格
					    	 */
							minute.price = bitR.decodeXInt(
									BitDecoder.tableY, null);
							/**
							 * 进行竞价分时增量包数据解析
							 */
							if (goodsData.hasAuction)
							{
								int bzong = 0;
								if (i == 0)
								{
									bzong = bitR.decodeValue(BitDecoder.tableZ, null, false);
								}
                                else
								{
									bzong = bitR.decodeValue(BitDecoder.tableBigA, nLastBzong, false);
								}
								minute.auctionTotal = bzong;
								nLastBzong = bzong;
							}
							// Matching uses CGoodsMinute.equals. A matching cached minute is
							// replaced whole, otherwise the minute is appended, and cached minutes
							// absent from the reply remain.
							int index = recData.indexOf(minute);
                            if (index >= 0)
                            {
                                recData.setElementAt(minute, index);
                            }
                            else
                            {
                                recData.addElement(minute);
                            }
						}

						// This second section has its own count and a time sequence that restarts
						// at 0. It carries the last price and four buy levels for each minute.
						if(!goodsData.simplified)
						{
							XInt32 nLastPrice = new XInt32();
							XInt32[] buyList = new XInt32[4];
						    nCodeNum = bitR.decodeValue(BitDecoder.tableT, null, false);
                            nLastTime = 0;
							for( int i=0; i < nCodeNum ; ++i )
							{	
								CGoodsMinute minute = new CGoodsMinute();
						    	/**
						    	 * 增量解析 date 时间字段
						    	 */
						    	nLastTime = (short)QuoteFormatter.addMinutes(nLastTime, 
						    			(short)bitR.decodeValue(BitDecoder.tableU, null, false));
	                            minute.time = nLastTime;
	                            nMaxTime = (short) (minute.time > nMaxTime ? 
	                            		minute.time : nMaxTime);
					    		
					    		// The first minute's price and levels are decoded with tableN and
					    		// no base. Later ones use tableO against the previous minute's
					    		// value, which buyList keeps for each level.
					    		if(i==0)
					    			nLastPrice = bitR.decodeXInt(BitDecoder.tableN, null);
						    	else
						    		nLastPrice = bitR.decodeXInt(BitDecoder.tableO, nLastPrice);
						    	minute.lastPrice = nLastPrice.decode();
						    	for(int j = 0; j < 4 ; j++)
						    	{
						    		XInt32 nLastBuy = new XInt32();
						    		if(i==0)
						    		{
						    			nLastBuy = bitR.decodeXInt(BitDecoder.tableN, null);
						    			buyList[j] = new XInt32();
						    		}
						    		else
						    			nLastBuy = bitR.decodeXInt(BitDecoder.tableO, buyList[j]);

						    		 minute.buyValues[j] = nLastBuy.decode();
						    		 buyList[j] = nLastBuy;
						    	}
							    // Unlike the first section, a match keeps its volume, buy-sell,
							    // price and auction fields and overwrites only the last price and
							    // buy levels. An unmatched minute is appended with only these
							    // fields set.
							    int index = recData.indexOf(minute);
							    if (index >= 0)
							    {
							        CGoodsMinute oldMinute=recData.elementAt(index);
							        oldMinute.lastPrice = minute.lastPrice;
							        for( int k=0; k<4; ++k )
							        	oldMinute.buyValues[k] = minute.buyValues[k];
							    }
							    else
							    {
							    	recData.addElement(minute);
							    }
						    }
						}
					}

					// With the tick bit set, tickRequest becomes 0. Otherwise it becomes 1, and a
					// type-2 tick request is issued, incremental when 0x02 is set and full when it
					// is not.
					if((pkgFlag & 0x10) != 0)	//包含Tick标志
					{
						this.param.tickRequest = 0;
					}
					else
					{
						this.param.tickRequest = 1;
						if((pkgFlag & 0x02) != 0)	//增量请求
						{						
							/**
							 * 增量包分时, 请求一个tick数据
							 */
							goods.requestIncremental((short)2);
						}
						else
						{
							goods.requestFull((short)2);
						}
						
						CGoodsMinute minute = null;
						
						// The newest entry sets the volume only when the goods has none yet, but
						// it always overwrites the price with its last price.
						if(recData.size()>0)
						{
							minute = recData.lastElement();
						}
						if( minute != null )
						{
							if( goods.volume.decode() == 0 )
								goods.volume = new XInt32(minute.volume);
							goods.price = (int) minute.lastPrice;
						}
					}
				}
			    // The list is stored before trimming, so the trim below edits the stored list.
			    goodsData.minutes = recData ;
			    // Trailing minutes later than nMaxTime are dropped, scanning from the end and
			    // stopping at the first one that is not later; index 0 is never removed. For
			    // example, times 570, 571 and 572 with nMaxTime 571 remove only 572.
			    if(nMaxTime > 0)
			    {
			        int size = recData.size() ;
			        for(int  i = size - 1; i > 0; i--)
			        {
			            CGoodsMinute tempMinute 
			            	= recData.elementAt(i) ;
			            if(tempMinute == null)
			            {
			                continue ;
			            }
			            if(tempMinute.time <= nMaxTime)
			            {
			                break ;
			            }
			            else
			            {
			                recData.remove(tempMinute) ;
			            }
			        }
			    }
			}

			// A reply that throws midway returns false. It keeps the fields already assigned
			// and leaves the cached minute list unchanged.
			return true;
		}
		catch (Exception e)
		{
		    // a malformed reply is reported as not parsed
		}
		return false;
	}//parseReply

	@Override
	public final void writeBody(PackedOutputStream aOut)
	{	
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
   		CGoodsMinuteData wObject = goods.getMinuteData(); 
   		Vector<CGoodsMinute> goodsvector = wObject.minutes ;
   		
		// Exceptions are swallowed, so a failed write can leave the body only partly written.
		try 
		{
			//最新分时数据的时间
			aOut.writeInt(wObject.latestTime);	
	        aOut.writeInt(userInfo.permissionBits);
	        aOut.writeLong(userInfo.permissionMask);
			aOut.writeInt(goods.goodsId);
			// requestType is recomputed on every write: 0 when preClose is already known and 1
			// otherwise. parseReply can also set it to 0 through its 0x08 bit.
			if(goods.preClose > 0)
			{
				param.requestType = 0; //增量
			}
			else 
			{
				param.requestType = 1; //全包
			}
			aOut.writeByte(param.requestType);
			aOut.writeByte(param.tickRequest);
			aOut.writeInt(goods.highPrice);
			aOut.writeInt(goods.lowPrice);
			// After a positive buy value, dirty stays on, and later replies decode buy and sell
			// against the values sent here.
			if( goods.buyValue.getValue() > 0 )
				dirty = true ;
			aOut.writeInt(goods.buyValue.getValue());
			aOut.writeInt(goods.sellValue.getValue());
			aOut.writeInt(goods.price);
			// The cast to short wraps any list longer than 32767 entries.
			aOut.writeShort((short)goodsvector.size());
		}
		catch (Exception err)
		{
		    // write errors are ignored
		}
		
	}/// writeBody
	

}
