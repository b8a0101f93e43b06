/*
 * Shows the account's asset figures and its holdings list. onResume sends requests 3 and 5, whose
 * params come from buildAccountParam using the signed-in user's counter-account id, zone id and
 * auth headers. onJsonResult tells the replies apart by url: it writes the Score figures into five
 * text views, or rebuilds the items array through showHoldings. HoldingAdapter reads that same
 * array, and a tapped row passes the holding's full code to the fragment's trade tab.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgScoreData;
import com.galvizo.data.json.CMncgSecushareList;
import com.galvizo.data.json.CMncgSecushareListItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgScoreTask;
import com.galvizo.pack.json.MncgSecushareListTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 账户 (tab 1 of FragMncgMyDetails): the account's assets (request 3, Score) and its holdings
 * (request 5, GetSecushare). Tapping a holding opens the trade tab to sell it.
 */
public class AccountPage extends BasePage {

	/**
	 * onJsonResult routes replies by comparing param.getUrl() with these strings, so a param's url
	 * must match them exactly.
	 */
	static final String SCORE_URL = "https://trade.mncg.example/api/mobile/trade/Score";
	static final String SECUSHARE_URL = "https://trade.mncg.example/api/mobile/trade/GetSecushare";

	private TextView zzcValue = null;
	private TextView zjjeValue = null;
	private TextView ccszValue = null;
	private TextView ccykValue = null;
	private TextView zyllValue = null;
	private TextView emptyHint = null;
	private ListView listView = null;
	/**
	 * Each holdings reply replaces this array whole. It is null until the first reply, which the
	 * adapter and click handler treat as no rows.
	 */
	private HoldingItem[] items = null;
	private final HoldingAdapter adapter = new HoldingAdapter();

	/** One holding as shown. */
	static final class HoldingItem {
		int stockCode;
		String stockName;
		String quantity;
		String availableQuantity;
		String cost;
		String price;
		/**
		 * Kept as a number beside its text so that getView can pick the down colour below zero and
		 * the up colour otherwise.
		 */
		float profit;
		String profitText;
		String marketValue;
	}

