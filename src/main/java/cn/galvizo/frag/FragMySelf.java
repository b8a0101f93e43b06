/*
 * Shows the signed-in user's community summary: a header with avatar, nickname, fan and post
 * counts, and a three-row list for follows, posts and comments whose rows open further pages.
 * initLayout builds the pull-to-refresh list, its header, the adapter and the title bar.
 * onDataPrepared sends the first request, and onResume repeats it once loaded is set. getJsonParam
 * builds the request from the current user. onJsonResult fills values, items and the header views
 * from the first returned item, and the adapter renders items. Navigation calls go through the
 * hosting activity cast to CStock.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.community.data.MyselfJsonData;
import cn.galvizo.community.data.MyselfJsonTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FragMySelf extends BaseFragment {

	/** 页面主布局 */
	private PullToRefreshListView	listView		= null;

	/** 我的社区信息的URL */
	public String					baseUrl			= "https://mt.example/bbs/My";

	/**
	 * Fan count then post count from the last result with items. Written only by onJsonResult and
	 * read back to fill the header texts.
	 */
	public String[]					values			= null;

	/** 列表数据项 */
	public Object[]					items			= null;

	/** 数据适配器 */
	public MyselfAdapter			adapter			= null;

	/**
	 * onJsonResult makes this header block visible only when at least one item came back.
	 */
	public RelativeLayout			contentLayout	= null;

	public RelativeLayout			fansLayout		= null;

	public ImageView				avatarView		= null;
	public TextView					fansCountText	= null;
	public TextView					tieziCountText	= null;
	public TextView					talksNameText	= null;

	/**
	 * Added as a list header, so it scrolls with the rows; adapter positions do not count it.
	 */
	public View						headerView		= null;

	public CTitleBar				titleBar		= null;
	// 标志数据是否加载过
	public boolean					loaded			= false;

	@Override
	public final void initLayout() {
		inflateContent(R.layout.myself_emoneyfriends);
		listView = (PullToRefreshListView) findContentViewById(R.id.gsrt_list);
		Drawable drawable = ThemeUtil.getDrawableByName(getActivity(), ThemeResources.ScColorNames.animNiu);
		// Uses the theme's animation drawable for the pull-to-refresh indicator.
		listView.getLoadingLayoutProxy().setLoadingDrawable(drawable);
		final ListView actualListView = listView.getRefreshableView();
		if (actualListView != null) {
			headerView = getInflater().inflate(R.layout.myself_emoneyfriends_top, null);
			if (headerView != null) {
				contentLayout = (RelativeLayout) headerView.findViewById(R.id.content_line);
				fansLayout = (RelativeLayout) headerView.findViewById(R.id.rel_fans);
				// Opens the follow/fans page with flag 1 and the fans title. Adapter row 0 opens
				// the same page with flag 0.
				fansLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((FragMySelf.this.getActivity()) != null && (FragMySelf.this.getActivity() instanceof CStock)) {
							Bundle bundle = new Bundle();
							bundle.putString("TITLE_KEY", "我的粉丝");
							bundle.putInt("ISGUANZHU_OR_FANS_KEY", 1);
							((CStock) (FragMySelf.this.getActivity())).openMyExtention(FragMySelf.this, bundle);
						}

					}

				});
				avatarView = (ImageView) headerView.findViewById(R.id.left_img);
				fansCountText = (TextView) headerView.findViewById(R.id.fans_values_txt);
				tieziCountText = (TextView) headerView.findViewById(R.id.tiezi_values_txt);
				talksNameText = (TextView) headerView.findViewById(R.id.talks_name_txt);
				// Added before setAdapter below, which older Android versions require for list
				// header views.
				actualListView.addHeaderView(headerView);
				Drawable drawableLine = new ColorDrawable(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqHomeColorNames.colorSqColumnDivider));

				actualListView.setDivider(ThemeUtil.getDrawableByName(getActivity(),ThemeResources.SqWdColorNames.spSqSep));
				// A tap elsewhere in the header opens the other-user friends page with index 0 and
				// no bundle. Taps on fansLayout go to its own listener instead.
				headerView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FragmentActivity ac = FragMySelf.this.getActivity();
						if (ac != null && ac instanceof CStock) {
							// 打开他人的添友
							((CStock) ac).openOthersEmoneyFriends((BaseFragment) FragMySelf.this, 0, (Bundle) null);
						}

					}

				});
			}
		}

		// Created once and kept if the layout is rebuilt. It reads the fragment's items field
		// directly, so updating items and calling notifyDataSetChanged is enough to refresh rows.
		if (adapter == null && getActivity() != null) {
			adapter = new MyselfAdapter(getActivity());
		}
		if (actualListView != null) {
			actualListView.setAdapter(adapter);
		}
		if (titleBar == null) {
			titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		}
		// Button index 0 gets the back icon. The listener below handles the same index.
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int i) {
				switch (i) {
				case 0:
					// Pops the fragment stack back to the entry with this page's tag.
					if (FragMySelf.this.getActivity() != null) {
						((CStock) (FragMySelf.this.getActivity())).popToTag("FRAG_POPUP_KEY_SHEQU_MYSELF");
					}
					break;
				}
			}
		});

		// Root and header top share the same theme background colour.
		findContentViewById(R.id.gsrt_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqZscqColorNames.zscqBg));
		headerView.findViewById(R.id.list_top).setBackgroundColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.SqZscqColorNames.zscqBg));

	}

	@Override
	public void onResume() {
		super.onResume();
		// loaded stays false until the first onDataPrepared, so the first resume sends no request.
		// Every later resume reloads the data.
		if (loaded) {
			loadJsonData();
		}
	}

	@Override
	protected final void onDataPrepared() {
		// The request is sent before the flag is set, so a resume during this call does not send a
		// second one.
		loadJsonData();
		loaded = true;
	}

	@Override
	public final void loadJsonData() {
		// The progress shown here is hidden in onJsonResult or onJsonError.
		showProgress();
		super.loadJsonData();
	}

	/** 页面从网络请求数据时用来拼接URL */
	@Override
	public final YMJsonParam getJsonParam() {
		// Returns null when there is no user info.
		YMJsonParam param = null;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null) {
			String url = null;
			String postUrl = null;
			String userInfoUrl = userInfo.getDoubleInfoUrl();
			// With no per-user query string, a fixed default query is used. Otherwise the user's
			// string is appended to baseUrl after "?".
			if (userInfoUrl == null || userInfoUrl.length() == 0) {
				postUrl = "fm=" + 0 + "&se=" + 16 + "&mv=" + "";
			} else {
				postUrl = userInfoUrl;
			}
			url = baseUrl + "?" + postUrl;
			param = new YMJsonParam(url);
			// Sends the user's auth headers. taskClassName names the task class that parses the
			// response into MyselfJsonData.
			param.setHeaders(userInfo.buildAuthHeaders());
			param.taskClassName = MyselfJsonTask.class.getName();
		}
		return param;
	}

	@Override
	public final CTitleBar getTitleBar() {
		return titleBar;

	}

	/** 数据请求完成后 */
	@Override
	public final void onJsonResult(YMJsonParam jsonParam, Bundle bundle) {
		super.onJsonResult(jsonParam, bundle);
		hideProgress();
		// The refresh indicator is stopped before any early return below.
		if (listView != null)
			listView.onRefreshComplete();
		MyselfJsonData jsonData = (MyselfJsonData) bundle.getParcelable("json");
		if (jsonData != null) {
			String msg = jsonData.getMessage();
			// A non-empty message is shown as a toast and the method returns without touching the
			// page, so earlier values stay on screen.
			if (!TextUtils.isEmpty(msg) && getActivity() != null) {
				Toast.makeText(FragMySelf.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		MyselfJsonData.MyselfItem[] myselfItems = jsonData != null ? jsonData.getItems() : null;
		/** 没有取到数据就返回 */
		if (myselfItems == null || myselfItems.length == 0) {
			return;
		}
		if (contentLayout != null)
			contentLayout.setVisibility(View.VISIBLE);

		// Only the first returned item is used; any further items are ignored.
		values = new String[2];
		values[0] = myselfItems[0].fansCount;// 粉丝
		values[1] = myselfItems[0].tieziCount;// 发贴

		// Each row is encoded as "label&count", for example "我的关注&12", and the adapter splits it
		// back apart.
		this.items = new Object[3];
		this.items[0] = "我的关注&" + myselfItems[0].followCount;// 关注
		this.items[1] = "我的发贴&" + myselfItems[0].postCount;// 发贴
		this.items[2] = "我的评论&" + myselfItems[0].commentCount;// 我的评论

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (fansCountText != null) {
			this.fansCountText.setText(values[0] + "");
			this.fansCountText.invalidate();
		}
		if (tieziCountText != null) {
			tieziCountText.setText(values[1] + "");
			tieziCountText.invalidate();
		}
		if (talksNameText != null) {
			if (myselfItems[0].userInfo != null) {
				talksNameText.setText(myselfItems[0].userInfo.nickName);
			}
			talksNameText.invalidate();
		}
		if (avatarView != null && myselfItems[0].userInfo != null) {
			final ImageView imgView = avatarView;
			// -1 means no level icon; the switch below turns it into 0.
			int resourceId = -1;
			MyselfJsonData.MyselfItem.UserInfo2 mUserInfo = myselfItems[0].userInfo;
			if (mUserInfo != null) {
				String avatarUrl = mUserInfo.avatarUrl;
				int levelId = mUserInfo.level;
				if (!TextUtils.isEmpty(avatarUrl)) {
					ImageLoader2 loader = new ImageLoader2();
					// The loop body runs once. Each branch breaks, so break serves as an early
					// exit.
					do {
						if (TextUtils.isEmpty(avatarUrl)
								|| (!avatarUrl.toLowerCase().contains(".jpg") && !avatarUrl.toLowerCase().contains(
										".png")) || (!avatarUrl.startsWith("http://") && !avatarUrl.startsWith("https://"))) {
							// No image extension: nothing is shown.
							if (!avatarUrl.toLowerCase().contains(".jpg") && !avatarUrl.toLowerCase().contains(".png")) {
								break;
							}
							try {
								// An image name without an http prefix is treated as a theme
								// resource name. Lookup errors are swallowed, leaving the current
								// image.
								int rId = ThemeUtil.resolveId(avatarUrl);
								if (rId > 0 && imgView != null) {
									imgView.setImageResource(rId);
								}
							} catch (Exception err) {
							}
							break;
						} else {
							// Loads asynchronously; the callback sets the bitmap on the captured
							// view.
							loader.load(FragMySelf.this.getActivity(), avatarUrl, new ImageLoader2.BitmapCallback() {
								@Override
								public void onBitmapLoaded(final Bitmap bitmap) {
									imgView.setImageBitmap(bitmap);
								}
							});
							break;
						}
					} while (true);
				} else if (levelId < 0) {
					// With no avatar URL, a negative level shows no icon. Level 0 leaves
					// resourceId at 0, which also shows none.
					resourceId = -1;
				} else {
					// 没有头像时显示等级图标
					resourceId = levelId;
				}
			}
			// Maps level to icon. For example, 3 gives level_3, and 9 falls to default and gives
			// level_7. -1 and 0 both become 0. Any URL path leaves -1 here.
			switch (resourceId) {
			case -1:
				resourceId = 0;
				break;
			case 0:
				resourceId = 0;
				break;
			case 1:
				resourceId = R.drawable.mncg_icon_user_level_1;
				break;
			case 2:
				resourceId = R.drawable.mncg_icon_user_level_2;
				break;
			case 3:
				resourceId = R.drawable.mncg_icon_user_level_3;
				break;
			case 4:
				resourceId = R.drawable.mncg_icon_user_level_4;
				break;
			case 5:
				resourceId = R.drawable.mncg_icon_user_level_5;
				break;
			case 6:
				resourceId = R.drawable.mncg_icon_user_level_6;
				break;
			case 7:
				resourceId = R.drawable.mncg_icon_user_level_7;
				break;
			default:
				resourceId = R.drawable.mncg_icon_user_level_7;
				break;
			}
			// 0 skips the call, so a remote or theme avatar set above is not overwritten.
			if (resourceId > 0) {
				avatarView.setImageResource(resourceId);
			}
		}
	}

	/**
	 * Renders the three encoded rows in items, in order: follows, posts, comments.
	 */
	private final class MyselfAdapter extends BaseAdapter {
		private Context	context;

		MyselfAdapter(Context c) {
			context = c;
		}

		@Override
		public int getCount() {
			// Zero rows while items is null, so getItem is reached only after a result has filled
			// items.
			return items != null ? items.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycles rows through the ViewHolder in the tag. Theme colours and the arrow icon
			// are applied only when a row is first inflated, and reused rows keep them.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.myself_list_item_content, null);
				holder.wrapper = (RelativeLayout) convertView.findViewById(R.id.mncg_watch_item_wrapper);
				holder.nameText = (TextView) convertView.findViewById(R.id.talks_name_txt);
				holder.countText = (TextView) convertView.findViewById(R.id.entener_mans_txt);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.left_img);
				if ((FragMySelf.this.getActivity()) != null) {
					holder.nameText.setTextColor(ThemeUtil.resolveColor(FragMySelf.this.getActivity(),ThemeResources.SqZscqColorNames.zscqTextNameTc));
					((ImageView) convertView.findViewById(R.id.right_img)).setImageResource(ThemeUtil.resolveId(ThemeResources.FoundColorNames.fxMoreTipIcon));
					holder.wrapper.setBackgroundColor(ThemeUtil.resolveColor(FragMySelf.this.getActivity(),ThemeResources.SqWdColorNames.sqWdItemBg));
					holder.countText.setTextColor(ThemeUtil.resolveColor(FragMySelf.this.getActivity(),ThemeResources.SqWdColorNames.sqWdTextSubTc));
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Object item = null;
			String item1 = null;
			item = getItem(position);
			if (item != null) {
				item1 = item + "";
				String[] tempStr = item1.split("&");
				// Icon and click listener are set on every bind, because a reused row may have
				// shown a different position before.
				if (position == 0) {
					holder.avatarView.setImageResource(R.drawable.myself_guanzhu);
					holder.wrapper.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if ((FragMySelf.this.getActivity()) != null && (FragMySelf.this.getActivity() instanceof CStock)) {
								Bundle bundle = new Bundle();
								bundle.putString("TITLE_KEY", "我的关注");
								bundle.putInt("ISGUANZHU_OR_FANS_KEY", 0);
								((CStock) (FragMySelf.this.getActivity())).openMyExtention(FragMySelf.this, bundle);
							}
						}
					});
				} else if (position == 1) {
					holder.avatarView.setImageResource(R.drawable.myself_fatie);
					holder.wrapper.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if ((FragMySelf.this.getActivity()) != null && (FragMySelf.this.getActivity() instanceof CStock)) {
								((CStock) FragMySelf.this.getActivity()).openMyFaTie(FragMySelf.this);
							}

						}

					});
				} else if (position == 2) {
					holder.wrapper.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if ((FragMySelf.this.getActivity()) != null && (FragMySelf.this.getActivity() instanceof CStock)) {
								((CStock) FragMySelf.this.getActivity()).openMySelfPingRun(FragMySelf.this);
							}
						}
					});
					holder.avatarView.setImageResource(R.drawable.myself_pingrun);
				}
				// Splits "label&count". For example, "我的发贴&-1" gives label 我的发贴 and count -1,
				// shown as "0条". Position 0 uses the 人 suffix instead, for example "12人".
				if (tempStr != null && tempStr.length > 0) {
					String label = tempStr[0] + "";
					String countText = tempStr[1] + "";
					int countItem = Integer.parseInt(countText);
					if (countItem == -1) {
						countItem = 0;
					}
					String countLabel = countItem + "";
					if (position == 0) {
						countLabel = countItem + "人";
					} else
						countLabel = countItem + "条";

					holder.nameText.setText(label);
					holder.countText.setText(countLabel);
				}
			}
			return convertView;
		}
	}

	/**
	 * Caches row child views so getView skips findViewById on reused rows.
	 */
	private static final class ViewHolder {
		RelativeLayout	wrapper;
		TextView		nameText, countText;
		ImageView		avatarView;
	}

	/** 网络请求异常时，取消加载 loading */
	@Override
	public final boolean onJsonError(YMJsonParam jsonParam, String what) {
		// Stops progress and refresh as the success path does, and redraws rows with whatever
		// items are already held. The return value comes from the base class.
		hideProgress();
		if (listView != null)
			listView.onRefreshComplete();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		getActivity();
		return super.onJsonError(jsonParam, what);
	}

}
