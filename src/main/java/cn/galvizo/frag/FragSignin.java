/*
 * Runs the daily sign-in screen. It sends a sign-in request unless preferences already mark today
 * as signed for this user, shows the last cached sign-in result, and always asks for ads.
 * requestStep picks which request getJsonParam builds, so each caller sets it just before
 * loadJsonData. Results come back to onJsonResult, which picks the handler by request URL.
 * Calendar month changes ask for check-in records for the shown range. Ad images are fetched one
 * at a time through pendingImageUrl and getHttpParam, and onHttpData hands each decoded bitmap to
 * the ImageViews registered for its URL.
 */
package cn.galvizo.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources.SignInColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.CalendarView;
import cn.galvizo.widget.YMSpliteProgressBar;

import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.RequestParams2;
import com.galvizo.data.json.CAdv;
import com.galvizo.data.json.CCheckIn;
import com.galvizo.data.json.CCheckInRecords;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AdvTask;
import com.galvizo.pack.json.CheckInParser;
import com.galvizo.pack.json.CheckInRecordsParser;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到界面
 *
 */
public class FragSignin extends BaseFragment {
	/**
	 * Ads shown by AdPagerAdapter; the whole list is replaced only when an ad response has at
	 * least one item.
	 */
	List<CAdv.AdvItem> adItems = new ArrayList<CAdv.AdvItem>();
	AdPagerAdapter adAdapter;

	/**
	 * Holds modeSign, modeLog or modeAd; getJsonParam reads it to choose the request, so it must
	 * be set before every loadJsonData call.
	 */
	private int requestStep;
	// 0:签到 1：查询签到记录 2：查询广告
	private final int modeSign = 0, modeLog = 1, modeAd = 2;

	// 通用
	CTitleBar titleBar;

	// 签到动作和查询签到日历

	ViewPager adPager;
	/**
	 * Hidden together with the pager when clicked; only a later non-empty ad response makes both
	 * visible again.
	 */
	View closeButton;
	CalendarView calendarView;
	TextView yearMonthText;
	TextView dateText;

	// 签到动作的head显示

	private TextView goldCountText;

	private TextView dayOfWeekText, consistDayText,
			tomorrowGoldText, consistGoldText;



	/**
	 * Set by the calendar's month-change callback and sent as startdate/enddate in yyyy-MM-dd form
	 * by the record query.
	 */
	private Date rangeStart, rangeEnd;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Gives today's marker for the "already signed" preference, e.g. a date formats as a plain
	 * eight-digit string such as 20240105, compared as text.
	 */
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

	private YMSpliteProgressBar signinProgress;
	ScrollView scrollView;
	public FragSignin() {
		super();

	}

