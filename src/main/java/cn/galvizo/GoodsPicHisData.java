/*
 * Requests a goods' day or minute candlestick history, with main, answer and sub-chart indicator
 * settings, and decodes the bit-packed reply into the goods' cached day series. writeBody tells
 * the server which date ranges are already cached and which indicator parameters to use.
 * parseReply reads a flag byte, updates name, share capital and suspension state, then decodes
 * each record as deltas against the previous one and appends it. Two pieces of state link the
 * calls: picHisParam.morePages is sent by writeBody and reset by parseReply to drive paging, and
 * hasWeightData is set in writeBody and read in parseReply, so writeBody must run first.
 */
package cn.galvizo;

import com.galvizo.BitEncode.BitDecoder;
import com.galvizo.BitEncode.XInt32;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CDayData.CDayInd;
import com.galvizo.data.quote.CDayData.CDayValue;
import com.galvizo.data.quote.CDayData.IndData;
import com.galvizo.data.quote.CDayData.IndParam;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsInfo;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsPicHisParam;

import java.util.Vector;

public class GoodsPicHisData extends GoodsDataHandler {
	protected static final String TAG = GoodsPicHisData.class.getSimpleName();

	/**
	 * Set to true in writeBody when the goods already has an exright factor, and never reset here;
	 * parseReply then decodes new factors as deltas from the current values instead of from zero.
	 */
	private boolean hasWeightData;
	/**
	 * Stays null unless the constructor was given a YMGoodsPicHisParam; both writeBody and
	 * parseReply dereference it.
	 */
	private YMGoodsPicHisParam picHisParam = null;

	/**
	 * Gates the answer indicator (slot 2) in both the request and the reply, so both sides of the
	 * exchange switch together on the command code.
	 */
	private boolean supportsExtendedFormat() {
		return getCmd() > 21209;
	}

	public GoodsPicHisData() {

	}

	public GoodsPicHisData(YMGoodsDataParam param) {
		super(param);
		if (param instanceof YMGoodsPicHisParam) {
			picHisParam = (YMGoodsPicHisParam) param;
		}
	}

	@Override
	public final void writeBody(PackedOutputStream os) {
		final CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

		// The cache may hold nothing yet, so a null result is handled below by sending zero counts
		// and dates.
		CDayData.CDays existingDays = goods.findDays((short) picHisParam.period, picHisParam.reserved);

		try {
			// The sequence of writes is the wire layout, and some fields appear only from certain
			// command codes on, so reordering or regating a write shifts every field after it.
			if (getCmd() >= 21221) {
				os.writeInt(userInfo.permissionBits);
			}
			if (getCmd() >= 21215) {
				os.writeByte(picHisParam.reserved);
			}
			if (getCmd() >= 21223) {
				os.writeLong(userInfo.permissionMask);
			}
			os.writeInt(goods.goodsId);

			// 是否已有名称和股本
			os.writeByte((byte) (goods.name.length() <= 0 || goods.shareCapital <= 0 ? 0 : 1));

			// 续页标志
			os.writeByte(picHisParam.morePages);

			// 复权因子
			if (goods.exright.getValue() > 0) {
				// Recorded for parseReply, which needs to know whether the exright values sent
				// here are the base for the reply's deltas.
				hasWeightData = true;
			}
			os.writeInt(goods.exright.getValue());
			os.writeInt(goods.exrightEx.getValue());

			CGoods.getReserve();
			os.writeByte(0);

			// 数据类型
			os.writeByte(picHisParam.period);
			os.writeShort(picHisParam.dayCount);

			// 日/分钟K线起始日期
			int count = (existingDays != null ? existingDays.values.size() : 0);
			int nStartDate = 0;
			int nEndDate = 0;

			if (count > 0) {
				nStartDate = existingDays.values.firstElement().date;
				nEndDate = existingDays.values.lastElement().date;
			}

			os.writeInt(nStartDate);
			os.writeInt(nEndDate);

			// 指标个数
			os.writeByte((byte) 0);

			// 主图指标
			CDayData.IndParam mainInd = CDayData.indParams.get(1);
			CDayData.IndParam answerInd = CDayData.indParams.get(2);

			// 副图指标
			CDayData.IndParam pIndParam = CDayData.indParams.get(picHisParam.indType);

			CGoods.getReserve();

			// 主图指标
			os.writeShortArray(mainInd.params);

			if (supportsExtendedFormat()) {
				os.writeShortArray(answerInd.params);
			}

			// 副图指标
			os.writeByte(picHisParam.indType);
			os.writeShortArray(pIndParam.params);

			// The same three locals are reused for the sub-chart indicator's cached range, which
			// can differ from the candle range.
			count = 0;
			nStartDate = 0;
			nEndDate = 0;

			if (existingDays != null) {
				CDayData.IndData indData = existingDays.findInd(picHisParam.indType);
				if (indData != null) {
					count = indData.days.size();
					if (count > 0) {
						nStartDate = indData.days.firstElement().date;
						nEndDate = indData.days.lastElement().date;
					}
				}
			}
			os.writeInt(nStartDate);
			os.writeInt(nEndDate);
		} catch (Exception e) {
		}
	}

