/*
 * Lets a user start password recovery by typing an account name. A text watcher checks the input
 * as it changes, and the next button validates it and chooses one of two requests depending on
 * whether the text is a mobile number. sendRequest sets requestType so that getJsonParam can build
 * the matching request, and onJsonResult dispatches on the response URL. A successful
 * mobile-number request starts CountdownHandler, which relabels the button once a second and
 * finally re-enables it. A username check either shows a dialog or moves on to FragFindPwdMethod
 * with the typed account.
 */
package cn.galvizo.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.StringUtils;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CCheckAccountData;
import com.galvizo.data.json.CFetchPwdJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.CheckAccountParser;
import com.galvizo.pack.json.FetchPwdParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.lang.ref.WeakReference;

public class FragFindPwd extends BaseFragment {
	private String lastInput = null;

	@Override
	public final void initLayout() {
		// The no-argument Handler constructor binds this handler to the Looper of the thread
		// running initLayout, so countdown messages are handled on that thread.
		this.countdownHandler = new CountdownHandler(this);

		inflateContent(R.layout.cstock_find_pwd);
		findViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.JyColorNames.jyBgAlt));

		this.titleBar = (CTitleBar) this.findViewById(R.id.titlebar);
		this.titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		this.titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override // cn.galvizo.widget.CTitleBar.OnTitleButtonClickListener
			public final void onTitleButtonClicked(int id) {
				// Id 0 is the back icon set just above. The keyboard is hidden before popping back
				// to the "FIND_PWD" tag, and nothing happens if the fragment has no activity.
				switch (id) {
					case 0:
						hideKeyboardIfActive();
						if (FragFindPwd.this.getActivity() != null) {
							((CStock) FragFindPwd.this.getActivity()).popToTag("FIND_PWD");
							return;
						}
						return;
					default:
						return;
				}
			}
		});
		findViewById(R.id.rl_account).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.mcWhite));
		this.accountInput = (EditText) this.findViewById(R.id.value);
		this.accountInput.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.editNameText));
		// inputWatcher is a field initializer, so it is already assigned when it is registered
		// here.
		this.accountInput.addTextChangedListener(this.inputWatcher);
		this.validHint = (TextView) this.findViewById(R.id.valid_text);
		this.validHint.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.JyZgColorNames.zgTextRed));
		// Starts hidden; the watcher or the next button shows it when the input is not
		// alphanumeric.
		this.validHint.setVisibility(View.GONE);
		this.clearIcon = (ImageView) this.findViewById(R.id.iv_clear);
		this.clearIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.systemBtnClear));
		this.clearIcon.setVisibility(View.GONE);
		this.clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override // android.view.View.OnClickListener
			public final void onClick(View view) {
				FragFindPwd.this.accountInput.setText("");
			}
		});
		this.nextButton = (TextView) this.findViewById(R.id.next_button);
		this.nextButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.strokeCornersRadiusRedAlt));
		this.nextButton.setOnClickListener(new View.OnClickListener() {
			@Override // android.view.View.OnClickListener
			public final void onClick(View v) {
				// The checks run in order: empty input shows a toast asking for a user name,
				// non-alphanumeric input shows the hint, and a mobile number disables the button
				// and sends type 1. Anything else sends type 2 with the button left enabled.
				// onJsonResult re-enables it on an error code, and the countdown re-enables it
				// when it ends.
				if (StringUtils.isEmpty(FragFindPwd.this.accountInput.getText().toString())) {
					FragFindPwd.this.showToast("请输入用户名");
				} else if (!StringUtils.isAlphanumeric(FragFindPwd.this.accountInput.getText().toString())) {
					FragFindPwd.this.validHint.setVisibility(View.VISIBLE);
				} else {
					FragFindPwd.this.hideKeyboardIfActive();
					if (AppUtil.isMobileNumber(FragFindPwd.this.accountInput.getText().toString())) {
						FragFindPwd.this.nextButton.setEnabled(false);
						FragFindPwd.this.sendRequest(1);
						return;
					}
					FragFindPwd.this.sendRequest(2);
				}
			}
		});
		this.pageIndex = 161700;
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (StringUtils.isEmpty(userInfo.userPhone) && StringUtils.isEmpty(userInfo.userQq)) {
			StringUtils.isEmpty(userInfo.userName);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs 500 ms after every resume, focusing the account field and opening the keyboard for
		// it.
		this.mainHandler.postDelayed(new Runnable() {
			@Override
			public final void run() {
				FragFindPwd.this.accountInput.requestFocus();
				FragFindPwd.this.showKeyboard(FragFindPwd.this.accountInput);
			}
		}, 500L);
	}

	@Override
	protected final void onDataPrepared() {
	    // A null preset shows as an empty field. The cursor goes to the end of the text but no
	    // further than position 11, so a 15-character preset puts it at 11. Capping at the text's
	    // own length keeps setSelection in bounds.
	    this.accountInput.setText(this.presetValue == null ? "" : this.presetValue);
	    int len = this.presetValue == null ? 0 : this.presetValue.length();
	    if (len > 11) {
	        len = 11;
	    }
	    this.accountInput.setSelection(len);
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
	    // With no arguments, presetValue stays null and onDataPrepared shows an empty field.
	    if (args != null) {
	        this.presetValue = args.getString("key_value");
	    }
	}

	private CountdownHandler countdownHandler;
	private EditText accountInput;
	private ImageView clearIcon;
	private TextView nextButton;
	private CTitleBar titleBar;
	private TextWatcher inputWatcher = new TextWatcher() {
		@Override // android.text.TextWatcher
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override // android.text.TextWatcher
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			// There are four states. Empty text hides both the clear icon and the hint.
			// Non-alphanumeric text hides the icon and shows the hint. A mobile number hides both
			// and labels the button for quick recovery. Any other alphanumeric text shows the
			// clear icon and labels the button as the next step.
			if (s.length() > 0) {
				if (StringUtils.isAlphanumeric(s.toString())) {
					if (AppUtil.isMobileNumber(FragFindPwd.this.accountInput.getText().toString())) {
						FragFindPwd.this.clearIcon.setVisibility(View.GONE);
						FragFindPwd.this.validHint.setVisibility(View.GONE);
						FragFindPwd.this.nextButton.setText("快速找回");
						return;
					}
					FragFindPwd.this.clearIcon.setVisibility(View.VISIBLE);
					FragFindPwd.this.validHint.setVisibility(View.GONE);
					FragFindPwd.this.nextButton.setText("下一步");
					return;
				}
				FragFindPwd.this.clearIcon.setVisibility(View.GONE);
				FragFindPwd.this.validHint.setVisibility(View.VISIBLE);
				return;
			}
			FragFindPwd.this.clearIcon.setVisibility(View.GONE);
			FragFindPwd.this.validHint.setVisibility(View.GONE);
		}

		@Override // android.text.TextWatcher
		public final void afterTextChanged(Editable s) {
		}
	};
	private TextView validHint;
	public String presetValue;

	/**
	 * Holds -1 outside sendRequest, and getJsonParam returns null for it because neither case
	 * matches.
	 */
	private int requestType = -1;

	/**
	 * The type is set only around the loadJsonData call and reset to -1 right after. getJsonParam
	 * therefore sees 1 or 2 only while that call is running.
	 */
	private void sendRequest(int type) {
		this.requestType = type;
		loadJsonData();
		this.requestType = -1;
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam ymJsonParam = null;
		// Type 1 sends the typed account as "guid" and parses with FetchPwdParser. Type 2 sends it
		// as "Username" with a LoginType derived from it by CUserInfo.getUserTypeByPhone, sets
		// requestMode 1 and parses with CheckAccountParser.
		switch (this.requestType) {
			case 1:
				ymJsonParam = new YMJsonParam("http://f.app.example/2pt/rg/SendPassword");
				ymJsonParam.params = new YMHttpRequestParams();
				ymJsonParam.params.put("guid", this.accountInput.getText().toString());
				ymJsonParam.taskClassName = FetchPwdParser.class.getName();
				break;
			case 2:
				ymJsonParam = new YMJsonParam("http://mt.app.example/api/mobile/customer/CheckUsername");
				ymJsonParam.params = new YMHttpRequestParams()
					.put("Username", this.accountInput.getText().toString())
					.put("LoginType", Integer.valueOf(CUserInfo.getUserTypeByPhone(this.accountInput.getText().toString())));
				ymJsonParam.requestMode = 1;
				ymJsonParam.taskClassName = CheckAccountParser.class.getName();
				break;
		}
		return ymJsonParam;
	}

	@Override
	public final void onJsonResult(YMJsonParam client, Bundle json) {
		super.onJsonResult(client, json);
		String url = client.getUrl();
		// Responses are told apart by URL, so these strings must match the ones in getJsonParam
		// exactly.
		if (url.equals("http://mt.app.example/api/mobile/customer/CheckUsername")) {
			// The class loader has to be set before getParcelable so the bundle can rebuild
			// CCheckAccountData.
			json.setClassLoader(CCheckAccountData.class.getClassLoader());
			CCheckAccountData checkUsername = (CCheckAccountData) json.getParcelable("json");
			// A successful check only shows a toast. A failed check with recovery type 0 shows a
			// dialog that offers no way forward. Any other recovery type opens FragFindPwdMethod.
			if (checkUsername.isSuccess()) {
				showToast("用户不存在");
			} else if (checkUsername.getRecoveryType() == 0) {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					CBengbeng bengbeng = new CBengbeng(activity);
					TextView textView = new TextView(activity);
					textView.setTextColor(Color.BLACK);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
					textView.setLineSpacing(1.0f, 1.2f);
					textView.setText("用户名未绑定其它账号，无法找回密码，请联系官方QQ客服\n400-555-0100");
					textView.setGravity(Gravity.CENTER);
					// The dialog has a single negative button, and its listener dismisses the
					// dialog whichever button is pressed.
					bengbeng.setCustomContentView(textView).setType(0).setNegativeButtonText("关闭")
							.setTitle("温馨提示")
							.setOnActionListener(new CBengbeng.OnBengbengActionListener() {
							@Override
							public final boolean onBengbengAction(CBengbeng view, int buttonId, int buttonIndex) {
								view.dismiss();
								return true;
							}
						}).show();
				}
			} else {
				Bundle arg = new Bundle();
				// The account goes under "key_value", the same key this class reads its own preset
				// from. The recovery type from the response is handed over alongside it.
				arg.putString("key_value", this.accountInput.getText().toString());
				FragFindPwdMethod fragMethod = new FragFindPwdMethod();
				fragMethod.setRecoveryType(checkUsername.getRecoveryType());
				fragMethod.setArguments(arg);
				if (getActivity() != null) {
					((CStock) getActivity()).switchFragment(this, fragMethod, "FIND_PWD_METHOD");
				}
			}
		} else if (url.equals("http://f.app.example/2pt/rg/SendPassword")) {
			json.setClassLoader(CFetchPwdJsonData.class.getClassLoader());
			CFetchPwdJsonData fetchPwd = (CFetchPwdJsonData) json.getParcelable("json");
			if (fetchPwd != null) {
				// Code "0" starts the 60-second countdown with the button still disabled. Any
				// other code shows the server message and re-enables the button for a retry. A
				// null result leaves the button as it is.
				if ("0".equals(fetchPwd.getCode())) {
					this.countdownHandler.startCountdown();
				} else {
					showToast(fetchPwd.getMessage());
					this.nextButton.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Holds the fragment only through a WeakReference, so queued delayed messages do not keep it
	 * reachable. Once it has been collected, messages are ignored.
	 */
	private static final class CountdownHandler extends Handler {
		WeakReference<FragFindPwd> pageRef = null;
		/**
		 * Seconds left before a resend is offered; 0 means no count is running.
		 */
		private int remainingSeconds;

		CountdownHandler(FragFindPwd page) {
			this.pageRef = new WeakReference<>(page);
			this.remainingSeconds = 0;
		}

		@Override
		public final void handleMessage(Message msg) {
			FragFindPwd fragFindPwd = this.pageRef.get();
			if (fragFindPwd != null) {
				if (remainingSeconds > 0) {
					--remainingSeconds;
					this.sendEmptyMessageDelayed(0, 1000L);
				}
				if (this.remainingSeconds > 0) {
					fragFindPwd.nextButton.setText("重发（" + this.remainingSeconds + "秒）");
				} else {
					fragFindPwd.nextButton.setText("重发发送");
					fragFindPwd.nextButton.setEnabled(true);
				}
			}
		}

		/**
		 * Sets 60 seconds, shows the count at once, and queues the first tick one second later.
		 */
		public final void startCountdown() {
			this.remainingSeconds = 60;
			FragFindPwd fragFindPwd = this.pageRef.get();
			if (fragFindPwd != null) {
				if (remainingSeconds > 0) {
					fragFindPwd.nextButton.setText("重发（" + this.remainingSeconds + "秒）");
				} else {
					fragFindPwd.nextButton.setText("重发发送");
					fragFindPwd.nextButton.setEnabled(true);
				}
			}
			sendEmptyMessageDelayed(0, 1000L);
		}
	}
}
