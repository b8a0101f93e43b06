package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.galvizo.BitEncode.XInt32;

import java.util.Calendar;

/**
 * One security (stock, index, fund, block...): its quote as the quote packets fill it, and the
 * per-goods caches of the other replies (minute, K-line, bargain, tip, info ...). Prices are
 * ints in units of 1/1000 (priceUnit 1 or 10 is the step the packets decode them in).
 */
public class CGoods implements Parcelable {

	public static final Parcelable.Creator<CGoods> CREATOR = new Parcelable.Creator<CGoods>() {
		public CGoods createFromParcel(Parcel in) {
			return new CGoods(in);
		}

		public CGoods[] newArray(int size) {
			return new CGoods[size];
		}
	};

	/** Price levels (bid/ask book) held per goods. */
	public static final int LEVEL_COUNT = 22;

	/** Cache lifetime of per-goods data, in ms. */
	private static final long CACHE_TIME = 60 * 1000L;

	private static int marketTime;

	// identity
	public int goodsId;
	public String name = "";
	public String subName = "";
	public int groupId;
	public String typeDesc = "";
	public String remark = "";
	public String grade = "";
	public String detailInfo;
	public String marginFlags = "";
	public int[] relatedGoodsIds;
	public String labelFlag = "";
	public String etfNetValue = "";

	// quote
	public int basePrice;
	public int price;
	public int preClose;
	public int fundPreClose;
	public int openPrice;
	public int highPrice;
	public int lowPrice;
	public int closePrice;
	public int priceHigh;
	public int priceLow;
	public int quoteOpen;
	public int quoteHigh;
	public int quoteLow;
	public int quoteClose;
	public int priceUnit = 1;
	public int digits;
	public int fundDecimalDigits;
	public int optionDigits;
	public int netValue;
	public int time;
	public int volumeRatio;
	public XInt32 volume = new XInt32();
	public XInt32 amount = new XInt32();
	public XInt32 averageVolume;
	public XInt32 averageAmount;
	public XInt32 referenceAmount;
	public XInt32 openInterest;
	public XInt32 openInterestChange;
	public XInt32 buyValue = new XInt32();
	public XInt32 sellValue = new XInt32();
	public XInt32 exright = new XInt32();
	public XInt32 exrightEx = new XInt32();
	public XInt32 factorDate;
	public XInt32 virtualStockCost;
	public long bindData;
	public long fundFlow;
	public long preMinVirtualPrice;
	public long innerStarValue;
	public long innerStarHigh;
	public long innerStarLow;
	public long starSign;
	public long fiveHighLow;
	public int pendingBuy;
	public int pendingSell;
	public int pendingNet;
	public int buyTotal;
	public int sellTotal;
	public int gridVolume;
	public int inPrice;
	public int outPrice;
	public int inAmount;
	public int outAmount;
	public int shareCapital;
	public int strongRiseDays;
	public int weakRiseDays;
	public byte strategyType;
	public boolean quit;
	public String quitTime = "";
	public int dataSize;
	public int kSize;
	public int totalCount;
	public int barState;
	public int sortField;
	public int dataMode;
	public int fundDataMode;
	public long infoType;
	public String preCloseDate = "";
	public boolean hasAuctionMinute;
	public String auctionMinuteTime = "";

	// ranking grid reply (GridDataPackage)
	public int averagePrice;
	/** Repo (回购): absolute floor price and the previous day's volume. */
	public int repoFloorPrice;
	public int repoPreVolume;
	public boolean exerciseFlag;
	/** Name of the underlying stock (warrants, convertibles). */
	public String underlyingName = "";
	public boolean warrantRankAllowed;
	public boolean exerciseDataNeeded;
	/** Qualification and risk level. */
	public long riskLevel;
	public short auctionPrice;
	/** The five detail values of a detailed grid row. */
	public int[] detailValues = new int[5];
	/** The six bid/ask values of a bid/ask grid row. */
	public int[] bidAskValues = new int[6];

	// order book, filled by BitDecoder
	public int[] levelPrices = new int[LEVEL_COUNT];
	public XInt32[] levelVolumes = new XInt32[LEVEL_COUNT];
	public byte upperCount;
	public byte lowerCount;
	public int levelState;

	// state
	public boolean suspended;
	public boolean tradable = true;
	public boolean canSendTradeOrder = true;
	public boolean isFree;
	/** The server authorized this goods' 主力 indicators (no reply grants it). */
	public boolean indAuthorized;
	public boolean selected;
	public boolean flagged;
	public boolean quote10Requested;
	/** The minute chart shows several days. */
	public boolean isMultiDay;
	private int stateFlags;

