/*
 * Lets a user recover a password in one of three ways: a phone number, an email address, or
 * answers to three security questions. setRecoveryType picks the way before initLayout runs.
 * initLayout inflates only that way's stub and wires its watchers and click listeners, and
 * initViews then themes the same views. onClick validates the input and calls loadJsonData.
 * getJsonParam builds the request for the active way, and onJsonResult handles the reply according
 * to its URL. A successful phone request starts a 60-second resend countdown: a Timer task
 * decrements the shared countdownSeconds and countdownHandler updates the button.
 */
package cn.galvizo.frag;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.JyZgColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.json.CAnswerPwdData;
import com.galvizo.data.json.CPasswordPhoneData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AnswerPwdParser;
import com.galvizo.pack.json.PasswordPhoneTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回方式
 * 
 */
public class FragFindPwdMethod extends BaseFragment implements View.OnClickListener {
	/** 找回方式--手机 */
	static final int	RECOVERY_TYPE_PHONE		= 1;
	/** 找回方式--邮箱 */
	static final int	RECOVERY_TYPE_EMAIL		= 2;
	/** 找回方式--密码提示问题 */
	static final int	RECOVERY_TYPE_QUESTION	= 3;

	private CTitleBar	titleBar;

	/** 找回方式 */
	private int			recoveryType;
	/** 用户帐号 */
	private String		account;

	// 布局 - 手机找回
	private EditText	phoneInput;
	private ImageView	phoneClearIcon;
	private TextView	phoneValidText, phoneButton;
	// 布局 - 邮箱找回
	private EditText	emailInput;
	private ImageView	emailClearIcon;
	private TextView	emailValidText, emailButton;
	// 布局 - 安全问题找回
	private EditText	middleInput, familyInput, colorInput;
	private ImageView	middleClearIcon, familyClearIcon, colorClearIcon;
	private TextView	answerButton;

	// 回答
	private String		middleAnswer, familyAnswer, colorAnswer;

	/**
	 * One watcher per input field. viewId selects which clear icon and hint to toggle, so each
	 * watcher only touches views that belong to the inflated way.
	 */
	private final class FieldTextWatcher implements TextWatcher {
		private int	viewId;

		private FieldTextWatcher(int id) {
			viewId = id;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			switch (viewId) {
			case R.id.phone_value:
				if (s.length() > 0) {
					// The text must pass StringUtils.isMobilePhone before the hint hides.
					// AppUtil.isMobileNumber on the field text then decides between hiding the
					// clear icon with one button label and showing it with the other label.
					boolean validPhone = StringUtils.isMobilePhone(s.toString());
					if (validPhone) {
						if (AppUtil.isMobileNumber(phoneInput.getText().toString())) {
							phoneClearIcon.setVisibility(View.GONE);
							phoneValidText.setVisibility(View.GONE);
							phoneButton.setText("快速找回");
						} else {
							phoneClearIcon.setVisibility(View.VISIBLE);
							phoneValidText.setVisibility(View.GONE);
							phoneButton.setText("确定找回");
						}
					} else {
						// Text that fails the check shows the hint and hides the clear icon, and
						// the button label keeps its previous value.
						phoneClearIcon.setVisibility(View.GONE);
						phoneValidText.setVisibility(View.VISIBLE);
					}
				} else {
					phoneClearIcon.setVisibility(View.GONE);
					phoneValidText.setVisibility(View.GONE);
				}
				break;
			// The email hint is only ever hidden here; the email button's click handler reports
			// invalid input with a toast instead.
			case R.id.email_value:
				if (s.length() > 0) {
					emailClearIcon.setVisibility(View.VISIBLE);
					emailValidText.setVisibility(View.GONE);
				} else {
					emailClearIcon.setVisibility(View.GONE);
					emailValidText.setVisibility(View.GONE);
				}
				break;
			// The security-answer fields have no hint text, so only their clear icon follows
			// whether the field is empty.
			case R.id.middle_value:
				if (s.length() > 0) {
					middleClearIcon.setVisibility(View.VISIBLE);
				} else {
					middleClearIcon.setVisibility(View.GONE);
				}
				break;
			case R.id.family_value:
				if (s.length() > 0) {
					familyClearIcon.setVisibility(View.VISIBLE);
				} else {
					familyClearIcon.setVisibility(View.GONE);
				}
				break;
			case R.id.color_value:
				if (s.length() > 0) {
					colorClearIcon.setVisibility(View.VISIBLE);
				} else {
					colorClearIcon.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	}

	/**
	 * Runs on the Timer's background thread, so it only decrements the shared counter and passes
	 * the new value in a Message; the view is changed in countdownHandler.
	 */
	final class CountdownTask extends TimerTask {
		@Override
		public void run() {
			countdownSeconds--;

			Message msg = new Message();
			msg.arg1 = countdownSeconds;
			countdownHandler.sendMessage(msg);
		}
	}

	CountdownTask	countdownTask;
	/**
	 * Starts at 60 and drops by one per tick: tick 1 posts 59, tick 60 posts 0 and tick 61 posts
	 * -1, which ends the countdown.
	 */
	int				countdownSeconds	= 60;
	/**
	 * Set to null once cancelled, because a cancelled Timer cannot schedule again; onJsonResult
	 * creates a new one when it finds null.
	 */
	Timer			timer				= new Timer();

	/**
	 * Created without a Looper, so handleMessage runs on the thread that built the fragment, where
	 * changing phoneButton is allowed.
	 */
	private Handler	countdownHandler	= new Handler() {
											@Override
											public void handleMessage(Message msg) {
												phoneButton.setText("重发（" + msg.arg1 + "秒）");
												// When the counter goes below zero the timer is
												// stopped and dropped, the button is re-enabled, and
												// the counter is reset to 60 so the next send starts
												// fresh.
												if (msg.arg1 < 0) {
													timer.cancel();
													timer = null;

													phoneButton.setText("重新发送");
													phoneButton.setEnabled(true);
													countdownSeconds = 60;
												}
											}

										};

	/** 设置找回方式对象参数 */
	public final void setRecoveryType(int type) {
		// Must be one of the three RECOVERY_TYPE constants before initLayout runs. Any other value
		// inflates no stub and leaves every input view null.
		recoveryType = type;
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		// 取得传值
		if (args != null) {
			// The account is sent as the username in every request and is passed on to the answer
			// page; it stays null when no arguments arrive.
			account = args.getString("key_value");
		}
	}

	@Override
	public final void initLayout() {
		inflateContent(R.layout.cstock_find_pwd_method);

		titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int which) {
				switch (which) {
				case 0:
					// The back button pops the back stack to this page's tag.
					if (getActivity() != null) {
						((CStock) getActivity()).popToTag("FIND_PWD_METHOD");
					}
					break;
				default:
					break;
				}
			}
		});

