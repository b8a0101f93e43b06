/*
 * Shows the user's saved alerts as a checkable list and deletes the checked ones through a server
 * request. Rows are rebuilt from AlertManager's shared alert list: elements with no name first get
 * one from the local CacheDatabase, then each element with a positive state becomes a row holding
 * a CGoods. Row checkboxes and the select-all box keep selectedGoods and each CGoods.selected in
 * step, and updateDeleteButton mirrors whether anything is selected. Pressing delete clears
 * firstLoad and calls onPageActive, so the next getJsonParam builds a delete request; its result
 * removes the matching elements, saves the cache and rebuilds the rows.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.CacheDatabase;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertElement;
import com.galvizo.data.json.CAlertUpdateGoods;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertUpdateGoodsParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragAlertManager extends FragBaseAlert
{

	/**
	 * Backing rows for the adapter. Each map holds the row's CGoods under "goods" plus the name
	 * and formatted code under itemKeys. The adapter keeps this same list, so it is cleared and
	 * refilled in place, never replaced.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	CheckBox selectAllBox;

	/**
	 * Tested when the select-all box becomes unchecked: selections are cleared only if this is
	 * true. A row click that leaves the list partly selected sets it false before unchecking the
	 * box, so the other rows stay selected.
	 */
	boolean selectAllFlag;
	private ListView listView;
	private View emptyView;
	private Button deleteButton;
	/**
	 * Paired by index with itemKeys: the name key fills alert_manager_name and the code key fills
	 * alert_manager_code.
	 */
	private final int[] viewIds =
	{ R.id.alert_manager_name, R.id.alert_manager_code };

	private final String[] itemKeys =
	{ "alert_manager_name", "alert_manager_code" };

	/**
	 * Reused for every row: rebuildAlertRows sets its value to the element's state and reads
	 * formatDisplay() for the code column.
	 */
	private QuoteFormatter requestState = new QuoteFormatter();

	/**
	 * Checked rows. rebuildAlertRows reuses these same instances, so checks survive a refresh.
	 * getStockParam and onJsonResult both read this list.
	 */
	ArrayList<CGoods> selectedGoods = new ArrayList<CGoods>();

	private CacheDatabase alertDb;

	private boolean pendingFlag = true;

	AlertAdapter adapter;

	/**
	 * While true, getJsonParam returns the inherited query. The delete button sets it false, and
	 * getJsonParam sets it back to true on its next call, so one press builds one delete request.
	 */
	boolean firstLoad = true;

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads from the server only when the activity's current fragment is FragAlertSets and
		// that container's active alert page is this type. The posted runnable redraws rows from
		// the cached list on its own, without waiting for that load.
		CStock activity = (CStock) this.getActivity();
		if (activity != null && activity.currentFragment instanceof FragAlertSets
				&& alertSets != null && alertSets.alertFragment instanceof FragAlertManager)
		{
			loadJsonData();
		}
		mainHandler.post(new Runnable()
		{
			@Override
			public void run() {
				AlertManager alertManager = AlertManager.getInstance();
				if (alertManager != null) {
					rebuildAlertRows(alertManager.getAlertList());
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle  savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args)
	{
	}

	@Override
	protected final void onDataPrepared()
	{
	}

	@Override
	public final void initLayout()
	{
		super.initLayout();
		inflateContent(R.layout.cstock_alert_manager);

		// Set before rebuildAlertRows runs later in this method, so the formatter is configured
		// before the first row is formatted.
		requestState.fieldType = -2;

		// 绑定数据
		if (getActivity() != null)
		{
			if (alertDb == null)
			{
				alertDb = new CacheDatabase(getActivity());
			}

			if (this.getActivity() != null)
			{
				// 全选按钮
				TextView but = (TextView) findContentViewById(R.id.alertmanager_select);
				// Toggles the select-all box: it unchecks the box when the box is checked and
				// selectAllFlag is set, and checks it otherwise. Both branches set selectAllFlag
				// first, so unchecking clears every selection.
				but.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.AlertColorNames.drawableAlertsetup));
				but.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (selectAllFlag && selectAllBox != null
								&& selectAllBox.isChecked())
						{
							selectAllFlag = true;
							if (selectAllBox != null)
							{
								selectAllBox.setChecked(false);
							}
						}
						else
						{
							selectAllFlag = true;
							if (selectAllBox != null)
							{
								selectAllBox.setChecked(true);
							}
						}

					}

				});

				emptyView = findContentViewById(R.id.alert_tip);

				listView = (ListView) findContentViewById(R.id.alert_lv);
				// The alert_tip view replaces the list whenever the adapter has no rows.
				listView.setEmptyView(emptyView);

				// The adapter shares items, so filling items and calling notifyDataSetChanged is
				// enough to redraw.
				adapter = new AlertAdapter(getActivity(), items, itemKeys,
						viewIds);
				listView.setAdapter(adapter);

				deleteButton = (Button) findContentViewById(R.id.addZXG_del);
				if (deleteButton != null)
				{
					// Starts not clickable and in the selected state, the same look
					// updateDeleteButton uses when nothing is chosen.
					deleteButton.setClickable(false);
					deleteButton.setSelected(true);
					deleteButton.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// With a selection, clearing firstLoad before onPageActive makes the
							// resulting getJsonParam call build the delete request. Otherwise a
							// toast asks the user to choose alerts.
							if (hasSelectedGoods())
							{
								recordBehavior("alert_delete_2");
								firstLoad = false;
								onPageActive();
							}
							else
							{
								if (getActivity() != null)
								{
									Toast.makeText(getActivity(),
											"请选择要清除的预警", Toast.LENGTH_LONG)
											.show();
								}
							}
						}
					});
				}

				// 全选同步的问题
				selectAllBox = (CheckBox) findContentViewById(R.id.alert_manager_del_all);
				if (selectAllBox != null)
				{
					selectAllBox.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// A user tap sets selectAllFlag, which the unchecked branch of the
							// checked-change listener below tests before clearing selections.
							selectAllFlag = true;
						}
					});

					selectAllBox
							.setOnCheckedChangeListener(new OnCheckedChangeListener()
							{

								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked)
								{
									// Checking marks every row's goods selected and adds each one
									// to selectedGoods once. Unchecking clears all selections only
									// when selectAllFlag is set.
									if (isChecked)
									{
										recordBehavior("alert_select_all");
										for (Map<String, Object> viewItem : items)
										{
											if (viewItem != null)
											{
												CGoods goods = (CGoods) viewItem
														.get("goods");

												if (goods != null)
												{
													goods.selected = true;
													if (!selectedGoods.contains(goods))
													{
														selectedGoods.add(goods);
													}
												}
											}
										}
									}
									else
									{
										if (selectAllFlag)
										{
											for (CGoods goods : selectedGoods)
												goods.selected = false;

											selectedGoods.clear();
										}
									}

									updateDeleteButton();
									// Redraws the row checkboxes, which getView sets from each
									// goods.selected.
									adapter.notifyDataSetChanged();
								}
							});
				}

				// Fills the list from the cached alerts, so rows appear before any network result.
				AlertManager alertManager = AlertManager.getInstance();
				if (alertManager != null) {
					rebuildAlertRows(alertManager.getAlertList());
				}
			}

			if (this.getActivity() != null)
			{
				((LinearLayout) findContentViewById(R.id.lin_last_but))
						.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(),
								ThemeResources.AlertColorNames.alertmanagerLastBg));
				((RelativeLayout) findContentViewById(R.id.yicai_search))
						.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(),
								ThemeResources.AlertColorNames.alertAddLvBgc));
				LinearLayout useInstru = (LinearLayout) findContentViewById(R.id.alert_mng_subtitle);
				useInstru
						.setBackgroundResource(ThemeUtil
								.resolveId(ThemeResources.AlertColorNames.alertTitleBg));
				TextView text = (TextView) findContentViewById(R.id.txt_one);
				text.setTextColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));

				text = (TextView) findContentViewById(R.id.txt_two);
				text.setTextColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));

				text = (TextView) findContentViewById(R.id.txt_three);
				text.setTextColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));

				text = (TextView) findContentViewById(R.id.txt_four);
				text.setTextColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));
				// 设置列表行
				ListView listview = (ListView) findContentViewById(R.id.alert_lv);
				listview.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.AlertColorNames.alertAddLvBgc));
				Drawable list_divider = this.getResources().getDrawable(
						ThemeUtil
								.resolveId(ThemeResources.AlertColorNames.publicHomesetAlertManager));
				listview.setDivider(list_divider);
				// 删除等
				LinearLayout linear = (LinearLayout) findContentViewById(R.id.addZXG_bottom);
				linear.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.AlertColorNames.alertSelectBg));
				// Padding is in pixels: 14 top and bottom, none at the sides.
				linear.setPadding(0, 14, 0, 14);
				CheckBox checkbox = (CheckBox) findContentViewById(R.id.alert_manager_del_all);
				checkbox.setButtonDrawable(ThemeUtil
						.resolveId(ThemeResources.AlertColorNames.addzxgRadioBtnAlt));

				TextView select = (TextView) findContentViewById(R.id.alertmanager_select);
				select.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.AlertColorNames.drawableAlertsetup));
				select.setTextColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.AlertColorNames.alertmanagerContentSelectDelFontColor));

				Button deletebtn = (Button) findContentViewById(R.id.addZXG_del);
				deletebtn.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.AlertColorNames.baocunAlertAlt));
				deletebtn.setTextColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.AlertColorNames.alertManagerDeleBg));
			}
		}
	}

	/**
	 * 该列表中所选中的商品是否存在
	 */
	protected final boolean hasSelectedGoods()
	{
		// True for any non-empty selection. The delete click and updateDeleteButton both depend on
		// it.
		return selectedGoods.size() > 0;
	}

	/**
	 * 该列表中所有的商品是否被选中
	 */
	protected final boolean areAllSelected()
	{
		// Counts the rows whose goods is selected and compares that count with the row count. An
		// empty list returns true, because 0 equals 0.
		int selectedCount = 0;
		for (Map<String, Object> viewItem : items)
		{
			CGoods goods = (CGoods) viewItem.get("goods");
			if (goods != null & goods.selected)
			{
				selectedCount++;
			}
		}
		return selectedCount == items.size();
	}

	@Override
	public final YMJsonParam getJsonParam()
	{
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		// Requests are the inherited one. Only the call right after the delete button clears
		// firstLoad builds a delete request.
		if (firstLoad)
		{
			return super.buildAlertParam();
		}
		else
		{
			// Reset at once, so later calls go back to the query even when this call returns null.
			firstLoad = true;
			if (userInfo.isLoggedInUser())
			{
				String authIndex = userInfo.authUserId;
				String stocks = getStockParam();
				if (!CUserInfo.isValidUid(authIndex))
				{
					return buildRegistParam();
				}
				else
				{
					// 如果没有股票代码，则不处理请求
					if (!TextUtils.isEmpty(stocks))
					{
						YMJsonParam param = new YMJsonParam(
								UrlConfig.getAlarmDeleteUrl());
						YMHttpRequestParams requestParams = new YMHttpRequestParams();
						requestParams.put("idx", userInfo.authUserId);
						requestParams.put("stock", stocks);
						// This parser name is the tag onJsonResult checks to recognize the delete
						// response.
						param.taskClassName = AlertUpdateGoodsParser.class.getName();
						param.params = requestParams;
						return param;
					}
				}
			}
			else
			{
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), "请实名登录后再试",
							Toast.LENGTH_LONG).show();
				}
			}
		}
		return null;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle data)
	{
		// Progress is hidden for every response, before branching on its type.
		hideProgress();

		String targetParser = AlertUpdateGoodsParser.class.getName();
		// 判断请求类型
		if (targetParser.equals(param.taskClassName))
		{
			// The class loader must be set so getParcelable can unmarshal CAlertUpdateGoods from
			// the bundle.
			data.setClassLoader(CAlertUpdateGoods.class.getClassLoader());
			CAlertUpdateGoods result = data.getParcelable("json");

			String authIndex = result.getAuthIndex();
			// An invalid auth index in the reply shows the server message as a failure. A valid
			// one is stored as the current user's authUserId before the list is pruned.
			if (!CUserInfo.isValidUid(authIndex))
			{
				showRequestError("清除预警失败：", result.getMessage());
			}
			else
			{
				DataCenter.getInstance().getUserInfo().authUserId = authIndex;

				AlertManager manager = AlertManager.getInstance();

				List<CAlertElement> toBeDeleted = new ArrayList<CAlertElement>();

				List<CAlertElement> list = manager.getAlertList();

				// Collects every list element whose state equals a selected goodsId. They are
				// gathered first and removed afterwards with removeAll, so the loop never modifies
				// the list it is iterating.
				for (CGoods goods : selectedGoods)
				{
					for (CAlertElement ele : list)
					{
						if (ele != null && ele.getState() == goods.goodsId)
						{
							toBeDeleted.add(ele);
						}
					}
				}
				// Unchecked before the selection is emptied, so the select-all box matches the
				// cleared state.
				selectAllBox.setChecked(false);

				selectedGoods.clear();

				list.removeAll(toBeDeleted);

				// Persists the pruned manager, so the cached alert list reflects the deletion.
				AppPrefs.getInstance().saveCache(manager);

				if (manager != null) {
					rebuildAlertRows(manager.getAlertList());
				}
			}
		}
		else
		{
			super.onJsonResult(param, data);
		}
	}

	@Override
	protected final void onPostLogin()
	{
		super.onPostLogin();
		loadJsonData();
	}

	@Override
	public final void onPageActive()
	{
		loadJsonData();
	}

	@Override
	protected final void saveAlerts(List<CAlertElement> alerts)
	{
		// A non-empty list replaces the manager's alerts (clear, then merge) and redraws the rows.
		// An empty or null list only shows a "no alerts received" toast, and only while this is
		// the container's active alert page.
		if (this.getActivity() != null)
		{
			if (alerts != null && alerts.size() > 0)
			{
				AlertManager alertManager = AlertManager.getInstance();
				if (alertManager != null)
				{
					alertManager.clearAlerts();
					alertManager.mergeAlerts(alerts);
				}

				rebuildAlertRows(alertManager.getAlertList());
			}
			else
			{
				if (alertSets != null && alertSets.alertFragment instanceof FragAlertManager)
				{
					Toast.makeText(getActivity(), "没有请求到预警信息",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private void rebuildAlertRows(List<CAlertElement> elements)
	{
		// Cleared in place because the adapter holds this exact list.
		if (items != null && items.size()>0)
		{
			items.clear();
		}

		// The first pass collects positive-state elements with no name, keyed by state, so one
		// database query can fill them before any rows are built. For example, an element with
		// state 600000 and an empty name is queued; if the cache has code "600000", setName fills
		// it before the second loop reads getName.
		ArrayList<Integer> codesWithoutNames = new ArrayList<Integer>();
		HashMap<Integer, CAlertElement> idxMap = new HashMap<Integer, CAlertElement>();
		for (CAlertElement element : elements)
		{
			if (element != null
					&& (element.getState() > 0)
					&& (TextUtils.isEmpty(element.getName()) || element.getName() == null
							&& element.getState() > 0))
			{
				codesWithoutNames.add(element.getState());
				idxMap.put(element.getState(), element);
			}
		}

		if (codesWithoutNames.size() > 0)
		{
			fillGoodsNames(codesWithoutNames, idxMap);
		}

		for (CAlertElement element : elements)
		{
			if (element == null)
			{
				continue;
			}

			Map<String, Object> viewItem = new HashMap<String, Object>();

			// The formatter value is set for every non-null element, but rows are made only for
			// positive states.
			requestState.value = element.getState();
			if (element.getState() > 0)
			{
				CGoods goods = null;
				// Reuses a selected instance with the same id, so its checkbox stays checked after
				// a rebuild. If several match, the last one wins.
				for (CGoods ele : selectedGoods)
				{
					if (ele.goodsId == element.getState())
					{
						goods = ele;
					}
				}

				if (goods == null)
				{
					// Unselected rows get a fresh CGoods built from the element's state and name.
					goods = new CGoods(element.getState(), element.getName());
				}
				if (TextUtils.isEmpty(goods.name) || goods.name == null)
				{
					codesWithoutNames.add(element.getState());
				}

				viewItem.put("goods", goods);
				viewItem.put(itemKeys[0], goods.name);
				viewItem.put(itemKeys[1], requestState.formatDisplay());

				items.add(viewItem);
			}
		}

		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		// Keeps the delete button in step with any selection carried over from before the rebuild.
		updateDeleteButton();
	}
	
	
	private void fillGoodsNames(ArrayList<Integer> codes,
			HashMap<Integer, CAlertElement> idxMap)
	{
		if (this.getActivity() != null)
		{
			if (alertDb == null)
			{
				alertDb = new CacheDatabase(this.getActivity());
			}
			// Writes each cursor row's name onto the element whose state equals that row's code
			// parsed as an int. Codes with no row keep their current names. Any exception stops
			// the loop and is swallowed, and the cursor is closed in finally either way.
			Cursor cursor = alertDb.queryByCodes(codes);
			try
			{
				if (cursor != null && cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					int idx;
					String name;
					do
					{
						name = cursor.getString(cursor.getColumnIndex("name"));
						// The code column is read as a string and parsed. A non-numeric value
						// throws, which is caught below and leaves the remaining rows unapplied.
						idx = Integer.parseInt(cursor.getString(cursor
								.getColumnIndex("code")));

						CAlertElement ele = idxMap.get(idx);
						if(ele != null){
							ele.setName(name);
						}
					} while (cursor.moveToNext());
				}
			}
			catch (Exception exception)
			{
				// 查询失败时保留原名称
			}
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
	}

	@Override
	protected final String getStockParam()
	{
		// Joins the positive goodsIds with commas, deciding each separator by the goods' index in
		// the list. For example, selected ids 600000 and 1 give "600000,1". An empty selection
		// gives an empty string, which stops getJsonParam from building a request.
		StringBuilder buffer = new StringBuilder();
		for (CGoods goods : selectedGoods)
		{
			if (goods != null && goods.goodsId > 0
					&& goods.goodsId > 0)
			{
				buffer.append(goods.goodsId);
				if (selectedGoods.indexOf(goods) != selectedGoods.size() - 1)
				{
					buffer.append(",");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * SimpleAdapter binds the name and code text. getView adds theme colors and sizes and wires
	 * each row's checkbox to the shared selection state.
	 */
	final class AlertAdapter extends SimpleAdapter
	{
		public AlertAdapter(Context ctx, List<? extends Map<String, ?>> ds,
				String[] from, int[] to)
		{
			super(ctx, ds, R.layout.listitem_alert_manager, from, to);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent)
		{
			View view = super.getView(position, convertView, parent);

			if (view != null)
			{
				view.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.AlertColorNames.alertAddLvBgc));
				final CheckBox checkBox = (CheckBox) view
						.findViewById(R.id.alert_manager_isdel);
				checkBox.setButtonDrawable(ThemeUtil.resolveId(ThemeResources.AlertColorNames.addzxgRadioBtnAlt));

				TextView text = (TextView) view
						.findViewById(R.id.alert_manager_name);
				text.setTextColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.AlertColorNames.alertmanagerGoodsColorCoodName));
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(ThemeResources.AlertColorNames.alertManagerGoodsName));

				text = (TextView) view.findViewById(R.id.alert_manager_code);
				text.setTextColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.AlertColorNames.alertmanagerGoodsColor));
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(ThemeResources.AlertColorNames.alertManagerGoodsCode));

				View checkAndPadding = view
						.findViewById(R.id.alert_manager_isdel_parent);

				if (checkBox != null && checkAndPadding != null)
				{
					// Position indexes items, the same list passed to super, so the row and its
					// goods correspond.
					Map<String, Object> viewItem = items.get(position);
					if (viewItem != null)
					{
						final CGoods goods = (CGoods) viewItem.get("goods");

						if (goods != null)
						{
							// Views are recycled, so the checkbox is reset from goods.selected on
							// every bind.
							checkBox.setChecked(goods.selected);
						}

						View codeIcon = view.findViewById(R.id.alert_manager_icon);
						if (codeIcon != null)
						{
							// Tapping the icon, when logged in, navigates through FragmentRouter
							// with id 50400 and alertSets, passing the row's goods. Otherwise it
							// shows the login notice with the same bundle.
							codeIcon.setOnClickListener(new OnClickListener()
							{

								@Override
								public void onClick(View v)
								{
									if (getActivity() != null)
									{
										Bundle data = new Bundle();
										data.putParcelable("goods", goods);

										if (DataCenter.getInstance()
												.getUserInfo().isLoggedInUser())
										{
											if (FragAlertManager.this
													.getActivity() != null)
											{
												FragmentRouter
														.navigate(
																FragAlertManager.this
																		.getActivity(),
																50400,
																alertSets,
																data);
											}
										}
										else
										{
											showLoginNotice(
													FragAlertManager.this,
													data);
										}
									}
								}
							});
						}

						// One listener serves both the checkbox and its surrounding area. It flips
						// goods.selected and selectedGoods membership together, then syncs the
						// select-all box. It sets selectAllFlag to false before unchecking the
						// box, so the checked-change listener keeps the other selections.
						OnClickListener onClickListener = new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (goods != null)
								{
									if (goods.selected)
									{
										// 取消选中
										goods.selected = false;

										selectedGoods.remove(goods);

										checkBox.setChecked(false);
									}
									else
									{
										// 选中
										checkBox.setChecked(true);

										selectedGoods.add(goods);

										goods.selected = true;
									}
								}

								if (areAllSelected())
								{
									selectAllFlag = true;
									selectAllBox.setChecked(true);
								}
								else
								{
									selectAllFlag = false;
									selectAllBox.setChecked(false);
								}
								updateDeleteButton();
							}
						};
						
						// Tapping the padding around the checkbox behaves exactly like tapping the
						// checkbox.
						checkAndPadding.setOnClickListener(onClickListener);

						checkBox.setOnClickListener(onClickListener);
					}
				}
			}

			return view;

		}
	}

	final void updateDeleteButton()
	{
		// With a selection the button is clickable and unselected. Otherwise it ends up not
		// clickable and selected, matching its initial look.
		if (deleteButton != null)
		{
			if (hasSelectedGoods())
			{
				deleteButton.setClickable(true);
				deleteButton.setSelected(false);
			}
			else
			{
				deleteButton.setClickable(true);
				deleteButton.setSelected(false);
				deleteButton.setClickable(false);
				deleteButton.setSelected(true);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public final CTitleBar getTitleBar()
	{
		// Borrows the container's title bar, and returns null when there is no container.
		if (alertSets != null && alertSets instanceof FragAlertSets)
		{
			return alertSets.getTitleBar();
		}
		return null;
	}

}
