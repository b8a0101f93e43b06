/*
 * Holds, in one shared instance, the in-memory caches behind the market-data screens: goods by
 * stock code, grid request params by grid key, grid-and-minute, capital and synthetic results by
 * request hash, and one-shot reply objects. The reply-handling code fills these caches, and
 * buildBundle then turns a finished request param into a Bundle for the UI. For each request type
 * it picks the cached result, decides whether the param may skip its next network fetch through
 * setUseCache, and can fall back to a serialized file cache under "home". clearAll and
 * refreshGoods empty or invalidate the caches, and user-info listeners are told whenever
 * setUserInfo swaps the user record.
 */
package com.galvizo.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import cn.galvizo.FileCache2;
import cn.galvizo.InteractPackage;
import cn.galvizo.SerialStreamReader;
import cn.galvizo.guider.GuiderInfo;

import com.galvizo.data.json.InfoHolder;
import com.galvizo.data.quote.CCapitalData;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsBarData;
import com.galvizo.data.quote.CGoodsDPTJData;
import com.galvizo.data.quote.CGoodsFinancialData;
import com.galvizo.data.quote.CGoodsInfoData;
import com.galvizo.data.quote.CGoodsKLineData;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.CGoodsTipData;
import com.galvizo.data.quote.CGridAndMinuteData;
import com.galvizo.data.quote.CGridBigAmtData;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.CSyntheticData;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMBrokerDataParam;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMLoginDataParam;
import com.galvizo.pack.param.YMMemoInfoParam;
import com.galvizo.pack.param.quote.YMCapitalDataParam;
import com.galvizo.pack.param.quote.YMGoodsBargainParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.galvizo.pack.param.quote.YMGoodsInfoTextParam;
import com.galvizo.pack.param.quote.YMGoodsInfoTitleParam;
import com.galvizo.pack.param.quote.YMGoodsPicHisParam;
import com.galvizo.pack.param.quote.YMGoodsTipParam;
import com.galvizo.pack.param.quote.YMGridBigAmtDataParam;
import com.galvizo.pack.param.quote.YMGridDataParam;
import com.galvizo.pack.param.quote.YMSyntheticDataParam;
import com.galvizo.pack.param.quote.YMUpdateZXGParam;

import java.util.ArrayList;
import java.util.LinkedList;

public class DataCenter
{
	private static final String TAG = DataCenter.class.getSimpleName();
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this object, and
	 * buildBundle reads and writes most caches through it.
	 */
	private static DataCenter instance = new DataCenter();
	
	public static DataCenter getInstance()
	{
		return instance;
	}
	
	/**
	 * Goods keyed by stock code; putGoods never stores code 0, so getGoods(0) finds nothing unless
	 * a caller put it there directly.
	 */
	private SparseArray<CGoods> goodsCache;
	/**
	 * Reply objects keyed by the request param's hashCode; takeObject removes an entry as it reads
	 * it, so each stored reply can be delivered only once.
	 */
	private SparseArray<Object> objectCache;
	/**
	 * Keyed by the request param's hashCode, the same key buildBundle uses for type 25101.
	 */
	private SparseArray<CGridAndMinuteData> gridAndMinuteCache;
	private CUserInfo userInfo;
	
	private GuiderInfo guiderInfo;
	
	private CUserOptionalStockInfo userOptionalStockInfo;
	
	private InfoHolder jsonHelper;
	private ArrayList<UserInfoListener> userInfoListeners;
	
	/**
	 * Bounded at 100 by cacheGoodsParam; the head is the oldest request and the goods it names may
	 * have its cache released when it is pushed out.
	 */
	private LinkedList<YMGoodsDataParam> goodsParamQueue;
	
	/**
	 * Keyed by YMGridDataParam.getGridKey, so a later grid request that yields the same key reuses
	 * the stock codes and cached codes of the stored param.
	 */
	private SparseArray<YMGridDataParam> gridParamCache;
	
	/**
	 * Filled by putCapitalData under the param's hashCode and emptied by clearAll and forced
	 * refreshGoods.
	 */
	private SparseArray<CCapitalData> capitalCache;
	
	private SparseArray<CSyntheticData> syntheticCache;
	
	/**
	 * Called synchronously by setUserInfo, once per registered listener in the order they were
	 * added.
	 */
	public interface UserInfoListener
	{
		void onUserInfoChanged();
	}
	
	public DataCenter()
	{
		userInfo = new CUserInfo();
		guiderInfo = new GuiderInfo();
		goodsCache = new SparseArray<CGoods>();
		objectCache = new SparseArray<Object>();
		gridAndMinuteCache = new SparseArray<CGridAndMinuteData>();
		
		jsonHelper = new InfoHolder();
		
		userOptionalStockInfo = new CUserOptionalStockInfo();
		
		goodsParamQueue = new LinkedList<YMGoodsDataParam>();
		
		gridParamCache = new SparseArray<YMGridDataParam>();
		
		capitalCache = new SparseArray<CCapitalData>();
		
		syntheticCache = new SparseArray<CSyntheticData>();
		
		userInfoListeners = new ArrayList<DataCenter.UserInfoListener>();
	}
	
	/**
	 * Returns null when no goods with this code has been cached; use getOrCreateGoods to get a
	 * placeholder instead.
	 */
	public final CGoods getGoods(int stockCode)
	{
		return goodsCache.get(stockCode);
	}
	