	@Override
	public final void initLayout() {
		pageIndex = 160100;

		inflateContent(R.layout.cstock_mc_signin);

		titleBar = (CTitleBar) findContentViewById(R.id.titlebar);


		// The back button returns to the back-stack entry tagged "SIGNIN".
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public final void onTitleButtonClicked(int id) {
				if (getActivity() != null)
					((CStock) getActivity()).popToTag("SIGNIN");

			}
		});

		// head区域初始化

		TextView goldLabelText = (TextView) findContentViewById(R.id.tv_gold_label);

		goldCountText = (TextView) findContentViewById(R.id.tv_gold_count);
		// Shows the stored coin count at once; showSignInResult rewrites it after a sign-in
		// response.
		goldCountText.setText(""
				+ DataCenter.getInstance().getUserInfo().userCoin);
		TextView tommorrowTip = (TextView) findContentViewById(R.id.tv_tomorrow_tip);
		ImageView iv_gold = (ImageView) findContentViewById(R.id.iv_gold);

		tomorrowGoldText = (TextView) findContentViewById(R.id.tv_get_gold_tommorrow);
		TextView tommorrowLable = (TextView) findContentViewById(R.id.tv_get_gold_tommorrow_lable);
		TextView tip1 = (TextView) findContentViewById(R.id.tv_tip_1);
		TextView tip2 = (TextView) findContentViewById(R.id.tv_tip_2);
		TextView tip3 = (TextView) findContentViewById(R.id.tv_tip_3);
		consistDayText = (TextView) findContentViewById(R.id.tv_consist_day);
		consistGoldText = (TextView) findContentViewById(R.id.tv_consist_gold);

		dayOfWeekText = (TextView) findContentViewById(R.id.tv_day_of_week);

		signinProgress = (YMSpliteProgressBar) findContentViewById(R.id.pb_signin);

		goldLabelText.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinGoldLabelTc));
		goldCountText.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.shopGoldCountTc));
		tommorrowTip.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinTommorrowTipTc));
		iv_gold.setImageResource(ThemeUtil.resolveId(SignInColorNames.icShopGoldTotal));
		tomorrowGoldText.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinGetGoldTommorrowTc));
		tommorrowLable.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinGetGoldTommorrowLableTc));

		tip1.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinTipNormalTc));
		tip2.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinTipNormalTc));
		tip3.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinTipNormalTc));

		consistGoldText.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinTipHighlightTc));
		dayOfWeekText.setTextColor(ThemeUtil.resolveColor(getActivity(),
				SignInColorNames.signinDayOfMonthTc));

		findContentViewById(R.id.rl_head_bg).setBackgroundResource(
				ThemeUtil.resolveId(SignInColorNames.icShopBabyBg));
		findContentViewById(R.id.ll_root).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), SignInColorNames.signinBg));
		titleBar.setIcon(0, ThemeUtil.resolveId(ZxgColorNames.icZxgBackAlt));


		calendarView = (CalendarView) findContentViewById(R.id.calendar_view);
		scrollView = (ScrollView) findContentViewById(R.id.sv);
		final Date date = new Date();
		// The scroll offset for today is asked of the calendar only when the runnable fires, one
		// second after layout setup, not at once.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				scrollView.smoothScrollBy(0,calendarView.getScrollYByDate(date));
			}
		},1000L);


		dateText =(TextView) findContentViewById(R.id.tv_m_d_w);
		yearMonthText =(TextView) findContentViewById(R.id.tv_y_m);

		// Formats as month without a leading zero, two-digit day, then the short weekday name of
		// the default locale.
		SimpleDateFormat sdf =new SimpleDateFormat("M月dd日 E");
		String time = sdf.format(date);
		dateText.setText(time);
		adPager = (ViewPager) findContentViewById(R.id.vp_ad);
		closeButton = findContentViewById(R.id.iv_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				adPager.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public final void prepareData() {
		super.prepareData();
	}

	/**
	 * Installs the calendar listener. Each month change stores the shown date range, writes the
	 * header as "yyyy年MM月" and sends a record query. It is called only after the sign-in state is
	 * settled, either from the preference check or from the sign-in response.
	 */
	private void listenForMonthChange(){
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
		calendarView.setOnDateEventListener(new CalendarView.OnDateEventListener() {

			@Override
			public final void OnMonthChange(Date from, Date to, Date sourceDate) {
				rangeStart = from;
				rangeEnd = to;
				yearMonthText.setText(sdf.format(sourceDate));
				requestStep = modeLog;
				loadJsonData();
			}
		});

	}
	@Override
	protected final void onDataPrepared() {

		// Both keys carry the userId captured when the fragment was built, so several accounts on
		// one device keep separate markers.
		String savedDate = getPref("signin_data"+userId);
		String savedUser = getPref("signin_user"+userId);
		// Skips the sign-in request only when the stored date equals today's yyyyMMdd and the
		// stored user equals the current userId; any mismatch or missing value sends the request.
		if (savedDate != null && savedDate.equals(compactDateFormat.format(new Date())) &&  savedUser != null && savedUser.equals(""+ DataCenter.getInstance().getUserInfo()
				.userId)){
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "今天已签到过", Toast.LENGTH_SHORT).show();
			}
			listenForMonthChange();
		}else {
			requestStep = modeSign;
			loadJsonData();
		}


		// The cached response is shown whether or not a sign-in request went out, so the header
		// shows the last known values at once.
		String cache = getPref("signin_cache"+userId);
		if (null != cache){
			CCheckIn signInData = new CCheckIn(cache);
			showSignInResult(signInData);
		}
		// The ad request is always made last and leaves requestStep at modeAd.
		requestStep = modeAd;
		loadJsonData();

		super.onDataPrepared();
	}

	@Override
	public final YMJsonParam getJsonParam() {

		// Sign and record requests carry the user's auth headers; the ad request does not.
		if (requestStep == modeSign) {
			// 签到任务

			final String Host = "https://mt.service.example/platform/signin/sign";
			YMJsonParam taskJsonParam = new YMJsonParam(Host);
			CUserInfo curUser = DataCenter.getInstance().getUserInfo();
			taskJsonParam.params = new YMHttpRequestParams();

			taskJsonParam.setHeaders(curUser.buildAuthHeaders());

			taskJsonParam.taskClassName = CheckInParser.class.getName();
			return taskJsonParam;
		} else if (modeLog == requestStep) {
			// 签到记录 任务

			final String Host = "https://mt.service.example/platform/signin/log";
			YMJsonParam checkLogParam = new YMJsonParam(Host);
			CUserInfo curUser = DataCenter.getInstance().getUserInfo();
			checkLogParam.params = new YMHttpRequestParams();

			// Both dates come from the latest OnMonthChange, which is the only caller that sets
			// modeLog.
			checkLogParam.params.put("startdate",
					dateFormat.format(rangeStart));
			checkLogParam.params.put("enddate",
					dateFormat.format(rangeEnd));
			checkLogParam.setHeaders(curUser.buildAuthHeaders());

			checkLogParam.taskClassName = CheckInRecordsParser.class
					.getName();
			return checkLogParam;
		} else if (modeAd == requestStep) {

			// 广告位任务
			YMHttpRequestParams moreParams = new YMHttpRequestParams();
			moreParams.put("location", 1);
			String urlValue = DataCenter.getInstance().getUserInfo()
					.getDoubleInfoUrl();
			// When the user has no double-info query, the cached count is reset to 0 and a fixed
			// default query is used instead.
			if (urlValue == null || urlValue.length() == 0) {
				AppState.setCachedCount(0);
				urlValue = "fm=0&se=16";
			}
			// The URL is the base plus the query from moreParams, "&", then urlValue; because this
			// tail varies, onJsonResult matches ad responses by prefix only.
			final String Host = "http://mt.service.example/platform/config/adv" + moreParams.toQueryString()
					+ "&" + urlValue;
			YMJsonParam taskJsonParam = new YMJsonParam(Host);
			taskJsonParam.taskClassName = AdvTask.class.getName();
			return taskJsonParam;

		} else {
			return super.getJsonParam();
		}
	}

	@Override
	public final void onJsonResult(YMJsonParam jsonParam, Bundle jsonResult) {


		// Sign and record responses are matched by exact URL, since their requests carry no query
		// string.
		if (jsonParam.getUrl().equals(
				"https://mt.service.example/platform/signin/sign")) {

			jsonResult.setClassLoader(CCheckIn.class.getClassLoader());
			CCheckIn cc = jsonResult.getParcelable("json");

			// Result 0 is a success and updates the user's gold fields, -3 means already signed,
			// and -1/-2 show the server's message. Any other code shows no toast but is still
			// displayed and cached below.
			switch (cc.getResultCode()) {

			case 0:// 签到成功
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "签到成功",
						Toast.LENGTH_SHORT).show();
					// These user-info updates run only while the fragment is attached, because
					// they sit inside the activity check.
					DataCenter.getInstance().getUserInfo().userCoin = cc.getGoldTotal();
					DataCenter.getInstance().getUserInfo().userExp = cc.getGoldBefore();
					DataCenter.getInstance().getUserInfo().userNextExp = cc.getGoldAfter();
					int count = cc.getCount();
					int type = cc.getType();
					int nextNum = cc.getGoldAfter() - cc.getGoldBefore();
					String label = cc.getLabel();
					int index = cc.getIndex();
					RequestParams2 params = new RequestParams2();
					params.setType(type);
					params.setCount(count);
					params.setStatus(nextNum);
					params.setLabel(label);
					params.setIndex(index);
				}
				break;

			case -3:// 已签到过

				if (getActivity() != null) {
					Toast.makeText(getActivity(), "今天已经签到过", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			case -1:
			case -2:
				if (getActivity() != null) {
					Toast.makeText(getActivity(), cc.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			showSignInResult(cc);
			// Stored with toString and read back through the CCheckIn(String) constructor in
			// onDataPrepared, so those two forms must match.
			setPref("signin_cache"+userId,cc.toString());
			// The today marker is written only for success or already-signed, so after a failure
			// the request is sent again next time.
			if (cc.getResultCode() == 0 || cc.getResultCode() == -3) {
				setPref("signin_data"+userId,compactDateFormat.format(new Date()));
				setPref("signin_user"+userId,""+ DataCenter.getInstance().getUserInfo().userId);
			}
			// The listener is installed whatever the result code, so month browsing works even
			// after a failed sign-in.
			listenForMonthChange();

		} else if (jsonParam.getUrl().equals(
				"https://mt.service.example/platform/signin/log")) {

			// 获取签到记录

			jsonResult.setClassLoader(CCheckInRecords.class.getClassLoader());
			CCheckInRecords ccrs = jsonResult.getParcelable("json");

			List<CCheckInRecords.CheckInRecord> listCC = ccrs.getRecords();
			List<CCheckInRecords.SpecialItem> listSpecial = ccrs.getSpecialItems();
			// Empty or missing lists leave the calendar's earlier records as they were.
			if (listCC != null && listCC.size() > 0) {
				calendarView.setCheckInRecords(listCC);
			}
			if (listSpecial != null && listSpecial.size() > 0) {
				calendarView.setSpecailItems(listSpecial);
			}

		}
		else if (jsonParam.getUrl().startsWith(
				"http://mt.service.example/platform/config/adv")) {
			jsonResult.setClassLoader(CAdv.class.getClassLoader());
			CAdv cAdv = jsonResult.getParcelable("json");
			List<CAdv.AdvItem> advs = cAdv.getAdvList();
			// A new adapter is made for each non-empty list because the adapter sizes its view
			// array once, in its constructor.
			if (advs != null && advs.size() > 0) {
				adItems.clear();
				adItems.addAll(advs);
				adAdapter =new AdPagerAdapter();
				adPager.setAdapter(adAdapter);
				adPager.setVisibility(View.VISIBLE);

				closeButton.setVisibility(View.VISIBLE);
			}
		}

		super.onJsonResult(jsonParam, jsonResult);
	}

	private void showSignInResult(CCheckIn signInData) {

		// The progress bar is capped at the target, and the shown total is raised to at least the
		// target. For example, signed 3, target 7, max 5 gives progress 3 and text "3/7"; signed
		// 9, target 7 gives progress 7.
		int mCurDay = signInData.getSignedDays();
		int needDay = signInData.getTargetDays();// 连续签到目标
		int totalDay = signInData.getMaxDays();

		if (mCurDay <= needDay) {
			signinProgress.setProgess(mCurDay);
		} else {
			signinProgress.setProgess(needDay);
		}
		if (totalDay < needDay) {
			totalDay = needDay;
		}

		dayOfWeekText.setText(mCurDay + "/" + totalDay);

		tomorrowGoldText.setText(signInData.getTomorrowGold());
		consistGoldText.setText(""
				+ signInData.getConsistGold());
		consistDayText.setText(""+needDay);

		// Reads the coin count from DataCenter, so it shows the total that a success response has
		// just written there.
		goldCountText
				.setText(""
						+ DataCenter
								.getInstance().getUserInfo().userCoin);
	}

	@Override
	public final CTitleBar getTitleBar() {
		return titleBar;
	}
	/**
	 * Single slot holding the URL that the next getHttpParam call fetches; each new image request
	 * overwrites it.
	 */
	public String pendingImageUrl;
	/**
	 * A key with a null value means a download was already started, which stops a second request
	 * for the same URL.
	 */
	public Map<String,Bitmap> bitmapCache = new HashMap<>();
	/**
	 * Maps an image URL to the ImageViews waiting for it; instantiateItem keeps each view under
	 * one URL only.
	 */
	public Map<String,ArrayList<ImageView>> pendingViews = new HashMap<>();
	/**
	 * Captured when the fragment is built and used as the suffix of every preference key.
	 */
	String userId = DataCenter.getInstance().getUserInfo().userId;

	private final class AdPagerAdapter extends PagerAdapter {

		public AdPagerAdapter() {
			// The length is fixed from adItems at this point; later changes to adItems are not
			// seen by this adapter.
			adViews = new View[adItems.size()];

		}
		private View[] adViews = null;
		@Override
		public final int getCount() {
			return adViews.length;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {

			// Each position inflates its view once and keeps it, so later calls reuse and re-add
			// the same view.
			View mView = adViews[position];
			if (mView == null) {
				mView = getInflater().inflate(R.layout.cstock_signin_ad, null);
				adViews[position] = mView;
			}

			ImageView imv = (ImageView) mView.findViewById(R.id.iv_ad);

			final CAdv.AdvItem item = adItems.get(position);
			imv.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					if (item == null) {
						return;
					}
					if (getActivity() != null) {
						((CStock) getActivity())
								.openWebPage(FragSignin.this, item.linkUrl, "推广");
					}

				}
			});
			// Looks for the image first with loadCachedImage, then in bitmapCache, and only
			// requests it when neither has it.
			final String imageUrl = adItems.get(position).image;
			Bitmap b = loadCachedImage(imageUrl);
			if (b!= null){
				imv.setImageBitmap(b);
				resizeAdPager(b);
			}else {

				if (!bitmapCache.containsKey(imageUrl)){
					bitmapCache.put(imageUrl,null);

					pendingImageUrl = imageUrl;
					requestHttpData();

				}else{
					Bitmap bitmap = bitmapCache.get(imageUrl);
					if (bitmap != null){
						imv.setImageBitmap(bitmap);
						resizeAdPager(bitmap);
					}
				}
				// The view is first removed from every other URL's list, so a reused view can only
				// get the bitmap of the ad it now shows, and is then registered under the current
				// URL.
				synchronized (pendingViews){
					for (String key: pendingViews.keySet()) {
						List<ImageView> oldViews = pendingViews.get(key);
						oldViews.remove(imv);
					}
					ArrayList<ImageView> views = pendingViews.get(imageUrl);
					if (views == null){
						views = new ArrayList<ImageView>();
					}
					views.add(imv);
					pendingViews.put(imageUrl,views);
				}
			}

			container.addView(mView);
			return mView;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the container but keeps it in adViews for later reuse.
			View view = adViews[position];
			if (view != null)
				container.removeView(view);
		}

		@Override
		public final void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}


	};


	// 按图片宽高比调整广告位高度
	private void resizeAdPager(Bitmap b) {
		try {
			// Height follows the image's aspect ratio: a 1080-pixel-wide pager with a 600x200
			// image gives ratio 0.333 and height 360. Any exception leaves the height unchanged.
			float ratio = b.getHeight() * 1.0f / b.getWidth();
			int width = adPager.getMeasuredWidth();
			int height = (int)(width * ratio);

			adPager.getLayoutParams().height = height;
		} catch (Exception e) {
		}
	}
	@Override
	public final YMHttpParam getHttpParam() {
		// Always fetches whatever pendingImageUrl holds at the moment of the call.
		YMHttpParam httpParam = new YMHttpParam(pendingImageUrl);
		httpParam.setNetType(2);

		return httpParam;
	}

	@Override
	public final void onHttpData(YMHttpParam jsonParam, Bundle data) {
		// With no "image" bytes nothing happens, and the null entry stays in bitmapCache, so this
		// URL is not requested again while the fragment lives.
		byte[] by = data.getByteArray("image");
		if (by != null){
			Bitmap b = BitmapFactory.decodeByteArray(by, 0, by.length);
			// The bitmap is saved for loadCachedImage and kept in memory, then given to every view
			// still waiting on this URL, with the pager resized for each one.
			saveCachedImage(jsonParam.getUrl(),b);
			bitmapCache.put(jsonParam.getUrl(),b);
			synchronized (pendingViews){

				List<ImageView> oldViews = pendingViews.get(jsonParam.getUrl());
				if (oldViews != null){
					for (ImageView view: oldViews) {
						view.setImageBitmap(b);
						resizeAdPager(b);
					}
				}
			}
		}


	}

}
