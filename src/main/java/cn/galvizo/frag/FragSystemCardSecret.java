/*
 * Drives the card-secret recharge screen. The user sees their account name and enters a card
 * number and card password; the done button checks that both are filled before a request is
 * loaded. getJsonParam describes that verify-card request, and onJsonResult handles only replies
 * whose URL matches it, choosing one of three outcomes by the reply code. A "-101" reply builds
 * tipDialog, whose three buttons route back through the same onClick as the screen's own views, so
 * the dialog cases there only make sense after such a reply. onArgumentsLoaded writes to titleBar,
 * so it relies on initLayout having run first.
 */
package cn.galvizo.frag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CVerifyCardJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.VerifyCardTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.List;

/**
 * 卡密充值页面
 */
public class FragSystemCardSecret extends FragSystemBase implements View.OnClickListener {

	// //////////////////////////////////////////////////////////////////////
	// 内部处理对象
	private TextView accountCodeText = null;
	/**
	 * Card number field; it is read by the done-button check, put into the verify request and
	 * forwarded to FragSystemCheckPcUser.
	 */
	private EditText cardNameInput = null;
	private EditText cardPasswordInput = null;
	private TextView yearCardTip = null;
	private Button doneButton = null;
	/**
	 * Created only in onJsonResult for a "-101" reply; the dialog cases in onClick dereference it.
	 */
	private Dialog tipDialog = null;

	/**
	 * Each clear icon is visible only while its matching field holds text.
	 */
	private ImageView cardClearIcon;
	private ImageView passwordClearIcon;
	/**
	 * Kept as a field because onArgumentsLoaded sets the title after layout.
	 */
	private CTitleBar titleBar;
	
