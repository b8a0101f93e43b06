package com.galvizo.pack.param.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.pack.param.YMDataParam;

/**
 * A ranking/list grid request, command 21431 (22009 for the light grid). The screens name the
 * same fields in many ways (setGroupType/setGridType/setGoodsType ... all set the group). A parcel
 * holds the superclass fields and then every field in declaration order.
 */
public class YMGridDataParam extends YMDataParam {

	/** Grid UI types (the "grid_ui_type" of a reply bundle); only the plain grid exists. */
	public static final byte UI_TYPE_NORMAL = 0;
	public static final byte UI_TYPE_GRID = UI_TYPE_NORMAL;
	public static final byte UI_TYPE_STANDARD = UI_TYPE_NORMAL;
	public static final byte GRID_UI_TYPE = UI_TYPE_NORMAL;
	public static final byte DEFAULT_MODE = UI_TYPE_NORMAL;
	public static final int FILTER_DEFAULT = 0;

	// sent
	protected int lastTime;
	protected boolean needHotGoods;
	protected boolean needHotGoodsName;
	protected int hotGoodsCount;
	protected boolean incremental;
	/** The group (security type or block type; negative: a named block). */
	protected byte groupId;
	protected String groupName = "";
	/** 0 stocks, 1 derivatives/overseas, 2..4 other markets. */
	protected byte styleType;
	protected byte subSortId;
	protected boolean autoRefresh;
	/** Sort field; its sign is the direction. */
	protected short sortId;
	protected byte lineCount;
	protected short offset;
	protected int[] goodsIds;
	protected byte fieldCount;
	// local
	protected byte sortOrder;
	protected int pageOffset;
	protected boolean fullRequest;
	protected boolean hasMore;
	protected boolean customGoods;
	protected boolean firstRequest = true;
	protected byte uiType = DEFAULT_MODE;
	protected String pageName;
	public int requestFlags;
	// filled from the reply
	protected int totalCount;
	protected byte showCount;
	protected int[] stockCodes;
	protected int[] sentStockCodes;
	protected int[] cachedStockCodes = new int[0];

	public YMGridDataParam() {
		super(21431);
	}

	protected YMGridDataParam(Parcel in) {
		super(in);
		lastTime = in.readInt();
		needHotGoods = in.readInt() != 0;
		needHotGoodsName = in.readInt() != 0;
		hotGoodsCount = in.readInt();
		incremental = in.readInt() != 0;
		groupId = in.readByte();
		groupName = in.readString();
		styleType = in.readByte();
		subSortId = in.readByte();
		autoRefresh = in.readInt() != 0;
		sortId = (short) in.readInt();
		lineCount = in.readByte();
		offset = (short) in.readInt();
		goodsIds = in.createIntArray();
		fieldCount = in.readByte();
		sortOrder = in.readByte();
		pageOffset = in.readInt();
		fullRequest = in.readInt() != 0;
		hasMore = in.readInt() != 0;
		customGoods = in.readInt() != 0;
		firstRequest = in.readInt() != 0;
		uiType = in.readByte();
		pageName = in.readString();
		requestFlags = in.readInt();
		totalCount = in.readInt();
		showCount = in.readByte();
		stockCodes = in.createIntArray();
		sentStockCodes = in.createIntArray();
		cachedStockCodes = in.createIntArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(lastTime);
		dest.writeInt(needHotGoods ? 1 : 0);
		dest.writeInt(needHotGoodsName ? 1 : 0);
		dest.writeInt(hotGoodsCount);
		dest.writeInt(incremental ? 1 : 0);
		dest.writeByte(groupId);
		dest.writeString(groupName);
		dest.writeByte(styleType);
		dest.writeByte(subSortId);
		dest.writeInt(autoRefresh ? 1 : 0);
		dest.writeInt(sortId);
		dest.writeByte(lineCount);
		dest.writeInt(offset);
		dest.writeIntArray(goodsIds);
		dest.writeByte(fieldCount);
		dest.writeByte(sortOrder);
		dest.writeInt(pageOffset);
		dest.writeInt(fullRequest ? 1 : 0);
		dest.writeInt(hasMore ? 1 : 0);
		dest.writeInt(customGoods ? 1 : 0);
		dest.writeInt(firstRequest ? 1 : 0);
		dest.writeByte(uiType);
		dest.writeString(pageName);
		dest.writeInt(requestFlags);
		dest.writeInt(totalCount);
		dest.writeByte(showCount);
		dest.writeIntArray(stockCodes);
		dest.writeIntArray(sentStockCodes);
		dest.writeIntArray(cachedStockCodes);
	}

