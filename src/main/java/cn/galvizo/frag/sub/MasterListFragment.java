/*
 * Shows a pull-to-refresh list of forum bars ranked by simulated return, one styled row per bar.
 * Showing the page or pulling the list calls requestData(1); getJsonParam builds the request from
 * the current user's info, and onJsonReceived copies the returned bars into the shared items array
 * and tells the adapter to redraw. MasterAdapter reads items directly, so the fragment and adapter
 * share that array as their only data. initView must run first, since it creates the list, wires
 * the refresh listener and creates the adapter.
 */
package cn.galvizo.frag.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources.FoundColorNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeResources.SqShouyiColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.community.SQPageBase;
import cn.galvizo.community.data.GsrtListJsonData;
import cn.galvizo.community.data.GsrtListTask;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 高手如潮
 */
public final class MasterListFragment extends SQPageBase{
	/**
	 * Assigned in initView. The response callbacks null-check it so they still work if initView
	 * has not run.
	 */
	private PullToRefreshListView refreshListView = null;
    /**
     * Created once in initView, and only when the host and its activity exist. If it stays null,
     * the list gets a null adapter and the notify calls are skipped.
     */
    private MasterAdapter adapter = null;
    /**
     * getJsonParam appends "?" and the user's query string to this address.
     */
    public String mastersUrl = "https://mt.forum.example/bbs/forum/masters";
    
    /** 列表数据项 */
    public Object[] items = null;
    /**
     * Passes the owning fragment to SQPageBase. The adapter later reads host.getActivity() from
     * it.
     */
    public MasterListFragment(BaseFragment host) {
		super(host);
	}

