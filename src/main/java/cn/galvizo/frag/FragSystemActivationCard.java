/*
 * Implements a form that takes an activation code and a phone number and submits them. Each input
 * has a clear button that is visible only while the input has text. A valid mobile number also
 * reveals a tip naming its last four digits. The Next button checks both inputs before calling
 * loadJsonData. getJsonParam builds the request from the fields' current text, and onJsonResult
 * either shows a failure tip or opens FragSystemCardSecret. The underlined year-card label opens a
 * web page.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.AlertJsonTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

public class FragSystemActivationCard extends FragSystemBase implements
		View.OnClickListener {

	private CTitleBar titleBar;
	private EditText activationCodeInput = null;
	private EditText phoneInput = null;
	private TextView phoneTip = null;
	private TextView yearCardTip = null;
	private Button nextButton = null;

	@Override
	public final void initLayout() {
		// FragSystemBase.initLayout has an empty body, so all layout work happens here.
		super.initLayout();
		inflateContent(R.layout.cstock_system_activation_card_charge);
		findContentViewById(R.id.rel_main).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));

		this.titleBar = ((CTitleBar) findContentViewById(R.id.hq_titlebar));
		this.titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		this.titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public final void onTitleButtonClicked(int whichButton) {
				switch (whichButton) {
				case 0:
					if (FragSystemActivationCard.this.getActivity() != null) {
						((CStock) FragSystemActivationCard.this.getActivity())
								.popToTag("SYS_ACT_CARD");
					}
					break;
				}
			}
		});
		findContentViewById(R.id.system_charge_form).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
		this.activationCodeInput = ((EditText) findContentViewById(R.id.system_charge_activation_code));
		this.activationCodeInput.setTextColor(ThemeUtil.resolveColor(getActivity(),
				McColorNames.loginEditText));
		this.clearCodeButton = (ImageView) findContentViewById(R.id.act_iv_clear);
		this.clearCodeButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
		// 8 is View.GONE. The clear button stays hidden until text is typed.
		this.clearCodeButton.setVisibility(8);
		this.clearCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				FragSystemActivationCard.this.activationCodeInput.setText("");
			}
		});
		// Visibility follows the text length on every change. That includes the change the clear
		// button itself makes when it sets the text to empty, so the button hides itself after
		// clearing.
		this.activationCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public final void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public final void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if (s.length() > 0) {
					FragSystemActivationCard.this.clearCodeButton
							.setVisibility(View.VISIBLE);
				} else {
					FragSystemActivationCard.this.clearCodeButton
							.setVisibility(View.GONE);
				}
			}

			@Override
			public final void afterTextChanged(Editable s) {
			}
		});
		this.phoneInput = ((EditText) findContentViewById(R.id.system_charge_phone_number));
		this.phoneInput.setTextColor(ThemeUtil.resolveColor(getActivity(),
				McColorNames.loginEditText));

		this.clearPhoneButton = (ImageView) findContentViewById(R.id.phone_iv_clear);
		this.clearPhoneButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
		this.clearPhoneButton.setVisibility(View.GONE);
		this.clearPhoneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				FragSystemActivationCard.this.phoneInput.setText("");
			}
		});
		// The phone watcher toggles its clear button the same way, and afterTextChanged
		// additionally updates the tip.
		this.phoneInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					clearPhoneButton.setVisibility(View.VISIBLE);
				} else {
					clearPhoneButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The tip is shown only for input that AppUtil.isMobileNumber accepts. Otherwise
				// it is hidden and its text emptied, so a stale number never remains.
				if (AppUtil.isMobileNumber(s.toString())) {
					phoneTip.setVisibility(View.VISIBLE);
					phoneTip.setText(buildPhoneTip(s.toString()));
				} else {
					phoneTip.setVisibility(View.GONE);
					phoneTip.setText("");
				}
			}

		});
		// The watcher above reads phoneTip when it fires, not when it is registered. This late
		// assignment works because no text change occurs earlier in this method.
		this.phoneTip = ((TextView) findContentViewById(R.id.system_charge_tip));
		this.yearCardTip = ((TextView) findContentViewById(R.id.system_charge_year_card_tip));
		SpannableStringBuilder spanStr = new SpannableStringBuilder(getActivity().getString(
				R.string.system_charge_year_card_tip_label));
		// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The whole label is colored blue and underlined,
		// and taps on it go to onClick.
		spanStr.setSpan(
				new ForegroundColorSpan(getColorValue(R.color.charge_highlighted_blue)),
				0, spanStr.length(), 33);
		spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), 33);
		this.yearCardTip.setText(spanStr);
		this.yearCardTip.setOnClickListener(this);
		this.nextButton = ((Button) findContentViewById(R.id.system_charge_next_btn));
		this.nextButton.setBackgroundResource(ThemeUtil.resolveId(McColorNames.strokeCornersRadiusRed));
		this.nextButton.setOnClickListener(this);
		((TextView) findContentViewById(R.id.activation_text)).setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
		((TextView) findContentViewById(R.id.phone_num_text)).setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
		findContentViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_2).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_3).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
	}

	@Override
	protected final void onDataPrepared() {
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		// getInt returns 0 when the key is missing. Only type 1, which FragSystemActivationCharge
		// passes, replaces the layout's title with a fixed one.
		if (null != args) {
			int type = args.getInt("type");
			if (1 == type) {
				this.titleBar.setTitle("激活卡充值");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.system_charge_year_card_tip:
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			// User parameters are appended after "?" only when user info exists; otherwise the
			// bare fee-card URL is opened. The label's own text becomes the page title.
			String feeCardUrl = UrlConfig.getFeeCardUrl();
			String url = feeCardUrl;
			if (userInfo != null) {
				url = url + "?" + userInfo.getDoubleInfoUrl();
			}
			CStock stock = (CStock) getActivity();
			stock.openWebPage(this, url, ((TextView) v).getText().toString());
			break;
		case R.id.system_charge_next_btn:
			String activationCode = this.activationCodeInput.getText()
					.toString();
			String phoneNumber = this.phoneInput.getText().toString();
			// Both checks must pass: a non-empty code and a number AppUtil.isMobileNumber accepts.
			// Otherwise a fixed error tip appears with no dismiss listener.
			boolean isValid = (!TextUtils.isEmpty(activationCode))
					&& (AppUtil.isMobileNumber(phoneNumber));
			if (isValid) {
				loadJsonData();
			} else {
				showTip(
						"填写有误",
						"请核对您填写的手机号码和激活码是否有效，请重新输入。",
						getString(R.string.system_ok_btn_text),
						null);
			}
			break;
		}
	}

	@Override
	public final YMJsonParam getJsonParam() {
		// The fields are read when this runs, so the request reflects their current text. The
		// phone number is passed through AppUtil.encryptPhone under "guid", and the code goes as
		// typed under "actKey".
		YMJsonParam jsonParam = new YMJsonParam(UrlConfig.getActKeyUrl());
		jsonParam.params = new YMHttpRequestParams();
		jsonParam.params.put("guid",
				AppUtil.encryptPhone(this.phoneInput.getText().toString()));
		jsonParam.params.put("actKey", this.activationCodeInput.getText().toString());
		jsonParam.taskClassName = AlertJsonTask.class.getName();
		return jsonParam;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle bundle) {
		super.onJsonResult(param, bundle);
		if (bundle != null) {
			// The class loader is set before getParcelable so the Bundle can instantiate
			// CAlertJsonData while unparceling.
			bundle.setClassLoader(CAlertJsonData.class.getClassLoader());
			CAlertJsonData jsonData = (CAlertJsonData) bundle
					.getParcelable("json");
			// Null data or a detached fragment means nothing is shown and nothing navigates.
			if ((jsonData != null) && (isAdded())) {
				// Only status "-1" counts as failure, showing the server message or a default one
				// if it is empty. Any other status, including null, opens FragSystemCardSecret
				// with type 1.
				if ("-1".equals(jsonData.getStatus())) {
					String message = jsonData.getMessage();
					if (!TextUtils.isEmpty(message)) {
						showTip(
								getString(R.string.system_charge_tip_title_fail),
								message,
								getString(R.string.system_ok_btn_text),
								null);
					} else {
						showTip(
								getString(R.string.system_charge_tip_title_fail),
								getString(R.string.system_charge_tip_def_message_fail),
								getString(R.string.system_ok_btn_text),
								null);
					}

				} else {
					BaseFragment fragment = new FragSystemCardSecret();
					Bundle args = new Bundle();
					args.putInt("type", 1);
					fragment.setArguments(args);
					((CStock) getActivity()).showFragment(fragment,
							"SYS_CARD_SECRET");
				}

			}

		}

	}

	// Tells the user which phone (by its last four digits) will get the card number and password
	private static String buildPhoneTip(String phoneNumber) {
		// Returns null for fewer than four characters. For "13812345678" the length is 11, so
		// substring(7, 11) yields "5678". It is only called after isMobileNumber accepts the text.
		int number = phoneNumber.length();
		if (number < 4) {
			return null;
		}
		return "*温馨提示：卡号和密码我们会以短信形式发送到您下单时使用的尾号为"
				+ phoneNumber.substring(number - 4, number) + "的手机上。";
	}

	/**
	 * The clear buttons are referenced from the anonymous listeners and watchers set up in
	 * initLayout.
	 */
	private ImageView clearCodeButton;
	private ImageView clearPhoneButton;
}
