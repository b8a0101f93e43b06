/*
 * Shows an account's password passed in as an argument and lets the user bind a mobile number to
 * that account using an SMS code. The send-code button and submitAccount set the static
 * requestMode before calling loadJsonData, and getJsonParam builds the matching request from it.
 * onJsonResult dispatches on the response URL. A successful code request starts a Timer whose task
 * counts down on its own thread and hands each value to countdownHandler, which updates the
 * button. onDestroyView stops both.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.SpanUtil;
import cn.galvizo.StringUtils;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.json.CCheckAccountData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.CheckAccountParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.Timer;
import java.util.TimerTask;

public class FragFindPwdAnswer extends BaseFragment {
	/**
	 * Because this is static, one value is shared by every instance of the class and carries over
	 * between them. 1 selects the merge request and 2 the verification-code request; any other
	 * value makes getJsonParam return null.
	 */
	private static int requestMode = -1;
	private CTitleBar titleBar;
	private EditText mobileInput;
	private EditText codeInput;
	private TextView bindButton;
	private TextView sendCodeButton;
	private View.OnClickListener sendCodeClickListener = new View.OnClickListener() {
		@Override // android.view.View.OnClickListener
		public final void onClick(View view) {
			requestMode = 2;
			// The button stays disabled until the code request fails or the countdown ends.
			FragFindPwdAnswer.this.sendCodeButton.setEnabled(false);
			FragFindPwdAnswer.this.loadJsonData();
		}
	};
	private TextWatcher mobileWatcher = new TextWatcher() {
		@Override // android.text.TextWatcher
		public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override // android.text.TextWatcher
		public final void onTextChanged(CharSequence s, int start, int before, int count) {
			// The clear icon shows for any non-empty text, with no format check.
			if (s.length() > 0) {
				FragFindPwdAnswer.this.clearIcon.setVisibility(View.VISIBLE);
			} else {
				FragFindPwdAnswer.this.clearIcon.setVisibility(View.GONE);
			}
		}

		@Override // android.text.TextWatcher
		public final void afterTextChanged(Editable s) {
		}
	};
	private ImageView clearIcon;

	@Override
	public final void initLayout() {
		inflateContent(R.layout.cstock_find_pwd_answer);
		findViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.JyColorNames.jyBgAlt));
		this.titleBar = (CTitleBar) this.findViewById(R.id.titlebar);
		this.titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public final void onTitleButtonClicked(int id) {
				switch (id) {
					case 0:
						if (FragFindPwdAnswer.this.getActivity() != null) {
							((CStock) FragFindPwdAnswer.this.getActivity()).popToTag("FIND_PWD_ANSWER");
							return;
						}
						return;
					default:
						return;
				}
			}
		});
		this.findViewById(R.id.rl_account).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.mcWhite));
		this.mobileInput = (EditText) this.findViewById(R.id.value);
		this.mobileInput.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.editNameText));
		this.mobileInput.addTextChangedListener(this.mobileWatcher);
		this.passwordText = (TextView) this.findViewById(R.id.item_0);
		TextView textView = (TextView) this.findViewById(R.id.text_tip);
		String tipText = textView.getText().toString();
        int highlightColor = ThemeUtil.resolveColor(this.getActivity(), ThemeResources.JyZgColorNames.zgTextRed);
		SpannableString spannableString = new SpannableString(tipText);
		// colour only the leading character of the tip
		spannableString.setSpan(new ForegroundColorSpan(highlightColor), 0, 1, 33);
		textView.setText(spannableString);
		this.findViewById(R.id.rl_phone).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.mcWhite));
		this.findViewById(R.id.item_1).setBackgroundColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.loginLayoutEmptyBg));
		this.codeInput = (EditText) this.findViewById(R.id.code_text);
		this.codeInput.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.editNameText));
		this.sendCodeButton = (TextView) this.findViewById(R.id.code_button);
		this.sendCodeButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.McColorNames.strokeCornersRadiusBgGray));
		this.sendCodeButton.setTextColor(ThemeUtil.resolveColor(this.getActivity(), ThemeResources.McColorNames.loginTextBlue));
		this.sendCodeButton.setOnClickListener(this.sendCodeClickListener);
		this.clearIcon = (ImageView) this.findViewById(R.id.iv_clear);
		this.clearIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.systemBtnClear));
		this.clearIcon.setVisibility(View.GONE);
		this.clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				FragFindPwdAnswer.this.mobileInput.setText("");
			}
		});
		this.bindButton = (TextView) this.findViewById(R.id.bing_button);
		this.bindButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.McColorNames.strokeCornersRadiusRed));
		this.bindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Only alphanumeric input reaches submitAccount; anything else is ignored without
				// feedback.
				if (StringUtils.isAlphanumeric(FragFindPwdAnswer.this.mobileInput.getText().toString())) {
					FragFindPwdAnswer.this.submitAccount();
				}
			}
		});
	}

	@Override
	protected final void onDataPrepared() {
        String str = "你的密码：" + this.password;
        // For a password "abc123", str is the 5-character prefix plus 6 characters, so the span
        // runs from 5 to 11 and covers the password alone. The password comes from the "key_pwd"
        // argument.
        CharSequence highlighted = SpanUtil.colorText(str, str.length() - this.password.length(), str.length(), ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.loginForgetText));
		passwordText.setText(highlighted);
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		if (args != null) {
			// username and password are the account that the merge request binds the mobile number
			// to.
			this.username = args.getString("key_value");
			this.password = args.getString("key_pwd");
		}
	}

    public String password;
	private TextView passwordText;

    public final void submitAccount() {
        // A mobile number sends the merge request. Any other text opens FragFindPwdMethod with
        // that text under "key_value". The cast requires the fragment to be attached to a CStock
        // activity.
        if (AppUtil.isMobileNumber(this.mobileInput.getText().toString())) {
            requestMode = 1;
            loadJsonData();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key_value", this.mobileInput.getText().toString());
            FragFindPwdMethod method = new FragFindPwdMethod();
            method.setArguments(bundle);
            ((CStock) getActivity()).switchFragment(this, method, "FIND_PWD_METHOD");
        }
    }

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam client = null;
		// The merge request sends the username and password from the arguments, a LoginType
		// derived from the username, and the typed mobile number and SMS code, with requestMode 1.
		// The code request sends only the typed number as "Username", with requestMode 0. Both
		// parse with CheckAccountParser.
		if (requestMode == 1) {
			client = new YMJsonParam("https://mt.app.example/api/mobile/customer/TwoUserMerge");
			client.params = new YMHttpRequestParams()
			.put("Username", this.username)
			.put("Password", this.password)
			.put("LoginType", Integer.valueOf(CUserInfo.getUserTypeByPhone(this.username)))
			.put("Mobile", this.mobileInput.getText().toString())
			.put("SmsVerifyCode", this.codeInput.getText().toString());
			client.requestMode = 1;
			client.taskClassName = CheckAccountParser.class.getName();
		} else if (requestMode == 2) {
			client = new YMJsonParam("https://mt.app.example/api/mobile/customer/GetTwoUserVerificationCode");
			client.params = new YMHttpRequestParams().put("Username", this.mobileInput.getText().toString());
			client.requestMode = 0;
			client.taskClassName = CheckAccountParser.class.getName();
		}
		return client;
	}

	public String username;

	@Override
	public final void onJsonResult(YMJsonParam ymJsonParam, Bundle bundle) {
		super.onJsonResult(ymJsonParam, bundle);
		String url = ymJsonParam.getUrl();
		if (url.equals("https://mt.app.example/api/mobile/customer/TwoUserMerge")) {
			bundle.setClassLoader(CCheckAccountData.class.getClassLoader());
			CCheckAccountData checkAccount = (CCheckAccountData) bundle.getParcelable("json");
			// On success the bind button is relabelled as bound and disabled so it cannot be
			// submitted again. On failure the server message is shown.
			if (checkAccount.isSuccess()) {
				this.bindButton.setText("手机已绑定");
				this.bindButton.setEnabled(false);
			} else {
				showToast(checkAccount.getMessage());
			}
		} else if (url.equals("https://mt.app.example/api/mobile/customer/GetTwoUserVerificationCode")) {
			bundle.setClassLoader(CCheckAccountData.class.getClassLoader());
			CCheckAccountData checkAccount = (CCheckAccountData) bundle.getParcelable("json");
			if (checkAccount.isSuccess()) {
				// The Timer is created lazily and reused, and any earlier task is cancelled first.
				// The new task runs one second after scheduling and then every second. On failure
				// the send-code button is re-enabled for a retry.
				if (timer == null) {
					timer = new Timer();
				}
				if (timerTask != null) {
					timerTask.cancel();
				}
				timerTask = new CountdownTask();
				timer.schedule(timerTask, 1000L, 1000L);
			} else {
				this.sendCodeButton.setEnabled(true);
				showToast(checkAccount.getMessage());
			}
		}
	}

	/**
	 * The Timer thread decrements this count, and countdownHandler resets it to 60.
	 */
	int countdownSeconds = 60;
	Timer timer;
	final class CountdownTask extends TimerTask {
		@Override
		public final void run() {
			// Runs on the Timer's own thread, so it only counts and posts; view updates happen in
			// countdownHandler.
			FragFindPwdAnswer.this.countdownSeconds--;
			Message message = new Message();
			message.arg1 = FragFindPwdAnswer.this.countdownSeconds;
			FragFindPwdAnswer.this.countdownHandler.sendMessage(message);
		}
	}
	CountdownTask timerTask;
	/**
	 * Built with the no-argument constructor, so it handles messages on the Looper of the thread
	 * that constructs the fragment. Tracing from 60, the ticks carry 59, 58 and so on down to 0,
	 * then -1 on the 61st tick. That message cancels the timer, restores the resend label,
	 * re-enables the button and resets the count to 60.
	 */
	private Handler countdownHandler = new Handler() {
		@Override // android.os.Handler
		public final void handleMessage(Message message) {
			FragFindPwdAnswer.this.sendCodeButton.setText("重发（" + message.arg1 + "秒）");
			if (message.arg1 < 0) {
				FragFindPwdAnswer.this.timer.cancel();
                FragFindPwdAnswer.this.timer = null;
				FragFindPwdAnswer.this.sendCodeButton.setText("重发短信验证码");
				FragFindPwdAnswer.this.sendCodeButton.setEnabled(true);
				FragFindPwdAnswer.this.countdownSeconds = 60;
			}
		}
	};

	@Override
	public void onDestroyView() {
		// Cancelling the timer stops further ticks, and removing queued messages keeps
		// handleMessage from touching views that are gone. The count is reset so a new view starts
		// again at 60.
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		this.timerTask = null;
		this.countdownHandler.removeCallbacksAndMessages(null);
		this.countdownSeconds = 60;
		super.onDestroyView();
	}
}