		// Only the chosen way's ViewStub is inflated, so the other ways' fields stay null.
		// onClick, initViews and getJsonParam all rely on recoveryType still matching.
		switch (recoveryType) {
		case RECOVERY_TYPE_PHONE:
			ViewStub stubPhone = (ViewStub) findContentViewById(R.id.stub_phone);
			stubPhone.inflate();

			phoneInput = (EditText) findContentViewById(R.id.phone_value);
			phoneInput.addTextChangedListener(new FieldTextWatcher(R.id.phone_value));
			phoneValidText = (TextView) findContentViewById(R.id.phone_valid_text);
			// The hint and clear icon start hidden, and the watcher shows them as the user types.
			phoneValidText.setVisibility(View.GONE);
			phoneClearIcon = (ImageView) findContentViewById(R.id.iv_clear_phone);
			phoneClearIcon.setVisibility(View.GONE);
			phoneClearIcon.setOnClickListener(this);
			phoneButton = (TextView) findContentViewById(R.id.phone_button);
			phoneButton.setOnClickListener(this);
			break;
		case RECOVERY_TYPE_EMAIL:
			ViewStub stubEmail = (ViewStub) findContentViewById(R.id.stub_email);
			stubEmail.inflate();

			emailInput = (EditText) findContentViewById(R.id.email_value);
			emailInput.addTextChangedListener(new FieldTextWatcher(R.id.email_value));
			emailValidText = (TextView) findContentViewById(R.id.email_valid_text);
			emailValidText.setVisibility(View.GONE);
			emailClearIcon = (ImageView) findContentViewById(R.id.iv_clear_email);
			emailClearIcon.setVisibility(View.GONE);
			emailClearIcon.setOnClickListener(this);
			emailButton = (TextView) findContentViewById(R.id.email_button);
			emailButton.setOnClickListener(this);
			break;
		case RECOVERY_TYPE_QUESTION:
			ViewStub stubQuestion = (ViewStub) findContentViewById(R.id.stub_question);
			stubQuestion.inflate();

			middleInput = (EditText) findContentViewById(R.id.middle_value);
			middleInput.addTextChangedListener(new FieldTextWatcher(R.id.middle_value));
			familyInput = (EditText) findContentViewById(R.id.family_value);
			familyInput.addTextChangedListener(new FieldTextWatcher(R.id.family_value));
			colorInput = (EditText) findContentViewById(R.id.color_value);
			colorInput.addTextChangedListener(new FieldTextWatcher(R.id.color_value));

			middleClearIcon = (ImageView) findContentViewById(R.id.iv_clear_middle);
			middleClearIcon.setVisibility(View.GONE);
			middleClearIcon.setOnClickListener(this);
			familyClearIcon = (ImageView) findContentViewById(R.id.iv_clear_family);
			familyClearIcon.setVisibility(View.GONE);
			familyClearIcon.setOnClickListener(this);
			colorClearIcon = (ImageView) findContentViewById(R.id.iv_clear_color);
			colorClearIcon.setVisibility(View.GONE);
			colorClearIcon.setOnClickListener(this);
			answerButton = (TextView) findContentViewById(R.id.answer_button);
			answerButton.setOnClickListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public final void initViews() {
		// Expects initLayout to have inflated the same way's stub, because it uses those fields
		// and looks up views inside the stub.
		findContentViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		switch (recoveryType) {
		case RECOVERY_TYPE_PHONE:
			((TextView) findContentViewById(R.id.item_phone)).setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginEditText));
			findContentViewById(R.id.rl_phone)
					.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));

			phoneInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
			phoneValidText.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgTextRed));
			phoneClearIcon.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
			phoneButton.setBackgroundResource(ThemeUtil.resolveId(McColorNames.strokeCornersRadiusRed));
			break;
		case RECOVERY_TYPE_EMAIL:
			((TextView) findContentViewById(R.id.item_email)).setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginEditText));
			findContentViewById(R.id.rl_email)
					.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));

			emailInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
			emailValidText.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgTextRed));
			emailClearIcon.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
			emailButton.setBackgroundResource(ThemeUtil.resolveId(McColorNames.strokeCornersRadiusRed));
			break;
		case RECOVERY_TYPE_QUESTION:
			((TextView) findContentViewById(R.id.item_answer)).setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginEditText));
			findContentViewById(R.id.rl_middle).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
			findContentViewById(R.id.rl_family).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
			findContentViewById(R.id.rl_color).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));

			middleInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
			familyInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
			colorInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
			middleClearIcon.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
			familyClearIcon.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
			colorClearIcon.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
			answerButton.setBackgroundResource(ThemeUtil.resolveId(McColorNames.strokeCornersRadiusRed));

			findContentViewById(R.id.line_0).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
			findContentViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
			break;
		default:
			break;
		}

	}

	@Override
	protected final void onDataPrepared() {
	}

	@Override
	public void onDestroy() {
		// Stops the countdown and drops queued messages, so no late tick can reach phoneButton
		// after the fragment is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_clear_phone:
			// Clearing the text also fires the watcher, which hides the clear icon again.
			phoneInput.setText("");
			break;
		case R.id.iv_clear_email:
			emailInput.setText("");
			break;
		case R.id.iv_clear_middle:
			middleInput.setText("");
			break;
		case R.id.iv_clear_family:
			familyInput.setText("");
			break;
		case R.id.iv_clear_color:
			colorInput.setText("");
			break;
		case R.id.email_button:
			String email = emailInput.getText().toString();
			// The only check is StringUtils.isEmail; a failure shows a toast and sends no request.
			boolean validEmail = StringUtils.isEmail(emailInput.getText().toString());
			if (!validEmail) {
				showToast("请输入正确的邮箱地址");
				return;
			}
			emailValidText.setVisibility(View.GONE);

			loadJsonData();
			break;
		case R.id.phone_button:
			boolean isMobileNum = AppUtil.isMobileNumber(phoneInput.getText().toString());

			if (!isMobileNum) {
				phoneValidText.setVisibility(View.VISIBLE);
				phoneValidText.setText(getString(R.string.pwd_invalid_phone_text));
				return;
			}
			phoneValidText.setVisibility(View.GONE);
			// The button is disabled before the request goes out. onJsonResult re-enables it on a
			// failure code, or leaves it disabled while the countdown runs.
			phoneButton.setEnabled(false);

			loadJsonData();
			break;
		case R.id.answer_button:
			// The answers are copied into fields because getJsonParam reads these copies, not the
			// inputs.
			middleAnswer = middleInput.getText().toString();
			familyAnswer = familyInput.getText().toString();
			colorAnswer = colorInput.getText().toString();
			boolean isAnswered = false;
			// All three answers must be non-empty; TextUtils.isEmpty treats null and an empty
			// string alike.
			if (!TextUtils.isEmpty(middleAnswer) && !TextUtils.isEmpty(familyAnswer)
					&& !TextUtils.isEmpty(colorAnswer)) {
				isAnswered = true;
			}

			if (!isAnswered) {
				showToast("请输入完验证回答");
				return;
			}

			loadJsonData();
			break;
		default:
			break;
		}
	}

	@Override
	public final YMJsonParam getJsonParam() {
		// Stays null when recoveryType matches none of the three ways.
		YMJsonParam param = null;
		switch (recoveryType) {
		case RECOVERY_TYPE_PHONE:
			// Phone way: a GET URL with the phone number and username escaped by Uri.encode and
			// the global login type in its query.
			String getUrl = "https://api.finance-portal.example/platform/user/findpasswordbyphone?phone=" + Uri.encode(phoneInput.getText().toString()) + "&logintype="
					+ CUserInfo.getGlobalLoginType() + "&username=" + Uri.encode(account);
			param = new YMJsonParam(getUrl);
			param.taskClassName = PasswordPhoneTask.class.getName();
			break;
		case RECOVERY_TYPE_EMAIL:
			String email = emailInput.getText().toString();
			param = new YMJsonParam("https://api.finance-portal.example/api/mobile/customer/EmailRecoveryPassword");

			// Email way: form parameters, with LoginType derived from the account by
			// CUserInfo.getUserTypeByPhone. requestMode is set to 1 for both form requests, while
			// the phone request leaves it at its default.
			param.params = new YMHttpRequestParams().put("Username", account).put("LoginType", Integer.valueOf(CUserInfo.getUserTypeByPhone(account))).put("Email", email);

			param.requestMode = 1;
			param.taskClassName = AnswerPwdParser.class.getName();
			break;
		case RECOVERY_TYPE_QUESTION:
			param = new YMJsonParam("https://api.finance-portal.example/api/mobile/customer/QaRecoveryPassword");

			// Question IDs are fixed at 1, 2 and 3 and are paired in that order with the middle,
			// family and color answers taken in onClick.
			param.params = new YMHttpRequestParams().put("Username", account).put("LoginType", Integer.valueOf(CUserInfo.getUserTypeByPhone(account))).put("Questionid1", Integer.valueOf(1)).put("Questionid2", Integer.valueOf(2)).put("Questionid3", Integer.valueOf(3)).put("Answer1", middleAnswer).put("Answer2", familyAnswer).put("Answer3", colorAnswer);

			param.requestMode = 1;
			param.taskClassName = AnswerPwdParser.class.getName();
			break;
		default:
			break;
		}
		return param;
	}

	@Override
	public final void onJsonResult(YMJsonParam pJson, Bundle bundle) {
		super.onJsonResult(pJson, bundle);

		// The phone reply is matched with startsWith because its URL carries a query string. The
		// other two replies are matched exactly against the endpoints used in getJsonParam.
		String url = pJson.getUrl();
		if (url.startsWith("https://api.finance-portal.example/platform/user/findpasswordbyphone")) {
			// The class loader is set before getParcelable so the Bundle can rebuild the app's own
			// Parcelable type.
			bundle.setClassLoader(CPasswordPhoneData.class.getClassLoader());
			CPasswordPhoneData pwdPhoneData = bundle.getParcelable("json");
			if (pwdPhoneData != null) {
				if (pwdPhoneData.getCode() == 0) { // 成功
					phoneButton.setEnabled(false);

					// The handler sets timer to null after a finished countdown, so a new Timer is
					// needed for every send after the first.
					if (timer == null) {
						timer = new Timer();
					}
					// Any earlier task is cancelled so that two tasks never decrement the shared
					// counter at once.
					if (countdownTask != null) {
						countdownTask.cancel();
					}

					countdownTask = new CountdownTask();
					// The first tick comes one second after scheduling, then one every second.
					timer.schedule(countdownTask, 1000, 1000);
				}

				// The server's message is shown whether the code signals success or failure.
				showToast(pwdPhoneData.getMessage());

				switch (recoveryType) {
				case RECOVERY_TYPE_PHONE:
					// On a failure code the button is re-enabled so the user can retry.
					if (pwdPhoneData.getCode() != 0) {
						phoneButton.setEnabled(true);
					}
					break;
				default:
					break;
				}
			}
		} else if (url.equals("https://api.finance-portal.example/api/mobile/customer/EmailRecoveryPassword")) {
			bundle.setClassLoader(CAnswerPwdData.class.getClassLoader());
			CAnswerPwdData answerPwdData = bundle.getParcelable("json");
			if (answerPwdData.isSuccess()) {
				showToast("邮件发送成功");
			} else {
				showToast(answerPwdData.getMessage());
			}
		} else if (url.equals("https://api.finance-portal.example/api/mobile/customer/QaRecoveryPassword")) {
			bundle.setClassLoader(CAnswerPwdData.class.getClassLoader());
			CAnswerPwdData answerPwdData = bundle.getParcelable("json");
			if (answerPwdData.isSuccess()) {
				// On success the answer page receives the account and the password from the reply
				// under the keys it reads.
				Bundle arguments = new Bundle();
				arguments.putString("key_value", account);
				arguments.putString("key_pwd", answerPwdData.getPassword());

				FragFindPwdAnswer fragAnswer = new FragFindPwdAnswer();
				fragAnswer.setArguments(arguments);

				if (getActivity() != null) {
					((CStock) getActivity()).switchFragment(this, fragAnswer,
							"FIND_PWD_ANSWER");
				}
			} else {
				showToast(answerPwdData.getMessage());
			}
		}
	}
}
