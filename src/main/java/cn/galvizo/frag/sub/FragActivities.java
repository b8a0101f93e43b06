/*
 * Lists the activities returned by the activity url and opens a tapped one as a web page.
 * initLayout builds the title bar, list and adapter. onDataPrepared shows progress and calls
 * loadJsonData, which uses getJsonParam. onJsonResult refills the parallel titles and urls lists
 * from the reply's data array and refreshes the list. The two lists stay the same length, because
 * each item adds to both or to neither.
 */
package cn.galvizo.frag.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CActivityGiftList;
import com.galvizo.pack.json.ActivityGiftListTask;
import com.galvizo.pack.param.json.YMJsonParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 活动: the running activities of the activity center; a row opens its page.
 */
public class FragActivities extends BaseFragment {

	private CTitleBar titleBar;
	private ListView listView;
	private TextView emptyText;
	/**
	 * The adapter is built over this same list, so clearing or adding to it changes the rows once
	 * notifyDataSetChanged runs.
	 */
	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<String> urls = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void initLayout() {
		inflateContent(R.layout.cstock_activities);
		titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
		titleBar.setTitle(getString(R.string.activities_title));
		titleBar.setIcon(0, R.drawable.titlebar_back);
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int index) {
				// Only button index 0, which holds the back icon, acts: it pops back to the
				// ACTIVITIES tag. A tap while detached does nothing.
				if (index == 0 && getActivity() != null)
					((CStock) getActivity()).popToTag("ACTIVITIES");
			}
		});
		emptyText = (TextView) findContentViewById(R.id.activities_empty);
		listView = (ListView) findContentViewById(R.id.activities_list);
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_activity, R.id.activity_title, titles);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores a tap that arrives while the fragment is detached or the position is
				// past the loaded urls.
				if (getActivity() == null || position >= urls.size())
					return;
				Bundle args = new Bundle();
				args.putString("key_url", urls.get(position));
				args.putString("key_title", titles.get(position));
				args.putBoolean("key_isactivity", true);
				((CStock) getActivity()).openWebPageWithArgs(FragActivities.this, args);
			}
		});
	}

	@Override
	protected void onDataPrepared() {
		showProgress();
		loadJsonData();
	}

	@Override
	public YMJsonParam getJsonParam() {
		YMJsonParam param = new YMJsonParam(UrlConfig.getActivityUrl());
		param.taskClassName = ActivityGiftListTask.class.getName();
		return param;
	}

	/** The list is the "data" array of {title, url}. */
	@Override
	public void onJsonResult(YMJsonParam param, Bundle bundle) {
		hideProgress();
		bundle.setClassLoader(CActivityGiftList.class.getClassLoader());
		CActivityGiftList list = bundle.getParcelable("json");
		titles.clear();
		urls.clear();
		// A null parcel, null JSON or missing data array leaves both lists empty, so the empty
		// text shows. Entries that aren't objects are skipped, and a missing title or url becomes
		// an empty string through optString.
		JSONObject json = list == null ? null : list.getJsonObject();
		JSONArray items = json == null ? null : json.optJSONArray("data");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item == null)
				continue;
			titles.add(item.optString("title"));
			urls.add(item.optString("url"));
		}
		adapter.notifyDataSetChanged();
		emptyText.setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public CTitleBar getTitleBar() {
		return titleBar;
	}
}
