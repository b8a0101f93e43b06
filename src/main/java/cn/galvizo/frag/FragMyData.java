/*
 * Shows and edits the signed-in user's profile: the account label and nickname, plus QQ, Weibo,
 * email, three answer fields and a bound phone number depending on the login type. initLayout
 * inflates optional view stubs for the login type and themes them, then refreshViews fills them
 * from the CUserInfo held by DataCenter. Network calls go through loadData, which sets requestType
 * so getJsonParam builds either the profile fetch (0) or the profile update (1), and onJsonResult
 * parses the CCompleteData reply. A successful save starts a fresh fetch and sets saved, so that
 * fetch's success pops back to the "MY_DATA" screen.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.SpanUtil;
import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.UserProfile;
import com.galvizo.data.json.CCompleteData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.CompleteParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragMyData extends BaseFragment implements View.OnClickListener{
	private CTitleBar titleBar;
	private TextView accountView;
	private TextView phoneValue;
	/**
	 * These fields stay null unless loginType is 1, because their views live in the stub inflated
	 * only for that case; every use is guarded by the same login-type switch.
	 */
	private EditText qqValue, weiboValue, emailValue, middleNameValue;
	private EditText familyNameValue, loveColorValue, nicknameValue;
	/**
	 * phoneLayout and phoneValue exist only for login types 1, 4 and 5, after the bind-mobile stub
	 * is inflated.
	 */
	private LinearLayout phoneLayout, answerLayout;

	/**
	 * Holds 0 or 1 only during loadData; -1 otherwise, which makes getJsonParam return null.
	 */
	private int requestType = -1;

	private CUserInfo userInfo;
	/**
	 * Set after a successful update so the following successful fetch closes the screen.
	 */
	private boolean saved;
	
	public FragMyData() {
		 // Caches the shared user record; initLayout reads it again before the first refresh.
		 userInfo = DataCenter.getInstance().getUserInfo();
		 saved = false;
    }

	@Override
	public final CTitleBar getTitleBar() {
		return this.titleBar != null ? this.titleBar : null;
	}

	@Override
	public final void initLayout() {
		inflateContent(R.layout.cstock_mydata);
		
		findContentViewById(R.id.rel_main).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
		
		this.titleBar = ((CTitleBar) findContentViewById(R.id.titlebar));
		// Button index 0 gets the back icon, matching the index the click listener below treats as
		// "go back".
		this.titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		
		final CTitleBar bar = this.titleBar;
		TextView saveButton = (TextView) getInflater().inflate(R.layout.cstock_top_right_button, null);
		saveButton.setBackgroundDrawable(saveButton.getResources().getDrawable(
				ThemeUtil.resolveId(ThemeResources.McColorNames.mcLayoutBgGraySelector)));
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent and the keyboard stays up when any field fails validation;
				// validateInput shows its own toast.
				if (validateInput()) {
					hideKeyboardIfActive();
					// Request type 1 builds the update request in getJsonParam.
					loadData(1);
				}
			}
		});
		saveButton.setText(getString(R.string.t_top_right_save_text));
		saveButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.white));
		bar.customizeRightArea(saveButton);
		
		this.titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public final void onTitleButtonClicked(int buttonIndex) {
				switch (buttonIndex) {
				case 0:
					returnToMyData();
					break;
				}
			}
		});

		// Case 1 falls through into 4 and 5, so email-account users get both the extra-fields stub
		// and the bind-mobile stub, while QQ and Weibo logins get only the phone stub. Any other
		// type, such as 2, inflates neither, so the fields they hold stay null.
		switch (userInfo.loginType) {
		case 1:
		{
			((ViewStub) findContentViewById(R.id.stub_more)).inflate();
			
			// The QQ and Weibo rows and their divider lines are hidden, yet their EditTexts are
			// still looked up and filled, so getTextOrEmpty can send them.
			findContentViewById(R.id.rl_qq).setVisibility(View.GONE);
			findContentViewById(R.id.rl_weibo).setVisibility(View.GONE);
			findContentViewById(R.id.line_1).setVisibility(View.GONE);
			findContentViewById(R.id.line_2).setVisibility(View.GONE);
			
			qqValue = (EditText) findContentViewById(R.id.qq_value);
			weiboValue = (EditText) findContentViewById(R.id.weibo_value);
			emailValue = (EditText) findContentViewById(R.id.email_value);
			answerLayout = (LinearLayout) findContentViewById(R.id.ll_answer);
			middleNameValue = (EditText) findContentViewById(R.id.middle_name_value);
			familyNameValue = (EditText) findContentViewById(R.id.family_name_value);
			loveColorValue = (EditText) findContentViewById(R.id.love_color_value);
		}
		case 4:
		case 5:
		{
			((ViewStub) findContentViewById(R.id.stub_bind_mobile)).inflate();
			findContentViewById(R.id.rl_phone).setOnClickListener(this);
			phoneLayout = (LinearLayout) findContentViewById(R.id.ll_phone);
			phoneLayout.setOnClickListener(this);
			phoneValue = (TextView) findContentViewById(R.id.phone_value);
			break;
		}
		default:
			break;
		}

		accountView = (TextView) findContentViewById(R.id.account_value);
		nicknameValue = (EditText) findContentViewById(R.id.nickname_value);

		int accountTextColor = ThemeUtil.resolveColor(getActivity(), 
				ThemeResources.McColorNames.myDataTextValue);
		findContentViewById(R.id.item_0).setBackgroundColor(ThemeUtil.resolveColor(
				getActivity(), ThemeResources.McColorNames.loginLayoutEmptyBg));
		findContentViewById(R.id.rl_account).setBackgroundColor(ThemeUtil.resolveColor(
				getActivity(), ThemeResources.McColorNames.mcWhite));
		((TextView) findContentViewById(R.id.account_text)).setTextColor(ThemeUtil.resolveColor(
				getActivity(), ThemeResources.McColorNames.editNameText));
		accountView.setTextColor(accountTextColor);
		findContentViewById(R.id.rl_nickname).setBackgroundColor(ThemeUtil.resolveColor(
				getActivity(), ThemeResources.McColorNames.mcWhite));
		((TextView) findContentViewById(R.id.nickname_text)).setTextColor(ThemeUtil.resolveColor(
				getActivity(), ThemeResources.McColorNames.editNameText));
		nicknameValue.setTextColor(accountTextColor);
		findContentViewById(R.id.line_0).setBackgroundColor(ThemeUtil.resolveColor(
				getActivity(), ThemeResources.JyColorNames.jyBorderLine));

		// Must mirror the first switch, including the fall-through, because these views only exist
		// once the matching stub is inflated; styling a view from a stub that was not inflated
		// would find nothing.
		switch (userInfo.loginType) {
		case 1:
		{
			findContentViewById(R.id.rl_qq).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), 
					ThemeResources.McColorNames.mcWhite));
			((TextView) findContentViewById(R.id.qq_text)).setTextColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.editNameText));
			qqValue.setTextColor(accountTextColor);
			findContentViewById(R.id.rl_weibo).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), 
					ThemeResources.McColorNames.mcWhite));
			((TextView) findContentViewById(R.id.weibo_text)).setTextColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.editNameText));
			weiboValue.setTextColor(accountTextColor);
			findContentViewById(R.id.rl_email).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), 
					ThemeResources.McColorNames.mcWhite));
			((TextView) findContentViewById(R.id.email_text)).setTextColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.editNameText));
			emailValue.setTextColor(accountTextColor);
			
			TextView tv2 = (TextView) findContentViewById(R.id.item_2);
			tv2.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
					ThemeResources.McColorNames.loginLayoutEmptyBg));
			tv2.setTextColor(ThemeUtil.resolveColor(getActivity(),
					ThemeResources.McColorNames.loginEditText));
			// Wraps characters 0 to 1 of the existing label text in the red theme colour.
			tv2.setText(SpanUtil.colorText(tv2.getText().toString(), 0, 1, 
					ThemeUtil.resolveColor(getActivity(), 
							ThemeResources.JyZgColorNames.zgTextRed)));
			
			findContentViewById(R.id.rl_middle_name).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.mcWhite));
			((TextView) findContentViewById(R.id.middle_name_text)).setTextColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.editNameText));
			middleNameValue.setTextColor(accountTextColor);
			findContentViewById(R.id.rl_family_name).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.mcWhite));
			((TextView) findContentViewById(R.id.family_name_text)).setTextColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.editNameText));
			familyNameValue.setTextColor(accountTextColor);
			findContentViewById(R.id.rl_love_color).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.mcWhite));
			((TextView) findContentViewById(R.id.love_color_text)).setTextColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.editNameText));
			loveColorValue.setTextColor(accountTextColor);
			
			findContentViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.JyColorNames.jyBorderLine));
			findContentViewById(R.id.line_2).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.JyColorNames.jyBorderLine));
			findContentViewById(R.id.line_3).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.JyColorNames.jyBorderLine));
			findContentViewById(R.id.line_4).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.JyColorNames.jyBorderLine));
			findContentViewById(R.id.line_5).setBackgroundColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		}
		case 4:
		case 5:
		{
			findContentViewById(R.id.line_6).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), 
					ThemeResources.JyColorNames.jyBorderLine));
			findContentViewById(R.id.rl_phone).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), 
					ThemeResources.McColorNames.mcWhite));
			((TextView) findContentViewById(R.id.phone_text)).setTextColor(ThemeUtil.resolveColor(
					getActivity(), ThemeResources.McColorNames.editNameText));
			phoneValue.setTextColor(accountTextColor);
		}
		}
		
		// Re-reads the shared record so the views show any change made since construction.
		this.userInfo = DataCenter.getInstance().getUserInfo();
		refreshViews();
		pageIndex = 161200;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_phone:
		case R.id.ll_phone:
		{
			// The row opens the editor only while no phone is bound; once a phone exists
			// refreshViews also disables phoneLayout.
			if (StringUtils.isEmpty(userInfo.userPhone)) {
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				Bundle args = new Bundle();
				// Passes type 1, the display name and the currently shown phone text to the edit
				// screen.
				args.putInt("key_key", 1);
				args.putString("key_account", userInfo.getDisplayName());
				
				String value = phoneValue.getText().toString();
				args.putString("key_value", value);
				
				FragMyDataModify modifyFragment = new FragMyDataModify();
				modifyFragment.setArguments(args);
				((CStock) getActivity()).switchFragment(this,
						modifyFragment, "MY_DATA_MODIFY");
			}
			
			break;
		}

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshViews();
	}

	@Override
	protected final void onDataPrepared() {
		this.loadData(0);
	}

	/**
	 * getJsonParam reads requestType, so the field must be set before loadJsonData and is reset to
	 * -1 afterwards. For example, loadData(1) yields the improve request, and a later call to
	 * getJsonParam on its own yields null.
	 */
	public final void loadData(int requestType) {
		this.requestType = requestType;
		this.loadJsonData();
		this.requestType = -1;
	}

	/**
	 * Returns false after showing exactly one toast for the first failing rule. The nickname is
	 * checked for every login type. Email logins (type 1) also need an empty or valid email, then
	 * non-empty middle name, family name and favourite colour, each matching matchValidName.
	 */
	public final boolean validateInput() {
		
		// 用户昵称
		if (nicknameValue != null) {
			Editable nickname = nicknameValue.getText();
			// An empty nickname passes, because the pattern allows zero characters.
			if ((nickname != null) && !matchValidName(nickname.toString()).find()) {
				showToast("昵称为中文、数字或英文，最多10个字");
				return false;
			}
		}

		switch (userInfo.loginType) {
		case 1:
		{
			String email = emailValue.getText().toString().trim(); // email
			String middleName = middleNameValue.getText().toString();
			String familyName = familyNameValue.getText().toString(); // 家族名
			String loveColor = loveColorValue.getText().toString(); // 喜爱颜色

			// An empty email is accepted; a non-empty one must pass StringUtils.isEmail.
			if ((!StringUtils.isNotEmpty(email)) || (StringUtils.isEmail(email))) {
				if (StringUtils.isNotEmpty(middleName)) {
					if (StringUtils.isNotEmpty(familyName)) {
						if (matchValidName(familyName).find()) {
							if (StringUtils.isNotEmpty(loveColor)) {
								if (matchValidName(loveColor).find()) {
									// The middle name's format is checked last, after the other
									// two answers, though its emptiness is checked first. When
									// answerState is 1 the three fields hold the placeholder text,
									// which is three CJK characters and passes.
									if (!matchValidName(middleName).find()) {
										showToast("内容为中文，数字或英文，最多10个字符");
										return false;
									}
								} else {
									showToast("内容为中文，数字或英文，最多10个字符");
									return false;
								}
							} else {
								showToast("您没有正确填写更新资料，请正确填写资料。");
								return false;
							}
						} else {
							showToast("内容为中文，数字或英文，最多10个字符");
							return false;
						}

					} else {
						showToast("您没有正确填写更新资料，请正确填写资料。");
						return false;
					}
				}
					else {
						showToast("您没有正确填写更新资料，请正确填写资料。");
						return false;
					}

			} else {
				showToast("请输入正确的邮箱地址");
				return false;
			}
			break;
		}

		default:
			break;
		}
		
		return true;
	}

	private static Matcher matchValidName(String value) {
		// Allows 0 to 10 characters, each an ASCII letter, a digit or a CJK ideograph in U+4E00 to
		// U+9FA5. The anchors make find() test the whole string, so "abc1" matches, while "a b" or
		// an 11-letter name fails.
		return Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]{0,10}$").matcher(value);
	}

	private void refreshViews() {
		// Overwrites any unsaved edits in the fields with the stored values; onResume and every
		// successful fetch call this.
		nicknameValue.setText(userInfo.nickName);

		String account = "";
		switch (userInfo.loginType) {
		case 1:
		{
			account = userInfo.userName;
			qqValue.setText(userInfo.userQq);
			weiboValue.setText(userInfo.userWeibo);

			String userEmail = userInfo.userEmail;
			// A stored email is shown read-only; only an account without one may type an email.
			if (StringUtils.isNotEmpty(userEmail)) {
				emailValue.setText(userEmail);
				emailValue.setEnabled(false);
			} else {
				emailValue.setEnabled(true);
				StringUtils.isNotEmpty(emailValue.getText().toString());
			}

			// Answer state 1 hides the answer section and locks the three fields with a fixed
			// placeholder, so they cannot be edited again.
			if (userInfo.answerState == 1) {
				answerLayout.setVisibility(View.GONE);

				middleNameValue.setText("已完善");
				middleNameValue.setEnabled(false);
				middleNameValue.setFocusable(false);
				middleNameValue.setFocusableInTouchMode(false);
				familyNameValue.setText("已完善");
				familyNameValue.setEnabled(false);
				familyNameValue.setFocusable(false);
				familyNameValue.setFocusableInTouchMode(false);
				loveColorValue.setText("已完善");
				loveColorValue.setEnabled(false);
				loveColorValue.setFocusable(false);
				loveColorValue.setFocusableInTouchMode(false);
			} else {
				answerLayout.setVisibility(View.VISIBLE);
			}
			
			findContentViewById(R.id.line_nc).setVisibility(View.GONE);

		}
		// Type 1 falls through here, so email accounts also show the phone state. Its account
		// label stays userName, because only types 4 and 5 overwrite it below.
		case 4:
		case 5:
		{
			// Without a bound phone the row stays clickable; with one, the number is shown, the
			// row is disabled and the arrow is hidden.
			if (!StringUtils.isNotEmpty(userInfo.userPhone)) {
				phoneLayout.setEnabled(true);
			}else {
				phoneValue.setText(userInfo.userPhone);
				phoneLayout.setEnabled(false);
				
				findContentViewById(R.id.phone_arrow).setVisibility(View.GONE);
				findContentViewById(R.id.line_nc).setVisibility(View.GONE);
				findContentViewById(R.id.line_6).setVisibility(View.VISIBLE);
			}
			
			if (userInfo.loginType == 4)
				account = "QQ";
			else if (userInfo.loginType == 5) {
					account = "新浪微博";
					// A Weibo login shows secondarySerial when present, otherwise the fixed Weibo
					// label.
					if (!TextUtils.isEmpty(userInfo.secondarySerial)) {
						account = userInfo.secondarySerial;
					}
			}

			break;
		}

		case 2:
			account = userInfo.userName;
			// Names longer than 8 characters are masked. For example, "13812345678" keeps "138",
			// gets "****", then substring(7) adds "5678", giving "138****5678". Names of 8 or
			// fewer characters are shown unchanged.
			if (account.length() > 8) {
				String replace = account.substring(3, 8);

				if (!replace.equals("")) {
					replace = "****";
				}

				account = account.substring(0, 3) + replace + account.substring(7);
			}
			break;
		}
		
		accountView.setText(account);
	}

	/**
	 * A null profile leaves the record untouched. The fields are written into the shared CUserInfo
	 * instance, so other screens reading DataCenter see them too.
	 */
	private void updateUserInfo(UserProfile profile) {
		if (profile != null) {
			userInfo.userQq = profile.getQq();
			userInfo.userWeibo = profile.getWeibo();
			userInfo.userEmail = profile.getEmail();
			userInfo.answerState = profile.getAnswerState();
			userInfo.userPhone = profile.getTel();
			userInfo.nickName = profile.getNickname();

			// Coins only rise: with 50 stored and 30 reported the value stays 50, and a null point
			// is ignored.
			if ((profile.getPoint() != null) && (profile.getPoint().intValue() > userInfo.userCoin)) {
				userInfo.userCoin = profile.getPoint();
			}
		}
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam jsonParam = null;

		switch (requestType) {
		case 0:
		{
			// Request 0 fetches the profile with the user's auth headers; CompleteParser turns the
			// reply into the CCompleteData that onJsonResult reads.
			jsonParam = new YMJsonParam("https://mt.platform.example/platform/user/getinfo");
			jsonParam.requestId = 0;
			jsonParam.setHeaders(userInfo.buildAuthHeaders());
			jsonParam.taskClassName = CompleteParser.class.getName();
			break;
		}
		case 1:
		{
			jsonParam = new YMJsonParam("https://mt.platform.example/platform/user/improve");
			jsonParam.requestId = 1;
			// Each value is sent as an empty string when unchanged from the stored one, or when
			// its field is null for this login type.
			jsonParam.params = new YMHttpRequestParams()
					.put("qq", FragMyData.getTextOrEmpty(this.qqValue, this.userInfo.userQq))
					.put("nickname", FragMyData.getTextOrEmpty(this.nicknameValue, this.userInfo.nickName))
					.put("email", FragMyData.getTextOrEmpty(this.emailValue, this.userInfo.userEmail))
					.put("weibo", FragMyData.getTextOrEmpty(this.weiboValue, this.userInfo.userWeibo))
					.put("Q1answer", FragMyData.getTextOrEmpty(this.middleNameValue, this.userInfo.userMiddleName))
					.put("Q2answer", FragMyData.getTextOrEmpty(this.familyNameValue, this.userInfo.userFamilyName))
					.put("Q3answer", FragMyData.getTextOrEmpty(this.loveColorValue, this.userInfo.userLoveColor));
			jsonParam.setHeaders(userInfo.buildAuthHeaders());
			jsonParam.taskClassName = CompleteParser.class.getName();
			break;
		}

		}

		return jsonParam;
	}

	/**
	 * Returns "" for a null field or null text, and also when the text equals storedValue. For
	 * example, stored nickname "abc" with field "abc" gives "", while field "abd" gives "abd".
	 */
	private static String getTextOrEmpty(EditText field, String storedValue) {
		if (field == null)
			return "";

		Editable text = field.getText();
		if (text == null) {
			return "";
		}
		String value = text.toString();
		if (value.equals(storedValue)) {
			value = "";
		}
		return value;
	}

	@Override
	public final void onJsonResult(YMJsonParam jsonParam, Bundle resultBundle) {
		super.onJsonResult(jsonParam, resultBundle);
		String url = jsonParam.getUrl();

		// The URLs are compared exactly, so the strings here must stay identical to those in
		// getJsonParam.
		if (url.equals("https://mt.platform.example/platform/user/getinfo")) {
			// The class loader must be set before getParcelable, or the CCompleteData parcel
			// cannot be unpacked.
			resultBundle.setClassLoader(CCompleteData.class.getClassLoader());
			CCompleteData completeData = (CCompleteData) resultBundle.getParcelable("json");

			// A fetch with a non-zero code changes nothing and shows no message.
			if (completeData.getCode() == 0) {
				updateUserInfo(completeData.getUserProfile());
				refreshViews();
				
				// saved is true only after a successful update, so a plain fetch on first load
				// does not leave the screen.
				if (this.saved) {
					returnToMyData();
				}
			}
		} else if (url.equals("https://mt.platform.example/platform/user/improve")) {
			resultBundle.setClassLoader(CCompleteData.class.getClassLoader());
			CCompleteData completeData = (CCompleteData) resultBundle.getParcelable("json");

			if (completeData.getCode() == 0) {
				showToast("保存成功");
				// Reloads the profile so the server's values replace the edited ones; the fetch's
				// success then returns to "MY_DATA" because saved is set.
				loadData(0);
				this.saved = true;
			} else {
				showToast(completeData.getMessage());
			}
		}
	}

	private void returnToMyData() {
		// The null check skips navigation once the fragment is detached from its activity.
		if (getActivity() != null) {
			hideKeyboardIfActive();
			((CStock) getActivity()).popToTag("MY_DATA");
		}
	}
}
