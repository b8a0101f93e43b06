/*
 * Shows one teacher's topic list in a pull-to-refresh list, with a header row for the teacher's
 * icon, name, view count and topic count. onArgumentsLoaded, onResume, pull-to-refresh, binding
 * the last row and praise taps all call reloadList. getJsonParam then picks a praise request or a
 * list request from the shared praiseFlag, pageMode, teacherId and lastId fields, so callers set
 * those flags first. onJsonResult either replaces topicData (first page) or appends to it (next
 * page), fills the header and refreshes the adapter, while praise responses only reset the flag.
 * Praise toggles are shown locally on the row once the tap animation ends.
 */
package cn.galvizo.community;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.AuthorData;
import cn.galvizo.community.data.TopicBarDataList;
import cn.galvizo.community.data.TopicBarDataTask;
import cn.galvizo.community.data.TopicBarJsonData;
import cn.galvizo.community.data.TopicTocListData;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.ColorFlagView;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 名师专栏
 */
public class FragTeacherTopicList extends FragSQBase {

	/**
	 * Both onJsonResult and onJsonError call onRefreshComplete on this view, so the pull spinner
	 * stops whatever the outcome.
	 */
	private PullToRefreshListView pullRefreshView;
	private ListView listView;

	int refreshFlag = 0;
	// 切页模式 0加载最新的话题，1加载下一页
	int pageMode = 0;
	/**
	 * Set from the "teacherId" argument; while it stays empty and no praise is pending,
	 * getJsonParam returns null and no list request is built.
	 */
	String teacherId = "";
	private String teacherName = "";

	/**
	 * Null until the first successful list response, and the adapter reports zero rows until then;
	 * a first-page response replaces it and a next-page response is appended to it.
	 */
	private TopicBarJsonData topicData = null;

	// headerview
	TeacherHeaderHolder headerHolder = null;

	// 请求标记 0 加载列表，1执行点赞
	int praiseFlag = 0;
	/**
	 * Filled by the praise click handler just before reloadList, and sent by getJsonParam as the
	 * "topicId" parameter of the praise request.
	 */
	String praiseTopicId = "";

	// 分页标记，是否有更多页
	private String lastId = "";
	/**
	 * Together with lastId, taken from the latest list response; getView starts the next page only
	 * while this is true.
	 */
	private boolean hasMore = false;

	// 适配器
	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public final Object getItem(int position) {
			return getData(position);
		}

		@Override
		public final int getCount() {
			// Header rows added in initLayout are not counted here; this covers only the topic
			// rows of topicData.
			return topicData == null ? 0 : topicData.getItemCount();
		}

		/**
		 * @param position
		 * @return
		 */
		private CJsonData getData(int position) {
			if (topicData == null) {
				return null;
			}
			return topicData.getItem(position);
		}

		@Override
		public final int getItemViewType(int position) {
			// Types 0 and 1 mark topic rows backed by TopicTocListData; the type comes from the
			// response data itself.
			return topicData.getItemType(position);
		}

