/*
 * Drives the second registration step: with type 1 it shows the formatted phone number and
 * requests an SMS code, otherwise it shows a username form with a captcha image sent by the
 * server. Every network call goes through startRequest, which sets requestType, calls loadJsonData
 * and resets requestType to -1; getJsonParam builds the request for whatever requestType holds at
 * that moment. Replies come back to onJsonResult, which picks a branch by the request URL. A
 * successful registration stores the returned user id on the shared user info and logs in with the
 * same name and password. CountdownHandler runs the 60-second resend timer on the SMS code button.
 */
package cn.galvizo.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.BitmapCache;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CCatpchaEntity;
import com.galvizo.data.json.CCatpchaEntityData;
import com.galvizo.data.json.CCheckAccountData;
import com.galvizo.data.json.CMncgSettingsData;
import com.galvizo.data.json.CRegistrationData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.CaptchaParser;
import com.galvizo.pack.json.CheckAccountParser;
import com.galvizo.pack.json.RegistrationTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.lang.ref.WeakReference;

/**
 * One onClick switch on view id handles clicks on the clear icon, the SMS code button, the captcha
 * refresh link and the register button.
 */
public class FragRegistVerificationCode extends BaseFragment implements View.OnClickListener {
	private CTitleBar titleBar;
	private TextView phoneNumberText;
	private EditText codeEdit;
	private Button codeButton;
	
	private EditText valueEdit;
	private ImageView clearIcon;
	private TextView errorText;
	private Button registButton;
	
	private EditText catpchaEdit;
	private ImageView catpchaImageView;
	private TextView catpchaRefreshText;
	
	/**
	 * Request types passed to startRequest; getJsonParam switches on them to pick the URL, the
	 * parameters and the parser class.
	 */
	private final static int REQ_TYPE_REGIST_CHECK = 1;
	private final static int REQ_TYPE_REGIST_CHECK_VERIFY_CODE = 2;
	private final static int REQ_TYPE_REGIST_BY_MOBILE_CODE = 3;
	private final static int REQ_TYPE_REGIST_BY_USERNAME = 4;
	
	private final static int REQ_TYPE_CATPCHA_INIT = 5;
	private final static int REQ_TYPE_CATPCHA_REFRESH = 6;

	/**
	 * onJsonResult compares the reply's URL against these constants to choose its branch, so each
	 * constant must stay distinct.
	 */
	private final static String JSON_URL_REGIST_CHECK = "https://mobile.example/api/mobile/customer/GetVerificationCode";
	private final static String JSON_URL_REGIST_CHECK_CODE = "https://mobile.example/api/mobile/customer/CheckVerificationCode";
	private final static String JSON_URL_REGIST_BY_MOBILE_CODE = "https://mobile.example/api/mobile/customer/MobileRegistration";
	private final static String JSON_URL_REGIST_BY_USERNAME = "https://mobile.example/api/mobile/customer/UsernameRegistration";
	private final static String JSON_URL_CATPCHA_INIT = "https://mobile.example/api/mobile/catpcha/entity";
	private final static String JSON_URL_CATPCHA_REFRESH = "https://mobile.example/api/mobile/catpcha/refresh";
	
	/**
	 * Holds a REQ_TYPE value only inside startRequest and -1 the rest of the time, which makes
	 * getJsonParam return null.
	 */
	private int requestType = -1;
	
	/**
	 * Set from the "key_type" argument: 1 selects phone registration, and any other value,
	 * including the default 0, selects username registration.
	 */
	public int type = 0;
	/**
	 * Phone number or username from the "key_value" argument, sent as the Username parameter of
	 * every account request and reused for the login after registering.
	 */
	public String value = "";
	
