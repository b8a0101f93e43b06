/*
 * Turns the tip data in a goods quote response into a flat list of group-title rows and text-line
 * rows, and shows them in a list view. The expected order is: construct with the panel's root
 * view, call bindViews to attach the adapter, call setGoods, then send the params from
 * createParams. Each response passed to handleResponse rebuilds the shared tips list in place. The
 * outcome is reported to the listener as VISIBLE or GONE, depending on whether any row was
 * produced.
 */
package cn.galvizo.quote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.galvizo.newer.R;
import cn.galvizo.std.view.LinearLayoutForListView;
import cn.galvizo.widget.CPicHis;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsTip;
import com.galvizo.data.quote.CGoodsTipData;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.quote.YMGoodsTipParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class GoodsTipPanel {
	/**
	 * The adapter created in bindViews is given this list, so it is refilled in place instead of
	 * being replaced; items is a scratch list that is rebuilt on every response.
	 */
	private List<Map<String, Object>> tips = new ArrayList<Map<String, Object>>();
	private CBlockJBM.BlockAdapter adapter = null;
	private LinearLayoutForListView listView = null;

	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private final View view;

	private CGoods goods;
	
	public interface OnSelectListener {
		public void onSelect(int visibility);
	}
	
	private OnSelectListener sel;
	
	public void setListener(OnSelectListener sel) {
		this.sel = sel;
	}
	
	public GoodsTipPanel(View view) {
		this.view = view;
	}
	
	public void bindViews() {
    	this.listView = (LinearLayoutForListView) this.view.findViewById(R.id.info_tip);
    	// The adapter is only created when the info_tip view exists, and handleResponse returns
    	// early while adapter is still null.
    	if (this.listView != null) {
    		adapter = new CBlockJBM.BlockAdapter(view.getContext(), tips);
    		this.listView.setAdapter(adapter);
    	}
	}
	
	public List<YMDataParam> createParams() {
		List<YMDataParam> params = null;
		// Returns null until setGoods has supplied a goods; otherwise the list holds exactly one
		// tip param for that goods id.
		if (this.goods != null) {
			params = new ArrayList<YMDataParam>();
			YMGoodsTipParam param = new YMGoodsTipParam(goods.goodsId);
			// When the synced period equals the first cycle value, the second cycle value is sent
			// instead; any other period is sent unchanged.
			param.period = CPicHis.SYNC_PERIOD== CPicHis.S_CYCLEVALUE[0]?(short) CPicHis.S_CYCLEVALUE[1]:CPicHis.SYNC_PERIOD;
			params.add(param);
		}
		return params;
	}
	
	public void handleResponse(YMDataParam param, Bundle bundle) {
		// Responses with any other request id, and a null param, are ignored.
		if (param != null && param.getRequestId() == 811) {
			bundle.setClassLoader(CGoods.class.getClassLoader());
			CGoods data = bundle.getParcelable("goods");
			final CGoodsTipData tipdata = data.getTipData();
			if (tipdata == null || adapter == null) {
				return;
			}
			items.clear();
			QuoteFormatter formatter = new QuoteFormatter();
			QuoteCell cell = new QuoteCell();
			cell.setData(formatter);
			Vector<CGoodsTip> temps = tipdata.tips;
			for (int i = 0; i < temps.size(); i++) {
				CGoodsTip ti = temps.get(i);
				
				Map<String, Object> group = new HashMap<String, Object>();
				group.put("key_isGroup", true);
				// The title row is only added when the title is non-empty, so a tip with no title
				// just contributes its content lines.
				if (!TextUtils.isEmpty(ti.title)) {
					group.put("key_groupname", ti.title);
					items.add(group);
				}

				Vector<String> it = ti.contents;
				for (int j = 0; j < it.size(); j++) {
					// Only the whole string is trimmed before splitting, and empty pieces are
					// dropped: "a\n\nb" gives "a", "" and "b", of which two item rows are kept.
					String[] strs = it.get(j).trim().split("\n");
					for (int k = 0; k < strs.length; k++) {
						Map<String, Object> s = new HashMap<String, Object>();
						s.put("key_isGroup", false);
						if (!TextUtils.isEmpty(strs[k])) {
							s.put("key_itemname", strs[k]);
							items.add(s);
						}
					}
				}
			}
			this.tips.clear();
			this.tips.addAll(items);
			adapter.notifyDataSetChanged();
			// The list view is told how many rows to draw, taken from the refreshed tips list.
			this.listView.renderItems(this.tips.size());
			// GONE is reported when no title or content row was produced, so the host can hide the
			// panel.
			if (this.items == null || this.items.size() == 0) {
				sel.onSelect(View.GONE);
			} else {
				sel.onSelect(View.VISIBLE);
			}
		}
	}
	
	public void setGoods(CGoods goods) {
		this.goods = goods;
	}
}