	// per-goods caches
	private CGoodsBarData barData;
	private CGoodsTipData tipData;
	private CGoodsDPTJData dptjData;
	private CGoodsFinancialData financialData;
	private CGoodsQuote10Data quote10Data;
	private CGoodsOrderCountData orderCountData;
	private CGoodsMinuteData minuteData;
	private CDayData dayData;
	private final SparseArray<CGoodsKLineData> kLineData = new SparseArray<CGoodsKLineData>();
	private final SparseArray<CGoodsInfoData> infoData = new SparseArray<CGoodsInfoData>();
	private long minuteTime;
	private long kLineTime;
	private long bargainTime;
	private short minuteRequest;

	public CGoods() {
		for (int i = 0; i < LEVEL_COUNT; i++) {
			levelVolumes[i] = new XInt32();
		}
	}

	public CGoods(int goodsId) {
		this();
		this.goodsId = goodsId;
	}

	public CGoods(int goodsId, String name) {
		this(goodsId);
		this.name = name;
	}

	public CGoods(Parcel in) {
		this();
		goodsId = in.readInt();
		name = in.readString();
		subName = in.readString();
		marginFlags = in.readString();
		basePrice = in.readInt();
		price = in.readInt();
		preClose = in.readInt();
		fundPreClose = in.readInt();
		openPrice = in.readInt();
		highPrice = in.readInt();
		lowPrice = in.readInt();
		closePrice = in.readInt();
		priceUnit = in.readInt();
		digits = in.readInt();
		time = in.readInt();
		volumeRatio = in.readInt();
		volume.setValue(in.readInt());
		amount.setValue(in.readInt());
		in.readIntArray(levelPrices);
		for (int i = 0; i < LEVEL_COUNT; i++) {
			levelVolumes[i].setValue(in.readInt());
		}
		upperCount = in.readByte();
		lowerCount = in.readByte();
		suspended = in.readInt() != 0;
		stateFlags = in.readInt();
		relatedGoodsIds = in.createIntArray();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(goodsId);
		dest.writeString(name);
		dest.writeString(subName);
		dest.writeString(marginFlags);
		dest.writeInt(basePrice);
		dest.writeInt(price);
		dest.writeInt(preClose);
		dest.writeInt(fundPreClose);
		dest.writeInt(openPrice);
		dest.writeInt(highPrice);
		dest.writeInt(lowPrice);
		dest.writeInt(closePrice);
		dest.writeInt(priceUnit);
		dest.writeInt(digits);
		dest.writeInt(time);
		dest.writeInt(volumeRatio);
		dest.writeInt(volume.getValue());
		dest.writeInt(amount.getValue());
		dest.writeIntArray(levelPrices);
		for (int i = 0; i < LEVEL_COUNT; i++) {
			dest.writeInt(levelVolumes[i] != null ? levelVolumes[i].getValue() : 0);
		}
		dest.writeByte(upperCount);
		dest.writeByte(lowerCount);
		dest.writeInt(suspended ? 1 : 0);
		dest.writeInt(stateFlags);
		dest.writeIntArray(relatedGoodsIds);
	}

	// ---- static ----

	/**
	 * Whether a goods can be traded: indexes and blocks (market 2) cannot.
	 */
	public static boolean isTradable(int goodsId) {
		return !QuoteFormatter.isIndexType(goodsId) && goodsId / 1000000 != 2;
	}

	/**
	 * Whether the A-share market is in its trading hours (09:15-11:30, 13:00-15:00) by the
	 * market time of the last quote, or the clock when none came yet.
	 */
	public static boolean isTradeTime() {
		int t = marketTime;
		if (t <= 0) {
			Calendar c = Calendar.getInstance();
			t = c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
		}
		return (t >= 91500 && t <= 113000) || (t >= 130000 && t <= 150000);
	}

	/**
	 * The reserved word sent in K-line requests (none yet).
	 */
	public static int getReserve() {
		return 0;
	}

	// ---- type ----

	public final short getType() {
		return SecurityType.typeOfCode(goodsId);
	}

	public final boolean isIndex() {
		return QuoteFormatter.isIndexType(goodsId);
	}

	public final boolean isHK() {
		int market = goodsId / 1000000;
		return market == 3 || market == 5;
	}

	/** Blocks, indexes and special codes have no order book. */
	public final boolean isSpecialType() {
		return goodsId / 1000000 == 2 || QuoteFormatter.isSpecialCode(goodsId);
	}

	/** Funds of the 400/401 ranges are not traded on the exchange book. */
	public final boolean isNoTradeType() {
		return QuoteFormatter.isFundCode(goodsId);
	}

