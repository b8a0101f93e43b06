/*
 * Shows the teacher-column topic list as a pull-to-refresh ListView and handles praise toggling. A
 * refresh, onShow, a praise click or binding the last row sets listType and loadMode, then calls
 * requestCurrent, which goes through the base class to the manager. getJsonParam reads those two
 * fields to pick the endpoint and to decide whether to page by lastId. onJsonReceived unpacks
 * TeacherBarJsonData and either replaces or appends topics. It attaches the adapter and the empty
 * view on the first reply and clears loadingMore, which also happens on error.
 */
package cn.galvizo.community;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.MessageBoxData;
import cn.galvizo.community.data.TeacherBarJsonData;
import cn.galvizo.community.data.TeacherBarTask;
import cn.galvizo.community.data.TopicData;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.monichaogu.ColorFlagView;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 名师专栏. 显示名师专栏主页.
 *
 */
public final class TeacherBarPage extends SQPageBase {

	private PullToRefreshListView refreshList;
	private ListView listView;
	private View emptyView;

	// 0首次加载 1加载更多
	int loadMode = 0;

	/**
	 * Backs the adapter and is mutated only in onJsonReceived, which notifies the adapter
	 * afterwards.
	 */
	private ArrayList<TopicData> topics = new ArrayList<TopicData>();

	// 0是话题列表，1是点赞
	int listType = 0;

	// 要点赞的话题id
	String praiseTopicId = "";

	// 最后一条记录的话题id
	private String lastId = "";

	// 是否有更多数据
	private boolean hasMore = false;

	// 是否正在加载更多
	private boolean loadingMore = false;

	/**
	 * 构造函数.
	 * 
	 * @param fm
	 *            参照物
	 */
	public TeacherBarPage(BaseFragment fm) {
		super(fm);
	}

	@Override
	public int getPageType() {
		// Type 1 is what refresh and requestData pass on to the manager for this page.
		return 1;
	}