	@Override
	protected final void onCreate() {
		super.onCreate();
		setContentView(R.layout.cstock_mncg_my_account);
		zzcValue = (TextView) findView(R.id.mncg_my_account_zzc_value);
		zjjeValue = (TextView) findView(R.id.mncg_my_account_zjje_value);
		ccszValue = (TextView) findView(R.id.mncg_my_account_ccsz_value);
		ccykValue = (TextView) findView(R.id.mncg_my_account_ccyk_value);
		zyllValue = (TextView) findView(R.id.mncg_my_account_zyll_value);
		emptyHint = (TextView) findView(R.id.mncg_my_account_empty_hint);
		// The tint runs once over the inflated layout, so only TextViews present now get the
		// content colour. The empty hint then gets its own colour.
		tint(getContentView(), ThemeUtil.resolveColor(getStock(), ThemeResources.MncgColorNames.mncgContentText));
		emptyHint.setTextColor(ThemeUtil.resolveColor(getStock(), ThemeResources.MncgColorNames.mncgEmptyHint));
		listView = (ListView) findView(R.id.mncg_my_account_secushare_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 卖出所点的持仓
				if (items != null && position < items.length && getFragment() != null) {
					// Passes the holding's full code; a code that failed to parse stays 0.
					Bundle extra = new Bundle();
					extra.putInt("stock_code", items[position].stockCode);
					getFragment().openTradeWith(2, extra);
				}
			}
		});
	}

	@Override
	protected final void onStart() {
		super.onStart();
		getTitleBar().resetTitleView();
		getTitleBar().setTitle("账户");
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// Both requests are sent on every resume, so returning to the page refreshes the assets
		// and the holdings.
		openPage(3);
		openPage(5);
	}

	@Override
	public final YMJsonParam getJsonParam(int id) {
		return buildAccountParam(id);
	}

	/** The request for the account's assets (3) or holdings (5); null for other ids. */
	static YMJsonParam buildAccountParam(int id) {
		if (id != 3 && id != 5) {
			return null;
		}
		// With no user info the method also returns null.
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo == null) {
			return null;
		}
		CMncgCounterAccount ca = userInfo.getCounterAccount();
		// A missing counter account sends an empty user id rather than failing. zoneid comes from
		// the user's id value in both branches.
		String userId = ca != null ? ca.getUserId() : null;
		YMJsonParam jp;
		if (id == 3) {
			jp = new YMJsonParam(SCORE_URL);
			// The two requests differ only in url, task and the case of the user id key: Userid
			// for Score, userid for GetSecushare.
			jp.params = new YMHttpRequestParams().put("Userid", userId == null ? "" : userId)
					.put("zoneid", Integer.valueOf(userInfo.getUserIdValue()));
			jp.taskClassName = MncgScoreTask.class.getName();
		} else {
			jp = new YMJsonParam(SECUSHARE_URL);
			jp.params = new YMHttpRequestParams().put("userid", userId == null ? "" : userId)
					.put("zoneid", Integer.valueOf(userInfo.getUserIdValue()));
			jp.taskClassName = MncgSecushareListTask.class.getName();
		}
		jp.setHeaders(userInfo.buildAuthHeaders());
		return jp;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle data) {
		String url = param.getUrl();
		if (SCORE_URL.equals(url)) {
			data.setClassLoader(CMncgScoreData.class.getClassLoader());
			CMncgScoreData score = data.getParcelable("json");
			// A null parcel leaves the previous figures on screen.
			if (score != null) {
				// Each figure is shown with two decimals, for example 1234.5 as 1234.50. The
				// change rate also gets a percent sign, so 3.456 shows as 3.46%.
				zzcValue.setText(String.format("%.2f", score.getTotalCpt()));
				zjjeValue.setText(String.format("%.2f", score.getFundBalance()));
				ccszValue.setText(String.format("%.2f", score.getTotalMarketValue()));
				ccykValue.setText(String.format("%.2f", score.getSecuShareGlpl()));
				zyllValue.setText(String.format("%.2f", score.getChangeRate()) + "%");
			}
		} else if (SECUSHARE_URL.equals(url)) {
			data.setClassLoader(CMncgSecushareList.class.getClassLoader());
			CMncgSecushareList list = data.getParcelable("json");
			if (list != null) {
				showHoldings(list);
			}
		}
	}

	/** Gives every TextView under v the colour. */
	private static void tint(View v, int color) {
		// Walks the view tree depth-first; views that are neither TextViews nor groups are left
		// alone.
		if (v instanceof TextView)
			((TextView) v).setTextColor(color);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				tint(((ViewGroup) v).getChildAt(i), color);
	}

	private void showHoldings(CMncgSecushareList list) {
		int count = list.getCount();
		items = new HoldingItem[count];
		for (int i = 0; i < count; i++) {
			CMncgSecushareListItem s = (CMncgSecushareListItem) list.getItem(i);
			HoldingItem item = new HoldingItem();
			// A stock code that isn't an integer leaves stockCode at 0 and keeps the row.
			// Otherwise the code is stored through TradeUtils.toFullCode.
			try {
				item.stockCode = TradeUtils.toFullCode(Integer.parseInt(s.getStockCode()));
			} catch (NumberFormatException e) {
			}
			item.stockName = s.getStockName();
			// Quantities become text by string concatenation, while money values are formatted to
			// two decimals.
			item.quantity = s.getQuantity() + "";
			item.availableQuantity = s.getAvailableQuantity() + "";
			item.cost = String.format("%.2f", s.getCost());
			item.price = String.format("%.2f", s.getPrice());
			item.profit = s.getProfit();
			item.profitText = String.format("%.2f", item.profit);
			item.marketValue = String.format("%.2f", s.getMarketValue());
			items[i] = item;
		}
		adapter.notifyDataSetChanged();
		// The empty hint shows only when the reply has zero holdings.
		emptyHint.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
	}

	private final class HoldingAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			// A null items array reports zero rows before the first reply.
			return items != null ? items.length : 0;
		}

		@Override
		public final Object getItem(int position) {
			return items[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			Context context = parent.getContext();
			// Views are inflated once and then reused. The tint is applied only at inflation, and
			// recycled views keep their colours.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.mncg_my_account_secushare_item, null);
				tint(convertView, ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
			}
			HoldingItem item = items[position];
			((TextView) convertView.findViewById(R.id.mncg_my_account_item_name)).setText(item.stockName);
			((TextView) convertView.findViewById(R.id.mncg_my_account_item_code)).setText(TradeUtils.lastSixDigits(item.stockCode));
			((TextView) convertView.findViewById(R.id.mncg_my_account_item_quantity)).setText(item.quantity + "/" + item.availableQuantity);
			((TextView) convertView.findViewById(R.id.mncg_my_account_item_price)).setText(item.cost + "/" + item.price);
			((TextView) convertView.findViewById(R.id.mncg_my_account_item_market_value)).setText(item.marketValue);
			TextView profit = (TextView) convertView.findViewById(R.id.mncg_my_account_item_profit);
			profit.setText(item.profitText);
			// A profit of exactly zero gets the up colour.
			profit.setTextColor(ThemeUtil.resolveColor(context, item.profit < 0
					? ThemeResources.QuoteColorNames.quoteChartTextDown
					: ThemeResources.QuoteColorNames.quoteChartTextUp));
			return convertView;
		}
	}
}
