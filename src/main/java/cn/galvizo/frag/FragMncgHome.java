/*
 * Shows a home screen whose header switches between an open-account prompt and five two-decimal
 * figures from a fetched score. Below the header is a list that mixes the user's activity entries
 * with game entries, and there are buttons and a menu item that open other screens. Every request
 * goes through loadByType, which sets requestType so that getJsonParam builds the matching
 * request. Every reply comes back to onJsonResult, which tells replies apart by URL and chains
 * more requests: account, then score, then header redraw, then area list, then settings. State
 * shared across these steps lives in DataCenter's user info and in the score, items, ruleUrl,
 * activityUrl and gsbEntries fields.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvizo.ImageLoader;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.UriRouter;
import cn.galvizo.UrlBuilder;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.MncgFragBase;
import cn.galvizo.monichaogu.VerticalLinearListView;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.YMPullToRefreshNestedScrollView;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.CMncgMyArea;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCounterAccount;
import com.galvizo.data.json.CMncgCreateCounterAccountData;
import com.galvizo.data.json.CMncgGetCounterAccountData;
import com.galvizo.data.json.CMncgGsbEntryList;
import com.galvizo.data.json.CMncgLittleGameList;
import com.galvizo.data.json.CMncgLittleGameListItem;
import com.galvizo.data.json.CMncgScoreData;
import com.galvizo.data.json.CMncgSettingsData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgCreateCounterAccountTask;
import com.galvizo.pack.json.MncgGetCounterAccountTask;
import com.galvizo.pack.json.MncgMyAreaTask;
import com.galvizo.pack.json.MncgScoreTask;
import com.galvizo.pack.json.MncgSettingsTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 模拟炒股首页
 */
public class FragMncgHome extends MncgFragBase implements View.OnClickListener {
	
	/**
	 * Pull-to-refresh container whose pull asks for the score again; its refresh is ended by a
	 * score reply, by a JSON error, or at once when a score request finds no counter account.
	 */
	private PullToRefreshScrollView scrollView = null;
	
	private ViewGroup header = null;
	private ViewGroup unopenHeader = null;
	private ViewGroup openHeader = null;
	private ViewGroup middleLayout = null;
	/**
	 * Figure views filled from score with two decimals each; zyllValue also gets a trailing
	 * percent sign.
	 */
	private TextView ccykValue= null;
	private TextView zyllValue= null;
	private TextView ccszValue= null;
	private TextView zjjeValue= null;
	private TextView zzcValue= null;
	private LinearLayout emptyView;
	
	
	private VerticalLinearListView gameList = null;
	private MyGameAdapter gameAdapter;
	
    private CUserInfo userInfo;
    
    /**
     * Rows of the list: an area reply replaces this list, and a settings reply appends GameItem
     * objects to it. MyGameAdapter keeps the same list object, so appended entries show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    
	/**
	 * Default rule page, replaced by a non-empty rule URL from a settings reply and opened from
	 * the rule menu item.
	 */
	private String ruleUrl = "http://t.tradegame.example/api/Home/Rule_new";
	
	/**
	 * Icons handed to games in list order, wrapping round after the fourth.
	 */
	private int[] gameIcons = new int[] {
			R.drawable.mncg_game_icon_dj, R.drawable.mncg_game_icon_ztpk,
			R.drawable.mncg_game_icon_ggdj, R.drawable.mncg_game_icon_bsdj };
	
	/**
	 * Keys that getJsonParam switches on; any other value, REQUEST_TYPE_DEFAULT included, yields a
	 * null request.
	 */
	private static final int REQUEST_TYPE_OPEN_ACCOUNT = 1;
	private static final int REQUEST_TYPE_SETTINGS      = 2;
	private static final int REQUEST_TYPE_GETSCORE = 3;
	private static final int REQUEST_TYPE_GET_EXISTENT_ACCOUNT = 21;
	private static final int REQUEST_TYPE_MY_AREA              = 23;
	private static final int REQUEST_TYPE_DEFAULT              = -1;
	/**
	 * Read by getJsonParam; loadByType sets it only around its loadJsonData call and otherwise it
	 * holds REQUEST_TYPE_DEFAULT.
	 */
	private int requestType = REQUEST_TYPE_DEFAULT;
	
