/*
 * Shows a short list of ranking entries, each drawn with a name and an icon chosen by its
 * position, and opens a detailed list for the tapped entry's type. Entries arrive either as a
 * parcel in the arguments or from a settings request whose result holds an entry list. Both paths
 * go through applyEntryList, which rebuilds the entries array that the adapter and the click
 * listener read. The request is sent when the arguments bring no entries, when the page becomes
 * active and when the page is refreshed.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources.MncgColorNames;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgGsbEntryList;
import com.galvizo.data.json.CMncgSettingsData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgSettingsTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 模拟操股页 - 高手榜 页面
 * 
 */
public class FragMncgGSB extends MncgFragBase {
	private ViewGroup gsbRoot = null;
	private ListView entryList = null;
	private EntryAdapter entryAdapter = null;
	/**
	 * Icons are matched to entries by index, so at most three entries can be built.
	 */
	private int[] entryIcons = { R.drawable.mncg_gsb_icon_week,
			R.drawable.mncg_gsb_icon_month, R.drawable.mncg_gsb_icon_total };
	/**
	 * Null until the first non-empty entry list arrives. While it is null, the adapter reports
	 * zero rows.
	 */
	private EntryData[] entries = null;

	@Override
	public final void initLayout() {
		super.initLayout();

		pageIndex = 130300;

		inflateContent(R.layout.cstock_mncg_gsb);
		gsbRoot = (ViewGroup) findViewById(R.id.mncg_gsb_root);

		entryList = (ListView) gsbRoot
				.findViewById(R.id.mncg_gsb_entry_list);
		entryList.setDividerHeight(0);
		entryList.setCacheColorHint(Color.TRANSPARENT);
		entryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Types 2, 3 and 7 record a behavior event before the list opens. Any other type
				// opens the list without recording one.
				EntryData ed = entries[position];
				switch (ed.type) {
				case 2:
					recordBehavior("mncg_gsb_week");
					break;
				case 3:
					recordBehavior("mncg_gsb_month");
					break;
				case 7:
					recordBehavior("mncg_gsb_all");
					break;
				}
				getCStockActivity().openMncgGsbList(FragMncgGSB.this,
						ed.type);
			}

		});

		// The application context passed here is also used to inflate rows and to resolve theme
		// colors.
		entryAdapter = new EntryAdapter(getActivity().getApplicationContext());
		entryList.setAdapter(entryAdapter);

		getTitleActionBar().setTitle("高手榜");

	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		if (args != null && args.containsKey("gsb_entry_list")) {

			CMncgGsbEntryList el = args.getParcelable("gsb_entry_list");
			if (el != null) {
				applyEntryList(el);
			}
		}

		// Asks the server only when the arguments supplied no entries.
		if (this.entries == null || this.entries.length == 0) {
			loadJsonData();
		}
	}

	private void applyEntryList(CMncgGsbEntryList el) {
		if (el == null) {
			return;
		}
		int l = el.getCount();
		// An empty list leaves the previous entries and rows untouched.
		if (l > 0) {
			entries = new EntryData[l];

			for (int i = 0; i < l; i++) {
				EntryData ed = new EntryData();
				// A fourth item would throw here, because entryIcons holds only three icons.
				ed.iconRes = entryIcons[i];
				ed.name = el.getItem(i).getName();
				ed.type = el.getItem(i).getType();
				entries[i] = ed;
			}

			entryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final String getBackTag() {
		return "MNCG_GSB";
	}

	@Override
	public final void onPageActive() {
		loadJsonData();
	}

	@Override
	public final YMJsonParam getJsonParam() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		YMJsonParam p = new YMJsonParam(
				"http://t.appvendor.example/api/mobile/trade/Settings");
		p.requestMode = 0;
		// zoneid is taken from the current user, which is read fresh for each request.
		p.params = new YMHttpRequestParams().put("keys", "trade.mastermenu")
				.put("zoneid", userInfo.getUserIdValue());
		p.taskClassName = MncgSettingsTask.class.getName();
		return p;
	}

	@Override
	public final void onJsonResult(YMJsonParam task, Bundle result) {

		super.onJsonResult(task, result);

		// Sets the class loader so that getParcelable can rebuild the CMncgSettingsData object.
		result.setClassLoader(CMncgSettingsData.class.getClassLoader());
		CMncgSettingsData data = result.getParcelable("json");
		if (data != null) {
			CMncgGsbEntryList el = data.getGsbEntryList();
			if (el != null) {
				applyEntryList(el);
			}
		}

	}

	@Override
	public final void refreshPage() {
		loadJsonData();
	}

	private final static class EntryViewHolder {
		ImageView icon;
		TextView nameView;
	}

	private final static class EntryData {
		int iconRes;
		CharSequence name;
		int type;
	}

	private final class EntryAdapter extends BaseAdapter {
		private Context context;

		EntryAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			return entries != null ? entries.length : 0;
		}

		@Override
		public final Object getItem(int position) {
			return getEntry(position);
		}

		private EntryData getEntry(int position) {
			return entries[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			EntryViewHolder vh = null;
			if (convertView == null) {
				vh = new EntryViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.mncg_gsb_entry_item, null);
				View wrap = convertView
						.findViewById(R.id.mncg_gsb_entry_item_wrapper);
				// Theme colors are applied only when a row view is first inflated. Recycled rows
				// keep the colors they were built with.
				wrap.setBackgroundColor(ThemeUtil
						.resolveColor(context, MncgColorNames.mncgGsbEntryItemBackground));
				vh.icon = (ImageView) wrap
						.findViewById(R.id.mncg_gsb_entry_item_icon);
				vh.nameView = (TextView) wrap
						.findViewById(R.id.mncg_gsb_entry_item_name);
				vh.nameView.setTextColor(ThemeUtil
						.resolveColor(context, MncgColorNames.mncgContentText));

				convertView.findViewById(R.id.mncg_gsb_entry_item_divider)
						.setBackgroundColor(
								ThemeUtil.resolveColor(context, MncgColorNames.mncgBorder));

				convertView.setTag(vh);
			} else {
				vh = (EntryViewHolder) convertView.getTag();
			}

			EntryData ed = getEntry(position);

			vh.icon.setImageResource(ed.iconRes);
			vh.nameView.setText(ed.name);

			return convertView;
		}
	}

}
