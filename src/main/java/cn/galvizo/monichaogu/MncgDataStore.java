/*
 * Turns the three trade-query responses (cancellable orders, deals, orders) into arrays of
 * display-ready records and tells the attached details fragment which list changed. handleResponse
 * picks the parser by the response URL, replaces that list's array, and then calls the fragment's
 * onDataChanged with 8, 6 or 12. The deal and order parsers also set one shared session flag from
 * a result code of -2. Readers use the count and get methods, and detach drops the fragment so
 * that later responses update data without calling into it.
 */
package cn.galvizo.monichaogu;

import android.os.Bundle;

import cn.galvizo.frag.FragMncgMyDetails;

import com.galvizo.data.json.CMncgBusinessList;
import com.galvizo.data.json.CMncgBusinessListItem;
import com.galvizo.data.json.CMncgCancellationList;
import com.galvizo.data.json.CMncgCancellationListItem;
import com.galvizo.data.json.CMncgEntrustList;
import com.galvizo.data.json.CMncgEntrustListItem;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 存储
 */

public final class MncgDataStore {
	/**
	 * The fragment that receives callbacks; it is null after detach, so each call into it is
	 * guarded first.
	 */
	private FragMncgMyDetails fragment;

	public MncgDataStore(FragMncgMyDetails frag) {
		this.fragment = frag;
	}

	// 解除引用
	public void detach() {
		this.fragment = null;
	}

	/**
	 * Passes the type to the fragment's loadData; MyQueryFragment uses 6 for deals and 12 for
	 * orders, and the call does nothing once detached.
	 */
	public void notifyFragment(int type) {
		if (fragment != null) {
			fragment.loadData(type);
		}
	}

	/**
	 * 处理网络返回数据
	 */
	public boolean handleResponse(YMJsonParam in, Bundle bData) {
		// Stays true for the three known URLs; any other URL returns false without reading the
		// bundle, so the caller can route the response elsewhere.
		boolean handled = true;
		String url = in.getUrl();

		if ("https://trade.mncg.example/api/mobile/trade/GetCanCancelEntrust".equals(url)) {
			// The bundle needs the class loader of the parcelable type before getParcelable can
			// rebuild the object from the "json" key.
			bData.setClassLoader(CMncgCancellationList.class.getClassLoader());
			CMncgCancellationList js = (CMncgCancellationList) bData.getParcelable("json");

			// A null payload keeps the previous array, but the fragment is still notified below.
			if (js != null) {
				int size = js.getCount();

				// A count of zero clears the array so that getCancellationCount reports 0 rather
				// than a stale list.
				if (size > 0) {
					cancellations = new CancellationRecord[size];

					for (int i = 0; i < size; i++) {
						CMncgCancellationListItem item = (CMncgCancellationListItem) js.getItem(i);

						CancellationRecord record = new CancellationRecord();

						record.stockName = item.getStockName();
						record.stockCode = item.getStockCode();

						// Formats to two decimals, e.g. a price of 12.3 becomes "12.30".
						record.price = String.format("%.2f", item.getPrice());
						record.quantity = "" + item.getQuantity();

						String direction = item.getDirection();

						// Any other direction leaves directionText null.
						if ("B".equals(direction)) {
							record.directionText = "买入";
						} else if ("S".equals(direction)) {
							record.directionText = "卖出";
						}

						record.entrustNo = item.getEntrustNo();

						record.entrustTime = item.getEntrustTime();
						record.status = item.getStatus();
						record.cancelableQuantity = item.getCancelableQuantity();
						// The four keys CancelOrder takes for each order.
						record.orderId = item.getOrderId();
						// Keeps the raw direction code, not the translated text, because the
						// cancel request sends the code.
						record.orderType = direction;
						record.orderNumber = record.entrustNo;
						record.orderCategory = item.getOrderCategory();

						cancellations[i] = record;
					}
				} else {
					cancellations = null;
				}
			}

			// Fires even when the payload was null, so the fragment refreshes on every response
			// for this URL.
			if (fragment != null) {
				fragment.onDataChanged(8);
			}
		} else if ("https://trade.mncg.example/api/mobile/trade/GetBusiness".equals(url)) {
			bData.setClassLoader(CMncgBusinessList.class.getClassLoader());
			CMncgBusinessList js = (CMncgBusinessList) bData.getParcelable("json");

			if (js != null) {
				parseBusinessList(js);
			}

			if (fragment != null) {
				fragment.onDataChanged(6);
			}
		} else if ("https://trade.mncg.example/api/mobile/trade/GetEntrust".equals(url)) {
			bData.setClassLoader(CMncgEntrustList.class.getClassLoader());
			CMncgEntrustList js = (CMncgEntrustList) bData.getParcelable("json");

			if (js != null) {
				parseEntrustList(js);
			}

			if (fragment != null) {
				fragment.onDataChanged(12);
			}
		} else {
			handled = false;
		}
		return handled;
	}

	/** session是否过期(-2) */
	private boolean invalidSession;

	// 可撤单的委托单
	private CancellationRecord[] cancellations;

	public static final class CancellationRecord {

		/**
		 * Selection flag for the cancel list; parsing never sets it, so each fresh parse starts
		 * with nothing checked.
		 */
		public boolean checked = false;
		/** 股票名称 */
		public String stockName;
		/** 股票代码 */
		public String stockCode;
		/** 委托价格 */
		public String price;
		/** 委托数量 */
		public String quantity;
		/** 买入卖出 */
		public String directionText;
		/** 委托编号 */
		public String entrustNo;
		/** 可撤数量 */
		public String cancelableQuantity;
		/** 委托时间 */
		public String entrustTime;
		/** 委托状态 */
		public String status;
		/** 撤单请求的字段: 委托ID, 买卖方向(B/S), 委托编号, 委托类别 */
		public String orderId;
		public String orderType;
		public String orderNumber;
		public String orderCategory;

	}