	@Override
	public final synchronized boolean parseReply(PackedInputStream is) {
		// May be null; it is only used for storing mainInfo, which checks for null.
		CDayData data = goods.getDayData();

		CDayData.CDays existingDays = goods.getDays((short) picHisParam.period, picHisParam.reserved);

		try {
			// Default minute gap between bars when a record carries no explicit time delta.
			int m_nMinutes = 1;

			int nCode = is.readInt();

			// 非指数、债券、基金时数值放大100倍
			boolean bStock = !QuoteFormatter.isIndexType(nCode) && !QuoteFormatter.isBondOrFuture(nCode)
					&& !QuoteFormatter.isFundCode(nCode) && !QuoteFormatter.isBondCode(nCode);

			int mType = is.readByte();

			// A reply for another goods or period is skipped without error, and the method still
			// returns true.
			if (nCode == goods.goodsId && mType == picHisParam.period) {
				// Maps the minute periods to their bar length, for example 101 gives 15; any other
				// period keeps 1, which is only used on the minute path.
				switch (picHisParam.period) {
				case 100:
					m_nMinutes = 5;
					break;
				case 101:
					m_nMinutes = 15;
					break;
				case 102:
					m_nMinutes = 30;
					break;
				case 103:
					m_nMinutes = 60;
					break;
				case 104:
					m_nMinutes = 1;
					break;
				}

				// For the hot-topic indicator on code 300, the reply carries a count stored into
				// params[0] and a list of topic names; the shared topicNames array is replaced
				// only when the list is non-empty.
				if (127 == picHisParam.indType) {
					if (getCmd() >= 21217 && nCode == 300)// 热点
					{
						IndParam pIndParam1 = CDayData.indParams.get(picHisParam.indType);
						short nCount = is.readShort();
						pIndParam1.params[0] = nCount;
						// 热点题材个数
						nCount = is.readShort();
						if (nCount > 0) {
							CDayData.topicNames = new String[nCount];
							// 题材名称
							for (int i = 0; i < nCount; i++) {
								CDayData.topicNames[i] = is.readString();
							}
						}
					}
				}

				IndData subIndData = null;
				// Bit flags: 4 gates the whole body, 8 name and share capital, 128 suspended, 64
				// suspension date updated, 32 compressed, 16 last page, 2 minute data present.
				byte vin = is.readByte();

				if (vin != 0) {
					if ((vin & 4) != 0)// 更新 代码/股本/名称
					{
						// 更新股本名称
						if ((vin & 8) != 0) {
							goods.shareCapital = is.readInt();
							goods.name = is.readString();
						}

						if ((vin & 128) != 0) {
							goods.suspended = true;
						} else {
							goods.suspended = false;
						}
						boolean bDateUpdate = false;
						if ((vin & 64) != 0) // 更新停牌日期
						{
							bDateUpdate = true;
						}

						existingDays.suspended = goods.suspended;
						existingDays.dateUpdated = bDateUpdate;
						// 停牌日期
						if (goods.suspended || bDateUpdate) {
							// A suspension date follows only when the goods is suspended or the
							// date-update bit is set.
							existingDays.suspendDate = is.readInt();
						}

						// The list of value/time pairs replaces the whole entry for this period in
						// mainInfo.
						int count = is.readInt();
						Vector<CGoodsInfo> vtMain = new Vector<CGoodsInfo>();
						for (int i = 0; i < count; i++) {
							int value = is.readInt();
							long time = is.readLong();
							vtMain.add(new CGoodsInfo(goods.goodsId, time, value, "", ""));
						}
						if (data != null && data.mainInfo != null) {
							data.mainInfo.put(picHisParam.period, vtMain);
						}

						// 压缩传输标志
						boolean bCompress = ((vin & 32) != 0);

						// Every field from here on is bit-packed and read through the decoder, not
						// directly from the stream.
						BitDecoder bitDecoder = new BitDecoder(is);

						// 压缩传输内容
						byte pack = (byte) bitDecoder.readBits(1, true);
						if (pack == 1) {
							if (true == hasWeightData) {
								goods.exright = bitDecoder.decodeXInt(BitDecoder.tableL, goods.exright);
								goods.exrightEx = bitDecoder.decodeXInt(BitDecoder.tableN, goods.exrightEx);
							} else {
								goods.exright = bitDecoder.decodeXInt(BitDecoder.tableL, new XInt32());
								goods.exrightEx = bitDecoder.decodeXInt(BitDecoder.tableN, new XInt32());
							}
						}

						IndData indData = existingDays.getInd(1);
						IndData answerIndData = existingDays.getInd(2);
						subIndData = existingDays.getInd((int) picHisParam.indType);

						IndParam mainInd = CDayData.indParams.get(1);
						IndParam answerInd = CDayData.indParams.get(2);
						IndParam subInd = CDayData.indParams.get(picHisParam.indType);

						// Setting arrays are sized from the local parameter lists, with the answer
						// indicator getting one extra slot; these sizes must match what the server
						// encodes.
						indData.settings = new int[((mainInd != null && mainInd.params != null) ? mainInd.params.length : 0)];
						// 比主图参数多一项
						answerIndData.settings = new int[((answerInd != null && answerInd.params != null)
								? answerInd.params.length : 0) + 1];

						// 指标个数
						int nIndCount = 0;
						// 指标格式
						byte nIndType = 0;
						// 指标个数
						int nInd = subInd.lineCount;

						// 非压缩时读取指标参数
						if (bCompress == false) {
							// 主图指标
							for (int i = 0; i < indData.settings.length; i++) {
								int ind = bitDecoder.readBits(1, true);
								if (ind != 0) {
									indData.settings[i] = bitDecoder.decodeValue(BitDecoder.tableBigB, null, false);
								}
							}
							if (supportsExtendedFormat()) {
								for (int i = 0; i < answerIndData.settings.length; i++) {
									int ind = bitDecoder.readBits(1, true);
									if (ind != 0) {
										answerIndData.settings[i] = bitDecoder.decodeValue(BitDecoder.tableBigB, null,
												false);
									}
								}
							}
							// 副图指标
							nIndType = (byte) bitDecoder.readBits(8, true);
							if (nIndType != 0) {
								nIndCount = bitDecoder.readBits(3, true) + 1;
								subIndData.settings = new int[((nIndCount > nInd) ? nIndCount : nInd)];
								for (int i = 0; i < nIndCount; i++) {
									int value = bitDecoder.readBits(1, true);
									if (value != 0) {
										subIndData.settings[i] = bitDecoder.decodeValue(BitDecoder.tableBigB, null,
												false);
									}
								}
							}
						}

						// 记录数
						int nCount = bitDecoder.decodeValue(BitDecoder.tableBigB, null, false);
						if (nCount > 0) {
							// 放大系数
							int spring = 1;
							// One bit picks a scale of 1 or 10 for prices and main indicator
							// values, so a decoded close of 1234 with the bit set is stored as
							// 12340.
							byte cTmp = (byte) bitDecoder.readBits(1, true);
							if (cTmp == 0) {
								spring = 1;
							} else {
								spring = 10;
							}

							int nLastCode = 0;
							int nCurDate = 0;
							short nDayCode = 0;

							int diff = 0;
							int diffValue = 0;
							int diffhigh = 0;
							int difflow = 0;

							// These arrays and lAmount carry the previous record's decoded values
							// across iterations, because every later record is coded as a delta
							// from them.
							int[] nInds = new int[indData.settings.length];
							XInt32[] pDiff1 = new XInt32[nIndCount];
							XInt32[] pDiff2 = new XInt32[answerIndData.settings.length];

							XInt32 lAmount = new XInt32();

							for (int ii = 0; ii < nCount; ii++) {
								CDayValue pDayData = new CDayValue();
								CDayInd pInd1 = new CDayInd();
								pInd1.init(indData.settings.length);
								CDayInd pInd2 = new CDayInd();
								pInd2.init(answerIndData.settings.length);
								CDayInd pInd3 = new CDayInd();
								pInd3.init(subIndData.settings.length);

								int nCode1 = 0;
								// Periods below 100 are daily: the day code is a delta from the
								// previous record's code. Minute periods also accumulate a
								// minute-of-day counter, which restarts when the day code changes
								// and grows by an explicit delta or by m_nMinutes; the stored date
								// is the day value minus 20000000, shifted left four decimal
								// digits, plus that counter.
								if (mType < 100) {
									// 日差分
									nCode1 = bitDecoder.decodeValue(BitDecoder.tableBigC, Integer.valueOf(nLastCode),
											false);
									// 当日日期
									nCurDate = QuoteFormatter.dateAfterDays(nCode1);
									pInd3.date = nCurDate;
									pInd2.date = nCurDate;
									pInd1.date = nCurDate;
									pDayData.date = nCurDate;
								} else {
									// 日期差分
									nCode1 = bitDecoder.decodeValue(BitDecoder.tableBigD, Integer.valueOf(nLastCode),
											false);
									nCurDate = QuoteFormatter.dateAfterDays(nCode1);

									// 换日时分钟从零累计
									if (nCode1 != nLastCode) {
										nDayCode = 0;
									}

									// 时分差分
									byte cTime = (byte) bitDecoder.readBits(1, true);
									short nMinDiff;
									if (cTime != 0) {
										nMinDiff = (short) bitDecoder.decodeValue(BitDecoder.tableBigE, null, false);
									} else {
										nMinDiff = (short) m_nMinutes;
									}

									nDayCode = QuoteFormatter.addMinutes(nDayCode, nMinDiff);

									nCurDate = (nCurDate - 20000000) * 10000 + nDayCode;
									pInd3.date = nCurDate;
									pInd2.date = nCurDate;
									pInd1.date = nCurDate;
									pDayData.date = nCurDate;
								}

								// A 0 bit means a full record with prices; a 1 bit means the
								// record carries only sub-chart indicator values.
								byte cCheckType = (byte) bitDecoder.readBits(1, true);
								if (cCheckType == 0) {
									// 收盘差分
									if (ii == 0)// 第一笔
									{
										diffValue = bitDecoder.decodeValue(BitDecoder.tableV, null, false);
									} else {
										diffValue = bitDecoder.decodeValue(BitDecoder.tableW,
												Integer.valueOf(diffValue), false);
									}
									pDayData.close = diffValue * spring;

									CGoods.getReserve();

									// 涨跌方向
									byte cCount1 = (byte) bitDecoder.readBits(1, true);

									byte cCount0 = (byte) bitDecoder.readBits(1, true);
									if (cCount0 != 0) {
										pDayData.trend = (byte) 1;
									} else {
										pDayData.trend = (byte) 2;
									}
									if (cCount1 == 0) {
										pDayData.trend = (byte) -(pDayData.trend);
									}

									// Amount is a delta chain of XInt32 values that is stored
									// multiplied by 1000.
									if (getCmd() >= 21217) {
										new XInt32();
										if (ii == 0)// 第一笔
										{
											lAmount = bitDecoder.decodeXInt(BitDecoder.tableN, null);
										} else {
											lAmount = bitDecoder.decodeXInt(BitDecoder.tableO, lAmount);
										}
										pDayData.amount = lAmount.decode();
										pDayData.amount *= 1000;
									}

									if (bCompress == false) {
										// When the bit is set, high and open are deltas from close
										// and low is a delta from open; otherwise open, high and
										// low all equal close.
										int amount = bitDecoder.readBits(1, true);
										if (amount != 0) {
											// 最高差分
											diffhigh = bitDecoder.decodeValue(BitDecoder.tableX,
													Integer.valueOf(diffValue), false);
											pDayData.high = diffhigh * spring;

											// 开盘差分
											diff = bitDecoder.decodeValue(BitDecoder.tableX, Integer.valueOf(diffValue),
													true);
											pDayData.open = diff * spring;

											// 最低差分
											difflow = bitDecoder.decodeValue(BitDecoder.tableX, Integer.valueOf(diff),
													false);
											pDayData.low = difflow * spring;

										} else {
											pDayData.open = pDayData.close;
											pDayData.high = pDayData.close;
											pDayData.low = pDayData.close;
										}

										// The first record's main indicator values are deltas from
										// the close, and later records' values are deltas from the
										// same indicator's previous value.
										for (int i = 0; i < indData.settings.length; i++) {
											// 指标差分
											if (ii == 0) {
												nInds[i] = bitDecoder.decodeValue(BitDecoder.tableX,
														Integer.valueOf(diffValue), false);
											} else {
												nInds[i] = bitDecoder.decodeValue(BitDecoder.tableW,
														Integer.valueOf(nInds[i]), false);
											}
											pInd1.values[i] = nInds[i] * spring;
										}

										// Answer indicator values chain through pDiff2, and are
										// multiplied by 100 for goods that bStock marks.
										if (supportsExtendedFormat()) {
											for (int i = 0; i < answerIndData.settings.length; i++) {
												XInt32 cbInd1;
												XInt32 lInd1 = new XInt32();
												if (ii == 0)// 第一笔
												{
													lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigF, null);
													cbInd1 = new XInt32();
													pDiff2[i] = cbInd1;
												} else {
													lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigF, pDiff2[i]);
												}
												pDiff2[i] = lInd1;

												if (bStock) {
													pInd2.values[i] = lInd1.decode() * 100L;
												} else {
													pInd2.values[i] = lInd1.decode();
												}
											}
										}
									}
								}

								if (bCompress == false) {

									byte yCAmount = 0;
									// The delta table depends on the sub-chart type, and the first
									// record uses a different table than later ones for type 7 and
									// the 8–12, 32, 33 group. On the hot-topic path a raw 8-bit
									// value is read instead, and lInd1 stays a fresh XInt32.
									for (int i = 0; i < nIndCount; i++) {
										XInt32 lInd1 = new XInt32();
										if (ii == 0) {
											if (nIndType == 2) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigF, null);
											} else if (nIndType == 3) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigI, null);
											} else if (nIndType == 7) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigL, null);
											} else if (nIndType == 8 || nIndType == 9 || nIndType == 10
													|| nIndType == 11 || nIndType == 12 || nIndType == 32
													|| nIndType == 33) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigW, null);
											} else {
												if (nIndType == 127 && getCmd() >= 21217 && nCode == 300)// 热点
												{
													yCAmount = (byte) bitDecoder.readBits(8, true);
												} else {
													lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigJ, null);
												}
											}
											pDiff1[i] = new XInt32();
										} else {
											if (nIndType == 2) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigF, pDiff1[i]);
											} else if (nIndType == 3) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigI, pDiff1[i]);
											} else if (nIndType == 7) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigM, pDiff1[i]);
											} else if (nIndType == 8 || nIndType == 9 || nIndType == 10
													|| nIndType == 11 || nIndType == 12 || nIndType == 32
													|| nIndType == 33) {
												lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigX, pDiff1[i]);
											} else {
												if (nIndType == 127 && getCmd() >= 21217 && nCode == 300)// 热点
												{
													yCAmount = (byte) bitDecoder.readBits(8, true);
												} else {
													lInd1 = bitDecoder.decodeXInt(BitDecoder.tableBigK, pDiff1[i]);
												}
											}
										}

										if (nIndType == 2) {
											if (bStock) {
												pInd3.values[i] = lInd1.decode() * 100L;
											} else {
												pInd3.values[i] = lInd1.decode();
											}
										} else {
											if (nIndType == 127 && getCmd() >= 21217 && nCode == 300)// 热点
											{
												pInd3.values[i] = yCAmount;
											} else {
												pInd3.values[i] = lInd1.decode();
											}
										}

										pDiff1[i] = lInd1;
										// Some lines are derived rather than sent: type 3 stores
										// (v0 - v1) * 2, so 500 and 300 give 400; type 4 stores 3
										// * v0 - 2 * v1; types 22, 30 and 31 get fixed levels
										// scaled by 1000.
										if (nIndType == 3) {
											pInd3.values[2] = (pInd3.values[0] - pInd3.values[1]) * 2L;
										} else if (nIndType == 4) {
											pInd3.values[2] = pInd3.values[0] * 3L - pInd3.values[1] * 2L;
										} else if (nIndType == 22) {
											pInd3.values[1] = 100 * 1000;
											pInd3.values[2] = -100 * 1000;
										} else if (nIndType == 30) {
											pInd3.values[1] = 20 * 1000;
											pInd3.values[2] = 50 * 1000;
											pInd3.values[3] = 80 * 1000;
										} else if (nIndType == 31) {
											pInd3.values[6] = 90 * 1000;
											pInd3.values[5] = 80 * 1000;
											pInd3.values[4] = 20 * 1000;
											pInd3.values[3] = 10 * 1000;
										}
									}
								}

								// 压入缓冲区
								if (cCheckType == 0) {
									existingDays.addValue(pDayData);
									existingDays.addInd(pInd1, 1);
									existingDays.addInd(pInd2, 2);
									existingDays.addInd(pInd3, picHisParam.indType);
								} else {
									existingDays.addInd(pInd3, picHisParam.indType);
								}
								nLastCode = nCode1;
							}
						}
					}

					// 是否加载完一页
					if ((vin & 16) != 0) {
						picHisParam.morePages = 0; // 最后一页
					} else {
						picHisParam.morePages = 1; // 还有没发送完成的数据
						if (existingDays.suspendDate > 0)// 停牌是最后一页
						{
							picHisParam.morePages = 0; // 最后一页
						}

						// 是否包含分钟
						if ((vin & 2) != 0) {
							goods.setFlag((short) 64);
							if (subIndData != null) {
								subIndData.minuteFlag = 1;
							}
						} else {
							goods.clearFlag((short) 64);
						}
					}
				}
			}

		} catch (Exception e) {
			// Any read failure returns false, while records already appended stay in the cache.
			return false;
		}
		return true;
	}
}