	/**
	 * Records a goods request in the bounded queue so the least recent request's goods can have
	 * its cache released. Params of other types are ignored.
	 */
	public final void cacheGoodsParam(YMDataParam dataParam)
	{
		if (dataParam instanceof YMGoodsDataParam)
		{
			// Below the cap, any queued request equal to the new one is removed first, so the new
			// param ends up at the tail as the most recent.
			if (goodsParamQueue.size() < 100)
			{
				for (int i =0; i < goodsParamQueue.size();i++)
				{
					YMGoodsDataParam tempParam = (YMGoodsDataParam)goodsParamQueue.get(i);
					if (tempParam.isSameRequest((YMGoodsDataParam) dataParam))
						goodsParamQueue.remove(tempParam);
				}
				goodsParamQueue.add((YMGoodsDataParam) dataParam);
			}
			else
			{
				// At 100 entries the oldest request is dropped. Its goods releases its cache
				// unless that request equals the incoming one. For example, with 100 queued params
				// whose head names goods 600000, adding a request for another goods calls
				// releaseCache on goods 600000.
				YMGoodsDataParam tempParam = goodsParamQueue.remove(0);
				if (tempParam != null && !tempParam.isSameRequest((YMGoodsDataParam) dataParam))
				{
					CGoods goods = getOrCreateGoods(tempParam.getGoodsId());
					goods.releaseCache();
				}
				goodsParamQueue.add((YMGoodsDataParam) dataParam);
			}
		}
	}
	