	public static final Parcelable.Creator<YMGridDataParam> CREATOR = new Parcelable.Creator<YMGridDataParam>() {
		public YMGridDataParam createFromParcel(Parcel in) {
			return new YMGridDataParam(in);
		}

		public YMGridDataParam[] newArray(int size) {
			return new YMGridDataParam[size];
		}
	};

	// ---- read by GridDataPackage ----

	/** Time of the last reply (hhmmss), sent back for increments. */
	public int getLastFreshTime() {
		return lastTime;
	}

	public void setLastFreshTime(int time) {
		this.lastTime = time;
	}

	public boolean isNeedHotGoods() {
		return needHotGoods;
	}

	public boolean isNeedHotGoodsName() {
		return needHotGoodsName;
	}

	public int getHotGoodsCount() {
		return hotGoodsCount;
	}

	/** Asks for the whole sorted code list too; a full reload does (the screens drop their id list for it). */
	public boolean isNeedReqStockCodeArray() {
		return incremental || fullRequest;
	}

	public byte getSubSortId() {
		return subSortId;
	}

	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	public byte getFieldCount() {
		return fieldCount;
	}

	/** The client's own goods order, which replies keep up to date. */
	public int[] getCustomGoodsIds() {
		return customGoods ? goodsIds : null;
	}

	public boolean hasMore() {
		return hasMore;
	}

	/** Number of goods in the reply. */
	public void setShowCount(byte count) {
		this.showCount = count;
	}

	/** Goods ids of the last reply: the codes its grid is built from. */
	public void setReceivedStockCodes(int[] ids) {
		this.sentStockCodes = ids;
		this.stockCodes = ids;
	}

	public void setTotalCount(int total) {
		this.totalCount = total;
	}

	// ---- group ----

	public void setGroupType(byte group) {
		this.groupId = group;
	}

	public void setGridType(byte group) {
		this.groupId = group;
	}

	public void setGoodsType(byte group) {
		this.groupId = group;
	}

	public void setBlockType(byte group) {
		this.groupId = group;
	}

	public void setRequestType(byte group) {
		this.groupId = group;
	}

	public void setDataType(byte group) {
		this.groupId = group;
	}

	public void setDataType(int group) {
		this.groupId = (byte) group;
	}

	public void setGridId(int group) {
		this.groupId = (byte) group;
	}

	public byte getGridType() {
		return groupId;
	}

	public int getSecurityType() {
		return groupId;
	}

	public void setGroupName(String name) {
		this.groupName = name;
	}

	public void setBlockName(String name) {
		this.groupName = name;
	}

	public void setListName(String name) {
		this.groupName = name;
	}

