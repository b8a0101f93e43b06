/*
 * Shows a pull-to-refresh list of topics fetched page by page through the base fragment's JSON
 * request cycle, with a like toggle on each row. Every request goes through loadJsonData, and
 * getJsonParam picks one of three requests from the one-shot flags praiseRequest and
 * followRequest, falling back to the topic page at cursor lastId. onJsonResult dispatches on the
 * result type: topic pages replace the shared topics list when refreshing is set and are appended
 * otherwise, and a praise result patches the entry at clickedPosition. TopicAdapter reads topics
 * directly, and binding its last row requests the next page while hasMore is set.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.MYselfFriendsDianZhan;
import cn.galvizo.community.data.MYselfFriendsGuanZhu;
import cn.galvizo.community.data.MyFatieJsonData;
import cn.galvizo.community.data.MyFatieJsonData.TopicEntry;
import cn.galvizo.community.data.MyFatieTask;
import cn.galvizo.community.data.MyselfFriendsDianZhanTask;
import cn.galvizo.community.data.MyselfFriendsGuanZhuTask;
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

/**
 * 我的发帖
 */
public class FragMyFaTie extends BaseFragment {

	/**
	 * The refreshable view inside refreshList, null-checked before it is styled and given the
	 * adapter.
	 */
	private ListView listView;
	/**
	 * Base endpoints for the topic page, follow and praise requests; getJsonParam appends the
	 * query and the user's double-info string to each.
	 */
	public String topicsUrl = "https://forum.example/bbs/My/Topics";
	public String followUrl = "https://forum.example/bbs/my/follow";
	public String praiseUrl = "https://forum.example/bbs/my/Praise";
	/**
	 * Created once in initLayout, and only when an activity is attached.
	 */
	public TopicAdapter adapter = null;
	public CTitleBar titleBar = null;
	private PullToRefreshListView refreshList = null;
	/**
	 * Shared by the adapter and onJsonResult; stays null until the first non-empty topic page
	 * arrives, so getCount reports 0 before that.
	 */
	public ArrayList<TopicEntry> topics = null;
	/**
	 * Paging cursor sent as lastid, where empty means the first page; cleared on refresh and
	 * resume and taken from each non-empty topic page.
	 */
	public String lastId = "";
	public String pageToken = "";
	/**
	 * Bar fields are copied from the bar info of each topic page and forwarded by the create-entry
	 * click.
	 */
	public String barId = "";
	/**
	 * The default -1 means nothing is forwarded; only positive values go into the bundle.
	 */
	public int contentLimit = -1;
	public String barType = "";
	/**
	 * Stays -1 until the first topic page; the value 12 makes the create-entry click add hasTitle.
	 */
	public int forumType = -1;
	/**
	 * Row whose like was tapped last; onJsonResult writes the praise result into topics at this
	 * index if it is still in range.
	 */
	public int clickedPosition = -1;
	/**
	 * One-shot flags read and cleared by getJsonParam; praiseRequest only takes effect while
	 * followRequest is false.
	 */
	public boolean followRequest = false;
	public boolean praiseRequest = false;
	/**
	 * Sent as the userId query of the follow request.
	 */
	public String userId = "";
	public String extraParam = "";
	/**
	 * Topic sent with the next praise request; the like click sets it just before loadJsonData.
	 */
	public String topicId = "";
	/**
	 * Create-entry panel; its visibility follows showCreateEntry in each topic page.
	 */
	public RelativeLayout friendsLayout = null;
	/**
	 * Set after onDataPrepared's first load so onResume only reloads after that.
	 */
	public boolean initialLoadDone = false;
	/**
	 * True while the last topic page reported more; cleared before a load-more request so binding
	 * the last row sends at most one request per page.
	 */
	public boolean hasMore = false;
	/**
	 * Inflated lazily on the first empty page and reused after that.
	 */
	public View emptyView = null;
	/**
	 * When true, the next non-empty topic page replaces topics instead of being appended, and an
	 * empty page clears the list.
	 */
	public boolean refreshing = false;

