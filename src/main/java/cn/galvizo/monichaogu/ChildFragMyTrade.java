/*
 * Places a simulated buy or sell order for one stock and shows how much can be used for it.
 * onStart presets the code and side from the arguments, and onResume asks for the funds (request
 * 3) and the holdings (request 5). onJsonResult stores the replies in funds and holdings and
 * redraws the usable line through showUsable. Submit checks the inputs and then opens request 14,
 * which getJsonParam builds from the fields and tradeType. A successful order clears the quantity,
 * notifies fragments 8 and 12, and reloads the funds and holdings.
 */
package cn.galvizo.monichaogu;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;
import cn.galvizo.widget.KeyboardUtilNew;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgEntrustData;
import com.galvizo.data.json.CMncgScoreData;
import com.galvizo.data.json.CMncgSecushareList;
import com.galvizo.data.json.CMncgSecushareListItem;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgEntrustTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 交易 (tab 2 of FragMncgMyDetails): buys or sells one stock. The arguments "trade_type" (1 buy,
 * 2 sell) and "stock_code" preset the order. The funds come from request 3 (Score), the sellable
 * holdings from request 5 (GetSecushare); request 14 places the order (Entrust: code, price, amount,
 * type 1 buy / 2 sell).
 */
public class ChildFragMyTrade extends BasePage {

	static final String ENTRUST_URL = "https://trade.mncg.example/api/mobile/trade/Entrust";

	/**
	 * Read by showUsable and sent as "type" in the order. Change it only through setTradeType so
	 * that the tabs, the button and the usable line stay in step.
	 */
	private int tradeType = 1;
	private Button buyTab = null;
	private Button sellTab = null;
	private EditText codeEdit = null;
	private EditText priceEdit = null;
	private EditText numberEdit = null;
	private TextView usableText = null;
	private Button submitButton = null;
	private MncgOutLook outLook = null;
	/** 资金余额 from the last Score reply. */
	private float funds = 0;
	/** The holdings from the last GetSecushare reply. */
	private MncgOutLook.StockItem[] holdings = null;

