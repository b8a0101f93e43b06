/*
 * Shows a forum topic's detail screen: an optional header with the author, tags, title and counts,
 * then a list of replies, sub-replies, "more replies" rows or an empty-page placeholder. The
 * shared field loadMode drives each network round trip. A caller sets it (0 full reload, 1 next
 * page, 2 sub-replies of one reply), then loadJsonData asks getJsonParam for the matching request,
 * and onJsonResult reads the same field to decide whether to replace, append to or patch
 * detailData. detailData is the model the adapter reads, so the result handlers end with
 * notifyDataSetChanged. The lastId cursor from each full or paged result feeds the next paged
 * request.
 */
package cn.galvizo.community;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.AuthorData;
import cn.galvizo.community.data.RepliesData;
import cn.galvizo.community.data.ReplyDetailData;
import cn.galvizo.community.data.ReplyDetailJsonData;
import cn.galvizo.community.data.ReplyDetailTask;
import cn.galvizo.community.data.SubRepliesData;
import cn.galvizo.community.data.SubRepliesTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuItem;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 描述: 评论详情
 */
public class FragTopicDetail extends FragSQBase {
	/**
	 * Compose bar under the list; clicks go to replyClickListener, and it is hidden once a loaded
	 * topic reports that it cannot take replies.
	 */
	private View topicLayout;
	private PullToRefreshListView refreshList;
	ListView listView;
	private View headerView;
    /**
     * Despite the name, this is set from the detail's canReply flag in onJsonResult, not from
     * paging; it stays false until the first successful topic load.
     */
    private boolean hasMore;
    /**
     * Position passed to setSubReplies when sub-replies arrive; set together with postId by a
     * "more replies" row before a mode-2 load.
     */
    int replyIndex;
	/** 话题id **/
	String topicId = "";
	/** 是否显示Header **/
	private boolean showHeader = true;
	
	
	/**
	 * 保存json解析后的数据
	 */
	private ReplyDetailJsonData detailData = null;

	/** 加载方式0:列表和顶部数据、1:列表更新数据、2:二级评论 **/
	int loadMode = 0;
	/** 获取列表更新数据的索引 **/
	private int replyPos = 0;
	/** 请求更新数据的索引 **/
	private String lastId = "";

	/**
	 * Topic id used for the share link; it starts as the argument topicId and is overwritten by
	 * the id returned in each successful topic response.
	 */
	private String currentTopicId = "";
	
	/** 二级评论id **/
	String postId = "";

	/**
	 * Footer added when the server reports a next page; kept so the same instance can be removed
	 * later.
	 */
	private TextView moreFooter = null;
	/** 发表评论 **/
	private View.OnClickListener replyClickListener = new View.OnClickListener(){

		// Opens the compose screen only while hasMore is true; before any data arrives, the
		// content limit falls back to 140 characters.
		@Override
		public void onClick(View v) {
			if(hasMore){
				int contentLimit = detailData != null ? detailData.getDetail().getContentLimit() : 140;
				Bundle args = new Bundle();
				args.putString("topicId", topicId);
				args.putBoolean("hasTitle", false);
				args.putInt("contentLimit", contentLimit);
				FragmentRouter.navigate(getActivity(), 2000001, FragTopicDetail.this, args);
			}
		}
	};
	