	public void setTitle(String name) {
		this.groupName = name;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getBlockName() {
		return groupName;
	}

	// ---- style ----

	public void setCategory(byte style) {
		this.styleType = style;
	}

	public void setListType(byte style) {
		this.styleType = style;
	}

	public void setMarketType(byte style) {
		this.styleType = style;
	}

	public void setDirection(byte style) {
		this.styleType = style;
	}

	public byte getCategory() {
		return styleType;
	}

	public byte getListType() {
		return styleType;
	}

	// ---- sort ----

	public void setSortField(byte field) {
		this.sortId = field;
	}

	public void setSortField(short field) {
		this.sortId = field;
	}

	public void setSortId(byte field) {
		this.sortId = field;
	}

	public void setSortType(byte field) {
		this.sortId = field;
	}

	public void setSortType(short field) {
		this.sortId = field;
	}

	public short getSortField() {
		return sortId;
	}

	public short getSortType() {
		return sortId;
	}

	public void setSortMode(byte subSort) {
		this.subSortId = subSort;
	}

	public void setBlockId(short subSort) {
		this.subSortId = (byte) subSort;
	}

	public void setSortOrder(byte order) {
		this.sortOrder = order;
	}

	public void setSortDirection(byte order) {
		this.sortOrder = order;
	}

	public void setAscending(boolean ascending) {
		this.sortOrder = (byte) (ascending ? 1 : 0);
	}

	public boolean isAscending() {
		return sortOrder != 0;
	}

	// ---- window ----

	public void setCount(int count) {
		this.lineCount = (byte) count;
	}

	public void setRequestCount(int count) {
		this.lineCount = (byte) count;
	}

	public void setPageSize(int count) {
		this.lineCount = (byte) count;
	}

	public void setFetchSize(int count) {
		this.lineCount = (byte) count;
	}

	public void setBlockCount(int count) {
		this.lineCount = (byte) count;
	}

	public void setGoodsCount(int count) {
		this.lineCount = (byte) count;
	}

	public int getRequestCount() {
		return lineCount;
	}

	public int getGoodsCount() {
		return lineCount;
	}

	public void setStart(int start) {
		this.offset = (short) start;
	}

	public void setStart(short start) {
		this.offset = start;
	}

	public void setStartIndex(int start) {
		this.offset = (short) start;
	}

	public void setStartIndex(short start) {
		this.offset = start;
	}

	public void setStartPos(short start) {
		this.offset = start;
	}

	public void setStartPosition(short start) {
		this.offset = start;
	}

	public void setOffset(short start) {
		this.offset = start;
	}

	public short getOffset() {
		return offset;
	}

	public short getStartIndex() {
		return offset;
	}

	/** The page offset the screen keeps (the reply's offset); it is not sent. */
	public void setPageOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	public void setPageIndex(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	public void setPageIndex(short pageOffset) {
		this.pageOffset = pageOffset;
	}

	public void setExtraOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	// ---- goods ----

	public void setGoodsIds(int[] ids) {
		this.goodsIds = ids;
	}

	public void setCodes(int[] ids) {
		this.goodsIds = ids;
	}

	public int[] getGoodsIds() {
		return goodsIds;
	}

	public int[] getCodes() {
		return goodsIds == null ? new int[0] : goodsIds;
	}

	/** The goods ids are the client's own list (watchlist, holdings) in its order. */
	public void setCustomGoods(boolean custom) {
		this.customGoods = custom;
	}

	/** A holdings (stop-loss) list: without codes of its own it uses the stored param's. */
	public boolean isStopLoss() {
		return customGoods;
	}

	// ---- modes and flags ----

	public void setIncremental(boolean incremental) {
		this.incremental = incremental;
	}

	public boolean isIncremental() {
		return incremental;
	}

	public void setFullRequest(boolean full) {
		this.fullRequest = full;
	}

	public void setFullRefresh(boolean full) {
		this.fullRequest = full;
	}

	public void setFullReload(boolean full) {
		this.fullRequest = full;
	}

	public void setFullQuote(boolean full) {
		this.fullRequest = full;
	}

	public boolean isFullRequest() {
		return fullRequest;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setAutoRefresh(boolean auto) {
		this.autoRefresh = auto;
	}

	public void setRefresh(boolean auto) {
		this.autoRefresh = auto;
	}

	public void setFilter(int flags) {
		this.requestFlags = flags;
	}

	public void setDataMethod(int flags) {
		this.requestFlags = flags;
	}

	/** Number of extra field lines sent (each as a zero). */
	public void setRequestFields(int count) {
		this.fieldCount = (byte) count;
	}

	/** Only the default fields: no extra lines. */
	public void addDefaultFields() {
		this.fieldCount = 0;
	}

	public void finishFields() {
	}

	public void setFirstRequest(boolean first) {
		this.firstRequest = first;
	}

	public boolean needsRequest() {
		return !useCache;
	}

	public void setPageName(String name) {
		this.pageName = name;
	}

	// ---- UI type ----

	public void setUiType(byte type) {
		this.uiType = type;
	}

	public void setMode(byte type) {
		this.uiType = type;
	}

	public void setUiMode(short type) {
		this.uiType = (byte) type;
	}

	public byte getUiMode() {
		return uiType;
	}

	public byte getGridUiType() {
		return uiType;
	}

	// ---- reply ----

	public int getTotalCount() {
		return totalCount;
	}

	public int getShowCount() {
		return showCount;
	}

	public int[] getStockCodes() {
		return stockCodes;
	}

	public void setStockCodes(int[] codes) {
		this.stockCodes = codes;
	}

	public int[] getSentStockCodes() {
		return sentStockCodes == null ? new int[0] : sentStockCodes;
	}

	public int[] getCachedStockCodes() {
		return cachedStockCodes;
	}

	public void setCachedStockCodes(int[] codes) {
		this.cachedStockCodes = codes == null ? new int[0] : codes;
	}

	/** The file cache holds one grid per group, name, style and sort. */
	@Override
	public String getCacheKey() {
		return "grid_" + getGridKey(false, true);
	}

	/**
	 * Key of the stored param of the same grid: command, group, name and style, plus the sort
	 * unless ignoreSort. The second flag changes nothing: names are always part of the key.
	 */
	public int getGridKey(boolean ignoreSort, boolean withName) {
		int key = getCmd();
		key = key * 31 + groupId;
		key = key * 31 + (groupName == null ? 0 : groupName.hashCode());
		key = key * 31 + styleType;
		if (!ignoreSort) {
			key = key * 31 + sortId;
		}
		return key;
	}
}
