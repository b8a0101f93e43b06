/*
 * Shows a paged list of community users, either the ones followed or the fans depending on the
 * arguments, with pull-to-refresh, load-more and a per-row follow toggle. Every request goes
 * through loadJsonData, and getJsonParam chooses its shape from shared fields: when followPending
 * is set it builds a follow request for the row at clickedPos, and otherwise a list request paged
 * by lastId. onJsonResult tells the two replies apart by their data class. For list replies,
 * pageIndex3 decides whether the reply replaces or extends items; a follow reply updates only the
 * clicked row.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.community.data.GuanZhuOrFansJsonData;
import cn.galvizo.community.data.GuanZhuOrFansJsonData.BarItem;
import cn.galvizo.community.data.GuanZhuOrFansTask;
import cn.galvizo.community.data.MYselfFriendsGuanZhu;
import cn.galvizo.community.data.MyselfFriendsGuanZhuTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

public class FragMyExtention extends BaseFragment {
	/**
	 * Default list endpoint; onArgumentsLoaded may switch it to the fans endpoint, and
	 * getJsonParam appends the userid and lastid query to it.
	 */
	public String listUrl = "https://community.example/bbs/My/Follows" ;// 我关注的

	public ListAdapter2 adapter = null;
	public CTitleBar titleBar = null;
	/**
	 * Backing list read directly by ListAdapter2; cleared on a first-page reply and appended on
	 * load-more.
	 */
	public ArrayList<BarItem> items = new ArrayList<GuanZhuOrFansJsonData.BarItem>();
	// 最后一条消息id 下次用来获取更多消息
	public String lastId = "";
	// 列表返回的topId
	public String pageCursor = "";
	// 点击关注按钮的位置
	public int clickedPos = -1;
	/**
	 * Set by a row's action button and cleared by the next getJsonParam, so exactly one request is
	 * built as a follow toggle.
	 */
	public boolean followPending = false;
	
	private VRefreshListView listView = null;
	public String title = "";
	/**
	 * 当前正在显示的用户的id
	 */
	public String userId = "";
	/**
	 * Set once the first load has been issued, so onResume reloads only on later resumes.
	 */
	public boolean loaded = false;

	// 下拉是否能加载更多
	public boolean hasMore = false;

	private TextView emptyText;
	private TextView emptyTextTwo;

	@Override
	public final void initLayout() {
		inflateContent(R.layout.myextention_out_line);
		this.listView = (VRefreshListView) this
				.findViewById(R.id.gsrt_list);
		View emptyView = findViewById(R.id.emptyview);
		emptyText = (TextView) findViewById(R.id.sq_empty_text);
		emptyTextTwo = (TextView) findViewById(R.id.sq_empty_text_2);
		this.listView.setEmptyView(emptyView);
		this.listView.setRefreshListener(new VRefreshListView.RefreshListener() {
			@Override
			public void onPullRefresh() {
				// Resets the cursor to "0" and pageIndex3 to 0 so the reply replaces the list
				// instead of appending.
				lastId = "0";
				pageIndex3 = 0;
				loadJsonData();
			}

			@Override
			public void onScrolled() {
			}

			@Override
			public void onLoadMore() {
				// Keeps lastId from the previous reply as the paging cursor; pageIndex3 of 1 makes
				// onJsonResult append.
				pageIndex3 = 1;
				loadJsonData();
			}
		});

		// The adapter is created once; without an activity it stays null and the list gets no
		// adapter.
		if (this.adapter == null && getActivity() != null)
			this.adapter = new ListAdapter2(getActivity());

		if (this.listView != null) {
			this.listView.setAdapter(this.adapter);
		}

		if (this.titleBar == null)
			this.titleBar = (CTitleBar) this
					.findViewById(R.id.tb_my_extention);
		titleBar.setIcon(0,
				ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		// Button type 0 is the back icon set just above and pops back to this fragment's tag.
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int type) {
				switch (type) {
				case 0:
					if (getActivity() != null)
						((CStock) getActivity())
								.popToTag("FRAG_POPUP_KEY_SHEQU_MYEXTENTION");
					break;

				default:
					break;
				}
			}
		});

		this.findViewById(R.id.gsrt_root).setBackgroundColor(
						ThemeUtil.resolveColor(getActivity(),
								ThemeResources.SqZscqColorNames.zscqBg));
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		super.onArgumentsLoaded(args);
		// An ISGUANZHU_OR_FANS_KEY value of 0 selects follows and 1 selects fans; a missing key or
		// any other value keeps the current listUrl.
		if (args != null) {
			String key = "TITLE_KEY";
			if (args.containsKey(key)) {
				this.title = args.getString(key);
			}
			key = "ISGUANZHU_USERID";
			if (args.containsKey(key)) {
				this.userId = args.getString(key);
			}
			int followOrFans = -1;
			key = "ISGUANZHU_OR_FANS_KEY";
			if (args.containsKey(key)) {
				followOrFans = args.getInt(key);
			}
			if (followOrFans == 0) {
				this.listUrl = "https://community.example/bbs/My/Follows";
			} else if (followOrFans == 1) {
				this.listUrl = "https://community.example/bbs/My/fans";
			}
		}
		// The title is applied only if the title bar already exists; otherwise it stays in the
		// title field.
		if (this.titleBar != null && !TextUtils.isEmpty(this.title))
			this.titleBar.setTitle(this.title);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes from the first page on each resume after the initial load, so follow changes
		// made elsewhere show up.
		if(loaded){
			lastId = "0";
			pageIndex3 = 0;
			loadJsonData();
		} 
	}

	@Override
	protected final void onDataPrepared() {
		lastId = "0";
		pageIndex3 = 0;
		loadJsonData();
		loaded = true;
	}

	@Override
	public final void loadJsonData() {
		// The progress indicator shown here is hidden in both onJsonResult and onJsonError.
		this.showProgress();
		super.loadJsonData();
	}

	@Override
	public final YMJsonParam getJsonParam() {
		// Returns null when no user info is available. Example: listUrl Follows, userId "42",
		// lastId "0" and an empty double-info string give
		// Follows?userid=42&lastid=0&fm=0&se=16&mv=.
		YMJsonParam param = null;
		CUserInfo ui = DataCenter.getInstance().getUserInfo();
		if (ui != null) {
			String nonsense = ui.getDoubleInfoUrl();
			if (nonsense == null || nonsense.length() == 0) {
				nonsense = "fm=0&se=16&mv=";// fm不能为空
			}
			// 关注 and 取消关注
			if (followPending) {
				// Cleared before the request is built, so the following load is a list load even
				// if this follow request fails.
				followPending = false;
				String url;
				// The position is checked against the current items because a refresh may have
				// shrunk the list since the click.
				if (clickedPos < 0 || items == null || items.size() <= clickedPos) {
					url = "https://community.example/bbs/my/follow";
				} else {
					url = "https://community.example/bbs/my/follow?userId=" + items.get(clickedPos).barId;
				}
				param = new YMJsonParam(url + "&" + nonsense);
				param.setHeaders(ui.buildAuthHeaders());
				param.taskClassName = MyselfFriendsGuanZhuTask.class.getName();
			} else {
				String url = this.listUrl
						+ "?userid=" + userId + "&lastid=" + this.lastId;
				param = new YMJsonParam(url + "&" + nonsense);
				param.setHeaders(ui.buildAuthHeaders());
				param.taskClassName = GuanZhuOrFansTask.class.getName();
			}
		}
		return param;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle result) {
		super.onJsonResult(param, result);
		this.hideProgress();
		if (this.listView != null) {
			this.listView.onRefreshComplete();
		}

		// The parsed result is read from the "json" parcelable, and its class decides which branch
		// handles it.
		CJsonData jd = result.getParcelable("json");
		if (jd != null) {
			if (jd instanceof GuanZhuOrFansJsonData) {
				String message = ((GuanZhuOrFansJsonData) jd).getMessage();
				// A non-empty server message is shown as a toast, and the return skips the list
				// update, the footer and the empty-hint handling.
				if (!TextUtils.isEmpty(message) && getActivity() != null) {
					Toast.makeText(
							getActivity(), message, Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					ArrayList<BarItem> newItems = ((GuanZhuOrFansJsonData) jd).getBarList();
					// Only a first-page load (pageIndex3 == 0) replaces the list, and
					// load-more appends. An empty first page clears the old items.
					if (pageIndex3 == 0 && newItems != null) this.items.clear();
					if (newItems != null && newItems.size() > 0) {
						this.items.addAll(newItems);
					}
					// lastId from this reply becomes the cursor for the next load-more request.
					this.pageCursor = ((GuanZhuOrFansJsonData) jd).topId;
					this.lastId = ((GuanZhuOrFansJsonData) jd).lastId;
					hasMore = ((GuanZhuOrFansJsonData) jd).hasNextPage;
				}
			} else if (jd instanceof MYselfFriendsGuanZhu) {
				String message = ((MYselfFriendsGuanZhu) jd).getMessage();
				if (!TextUtils.isEmpty(message) && getActivity() != null) {
					Toast.makeText(getActivity(), message,
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Only the clicked row's followed flag changes, and only if that position
					// still exists; the adapter refresh below redraws the button.
					if (clickedPos >= 0 && items != null && items.size() > clickedPos) {
						BarItem item = items.get(clickedPos);
						if (item != null) {
							item.followed = ((MYselfFriendsGuanZhu) jd).getResult().followed;
						}
					}
				}
			}
			// A follow response never sets hasMore, so only a list response may remove the
			// footer; a follow toggle leaves it as it was.
			if (hasMore) {
				// 让list加上footer
				listView.setFooterView();
			} else if (jd instanceof GuanZhuOrFansJsonData) {
				listView.removeFooterView();
			}
			if (adapter != null) {
				this.adapter.notifyDataSetChanged();// 通知老娘new data
			}
			// hasMore is only read just above, so it is reset here; a later response that does not
			// set it will not add the footer.
			hasMore = false;// 把这个状态清理掉，避免影响footer正常显示
			// A count of one or less means the only row is the footer; the hints switch only
			// between VISIBLE and INVISIBLE, so a hint that is GONE stays GONE.
			if (listView.getCount() <= 1) {
				// list只有一个item也就是footerview的时候，显示空提示
				if (emptyText.getVisibility() == View.INVISIBLE)
					emptyText.setVisibility(View.VISIBLE);
				if (emptyTextTwo.getVisibility() == View.INVISIBLE)
					emptyTextTwo.setVisibility(View.VISIBLE);
			} else {
				if (emptyText.getVisibility() == View.VISIBLE)
					emptyText.setVisibility(View.INVISIBLE);
				if (emptyTextTwo.getVisibility() == View.VISIBLE)
					emptyTextTwo.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public final boolean onJsonError(YMJsonParam param, String error) {
		// Stops the refresh animation and redraws the current items, then leaves error handling to
		// the base class.
		this.hideProgress();
		if (this.listView != null) {
			this.listView.onRefreshComplete();
		}

		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();// 通知老娘new data
		}
		return super.onJsonError(param, error);
	}

	/**
	 * Caches a row's child views in the view tag so recycled rows skip findViewById.
	 */
	private static final class ViewHolder{
		RelativeLayout wrapper;
		ImageView avatarImage;
		TextView nameText;
		TextView viewCountText;
		TextView replyCountText;
		TextView actionButton;// 关注action
		ImageLoader2 userInfo;// 暂时没搞成
		RelativeLayout contentLine;
	}
	/**
	 * Reads the fragment's items list directly, so any change to it needs notifyDataSetChanged to
	 * show.
	 */
	private final class ListAdapter2 extends BaseAdapter { 
		
		/**
		 * 上下文
		 */
		private Context context;

		ListAdapter2(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Counts only data rows; the footer added by the list view is not included here.
			return FragMyExtention.this.items != null ? FragMyExtention.this.items
					.size() : 0;
		}

		@Override
		public Object getItem(int pos) {
			return getItemAt(pos);
		}

		private BarItem getItemAt(int pos) {
			return FragMyExtention.this.items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// The row position doubles as its id, so ids are not stable across refreshes.
			return pos;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			ViewHolder holder = null;
			// Inflates only when no recycled view is passed in; theme colors are therefore applied
			// once per inflated row, not on each bind.
			if (v == null) {
				holder = new ViewHolder();

				LayoutInflater inflater = LayoutInflater.from(context);
				v = inflater.inflate(R.layout.myextention_list_item_content, null);
				if(v != null){
					holder.nameText = (TextView)v.findViewById(R.id.talks_name_txt);
					holder.viewCountText = (TextView)v.findViewById(R.id.liulan_txt);
					holder.replyCountText = (TextView)v.findViewById(R.id.tiezi_value_txt);
					holder.actionButton = (TextView)v.findViewById(R.id.right_text);
					holder.wrapper = (RelativeLayout)v.findViewById(R.id.mncg_watch_item_wrapper);
					holder.avatarImage = (ImageView)v.findViewById(R.id.left_img);
					holder.contentLine = (RelativeLayout)v.findViewById(R.id.content_line);
					holder.userInfo = new ImageLoader2();
					
					v.setTag(holder);
					
					if(FragMyExtention.this.getActivity() != null){
						holder.wrapper.setBackgroundColor(ThemeUtil.resolveColor(FragMyExtention.this.getActivity(), ThemeResources.SqHomeColorNames.viewItemBg));
						holder.nameText.setTextColor(ThemeUtil.resolveColor(FragMyExtention.this.getActivity(),
								ThemeResources.SqZscqColorNames.zscqTextNameTc));
					}
				}
			}else{
				holder = (ViewHolder) v.getTag();
			}
			final BarItem item = getItemAt(position);
			if (item != null) {
				holder.nameText.setText(item.barName);
				
				// INVISIBLE keeps the line's space in the layout when the name is empty.
				if(!TextUtils.isEmpty(item.barName)){
					holder.contentLine.setVisibility(View.VISIBLE);
				}else{
					holder.contentLine.setVisibility(View.INVISIBLE);
				}
				holder.viewCountText.setText(item.fansCount + "");
				holder.replyCountText.setText(item.topicCount + "");
				// Rows that do not allow following hide the button entirely, and GONE frees its
				// space.
				if(item.allowFollow == true){
					holder.actionButton.setVisibility(View.VISIBLE);
				}else {
					holder.actionButton.setVisibility(View.GONE);
				}
				// A followed row shows a gray cancel button and an unfollowed row a red follow
				// button; the server reply flips followed.
				if(item.followed == true){
					holder.actionButton.setBackgroundResource(R.drawable.shape_gray_corner_extention);
					holder.actionButton.setText("取消");
					holder.actionButton.setTextColor(CStock.getInstance().getResources().getColor(R.color.white));
				}else{
					holder.actionButton.setBackgroundResource(R.drawable.shape_red_corner_extention);
					holder.actionButton.setText("关注");
					holder.actionButton.setTextColor(CStock.getInstance().getResources().getColor(R.color.common_red));
				}
					
				/*
				 * 点击关注的时候 加载网络数据
				 */
				holder.actionButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The position and flag are set before loadJsonData so getJsonParam builds
						// the follow request for this row; an unregistered user gets the flag
						// cleared and a toast instead.
						FragMyExtention.this.clickedPos = position;
						FragMyExtention.this.followPending = true;
						CUserInfo info = CUserInfo.getCurrent();
						if (info != null && info.isRegistered()) {
							FragMyExtention.this.loadJsonData();
						} else {
							FragMyExtention.this.followPending = false;
							Toast.makeText(FragMyExtention.this.getAppContext(), "您还未登录，赶快注册登录", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				/*
				 * 其他人页面是OthersMain
				 */
				holder.wrapper.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 如果是空间主页的话是自己
						if (item.author.isMe) {
							Bundle myhomeArgs=new Bundle();				
			            	if(!TextUtils.isEmpty(FragMyExtention.this.title)){
			            		myhomeArgs.putString("backText", FragMyExtention.this.title);
			            	}else{
			            		myhomeArgs.putString("backText", "");
			            	}
			            	
			            	CStock.getInstance().openPersonalMain(FragMyExtention.this, myhomeArgs);
						}else {
							Bundle homeArgs=new Bundle();				
			            	if(!TextUtils.isEmpty(FragMyExtention.this.title)){
			            		homeArgs.putString("backText", FragMyExtention.this.title);
			            	}else{
			            		homeArgs.putString("backText", "");
			            	}
				        	homeArgs.putString("userId", item.author.userId);
				        	
				        	CStock.getInstance().openOthersMain(FragMyExtention.this, homeArgs);
						}
						
					}
				});
			}

			return v;
		}

	}

	@Override
	public final CTitleBar getTitleBar() {
		return this.titleBar;
	}

	/**
	 * 0 means a first-page load that replaces items and 1 a load-more that appends; it is set
	 * before each list load, and follow clicks leave it unchanged.
	 */
	int pageIndex3 = 0;

}
