/*
 * Runs the shop screen: a normal and a VIP product grid in a two-page ViewPager tied to a two-item
 * menu bar, an ad carousel above them, and the user's coin count. Requests are built in
 * getJsonParam from the shared requestMode field, and replies come back to onJsonResult, which
 * routes them by URL to list filling, order completion, ads or the flash-sale flow. The last list
 * and ad replies are stored as JSON strings in prefs and redrawn from there in onDataPrepared. VIP
 * flash-sale items get a once-a-second countdown run on a main-thread Handler. A panic-buy request
 * can start a two-second polling loop for the winner result, and dismissing the activity dialog
 * ends that loop.
 */
package cn.galvizo.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CBengbeng.OnBengbengActionListener;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuBarView.OnMenuItemSelectedListener;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.CTitleBar.OnTitleButtonClickListener;
import cn.galvizo.widget.RotateTextView;
import cn.galvizo.widget.ScrollViewPlus;
import cn.galvizo.widget.WhatsNewIndicator;

import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.RequestParams2;
import com.galvizo.data.json.CAdv;
import com.galvizo.data.json.CAdv.AdvItem;
import com.galvizo.data.json.CCompleteOrder;
import com.galvizo.data.json.CShopCatalog;
import com.galvizo.data.json.CShopCatalog.ShopItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AdvTask;
import com.galvizo.pack.json.CShopActiveQGXXJsonData;
import com.galvizo.pack.json.CShopActiveQgJsonData;
import com.galvizo.pack.json.CompleteOrderParser;
import com.galvizo.pack.json.ShopActiveQGXXTask;
import com.galvizo.pack.json.ShopActiveQgTask;
import com.galvizo.pack.json.ShopCatalogTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class FragShopping extends BaseFragment {
	CTitleBar titleBar;
	/**
	 * Menu item ids are also used as ViewPager page indices, in both directions, so the ids in
	 * menuItemIds must stay in the same order as pageViews.
	 */
	CMenuBarView menuBar = null;
	private ViewPager shopPager;

	private GridView normalGrid;
	private GridView vipGrid;
	/**
	 * Each adapter keeps a reference to normalItems or vipItems rather than a copy, so every
	 * refresh of those lists must clear and refill them in place and then notify the adapter.
	 */
	private ProductGridAdapter normalAdapter;
	private ProductGridAdapter vipAdapter;
	/**
	 * Both grids must exist before initPager runs, because initPager puts them into the pager's
	 * page list and attaches their click listeners.
	 */
	private void initItemList () {
		normalAdapter = new ProductGridAdapter(normalItems);
		normalGrid = new GridView(getAppContext());
		setGridStyle(normalGrid, normalAdapter);
		
		vipAdapter = new ProductGridAdapter(vipItems);
		vipGrid = new GridView(getAppContext());
		setGridStyle(vipGrid, vipAdapter);
	}

	private void setGridStyle(GridView gridView, ProductGridAdapter adapter) {
		// One dimension serves as the gap between rows and columns and as the left, right and
		// bottom padding; the top padding stays 0 so the grid starts flush under the menu bar.
		int spacing = (int) getResources().getDimension(
				R.dimen.shop_item_spacing);
		
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(spacing);
		gridView.setHorizontalSpacing(spacing);
		gridView.setPadding(spacing, 0, spacing, spacing);
		gridView.setFadingEdgeLength(0);
		gridView.setAdapter(adapter);
		gridView.setSelector(ThemeUtil
				.resolveId(ThemeResources.ShopColorNames.spShopItemRoundWhite));
	}

	private ProductPagerAdapter pagerAdapter;
	private List<View> pageViews;

	/**
	 * Page 0 is the normal grid and page 1 the VIP grid, matching categoryNames and menuItemIds;
	 * shopPager must already be assigned when this runs.
	 */
	private void initPager() {
		pageViews = new ArrayList<View>();
		pageViews.add(normalGrid);
		pageViews.add(vipGrid);

		pagerAdapter = new ProductPagerAdapter(pageViews);

		shopPager.setAdapter(pagerAdapter);
		shopPager.setCurrentItem(0);
		// ViewPager treats an offscreen limit below 1 as 1, so with only two pages both grids stay
		// attached while the user swipes.
		shopPager.setOffscreenPageLimit(0);
		shopPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the menu bar in step with swipes: the old highlight is cleared by hand,
				// then the menu item whose id equals the page position is selected.
				menuBar.getCurrentSelectedItem().setSelected(false);
				menuBar.selectMenuItemWithId(position, false);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Tap flow for the normal grid: a level check, then either a payment page (exchangeType 2)
		// or the coin exchange popup, after a balance check.
		normalGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				final ShopItem item = (ShopItem) ((ProductGridAdapter) parent.getAdapter())
						.getItem(position);
				// getJsonParam reads selectedItem and conversionCount later in exchange mode, so
				// both are reset on every tap, even when the tap then stops at the level check.
				selectedItem = item;
				conversionCount = 1;
				
				if (item.limited) {
					Toast.makeText(getActivity(), "您的等级不够！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Items with exchangeType 2 open their payUrl in a web page instead of spending
				// coins; no popup is shown for them.
				if (item.exchangeType == 2) {
					if (FragShopping.this.getActivity() != null) {
						((CStock)FragShopping.this.getActivity()).openWebPage(FragShopping.this, item.payUrl, "商城");
					}
				} else {
				try {
					// If the price is above the balance, for example needPoints "500" with 300
					// coins, the "not enough coins" dialog appears and the popup is not built. If
					// the price string cannot be parsed, the exception is swallowed and the popup
					// opens anyway.
					if (Integer.valueOf(item.needPoints) > DataCenter.getInstance().getUserInfo().userCoin ) {
						CBengbeng bengbeng = new CBengbeng(getActivity());
						bengbeng.setTitle("提示").setMessage("金币数不足，不能兑换该物品").setNegativeButtonText("取消").setPositiveButtonText("赚金币").setOnActionListener(new OnBengbengActionListener() {
							
							@Override
							public boolean onBengbengAction(CBengbeng bengbeng, int id,
									int tag) {
								// Tag 1 is the positive ("earn coins") button; it navigates to
								// route 160200, the same route used by the own-gold label.
								switch (tag) {
								case 1:
									FragmentRouter.navigate(getActivity(), 160200, FragShopping.this, null);
									break;

								default:
									break;
								}
								return false;
							}
						});
						bengbeng.show();
						return;
					} 
					} catch (Exception e) {}
				
					View inflate = getInflater().inflate(R.layout.cstock_shop_conversion_dialog, null, false);
					
					inflate.setBackgroundColor(Color.parseColor("#77000000"));
					// The popup is sized to the fragment view's measured width and height, so its
					// translucent background covers the whole fragment; this depends on the view
					// having been laid out.
					conversionPopup = new PopupWindow(inflate,getView().getMeasuredWidth(), getView().getMeasuredHeight());
					conversionPopup.setTouchable(true);
					conversionPopup.setFocusable(true);
					conversionPopup.setBackgroundDrawable(new ColorDrawable(0x77000000));
					View llRoot = inflate.findViewById(R.id.ll_root);
					TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
					tv_name.setText(item.itemName);
					TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
					final TextView tv_price_total = (TextView) inflate.findViewById(R.id.tv_price_total);
					TextView tv_unit = (TextView) inflate.findViewById(R.id.tv_unit);
					TextView tv_desc = (TextView) inflate.findViewById(R.id.tv_desc);
					final TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
					TextView tv_add = (TextView) inflate.findViewById(R.id.tv_add);
					TextView tv_sub = (TextView) inflate.findViewById(R.id.tv_sub);
					TextView tv_conversion = (TextView) inflate.findViewById(R.id.tv_conversion);
					ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
					
					// Shows the current balance from DataCenter, read when the popup is opened; it
					// is not updated while the popup stays open.
					tv_desc.setText("可用：" + DataCenter.getInstance().getUserInfo().userCoin + "金币");

					// The total is needPoints × conversionCount; because the count was just reset
					// to 1, it first equals the unit price. An empty needPoints leaves both price
					// fields as they are in the layout.
					if (!TextUtils.isEmpty(item.needPoints)) {
					tv_price.setText(Integer.valueOf(item.needPoints)  + "金币");
					tv_price_total.setText("" + Integer.valueOf(item.needPoints) * conversionCount);
					}
					
					if (!TextUtils.isEmpty(item.unit)) {
						tv_unit.setText("/" + item.unit);
					}
					
					// One listener handles every button in the popup and switches on the view id.
					// It writes the shared conversionCount field, which the exchange request
					// reads.
					OnClickListener onClickListener= new OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.iv_close:
							// The close icon and the dimmed root area both dismiss the popup
							// without sending any request.
							case R.id.ll_root:
								conversionPopup.dismiss();
								break;
							case R.id.tv_sub:
								// The count never goes below 1: at 1, a minus tap drops it to 0
								// and it is immediately reset to 1, so the total stays at the unit
								// price.
								conversionCount--;
								if (conversionCount <= 0) {
									conversionCount = 1;
								}
								tv_num.setText(""+conversionCount);
								
							if (!TextUtils.isEmpty(item.needPoints)) {
								tv_price_total.setText("" + Integer.valueOf(item.needPoints) * conversionCount);
							}
								break;
							case R.id.tv_add:
								// Plus has no upper bound; at a price of 120, three taps from the
								// start show counts 2, 3, 4 and a total of 480.
								conversionCount++;
								tv_num.setText(""+conversionCount);
								
								if (!TextUtils.isEmpty(item.needPoints)) {
									tv_price_total.setText("" + Integer.valueOf(item.needPoints) * conversionCount);
								}
								break;
							case R.id.tv_conversion:
							{
								// The mode is set before loadJsonData so getJsonParam builds the
								// order request from selectedItem.itemId and the current
								// conversionCount. The popup closes right away, and the result
								// arrives later in onJsonResult.
								requestMode = modeExchange;
								loadJsonData();
								conversionPopup.dismiss();
							}
								break;
								
							default:
								break;
							}
						}
					};
					// ll_container gets the listener but its id matches no case, so it does
					// nothing. Because the container is now clickable, it absorbs taps inside the
					// panel, so they do not reach ll_root and close the popup.
					inflate.findViewById(R.id.ll_container).setOnClickListener(onClickListener);
					llRoot.setOnClickListener(onClickListener);
					iv_close.setOnClickListener(onClickListener);
					tv_add.setOnClickListener(onClickListener);
					tv_sub.setOnClickListener(onClickListener);
					tv_conversion.setOnClickListener(onClickListener);
					
					// Anchored to rootView at the bottom; since the popup is as tall as the
					// fragment, it fills the fragment's area.
					conversionPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
					
				}
			}

		});
		// The VIP grid repeats the normal grid's exchange flow, gated by jumpUrl; edits to one
		// popup flow must be mirrored in the other.
		vipGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final ShopItem item = (ShopItem) ((ProductGridAdapter) parent.getAdapter())
						.getItem(position);
				
				// jumpUrl counts as absent when it is null, empty or contains the text "null".
				// Only then does the coin exchange flow run; otherwise the item opens jumpUrl with
				// "&id=" and its itemId appended.
				if (item.jumpUrl == null || (item.jumpUrl != null && (item.jumpUrl.contains("null") || TextUtils.isEmpty(item.jumpUrl)))) {
					
					selectedItem = item;
					conversionCount = 1;
					if (item.limited) {
						Toast.makeText(getActivity(), "您的等级不够！", Toast.LENGTH_SHORT).show();
						return;
					}
					
					if (item.exchangeType == 2) {
						if (FragShopping.this.getActivity() != null) {
							((CStock)FragShopping.this.getActivity()).openWebPage(FragShopping.this, item.payUrl, "商城");
						}
					} else {
						
						try {
							if (Integer.valueOf(item.needPoints) > DataCenter.getInstance().getUserInfo().userCoin ) { 
								CBengbeng bengbeng = new CBengbeng(getActivity());
								bengbeng.setTitle("提示").setMessage("金币数不足，不能兑换该物品").setNegativeButtonText("取消").setPositiveButtonText("赚金币").setOnActionListener(new OnBengbengActionListener() {
									
									@Override
									public boolean onBengbengAction(CBengbeng bengbeng, int id,
											int tag) {
										switch (tag) {
										case 1:
											FragmentRouter.navigate(getActivity(), 160200, FragShopping.this, null);
											break;
		
										default:
											break;
										}
										return false;
									}
								});
								bengbeng.show();
								return;
							} 
							} catch (Exception e) {}
							

						View inflate = getInflater().inflate(R.layout.cstock_shop_conversion_dialog, null, false);
						
						inflate.setBackgroundColor(Color.parseColor("#77000000"));
						conversionPopup = new PopupWindow(inflate,getView().getMeasuredWidth(), getView().getMeasuredHeight());
						conversionPopup.setTouchable(true);
						conversionPopup.setFocusable(true);
						conversionPopup.setBackgroundDrawable(new ColorDrawable(0x77000000));
						View llRoot = inflate.findViewById(R.id.ll_root);
						TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
						tv_name.setText(item.itemName);
						TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
						final TextView tv_price_total = (TextView) inflate.findViewById(R.id.tv_price_total);
						TextView tv_unit = (TextView) inflate.findViewById(R.id.tv_unit);
						TextView tv_desc = (TextView) inflate.findViewById(R.id.tv_desc);
						final TextView tv_num = (TextView) inflate.findViewById(R.id.tv_num);
						TextView tv_add = (TextView) inflate.findViewById(R.id.tv_add);
						TextView tv_sub = (TextView) inflate.findViewById(R.id.tv_sub);
						TextView tv_conversion = (TextView) inflate.findViewById(R.id.tv_conversion);
						ImageView iv_close = (ImageView) inflate.findViewById(R.id.iv_close);
						
						tv_desc.setText("可用：" + DataCenter.getInstance().getUserInfo().userCoin + "金币");

						if (!TextUtils.isEmpty(item.needPoints)) {
						tv_price.setText(Integer.valueOf(item.needPoints)  + "金币");
						tv_price_total.setText("" + Integer.valueOf(item.needPoints) * conversionCount);
						}
						
						if (!TextUtils.isEmpty(item.unit)) {
							tv_unit.setText("/" + item.unit);
						}
						
						OnClickListener onClickListener= new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.iv_close:
								case R.id.ll_root:
									conversionPopup.dismiss();
									break;
								case R.id.tv_sub:
									conversionCount--;
									if (conversionCount <= 0) {
										conversionCount = 1;
									}
									tv_num.setText(""+conversionCount);
									
								if (!TextUtils.isEmpty(item.needPoints)) {
									tv_price_total.setText("" + Integer.valueOf(item.needPoints) * conversionCount);
								}
									break;
								case R.id.tv_add:
									conversionCount++;
									tv_num.setText(""+conversionCount);
									
									if (!TextUtils.isEmpty(item.needPoints)) {
										tv_price_total.setText("" + Integer.valueOf(item.needPoints) * conversionCount);
									}
									break;
								case R.id.tv_conversion:
								{
									requestMode = modeExchange;
									loadJsonData();
									conversionPopup.dismiss();
								}
									break;
									
								default:
									break;
								}
							}
						};
						inflate.findViewById(R.id.ll_container).setOnClickListener(onClickListener);
						llRoot.setOnClickListener(onClickListener);
						iv_close.setOnClickListener(onClickListener);
						tv_add.setOnClickListener(onClickListener);
						tv_sub.setOnClickListener(onClickListener);
						tv_conversion.setOnClickListener(onClickListener);
						
						conversionPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
					}
					
				} else {
					((CStock)getActivity()).openWebPage(FragShopping.this, item.jumpUrl + "&id=" + item.itemId, "活动");
				}
			}

		});
	}
	
	/**
	 * Holds the most recently built exchange popup; the listener closes the popup through this
	 * field, so each new tap replaces what it refers to.
	 */
	PopupWindow conversionPopup;

	/**
	 * These ids double as page indices: id 0 opens the normal grid and id 1 the VIP grid.
	 */
	private static int[] menuItemIds = { 0, 1 };
	private final String[] categoryNames = { "普通专区", "VIP专区" };

	private TextView ownGoldView;
	private TextView goldCountView;

	private View babyView;
	private ImageLoader imageLoader;

	/**
	 * The item last tapped in either grid; the exchange request takes its itemId.
	 */
	private ShopItem selectedItem;

	// selected tab index
	private int tabType = 0;
	
	// 面板滑动
	ScrollViewPlus scrollView;

	@Override
	public final void initLayout() {
		// Page index 160300 identifies this screen; it is used in the same numbering as the routes
		// passed to FragmentRouter.navigate.
		pageIndex = 160300;
		inflateContent(R.layout.cstock_mc_shopping);
		titleBar = (CTitleBar) findViewById(R.id.titlebar);
		// The back button pops to the "SHOPPING" tag and then removes any pending countdown and
		// winner-polling callbacks, so posted tasks stop running after the screen is left.
		titleBar.setOnClickListener(new OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int viewId) {
				if (getActivity() != null) {
					((CStock)getActivity()).popToTag("SHOPPING");
				}
				stopCountdown();
				cancelWinnersPolling();
			}
		});

		menuBar = (CMenuBarView) findViewById(R.id.cmbv_category);
		menuBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(getActivity(),
				ThemeResources.ZxColorNames.zxMenuBarItemDrawableColor));
		menuBar.setItemTextColorResource(ThemeUtil
				.resolveId(ThemeResources.ZxColorNames.zxTabBarItemTextNormal));
		menuBar.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
				ThemeResources.ZxColorNames.zxNavBarBg));
		// Builds one menu item per category name, with its id from menuItemIds; only the first
		// starts selected, matching the pager's initial page 0.
		final int len = categoryNames.length;
		CMenu menu = menuBar.newMenu();
		CMenuItem menuItem = null;
		for (int i = 0; i < len; i++) {
			menuItem = menu.add(categoryNames[i]).setItemId(menuItemIds[i]);
			if (i == 0)
				menuItem.setSelected(true);
		}
		menuBar.inflatedByMenu(menu);
		// The selected item's id is passed straight to setCurrentItem; shopPager is looked up
		// below, which is fine because this listener only runs after initLayout has finished.
		menuBar.setOnMenuItemSelectedListener(new OnMenuItemSelectedListener() {

			@Override
			public void onMenuItemSelected(CMenuBarView menuBar, View v,
					CMenuItem item) {
				shopPager.setCurrentItem(item.getItemId());
			}
		});

		// shopPager must be found before initPager runs, because initPager sets its adapter and
		// listener.
		shopPager = (ViewPager) findViewById(R.id.shopPager);

		initItemList();
		initPager();

		babyView = findViewById(R.id.ll_my_baby);
		// Opens route 161900 with "tabIndex" set to 1 in the arguments.
		babyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					Bundle args = new Bundle();
					args.putInt("tabIndex", 1);

					FragmentRouter.navigate(getActivity(), 161900,
							FragShopping.this, args);
				}
			}
		});

		ownGoldView = (TextView) findViewById(R.id.tv_own_gold);
		ownGoldView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					FragmentRouter.navigate(getActivity(), 160200,
							FragShopping.this, null);
				}
			}
		});
		
		goldCountView = (TextView) findViewById(R.id.tv_gold_count);
		
		adPager = (ViewPager) findViewById(R.id.vp_ad);
		adHeader = (RelativeLayout) findViewById(R.id.ll_header);
		
		scrollView = (ScrollViewPlus) findViewById(R.id.ll_scroll);

		getActivity();
		// Released in onDestroy.
		imageLoader = new ImageLoader();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.release();
		skipRefresh = true;
		stopCountdown();
		cancelWinnersPolling();
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		// The "type" argument selects the starting tab; a missing key gives getInt's default of 0,
		// and null args leave tabType at its current value.
		if (args != null) {
			tabType = args.getInt("type");
		}
		menuBar.selectedMenuItem(tabType);
		super.onArgumentsLoaded(args);
	}

	@Override
	public final CTitleBar getTitleBar() {
		return titleBar;
	}
	
	@Override
	public final void prepareData() {
		super.prepareData();
	}

	@Override
	public final void initViews() {
		// Applies theme resources to the backgrounds, text colours and icons of the header views;
		// it needs the views that initLayout has already looked up.
		findViewById(R.id.ll_root).setBackgroundResource(
				ThemeUtil.resolveId(ThemeResources.ShopColorNames.shopBg));
		findViewById(R.id.rl_gold).setBackgroundResource(
				ThemeUtil.resolveId(ThemeResources.ShopColorNames.shopGoldBg));
		goldCountView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ShopColorNames.shopGoldCountTc));
		((ImageView)findViewById(R.id.iv_gold)).setImageResource(ThemeUtil.resolveId(ThemeResources.ShopColorNames.icShopGoldTotalRef));
		((TextView)findViewById(R.id.tv_gold_count_label)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ShopColorNames.shopGoldCountLabelTc));
		ownGoldView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ShopColorNames.shopTaskTc));
		babyView.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ShopColorNames.icShopBabyBgRef));
		((ImageView)findViewById(R.id.iv_baby)).setImageResource(ThemeUtil.resolveId(ThemeResources.ShopColorNames.icShopBaby));
		((TextView)findViewById(R.id.tv_my_baby)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ShopColorNames.shopMyBabyTc));
		
		titleBar.setIcon(0,
				ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgBackAlt));
	}

	@Override
	protected final void onDataPrepared() {
		goldCountView.setText("" + DataCenter.getInstance().getUserInfo().userCoin);

		loadAllLists();

		requestMode = modeAdvert;
		loadJsonData();
		
		 // The cached string is the toString of the last catalog reply and is parsed back by the
		 // CShopCatalog string constructor.
		 String normalCache = getPref(PREF_NORMAL_LIST_CACHE_KEY);
		 if (normalCache != null && !TextUtils.isEmpty(normalCache)) {
			 CShopCatalog cShopCatalog = new CShopCatalog(normalCache);
			 fillNormalList(cShopCatalog);
		 }
		 
		 String vipCache = getPref(PREF_VIP_LIST_CACHE_KEY);
		 if (vipCache != null && !TextUtils.isEmpty(vipCache)) {
			 CShopCatalog shopCatalog = new CShopCatalog(vipCache);
			 fillVipList(shopCatalog);
		 }
		 
		 String adCache = getPref(PREF_AD_CACHE_KEY);
		 if (adCache != null && !TextUtils.isEmpty(adCache)) {
			 CAdv adv = new CAdv(adCache);
			 showAds(adv);
		 }


		super.onDataPrepared();
	}

	/**
	 * getJsonParam switches on requestMode, a single shared field, so every caller assigns it
	 * immediately before loadJsonData.
	 */
	private final int modeGeneral = 0;
	private final int modeVip = 1;
	private final int modeExchange = 2;
	private final int modeAdvert = 3;
	private final int modePanicBuy = 4;
	private final int modeWinners = 5;
	int requestMode = 0;

	/**
	 * Sent as the "store" parameter. Because the general and VIP lists share one URL, onJsonResult
	 * reads this parameter back to tell which list a reply belongs to.
	 */
	private final String storeGeneral = "General";
	private final String storeVip = "Vip";

	/**
	 * Holds the same value as the literal "4" compared against shopType in onJsonResult and in
	 * getView to mark flash-sale items.
	 */
	public final String flashSaleShopType = "4";

	private static final String URL_ShOP_SHOP = "https://test.shop.example/StockActivity/mobile/shop/shop";
	private static final String URL_ShOP_COMPLETE_ORDER = "https://api.shop.example/api/mobile/shop/CompleteOrder";
	private static final String URL_SHOP_ADV = "http://api.shop.example/platform/config/adv";
	private static final String URL_SHOP_ACT_QING_AG = "https://test.shop.example/Activity/Enhanced/GetPanicBuying";
	private static final String URL_SHOP_ACT_QING_AG_XX = "https://test.shop.example/Activity/Enhanced/GetWinningUser";

	/**
	 * Issues two requests in a row: general first, then VIP. It is used both at startup and on a
	 * network-error retry.
	 */
	private void loadAllLists() {
		loadGeneralList();
		loadVipList();
	}

	private void loadVipList() {
		requestMode = modeVip;
		loadJsonData();
	}

	private void loadGeneralList() {
		requestMode = modeGeneral;
		loadJsonData();
	}

	/**
	 * Pref keys holding the toString of the last catalog or ad reply; they are written in
	 * onJsonResult and read back in onDataPrepared.
	 */
	private static final String PREF_NORMAL_LIST_CACHE_KEY = "shop_normal";
	private static final String PREF_VIP_LIST_CACHE_KEY = "shop_vip";
	private static final String PREF_AD_CACHE_KEY = "shop_ads";

	/**
	 * The quantity chosen in the exchange popup. It is reset to 1 on each item tap, never drops
	 * below 1, and is sent as "quantity".
	 */
	int conversionCount;

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam jsonParam = null;
		if (requestMode == modeGeneral) {
			// The general and VIP branches differ only in the store value. Each asks for page 1
			// with a page size of 100, so at most 100 items of a store come back in one reply.
			jsonParam = new YMJsonParam(URL_ShOP_SHOP);
			jsonParam.params = new YMHttpRequestParams();

			jsonParam.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());
			jsonParam.taskClassName = ShopCatalogTask.class.getName();
			jsonParam.params.put("store", storeGeneral);
			jsonParam.params.put("level", DataCenter.getInstance().getUserInfo().userLevel);
			jsonParam.params.put("page", "1");
			jsonParam.params.put("pagesize", "100");
		} else if (requestMode == modeVip) {
			jsonParam = new YMJsonParam(URL_ShOP_SHOP);
			jsonParam.params = new YMHttpRequestParams();
			jsonParam.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());
			jsonParam.taskClassName = ShopCatalogTask.class.getName();
			jsonParam.params.put("store", storeVip);
			jsonParam.params.put("level", DataCenter.getInstance().getUserInfo().userLevel);
			jsonParam.params.put("page", "1");
			jsonParam.params.put("pagesize", "100");
			
		} else if (requestMode == modeExchange) {
			// 兑换商品接口
			jsonParam = new YMJsonParam(URL_ShOP_COMPLETE_ORDER);
			jsonParam.requestMode = 1;
			jsonParam.params = new YMHttpRequestParams();

			jsonParam.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());
			jsonParam.taskClassName = CompleteOrderParser.class.getName();
			// Both values come from the last grid tap and the popup's counter, so this branch
			// relies on selectedItem being non-null.
			jsonParam.params.put("itemId", selectedItem.itemId);
			jsonParam.params.put("quantity", conversionCount);
		} else if (requestMode == modeAdvert) {
			// The ad request sends location 2. The user's doubleInfo string is appended after "&";
			// when it is empty, the cached count is reset to 0 and a fixed fallback query is used
			// instead.
			YMHttpRequestParams params = new YMHttpRequestParams();
			params.put("location", 2);
			String doubleMsg = DataCenter.getInstance().getUserInfo().doubleInfo;
			if (doubleMsg == null || doubleMsg.length() == 0) {
				AppState.setCachedCount(0);
				doubleMsg = "fm=0&se=16";
			}
			// The URL carries a query string, which is why onJsonResult matches ad replies with
			// startsWith and not equals.
			String url = URL_SHOP_ADV + params.toQueryString() + "&" + doubleMsg;
			jsonParam = new YMJsonParam(url);
			jsonParam.taskClassName = AdvTask.class.getName();
		} else if (requestMode == modePanicBuy) {
			// The panic-buy request puts the item id, item type and legacy credentials in the
			// query and also sends the normal auth headers; activityItemId and activityItemType
			// are set by the flash-sale tap just before this runs.
			jsonParam = new YMJsonParam(URL_SHOP_ACT_QING_AG + "?ItemId=" + activityItemId + "&ItemType=" + activityItemType + "&" + "UserNameAndPassword="
					+ DataCenter.getInstance().getUserInfo().buildAuthHeadersLegacy());
			jsonParam.params = new YMHttpRequestParams();
			jsonParam.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());
			jsonParam.taskClassName = ShopActiveQgTask.class.getName();
		} else if (requestMode == modeWinners) {
			// 中奖信息
			jsonParam = new YMJsonParam(URL_SHOP_ACT_QING_AG_XX + "?ItemId=" + activityItemId + "&UserNameAndPassword=" 
					+ DataCenter.getInstance().getUserInfo().buildAuthHeadersLegacy());
			jsonParam.params = new YMHttpRequestParams();
			
			jsonParam.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());
			jsonParam.taskClassName = ShopActiveQGXXTask.class.getName();
		}
		return jsonParam;
	}

	@Override
	public final void onJsonResult(YMJsonParam jsonParam, Bundle args) {
		if (jsonParam != null) {
			String url = jsonParam.getUrl();
			if (URL_ShOP_SHOP.equals(url)) {
				// The class loader is set before getParcelable so the Bundle can unparcel the
				// app's own type.
				args.setClassLoader(CShopCatalog.class.getClassLoader());

				CShopCatalog cShopCatalog = null;
				cShopCatalog = (CShopCatalog) args.getParcelable("json");
				if(cShopCatalog == null)return;

				if (jsonParam.params.getParams().get("store").equals(storeGeneral)) {
					setPref(PREF_NORMAL_LIST_CACHE_KEY, cShopCatalog.toString());
					fillNormalList(cShopCatalog);
				} else if (jsonParam.params.getParams().get("store").equals(storeVip)) {
					setPref(PREF_VIP_LIST_CACHE_KEY, cShopCatalog.toString());
					fillVipList(cShopCatalog);
					
					// When skipRefresh is set, this reply fills the list but skips the countdown
					// setup, and the flag is cleared so the following VIP reply runs it again.
					if (!skipRefresh) {
					for (int i = 0; i < vipItems.size(); i++) {
						ShopItem shopItem = vipItems.get(i);
						
						String startTime = shopItem.panicBuyingTime;
						String endTime = shopItem.endTime;
						String nowTime = shopItem.localTime;

						long nowTimeLong = 0;
						long startTimeLong = 0;
						long endTimeLong = 0;
						
						// normalizeTime strips colons, dashes and spaces, so "yyyy-MM-dd HH:mm:ss"
						// text becomes a 14-digit number. Items missing any of the three times, or
						// whose times are not all digits, are skipped and keep their previous
						// countdown fields.
						nowTime = normalizeTime(nowTime);
						startTime = normalizeTime(startTime);
						endTime = normalizeTime(endTime);
						
						
						if (TextUtils.isEmpty(nowTime) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || !(TextUtils.isDigitsOnly(nowTime) && TextUtils.isDigitsOnly(startTime) && TextUtils.isDigitsOnly(endTime))) {
							continue;
						}
						
						// The digit values are only a fallback. When SimpleDateFormat parses all
						// three, they are replaced by epoch milliseconds; if a parse fails, the
						// comparisons below use the 14-digit numbers, which still order correctly,
						// and time is not set.
						nowTimeLong = Long.parseLong(nowTime);
						startTimeLong = Long.parseLong(startTime);
						endTimeLong = Long.parseLong(endTime);
						
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
						try {
							startTimeLong = simpleDateFormat.parse(shopItem.panicBuyingTime).getTime();
							nowTimeLong = simpleDateFormat.parse(shopItem.localTime).getTime();
							endTimeLong = simpleDateFormat.parse(shopItem.endTime).getTime();
							// time holds the seconds left until the sale ends, e.g. 90 minutes
							// left gives 5400; countdownTask lowers it by 1 on each tick.
							shopItem.time = (endTimeLong - nowTimeLong) / 1000;
						} catch (Exception e) {
							System.out.println("SimpleDateFormat plus error: " + e.getMessage());
						}
					
						if (nowTimeLong > endTimeLong) {//当前时间 > 秒杀结束时间：
							shopItem.startTimeText = "-1";
						}else{
							if (startTimeLong >= nowTimeLong) {//当前时间 < 秒杀开始时间：
								// Turns the seconds until start into zero-padded HHMMSS text: span
								// 3725 gives 1 h, 2 min, 5 s, so "010205". Hours of 100 or more
								// simply grow the leading part.
								long span = (startTimeLong - nowTimeLong) / 1000;
								long hours = span / 3600;
								long minutes = span % 3600 / 60;
								long seconds = span % 3600 % 60;
								
								String hourstr = String.valueOf(hours);
								String minutestr = String.valueOf(minutes);
								String secondstr = String.valueOf(seconds);
								
								if (String.valueOf(hours).length() == 1) {
									hourstr = "0" + hours;
								}
								
								if (String.valueOf(minutes).length() == 1) {
									minutestr = "0" + minutes;
								}
								
								if (String.valueOf(seconds).length() == 1) {
									secondstr = "0" + seconds;
								}
								shopItem.startTimeText = hourstr + minutestr + secondstr;
								
								// For upcoming items that are not flash sales, the timeText is
								// forced to "-1" and the final setTimeText below is skipped with
								// continue.
								if (!"4".equals(shopItem.shopType)) {
									shopItem.setTimeText("-1");
									continue;
								}
									
							} else {
								shopItem.startTimeText = "-1";
							}
						}
						shopItem.setTimeText(shopItem.startTimeText);
						
					}// end for
					// Any pending countdown is removed before a fresh one is posted, so repeated
					// VIP replies never leave two countdowns ticking at once.
					stopCountdown();
					refreshHandler.post(countdownTask);
					
					} else {
						skipRefresh = false;
					}
				}
			} else if (URL_ShOP_COMPLETE_ORDER.equals(url)) {
				args.setClassLoader(CCompleteOrder.class.getClassLoader());

				CCompleteOrder cCompleteOrder = null;
				cCompleteOrder = (CCompleteOrder) args.getParcelable("json");
				// A null reply or a failed order shows the server message, or the default failure
				// text when the message is null; the lists are not reloaded in that case.
				if (cCompleteOrder == null || !cCompleteOrder.isSuccess()) {
					String message = cCompleteOrder != null ? cCompleteOrder.getMessage() : null;
					if (message == null)
						message = "兑换失败";
					if (getActivity() != null) {
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					}
				} else {
					// On success, the user's coins, experience, level, next-level experience and
					// permission mask are overwritten from the reply, then the header count is
					// redrawn.
					CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
					userInfo.userCoin = cCompleteOrder.getPoint();
					userInfo.userExp = cCompleteOrder.getExp();
					userInfo.userLevel = cCompleteOrder.getLevel();
					userInfo.userNextExp = cCompleteOrder.getNextLevelExp();
					userInfo.permissionMask = cCompleteOrder.getBitmapNewApp(); 
					
					goldCountView.setText("" + DataCenter.getInstance().getUserInfo().userCoin);
							
					
					String msg = cCompleteOrder.getMessage();
					if (msg != null && getActivity() != null) {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}
					
					int tip = cCompleteOrder.getPopup();
					int userLevelOld = cCompleteOrder.getOldUserLevel();
					int userLevelNew = cCompleteOrder.getLevel();
					// Experience still needed for the next level, e.g. next-level 500 with 320
					// earned gives 180.
					int userExpNeed = cCompleteOrder.getNextLevelExp() - cCompleteOrder.getExp();
					
					String tips = cCompleteOrder.getPopupMessage();
					
					// Packs the reply's popup data: index = old level, type = popup flag, status =
					// experience still needed, label = popup text, count = new level.
					RequestParams2 params2 = new RequestParams2();
					params2.setIndex(userLevelOld);
					params2.setType(tip);
					params2.setStatus(userExpNeed);
					params2.setLabel(tips);
					params2.setCount(userLevelNew);

					// Only the currently selected tab's list is reloaded after an order, so its
					// prices, limits and stock reflect the new state.
					if (menuBar.getCurrentSelected() == 0) {
						loadGeneralList();
					} else {
						loadVipList();
						}
				}

			} else if (jsonParam.getUrl().startsWith(URL_SHOP_ADV)) {
				args.setClassLoader(CAdv.class.getClassLoader());

				CAdv cAdv = null;
				cAdv = (CAdv) args.getParcelable("json");
				// Ads are cached and shown only for a non-null reply; a null reply leaves the
				// current carousel as it is.
				if (cAdv != null) {
					setPref(PREF_AD_CACHE_KEY, cAdv.toString());
					showAds(cAdv);
				}
				
			} else if (jsonParam.getUrl().startsWith(URL_SHOP_ACT_QING_AG)) {
				
				args.setClassLoader(CShopActiveQgJsonData.class.getClassLoader());
			
				CShopActiveQgJsonData cShopActiveQgJsonData = (CShopActiveQgJsonData) args.getParcelable("json");
				// With no parsed reply, the activity dialog is closed and nothing else happens.
				if (cShopActiveQgJsonData == null) {
					if (activeDialog != null) {
						activeDialog.dismiss();
					}
					return;
				}
				
				int result = cShopActiveQgJsonData.getStatus();
				String message = cShopActiveQgJsonData.getMessage();
				
				// Statuses -1, -2, -4 and -5 show the server message. -3 starts winner polling at
				// once; any other status shows nothing.
				if (result == -1) {
					showMessage(message);
				} else if (result == -2) {
					showMessage(message);
				} else if (result == -3) {
					activityHandler.post(winnersTask);
				} else if (result == -4) {
					showMessage(message);
				} else if (result == -5) {
					showMessage(message);
				}
				
				// The dialog stays open only for status -3, while the winner polling it started is
				// running; every other status closes it.
				if (activeDialog != null && result != -3) {
					activeDialog.dismiss();
				}
				
			} else if (jsonParam.getUrl().startsWith(URL_SHOP_ACT_QING_AG_XX)) {
				
				args.setClassLoader(CShopActiveQGXXJsonData.class.getClassLoader());
				
				CShopActiveQGXXJsonData cShopActiveQGXJsonData = (CShopActiveQGXXJsonData) args.getParcelable("json");
				
				if (cShopActiveQGXJsonData != null) {
					int result = cShopActiveQGXJsonData.getStatus();
					
					// Winner status 0 closes the dialog and shows the message, -1 closes it
					// silently, and any other status polls again after 2000 ms. A null reply stops
					// the loop but leaves the dialog open.
					if (result == 0) {
						if (activeDialog != null) {
							activeDialog.dismiss();
						}
						showMessage(cShopActiveQGXJsonData.getMessage());
					} else if(result == -1){
						if (activeDialog != null) {
							activeDialog.dismiss();
						}
					} else { // 两秒后继续取结果
						activityHandler.postDelayed(winnersTask, 2000);
					}
				}
			}

			super.onJsonResult(jsonParam, args);
		}
	}

	/**
	 * Bound to the main looper so countdownTask runs on the UI thread, where it changes items and
	 * notifies the adapter; a message sent to it removes any pending countdown callback.
	 */
	private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			removeCallbacks(countdownTask);
		};
	};

	/**
	 * The main-looper handler that runs winnersTask; a message sent to it removes any pending
	 * poll.
	 */
	private Handler activityHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			removeCallbacks(winnersTask);
		};
	};
	/**
	 * Each run switches the shared requestMode to modeWinners and sends the winner query again.
	 */
	Runnable winnersTask  = new Runnable() {
		
		@Override
		public void run() {
			requestMode = modeWinners;
			loadJsonData();
		}
	};
	

	// 每秒刷新一次秒杀倒计时，全部结束后停止
	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// The first run after refreshing was false only sets refreshing and reschedules; the
			// decrement pass starts one second later.
			boolean finished = false;
			
			if (refreshing) {
				List<ShopItem> vipItems2 = new ArrayList<ShopItem>();

				long startTime = -1;
				for (int i = 0; i < vipItems.size(); i++) {
					ShopItem shopItem = vipItems.get(i);
					
					startTime = -1;
					// timeText "-1" is not all digits, so it stays -1 and the item is marked
					// unsubscribed; a positive HHMMSS value such as 10205 marks it subscribed.
					String startTimeString = shopItem.getTimeText();
					if (TextUtils.isDigitsOnly(startTimeString)) {
						startTime = Long.parseLong(startTimeString);
					}
					
					if (startTime <= 0) {
						shopItem.setSubscribed(false);
					} else {
						shopItem.setSubscribed(true);
					}
					
					// Moves HHMMSS back one second: 10000 (01:00:00) becomes 5959. An input of 0
					// or -1 goes negative and is clamped to -1 just below.
					startTime = decrementHms(startTime);
					
					// Seconds until the sale ends count down to -1 and then stop changing.
					if (shopItem.time >= 0) {
						shopItem.time -= 1;
					}

					if (startTime <= -1) {
						startTime = -1;
					}
					shopItem.setTimeText(String.valueOf(startTime));
					
					vipItems2.add(shopItem);
				}
				// The same item objects are put back into vipItems in place, keeping the list the
				// VIP adapter refers to.
				vipItems.clear();
				vipItems.addAll(vipItems2);
				// 刷新数据
				if (vipAdapter != null) {
					vipAdapter.notifyDataSetChanged();
				}
				finished = true;
			} else {
				refreshing = true;
			}
				
			// The countdown keeps running while any item still has a positive start countdown or a
			// non-negative time left.
			for (int i = 0; i < vipItems.size(); i++) {
				ShopItem shopItem = vipItems.get(i);
				long timeText = Long.parseLong(shopItem.getTimeText());
				long timeStamp = shopItem.time;
				if (timeText > 0 || timeStamp >= 0) {
					finished = false;
				}
			}
			
			// Once all are done, the countdown stops and refreshing is reset, so the next post
			// starts with a setup pass again. Items whose timeText is above -1 (for example 0) are
			// marked unsubscribed.
			if (finished) {
				stopCountdown();
				refreshing = false;
				
				for (int i = 0; i < vipItems.size(); i++) {
					ShopItem shopItem = vipItems.get(i);
					long timeText = Long.parseLong(shopItem.getTimeText());
					if (timeText > -1) {
						shopItem.setSubscribed(false);
					}
					
				}
			} else {
				// Reschedules itself on the same handler; stopCountdown removes this pending post.
				refreshHandler.postDelayed(this, 1000);
			}
		};
	};

	/**
	 * Set on the first countdown tick and cleared when the countdown finishes.
	 */
	public boolean refreshing = false;
	
	/**
	 * Shared with the two grid adapters by reference; fillNormalList, fillVipList and
	 * countdownTask all mutate them in place.
	 */
	private List<ShopItem> vipItems =  new ArrayList<ShopItem>();
	private List<ShopItem> normalItems = new ArrayList<ShopItem>();
	public Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	public Map<String, ArrayList<ImageView>> imageViewsByUrl = new HashMap<String, ArrayList<ImageView>>();

	/**
	 * Serves a fixed list of page views. Each view is added on instantiate and removed on destroy,
	 * and the view itself is the page key.
	 */
	public final class ProductPagerAdapter extends PagerAdapter {

		List<View> pageList;

		public ProductPagerAdapter(List<View> pageList) {
			this.pageList = pageList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(pageList.get(position));
		}

		@Override
		public int getCount() {
			return pageList == null ? 0 : pageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Each page view is inserted at child index 0 of the container and is returned as its
			// own page key, which isViewFromObject compares by identity.
			container.addView(pageList.get(position), 0);

			return pageList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * Binds ShopItems to grid cells; it reads the shared list on every call, so changes appear
	 * after notifyDataSetChanged.
	 */
	public final class ProductGridAdapter extends BaseAdapter {

		private List<ShopItem> items;
		/**
		 * Pattern ".#" keeps one decimal and drops a zero fraction: 8.5 prints as "8.5" and 8.0 as
		 * "8".
		 */
		DecimalFormat priceFormat = new DecimalFormat(".#");

		public ProductGridAdapter(List<ShopItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int index) {
			return items.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			// Inflation, view lookup and theming happen only for new cells; recycled cells reuse
			// the holder stored in the tag, so they keep that theming.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = getInflater().inflate(R.layout.item_shop_grid, null);

				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.costView = (TextView) convertView
						.findViewById(R.id.tv_cost_goods);
				holder.descView = (TextView) convertView
						.findViewById(R.id.tv_desc);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_picture);
				holder.levelView = (RotateTextView) convertView.findViewById(R.id.tv_level);
				holder.disableLayer = convertView.findViewById(R.id.ll_disable_layer);
				holder.discountView = (TextView) convertView.findViewById(R.id.tv_discount_rate);
				holder.unitView = (TextView) convertView.findViewById(R.id.tv_unit);
				holder.helpIcon = (ImageView) convertView.findViewById(R.id.iv_help);
				holder.helpIcon.setImageResource(ThemeUtil
						.resolveId(ThemeResources.ShopColorNames.icShopHelp));
				convertView.findViewById(R.id.rl_background)
						.setBackgroundResource(
								ThemeUtil
										.resolveId(ThemeResources.ShopColorNames.spShopItemRoundWhite));

				convertView.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.ShopColorNames.spShopItemRoundWhite));
				holder.levelView.setBackgroundResource(ThemeUtil
						.resolveId(ThemeResources.ShopColorNames.icShopTrangle));
				holder.levelView.setTextColor(ThemeUtil
						.resolveColor(getActivity(), ThemeResources.ShopColorNames.shopItemLevelTc));
				holder.titleView.setTextColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.ShopColorNames.shopItemNameTc));
				holder.costView.setTextColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.ShopColorNames.shopItemCostTc));
				holder.descView.setTextColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.ShopColorNames.shopItemDescTc));
				holder.iconView.setImageResource(ThemeUtil
						.resolveId(ThemeResources.ShopColorNames.icShopDefault));
				
				holder.timeOutLayout = convertView.findViewById(R.id.lin_time_out);		
				holder.statusView = (TextView) convertView.findViewById(R.id.txt_act_stauts);		
				
				holder.statusView.setTextColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.ShopColorNames.shopItemInnerTvFont));
				
				holder.countdownLayout = convertView.findViewById(R.id.lin_time_dj);		
				holder.hourView = (TextView) convertView.findViewById(R.id.txt_hour);		
				holder.minuteView = (TextView) convertView.findViewById(R.id.txt_min);	
				holder.secondView = (TextView) convertView.findViewById(R.id.txt_sec);	
				
				convertView.findViewById(R.id.v_sep).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.trainingOfflineDivider));
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			final ShopItem item = items.get(index);
			holder.titleView.setText(item.itemName);
			holder.costView.setText(item.needPoints + "金币");
			
			// A numeric level gets a "V" prefix ("3" shows as "V3"); any other text is shown as
			// is.
			if (TextUtils.isDigitsOnly(item.itemLevel)) {
				holder.levelView.setText("V" + item.itemLevel);
			}else{
				holder.levelView.setText(item.itemLevel);
			}
			
			if (!TextUtils.isEmpty(item.unit)) {
				holder.unitView.setText("/" + item.unit);
			}
			
			// Paid items show their expiry time in place of the description.
			if (item.paymented) {
				holder.descView.setText("到期时间：" + item.endTime);
			} else {
				holder.descView.setText(item.itemInfo);
			}
			// Only rates strictly between 0 and 100 are shown, in tenths: 85 becomes "(8.5折)"; 0
			// and 100 hide the label.
			if (item.discountRate > 0 && item.discountRate < 100) {
				holder.discountView.setVisibility(View.VISIBLE);
				holder.discountView.setText("(" + priceFormat.format(item.discountRate / 10f) + "折)");
			} else {
				holder.discountView.setVisibility(View.GONE);
			}
			
			
			String realString = null;
			try {
				// The icon name is cut at its first dot ("gift.png" becomes "gift") and looked up
				// as a theme resource. If that lookup gives 0, pictureAddress is loaded with the
				// default icon as placeholder; a failure in this step leaves realString null.
				realString = TextUtils.isEmpty(item.icon) ? item.icon : (item.icon.contains(".") ? item.icon.split("\\.")[0] : item.icon);
			} catch (Exception e) {}
			
			int resId = ThemeUtil.resolveId(realString);
			if (resId != 0) {
				holder.iconView.setImageResource(resId);
			} else {
				ImageLoader.displayWithPlaceholder(holder.iconView, item.pictureAddress, ThemeUtil.resolveId(ThemeResources.ShopColorNames.icShopDefault));
			}
			
			// The disable layer covers items the user's level cannot buy; the tap handlers refuse
			// them with a toast.
			holder.disableLayer.setVisibility(item.limited ? View.VISIBLE : View.GONE);

			
			// The help icon is only made visible and clickable when helpUrl is present; tapping it
			// opens that URL with no title.
			if (TextUtils.isEmpty(item.helpUrl)) {
				holder.helpIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.helpIcon.setVisibility(View.VISIBLE);
				
				holder.helpIcon.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (FragShopping.this.getActivity() != null) {
							((CStock)FragShopping.this.getActivity()).openWebPage(FragShopping.this, item.helpUrl, null);
						}
					}
				});
			}
			
			if (item.isHidden()) {
				holder.statusView.setBackgroundResource(R.drawable.shopping_bottom_start_bg);		
				
				holder.statusView.setTextColor(ThemeUtil.resolveColor(getActivity(),
						ThemeResources.ShopColorNames.shopItemInnerTvFontWhite));
			} else {
				
				holder.statusView.setTextColor(ThemeUtil.resolveColor(getActivity(),
					ThemeResources.ShopColorNames.shopItemInnerTvFont));
			}
			
			// The countdown row is hidden whenever any of the hour, minute or second parts reads
			// "-1".
			boolean stateOutTime = item.getHours().equals("-1") || item.getMinutes().equals("-1") || item.getSeconds().equals("-1");
			
			if (stateOutTime) {
				holder.countdownLayout.setVisibility(View.GONE);
			} else{
				holder.countdownLayout.setVisibility(View.VISIBLE);
			}
			
			// 秒杀商品
			item.isSubscribed();
			String startTime1 = item.getTimeText();
			String startTime = item.panicBuyingTime;
			String endTime = item.endTime;
			String nowTime = item.localTime;
			
			holder.levelView.setCFont(false);

			// Flash-sale cells have three states, decided by comparing digit-normalised times:
			// ended, running or upcoming. A missing localTime counts as 0, which puts the item in
			// the upcoming branch.
			if (item.shopType.equals("4")) {//秒杀
				holder.levelView.setCFont(true);
				
				if (TextUtils.isDigitsOnly(normalizeTime(startTime)) && startTime != null
						&& TextUtils.isDigitsOnly(normalizeTime(endTime)) && endTime != null) {
					
					long startTimeLong = Long.parseLong(normalizeTime(startTime));
					long endTimeLong = Long.parseLong(normalizeTime(endTime));
					long nowTimeLong = 0;
					if (nowTime != null && TextUtils.isDigitsOnly(normalizeTime(nowTime))) {
						nowTimeLong = Long.parseLong(normalizeTime(nowTime));
					}
					
					// At or past the end time, the cell shows the ended text, disables the button
					// and covers the cell with the disable layer.
					if (nowTimeLong >= endTimeLong) {//当前时间 >= 秒杀结束时间
						holder.descView.setVisibility(View.GONE);
						holder.timeOutLayout.setVisibility(View.VISIBLE);
						holder.countdownLayout.setVisibility(View.GONE);
						holder.statusView.setEnabled(false);
						holder.statusView.setText("已结束");
						holder.levelView.setText("已结束");
						holder.disableLayer.setVisibility(View.VISIBLE);
					} else {
						// Running means strictly after start and before end; a current time equal
						// to the start falls into the upcoming branch below.
						if (endTimeLong > nowTimeLong && nowTimeLong > startTimeLong) {
							holder.descView.setVisibility(View.GONE);
							holder.timeOutLayout.setVisibility(View.VISIBLE);
							holder.countdownLayout.setVisibility(View.GONE);
							
							holder.statusView.setBackgroundResource(R.drawable.shopping_bottom_start_bg);	
							holder.statusView.setTextColor(ThemeUtil.resolveColor(getActivity(),
									ThemeResources.ShopColorNames.shopItemInnerTvFontWhite));
							holder.statusView.setText("开始抢");
							holder.levelView.setText("秒杀中");
							
							if (!holder.statusView.isEnabled()) {
								holder.statusView.setEnabled(true);
							}
							// A time of 0 or less means the per-second end countdown has run out,
							// so a running item is drawn as ended.
							if (item.time <= 0) {
								holder.statusView.setTextColor(ThemeUtil.resolveColor(getActivity(),
										ThemeResources.ShopColorNames.shopItemInnerTvFont));
								holder.statusView.setBackgroundColor(Color.TRANSPARENT);
								holder.statusView.setEnabled(false);
								holder.statusView.setText("已结束");
								holder.levelView.setText("已结束");
								holder.disableLayer.setVisibility(View.VISIBLE);
							}
							
							holder.statusView.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
									// A logged-in account with loginType 1 whose phone is not
									// exactly 11 digits gets the bind-phone dialog instead of the
									// panic-buy request.
									if (userInfo.loggedIn && userInfo.loginType == 1 && (!(userInfo.userPhone.length() == 11 && TextUtils.isDigitsOnly(userInfo.userPhone)))) {
										// 绑定手机号
										String message = "该账号未绑定手机号，无法参与抢购，快点去个人中心绑定吧~";
										if (message == null  || (message != null && TextUtils.isEmpty(message))) {
											
										} else {
											final Dialog dialog = new Dialog(CStock.instance, R.style.GuiderTipWindow);
											dialog.setContentView(R.layout.shop_act_qinggou_bangding);
											
											TextView cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
											cancel.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialog.dismiss();
												}
											});
											
											TextView gohead = (TextView) dialog.findViewById(R.id.txt_gohead);
											gohead.setOnClickListener(new OnClickListener() {
												
												@Override
												public void onClick(View v) {
													dialog.dismiss();
													// The bind dialog's go-ahead button closes the
													// dialog and opens route 161200.
													FragmentRouter.navigate(CStock.instance, 161200, FragShopping.this, null);
												}
											});
											
											dialog.show();
										}
									} else {
										// The item is looked up again in vipItems by the cell's
										// position at tap time, and only if that index still
										// exists.
										if (vipItems.size() > index) {
											ShopItem shopItem = vipItems.get(index);
											// Only one activity dialog exists at a time. Its
											// dismiss listener stops winner polling and clears the
											// field, so the next tap creates a new one.
											if (activeDialog == null) {
												activeDialog = new Dialog(CStock.instance, R.style.CShopTheme);
												activeDialog.setContentView(R.layout.shopping_active_qg);
												activeDialog.setCanceledOnTouchOutside(false);
												activeDialog.setCancelable(true);
												activeDialog.setOnDismissListener(new OnDismissListener() {
													
													@Override
													public void onDismiss(DialogInterface dialog) {
														cancelWinnersPolling();
														activeDialog = null;
													}
												});
												activeDialog.show();
											}

											// These fields are set before the request because the
											// panic-buy and winner URLs are built from them.
											activityItemId = shopItem.itemId;
											activityItemType = shopItem.itemProperty;
											requestMode = modePanicBuy;
											loadJsonData();
										}
									}
								}
							});
							
							
						} else{
							if (startTimeLong >= nowTimeLong) {//当前时间 <= 秒杀开始时间
								// A start countdown that has already reached 0 or below is drawn
								// like a running sale, even though the stored start time has not
								// yet passed.
								if (startTime1 != null && TextUtils.isDigitsOnly(startTime1) && Long.parseLong(startTime1) <= 0) {
									holder.descView.setVisibility(View.GONE);
									holder.timeOutLayout.setVisibility(View.VISIBLE);
									holder.countdownLayout.setVisibility(View.GONE);
									
									holder.statusView.setBackgroundResource(R.drawable.shopping_bottom_start_bg);	
									holder.statusView.setTextColor(ThemeUtil.resolveColor(getActivity(),
											ThemeResources.ShopColorNames.shopItemInnerTvFontWhite));
									holder.statusView.setText("开始抢");
									holder.levelView.setText("秒杀中");
									
									if (!holder.statusView.isEnabled()) {
										holder.statusView.setEnabled(true);
									}
										
									if (item.time <= 0) {
										holder.statusView.setTextColor(ThemeUtil.resolveColor(getActivity(),
												ThemeResources.ShopColorNames.shopItemInnerTvFont));
										holder.statusView.setBackgroundColor(Color.TRANSPARENT);
										holder.statusView.setEnabled(false);
										holder.statusView.setText("已结束");
										holder.levelView.setText("已结束");
										holder.disableLayer.setVisibility(View.VISIBLE);
									}
									
									holder.statusView.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
											if (userInfo.loggedIn && userInfo.loginType == 1 && (!(userInfo.userPhone.length() == 11 && TextUtils.isDigitsOnly(userInfo.userPhone)))) {
												// 绑定手机号
												String message = "该账号未绑定手机号，无法参与抢购，快点去个人中心绑定吧~";
												if (message == null  || (message != null && TextUtils.isEmpty(message))) {
													
												} else {
													final Dialog dialog = new Dialog(CStock.instance, R.style.GuiderTipWindow);
													dialog.setContentView(R.layout.shop_act_qinggou_bangding);
													
													TextView cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
													cancel.setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View v) {
															dialog.dismiss();
														}
													});
													
													TextView gohead = (TextView) dialog.findViewById(R.id.txt_gohead);
													gohead.setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View v) {
															dialog.dismiss();
															FragmentRouter.navigate(CStock.instance, 161200, FragShopping.this, null);
														}
													});
													
													dialog.show();
												}
											}else {
												if (vipItems.size() > index) {
													ShopItem shopItem = vipItems.get(index);
													if (activeDialog == null) {
														activeDialog = new Dialog(CStock.instance, R.style.CShopTheme);
														activeDialog.setContentView(R.layout.shopping_active_qg);
														activeDialog.setCanceledOnTouchOutside(false);
														activeDialog.setCancelable(true);
														activeDialog.setOnDismissListener(new OnDismissListener() {
															
															@Override
															public void onDismiss(DialogInterface dialog) {
																cancelWinnersPolling();
																activeDialog = null;
															}
														});
														activeDialog.show();
													}
													
													activityItemId = shopItem.itemId;
													activityItemType = shopItem.itemProperty;
													requestMode = modePanicBuy;
													loadJsonData();
												}
											}
										}
									}); 

									
								} else {
									// Still counting down: the countdown row is visible, the
									// status text is empty, and taps are ignored.
									holder.levelView.setText("倒计时");
									holder.statusView.setText("");
									holder.statusView.setOnClickListener(null);
									
									holder.descView.setVisibility(View.GONE);
									holder.timeOutLayout.setVisibility(View.VISIBLE);
									holder.countdownLayout.setVisibility(View.VISIBLE);
								}
								
							}
							
						}
						
						
					}
				
				}
		} else {
			// Cells that are not flash sales show their description and hide the flash-sale status
			// row.
			holder.descView.setVisibility(View.VISIBLE);
			holder.timeOutLayout.setVisibility(View.GONE);
		}
			
			// The HH, MM and SS fields are refreshed on every bind, which is how each countdown
			// tick reaches the screen.
			holder.hourView.setText(item.getHours());
			holder.minuteView.setText(item.getMinutes());
			holder.secondView.setText(item.getSeconds());

			return convertView;
		}

		final class ItemViewHolder {
			TextView titleView;
			TextView costView;
			ImageView iconView;
			TextView descView;
			View disableLayer;
			RotateTextView levelView;
			TextView discountView;
			TextView unitView;
			public ImageView helpIcon;
			
			View timeOutLayout;
			
			TextView statusView;
			
			View countdownLayout;
			TextView hourView;
			TextView minuteView;
			TextView secondView;
		}
		
	}

	/**
	 * Refills the list in place so the adapter's reference stays valid.
	 */
	private void fillNormalList(CShopCatalog shopCatalog) {
		normalItems.clear();
		normalItems.addAll(shopCatalog.getItems());
		normalAdapter.notifyDataSetChanged();
	}
	
	private void fillVipList(CShopCatalog shopCatalog) {
		vipItems.clear();
		vipItems.addAll(shopCatalog.getItems());
		vipAdapter.notifyDataSetChanged();
	}
	

	/**
	 * Item type and id of the last flash-sale tap, read by the panic-buy and winner requests.
	 */
	private int activityItemType;
	private String activityItemId = "";

	ViewPager adPager;


	/**
	 * An empty or null ad list changes nothing, so the header keeps its current visibility. A
	 * non-empty list replaces adList and gets a new adapter.
	 */
	private void showAds(CAdv cAdv) {
		
		List<AdvItem> advList = cAdv.getAdvList();
		if (advList != null && advList.size() > 0) {
			adList.clear();
			adList.addAll(advList);
			
			adHeader.setVisibility(View.VISIBLE);

			AdPagerAdapter adPagerAdapter = new AdPagerAdapter();
			adPager.setAdapter(adPagerAdapter);
			if (adPager != null) {
				WhatsNewIndicator indicator = ((WhatsNewIndicator) findViewById(R.id.indicator));
				if (indicator != null) {
					CUserInfo.isDebugMode();
					indicator
							.setViewPager(adPager);
				}
			}

			scrollView.resetHead();
		}
	}

	/**
	 * Builds one inflated view per ad, lazily, and keeps it in an array for reuse.
	 */
	private final class AdPagerAdapter extends PagerAdapter {

		private View[] adViews = null;

		public AdPagerAdapter() {
			// The page count is fixed at construction from adList's size, which is why showAds
			// builds a new adapter each time the list changes.
			adViews = new View[adList.size()];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing a page detaches its view but keeps it in adViews, so the view is reused
			// when the page comes back.
			View view = adViews[position];
			if (view != null) {
				container.removeView(view);
			}
		}

		@Override
		public int getCount() {
			return adViews.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = adViews[position];
			if (view == null) {
				view = getInflater().inflate(R.layout.cstock_signin_ad, null);
				adViews[position] = view;
			}

			ImageView adImageView = (ImageView) view.findViewById(R.id.iv_ad);
			final AdvItem adItem = adList.get(position);
			// Tapping an ad opens its linkUrl in a web page.
			adImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (adItem != null) {
						((CStock)FragShopping.this.getActivity()).openWebPage(FragShopping.this, adItem.linkUrl, "推广");
					}

				}
			});
			ImageLoader.display(adImageView, adList.get(position).image);

			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}
	}

	List<AdvItem> adList = new ArrayList<AdvItem>();
	RelativeLayout adHeader;

	@Override
	public final void hideNetErrorView(boolean tryAgain) {
		if (tryAgain) {
			loadAllLists();
		}
	}

	/**
	 * Removes ':', '-' and ' ': "12:30:05" becomes "123005". Null or empty input returns "", which
	 * callers treat as missing.
	 */
	private static String normalizeTime(String timeStrings) {
		if (timeStrings != null  && (timeStrings == null || !TextUtils.isEmpty(timeStrings)) ) {
			timeStrings = timeStrings.replace(":", "");
			timeStrings = timeStrings.replace("-", "");
			timeStrings = timeStrings.replace(" ", "");
		} else {
			timeStrings = "";
		}
		
		return timeStrings;
	}

	/**
	 * Converts HHMMSS to seconds, subtracts one, and converts back: 10205 becomes 3725 s, then
	 * 3724 s, which is 10204.
	 */
	private static long decrementHms(long hms) {
		long seconds = hms / 10000 * 3600 + hms / 100 % 100 * 60 + hms % 100 - 1;
		return seconds / 3600 * 10000 + seconds % 3600 / 60 * 100 + seconds % 60;
	}

	/**
	 * Removes any pending winner poll; the title button, onDestroy and the activity dialog's
	 * dismiss listener all call it.
	 */
	final void cancelWinnersPolling() {
		activityHandler.removeCallbacks(winnersTask);
	}

	/**
	 * Removes any pending countdown tick; it does not reset refreshing.
	 */
	public final void stopCountdown() {
		refreshHandler.removeCallbacks(countdownTask);
	}
	
	/**
	 * Null or empty text shows nothing and returns null; otherwise a single-button dialog is shown
	 * and returned.
	 */
	private CBengbeng showMessage (String message) {
		CBengbeng dialog = null;
		if (message == null  || (message != null && TextUtils.isEmpty(message))) {
			
		} else {
			dialog = new CBengbeng(getActivity());
			dialog.setTitle("提示").setMessage(message).setNegativeButtonText("知道了").setOnActionListener(new OnBengbengActionListener() {

				@Override
				public boolean onBengbengAction(CBengbeng bengbeng, int id,
						int tag) {
					return false;
				}
			});
			dialog.show();
		}
		
		return dialog;
	}

	/**
	 * The open activity dialog, or null; it is dismissed by panic-buy and winner results.
	 */
	Dialog activeDialog = null;
	/**
	 * Set in onDestroy and cleared by the next VIP catalog reply, which skips the countdown setup
	 * once.
	 */
	private boolean skipRefresh = false;
}
