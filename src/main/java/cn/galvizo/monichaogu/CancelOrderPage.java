/*
 * Shows the user's pending orders as a selectable list and sends the chosen ones off to be
 * cancelled. onPageEvent copies the host's records into the items array, which the adapter, the
 * row click handler and the request builder all read. Tapping a row flips its selected flag, and
 * the submit button stays enabled only while at least one row is selected. The submit click calls
 * openPage(13), the same id that getJsonParam answers by packing every selected order into one
 * request string, sent with the user's account id and auth headers. On a successful result
 * onJsonResult shows a toast and calls openPage(8).
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCancellationData;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgCancellationTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

public class CancelOrderPage extends BasePage {

	// 委托列表
	private ListView listView = null;
	// 委托数组
	private CancellationItem[] items = null;
	// 委托列表适配器
	private CancellationAdapter adapter = null;
	// 撤单按钮
	private Button submitButton = null;
	// 空提示
	private TextView emptyHint = null;

	@Override
	protected final void onCreate() {
		super.onCreate();

		setContentView(R.layout.cstock_mncg_my_cancellation);
		emptyHint = (TextView) findView(R.id.mncg_my_cancellation_empty_hint);
		emptyHint.setTextColor(ThemeUtil.resolveColor(getStock(), ThemeResources.MncgColorNames.mncgEmptyHint));
		listView = (ListView) findView(R.id.mncg_my_cancellation_table);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		// The header takes list position 0, so positions passed to the click listener are offset
		// by the header count.
		View listHeader = LayoutInflater.from(getStock()).inflate(R.layout.mncg_cancellation_list_header, null);
		listHeader.findViewById(R.id.mncg_cancellation_header_wrapper).setBackgroundColor(ThemeUtil.resolveColor(getStock(), ThemeResources.MncgColorNames.mncgTableHeaderBackground));
		listHeader.findViewById(R.id.mncg_cancellation_header_divider).setBackgroundColor(ThemeUtil.resolveColor(getStock(), ThemeResources.MncgColorNames.mncgBorder));
		listView.addHeaderView(listHeader);
		adapter = new CancellationAdapter(getStock());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> av, View v, int i, long id) {
				// The position i counts the header row. With one header, a tap on the first order
				// gives i=1 and pos=0. A tap on the header gives pos=-1, which the range check
				// ignores, and so does any tap while items is null, because getCount is then 0.
				int pos = i - listView.getHeaderViewsCount();
				if (pos >= 0 && pos < adapter.getCount()) {
					// 切换选中状态，有选中项时才可撤单
					items[i - listView.getHeaderViewsCount()].selected = !items[i - listView.getHeaderViewsCount()].selected;
					// All items are rescanned after the toggle, so deselecting the last selected
					// row disables the button again.
					boolean enabled = false;
					for (CancellationItem ci : items) {
						if (ci.selected) {
							enabled = true;
							break;
						}
					}
					submitButton.setEnabled(enabled);
					adapter.notifyDataSetChanged();
				}
			}
		});
		submitButton = (Button) findView(R.id.mncg_my_cancellation_submit_btn);
		submitButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgMyCancellationSubmitBackground));
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				openPage(13);
			}
		});
		// Disabled at start because no row is selected yet.
		submitButton.setEnabled(false);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		getTitleBar().resetTitleView();
		getTitleBar().setTitle("撤单");
	}

	@Override
	protected final void onResume() {
		super.onResume();
		getHost().notifyFragment(8);
	}

	/**
	 * 获取Json包参数。
	 */
	@Override
	public final YMJsonParam getJsonParam(int id) {
		// Only id 13 builds a parameter. Any other id, or a missing user, falls through and
		// returns null.
		switch (id) {
			case 13: {
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				if (userInfo != null) {
					CMncgCounterAccount ca = userInfo.getCounterAccount();
					// A missing counter account sends an empty userid instead of a null value.
					String userID = null;
					if (ca != null) {
						userID = ca.getUserId();
					}
					YMJsonParam jp = new YMJsonParam("https://trade.example/api/mobile/trade/CancelOrder");
					YMHttpRequestParams params = new YMHttpRequestParams().put("userid", userID == null ? "" : userID).put("zoneid", Integer.valueOf(userInfo.getUserIdValue()));
					// 选中的委托之间以"|"分隔，字段之间以","分隔
					CancellationItem[] fixItems = items;
					StringBuilder request = new StringBuilder();
					// The head flag puts "|" only between entries. Two selected orders (id 101,
					// type 1, number 5001, category 0) and (102, 1, 5002, 0) give
					// "101,1,5001,0|102,1,5002,0". The field order is orderId, orderType,
					// orderNumber, orderCategory.
					boolean head = true;
					for (CancellationItem fixItem : fixItems) {
						if (fixItem.selected) {
							if (head) {
								head = false;
							} else {
								request.append("|");
							}
							request.append(fixItem.orderId).append(",").append(fixItem.orderType).append(",").append(fixItem.orderNumber).append(",").append(fixItem.orderCategory);
						}
					}
					// With no order selected, the request value is null rather than an empty
					// string.
					jp.params = params.put("request", request.length() > 0 ? request.toString() : null);
					jp.setHeaders(userInfo.buildAuthHeaders());
					jp.requestMode = 1;
					jp.taskClassName = MncgCancellationTask.class.getName();
					return jp;
				}
				break;
			}
		}
		return null;
	}

	@Override
	public final void onJsonResult(YMJsonParam jp, Bundle re) {
		// Results are told apart only by URL; results from any other URL are ignored.
		if ("https://trade.example/api/mobile/trade/CancelOrder".equals(jp.getUrl())) {
			// The class loader must be set before getParcelable so the Bundle can rebuild
			// CMncgCancellationData.
			re.setClassLoader(CMncgCancellationData.class.getClassLoader());
			CMncgCancellationData cmd = re.getParcelable("json");
			if (cmd.isSuccess()) {
				// The fragment may be gone when the result arrives. The toast is then skipped, but
				// openPage(8) still runs.
				if (getFragment() != null) {
					Toast.makeText(getFragment().getOwnerContext(), "撤单成功", Toast.LENGTH_SHORT).show();
				}
				openPage(8);
			}
		}
	}

	@Override
	public final void onPageEvent(int event) {
		super.onPageEvent(event);

		// A count of zero or less sets items to null, so getCount returns 0 and the empty hint is
		// shown.
		int count = getHost().getCancellationCount();
		if (count > 0) {
			items = new CancellationItem[count];
			for (int i = 0; i < count; i++) {
				MncgDataStore.CancellationRecord record = getHost().getCancellation(i);
				CancellationItem item = new CancellationItem();
				item.stockName = record.stockName;
				item.stockCode = record.stockCode;
				item.price = record.price;
				item.quantity = record.quantity;
				item.state = record.directionText;
				item.orderCategory = record.orderCategory;
				item.orderNumber = record.orderNumber;
				item.orderType = record.orderType;
				item.orderId = record.orderId;
				items[i] = item;
			}
		} else {
			items = null;
		}
		adapter.notifyDataSetChanged();
		if (items == null || items.length == 0) {
			emptyHint.setVisibility(View.VISIBLE);
		} else {
			emptyHint.setVisibility(View.GONE);
		}
		// Every freshly built item starts unselected, so the button is reset to disabled to match.
		submitButton.setEnabled(false);
	}

	/**
	 * A display copy of one host record plus its selection flag. state holds the record's
	 * direction text. The four order fields are used only to build the cancellation request.
	 */
	private static final class CancellationItem {
		String stockName;
		String stockCode;
		String price;
		String quantity;
		String state;
		String orderCategory;
		String orderId;
		String orderNumber;
		String orderType;
		boolean selected = false;
	}

	/**
	 * Reads the outer items field on every call, so notifyDataSetChanged alone is enough to show a
	 * replaced array.
	 */
	private final class CancellationAdapter extends BaseAdapter {

		private Context context = null;

		CancellationAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			return items != null ? items.length : 0;
		}

		private CancellationItem itemAt(int pos) {
			return items[pos];
		}

		@Override
		public final Object getItem(int pos) {
			return itemAt(pos);
		}

		@Override
		public final long getItemId(int pos) {
			// The row id is simply the position.
			return pos;
		}

		@Override
		public final View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Theme colours and child lookups run only when a row is first inflated. Recycled rows
			// get their holder back from the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.mncg_cancellation_list_item, null);
				View listItem = convertView.findViewById(R.id.mncg_cancellation_list_item_wrapper);
				listItem.setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgTableItemBackground));
				vh.checkIcon = (ImageView) listItem.findViewById(R.id.mncg_cancellation_list_item_check_icon);
				vh.stockName = (TextView) listItem.findViewById(R.id.mncg_cancellation_list_item_stock_name);
				vh.stockName.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
				vh.stockCode = (TextView) listItem.findViewById(R.id.mncg_cancellation_list_item_stock_code);
				vh.stockCode.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentTextSecondary));
				vh.state = (TextView) listItem.findViewById(R.id.mncg_cancellation_list_item_state);
				vh.price = (TextView) listItem.findViewById(R.id.mncg_cancellation_list_item_price);
				vh.price.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
				vh.number = (TextView) listItem.findViewById(R.id.mncg_cancellation_list_item_number);
				vh.number.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgContentText));
				convertView.findViewById(R.id.mncg_cancellation_list_item_border).setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.MncgColorNames.mncgBorder));
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			CancellationItem item = itemAt(pos);
			vh.stockName.setText(item.stockName);
			vh.stockCode.setText(item.stockCode);
			vh.state.setText(item.state);
			// Only the exact text "买入" gets the up colour; any other value gets the down colour.
			// Both branches set a colour because a recycled row may still carry the other one.
			if ("买入".equals(item.state)) {
				vh.state.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartTextUp));
			} else {
				vh.state.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartTextDown));
			}
			vh.price.setText(item.price);
			vh.number.setText(item.quantity);
			// The icon is set in both branches for the same reason: a recycled row keeps the
			// previous item's check state.
			if (item.selected) {
				vh.checkIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.iconCheckedBig));
			} else {
				vh.checkIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.iconUncheckedBig));
			}
			return convertView;
		}
	}

	/**
	 * Caches the child views of one row so getView does not search for them again on reuse.
	 */
	private static final class ViewHolder {
		ImageView checkIcon;
		TextView stockName;
		TextView stockCode;
		TextView state;
		TextView price;
		TextView number;
	}
}