	/**
	 * Inflates the layout, wires pull-to-refresh and tap-to-load-more, and adds the header before
	 * setAdapter, so the header is in place before the adapter is attached.
	 */
	@Override
	public void initLayout() {
		super.initLayout();
		inflateContent(R.layout.cstock_topic_detail);
		setTitleText("评论详情");
		topicLayout = this.findViewById(R.id.topic_layout);
		topicLayout.setOnClickListener(replyClickListener);
		View rootView = this.findViewById(R.id.stocks_root_view);
		rootView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ScColorNames.scSystemBg));
		refreshList = (PullToRefreshListView) this.findViewById(R.id.sq_topic_detail_list);
		refreshList.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu));
        refreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	// A pull always triggers a full reload (mode 0), replacing any pages appended so
            	// far.
            	loadMode = 0;
            	loadJsonData();
            	refreshView.setRefreshing();
            }
        });
		listView = refreshList.getRefreshableView();
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.listviewDivider)));
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));//点击无背景色
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// A tap counts as "load more" only on the very last row, which is the final
				// footer. Example: 1 header, 10 items and 2 footers give position 1 + 10 + 2 - 1 =
				// 12.
				int headerCount = listView.getHeaderViewsCount();
				int footCount = listView.getFooterViewsCount();
				int listCount = adapter.getCount();
				if(position >= headerCount && position == headerCount + listCount + footCount - 1 ){
					loadMode = 1;
					loadJsonData();
				}
			}
		});
		// showHeader is still its default true here; if arguments later turn it off,
		// onArgumentsLoaded removes the header again.
		if(showHeader){
			headerView = getActivity().getLayoutInflater().inflate(R.layout.cstock_topic_detail_header, null);
			listView.addHeaderView(headerView);
		}
		listView.setAdapter(adapter);
	}

	/**
	 * 菜单项1的点击处理
	 */
	@Override
	public void handleMenuItem(CMenuItem item) {
		// Item id 1 is the share item created in buildMenu; the base class still sees every item
		// afterwards.
		if(item.getItemId() == 1){
			onShareClick();
		}
		super.handleMenuItem(item);
	}
	
	/**
	 * 分享当前话题：标题与话题地址
	 */
	private void onShareClick() {
		// Title stays empty when no detail has loaded, so sharing before the first result sends an
		// empty title with a link built from currentTopicId.
		String title = "";
		if (detailData != null && detailData.getDetail() != null) {
			title = ViewUtils.trimToEmpty(detailData.getDetail().getTitle());
		}
		String url = "http://mt.forum.example/bbs/topic/view?topicId=" + currentTopicId;
		showShareMenuWithContent(title, url,
				BitmapFactory.decodeResource(getResources(), R.drawable.estock_icon), title, 1);
	}

	@Override
	protected void onArgumentsLoaded(Bundle args) {
		// "hasHeader" defaults to true when missing, and topicId is replaced by whatever the
		// arguments hold, which may be null; getJsonParam then returns no request.
		if (args != null) {
            topicId = args.getString("topicId");
            currentTopicId = topicId;
            showHeader = args.getBoolean("hasHeader", true);
        }
		// Undoes the header added in initLayout when the arguments ask for no header and the list
		// already exists.
		if(!showHeader && listView != null && listView.getHeaderViewsCount()!= 0){
			if(headerView != null){
				listView.removeHeaderView(headerView);
			}
		}
		loadJsonData();
		super.onArgumentsLoaded(args);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume resets to mode 0 and reloads the whole topic, so appended pages are replaced
		// by the first page again.
		loadMode = 0;
		 loadJsonData();
	}

	/**
	 * 将数据绑定到listview
	 */
	BaseAdapter adapter = new BaseAdapter() {

		@Override
		public Object getItem(int position) {
			return getReplyAt(position);
		}
		@Override
		public int getCount() {
			// With no data, the list still reports one row so the empty-page placeholder (type 3)
			// can be drawn.
			if(detailData == null || detailData.getItemCount() == 0){
				return 1;
			}
			return detailData.getItemCount();
		}

		// Returns null until a detail is loaded; each getView branch checks for null before
		// binding.
		private RepliesData getReplyAt(int position){
			if(detailData != null && detailData.getDetail() != null){
				return detailData.getReply(position);
			} 
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		/** 获取不同类型 **/
		public int getItemViewType(int position) {
			// Type 3 is the empty page; types 0, 1 and 2 come from the loaded data and map to
			// reply, sub-reply and "more" rows.
			if(detailData != null && detailData.getDetail() != null){
				return detailData.getItemType(position);
			} 
			return 3;
		}
		/** 返回所有的布局数 **/
		public int getViewTypeCount() {
			// Must cover types 0 to 3 returned above, since ListView recycles views per type and
			// rejects a type outside that range.
			return 4;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReplyHolder replyHolder = null;
			SubReplyHolder subReplyHolder = null;
			MoreHolder moreHolder = null;
			EmptyHolder emptyHolder = null;
			int type = getItemViewType(position);
			// Holders are created once per inflated view and fetched from the tag on reuse;
			// recycling by view type guarantees the tag's class matches the type.
			if (convertView == null) {
				switch (type) {
				case 0:
					convertView = getActivity().getLayoutInflater().inflate(R.layout.cstock_topic_reply_item, null);
					replyHolder = new ReplyHolder(convertView);
					convertView.setTag(replyHolder);
					break;
				case 1:
					convertView = getActivity().getLayoutInflater().inflate(R.layout.cstock_topic_sub_reply_item, null);
					subReplyHolder = new SubReplyHolder(convertView);
					convertView.setTag(subReplyHolder);
					break;
				case 2:
					convertView = getActivity().getLayoutInflater().inflate(R.layout.cstock_topic_sub_reply_more_item, null);
					moreHolder = new MoreHolder(convertView);
					convertView.setTag(moreHolder);
					break;
				case 3:
					convertView = getActivity().getLayoutInflater().inflate(R.layout.sq_empty_page, null);
					emptyHolder = new EmptyHolder(convertView);
					convertView.setTag(emptyHolder);
					break;
				}
			} else {
				switch (type) {
				case 0:
					replyHolder = (ReplyHolder) convertView.getTag();
					break;
				case 1:
					subReplyHolder = (SubReplyHolder) convertView.getTag();
					break;
				case 2:
					moreHolder = (MoreHolder) convertView.getTag();
					break;
				case 3:
					emptyHolder = (EmptyHolder) convertView.getTag();
					break;
				}
			}
			// Looked up once for all branches; the click listeners below capture this row's data,
			// so each rebinding replaces the listener with one for the current row.
			final RepliesData data = getReplyAt(position);
			switch (type) {
			case 0://评论
				if(replyHolder != null && data != null){
					String name = data.getAuthor().getName();
					String time = data.getTime();
					String content = data.getContent();
					replyHolder.nameText.setText(ViewUtils.trimToEmpty(name));
					replyHolder.timeText.setText(ViewUtils.trimToEmpty(time));
					replyHolder.contentText.setText(ViewUtils.trimToEmpty(content));
					replyHolder.replyText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Replying to a reply adds its postId to the compose arguments and
							// always uses a fixed 140-character limit, unlike the topic-level bar.
							int postId = data.getPostId();
							Bundle args = new Bundle();
							args.putString("topicId", topicId);
							args.putString("postId", String.valueOf(postId));
							args.putBoolean("hasTitle", false);
							args.putInt("contentLimit", 140);
							FragmentRouter.navigate(getActivity(), 2000001, FragTopicDetail.this, args);
						}
					});
				}
				break;
			case 1://二级回复
				if(subReplyHolder != null && data != null){
					String name = data.getAuthor().getName();
					String time = data.getTime();
					String content = data.getContent();
					subReplyHolder.nameText.setText(ViewUtils.trimToEmpty(name));
					subReplyHolder.timeText.setText(ViewUtils.trimToEmpty(time));
					subReplyHolder.contentText.setText(ViewUtils.trimToEmpty(content));
				}
				break;
			case 2://更多回复
				if(moreHolder != null && data != null){
					moreHolder.moreText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String postId = String.valueOf(data.getPostId());
							int index = data.getIndex();
							// Records which reply to expand before loading; onJsonResult reads
							// postId, replyIndex and loadMode after the response arrives.
							loadMode = 2;
							FragTopicDetail.this.postId = postId;
							FragTopicDetail.this.replyIndex = index;
							loadJsonData();
						}
					});
				}
				break;
			case 3://空页面
				if(emptyHolder != null){
					// Only the "5金币" part of the placeholder text is drawn in the highlight
					// colour.
					emptyHolder.emptyText.setText(ViewUtils.highlightText("首次评论送5金币...", "5金币", Color.parseColor("#FFF08616"), Typeface.NORMAL));

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyHolder.emptyView.getLayoutParams();//取空页面当前的布局参数
					float density = getAppContext().getResources().getDisplayMetrics().density;	
					// Top margin is converted from dp to pixels. With density 2.0 it is 160px when
					// the header is shown and 300px when it is not.
					params.setMargins(0, showHeader? (int)(80*density) : (int)(150*density), 0, 0);//setMargins (int left, int top, int right, int bottom)
				}
				break;
			}
			return convertView;
		}
	};
	
    /**
     * 评论的viewHolder
     */
    private final class ReplyHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView contentText;
        private TextView replyText;
        public ReplyHolder(View convertView){
        	nameText = (TextView) convertView.findViewById(R.id.nameText);
        	timeText = (TextView) convertView.findViewById(R.id.timeText);
        	contentText = (TextView) convertView.findViewById(R.id.contentText);
        	replyText = (TextView) convertView.findViewById(R.id.replyText);
        }
    }
    
    /**
     * 二级评论的viewHolder
     */
    private final class SubReplyHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView contentText;
        public SubReplyHolder(View convertView){
        	nameText = (TextView) convertView.findViewById(R.id.nameText);
        	timeText = (TextView) convertView.findViewById(R.id.timeText);
        	contentText = (TextView) convertView.findViewById(R.id.contentText);
        }
    }
    
    /**
     * 更多评论的viewHolder
     */
    private final class MoreHolder {
        private TextView moreText;
        public MoreHolder(View convertView){
        	moreText = (TextView) convertView.findViewById(R.id.moreText);
        }
    }
    /**
     * 空页面
     */
    private final class EmptyHolder {
    	TextView emptyText;
    	LinearLayout emptyView;
    	public EmptyHolder(View convertView){
    		emptyText = (TextView) convertView.findViewById(R.id.sq_empty_text);
    		emptyView = (LinearLayout) convertView.findViewById(R.id.emptyView);
    	}
    }
	

	
	@Override
	public YMJsonParam getJsonParam() {
		YMJsonParam param = null;
		CUserInfo mUserInfo = DataCenter.getInstance().getUserInfo();
		// No request is built without a logged-in user or with a null topicId; returning null
		// means nothing is sent.
		if (mUserInfo == null  || topicId == null) {
			return param;
		}
		YMHttpRequestParams reqParams = new YMHttpRequestParams();
		// Modes 0 and 1 hit the same topic endpoint; mode 1 differs only by sending lastId so the
		// server returns the next page.
		if(loadMode == 0){//列表和顶部
			if(TextUtils.isEmpty(topicId)){
				return param;
			}
			reqParams.put("topicId",topicId);
			param = new YMJsonParam("https://mt.forum.example/bbs/topic/view");
			param.taskClassName = ReplyDetailTask.class.getName();
		}else if(loadMode == 1){//列表更新
			if(TextUtils.isEmpty(topicId)){
				return param;
			}
			reqParams.put("topicId",topicId);
			reqParams.put("lastId",lastId);
			param = new YMJsonParam("https://mt.forum.example/bbs/topic/view");
			param.taskClassName = ReplyDetailTask.class.getName();
		}else if(loadMode == 2){//二级评论
			if(TextUtils.isEmpty(postId)){
				return param;
			}
			reqParams.put("postId",postId);
			reqParams.put("topicId",topicId);
			param = new YMJsonParam("https://mt.forum.example/bbs/topic/PostReplies");
			param.taskClassName = SubRepliesTask.class.getName();
		}
		// Any loadMode other than 0, 1 or 2 leaves param null and produces no request.
		if(param == null){
			return null;
		}
		param.params = reqParams;
		// Every request carries the current user's auth headers.
		param.setHeaders(mUserInfo.buildAuthHeaders());
		return param;
	}
	@Override
	public void onJsonResult(YMJsonParam param, Bundle bundle) {
		super.onJsonResult(param, bundle);
		// Sub-reply results are placed into the reply at replyIndex; the topic header, footer and
		// lastId are left unchanged.
		if (loadMode == 2) {
			bundle.setClassLoader(SubRepliesTask.class.getClassLoader());
			SubRepliesData subData = bundle
					.getParcelable("json");
			//二级回复
			if(detailData != null){
				detailData.getDetail().setSubReplies(replyIndex,subData.getReplies());
			}
			adapter.notifyDataSetChanged();
		}else{
			bundle.setClassLoader(ReplyDetailTask.class.getClassLoader());
			ReplyDetailJsonData jsonData = bundle
					.getParcelable("json");
			if (jsonData != null) {
				// Only a response code of "0" updates the screen; any other code, or a missing
				// payload, leaves the data as it was and only ends the refresh animation.
				if(jsonData.getCode().equals("0")){
					if(jsonData.hasNextPage()){//有次页
						// Exactly one footer is treated as the list's existing footer, so the
						// "更多评论" footer is added once, not on every page.
						if(listView.getFooterViewsCount() == 1){
							moreFooter = new TextView(getAppContext());
							moreFooter.setText("更多评论");
							moreFooter.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
							moreFooter.setPadding(0, 10, 0, 0);
							moreFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
							moreFooter.setTextColor(Color.parseColor("#418FEF"));
							listView.addFooterView(moreFooter);
						}
					}else{//没次页
						// More than one footer means the "more" footer is present; it is removed
						// when the last page arrives.
						if(listView.getFooterViewsCount() > 1){
							if(moreFooter != null){
								listView.removeFooterView(moreFooter);
							}
						}
					}
					// Mode 0 replaces the whole model, mode 1 appends the new replies and moves
					// the lastId cursor forward.
					if(loadMode == 0){
						this.detailData = jsonData;
						this.lastId = this.detailData.getLastId();
					}else if(loadMode == 1){//列表直接添加
						this.lastId = jsonData.getLastId();
						this.detailData.getDetail().addReplies(jsonData.getDetail().getReplies());
					}else{
						this.lastId = this.detailData.getLastId();
						this.detailData.getDetail().setSubReplies(replyPos,jsonData.getDetail().getReplies().get(replyPos).getSubReplies());
					}
					// These reads assume detailData was set by an earlier mode-0 result.
					this.hasMore = this.detailData.getDetail().canReply();
					this.currentTopicId = this.detailData.getTopicId();
					
					// The header is rebound from the model on each successful topic result.
					if(showHeader && headerView != null){
						final ImageView iconView = (ImageView) headerView.findViewById(R.id.iconImage);
						TextView nameText = (TextView) headerView.findViewById(R.id.nameText);
						TextView timeText = (TextView) headerView.findViewById(R.id.timeText);
						TextView tagText = (TextView) headerView.findViewById(R.id.tagText);
						TextView tagText2 = (TextView) headerView.findViewById(R.id.tagText2);
						TextView titleText = (TextView) headerView.findViewById(R.id.titleText);
						TextView replyText = (TextView) headerView.findViewById(R.id.replyText);
						TextView priseText = (TextView) headerView.findViewById(R.id.priseText);

						if (detailData != null) {
							ReplyDetailData replyDetail = detailData.getDetail();
							if (replyDetail != null) {
								AuthorData bodyData = replyDetail.getAuthor();
								String level = bodyData.getLevel();
								String iconUrl = bodyData.getAvatar();
								// A numeric level picks a built-in badge, capped at 7. Example:
								// "9" gives 9 > 7, so "mncg_icon_user_level_7" is resolved. A
								// non-numeric level makes parseInt throw NumberFormatException.
								if(!TextUtils.isEmpty(level)){
									int index = Integer.parseInt(level);
									level = index > 7 ? "7" : level;
									iconView.setImageResource(ThemeUtil.resolveId("mncg_icon_user_level_" + level));
								}else{
									if(!TextUtils.isEmpty(iconUrl)){
										// An avatar without "://" but with an image extension
										// names a bundled drawable. Example: "avatar_3.png"
										// becomes "avatar_3", cut at the first dot. Anything else
										// is fetched as a remote image.
										if(!iconUrl.contains("://") && (iconUrl.contains(".png") || iconUrl.contains(".jpg") || iconUrl.contains(".jpeg"))){
											String imageName = iconUrl.substring(0, iconUrl.indexOf("."));
											iconView.setBackgroundResource(ThemeUtil.resolveId(imageName));
										}else{
											// The bitmap arrives through a callback, so iconView
											// is final for use inside it.
											new ImageLoader2().load(getActivity(), iconUrl, new ImageLoader2.BitmapCallback() {
												@Override
												public void onBitmapLoaded(Bitmap bitmap) {
													iconView.setImageBitmap(bitmap);
												}
											});
											
										}
									}else{
										// Used when the author has neither a level nor an avatar.
										iconView.setImageResource(R.drawable.mncg_icon_user_level_1);
									}
								}
								nameText.setText(ViewUtils.trimToEmpty(replyDetail.getAuthor().getName()));
								timeText.setText(ViewUtils.trimToEmpty(replyDetail.getTime()));
								String[] tags = replyDetail.getTags();
								// One tag hides the second label, and two tags fill both. More
								// than two leaves both labels unchanged, and none hides both.
								if(tags != null && tags.length != 0){
									if(tags.length == 1){
										tagText2.setVisibility(View.GONE);
										tagText.setText(tags[0]);
									}else if(tags.length == 2){
										tagText.setText(tags[0]);
										tagText2.setText(tags[1]);
									}
								}else{
									tagText.setVisibility(View.GONE);
									tagText2.setVisibility(View.GONE);
								}
								titleText.setText(ViewUtils.trimToEmpty(replyDetail.getTitle()));
								
								// Despite the variable name, this is the reply count. Example:
								// "12" shows "12评论" with "12" in red.
								String priseNum = replyDetail.getReplyCount();
								replyText.setText(ViewUtils.highlightText(priseNum + "评论", priseNum, Color.RED, Typeface.NORMAL));
								priseText.setText(ViewUtils.trimToEmpty(replyDetail.getPraiseCount()));
							}
						}
					}
					// When replies are closed, the compose bar is hidden, matching the hasMore
					// check in replyClickListener.
					if(!hasMore && topicLayout != null){
						topicLayout.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				}
			}
			/** 刷新完成，复位刷新状态 **/
			refreshList.onRefreshComplete();
		}
	}
	/**
	 * Failed requests still end the pull-to-refresh animation before the base class handles the
	 * error.
	 */
	@Override
	public boolean onJsonError(YMJsonParam param, String msg) {
		/** 刷新完成，复位刷新状态 **/
		refreshList.onRefreshComplete();
		return super.onJsonError(param, msg);
	}

	@Override
	protected void onBackButtonClick() {
        // Assumes the host activity is CStock; going back pops the stack to this screen's tag.
        CStock parent = (CStock) getActivity();
        if(parent != null){
            parent.popToTag("FRAG_POPUP_KEY_SQ_TOPIC_DETAIL");
        }
	}

    @Override
	public boolean buildMenu(CMenu menu) {
    	// Creates the single share item with id 1, which handleMenuItem matches.
    	CMenuItem menuItem = menu.add("");
    	int backId = ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.fenxiang2);
		TextView view = new TextView(getAppContext());
		view.setBackgroundResource(backId);
		float density = getAppContext().getResources().getDisplayMetrics().density;
		// Horizontal padding of 4dp converted to pixels, for example 8px at density 2.0.
		int padd = (int) (4 * density);
		view.setPadding(padd, 0, padd, 0);
		menuItem.setCustomView(view)
				.setItemId(1);
		return true;
	}
}