	/** Derivatives show volume only (no amount). */
	public final boolean isVolumeOnly() {
		return QuoteFormatter.isDerivative(goodsId);
	}

	/** Goods with a 10-level book show "买卖档" instead of five levels. */
	public final boolean isBidAsk() {
		return upperCount > 5 || lowerCount > 5;
	}

	/** Bonds and futures quote an extra (settlement) price. */
	public final boolean hasExtraPrice() {
		return QuoteFormatter.isBondOrFuture(goodsId) || QuoteFormatter.isDerivative(goodsId);
	}

	public final boolean needsName() {
		return name == null || name.length() == 0;
	}

	public final boolean isEmpty() {
		return goodsId == 0;
	}

	// ---- flags and state ----

	public final void setFlag(short flag) {
		stateFlags |= flag;
	}

	public final void clearFlag(short flag) {
		stateFlags &= ~flag;
	}

	public final boolean hasFlag(short flag) {
		return (stateFlags & flag) != 0;
	}

	public final void setMarketTime(int time) {
		marketTime = time;
	}

	/** Loaded: a quote reply has given this goods its price or previous close. */
	public final boolean isLoaded() {
		return price != 0 || preClose != 0;
	}

	public final boolean isInvalid() {
		return !isLoaded();
	}

	/** Data of the day is final once the market closed (or the goods is suspended). */
	private boolean isDayFinished() {
		if (suspended) {
			return true;
		}
		int close = isHK() ? 160000 : 150000;
		return marketTime >= close;
	}

	public final boolean isQuoteComplete() {
		return isLoaded() && isDayFinished();
	}

	public final boolean isQuoteFinal() {
		return isQuoteComplete();
	}

	public final boolean isMinuteComplete() {
		return minuteData != null && isDayFinished();
	}

	public final boolean isMinuteFinal() {
		return isMinuteComplete();
	}

	public final boolean isTrendFinished() {
		return isQuoteComplete();
	}

	public final boolean isDealFinished() {
		return isMinuteComplete();
	}

	public final boolean isOrderFinished() {
		return orderCountData != null && isDayFinished();
	}

	public final boolean isFundFinished() {
		return barData != null && isDayFinished();
	}

	public final boolean isDetailFinished() {
		return kLineData.size() > 0 && isDayFinished();
	}

	public final boolean isRefreshDone() {
		return isLoaded();
	}

	private static boolean fresh(long time) {
		return time > 0 && System.currentTimeMillis() - time < CACHE_TIME;
	}

	/** The quote of a closed market no longer changes: it can be served from memory. */
	public final boolean isCacheValid() {
		return isLoaded() && isDayFinished();
	}

	public final boolean isMinuteCacheValid() {
		return minuteData != null && (fresh(minuteTime) || isDayFinished());
	}

	public final boolean isKLineCacheValid() {
		return kLineData.size() > 0 && (fresh(kLineTime) || isDayFinished());
	}

	public final boolean isLHistoryCacheValid() {
		return isKLineCacheValid();
	}

	public final boolean isWeekSscbCacheValid() {
		return isKLineCacheValid();
	}

	public final boolean isBargainCacheValid() {
		return barData != null && (fresh(bargainTime) || isDayFinished());
	}

	/** Makes every cache stale so that the next request goes to the server. */
	public final void invalidate() {
		minuteTime = 0;
		kLineTime = 0;
		bargainTime = 0;
	}

	/** Drops the per-goods data caches; the quote itself stays. */
	public final void releaseCache() {
		barData = null;
		tipData = null;
		dptjData = null;
		financialData = null;
		quote10Data = null;
		orderCountData = null;
		minuteData = null;
		kLineData.clear();
		infoData.clear();
		invalidate();
	}

	/** A new trading day: clears the values of the day before the open. */
	public final void resetOpenData() {
		openPrice = 0;
		highPrice = 0;
		lowPrice = 0;
		closePrice = 0;
		volume = new XInt32();
		amount = new XInt32();
		minuteData = null;
		barData = null;
	}

	public final CDayData.CDays getDays(short period, byte type) {
		return getDayData().getDays(period, type);
	}

	public final CDayData.CDays findDays(short period, byte type) {
		return dayData != null ? dayData.findDays(period, type) : null;
	}

	/** A K-line reply for this period arrived: its days are up to date. */
	public final void updateDays(short period, byte type, int date) {
		getDays(period, type).dateUpdated = true;
		kLineTime = System.currentTimeMillis();
	}

	public final void clearDayData() {
		if (dayData != null) {
			dayData.clear();
		}
	}

	// ---- minute request mode ----

