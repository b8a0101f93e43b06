/*
 * Shows the stock list's columns as a draggable list and saves their order each time a row is
 * dropped or a row's move-to-top icon is tapped. One list, columns, is both the adapter's data and
 * the source for serialization, so every change to it is shown through notifyDataSetChanged and
 * saved from the same instance. prepareData reads a saved flag that picks one of two modes.
 * loadColumns then fills the list from that mode's cache, or from one of two default sets in
 * RankColumnConfig when the cache is empty. A title-bar popup switches the mode at runtime and
 * reloads the list.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.DragdropListView;

import com.galvizo.data.AppPrefs;
import com.galvizo.data.CacheRequest;
import com.galvizo.data.quote.RankColumnConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings page for the order of columns in the stock list. The order is persisted through
 * CacheRequest: getCacheData serializes it, onLoaded restores it, and getCacheFileName
 * picks the cache key for the current mode.
 */
public class FragRankColSettings extends BaseFragment implements CacheRequest {

	/**
	 * Set only when the layout contains the list id; initLayout attaches the adapter and drop
	 * listener only in that case.
	 */
	protected DragdropListView columnListView = null;	
	/**
	 * The adapter holds this same list instance, so clearing or refilling it here and then calling
	 * notifyDataSetChanged updates the screen without a new adapter; each entry carries the keys
	 * item_id and item_name.
	 */
	protected List<Map<String, Object>> columns = new ArrayList();
	/**
	 * Stays null until initLayout finds the list view, which is why loadColumns checks it before
	 * notifying.
	 */
	protected FragRankColSettings.ColumnAdapter adapter = null;
	
	@Override
	protected final void onArgumentsLoaded(Bundle bundle) {
		
	}