	/**
	 * Builds the Bundle the UI reads for a finished request, picking the branch by the param's
	 * class. A null return means there is nothing to deliver. Some branches also call setUseCache
	 * on the param, which the caller can read to decide whether the network request may be
	 * skipped.
	 */
	public final Bundle buildBundle(YMDataParam dataParam, Context context)
	{
		Bundle bundle = new Bundle();
		// Grid requests: the grid is rebuilt from cached goods, and the param's UI type is always
		// passed along under "grid_ui_type", even when no grid is found.
		if (dataParam instanceof YMGridDataParam)
		{
			CGridData gridData = null;
			gridData = getGridData(dataParam);
			bundle.putByte("grid_ui_type", ((YMGridDataParam) dataParam).getGridUiType());
			
			// With no usable grid in memory and flag 1 set on the param, a serialized CGridData is
			// loaded from the "home" file cache and its goods are put into the goods cache.
			if (gridData == null || !gridData.hasData())
			{
				// fall back to the file cache
				if (dataParam.hasFlag(1))
				{
					FileCache2 fc = new FileCache2(context,
							"home",
							AppUtil.isExternalStorageReady());
					Object obj = fc.load(dataParam.getCacheKey(),
							SerialStreamReader.getInstance());
					if (obj != null)
					{
						CGridData cacheGridData = (CGridData) obj;
						if (cacheGridData.goodsList != null && cacheGridData.goodsList.size() > 0)
						{
							cacheGridData.prepareGoods();
							for (CGoods tmp : cacheGridData.goodsList)
							{
								if (tmp != null)
									instance.putGoods(tmp.goodsId, tmp);
							}
						}

						byte currGridUiMode = ((YMGridDataParam) dataParam)
								.getUiMode();
						// Only non-incremental fund-type requests with a nonzero UI mode push that
						// mode onto the loaded grid.
						if (!((YMGridDataParam) dataParam).isIncremental())
						{
							if (SecurityType
									.isFundType((short) (((YMGridDataParam) dataParam)
											.getSecurityType())))
							{
								if (currGridUiMode != 0)
								{
									cacheGridData
											.setUiMode((short) currGridUiMode);
								}
							}
						}
						
						((YMGridDataParam) dataParam)
								.setStockCodes(((YMGridDataParam) dataParam).getSentStockCodes());
						// The param now carries the codes it sent and is stored by its grid key,
						// and getGridData runs again so the rebuild goes through the stored param.
						putGridDataParam((YMGridDataParam) dataParam);
					}
					gridData = getGridData(dataParam);
				}
			}
			// Screens match the grid to the param it came back on by this id.
			if (gridData != null)
				gridData.requestId = dataParam.getRequestId();
			bundle.putParcelable("griddata", gridData);
		}
		else if (dataParam instanceof YMGridBigAmtDataParam)
		{
			// Big-amount grids are built only from the ids on the param, in their order, with a
			// goods created for any id not yet cached.
			CGridBigAmtData gridbigamtData = new CGridBigAmtData();
			YMGridBigAmtDataParam typedParam = (YMGridBigAmtDataParam) dataParam;
			int[] goodsIds = typedParam.getGoodsIds();
			if (goodsIds != null)
			{
				for (int goodsId : goodsIds)
				{
					// An id of 0 is skipped, so the list can be shorter than the id array.
					if (goodsId != 0)
					{
						CGoods goods = instance.getOrCreateGoods(goodsId);
						gridbigamtData.goodsList.add(goods);
					}
				}
			}
			gridbigamtData.sortType = typedParam.getSortType();
			gridbigamtData.totalCount = typedParam.getTotalCount();
			gridbigamtData.startIndex = typedParam.getStartIndex();
			bundle.putParcelable("gridbigamtdata", gridbigamtData);
		}
		else if (dataParam instanceof YMCapitalDataParam)
		{
			// getCapitalData never returns null, since a missing entry becomes a fresh empty
			// CCapitalData. This branch therefore always puts a "capital" value.
			CCapitalData capitalData = instance.getCapitalData(dataParam
					.hashCode());
			if (capitalData instanceof CCapitalData)
			{
				bundle.putParcelable("capital", capitalData);
			}
		}
		else if (dataParam instanceof YMSyntheticDataParam)
		{
			CSyntheticData syntheticData = instance
					.getSyntheticData(dataParam.hashCode());
			if (syntheticData instanceof CSyntheticData)
			{
				bundle.putParcelable("syntheticdata", syntheticData);
				
			}
		}
		else if (dataParam instanceof YMGoodsDataParam)
		{
			YMGoodsDataParam typedparam = (YMGoodsDataParam) dataParam;
			// A goods request with id 0 yields no bundle at all.
			if (typedparam.getGoodsId() == 0)
			{
				bundle = null;
			}
			else
			{
				CGoods goods = instance.getGoods(typedparam.getGoodsId());
				if (goods != null)
				{
					bundle.putParcelable("goods", goods);
					
					// Each type check below is independent, so the param's use-cache flag is set
					// by the check that matches its type. Types 21601, 21703 and 811 use the
					// goods-wide cache validity only when their own data is present and valid;
					// otherwise the flag is left as it was.
					if (dataParam.getType() == 21601)
					{
						CGoodsFinancialData data = goods.getFinancialData();
						if (data != null && data.isValid())
							dataParam.setUseCache(goods.isCacheValid());
					}
					if (dataParam.getType() == 21703)
					{
						CGoodsDPTJData data = goods.getDptjData();
						if (data != null && data.isValid())
							dataParam.setUseCache(goods.isCacheValid());
					}
					if (dataParam.getType() == 811)
					{
						CGoodsTipData data = goods.getTipData();
						if (data != null && data.isValid(((YMGoodsTipParam) dataParam).period))
							dataParam.setUseCache(goods.isCacheValid());
					}
					if (dataParam.getType() == 21117)
					{
						dataParam.setUseCache(goods.isCacheValid());
					}

					if (dataParam.getType() == 21805)
					{
						dataParam.setUseCache(goods.isLHistoryCacheValid());
					}
					if (dataParam.getType() == 21901)
					{
						dataParam.setUseCache(goods.isWeekSscbCacheValid());
					}
					
					// The bargain list is served from cache only if the requested window ends
					// exactly where the cached data ends and the bargain cache is valid.
					if (dataParam.getType() == 21505)
					{
						boolean hasCache = false;
						CGoodsBarData data = goods.getBarData();
						YMGoodsBargainParam param = (YMGoodsBargainParam) dataParam;
						if (data != null)
						{
							// For example, startIndex 40 with count 20 matches a cached endIndex
							// of 60; an endIndex of 50 or 70 forces a request.
							if ((param.startIndex + param.count) == data.endIndex)
								hasCache = true;
						}

						if (goods.isBargainCacheValid() && hasCache)
							dataParam.setUseCache(true);
						else
							dataParam.setUseCache(false);
					}
					
					// Minute data: if the in-memory copy is missing or invalid, a copy from the
					// file cache replaces it when flag 1 allows. Otherwise the cache is used only
					// when it is valid and holds at least one point.
					if (dataParam.getType() == 21319)
					{
						CGoodsMinuteData data = goods.getMinuteData();
						if (data == null || !data.isValid())
						{
							if (dataParam.hasFlag(1))
							{
								Object obj = null;
								FileCache2 fc = new FileCache2(context,
										"home",
										AppUtil.isExternalStorageReady());

								obj = fc.load(dataParam.getCacheKey(),
										SerialStreamReader.getInstance());
								if (obj != null)
								{
									CGoodsMinuteData cacheData = (CGoodsMinuteData) obj;
									data = cacheData;
									if (cacheData != null)
									{
										// The loaded data and its goods are reset (state 0,
										// invalidate) before the goods replaces the cached entry,
										// so later requests see this goods and not the older one.
										// Both the "goods" value in the bundle and the local
										// variable are switched to it.
										cacheData.state = 0;
										CGoods cacheGoods = cacheData.getGoods();
										if (cacheGoods != null)
										{
											bundle.putParcelable("goods", cacheGoods);
											cacheGoods.invalidate();
											instance.putGoods(cacheGoods.goodsId, cacheGoods);
											goods = cacheGoods;
										}
									}
								}
							}
						}
						else
						{
							dataParam
									.setUseCache(goods.isMinuteCacheValid() && data.getCount() != 0);
						}
						
						bundle.putParcelable("minutedata", data);
					}
					
					// Grid-and-minute data is keyed by the param's hashCode. getOrCreate inserts
					// an empty entry on a miss, which then only counts as usable if it reports
					// itself valid.
					if (dataParam.getType() == 25101)
					{
						CGridAndMinuteData gridAndMinuteData = getOrCreateGridAndMinuteData(dataParam
										.hashCode());
						if (gridAndMinuteData != null
								&& gridAndMinuteData.isValid())
							dataParam.setUseCache(gridAndMinuteData.useCache);
						else
						{
							if (dataParam.hasFlag(1))
							{
								Object obj = null;
								FileCache2 fc = new FileCache2(context,
										"home",
										AppUtil.isExternalStorageReady());
								obj = fc.load(dataParam.getCacheKey(),
										SerialStreamReader.getInstance());

								if (obj != null)
								{
									CGridAndMinuteData cacheData = (CGridAndMinuteData) obj;
									gridAndMinuteData = cacheData;
									if (cacheData != null && cacheData.getMinuteData() != null)
									{

										cacheData.getMinuteData().state = 0;
										CGoods cacheGoods = cacheData.getMinuteData().getGoods();
										if (cacheGoods != null)
										{
											bundle.putParcelable("goods", cacheGoods);
											cacheGoods.invalidate();
											// Data loaded from disk is marked as not reusable, so
											// the next request for it still goes to the network
											// even though it can be shown at once.
											cacheData.useCache = false;
											instance.putGoods(cacheGoods.goodsId, cacheGoods);
											goods = cacheGoods;
										}
									}
									putGridAndMinuteData(
											dataParam.hashCode(), cacheData);
								}
							}
						}
						bundle.putParcelable("gridchart", gridAndMinuteData);
					}

					// K-line: the reply's bars and main, sub and extra indicator lines for this
					// period are copied into the K-line data before the cache decision is made.
					if (dataParam.getType() == 21223)
					{
						YMGoodsPicHisParam hisParam = (YMGoodsPicHisParam) typedparam;
						CGoodsKLineData klineData = goods.getKLineData(
								(short) hisParam.period, hisParam.reserved, hisParam.indType);
						if (klineData != null)
						{
							// The bars and indicator lines the K-line replies have read.
							CDayData.CDays days = goods.getDays((short) hisParam.period, hisParam.reserved);
							klineData.dayList = new java.util.Vector<CDayData.CDay>(days.values);
							klineData.mainInd = days.getInd(1);
							klineData.subInd = days.getInd(2);
							klineData.extraInd = days.getInd(hisParam.indType);
							// Each line's first day with a value, as the reply gives it, and the lines' parameters.
							for (CDayData.IndData ind : new CDayData.IndData[] { klineData.mainInd, klineData.subInd, klineData.extraInd }) {
								ind.rightBlanks = ind.beginIndexes = ind.settings;
								ind.params = CDayData.indParams.get(ind.type).values;
							}
							boolean hasData2Load = false;
							boolean goodsLoaded = false;
							if (klineData.mainInd != null)
							{
								hasData2Load = klineData.mainInd.hasMore();
							}
							
							// Fewer than dayCount bars always forces a request, even with a valid
							// cache.
							if (klineData.getCount() < hisParam.dayCount)
								hasData2Load = false;
							
							// The cache is used only when all three hold: the K-line cache is
							// valid, the main line reports more data, and at least dayCount bars
							// are held. For example, with dayCount 120 and 80 bars held, the
							// request goes out.
							goodsLoaded = goods.isKLineCacheValid();
							if (goodsLoaded && hasData2Load)
								dataParam.setUseCache(true);
							else
								dataParam.setUseCache(false);
						}
						else
						{
							klineData = new CGoodsKLineData();
							if (klineData.subInd != null)
								klineData.subInd.state = 2;
							if (klineData.extraInd != null)
								klineData.extraInd.state = 1;
							if (klineData.mainInd != null)
								klineData.mainInd.state = hisParam.indType;
						}
						 
						bundle.putParcelable("klinedata", klineData);
					}

					// Info titles: types 500 and 102 never use the cache. Other types use it only
					// when the title data is valid, and then defer to the goods-wide cache
					// validity.
					if (dataParam.getType() == 909
							|| dataParam.getType() == InteractPackage.TYPE_GET_GOODS_NEWS_TITLE)
					{
						YMGoodsInfoTitleParam typedParam = (YMGoodsInfoTitleParam) typedparam;
						short nInfoType = typedParam.functionId;
						CGoodsInfoData infoData = goods.getInfoData(nInfoType);
						if (infoData != null)
						{
							boolean useCache = false;
							if (infoData.isValid()
									&& nInfoType != 500
									&& nInfoType != 102)
								useCache = true;

							else
								useCache = false;
							
							if (useCache)
								dataParam.setUseCache(goods.isCacheValid());
							infoData.infoType = nInfoType;
							bundle.putParcelable("infotitle", infoData);

						}
					}

					// Info text is carried on the param itself, so it is bundled only when the
					// reply has attached one.
					if (dataParam.getType() == 1005)
					{
						if (dataParam instanceof YMGoodsInfoTextParam)
						{
							YMGoodsInfoTextParam param = (YMGoodsInfoTextParam) dataParam;
							if (param.info != null)
								bundle.putParcelable("infotext", param.info);

						}
					}
				}
				else
				{
					// With no goods in memory, only minute data (21319) and grid-and-minute data
					// (25101) can still produce a bundle, and only from the file cache when flag 1
					// is set. Every other path returns null.
					if (dataParam.getType() == 21319)
					{
						if (dataParam.hasFlag(1))
						{
							Object obj = null;
							long begin = System.currentTimeMillis();
							FileCache2 fc = new FileCache2(context,
									"home",
									AppUtil.isExternalStorageReady());
							obj = fc.load(dataParam.getCacheKey(),
									SerialStreamReader.getInstance());

							if (obj != null)
							{
								CGoodsMinuteData cacheData = (CGoodsMinuteData) obj;
								goods = cacheData.getGoods();
								if (goods != null && cacheData != null)
								{
									bundle.putParcelable("goods",
											goods);
									goods.invalidate();
									putGoods(
											goods.goodsId,
											goods);
									bundle.putParcelable(
											"minutedata",
											(CGoodsMinuteData) cacheData);
								}
								else
								{
									bundle = null;
								}
							}
							else
							{
								bundle = null;
							}
						}
						else
						{
							bundle = null;
						}
					}
					else if (dataParam.getType() == 25101)
					{
						long begin = System.currentTimeMillis();
						if (dataParam.hasFlag(1))
						{
							Object obj = null;
							FileCache2 fc = new FileCache2(context,
									"home",
									AppUtil.isExternalStorageReady());
							obj = fc.load(dataParam.getCacheKey(),
									SerialStreamReader.getInstance());

							if (obj != null)
							{
								CGridAndMinuteData cacheData = (CGridAndMinuteData) obj;
								if (cacheData.getMinuteData() != null)
									goods = cacheData.getMinuteData().getGoods();
								// The goods comes only from the loaded minute data; if that data
								// has none, no bundle is returned.
								if (goods != null && cacheData != null)
								{
									bundle.putParcelable("goods", goods);
									goods.invalidate();
									cacheData.useCache = false;
									instance.putGoods(goods.goodsId, goods);
									bundle.putParcelable("gridchart",
											(CGridAndMinuteData) cacheData);
								}
								else
								{
									bundle = null;
								}
							}
							else
							{
								bundle = null;
							}
						}
						else
						{
							bundle = null;
						}
					}
					else
					{
						bundle = null;
					}
				}
			}
		}
		else if (dataParam instanceof YMLoginDataParam)
		{
			
			// After login, the user record is saved to preferences, and then all market caches are
			// cleared through clearAll. The user record and the one-shot reply objects survive
			// this.
			if (instance.userInfo.loginResult == null)
				bundle = null;
			else
			{
				bundle.putParcelable("login", instance.userInfo.loginResult);
				bundle.putParcelable("userinfo", instance.userInfo);
				
				AppPrefs.getInstance().saveCache(instance.userInfo);
				
				clearAll();
			}
		}
		else if (dataParam instanceof YMBrokerDataParam)
		{

			// Broker replies are read once; a second build for the same param finds nothing and
			// returns null.
			Object object = instance.takeObject(dataParam.hashCode());
			if (object == null)
			{
				bundle = null;

			}else if (object instanceof CBrokerListData)
			{
				bundle.putParcelable("brokerlist", (CBrokerListData) object);
			}
		}
		else if (dataParam instanceof YMDataParam)
		{
			// Plain params: type 2003 reads the points already held on the user record. Every
			// other type consumes its reply object from objectCache by the param's hashCode.
			if (dataParam.getType() == 2003)
			{
				if (instance.userInfo.pointsData == null)
				{
					bundle = null;
				}
				else
				{
					bundle.putParcelable("userpoints", instance.userInfo.pointsData);
				}
			}
			else
			{
				
				// When the user record has no maturity date, this returns before the reply object
				// is taken, so that object stays cached.
				if (dataParam.getType() == 1305)
				{
					if (instance.userInfo.maturityDate == null)
						return null;
					else
					{
						bundle.putString("maturitydate",
								instance.userInfo.maturityDate);
					}
				}
				
				Object object = instance.takeObject(dataParam.hashCode());
				if (dataParam.getType() == 3801)
				{
					// In local mode the watch-list update is applied to the in-memory list and the
					// param is marked finished, with no server reply involved. The updated list is
					// then bundled as the result.
					if (instance.userInfo.isLocalMode())
					{
						CUserOptionalStockInfo data = instance.userOptionalStockInfo;
						YMUpdateZXGParam param = (YMUpdateZXGParam) dataParam;
						CUserOptionalStockInfo.Update update = param.getUpdate();
						data.update = update;
						data.applyUpdate(data.update);
						// The result message is the operation's name followed by a fixed suffix.
						update.resultMessage = update.getOperationName() + "成功";
						dataParam.markFinished();
						object = data;
					}
					if (object != null && object instanceof Parcelable)
						bundle.putParcelable("updatezxg", (Parcelable) object);
					// The watch list is saved after every type 3801 request, whether or not it ran
					// in local mode.
					AppPrefs.getInstance().saveCache(
							userOptionalStockInfo);
				}

				// The keys below are chosen by type or class; each check is separate, so an object
				// matching none of them gives a bundle with no reply entry.
				if (object == null)
				{
					bundle = null;
				}
				else
				{

					if (dataParam.getType() == 2803)
						bundle.putParcelable("changepwdmsg",
								(Parcelable) object);

					if (dataParam.getType() == 1205)
						bundle.putParcelable("yearcardmsg",
								(Parcelable) object);
					
					if (dataParam instanceof YMMemoInfoParam)
						bundle.putParcelable("memoinfomsg", (Parcelable) object);
					
					if (dataParam.getType() == 2101)
						bundle.putParcelable("changeawardmsg", (Parcelable) object);
					if (dataParam.getType() == 1903)
						bundle.putParcelable("recommendmsg", (Parcelable) object);

					// Downloading the watch list also saves the in-memory list to preferences. The
					// saved list is the one held here, not the bundled object.
					if (dataParam.getType() == 3701)
					{
						if (object instanceof Parcelable)
						{
							bundle.putParcelable("downloadzxg", (Parcelable) object);
						}
						AppPrefs.getInstance().saveCache(
								userOptionalStockInfo);
					}
				}
			}
		}

		return bundle;
	}
	