		@Override
		public final long getItemId(int position) {
			// Every row reports id 0, so the list has no stable ids to rely on.
			return 0;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {

			final CJsonData cjd = getData(position);
			TopicItemHolder holder = null;
			TopicTocListData tData = null;
			// Only types 0 and 1 are cast to TopicTocListData; for other types tData stays null
			// when updateNewsItem receives it.
			switch (getItemViewType(position)) {
			case 0:
			case 1:
				tData = (TopicTocListData) cjd;
				break;
			case 2:
				break;
			default:
				break;
			}

			// A row is inflated and themed only the first time; the theme colours below are
			// applied once per created view, and recycled views reuse the holder stored in the
			// view's tag.
			if (convertView == null) {
				holder = new TopicItemHolder();
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.stock_sq_bars_teacher_zone_item, null);

				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.mszl_item_lin);
				holder.itemLayout
						.setBackgroundColor(getResources()
								.getColor(
										ThemeUtil
												.resolveId(ThemeResources.SqHomeColorNames.mszlItemBgColor)));

				holder.bottomView = convertView.findViewById(R.id.mszl_item_bottom);
				holder.bottomView.setBackgroundColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemBottomBgColor)));
				
				holder.topView = convertView.findViewById(R.id.linear_fg_top);

				holder.middleLine = convertView.findViewById(R.id.mediu_line);
				holder.bottomLine = convertView
						.findViewById(R.id.linear_bottom_b);

				holder.topView
						.setBackgroundColor(getResources()
								.getColor(
										ThemeUtil
												.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));

				holder.middleLine
						.setBackgroundColor(getResources()
								.getColor(
										ThemeUtil
												.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));

				holder.bottomLine
						.setBackgroundColor(getResources()
								.getColor(
										ThemeUtil
												.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));

				holder.iconImage = (ImageView) convertView
						.findViewById(R.id.iconImage);
				holder.headerView = convertView.findViewById(R.id.headerView);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.nameText);
				
				holder.nameText.setTextColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTitleColor)));
				
				holder.timeText = (TextView) convertView
						.findViewById(R.id.timeText);
				holder.messageText = (TextView) convertView
						.findViewById(R.id.messageText);
				
				holder.messageText.setTextColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemTxtTitleColor)));
				
				holder.tagText = (TextView) convertView
						.findViewById(R.id.tagText);
				holder.tagText2 = (TextView) convertView
						.findViewById(R.id.tagText2);
				holder.replyText = (TextView) convertView
						.findViewById(R.id.replyText);
				holder.praiseText = (TextView) convertView
						.findViewById(R.id.priseText);
				holder.praiseImage = (ImageView) convertView
						.findViewById(R.id.praiseImage);
				holder.replyView = convertView.findViewById(R.id.replyView);
				holder.praiseView = convertView.findViewById(R.id.praiseView);

				holder.replyIcon = (ColorFlagView) convertView
						.findViewById(R.id.replyIcon);
				// Storing the holder in the tag is what the else branch reads back for recycled
				// rows.
				convertView.setTag(holder);
				
				if (getActivity() != null) {
					holder.replyText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				}
				
				
			} else {
				holder = (TopicItemHolder) convertView.getTag();
			}

			// Every bind re-applies text, icons and fresh click listeners, because a recycled row
			// may still carry another topic's state.
			updateNewsItem(holder, tData);

			// 显示更多
			if ((position == getCount() - 1) && hasMore) {
				// 加载更多
				pageMode = 1;
				// Binding the last topic row while hasMore is true starts the next page: pageMode
				// 1 makes getJsonParam add Lastid, and praiseFlag 0 makes sure a list request
				// rather than a praise request is built; this happens again whenever that last row
				// is bound while hasMore holds.
				praiseFlag = 0;
				reloadList();
			}

			return convertView;
		}

		/**
		 * 更新话题项
		 * 
		 * @param holder
		 */
		private void updateNewsItem(final TopicItemHolder holder,
				final TopicTocListData tData) {

			// The author supplies only the level, which decides the fallback icon when the topic
			// has no source icon.
			AuthorData author = tData.getAuthor();
			final String level = author.getLevel();// 等级
			final String master = author.getAvatar();// 头像
			final String title = tData.getTitle();// 标题
			final String createTime = tData.getCreateTime();// 创建时间
			final String content = tData.getContent();// 内容
			final String replyCount = tData.getReplyCount();// 回复数
			final String praiseCount = tData.getPraiseCount();// 被赞数
			String[] topicTags = tData.getTags(); // 标记组
			String tage1 = null; // 固顶/精华
			String tage2 = null; // 个人/官方/风险
			final String sourceIcon = tData.getSourceIcon();// 名师的头像
			// The first tag goes to tagText and the second to tagText2; for example tags {"A"}
			// show only tagText and hide tagText2.
			if (topicTags != null && topicTags.length > 0) {
				tage1 = topicTags[0];
				if (topicTags.length > 1) {
					tage2 = topicTags[1];
				}
			}
			// The tag records which icon this view currently expects, so a bitmap that arrives
			// after the row was recycled for another topic is dropped by the check in the
			// callback.
			holder.iconImage.setTag(sourceIcon);
			if (!TextUtils.isEmpty(sourceIcon)) {
				// http://...
				if (sourceIcon.startsWith("http")) {
					ImageLoader2 imgLoader = new ImageLoader2();
					imgLoader
							.load(getActivity(), sourceIcon,
									new ImageLoader2.BitmapCallback() {

										@Override
										public void onBitmapLoaded(Bitmap bmp) {
											if (sourceIcon.equals(holder.iconImage.getTag())) {
												holder.iconImage.setImageBitmap(bmp);
											}
										}
									});
				} else {

					// A local icon name is cut at its first dot and looked up as a themed
					// resource, so "abc.png" resolves the name "abc".
					String imgName =  sourceIcon.substring(0, sourceIcon.indexOf("."));
					holder.iconImage.setBackgroundResource(ThemeUtil.resolveId(imgName));

				}

			} else if (!TextUtils.isEmpty(level)) {
				// The level picks a numbered level drawable, capped at 7: level "3" resolves the
				// name ending in "3", and level "9" resolves the one ending in "7".
				String drawableName = "mncg_icon_user_level_";
				// 达人头像，总共到7级
				drawableName += Integer.parseInt(level) > 7 ? "7" : level;
				holder.iconImage.setImageResource(ThemeUtil.resolveId(drawableName));
			}
			holder.nameText.setText(ViewUtils.trimToEmpty(title));
			holder.timeText.setText(ViewUtils.trimToEmpty(createTime));
			holder.messageText.setText(ViewUtils.trimToEmpty(content));

			// Tapping the row header navigates to route 2000005 with the topic's url, id, reply
			// count and reply permission; a null url becomes an empty string.
			holder.headerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = tData.getUrl();
					String topicId = String.valueOf(tData.getTopicId());
					String shareTitle = tData.getTitle();// 标题
					String shareContent = tData.getContent();// 内容
					String topicReplies = tData.getReplyCount();// 回复数
					boolean allowReply = tData.isAllowReply();// 是否允许回复
					Bundle args = new Bundle();
					args.putString("url", (url == null) ? "" : url);
					args.putString("topicId", (topicId == null) ? ""
							: topicId);
					args.putString("title", "名师专栏");
					args.putBoolean("allowReply", allowReply);
					args.putString("topicReplies", topicReplies);

					args.putString("EXTRA_KEY_SHARE_TITLE", "股友社区");
					args.putString("EXTRA_KEY_SHARE_CONTENT", shareTitle);

					FragmentRouter.navigate(getActivity(), 2000005,
							FragTeacherTopicList.this, args);
				}
			});

			// A tag whose text equals the select label gets the select background and any other
			// text gets the top background; a missing tag hides its view.
			if (tage1 != null) {
				holder.tagText.setVisibility(View.VISIBLE);
				holder.tagText.setText(tage1);
				if (tage1.equals("精选")) {
					holder.tagText
							.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
				} else {
					holder.tagText
							.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
				}
			} else {
				holder.tagText.setVisibility(View.GONE);
			}
			if (tage2 != null) {
				holder.tagText2.setVisibility(View.VISIBLE);
				holder.tagText2.setText(tage2);
				if (tage2.equals("精选")) {
					holder.tagText2
							.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
				} else {
					holder.tagText2
							.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
				}
			} else {
				holder.tagText2.setVisibility(View.GONE);
			}

			// 是否有新回复
			boolean hasnew = tData.isNewReply();
			// INVISIBLE rather than GONE keeps the red dot's space, so the row layout does not
			// shift between read and unread topics.
			holder.replyIcon.setVisibility(hasnew ? View.VISIBLE
					: View.INVISIBLE);
			holder.replyIcon.resetColor();

			holder.replyText.setText(String.valueOf(replyCount));
			holder.replyText.setCompoundDrawablesWithIntrinsicBounds(
					ThemeUtil
							.resolveId(ThemeResources.SqHomeColorNames.myselfPingjia),
					0, 0, 0);
			// 评论
			holder.replyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Builds a local asset page URL whose file depends on the theme index, then
					// appends the topicId, the legacy auth token and the encoded extra parameters
					// when a user is present.
					StringBuffer strbuf = new StringBuffer();
					// 本地文件
					strbuf.append("file:///android_asset/topicDetail/");
					if (ThemeResources.themeIndex == 0) {
						strbuf.append("Expert-Topic.html");
					} else {
						strbuf.append("Expert-Topic-b.html");
					}
					// 话题topicId
					String topicId = String.valueOf(tData.getTopicId());
					if (!TextUtils.isEmpty(topicId)) {
						strbuf.append("?topicId=" + topicId);
						CUserInfo userInfo = DataCenter.getInstance()
								.getUserInfo();
						if (userInfo != null) {
							// 登录信息
							strbuf.append((("&Authorization-AccessToken=" + userInfo
									.buildAuthHeadersLegacy())));
							// 附加参数
							String urlAppend = userInfo.getDoubleInfoUrl();
							try {
								// 默认串
								if (urlAppend == null
										|| urlAppend.length() == 0) {
									urlAppend = "fm=0&se=16&mv=";
								}
								// The leading "&" and the whole string are encoded together so
								// they travel as one doubleInfo value; the default
								// "fm=0&se=16&mv=" becomes "%26fm%3D0%26se%3D16%26mv%3D".
								urlAppend = URLEncoder
										.encode("&" + urlAppend, "utf-8");
								strbuf.append("&doubleInfo=" + urlAppend);

							} catch (UnsupportedEncodingException e) {
							}
						}
						// 分享文字，最多20字（未使用）
						String shareText;
						if (TextUtils.isEmpty(title)) {
							shareText = content.length() > 20 ? content
									.substring(0, 20) : content;
						} else {
							shareText = title.length() > 20 ? title
									.substring(0, 20) : title;
						}

						// The cast requires the host activity to be a CStock, which opens the page
						// with sharing enabled.
						if (getActivity() != null) {
							Bundle args = new Bundle();
							args.putBoolean("key_show_share", true);
							args.putString("key_tipicid", topicId);
							args.putString("key_url",
									strbuf.toString());
							args.putString("key_title", "评论详情");
							args.putString("EXTRA_KEY_SHARE_TITLE",
									"微股.为您投资获利");
							args.putString("EXTRA_KEY_SHARE_CONTENT",
									"您的朋友在操盘手里面发表了新评论，快来一起吐槽");

							((CStock) getActivity()).openWebPageWithArgs(
									FragTeacherTopicList.this, args);
						}

					}
				}
			});

			// 赞/取消赞
			holder.praiseText.setText(String.valueOf(praiseCount));
			// isPraised is the state at bind time, while the praiseView tag holds the state as
			// toggled by taps since then; adjustCount compares the two.
			final boolean isPraised = tData.isPraised();
			// 已赞
			if (isPraised) {
				if (getActivity() != null) {
					holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
				}
				holder.praiseImage
						.setBackgroundResource(R.drawable.myself_dianzhan_h);
			} else {
				if (getActivity() != null) {
					holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				}
				
				holder.praiseImage
						.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
			}
			holder.praiseView.setTag(isPraised);
			holder.praiseView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// praiseFlag 1 makes getJsonParam build the praise request for praiseTopicId;
					// the view is disabled until the animation ends so a second tap cannot
					// overlap, and reloadList cancels any pending request first.
					praiseFlag = 1;
					holder.praiseView.setEnabled(false);
					praiseTopicId = String.valueOf(tData.getTopicId());
					reloadList();
					// 播放动画
					ViewUtils.playScaleAnimation(holder.praiseImage,
							new ViewUtils.AnimationCallback() {

								@Override
								public void onFinish() {
									holder.praiseView.setEnabled(true);
									// Reads the toggled state, redraws count, colour and icon for
									// the opposite state, then stores the inverted state back in
									// the tag for the next tap.
									boolean praisedNow = ((Boolean) (holder.praiseView
											.getTag())).booleanValue();
									String count;
									if (praisedNow) {
										// 取消赞
										count = adjustCount(praiseCount,
												praisedNow, isPraised);
										holder.praiseText.setText(String
												.valueOf(count));

										if (getActivity() != null) {
											holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
										}
										
										holder.praiseImage
												.setBackgroundResource(ThemeUtil
														.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
									} else {
										// 赞
										count = adjustCount(praiseCount,
												praisedNow, isPraised);
										holder.praiseText.setText(String
												.valueOf(count));

										if (getActivity() != null) {
											holder.praiseText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
										}
										
										holder.praiseImage
												.setBackgroundResource(R.drawable.myself_dianzhan_h);
									}
									holder.praiseView
											.setTag(!praisedNow);
								}

							});

				}
			});
		}

		/**
		 * 实现点赞/取消赞加一减一逻辑
		 * 
		 * @param count
		 * @param isPraised
		 * @param lastState
		 * @return
		 */
		private String adjustCount(String count, boolean isPraised,
				boolean lastState) {
			// The count is always derived from the bind-time value, so taps alternate between the
			// original and original plus or minus one: bound unpraised "5" gives 6 on the first
			// tap and 5 on the second, bound praised "5" gives 4 then 5. A non-numeric count is
			// returned unchanged.
			String rlt = count;
			try {
				int icnt = Integer.parseInt(count);
				if (isPraised) {
					// 取消赞
					rlt = (lastState == isPraised) ? String.valueOf(icnt - 1)
							: String.valueOf(icnt);
				} else {
					// 判断9999以上
					if (icnt == 9999) {
						// At exactly 9999 an added praise shows a fixed abbreviated label instead
						// of 10000.
						rlt = "1万";
					} else {
						rlt = (lastState == isPraised) ? String
								.valueOf(icnt + 1) : String.valueOf(icnt);
					}
				}
			} catch (NumberFormatException e) {
			}

			return rlt;
		}
	};

	/**
	 * 初始化布局/base部分
	 */
	@Override
	public final void initLayout() {
		// The base layout must be set up before inflateContent and findContentViewById can place
		// and find this fragment's views.
		super.initLayout();

		inflateContent(R.layout.cstock_hq_mszl_layout);

		findContentViewById(R.id.stocks_root_view).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalBg));
		
		pullRefreshView = (PullToRefreshListView) findContentViewById(R.id.sq_bar_home_view);
		pullRefreshView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
		// Pulling down reloads from the first page: pageMode 0 makes onJsonResult replace
		// topicData rather than append to it.
		pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 刷新最新的话题列表
				refreshFlag = 1;
				pageMode = 0;
				praiseFlag = 0;
				reloadList();
				refreshView.setRefreshing();
			}
		});

		listView = pullRefreshView.getRefreshableView();

		// Transparent cache hint and selector keep the themed row backgrounds from flashing while
		// scrolling or pressing.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// listheader view
		View headerView = getActivity().getLayoutInflater().inflate(
				R.layout.cstock_mszl_list_header, null);
		headerHolder = new TeacherHeaderHolder();
		headerHolder.teacherIcon = (ImageView) headerView
				.findViewById(R.id.teacherIcon);
		headerHolder.nameText = (TextView) headerView
				.findViewById(R.id.nameText);
		headerHolder.viewCount = (TextView) headerView
				.findViewById(R.id.viewCount);
		headerHolder.topicCount = (TextView) headerView
				.findViewById(R.id.topicCount);
		// 添加headerview
		if (listView != null) {
			// The header is added before setAdapter below; older Android versions reject
			// addHeaderView once an adapter is set.
			listView.addHeaderView(headerView);
		}
		// Tapping the header opens the teacher's web page with teacherId, plus the legacy auth
		// token and the encoded extra parameters when a user is present, using the same default as
		// the reply page.
		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("https://mt.stockbbs.example/bbs/htmls/teacher.html");
				strbuf.append(("?userid=" + teacherId));
				CUserInfo userinfo = DataCenter.getInstance().getUserInfo();
				if (userinfo != null) {
					strbuf.append((("&Authorization-AccessToken=" + userinfo
							.buildAuthHeadersLegacy())));
					// 附加参数
					String urlAppend = userinfo.getDoubleInfoUrl();
					try {
						// 默认串
						if (urlAppend == null || urlAppend.length() == 0) {
							urlAppend = "fm=0&se=16&mv=";
						}
						urlAppend = URLEncoder.encode("&" + urlAppend, "utf-8");
						strbuf.append("&doubleInfo=" + urlAppend);

					} catch (UnsupportedEncodingException e) {
					}
				}
				// 跳到web页
				getCStockActivity().openWebPage(FragTeacherTopicList.this,
						strbuf.toString(), null);
			}
		});

		// 绑定适配器
		listView.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads with whatever praiseFlag and pageMode currently hold; neither is reset here.
		reloadList();
	}

	/**
	 * 初始化数据/base部分
	 */
	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		super.onArgumentsLoaded(args);

		/*
		 * 获取数据请求的参数
		 */
		if (args != null && args.containsKey("teacherId")) {
			// The id set here is what getJsonParam needs to build list requests; without it only
			// praise requests are possible.
			this.teacherId = args.getString("teacherId");
		}

		// 获取名师信息
		if (args != null && args.containsKey("teacherName")) {
			// The title is replaced only when a non-empty name is passed.
			this.teacherName = args.getString("teacherName");
			if (!TextUtils.isEmpty(teacherName)) {
				setTitleText(teacherName);
			}
		}

		/*
		 * 最新的话题列表
		 */
		reloadList();
	}

	/**
	 * 构造网络请求参数
	 * 
	 * @return {@link YMJsonParam}
	 */
	@Override
	public final YMJsonParam getJsonParam() {
		// Returns null when no user is present, or when no praise is pending and teacherId is
		// empty; otherwise a praise request takes priority over a list request.
		YMJsonParam json = null;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo == null) {
			return null;
		}

		// 附加参数
		String doubleInfoUrl = userInfo.getDoubleInfoUrl();
		if (doubleInfoUrl == null || doubleInfoUrl.length() == 0) {
			doubleInfoUrl = "fm=0&se=16&mv=";
		}

		YMHttpRequestParams params = new YMHttpRequestParams();

		// Both request types use the same user auth headers, request mode 1 and TopicBarDataTask;
		// only the URL and parameters differ.
		if (praiseFlag != 0) {
			// 点赞/取消赞
			json = new YMJsonParam("https://mt.stockbbs.example/bbs/my/Praise?"
					+ doubleInfoUrl);
			json.setHeaders(userInfo.buildAuthHeaders());
			json.requestMode = 1;
			params = new YMHttpRequestParams();
			params.put("topicId", praiseTopicId);
			json.params = params;
			json.taskClassName = TopicBarDataTask.class.getName();
		} else if (!TextUtils.isEmpty(teacherId)) {
			// 冠名名师的话题列表
			json = new YMJsonParam("https://mt.stockbbs.example/bbs/teacher?"
					+ doubleInfoUrl);
			json.setHeaders(userInfo.buildAuthHeaders());
			json.requestMode = 1;
			params = new YMHttpRequestParams();
			params.put("teacherId", teacherId);
			params.put("barType", "2");

			// 分页加载更多
			if (pageMode == 1) {
				// Lastid is sent only for the next page, so a first-page request always starts
				// from the newest topics.
				params.put("Lastid", lastId);
			}

			json.params = params;
			json.taskClassName = TopicBarDataTask.class.getName();
		}
		return json;
	}

	/**
	 * 网络请求结果/base部分
	 * 
	 * @param param
	 *            {@link YMJsonParam}
	 */
	@Override
	public final void onJsonResult(YMJsonParam param, Bundle data) {
		super.onJsonResult(param, data);
		// The class loader must be set before getParcelable so the TopicBarJsonData inside the
		// bundle can be unmarshalled.
		data.setClassLoader(TopicBarDataTask.class.getClassLoader());
		// 点赞不是刷新列表
		TopicBarJsonData json = data
				.getParcelable("json");
		
		if (json != null) {
			// A praise response only clears the flag; the list is not reloaded, because the row
			// was already updated locally after the animation.
			if (praiseFlag == 1) {
				// 判断是否成功
				if (json.getCode().equals("0")) {
					// 请求成功
				}
				praiseFlag = 0;
			} else {
				// 判断是否成功
				if (json.getCode().equals("0")) {
					if (json != null) {
						// 判断是否成功
						if (json.getCode().equals("0")) {
							// 第一页新加载
							if (pageMode == 0) {
								// pageMode 0 replaces the list, so a pull-to-refresh drops earlier
								// pages; pageMode 1 appends to the existing topicData.
								this.topicData = json;
							} else {
								// 拼接下一页
								this.topicData.append(json);
							}
						}
					}

					// 切页标记
					lastId = String.valueOf(json.getLastId());
					// lastId and hasMore come from this response, so the next page request
					// continues after this page and getView stops paging once hasMore is false.
					hasMore = json.hasMore();

					if (headerHolder != null) {
						// 名师信息
						TopicBarDataList.BarData barData = this.topicData.getBarList().getBarData();
						if (barData != null) {
							String teacherIco = barData.getBarIcon();
							String teacherName = barData.getBarName();
							String viewCount = String.valueOf(barData
									.getViewCount());
							String topicCount = String.valueOf(barData
									.getTopicCount());
							// http://...
							if (teacherIco.startsWith("http")) {
								// A remote icon loads asynchronously; the header is a single view,
								// so no tag check is needed as in the rows.
								ImageLoader2 imgLoader = new ImageLoader2();
								imgLoader
										.load(getActivity(), teacherIco,
												new ImageLoader2.BitmapCallback() {

													@Override
													public void onBitmapLoaded(
															Bitmap bmp) {
														headerHolder.teacherIcon
																.setImageBitmap(bmp);
													}
												});
							} else {

								// 使用icon图
								if (teacherIco.contains(".png")
										|| teacherIco.contains(".jpg")
										|| teacherIco.contains(".jpeg")) {
									// A local name with an image extension is cut at its first dot
									// and resolved as a themed resource; any other name falls back
									// to the default teacher icon.
									teacherIco = teacherIco
											.substring(
													0,
													teacherIco
															.indexOf("."));
									headerHolder.teacherIcon
											.setImageResource(ThemeUtil
													.resolveId(teacherIco));
								} else {
									headerHolder.teacherIcon
											.setImageResource(R.drawable.teacher_icon);
								}
							}

							headerHolder.nameText.setText(teacherName);
							
							// Each count is embedded in its label and highlighted in its own
							// colour within that text.
							headerHolder
									.viewCount
									.setText(ViewUtils.highlightText(
											"浏览" + viewCount + "次", viewCount,
											Color.parseColor("#F56441"), 0));
							headerHolder
									.topicCount
									.setText(ViewUtils.highlightText(
											"帖子" + topicCount + "条", topicCount,
											Color.parseColor("#F56441"), 0));
						}
					}
					
					
					// 数据加载完成后刷新列表
					adapter.notifyDataSetChanged();
				}
			}
		}
		// Runs for every result, including a null payload or a non-zero code, so the refresh
		// spinner never stays on.
		pullRefreshView.onRefreshComplete();
	}

	/**
	 * 网络请求失败/base部分
	 * 
	 * @param param
	 *            {@link YMJsonParam}
	 * @param msg
	 *            提示信息
	 */
	@Override
	public final boolean onJsonError(YMJsonParam param, String msg) {
		// Stops the spinner before the base class handles the error message.
		pullRefreshView.onRefreshComplete();
		return super.onJsonError(param, msg);
	}

	/**
	 * 取消未完成的请求并重新加载
	 */
	final void reloadList() {
		// Pending requests are cancelled before the new one, so a late list or praise response
		// does not arrive after the flags have changed.
		cancelAllRequests();
		loadJsonData();
	}

	/**
	 * 处理back键返回 指定弹出栈顶的页面(栈底为根页面)
	 */
	@Override
	protected final void onBackButtonClick() {
		((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_SQ_TEACHER_ZONE");
	}

	/**
	 * 微社区没有menu/base部分
	 * 
	 * @param menu
	 *            {@link CMenu}
	 * @return {@link Boolean}
	 */
	@Override
	public final boolean buildMenu(CMenu menu) {
		// Returning false gives this page no menu.
		return false;
	}

	/**
	 * 帖子项
	 */
	final class TopicItemHolder {
		// 帖子项
		LinearLayout itemLayout;
		
		// 底部背景色
		View bottomView;

		/**
		 * topView, middleLine and bottomLine are separator views tinted with the item line colour
		 * when the row is created.
		 */
		View topView;

		View middleLine;
		View bottomLine;

		ImageView iconImage;
		View headerView;
		TextView nameText;
		TextView timeText;
		TextView messageText;
		TextView tagText;// 标签1
		TextView tagText2;// 标签2

		TextView replyText;
		TextView praiseText;
		ImageView praiseImage;

		View replyView;
		View praiseView;

		// 未读红点
		ColorFlagView replyIcon;
	}

	/**
	 * 名师信息头部
	 */
	final class TeacherHeaderHolder {
		/**
		 * Filled once per successful list response from the bar data; the header view itself is
		 * created in initLayout.
		 */
		ImageView teacherIcon;
		TextView nameText;
		TextView viewCount;
		TextView topicCount;
	}

}
