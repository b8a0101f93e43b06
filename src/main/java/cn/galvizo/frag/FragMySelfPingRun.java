/*
 * Shows the signed-in user's forum replies in a pull-to-refresh list, filled from a paged JSON
 * request. The paging state (lastId, cursor, hasMore) and the resetList flag are shared by three
 * parts: the request builder, the result handler and the adapter. A pull, a resume or the first
 * data-ready callback clears the position and sets the reset flag. The result handler merges each
 * page into replies, and the adapter asks for the next page when its last row is drawn. Each
 * result also updates the header count and switches between the header hint and an empty-page
 * footer.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.community.data.MyPingRunJsonData;
import cn.galvizo.community.data.MyPingRunTask;
import cn.galvizo.community.data.PointRecord;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.ui.WhiteShanJiaoXing;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 我的社区-我的评论 列表
 */
public class FragMySelfPingRun extends BaseFragment {
	/**
	 * Base address of the replies endpoint; getJsonParam appends the lastid parameter and the
	 * user's query string to it.
	 */
	public String repliesUrl = "https://mt.stockapp.example/bbs/My/Replies";
	private PullToRefreshListView refreshListView = null;

	public PingRunAdapter adapter = null;

	public CTitleBar titleBar = null;

	public ArrayList<MyPingRunJsonData.Content.Reply> replies = null;

	/**
	 * Total number of replies from the last result that had content; stays -1 until then, and the
	 * header only shows it when it is above zero.
	 */
	public int count = -1;

	/**
	 * Paging marker sent as the lastid parameter; empty means the first page. It is copied from
	 * each result and cleared on a pull or a resume.
	 */
	public String lastId = "";
	/**
	 * Copied from each result and cleared on every reset and before each next-page request.
	 */
	public String cursor = "";

	public TextView countText = null;
	public WhiteShanJiaoXing listHint = null;

	public LinearLayout emptyPage = null;

	public ListView listView = null;

	public View footerEmpty = null;

	/**
	 * 已经加载过json
	 */
	public boolean loaded = false;
	/**
	 * Set from each result. The adapter clears it before it asks for the next page, so drawing the
	 * last row again cannot send a second request for the same page.
	 */
	public boolean hasMore = false;
	/**
	 * When true, the next result replaces the rows instead of appending to them; the result
	 * handler clears it once it has been used.
	 */
	public boolean resetList = false;

