/*
 * Runs the first step of registration: the user types a phone number or user name, ticks the
 * agreement box and taps next to ask the server whether the name is free. A TextWatcher on
 * accountInput toggles the clear button and the red hint and sets a length filter as the user
 * types. The next button repeats length and character checks before checkAccount starts the
 * request built in getJsonParam. onJsonResult handles the CheckUsername reply: a free name moves
 * on to FragRegistVerificationCode with the account and its type, a taken phone number opens a
 * dialog, and a taken user name shows an exists hint.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CCheckAccountData;
import com.galvizo.data.json.CInfoRoot;
import com.galvizo.data.json.InfoHolder;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.CheckAccountParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/*
 * 注册页
 */
public class FragRegist extends BaseFragment {
    private CTitleBar titleBar;//标题栏
    private EditText accountInput;
    private TextView validHintView;
    private ImageView clearButton;
    /**
     * Runs on every edit and decides which of clearButton and validHintView is shown; after any
     * call at most one of them is visible. Only onTextChanged does work.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                // When isDigitsOnly holds, text failing isAlphanumeric shows the validity hint,
                // and text that passes but satisfies hasMinLength with 12 shows the length hint;
                // any other text brings the clear button back.
                if (StringUtils.isDigitsOnly(s.toString())) {
                    if (!StringUtils.isAlphanumeric(s.toString())) {
                        clearButton.setVisibility(View.GONE);
                        validHintView.setVisibility(View.VISIBLE);
                        validHintView.setText(getString(R.string.hint_regist_valid_text));
                    } else {
                        // A name with letters that passes isAlphanumeric is still flagged once it
                        // exceeds 11 characters.
                        if (StringUtils.hasMinLength(accountInput.getText().toString(), 12)) {
                            clearButton.setVisibility(View.GONE);
                            validHintView.setVisibility(View.VISIBLE);
                            validHintView.setText(getString(R.string.hint_regist_length_text));
                        } else {
                            clearButton.setVisibility(View.VISIBLE);
                            validHintView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Otherwise the same isAlphanumeric check applies first, and text that passes
                    // gets a length cap: 11 characters when isDigits holds, 10 when it does not.
                    if (!StringUtils.isAlphanumeric(s.toString())) {
                        clearButton.setVisibility(View.GONE);
                        validHintView.setVisibility(View.VISIBLE);
                        validHintView.setText(getString(R.string.hint_regist_valid_text));
                    } else {
                        if (StringUtils.isDigits(s.toString())) {
                            // setFilters replaces the whole filter array, so the cap can switch
                            // between 11 and 10 on each edit as isDigits changes. The new cap
                            // governs later input; text already in the field is not shortened.
                            accountInput.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(11)});
                        } else {
                            accountInput.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(10)});
                        }
                        clearButton.setVisibility(View.VISIBLE);
                        validHintView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Empty text, for example after the clear button sets "", hides both the clear
                // button and the hint.
                clearButton.setVisibility(View.GONE);
                validHintView.setVisibility(View.GONE);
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
    private CheckBox agreementCheckBox;
    private TextView nextButton;

    @Override
    public void initLayout() {
        inflateContent(R.layout.cstock_regist);
        View parentView = findContentViewById(R.id.rel_main);
        parentView.setBackgroundColor(cn.galvizo.ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
        //标题栏
        titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
        titleBar.setIcon(0, cn.galvizo.ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int index) {
                switch (index) {
                    case 0:
                        // Drops the keyboard before leaving, then pops back to the REGIST entry
                        // only while still attached.
                        hideKeyboardIfActive();
                        if (null != getActivity())
                            ((CStock) getActivity()).popToTag("REGIST");
                        break;
                }
            }
        });

        View accountRootView = findContentViewById(R.id.rl_account);
        accountRootView.setBackgroundColor(cn.galvizo.ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
        //账户input
        accountInput = (EditText) findContentViewById(R.id.value);
        accountInput.setTextColor(cn.galvizo.ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
        accountInput.addTextChangedListener(textWatcher);

        validHintView = (TextView) findContentViewById(R.id.valid_text);
        validHintView.setTextColor(cn.galvizo.ThemeUtil.resolveColor(getActivity(), ThemeResources.JyZgColorNames.zgTextRed));
        validHintView.setVisibility(View.GONE);

        clearButton = (ImageView) findContentViewById(R.id.iv_clear);
        clearButton.setImageResource(cn.galvizo.ThemeUtil.resolveId(ThemeResources.McColorNames.systemBtnClear));
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which hides this button and the hint.
                accountInput.setText("");
            }
        });

        //“已阅读并同意条款”CheckBox
        agreementCheckBox = (CheckBox) findContentViewById(R.id.cb_agreement);
        agreementCheckBox.setCompoundDrawablesWithIntrinsicBounds(
                cn.galvizo.ThemeUtil.resolveId(ThemeResources.McColorNames.mcRbRegistSelector), 0, 0, 0);
        // Enables the next button only while the box is checked. The button's state before the
        // first change comes from the layout, and the click handler checks isChecked itself
        // regardless.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        //下一步按钮
        nextButton = (TextView) findContentViewById(R.id.next_button);
        nextButton.setBackgroundResource(cn.galvizo.ThemeUtil.resolveId(ThemeResources.ZxgColorNames.strokeCornersRadiusRedAlt));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreementCheckBox.isChecked()) {
                    showToast("你不同意条款，无法进行下一步");
                    return;
                }
                String account = accountInput.getText().toString();
                // Empty input stops here with a toast; every later check runs only for non-empty
                // text.
                if (!StringUtils.isNotEmpty(account))
                    showToast("请重新输入手机号/用户名。");
                else {
                    if (StringUtils.isDigitsOnly(account)) {
                        // Names with letters must be 3 to 10 characters long.
                        if (account.length() < 3 || account.length() > 10) {
                            showToast("用户名为3-10位字母或数字，也可以使用手机号注册，请重新输入");
                            return;
                        }
                    } else {
                        // All-digit input (a phone number) only gets a lower bound here. The upper
                        // bound comes from the length filter the text watcher sets.
                        if (account.length() < 3) {
                            showToast("用户名为3-11位数字，也可以使用手机号注册，请重新输入");
                            return;
                        }
                    }
                    // Only text passing isAlphanumeric is sent to the server; anything else shows
                    // the validity hint and no request is made. For example "ab" is stopped by the
                    // length checks above with a toast in either branch, while a five-character
                    // input reaches this check.
                    if (StringUtils.isAlphanumeric(account)) {
                        checkAccount();
                    } else {
                        validHintView.setVisibility(View.VISIBLE);
                        validHintView.setText(getString(R.string.hint_regist_valid_text));
                    }
                }
            }
        });
    }

    @Override
    public void onDataPrepared() {
        CInfoRoot info = InfoHolder.getInfoRoot();
        CInfoRoot.AgreementInfo protocol = null;
        if (info != null) {
            protocol = info.getAgreement();
        }
        String agreementText = "";
        if (protocol != null) {
            if (StringUtils.isEmpty(protocol.agreementText)) {
                agreementText = "";
            } else {
                agreementText = protocol.agreementText;
            }
        }
        if (StringUtils.isNotEmpty(agreementText)) {
            agreementText = "*" + agreementText;
        }
        // Tapping the agreement text opens the license page at once; focus and keyboard are
        // dropped 500 ms later on mainHandler, re-checking getActivity since the fragment may be
        // detached by then.
        findContentViewById(R.id.agree_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        accountInput.clearFocus();
                        if (getActivity() != null)
                            hideKeyboardIfActive();
                    }
                }, 500);
                if (getActivity() != null) {
                    ((CStock) getActivity()).openWebPage(FragRegist.this, UrlConfig.getLicenseUrl(), "用户协议");
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested 500 ms after resume through mainHandler, so the cursor
        // move below, which runs immediately, happens first.
        mainHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        accountInput.requestFocus();
                        if (getActivity() != null)
                            showKeyboard(accountInput);
                    }
                }, 500);
        if (null != accountInput) {
            // Places the cursor after any text still in the field, so typing continues at the end.
            Selection.setSelection(accountInput.getText(), accountInput.getText().length());
        }
    }

    /**
     * Called from the next button once the local checks pass; it only triggers loadJsonData, whose
     * request is the one getJsonParam builds.
     */
    public void checkAccount() {
        loadJsonData();
    }

