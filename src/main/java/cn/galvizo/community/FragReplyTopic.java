/*
 * Screen for writing either a new post in a bar or a reply to a topic, with an optional title
 * field and a content box capped by a character limit. onArgumentsLoaded stores the arguments and
 * posts to setupHandler. That handler runs on the main looper and uses the views found in
 * initLayout to set the title, hint, focus, length watcher and keyboard. The send item validates
 * the input and, while the sending flag allows it, calls loadJsonData. getJsonParam then builds a
 * create request when barId is set, otherwise a reply request when topicId is set. onJsonResult
 * and onJsonError both reset the flag so another send can start.
 */
package cn.galvizo.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.MessageBoxData;
import cn.galvizo.community.data.ReplyJsonData;
import cn.galvizo.community.data.ReplyTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuItem;

import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

public class FragReplyTopic extends FragSQBase {

	/**
	 * A non-empty barId selects the create-post request in getJsonParam and wins over topicId; the
	 * IDs may be null after loading, which TextUtils.isEmpty accepts.
	 */
	private String barId = "";

	private String topicId = "";

	private String postId = "";

	private String barType = "";
	
	/**
	 * Screen title from the arguments; it is also the prefix of the success toast, and the default
	 * post wording is used when it is empty.
	 */
	private String title = "";

	// 回复文字
	private EditText contentEdit;

	// 发帖标题
	private EditText titleEdit;

	/*
	 * 字数显示：已输入/上限
	 */
	private TextView limitView;
	/**
	 * 帖子限制内容
	 */
	private int contentLimit = 140;
	/**
	 * Counter text in the form typed/limit, for example 12/140, rebuilt by LengthLimitWatcher on
	 * every change.
	 */
	private String limitText = "";
	
	public InputMethodManager inputMethodManager = null;

	/**
	 * Field that gets focus and the keyboard during setup: the title field when hasTitle is set,
	 * otherwise the content field; handleMenuItem hides the keyboard using its window token.
	 */
	private EditText focusedEdit;
	
	private View placeholderView = null;

	/**
	 * True means a send may start. It is cleared just before loadJsonData and set back in
	 * onJsonResult or onJsonError, so taps while a request is out do nothing.
	 */
	private boolean sending = true;
	
	//新增话题标题
	private boolean hasTitle;
	
	View topicDivider;
	
	/**
	 * Cuts the watched field back to maxLength characters whenever it grows past it, and writes
	 * the count to limitView.
	 */
	public final class LengthLimitWatcher implements TextWatcher {
		private int maxLength = 0;
		private EditText editText = null;

