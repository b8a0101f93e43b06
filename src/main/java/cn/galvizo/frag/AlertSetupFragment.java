/*
 * Lets the user configure one batch alert that covers the whole watchlist, and look up single
 * stocks in the local database to open their own alert pages. onShow reads the watchlist and marks
 * the submit button with a tag; on the first query getJsonParam pulls saved settings, which
 * saveAlerts writes into the checkboxes and the percent field. A submit click clears canQuery and
 * runs submitAlert to validate the form, so the next getJsonParam builds the add request, and
 * onJsonReceived then stores the returned uid and the alerted ids. If the user still has no valid
 * uid, a register request goes first, and onRegisterDone resubmits when pendingSubmit is set.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.text.Editable;
import android.text.TextWatcher;

import cn.galvizo.CacheDatabase;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.KeyboardUtilNew;
import cn.galvizo.widget.KeyboardUtilNew.OnActionEvent;

import com.galvizo.data.AlertManager;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertElement;
import com.galvizo.data.json.CAlertUpdateGoods;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertUpdateGoodsParser;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class AlertSetupFragment extends AlertFragmentBase {
	/**
	 * Stock id of the batch alert. It is sent as "stock", saveAlerts matches it against an
	 * element's state, and countAlertStocks leaves it out through its "> 0" filter.
	 */
	public static final Integer ALERT_ID = -11;

	/**
	 * Together with zbbdCheckBox and gjydCheckBox, maps to the bits 4, 1 and 8 of the alert flag
	 * read by getAlertFlags and written back by saveAlerts.
	 */
	private CheckBox yjbgCheckBox;

	private CheckBox zbbdCheckBox;

	private CheckBox gjydCheckBox;

	CheckBox dayZdfCheckBox;

	EditText dayPercentEdit;

	/**
	 * Last text of the percent field. DayPercentTextWatcher writes it on every edit and
	 * formatPercent reloads it from the field before parsing.
	 */
	String dayPercentText;

	/**
	 * Its tag is 0 when the watchlist has stocks and 1 when it is empty. It stays null until
	 * readZxg answers, and SubmitClickListener ignores clicks while it is null.
	 */
	Button submitButton;

	/**
	 * Watchlist delivered by readZxg under "zxglist"; modeList passes it on as "listData".
	 */
	private ArrayList<CGoods> myStockList;

	/**
	 * empty setup hint text.
	 */
	private final String emptyHintText = "还没有自选股（沪深A股），请先添加。";

	private final String notFoundText = "没有找到相关股票";

	/**
	 * Selects the page openSearchResult opens: the whole watchlist, one stock's detail, or a list
	 * of search hits.
	 */
	private final int modeList = 0;

	private final int modeDetail = 1;

	private final int modeResult = 2;

	EditText searchEdit = null;

	private ImageView clearSearchIcon = null;

	/**
	 * While true, getJsonParam asks for the saved alert settings instead of submitting. onShow
	 * sets it and saveAlerts clears it once a list arrives.
	 */
	private boolean initialLoad = true; // if is initializing the page.
	/**
	 * Set when a submit had to wait for user registration; onRegisterDone consumes it.
	 */
	private boolean pendingSubmit; // if submit when registering done

	public AlertSetupFragment(BaseFragment owner) {
		super(owner);
	}

	@Override
	public void onShow() {
		super.onShow();
		// Each show pulls the saved settings again, then re-reads the watchlist so the submit
		// button's tag matches the current watchlist.
		this.initialLoad = true;
		if (getHost() != null) {
			getHost().onPageActive();
		}
		this.onLayoutInflated();

	}

	ScrollView setupScroll = null;
	private LinearLayout holderLayout = null;
	/**
	 * Open height in pixels of the area below the search field, left for the custom keyboard.
	 * setHolderVisible switches between it and 1.
	 */
	int holderHeight = 0;
	@Override
	public void initView() {
		if (getActivity() == null) {
			return;
		}
		super.initView();
		inflateLayout(R.layout.cstock_alert_setup);

		setupScroll = (ScrollView) findView(R.id.alert_setup_scrollview);
		setupScroll.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertBgCommon));

		holderLayout = (LinearLayout) findView(R.id.alert_setup_holder);
		// Five key rows plus 25 px; with a 40 px key_height this gives 40 * 5 + 25 = 225.
		holderHeight = getActivity().getResources().getDimensionPixelSize(
				R.dimen.key_height) * 5 + 25;


		if (getActivity() != null) {
			yjbgCheckBox = (CheckBox) findView(R.id.alert_add_yjbg_cb);
			zbbdCheckBox = (CheckBox) findView(R.id.alert_add_zbbd_cb);
			gjydCheckBox = (CheckBox) findView(R.id.alert_add_gjyd_cb);

			dayZdfCheckBox = (CheckBox) findView(R.id.alert_add_dayzdf_cb);
			if (dayZdfCheckBox != null) {
				// Installs an empty click handler; checking the box by touch still toggles it, and
				// DayPercentCheckListener reacts to the change.
				dayZdfCheckBox.setOnClickListener(new NoopClickListener(this));
			}
			dayPercentEdit = (EditText) findView(R.id.alert_add_dayzdf_edt);
			if (dayPercentEdit != null) {

				dayPercentEdit.setOnFocusChangeListener(focusListener);
				dayPercentEdit.setOnTouchListener(new HideKeyboardTouchListener(this));
				dayPercentEdit.addTextChangedListener(new DayPercentTextWatcher(this));
				// The check listener is installed only when the percent field exists, because
				// unchecking clears that field.
				dayZdfCheckBox.setOnCheckedChangeListener(new DayPercentCheckListener(this));
			}

			/**
			 * 提交
			 */
			submitButton = (Button) findView(R.id.alert_aa_submit);
			submitButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.drawableAlertsetup));
			submitButton.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertsetupBackground));
			if (submitButton != null) {
				submitButton.setOnClickListener(new SubmitClickListener(this));

			}
		}

		/**
		 * for add new alert item.
		 */
		{
			if (getActivity() != null) {

				ImageView sousuoTW=(ImageView) findView(R.id.alert_setup_img);
				sousuoTW.setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.sousuo));

				searchEdit = (EditText) findView(R.id.yicai_info_search_edt);
				searchEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertAddEdtTextColor));
				if (searchEdit != null) {
					// Touching the search field opens the custom keyboard and the holder; each
					// text change runs a local search.
					searchEdit
							.setOnTouchListener(new SearchEditTouchListener(
									this));
					searchEdit.addTextChangedListener(new SearchTextWatcher(
							this));
				}
				clearSearchIcon = (ImageView) findView(R.id.yicai_info_search_clear);
				if (clearSearchIcon != null) {
					clearSearchIcon
							.setOnClickListener(new ClearSearchClickListener(
									this));
				}
				Button btn = (Button) findView(R.id.alert_add_search);
				if (btn != null) {
					btn.setOnClickListener(new SearchButtonClickListener(
							this));
				}
			}
		}
		if (getActivity() != null) {
			Button btn = (Button) findView(R.id.alert_add_2zxglist);
			btn.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.drawableAlertsetup));
			btn.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertsetupBackground));
			if (btn != null) {
				btn.setOnClickListener(new WatchlistButtonListener(this));
			}
		}


		if (getActivity() != null) {
			((RelativeLayout)findView(R.id.alert_ff_one)).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupThree));
			((RelativeLayout)findView(R.id.alert_ff_two)).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupFangfaTwo));
			((RelativeLayout)findView(R.id.alert_setup_addall)).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupFangfaTwo));
			((ImageView)findView(R.id.alert_tj)).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.tuijian));
			((ImageView)findView(R.id.yj_xg_two)).setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.yuandian));
			((ImageView)findView(R.id.yj_xg_three)).setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.yuandian));
		}


		if (getActivity() != null) {
			((LinearLayout)findView(R.id.lin_fangfa_one_bg)).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.editboxBackgroundNormal));
			((ImageView)findView(R.id.xg_img_one)).setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertAddNavigateIcon1h));
			((ImageView)findView(R.id.xg_img_two)).setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertAddNavigateIcon2n));
			((TextView)findView(R.id.txt_xg_one)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertNageviteTextColor));
			((TextView)findView(R.id.txt_xg_two)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertNageviteTextColorTwo));
			((ImageView)findView(R.id.img_mot_one)).setImageResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertDot));
			((TextView)findView(R.id.mout_one)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddContentCkb));
			((TextView)findView(R.id.mout_two)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddContentCkb));
			((TextView)findView(R.id.mout_three)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddContentCkb));
			((TextView)findView(R.id.alert_setup_aa_stitle)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddHint));
			((TextView)findView(R.id.alert_setup_aa_stitle1)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddHint));
			((TextView)findView(R.id.alert_setup_aa_stitle2)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddHint));
			((TextView)findView(R.id.alert_setup_aa_stitle3)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddHint));

			//选择框样式
			{
				CheckBox ChbYjbg = (CheckBox) findView(R.id.alert_add_yjbg_cb);
				ChbYjbg.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertsetupCheckMaththreeContentFontColor));
				ChbYjbg.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);

				CheckBox ChbZbbd = (CheckBox) findView(R.id.alert_add_zbbd_cb);
				ChbZbbd.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertsetupCheckMaththreeContentFontColor));
				ChbZbbd.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);

				CheckBox ChbGjyd = (CheckBox) findView(R.id.alert_add_gjyd_cb);
				ChbGjyd.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertsetupCheckMaththreeContentFontColor));
				ChbGjyd.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);

				CheckBox ChbDayzdf = (CheckBox) findView(R.id.alert_add_dayzdf_cb);
				ChbDayzdf.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.AlertColorNames.alertsetupCheckMaththreeContentFontColor));
				ChbDayzdf.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertSetupCheck), 0, 0, 0);

			}

			EditText Etx=(EditText) findView(R.id.alert_add_dayzdf_edt);
			Etx.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.editboxBackgroundNormal));
			Etx.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertsetupEditfontColor));

			((TextView)findView(R.id.alert_add_dayzdf_percent)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddHintFangfaThreePercent));
			((TextView)findView(R.id.txt_zgzdf_percent)).setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertAddHint));
			((ImageView)findView(R.id.img_alertsetup_line_draw)).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.AlertColorNames.alertAddNavigateBg));
			((LinearLayout)findView(R.id.alert_setup_holder)).setBackgroundColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.AlertColorNames.alertsetupDownZxgtj));
		}
	}

	/**
	 * when layout inflated and data also received.
	 */
	@Override
	protected void onLayoutInflated() {
		// Fetches the watchlist asynchronously. The callback returns early if the fragment has
		// lost its activity, then sets the submit button's text and tag.
		final DataServiceClient client = DataServiceClient.getInstance();
		if (client == null) {
			return;
		}
		client.readZxg(new ResultHandler() {
			@Override
			public void onSuccess(Bundle bundle) {
				if (AlertSetupFragment.this.getActivity() == null) {
					return;
				}
				myStockList = bundle.getParcelableArrayList("zxglist");
				// Uses the base class's code list for the count, not myStockList, so the tag
				// follows that list.
				final int stockCount = getOptionalStockCodeList().size();
				if (stockCount > 0) {
					final String addAllText = "自选股" + stockCount + "个";
					final SpannableString span = new SpannableString(
							addAllText);
					span.setSpan(new RelativeSizeSpan(1.3f), 3, 3
							+ ("" + stockCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					submitButton.setText(AlertSetupFragment.this.getActivity().getResources().getString(R.string.txt_alert_setall));
					// Tag 0 lets SubmitClickListener run submitAlert; tag 1 makes it show the
					// empty-watchlist hint and go to the home page.
					submitButton.setTag(0);
				} else {
					submitButton.setText("去添加");
					submitButton.setTag(1);
				}
			}
		});
	}

	/**
	 * Builds the arguments and opens the matching page on the CStock activity. Detail mode reads
	 * searchResults.get(0), so callers use it only when exactly one result exists.
	 */
	private void openSearchResult(final int searchMode) {
		if (getActivity() == null) {
			return;
		}
		final Bundle args = new Bundle();
		if (searchMode == modeDetail) {
			if (getHost() != null) {
				final CGoods stock = searchResults.get(0);
				args.putParcelable("goods", stock);
				((CStock) getActivity())
						.openAlertAdd(getHost()).setArguments(args);
			}
			return;
		} else if (searchMode == modeList) {
			// The watchlist page opens with a null host, unlike the result page below.
			args.putSerializable("listData", myStockList);
			((CStock) getActivity()).openAlertResult(null, args);
			return;
		} else if (searchMode == modeResult) {
			final FragAlertResult frag = new FragAlertResult();
			args.putSerializable("listData", searchResults);
			if(getHost()!=null){
				((CStock) getActivity()).openAlertResult(getHost(), args);
			}
		}
	}

	/**
	 * Shrinks the keyboard holder to 1 px and hides the custom keyboard.
	 */
	public void collapseHolder() {
		setHolderVisible(false);
		KeyboardUtilNew.HideYmEditInput();
	}

	/**
	 * Hands focus to the given view through the host and closes the holder.
	 */
	protected void onViewClick(View v) {
		if (getHost() != null) {
			getHost().focusView(v);
		}
		setHolderVisible(false);
	}

	ArrayList<CGoods> searchResults = null;

	/**
	 * Created on the thread that constructs the fragment and used to post the scroll after the
	 * holder opens.
	 */
	final Handler uiHandler = new Handler();

	/**
	 * Stores the latest search hits. A single hit opens the detail page at once, without waiting
	 * for the search button, and then closes the keyboard area.
	 */
	public void setSearchResults(final ArrayList<CGoods> results) {
		this.searchResults = results;
		if (searchResults != null && searchResults.size() == 1) {
			if (getHost() != null) {
				openSearchResult(modeDetail);
			}
			collapseHolder();
			onViewClick(searchEdit);
		}
	}

	@Override
	protected final String getStockParam() {
		// set the special stock id.
		return "" + ALERT_ID;
	}

	/**
	 * Cleared by a submit click. While true and past the initial load, getJsonParam returns null,
	 * so a submit request is built only once per click.
	 */
	boolean canQuery = true; // not need query by default.

	/**
	 * Counts the distinct stocks of the watchlist and of the existing alerts.
	 */
	private int countAlertStocks() {
		// Unions watchlist codes with the positive states of existing alerts. For example, a
		// watchlist [1, 2] and alert states [2, -11, 3] give {1, 2, 3}, a count of 3.
		final HashSet<Integer> idSet = new HashSet<Integer>();
		final List<Integer> stocks = getOptionalStockCodeList();
		idSet.addAll(stocks);

		final AlertManager alerts = AlertManager.getInstance();
		if (alerts != null) {
			final List<CAlertElement> list = alerts.getAlertList();
			for (int i = 0; i < list.size();) {
				final CAlertElement element = list.get(i);
				// Only positive states count, which drops the batch alert's own id of -11.
				if (element.getState() > 0) {
					idSet.add(element.getState());
				}
				++i;
			}
		}
		final int count = idSet.size();
		return count;
	}

	@Override
	public final void onDataReceived(YMDataParam param, Bundle b) {
		// Sets the bundle's class loader so CGoods parcelables in it can be read.
		b.setClassLoader(CGoods.class.getClassLoader());
	}

	@Override
	public final YMDataParam getDataParam() {
		return new YMGoodsDataParam(21117, ALERT_ID);
	}

	@Override
	protected final void saveAlerts(List<CAlertElement> list) {
		// Re-enables submit first, so the button is clickable again even when the list is null.
		setSubmitClickable(true);

		if (list == null) {
			return;
		}
		// From here getJsonParam no longer pulls the settings.
		initialLoad = false;

		CAlertElement res = null;
		if (list.size() > 0) {
			for (CAlertElement tmp : list) {
				// Takes the first element whose state is ALERT_ID, which is the stored batch
				// alert.
				if (tmp != null && tmp.getState() == ALERT_ID) {
					res = tmp;
					break;
				}
			}
		}
		if (res != null) {
			if (dayPercentEdit != null && res.getValue5() != 0) {
				// The stored value is a fraction, so 0.05 becomes 5.0 before formatting; the caret
				// then moves to the end of the text.
				final double dp = res.getValue5() * 100;
				final String dpStr = formatNumber(dp);
				dayPercentEdit.setText(dpStr);
				dayPercentEdit.setSelection(dayPercentEdit.getText().length());
			}
			// Only checks the boxes whose bits are set and leaves the other boxes as they are. A
			// type of 5 (1 | 4), for example, checks zbbd and yjbg.
			final int flag = res.getType();
			if ((flag & 1) != 0
					&& zbbdCheckBox != null) {
				zbbdCheckBox.setChecked(true);
			}
			if ((flag & 4) != 0 && yjbgCheckBox != null) {
				yjbgCheckBox.setChecked(true);
			}
			if ((flag & 8) != 0 && gjydCheckBox != null) {
				gjydCheckBox.setChecked(true);
			}
		} else {
			// With no stored batch alert, the form falls back to 5 % with two of the three boxes
			// checked.
			applyDefaults();
		}
	}

	/**
	 * Sets the defaults: the percent field gets "5" (which, through DayPercentTextWatcher, also
	 * checks the day box), zbbd and yjbg are checked, and gjyd is unchecked.
	 */
	private void applyDefaults() {
		if (dayPercentEdit != null) {
			dayPercentEdit.setText("5");
		}
		if (zbbdCheckBox != null) {
			zbbdCheckBox.setChecked(true);
		}
		if (yjbgCheckBox != null) {
			yjbgCheckBox.setChecked(true);
		}
		if (gjydCheckBox != null) {
			gjydCheckBox.setChecked(false);
		}
	}

	@Override
	public YMJsonParam getJsonParam() {
		// Picks the request for the host's next query. A logged-in user without a valid uid is
		// registered first; otherwise the initial load pulls settings, an idle state sends
		// nothing, and a pending submit sends the add request.
		final CUserInfo user = DataCenter.getInstance().getUserInfo();
		YMJsonParam param = null;
		if (user.isLoggedInUser()) {
			if (!CUserInfo.isValidUid(user.authUserId)) {
				// If a submit is in progress (canQuery false), the submit is remembered so
				// onRegisterDone can repeat it after registration.
				param = buildRegisterParam();
				if (!canQuery) {
					pendingSubmit = true;
				}
			} else if (this.initialLoad) {
				param = getAlertPullParam();
			} else if (canQuery) {
				// Nothing to send: no submit click has happened since the last request.
				param = null;
			} else {
				// Resets the flag so that only this call builds the add request for the click.
				canQuery = true;
				final CUserInfo u = DataCenter.getInstance().getUserInfo();
				if (u.isLoggedInUser() && !CUserInfo.isValidUid(u.authUserId)) {
					pendingSubmit = true;
				}

				final String baseUrl = UrlConfig.getAlarmAddUrl();
				final String key = DataCenter.getInstance().getUserInfo().authUserId;

				// The request carries the user's uid as "idx", ALERT_ID as "stock", and, only when
				// present, the percent fraction "p5", the flag bits "nt" and the watchlist codes
				// "appStocks".
				final int nt = getAlertFlags();
				final String stocks = getOptionalStockCodes();
				final String p5 = formatPercent();

				param = new YMJsonParam(baseUrl);
				YMHttpRequestParams params = new YMHttpRequestParams();
				params.put("idx", key);
				params.put("stock", ALERT_ID); // the stock id
				// set the daydown/up percent
				if (!TextUtils.isEmpty(p5) && p5 != null) {
					params.put("p5", p5);
				}
				// set all down/up alert settings
				if (nt > 0) {
					params.put("nt", nt);
				}
				if (!TextUtils.isEmpty(stocks) && stocks != null) {
					params.put("appStocks", stocks);
				}

				// onJsonReceived uses this parser name to recognise the reply to this request.
				param.taskClassName = AlertUpdateGoodsParser.class.getName();
				param.params = params; // http params
			}
		} else {
			// Users who are not logged in get the base class's request.
			param = super.getJsonParam();
		}
		return param;
	}

	/**
	 * Holds the fragment without using it; clicks do nothing beyond the box's own toggling.
	 */
	private static class NoopClickListener implements OnClickListener {
		private final AlertSetupFragment fragment;

		NoopClickListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public void onClick(View v) {
		}
	}

	private static class HideKeyboardTouchListener implements OnTouchListener {
		private final AlertSetupFragment fragment;

		HideKeyboardTouchListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Closes the custom keyboard and holder. Returning false lets the percent field still
			// handle the touch itself.
			fragment.collapseHolder();
			return false;
		}
	}

	/**
	 * Keeps the day checkbox in step with the percent text and warns when the value is out of
	 * range.
	 */
	private static class DayPercentTextWatcher implements TextWatcher {
		private final AlertSetupFragment fragment;

		DayPercentTextWatcher(final AlertSetupFragment f) {
			this.fragment = f;
		}

		public void beforeTextChanged(CharSequence sq, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence sq, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable edt) {
			fragment.dayPercentText = edt.toString();
			// Any non-empty text checks the box and empty text unchecks it, before the value is
			// even parsed.
			if (fragment.dayZdfCheckBox != null && fragment.dayPercentText.length() > 0) {
				fragment.dayZdfCheckBox.setChecked(true);
			} else {
				fragment.dayZdfCheckBox.setChecked(false);
			}
			// stays out of range unless the text parses.
			double percent = 10.01;
			try {
				// validate the percent value using java exception enabled
				// numeric conversion method.
				percent = Double.parseDouble(fragment.dayPercentText);
			} catch (Exception ex) {
				// bad percent format.
			} finally {
				// Accepts values in (0, 10.01). For example, "3" keeps the box checked; "12" or
				// "abc" (which leaves 10.01) leaves it checked and shows the invalid-value toast;
				// empty text unchecks it, so no toast appears.
				if (percent > 0.0 && percent < 10.01) {
					if (fragment.dayZdfCheckBox != null && fragment.dayPercentText.length() > 0) {
						fragment.dayZdfCheckBox.setChecked(true);
					} else {
						fragment.dayZdfCheckBox.setChecked(false);
					}
				} else {
					if (fragment.dayZdfCheckBox.isChecked() && fragment.getHost() != null) {
						fragment.getHost().showToast("日涨跌无效，请检查。");
					}
				}
			}
		}
	}

	/**
	 * Unchecking clears the percent text, which runs DayPercentTextWatcher; the box is already
	 * unchecked then, and setChecked with an unchanged state does not call this listener again.
	 */
	private static class DayPercentCheckListener implements
			OnCheckedChangeListener {
		private final AlertSetupFragment fragment;

		DayPercentCheckListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (!isChecked) {
				fragment.dayPercentEdit.setText("");
			}
		}
	}

	private static class SubmitClickListener implements OnClickListener {
		private final AlertSetupFragment fragment;

		SubmitClickListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public void onClick(View v) {
			if (fragment.submitButton.getTag() == null) {
				return;
			}
			// Cleared before the tag check, so the following getJsonParam call builds an add
			// request.
			fragment.canQuery = false;
			// The tag was set from the watchlist size by onLayoutInflated: 0 means there are
			// stocks, 1 means none.
			final int attached = (Integer) fragment.submitButton.getTag();
			if (attached == 0) {
				if (!fragment.canQuery) {
					fragment.submitAlert();
				} else if (fragment.getHost() != null) {
					fragment.getHost().showToast("日涨跌无效，请检查。");
				}
			} else if (fragment.getHost() != null) {
				fragment.getHost()
						.showToast(fragment.emptyHintText);
				// Leaves the hint visible for one second before switching to the home page.
				fragment.getHost().mainHandler.postDelayed(
						new SubmitEmptyRunnable(this), 1000);
			}
		}
		/**
		 * Runs on the host's main handler and opens the home page through the listener's fragment.
		 */
		static final class SubmitEmptyRunnable implements Runnable {
			private final SubmitClickListener listener;
			SubmitEmptyRunnable(final SubmitClickListener l){
				this.listener = l;
			}
			@Override
			public void run() {
				listener.fragment.getHost().openHomePage();
			}
		}
	}

	private static class WatchlistButtonListener implements OnClickListener {
		private final AlertSetupFragment fragment;

		WatchlistButtonListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public void onClick(View v) {
			// With an empty watchlist, shows the hint and opens the home page a second later;
			// otherwise opens the watchlist page.
			if (fragment.getOptionalStockCodeList().size() <= 0) {
				if (fragment.getHost() != null) {
					fragment.getHost()
							.showToast(fragment.emptyHintText);
					fragment.getHost().mainHandler.postDelayed(
							new WatchlistEmptyRunnable(this), 1000);
				}
			} else {
				if (fragment.getHost() != null) {
					fragment.openSearchResult(fragment.modeList);
				}
			}
		}
		static final class WatchlistEmptyRunnable implements Runnable {
			private final WatchlistButtonListener listener;
			WatchlistEmptyRunnable(final WatchlistButtonListener l){
				this.listener = l;
			}
			@Override
			public void run() {
				listener.fragment.getHost().openHomePage();
			}
		}
	}

	private static class SearchEditTouchListener implements OnTouchListener {
		private final AlertSetupFragment fragment;

		SearchEditTouchListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Focuses the search field through the host, then opens the custom keyboard with a
			// KeyboardOkListener for the OK key.
			fragment.onViewClick(fragment.searchEdit);
			if(fragment.getHost() != null){
				KeyboardUtilNew.OnYmEditInputMethod(fragment.getHost(),fragment.searchEdit ,0 , 6, new KeyboardOkListener(fragment, fragment.searchEdit));
			}
			// Opens the holder to the keyboard height so the scroll view has room to move the
			// field up.
			fragment.setHolderVisible(true);
			// Posted rather than run inline, so the scroll happens in a later pass on the UI
			// thread, after the holder's new height has been requested.
			fragment.uiHandler.post(new ScrollToHolderRunnable(this));
			// Consumes the touch, so the field does not go through its normal touch handling.
			return true;
		}
		static final class ScrollToHolderRunnable implements Runnable {
			private final SearchEditTouchListener listener;
			ScrollToHolderRunnable(final SearchEditTouchListener l){
				this.listener = l;
			}
			@Override
			public void run() {
				listener.fragment.setupScroll.scrollTo(0,listener.fragment.holderHeight);
			}
		}
	}

	private static class SearchTextWatcher implements TextWatcher {
		private final AlertSetupFragment fragment;

		SearchTextWatcher(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			final int searchLength = s.length();
			if (searchLength > 0) {
				final String key = s.toString();
				final int len = key.length();
				final ArrayList<CGoods> results = search(key);
				fragment.setSearchResults(results);
				// Shows "not found" only for longer keys with no hits. For example, "平安" (2 chars)
				// or "60000" (5 digits) stay silent, while "abcd" or "6000001" show the toast.
				if ((results == null || results.size() <= 0)
						&&
						// stock names longer than 3 chars.
						((!TextUtils.isDigitsOnly(key) && len > 3)
								||
								// any key longer than 5 chars.
								(len > 5))) {
					if (fragment.getHost() != null) {
						fragment.getHost().showToast("没有找到相关股票");
					}
				}
			}
		}

		/**
		 * Opened lazily by the first search and closed again after each one.
		 */
		public CacheDatabase dbHelper;

		/**
		 * searches the local stock database by code or by name.
		 *
		 * @param searchKey  String
		 */
		private ArrayList<CGoods> search(final String searchKey) {
			// Returns null without an activity; setSearchResults then stores null.
			if(fragment.getActivity() == null){
				return null;
			}
			if (dbHelper == null) {
				dbHelper = new CacheDatabase(fragment.getActivity()); // 第一次查询时初始化
			}
			final String key = new String(searchKey);
			ArrayList<CGoods> results = null;
			// An all-digit key is matched as a stock code and any other key as a name; the caller
			// only passes non-empty keys.
			if (TextUtils.isDigitsOnly(key)) {
				// code
				results = dbHelper.searchByCode(key);
			} else { // name
				results = dbHelper.searchByName(key);
			}
			dbHelper.close();
			return results;
		}
	}

	/**
	 * Emptying the field runs SearchTextWatcher, which skips searching for empty text, so earlier
	 * results stay stored.
	 */
	private static class ClearSearchClickListener implements OnClickListener {
		private final AlertSetupFragment fragment;

		ClearSearchClickListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public void onClick(View v) {
			fragment.searchEdit.setText("");
		}
	}

	/**
	 * Acts on the stored results: one hit opens the detail page, several open the result list, and
	 * none shows "not found".
	 */
	private static class SearchButtonClickListener implements OnClickListener {
		private final AlertSetupFragment fragment;

		SearchButtonClickListener(final AlertSetupFragment f) {
			this.fragment = f;
		}

		@Override
		public void onClick(View v) {
			if (fragment.searchResults != null
					&& fragment.searchResults.size() > 0) {
				if (fragment.searchResults.size() == 1) {
					fragment.openSearchResult(fragment.modeDetail);
				} else {
					fragment.openSearchResult(fragment.modeResult);
				}
				fragment.collapseHolder();
				fragment.onViewClick(fragment.searchEdit);
			} else {
				if (fragment.getHost() != null) {
					fragment.getHost().showToast("没有找到相关股票");
				}
			}
		}
	}

	/**
	 * The OK key of the custom keyboard does the same as the search button, but it shows "not
	 * found" only when the field holds text.
	 */
	private static class KeyboardOkListener implements OnActionEvent {
		private final AlertSetupFragment fragment;
		private final EditText text;

		KeyboardOkListener(final AlertSetupFragment f, final EditText ed) {
			this.fragment = f;
			this.text = ed;
		}

		@Override
		public void onOK() {
			if (fragment.searchResults != null
					&& fragment.searchResults.size() > 0) {
				if (fragment.searchResults.size() == 1) {
					fragment.openSearchResult(fragment.modeDetail);
				} else {
					fragment.openSearchResult(fragment.modeResult);
				}
				fragment.collapseHolder();
				fragment.onViewClick(fragment.searchEdit);
			} else {
				if (text != null && text.getText().toString().length() > 0) {
					if (fragment.getHost() != null) {
						fragment.getHost().showToast("没有找到相关股票");
					}
				}
			}
		}
	}

	/**
	 * Changes the holder's height in its RelativeLayout params; it does nothing before initView
	 * has found the holder.
	 */
	public void setHolderVisible(boolean visible) {
		if(holderLayout != null){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holderLayout.getLayoutParams();
			if(!visible){
				// Shrinks to 1 px rather than removing the view.
				lp.height = 1;
			}else{
				lp.height = holderHeight;
			}
			holderLayout.setLayoutParams(lp);
		}
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	/**
	 * Handles the add request's reply. Any other reply goes to the base class.
	 */
	@Override
	public void onJsonReceived(YMJsonParam json, Bundle b) {
		if (json.taskClassName.equals(AlertUpdateGoodsParser.class.getName())) {
			b.setClassLoader(CAlertUpdateGoods.class.getClassLoader());
			final CAlertUpdateGoods sg = b.getParcelable("json");
			final String uid = sg.getUid();
			if (getActivity() == null) {
				return;
			}
			// An invalid uid in the reply means the submit failed, and the server's message is
			// shown in a CBengbeng dialog.
			if (!CUserInfo.isValidUid(uid)) {
				final CBengbeng mb = new CBengbeng(getActivity());
				mb.setType(0);
				mb.setMessage(sg.getMessage());
				mb.show();
			} else {
				final CUserInfo user = DataCenter.getInstance().getUserInfo();
				// Stores the uid returned by the server as the user's own.
				user.authUserId = uid;
				Toast.makeText(getActivity(), "提交预警成功", Toast.LENGTH_LONG).show();
				if (json.params != null) {
					final Map reqp = json.params.getParams();
					if (reqp != null) {
						// Rebuilds the alerted ids from the sent request. For example, stock -11
						// with appStocks "600000,600036" gives "-11,600000,600036"; without
						// appStocks it is just "-11".
						String ids = "";
						if (reqp.containsKey("stock")) {
							final String curStock = "" + reqp.get("stock");
							ids = curStock;
						}
						if (reqp.containsKey("appStocks")) {
							final String others = "" + reqp.get("appStocks");
							ids += ("," + others);
						}
						if (ids != null) {
							final AlertManager alertMgr = AlertManager
									.getInstance();
							// add to alert manager.
							alertMgr.addAlertIdList(ids);
						}
					}
				}
				// Runs after the ids are recorded.
				refreshAndCloseAlertAdd();
			}
		} else {
			super.onJsonReceived(json, b);
		}
	}

	/**
	 * register done event.
	 */
	@Override
	protected void onRegisterDone() {
		// Resubmits a form that was waiting for registration; the flag is cleared first so it runs
		// only once per wait.
		if (pendingSubmit) {
			pendingSubmit = false;
			submitAlert();
		}
	}

	/**
	 * ORs 1, 4 and 8 for the checked zbbd, yjbg and gjyd boxes. For example, zbbd plus gjyd gives
	 * 9.
	 */
	private int getAlertFlags() {
		int nt = 0;
		if (zbbdCheckBox != null && zbbdCheckBox.isChecked()) {
			nt |= 1;
		}
		if (yjbgCheckBox != null && yjbgCheckBox.isChecked()) {
			nt |= 4;
		}
		if (gjydCheckBox != null && gjydCheckBox.isChecked()) {
			nt |= 8;
		}
		return nt;
	}

	/**
	 * Turns the percent text into a fraction string, or returns null when the text is empty or
	 * does not parse.
	 */
	private String formatPercent() {
		String p5 = null;
		if (dayPercentEdit != null) {
			dayPercentText = dayPercentEdit.getText().toString();
		}
		if (!TextUtils.isEmpty(dayPercentText)) {
			try {
				// With the default locale's number format and at most five fraction digits, "5"
				// becomes 0.05 and "2.5" becomes 0.025.
				final float percent = Float.parseFloat(dayPercentText) / 100;
				final NumberFormat nf = NumberFormat.getNumberInstance();
				nf.setMaximumFractionDigits(5);
				p5 = nf.format(percent);
			} catch (NumberFormatException ex) {
				// bad percent format.
			}
		}
		return p5;
	}

	/**
	 * Checks the form; on success it records the action, blocks further clicks and has the host
	 * refresh so the add request goes out.
	 */
	final void submitAlert() {
		final String stockId = "" + ALERT_ID;
		final String p5 = formatPercent();
		final int alertFlag = getAlertFlags();
		boolean validate = true;
		String validateMsg = "";
		// A checked day box with text that does not parse (for example "abc") fails. Only parsing
		// is checked here; the range warning comes from DayPercentTextWatcher.
		if (dayZdfCheckBox.isChecked() && p5 == null) {
			validate = false;
			validateMsg = "日涨跌幅无效，请检查后再试";
		}
		// check percent edit validate is true, then check down/up validate.
		if (validate) {
			// A valid checked percent is enough on its own; otherwise at least one flag box must
			// be checked. For example, an unchecked day box with no flags fails.
			if (!dayZdfCheckBox.isChecked() || p5 == null) {
				if (alertFlag == 0) {
					validate = false;
					validateMsg = "请选择预警内容后再试";
				}
			}
		}
		// check alert stock count validate.
		if (validate && countAlertStocks() > 100) {
			// Fails when the watchlist and the existing alerts together exceed 100 distinct
			// stocks.
			validate = false;
			validateMsg = "您已经预警100支股票，不能再进行添加。";
		}
		if (!validate) { // show error message.
			if (getActivity() != null) {
				Toast.makeText(getActivity(), validateMsg, Toast.LENGTH_LONG).show();
			}
		}
		// submit the alert item.
		if (validate) {
			if (getHost() != null) {
				// record submit alert operation.
				getHost().recordBehavior("alert_submit");
			}
			// Stays unclickable until saveAlerts re-enables it.
			setSubmitClickable(false);
			if(getHost() != null){
				// With canQuery cleared by the click, the next getJsonParam call builds the add
				// request instead of returning null.
				getHost().onPageActive();	
			}
		}
	}

	/**
	 * Does nothing before initView has found the button.
	 */
	private void setSubmitClickable(boolean cli) {
		if (this.submitButton != null) {
			this.submitButton.setClickable(cli);
		}
	}
}