    @Override
    public YMJsonParam getJsonParam() {
        YMJsonParam jsonParam = new YMJsonParam("https://mt.stockapp.example/api/mobile/customer/CheckUsername");
        // Username and LoginType both come from the field's current text; LoginType is whatever
        // CUserInfo.getUserTypeByPhone returns for it, boxed as an Integer.
        jsonParam.params = (new YMHttpRequestParams())
                .put("Username", accountInput.getText().toString())
                .put("LoginType", Integer.valueOf(CUserInfo.getUserTypeByPhone(accountInput.getText().toString())));
        jsonParam.requestMode = 1;
        jsonParam.taskClassName = CheckAccountParser.class.getName();
        return jsonParam;
    }


    @Override
    public void onJsonResult(YMJsonParam aParam, Bundle aBundle) {
        super.onJsonResult(aParam, aBundle);
        // Replies are matched by URL, so the result of any other request reaching this fragment
        // gets only the base handling done by super.
        if (aParam.getUrl().equals("https://mt.stockapp.example/api/mobile/customer/CheckUsername")) {
            aBundle.setClassLoader(CCheckAccountData.class.getClassLoader());
            CCheckAccountData checkAccountData = ((CCheckAccountData) aBundle.getParcelable("json"));
            // The account is re-read from the field when the reply arrives rather than taken from
            // the request, so it reflects any edit made while waiting.
            String account = accountInput.getText().toString();
            if (checkAccountData.isAvailable()) {
                Bundle bundle = new Bundle();
                // key_type is 1 when isMobilePhone holds and 2 otherwise, and key_value carries
                // the account text itself.
                if (StringUtils.isMobilePhone(account)) {
                    bundle.putInt("key_type", 1);
                } else {
                    bundle.putInt("key_type", 2);
                }
                bundle.putString("key_value", account);
                FragRegistVerificationCode fragRegistVerificationCode = new FragRegistVerificationCode();
                fragRegistVerificationCode.setArguments(bundle);
                FragmentActivity activity = getActivity();
                // Switches only while attached, passing the tag REGIST_VER_CODE for the new
                // fragment.
                if (null != activity) {
                    ((CStock) activity).switchFragment(this, fragRegistVerificationCode,
                            "REGIST_VER_CODE");
                }
            } else {
                // A taken name is handled by its kind: a phone number gets a dialog, any other
                // name gets the inline exists hint with the clear button hidden.
                if (StringUtils.isMobilePhone(account)) {
                    final FragmentActivity activity = getActivity();
                    if (null != activity) {
                        new CBengbeng(activity)
                                .setMessage("你的手机号已注册，请直接登录或找回密码")
                                .setType(9)
                                .setTitle("温馨提示")
                                .setNegativeButtonText("找回密码")
                                .setPositiveButtonText("登录")
                                .setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                                    @Override
                                    public boolean onBengbengAction(CBengbeng bengbeng, int type, int resultButton) {
                                        FragmentActivity activity1 = getActivity();
                                        if (null != activity1) {
                                            // resultButton 2 routes to destination 161700 with the
                                            // account as key_value, 1 pops back to the REGIST
                                            // entry, and any other value only closes the dialog.
                                            if (resultButton == 2) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("key_value", accountInput.getText().toString());
                                                FragmentRouter.navigate(activity1, 161700,
                                                        FragRegist.this, bundle);
                                            } else if (resultButton == 1) {
                                                ((CStock) activity1).popToTag("REGIST");
                                            }
                                        }
                                        // The dialog is dismissed and true returned in every case,
                                        // including when the fragment has been detached and no
                                        // action ran.
                                        bengbeng.dismiss();
                                        return true;
                                    }
                                })
                                .show();
                    }
                } else {
                    clearButton.setVisibility(View.GONE);
                    validHintView.setVisibility(View.VISIBLE);
                    validHintView.setText(getString(R.string.hint_regist_exist_text));
                }
            }
        }
    }
}
