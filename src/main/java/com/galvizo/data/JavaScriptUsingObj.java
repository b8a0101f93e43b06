/*
 * Acts as the object a WebView page calls into: each @JavascriptInterface method takes string or
 * int arguments from script and turns them into app actions such as opening a stock quote, posting
 * or replying, logging in, sharing, editing the watch list or reporting app and user data. Almost
 * every method works through m_blockBack, the fragment hosting the page, for its activity and for
 * FragWebPage-specific hooks, and many fall back to CStock.instance when that fragment has no
 * activity. Bridge calls arrive off the UI thread, so UI work is posted either to cwjHandler,
 * bound to the looper of the thread that built this object, or to a Handler on the activity's main
 * looper. Stock display works through shared fields: showgoods and searchStock store the id, name
 * and type, then post mUpdateResults, which reads them back. Results go back to the page by
 * loading "javascript:" URLs that call a callback name the script supplied.
 */
package com.galvizo.data;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.galvizo.ApkInstaller;
import cn.galvizo.AppUpdater;
import cn.galvizo.DeviceInfo;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.VideoLauncher;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragHQ;
import cn.galvizo.frag.FragHotStockDetail;
import cn.galvizo.frag.FragWebPage;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.data.user.TitleMenuHost;
import com.galvizo.rsa.RsaEncryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptUsingObj {
	public static final String jsToJavaObj = "goods";
	/**
	 * Page tag that login(String) assigns to a FragWebPage whose tag is still empty.
	 */
	public static final String GOBACkWEBUSE = "goBackWebUse";
	/**
	 * Holds the "javascript:...;" URL built by completeTask; it stays null until a non-blank
	 * callback arrives.
	 */
	private String completeTaskCallback = null;
	/**
	 * Free-form text the page stores with setJsonParams and reads back with getJsonParams; it
	 * starts as an empty string, not null.
	 */
	protected String requestParams = "";

	/**
	 * Binds the bridge to the fragment whose activity, navigation and web hooks every call uses;
	 * setBlockBack can replace it later.
	 */
	public JavaScriptUsingObj(BaseFragment blockBack) {
		m_blockBack = blockBack;
	}
	/**
	 * 外部设置跳转的类
	 */
	public void setBlockBack(BaseFragment blockBack) {
		m_blockBack = blockBack;
	}
	//成对存放：页面动作, 对应值，由getGoodsAction查找
	private static final int GoodsPageDownActions[] = {
		140018, 4098,
	};
	private static final int GoodsPageIndActions[] = {
		140026, 266,
		140027, 264,
		140028, 267,
		140025, 265,
		140024, 268,
		140029, 288,
		140030, 289,
	};
	private static final int GoodsPageTypeActions[] = {
		140033, 17,
		140002, 18,
		140003, 19,
		140004, 20
	};
	private static final int GoodsKLineTypeActions[] = {
		140034, 1
	};

	/**
	 * Scans even indexes only, so a value equal to an id is never mistaken for a key. Example: in
	 * GoodsPageIndActions, id 140027 misses at index 0, matches at index 2 and returns 264. An id
	 * absent from the table returns -1. Tables must keep an even length so every key has a value
	 * after it.
	 */
	private int getGoodsAction(int actions[], int id) {
		int i = 0;
		while(i < actions.length) {
			if(actions[i] == id) {
				return actions[i+1];
			}
			i += 2;
		}
		return -1;
	}
	
	@JavascriptInterface
	public String getJsonParams() {
		return requestParams;
	}
	
	@JavascriptInterface
	public void setJsonParams(String requestParams) {
		this.requestParams = requestParams;
	}
	
	//显示股票详情
	//个股详情
	@JavascriptInterface
	public void showgoods(int id) {
		// Delegates to searchStock, which changes only the id and leaves type, name and action as
		// earlier calls set them.
		searchStock(id);
	}
	/**
	 * ihk 0 selects AppState.tradeMode and any other value selects listMode. An action that is not
	 * an integer, such as "abc", is ignored, and m_nGoodsAction keeps its previous value.
	 */
	@JavascriptInterface
	public void showgoods(int id, int ihk, String name, String action) {
		if(ihk == 0) m_nType = AppState.tradeMode;
		else m_nType = AppState.listMode;
		m_nGoodsId = id;
		m_strName = name;
		try { 
			m_nGoodsAction = Integer.valueOf(action);
		} catch (NumberFormatException e) {
		}
		// The thread only posts mUpdateResults to cwjHandler, so the quote opens on that handler's
		// looper after the fields above are set.
		new Thread() {
			public void run() {
				cwjHandler.post(mUpdateResults);
			}
		}.start();
	}
	@JavascriptInterface
	public void showgoods(int id, int ihk, String name) {
		if(ihk == 0) m_nType = AppState.tradeMode;
		else m_nType = AppState.listMode;
		m_nGoodsId = id;
		m_strName = name;
		new Thread() {
			public void run() {
				cwjHandler.post(mUpdateResults);
			}
		}.start();
	}
	
	/**
	 * Only an id made of digits that parses to non-zero opens anything: "600000" goes on with the
	 * current sort order, while "", "60a" or "0" do nothing. Single quotes are stripped from the
	 * name before it is stored.
	 */
	@JavascriptInterface
	public void showgoods(String id, String name) {
		int iId = 0;
		if(!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) iId = Integer.valueOf(id);
		if(iId != 0) {
			showgoods(iId, AppState.getSortOrder(), name.replace("'", ""));
		}
	}
	
	@JavascriptInterface
	public void showgoods(int id, String name) {
		showgoods(id, AppState.getSortOrder(), name.replace("'", ""));
	}
	//搜索股票
	@JavascriptInterface
	public void showgoods(String name) {
		// Digit-only text such as "600519" opens that code through searchStock; empty or non-digit
		// text is ignored.
		if(!TextUtils.isEmpty(name) && TextUtils.isDigitsOnly(name)) searchStock(Integer.valueOf(name));
	}

	//显示用户动态
	@JavascriptInterface
	public void myFunsTopics(String userid) {
		Bundle bundle = new Bundle();
		bundle.putString("userid", userid);
		// CStock.instance is used when the fragment is no longer attached to an activity.
		CStock activity = (CStock) m_blockBack.getActivity();
		if(activity == null) activity = CStock.instance;
		activity.openOthersEmoneyFriends(m_blockBack, -1, bundle);
	}

	@JavascriptInterface
	public void writePost(String topictypestr, String bartype, String hastitle, String maxlen, String jscall) {
		// A max length that fails to parse keeps 140 as the content limit.
		int maxLen = 140;
		try {
			maxLen = Integer.parseInt(maxlen);
		} catch (NumberFormatException e) {
		}
		// The topic type and script callback are saved on the page before the guest check, so they
		// are still there after the login detour.
		if(m_blockBack != null && m_blockBack instanceof FragWebPage) {
			((FragWebPage)m_blockBack).pendingExtra = topictypestr;
			((FragWebPage)m_blockBack).pendingJsCall = jscall;

		}
		boolean hasTitle = false;
		// Only the exact value 12 turns the title field on.
		if(Integer.parseInt(hastitle) == 12) hasTitle = true;
		DataCenter dataCenter = DataCenter.getInstance();
		CUserInfo userInfo = dataCenter.getUserInfo();
		if(userInfo.isGuest()) {// 当前是游客，引导进入登录页面
			CStock activity = (CStock)m_blockBack.getActivity();
			if(activity == null) activity = CStock.instance;
			activity.openLogin(m_blockBack);
			return;
		}
		// With an empty topic type nothing opens. Otherwise the editor page 2000001 receives the
		// bar id, bar type, title flag and limit.
		if(!TextUtils.isEmpty(topictypestr)) {
			Bundle mbundle = new Bundle();
			mbundle.putString("barId", topictypestr);
			mbundle.putString("title", "发帖");
			mbundle.putString("barType", bartype);
			mbundle.putBoolean("hasTitle", hasTitle);
			mbundle.putInt("contentLimit", maxLen);
			try {
				FragmentActivity activity = m_blockBack.getActivity();
				if(activity == null) activity = CStock.instance;
				FragmentRouter.navigate(activity, 2000001, m_blockBack, mbundle);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	@JavascriptInterface
	public void reply(String topicId, String postId, String maxlen, String ritle) {
		int maxLen = 140;
		try {
			maxLen = Integer.parseInt(maxlen);
		} catch (NumberFormatException e) {
		}
		// A blank postId clears pendingTopicArg, so a previous reply target does not carry over.
		if(m_blockBack != null && m_blockBack instanceof FragWebPage) {
			((FragWebPage)m_blockBack).pendingTopicId = topicId;
			if(!TextUtils.isEmpty(postId)) 
				((FragWebPage)m_blockBack).pendingTopicArg = postId;
			else
				((FragWebPage)m_blockBack).pendingTopicArg = null;
		}
		boolean hasTitle = false;
		if(m_blockBack != null && m_blockBack instanceof FragWebPage) {
			// The title flag comes from the hosting page, not from the script.
			hasTitle = ((FragWebPage)m_blockBack).hasTitle;
		}
		DataCenter dataCenter = DataCenter.getInstance();
		CUserInfo userInfo = dataCenter.getUserInfo();
		if(userInfo.isGuest()) {// 当前是游客，引导进入登录页面
			CStock activity = (CStock)m_blockBack.getActivity();
			if(activity == null) activity = CStock.instance;
			activity.openLogin(m_blockBack);
			return;
		}
		// A postId means a reply to that post, titled with ritle or a default. Without one, the
		// editor opens as a comment on the whole topic. Both routes go to page 2000001.
		if(!TextUtils.isEmpty(postId)) {
			Bundle mbundle = new Bundle();
			mbundle.putString("topicId", topicId);
			mbundle.putString("postId", postId);
			mbundle.putString("title", "回复" + (TextUtils.isEmpty(ritle) ? "帖子" : ritle));
			mbundle.putBoolean("hasTitle", hasTitle);
			mbundle.putInt("contentLimit", maxLen);
			try {
				FragmentActivity activity = m_blockBack.getActivity();
				if(activity == null) activity = CStock.instance;
				FragmentRouter.navigate(activity, 2000001, m_blockBack, mbundle);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			Bundle mbundle = new Bundle();
			mbundle.putString("topicId", topicId);
			mbundle.putString("title", "评论" + (TextUtils.isEmpty(ritle) ? "" : ritle));
			mbundle.putBoolean("hasTitle", hasTitle);
			mbundle.putInt("contentLimit", maxLen);
			try {
				FragmentActivity activity = m_blockBack.getActivity();
				if(activity == null) activity = CStock.instance;
				FragmentRouter.navigate(activity, 2000001, m_blockBack, mbundle);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Work is posted to the activity's main looper. For a FragWebPage and a non-empty pageSource,
	 * it records the source and, if the page tag is empty, tags the page GOBACkWEBUSE before
	 * opening page 162000.
	 */
	@JavascriptInterface
	public void login(final String pageSource) {
		if(m_blockBack  != null) {
			Looper looper = m_blockBack.getActivity().getMainLooper();
			if(looper != null) {
				Handler handler = new Handler(looper);
				handler.post(new Runnable() { 
					public void run() { 
						if (!TextUtils.isEmpty(pageSource) && m_blockBack instanceof FragWebPage) {
							((FragWebPage) m_blockBack).setPageSource(pageSource);

							String result = ((FragWebPage) m_blockBack).getPageTag();
							if (result.equals("")) {
								FragWebPage fw = (FragWebPage) m_blockBack;
								fw.setPageTag(GOBACkWEBUSE);
							}
						}
						FragmentRouter.navigate(m_blockBack.getActivity(), 162000, m_blockBack, null);
					} 
				});
			}
		}
	}
	/**
	 * Stores the script callback on a FragWebPage so it is available after login, then opens page
	 * 162000 on cwjHandler.
	 */
	@JavascriptInterface
	public void login(final String extra, final String callback) {
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack != null) {
					if(m_blockBack instanceof FragWebPage) {
						((FragWebPage)m_blockBack).jsCallback = callback;
					}
					FragmentRouter.navigate(m_blockBack.getActivity(), 162000, m_blockBack, null);
				}
			}
		});
	}
	
	//回首页
	@JavascriptInterface
	public void homepage(final String msg) {
		// replaceFragment runs on the main looper because it commits fragment transactions.
		Looper looper = m_blockBack.getActivity().getMainLooper();
		if(looper != null) {
			Handler handler = new Handler(looper);
			handler.post(new Runnable() { 
				public void run() { 
					replaceFragment();
				} 
			});
		}
	}

	/**
	 * For a FragHQ host, puts it back into R.id.hq_content and runs the transaction at once. The
	 * page that was current is paused with the previous page's index, or -1 when there is none,
	 * and the search opens for its target. Then previous and current each shift by one. For any
	 * other host, the home page is restored from the back stack unless it is already showing.
	 */
	private void replaceFragment() {
		CStock activity = CStock.getInstance();
		if(activity == null) {
			return;
		}
		if(m_blockBack instanceof FragHQ) {
			FragHQ frag = (FragHQ) m_blockBack;
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.hq_content, frag).commitAllowingStateLoss();
			// executePendingTransactions makes the replace take effect now, so the state read
			// below reflects the committed fragment.
			fragmentManager.executePendingTransactions();
			
			if (frag.currentFragment != null) {
				if (frag.previousFragment == null) {
					frag.currentFragment.pauseWithState(-1);
				} else {
					frag.currentFragment.pauseWithState(frag.previousFragment.getPageIndex());
				}
				activity.openGoodsSearch(frag.currentFragment.getNavigationTarget());
			}
			frag.previousFragment = frag.currentFragment;
			frag.currentFragment = frag;
		} else {
			if(!(activity.currentFragment instanceof FragHQ)) {
				activity.checkHomeInBackStack();
			}
		}

	}
	
	//关闭网页
	@JavascriptInterface
	public void close() {
		// Follows the same path as homepage, but does nothing when no fragment is bound.
		if(m_blockBack  != null) {
			Looper looper = m_blockBack.getActivity().getMainLooper();
			if(looper != null) {
				Handler handler = new Handler(looper);
				handler.post(new Runnable() { 
					public void run() { 
						replaceFragment();
					} 
				});
			}
		}
	}
	
	//分享
	@JavascriptInterface
	public void share(final String title, final String content, final int type, final String imgUrl, final String shreUrl, final String shreLogo, final int move) {
		// The activity is checked as well, so a detached fragment drops the share instead of
		// posting it.
		if (m_blockBack  != null && m_blockBack.getActivity() != null) {
			Looper looper = m_blockBack.getActivity().getMainLooper();
			if (looper != null) {
				Handler handler = new Handler(looper);
				handler.post(new Runnable() { 
					public void run() { 
						
						m_blockBack.share(title, content, type, imgUrl, shreUrl, shreLogo, move);
					} 
				});
			}
		}
	}
	//获取版本号
	@JavascriptInterface
	public String getVersion() {
		DataCenter dataCenter = DataCenter.getInstance();
		CUserInfo info = dataCenter.getUserInfo();
		return CUserInfo.getAppVersion();
	}
	
	@JavascriptInterface
	public void openurl(String urlStr, int type) {
		// Type 0 opens a normal web page. Type 1 opens the hot-stock detail page 240400 with the
		// URL in the bundle. Other types do nothing.
		if (type == 0) {
			openurl(urlStr);
		} else if (type == 1) {
			final String url = urlStr;
			cwjHandler.post(new Runnable() {
				public void run() {
					Bundle bundle = new Bundle();
					bundle.putString("KEY_HOTSTOCK_INFODETAIL_URL", url);

					FragmentRouter.navigate(CStock.instance,
							240400, m_blockBack, bundle);
				}
			});
		}
		
	}
			
	@JavascriptInterface
	public void openurl(final String urlStr) {
		if(m_blockBack  != null) {
			Looper looper = m_blockBack.getActivity().getMainLooper();
			if(looper != null) {
				Handler handler = new Handler(looper);
				handler.post(new Runnable() { 
					public void run() { 
						DataCenter dataCenter = DataCenter.getInstance();
						CUserInfo info = dataCenter.getUserInfo();
						String jumpurl = urlStr;
						if(!TextUtils.isEmpty(jumpurl)) {
							if (urlStr.indexOf("?") < 0) {
								jumpurl = jumpurl + "?";
							}
							else {
								jumpurl = jumpurl + "&";
							}
							if (info.getDoubleInfoUrl() != null
									&& info.getDoubleInfoUrl().length() > 0) {
								String tmpUrl = jumpurl + info.getDoubleInfoUrl();
								jumpurl = tmpUrl;
							}
						}
						if (jumpurl != null && FragWebPage.isAppHost(jumpurl) && !TextUtils.isEmpty(info.userName)
								&& !TextUtils.isEmpty(info.password)) {
							RsaEncryptor encryptor = new RsaEncryptor();
							String UsernameAndPassword = info.userName + "|" + info.password;
							UsernameAndPassword = encryptor.encrypt(UsernameAndPassword,
									"public_key.der");
							try {
								// If encoding throws, the token is left off and the URL is used
								// without it.
								UsernameAndPassword = URLEncoder.encode(UsernameAndPassword, "UTF-8");
								jumpurl += "&UsernameAndPassword=" + UsernameAndPassword;
							} catch (Exception e) {
							}
						}
						if(m_blockBack.getActivity() != null) {
							// A URL containing "searchNewUrl" inside a FragWebPage opens the
							// untouched original urlStr with an empty title; every other URL opens
							// the built one.
							if (jumpurl.contains("searchNewUrl")&& m_blockBack instanceof FragWebPage) {
								((CStock) m_blockBack.getActivity()).openWebPage(m_blockBack, urlStr, "");
							} else {
								((CStock) m_blockBack.getActivity()).openWebPage(m_blockBack, jumpurl, "活动");
							}

						}
					} 
				});
			}
		}
	}
	
	//打开充值
	@JavascriptInterface
	public void onlinepay() {
		if(cwjHandler != null) {
			cwjHandler.post(new Runnable() {
                public void run() {
            		if(m_blockBack  != null) {
            			m_blockBack.checkRechargeLogin();
            		}
                }
			});
		}
	}

	//购买支付
	@JavascriptInterface
	public void purchase(String pNumber, String content) {
		// Opens the SMS composer addressed to pNumber with content prefilled, using ACTION_SENDTO
		// and an smsto: URI; this code does not send the message.
		String ROBOT_PHONE_NUMBER = pNumber;
		Uri uri = Uri.parse("smsto:" + ROBOT_PHONE_NUMBER);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);
		m_blockBack.getActivity().startActivity(intent);
	}
	
	@JavascriptInterface
	public void login() {
		cwjHandler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * Shared with mUpdateResults: the showgoods overloads and searchStock write these from the
	 * bridge thread, and the runnable reads them when it runs.
	 */
	private int m_nGoodsId;
	private int m_nType = AppState.getSortOrder();
	private String m_strName = "";
	private int m_nGoodsAction = 0;
	protected BaseFragment m_blockBack = null;
	/**
	 * Created with no Looper argument, so it posts to the looper of whichever thread constructed
	 * this object.
	 */
	private final Handler cwjHandler = new Handler();
	
	/**
	 * Only the id changes here; type, name and action keep the values left by earlier calls.
	 */
	@JavascriptInterface
	private void searchStock(int code) {
		// 显示个股行情
		m_nGoodsId = code;
		new Thread() {
			public void run() {
				cwjHandler.post(mUpdateResults);
			}
		}.start();
	}
	
	/**
	 * An id of 0 or below picks the first watch-list stock, or 1 if the list is empty. A code
	 * whose SecurityType is positive and a derivative is refreshed in the current fragment through
	 * requestQuote. Any other code opens the quote page with a one-element id array.
	 */
	private final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if(m_nGoodsId <= 0) {
				DataCenter dataCenter = DataCenter.getInstance();
				CUserOptionalStockInfo optionalInfo = dataCenter.getUserOptionalStockInfo();
				if(optionalInfo.goodsIds.size() > 0) m_nGoodsId = optionalInfo.goodsIds.get(0);
				else m_nGoodsId = 1;
			}
			if(m_blockBack != null) {
				short stype = SecurityType.typeOfCode(m_nGoodsId);
				if(stype > 0 && SecurityType.isDerivativeType(stype)) {
					m_blockBack.requestQuote(m_nGoodsId);
				} else { 
					if(m_blockBack != null) {
						int[] id = { m_nGoodsId };
						((CStock) m_blockBack.getActivity()).openQuote(m_blockBack, null, id, 0, null);
					}
				}
			}
		}  
	};
	
	// h5调用
	// 复制
	@JavascriptInterface
	public void copy(String text) {
		// Writes the trimmed text to the clipboard only on SDK 11 and later; earlier versions
		// leave the clipboard unchanged.
		ClipboardManager clipboard = (ClipboardManager) m_blockBack.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		if(Build.VERSION.SDK_INT >= 11) {
			ClipData data = ClipData.newPlainText(text, null);
			clipboard.setText(text.trim());
		}
	}

	//关闭WebView
	@JavascriptInterface
	public void goback() {
		// Pops back to the fragment tagged "WEBPAGE" only when the host is a FragWebPage and the
		// activity instance exists.
		if(cwjHandler != null) {
			cwjHandler.post(new Runnable() {
				public void run() {
					if(m_blockBack != null && m_blockBack instanceof FragWebPage) {
						if (CStock.instance != null) {
							CStock.instance.popToTag("WEBPAGE");
						}
					}
				}
			});
		}
	}

	@JavascriptInterface
	public void routeview(String id, String info) {
		// The id "homepage" routes to homepage(info); unrecognised ids do nothing.
		if("znxg".equals(id)) {
			Looper looper = Looper.getMainLooper();
			Handler handler = new Handler(looper);
			handler.post(new Runnable() {
				public void run() {
				}
			});
		} else if("homepage".equals(id)) {
			homepage(info);
		}
	}
	
	//完成任务
	@JavascriptInterface
	public void completeTask(String taskId, String taskCallback) {
		// A null or blank callback leaves the stored script unchanged. Otherwise the callback is
		// trimmed and wrapped, so " done " becomes "javascript:done;".
		if(taskCallback == null || taskCallback.trim().length() <= 0) {
		} else {
			completeTaskCallback = String.format("javascript:%s;", taskCallback.trim());
		}
	}
	
	@JavascriptInterface
	public void pointChange(String taskId, String score) {
		try {
			// A score of "5" adds 5 to userCoin on the UI thread and "-5" subtracts 5. Non-numeric
			// scores are dropped by the catch.
			final int p = Integer.parseInt(score);
			Activity activity = m_blockBack.getActivity();
			if(activity == null) activity = CStock.instance;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					DataCenter dataCenter = DataCenter.getInstance();
					CUserInfo info = dataCenter.getUserInfo();
					if(info != null) info.userCoin += p;
				}
			});

		} catch (NumberFormatException e) {
		}
	}
	
	@JavascriptInterface
	public void openPage(String p) {
		// The page number is parsed later, in doFragJump, so a non-numeric value is caught there
		// rather than here.
		final String pageNo = p;
		try {
			Activity activity = m_blockBack.getActivity();
			if(activity == null) activity = CStock.instance;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					doFragJump(pageNo);
				}
			});
			
		} catch (NumberFormatException e) {
		}
	}
	
	/**
	 * Routes to the page id parsed from pageNo, with no bundle; parse failures are swallowed.
	 */
	private void doFragJump(String pageNo) {
		try {
			FragmentActivity activity = m_blockBack.getActivity();
			if(activity == null) activity = CStock.instance;
			FragmentRouter.navigate(activity, Integer.valueOf(pageNo), m_blockBack, null);
		} catch (NumberFormatException e) {
		}
	}
	
	@JavascriptInterface
	public void checkTaskStatus(String taskId, String callback) {
	}
	
	/*
	 回调js
		String script 要执行的js
	 */
	private void callJavascriptCallback(String script) {
		final String m_script = script;
		// Runs the script by loading it as a URL on the UI thread, only for a FragWebPage; a
		// detached fragment drops it.
		Activity activity = m_blockBack.getActivity();
		if(activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if(m_blockBack instanceof FragWebPage) {
						((FragWebPage) m_blockBack).loadUrl(m_script);
					}
				}
			});
		}
	}

	/**
	 * isMeber selects the personal main page; otherwise the other user's page opens. A new
	 * FragWebPage is passed as the back target instead of the current host.
	 */
	@JavascriptInterface
	public void gotoOtherMain(String userId, boolean isMeber) {
		try {
			final String id = userId;
			Activity activity = m_blockBack.getActivity();
			if(activity == null) {
				activity = CStock.instance;
			}
			final Activity host = activity;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Bundle bundle = new Bundle();
					bundle.putString("userId", id);
					FragWebPage back = new FragWebPage();
					if (isMeber) {
						((CStock) host).openPersonalMain(back, bundle);
					} else {
						((CStock) host).openOthersMain(back, bundle);
					}
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	//查询是否自选股
	//0 = 否  1 = 是
	@JavascriptInterface
	public void isZxg(final String code, final String callback) {
		// Answers by loading a javascript: URL on the page. For example, callback "cb" with a
		// listed code "600000" gives "javascript:cb(1)". An empty code answers 0.
		cwjHandler.post(new Runnable() {
			public void run() {
				DataCenter dataCenter = DataCenter.getInstance();
				CUserOptionalStockInfo optionalInfo = dataCenter.getUserOptionalStockInfo();
				boolean flag = false;
				if(!TextUtils.isEmpty(code) && code.length()>0)
					if (optionalInfo.contains(Integer.parseInt(code))) {
						flag = true;
					}
				if(m_blockBack instanceof FragWebPage) {
					String url = "javascript:" + callback + "(" + (flag == true ? "1" : "0") + ")";
					((FragWebPage) m_blockBack).loadUrl(url);
				}
			}
		});
	}

	//modify actinonbar color
	@JavascriptInterface
	public void changeNavigationBarColor(String type,final String up) {
		cwjHandler.post(new Runnable() {
			public void run() {
				// Applies only to FragHotStockDetail hosts: "1" and "-1" pick the rise background,
				// "0" picks the fall one, and other numbers change nothing.
				if (m_blockBack instanceof FragHotStockDetail) {
					if (!TextUtils.isEmpty(up)) {
						int code=Integer.parseInt(up);
						switch (code) {
							case 1:
								((FragWebPage) m_blockBack).getTitleBar().setBgResource(R.drawable.quote_title_bar_bg_sharpe_rise);
								break;
							case -1:
								((FragWebPage) m_blockBack).getTitleBar().setBgResource(R.drawable.quote_title_bar_bg_sharpe_rise);
								break;
							case 0:
								((FragWebPage) m_blockBack).getTitleBar().setBgResource(R.drawable.quote_title_bar_bg_sharpe_fall);
								break;
						}
					}
				}
			}
		});
	}
	/**
	 * Asks the page to update the watch list with operation 2 for this id. On success the script
	 * callback is called with 1 and a toast is shown. On error only the toast appears, so the
	 * script gets no answer.
	 */
	@JavascriptInterface
	public void delZxg(final String id, final String callback) {
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack instanceof FragWebPage) {
					((FragWebPage) m_blockBack).updateOptionalStock(Integer.parseInt(id), 2, new BaseFragment.OnZxgUpdateListener() {
						public void onUpdated(CUserOptionalStockInfo optionalInfo) {
							((FragWebPage) m_blockBack).webView.loadUrl("javascript:" + callback + "(1)");
							Toast.makeText(CStock.getInstance(), "删除成功！", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onError() {
							Toast.makeText(CStock.getInstance(), "删除失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Follows the same flow as delZxg, using operation 1.
	 */
	@JavascriptInterface
	public void addZxg(final String id, final String callback) {
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack instanceof FragWebPage) {
					((FragWebPage) m_blockBack).updateOptionalStock(Integer.parseInt(id), 1, new BaseFragment.OnZxgUpdateListener() {
						public void onUpdated(CUserOptionalStockInfo optionalInfo) {
							((FragWebPage) m_blockBack).webView.loadUrl("javascript:" + callback + "(1)");
							Toast.makeText(CStock.getInstance(), "添加成功！", Toast.LENGTH_SHORT).show();
						}
						
						@Override
						public void onError() {
							Toast.makeText(CStock.getInstance(), "添加失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
	
	/**
	 * Runs directly on the bridge thread without posting, and only FragWebPage hosts start the
	 * list task.
	 */
	@JavascriptInterface
	public void search(String type, String sort, String order) {
		if(m_blockBack instanceof FragWebPage) {
			((FragWebPage) m_blockBack).startStockListTask(type, sort, order);
		}
	}
	
	/**
	 * Returns null to the script when the host is not a FragWebPage.
	 */
	@JavascriptInterface
	public String getStockList() {
		if(m_blockBack instanceof FragWebPage) {
			return ((FragWebPage) m_blockBack).getStockList();
		}
		return null;
	}
	
	@JavascriptInterface
	public void reload() {
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack != null && m_blockBack instanceof FragWebPage)
					((FragWebPage) m_blockBack).reloadPage();
			}
		});
	}

	@JavascriptInterface
	public void playVideo(String videoType, final int isPointsNeed, final String vUrl,
						  final String shareUrl, final String desc, final String pointsToDeduct) {
		cwjHandler.post(new Runnable() {
			public void run() {
				VideoLauncher.playVideo(m_blockBack, isPointsNeed, pointsToDeduct, vUrl);
			}
		});
	}
	
	/*
	 打开评论列表
	 @param topicId
	 		话题ID
	 */
	@JavascriptInterface
	public void openCommentList(String topicId) {
		// Fills in a default share title and content, then opens the list through the
		// three-argument overload.
		String title="微股.为您投资获利";
		String content="您的朋友在操盘手里面发表了新评论，快来一起吐槽";
		openCommentList(topicId,title,content);
		
	}
	
	public void openCommentList(final String topicId,final String title ,final String content) {
		if(m_blockBack  != null) {
			Looper looper = m_blockBack.getActivity().getMainLooper();
			if(looper != null) {
				Handler handler = new Handler(looper);
				handler.post(new Runnable() {
					public void run() {
						if(m_blockBack instanceof FragWebPage) {
							if (TextUtils.isEmpty(topicId)) return;
							StringBuffer url = new StringBuffer();
							url.append("file:///android_asset/topicDetail/");
							if (ThemeResources.themeIndex == 0) {
								url.append("Expert-Topic.html");
							}else{
								url.append("Expert-Topic-b.html");
							}
							url.append("?topicId=" + topicId);
							CUserInfo info = DataCenter.getInstance().getUserInfo();
							if (info != null) {
								url.append("&Authorization-AccessToken=" + info.buildAuthHeadersLegacy());
								String doubleInfo = info.getDoubleInfoUrl();
								if (doubleInfo == null || doubleInfo.length() == 0)
								{
									// This default is used when the user has no doubleInfo. The
									// value is sent with a leading '&' and URL-encoded, so
									// "&fm=0&se=16&mv=" becomes "%26fm%3D0%26se%3D16%26mv%3D".
									doubleInfo = "fm=0&se=16&mv=";
								}
								try {
									url.append("&doubleInfo="+ URLEncoder.encode("&" + doubleInfo, "utf-8"));
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
							if (m_blockBack != null && m_blockBack.getActivity() != null) {
								//带分享
								Bundle bundle = new Bundle();
								bundle.putBoolean("key_show_share", true);
								bundle.putString("key_tipicid", topicId);
								bundle.putString("key_url", url.toString());
								bundle.putString("key_title", "帖子详情");
								bundle.putString("EXTRA_KEY_SHARE_CONTENT",content);
								bundle.putString("EXTRA_KEY_SHARE_TITLE",title);
								((CStock) m_blockBack.getActivity()).openWebPageWithArgs(m_blockBack, bundle);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 加入群
	 */
	@JavascriptInterface
	public void joinQQGroup(String groupnum,String key) {
		// A blank key returns at once. Otherwise the fragment joins using the key alone, and only
		// when it is a FragWebPage.
		if (TextUtils.isEmpty(key)) return;
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack  != null) {
					if(m_blockBack instanceof FragWebPage) {
						m_blockBack.joinQQGroup(key);
					}
				}
			}
		});
	}

	/**
	 * 控制titlebar显示隐藏
	 * @param isShow 是否显示
	 */
	@JavascriptInterface
	public void toggleTitleBar(final boolean isShow){
		// Applies only when the host implements TitleMenuHost; other hosts ignore the call, as
		// they do in toggleMenuItem and clearHistory.
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack  != null) {
					if(m_blockBack instanceof TitleMenuHost) {
						((TitleMenuHost)m_blockBack).toggleTitleBar(isShow);
					}
				}
			}
		});

	}

	/**
	 * 控制titlebar按钮显示隐藏
	 * @param btnName 按钮名
	 * @param visibility 是否显示
	 */
	@JavascriptInterface
	public void toggleMenuItem(final String btnName, final int visibility){
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack  != null) {
					if(m_blockBack instanceof TitleMenuHost) {
						((TitleMenuHost)m_blockBack).toggleMenuItem(btnName, visibility);
					}
				}
			}
		});
	}

	@JavascriptInterface
	public void clearHistory(){
		cwjHandler.post(new Runnable() {
			public void run() {
				if(m_blockBack  != null) {
					if(m_blockBack instanceof TitleMenuHost) {
						((TitleMenuHost)m_blockBack).clearHistory();
					}
				}
			}
		});
	}

	@JavascriptInterface
	public void updateUserInfo(int exp, int coin, int level, int nextExp, int permission){
		// Overwrites five user fields at once on the calling thread, without posting.
		DataCenter dataCenter = DataCenter.getInstance();
		CUserInfo info = dataCenter.getUserInfo();
		info.userExp=exp;
		info.userCoin=coin;
		info.userLevel=level;
		info.userNextExp=nextExp;
		info.permissionMask=permission;
	}

	@JavascriptInterface
	public void goLastWeb(){
		// Goes back only when the top of the activity's fragment stack is a FragWebPage. An empty
		// stack leaves peekFragment null, which fails the instanceof test and returns.
		if(m_blockBack  != null) {
			if(m_blockBack instanceof FragWebPage) {
				if (CStock.instance != null) {
					int size = CStock.instance.getFragmentStack().size();
					BaseFragment peekFragment = null;
					if (size > 0) {
						Stack<BaseFragment> stack = CStock.instance.getFragmentStack();
						peekFragment = stack.get(size - 1);
					}
					if (!(peekFragment instanceof FragWebPage)) {
						return;
					}
					CStock.instance.onBackPressed();
				}
			}
		}
	}
	/**
	 * 判断包名为packageName的应用是否安装
	 */
	@JavascriptInterface
	public boolean isApkInstall(String packageName) {
		// Returns false when no fragment is bound; otherwise ApkInstaller checks the package on
		// the app context.
		if(m_blockBack  != null) {
			Context context=m_blockBack.getAppContext();
			return ApkInstaller.isInstalled(context,packageName);
		}
		return false;
	}

   /*
   打开开户url（参数2），打不开时按包名（参数1）打开下载页
   */
	@JavascriptInterface
   	public boolean kaihu(String packageName,String url){
	  // Returns true once the VIEW intent starts. NEW_TASK is set because the context may not be
	  // an activity. Any exception, such as no app able to handle the URL, falls through to the
	  // download page for packageName, whose result is returned. No fragment or context gives
	  // false.
	  if (m_blockBack != null) {
			Context context = m_blockBack.getAppContext();
			if (context != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return true;
				} catch (Exception e) {
				}
				return ApkInstaller.openDownloadPage(context, packageName);
				}
			}
			return false;
		}

	/*
	 启动packageName包名指定类
	 */
	@JavascriptInterface
	public void openApp(String packageName){
		if (m_blockBack != null) {
			Context context = m_blockBack.getAppContext();
			AppUpdater.getInstance().launchApp(context,packageName);
		}

	}

	/**
	 *获取app相关信息
	 */
	@JavascriptInterface
	public String getAppInfo(){
		// Returns a JSON string with the user id, device id, system and SDK versions, source code,
		// login type, the fixed pd and ar values, and webAuthToken. The token is the RSA
		// encryption of user name, password, login type, level, SDK version and IMEI, joined by
		// '|' in that order. A JSONException yields null.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId",CUserInfo.getCurrent().userIdLong);
			jsonObject.put("guid", DeviceInfo.getInstance().imei);
			jsonObject.put("systemVersion", BehaviorTracker.getSdkVersion());
			jsonObject.put("pd", 22);
			jsonObject.put("mv", CUserInfo.getCurrent().getSdkVersion());
			jsonObject.put("ar", 10);
			jsonObject.put("vd",CUserInfo.getCurrent().sourceCode);
			jsonObject.put("loginType",CUserInfo.getCurrent().loginType);
			RsaEncryptor encryptor = new RsaEncryptor();
			String UsernameAndPassword = CUserInfo.getCurrent().userName + "|" + CUserInfo.getCurrent().password +
					"|" + CUserInfo.getCurrent().loginType +"|"
					+ CUserInfo.getCurrent().userLevel +"|" + CUserInfo.getCurrent().getSdkVersion()
					+"|"+ CUserInfo.getCurrent().imei;
			UsernameAndPassword = encryptor.encrypt(UsernameAndPassword,
					"public_key.der");
			jsonObject.put("webAuthToken",UsernameAndPassword);
			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