	@Override
	protected final void onCreate() {
		super.onCreate();
		setContentView(R.layout.cstock_mncg_my_trade);
		buyTab = (Button) findView(R.id.mncg_my_trade_buy_tab);
		sellTab = (Button) findView(R.id.mncg_my_trade_sell_tab);
		codeEdit = (EditText) findView(R.id.mncg_my_trade_code_edit);
		priceEdit = (EditText) findView(R.id.mncg_my_trade_price_edit);
		numberEdit = (EditText) findView(R.id.mncg_my_trade_number_edit);
		usableText = (TextView) findView(R.id.mncg_my_trade_usable);
		submitButton = (Button) findView(R.id.mncg_my_trade_submit_btn);
		View.OnClickListener tabs = new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Any view other than sellTab counts as buy.
				setTradeType(v == sellTab ? 2 : 1);
			}
		};
		buyTab.setOnClickListener(tabs);
		sellTab.setOnClickListener(tabs);
		// A typed code shows its 可卖数量 when selling.
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showUsable();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// parse gives 0 for empty or unparsable text, so "", "abc" or a quantity of "0"
				// all fail here and show the toast instead of sending an order.
				if (TextUtils.isEmpty(codeEdit.getText()) || parse(priceEdit) <= 0 || parse(numberEdit) <= 0) {
					Toast.makeText(getStock(), "请输入代码、价格和数量", Toast.LENGTH_SHORT).show();
					return;
				}
				// getJsonParam(14) builds the order from the field texts as they are at that
				// moment.
				openPage(14);
			}
		});
		outLook = new MncgOutLook(getStock());
		outLook.setOnStockSelectedListener(new MncgOutLook.OnStockSelectedListener() {
			@Override
			public final void onStockSelected(MncgOutLook.StockItem item) {
				// Trims the goodsId to the six-digit form that showUsable compares against, then
				// switches to sell so the picked holding's sellable quantity shows.
				codeEdit.setText(TradeUtils.lastSixDigits(item.goodsId));
				setTradeType(2);
			}
		});
		findView(R.id.mncg_my_trade_holdings_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				outLook.show(v, holdings);
			}
		});
	}

	/**
	 * Returns 0 when the text is not a number. For example, "" gives 0 and "12.5" gives 12.5.
	 */
	private static float parse(TextView edit) {
		try {
			return Float.parseFloat(edit.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Buy uses the red trade colour and the text 买入; sell uses the quote "down" colour and 卖出.
	 */
	private void setTradeType(int type) {
		tradeType = type;
		buyTab.setSelected(type == 1);
		sellTab.setSelected(type == 2);
		submitButton.setText(type == 1 ? "买入" : "卖出");
		submitButton.setBackgroundColor(ThemeUtil.resolveColor(getStock(), type == 1
				? ThemeResources.MncgColorNames.mncgMyTradeButtonRed
				: ThemeResources.QuoteColorNames.quoteChartTextDown));
		showUsable();
	}

	/** 可用资金 when buying, 可卖数量 of the typed stock when selling. */
	private void showUsable() {
		if (tradeType == 1) {
			// Two decimals, so 12345.678 shows as "12345.68".
			usableText.setText("可用资金 " + String.format("%.2f", funds));
		} else {
			String code = codeEdit.getText().toString();
			String available = "0";
			// Matches on the last six digits. With no holdings or no match the quantity stays "0".
			// If several holdings match, the last one wins because the loop does not stop early.
			for (int i = 0; holdings != null && i < holdings.length; i++) {
				if (TradeUtils.lastSixDigits(holdings[i].goodsId).equals(code)) {
					available = holdings[i].availableQuantity;
				}
			}
			usableText.setText("可卖数量 " + available);
		}
	}

	@Override
	protected final void onStart() {
		super.onStart();
		getTitleBar().resetTitleView();
		getTitleBar().setTitle("交易");
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("stock_code")) {
				// The argument is an int and is cut to its last six digits before it fills the
				// code field.
				codeEdit.setText(TradeUtils.lastSixDigits(args.getInt("stock_code")));
			}
			// If trade_type is missing, the current type is kept.
			setTradeType(args.getInt("trade_type", tradeType));
		} else {
			setTradeType(tradeType);
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// Each resume reloads the funds and holdings, so they are fresh after returning to the
		// page.
		openPage(3);
		openPage(5);
	}

	/** Leaving the page: the holdings popup and the keyboard go away. */
	public final void onPrepareReturn() {
		if (outLook != null) {
			outLook.dismiss();
		}
		KeyboardUtilNew.HideYmEditInput();
	}

	@Override
	public final YMJsonParam getJsonParam(int id) {
		if (id == 3 || id == 5) {
			// The funds and the holdings are asked for as on the account page.
			return AccountPage.buildAccountParam(id);
		}
		// Ids other than 3, 5 and 14 give no request.
		if (id != 14) {
			return null;
		}
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		// Without user info no order request is built.
		if (userInfo == null) {
			return null;
		}
		CMncgCounterAccount ca = userInfo.getCounterAccount();
		String userId = ca != null ? ca.getUserId() : null;
		YMJsonParam jp = new YMJsonParam(ENTRUST_URL);
		// A missing counter-account id is sent as an empty string. Price and amount go out as the
		// typed text, not the parsed floats.
		jp.params = new YMHttpRequestParams().put("userid", userId == null ? "" : userId)
				.put("zoneid", Integer.valueOf(userInfo.getUserIdValue()))
				.put("code", codeEdit.getText().toString())
				.put("price", priceEdit.getText().toString())
				.put("amount", numberEdit.getText().toString())
				.put("type", Integer.valueOf(tradeType));
		jp.setHeaders(userInfo.buildAuthHeaders());
		jp.requestMode = 1;
		jp.taskClassName = MncgEntrustTask.class.getName();
		return jp;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle data) {
		String url = param.getUrl();
		// The reply is routed by the URL of the request that produced it.
		if (AccountPage.SCORE_URL.equals(url)) {
			// The class loader must be set before the parcelled result can be read.
			data.setClassLoader(CMncgScoreData.class.getClassLoader());
			CMncgScoreData score = data.getParcelable("json");
			if (score != null) {
				funds = score.getFundBalance();
				showUsable();
			}
		} else if (AccountPage.SECUSHARE_URL.equals(url)) {
			data.setClassLoader(CMncgSecushareList.class.getClassLoader());
			CMncgSecushareList list = data.getParcelable("json");
			if (list != null) {
				// Each reply replaces the whole holdings array with one sized to the list.
				holdings = new MncgOutLook.StockItem[list.getCount()];
				for (int i = 0; i < holdings.length; i++) {
					CMncgSecushareListItem s = (CMncgSecushareListItem) list.getItem(i);
					MncgOutLook.StockItem item = new MncgOutLook.StockItem();
					try {
						// If the stock code is not a number, goodsId keeps its default of 0 and
						// the item is still added.
						item.goodsId = TradeUtils.toFullCode(Integer.parseInt(s.getStockCode()));
					} catch (NumberFormatException e) {
					}
					item.name = s.getStockName();
					// The quantity is kept as text for display in the label and the popup.
					item.availableQuantity = s.getAvailableQuantity() + "";
					holdings[i] = item;
				}
				showUsable();
			}
		} else if (ENTRUST_URL.equals(url)) {
			data.setClassLoader(CMncgEntrustData.class.getClassLoader());
			CMncgEntrustData result = data.getParcelable("json");
			if (result == null) {
				// A reply with nothing parsed shows no message.
				return;
			}
			if (result.isSuccess()) {
				Toast.makeText(getStock(), "委托成功", Toast.LENGTH_SHORT).show();
				// Only the quantity is cleared, so the code and price stay for another order.
				numberEdit.setText("");
				// 刷新可撤委托、委托记录、资金和持仓
				getHost().notifyFragment(8);
				getHost().notifyFragment(12);
				openPage(3);
				openPage(5);
			} else {
				// The server's message is shown when present, otherwise 委托失败.
				Toast.makeText(getStock(), TextUtils.isEmpty(result.getMessage()) ? "委托失败" : result.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