	/**
	 * Inflates the layout first, since every findContentViewById call below looks up views inside it.
	 * Then it applies theme colours and wires the listeners.
	 */
	@Override
	public final void initLayout() {
		super.initLayout();
		
		inflateContent(R.layout.cstock_system_card_secret);
		findContentViewById(R.id.rel_main).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
		titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		// Index 0 is the back icon set just above; it pops the back stack to "SYS_CARD_SECRET".
		// Other indexes do nothing.
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int index) {
				switch (index) {
				case 0:
					if (getActivity() != null) {
						((CStock) getActivity()).popToTag("SYS_CARD_SECRET");
					}
					break;
				}
				
			}
		});
		
		findContentViewById(R.id.system_charge_header).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		findContentViewById(R.id.line_1).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_2).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.system_charge_form).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		findContentViewById(R.id.line_3).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_4).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_5).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		
		((TextView) findContentViewById(R.id.account_text)).setTextColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		((TextView) findContentViewById(R.id.card_text)).setTextColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		((TextView) findContentViewById(R.id.pwd_text)).setTextColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));

		accountCodeText = (TextView) findContentViewById(R.id.system_charge_account_code);
		accountCodeText.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.McColorNames.loginEditText));
		cardNameInput = (EditText) findContentViewById(R.id.system_charge_card_name);
		cardNameInput.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.McColorNames.loginEditText));
		cardPasswordInput = (EditText) findContentViewById(R.id.system_charge_card_password);
		cardPasswordInput.setTextColor(ThemeUtil.resolveColor(getActivity(),ThemeResources.McColorNames.loginEditText));
		yearCardTip = (TextView) findContentViewById(R.id.system_charge_year_card_tip);
		// The fragment itself is the click listener, and onClick dispatches by view id.
		yearCardTip.setOnClickListener(this);
		// 高亮并加下划线显示年卡提示
		String tipLabel = getActivity().getString(R.string.system_charge_year_card_tip_label);
		SpannableStringBuilder tipBuilder = new SpannableStringBuilder(tipLabel);
		// Both spans cover the whole label, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps them
		// from spreading to text inserted at either edge.
		tipBuilder.setSpan(new ForegroundColorSpan(getColorValue(R.color.charge_highlighted_blue)), 0,
				tipLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipBuilder.setSpan(new UnderlineSpan(), 0, tipLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		yearCardTip.setText(tipBuilder);

		doneButton = (Button) findContentViewById(R.id.system_charge_done_btn);
		doneButton.setBackgroundResource(
				ThemeUtil.resolveId(ThemeResources.McColorNames.strokeCornersRadiusRed));
		
		
		doneButton.setOnClickListener(this);

		// The account shown comes from the current user info. If there is none, the text keeps its
		// layout value, and that same text is later sent as "guid".
		CUserInfo info = DataCenter.getInstance().getUserInfo();
        if (info != null) {
            accountCodeText.setText(info.userName);
        }
		
		cardClearIcon = (ImageView) findContentViewById(R.id.card_iv_clear);
		cardClearIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.systemBtnClear));
		// Hidden at start because the field starts empty; the watcher below toggles it from then
		// on.
		cardClearIcon.setVisibility(View.GONE);
		cardClearIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing the text fires the watcher with length 0, which hides this icon again.
				cardNameInput.setText("");
			}
		});
		
		cardNameInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Any non-empty content shows the icon, and an empty field hides it, so the icon
				// tracks every edit, paste or clear.
				if (s.length() > 0) {
                    //弹出
				    cardClearIcon.setVisibility(View.VISIBLE);
                } else {
                    //隐藏
                    cardClearIcon.setVisibility(View.GONE);
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		
		passwordClearIcon = (ImageView) findContentViewById(R.id.password_iv_clear);
		passwordClearIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.McColorNames.systemBtnClear));
		passwordClearIcon.setVisibility(View.GONE);
		passwordClearIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				cardPasswordInput.setText("");
			}
		});
		
		cardPasswordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				if (s.length() > 0) {
                    //弹出
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    //隐藏
                    passwordClearIcon.setVisibility(View.GONE);
                }
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
	}
	
	@Override
	protected final void onArgumentsLoaded(Bundle args) {
		if (args != null) {
			// getInt yields 0 when "type" is missing, so no case matches and the title keeps its
			// layout value.
			int type = args.getInt("type");
			switch (type) {
			case 1:
				titleBar.setTitle("激活卡充值（2/2）");
				break;
			
			case 2:
				titleBar.setTitle("卡密充值");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Opens the fee-card page. When user info exists, "?" plus getDoubleInfoUrl() is
			// appended as the query. The page title reuses the tip's own label text.
			case R.id.system_charge_year_card_tip: {
				CUserInfo info = DataCenter.getInstance().getUserInfo();
				String url = UrlConfig.getFeeCardUrl();
				if (info != null) {
					url += ("?" + info.getDoubleInfoUrl());
				}

				if (getActivity() != null) {
					String pageTitle = ((TextView) v).getText().toString();
					((CStock) getActivity()).openWebPage(this, url, pageTitle);
				}
			} break;

			case R.id.system_charge_done_btn: {
				// Both fields must be non-null and non-empty; TextUtils.isEmpty only checks
				// length, so spaces alone pass.
				final boolean infoCompleted = (!TextUtils.isEmpty(cardNameInput.getText())
						&& !TextUtils.isEmpty(cardPasswordInput.getText()));
				if (infoCompleted) {
					loadJsonData();
				} else {
					showTip("无法完成充值", "充值卡号和充值密码都不能为空",
							getString(R.string.system_ok_btn_text), null);
				}
			} break;

			// This is the dialog's buy button. The purchase page needs user info, but the dialog
			// is dismissed whether or not the info exists.
			case R.id.dialog_buy_btn: {
				CUserInfo info = DataCenter.getInstance().getUserInfo();
				if (info != null) {
					String url = AppUtil.buildPhoneUrl(info.userName);
					((CStock) getActivity()).openWebPage(this, url, "在线购买");
				}

				if (tipDialog.isShowing()) {
					tipDialog.dismiss();
				}
			} break;

			// This is the dialog's check button. It forwards the account text and both card fields
			// under the keys FragSystemCheckPcUser reads in onArgumentsLoaded.
			case R.id.dialog_check_pc_btn: {
				FragSystemCheckPcUser fragSystemCheckPcUser = new FragSystemCheckPcUser();
				Bundle data = new Bundle();
				data.putString("guid", accountCodeText.getText().toString());
				data.putString("cardName", cardNameInput.getText().toString());
				data.putString("cardPass", cardPasswordInput.getText().toString());
				fragSystemCheckPcUser.setArguments(data);
				((CStock) getActivity()).showFragment(fragSystemCheckPcUser, "SYS_CHECK_PCUSER");
				
				if (tipDialog.isShowing()) {
					tipDialog.dismiss();
				}
			} break;

			case R.id.dialog_cancel_btn: {
				if (tipDialog.isShowing()) {
					tipDialog.dismiss();
				}
			} break;
		}
	}


	@Override
	public final YMJsonParam getJsonParam() {
		// onJsonResult compares against this same URL to recognise the reply.
		String url = UrlConfig.getVerifyCardUrl();
		YMJsonParam param = new YMJsonParam(url);

		YMHttpRequestParams reqParams = new YMHttpRequestParams();
		param.params = reqParams;
		// The account text is passed through AppUtil.encryptPhone, while the card name and
		// password go in as entered.
		reqParams.put("guid", AppUtil.encryptPhone(accountCodeText.getText().toString()));
		reqParams.put("cardName", cardNameInput.getText());
		reqParams.put("cardPass", cardPasswordInput.getText());
		param.taskClassName = VerifyCardTask.class.getName();
		
		return param;
	}

	@Override
	public final void onJsonResult(final YMJsonParam param, final Bundle bundle) {
		// The base class handles the reply first; the screen-specific handling follows.
		super.onJsonResult(param, bundle);

		String url = UrlConfig.getVerifyCardUrl();
		// Replies for any other URL, or with a null bundle, are ignored.
		if (url.equals(param.getUrl()) && bundle != null) {
			// Setting the class loader lets getParcelable unmarshal the CVerifyCardJsonData stored
			// under "json".
			bundle.setClassLoader(CVerifyCardJsonData.class.getClassLoader());
			CVerifyCardJsonData jsonData = (CVerifyCardJsonData) bundle.getParcelable("json");
			final String code = jsonData.getCode();
			// "-101" builds the tip dialog, and "-1" shows a failure tip. Every other code is
			// treated as success.
			if (code.equals("-101")) {
				final String prompt = jsonData.getPrompt();
				final List<CVerifyCardJsonData.VerifyCardItem> remindItems = jsonData.getRemindItems();

				// A new dialog is built for each "-101" reply, and the field is pointed at the
				// latest one.
				tipDialog = new Dialog(getActivity(), R.style.CSystemDialog);
				tipDialog.setContentView(R.layout.system_charge_tip_dialog);

				((TextView) tipDialog.findViewById(R.id.dialog_message)).setText(prompt);

				if (remindItems != null && !remindItems.isEmpty()) {
					ViewGroup panel = (ViewGroup) tipDialog.findViewById(R.id.dialog_tip_panel);
					// Converts 4 dp to pixels and truncates: density 2.0 gives 8, and 1.5 gives 6.
					int marginTop = (int) (4 * getResources().getDisplayMetrics().density);
					for (int i = 0, size = remindItems.size(); i < size; ++ i) {
						CVerifyCardJsonData.VerifyCardItem tipItem = remindItems.get(i);
						TextView tv = new TextView(getActivity().getApplicationContext());
						tv.setText(tipItem.text);
						tv.setTextSize(16);
						String colorTag = tipItem.colorType;
						// colorType "1" and "2" map to fixed ARGB colours. Any other value keeps
						// the TextView's default colour.
						if ("1".equals(colorTag)) {
                            tv.setTextColor(0xFF226F97);
						} else if ("2".equals(colorTag)) {
                            tv.setTextColor(0xFFB65600);
						}

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
								, ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.topMargin = marginTop;
						panel.addView(tv, lp);
					}
				}

				// All three buttons route to this fragment's onClick, which is why it has cases
				// for the dialog ids.
				tipDialog.findViewById(R.id.dialog_buy_btn).setOnClickListener(this);
				tipDialog.findViewById(R.id.dialog_check_pc_btn).setOnClickListener(this);
				tipDialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
				tipDialog.show();
			} else if ((code.equals("-1")) ) {
				final String reason = jsonData.getMessage();
				// The server's message is used when non-empty; otherwise the default failure text
				// fills in.
				if (!TextUtils.isEmpty(reason)) {
					showTip(getResources().getString(R.string.system_charge_tip_title_fail),
							reason,
							getResources().getString(R.string.system_ok_btn_text),
							null);
				} else {
					showTip(getString(R.string.system_charge_tip_title_fail),
							getString(R.string.system_charge_tip_def_message_fail),
							getString(R.string.system_ok_btn_text),
							null);
				}
			} else {
				final String reason = jsonData.getMessage();
				// On success the server message is shown as is. Dismissing the tip pops back to
				// "SYS_CARD_SECRET".
				showTip(getString(R.string.system_charge_tip_title_ok), reason,
						getString(R.string.system_ok_btn_begin), new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (getActivity() != null) {
							((CStock) getActivity()).popToTag("SYS_CARD_SECRET");
						}
					}
				});
			}
		}
	}
}
