/*
 * Lets the user turn simulated trading funds into coins, or spend coins to reset those funds,
 * across two tabs. initLayout builds the views and starts two loads: the available funds and the
 * settings that carry the exchange tiers. Each request goes through runAction, which sets
 * pendingAction so that getJsonParam builds the request for that action. onJsonResult tells
 * replies apart by request URL and updates the shared fields maxFunds, profitRate, tiers and
 * currentTier. Both the funds reply and the settings reply call chooseTier, which picks the tier
 * that drives the input-to-coin conversion and turns the controls on or off.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.monichaogu.SegmentButtonBar;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgFundResetData;
import com.galvizo.data.json.CMncgFundScaleData;
import com.galvizo.data.json.CMncgGetConvertFunds;
import com.galvizo.data.json.CMncgResourceStringList;
import com.galvizo.data.json.CMncgResourceStringListItem;
import com.galvizo.data.json.CMncgSettingsData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgFundResetTask;
import com.galvizo.pack.json.MncgFundScaleTask;
import com.galvizo.pack.json.MncgGetConvertFundsTask;
import com.galvizo.pack.json.MncgSettingsTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

public class FragMncgHjb extends MncgFragBase{
	private ViewGroup tabBarWrapper = null;
	private SegmentButtonBar tabBar = null;
	private ViewGroup contentGroup = null;
	private ViewGroup headerGroup = null;
	private ViewGroup czGroup = null;
	private ViewGroup middleGroup = null;

	private TextView availableCoinsView = null;
	private EditText fundsInput = null;
	private TextView outputView = null;

	private TextView hintView = null;
	private Button resetButton = null;
	private Button submitButton = null;
	private TextView submitHint = null;
	private TextView topHintIcon = null;
	private TextView outputPostfix = null;
	
	private TextView czLine1 = null;
	private TextView czLine2 = null;
	private TextView czLine1Text = null;
	private TextView czLine2Text = null;
	
	/**
	 * Action codes only need to be distinct; pendingAction holds one of them while a request is
	 * being built.
	 */
	private final static int ACTION_GET_RULE = 2;
	private final static int ACTION_BUY = 14;
	private final static int ACTION_JB_IN = 15;
	
	private final static int ACTION_REFRESH_FUNDS = 20;
	
	private int tabIndex;
	/**
	 * -1 means no action, and getJsonParam returns null for it.
	 */
	private int pendingAction = -1;
	/**
	 * Upper bound for the typed amount; set from the funds reply and, after a sale, from the
	 * remaining funds.
	 */
	private float maxFunds = 0.0f;
	/**
	 * Compared directly with the tier bounds, which applyTiers stores multiplied by 100, so this
	 * value is in percent units.
	 */
	private float profitRate = 0.0f;
	
	
	/**
	 * Replaced by the rule URL from the settings reply when that URL is non-empty.
	 */
	private String rulesUrl = "http://t.trade.example/api/Home/Rule_new";
	
	@Override
	public final void initLayout() {
		super.initLayout();
		this.pageIndex = 130900;
		inflateContent(R.layout.cstock_mncg_hjb);
		tabBarWrapper = (ViewGroup)findContentViewById(R.id.mncg_hjb_tab_bar_wrapper);
		tabBarWrapper.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgHjbHeaderBackground));
		tabBar = (SegmentButtonBar)tabBarWrapper.findViewById(R.id.mncg_hjb_tab_bar);
		tabBar.setAdapter(new TabMenuAdapter());
		tabBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
			@Override
			public void onMenuItemSelected(CMenuBarView parent, View view,
					CMenuItem item) {
				int tabId = item.getItemId();
				// Selecting the tab that is already shown does nothing, so showTab runs only on a
				// real change.
				if(tabIndex != tabId) {
					tabIndex = tabId;
					showTab(tabIndex);
				}
			}
		});
		
		contentGroup = (ViewGroup)findContentViewById(R.id.mncg_hjb_content);
		headerGroup = (ViewGroup)contentGroup.findViewById(R.id.mncg_hjb_content_dh);
		
		topHintIcon = (TextView)headerGroup.findViewById(R.id.mncg_hjb_top_hint_icon);
		topHintIcon.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgHjbTopHintBackground));
		((View)topHintIcon.getParent()).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = rulesUrl;
				// Theme index 1 gets a css query parameter added to the rules page address.
				if(ThemeResources.themeIndex == 1) {
					url = url + "?css=b";
				}
				if(getCStockActivity() != null) {
					getCStockActivity().openWebPage(FragMncgHjb.this, url, "模拟炒股规则");
				}
			}
		});
		
		czGroup = (ViewGroup)contentGroup.findViewById(R.id.mncg_hjb_content_cz);
		
		middleGroup = (ViewGroup)headerGroup.findViewById(R.id.mncg_hjb_content_dh_middle);
		middleGroup.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgHjbContentDhMiddleBackground));
		TextView kyzjLabel = (TextView)headerGroup.findViewById(R.id.mncg_hjb_kyzj_label);
		kyzjLabel.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentText));
		availableCoinsView = (TextView)middleGroup.findViewById(R.id.mncg_hjb_kyzj_value);
		
		hintView = (TextView)middleGroup.findViewById(R.id.mncg_hjb_hint);
		fundsInput = (EditText)middleGroup.findViewById(R.id.mncg_hjb_input);
		fundsInput.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentText));
		fundsInput.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgHjbInZjBackground));
		fundsInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field rather than s. Example with maxFunds 5000 and unit price
				// 100: typing 1234 shows 12, and typing 6000 rewrites the field to 5000. That
				// rewrite fires this listener again, and the second pass takes the first branch
				// and shows 50. Empty or non-numeric text throws NumberFormatException, which
				// leaves the output unchanged.
				String text = fundsInput.getText().toString();
				Tier tier = currentTier;
				try {
					if(tier != null) {
						int input = Integer.parseInt(text);
						if(input <= maxFunds) {
							// Integer division rounds down, so any remainder below one unit price
							// earns no coins.
							int out = (int)(input/currentTier.unitPrice);
							outputView.setText("" + out);
						}
						else {
							// 输入超过可用资金时截断为可用资金
							fundsInput.setText("" + (int)Math.min(input, maxFunds));
							int out = (int)(Math.min(input, maxFunds)/currentTier.unitPrice);
							outputView.setText("" + out);
						}
					}
				} catch (NumberFormatException e) {
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		outputView = (TextView)middleGroup.findViewById(R.id.mncg_hjb_output);
		outputView.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentText));
		outputView.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.MncgColorNames.mncgHjbOutGoldBackground));
		
		outputPostfix = (TextView)middleGroup.findViewById(R.id.mncg_hjb_output_postfix);
		outputPostfix.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentTextSecondary));
		
		submitButton = (Button)headerGroup.findViewById(R.id.mncg_hjb_submit_btn);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends a sale only when the amount, rounded down to a whole number of unit
				// prices, is positive. Example with unit price 100: 250 becomes 200 and is sent,
				// while 50 becomes 0 and nothing happens. Without a tier, input stays 0 and
				// nothing is sent.
				CharSequence text = fundsInput.getText();
				if(!TextUtils.isEmpty(text)) {
					int input = 0;
					 try {
						if(currentTier != null) {
							input = Integer.parseInt(text.toString());
							int out = (int)(input/currentTier.unitPrice);
							input = currentTier.unitPrice * out;
						}
					} catch (NumberFormatException e) {
					}
					 if(input > 0) {
						 // The amount is not passed along; getJsonParam parses the field again.
						 runAction(ACTION_BUY);
					 }
				}
			}
		});
		
		submitHint = (TextView)headerGroup.findViewById(R.id.mncg_hjb_submit_hint);
		submitHint.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentTextSecondary));
		
		czLine1 = (TextView)czGroup.findViewById(R.id.mncg_hjb_cz_li_1);
		czLine1.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentText));
		czLine1Text = (TextView)czGroup.findViewById(R.id.mncg_hjb_cz_li_1_text);
		czLine1Text.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentText));
		czLine2 = (TextView)czGroup.findViewById(R.id.mncg_hjb_cz_li_2);
		czLine2.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentText));
		czLine2Text = (TextView)czGroup.findViewById(R.id.mncg_hjb_cz_li_2_text);
		czLine2Text.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgContentText));
		
		resetButton = (Button)czGroup.findViewById(R.id.mncg_hjb_reset_btn);
		resetButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CUserInfo ui = DataCenter.getInstance().getUserInfo();
				// Needs strictly more than 300 coins; a successful reset reply subtracts 300
				// locally.
				if(ui.userCoin > 300) {
					runAction(ACTION_JB_IN);
				}
				else {
					Toast.makeText(getAppContext(), "可用金币不足", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Tab id 1 is the exchange tab; it is selected without notifying the listener because
		// showTab has already run.
		tabIndex = 1;
		showTab(tabIndex);
		tabBar.selectMenuItemWithId(tabIndex, false);
		getTitleActionBar().setTitle("换金币");
		
		// Funds and tier rules load independently; whichever result arrives last completes the
		// tier choice in chooseTier.
		runAction(ACTION_REFRESH_FUNDS);
		
		runAction(ACTION_GET_RULE);
	}
	
	/**
	 * Id 1 shows the exchange group and id 2 shows the reset group, hiding the keyboard there
	 * because the funds field is no longer visible. Other ids change nothing.
	 */
	private void showTab(int index) {
		switch(index) {
		case 1:
			czGroup.setVisibility(View.GONE);
			headerGroup.setVisibility(View.VISIBLE);
			break;
		case 2:
			headerGroup.setVisibility(View.GONE);
			czGroup.setVisibility(View.VISIBLE);
			hideKeyboard();
			break;
		default:
			break;
		}
	}
	
	/**
	 * pendingAction is set only for the duration of loadJsonData, because getJsonParam switches on
	 * this field. Clearing it afterwards means a later getJsonParam call with no action yields
	 * null.
	 */
	private void runAction(int action) {
		pendingAction = action;
		loadJsonData();
		pendingAction = -1;
	}
	
	@Override
	public final void refreshPage() {
		runAction(ACTION_REFRESH_FUNDS);
		runAction(ACTION_GET_RULE);
	}
	
	@Override
	public final boolean isHandled() {
		// Hides the keyboard before the base class decides whether it handled the event.
		hideKeyboard();
		return super.isHandled();
	}
	
	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam json = null;
		CUserInfo ui = null;
		switch(pendingAction) {
		case ACTION_JB_IN:
			ui = DataCenter.getInstance().getUserInfo();
			json = new YMJsonParam("https://t.trade.example/api/mobile/trade/FundReset");
			json.params = new YMHttpRequestParams().put("zoneid", ui.getUserIdValue());
			json.setHeaders(ui.buildAuthHeaders());
			json.requestMode = 1;
			json.taskClassName = MncgFundResetTask.class.getName();
			break;
		case ACTION_BUY:
			try {
				if(currentTier != null) {
					// Rounds the sale to whole units, as the submit check does. Example: input
					// 1234 with unit price 100 gives out 12 and money 1200.
					int out = (int)(Integer.parseInt(fundsInput.getText().toString())/currentTier.unitPrice);
					int money = currentTier.unitPrice * out;
					ui = DataCenter.getInstance().getUserInfo();
					json = new YMJsonParam("https://t.trade.example/api/mobile/trade/FundSale");
					json.params = new YMHttpRequestParams().put("zoneid", ui.getUserIdValue()).put("money", money);
					json.setHeaders(ui.buildAuthHeaders());
					json.requestMode = 1;
					json.taskClassName = MncgFundScaleTask.class.getName();
				}
			} catch (NumberFormatException e) {
			}
			break;
		case ACTION_REFRESH_FUNDS:
			ui = DataCenter.getInstance().getUserInfo();
			CMncgCounterAccount a = ui.getCounterAccount();
			json = new YMJsonParam("https://t.trade.example/api/mobile/trade/GetConvertFunds");
			json.params = new YMHttpRequestParams().put("zoneid", ui.getUserIdValue());
			// The counter account's user id is added only when that account exists.
			if(a != null) {
				json.params.put("Userid",a.getUserId());
			}
			json.setHeaders(ui.buildAuthHeaders());
			// 获取资金
			json.taskClassName = MncgGetConvertFundsTask.class.getName();
			break;
		case ACTION_GET_RULE: // 获取规则设置
			ui = DataCenter.getInstance().getUserInfo();
			json = new YMJsonParam("http://t.trade.example/api/mobile/trade/Settings");
			json.params = new YMHttpRequestParams().put("keys", "trade.rule,trade.resourceString").put("zoneid", ui.getUserIdValue());
			
			json.taskClassName = MncgSettingsTask.class.getName();
			break;
		default:
			break;
		}
		return json;
	}
	
	@Override
	public final void onJsonResult(YMJsonParam json, Bundle data) {
		// Replies are matched on the exact URL strings used in getJsonParam, so both places must
		// change together.
		super.onJsonResult(json, data);
		String tag = json.getUrl();
		if("https://t.trade.example/api/mobile/trade/FundSale".equals(tag)) {
			data.setClassLoader(CMncgFundScaleData.class.getClassLoader());
			CMncgFundScaleData d = data.getParcelable("json");
			if(d.isSuccess()) {
				// On success the coins are added locally and the cap becomes the remaining funds.
				// The input field and tier are left as they were.
				DataCenter.getInstance().getUserInfo().userCoin += d.getCoins();
				Toast.makeText(getAppContext(), d.getMessage(), Toast.LENGTH_SHORT).show();
				availableCoinsView.setText("" + (int)d.getRemainingFunds());
				maxFunds = d.getRemainingFunds();
			}
			else {
				Toast.makeText(getAppContext(), d.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else if("https://t.trade.example/api/mobile/trade/GetConvertFunds".equals(tag)) {
			data.setClassLoader(CMncgGetConvertFunds.class.getClassLoader());
			CMncgGetConvertFunds gc = data.getParcelable("json");
			maxFunds = gc.getFunds();
			profitRate = gc.getProfitRate();
			availableCoinsView.setText("" + gc.getFunds());
			// Prefills the field with all available funds. This fires the text watcher, so the
			// coin output updates too once a tier exists.
			fundsInput.setText("" + gc.getFunds());
			// chooseTier below may change both enabled states again from the tier and profit
			// rate.
			fundsInput.setEnabled(maxFunds > 0);
			submitButton.setEnabled(maxFunds > 0);
			chooseTier();
		}
		else if("https://t.trade.example/api/mobile/trade/FundReset".equals(tag)) {
			data.setClassLoader(CMncgFundResetData.class.getClassLoader());
			CMncgFundResetData d = data.getParcelable("json");
			if(d.isSuccess()) {
				// Mirrors the 300-coin threshold checked before the reset, then reloads the funds,
				// which reruns chooseTier.
				DataCenter.getInstance().getUserInfo().userCoin -= 300;
				Toast.makeText(getAppContext(), d.getMessage(), Toast.LENGTH_SHORT).show();
				runAction(ACTION_REFRESH_FUNDS);
			}
			else {
				Toast.makeText(getAppContext(), d.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else if (tag.equals("http://t.trade.example/api/mobile/trade/Settings")) {
			data.setClassLoader(CMncgSettingsData.class.getClassLoader());
			CMncgSettingsData settings = data.getParcelable("json");
			// Only this reply is null-checked; missing rule URL or tier list keep the earlier
			// values.
			if (settings != null) {
				if (!TextUtils.isEmpty(settings.getRuleUrl())) {
					rulesUrl = settings.getRuleUrl();
				}
				if (settings.getResourceStringList() != null) {
					applyTiers(settings.getResourceStringList());
				}
			}
		}
	}
	
	private Tier[] tiers = null;
	private Tier currentTier = null;
	
	/**
	 * Bounds are percentages. unitPrice is the amount of funds per exchange step, and coinCount is
	 * the number of coins that step earns.
	 */
	private static final class Tier {
		float minPercent,maxPercent;
		int unitPrice,coinCount;
	}
	
	/**
	 * A count of 0 keeps any earlier tiers and skips chooseTier. Rates are scaled by 100, so 0.05
	 * becomes 5.
	 */
	private void applyTiers(CMncgResourceStringList resourceStringList) {
		int count = resourceStringList.getCount();
		if(count > 0) {
			tiers = new Tier[count];
			for (int i = 0; i < count; i++) {
				Tier t = new Tier();
				CMncgResourceStringListItem hi = resourceStringList.getItem(i);
				t.minPercent = hi.getMinRate() * 100.0f;
				t.maxPercent = hi.getMaxRate() * 100.0f;
				t.unitPrice = hi.getUnitPrice();
				t.coinCount = hi.getCoinCount();
				tiers[i] = t;
			}
			chooseTier();
		}
	}
	
	/**
	 * A tier matches when profitRate is above minPercent and at most maxPercent; the first match
	 * in list order wins. Example with tiers (0,10] and (10,20]: 15 picks the second, and 25 is
	 * above the last upper bound so it picks the last. A rate matching no tier leaves currentTier
	 * as it was.
	 */
	private void chooseTier() {
		// 按总盈利率选择兑换档位，超出最后一档上限时使用最后一档
		if(tiers != null) {
			int left = tiers.length;
			for(int i = 0; i < left; i++) {
				if(profitRate > tiers[i].minPercent && profitRate <= tiers[i].maxPercent){
					currentTier = tiers[i];
					break;
				}
				else if(profitRate > tiers[i].maxPercent && i == left - 1) {
					currentTier = tiers[i];
					break;
				}
			}
		}
		// A tier alone is not enough; profitRate must also be positive before exchange is offered.
		if(currentTier != null && profitRate > 0) {
			StringBuilder hintText = new StringBuilder();
			hintText.append("总盈利率" + profitRate + "%，每").append(currentTier.unitPrice).append("元虚拟资金兑换").append(currentTier.coinCount).append("个金币");
			hintView.setText(hintText.toString());
			// Both controls are enabled here even when maxFunds is 0.
			submitButton.setEnabled(true);
			fundsInput.setEnabled(true);
			if(outputView != null && fundsInput != null) {
				try {
					// Recomputes the output because the tier may have changed after the field was
					// filled.
					int input = Integer.parseInt(fundsInput.getText().toString());
					int out = (int)(input/currentTier.unitPrice);
					outputView.setText("" + out);
				} catch (NumberFormatException e) {
				}
			}
		}
		else {
			// Covers a missing tier as well as a zero or negative profit rate.
			hintView.setText("暂无可用资金");
			submitButton.setEnabled(false);
			fundsInput.setEnabled(false);
		}
	}
	
	@Override
	public final String getBackTag() {
		return "MNCG_HJB";
	}
	
	/**
	 * Ids 1 and 2 are the cases handled by showTab; each title pairs with the id at the same
	 * position.
	 */
	private static final class TabMenuAdapter extends CMenuBarView.CMenuAdapter {
		private static final String[] itemTitles = {"金币兑换", "金币重置"};
		private static final int[] itemIds = {1, 2};
		@Override
		public int getItemCount() {
			return itemIds.length;
		}
		@Override
		public void initMenuItem(CMenuBarView parent, int position,
				CMenuItem item) {
			item.setItemId(itemIds[position]).setTitle(itemTitles[position]);
		}
	}
	
	@Override
	public final boolean hasExtraMenuItems(CMenu menu) {
		// Only id 10003 is handled in onTitleMenuItemSelected.
		menu.addIconItem(getAppContext().getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.ZxColorNames.fenxiang1))).setItemId(10003);
		menu.addIconItem(getAppContext().getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.CoinsColorNames.tsdhDhjl))).setItemId(3);
		return true;
	}
	
	@Override
	public final void onTitleMenuItemSelected(CMenuItem item) {
		int itemId = item.getItemId();
		switch(itemId) {
		case 10003:
			shareScreen();
			hideKeyboard();
			break;
		default:
			break;
		}
	}
	
	// 隐藏软键盘
	private void hideKeyboard() {
		// peekDecorView returns null instead of creating the decor view, so nothing is created
		// just to hide the keyboard.
		if(getActivity() != null) {
			View decorView = getActivity().getWindow().peekDecorView();
			if(decorView != null) {
				((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
		}
	}
}