	/**
	 * Last score reply, null until one arrives; it redraws the header on resume and is passed to
	 * the details screen.
	 */
	private CMncgScoreData score = null;
	/**
	 * Taken from each settings reply and handed to the screen opened by the mncg_home_gsb button.
	 */
	private CMncgGsbEntryList gsbEntries = null;
	/**
	 * Set by a settings reply; when non-empty, the competition button opens it as a web page
	 * instead of the built-in screen.
	 */
	private String activityUrl = null;
	
	/**
	 * Item id set in hasExtraMenuItems and matched in onTitleMenuItemSelected.
	 */
	private static final int ID_RULE_MENU_ITEM = 10001;
	
	private ImageLoader imageLoader;
	
	@Override
	public final void initLayout() {
		super.initLayout();
		pageIndex = 130000;
		this.inflateContent(R.layout.cstock_mncg_home);
		// Captured once here and used by the row click handler; the other methods read DataCenter
		// afresh each time.
		userInfo = DataCenter.getInstance().getUserInfo();
		
		scrollView = (PullToRefreshScrollView)findViewById(R.id.sv_mncg_home);
		
		YMPullToRefreshNestedScrollView.setHeaderBackgroundColor(scrollView, ThemeUtil.resolveColor(CStock.getInstance(), ThemeResources.ZxgColorNames.bottomRed));
		scrollView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(CStock.getInstance(), ThemeResources.ScColorNames.animWhiteNiu));
		YMPullToRefreshNestedScrollView.setHeaderTextColor(scrollView, ThemeUtil.resolveColor(CStock.getInstance(), ThemeResources.ZxgColorNames.white));
		