	/**
	 * 将字符串中的指定字符设为12dp粗体
	 */
	private static CharSequence getStyleableCharSequence(String str, String mark) {
		// Styles only the first occurrence of mark; if mark is absent, str is returned unchanged.
		// For "12.34%" and "%": idx=5, "12.34" is appended, markStart=5, markEnd=6, and the spans
		// cover "%". Then str.substring(6) appends "". markEnd is valid as an index into str
		// because the prefix was copied verbatim. The size is 12 in dip, because of the true flag.
		CharSequence result = str;
		SpannableStringBuilder textSpan = new SpannableStringBuilder();
		int idx = str.indexOf(mark);
		if (idx >= 0) {
			textSpan.append(str.substring(0, idx));
			int markStart = textSpan.length();
			textSpan.append(mark);
			int markEnd = textSpan.length();
			textSpan.setSpan(new AbsoluteSizeSpan(12, true), markStart, markEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textSpan.setSpan(new StyleSpan(Typeface.BOLD), markStart, markEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textSpan.append(str.substring(markEnd, str.length()));
			result = textSpan;
		}
		return result;
	}

	@Override
	public int getPageType() {
		return 3;
	}

	@Override
	public boolean isTabSupported(int tabType) {
		// Only tab type 1 is accepted; every other value returns false.
		return tabType == 1;
	}
	
	@Override
	public void initView() {
		inflateLayout(R.layout.sq_gsrt_main);
		
		// The root background comes from the current theme, not the layout.
		findView(R.id.gsrt_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqShouyiColorNames.itemViewBg));
		
		// The shared layout's ask bar and menu bar are hidden here. Both are null-checked, so a
		// layout without them still works.
		RelativeLayout rl = (RelativeLayout) findView(R.id.rel_top_tiwen); // 提问 layout
		if(rl != null){
			rl.setVisibility(View.GONE);
		}
		CMenuBarView vm = (CMenuBarView) findView(R.id.sc_menu_bar); // 菜单栏
		if(vm != null){
			vm.setVisibility(View.GONE);
		}
		refreshListView = (PullToRefreshListView)findView(R.id.gsrt_list);
		// Themed loading animation for the pull header.
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ScColorNames.animNiu));
        ListView listView = refreshListView.getRefreshableView();
        // Transparent selector and cache hint, and no list divider. Rows draw their own
        // dividerLine instead.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // A pull reloads page 1. The spinner is stopped by onRefreshComplete in both
        // onJsonReceived and onJsonError.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(1);
                refreshView.setRefreshing();
            }
        });
        // The guard keeps an existing adapter, so a repeated initView reattaches the same instance
        // and its items.
        if (adapter == null && host != null && host.getActivity() != null) {
        	adapter = new MasterAdapter(host.getActivity());
        }
        if(listView != null){
        	listView.setAdapter(adapter);
        }
	}

	@Override
	public void onShow() {
		super.onShow();
		// Every show reloads from page 1 rather than reusing items.
		requestData(1);
	}

	@Override
	public YMJsonParam getJsonParam() {
		YMJsonParam jp = null;
    	// With no user info, null is returned and no request parameters are built.
    	CUserInfo info = DataCenter.getInstance().getUserInfo();
    	if(info != null) {
    		String info_url = info.getDoubleInfoUrl();
    		// When the user has no query string, a fixed default is used, giving mastersUrl +
    		// "?fm=0&se=16&mv=".
    		if(info_url == null || info_url.length() == 0) info_url = "fm=0&se=16&mv=";
    		jp = new YMJsonParam(mastersUrl+"?"+info_url);
    		jp.setHeaders(info.buildAuthHeaders());
    		// Names GsrtListTask as the class that handles this request, which matches the
    		// GsrtListJsonData type expected in onJsonReceived.
    		jp.taskClassName = GsrtListTask.class.getName();
    	}
		return jp;
	}

	@Override
	public void onJsonReceived(YMJsonParam param, Bundle data) {
		super.onJsonReceived(param, data);
		
		// Stops the spinner before any data checks, so it also stops when the response has no
		// bars.
		if(refreshListView != null){
			refreshListView.onRefreshComplete();
		}
		
		// The parsed result is read under the "json" key. Any type other than GsrtListJsonData is
		// ignored, and items stay as they were.
		CJsonData jsonData = data.getParcelable("json");
		if(jsonData instanceof GsrtListJsonData){
			GsrtListJsonData gsrtData = (GsrtListJsonData)jsonData;
			if(gsrtData != null){
				if(gsrtData != null){
					ArrayList<GsrtListJsonData.Bar> bars = gsrtData.getBars();
					
					// A null or empty bar list returns early. The previous items stay on screen
					// and the adapter is not notified.
					if(bars == null || (bars != null && bars.size() == 0)){
						return;
					}
					
					// Rebuilds items as a new array holding each bar in order. getItem later casts
					// each entry back to Bar.
					items = null;
					int size = bars.size();
					items = new Object[size];
					for (int i = 0; i < size; i++) {
						GsrtListJsonData.Bar bar = bars.get(i);
						items[i] = bar;
					}
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Stops the spinner and redraws the existing items, then returns whatever the base class
	 * decides.
	 */
	@Override
    public boolean onJsonError(YMJsonParam param, String error) {
	
		if(refreshListView != null){
			refreshListView.onRefreshComplete();
		}
		
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		
		getActivity();

       return super.onJsonError(param, error);
    }
	
	/**
	 * Holds one row's view lookups and is stored as the row view's tag, so findViewById runs only
	 * when a row is first inflated.
	 */
	private final class ViewHolder {
    	private View itemView;
    	private View rootView;
    	private View divider1;//分隔线1
    	private View divider2;//分隔线2
    	private TextView stocksNameText;//贴吧名称
    	private TextView personCountText;//浏览
    	private TextView replyCountText;//帖子
    	private TextView shouyiCount;// 排行类型
    	private TextView shouyiThree;// 名次
    	private View zdfLayout;//涨幅背景
    	private TextView shouyiValue;//模拟收益标签
    	private View ratingView;
    	private TextView shouyiMedian;//收益排名标签
    	private ImageView redIcon;//专家头像
    	private TextView zdfText;//收益率
    	private View detailIcon;//灰色箭头
    	private View dividerLine;//列表线
    }
	
	/**
	 * Reads the fragment's items field directly, so a new array is visible after
	 * notifyDataSetChanged.
	 */
	private final class MasterAdapter extends BaseAdapter {
    	
		private Context context;
        MasterAdapter(Context context) {  
            this.context = context;
        }
        
		@Override
		public int getCount() {
			// A null items array, as before the first response, yields an empty list.
			return items != null ? items.length : 0;
		}

		@Override
		public Object getItem(int position) {
			// Valid only for positions below getCount(), which the list view keeps to.
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			ViewHolder vh = null;
            // Theme colours for the static parts are applied only when a row is inflated, so
            // recycled rows keep them. Per-bar colours and text are set below on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                		R.layout.cstock_highness_manstalks, null);
                vh = new ViewHolder();
                vh.zdfLayout = convertView.findViewById(R.id.rel_zdf_text); //涨幅背景
                vh.shouyiValue = (TextView) convertView.findViewById(R.id.shouyi_val);
                vh.redIcon =  (ImageView) convertView.findViewById(R.id.img_isshow_red);
                vh.zdfText = (TextView) convertView.findViewById(R.id.zdf_text); //涨幅
                vh.stocksNameText = (TextView)convertView.findViewById(R.id.stocks_name_text);//贴吧名称
                vh.personCountText = (TextView)convertView.findViewById(R.id.person_count_text);//浏览次数
                vh.replyCountText = (TextView)convertView.findViewById(R.id.reply_count_text); //帖子数
                vh.shouyiCount = (TextView)convertView.findViewById(R.id.shouyi_count_);
                vh.shouyiMedian= (TextView)convertView.findViewById(R.id.shouyi_medien);
                vh.shouyiThree = (TextView)convertView.findViewById(R.id.shouyi_three__);
                vh.ratingView = convertView.findViewById(R.id.rb_rating); //评级
                
                vh.rootView = convertView.findViewById(R.id.rootView);
                vh.divider1 = convertView.findViewById(R.id.divider1);
                vh.divider2 = convertView.findViewById(R.id.divider2);
                vh.itemView = convertView.findViewById(R.id.itemView);
                vh.dividerLine = convertView.findViewById(R.id.dividerLine);
                vh.detailIcon = convertView.findViewById(R.id.detailIcon);
                
                convertView.setTag(vh);
                vh.rootView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqRootViewBg));
                vh.itemView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.viewItemBg));
                vh.divider1.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqDividerColor));
                vh.divider2.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqDividerColor));
                vh.zdfText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqZdfTextColor));
                vh.stocksNameText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqTitleTextColor));
                vh.personCountText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqSubTitleTextColor));
                vh.replyCountText.setTextColor(ThemeUtil.resolveColor(getActivity(),SqHomeColorNames.sqSubTitleTextColor));
                vh.shouyiMedian.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqSubTitleTextColor));
                vh.dividerLine.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqSubTitleTextColor));
                
                vh.detailIcon.setBackgroundResource(ThemeUtil.resolveId(FoundColorNames.fxMoreTipIcon));
            } else {
            	vh = (ViewHolder)convertView.getTag();
            }
            
			// Everything from here runs on every bind, including for recycled rows.
			final GsrtListJsonData.Bar bar = (GsrtListJsonData.Bar)getItem(position);
			if(bar != null){
				// Rank types 1 to 4 get a label; any other value leaves the label empty.
				String rankType = "";
				if(bar.rankType == 1){
					rankType = "总";
				}else if(bar.rankType == 2){
					rankType = "月";
				}else if(bar.rankType == 3){
					rankType = "周";
				}else if(bar.rankType == 4){
					rankType = "专家";
				}
				//贴吧名称
				String barName = bar.barName;
				//浏览次数
				String browseCount = "" + bar.viewCount;
				//帖子数
				String tieziCount = "" + bar.topicCount;
				
				//收益率
				String totalProfitStr = bar.totalIncomes;
				//去掉百分号
				if(totalProfitStr.contains("%")) totalProfitStr = totalProfitStr.substring(0, totalProfitStr.indexOf("%"));
				// An empty string gives 0. For example, "12.5%" is cut to "12.5" and parsed to
				// 12.5, which is later shown as "12.50%".
				float totalProfit = !TextUtils.isEmpty(totalProfitStr) ? Float.parseFloat(totalProfitStr) : 0;
				
				//设置值
				if(bar != null){
					// Resets the fields that only some rank types change, because a recycled row
					// may still show another bar's state.
					vh.shouyiValue.setVisibility(View.GONE); //默认隐藏
					vh.ratingView.setVisibility(View.GONE);
					vh.shouyiMedian.setText("收益排名:");
					vh.zdfText.setGravity(Gravity.CENTER);
					vh.redIcon.setTag(null);
					
					// Rank types 1 to 3 share the same profit text and badge colours and differ
					// only in backgrounds. Every such row's position badge reads "1".
					if(bar.rankType <= 3 && bar.rankType > 0){
						vh.zdfText.setTextColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextWhitegrayColor));
						vh.zdfText.setText(getStyleableCharSequence(String.format("%.2f", totalProfit) + "%", "%"));
						vh.shouyiThree.setText("1");
						
						vh.shouyiThree.setTextColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextWhitegrayColor));
						
						
						vh.shouyiCount.setText(rankType);
						vh.shouyiCount.setTextColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextWhitegrayColor));
						
						// Only the total ranking shows the "模拟收益" label, and it moves the profit
						// text to the bottom.
						if(bar.rankType == 1){ //总榜
							vh.ratingView.setVisibility(View.VISIBLE);
							vh.zdfText.setGravity(Gravity.BOTTOM|Gravity.CENTER);
							vh.shouyiValue.setText("模拟收益");
							vh.shouyiValue.setTextColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextWhitegrayColor));
							vh.shouyiValue.setVisibility(View.VISIBLE);
							vh.zdfLayout.setBackgroundColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextRedBg));
							vh.shouyiThree.setBackgroundResource(ThemeUtil.resolveId(SqShouyiColorNames.shouyiCount));
							vh.shouyiCount.setBackgroundResource(ThemeUtil.resolveId(SqShouyiColorNames.cstockHighnessManstalksShouyiRed));
						}
						else if(bar.rankType == 2){ //显示月收益背景
							vh.ratingView.setVisibility(View.VISIBLE);
							vh.zdfLayout.setBackgroundColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextRedBg));
							vh.shouyiThree.setBackgroundResource(ThemeUtil.resolveId(SqShouyiColorNames.shouyiCountYellow));
							vh.shouyiCount.setBackgroundResource(ThemeUtil.resolveId(SqShouyiColorNames.cstockHighnessManstalksShouyiYellow));
						}else if(bar.rankType == 3){  //显示周收益背景
							vh.ratingView.setVisibility(View.VISIBLE);
							vh.zdfLayout.setBackgroundColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextRedBg));
							vh.shouyiThree.setBackgroundResource(ThemeUtil.resolveId(SqShouyiColorNames.shouyiCountBlue));
							vh.shouyiCount.setBackgroundResource(ThemeUtil.resolveId(SqShouyiColorNames.cstockHighnessManstalksShouyiBlue));
						}
						
					}else{  //专家及其他
						// Covers rank type 4 and any unknown type. It clears the badges and icon
						// and keeps the same profit text and background.
						vh.shouyiThree.setText("");
						vh.shouyiThree.setBackgroundResource(0);
						vh.shouyiCount.setText("");
						vh.shouyiCount.setBackgroundResource(0);
						vh.redIcon.setImageDrawable(null);
						vh.zdfText.setTextColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextWhitegrayColor));
						vh.zdfText.setText(getStyleableCharSequence(String.format("%.2f", totalProfit) + "%", "%"));
						vh.zdfLayout.setBackgroundColor(ThemeUtil.resolveColor(context, SqShouyiColorNames.rdgbTextRedBg));
					}
					
					vh.stocksNameText.setText(barName);
					vh.personCountText.setText("浏览:" + browseCount + "次");
					vh.replyCountText.setText("帖子:" + tieziCount + "条");
				}
				
				// The listener is replaced on each bind so it captures this row's bar. It opens
				// the bar only when the activity is a CStock.
				vh.itemView.setOnClickListener(new View.OnClickListener() {
		
					@Override
					public void onClick(View v) {
							if(getActivity() != null && getActivity() instanceof CStock){
								Bundle bundle = new Bundle();
								String id = bar.barId;
								String name = bar.barName;
								bundle.putString("barid", id);
								bundle.putString("barname", name);
								((CStock)getActivity()).openHighnessMansPrivate(getHost(), bundle);
							}
						}
				});
				
				// Only rank type 4 shows an avatar or level icon. With no author, the level
				// defaults to -1 and the avatar to "".
				if(bar.rankType == 4){
					final ImageView redIconView = vh.redIcon;
					final String icon = (bar.author != null) ? bar.author.avatar : "";
					int userLevel = (bar.author != null) ? bar.author.level : -1;

					if (!TextUtils.isEmpty(icon)) {
						if (redIconView != null) {
							ImageLoader2 loader = new ImageLoader2();
							// Only http or https addresses that mention .jpg or .png are loaded
							// over the network.
							if (!TextUtils.isEmpty(icon)
									&& (icon.toLowerCase().contains(".jpg") || icon.toLowerCase().contains(".png"))
									&& (icon.startsWith("http://") || icon.startsWith("https://"))) {
								// Tagging the view with the address lets the callback skip a
								// bitmap that arrives after the row has been rebound to another
								// bar.
								redIconView.setTag(icon);
								loader.load(getActivity(), icon, new ImageLoader2.BitmapCallback() {

									@Override
									public void onBitmapLoaded(Bitmap bitmap) {
										if (icon.equals(redIconView.getTag())) {
											redIconView.setImageBitmap(bitmap);
										}
									}
								});
							} else if (icon.toLowerCase().contains(".jpg")
									|| icon.toLowerCase().contains(".png")) {
								try {
									// Other .jpg or .png names are resolved as theme resources;
									// lookup failures are ignored.
									int resId = ThemeUtil.resolveId(icon);
									if(resId > 0) {
										redIconView.setImageResource(resId);
									}
								} catch (Exception ex) {
									// 找不到资源时忽略
								}
							}
						}
						// 从网络上取或者不取，此处resId都=0
						userLevel = 0;
					}
					// Any non-empty avatar has already set userLevel to 0, so the level icon never
					// replaces it. Levels -1 and 0 give no icon, 1 to 7 map to their own
					// drawables, and anything else falls to the level 7 icon, so 9 shows level 7.
					int resId = 0;
					switch (userLevel) {
					case -1:
						resId = 0;
						break;
					case 0:
						resId = 0;
						break;
					case 1:
						resId = R.drawable.mncg_icon_user_level_1;
						break;
					case 2:
						resId = R.drawable.mncg_icon_user_level_2;
						break;
					case 3:
						resId = R.drawable.mncg_icon_user_level_3;
						break;
					case 4:
						resId = R.drawable.mncg_icon_user_level_4;
						break;
					case 5:
						resId = R.drawable.mncg_icon_user_level_5;
						break;
					case 6:
						resId = R.drawable.mncg_icon_user_level_6;
						break;
					case 7:
						resId = R.drawable.mncg_icon_user_level_7;
						break;
					default: {
						resId = R.drawable.mncg_icon_user_level_7;
					}
						break;
					}
					// With resId 0, the row keeps the null drawable set earlier, or the avatar.
					if (resId > 0) {
						redIconView.setImageResource(resId);
					}
				
				}
			}
			// The view is returned whether or not the bar was null; a null bar keeps whatever the
			// recycled row showed.
			return convertView;
		}
	}
}
