/*
 * Shows one user's post feed in a pull-to-refresh list, with a header for that user's name, fan
 * count, post count and avatar, and a bottom bar that opens a posting screen. Each network call
 * goes through loadJsonData and then getJsonParam. The one-shot flags followRequest and
 * praiseRequest, set by row click handlers together with selectedPosition, switch the next request
 * to the follow or praise endpoint; otherwise the feed page after lastId is requested.
 * onJsonResult posts to the main thread and branches on the parsed result type. Feed pages merge
 * into friends and refresh the header, while follow and praise results patch the row at
 * selectedPosition. Paging state is reset on refresh and resume, advanced by every non-empty page,
 * and the adapter asks for the next page when it binds the last row.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeResources.AlertColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.MncgColorNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeResources.SqSfcColorNames;
import cn.galvizo.ThemeResources.SqWdColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.MYselfFriendsDianZhan;
import cn.galvizo.community.data.MYselfFriendsGuanZhu;
import cn.galvizo.community.data.MyselfFriendsDianZhanTask;
import cn.galvizo.community.data.MyselfFriendsGuanZhuTask;
import cn.galvizo.community.data.MyselfFriendsJsonData;
import cn.galvizo.community.data.MyselfFriendsJsonData.FriendsData;
import cn.galvizo.community.data.MyselfFriendsJsonData.FriendsData.FriendItem;
import cn.galvizo.community.data.MyselfFriendsJsonData.FriendsData.FriendsUserInfo;
import cn.galvizo.community.data.MyselfFriendsTask;
import cn.galvizo.community.data.PointRecord;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.ColorFlagView;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FragOthersEmoneyFriends extends BaseFragment {
	/** main view list */
	private PullToRefreshListView pullListView = null ;
	/** 接口地址 */
	public String fansTopicsUrl =  "https://bbs-api.example/bbs/My/FansTopics" ;
	/** 接口地址  */
	public String followUrl =  "https://bbs-api.example/bbs/my/follow" ;
	/** 接口地址 */
	public String praiseUrl =  "https://bbs-api.example/bbs/my/Praise" ;

	/**title bar */
	public CTitleBar titleBar = null ;
	/**Title */
	public TextView titleText = null;

	/**内容布局*/
	public RelativeLayout contentLine = null ;
	/** 顶部view */
	public View headerView = null;
	/** left img */
	public ImageView leftImage = null ;
	/** right img */
	public ImageView rightImage = null ;
	/** talks Text View */
	public TextView talksNameText = null ;
	/** fans Count Text View */
	public TextView fansCountText = null ;
	/** postCount Text View */
	public TextView postCountText = null ;

	/**
	 * Created once in initLayout, only when null and an activity exists; it reads the friends
	 * field directly instead of holding its own copy.
	 */
	public FriendsAdapter adapter = null ;
	/**
	 * Null until the first feed result. The first accepted page's list is assigned as is, later
	 * pages are appended, and a reload clears it first. Adapter positions and selectedPosition
	 * index into it.
	 */
	public ArrayList<FriendItem> friends = null ;

	/**
	 * One-shot flag: the follow click sets it and getJsonParam clears it, so it affects only the
	 * next request. It is checked before praiseRequest, so if both are set the follow goes first
	 * and the praise goes on the following call.
	 */
	public boolean followRequest = false ;
	/**
	 * One-shot flag set by the praise click and cleared in getJsonParam when the praise URL is
	 * built.
	 */
	public boolean praiseRequest = false ;
	/**
	 * Adapter position of the row whose follow or praise was last clicked; result handlers use it
	 * to find the item to update. It starts at -1 and is never reset after a click.
	 */
	public int selectedPosition = -1 ;

	/**
	 * userId comes from the "userid" argument and drives the feed URL. barId and barType are
	 * copied from the latest feed user info, and topicId is set by the praise click.
	 */
	public String userId = "" , barId = "" , topicId = "",barType = "";
	/**
	 * Copied from the feed user info; the bottom bar adds "hasTitle" only when it equals 12.
	 */
	public int barCategory = -1;
	/**
	 * Copied from the feed user info; passed to the posting screen only when greater than zero.
	 */
	public int contentLimit = -1;
	/**
	 * Cleared on refresh, resume and paging, and set from every non-empty feed page.
	 */
	public String pageTime = "";
	/**
	 * Paging cursor sent as lastid; empty asks for the first page. An empty value also stops the
	 * adapter from requesting more pages.
	 */
	public String lastId = "";

	/**
	 * Inner list of pullListView, stored when initLayout finds it.
	 */
	public ListView listView = null ;

	/**
	 * Empty-state footer inflated lazily in onJsonResult. It is separate from the invisible
	 * TextView footer that initLayout adds through a local variable of the same name.
	 */
	public View emptyView = null ;
	/**
	 * Set after the first load in onDataPrepared, so onResume refetches only once that initial
	 * load has happened.
	 */
	public boolean hasLoaded = false ;
	/**
	 * Copied from each non-empty feed page; the adapter clears it before asking for the next page
	 * so rebinding the last row does not fire the same request again.
	 */
	public boolean hasMore = false ;

	/**
	 * Main-looper handler; onJsonResult runs all its view updates through it.
	 */
	public Handler mainHandler2 = new Handler(Looper.getMainLooper()) ;


	/**底部 布局*/
	public RelativeLayout myselfFriendsLayout = null;
	/**
	 * Header area that opens the fans list for barId.
	 */
	public RelativeLayout fansEntry = null;

	/**
	 * True when the next feed result must replace the list instead of appending to it. Refresh and
	 * resume set it, and merging a page clears it. While it is true, an empty page still passes
	 * the merge check and empties the list.
	 */
	public boolean needReload = false ;

	/**
	 * Built by buildFollowingButton and placed in the title bar's right area.
	 */
	private TextView rightButton; 
 
	/**
	 * Copied from the feed data; picks the title text and the fans-list title.
	 */
	private boolean isSelf = false;//是否为本人
	/**
	 * Copied from the feed data; when false for another user's feed, the "his following" button is
	 * added to the title bar.
	 */
	private boolean canFollow = false;
	/**
	 * Author id of the row whose follow control was last clicked; a click on a row without an
	 * author keeps the previous value.
	 */
	private String followUserId = "";

	/**
	 * Builds the views once: the themed list with a header and an invisible footer, the bottom
	 * posting bar, the adapter and the title bar. Later state comes from onJsonResult.
	 */
	@Override
	public final void initLayout() {
		// The content layout must be inflated before any findContentViewById lookup below.
		inflateContent(R.layout.others_emoneyfriends_much) ;


		findContentViewById(R.id.gsrt_root).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdBackground));
		pullListView = (PullToRefreshListView) findContentViewById(R.id.gsrt_list) ;

		pullListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ScColorNames.animNiu));
		// A pull resets the paging cursor and marks a reload so the fresh first page replaces the
		// list instead of being appended.
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				needReload  = true ;
				pageTime = "";
				lastId = "";
				loadJsonData();
				// The indicator stays up until onJsonResult or onJsonError calls
				// onRefreshComplete.
				refreshView.setRefreshing();
			}
		});

		ListView listView = pullListView.getRefreshableView() ;

		if(listView != null) {
			this.listView = listView ;

			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDividerHeight(0) ;
			listView.setDivider(null) ;
			// Header and footer are added before setAdapter further down, which older ListView
			// versions require.
			headerView = getInflater().inflate(R.layout.myself_emoneyfriends_circle_top, null) ;

			if(headerView != null) {

				headerView.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdBackground));//背景色

				fansEntry = (RelativeLayout) headerView.findViewById(R.id.rel_fans) ;
				// Opens the fans list for barId, which is empty until the first feed result fills
				// it. Key value 1 selects fans; the title bar's following button sends 0 instead.
				fansEntry.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(getActivity() != null && getActivity() instanceof CStock) {
							Bundle bundle = new Bundle();
							bundle.putString("TITLE_KEY",isSelf?"我的粉丝":"他的粉丝");
							bundle.putString("ISGUANZHU_USERID", barId);
							bundle.putInt("ISGUANZHU_OR_FANS_KEY", 1);

							((CStock)getActivity()).openMyExtention(FragOthersEmoneyFriends.this,bundle);
						}
					}
				});

				contentLine = (RelativeLayout) headerView.findViewById(R.id.content_line) ;
				leftImage = (ImageView) headerView.findViewById(R.id.left_img) ;
				rightImage = (ImageView) headerView.findViewById(R.id.right_img) ;
				// Only the left avatar is used in the header.
				rightImage.setVisibility(View.GONE);
				talksNameText = (TextView) headerView.findViewById(R.id.talks_name_txt) ;
				fansCountText = (TextView) headerView.findViewById(R.id.fans_values_txt) ;
				postCountText = (TextView) headerView.findViewById(R.id.tiezi_values_txt) ;
				listView.addHeaderView(headerView) ;
			}

			// This local TextView footer is added invisible and is separate from the emptyView
			// field used for the empty state.
			TextView emptyView = null;

			if(getActivity() != null) {
				emptyView = new TextView(getActivity()) ;
			}
			if(emptyView != null) {
				emptyView.setPadding(0, 34, 0, 34);
				emptyView.setTextSize(18);
				emptyView.setText("+ 创建讨论组") ;

				listView.addFooterView(emptyView) ;
				emptyView.setVisibility(View.INVISIBLE) ;
			}
		}

		// Posting bar; onJsonResult shows it only when the user info allows posting.
		myselfFriendsLayout = (RelativeLayout) findContentViewById(R.id.myself_friends_rel);

		myselfFriendsLayout.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBackground));
		myselfFriendsLayout.findViewById(R.id.view_one_verc).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder));
		myselfFriendsLayout.findViewById(R.id.view_three_verc).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder));
		myselfFriendsLayout.findViewById(R.id.view_two_horiz).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder));
		myselfFriendsLayout.findViewById(R.id.gray_one_txt).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder1));
		myselfFriendsLayout.findViewById(R.id.white_two_txt).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqSfcColorNames.sqSfcSubmitBorder2));

		// The bundle is built from bar fields copied by the latest feed result; before that result
		// they still hold their initial empty strings or -1.
		myselfFriendsLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle() ;
				bundle.putString("barId", barId) ;
				bundle.putString("barType", barType) ;

				if(barCategory == 12) {
					bundle.putBoolean("hasTitle", true) ;
				}

				if(contentLimit > 0) {
					bundle.putInt("contentLimit", contentLimit) ;
				}
				if(getActivity() != null) {
					FragmentRouter.navigate(getActivity(), 2000001,FragOthersEmoneyFriends.this, bundle);
				}
			}
		});

		// The adapter is kept across layout rebuilds; the listView here is the local found above.
		if(adapter == null && getActivity() != null)adapter = new FriendsAdapter(getActivity()) ;
		if(listView != null)listView.setAdapter(adapter);

		// An already assigned title bar is reused; the title text view is looked up every time.
		if(titleBar == null)this.titleBar = (CTitleBar)findContentViewById(R.id.hq_titlebar);
		this.titleText = (TextView)titleBar.findViewById(R.id.widget_title_bar_title_txt);

		//On Title Bar Button Clicked
		titleBar.setIcon(0, ThemeUtil.resolveId(AlertColorNames.icZxgBackAlt2));//返回
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			@Override
			public void onTitleButtonClicked(int which)
			{
				// Button 0 is the back icon set just above, and it pops back to this fragment's
				// popup tag.
				switch (which)
				{
				case 0:
					if(getActivity() != null) {
						((CStock)getActivity()).popToTag("FRAG_POPUP_KEY_SHEQU_OTHERSEMONEYFRIENDS");
					}
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * 构建另一个右上角布局
	 */
	public final View buildFollowingButton() {
		// Inflates a new title-bar button on each call; onJsonResult calls it for every feed
		// result on another user's page when canFollow is false. A tap opens the following list
		// for barId with key value 0.
		rightButton = (TextView) getInflater().inflate(R.layout.cstock_top_right_button, null);
		rightButton.getResources();
		rightButton.setBackgroundColor(Color.TRANSPARENT);
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				if(getActivity() != null) {
					if(getActivity() != null && getActivity() instanceof CStock) {
						Bundle bundle = new Bundle();
						bundle.putString("TITLE_KEY", "关注");
						bundle.putString("ISGUANZHU_USERID", barId);
						bundle.putInt("ISGUANZHU_OR_FANS_KEY", 0);
						((CStock)getActivity()).openMyExtention(FragOthersEmoneyFriends.this,bundle);
					}
				}
			}
		});
		rightButton.setText("他的关注");
		// Fixed text color for this button; it is not resolved from the theme.
		rightButton.setTextColor(-11889937) ;

		return rightButton;
	}

	/**Friends Adapter */
	private final class FriendsAdapter extends BaseAdapter {
		/**
		 * Used only to inflate row layouts.
		 */
		private Context context = null ;

		FriendsAdapter(Context context) {
			this.context = context ;
		}

		@Override
		public final int getCount() {
			// An empty count while friends is null keeps getItem from running before the first
			// feed result.
			return friends != null? friends.size() : 0 ;
		}

		@Override
		public final Object getItem(int position) {
			// Only called from getView with positions below getCount, so friends is non-null here.
			return friends.get(position) ;
		}

		@Override
		public final long getItemId(int position) {
			return position ;
		}

		/**
		 * Binds one post row. Theme colors are set once when the row view is inflated, and
		 * recycled rows reuse the holder. Every bind rewires the follow, praise, detail and author
		 * click handlers to this position's item and also drives paging.
		 */
		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {

			FriendsViewHolder holder = null ;
			if(convertView == null) {
				holder = new FriendsViewHolder() ;
				convertView = LayoutInflater.from(this.context).inflate(R.layout.others_emoneyfriends_list_item, null) ;

				convertView.findViewById(R.id.mncg_watch_item_wrapper).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdListItemBackground));//背景色
				convertView.findViewById(R.id.vie_hori).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdListItemBorder));
				convertView.findViewById(R.id.vie_hori2).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdListItemBorder));
				holder.cancelDivider = convertView.findViewById(R.id.vei_leftis_cancel);
				holder.cancelDivider.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdListItemBorder));
				convertView.findViewById(R.id.vei_leftis_comment).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdListItemBorder));

				holder.nameLayout = convertView.findViewById(R.id.lin_name_);
				holder.nameText = (TextView)convertView.findViewById(R.id.talks_name_txt) ;
				holder.timeText = (TextView)convertView.findViewById(R.id.createtime_txt) ;
				holder.avatarImage = (ImageView)convertView.findViewById(R.id.left_img) ;


				holder.tag0Text = (TextView)convertView.findViewById(R.id.right0_img) ;//第一个标签
				holder.tag1Text = (TextView)convertView.findViewById(R.id.right1_img) ;
				holder.tag2Text = (TextView)convertView.findViewById(R.id.right2_img) ;
				holder.tag3Text = (TextView)convertView.findViewById(R.id.right3_img) ;

				holder.titleText = (TextView)convertView.findViewById(R.id.txt_title) ;
				holder.contentText = (TextView)convertView.findViewById(R.id.txt_content) ;

				holder.cancelText = (TextView)convertView.findViewById(R.id.cancelexcep_txt) ;
				holder.commentText = (TextView)convertView.findViewById(R.id.pingjia_txt) ;
				holder.praiseText = (TextView)convertView.findViewById(R.id.dianzhan_txt) ;

				holder.praiseIcon = (ImageView)convertView.findViewById(R.id.img_dz) ;

				holder.divider = convertView.findViewById(R.id.gray_last_bottom) ;

				holder.divider.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), SqWdColorNames.sqWdListItemDivider));

				holder.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.commentText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor));

				holder.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
				holder.nameText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemNameColor));
				holder.contentText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqWdColorNames.sqWdListItemContent));
				holder.timeText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqWdColorNames.sqWdListItemTime));

				holder.cancelLayout = (LinearLayout)convertView.findViewById(R.id.linea_cancel) ;
				holder.praiseLayout = convertView.findViewById(R.id.linea_dianzhan) ;
				holder.commentLayout = convertView.findViewById(R.id.linea_pingjia) ;

				holder.replyFlag = (ColorFlagView)convertView.findViewById(R.id.replyIcon);
				holder.itemWrapper = convertView.findViewById(R.id.mncg_watch_item_wrapper);
				// Each row holds its own ImageLoader2, which is passed to loadAvatar on every
				// bind.
				holder.imageLoader = new ImageLoader2();

				convertView.setTag(holder) ;
			} else {
				holder = (FriendsViewHolder)convertView.getTag() ;
			}

			Object object = getItem(position) ;

			if(object != null && object instanceof FriendItem) {
				final FriendItem friend = (FriendItem)object ;

				if(friend != null) {
					// The reply flag's color is reset on each bind so a recycled row does not keep
					// an earlier item's color.
					holder.replyFlag.resetColor() ;
					holder.replyFlag.setVisibility(friend.hasNewReply?View.VISIBLE:View.GONE);
					if(friend.author != null) {
						holder.nameText.setText(friend.author.name) ;
					}
					holder.timeText.setText(friend.createTime) ;

					// 标签 展示

					String[] tags = friend.tags ;
					// For 1 to 4 tags, the first N slots get the texts, each slot is hidden when
					// its text is empty, and the remaining slots are hidden. For example, {"A",
					// ""} shows only slot 0 with "A".
					if(tags == null || (tags != null && tags.length == 0)) {
						holder.tag0Text.setVisibility(View.GONE) ;
						holder.tag1Text.setVisibility(View.GONE) ;
						holder.tag2Text.setVisibility(View.GONE) ;
						holder.tag3Text.setVisibility(View.GONE) ;
					} else {
						if(tags != null && tags.length > 0) {
							switch (tags.length) {
							case -1:
								holder.tag0Text.setVisibility(View.GONE) ;
								holder.tag1Text.setVisibility(View.GONE) ;
								holder.tag2Text.setVisibility(View.GONE) ;
								holder.tag3Text.setVisibility(View.GONE) ;
								break;
							case 0:
								holder.tag0Text.setVisibility(View.GONE) ;
								holder.tag1Text.setVisibility(View.GONE) ;
								holder.tag2Text.setVisibility(View.GONE) ;
								holder.tag3Text.setVisibility(View.GONE) ;
								break;
							case 1:
								if(!TextUtils.isEmpty(tags[0])) {
									holder.tag0Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag0Text.setVisibility(View.GONE) ;
								}
								holder.tag1Text.setVisibility(View.GONE) ;
								holder.tag2Text.setVisibility(View.GONE) ;
								holder.tag3Text.setVisibility(View.GONE) ;
								holder.tag0Text.setText(tags[0]) ;
								break;
							case 2:
								if(!TextUtils.isEmpty(tags[0])) {
									holder.tag0Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag0Text.setVisibility(View.GONE) ;
								}
								if(!TextUtils.isEmpty(tags[1])) {
									holder.tag1Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag1Text.setVisibility(View.GONE) ;
								}
								holder.tag2Text.setVisibility(View.GONE) ;
								holder.tag3Text.setVisibility(View.GONE) ;
								holder.tag0Text.setText(tags[0]) ;
								holder.tag1Text.setText(tags[1]) ;
								break;
							case 3:
								if(!TextUtils.isEmpty(tags[0])) {
									holder.tag0Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag0Text.setVisibility(View.GONE) ;
								}
								if(!TextUtils.isEmpty(tags[1])) {
									holder.tag1Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag1Text.setVisibility(View.GONE) ;
								}
								if(!TextUtils.isEmpty(tags[2])) {
									holder.tag2Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag2Text.setVisibility(View.GONE) ;
								}
								holder.tag3Text.setVisibility(View.GONE) ;
								holder.tag0Text.setText(tags[0]) ;
								holder.tag1Text.setText(tags[1]) ;
								holder.tag2Text.setText(tags[2]) ;
								break;
							case 4:
								if(!TextUtils.isEmpty(tags[0])) {
									holder.tag0Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag0Text.setVisibility(View.GONE) ;
								}
								if(!TextUtils.isEmpty(tags[1])) {
									holder.tag1Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag1Text.setVisibility(View.GONE) ;
								}
								if(!TextUtils.isEmpty(tags[2])) {
									holder.tag2Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag2Text.setVisibility(View.GONE) ;
								}
								if(!TextUtils.isEmpty(tags[3])) {
									holder.tag3Text.setVisibility(View.VISIBLE) ;
								} else {
									holder.tag3Text.setVisibility(View.GONE) ;
								}
								holder.tag0Text.setText(tags[0]) ;
								holder.tag1Text.setText(tags[1]) ;
								holder.tag2Text.setText(tags[2]) ;
								holder.tag3Text.setText(tags[3]) ;
								break;
							}
						}
					}

					if(!TextUtils.isEmpty(friend.title)) {
						holder.titleText.setVisibility(View.VISIBLE) ;
						holder.titleText.setText(friend.title) ;
					} else {
						holder.titleText.setVisibility(View.GONE) ;
					}

					if(!TextUtils.isEmpty(friend.content)) {
						holder.contentText.setVisibility(View.VISIBLE) ;
						holder.contentText.setText(friend.content) ;
					} else {
						holder.contentText.setVisibility(View.GONE) ;
					}

					// The follow control and its divider appear or disappear together.
					if(friend.showFollow) {
						holder.cancelLayout.setVisibility(View.VISIBLE) ;
						holder.cancelDivider.setVisibility(View.VISIBLE) ;
					} else {
						holder.cancelLayout.setVisibility(View.GONE) ;
						holder.cancelDivider.setVisibility(View.GONE) ;
					}

					// Label and icon follow the item's followed state; the text color is the same
					// in both branches.
					if(friend.followed) {
						holder.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor)) ;
						holder.cancelText.setText("取消");
						holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(SqHomeColorNames.myselfCancalException), 0, 0, 0);
					} else {
						holder.cancelText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor)) ;
						holder.cancelText.setText("关注") ;
						holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(SqHomeColorNames.myselfCancalExceptionPlus), 0, 0, 0);
					}

					// 关注
					holder.cancelLayout.setOnClickListener(new OnClickListener() {
						// Only registered users can follow. The click records the author id and
						// row position and raises followRequest, so the loadJsonData call builds
						// the follow URL instead of a feed page.
						@Override
						public void onClick(View v) {
							//登录
							if(DataCenter.getInstance().getUserInfo().isRegistered()){
								if(friend.author != null) {
									followUserId = friend.author.userId ;
								}
								followRequest = true ;
								selectedPosition = position ;
								loadJsonData() ;
							}
							else {
								if(getActivity() != null){
									Toast.makeText(getActivity(), "您还未登录，赶快注册登录", Toast.LENGTH_LONG).show();
								}
							}
						}
					});

					// String concatenation turns commentCount into text whatever its declared
					// type.
					holder.commentText.setText(""+friend.commentCount) ;
					holder.commentText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(SqHomeColorNames.myselfPingjia),0,0,0);

					// 单个item。跳转
					OnClickListener detailClick = new OnClickListener() {
						// Opens post details as a bundled web page. Theme index 0 uses Index.html,
						// any other value uses Index-b.html. The URL carries topicId, the legacy
						// access token and doubleInfo, which is "&" plus the user's value (or a
						// fixed fallback when that is empty), URL-encoded. Items without a topicId
						// do nothing.
						@Override
						public void onClick(View v) {
							if (!TextUtils.isEmpty(friend.topicId))
							{
								// 帖子详情页路径
								StringBuffer urlPattern = new StringBuffer("file:///android_asset/topicDetail/");

								// Theme switch
								if (ThemeResources.themeIndex == 0) {
									urlPattern.append("Index.html");
								} else {
									urlPattern.append("Index-b.html");
								}

								urlPattern.append("?topicId=" + friend.topicId);

								CUserInfo info = DataCenter.getInstance().getUserInfo();
								if (info != null) {
									urlPattern.append("&Authorization-AccessToken=" + info.buildAuthHeadersLegacy());
									String doubleInfoUrl = info.getDoubleInfoUrl();
									if (doubleInfoUrl == null || doubleInfoUrl.length() == 0)
									{
										doubleInfoUrl = "fm=0&se=16&mv=";
									}
									try
									{
										// UTF-8 is always supported by the Java platform, so the
										// empty catch never runs.
										urlPattern.append("&doubleInfo=" + URLEncoder.encode("&" + doubleInfoUrl, "utf-8"));
									}
									catch (UnsupportedEncodingException e)
									{}
								}

								// 打开web界面
								if (getActivity() != null) {
									Bundle bundle = new Bundle();

									bundle.putBoolean("key_show_share", true);
									bundle.putString("key_tipicid", friend.topicId);
									bundle.putString("key_url", urlPattern.toString());
									bundle.putString("key_title", "帖子详情");
									bundle.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利");
									bundle.putString("EXTRA_KEY_SHARE_CONTENT", "您的朋友在操盘手里面发表了新评论，快来一起吐槽");

									((CStock) getActivity()).openWebPageWithArgs(FragOthersEmoneyFriends.this,bundle);
								}
							}
						}
					};

					// Tapping the row body or the comment area opens the same detail page.
					holder.itemWrapper.setOnClickListener(detailClick) ;
					holder.commentLayout.setOnClickListener(detailClick) ;

					// 点赞
					if(friend.praised || friend.praiseResult) {
						// Either flag shows the highlighted praise state; praiseResult is set from
						// the server's praise reply.
						holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemPraiseColor)) ;
						holder.praiseText.setText(""+friend.praiseCount);
						holder.praiseIcon.setImageResource(R.drawable.myself_dianzhan_h) ;
					}else{
						holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), SqHomeColorNames.sqStocksHomeNomalItemReplyColor)) ;
						holder.praiseText.setText(""+friend.praiseCount) ;
						holder.praiseIcon.setImageResource(ThemeUtil.resolveId(SqHomeColorNames.myselfDianzhanD)) ;
					}

					// The count and praised state at bind time are captured here. The tag on
					// praiseLayout holds the currently shown state, flipped after each animation,
					// so repeated taps toggle the display until the next rebind.
					final String countText = friend.praiseCount ;
					final boolean praised = friend.praised ;
					final ImageView praiseIconView = holder.praiseIcon ;
					final TextView praiseTextView = holder.praiseText ;
					final LinearLayout praiseLayoutView = (LinearLayout)holder.praiseLayout ;
					holder.praiseLayout.setTag(praised) ;

					// Tapping animates the icon and sends the praise request at once. When the
					// animation ends, the shown count is adjusted locally; the server reply later
					// overwrites the item and a rebind resets the tag.
					holder.praiseLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(getActivity() != null && getActivity() instanceof CStock) {
								ViewUtils.playScaleAnimation(praiseIconView, new ViewUtils.AnimationCallback() {

									@Override
									public void onFinish() {
										 // Example with countText "5" and praised false: the first
										 // tap reads the tag false and shows "6" highlighted, then
										 // sets the tag true. A second tap reads true and shows
										 // "5" plain again.
										 boolean praisedT = (Boolean)praiseLayoutView.getTag() ;

										if(praisedT) {
											praiseTextView.setText(adjustCount(countText, praisedT , praised)) ;
											praiseIconView.setImageResource(ThemeUtil.resolveId(SqHomeColorNames.myselfDianzhanD)) ;
										} else {
											praiseTextView.setText(adjustCount(countText, praisedT, praised)) ;
											praiseIconView.setImageResource(R.drawable.myself_dianzhan_h) ;
										}

										praiseLayoutView.setTag(!praisedT) ;
									}
								}) ;

								// These three fields must be set before loadJsonData so
								// getJsonParam builds the praise URL for this row.
								topicId = friend.topicId ;
								praiseRequest = true ;
								selectedPosition = position ;
								loadJsonData() ;
							}
						}
					}) ;

					ImageView avatarView = holder.avatarImage ;
					// Tapping the avatar or the name area opens the same user-feed screen for the
					// row's author.
					avatarView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(getActivity() != null && getActivity() instanceof CStock) {
								Bundle bundle = new Bundle() ;
								bundle.putString("title", friend.author.name) ;
								bundle.putString("userid", friend.author.userId) ;
								((CStock)getActivity()).openOthersEmoneyFriends(FragOthersEmoneyFriends.this , -1 , bundle) ;
							}
						}
					}) ;

					holder.nameLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(getActivity() != null && getActivity() instanceof CStock) {
								Bundle bundle = new Bundle() ;
								bundle.putString("title", friend.author.name) ;
								bundle.putString("userid", friend.author.userId) ;
								((CStock)getActivity()).openOthersEmoneyFriends(FragOthersEmoneyFriends.this , -1 , bundle) ;
							}
						}
					}) ;

					// With no author, the URL is null and the level is 0, which leaves resId at 0.
					String imageUrl = friend.author != null ? friend.author.avatar : null ;
					int level = friend.author != null ? friend.author.level : 0 ;
					int resId = 0 ;


					// 若图片地址为空，按等级加载默认头像
					if(!TextUtils.isEmpty(imageUrl)) {
						if(avatarView != null) {
							loadAvatar(holder.imageLoader, avatarView, imageUrl) ;
						}
						resId = 0 ;
					} else {
						// Levels 1 to 7 map to their level icons, and anything outside the listed
						// cases, including levels above 7, uses the level-7 icon. Levels 0 and -1
						// give 0.
						switch (level) {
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
						default:
							resId = R.drawable.mncg_icon_user_level_7;
							break;
						}
					}


					// A resId of 0 leaves the image view's current image in place.
					if(resId > 0) {
						avatarView.setImageResource(resId) ;
					}
				}
			}

			// 底部分割线控制
			if(getCount() - 1 == position) {
				// The last row hides its bottom divider.
				holder.divider.setVisibility(View.GONE) ;
			} else {
				holder.divider.setVisibility(View.VISIBLE) ;
			}


			// Binding the last row requests the next page when the server said more exist and a
			// cursor is known. hasMore is cleared first so further binds of that row do not repeat
			// the request, and needReload false makes the result append.
			if(getCount() - 1 == position && hasMore && !TextUtils.isEmpty(lastId)) {
				hasMore = false ;

				needReload = false ;
				pageTime = "" ;
				loadJsonData() ;
			}

			return convertView;
		}



	}  

	// Cache
	private final static class FriendsViewHolder {
		/**
		 * Per-row image loader created when the holder is built.
		 */
		ImageLoader2 imageLoader = null ;

		View nameLayout ;
		TextView nameText ;
		TextView timeText ;
		ImageView avatarImage ;

		TextView tag0Text ;
		TextView tag1Text ;
		TextView tag2Text ;
		TextView tag3Text ;

		TextView titleText ;
		TextView contentText ;

		LinearLayout  cancelLayout ;
		View cancelDivider;
		View commentLayout ;
		View praiseLayout ;

		TextView cancelText ;
		TextView commentText ;
		TextView praiseText ;

		ImageView praiseIcon ;

		View divider ;

		ColorFlagView replyFlag;

		View itemWrapper;
	}

	// 过去的数据累加 +1 或者 -1
	private static String adjustCount(String text , boolean praised, boolean initiallyPraised) {
		// Adjusts the shown praise count after a local toggle. praised is the state shown before
		// this tap, and initiallyPraised is the state at bind time. When they match, the tap moves
		// away from the server's value: "10" becomes "9" on un-praise, "5" becomes "6" on praise.
		// When they differ, the tap returns to the original count. An unpraised 9999 shows "1万".
		// Text that does not parse, such as an already abbreviated count, is returned unchanged.
		try {
			int count = Integer.parseInt(text) ;

			if(praised) {

				if (initiallyPraised == praised)
				{
					text = String.valueOf(count - 1) ;
				}
				else
				{
					text = String.valueOf(count) ;
				}
			} else {
				if(count == 9999) {
					text = "1万" ;
				} else {
					if (initiallyPraised == praised)
					{
						text = String.valueOf(count + 1) ;
					}
					else
					{
						text = String.valueOf(count) ;
					}
				}
			}
		} catch(NumberFormatException e) {
		}

		return text ;
	}

	// avatar loader if internet
	public final void loadAvatar(ImageLoader2 loader , final ImageView imageView , String imageUrl) {
		// A network load happens only for a non-empty http or https URL containing ".jpg" or
		// ".png" in any letter case. Otherwise a value containing those extensions is treated as a
		// theme resource name, and any lookup failure is ignored.
		if(loader != null && !TextUtils.isEmpty(imageUrl) && (imageUrl.toLowerCase().contains(".jpg") || imageUrl.toLowerCase().contains(".png")) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
			loader.load(getActivity(), imageUrl, new ImageLoader2.BitmapCallback() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap) {
					// The bitmap goes to the view passed in, whichever item that view shows when
					// the load finishes.
					imageView.setImageBitmap(bitmap);
				}
			});
		}else{
			if(imageUrl.toLowerCase().contains(".jpg") || imageUrl.toLowerCase().contains(".png")){
				try{
					int resId = ThemeUtil.resolveId(imageUrl);
					if(resId > 0) {
						imageView.setImageResource(resId);
					}
				}catch(Exception e){}
			}
		}
	}

	/**
	 * Every resume marks a reload from the first page, but fetches only once the initial load has
	 * run.
	 */
	@Override 
	public void onResume() {
		super.onResume() ;

		needReload = true ;
		pageTime = "" ;
		lastId = "" ;
		if(hasLoaded)
		{
			loadJsonData() ;
		}
	}

	/**
	 * First load once the base class reports data is ready; hasLoaded then lets onResume refetch.
	 */
	@Override
	protected final void onDataPrepared() {
		loadJsonData();
		hasLoaded = true ;
	}

	/**
	 * Only "userid" is kept; it must arrive before the first feed request, which otherwise sends
	 * an empty userid.
	 */
	@Override
	protected final void onArgumentsLoaded(Bundle arguments) {
		super.onArgumentsLoaded(arguments);

		if(arguments != null)
		{
			if(arguments.containsKey("title")) {
				arguments.getString("title") ;
			}

			if(arguments.containsKey("userid")) {
				userId = arguments.getString("userid") ;
			}
		}
	}

	/**
	 * Shows progress before the request; onJsonResult and onJsonError hide it again.
	 */
	@Override
	public final void loadJsonData() {
		showProgress() ;
		super.loadJsonData();
	}

	@Override
	public final CTitleBar getTitleBar()
	{
		return titleBar;
	}

	/**
	 * Builds the next request, with follow first, then praise, then a feed page. Each clears its
	 * flag so the choice lasts for one call. It returns null when there is no user info. Example
	 * feed request: userId "123" and an empty lastId give "?userid=123&lastid=". Every request
	 * carries auth headers and names the task class that parses its reply.
	 */
	@Override
	public final YMJsonParam getJsonParam() {
		final CUserInfo info = DataCenter.getInstance().getUserInfo() ;
		String url = null ;

		YMJsonParam param = null ;
		if(info != null) {
			if(followRequest) {
				followRequest = false ;

				url = followUrl + "?userId=" + followUserId ;
				param = new YMJsonParam(url);
				param.setHeaders(info.buildAuthHeaders()) ;
				param.taskClassName = MyselfFriendsGuanZhuTask.class.getName() ;
			} else if(praiseRequest) {
				praiseRequest = false ;
				// 点赞接口
				url = praiseUrl + "?topicId=" + topicId ;
				param = new YMJsonParam(url);
				param.setHeaders(info.buildAuthHeaders()) ;
				param.taskClassName = MyselfFriendsDianZhanTask.class.getName() ;
			} else {
				url = fansTopicsUrl + "?userid=" + userId + "&lastid=" + lastId;
				param = new YMJsonParam(url);
				param.setHeaders(info.buildAuthHeaders()) ;
				param.taskClassName = MyselfFriendsTask.class.getName() ;
			}
		}

		return param ;
	}

	//onJsonResult
	@Override
	public final void onJsonResult(final YMJsonParam jsonParam, final Bundle resultBundle) {

		super.onJsonResult(jsonParam, resultBundle);

		// All handling below touches views, so it runs on the main thread.
		mainHandler2.post(new Runnable() {
			@Override
			public void run() {
				hideProgress();

				if (pullListView != null) {
					pullListView.onRefreshComplete();
				}

				// The parsed result is read from the "json" entry, and its concrete type decides
				// which branch runs.
				CJsonData data = resultBundle.getParcelable("json");
				if (null != data) 
				{
					/*
					 * 系统级返回的数据处理
					 */
					if(data instanceof MyselfFriendsJsonData) {
						// A non-empty error message from the feed shows a toast and leaves this
						// screen.
						String msg = ((MyselfFriendsJsonData) data).getErrorMessage();
						if(!TextUtils.isEmpty(msg) && getActivity() != null) {
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();		// 接口返回的错误
							if(getActivity() != null) {
								((CStock)getActivity()).popToTag("FRAG_POPUP_KEY_SHEQU_OTHERSEMONEYFRIENDS");
							}
						} else {

							if(data != null) {

								FriendsData friendsData = ((MyselfFriendsJsonData)data).getData() ;


								if(friendsData != null) {

									FriendsUserInfo friendsUserInfo = friendsData.getUserInfo() ;

									ArrayList<FriendItem> temp = friendsData.getItems() ;

									// A page is merged when it has items or a reload is pending.
									// The first accepted page becomes friends directly. Otherwise
									// a reload clears the list before appending. Example: a pull
									// that returns no items clears a list of 20.
									if(temp != null && (temp.size() > 0 || needReload)) {
										if(friends == null) {
											needReload = false ;

											friends = temp ;
										} else {
											if(needReload) {
												needReload = false ;
												friends.clear() ;
											}
											friends.addAll(temp) ;
										}
									}

									if(temp != null) {
										if(emptyView == null) {
											emptyView = getInflater().inflate(R.layout.sq_empty_page, null) ;
										}

										// The empty-state footer is removed on every result and
										// added back only while both the page and the whole list
										// are empty.
										listView.removeFooterView(emptyView) ;
										// 某人没有 关注任何人，他人没有任何帖子。

										if(temp.size() == 0 && ((friends == null )  || (friends != null && friends.size() == 0))) {
											if(emptyView != null) {
												int heigh = getAppContext().getResources().getDisplayMetrics().heightPixels ;
												// Vertical padding is one sixth of the screen
												// height, e.g. 1920 px gives 320 px above and below.
												emptyView.setPadding(0, heigh / 6, 0, heigh / 6) ;

												// 空数据提示
												TextView emptyLable = (TextView)emptyView.findViewById(R.id.sq_empty_text);
												emptyLable.setTextColor(ThemeUtil.resolveColor(getActivity(), MncgColorNames.mncgEmptyHint));
												((ImageView)emptyView.findViewById(R.id.empty_img)).setImageResource(ThemeUtil.resolveId(McColorNames.commonTextEmpty));


												((MyselfFriendsJsonData)data).parsePointRecord() ;
												PointRecord pointRecorde = ((MyselfFriendsJsonData)data).getPointRecord() ;

												// A positive point change is appended in a colored
												// span; otherwise the record's message is shown
												// alone, or a fixed hint when no record exists.
												if(pointRecorde != null) {
													if(pointRecorde.pointChange > 0) {
														emptyLable.setText(Html.fromHtml(pointRecorde.message + "<font color=#ff9735>" + pointRecorde.pointChange + "金币</font>..."));
													} else {
														emptyLable.setText(pointRecorde.message);
													}
												} else {
													emptyLable.setText("此地空空如也,敬主关注...");
												}

												listView.addFooterView(emptyView);
											}
										}

										// The header content is revealed once a user name is
										// known; it is never hidden again here.
										if(contentLine != null && friendsUserInfo != null && !TextUtils.isEmpty(friendsUserInfo.userName)){
											contentLine.setVisibility(View.VISIBLE);
										}

										//[0]换标题
										isSelf = friendsData.isSelf;
										canFollow= friendsData.canFollow;
										// The title depends on whether the feed belongs to the
										// current user; for another user without follow rights,
										// the following button is placed in the title bar again.
										if(isSelf) {
											titleText.setText("我的盟友圈");

										}else {
											titleText.setText("他的盟友圈");
											if(!canFollow)titleBar.customizeRightArea(buildFollowingButton());//仅仅他的关注
										}

										// 用户信息
										if(talksNameText != null && friendsUserInfo != null)
										{
											talksNameText.setText(friendsUserInfo.userName);
											talksNameText.invalidate();
										}
										if(fansCountText != null && friendsUserInfo != null)
										{
											fansCountText.setText(""+friendsUserInfo.fansCount);
											fansCountText.invalidate();
										}
										if(postCountText != null && friendsUserInfo != null)
										{
											postCountText.setText(""+friendsUserInfo.postCount);
											postCountText.invalidate();
										}

										if(adapter != null)
										{
											adapter.notifyDataSetChanged();
										}

										if (leftImage != null && friendsUserInfo != null)
										{
											// Same level-to-icon mapping as the rows, using
											// avatar.level. A loaded image URL sets resId to 0,
											// and without an avatar object resId stays -1, which
											// maps to 0.
											int resId = -1;
											String imageUrl = "";
											if (friendsUserInfo.avatar != null)
											{
												imageUrl = friendsUserInfo.avatar.imageUrl;
												resId = friendsUserInfo.avatar.level;
											}

											if (!TextUtils.isEmpty(imageUrl))
											{
												if (leftImage != null)
												{
													ImageLoader2 imageLoader = new ImageLoader2();
													loadAvatar(imageLoader, leftImage, imageUrl);
													resId = 0;
												}
											}
											else
											{
												switch (resId)
												{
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
												default:
													resId = R.drawable.mncg_icon_user_level_7;
													break;
												}
											}
											if (resId > 0)
											{
												leftImage.setImageResource(resId);
											}
										}

										// canPost controls the posting bar. The bar fields copied
										// here feed the bottom-bar and fans-entry clicks.
										if(friendsUserInfo != null) {
											if(myselfFriendsLayout != null) {
												if(friendsUserInfo.canPost) {
													myselfFriendsLayout.setVisibility(View.VISIBLE);
												} else {
													myselfFriendsLayout.setVisibility(View.GONE);
												}
											}

											barId = friendsUserInfo.barId;
											barCategory = friendsUserInfo.barCategory;
											barType = "" + friendsUserInfo.barType;
											contentLimit = friendsUserInfo.contentLimit;
										}

										// An empty page keeps the old cursor and hasMore; a
										// non-empty page advances lastId, pageTime and hasMore for
										// the next request.
										if(temp != null && temp.size() == 0) {
											if(adapter != null) adapter.notifyDataSetChanged();
										} else {
											lastId = ((MyselfFriendsJsonData) data).lastId;
											pageTime = ((MyselfFriendsJsonData) data).pageTime;
											hasMore = ((MyselfFriendsJsonData) data).hasMore;
										}
									}
								}
							}
						}
					}else if(data instanceof MYselfFriendsGuanZhu) { //关注某人

						// A non-empty message is treated as an error and only shown; otherwise the
						// follow result updates the clicked row.
						String msg = ((MYselfFriendsGuanZhu) data).getMessage() ;

						if(!TextUtils.isEmpty(msg) && getActivity() != null) {
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
						} else {
							if(selectedPosition >= 0) {

								boolean followed = false ;
								String authorName = "" ;

								if(friends != null && friends.size() > selectedPosition) {
									FriendItem friendItem = friends.get(selectedPosition) ;

									friendItem.followResult = ((MYselfFriendsGuanZhu)data).getResult().followed ;

									friendItem.followed = ((MYselfFriendsGuanZhu)data).getResult().followed;//获取是否已关注
									followed = ((MYselfFriendsGuanZhu)data).getResult().followed ;
									authorName = friendItem.author.name ;
								}

								// The follow state is copied to every row whose author has the
								// same name. For example, following the author of row 2 also
								// switches that author's rows 5 and 9 to the followed label.
								if(!TextUtils.isEmpty(authorName) && friends != null) {
									for(int i = 0 ; i < friends.size() ; i ++) {
										FriendItem item = friends.get(i) ;

										if(item != null) {
											if(item.author != null) {
												if(item.author.name.equals(authorName)) {
													item.followed = followed ;
												}
											}
										}
									}
								}
							}

							if(adapter != null) {
								adapter.notifyDataSetChanged() ;
							}
						}
					} else if(data instanceof MYselfFriendsDianZhan) { // 点赞
						// A non-empty message is only shown. Otherwise the clicked item takes the
						// server's praised flag and count, and the rebind replaces the locally
						// adjusted count.
						String msg = ((MYselfFriendsDianZhan) data).getMessage() ;

						if(!TextUtils.isEmpty(msg) && getActivity() != null) {
							Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
						} else {
							if(selectedPosition >= 0 && friends != null && friends.size() > selectedPosition) {
								FriendItem friendItem = friends.get(selectedPosition) ;

								friendItem.praiseResult = ((MYselfFriendsDianZhan)data).getResult().praised ;
								friendItem.praised = friendItem.praiseResult ;
								friendItem.praiseCount = ((MYselfFriendsDianZhan)data).getResult().praiseCount ;
							}

							if(adapter != null) {
								adapter.notifyDataSetChanged() ;
							}
						}
					}
				}
			}
		});
	}


	/**
	 * Clears the progress and refresh indicators and rebinds the list. The request flags were
	 * already cleared in getJsonParam, so a failed follow or praise is not retried on the next
	 * load.
	 */
	@Override
	public final boolean onJsonError(YMJsonParam jsonParam, String errMsg) {
		hideProgress();
		if (pullListView != null) {
			pullListView.onRefreshComplete() ;
		}

		if(adapter != null) {
			adapter.notifyDataSetChanged() ;
		}

		getActivity();

		return super.onJsonError(jsonParam, errMsg);

	}

}