		// A pull re-requests the score; the spinner stops when the score or an error comes back.
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>(){		
			@Override
			public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				scrollView.setRefreshing();
				loadByType(REQUEST_TYPE_GETSCORE);
			}
		});
		header = (ViewGroup)findViewById(R.id.mncg_home_header);
		unopenHeader = (ViewGroup)findViewById(R.id.mncg_home_unopen_header);
		findViewById(R.id.tv_mncg_open).setOnClickListener(this);
		
		openHeader = (ViewGroup)findViewById(R.id.mncg_home_open_header);
		openHeader.setOnClickListener(this);
		ccykValue = (TextView)findViewById(R.id.mncg_home_ccyk_value);
		zyllValue = (TextView)findViewById(R.id.mncg_home_zyll_value);
		ccszValue = (TextView)findViewById(R.id.mncg_home_ccsz_value);
		zjjeValue = (TextView)findViewById(R.id.mncg_home_zjje_value);
		zzcValue = (TextView)findViewById(R.id.mncg_home_zzc_value);
		emptyView = (LinearLayout)findViewById(R.id.my_game_empty);
		
		middleLayout = (ViewGroup)findViewById(R.id.mncg_home_middle);
		findViewById(R.id.mncg_home_hot_stock).setOnClickListener(this);
		findViewById(R.id.mncg_home_jygz).setOnClickListener(this);
		findViewById(R.id.mncg_home_gsb).setOnClickListener(this);
		findViewById(R.id.mncg_home_bshd).setOnClickListener(this);
		
		gameList = (VerticalLinearListView) findViewById(R.id.mncg_my_game_list);
		
		gameList.setOnItemClickListener(new VerticalLinearListView.OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				// Activity rows first store the row's zone id on the user info, then route to the
				// row's URL.
				if (items.get(position) instanceof CMncgMyArea.ActivityInfo) {
					CMncgMyArea.ActivityInfo atitem = (CMncgMyArea.ActivityInfo) items.get(position);
					String zoneid = atitem.getZoneId();
					userInfo.setUserIdText(zoneid);
					UriRouter.handleUrl(FragMncgHome.this, atitem.getUrl());
				} else if (items.get(position) instanceof GameItem) {
					// Game rows do nothing until a counter account exists; then they open the
					// game's link as a web page, or the game demo when the link is empty.
					CMncgCounterAccount account = DataCenter.getInstance().getUserInfo().getCounterAccount();
					if (account == null) {
						return;
					}
					GameItem gameItem = (GameItem) items.get(position);
					if (!TextUtils.isEmpty(gameItem.link) && getCStockActivity() != null)
						getCStockActivity().openWebPage(FragMncgHome.this, gameItem.link, gameItem.title);
					else if (getCStockActivity() != null)
						getCStockActivity().openMncgGameDemo(FragMncgHome.this);
				}

			}
		});
		
		getTitleActionBar().setTitle("模拟炒股");
		
		Context ctx = getActivity().getApplicationContext();
		header.setBackgroundResource(ThemeUtil.resolveColor(ctx, ThemeResources.ZxgColorNames.shapeGradientMncgHeader));
		middleLayout.setBackgroundColor(ThemeUtil.resolveColor(ctx, ThemeResources.MncgColorNames.mncgHomeMiddleBackground));
		findViewById(R.id.mncg_home_line_bg).setBackgroundColor(ThemeUtil.resolveColor(ctx, "color.wdbs_line_bg_color"));

		// May already start the score and area requests, depending on the stored account and guest
		// state.
		showAccountHeader();
		imageLoader = new ImageLoader();
		
	}
	
	

	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-asks for the counter account, and a reply carrying one leads to a fresh
		// score request. Until it arrives, the cached score below is redrawn so the header keeps
		// its last figures.
		loadByType(REQUEST_TYPE_GET_EXISTENT_ACCOUNT);
		if (score != null) {
			ccykValue.setText(String.format("%.2f", score.getSecuShareGlpl()));
			zyllValue.setText(String.format("%.2f", score.getChangeRate()) + "%");
			ccszValue.setText(String.format("%.2f", score.getTotalMarketValue()));
			zjjeValue.setText(String.format("%.2f", score.getFundBalance()));
			zzcValue.setText(String.format("%.2f", score.getTotalCpt()));
		}
	}



	/**
	 * With a counter account, shows the opened header and either draws the cached score (the title
	 * becomes the score's name) or requests one; without an account, shows the prompt. Separately,
	 * non-guests get the area list requested and guests see the empty view. Score replies call
	 * back here, so each score reply also restarts the area and settings requests.
	 */
	private void showAccountHeader() {
		CUserInfo ui = DataCenter.getInstance().getUserInfo();
		CMncgCounterAccount exist = ui.getCounterAccount();
		if (exist != null) {
			openHeader.setVisibility(View.VISIBLE);
			unopenHeader.setVisibility(View.GONE);
			if (score != null) {
				ccykValue.setText(String.format("%.2f", score.getSecuShareGlpl()));
				zyllValue.setText(String.format("%.2f", score.getChangeRate()) + "%");
				ccszValue.setText(String.format("%.2f", score.getTotalMarketValue()));
				zjjeValue.setText(String.format("%.2f", score.getFundBalance()));
				zzcValue.setText(String.format("%.2f", score.getTotalCpt()));
				getTitleActionBar().setTitle(score.getName());
			} else {
				loadByType(REQUEST_TYPE_GETSCORE);
			}
		} else {
			openHeader.setVisibility(View.GONE);
			unopenHeader.setVisibility(View.VISIBLE);
		}
		if (!ui.isGuest()) {
			loadByType(REQUEST_TYPE_MY_AREA);
		}else{
			findViewById(R.id.my_game_empty).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * getJsonParam picks the request from requestType, so the type is set before loadJsonData. The
	 * reset afterwards means a call made outside loadByType sees the default type and gets no
	 * request.
	 */
	private void loadByType(int type) {
		requestType = type;
		loadJsonData();
		requestType = REQUEST_TYPE_DEFAULT;
	}
	
	@Override
	public final String getBackTag() {
		return "MNCG_HOME";
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Guests are sent to login; others record the event and request a new account, whose reply
		// swaps the headers.
		case R.id.tv_mncg_open:
			if(DataCenter.getInstance().getUserInfo().isGuest()){
				((CStock) getActivity()).openLogin(FragMncgHome.this);
			}else{
				BehaviorTracker.recordEvent("mncg_open");
				loadByType(REQUEST_TYPE_OPEN_ACCOUNT);
			}
			
			break;
		// Details open for registered users or anyone with an account. The bundle carries the
		// score under "my_score" when one is loaded and is null otherwise; everyone else goes to
		// login.
		case R.id.mncg_home_open_header:
				if (getActivity() != null) {
					CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
					if (userInfo.isRegistered() || userInfo.getCounterAccount() != null) {
						Bundle userBundle = null;
						if (score != null) { 
							userBundle = new Bundle();
							userBundle.putParcelable("my_score", score);
						}
						((CStock) getActivity()).openMncgMyDetails(this, userBundle);
					}else{
						((CStock) getActivity()).openLogin(FragMncgHome.this);
					}
				}
			break;
		case R.id.mncg_home_hot_stock:
			if (((CStock)getActivity()) != null) {
				((CStock)getActivity()).openMncgTopStock(this);
			}
			break;
		case R.id.mncg_home_gsb:
			if (((CStock)getActivity()) != null) {
				((CStock)getActivity()).openMncgGsbWithEntries(this, gsbEntries);
			}
			break;
		case R.id.mncg_home_jygz:
			if (((CStock)getActivity()) != null) {
				((CStock)getActivity()).openMncgJygz(this);
			}
			break;
		// With an account, opens activityUrl when settings supplied one, else the built-in screen;
		// guests go to login; logged-in users without an account get the open-account dialog.
		case R.id.mncg_home_bshd:
			if ((((CStock) getActivity()) != null)) {
				CUserInfo ui = DataCenter.getInstance().getUserInfo();
				if (ui.getCounterAccount() != null) {
					if (!TextUtils.isEmpty(activityUrl))
						((CStock) getActivity()).openWebPage(this, activityUrl, "比赛活动");
					else
						((CStock) getActivity()).openMncgBshd(this);
				} else if (ui.isGuest()) {
					((CStock) getActivity()).openLogin(FragMncgHome.this);
				} else
					showOpenAccountDialog();
			}
			break;
		default:
			break;
		}
	}
	
	
    @Override
    public final boolean onJsonError(final YMJsonParam request, final String message) {
    	scrollView.onRefreshComplete();
    	return super.onJsonError(request, message);
    }
    
	@Override
	public final void onJsonResult(final YMJsonParam request, final Bundle bundle) {
		super.onJsonResult(request, bundle);
		String url = request.getUrl();
		CUserInfo ui; 
		if (url.equals("https://t.tradegame.example/api/mobile/trade/KaiHu")) {
			bundle.setClassLoader(CMncgCreateCounterAccountData.class.getClassLoader());
			CMncgCreateCounterAccountData accountData = bundle.getParcelable("json");
			// Only a successful reply stores the account, swaps to the opened header and asks for
			// the score; a failed one leaves the prompt showing.
			if (accountData != null && accountData.isSuccess()) {
				CMncgCounterAccount counterAccount = accountData.getCounterAccount();
				ui = DataCenter.getInstance().getUserInfo();
				ui.setCounterAccount(counterAccount);
				openHeader.setVisibility(View.VISIBLE);
				unopenHeader.setVisibility(View.GONE);
				loadByType(REQUEST_TYPE_GETSCORE);
			}
		} else if (url.equals("http://t.tradegame.example/api/mobile/trade/Settings")) {
			bundle.setClassLoader(CMncgSettingsData.class.getClassLoader());
			CMncgSettingsData settingsData = bundle.getParcelable("json");
			if (settingsData != null) {
				CMncgLittleGameList list = settingsData.getGameList();
				if (list != null) {
					if (items == null)
						items = new ArrayList<Object>();
					// Game i gets gameIcons[i % 4]; for example, the sixth game (i = 5) gets the
					// second icon.
					for (int i = 0; i < list.getCount(); ++i) {
						GameItem gameItem = new GameItem(list.getItem(i));
						gameItem.iconRes = gameIcons[i % gameIcons.length]; 
						items.add(gameItem);
					}
					
					// The adapter stays null until an area reply with at least one entry; before
					// that, games are only collected in items.
					if (gameAdapter != null) {
						gameAdapter.notifyDataSetChanged();
					}
					if (!TextUtils.isEmpty(settingsData.getRuleUrl())) {
						ruleUrl = settingsData.getRuleUrl();
					}
					// Copied as is, so an empty value sends the competition button back to the
					// built-in screen.
					activityUrl = settingsData.getCompetitionUrl();
				}
				// Updated whenever settings data parses, even when it has no game list.
				gsbEntries = settingsData.getGsbEntryList();
			}
		} else if (url.equals("https://t.tradegame.example/api/mobile/trade/Score")) {
			bundle.setClassLoader(CMncgSettingsData.class.getClassLoader());
			// Stored before showAccountHeader runs, because that method reads score to draw the
			// figures.
			score = bundle.getParcelable("json");
			
			if (scrollView!= null && scrollView.isRefreshing()) {
				scrollView.onRefreshComplete();
			}
			showAccountHeader();
		} else if (url.equals("https://t.tradegame.example/api/mobile/trade/Info")) {
			bundle.setClassLoader(CMncgGetCounterAccountData.class.getClassLoader());
			CMncgGetCounterAccountData data = bundle.getParcelable("json");
			// Only a reply with an account changes state: it stores the account and the fallback
			// id, then asks for the score.
			if (data != null && data.getCounterAccount() != null) {
				ui = DataCenter.getInstance().getUserInfo();
				ui.setCounterAccount(data.getCounterAccount());
				ui.setFallbackId(data.getFallbackId());
				loadByType(REQUEST_TYPE_GETSCORE);
			}
		}else if (url.contains("https://t.tradegame.example/api/mobile/trade/Area?filter=1")) {
			bundle.setClassLoader(CMncgMyArea.class.getClassLoader());
			CMncgMyArea myAreaData = bundle.getParcelable("json");
			if(myAreaData != null)
			{
				// When the reply parses, the activity list replaces items, so games from earlier
				// settings replies are dropped here.
				items = myAreaData.getActivityList();
			}
			
			if (items != null) {
				
				if (items.size()>0) {
					findViewById(R.id.home_wdbs).setVisibility(View.VISIBLE);
					gameList.setBackgroundResource(ThemeUtil.resolveId(
							ThemeResources.HqColorNames.giftCornersRadiusBg));
					
					// A new adapter is built on the same list object that the settings reply will
					// append to.
					gameAdapter = new MyGameAdapter(items);
					gameList.setAdapter(gameAdapter);
					emptyView.setVisibility(View.GONE);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
			}else{
				emptyView.setVisibility(View.VISIBLE);
			}
			// Settings are requested whatever this reply held, so game rows always follow the
			// activity rows.
			loadByType(REQUEST_TYPE_SETTINGS);
			
		}
	}
	
	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam request = null;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		CMncgCounterAccount account;
		switch (requestType) {
		case REQUEST_TYPE_OPEN_ACCOUNT:
			request = new YMJsonParam("https://t.tradegame.example/api/mobile/trade/KaiHu");
			request.params = new YMHttpRequestParams().put("InvestType", userInfo.getExtraCode())
					.put("zoneid", userInfo.getUserIdValue());
			request.requestMode = 1;
			request.setHeaders(userInfo.buildAuthHeaders());
			request.taskClassName = MncgCreateCounterAccountTask.class.getName();
			break;
		case REQUEST_TYPE_SETTINGS:
			request = new YMJsonParam("http://t.tradegame.example/api/mobile/trade/Settings");
			request.requestMode = 0;
			request.params = new YMHttpRequestParams().put("productId", 22)
					.put("keys", "trade.game,trade.mastermenu,trade.rule,trade.defaultInvestType,trade.competition")
					.put("zoneid", userInfo.getUserIdValue());
			request.taskClassName = MncgSettingsTask.class.getName();
			break;
		// A score request needs a counter account; without one, no request is returned and the
		// refresh is closed here.
		case REQUEST_TYPE_GETSCORE:
			account = userInfo.getCounterAccount();
			if (userInfo != null && account != null) {
				request = new YMJsonParam("https://t.tradegame.example/api/mobile/trade/Score");
				request.params = new YMHttpRequestParams().put("Userid", account.getUserId())
						.put("zoneid", userInfo.getUserIdValue());
				request.setHeaders(userInfo.buildAuthHeaders());
				request.taskClassName = MncgScoreTask.class.getName();
			}else {
				scrollView.onRefreshComplete();
			}
			break;
		case REQUEST_TYPE_GET_EXISTENT_ACCOUNT:
			request = new YMJsonParam("https://t.tradegame.example/api/mobile/trade/Info");
			request.setHeaders(userInfo.buildAuthHeaders());
			request.taskClassName = MncgGetCounterAccountTask.class.getName();
			break;
		case REQUEST_TYPE_MY_AREA:
			request = new YMJsonParam(UrlBuilder.buildUrl(
					"https://t.tradegame.example/api/mobile/trade/Area?filter=1",
					null));
			request.setHeaders(userInfo.buildAuthHeaders());
			request.taskClassName = MncgMyAreaTask.class.getName();
			break;
		default:
			break;
		}
		
		return request;
	}
	
	
    @Override
    public final boolean hasExtraMenuItems(final CMenu menu) {
        final CMenuItem rule = menu.addIconItem(this.getActivity().getResources()
                .getDrawable(ThemeUtil.resolveId(ThemeResources.MncgColorNames.guize)));
        rule.setItemId(ID_RULE_MENU_ITEM);
        return true;
    }
    
    @Override
	public final void onTitleMenuItemSelected(final CMenuItem item) {
		switch (item.getItemId()) {
		case ID_RULE_MENU_ITEM:
			// Works on a local copy, so ruleUrl itself never gains the theme suffix on repeated
			// taps.
			String url = ruleUrl;
			// The theme with index 1 gets a query parameter added to the rule page URL.
			if (ThemeResources.themeIndex == 1)
				url += "?css=b";
			((CStock) getActivity()).openWebPage(this, url, "模拟炒股规则");
			break;
		default:
			// Items other than the rule item go to the base handling.
			super.onTitleMenuItemSelected(item);
			break;
		}
	}
    
    
    @Override
    public final void refreshPage() {
    	onResume();
    }

    /**
     * Row data for one game; the constructor copies the text fields and the settings handler
     * assigns iconRes afterwards.
     */
    private static final class GameItem {
		int iconRes;
		String title;
		String summary;
		String link;
		
		GameItem(CMncgLittleGameListItem item) {
			this.title = item.getTitle();
			this.summary = item.getSummary();
			this.link = item.getLink();
		}
	}
	
	/**
	 * Draws two kinds of rows from the list it keeps by reference: activity entries and game
	 * entries.
	 */
	private final class MyGameAdapter extends VerticalLinearListView.VerticalListAdapter {

		private ArrayList<Object> items;
		
		public MyGameAdapter(ArrayList<Object> items) {
			super();
			this.items = items;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return items != null ? items.size() : 0;
		}

		@Override
		public View getView(View convertView, int position) {
			
			// Activity rows are inflated when there is no view to reuse, then fully refilled each
			// time.
			if (items.get(position) instanceof CMncgMyArea.ActivityInfo) {//我的比赛处理
				CMncgMyArea.ActivityInfo mtities = (CMncgMyArea.ActivityInfo) items.get(position);
				if(convertView == null)
				{
					convertView = getInflater().inflate(R.layout.mncg_my_game_item, null);
				}
				if (convertView == null) {
					return null;
				}
				convertView.findViewById(R.id.my_game_bottom)
				.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),"color.wdbs_line_bg_color"));
				ImageView iv = (ImageView) convertView.findViewById(R.id.my_game_iv);
				// An icon equal to the literal "R.drawable.ic_bshd" uses the bundled drawable; any
				// other value goes to imageLoader.display.
				if (mtities.getIcon().equals("R.drawable.ic_bshd"))
					iv.setImageResource(R.drawable.ic_bshd);
				if (!mtities.getIcon().equals("R.drawable.ic_bshd"))
					imageLoader.display(iv, mtities.getIcon());
				TextView text_name = (TextView) convertView.findViewById(R.id.my_game_name);
				text_name.setText(mtities.getTitle());
				
				
				TextView text_megtitle = (TextView) convertView.findViewById(R.id.my_game_title);
				text_megtitle.setText(mtities.getDescription());	
				// 活动起止时间
				TextView text_time = (TextView) convertView.findViewById(R.id.my_game_time);
				text_time.setText("参与时间：" + mtities.getTimeRange());
				
				// 参与人次
				TextView text_personNumber = (TextView) convertView.findViewById(R.id.my_game_number);
				text_personNumber.setTextColor(ThemeUtil.resolveColor(FragMncgHome.this.getAppContext(), "color.share_text_color"));
				text_personNumber.setText(""+ mtities.getUserTotal());
				// 当前状态
				TextView text_ts = (TextView) convertView.findViewById(R.id.my_game_ts);
				// 我的收益
				TextView text_bl = (TextView) convertView.findViewById(R.id.my_game_bl);
				
				// Gains, losses and zero each get their own color; losses are shown without the
				// sign, and zero also shows the status text. For example, -3.456 is shown as
				// "3.46%".
				double value = mtities.getGlYield();
				if (value > 0) {
					text_bl.setTextColor(Color.parseColor("#f5380a"));
				} else if (value < 0) {
					value = Math.abs(value);
					text_bl.setTextColor(Color.parseColor("#00a727"));
				}else{
					text_ts.setVisibility(View.VISIBLE);
					text_bl.setTextColor(Color.parseColor("#91928f"));
				}
				text_bl.setText(buildHighlightedText(String.format("%.2f", value)+"%", "%"));
				// The last row hides its bottom line, and every other row shows it, since reused
				// views may carry either state.
				if(position == getCount()-1)
				{
					convertView.findViewById(R.id.my_game_bottom).setVisibility(View.GONE);
				}else{
					convertView.findViewById(R.id.my_game_bottom).setVisibility(View.VISIBLE);
				}
				
			}else if (items.get(position) instanceof GameItem) {
				// Game rows keep their child views in a ViewHolder stored as the view's tag, so
				// reused views skip findViewById and theming.
				ViewHolder holder;
				if(convertView == null)
				{
					holder = new ViewHolder();
					convertView = LayoutInflater.from(getAppContext()).inflate(R.layout.mncg_game_item, null);
					if (convertView != null) {
						holder.icon = (ImageView)convertView.findViewById(R.id.mncg_game_item_icon);
						holder.titleView = (TextView)convertView.findViewById(R.id.mncg_game_item_title);
						holder.titleView.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgHomeGameItemTitle));
						holder.summaryView = (TextView)convertView.findViewById(R.id.mncg_game_item_summary);
						holder.summaryView.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgHomeGameItemSummary));
						holder.divider = convertView.findViewById(R.id.mncg_game_item_divider);
						holder.divider.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.MncgColorNames.mncgHomeGameItemDivider));
						convertView.setTag(holder);
					}
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				GameItem gameItem = (GameItem) items.get(position);
				holder.icon.setImageDrawable(getAppContext().getResources().
						getDrawable(gameItem.iconRes));
				holder.titleView.setText(gameItem.title);
				holder.summaryView.setText(gameItem.summary);
				// Every game row except the last shows a divider.
				if (position < getCount()-1) {
					holder.divider.setVisibility(View.VISIBLE);
				} else {
					holder.divider.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

	}
	
	/**
	 * Child views of one game row, cached in the row's tag.
	 */
	private static final class ViewHolder {
		ImageView icon;
		TextView titleView;
		TextView summaryView;
		View divider;
	}
	
	/**
	 * Renders the first occurrence of field in text (like "xx%") smaller and in bold italic.
	 */
	private static CharSequence buildHighlightedText(String text, String field) {
		// The builder gets the text before field, then field itself spanned over [s, e), then the
		// rest of the text from e. For example, "3.46%" with "%": start = 4, s = 4, e = 5, and the
		// tail from index 5 is empty. Because the builder's prefix has length start, e also
		// indexes text just past field. When field is absent, text is returned unchanged.
		int start;
		CharSequence result = text;
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if ((start = text.indexOf(field)) >= 0) {
			builder.append(text.substring(0, start));
			int s = builder.length();
			builder.append(field);
			int e = builder.length();
			// The true flag makes 12 a size in density-independent pixels.
			builder.setSpan(new AbsoluteSizeSpan(12, true), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(text.substring(e, text.length()));
			result = builder;
		}
		return result;
	}
	
	@Override
	public void onDestroy() {
		// Releases the image loader; the null check covers a destroy before initLayout created it.
		super.onDestroy();
		if (imageLoader != null)
			imageLoader.release();
	}
}