	@Override
	public final void initLayout() {

		this.pageIndex = 20400;
		inflateContent(R.layout.system_settings_editrank);
		columnListView = (DragdropListView) findContentViewById(R.id.system_settings_editrank_lst);
		if (columnListView != null) {
			adapter = new ColumnAdapter(getActivity(), columns);
			columnListView.setAdapter(adapter);
			// The listener makes no change to columns itself; it saves whatever order the list
			// holds when the drop is reported.
			columnListView.setOnItemDropListener(new DragdropListView.OnItemDropListener() {
				@Override
				public final void onItemDrop(int dragPostion, int dropPosition) {
					// The move-to-top handler sets the same static flag before it saves too, so
					// both kinds of reorder behave alike.
					FragZXG.firstResume = true;
					AppPrefs.getInstance().saveCache(FragRankColSettings.this);
				}
			});
		}
		titleBar = (CTitleBar)findContentViewById(R.id.hq_titlebar);
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public final void onTitleButtonClicked(int viewId) {
				// Button indexes: 0 pops back to the zxg settings tag, 1 opens or closes the mode
				// menu, and 3 opens the home page; any other index is ignored.
				switch (viewId) {
				case 0:
					FragmentActivity fragmentActivity = getActivity();
					if (fragmentActivity != null) {
						((CStock) fragmentActivity).popToTag("flag_popup_key_zxg_settings");
					}
					return;
				case 1:
					toggleModeMenu();
					return;
				case 3:
					openHomePage();
					return;
				default:
					return;
				}
			}
		});
		
        ((TextView)this.findContentViewById(R.id.tv_name_label)).setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgManDelTitleTc));
        ((TextView)this.findContentViewById(R.id.tv_move_top_label)).setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgManDelTitleTc));
        ((TextView)this.findContentViewById(R.id.tv_sort_label)).setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgManDelTitleTc));
        this.findContentViewById(R.id.ll_label).setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.zxgManDelTitleBg));
        this.findContentViewById(R.id.c_block).setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.zxgManBg));
        columnListView.setDivider(getResources().getDrawable(ThemeUtil.resolveId(ZxgColorNames.trainingOfflineDivider)));
        titleBar.setIcon(0, ThemeUtil.resolveId(ZxgColorNames.icZxgBackAlt));
        titleBar.setIcon(3, ThemeUtil.resolveId(ZxgColorNames.icZxgSearch));
	}
	/**
	 * Used again after layout by the popup's size calculation, its drop-down anchor and the
	 * dismiss listener that resets the title and arrow.
	 */
	CTitleBar titleBar;
	/**
	 * Built on the first call to toggleModeMenu and reused after that, so the click handlers, not
	 * a rebuild, keep its checkmarks in sync.
	 */
	private PopupWindow popupMenu;
	/**
	 * Chooses both the cache key and the default column set. It is loaded from preferences in
	 * prepareData and changed by the popup, but this class never writes it back.
	 */
	public boolean zxzjMode = false;

	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * The first call builds the popup and every call toggles it. The arrow points up while the
	 * popup is shown and the dismiss listener points it down again, so the icon follows the popup
	 * however it is closed.
	 */
	public final void toggleModeMenu() {
		if (this.popupMenu == null) {
            View view = this.getInflater().inflate(R.layout.cstock_zxg_title_menu, null, false);
            // A semi-transparent black backdrop, so the screen below the title bar is dimmed while
            // the menu is open.
            view.setBackgroundColor(Color.parseColor("#77000000"));
            view.findViewById(R.id.ll_container).setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.zxgTitleMenuBg));
            // Tapping the root dismisses the menu. Outside touches are switched off below, so this
            // is how a tap beside the menu closes it.
            view.findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    popupMenu.dismiss();
                }
            });
            view.findViewById(R.id.ll_sep).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuItemSepC));
            view.findViewById(R.id.ll_sep).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuItemSepC));
            final TextView zxgText = (TextView)view.findViewById(R.id.tv_zxg);
            zxgText.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuTcS));
            final TextView zxzjText = (TextView)view.findViewById(R.id.tv_zxzj);
            zxzjText.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuTcN));
            final ImageView zxgCheck = (ImageView)view.findViewById(R.id.iv_zxg_check);
            zxgCheck.setImageResource(ThemeUtil.resolveId(ZxgColorNames.icZxgSelected));
            final ImageView zxzjCheck = (ImageView)view.findViewById(R.id.iv_zxzj_check);
            zxzjCheck.setImageResource(ThemeUtil.resolveId(ZxgColorNames.icZxgSelected));
            zxzjCheck.setVisibility(View.INVISIBLE);
            // The starting checkmark and text colours reflect zxzjMode only when the popup is
            // first built; after that the two click handlers update them.
            if(this.zxzjMode) {
                zxgText.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuTcN));
                zxzjText.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuTcS));
                zxzjCheck.setVisibility(View.VISIBLE);
                zxgCheck.setVisibility(View.GONE);
            }
            else {
                zxgText.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuTcS));
                zxzjText.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ZxgColorNames.zxgTitleMenuTcN));
                zxzjCheck.setVisibility(View.GONE);
                zxgCheck.setVisibility(View.VISIBLE);
            }
            // Switching mode reloads the columns through loadColumns. That call reads the
            // cache key chosen by zxzjMode, so the flag must be set before it.
            zxgText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    zxgCheck.setVisibility(View.VISIBLE);
                    zxzjCheck.setVisibility(View.INVISIBLE);
                    zxgText.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.zxgTitleMenuTcS));
                    zxzjText.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.zxgTitleMenuTcN));
                    zxzjMode = false;
                    loadColumns();
                    popupMenu.dismiss();
                }
            });
            zxzjText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    zxgCheck.setVisibility(View.INVISIBLE);
                    zxzjCheck.setVisibility(View.VISIBLE);
                    zxgText.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.zxgTitleMenuTcN));
                    zxzjText.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.zxgTitleMenuTcS));
                    zxzjMode = true;
                    // Dismissing runs the dismiss listener, which titles the bar from zxzjMode, so
                    // the flag is already set here and in the other handler.
                    popupMenu.dismiss();
                    loadColumns();
                }
            });
            // Width matches the fragment's measured view and height is the screen height minus the
            // title bar, e.g. 1920 − 120 = 1800, so the drop-down fills the area below the bar.
            this.popupMenu = new PopupWindow(view, this.getView().getMeasuredWidth(), this.getScreenHeight() - this.titleBar.getMeasuredHeight());
            this.popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    titleBar.setTitle(zxzjMode ? "自选资金" : "自选股");
                    titleBar.setIcon(1, ThemeUtil.resolveId(ZxgColorNames.icZxgArrowDown));
                }
            });
            // Outside touches do not close the window; the root click listener above handles
            // closing.
            this.popupMenu.setOutsideTouchable(false);
        }
        // A second tap on the title button while the menu is open closes it instead of showing it
        // again.
        if(this.popupMenu.isShowing()) {
            this.popupMenu.dismiss();
        }
        else {
            this.titleBar.setIcon(1, ThemeUtil.resolveId(ZxgColorNames.icZxgArrowUp));
            this.popupMenu.showAsDropDown(this.titleBar);
        }
	}

	/**
	 * The mode is read before super.prepareData runs, so whatever that call starts sees the saved
	 * mode rather than the field's default.
	 */
	@Override
	public final void prepareData() {
		titleBar.setIcon(1, ThemeUtil.resolveId(ZxgColorNames.icZxgArrowDown));
		SharedPreferences prefences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		zxzjMode = prefences.getBoolean("zxg_is_zxzj", false);
		titleBar.setTitle(zxzjMode ? "自选资金" : "自选股");
		super.prepareData();
	}

	@Override
	public final void onPageActive() {
	}

	@Override
	protected final void onDataPrepared() {
		columns.clear();
		this.loadColumns();
	}

	/**
	 * The list must be cleared first because onLoaded only appends. The cache key comes from
	 * getCacheFileName, so with zxzjMode true the STOCKZXZJCol entry is read and, if that entry is
	 * empty, the Main defaults are used.
	 */
	private void loadColumns() {

		this.columns.clear();
		AppPrefs.getInstance().loadCache(this);
		// fall back to the default columns when nothing was cached
		if (this.columns.size() <= 0) {
			// The non-zxzj mode uses the Alt arrays and zxzj mode uses the Main arrays. Labels are
			// read at the same index as codes, so each label array must be at least as long as its
			// code array.
			if(!zxzjMode){
				for (int i = 0; i < RankColumnConfig.columnCodesAlt.length; i++) {
					Map columnDef = new HashMap();
					columnDef.put("item_id", RankColumnConfig.columnCodesAlt[i]);
					columnDef.put("item_name", RankColumnConfig.columnLabelsAlt[i]);
					this.columns.add(columnDef);
				}
			}else{
				for (int i = 0; i < RankColumnConfig.columnCodesMain.length; i++) {
					Map columnDef = new HashMap();
					columnDef.put("item_id", RankColumnConfig.columnCodesMain[i]);
					columnDef.put("item_name", RankColumnConfig.columnLabelsMain[i]);
					this.columns.add(columnDef);
				}
			}
		}
		// Null when initLayout found no list view; the data is still loaded and is shown once an
		// adapter exists.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final String getCacheFileName() {
		// Separate keys keep a separate column order for each mode; switching the mode changes
		// which entry saveCache and loadCache use.
		return zxzjMode ? "STOCKZXZJCol" : "STOCKZXGCol";
	}

	/**
	 * Resource id 0 is passed to ArrayAdapter because getView inflates its own row layout. data is
	 * the fragment's columns list, so edits made through either name change the same rows.
	 */
	public final class ColumnAdapter extends ArrayAdapter {
		private LayoutInflater inflater;
		private List<Map<String, Object>> data;

		public ColumnAdapter(Context context, List<Map<String, Object>> objects) {
			super(context, 0, objects);
			this.inflater = LayoutInflater.from(context);
			this.data = objects;
		}

		public final int getCount() {
			return this.data != null ? this.data.size() : 0;
		}

		public final Object getItem(int position) {
			return this.data != null ? this.data.get(position) : null;
		}

		/**
		 * Ids equal positions, so a row's id changes whenever rows are moved.
		 */
		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through a ViewHolder stored as the view's tag, so findViewById and the
		 * theme lookups run only when a new row is inflated.
		 */
		public final View getView(final int position, View convertView, ViewGroup parent) {
			final FragRankColSettings.ColumnAdapter.ViewHolder holder;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.system_settings_editrank_item, null);
				holder = new FragRankColSettings.ColumnAdapter.ViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.item_dragdroplistview_name);
				holder.nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.zxgSetNameTc));
				holder.moveTopView = (ImageView) convertView.findViewById(R.id.item_move_top_listview_img);
				holder.moveTopView.setImageResource(ThemeUtil.resolveId(ZxgColorNames.icZxgMoveTop));
				holder.nameView.setTextColor(ThemeUtil.resolveColor(this.getContext(), ZxgColorNames.zxgManItemStockNameTc));
				convertView.setTag(holder);
			} else {
				holder = (FragRankColSettings.ColumnAdapter.ViewHolder) convertView.getTag();
			}

			if (holder != null) {
				TextView name = holder.nameView;
				final Map<String, Object> item = data.get(position);
				name.setText(String.valueOf(item.get("item_name")));
				// A new listener is attached on each bind and captures that bind's position and
				// item. Tapping the row at index 3 removes it and inserts it at 0, so the rows
				// that were at 0 to 2 shift down by one.
				holder.moveTopView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						columns.remove(position);
						columns.add(0, item);
						// Rebinding all rows refreshes the positions that the listeners captured;
						// without it a second tap could move the wrong row.
						notifyDataSetChanged();
						FragZXG.firstResume = true;

						AppPrefs.getInstance().saveCache(FragRankColSettings.this);						
					}					
				});
			}
			return convertView;
		}

		final class ViewHolder {
			TextView nameView = null;
			ImageView moveTopView;
		}
	}

	/**
	 * Builds an object whose column_array holds one {item_name, item_id} object per row in list
	 * order. If a put throws, the exception is swallowed and the object built so far is returned.
	 */
	@Override
	public final String getCacheData() {
		JSONObject json = new JSONObject();
		try {
			JSONArray array = new JSONArray();

			for (int i = 0; i < columns.size(); i++) {
				JSONObject columnObj = new JSONObject();
				Map columnDef = (Map) columns.get(i);
				// Requires every item_id to be boxed as a Short, which onLoaded supplies by
				// narrowing.
				short itemId = (Short) columnDef.get("item_id");
				columnObj.put("item_name", (String) columnDef.get("item_name"));
				columnObj.put("item_id", itemId);
				array.put(columnObj);
			}
			json.put("column_array", array);
		} catch (JSONException jsone) {}
		return json.toString();
	}

	/**
	 * Appends to columns and never clears; the caller clears first. Ids are narrowed to short to
	 * match what getCacheData unboxes. On malformed data, entries parsed before the error
	 * are kept and the rest are dropped. A missing column_array leaves the list empty, so the
	 * defaults apply.
	 */
	@Override
	public void onLoaded(String data) {
		try {
			JSONObject json = new JSONObject(data);
			JSONArray array = json.getJSONArray("column_array");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject columnObj = array.getJSONObject(i);
				short itemId = (short) columnObj.getInt("item_id");
				String name = columnObj.getString("item_name");
				
				Map columnDef = new HashMap();
				columnDef.put("item_id", itemId);
				columnDef.put("item_name", name);
				columns.add(columnDef);
			}
		} catch (JSONException jsone) {}
	}

}
