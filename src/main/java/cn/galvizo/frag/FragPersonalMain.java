/*
 * Shows the current user's profile page: a header with the name and the follow, fan, post and
 * new-fan counts above a paged list of the user's posts, loaded as JSON with the user's auth
 * headers. Each request sends lastId and a page size of 20. onResume and pull-to-refresh reset
 * lastId to "0" and pageIndex4 to 0, so the result replaces trackItems; load-more sets pageIndex4
 * to 1, so results are appended. onJsonResult updates the header, the cursor, the empty view and
 * the footer, then notifies the adapter. Scrolling fades in the title background and moves the
 * user name between the header and the title bar.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.UriRouter;
import cn.galvizo.bean.PersonalMainData;
import cn.galvizo.bean.PersonalPost;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.PersonalMainTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

public class FragPersonalMain extends BaseFragment implements View.OnClickListener {
	private TextView userNameView,titleUserNameView;// 用户名

	private TextView attentionCountView;// 关注量

	private TextView fansCountView;// 粉丝量

	private TextView postCountView;// 发帖量

	private TextView newFansCountView;// 新增粉丝

	private VRefreshListView refreshListView;

	/**
	 * Backing list read directly by PersonalMainAdapter; the click handler maps list position p to
	 * index p - 2.
	 */
	ArrayList<PersonalPost> trackItems = new ArrayList<PersonalPost>();

	private PersonalMainAdapter adapter = null;

	/**
	 * Paging cursor sent as "lastId". It is "" until onResume sets it to "0", and each successful
	 * reply with a non-null id updates it.
	 */
	String lastId = "";

	private ProgressBar loadingBar; 

	/**
	 * 最上面的那个通用title布局
	 */
	RelativeLayout titleLayout;
	private View headerView;// 头部布局

	RelativeLayout headerBgLayout;// 头部背景布局
	/**
	 * Top edge of the window's visible display frame, measured once in initLayout and used as the
	 * zero line for header scroll distance.
	 */
	int statusBarTop;

	@Override
	public final void initLayout() {
		pageIndex = 250200;
		inflateContent(R.layout.cstock_personal_main);
		loadingBar = (ProgressBar) findContentViewById(R.id.pb_personal_main);
		// 绑定通用title布局
		titleLayout = (RelativeLayout) findContentViewById(R.id.rl_other_main_title);

		if (titleLayout.getBackground()!=null) {
			titleLayout.getBackground().setAlpha(0);
		}
		titleLayout.setOnClickListener(this);
		TextView textView = (TextView) findContentViewById(R.id.tv_other_main_back);
		textView.setOnClickListener(this);
		titleUserNameView = (TextView) findContentViewById(R.id.tv_title_userName);
		titleUserNameView.setVisibility(View.INVISIBLE);

		// 账号管理
		ImageView grzxImg = (ImageView) findContentViewById(R.id.iv_grzx);
		grzxImg.setOnClickListener(this);

		Rect rect = new Rect();
		CStock.getInstance().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		statusBarTop = rect.top;

		headerView = getInflater().inflate(R.layout.cstock_personal_header,
				null);
		if (headerView != null) {
			headerBgLayout = (RelativeLayout) headerView
					.findViewById(R.id.rl_header_bg);

			RelativeLayout atttentionLayout = (RelativeLayout) headerView
					.findViewById(R.id.rl_my_attention);
			RelativeLayout fansLayout = (RelativeLayout) headerView
					.findViewById(R.id.rl_my_fans);
			atttentionLayout.setOnClickListener(this);
			fansLayout.setOnClickListener(this);
			userNameView = (TextView) headerView.findViewById(R.id.tv_userName);
			attentionCountView = (TextView) headerView
					.findViewById(R.id.tv_attention_number);
			fansCountView = (TextView) headerView
					.findViewById(R.id.tv_fans_number);
			postCountView = (TextView) headerView
					.findViewById(R.id.tv_post_count);
			newFansCountView = (TextView) headerView
					.findViewById(R.id.tv_newFansCount);
		}

		refreshListView = (VRefreshListView) findContentViewById(R.id.personalList);
		// The empty view is only prepared here; onJsonResult attaches it as a footer only when
		// there are no posts.
		emptyView = getInflater().inflate(R.layout.sq_empty_page, null);
		if (emptyView != null) {
			TextView centerText = (TextView) emptyView
					.findViewById(R.id.sq_empty_text);
			TextView nextText = (TextView) emptyView
					.findViewById(R.id.sq_empty_text_2);
			centerText.setVisibility(View.VISIBLE);
			nextText.setVisibility(View.VISIBLE);
		}
		if (this.refreshListView != null) {
			// The header is added before setAdapter at the end of this method; on older platform
			// versions a ListView requires headers before its adapter.
			this.refreshListView.addHeaderView(headerView);
		}
		refreshListView.setNeedListenScroll(true);
		refreshListView
				.setRefreshListener(new VRefreshListView.RefreshListener() {

					@Override
					public void onPullRefresh() {

						lastId = "0";
						pageIndex4 = 0;
						loadJsonData();
					}

					@Override
					public void onLoadMore() {
						pageIndex4 = 1;
						loadJsonData();
					}

					@Override
					public void onScrolled() {

						int[] headerPos = new int[2];
						headerBgLayout.getLocationOnScreen(headerPos);
						int titleH = titleLayout.getMeasuredHeight();
						int headerH = headerBgLayout.getMeasuredHeight();
						int totalDiff = headerH - titleH;

						int[] titleUserNamePos = new int[2];
						titleUserNameView.getLocationOnScreen(titleUserNamePos);

						int[] headerUserNamePos = new int[2];
						userNameView.getLocationOnScreen(headerUserNamePos);

						if (titleUserNamePos[1] == 0 || titleUserNamePos[1] < headerUserNamePos[1]) {
							if (titleUserNameView.getVisibility() != View.INVISIBLE) {
								titleUserNameView.setVisibility(View.INVISIBLE);
							}
							if (userNameView.getVisibility() != View.VISIBLE) {
								userNameView.setVisibility(View.VISIBLE);
							}

						}else{
							if (titleUserNameView.getVisibility() != View.VISIBLE) {
								titleUserNameView.setVisibility(View.VISIBLE);
							}
							if (userNameView.getVisibility() != View.INVISIBLE) {
								userNameView.setVisibility(View.INVISIBLE);
							}
						}

						// distance is how far the header top sits below statusBarTop. Once it
						// rises past that line, alpha = (1 - d / totalDiff) * 255, where d is
						// totalDiff minus the rise, clamped to 0..totalDiff. Example: totalDiff
						// 300 and a rise of 120 give d 180, x 0.6 and alpha 102; a rise of 300 or
						// more gives 255. A zero totalDiff skips the division.
						if (totalDiff != 0) {
							int distance = headerPos[1] - statusBarTop;
							if (distance < 0) {
								distance = totalDiff - Math.abs(distance);
								if (distance > totalDiff) {
									distance = totalDiff;
								}
								if (distance < 0) {
									distance = 0;
								}

								double x = distance * 1.0 / totalDiff;
								int alpha = Math.abs((int) ((1 - x) * 255));

								if (titleLayout.getBackground()!=null) {
									titleLayout.getBackground().setAlpha(alpha);
								}
							}else if ((distance>=0)&&titleLayout.getBackground()!=null) {
								titleLayout.getBackground().setAlpha(0);
							}

						}
					}

				});

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions below 2 and an empty list are ignored; otherwise the post's location
				// URL is handed to UriRouter.
				if ((position - 2) < 0 || trackItems.size() == 0) {
					return;
				}
				recordBehavior("personal_main_jump_url");
				String url = String.valueOf(trackItems.get(position - 2)
						.getLocationUrl());
				UriRouter.handleUrl(FragPersonalMain.this, url);
			}
		});
		adapter = new PersonalMainAdapter(CStock.getInstance());
		refreshListView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		lastId = "0";
		pageIndex4 = 0;
		if (loadingBar.getVisibility() != View.VISIBLE) {
			loadingBar.setVisibility(View.VISIBLE);
		}
		loadJsonData();
	}

	public void onClick(View v) {
		// The fans and attention rows open the same screen, told apart by ISGUANZHU_OR_FANS_KEY 1
		// or 0; back pops to the PERSONAL_MAIN tag.
		int id = v.getId();
		switch (id) {
		case R.id.rl_my_fans:
			if (getActivity() != null) {
				BehaviorTracker
						.recordEvent("personal_main_my_fans");
				Bundle bundle = new Bundle();
				bundle.putString("TITLE_KEY", "我的粉丝");
				bundle.putInt("ISGUANZHU_OR_FANS_KEY", 1);
				bundle.putString("backText", "个人主页");
				((CStock) getActivity()).openMyExtention(this, bundle);
			}

			break;
		case R.id.rl_my_attention:
			if (getActivity() != null) {
				BehaviorTracker
						.recordEvent("personal_main_my_attention");
				Bundle bundle = new Bundle();
				bundle.putString("TITLE_KEY", "我的关注");
				bundle.putInt("ISGUANZHU_OR_FANS_KEY", 0);
				bundle.putString("backText", "个人主页");
				((CStock) getActivity()).openMyExtention(this, bundle);
			}
			break;

		case R.id.tv_other_main_back:
			if (getActivity() != null) {
				((CStock) getActivity()).popToTag("PERSONAL_MAIN");
			}
			break;
		case R.id.iv_grzx:
			BehaviorTracker.recordEvent("personal_main_account_manager");
			FragmentRouter.navigate(getActivity(), 161100, this, null);
			break;
		default:
			break;
		}
	}

	@Override
	public final YMJsonParam getJsonParam() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();

		YMJsonParam param = new YMJsonParam("https://mt.quoteapp.example/bbs/my/track");

		param.params = new YMHttpRequestParams()
				.put("lastId", lastId)
				.put("pageSize",
						Integer.valueOf(20));

		param.setHeaders(userInfo.buildAuthHeaders());

		param.requestMode = 1;
		param.taskClassName = PersonalMainTask.class.getName();

		return param;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle result) {

		hideLoadingBar();
		refreshListView.onRefreshComplete();

		super.onJsonResult(param, result);
		if (result != null) {
			result.setClassLoader(PersonalMainData.class.getClassLoader());
			PersonalMainData mainData = result.getParcelable("json");
			if (mainData != null) {
				if (mainData.getStatus() == 0) {
					if (mainData.getLastId() != null) {
						lastId = mainData.getLastId();
					}

					// The new-fan badge shows only for a positive count and is otherwise set to
					// GONE.
					int newFansCount = mainData.getNewFansCount(); // 新增粉丝
					if (newFansCount > 0) {
						newFansCountView.setVisibility(View.VISIBLE);
						newFansCountView.setText("" + newFansCount);

					}
					if (newFansCount <= 0
							&& newFansCountView.getVisibility() != View.GONE) {
						newFansCountView.setVisibility(View.GONE);
					}

					userNameView.setText(mainData.getAuthorName());
					titleUserNameView.setText(mainData.getAuthorName());
					attentionCountView.setText(""
							+ mainData.getFollowCount());// 关注量
					fansCountView.setText(mainData.getFansCount() + ""); // 粉丝量
					postCountView.setText(mainData.getPostCount() + ""); // 发帖量

					if (pageIndex4 == 0) {
						trackItems.clear();
					}
					trackItems.addAll(mainData.getPosts());

					// The empty view is always removed first, so it appears at most once. It is
					// re-added only for an empty list, with a top padding of a quarter of the
					// screen width, for example 270 px on a 1080 px wide screen.
					if (refreshListView != null && emptyView!=null) {
                        refreshListView.removeFooterView(emptyView);
			        }
					if (trackItems != null && trackItems.size() == 0) {
						if (emptyView != null) {
							ImageView img = (ImageView) emptyView
									.findViewById(R.id.empty_img);
	                        Context context = this.getAppContext();
	                        DisplayMetrics display = context.getResources().getDisplayMetrics();
							img.setPadding(0,display.widthPixels/4, 0, 0);
							refreshListView.removeFooterView(emptyView);
							refreshListView.addFooterView(emptyView);
						}
					}
					// The load-more footer follows hasNextPage from each reply.
					if (mainData.isHasNextPage()) {
						refreshListView.setFooterView();
					} else {
						refreshListView.removeFooterView();
					}
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * 停止等待数据页面
	 */
	private void hideLoadingBar() {
		// 停止等待
		if (loadingBar.getVisibility() != View.GONE) {
			loadingBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final boolean onJsonError(YMJsonParam param, String message) {
		hideLoadingBar();
		refreshListView.onRefreshComplete();
		return super.onJsonError(param, message);
	}

	/**
	 * Holds one row's four text views, stored as the row view's tag for reuse.
	 */
	class ViewHolder {
		TextView userNameView;
		TextView timeView;
		TextView contentView;
		TextView sourceView;
	}

	/**
	 * Reads trackItems directly, so callers must call notifyDataSetChanged after changing it; item
	 * ids are simply positions.
	 */
	private final class PersonalMainAdapter extends BaseAdapter {
		private Context context;

		public PersonalMainAdapter(Context context) {
			this.context = context;
		}

		public final int getCount() {
			return trackItems.size();
		}

		public final Object getItem(int position) {
			return getTrackItem(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its tagged holder. A fresh name listener is bound on each
		 * call: admin posts ignore the click, the user's own posts open the personal page, and
		 * other posts open the other user's page, each passing userId.
		 */
		public final View getView(int position, View contextView, ViewGroup container) {
			ViewHolder holder = null;
			if (contextView == null) {
				contextView = LayoutInflater.from(context).inflate(
						R.layout.listitem_personal_main, null);
				holder = new ViewHolder();
				if (contextView != null) {
					holder.userNameView = (TextView) contextView
							.findViewById(R.id.tv_userName);
					holder.timeView = (TextView) contextView
							.findViewById(R.id.tv_time);
					holder.contentView = (TextView) contextView
							.findViewById(R.id.tv_content);
					holder.sourceView = (TextView) contextView
							.findViewById(R.id.tv_source);
					contextView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) contextView.getTag();
			}
			final PersonalPost post = getTrackItem(position);
			if (post != null) {
				holder.userNameView.setText(post.getAuthorName());
				holder.userNameView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						if (!post.isAdmin()) {
							recordBehavior("personal_main_click_username");
							Bundle b = new Bundle();
							b.putString("userId", post.getUserId());
							if (post.isMe()) {
								CStock.getInstance().openPersonalMain(
										FragPersonalMain.this, b);
							} else {
								CStock.getInstance().openOthersMain(
										FragPersonalMain.this, b);
							}
						}
					}
				});
				holder.timeView.setText(post.getCreateTime());
				holder.contentView.setText(post.getContent());
				holder.sourceView.setText("来源于：" + post.getLocationName());

			}

			return contextView;
		}

		private PersonalPost getTrackItem(int position) {
			return trackItems.get(position);
		}

	};

	View emptyView = null;
	/**
	 * Used only as a flag, where 0 means replace and any other value means append.
	 */
	int pageIndex4 = 0; // 记录当前第几页，默认为第一页
}
