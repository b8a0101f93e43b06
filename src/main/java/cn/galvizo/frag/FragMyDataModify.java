/*
 * Binds a phone number to the logged-in account and merges the two accounts by way of an SMS code.
 * The code button validates the number and starts request type 2 for a verification code; a good
 * reply starts CountdownHandler, which keeps the button disabled for about a minute. The title
 * bar's right button checks both fields and starts request type 1, the merge. onJsonResult routes
 * each reply by its URL. A successful merge saves the phone in the shared user info, shows a
 * notice, and on confirm logs in again before popping back.
 */
package cn.galvizo.frag;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CBengbengManager;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CCheckAccountData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.CheckAccountParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.lang.ref.WeakReference;

/**
 * 绑定手机号并合并账号
 */
public class FragMyDataModify extends BaseFragment implements View.OnClickListener{

	private CTitleBar titleBar;
	
	/**
	 * Request selector read by getJsonParam: 1 builds the merge request, 2 builds the code
	 * request, and any other value makes it return null. It is static, so it is shared by every
	 * instance of this fragment.
	 */
	private static int sRequestType = -1;// 默认为空请求

	EditText valueEdit;
	
	EditText codeEdit;
	
	/**
	 * Created in initLayout before any click can start a code request, so onJsonResult can always
	 * reach it.
	 */
	private CountdownHandler countdownHandler;
	
	private ImageView clearButton;
	
	private RelativeLayout phoneLayout;
	
	private TextView codeButton;
	
	/**
	 * Set only while a re-login after a merge runs, and cleared to null by whichever login
	 * callback fires.
	 */
	private AlertDialog loadingDialog = null;

	/**
	 * Drives the resend countdown on the code button by posting itself one empty message per
	 * second. It holds the fragment weakly, so a pending message does not keep the fragment alive.
	 * If the fragment is gone, the message is dropped and the chain stops.
	 */
	private static final class CountdownHandler extends Handler {
		WeakReference<FragMyDataModify> activityRef = null;
		
		private int secondsLeft;

		CountdownHandler(FragMyDataModify activity) {
			activityRef = new WeakReference<FragMyDataModify>(activity);
			secondsLeft = 0;
		}

		/**
		 * Each tick first counts down and posts the next tick, then redraws the button. Trace from
		 * 1: the count drops to 0 and one more tick is posted. This tick shows the plain resend
		 * text and enables the button. The next tick finds 0, posts nothing and redraws the same
		 * text, which ends the chain.
		 */
		@Override
		public final void handleMessage(Message msg) {
			FragMyDataModify activity = activityRef.get();
			if (null != activity) {
				if (secondsLeft > 0) {
					--secondsLeft;
					sendEmptyMessageDelayed(0, 1000);
				}
				if (secondsLeft > 0) {
					activity.codeButton.setText("重发（" + secondsLeft + "秒）");
				} else {
					activity.codeButton.setText("重发短信验证码");
					activity.codeButton.setEnabled(true);
				}
			}
		}