	/**
	 * Builds a grid for this request. If a param with the same grid key is stored, that stored
	 * param's codes are the base; otherwise the current param is used and stored when flag 8 is
	 * set. Either way the current param's use-cache flag is updated.
	 */
	private CGridData getGridData(YMDataParam dataParam)
	{
		CGridData gridData = null;
		YMGridDataParam currGridParam = (YMGridDataParam) dataParam;
		boolean bStoploss = currGridParam.isStopLoss();
		// The key is computed with the stop-loss flag and true, while putGridDataParam stores with
		// the fund-type check and security type 12. A lookup only hits when both give the same
		// key.
		int nHashCode = currGridParam.getGridKey(bStoploss, true);
		YMGridDataParam localGridDataParam = this.gridParamCache
				.get(nHashCode);
		
		if (localGridDataParam != null)
		{
			boolean hasEmptyStock = isEmptyArray(currGridParam.getStockCodes());
			// A stop-loss request that names no codes falls back to the codes of the stored param.
			int[] stockCodes = (hasEmptyStock && bStoploss) ? localGridDataParam.getStockCodes() : currGridParam.getStockCodes();
			byte finalGridUiType = (byte) currGridParam.getUiMode();
			
			int nMaxFundNum = currGridParam.getRequestCount();
			gridData = buildGridData(localGridDataParam, stockCodes, currGridParam.getOffset(), nMaxFundNum, finalGridUiType);
			
			currGridParam.setUseCache(gridData.useCache);

			
			if (gridData.stockCodes != null && gridData.stockCodes.length > 0)
				currGridParam.setFirstRequest(false);
			
			if (currGridParam.getTotalCount() > 0)
				gridData.totalCount = currGridParam.getTotalCount();
			
			if (currGridParam.getSortField() > 0)
				gridData.sortField = currGridParam.getSortField();
			
			if ((gridData.showCount != currGridParam.getShowCount())
					&& currGridParam.getShowCount() > 0)
				gridData.showCount = currGridParam.getShowCount();
			
			// Codes cached on the current param replace those on the grid and are copied onto the
			// stored param, so later lookups by the same key see them.
			if (currGridParam.getCachedStockCodes().length > 0)
			{
				gridData.stockCodes = currGridParam.getCachedStockCodes();
				
				localGridDataParam.setCachedStockCodes(currGridParam.getCachedStockCodes());
				refreshGridData(currGridParam);
			}
			gridData.setCached(true);
		}
		else if (currGridParam != null)
		{
			gridData = buildGridData(currGridParam,
					currGridParam.getStockCodes(), currGridParam.getOffset(), currGridParam.getRequestCount(), (short) currGridParam.getUiMode());
			refreshGridData(currGridParam);
			currGridParam.setUseCache(gridData.useCache);
			gridData.setCached(false);
		}
		return gridData;
	}
	