		public LengthLimitWatcher(int maxLength, EditText editText) {
			this.maxLength = maxLength;
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Editable editable = editText.getText();
			int len = editable.length();

			// Example with maxLength 140: a paste that makes 150 characters keeps the first 140,
			// and a cursor at 150 moves to 140. setText fires this listener again, but then len
			// equals maxLength, so that nested call takes the else branch.
			if (len > maxLength) {
				int selEndIndex = Selection.getSelectionEnd(editable);
				String text = editable.toString();
				// 截取新字符串
				String newStr = text.substring(0, maxLength);
				editText.setText(newStr);
				// setText installs new text, so the cursor must be placed on the field's current
				// Editable rather than the one read before.
				editable = editText.getText();

				// 新字符串的长度
				int newLen = editable.length();
				// 旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = editable.length();
				}
				// 设置新光标所在的位置
				Selection.setSelection(editable, selEndIndex);
				limitText = (maxLength) + "/" + maxLength;

			} else {
				limitText = len + "/" + maxLength;
			}
			limitView.setText(limitText);
		}
	}

	@Override
	public void initLayout() {
		super.initLayout();
		inflateContent(R.layout.cstock_sq_topic_reply);
		
		topicDivider = findViewById(R.id.sq_topic_divider);
		View topDivider = findViewById(R.id.top_topic_divider);
		
		//分割线背景
		topicDivider.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqHomeColorNames.sqReplyContentDivider));
		topDivider.setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqHomeColorNames.sqReplyContentDivider));
		//话题回复背景
		findViewById(R.id.reply_root).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqHomeColorNames.sqReplyBackground));

		// 标题输入框
		titleEdit = (EditText) findViewById(R.id.replyTitle);
		titleEdit.setTextColor(ThemeUtil.resolveColor(getAppContext(), ThemeResources.SqHomeColorNames.sqReplyContent));
		// 内容输入框 目前默认为140
		contentEdit = (EditText) findViewById(R.id.replyContent);
		limitView = (TextView) findViewById(R.id.limitShow);
		contentEdit.setTextColor(ThemeUtil.resolveColor(this.getAppContext(), ThemeResources.SqHomeColorNames.sqReplyContent));
		limitView.setTextColor(ThemeUtil.resolveColor(this.getAppContext(), ThemeResources.SqHomeColorNames.sqReplyContent));
		
		// The keyboard manager stays null when there is no activity; handleMenuItem checks for
		// that before hiding the keyboard.
		if ( getActivity() != null) {
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		
	}// end init

	

	@Override
	protected void onBackButtonClick() {
		((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_SQ_TOPIC_REPLY");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.hideKeyboardIfActive(); 
	}
	
	@Override
	public boolean buildMenu(CMenu menu) {
		// Item id 1 is the send action handled below; the base class acts only on id 0.
		menu.add("").setCustomView(createMenuButton("发送", false)).setItemId(1);
		setBackButtonView(createMenuButton("取消", true));
		return true;
	}

	/**
	 * White bold 16sp label with a 4dp padding unit; text buttons such as cancel get three units
	 * on the left, for example 12dp left and 4dp right.
	 */
	private View createMenuButton(String label, boolean istextbtn) {
		TextView view = new TextView(getActivity());
		DisplayMetrics metric = getResources().getDisplayMetrics();
		int padding = (int) (4 * metric.density);
		if (istextbtn)
			view.setPadding(3 * padding, 0, padding, 0);
		else
			view.setPadding(padding, 0, padding, 0);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setTextColor(Color.WHITE);
		view.getPaint().setFakeBoldText(true);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setText(label);
		return view;
	}

	@Override
	public void handleMenuItem(CMenuItem item) {
		// The keyboard is hidden for every menu item, before any validation.
		if (inputMethodManager != null && focusedEdit != null) {
			inputMethodManager.hideSoftInputFromWindow(focusedEdit.getWindowToken(), 0);
		}
		
		if (item.getItemId() == 1) {
			boolean inputValid = true;
			// Content is trimmed first, so input made only of whitespace counts as empty, and the
			// length check also uses the trimmed text while the watcher counts untrimmed
			// characters.
			String contentStr = contentEdit.getText().toString().trim();
		
			// Checks run in the order title, empty content, length, and only the first failure is
			// shown; the title check applies only when hasTitle is set.
			if (hasTitle && StringUtils.hasMinLength(titleEdit.getText().toString(), 16)) {
				Toast.makeText(getActivity(), "标题长度不能超过15字!", Toast.LENGTH_SHORT).show();
				inputValid = false;
			} else if (TextUtils.isEmpty(contentStr)) {
				// 内容未输入
				Toast.makeText(getActivity(), "请输入内容后提交!", Toast.LENGTH_SHORT).show();
				inputValid = false;
			} else if (contentStr.length() > contentLimit) {
				// 内容超出字数限制
				Toast.makeText(getActivity(), "输入内容字数超过限制!", Toast.LENGTH_SHORT).show();
				inputValid = false;
			}
			if (inputValid) { 
				// With a send already in flight, sending is false and the tap is ignored without a
				// message.
				if (sending) {
					sending = false;
					loadJsonData();
				}
			}
		}
		// Base handling still runs for every item.
		super.handleMenuItem(item);
	}

	@Override
	public boolean isHandled() {
		return super.isHandled();
	}

	/**
	 * 读取参数后在主线程刷新界面
	 */
	@Override
	protected void onArgumentsLoaded(Bundle args) {
		// Without arguments no setup message is sent, so there is no title, focus change, watcher
		// or keyboard.
		if (args != null) {
			hasTitle = args.getBoolean("hasTitle",false);
			
			barId = args.getString("barId");
			topicId = args.getString("topicId");
			// The limit defaults to 140 and feeds the hint, the counter, the watcher and the send
			// check.
			contentLimit = args.getInt("contentLimit", 140);
			postId = args.getString("postId");
			barType = args.getString("barType");
			title = args.getString("title");
			
			setupHandler.sendEmptyMessage(0);
		}
		
	}

	/**
	 * Each message applies the loaded arguments to the views and adds one more LengthLimitWatcher
	 * to contentEdit.
	 */
	private Handler setupHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(!TextUtils.isEmpty(title)){
				setTitleText(title);
			}else{
				setTitleText("发帖");
			}
			
			focusedEdit = contentEdit;

			if(hasTitle){
				titleEdit.setVisibility(View.VISIBLE);
				titleEdit.setFilters(new InputFilter[] { 
						new InputFilter.LengthFilter(15)
				});
				//如果有标题，获得焦点的应该是标题
				focusedEdit = titleEdit;
			}else{
				// Without a title the divider is hidden but still takes up its space.
				topicDivider.setVisibility(View.INVISIBLE);
			}
			contentEdit.setVisibility(View.VISIBLE);
			contentEdit.setHint(ViewUtils.highlightText("写帖子(限制" + contentLimit
								+ "字)", "(限制" + contentLimit + "字)", 0,
								15));
			
			// The counter starts at 0/limit, for example 0/140, before any typing.
			limitText = "0/" + contentLimit;
			//设置焦点
			focusedEdit.requestFocus();
			contentEdit.addTextChangedListener(new LengthLimitWatcher(contentLimit, contentEdit));
			limitView.setText(limitText);
			
			showKeyboard(focusedEdit);
		}
	};

	
	
	/**
	 * Returns null when there is no user info, or when both barId and topicId are empty.
	 */
	@Override
	public YMJsonParam getJsonParam() {
		YMJsonParam jsonParam = null;
		// 封装提交参数
		YMHttpRequestParams params = new YMHttpRequestParams();

		CUserInfo ui = DataCenter.getInstance().getUserInfo();
		jsonParam = null;
		String title = titleEdit.getText().toString().trim();
		
		if (ui != null) {
			String mva = ui.getDoubleInfoUrl();
			// A missing or empty user query string is replaced by a fixed default before it is
			// appended to the request URL.
			if (mva == null || mva.length() == 0) {
				mva = "fm=0&se=16&mv=";
			}
			
			// barId is checked first, so when both IDs are set a new post is created rather than a
			// reply; only the create request sends the title.
			if (!TextUtils.isEmpty(barId)) {
				// 文章提交
				jsonParam = new YMJsonParam("https://mt.community.example/bbs/topic/create?" + mva);
				params.put("barid", barId);
				params.put("barType", barType);
				params.put("title", title);
				params.put("content", contentEdit.getText().toString().trim());
			} else if (!TextUtils.isEmpty(topicId)) {
				// 回复提交
				jsonParam = new YMJsonParam("https://mt.community.example/bbs/topic/reply?" + mva);
				params.put("topicId", topicId);
				params.put("postId", postId);
				params.put("content", contentEdit.getText().toString().trim());
			}
			if (jsonParam != null) {
				// 设置方法类型
				jsonParam.params = params;
				jsonParam.requestMode = 1;
				jsonParam.setHeaders(ui.buildAuthHeaders());
				// 设置解析类
				jsonParam.taskClassName = ReplyTask.class.getName();
			}
		}
		return jsonParam;
	}

	@Override
	public void onJsonResult(YMJsonParam param, Bundle bundle) {
		Parcelable pb = bundle.getParcelable("json");
		// A result of any other type skips the toast and navigation, but still resets sending
		// below.
		if (pb instanceof ReplyJsonData) {
			ReplyJsonData data = (ReplyJsonData) pb;
			if (data == null)
				return;
			String state = data.getStatus();
			// Status "0" means success: a toast, a return to the tagged popup and a recorded
			// behavior event.
			if (state != null && state.equals("0")) {
				// 回复成功
				data.getMsgBox();
				
				MessageBoxData msg = data.getTip();
				// The toast shows the server tip message when it has one; otherwise it shows the
				// title plus the success word, or the default post text when the title is empty.
				String string = TextUtils.isEmpty(title) ? "发帖成功!" : (title + "成功!");
				if (msg != null && (string = msg.getMessage()) == null) {
					string = TextUtils.isEmpty(title) ? "发帖成功!" : (title + "成功!");
				}
				Toast.makeText(getAppContext(), string, Toast.LENGTH_SHORT).show();
				if (getActivity() != null) {
					((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_SQ_TOPIC_REPLY");
				}	
				//行为分析 
				BehaviorTracker.recordEvent("reply_success");
			} else {
				// 回复失败
				String errmsg = data.getMessage();
				// On failure the server message is shown, or a generic post error when that
				// message is empty.
				if (TextUtils.isEmpty(errmsg)) {
					errmsg = "发帖错误";
				}
				Toast.makeText(getAppContext(), errmsg, Toast.LENGTH_SHORT).show();
			}
		}
		// Reset after any result, including a failure status, so the user can send again.
		sending = true;
		super.onJsonResult(param, bundle);
	}

	private void updateUserInfo(String unit) {
		CUserInfo user = DataCenter.getInstance().getUserInfo();
		int coin = Integer.parseInt(unit);
		if(coin > 0){
			user.userCoin = coin;
		}
	}

	@Override
	public boolean onJsonError(YMJsonParam param, String errmsg) {
		// A request error always shows the network toast and allows sending again; the base then
		// hides the title spinner.
		Toast.makeText(getActivity(), "发送失败，请检查网络!", Toast.LENGTH_SHORT).show();
		sending = true;
		return super.onJsonError(param, errmsg);
	}

	@Override
	public void onStop() {
		super.onStop();
		// When the screen stops, the keyboard is hidden from whichever view has focus.
		if (getActivity() != null && getActivity().getCurrentFocus() != null) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