	@Override
	public void initView() {
		// Sets up only the views; the adapter and the empty view are attached later, when the
		// first topic reply arrives.
		inflateLayout(R.layout.cstock_hq_mszl_layout);
		View root = findView(R.id.stocks_root_view);
		root.setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalBg));
		refreshList = (PullToRefreshListView) findView(R.id.sq_bar_home_view);

		refreshList.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 刷新
				listType = 0;
				// A pull resets to the first page of topics, so the reply replaces the list rather
				// than appending to it.
				loadMode = 0;
				requestCurrent();
				refreshView.setRefreshing();
			}

		});
		// The inner ListView is what receives the adapter and the appearance settings below.
		listView = refreshList.getRefreshableView();

		/* list相关设置 */
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 请求当前列表数据.
	 */
	void requestCurrent() {
		// listType is passed as the request parameter, so both listType and loadMode must be set
		// before this call for getJsonParam to build the matching request.
		requestData(listType);
	}

	@Override
	public boolean isTabSupported(int dataType) {
		// 支持0、1请求
		if (dataType == 0 || dataType == 1) {
			return true;
		}
		return false;
	}

	@Override
	public YMJsonParam getJsonParam() {
		// Returns null when no user info is available or listType is neither 0 nor 1.
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null) {
			String baseParams = userInfo.getDoubleInfoUrl();
			// An empty or missing base query falls back to a default parameter string, which is
			// then appended to the endpoint.
			if (baseParams == null || baseParams.length() == 0) {
				 baseParams = "fm=0&se=16&mv=";

			}
			if (listType == 0) {
				String urlString = "https://mt.stockforum.example/bbs/teacher/topics?" + baseParams;
				YMJsonParam param = new YMJsonParam(urlString);
				param.setHeaders(userInfo.buildAuthHeaders());
				YMHttpRequestParams hp = new YMHttpRequestParams();
				// 博客类型
				hp.put("barType", "2");
				
				// Only load-more requests send the last seen id, so the server continues after the
				// previous page; a first-page request omits it.
				if (loadMode == 1) {
					hp.put("Lastid", lastId);
				}
				
				param.params = hp;
				param.requestMode = 1;
				param.taskClassName = TeacherBarTask.class.getName();
				return param;
			} else if (listType == 1) {
				// Praise request: it carries only the topic id set by the praise click.
				String urlString = "https://mt.stockforum.example/bbs/my/Praise?" + baseParams;
				YMJsonParam param = new YMJsonParam(urlString);
				param.setHeaders(userInfo.buildAuthHeaders());
				YMHttpRequestParams hp = new YMHttpRequestParams();
				hp.put("topicId", praiseTopicId);
				
				param.requestMode = 1;
				param.params = hp;
				param.taskClassName = TeacherBarTask.class.getName();
				return param;
			}
		}
		return null;
	}

	@Override
	public void onJsonReceived(YMJsonParam param, Bundle b) {
		super.onJsonReceived(param, b);
		// Cleared on every reply, so the adapter can trigger the next page again.
		loadingMore = false;

		// The parcel holds a TeacherBarJsonData, so the class loader of the task's package must be
		// set before getParcelable can unmarshal it.
		b.setClassLoader(TeacherBarTask.class.getClassLoader());
		Parcelable data = b.getParcelable("json");
		if (param.taskClassName.equals(TeacherBarTask.class.getName())) {
			TeacherBarJsonData teacherBarData = (TeacherBarJsonData) data;
			// A missing payload or topic list only stops the refresh spinner and leaves the
			// current list untouched.
			if (teacherBarData == null) {
				refreshList.onRefreshComplete();
				return;
			}
			
			if (listType == 1) {// 点赞
				if (teacherBarData.getCode().equals("0")) {

				}
			} else {
				// 获取话题列表
				if (teacherBarData.getCode().equals("0")) {
					ArrayList<TopicData> list = teacherBarData.getTopics();

					if (list == null) {
						refreshList.onRefreshComplete();
						return;
					}

					// loadMode 0 replaces the list; loadMode 1 appends the new page to the
					// existing topics.
					if (loadMode == 0) {
						topics.clear();
						topics.addAll(list);
					} else {
						if (topics != null) {
							topics.addAll(list);
						}
					}
					// 记录lastid
					long tipId = teacherBarData.getLastId();
					// Stored as text because getJsonParam sends it as the Lastid parameter on the
					// next load-more request.
					lastId = String.valueOf(tipId);

					// 是否有更多
					hasMore = teacherBarData.hasMore();

					final Activity activity = getActivity();
					if (activity != null) {
						
						if (listView != null) {
							// The adapter and the empty view are created once, on the first
							// successful list reply while the page is attached to an activity.
							if (listView.getAdapter() == null ) {
								listView.setAdapter(adapter);
								emptyView = activity.getLayoutInflater().inflate(R.layout.sq_empty_page, null);
								refreshList.setEmptyView(emptyView);
								
								View emptyView = this.emptyView;
								TextView sq_empty_text = (TextView) emptyView.findViewById(R.id.sq_empty_text);
								ImageView empty_img = (ImageView) emptyView.findViewById(R.id.empty_img);
								empty_img.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.commonTextEmpty));
								sq_empty_text.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.MncgColorNames.mncgEmptyHint));
								emptyView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ScColorNames.scSystemBg));
							}                                                               
						}

						adapter.notifyDataSetChanged();

						// When the empty view is not GONE and topics exist, its text is filled
						// from the message box of the first topic.
						if (this.emptyView != null) {
							final Context context = this.getActivity();
							if (context != null && this.emptyView.getVisibility() != View.GONE
									&& topics != null && topics.size() > 0) {
								TopicData userModel = topics.get(0);
								if (userModel != null) {
									TextView sq_empty_text = (TextView) emptyView.findViewById(R.id.sq_empty_text);

									MessageBoxData msgbox = userModel.getMessageBox();
									if (msgbox != null) {
										String addcount = msgbox.getPointChange();
										String text = msgbox.getMessage();
										// A point change of "0" shows the message alone. Otherwise
										// the change and a suffix are appended and the change is
										// highlighted: with message "M" and change "5" the text
										// becomes "M5金币..." with "5" in orange.
										if (addcount != null && addcount.equals("0")) {
											sq_empty_text.setText(text);
										} else {
											final String sign = "金币...";
											text = text + addcount + sign;
											// 高亮显示新增金币数
											CharSequence sp = ViewUtils.highlightText(text, addcount, Color.parseColor("#FFF08616"), 0);
											sq_empty_text.setText(sp);
										}
										LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sq_empty_text.getLayoutParams();
										// Converts 45 dp to pixels; at density 2.0 the top margin
										// is 90 px.
										params.setMargins(0, (int) (45 * this.getActivity().getResources().getDisplayMetrics().density), 0, 0);
									}
								}
							}
						}
					}
				}
			}
		}

		// Runs for every reply type so the pull-to-refresh spinner always stops.
		refreshList.onRefreshComplete();
	}

	@Override
	public boolean onJsonError(YMJsonParam param, String info) {
		// Resets the paging flag on failure as well, otherwise reaching the last row would never
		// request another page.
		loadingMore = false;
		refreshList.onRefreshComplete();
		return super.onJsonError(param, info);
	}

	/**
	 * listview适配器.
	 * 
	 */
	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			// Reads the shared topics list directly, so the row count follows whatever
			// onJsonReceived last stored.
			return topics.size();
		}

		@Override
		public Object getItem(int position) {
			return topics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			TopicItemHolder holder;

			// Row views are recycled; the holder is created and themed once per inflated view, and
			// only per-row data is rebound below.
			if (convertView == null) {
				holder = new TopicItemHolder();

				convertView = getActivity().getLayoutInflater().inflate(R.layout.stock_sq_bars_teacher_item, null);
				
				holder.linLayout = (LinearLayout) convertView.findViewById(R.id.mszl_item_lin);
				holder.linLayout.setBackgroundColor(getActivity().getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemBgColor)));
				holder.bottomView = convertView.findViewById(R.id.mszl_item_bottom);
				holder.bottomView.setBackgroundColor(getActivity().getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemBottomBgColor)));

				holder.topFgView = convertView.findViewById(R.id.linear_fg_top);
				holder.middleLine = convertView.findViewById(R.id.mediu_line);
				holder.bottomLine = convertView.findViewById(R.id.linear_bottom_b);
				holder.topFgView.setBackgroundColor(getActivity().getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));
				holder.middleLine.setBackgroundColor(getActivity().getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));
				holder.bottomLine.setBackgroundColor(getActivity().getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));
				
				holder.iconImage = (ImageView) convertView.findViewById(R.id.iconImage);
				
				holder.nameLayout = convertView.findViewById(R.id.lin_name);
				holder.headerView = convertView.findViewById(R.id.headerView);
				holder.itemView = convertView.findViewById(R.id.itemView);
				holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
				holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
				holder.nameText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemNameColor));
				holder.timeText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemTimeColor));
				holder.messageText = (TextView) convertView.findViewById(R.id.messageText);
				holder.messageText.setTextColor(getActivity().getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemTxtTitleColor)));
				holder.tagText = (TextView) convertView.findViewById(R.id.tagText);
				holder.tagText2 = (TextView) convertView.findViewById(R.id.tagText2);
				holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
				holder.titleText.setTextColor(getActivity().getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemTxtTitleColor)));
				holder.replyText = (TextView) convertView.findViewById(R.id.replyText);
				holder.replyText.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfPingjia), 0, 0, 0);
				
				
				holder.praiseText = (TextView) convertView.findViewById(R.id.priseText);
				holder.praiseImage = (ImageView) convertView.findViewById(R.id.praiseImage);
				holder.replyIcon = (ColorFlagView) convertView.findViewById(R.id.replyIcon);
				holder.praiseView = convertView.findViewById(R.id.praiseView);
				holder.replyView = convertView.findViewById(R.id.replyView);

				convertView.setTag(holder);
				if(TeacherBarPage.this.getActivity() != null) {
					holder.replyText.setTextColor(ThemeUtil.resolveColor(
							getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				}
			} else {
				holder = (TopicItemHolder) convertView.getTag();
			}
			
			holder.iconImage.setOnClickListener(itemClickListener);
			// The TopicData set as the tag is what itemClickListener reads back, and the avatar
			// callback compares it to decide whether the row still shows the same topic.
			holder.iconImage.setTag((TopicData)this.getItem(position));
			holder.nameLayout.setOnClickListener(itemClickListener);
			holder.nameLayout.setTag((TopicData)this.getItem(position));
			holder.itemView.setOnClickListener(itemClickListener);
			holder.itemView.setTag((TopicData)this.getItem(position));
			final TopicData item = (TopicData) this.getItem(position);

			// 获取要显示的头像
			String url = item.getTeacher().getAvatar();
			// 获取要显示的名字
			String columnName = item.getColumnName();
			String teacherName = item.getTeacher().getName();
			// Joins column and teacher name as "Column-Teacher". With no column the result is
			// "-Teacher", and with no teacher name it is the column alone.
			StringBuffer sbName = new StringBuffer();
			if (!TextUtils.isEmpty(columnName)) {
				sbName.append(columnName);
			}
			
			if (!TextUtils.isEmpty(teacherName)) {
				sbName.append("-");
				sbName.append(teacherName);
			}

			if (sbName.length() == 0) {
				teacherName = "";
			} else {
				teacherName = sbName.toString();
			}

			// 是否是牛人
			String niuren = item.getExpertTag();

			// 获取要显示的时间
			String distanceTime = item.getDistanceTime();

			// 获取标题
			String title = item.getTitle();

			// 获取正文
			final String content = item.getContent();

			// 获取标签
			String[] tag = item.getTags();

			// 获取回复数
			final String replyCount = item.getReplyCount();

			// 获取点赞数
			final String praiseCount = item.getPraiseCount();

			final boolean praised = item.isPraised();

			// 是否显示新回复标记
			boolean showReplyIcon = item.hasNewReply();

			// 加载要显示的头像
			if (TextUtils.isEmpty(url)) {
				holder.iconImage.setImageResource(R.drawable.mszl_user_icon);
			} else if (url.startsWith("http")) {
				// Loads asynchronously; the identity check on the tag stops a bitmap from landing
				// on a recycled row that now shows another topic.
				ImageLoader2 imageLoad = new ImageLoader2();
				imageLoad.load(TeacherBarPage.this.getActivity(), url, new ImageLoader2.BitmapCallback() {

					@Override
					public void onBitmapLoaded(Bitmap bitmap) {
						if (holder.iconImage.getTag() == item) {
							holder.iconImage.setImageBitmap(bitmap);
						}
					}
				});
			} else {
				// A non-http avatar is treated as a resource file name, and the part before the
				// first dot becomes the theme resource id. This requires a dot: with no dot,
				// substring(0, -1) throws StringIndexOutOfBoundsException.
				int index = url.indexOf(".");
				url = url.substring(0, index);
				holder.iconImage.setBackgroundResource(ThemeUtil.resolveId(url));
			}

			holder.nameText.setText(ViewUtils.trimToEmpty(teacherName));
			if (!TextUtils.isEmpty(niuren)) {
				holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comm_answer_yicai, 0);
			} else {
				holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// 加载要显示的时间
			holder.timeText.setText(ViewUtils.trimToEmpty(distanceTime));
			holder.titleText.setText(ViewUtils.trimToEmpty(title));
			holder.messageText.setText(ViewUtils.trimToEmpty(content));

			// Zero tags hide both labels, and one tag hides the second label. A topic whose tag is
			// "精选" gets the selected background, while any other tag gets the default background.
			if (tag != null) {
				holder.tagText.setVisibility(View.VISIBLE);
				holder.tagText2.setVisibility(View.VISIBLE);
				if (tag.length == 0) {
					holder.tagText.setVisibility(View.GONE);
					holder.tagText2.setVisibility(View.GONE);
				} else if (tag.length == 1) {
					holder.tagText2.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(tag[0])) {
						holder.tagText.setText(tag[0]);
					} else {
						holder.tagText.setVisibility(View.INVISIBLE);
					}
					
					//精选的设置背景色
					if(tag[0] != null && tag[0].equals("精选")) {
						holder.tagText.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
					} else {
						holder.tagText.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
					}
					
				} else if (tag.length == 2) {
					holder.tagText.setText(tag[0]);
					holder.tagText2.setText(tag[1]);
					
					//精选的设置背景色
					if(tag[0] != null && tag[0].equals("精选")) {
						holder.tagText.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
					} else {
						holder.tagText.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
					}
					
					if(tag[1] != null && tag[1].equals("精选")) {
						holder.tagText2.setBackgroundResource(R.drawable.topic_tag_select_shape_bg);
					} else {
						holder.tagText2.setBackgroundResource(R.drawable.topic_tag_top_shape_bg);
					}
				}
			}

			// 显示回复数
			holder.replyIcon.setVisibility(showReplyIcon ? View.VISIBLE : View.INVISIBLE);
			holder.replyIcon.resetColor();
			holder.replyText.setText(String.valueOf(replyCount));

			holder.replyView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//点击了评论，就跳转到点击的评论对应的详情
					StringBuffer buffer = new StringBuffer();
					// Builds a local asset page URL whose file depends on the theme index, then
					// appends topicId, the access token and the encoded doubleInfo query.
					buffer.append("file:///android_asset/");
					buffer.append("topicDetail/");
					
					if(ThemeResources.themeIndex == 0) {
						buffer.append("Expert-Topic.html");
					} else {
						buffer.append("Expert-Topic-b.html");
					}
					
					String topicId = item.getTopicId();

					// Without a topic id nothing is opened.
					if (!TextUtils.isEmpty(topicId)) {
						
						buffer.append("?topicId=" + topicId);
						
						CUserInfo info = DataCenter.getInstance().getUserInfo();
						if(info != null) {
							String keyString = info.getAccessToken();
							buffer.append("&" + "Authorization-AccessToken"+ "=" + keyString);
							
							String doubleInfoUrl = info.getDoubleInfoUrl();
							if(doubleInfoUrl == null || doubleInfoUrl.length() == 0) {
								doubleInfoUrl = "fm=0&se=16&mv=";
							}
							
							String encodeString;
							
							try {
								// The leading "&" is encoded with the rest, so the default
								// "fm=0&se=16&mv=" becomes "%26fm%3D0%26se%3D16%26mv%3D".
								encodeString = URLEncoder.encode("&" + doubleInfoUrl, "utf-8");
								buffer.append("&" + "doubleInfo" + "=" + encodeString);
							} catch (UnsupportedEncodingException e) {
							}
							
						}
						
						String sContent;
						
						if(TextUtils.isEmpty(title)) {
							if(content.length() > 20) {
								sContent = content.substring(0, 20);
							} else {
								sContent = content;
							}
						} else {
							if(title.length() > 20) {
								sContent = title.substring(0, 20);
							} else {
								sContent = title;
							}
						}
	
						
						
						// Casts the host activity to CStock, so this only works when the page
						// lives in that activity.
						if(TeacherBarPage.this.getActivity() != null) {
							Bundle b = new Bundle();
							
							b.putString("key_tipicid", topicId);
							b.putString("key_url", buffer.toString());
							b.putString("key_title", "评论详情");
							b.putString("EXTRA_KEY_SHARE_TITLE", "微股.为您投资获利");
							b.putString("EXTRA_KEY_SHARE_CONTENT", "您的朋友在操盘手里面发表了新评论，快来一起吐槽");
							b.putBoolean("key_show_share", true);
							
							((CStock)TeacherBarPage.this.getActivity()).openWebPageWithArgs(TeacherBarPage.this.getHost(), b); 
						}
					}
				}
			});
			holder.praiseText.setText(String.valueOf(praiseCount));

			// The initial icon and colour come from the server's praised flag; the view tag then
			// holds the state currently displayed.
			if (praised) {// 点过赞了
				if(TeacherBarPage.this.getActivity() != null) {
					holder.praiseText.setTextColor(ThemeUtil.resolveColor(
							getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
				}
				holder.praiseImage.setBackgroundResource(R.drawable.myself_dianzhan_h);
			} else {
				if(TeacherBarPage.this.getActivity() != null) {
					holder.praiseText.setTextColor(ThemeUtil.resolveColor(
							getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
				}
				holder.praiseImage.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
			}

			holder.praiseView.setTag(praised);
			holder.praiseView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点赞
					listType = 1;
					// Disabled until the scale animation ends, so a second tap cannot overlap the
					// pending toggle.
					holder.praiseView.setEnabled(false);
					
					praiseTopicId =String.valueOf(item.getTopicId());
					requestCurrent();
					
					ViewUtils.playScaleAnimation(holder.praiseImage, new ViewUtils.AnimationCallback(){
						@Override
						public void onFinish() {
							holder.praiseView.setEnabled(true);
							
							// The tag is the state shown before this tap, so true means the tap
							// un-praises and false means it praises.
							boolean praisedNow = (Boolean)holder.praiseView.getTag();
							if(praisedNow) {
								// The count is recomputed from the server count and the server
								// flag, not from the number displayed, so repeated toggles do not
								// drift.
								holder.praiseText.setText(String.valueOf(adjustCount(praiseCount, praisedNow, praised)));
								if(TeacherBarPage.this.getActivity() != null) {
									holder.praiseText.setTextColor(ThemeUtil.resolveColor(
											getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
								}
								holder.praiseImage.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfDianzhanD));
							} else {
								holder.praiseText.setText(String.valueOf(adjustCount(praiseCount, praisedNow, praised)));
								if(TeacherBarPage.this.getActivity() != null) {
									holder.praiseText.setTextColor(ThemeUtil.resolveColor(
											getActivity(),ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemPraiseColor));
								}
								holder.praiseImage.setBackgroundResource(R.drawable.myself_dianzhan_h);
							}

							// The tag flips after the UI update so that the next tap reads the new
							// state.
							holder.praiseView.setTag(!praisedNow);
						}
						
					});
				}
			});

			// Binding the last row starts the next page once. For example, with 20 topics, binding
			// position 19 while hasMore is true sends a load-more request with lastId.
			if (position == this.getCount() - 1 && hasMore && !loadingMore) {
				loadingMore = true;
				loadMode = 1;
				listType = 0;
				requestCurrent();
			}

			return convertView;
		}

	};
	
	/**
	 * Derives the displayed praise count from the server count. With server count "5" and not
	 * praised by the server, the first tap (newState false) shows 6 and the next tap (newState
	 * true) shows 5. With server praised, un-praising shows 4 and re-praising shows 5. A count of
	 * 9999 with newState false shows "1万". A count that does not parse is returned unchanged.
	 */
	static String adjustCount(String count, boolean newState, boolean oldState) {
		try {
			int value = Integer.parseInt(count);
			if(newState) {//点赞
				if(oldState == newState) {
					count = String.valueOf(value - 1);
				} else {
					count = String.valueOf(value);
				}
			} else {
				if(value == 9999) {
					value = 1;
					count = value + "万";
				} else {
					if(oldState == newState) {
						count = String.valueOf(value + 1);
					} else {
						count = String.valueOf(value);
					}
				}
			}
		} catch(NumberFormatException ex) {
		}
		
		return count;
	}

	/**
	 * Caches the row's subviews so that recycled rows skip the findViewById lookups.
	 */
	final class TopicItemHolder {
		LinearLayout linLayout;// 外边框的背景色
		View bottomView;
		View topFgView;
		View middleLine;
		View bottomLine;//底部分隔线
		ImageView iconImage;//头像
		View nameLayout;//名字所在的外层布局
		View headerView;
		View itemView;
		TextView nameText;
		TextView timeText;//时间
		TextView messageText;//消息
		TextView tagText;//标签
		TextView tagText2;
		TextView titleText;
		TextView replyText;
		TextView praiseText;//点赞数
		ImageView praiseImage;//点赞图标
		ColorFlagView replyIcon;//最新评论图标
		View praiseView;//点赞
		View replyView;//评论
	}
	
	/**
	 * One listener shared by the avatar, name layout and item views. It relies on each view's tag
	 * holding the row's TopicData, set in getView.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Bundle b = new Bundle();
			TopicData td = (TopicData)v.getTag();

			switch(v.getId()) {
				case R.id.itemView:
					boolean allowReply = td.isAllowReply();
					String topicReplies = td.getReplyCount();
					String url = td.getUrl();
					String topicId = td.getTopicId();
					String contentTitle = td.getTitle();
					String contentString =   td.getContent();
					int contentLimit = td.getContentLimit();
					
					// Null url or topic id is replaced by an empty string before being put into
					// the bundle.
					String safeUrl = url == null ? "" : url;
					String safeTopicId = topicId == null ? "" : topicId;
					
					b.putString("url", safeUrl);
					b.putString("topicId", safeTopicId);
					b.putString("title", "名师专栏");
					b.putInt("contentLimit", contentLimit);
					b.putBoolean("allowReply", allowReply);
					b.putString("topicReplies", topicReplies);
					
					b.putString("EXTRA_KEY_SHARE_TITLE", "股友社区");
					b.putString("EXTRA_KEY_SHARE_CONTENT", contentTitle);
					
					FragmentRouter.navigate(getActivity(), 2000005,
							TeacherBarPage.this.getHost(),
							 b);
					break;
				case R.id.iconImage://头像
				case R.id.lin_name://名字
					// Avatar and name clicks both route to the same target with the teacher id and
					// name.
					String id = td.getTeacherId();
					String name = td.getTeacher().getName();
					b.putString("teacherId", id);
					b.putString("teacherName", name);
					
					FragmentRouter.navigate(getActivity(), 2000003,
							TeacherBarPage.this.getHost(),
							 b);
					break;
			}
		}
	};


	@Override
	public void onShow() {
		super.onShow();

		// Stops any spinner left from before the page was hidden, then reloads the first page of
		// topics.
		if (this.refreshList != null && this.refreshList.isRefreshing()) {
			this.refreshList.onRefreshComplete();
		}

		// 刷新
		loadMode = 0;
		listType = 0;
		requestCurrent();
	}

}