	/**
	 * Chooses the codes to show, collects their goods from the goods cache, and sets use-cache on
	 * the param. Incremental requests merge the new page into the cached list and return early;
	 * others build the list from the chosen codes directly.
	 */
	private static CGridData buildGridData(YMGridDataParam param,
			int[] requestStockCodes, int requestOffset, int requestCount, short grid_ui_type)
	{
		CGridData gridData = new CGridData();
		if (param != null)
		{
			param.setUiMode(grid_ui_type);
			
			int[] cacheStockCodes = param.getCachedStockCodes();
			int[] sendStockCodes = param.getStockCodes();

			int[] finalStockCodes;
			
			boolean bGottenAll = true;
			
			// With no requested codes, a window is cut from the cached codes. For example, cache
			// [11,12,13,14,15], offset 2 and count 4 give [13,14,15,0]; slots past the cache end
			// stay 0, and a negative offset counts as 0.
			if (isEmptyArray(requestStockCodes)
					&& !isEmptyArray(cacheStockCodes))
			{
				if (requestCount > 0)
				{
					finalStockCodes = new int[requestCount];
					int startIndex = requestOffset;
					if (startIndex < 0)
						startIndex = 0;
					for (int i = 0; i < finalStockCodes.length; i++)
					{
						if ((i + startIndex) < cacheStockCodes.length)
							finalStockCodes[i] = cacheStockCodes[i
									+ startIndex];
						else
							break;
					}
				}
				else
				{
					finalStockCodes = requestStockCodes;
				}
			}
			else if (isEmptyArray(requestStockCodes)
					&& !isEmptyArray(sendStockCodes))
			{
				// With no requested or cached codes, the window is cut from the sent codes and
				// keeps their length, so an offset of 2 over [7,8,9] gives [9,0,0].
				finalStockCodes = new int[sendStockCodes.length];
				int startIndex = requestOffset;
				if (startIndex < 0)
					startIndex = 0;
				for (int i = 0; i < finalStockCodes.length; i++)
				{
					if ((i + startIndex) < sendStockCodes.length)
						finalStockCodes[i] = sendStockCodes[i
								+ startIndex];
					else
						break;
				}
			}
			else
			{
				finalStockCodes = requestStockCodes;
			}

			if (!isEmptyArray(finalStockCodes))
			{
				int validCount = 0;
				
				// The base list starts as the cached codes. If any sent codes are not cached,
				// those sent codes become the base instead. Received codes are then removed from
				// the base, and the received goods are inserted back at the offset.
				if (param.isIncremental())
				{
					// merge the newly received goods into the cached list at the request offset
					ArrayList<Integer> stockCodeArrayList = new ArrayList<Integer>();
					ArrayList<Integer> sendStockCodeArrayList = new ArrayList<Integer>();
					ArrayList<Integer> receiveStockCodeArrayList = new ArrayList<Integer>();
					CGoods tmp;
					Integer tmpInteger;

					for(int i = 0; i < cacheStockCodes.length; i++){ 
						stockCodeArrayList.add(cacheStockCodes[i]);
					}
					
					for(int i = 0; i < param.getSentStockCodes().length; i++){ 
						sendStockCodeArrayList.add(param.getSentStockCodes()[i]);
					}
					
					for(int i = 0; i < finalStockCodes.length; i++){ 
						receiveStockCodeArrayList.add(finalStockCodes[i]);
					}
					
					// Example: cached [1,2,3,4], sent [3,4], received [3,4], offset 2. Nothing
					// sent is uncached, so the base stays [1,2,3,4] and drops to [1,2]. Inserting
					// at 2 gives [1,2,3,4].
					sendStockCodeArrayList.removeAll(stockCodeArrayList);
					if (sendStockCodeArrayList.size() != 0)
					{
						stockCodeArrayList.clear();
						stockCodeArrayList.addAll(sendStockCodeArrayList);
					}
					
					stockCodeArrayList.removeAll(receiveStockCodeArrayList);
					
					for (int i = 0; i < stockCodeArrayList.size(); i++)
					{
						tmpInteger = stockCodeArrayList.get(i);
						if (tmpInteger != null)
						{
							tmp = instance.getGoods(tmpInteger);
							if (tmp == null)
							{
								gridData.goodsList.add(new CGoods(tmpInteger, ""));
							}
							else
							{
								gridData.goodsList.add(tmp);
							}
						}
					}
					
					CGridData gridDataTemp = new CGridData();
					
					for (int i = 0; i < receiveStockCodeArrayList.size(); i++)
					{
						tmpInteger = receiveStockCodeArrayList.get(i);
						if (tmpInteger != null)
						{
							tmp = instance.getGoods(tmpInteger);
							if (tmp == null)
							{
								gridDataTemp.goodsList.add(new CGoods(tmpInteger, ""));
							}
							else
							{
								if (tmp.isLoaded())
									validCount += 1;
								gridDataTemp.goodsList.add(tmp);
								
							}
						}
					}
					
					// The page counts as complete when at least requestCount of the received goods
					// are already loaded.
					bGottenAll = validCount >= requestCount;
					param.setUseCache(bGottenAll);
					
					// An empty base inserts at 0, and an offset larger than the base is clamped to
					// its size.
					int insertIndex = requestOffset;
					if (stockCodeArrayList.size() == 0)
						insertIndex = 0;
					
					if (insertIndex > gridData.goodsList.size())
						insertIndex = gridData.goodsList.size();
					try
					{
						// An insertIndex past the base list end appends the received goods at the
						// end.
						gridData.goodsList.addAll(insertIndex, gridDataTemp.goodsList);
					} catch (Exception e) {
						String.format("gridData.m_rGridData size : %d, gridDataTemp.m_rGridData size : %d", gridData.goodsList.size(), gridDataTemp.goodsList.size());
						DebugConfig.release();
						DebugConfig.release();
						DebugConfig.release();
						DebugConfig.release();
					}
					
					// The final use-cache value comes from param.needsRequest(), read after
					// setUseCache above, not directly from the loaded count.
					gridData.useCache = !param.needsRequest();
					gridData.totalCount = param.getTotalCount();
					gridData.offset = requestOffset;
					gridData.sortField = param.getSortField();
					gridData.stockCodes = gridData.collectStockCodes();
					gridData.securityType = param.getSecurityType();
					gridData.gridType = param.getGridType();
					gridData.showCount = gridData.stockCodes.length;
					// The merged codes are cached on the param only when their count equals the
					// number of codes sent.
					if (gridData.showCount == param.getSentStockCodes().length)
						param.setCachedStockCodes(gridData.stockCodes);
					return gridData;
				}
				else
				{
					
					// A non-incremental request is complete only when every chosen goods is cached
					// and loaded; unknown codes become empty placeholders that are not put into
					// the goods cache.
					for (int nStockCode : finalStockCodes)
					{
						CGoods tmp = instance.getGoods(nStockCode);
						if (tmp == null)
							gridData.goodsList.add(new CGoods(nStockCode, ""));
						else
						{
							if (tmp.isLoaded())
								validCount++;
							gridData.goodsList.add(tmp);
						}
					}
					bGottenAll = validCount == finalStockCodes.length;
				}
				param.setUseCache(bGottenAll);
				gridData.useCache = !param.needsRequest();
			}

			// These values are reached only on the non-incremental path or when no codes were
			// chosen.
			gridData.totalCount = param.getTotalCount();
			
			gridData.showCount = param.getShowCount();
			
			// Non-incremental fund grids with no total or show count fall back to the chosen-code
			// count, or 0 when there is none.
			if (SecurityType.isFundType((short) (param.getSecurityType()))
					&& !param.isIncremental())
			{
				if (gridData.totalCount == 0)
					gridData.totalCount = finalStockCodes == null ? 0
							: finalStockCodes.length;
				
				if (gridData.showCount == 0)
					gridData.showCount = finalStockCodes == null ? 0
							: finalStockCodes.length;
				if (grid_ui_type != 0)
					gridData.setUiMode(grid_ui_type);
			}
			gridData.offset = requestOffset;
			
			gridData.sortField = param.getSortField();
			
			// The grid reports the param's cached codes here, not the chosen window; getGridData
			// may overwrite them afterwards.
			gridData.stockCodes = cacheStockCodes;
			
			gridData.securityType = param.getSecurityType();
			gridData.gridType = param.getGridType();
		}
		
		return gridData;
	}
	
