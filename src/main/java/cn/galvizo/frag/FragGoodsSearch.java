/*
 * Runs the goods search page, where the text field decides what the list shows. Empty text shows
 * the user's recent goods, resolved to names through a CacheDatabase. Any other text starts a
 * background SearchTask, and any earlier unfinished task is cancelled first. Both paths end in
 * showGoods, which rebuilds the shared items and goodsIds by position for SearchAdapter and for
 * the row click that opens a quote. Each row shows whether its goods is already in the user's
 * optional stock list, and tapping its hint adds it. A custom keyboard opens on touch and shortly
 * after resume, and is hidden on pause, on destroy and on list touch.
 */
package cn.galvizo.frag;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.CacheDatabase;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources.GoodsSearchColorNames;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.KeyboardUtilNew;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * 商品搜索页面
 * 
 */
public class FragGoodsSearch extends BaseFragment {

	protected EditText searchEdit = null;
	protected ImageView clearButton = null;
	protected ListView listView = null;
	/**
	 * Rows backing SearchAdapter; each map holds the code text, name, goods id, added flag and the
	 * CGoods itself under fixed keys that getView and the add listener read back.
	 */
	protected List<Map<String, Object>> items = null;
	protected SearchAdapter adapter = null;
	/**
	 * Parallel to items by position; the row click and the single-result shortcut pass this array
	 * with an index to openQuote.
	 */
	private int[] goodsIds;
	/**
	 * Latest search task; startSearch cancels it if it is still running before replacing it.
	 */
	private SearchTask searchTask;
	/**
	 * List footer that clears the recent-goods history; showRecentGoods shows it only when at
	 * least one recent id resolved to a name.
	 */
	private View footerView;
	private View tipView;
	private View splitView;
	private View cancelView;
	private int orangeColor;