	/**
	 * Builds the views: the pull-to-refresh list with a themed header that holds the count and the
	 * hint, the adapter, and the title bar. It must run before any result arrives, because
	 * onJsonResult uses listView and listHint without a null check.
	 */
	@Override
	public final void initLayout() {

		inflateContent(R.layout.myselfpingrun_out_line);

		emptyPage = (LinearLayout) findViewById(R.id.mncg_empty_page);

		refreshListView = (PullToRefreshListView) this
				.findViewById(R.id.gsrt_list_);
		// 下拉加载中的动画
		refreshListView.getLoadingLayoutProxy().setLoadingDrawable(
				ThemeUtil.getDrawableByName(getActivity(),
						ThemeResources.ScColorNames.animNiu));

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// A pull starts paging again from the first page and marks the list to be
						// replaced rather than appended to.
						cursor = "";
						lastId = "";
						resetList = true;
						loadJsonData();
						refreshView.setRefreshing();
					}
				});
		ListView lv = refreshListView.getRefreshableView();
		if (lv != null) {
			listView = lv;

			// Header row at the top of the list, holding the total count, the hint and a themed
			// title.
			View top = getInflater().inflate(R.layout.myselfpingrun_out_top,
					null);
			if (top != null) {
				lv.addHeaderView(top);
				countText = (TextView) top.findViewById(R.id.txt_value);
				listHint = (WhiteShanJiaoXing) top
						.findViewById(R.id.frit_txt_conten);
				TextView title = (TextView) top.findViewById(R.id.pingjia_txt);
				title.setTextColor(ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.SqWdColorNames.sqWdPrItemTitle));

				top.findViewById(R.id.mncg_watch_item_wrapper)
						.setBackgroundColor(
								ThemeUtil
										.resolveColor(this.getActivity(),
												ThemeResources.SqWdColorNames.sqWdPrTitleBg));
				// The hint starts hidden; onJsonResult shows it only once at least one reply is
				// loaded.
				listHint.setVisibility(View.GONE);
			}
			lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			lv.setCacheColorHint(0x00000000);
			lv.setHeaderDividersEnabled(false);
			lv.setFooterDividersEnabled(false);
			lv.setDivider(ThemeUtil
					.getDrawableByName(this.getActivity(),
							ThemeResources.SqWdColorNames.spSqSepPr));
		}
		// The adapter is created only once and is kept if the layout is built again. It reads the
		// fragment's replies field directly, so any change to the rows only needs
		// notifyDataSetChanged.
		if (adapter == null && getActivity() != null) {
			adapter = new PingRunAdapter(getActivity());
		}
		if (lv != null) {
			lv.setAdapter(adapter);
		}

		if (titleBar == null) {
			titleBar = (CTitleBar) this.findViewById(R.id.hq_titlebar);
		}
		titleBar.setIcon(0,
				ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int index) {

				switch (index) {
				// Button 0 is the back icon set above; it pops the stack back to this screen's
				// tag.
				case 0:

					if (FragMySelfPingRun.this.getActivity() != null) {
						((CStock) FragMySelfPingRun.this.getActivity())
								.popToTag("FRAG_POPUP_KEY_SHEQU_MYPINGRUN");
					}
					break;
				}

			}

		});

		this.findViewById(R.id.gsrt_root).setBackgroundColor(
				ThemeUtil.resolveColor(this.getActivity(),
						ThemeResources.SqWdColorNames.sqWdBackground));
	}

	/**
	 * Every resume restarts paging with the reset flag. While loaded is still false, the first
	 * request is left to onDataPrepared, so a resume does not send it a second time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		resetList = true;
		cursor = "";
		lastId = "";
		if (loaded) {
			this.loadJsonData();
		}
	}

	/**
	 * Sends the first request and sets loaded, so that later resumes reload the list.
	 */
	@Override
	protected final void onDataPrepared() {
		loadJsonData();
		loaded = true;
	}

	/**
	 * Shows the progress indicator before the base class sends the request; onJsonResult and
	 * onJsonError hide it again.
	 */
	@Override
	public final void loadJsonData() {
		this.showProgress();

		super.loadJsonData();
	}

	/**
	 * Returns null when no user is signed in. Otherwise the address is
	 * repliesUrl?lastid=<lastId>&<user query>, sent with the user's auth headers and parsed by
	 * MyPingRunTask. Example: with lastId "42" and no stored query, the request is
	 * repliesUrl?lastid=42&fm=0&se=16&mv=.
	 */
	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam ret = null;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null) {
			String url = userInfo.getDoubleInfoUrl();
			// When the user has no stored query string, a fixed default is sent in its place.
			if (url == null || url.length() == 0) {
				url = "fm=0&se=" + 16 + "&mv=";
			}
			String requestUrl = repliesUrl + "?lastid=" + lastId;

			ret = new YMJsonParam(requestUrl + "&" + url);
			ret.setHeaders(userInfo.buildAuthHeaders());
			ret.taskClassName = MyPingRunTask.class.getName();
		}
		return ret;
	}

	/**
	 * Runs for each response. It first stops the progress and refresh animations. If the parcel
	 * holds MyPingRunJsonData with an error message and the fragment is attached, it shows the
	 * message as a toast and returns at once, which leaves the rows, the footer and the count
	 * unchanged. Otherwise it merges the page and redraws.
	 */
	@Override
	public final void onJsonResult(YMJsonParam param, Bundle json) {
		super.onJsonResult(param, json);
		this.hideProgress();
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
		CJsonData jsonData = null;

		jsonData = json.getParcelable("json");

		if (jsonData != null) {// pull a reply data back here
			if (jsonData instanceof MyPingRunJsonData) {
				String msg = ((MyPingRunJsonData) jsonData).getErrorMessage();
				if (!TextUtils.isEmpty(msg) && getActivity() != null) {
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					if (jsonData != null) {
						MyPingRunJsonData.Content contentp = ((MyPingRunJsonData) jsonData)
								.getContent();
						if (contentp != null) {
							count = contentp.total;

							ArrayList<MyPingRunJsonData.Content.Reply> tmpReplies = contentp
									.getReplies();

							// An empty page after a reset clears the rows. The first non-empty
							// page is adopted as the list itself; later pages are appended, or
							// replace the rows after a reset.
							if (tmpReplies != null && tmpReplies.size() > 0) {
								if (replies == null) {
									resetList = false;
									replies = tmpReplies;
								} else {
									// Example: with 20 rows loaded, a pull sets resetList, and a
									// 10-row result clears the list and adds the new rows, leaving
									// 10. Without the flag, the same result would leave 30.
									if (resetList) {
										resetList = false;
										replies.clear();
									}
									replies.addAll(tmpReplies);
								}
							} else if (tmpReplies != null && resetList && replies != null) {
								resetList = false;
								replies.clear();
							}
							if (tmpReplies != null && tmpReplies.size() == 0
									&& adapter != null) {
								adapter.notifyDataSetChanged();
							}
							
							
							// The paging markers are overwritten by every result with content. An
							// empty lastId stops the adapter from asking for more.
							lastId = ((MyPingRunJsonData) jsonData).lastId;
							cursor = ((MyPingRunJsonData) jsonData).cursor;
							hasMore = ((MyPingRunJsonData) jsonData).hasMore;
						}

						// With no rows, the empty-page footer is shown with top padding of a
						// quarter of the screen height. Otherwise the footer is removed and the
						// header hint is shown.
						if (replies == null || replies.size() == 0) {
							if (footerEmpty == null) {
								footerEmpty = getInflater().inflate(
										R.layout.sq_empty_page, null);
							}
							// Removing the footer before adding it keeps it from being attached
							// twice when several results in a row are empty.
							listView.removeFooterView(footerEmpty);
							if (footerEmpty != null) {
								DisplayMetrics display = getAppContext()
										.getResources().getDisplayMetrics();
								int height = display.heightPixels;
								// Example: on a screen 1920 pixels high, the footer content starts
								// 480 pixels down.
								footerEmpty.setPadding(0, height / 4, 0, 0);
								TextView emptyText = (TextView) footerEmpty
										.findViewById(R.id.sq_empty_text);
								emptyText.setTextSize(18);
								emptyText.setText("此地空空如也...");
								ImageView emptyImg = (ImageView) footerEmpty
										.findViewById(R.id.empty_img);
								int imgId = ThemeUtil
										.resolveId(ThemeResources.McColorNames.commonTextEmpty);
								emptyImg.setImageResource(imgId);
								emptyText.setTextColor(ThemeUtil.resolveColor(
										getActivity(),
										ThemeResources.MncgColorNames.mncgEmptyHint));

								((MyPingRunJsonData) jsonData).preparePointRecord();

								PointRecord pr = ((MyPingRunJsonData) jsonData)
										.getPointRecord();

								if (pr != null
										&& (replies == null || (replies != null && replies
												.size() == 0))) {
									// A positive point change is added after the message as orange
									// markup, which Html.fromHtml renders. Example: a change of 5
									// shows the message followed by a coloured "5" and its unit.
									if (pr.pointChange > 0) {
										String html = pr.message
												+ "<font color=#ff9735>"
												+ pr.pointChange + "金币</font>...";
										emptyText.setText(Html.fromHtml(html));// 表示有积分
									} else {
										emptyText.setText(pr.message);
									}
								}

								listView.addFooterView(footerEmpty);
							}
							listHint.setVisibility(View.GONE);
						} else {
							if (footerEmpty != null) {
								listView.removeFooterView(footerEmpty);
							}
							listHint.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// The count is only written for positive totals, so a total of zero leaves the number
			// shown before.
			if (countText != null && count > 0) {
				countText.setText("" + count);
				countText.invalidate();
			}
		}
		
	}

	/**
	 * Clears the progress and refresh state and redraws the rows already held, then returns
	 * whatever the base class returns.
	 */
	@Override
	public final boolean onJsonError(YMJsonParam param, String msg) {
		this.hideProgress();
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getActivity();
		return super.onJsonError(param, msg);
	}

	/**
	 * Adapter over the fragment's replies list. It holds no copy of its own, so every change to
	 * replies must be followed by notifyDataSetChanged. Drawing the last row can also trigger the
	 * next page.
	 */
	private final class PingRunAdapter extends BaseAdapter {

		private Context context;

		PingRunAdapter(Context c) {
			context = c;
		}

		@Override
		public final int getCount() {
			// Zero rows until the first non-empty page sets replies.
			return replies != null ? replies.size() : 0;
		}

		@Override
		public final Object getItem(int position) {
			return replies.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Row ids are simply the row positions.
			return position;
		}

		@Override
		public final View getView(final int position, View view,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Themed colours are applied only when a row is inflated; recycled rows get their
			// holder back from the view tag.
			if (view == null) {
				viewHolder = new ViewHolder();

				final LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.myselfpingrun_list_item_content, null);

				viewHolder.nameView = (TextView) view
						.findViewById(R.id.talks_name_txt);
				viewHolder.dateView = (TextView) view
						.findViewById(R.id.date_txt);
				viewHolder.fromView = (TextView) view
						.findViewById(R.id.fromename_values_txt);
				viewHolder.titleView = (TextView) view
						.findViewById(R.id.txt_title);
				if (FragMySelfPingRun.this.getActivity() != null) {
					viewHolder.titleView.setTextColor(ThemeUtil.resolveColor(
							FragMySelfPingRun.this.getActivity(),
							ThemeResources.SqWdColorNames.sqWdPrItemTitle));
					view.setBackgroundColor(ThemeUtil.resolveColor(
							FragMySelfPingRun.this.getActivity(),
							ThemeResources.SqWdColorNames.sqSdPrItemBg));
				}

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final Object item = getItem(position);
			if (item != null && item instanceof MyPingRunJsonData.Content.Reply) {
				viewHolder.dateView
						.setText(((MyPingRunJsonData.Content.Reply) item).date);
				viewHolder.nameView
						.setText(((MyPingRunJsonData.Content.Reply) item).name);
				// Tapping the name opens the bundled topic-detail page, but only when the reply
				// has a topicId. Theme index 0 picks Index.html and any other index picks
				// Index-b.html. The URL carries the topicId, the legacy auth token and the
				// URL-encoded user query string.
				viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(((MyPingRunJsonData.Content.Reply) item).topicId)) {
							final StringBuffer sBuffer = new StringBuffer();
							sBuffer.append("file:///android_asset/topicDetail/");
							int index = ThemeResources.themeIndex;
							if (index == 0) {
								sBuffer.append("Index.html");
							} else {
								sBuffer.append("Index-b.html");
							}
							sBuffer.append("?topicId="
									+ ((MyPingRunJsonData.Content.Reply) item).topicId);
							CUserInfo userInfo = DataCenter.getInstance()
									.getUserInfo();
							if (userInfo != null) {
								sBuffer.append("&Authorization-AccessToken="
										+ userInfo.buildAuthHeadersLegacy());
								String doubleInfo = userInfo
										.getDoubleInfoUrl();
								if (doubleInfo == null
										|| doubleInfo.length() == 0) {
									doubleInfo = "fm=0&se=" + 16 + "&mv=";
								}
								try {
									// The leading "&" is encoded together with the query, so the
									// whole string becomes the single doubleInfo value. Example:
									// "&fm=0&se=16&mv=" becomes "%26fm%3D0%26se%3D16%26mv%3D".
									doubleInfo = URLEncoder.encode("&"
											+ doubleInfo, "utf-8");
									sBuffer.append("&doubleInfo=" + doubleInfo);
								} catch (UnsupportedEncodingException e1) {
									// utf-8 is always supported
								}
							}

							// Arguments for the web-page screen: the URL, the title, the share
							// flag and the share texts.
							if (FragMySelfPingRun.this.getActivity() != null) {
								Bundle paras = new Bundle();
								paras.putBoolean("key_show_share", true);
								paras.putString("key_tipicid",
										((MyPingRunJsonData.Content.Reply) item).topicId);
								paras.putString("key_url", sBuffer.toString());
								paras.putString("key_title", "帖子详情");
								paras.putString("EXTRA_KEY_SHARE_TITLE","微股.为您投资获利");
								paras.putString("EXTRA_KEY_SHARE_CONTENT","您的朋友在操盘手里面发表了新评论，快来一起吐槽");
								((CStock)FragMySelfPingRun.this.getActivity())
										.openWebPageWithArgs(
												FragMySelfPingRun.this, paras);
							}
						}
					}
				});
				viewHolder.titleView
						.setText(((MyPingRunJsonData.Content.Reply) item).title);
				viewHolder.fromView
						.setText(((MyPingRunJsonData.Content.Reply) item).from.name);
				// Tapping the source name opens the same topic page, built the same way as for a
				// tap on the name.
				viewHolder.fromView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(((MyPingRunJsonData.Content.Reply) item).topicId)) {
							final StringBuffer sBuffer = new StringBuffer();
							sBuffer.append("file:///android_asset/topicDetail/");
							int index = ThemeResources.themeIndex;
							if (index == 0) {
								sBuffer.append("Index.html");
							} else {
								sBuffer.append("Index-b.html");
							}
							sBuffer.append("?topicId="
									+ ((MyPingRunJsonData.Content.Reply) item).topicId);
							CUserInfo userInfo = DataCenter.getInstance()
									.getUserInfo();
							if (userInfo != null) {
								sBuffer.append("&Authorization-AccessToken="
										+ userInfo.buildAuthHeadersLegacy());
								String doubleInfo = userInfo
										.getDoubleInfoUrl();
								if (doubleInfo == null
										|| doubleInfo.length() == 0) {
									doubleInfo = "fm=0&se=" + 16 + "&mv=";
								}
								try {
									doubleInfo = URLEncoder.encode("&"
											+ doubleInfo, "utf-8");
									sBuffer.append("&doubleInfo=" + doubleInfo);
								} catch (UnsupportedEncodingException e1) {
									// utf-8 is always supported
								}
							}

							if (FragMySelfPingRun.this.getActivity() != null) {
								Bundle paras = new Bundle();
								paras.putBoolean("key_show_share", true);
								paras.putString("key_tipicid",
										((MyPingRunJsonData.Content.Reply) item).topicId);
								paras.putString("key_url", sBuffer.toString());
								paras.putString("key_title", "帖子详情");
								paras.putString("EXTRA_KEY_SHARE_TITLE","微股.为您投资获利");
								paras.putString("EXTRA_KEY_SHARE_CONTENT","您的朋友在操盘手里面发表了新评论，快来一起吐槽");
								((CStock) FragMySelfPingRun.this.getActivity())
										.openWebPageWithArgs(
												FragMySelfPingRun.this, paras);

							}
						}
					}
				});
			}
			// Lazy paging: when the last row is drawn, the server reported more rows and a lastId
			// is known, the next page is requested in append mode. Example: with 20 rows, drawing
			// position 19 while hasMore is true triggers the request. hasMore is cleared first, so
			// only one request goes out until the next result sets it again.
			if ((getCount() - 1) == position && hasMore
					&& !TextUtils.isEmpty(lastId)) {
				resetList = false;
				cursor = "";
				hasMore = false;
				loadJsonData();
			}
			return view;
		}
	}
	@Override
	public final CTitleBar getTitleBar() {
		return titleBar;
	}

	/**
	 * Row views cached in each row's tag, so a recycled row skips findViewById.
	 */
	private static final class ViewHolder {

		TextView nameView;
		TextView dateView;
		TextView fromView;
		TextView titleView;
	}

}