	@Override
	public final void initLayout() {
		// Must exist before anything starts the SMS request, because a successful code reply calls
		// startCountdown on it.
		countdownHandler = new CountdownHandler(FragRegistVerificationCode.this);
		
		inflateContent(R.layout.cstock_regist_verification_code);
		
		findViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
		titleBar = (CTitleBar) findViewById(R.id.titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int where) {
				// Only position 0, where the icon is set above, is handled: it hides the keyboard
				// and passes the "REGIST_VER_CODE" tag to popToTag, casting the host activity to
				// CStock.
				switch (where) {
				case 0:
					hideKeyboardIfActive();
					if (getActivity() != null) {
						((CStock) getActivity()).popToTag("REGIST_VER_CODE");
					}
					break;
				default:
				}
			}
		});
		
		findViewById(R.id.item_00).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.loginLayoutEmptyBg));
		findViewById(R.id.rl_username).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		findViewById(R.id.rl_account).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		
		findViewById(R.id.rl_phone).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		findViewById(R.id.rl_error_code).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
		
		phoneNumberText = (TextView) findViewById(R.id.phone_number);
		phoneNumberText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.loginTextRed));
		
		codeEdit = (EditText) findViewById(R.id.code_text);
		codeEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		
		codeButton = (Button) findViewById(R.id.code_button);
		codeButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.McColorNames.strokeCornersRadiusBgGray));
		codeButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.loginTextRed));
		// This button is also driven by the countdown: it is disabled before each code request and
		// enabled again either when that request fails or when the countdown reaches zero.
		codeButton.setOnClickListener(this);
		
		catpchaEdit = (EditText) findViewById(R.id.catpcha_value);
		catpchaEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		// Hides the inline captcha error once the captcha field has text again.
		catpchaEdit.addTextChangedListener(errorHideWatcher);
		
		catpchaImageView = (ImageView) findViewById(R.id.catpcha_img);
		
		catpchaRefreshText = (TextView) findViewById(R.id.catpcha_refresh);
		catpchaRefreshText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.buttonRed));
		catpchaRefreshText.setOnClickListener(this);
		
		phoneLayout = (LinearLayout)findViewById(R.id.ll_phone);
		usernameLayout = (LinearLayout)findViewById(R.id.ll_username);
		
		valueEdit = (EditText) findViewById(R.id.value);
		valueEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		// Shows the clear icon only while the password field is non-empty.
		valueEdit.addTextChangedListener(clearIconWatcher);
		
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		clearIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.systemBtnClear));
		clearIcon.setVisibility(View.GONE);
		clearIcon.setOnClickListener(this);
		
		errorText = (TextView) findViewById(R.id.item_0);
		errorText.setVisibility(View.GONE);
		
		registButton = (Button) findViewById(R.id.regist_button);
		registButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.strokeCornersRadiusRedAlt));
		registButton.setOnClickListener(this);
	}
	
	private LinearLayout phoneLayout;
	private LinearLayout usernameLayout;
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			valueEdit.setText("");
			break;
		case R.id.code_button:
			// Disabled before sending, so taps made while the request is pending do not send more
			// SMS requests; onJsonResult enables it again on failure, and the countdown does so on
			// success.
			codeButton.setEnabled(false);
			startRequest(REQ_TYPE_REGIST_CHECK);
			break;
		case R.id.catpcha_refresh:
			catpchaRefreshText.setEnabled(false);
			// The refresh link fetches a whole new captcha through the init URL. The init response
			// re-enables the link, whether it succeeds or fails.
			this.startRequest(REQ_TYPE_CATPCHA_INIT);
			break;
		case R.id.regist_button:
			// Phone registration sends the password with no length check. Username registration
			// needs exactly 6 characters, so "12345" gets the toast and "123456" starts the
			// request; only the length is checked, not whether the characters are digits.
			if (type == 1) {
				startRequest(REQ_TYPE_REGIST_BY_MOBILE_CODE);
			} else {
				if (valueEdit.getText().toString().length() != 6) {
					showToast("请输入6位数字密码");
				} else {
					this.startRequest(REQ_TYPE_REGIST_BY_USERNAME);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected final void onDataPrepared() {
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// After 500 ms focus moves to the captcha field, and the keyboard is shown only if the
		// fragment still has an activity.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				catpchaEdit.requestFocus();
				if (getActivity() == null) {
					return;
				}
				showKeyboard(catpchaEdit);
			}
		}, 500);
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		// Without arguments, type and value keep their defaults and no request starts.
		if (args == null) {
			return;
		}
		type = args.getInt("key_type");
		value = args.getString("key_value");
		
		if (type == 1) {
			// Inserts dashes for display: "13812345678" becomes "138-12345678", and the second
			// insert at index 8 then gives "138-1234-5678". The value needs at least 7 characters,
			// or the second insert throws.
			StringBuffer phoneStringBuffer = new StringBuffer(value);
			phoneStringBuffer.insert(3, "-");
			phoneStringBuffer.insert(8, "-");
			phoneLayout.setVisibility(View.VISIBLE);
			usernameLayout.setVisibility(View.GONE);
			phoneNumberText.setText(phoneStringBuffer.toString());
			// The SMS code is requested at once, with the button disabled just as a manual tap
			// would leave it.
			codeButton.setEnabled(false);
			startRequest(REQ_TYPE_REGIST_CHECK);
		} else {
			phoneLayout.setVisibility(View.GONE);
			usernameLayout.setVisibility(View.VISIBLE);
			// Username mode loads the first captcha immediately; the refresh link stays disabled
			// until that reply arrives.
			catpchaRefreshText.setEnabled(false);
			this.startRequest(REQ_TYPE_CATPCHA_INIT);
		}
	}
	
	/**
	 * Because requestType goes back to -1 right after loadJsonData, getJsonParam yields a request
	 * only for calls made during loadJsonData.
	 */
	private void startRequest(int requestType) {
		this.requestType = requestType;
		loadJsonData();
		this.requestType = -1;
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam param = null;
		CUserInfo ui;
		
		switch (requestType) {
		// 获取验证码
		case REQ_TYPE_REGIST_CHECK:
			DataCenter.getInstance().getUserInfo();
			param = new YMJsonParam(JSON_URL_REGIST_CHECK);
			param.params = new YMHttpRequestParams().put("Username",
					 value);
			param.requestMode = 0;
			param.taskClassName = CheckAccountParser.class.getName();
			break;
		// 验证手机验证码
		case REQ_TYPE_REGIST_CHECK_VERIFY_CODE:
			DataCenter.getInstance().getUserInfo();
			param = new YMJsonParam(JSON_URL_REGIST_CHECK_CODE);
			param.params = new YMHttpRequestParams().put("Username",
					 value).put("VerifyCode",
							 codeEdit.getText().toString());
			param.requestMode = 1;
			param.taskClassName = CheckAccountParser.class.getName();
			break;
		// 通过手机验证码注册
		case REQ_TYPE_REGIST_BY_MOBILE_CODE:
			ui = DataCenter.getInstance().getUserInfo();
			param = new YMJsonParam(JSON_URL_REGIST_BY_MOBILE_CODE);
			param.params = new YMHttpRequestParams().put("Username", value)
					.put("Password", valueEdit.getText().toString())
					.put("Imei", ui.imei)
					.put("SmsVerifyCode", codeEdit.getText().toString());
			param.requestMode = 1;
			param.taskClassName = RegistrationTask.class.getName();
			break;
			
		// Sends the password and the captcha answer together with device details from the shared
		// user info. ResponseClientId comes from the latest captcha reply, or from the empty
		// entity created with the fragment if no reply has arrived.
		case REQ_TYPE_REGIST_BY_USERNAME:
			ui = DataCenter.getInstance().getUserInfo();
			param = new YMJsonParam(JSON_URL_REGIST_BY_USERNAME);
			param.params = new YMHttpRequestParams()
			.put("Username",value) 
			.put("Password",readText(valueEdit))
			.put("LoginType",1) 
			.put("Imei",ui.imei)
			.put("ResponseClientId",catpchaEntity.getResponseClientId())
			.put("CatpchaCode",readText(catpchaEdit))
			.put("Vendor", ui.sourceCode)
			.put("Arch", ui.architecture)
			.put("MachineType", ui.platform)
			.put("BigVersion", ui.majorVersion)
			.put("MidVersion",ui.minorVersion)
			.put("SmallVersion",ui.buildVersion)
			;
		
			param.requestMode = 1;
			param.taskClassName = RegistrationTask.class.getName();
			break;
			
		// 获取验证码图片
		case REQ_TYPE_CATPCHA_INIT:
			DataCenter.getInstance().getUserInfo();
			param = new YMJsonParam(JSON_URL_CATPCHA_INIT);
			param.requestMode = 0;
			param.params = new YMHttpRequestParams()
					.put("Width",140)
					.put("Height",40);
			param.taskClassName = CaptchaParser.class.getName();
			break;
			
		// 刷新验证码
		case REQ_TYPE_CATPCHA_REFRESH:
			DataCenter.getInstance().getUserInfo();
			param = new YMJsonParam(JSON_URL_CATPCHA_REFRESH);
			param.requestMode = 0;
			param.params = new YMHttpRequestParams()
			.put("ResponseClientId",catpchaEntity.getResponseClientId())
			.put("Width",140)
			.put("Height",40);
			param.taskClassName = CaptchaParser.class.getName();
			break;
			
		default:
		}
		
		return param;
	}
	
	/**
	 * Returns null for a null field, an empty string for null Editable text, and the current text
	 * otherwise.
	 */
	private static String readText(EditText edit) {
		if (edit == null) {
			return null;
		}
		Editable text = edit.getText();
		if (text == null) {
			return "";
		}
		return text.toString();
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle jsonBundle) {
		super.onJsonResult(param, jsonBundle);
		// Dispatch is by URL only, so a URL that matches no constant gets nothing beyond the base
		// class handling.
		final String url = param.getUrl();
		if(url.equals(JSON_URL_REGIST_CHECK)){
           // Each branch sets the bundle's class loader before getParcelable("json") so that the
           // parcelable data class can be rebuilt.
           jsonBundle.setClassLoader(CCheckAccountData.class.getClassLoader());
           CCheckAccountData data = jsonBundle.getParcelable("json");
           if(data.isSuccess()){
		          // Success starts the 60-second resend timer, and the button stays disabled until
		          // it ends.
		          countdownHandler.startCountdown();
           }else{
        	   codeButton.setEnabled(true);
        	   showToast(data.getMessage());
           }
           
           
		}else if(url.equals(JSON_URL_REGIST_CHECK_CODE)){
			jsonBundle.setClassLoader(CCheckAccountData.class.getClassLoader());
	        CCheckAccountData data = jsonBundle.getParcelable("json");
	        if(data.isSuccess()){
	        	
			}else{
				showToast(data.getMessage());
			}
		}else if(url.equals(JSON_URL_CATPCHA_INIT)){
			jsonBundle.setClassLoader(CCatpchaEntityData.class.getClassLoader());
			CCatpchaEntityData data = jsonBundle.getParcelable("json");
			if(data.isSuccess()){
				// The new entity replaces catpchaEntity, so later refresh and registration
				// requests carry its ResponseClientId. The image arrives as Base64 text, which is
				// decoded to bytes and then to a bitmap.
				catpchaEntity = data.getEntity();
				String base64Img = catpchaEntity.getImage();
				DataCenter.getInstance().getUserInfo();
				byte[] decodedString = Base64.decode(base64Img, Base64.DEFAULT);
				// 处理验证码
				Bitmap theVerImg = BitmapCache.decodeBytes(decodedString);
				catpchaImageView.setImageBitmap(theVerImg);
				// The refresh link is enabled again on both outcomes, undoing the disable done in
				// onClick or onArgumentsLoaded.
				catpchaRefreshText.setEnabled(true);
			}else{
				catpchaRefreshText.setEnabled(true);
				showToast(data.getMessage());
			}
		}else if(url.equals(JSON_URL_CATPCHA_REFRESH)){
			jsonBundle.setClassLoader(CCatpchaEntityData.class.getClassLoader());
			CCatpchaEntityData data = jsonBundle.getParcelable("json");
			if(data.isSuccess()){
				catpchaEntity = data.getEntity();
				String base64Img = catpchaEntity.getImage();
				DataCenter.getInstance().getUserInfo();
				byte[] decodedString = Base64.decode(base64Img, Base64.DEFAULT);
				// 处理验证码
				Bitmap theVerImg = BitmapCache.decodeBytes(decodedString);
				catpchaImageView.setImageBitmap(theVerImg);
			}else{
				showToast(data.getMessage());
			}
		}else if(url.equals(JSON_URL_REGIST_BY_MOBILE_CODE)){
			jsonBundle.setClassLoader(CMncgSettingsData.class.getClassLoader());
			CRegistrationData data = jsonBundle.getParcelable("json");
			if(data.isSuccess()){
				CUserInfo theUserInfo = DataCenter.getInstance().getUserInfo();
				// The numeric user id is stored as a string on the shared user info before logging
				// in with the registered name and the password still in valueEdit.
				theUserInfo.userId = ""+data.getUserId();
				showToast("注册成功");
				hideKeyboardIfActive();
				loginWithAccount(value,
						valueEdit.getText().toString(),
						null);
			}else{
				showToast(data.getMessage());
			}
		}else if(url.equals(JSON_URL_REGIST_BY_USERNAME)){
			jsonBundle.setClassLoader(CMncgSettingsData.class.getClassLoader());
			CRegistrationData data = jsonBundle.getParcelable("json");
			// Username registration succeeds only when isSuccess holds and the code is 200. Code
			// -100 shows the inline captcha error instead of a toast, and any other failure shows
			// the server message.
			if(data.isSuccess() && 200 == data.getCode()){
				CUserInfo theUserInfo = DataCenter.getInstance().getUserInfo();
				theUserInfo.userId = ""+data.getUserId();
				showToast("注册成功");
				hideKeyboardIfActive();
				loginWithAccount(value,
						valueEdit.getText().toString(),
						null);
			}else{
				if(data.getCode() == -100){
					errorText.setVisibility(View.VISIBLE);
					errorText.setText("验证码输入错误");
				}else{
					showToast(data.getMessage());
				}
			}
		}
	}
	/**
	 * Runs on each edit of the password field.
	 */
	private TextWatcher clearIconWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				clearIcon.setVisibility(View.VISIBLE);
			} else {
				clearIcon.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	private TextWatcher errorHideWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only non-empty text hides the error; clearing the field leaves the error as it is.
			if (s.length() > 0) {
				errorText.setVisibility(View.GONE);
			} 
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	CCatpchaEntity catpchaEntity = new CCatpchaEntity();
	
	/**
	 * Static, with only a weak reference to the fragment, so queued delayed messages do not keep
	 * the fragment reachable. Once the fragment is gone, handleMessage does nothing and queues no
	 * further message, so the chain stops.
	 */
	private final static class CountdownHandler extends Handler{
		private int countdownSeconds;
		WeakReference<FragRegistVerificationCode> activityRef = null;
		
		CountdownHandler(FragRegistVerificationCode activiy) {
			activityRef = new WeakReference<FragRegistVerificationCode>(activiy);
			countdownSeconds = 0;
		}
		
		@Override
		public void handleMessage(Message msg) {
			FragRegistVerificationCode act = activityRef.get();
			if (act != null) {
				if (countdownSeconds > 0) {
					countdownSeconds--;
					sendEmptyMessageDelayed(0, 1000);
				}
				
				if (countdownSeconds > 0) {
					act.codeButton.setText("重发（" + countdownSeconds + "秒）");
				} else {
					act.codeButton.setText("重发短信验证码");
					act.codeButton.setEnabled(true);
				}
			}
		}
		
		public void startCountdown() {
			// Starts at 60 and shows "重发（60秒）" at once; the first tick comes one second later.
			countdownSeconds = 60;
			FragRegistVerificationCode act = activityRef.get();
			if (act != null) {
				if (countdownSeconds > 0) {
					act.codeButton.setText("重发（" + countdownSeconds + "秒）");
				} else {
					act.codeButton.setText("重发短信验证码");
					act.codeButton.setEnabled(true);
				}
			}
			sendEmptyMessageDelayed(0, 1000);
		}
	}
	
	/**
	 * Created in initLayout; onJsonResult calls startCountdown on it after a successful SMS code
	 * request.
	 */
	private CountdownHandler countdownHandler;
	
}