		/**
		 * Starts at 60, so the button shows the 60-second label at once. The first tick follows a
		 * second later, and the button comes back after about 60 seconds.
		 */
		public final void startCountdown() {
			secondsLeft = 60;
			FragMyDataModify activity = activityRef.get();
			if (null != activity) {
				if (secondsLeft > 0) {
					activity.codeButton.setText("重发（" + secondsLeft + "秒）");
				} else {
					activity.codeButton.setText("重发短信验证码");
					activity.codeButton.setEnabled(true);
				}
			}
			sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public final void initLayout() {
		// The handler must exist before the layout wires up the code button, which leads to
		// startCountdown.
		this.countdownHandler = new CountdownHandler(this);
		inflateContent(R.layout.cstock_mydata_modify);
		findViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		titleBar = (CTitleBar) findViewById(R.id.titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		// Builds a custom text button for the right side of the title bar. It submits the merge.
		final TextView titleRightIcon = (TextView) getInflater().inflate(R.layout.cstock_top_right_button, null);
		titleRightIcon.setBackgroundDrawable(titleRightIcon.getResources().getDrawable(ThemeUtil.resolveId(McColorNames.mcLayoutBgGraySelector)));
		titleRightIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone must be non-empty and pass AppUtil.isMobileNumber before the code
				// field is checked. Each failure shows a toast and returns without sending
				// anything.
				if (StringUtils.isEmpty(valueEdit.getText().toString())||!AppUtil.isMobileNumber(valueEdit.getText().toString())) {
					showToast("请填写手机号码");
					return;
				}
				if(StringUtils.isEmpty(codeEdit.getText().toString())){
					showToast("请填写手机验证码");
					return;
				}
				hideKeyboardIfActive();
				// 先验证数据合法性，如果通过再发下一个请求
				startRequest(1);
			}
		});
		titleRightIcon.setText(getString(R.string.t_top_mydata_modify_text));
		titleRightIcon.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.white));
		titleBar.customizeRightArea(titleRightIcon);

		
		// Index 0 is the back icon set above. It hides the keyboard and pops the activity back to
		// the MY_DATA_MODIFY tag.
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int index) {
				switch (index) {
				case 0:// 返回
					if (getActivity() != null) {
						hideKeyboardIfActive();
						((CStock) getActivity()).popToTag("MY_DATA_MODIFY");
					}
					break;
				}
			}
		});
		
		findViewById(R.id.item_0).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginLayoutEmptyBg));
		
		findViewById(R.id.item_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginLayoutEmptyBg));
		
		findViewById(R.id.rl_account).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));

		valueEdit = (EditText) findViewById(R.id.value);
		valueEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
		// The watcher only toggles the clear icon, so that icon tracks whether the phone field has
		// text.
		valueEdit.addTextChangedListener(textWatcher);
		
		clearButton = (ImageView)findViewById(R.id.iv_clear);
		clearButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
		// Hidden at first to match the empty field. The watcher shows it once text is typed.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);
		
		phoneLayout =  (RelativeLayout) findViewById(R.id.rl_phone);
		phoneLayout.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));

		codeEdit = (EditText) findViewById(R.id.code_text);
		codeEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
			
		codeButton =  (TextView) findViewById(R.id.code_button);
		codeButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.commonRed));
		codeButton.setBackgroundResource(ThemeUtil.resolveId(McColorNames.strokeCornersRadiusBgGray));
		codeButton.setOnClickListener(this);
	}

	/**
	 * Handles the clear icon and the SMS code button; other views are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_clear:
				valueEdit.setText("");
				break;
			case R.id.code_button:
				if (StringUtils.isEmpty(valueEdit.getText().toString())||!AppUtil.isMobileNumber(valueEdit.getText().toString())) {
					showToast("请填写手机号码");
					return;
				}
				// Disabled before the request, so repeated taps cannot send more code requests. It
				// is enabled again by an error reply or when the countdown ends.
				codeButton.setEnabled(false);
				startRequest(2);
				break;
		}
	}
	
	/**
	 * 输入框发生变化回调
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		// Shows the clear icon for any non-empty text and hides it when the field becomes empty,
		// including after the clear icon itself empties it.
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}

		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		public final void afterTextChanged(Editable s) {
		}
	};

	/** 账号类型 1 为手机 */
	public static int accountType = 0;

	/** 当前要添加的账号 */
	public String account;

	/**
	 * Reads the account type, the initial phone and the account from the arguments. It then shows
	 * the phone row and sets the title only for type 1.
	 */
	@Override
	protected final void onArgumentsLoaded(Bundle arguments) {
		if (null != arguments) {
			accountType = (int)arguments.getInt("key_key", 0);
			String key = arguments.getString("key_value");
			account = (String)arguments.getString("key_account");
			valueEdit.setText(key);
			
			if(accountType == 1){
				phoneLayout.setVisibility(View.VISIBLE);
			}else{
				phoneLayout.setVisibility(View.GONE);
			}
			
			CUserInfo data = DataCenter.getInstance().getUserInfo();
			
			switch (accountType) {
			case 1:
				titleBar.setTitle("绑定手机号");
				// Keeps the passed-in value only if the user info already has a phone; otherwise
				// it empties the field and shows a hint.
				if (!TextUtils.isEmpty(data.userPhone)) {
					valueEdit.setText(key);
				} else {
					valueEdit.setText("");
					valueEdit.setHint("输入手机号");
				}
				break;
			}
		}
	}

	/** 开始请求 **/
	public final void startRequest(int requestType) {
		// getJsonParam reads this static value, so it is set just before loadJsonData. It is reset
		// to -1 right after, so later calls build no request.
		sRequestType = requestType;
		loadJsonData();
		sRequestType = -1;
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam jp = null;
		CUserInfo data = DataCenter.getInstance().getUserInfo();
		// The merge request carries the current user's auth headers, display name, password and
		// login type, plus the phone and SMS code from the two fields.
		if (sRequestType == 1) {// 请求合并账号
				jp = new YMJsonParam("https://mt.quotes.example/api/mobile/customer/TwoUserMerge");
				jp.setHeaders(data.buildAuthHeaders());
				jp.params = new YMHttpRequestParams()
						.put("Username", data.getDisplayName()).put("Password", data.password)
						.put("LoginType", CUserInfo.getGlobalLoginType())
						.put("Mobile", valueEdit.getText().toString())
						.put("SmsVerifyCode", codeEdit.getText().toString());
				// The merge uses request mode 1 and the code request uses 0. Both replies are
				// parsed by CheckAccountParser.
				jp.requestMode = 1;
				jp.taskClassName = CheckAccountParser.class.getName();
		}else if(sRequestType == 2){
				// The code request sends only the typed phone, under the Username key, with no
				// auth headers.
				jp = new YMJsonParam("https://mt.quotes.example/api/mobile/customer/GetTwoUserVerificationCode");
				jp.params = new YMHttpRequestParams().put("Username", valueEdit.getText().toString());
				jp.requestMode = 0;
				jp.taskClassName = CheckAccountParser.class.getName();
		}

		return jp;
	}

	@Override
	public final void onJsonResult(YMJsonParam jsonParam, Bundle bundle) {
		super.onJsonResult(jsonParam, bundle);
		// Replies are told apart by exact URL, so these strings must match the ones built in
		// getJsonParam.
		String url = jsonParam.getUrl();
		if (url.equals("https://mt.quotes.example/api/mobile/customer/TwoUserMerge")) {// 请求合并账号返回
			// The class loader is set so the parcelable under the json key can be rebuilt as
			// CCheckAccountData.
			bundle.setClassLoader(CCheckAccountData.class.getClassLoader());
			CCheckAccountData result = bundle.getParcelable("json");
			// On failure the server message is shown as a toast, and the stored user info is left
			// as it was.
			if (result.isSuccess()) {
				CUserInfo data = DataCenter.getInstance().getUserInfo();
				// 存储账号
				String value = valueEdit.getText().toString();
				// Only account type 1 writes back, storing the typed phone as the user's phone.
				switch (accountType) {
				case 1:
					data.userPhone = value;
					break;
				}
				
				if (getActivity() != null) {
					// The queue is unlocked before the notice is built and shown.
					CBengbengManager.getInstance().unlockBengbengQueue();
					new CBengbeng(getActivity()).setMessage(result.getMessage())
							.setType(9).setTitle("温馨提示")
							.setPositiveButtonText("确定")
							.setOnActionListener(new CBengbeng.OnBengbengActionListener() {
								@Override
								public boolean onBengbengAction(
										CBengbeng bengbeng, int buttonCount,
										int code) {
									
									// Only code 1 (the confirm button) starts a re-login. Any
									// other code just dismisses the notice and stays on this
									// screen.
									if (code == 1) {
										LoginCallback loginCallback = new LoginCallback() {
											@Override
											public void onSuccess() {
												if(loadingDialog != null){
													loadingDialog.dismiss();
													loadingDialog = null;
												}
												
												if (getActivity() != null) {
													// 账号绑定完成退出当前界面
													((CStock) getActivity())
															.popToTag("MY_DATA_MODIFY");
												}
											}

											@Override
											public void onFailure() {
												if(loadingDialog != null){
													loadingDialog.dismiss();
													loadingDialog = null;
												}
												
												if (getActivity() != null) {
													((CStock) getActivity())
															.popToTag("MY_DATA_MODIFY");
												}

											}
										};

										/**
										 * 重新登录
										 */
										CUserInfo user1 = DataCenter
												.getInstance().getUserInfo();
										// Re-login depends on the global login type: 1 logs in
										// with user name and password, 4 with the quote code, and
										// 5 with user name and auth user id. For other types no
										// re-login starts and the notice is just dismissed.
										switch (CUserInfo
												.getGlobalLoginType()) { // 登录类型
										case 1:
											FragmentActivity activity = getActivity();
											if (null == activity) {
												activity = CStock
														.getInstance();
											}
											loadingDialog = new AlertDialog.Builder(
													activity).create();
											
											// The dialog is shown before its window gets the
											// custom logging layout, then it is themed and
											// labelled.
											loadingDialog.show();
											Window window = loadingDialog.getWindow();        
									        window.setContentView(R.layout.user_logging);
									        View rootv = window.getDecorView();
									        Resources res = rootv.getResources();
									        
									        rootv.findViewById(R.id.logging_in).setBackgroundDrawable(res.getDrawable(ThemeUtil.resolveId("drawable.toast_task_complete_bg")));
									        TextView tipView = (TextView) rootv.findViewById(R.id.text);
									        tipView.setText("重新登录中…");
									        
									        // Cannot be cancelled, so it stays up until a login
									        // callback dismisses it. Both callbacks dismiss it and
									        // pop back the same way.
									        loadingDialog.setCancelable(false);
								        
											loginWithAccount(
													user1.userName, user1.password,
													loginCallback);
											break;
										case 4:
											FragmentActivity activity4 = getActivity();
											if (null == activity4) {
												activity4 = CStock
														.getInstance();
											}
											loadingDialog = new AlertDialog.Builder(
													activity4).create();
											
											loadingDialog.show();
											Window window4 = loadingDialog.getWindow();        
									        window4.setContentView(R.layout.user_logging);
									        View rootv4 = window4.getDecorView();
									        Resources res4 = rootv4.getResources();
									        
									        rootv4.findViewById(R.id.logging_in).setBackgroundDrawable(res4.getDrawable(ThemeUtil.resolveId("drawable.toast_task_complete_bg")));
									        TextView tipView4 = (TextView) rootv4.findViewById(R.id.text);
									        tipView4.setText("重新登录中…");
									        
									        loadingDialog.setCancelable(false);
									        
											loginWithQQ(user1.getQuoteCode(),
													loginCallback);
											break;
										case 5:
											FragmentActivity activity5 = getActivity();
											if (null == activity5) {
												activity5 = CStock
														.getInstance();
											}
											loadingDialog = new AlertDialog.Builder(
													activity5).create();
											
											loadingDialog.show();
											Window window5 = loadingDialog.getWindow();        
									        window5.setContentView(R.layout.user_logging);
									        View rootv5 = window5.getDecorView();
									        Resources res5 = rootv5.getResources();
									        
									        rootv5.findViewById(R.id.logging_in).setBackgroundDrawable(res5.getDrawable(ThemeUtil.resolveId("drawable.toast_task_complete_bg")));
									        TextView tipView5 = (TextView) rootv5.findViewById(R.id.text);
									        tipView5.setText("重新登录中…");
									        
									        loadingDialog.setCancelable(false);
									        
											loginWithOpenId(user1.userName,
													user1.authUserId, loginCallback);
											break;
										}

									}

									// The notice is dismissed on every code, and returning true
									// reports the action as handled.
									bengbeng.dismiss();
									return true;
								}
							}).show(3);
				}
			} else {
				showToast(result.getMessage());
			}
		} else if (url.equals("https://mt.quotes.example/api/mobile/customer/GetTwoUserVerificationCode")) {// 请求验证码返回
			bundle.setClassLoader(CCheckAccountData.class.getClassLoader());
			CCheckAccountData result = bundle.getParcelable("json");
			// Success starts the 60-second countdown, which re-enables the button at the end.
			// Failure re-enables it at once and shows the server message.
			if (result.isSuccess()) {
				countdownHandler.startCountdown();
			} else {
				codeButton.setEnabled(true);
				showToast(result.getMessage());
			}
		}
	}

}