	/**
	 * Treats null and zero-length arrays alike.
	 */
	private static boolean isEmptyArray(int[] arr)
	{
		return arr == null || arr.length == 0;
	}

	
	/**
	 * On a miss, creates an unnamed goods and caches it, unless the code is 0, in which case
	 * putGoods skips it and each call returns a new object.
	 */
	public final CGoods getOrCreateGoods(int stockCode)
	{
		CGoods goods = getGoods(stockCode);
		if (goods == null)
		{
			 goods = new CGoods(stockCode, "");
			 putGoods(stockCode, goods);
		}
		return goods;
	}
	
	/**
	 * The existing flag tells the caller whether the entry was already cached (true) or was just
	 * inserted empty (false).
	 */
	public final CGridAndMinuteData getOrCreateGridAndMinuteData(int id)
	{
		CGridAndMinuteData gridAndMinuteData = this.gridAndMinuteCache.get(id);
		if (gridAndMinuteData == null)
		{
			 gridAndMinuteData = new CGridAndMinuteData();
			 putGridAndMinuteData(id, gridAndMinuteData);
			 gridAndMinuteData.setExisting(false);
		}
		else
		{
			gridAndMinuteData.setExisting(true);
		}
		return gridAndMinuteData;
	}
	
	public final void putGridAndMinuteData(int id, CGridAndMinuteData gridAndMinuteData)
	{
		this.gridAndMinuteCache.put(id, gridAndMinuteData);
	}
	
	
	public final void removeGridAndMinuteData(int id)
	{
		this.gridAndMinuteCache.remove(id);
	}
	