	/**
	 * Inflates the layout and wires the refresh gesture, list look, adapter, title bar and
	 * create-entry panel, then applies theme colours to the panel and the root.
	 */
	@Override
	public final void initLayout() {
		this.inflateContent(R.layout.myfatie_out_line);
		this.refreshList = ((PullToRefreshListView) this
				.findContentViewById(R.id.gsrt_list));
		this.refreshList.getLoadingLayoutProxy().setLoadingDrawable(
				ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
		this.refreshList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public final void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Reset the cursor and set refreshing so the first page that comes back
						// replaces the list rather than extending it.
						FragMyFaTie.this.pageToken = "";
						FragMyFaTie.this.lastId = "";
						FragMyFaTie.this.refreshing = true;
						FragMyFaTie.this.loadJsonData();
						// Keeps the header in its refreshing state until onJsonResult or
						// onJsonError calls onRefreshComplete.
						refreshView.setRefreshing();
					}
				});
		this.friendsLayout = ((RelativeLayout) this
				.findContentViewById(R.id.myself_friends_rel));
		this.listView = ((ListView) this.refreshList.getRefreshableView());
		if (this.listView != null) {
			this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			this.listView.setCacheColorHint(Color.TRANSPARENT);
			this.listView.setDividerHeight(0);
			this.listView.setDivider(null);
			// The footer label is added and then hidden; INVISIBLE still keeps its padded space at
			// the end of the list.
			TextView footerView = null;
			if (getActivity() != null)
				footerView = new TextView(getActivity());

			if (footerView != null) {
				footerView.setPadding(0, 34, 0, 34);
				footerView.setTextSize(18.0F);
				footerView.setText("+ 创建讨论组");
				this.listView.addFooterView(footerView);
				footerView.setVisibility(View.INVISIBLE);
			}
		}
		// Only the first call creates the adapter; later calls reuse it together with the data it
		// reads.
		if ((this.adapter == null) && (getActivity() != null))
			this.adapter = new TopicAdapter(getActivity());
		if (this.listView != null)
			this.listView.setAdapter(this.adapter);
		// Looked up once; later calls reuse the stored title bar.
		if (this.titleBar == null)
			this.titleBar = ((CTitleBar) findContentViewById(R.id.hq_titlebar));
		this.titleBar.setIcon(0, ThemeUtil
				.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		this.titleBar
				.setOnClickListener(new TitleBarClickListener(this));
		// Forwards the bar fields from the latest topic page; hasTitle is added only for forumType
		// 12 and contentLimit only when positive, so the -1 defaults add neither.
		this.friendsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString("barId", FragMyFaTie.this.barId);
				bundle.putString("barType", FragMyFaTie.this.barType);
				if (FragMyFaTie.this.forumType == 12)
					bundle.putBoolean("hasTitle", true);
				if (FragMyFaTie.this.contentLimit > 0)
					bundle.putInt("contentLimit", FragMyFaTie.this.contentLimit);
				if (FragMyFaTie.this.getActivity() != null)
					FragmentRouter.navigate(FragMyFaTie.this.getActivity(),
							2000001, FragMyFaTie.this, bundle);
			}
		});
		((RelativeLayout) this.friendsLayout).setBackgroundColor(ThemeUtil
				.resolveColor(getAppContext(), ThemeResources.SqSfcColorNames.sqSfcSubmitBackground));
		((RelativeLayout) this.friendsLayout).findViewById(
				R.id.view_one_verc).setBackgroundColor(
				ThemeUtil.resolveColor(getAppContext(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		this.friendsLayout.findViewById(R.id.view_three_verc)
				.setBackgroundColor(
						ThemeUtil.resolveColor(getAppContext(),
								ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		this.friendsLayout.findViewById(R.id.view_two_horiz)
				.setBackgroundColor(
						ThemeUtil.resolveColor(getAppContext(),
								ThemeResources.SqSfcColorNames.sqSfcSubmitBorder));
		this.friendsLayout.findViewById(R.id.gray_one_txt).setBackgroundColor(
				ThemeUtil.resolveColor(getAppContext(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder1));
		this.friendsLayout.findViewById(R.id.white_two_txt).setBackgroundColor(
				ThemeUtil.resolveColor(getAppContext(),
						ThemeResources.SqSfcColorNames.sqSfcSubmitBorder2));
		this.findContentViewById(R.id.gsrt_root).setBackgroundColor(ThemeUtil.resolveColor(
				getActivity(), ThemeResources.SqZscqColorNames.zscqBg));
	}

	/**
	 * Binds entries of the fragment's topics list to recycled rows; each row keeps a ViewHolder in
	 * its tag.
	 */
	private final class TopicAdapter extends BaseAdapter {
		private Context context;

		TopicAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			TextView timeText;
			TextView cancelText;
			TextView commentText;
			TextView likeText;
			ImageView avatarImage;
			TextView nameText;

			ImageView likeImage;

			ImageLoader2 imageLoader;
			TextView tag0Text;
			TextView tag1Text;
			TextView tag2Text;
			TextView tag3Text;
			TextView titleText;
			TextView contentText;
			ColorFlagView flagView;

			LinearLayout cancelLayout;
			View likeLayout;
			View commentLayout;
			View wrapperView;
			ViewHolder holder;
			// Theme colours are applied only when a row is first inflated; a recycled row keeps
			// the colours it was created with.
			if (convertView == null) {
				holder = new ViewHolder((byte) 0);
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.myself_fatie_listview_item, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.talks_name_txt);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.createtime_txt);
				holder.avatarImage = ((ImageView) convertView
						.findViewById(R.id.left_img));
				holder.tag0Text = (TextView) convertView
						.findViewById(R.id.right0_img);
				holder.tag1Text = (TextView) convertView
						.findViewById(R.id.right1_img);
				holder.tag2Text = (TextView) convertView
						.findViewById(R.id.right2_img);
				holder.tag3Text = (TextView) convertView
						.findViewById(R.id.right3_img);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.txt_title);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.txt_content);
				holder.cancelText = ((TextView) convertView
						.findViewById(R.id.cancelexcep_txt));
				holder.commentText = (TextView) convertView
						.findViewById(R.id.pingjia_txt);
				holder.likeText = (TextView) convertView
						.findViewById(R.id.dianzhan_txt);
				holder.likeImage = (ImageView) convertView
						.findViewById(R.id.img_dz);
				holder.cancelText.setTextColor(ThemeUtil.resolveColor(FragMyFaTie.this
						.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.commentText.setTextColor(ThemeUtil.resolveColor(
						FragMyFaTie.this.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.likeText.setTextColor(ThemeUtil.resolveColor(FragMyFaTie.this
						.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				holder.titleText.setTextColor(ThemeUtil.resolveColor(FragMyFaTie.this
						.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
				holder.nameText.setTextColor(ThemeUtil.resolveColor(FragMyFaTie.this
						.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemNameColor));
				holder.contentText.setTextColor(ThemeUtil.resolveColor(FragMyFaTie.this
						.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTitleColor));
				holder.timeText.setTextColor(ThemeUtil.resolveColor(FragMyFaTie.this
						.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTimeColor));
				holder.flagView = ((ColorFlagView) convertView
						.findViewById(R.id.replyIcon));
				// Each row owns one ImageLoader2, reused every time that row is rebound.
				holder.imageLoader = new ImageLoader2();
				holder.cancelLayout = ((LinearLayout) convertView
						.findViewById(R.id.linea_cancel));
				holder.likeLayout = convertView
						.findViewById(R.id.linea_dianzhan);
				holder.commentLayout = convertView
						.findViewById(R.id.linea_pingjia);
				holder.wrapperView = convertView
						.findViewById(R.id.mncg_watch_item_wrapper);
				// Divider and background colours are skipped when the fragment has no activity.
				if (FragMyFaTie.this.getActivity() != null) {
					holder.wrapperView.setBackgroundColor(ThemeUtil
							.resolveColor(FragMyFaTie.this.getActivity(),
									ThemeResources.SqHomeColorNames.viewItemBg));
					convertView.findViewById(R.id.divider1)
							.setBackgroundColor(
									ThemeUtil.resolveColor(FragMyFaTie.this
											.getActivity(),
											ThemeResources.SqHomeColorNames.colorSqColumnDivider));
					convertView.findViewById(R.id.divider2)
							.setBackgroundColor(
									ThemeUtil.resolveColor(FragMyFaTie.this
											.getActivity(),
											ThemeResources.SqHomeColorNames.colorSqColumnDivider));
					convertView.findViewById(R.id.vie_hori)
							.setBackgroundColor(
									ThemeUtil.resolveColor(FragMyFaTie.this
											.getActivity(),
											ThemeResources.SqHomeColorNames.colorSqColumnDivider));
					convertView.findViewById(R.id.vei_leftis_cancel)
							.setBackgroundColor(
									ThemeUtil.resolveColor(FragMyFaTie.this
											.getActivity(),
											ThemeResources.SqHomeColorNames.colorSqColumnDivider));
					convertView.findViewById(R.id.v_sep)
							.setBackgroundColor(
									ThemeUtil.resolveColor(FragMyFaTie.this
											.getActivity(),
											ThemeResources.SqHomeColorNames.colorSqColumnDivider));
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			nameText = holder.nameText;
			timeText = holder.timeText;
			avatarImage = holder.avatarImage;
			tag0Text = holder.tag0Text;
			tag1Text = holder.tag1Text;
			tag2Text = holder.tag2Text;
			tag3Text = holder.tag3Text;
			titleText = holder.titleText;
			contentText = holder.contentText;
			flagView = holder.flagView;
			imageLoader = holder.imageLoader;
			cancelLayout = holder.cancelLayout;
			likeLayout = holder.likeLayout;
			commentLayout = holder.commentLayout;
			wrapperView = holder.wrapperView;
			cancelText = holder.cancelText;
			commentText = holder.commentText;
			likeText = holder.likeText;
			likeImage = holder.likeImage;

			// Anything that is not a TopicEntry leaves the row with its previous contents; only
			// the last-row paging check below still runs.
			final Object itemObj = getItem(position);
			if ((itemObj != null) && (itemObj instanceof TopicEntry)) {
				TopicEntry entry = (TopicEntry) itemObj;
				final TopicEntry.LikeInfo likeInfo = entry.likeInfo;
				final TopicEntry.TopicDetail detail = entry.detail;
				// The flag colour is reset on each bind, and the flag is shown only when the
				// detail asks for it.
				flagView.resetColor();
				flagView.setVisibility((detail != null) && detail.showReplyFlag ? View.VISIBLE
						: View.GONE);

				String avatarUrl;
				int levelValue;
				int levelIcon;
				// The name and its click are bound only when likeInfo and detail are present.
				// Otherwise a recycled row keeps its previous name and listener.
				if ((likeInfo != null) && (detail != null)) {
					String name = detail.author.name;
					nameText.setText(name);
					nameText.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View view) {
							if ((FragMyFaTie.this.getActivity() != null)
									&& (FragMyFaTie.this.getActivity() instanceof CStock)) {
								Bundle bundle = new Bundle();
								bundle
										.putString("title", detail.author.name);
								bundle.putString("userid",
										detail.author.userId);
								(
										(CStock) FragMyFaTie.this
												.getActivity())
										.openOthersEmoneyFriends(FragMyFaTie.this, -1,
												bundle);
							}
						}
					});
				}
				// Everything below needs detail; likeInfo is checked only for the name binding
				// above.
				if (detail != null) {
					// The avatar opens the same author screen as the name, with the author's name
					// and user id.
					ImageView avatarView = avatarImage;
					avatarView
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public final void onClick(
										View view) {
									if ((FragMyFaTie.this.getActivity() != null)
											&& (FragMyFaTie.this.getActivity() instanceof CStock)) {
										Bundle bundle = new Bundle();
										bundle
												.putString(
														"title",
														detail.author.name);
										bundle
												.putString(
														"userid",
														detail.author.userId);
										((CStock) FragMyFaTie.this
												.getActivity())
												.openOthersEmoneyFriends(FragMyFaTie.this,
														-1,
														bundle);
									}
								}
							});

					// A non-empty avatar string goes to loadAvatar and no level badge is used; an
					// empty one falls back to a badge chosen by level.
					avatarUrl = detail.author.avatar;
					levelValue = detail.author.level;
					if (!TextUtils.isEmpty(avatarUrl)) {
						if (avatarView != null)
							loadAvatar(imageLoader, avatarView, avatarUrl);
						levelIcon = 0;
					} else {
						// Levels 1 to 7 map to their own badge, anything above 7 or below -1 uses
						// the level 7 badge, and -1 or 0 give 0, which leaves the current image
						// untouched.
						switch (levelValue) {
						case -1:
							levelIcon = 0;
							break;
						case 0:
							levelIcon = 0;
							break;
						case 1:
							levelIcon = R.drawable.mncg_icon_user_level_1;
							break;
						case 2:
							levelIcon = R.drawable.mncg_icon_user_level_2;
							break;
						case 3:
							levelIcon = R.drawable.mncg_icon_user_level_3;
							break;
						case 4:
							levelIcon = R.drawable.mncg_icon_user_level_4;
							break;
						case 5:
							levelIcon = R.drawable.mncg_icon_user_level_5;
							break;
						case 6:
							levelIcon = R.drawable.mncg_icon_user_level_6;
							break;
						case 7:
							levelIcon = R.drawable.mncg_icon_user_level_7;
							break;
						default:
							levelIcon = R.drawable.mncg_icon_user_level_7;
							break;

						}
					}
					if (levelIcon > 0) {
						avatarView.setImageResource(levelIcon);
					}
					timeText.setText(detail.createTime);
					String[] tags = detail.tags;
					if ((tags != null) && (tags.length != 0)) {
						if ((tags != null) && (tags.length > 0)) {

							// At most four tag slots exist. An empty tag hides its slot, but its
							// text is still set. With more than four tags only the first four are
							// shown.
							switch (tags.length) {
							case -1:
								tag0Text.setVisibility(View.GONE);
								tag1Text.setVisibility(View.GONE);
								tag2Text.setVisibility(View.GONE);
								tag3Text.setVisibility(View.GONE);
								break;
							case 0:
								tag0Text.setVisibility(View.GONE);
								tag1Text.setVisibility(View.GONE);
								tag2Text.setVisibility(View.GONE);
								tag3Text.setVisibility(View.GONE);
								break;
							case 1:
								if (!TextUtils.isEmpty(tags[0]))
									tag0Text.setVisibility(View.VISIBLE);
								else
									tag0Text.setVisibility(View.GONE);
								tag1Text.setVisibility(View.GONE);
								tag2Text.setVisibility(View.GONE);
								tag3Text.setVisibility(View.GONE);
								tag0Text.setText(tags[0]);
								break;
							case 2:
								if (!TextUtils.isEmpty(tags[0]))
									tag0Text.setVisibility(View.VISIBLE);
								else
									tag0Text.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(tags[1]))
									tag1Text.setVisibility(View.VISIBLE);
								else
									tag1Text.setVisibility(View.GONE);
								tag2Text.setVisibility(View.GONE);
								tag3Text.setVisibility(View.GONE);
								tag0Text.setText(tags[0]);
								tag1Text.setText(tags[1]);
								break;
							case 3:
								if (!TextUtils.isEmpty(tags[0]))
									tag0Text.setVisibility(View.VISIBLE);
								else
									tag0Text.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(tags[1]))
									tag1Text.setVisibility(View.VISIBLE);
								else
									tag1Text.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(tags[2]))
									tag2Text.setVisibility(View.VISIBLE);
								else
									tag2Text.setVisibility(View.GONE);
								tag3Text.setVisibility(View.GONE);
								tag0Text.setText(tags[0]);
								tag1Text.setText(tags[1]);
								tag2Text.setText(tags[2]);
								break;
							case 4:
							default:
								if (!TextUtils.isEmpty(tags[0]))
									tag0Text.setVisibility(View.VISIBLE);
								else
									tag0Text.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(tags[1]))
									tag1Text.setVisibility(View.VISIBLE);
								else
									tag1Text.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(tags[2]))
									tag2Text.setVisibility(View.VISIBLE);
								else
									tag2Text.setVisibility(View.GONE);
								if (!TextUtils.isEmpty(tags[3]))
									tag3Text.setVisibility(View.VISIBLE);
								else
									tag3Text.setVisibility(View.GONE);
								tag0Text.setText(tags[0]);
								tag1Text.setText(tags[1]);
								tag2Text.setText(tags[2]);
								tag3Text.setText(tags[3]);

							}
						}
					} else {
						tag0Text.setVisibility(View.GONE);
						tag1Text.setVisibility(View.GONE);
						tag2Text.setVisibility(View.GONE);
						tag3Text.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(detail.title)) {
						titleText.setVisibility(View.VISIBLE);
						titleText.setText(detail.title);
					} else {
						titleText.setVisibility(View.GONE);
					}
					if (!TextUtils.isEmpty(detail.content)) {
						contentText.setVisibility(View.VISIBLE);
						contentText.setText(detail.content);
					} else {
						contentText.setVisibility(View.GONE);
					}
					// Rows whose detail has showCancel set show the cancel area; it is hidden
					// otherwise.
					if (detail.showCancel) {
						cancelLayout.setVisibility(View.VISIBLE);
					} else {
						cancelLayout.setVisibility(View.GONE);
					}
					// commentCount is joined to an empty string, so its text form is shown as is.
					commentText.setText(detail.commentCount + "");
					commentText.setCompoundDrawablesWithIntrinsicBounds(
							ThemeUtil
									.resolveId(ThemeResources.SqHomeColorNames.myselfPingjia),
							0, 0, 0);
					// Shared by the row body and the comment area; it opens the topic detail page
					// only when topicId is non-empty.
					View.OnClickListener detailClickListener = new View.OnClickListener() {
						@Override
						public final void onClick(View view) {
							if (!TextUtils.isEmpty(detail.topicId)) {
								StringBuffer topicDetailPageUrl = new StringBuffer(
										"file:///android_asset/topicDetail/");
								// themeIndex 0 selects Index.html and every other theme
								// Index-b.html.
								if (ThemeResources.themeIndex == 0)
									topicDetailPageUrl.append("Index.html");
								else
									topicDetailPageUrl.append("Index-b.html");
								topicDetailPageUrl.append("?topicId="
										+ detail.topicId);
								CUserInfo userInfo = DataCenter.getInstance()
										.getUserInfo();
								// The access token and double-info are added only when user info
								// exists; double-info falls back to the default string when empty
								// and is URL-encoded with a leading &, and UTF-8 is always
								// supported, so the catch is not reached.
								if (userInfo != null) {
									topicDetailPageUrl
											.append("&Authorization-AccessToken="
													+ userInfo
															.buildAuthHeadersLegacy());
									String doubleInfo = userInfo
											.getDoubleInfoUrl();
									if ((doubleInfo == null)
											|| (doubleInfo.length() == 0))
										doubleInfo = "fm=0&se=16&mv=";
									try {
										topicDetailPageUrl
												.append("&doubleInfo="
														+ URLEncoder.encode(
																"&" + doubleInfo,
																"utf-8"));
									} catch (UnsupportedEncodingException ignored) {
									}
								}
								// Opens the built page through the host activity with sharing
								// turned on and a fixed title and share text.
								if (FragMyFaTie.this.getActivity() != null) {
									Bundle bundle = new Bundle();
									bundle.putBoolean("key_show_share",
											true);
									bundle.putString("key_tipicid",
											detail.topicId);
									bundle.putString("key_url",
											topicDetailPageUrl.toString());
									bundle.putString("key_title", "帖子详情");
									bundle.putString(
											"EXTRA_KEY_SHARE_TITLE",
											"微股.为您投资获利");
									bundle
											.putString(
													"EXTRA_KEY_SHARE_CONTENT",
													"您的朋友在操盘手里面发表了新评论，快来一起吐槽");
									((CStock) FragMyFaTie.this.getActivity())
											.openWebPageWithArgs(FragMyFaTie.this,
													bundle);
								}
							}
						}
					};
					wrapperView.setOnClickListener(detailClickListener);
					commentLayout.setOnClickListener(detailClickListener);
					// A liked topic gets the highlighted colour and icon; otherwise the themed
					// defaults are used, and both show likeCount.
					if (detail.liked) {
						likeText.setTextColor(ThemeUtil.resolveColor(
								FragMyFaTie.this.getActivity(),
								ThemeResources.SqHomeColorNames.myselfDianzhanD));
						likeText.setText(detail.likeCount + "");
						likeImage
								.setImageResource(R.drawable.myself_dianzhan_h);
					} else {
						likeText.setTextColor(ThemeUtil.resolveColor(
								FragMyFaTie.this.getActivity(),
								ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
						likeText.setText(detail.likeCount + "");

						likeImage.setImageResource(ThemeUtil
								.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
					}
					// These captures hold the state at bind time; the click compares against them,
					// while the row's current liked state lives in likeLayout's tag.
					final ImageView likeImageView = likeImage;
					final String likeCount = detail.likeCount;
					final TextView likeTextView = likeText;
					final boolean liked = detail.liked;
					final LinearLayout likeLayoutView = (LinearLayout) likeLayout;
					// The tag starts as the bound liked state and is flipped each time the tap
					// animation finishes.
					likeLayout.setTag(Boolean.valueOf(liked));
					likeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View view) {
							if ((FragMyFaTie.this.getActivity() != null)
									&& (FragMyFaTie.this.getActivity() instanceof CStock)) {
								// The text and icon change only after the scale animation ends,
								// while the praise request below is sent at once.
								ViewUtils
										.playScaleAnimation(likeImageView,
												new ViewUtils.AnimationCallback() {
													@Override
													public final void onFinish() {
														// currentLiked is what the row showed before this
														// tap; the new count is always derived from the
														// bound count, not from the previous display.
														boolean currentLiked = ((Boolean) likeLayoutView.getTag()).booleanValue();
														if (currentLiked) {
															likeTextView.setText(FragMyFaTie.adjustCount(likeCount, currentLiked, liked));
															likeImageView.setImageResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
														} else {
															likeTextView.setText(FragMyFaTie.adjustCount(likeCount, currentLiked, liked));
															likeImageView.setImageResource(R.drawable.myself_dianzhan_h);
														}
														likeLayoutView.setTag(Boolean.valueOf(!currentLiked));
													}
												});
								// Arms the one-shot praise request and remembers the row so
								// onJsonResult can write the server's praised state and count back
								// into topics.
								FragMyFaTie.this.topicId = detail.topicId;
								FragMyFaTie.this.praiseRequest = true;
								FragMyFaTie.this.clickedPosition = position;
								FragMyFaTie.this.loadJsonData();
							}
						}
					});
				}

			}
			// Reaching the last row loads the next page
			if ((-1 + getCount() == position) && (FragMyFaTie.this.hasMore)
					&& (!TextUtils.isEmpty(FragMyFaTie.this.lastId))) {
				// refreshing is cleared so the page is appended, and hasMore is cleared so
				// rebinding the last row cannot send a second request before the result arrives.
				FragMyFaTie.this.refreshing = false;
				FragMyFaTie.this.pageToken = "";
				FragMyFaTie.this.hasMore = false;
				FragMyFaTie.this.loadJsonData();
			}

			return convertView;
		}

		@Override
		public final int getCount() {
			// Returns 0 while topics is null, which keeps getItem from being reached with an empty
			// list.
			int i = 0;
			if (FragMyFaTie.this.topics != null)
				i = FragMyFaTie.this.topics.size();
			return i;
		}

		@Override
		public final Object getItem(int position) {
			// Relies on position being below getCount.
			return FragMyFaTie.this.topics.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Per-row view references stored in the row's tag so rebinding skips the view lookups.
	 */
	private static final class ViewHolder {
		ImageView avatarImage;
		TextView cancelText;
		LinearLayout cancelLayout;
		TextView commentText;
		View commentLayout;
		TextView contentText;
		ColorFlagView flagView;
		ImageLoader2 imageLoader;

		TextView likeText;
		ImageView likeImage;
		View likeLayout;
		TextView nameText;
		TextView tag0Text;
		TextView tag1Text;
		TextView tag2Text;
		TextView tag3Text;
		TextView timeText;
		TextView titleText;

		View wrapperView;

		private ViewHolder() {
		}

		/**
		 * The byte argument is ignored; this constructor just lets the adapter call the private
		 * one.
		 */
		ViewHolder(byte unused) {
			this();
		}
	}

	/**
	 * Computes the count to show after a tap from the bound count, where liked is the state before
	 * the tap and initiallyLiked the bound state. The count moves by one only when the tap leaves
	 * the bound state: bound "5" not liked shows 6 after one tap and 5 after a second, and bound
	 * "5" liked shows 4 after one tap. A count of 9999 being liked shows 1万, and a non-numeric
	 * count is returned unchanged.
	 */
	private static String adjustCount(String likeCount, boolean liked,
			boolean initiallyLiked) {
		try {
			int count = Integer.parseInt(likeCount);
			if (liked)
				count = initiallyLiked == liked ? count - 1 : count;
			else if (count == 9999)
				return "1万";
			else {
				count = initiallyLiked == liked ? count + 1 : count;
			}

			return String.valueOf(count);
		} catch (NumberFormatException ignored) {
		}
		return likeCount;
	}

	/**
	 * Loads from the network only for an http or https URL containing .jpg or .png, setting the
	 * bitmap in the callback; any other string containing .jpg or .png is looked up as a themed
	 * resource name and shown if found. Lookup failures are swallowed, and other strings change
	 * nothing.
	 */
	public final void loadAvatar(ImageLoader2 imageLoader, final ImageView imgHead,
			String avatarUrl) {
		if ((imageLoader != null) && (!TextUtils.isEmpty(avatarUrl))
				&& ((avatarUrl.toLowerCase().contains(".jpg")) || (avatarUrl
						.toLowerCase().contains(".png")))
				&& (avatarUrl.startsWith("http://") || avatarUrl.startsWith("https://"))){
			imageLoader.load(getActivity(), avatarUrl,
					new ImageLoader2.BitmapCallback() {
						@Override
						public final void onBitmapLoaded(Bitmap bitmap) {
							imgHead.setImageBitmap(bitmap);
						}
					});
		}
		else if ((avatarUrl.toLowerCase().contains(".jpg")) || (avatarUrl.toLowerCase().contains(".png"))) {
			try {
				int picRes = ThemeUtil.resolveId(avatarUrl);
				if (picRes > 0) {
					imgHead.setImageResource(picRes);
				}
				return;
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * Each resume restarts from the first page in refresh mode, but reloads only after
	 * onDataPrepared has done the initial load, so the first display does not request twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.refreshing = true;
		this.pageToken = "";
		this.lastId = "";
		if (this.initialLoadDone)
			loadJsonData();
	}

	/**
	 * The flag is set after the first load is started so that onResume reloads on later resumes.
	 */
	@Override
	protected final void onDataPrepared() {
		loadJsonData();
		this.initialLoadDone = true;
	}

	/**
	 * Every request shows the progress indicator first; onJsonResult and onJsonError hide it
	 * again.
	 */
	@Override
	public final void loadJsonData() {
		showProgress();
		super.loadJsonData();
	}

	@Override
	public final CTitleBar getTitleBar() {
		return this.titleBar;
	}

	/**
	 * Builds the request for the next load, or returns null when there is no user info. The flags
	 * are cleared when read, so each praise or follow request is sent once and later loads go back
	 * to the topic page. Example: with lastId empty the topic query is lastid= followed by & and
	 * the double-info string, which asks for the first page.
	 */
	@Override
	public final YMJsonParam getJsonParam() {
		Object param = null;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null) {
			String doubleInfo = userInfo.getDoubleInfoUrl();
			// An empty double-info string is replaced by the default query fragment before it is
			// appended.
			if ((doubleInfo == null) || (doubleInfo.length() == 0))
				doubleInfo = "fm=0&se=16&mv=";

			if (this.followRequest) {
				this.followRequest = false;
				param = this.followUrl + "?userId=" + this.userId;
				YMJsonParam jsonParam = new YMJsonParam(param + "&"
						+ doubleInfo);
				jsonParam.setHeaders(userInfo.buildAuthHeaders());
				jsonParam.taskClassName = MyselfFriendsGuanZhuTask.class.getName();
				param = jsonParam;
			} else if (this.praiseRequest) {
				this.praiseRequest = false;
				param = this.praiseUrl + "?topicId=" + this.topicId;
				YMJsonParam jsonParam = new YMJsonParam(param + "&"
						+ doubleInfo);
				jsonParam.setHeaders(userInfo.buildAuthHeaders());
				jsonParam.taskClassName = MyselfFriendsDianZhanTask.class.getName();
				param = jsonParam;
			} else {
				param = this.topicsUrl + "?lastid=" + this.lastId;
				YMJsonParam jsonParam = new YMJsonParam(param + "&"
						+ doubleInfo);
				jsonParam.setHeaders(userInfo.buildAuthHeaders());
				jsonParam.taskClassName = MyFatieTask.class.getName();
				param = jsonParam;
			}
		}
		return (YMJsonParam) param;
	}

	@Override
	public final void onJsonResult(YMJsonParam jsonParam, Bundle extras) {
		// Progress and the pull-to-refresh state always end before the result is examined.
		super.onJsonResult(jsonParam, extras);
		hideProgress();
		if (this.refreshList != null)
			this.refreshList.onRefreshComplete();
		// The parsed result arrives in the extras under the json key; a null result changes
		// nothing.
		CJsonData json = (CJsonData) extras.getParcelable("json");
		if (json != null) {
			if (json instanceof MyFatieJsonData) {
				// A non-empty error message is shown as a toast and stops all further handling, so
				// the list, bar fields and cursor stay as they were.
				String msg = ((MyFatieJsonData) json).getErrorMessage();
				if ((!TextUtils.isEmpty(msg)) && (getActivity() != null)) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					return;
				}
				if (json != null) {
					ArrayList<TopicEntry> jsonTopics = ((MyFatieJsonData) json)
							.getTopics();
					if ((jsonTopics != null) && (jsonTopics.size() > 0)) {
						// The first non-empty page becomes the list itself; later pages are
						// appended, after clearing when refreshing is set. Example: after a
						// pull-to-refresh with 20 rows shown, a 10-row page leaves topics with
						// those 10.
						if (this.topics == null) {
							this.refreshing = false;
							this.topics = jsonTopics;
						} else {
							if (this.refreshing) {
								this.refreshing = false;
								this.topics.clear();
							}
							this.topics.addAll(jsonTopics);
						}
					} else if ((jsonTopics != null) && this.refreshing && (this.topics != null)) {
						// An empty first page on refresh clears the old topics.
						this.refreshing = false;
						this.topics.clear();
					}
					// An empty or missing page installs the empty-state view. A load-more page
					// keeps whatever the list already held.
					if ((jsonTopics == null) || (jsonTopics.size() == 0)) {
						if (this.emptyView == null)
							this.emptyView = getInflater().inflate(
									R.layout.sq_empty_page, null);
						TextView tvEmpty;
						this.listView.removeFooterView(this.emptyView);
						if (this.emptyView != null) {
							tvEmpty = (TextView)this.emptyView.findViewById(R.id.sq_empty_text);
							tvEmpty.setText("此地空空如也...");
							((ImageView) this.emptyView.findViewById(R.id.empty_img)).setImageResource(ThemeUtil
											.resolveId(ThemeResources.McColorNames.commonTextEmpty));
							tvEmpty.setTextColor(ThemeUtil
									.resolveColor(getActivity(),
											ThemeResources.MncgColorNames.mncgEmptyHint));
							this.refreshList.setEmptyView(this.emptyView);
						}
					}
					// Bar info is applied from every topic page, empty or not, so the create-entry
					// panel follows the latest response.
					this.barId = ((MyFatieJsonData) json).getBarInfo().barId;
					this.barType = ""
							+ ((MyFatieJsonData) json).getBarInfo().barType;
					this.forumType = ((MyFatieJsonData) json).getBarInfo().forumType;
					this.contentLimit = ((MyFatieJsonData) json).getBarInfo().contentLimit;
					if (((MyFatieJsonData) json).getBarInfo().showCreateEntry)
						this.friendsLayout.setVisibility(View.VISIBLE);
					else
						this.friendsLayout.setVisibility(View.GONE);
					// An empty page leaves lastId, pageToken and hasMore as they were and only
					// rebinds; a non-empty page stores the next cursor and whether more pages
					// follow.
					if ((jsonTopics != null) && (jsonTopics.size() == 0)) {
						if (this.adapter != null)
							this.adapter.notifyDataSetChanged();
						return;
					} else {
						this.lastId = ((MyFatieJsonData) json).lastId;
						this.pageToken = ((MyFatieJsonData) json).pageToken;
						this.hasMore = ((MyFatieJsonData) json).hasMore;
					}
				}
			} else if (json instanceof MYselfFriendsGuanZhu){
				String msg = ((MYselfFriendsGuanZhu) json).getMessage();
				if ((!TextUtils.isEmpty(msg)) && (getActivity() != null)) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (json instanceof MYselfFriendsDianZhan){
				String msg = ((MYselfFriendsDianZhan) json).getMessage();
				if ((!TextUtils.isEmpty(msg)) && (getActivity() != null)) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					return;
				}
				// The index is checked against the current list, which a refresh can change after
				// the tap; the server's praised state and count replace the entry's values, and
				// the notify below rebinds the row so its tag starts again from the new liked
				// state.
				if (this.clickedPosition >= 0 && topics != null && topics.size() > clickedPosition) {
					TopicEntry item = topics.get(clickedPosition);
					if (item != null) {
						item.detail.liked = ((MYselfFriendsDianZhan) json)
								.getResult().praised;
						item.detail.likeCount = ((MYselfFriendsDianZhan) json).getResult().praiseCount;
					}
				}
			}

			if (this.adapter != null)
				this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ends the progress and refresh state and rebinds rows, then leaves the return value to the
	 * base fragment.
	 */
	@Override
	public final boolean onJsonError(YMJsonParam jsonParam, String json) {
		hideProgress();
		if (this.refreshList != null)
			this.refreshList.onRefreshComplete();
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
		getActivity();
		return super.onJsonError(jsonParam, json);
	}
}