	// 成交记录
	private BusinessRecord[] businesses;

	public static final class BusinessRecord {
		/** 股票名称 */
		public String stockName;
		/** 股票代码 */
		public String stockCode;
		/** 买入卖出标志 */
		public String direction;
		/** 买入卖出状态 */
		public String directionText;
		/** 成交价格 */
		public String price;
		/** 成交数量 */
		public String quantity;
		/** 费用 */
		public String fee;
		/** 成交时间 */
		public String time;
		/**盈利*/
		public float profit;
		/**盈利formatter*/
		public String profitText;
	}

	/**
	 * Order records for the order tab; null when the last order response was empty or had result
	 * code -2.
	 */
	private EntrustRecord[] entrusts;

	public static final class EntrustRecord {
		/** 股票名称 */
		public String stockName;
		/** 股票代码 */
		public String stockCode;
		/** 买入卖出状态 */
		public String directionText;
		/** 委托状态 */
		public String statusText;
		/** 委托价格 */
		public String price;
		/** 委托数量 */
		public String quantity;
		/** 委托时间 */
		public String time;

	}

	/**
	 * Sets the shared session flag from the result code, then builds one record per item only when
	 * there are items and the code is not -2; otherwise it nulls the array. For example, code -2
	 * with 5 items leaves businesses null and isInvalidSession true.
	 */
	private void parseBusinessList(CMncgBusinessList json) {
		int resultCode = json.getResultCode();
		invalidSession = (resultCode == -2);

		int length = json.getItemCount();

		if (length > 0 && !invalidSession) {
			businesses = new BusinessRecord[length];
			for (int i = 0; i < length; i++) {
				CMncgBusinessListItem item = (CMncgBusinessListItem) json.getItem(i);
				BusinessRecord record = new BusinessRecord();

				record.stockName = item.getStockName();
				record.stockCode = item.getStockCode();
				record.quantity = item.getQuantity() + "";
				record.price = String.format("%.2f", item.getPrice());
				record.direction = item.getDirection();
				record.directionText = translateDirection(item.getDirection());
				record.fee = String.format("%.2f", item.getFee());
				// Joins the date formatted as yyyy/MM/dd, a space, and whatever
				// TradeUtils.getTimePrefix returns for the time.
				record.time = TradeUtils.formatDate(item.getDate(), "yyyy/MM/dd") + " " + TradeUtils.getTimePrefix(item.getTime());
				
				// The raw float is kept so the list can color by sign; the text is rounded, e.g.
				// -3.456 becomes "-3.46".
				record.profit=item.getProfit();
				record.profitText=String.format("%.2f", record.profit);
				businesses[i] = record;
			}
		} else {
			businesses = null;
		}
	}

	private void parseEntrustList(CMncgEntrustList json) {
		int resultCode = json.getResultCode();
		// Writes the same flag as parseBusinessList, so the latest deal or order response decides
		// isInvalidSession.
		invalidSession = (resultCode == -2);

		int length = json.getCount();

		if (length > 0 && !invalidSession) {
			entrusts = new EntrustRecord[length];
			
			for (int i = 0; i < length; i++) {
				CMncgEntrustListItem item = (CMncgEntrustListItem) json.getItem(i);
				EntrustRecord record = new EntrustRecord();

				record.stockName = item.getStockName();
				record.stockCode = item.getStockCode();

				record.price = String.format("%.2f", item.getPrice());
				record.quantity = item.getQuantity() + "";

				record.directionText = translateDirection(item.getDirection());

				// Direction "C" gets an empty status; for other directions, status N, T or C maps
				// to text, and any other status leaves statusText null.
				if (!"C".equals(item.getDirection())) {
					String status = item.getStatus();
					if ("N".equals(status)) {
						record.statusText = "未成交";
					} else if ("T".equals(status)) {
						record.statusText = "已成交";
					} else if ("C".equals(status)) {
						record.statusText = "已撤单";
					}
				} else {
					record.statusText = "";
				}

				record.time = TradeUtils.formatDate(item.getDate(), "yyyy/MM/dd") + " " + TradeUtils.getTimePrefix(item.getTime());
				entrusts[i] = record;
			}
		} else {
			entrusts = null;
		}
	}

	// ************* public ************************
	// -2 session过期
	public boolean isInvalidSession() {
		return invalidSession;
	}

	public int getCancellationCount() {
		return cancellations != null ? cancellations.length : 0;
	}

	/**
	 * No bounds or null check; callers must keep position below getCancellationCount.
	 */
	public CancellationRecord getCancellation(int position) {
		return cancellations[position];
	}

	public int getBusinessCount() {
		return businesses != null ? businesses.length : 0;
	}

	public BusinessRecord getBusiness(int position) {
		// Returns null when the array is null or the position is at or past its end.
		return (businesses != null && businesses.length > position) ? businesses[position] : null;
	}

	public int getEntrustCount() {
		return entrusts != null ? entrusts.length : 0;
	}

	public EntrustRecord getEntrust(int position) {
		// Unchecked like getCancellation; keep position below getEntrustCount.
		return entrusts[position];
	}

	// ************* private method ****************

	private static String translateDirection(String src) {
		if ("B".equals(src)) {
			return "买入";
		} else if ("S".equals(src)) {
			return "卖出";
		} else if ("W".equals(src) || "C".equals(src)) {
			return "撤单";
		}

		return null;
	}
}