	public final Object getObject(int id)
	{
		return objectCache.get(id);
	}
	
	/**
	 * Read-once access: a non-null value is removed, so the next call with the same id returns
	 * null.
	 */
	public final Object takeObject(int id)
	{
		Object val = getObject(id);
		if(val!= null) objectCache.remove(id);
		return val;
	}
	
	/**
	 * Never returns null. A miss gives a new empty object that is not stored, so each miss returns
	 * a different instance.
	 */
	public final CCapitalData getCapitalData(int id)
	{
		
		CCapitalData data = this.capitalCache.get(id);
		if (data == null)
			data = new CCapitalData();
		return data;
	}
	
	public final void putObject(int id, Object val)
	{
		objectCache.put(id, val);
	}
	
	public final CUserInfo getUserInfo()
	{
		return this.userInfo;
	}
	
	/**
	 * Listeners run in the caller's thread after the field is set, so they read the new record
	 * through getUserInfo.
	 */
	public final void setUserInfo(CUserInfo info)
	{
		this.userInfo = info;
		for (UserInfoListener l : userInfoListeners) {
			l.onUserInfoChanged();
		}
	}

	
	public final void setGuiderInfo(GuiderInfo info)
	{
		this.guiderInfo = info;
	}
	
	public final CUserOptionalStockInfo getUserOptionalStockInfo()
	{
		return userOptionalStockInfo;
	}
	
