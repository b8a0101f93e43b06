/*
 * LinearLayout for a block of key figures, with a nested BlockAdapter that renders a list of row
 * maps. Each row is either a group header or a name/value item, chosen by its "key_isGroup"
 * Boolean. Every view gets its background and text colors from ThemeUtil for the current quote
 * theme. Item text that is empty or reads "null" is shown blank. An item can carry its own value
 * color.
 */
package cn.galvizo.quote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CBlockJBM extends LinearLayout {
	private LinearLayoutForListView listView = null;

	private int[] groupIndexes = { 4, 5, 0, 1, 2, 3 };
	private int[] itemIndexes = { 6, 7, 8, 9, 10, 11, 12 };

	private List<Map<String, Object>> allRows = new ArrayList<Map<String, Object>>();

	private List<Map<String, Object>> groupRows = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> extraRows = new ArrayList<Map<String, Object>>();

	private static final String[] groupTitles = { "财务指标", "股本情况", "分红配股" };
	private static final String[] itemTitles = { "持股市值", "增量资金", "持股数量", "持股增减", "占流通股", "持筹增减", "持有基金",
			"基金增减", "时间" };

	private BlockAdapter adapter = null;

	public CBlockJBM(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Renders row maps by key: "key_groupname" for headers, and "key_itemname", "key_itemvalue"
	 * and the optional "key_itemvalue_color" for items.
	 */
	public static final class BlockAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater li = null;
		private List<Map<String, Object>> rows = null;

		public BlockAdapter(Context context, List<Map<String, Object>> rows) {
			super();

			this.context = context;
			// The context is cast to Activity to get its inflater, so a non-Activity context
			// throws ClassCastException here.
			this.li = ((Activity) this.context).getLayoutInflater();
			this.rows = rows;
		}

		@Override
		public final boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		@Override
		public final int getCount() {

			// A null row list is treated as empty.
			return rows != null ? rows.size() : 0;
		}

		@Override
		public final Object getItem(int position) {
			return rows != null ? rows.get(position) : null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final int getViewTypeCount() {
			// Must stay at 2 to match the 0 and 1 values returned by getItemViewType.
			return 2;
		}

		@Override
		public final int getItemViewType(int position) {

			if (rows != null && position < rows.size()) {
				Map<String, Object> row = rows.get(position);
				// Every row must hold a Boolean under "key_isGroup"; a missing key fails when
				// unboxed.
				if ((Boolean) row.get("key_isGroup")) {
					return 0;
				} else {
					return 1;
				}
			}
			return -1;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			View view = null;
			Map<String, Object> row = (Map<String, Object>) getItem(position);
			switch (type) {
			case 0:

				// convertView is not reused, so every call inflates a fresh view for its type.
				view = li.inflate(R.layout.listitem_jbm_group, null);
				view.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteBackground));

				TextView t = (TextView) view.findViewById(R.id.item_groupname);
				t.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
				t.setText((String) row.get("key_groupname"));
				break;
			case 1:
				view = li.inflate(R.layout.listitem_jbm, null);

				view.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteQuoteDownPanelBackground));

				// 设置分割线的颜色
				view.findViewById(R.id.item_divider).setBackgroundColor(
						ThemeUtil.resolveColor(context, QuoteColorNames.quoteInfoListDividor));

				TextView itemName = (TextView) view.findViewById(R.id.item_itemname);
				itemName.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextSecondary));
				String name = (String) row.get("key_itemname");
				// The name is shown blank when it is empty or equals "null" in any letter case.
				if (!TextUtils.isEmpty(name) && !name.toLowerCase().equals("null")) {
					itemName.setText(name);
				} else {
					itemName.setText("");
				}
				itemName.setTextSize(14);

				TextView itemValue = (TextView) view.findViewById(R.id.item_itemvalue);
				// String.valueOf turns a missing value into the text "null", which the check below
				// blanks; a number such as 12.5 is shown as "12.5".
				String value = String.valueOf(row.get("key_itemvalue"));
				if (!TextUtils.isEmpty(value) && !value.toLowerCase().equals("null")) {
					itemValue.setText(value);// 防止显示null
				} else {
					itemValue.setText("");
				}
				itemValue.setTextSize(14);
				// Without "key_itemvalue_color" the value keeps the text color from the layout;
				// when present it must be an Integer.
				if (row.containsKey("key_itemvalue_color")) {
					itemValue.setTextColor(((Integer) row.get("key_itemvalue_color")).intValue());
				}
				break;
			default:
				break;
			}

			return view;
		}

	}
}