	@SuppressWarnings("deprecation")
	@Override
	public void initLayout() {
		pageIndex = 10100;

		orangeColor = getResources().getColor(R.color.orange);

		inflateContent(R.layout.goods_search);

		tipView = findContentViewById(R.id.goods_search_tip);

		cancelView = findContentViewById(R.id.goods_search_cancle);

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel does nothing when there is no CStock instance.
				if (CStock.getInstance() != null)
					CStock.getInstance().popToTag("FRAG_POPUP_KEY_GOOD_SEARCH");
			}
		});

		splitView = findContentViewById(R.id.splite);

		searchEdit = (EditText) findContentViewById(R.id.yicai_info_search_edt);
		if (searchEdit != null) {
			searchEdit.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					// Any non-empty text hides the recent-list footer, tip and divider. Clearing
					// the field back to empty rebuilds the recent list through showRecentGoods
					// instead.
					String key = searchEdit.getText().toString();
					if (key.length() > 0) {
						footerView.setVisibility(View.GONE);
						tipView.setVisibility(View.GONE);
						splitView.setVisibility(View.GONE);
						// A few exact keys open diagnostic dialogs instead of searching: "1INFO"
						// must match case, while "1web" and "1act" are compared in lower case.
						if (key.equals("1INFO")) {
							showDebugInfo();
						} else if (key.toLowerCase().equals("1web")) {
							CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

							CBengbeng bengbeng = new CBengbeng(CStock.getInstance());
							// Each '&' in the DoubleInfo URL becomes a line break, so its
							// parameters show one per line in the dialog.
							bengbeng.setTitle("DoubleInfo信息").setMessage(userInfo.getDoubleInfoUrl().replaceAll("&", "\r\n"))
									.setPositiveButtonText("关闭")
									.setOnActionListener(new CBengbeng.OnBengbengActionListener() {

										@Override
										public boolean onBengbengAction(CBengbeng cb, int type, int id) {

											cb.dismiss();
											return true;
										}
									})
									.show();
						} else if (key.toLowerCase().equals("1act")) {

							CBengbeng bengbeng = new CBengbeng(CStock.getInstance());
							final EditText urlEdit = new EditText(CStock.getInstance());
							urlEdit.setText("http://");
							bengbeng.setCustomContentView(urlEdit)
									.setTitle("活动测试").setPositiveButtonText("确定")
									.setOnActionListener(new CBengbeng.OnBengbengActionListener() {

										@Override
										public boolean onBengbengAction(CBengbeng cb, int type, int id) {

											// Only action id 1 opens a web page, using whatever
											// address is typed into urlEdit.
											if (id == 1) {
												CStock.getInstance().openWebPage(FragGoodsSearch.this, urlEdit.getText().toString(), "活动测试");
											}

											return false;
										}
									})
									.setNegativeButtonText(null)
									.show();
					    } else
						startSearch(key);
					} else
						showRecentGoods();
				}
			});

			searchEdit.requestFocus();

			// Show soft keyboard for the user to enter the search query.
			searchEdit.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Returning true consumes the touch, so the EditText's own touch handling does
					// not run and only the custom keyboard opens.
					KeyboardUtilNew.OnYmEditInputMethod(FragGoodsSearch.this, searchEdit, 0, 6, null);
					return true;
				}
			});
		}

		clearButton = (ImageView) findContentViewById(R.id.yicai_info_search_clear);
		if (clearButton != null) {
			clearButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Setting empty text fires afterTextChanged, which rebuilds the recent list.
					searchEdit.setText("");
				}
			});
		}

		listView = (ListView) findContentViewById(R.id.goods_search_list);
		if (listView != null) {

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// position indexes goodsIds, which showGoods fills in the same order as items.
					CStock.getInstance().openQuote(FragGoodsSearch.this, null, goodsIds, position, null);
				}
			});

			footerView = LayoutInflater.from(CStock.getInstance()).inflate(R.layout.goods_search_lv_foot, null);

			TextView tvDel = (TextView) footerView.findViewById(R.id.foot_tv_del);
			tvDel.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsDelRecentTc));

			footerView.findViewById(R.id.foot_split).setBackgroundColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsFootSplit));

			if (footerView != null) {
				footerView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Clearing recentGoodsIds empties the history list held by DataCenter; the
						// rows on screen are then dropped to match.
						DataCenter.getInstance().getUserOptionalStockInfo().recentGoodsIds.clear();

						footerView.setVisibility(View.GONE);
						items.clear();
						adapter.notifyDataSetChanged();
					}
				});
				// The footer is added before setAdapter, which older Android versions require.
				listView.addFooterView(footerView);
				listView.setFooterDividersEnabled(false);
			}

			adapter = new SearchAdapter();

			listView.setAdapter(adapter);

			listView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {

					// Returning false lets the list still scroll and handle item clicks after the
					// keyboard is hidden.
					KeyboardUtilNew.HideYmEditInput();
					return false;
				}
			});
		}

		// This must run after footerView, tipView, splitView and adapter are assigned, because
		// showRecentGoods uses all of them.
		showRecentGoods();
		findContentViewById(R.id.cstock_root_frame).setBackgroundColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsBg));

		findContentViewById(R.id.goods_searchbar).setBackgroundColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsGoodsSearchbar));

		((ImageView) findContentViewById(R.id.goods_search_icon)).setImageResource(ThemeUtil.resolveId(GoodsSearchColorNames.titlebarSearch));

		searchEdit.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsItemStocknameTc));

		((TextView) cancelView).setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsCancelTc));

		((TextView) tipView).setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsRecentTipTc));

		splitView.setBackgroundResource(ThemeUtil.resolveId(GoodsSearchColorNames.icTranLine));

		searchEdit.setHintTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsListItemHint));
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onArgumentsLoaded(Bundle args) {

		// The base handling runs only for a non-null bundle.
		if (args != null) {
			super.onArgumentsLoaded(args);
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		mainHandler.removeCallbacks(showKeyboardRunnable);
		KeyboardUtilNew.HideYmEditInput();
	}

	private final Runnable showKeyboardRunnable = new Runnable() {

		@Override
		public void run() {

			KeyboardUtilNew.OnYmEditInputMethod(FragGoodsSearch.this, searchEdit, 0, 6, null);
		}
	};

	public void onResume() {
		super.onResume();

		// The custom keyboard opens 500 ms after resume rather than at once. onPause cancels the
		// pending open and hides it again.
		mainHandler.postDelayed(showKeyboardRunnable, 500);

	}

	/**
	 * Keeps only recent ids that have a name, in history order: for ids [A, B, C] with no name
	 * found for B, the list shows A then C.
	 */
	private void showRecentGoods() {

		tipView.setVisibility(View.VISIBLE);
		splitView.setVisibility(View.VISIBLE);

		DataCenter dc = DataCenter.getInstance();
		CUserOptionalStockInfo optionalStockInfo = dc.getUserOptionalStockInfo();
		ArrayList<Integer> stockList = optionalStockInfo.recentGoodsIds;

		ArrayList<CGoods> goodsList = new ArrayList<CGoods>();

		// The CacheDatabase is opened on first use here and closed in onDestroy.
		if (stockSearcher == null && CStock.getInstance() != null)
			stockSearcher = new CacheDatabase(CStock.getInstance());

		if (stockSearcher != null) {
			SparseArray<Object> nameSparse = new SparseArray<Object>();

			AppUtil.fillGoodsNamesFromList(stockSearcher, stockList, nameSparse);
			for (int goodsId : stockList) {
				Object goodsName = nameSparse.get(goodsId);
				if (goodsName != null) {
					goodsList.add(new CGoods(goodsId, goodsName.toString()));
				}
			}
		}

		if (goodsList.size() > 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}

		showGoods(goodsList);
	}

	@Override
	public void onDataPrepared() {
		super.onDataPrepared();
	}

	public void startSearch(String key) {
		// A cancelled AsyncTask gets no onPostExecute call, so results for an older key cannot
		// overwrite those of a newer one.
		if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
			searchTask.cancel(true);
		}

		searchTask = new SearchTask(key);
		searchTask.execute();
	}

	/**
	 * Rebuilds items and goodsIds from goodsList in order; a null list gives an empty page. The
	 * code text comes from a QuoteCell whose formatter takes the goods id as both market and
	 * value.
	 */
	public void showGoods(ArrayList<CGoods> goodsList) {

		if (items != null) {
			items.clear();
		} else {
			items = new ArrayList<Map<String, Object>>();
		}

		int s = goodsList == null ? 0 : goodsList.size();
		goodsIds = new int[s];
		for (int i = 0; i < s; i++) {
			CGoods goods = goodsList.get(i);

			Map<String, Object> item = new HashMap<String, Object>();
			int goodsId = goods.goodsId;
			QuoteFormatter formatter = new QuoteFormatter();
			QuoteCell cell = new QuoteCell(formatter);
			formatter.fieldType = -2;
			formatter.market = goodsId;
			formatter.value = goodsId;
			item.put("Item_StockCode", cell.getText());
			item.put("Item_StockName", goods.name);
			item.put("Item_GoodsId", goods.goodsId);

			goodsIds[i] = goods.goodsId;

			// 检查自选股
			int JYSCODE = goods.goodsId;
			CUserOptionalStockInfo optionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
			// The added flag is fixed when the row data is built; a null optional-stock info
			// counts as not added.
			boolean stockHasAdded = optionalStockInfo != null && optionalStockInfo.contains(JYSCODE);

			if (stockHasAdded) {
				item.put("Item_HasAdded", true);
			} else {
				item.put("Item_HasAdded", false);
			}

			item.put("Item", goods);

			items.add(item);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		KeyboardUtilNew.HideYmEditInput();

		if (stockSearcher != null)
			stockSearcher.close();
	}

	/**
	 * Serves items to listView; the item id is just the position.
	 */
	final class SearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ListItemViewHolder viewHolder = null;

			// New rows inflate the layout and look up their child views once, keeping them in a
			// holder stored as the tag; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.goods_search_item, null);

				viewHolder = new ListItemViewHolder();
				viewHolder.hintView = (TextView) convertView.findViewById(R.id.search_item_hint);
				viewHolder.hintView.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsListItemHint));
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.search_item_stockname);
				viewHolder.codeView = (TextView) convertView.findViewById(R.id.search_item_stockcode);
				viewHolder.hintParent = (LinearLayout) convertView.findViewById(R.id.search_item_hint_parent);
				viewHolder.addIcon = convertView.findViewById(R.id.iv_add);
				convertView.setBackgroundColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsItemBgNormal));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ListItemViewHolder) convertView.getTag();
			}

			final Map<String, Object> item = items.get(position);
			// holder.item records which map the row currently shows, so the asynchronous add
			// callback can tell whether the row has since been rebound to another item.
			viewHolder.item = item;
			viewHolder.nameView.setText(String.valueOf(item.get("Item_StockName")));
			viewHolder.codeView.setText(String.valueOf(item.get("Item_StockCode")));
			// showGoods puts Item_HasAdded into every map, so this unboxing has a value to read.
			final boolean hasAdded = (Boolean) item.get("Item_HasAdded");
			if (hasAdded) {
				viewHolder.nameView.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsItemStocknameTc));
				viewHolder.codeView.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsItemStockcodeTc));
				viewHolder.hintView.setText("已添加");
				viewHolder.hintView.setVisibility(View.VISIBLE);
				viewHolder.hintView.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsListItemHintAdded));
				viewHolder.addIcon.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.nameView.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsItemStocknameTc));
				viewHolder.codeView.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsItemStockcodeTc));
				viewHolder.hintView.setText("未添加");
				viewHolder.hintView.setTextColor(ThemeUtil.resolveColor(CStock.getInstance(), GoodsSearchColorNames.gsListItemHint));
				// Rows not yet added hide the hint and show the add icon; added rows do the
				// reverse, with the icon INVISIBLE so it still takes up its space.
				viewHolder.hintView.setVisibility(View.GONE);
				viewHolder.addIcon.setVisibility(View.VISIBLE);
			}

			final ListItemViewHolder holder = viewHolder;
			// hasAdded is captured when the row is bound, so taps on a row already marked added do
			// nothing.
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					KeyboardUtilNew.HideYmEditInput();

					if (!hasAdded) {
						recordBehavior("goodsearch_addzxg");

						final CGoods goods = (CGoods) item.get("Item");

						Vector<CGoods> goodsList = new Vector<CGoods>();
						goodsList.add(goods);
						// On success the map is marked added even if the row was rebound, so the
						// next getView shows it correctly; the visible row changes only while
						// holder.item is still this map. onError leaves everything as it was.
						updateOptionalStock(goods.goodsId, 1, new OnZxgUpdateListener() {

							@Override
							public void onUpdated(CUserOptionalStockInfo optionalStockInfo) {
								if (CStock.getInstance() != null) {
									if (holder.item == item) {
										holder.hintView.setText("已添加");
										holder.hintView.setVisibility(View.VISIBLE);
										holder.addIcon.setVisibility(View.INVISIBLE);
									}
									item.put("Item_HasAdded", true);
								}
							}

							@Override
							public void onError() {
							}
						});
					}
				}
			};

			// Both the hint's container and the hint itself get the listener, so a tap on either
			// one adds the goods.
			viewHolder.hintParent.setOnClickListener(listener);

			viewHolder.hintView.setOnClickListener(listener);

			return convertView;
		}

		final class ListItemViewHolder {
			TextView nameView = null;
			TextView codeView = null;
			TextView hintView = null;
			LinearLayout hintParent = null;
			View addIcon;
			Map<String, Object> item = null;
		}
	}

	/**
	 * Runs searchGoods off the UI thread and shows its result on the UI thread. Any exception
	 * leaves goodsList null, and a null or empty result leaves the current list as it was.
	 */
	final class SearchTask extends AsyncTask<Void, Void, Void> {

		ArrayList<CGoods> goodsList;
		String key;

		SearchTask(String key) {
			this.key = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return queryGoods();
		}

		@Override
		protected void onPostExecute(Void result) {

			if (goodsList != null && goodsList.size() > 0 && CStock.getInstance() != null) {
				showGoods(goodsList);
				// When a search finds exactly one goods, its quote opens at once.
				if (goodsIds != null && goodsIds.length == 1) {
					CStock.instance.openQuote(FragGoodsSearch.this, null, goodsIds, 0, null);
				}
			}

			super.onPostExecute(result);
		}

		private Void queryGoods() {

			try {
				goodsList = searchGoods(key);
			} catch (Exception err) {
			}

			return null;
		}
	}

	/**
	 * Shows a network error toast when a CStock instance exists, and returns true.
	 */
	@Override
	public boolean onDataError(YMDataParam dataParam, String errorMessage) {
		if (CStock.getInstance() != null)
			Toast.makeText(CStock.getInstance(), "网络异常", Toast.LENGTH_SHORT).show();
		return true;
	}
}