	public final void setUserOptionalStockInfo(
			CUserOptionalStockInfo userOptionalStockInfo)
	{
		this.userOptionalStockInfo = userOptionalStockInfo;
	}
	
	
	/**
	 * Code 0 is ignored, so a goods whose code is 0 is never cached.
	 */
	private void putGoods(int stockCode, CGoods goods)
	{
		if (stockCode != 0)
			goodsCache.put(stockCode, goods);
	}
	
	/**
	 * Empties the goods, grid-param, grid-and-minute, capital and synthetic caches and the request
	 * queue. User info, the watch list and the one-shot objects are kept.
	 */
	public final void clearAll()
	{
		goodsCache.clear();
		clearGridDataParams();
		if (this.goodsParamQueue != null)
			this.goodsParamQueue.clear();
		clearGridAndMinuteData();
		clearCapitalData();
		clearSyntheticData();
	}
	
	/**
	 * Updates every cached goods to the given market time. During 09:00–09:15, open data is reset
	 * without a forced refresh. A forced refresh also clears day data, invalidates each goods and
	 * empties the derived caches, but keeps the goods themselves.
	 */
	public final void refreshGoods(boolean isForce, int nMarketTime)
	{
		int nSize = goodsCache.size();
		CGoods tmpGoods;
		CDayData dayData;
		for (int i = 0; i < nSize; i++)
		{
			tmpGoods = goodsCache.valueAt(i);
			dayData = tmpGoods.getDayData();
			if (dayData != null && isForce)
				dayData.clear();
			// market time between 09:00:00 and 09:15:00
			if ((nMarketTime > 90000 && nMarketTime < 91500) || isForce)
				tmpGoods.resetOpenData();
			// An invalidated goods can then report its caches as not valid.
			if (isForce)
				tmpGoods.invalidate();
			tmpGoods.setMarketTime(nMarketTime);
		}

		// Derived caches are dropped only on a forced refresh; the goods cache and the request
		// queue stay.
		if (isForce)
		{
			clearGridDataParams();
			clearGridAndMinuteData();
			clearCapitalData();
			clearSyntheticData();
		}
	}
	
	public final CSyntheticData getSyntheticData(int id)
	{
		return this.syntheticCache.get(id);
	}
	
	/**
	 * Only params with flag 8 are stored for later grid lookups.
	 */
	private void refreshGridData(YMGridDataParam param)
	{
		if (param != null && param.hasFlag(8))
		{
			putGridDataParam(param);
		}
	}
	
	public final void putCapitalData(int id, CCapitalData value)
	{
		if (this.capitalCache != null)
			this.capitalCache.put(id, value);
	}
	
	public final void putSyntheticData(int id, CSyntheticData value)
	{
		if (syntheticCache != null)
			syntheticCache.put(id, value);
	}
	
	/**
	 * The key mixes the fund-type check and whether the security type is 12, so fund and other
	 * grids with the same settings are stored under different entries.
	 */
	private void putGridDataParam(YMGridDataParam param)
	{
		boolean isFundData = SecurityType.isFundType((short) (param.getSecurityType()));
		boolean bQQZX = (12 == param.getSecurityType());

		int nHashCode = param.getGridKey(isFundData, bQQZX);
		if (this.gridParamCache != null)
			this.gridParamCache.put(nHashCode, param);
	}
	
	private void clearGridDataParams()
	{
		if (this.gridParamCache != null)
			this.gridParamCache.clear();
	}
	
	private void clearCapitalData()
	{
		if (this.capitalCache != null)
			this.capitalCache.clear();
	}
	
	private void clearSyntheticData()
	{
		if (this.syntheticCache != null)
			this.syntheticCache.clear();
	}
	
	private void clearGridAndMinuteData()
	{

		if (this.gridAndMinuteCache != null)
			this.gridAndMinuteCache.clear();

	}
	
	/**
	 * Resets the day data of every cached goods in place, skipping null entries and goods without
	 * day data.
	 */
	public final void resetDayData()
	{
		int nSize = goodsCache.size();
		
		CGoods tmpGoods;
		CDayData dayData;
		
		for (int i = 0; i < nSize; i++)
		{
			tmpGoods = goodsCache.valueAt(i);
			if (tmpGoods != null)
			{

				dayData = tmpGoods.getDayData();

				if (dayData != null)
					dayData.reset();

			}
		}
	}
	
	/**
	 * The same listener may be added more than once, and it is then called once per time it was
	 * added.
	 */
	public final void addUserInfoListener(UserInfoListener listener)
	{
		userInfoListeners.add(listener);
	}
}