	/** Next minute request asks for everything (type = what was asked). */
	public final void requestFull(short type) {
		minuteRequest = type;
		minuteTime = System.currentTimeMillis();
	}

	/** Next minute request asks only for the ticks since the last one. */
	public final void requestIncremental(short type) {
		minuteRequest = (short) -type;
		minuteTime = System.currentTimeMillis();
	}

	// ---- field values ----

	/**
	 * The value of a quote column (field ids of QuoteFormatter.getFieldName): -2 code, 0 previous close,
	 * 1 open, 2 price, 3 high, 4 low, 5 volume, 6 amount, 13/14 open interest change/open interest,
	 * 20 fund flow, 39 average price, 40 volume ratio, 41 change, 42 change rate (1/10000), 46
	 * amplitude (1/10000); 0 for fields a goods does not hold.
	 */
	public final long getFieldValue(short field) {
		int base = QuoteFormatter.isFundCode(goodsId) && fundPreClose > 0 ? fundPreClose : preClose;
		// order book: prices 51..60 sell 10..1, 61..70 buy 1..10 (slots 19..0), volumes 71..90 alike
		if (field >= 51 && field <= 70) {
			return levelPrices[70 - field];
		}
		if (field >= 71 && field <= 90) {
			return levelVolumes[90 - field] != null ? levelVolumes[90 - field].decode() : 0;
		}
		switch (field) {
			case -2:
				return goodsId;
			case 0:
				return base;
			case 1:
				return openPrice;
			case 2:
				return price;
			case 3:
				return highPrice;
			case 4:
				return lowPrice;
			case 5:
				return volume != null ? volume.decode() : 0;
			case 6:
				return amount != null ? amount.decode() : 0;
			case 40:
				return volumeRatio;
			case 41:
				return price == 0 || base == 0 ? 0 : price - base;
			case 42:
				if (price == 0 || base <= 0) {
					return 0;
				}
				long d = 100000L * (price - base) / base;
				return (d + (d >= 0 ? 5 : -5)) / 10;
			case 46:
				if (base <= 0 || highPrice == 0) {
					return 0;
				}
				return 10000L * (highPrice - lowPrice) / base;
			case 13:
				return openInterestChange != null ? openInterestChange.decode() : 0;
			case 14:
				return openInterest != null ? openInterest.decode() : 0;
			case 20:
				return fundFlow;
			case 39:
				return averagePrice;
			default:
				return 0;
		}
	}

	// ---- per-goods caches ----

	public final CGoodsBarData getBarData() {
		return barData;
	}

	public final void setBarData(CGoodsBarData data) {
		barData = data;
		bargainTime = System.currentTimeMillis();
	}

	public final CGoodsTipData getTipData() {
		if (tipData == null) {
			tipData = new CGoodsTipData();
		}
		return tipData;
	}

	public final CGoodsDPTJData getDptjData() {
		if (dptjData == null) {
			dptjData = new CGoodsDPTJData();
		}
		return dptjData;
	}

	public final CGoodsFinancialData getFinancialData() {
		if (financialData == null) {
			financialData = new CGoodsFinancialData();
		}
		return financialData;
	}

	public final CGoodsQuote10Data getQuote10Data() {
		if (quote10Data == null) {
			quote10Data = new CGoodsQuote10Data();
		}
		return quote10Data;
	}

	public final CGoodsOrderCountData getOrderCountData() {
		if (orderCountData == null) {
			orderCountData = new CGoodsOrderCountData();
		}
		return orderCountData;
	}

	public final CGoodsMinuteData getMinuteData() {
		if (minuteData == null) {
			minuteData = new CGoodsMinuteData(this);
		}
		return minuteData;
	}

	public final CDayData getDayData() {
		if (dayData == null) {
			dayData = new CDayData();
		}
		return dayData;
	}

	/**
	 * The K-line data of one period/indicator combination, made on first use.
	 */
	public final CGoodsKLineData getKLineData(short period, byte reserved, byte indType) {
		int key = (period << 16) | ((reserved & 0xff) << 8) | (indType & 0xff);
		CGoodsKLineData data = kLineData.get(key);
		if (data == null) {
			data = new CGoodsKLineData();
			data.type = period;
			data.klineType = indType;
			kLineData.put(key, data);
		}
		return data;
	}

	public final CGoodsInfoData getInfoData(short infoType) {
		CGoodsInfoData data = infoData.get(infoType);
		if (data == null) {
			data = new CGoodsInfoData();
			data.infoType = infoType;
			infoData.put(infoType, data);
		}
		return data;
	}

	@Override
	public String toString() {
		return goodsId + " " + name;
	}
}
