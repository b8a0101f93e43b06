/*
 * Runs the login screen: it checks what the user types, submits an account login, and offers QQ
 * and Sina Weibo sign-in. An account login, and both QQ and Sina results, all end in the base
 * class's login calls (loginWithAccountTo, loginWithQQ, loginWithOpenId), with a shared "logging
 * in" dialog shown while they run. The code treats a non-null loadingDialog as "a login is
 * running", and several callbacks skip starting another one while it is set. TimeoutHandler closes
 * that dialog 22 seconds after it is shown. Arguments read in onArgumentsLoaded are applied to the
 * views in onDataPrepared. A tap on forgot-password records clickedView, so getDataParam builds
 * memo request 208, whose reply onDataResult handles.
 */
package cn.galvizo.frag;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ReadStatusManager;
import cn.galvizo.ShareConfig;
import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.JyZgColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.SinaWeiboAuthAty;
import cn.galvizo.level2.TencentAuthAty;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.YMMemoInfoParam;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for both account and third-party sign-in; it owns two optional broadcast receivers that
 * must be released in onDestroy.
 */
public class FragLogin extends BaseFragment
{
  /**
   * Static, so one Tencent instance is shared by every FragLogin. It is created lazily on the
   * first QQ tap and then read by qqAuthListener and QqResultReceiver, which call it without a
   * null check.
   */
  public static Tencent tencent=null;
  protected static final String TAG = CStock.class.getSimpleName();
  private CTitleBar titleBar;
  private EditText usernameInput = null;
  private EditText passwordInput = null;
  TextView loginButton = null;
  private TextView forgetPwdButton = null;
  private TextView clickedView = null;
  /**
   * Filled from the memo reply's content when its code is 0, then passed to sendSms if the user
   * confirms the dialog.
   */
  private String pendingUrl="";
  private TextView qqLoginButton = null;
  private TextView sinaLoginButton = null;
  private TextView loginHintText = null;
  private LinearLayout loginHintLayout = null;
  private TextView loginHint2Text = null;
  private LinearLayout loginHint2Layout = null;
  private LinearLayout otherLoginLayout = null;
  private TextView accountValidText,pwdValidText;
  private ImageView accountClearButton,pwdClearButton;
  

  /**
   * Sent only on the web authorization path. The SSO path asks tencent.login for "all".
   */
  private String qqScope="get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
  // 表示当前要进入的区块
  int targetBlock = 1;
  // 登陆后要跳过去的提示信息
  private String loginHintMessage = null;
  // 是否显示“合作网站”~
  private boolean showOtherLoginType = true;
  // 是否显示双格式的提示
  private boolean showDoubleSiteInfo = false;
  /**
   * Passed through unchanged to loginWithAccountTo; its optional key_username entry pre-fills the
   * username field.
   */
  private Bundle targetBundle = null;
  private String targetUsername = "";
  /**
   * Set to true by onDataPrepared for target blocks 2, 4, 6, 8, 9, 10 and 11, and never reset in
   * this class.
   */
  private boolean needsNotice = false;
  private TextView doubleSiteText = null;
  /**
   * Must exist before showLoggingDialog runs, since that method starts the timeout without a null
   * check; initLayout creates it first for this reason.
   */
  TimeoutHandler timeoutHandler = null;
  /**
   * Non-null from showLoggingDialog until dismissLoggingDialog; receivers and QQ callbacks test it
   * for null before starting a login.
   */
  AlertDialog loadingDialog = null;
  private String extraTag = "";
  private String sourceName="";
  /**
   * At most one Sina receiver is registered: a new tap releases the old one before replacing it,
   * and onDestroy releases whatever remains.
   */
  private SinaResultReceiver sinaReceiver = null;
  private QqResultReceiver qqReceiver = null;

  /**
   * Inflates the layout, wires every button and input listener, applies theme colours, then queues
   * the focus/keyboard message. Since it ends by setting pageIndex, everything the listeners touch
   * is assigned here before any tap can arrive.
   */
  @Override
  public final void initLayout()
  {
    // 超时的
    timeoutHandler = new TimeoutHandler(this);
	inflateContent(R.layout.cstock_login);
    titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
    titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
    // Inflated with a null parent because customizeRightArea attaches it to the title bar.
    TextView registButton = (TextView) getInflater().inflate(R.layout.cstock_top_right_button, null);
    registButton.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View v)
      {
        if (getActivity() != null)
        {
        	FragmentRouter.navigate(getActivity(), 130700, FragLogin.this, null);
        }
      }
    });
    registButton.setText(getString(R.string.regist_text));
    registButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.white));
    titleBar.customizeRightArea(registButton);

    titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
    {

      @Override
      public void onTitleButtonClicked(int buttonId)
      {
        switch (buttonId)
        {
          // Button id 0 is the back icon placed at index 0 above; it closes the keyboard and pops
          // the stack back to the "LOGIN" tag.
          case 0:
            hideKeyboardIfActive();
            if (getActivity() != null)
            {
              ((CStock) getActivity()).popToTag("LOGIN");
            }
            break;
          default:
            break;
        }
      }
    });

    // 提示
    doubleSiteText = (TextView) findContentViewById(R.id.login_tv_hint3);
    // username
    usernameInput = (EditText) findContentViewById(R.id.login_edt_username);
    // One InputWatcher class serves both fields and tells them apart by the view id given here.
    usernameInput.addTextChangedListener(new InputWatcher(R.id.login_edt_username));
    CUserInfo.isDebugMode();
    usernameInput.setHint(getString(R.string.hint_login_username_old));
    accountValidText = (TextView) findContentViewById(R.id.account_valid_text);//可用于提示验证的信息，如：用户名验证错误，还可再输入***个字符等等
    accountValidText.setVisibility(View.GONE);
    
    accountClearButton = (ImageView) findContentViewById(R.id.account_iv_clear);//清空‘用户名’输入框中的内容
    accountClearButton.setVisibility(View.GONE);
    // Clearing the text fires the watcher with an empty string, which hides this clear button and
    // the validation hint again.
    accountClearButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			usernameInput.setText("");
		}
	});
    
    // password
    passwordInput = (EditText) findContentViewById(R.id.login_edt_password);
    passwordInput.addTextChangedListener(new InputWatcher(R.id.login_edt_password));
    pwdValidText = (TextView) findContentViewById(R.id.pwd_valid_text);//同上用法
    pwdValidText.setVisibility(View.GONE);
    
    pwdClearButton = (ImageView) findContentViewById(R.id.pwd_iv_clear);//清空密码框中内容
    pwdClearButton.setVisibility(View.GONE);
    pwdClearButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			passwordInput.setText("");
		}
	});
    
    // LOGIN
    loginButton = (TextView) findContentViewById(R.id.btn_login);
    
    loginHintText = (TextView) findContentViewById(R.id.login_tv_hint);
    loginHintLayout = (LinearLayout) findContentViewById(R.id.login_content_hint);
    loginHint2Text = (TextView) findContentViewById(R.id.login_tv_hint2);
    loginHint2Layout = (LinearLayout) findContentViewById(R.id.login_content_hint2);
    otherLoginLayout = (LinearLayout) findContentViewById(R.id.login_ll_otherlogintype);
    
    // 找回密码..
    forgetPwdButton = (TextView) findContentViewById(R.id.btn_forgetpwd);
    if (forgetPwdButton != null)
    {
      forgetPwdButton.setText(Html.fromHtml("忘记密码?"));
      forgetPwdButton.setOnClickListener(new OnClickListener()
      {

        @Override
        public void onClick(View v)
        {
          // Recorded before the request is built, because getDataParam reads clickedView to decide
          // whether to send the memo request.
          clickedView = forgetPwdButton;
          Bundle b = new Bundle();
          // Passes whatever is typed so far, possibly empty, to the find-password screen under
          // "key_value".
          b.putString("key_value", usernameInput.getText().toString());
          FragFindPwd f=new FragFindPwd();
      	  f.setArguments(b);
          FragmentActivity activity = getActivity();
          if (activity != null)
          {
            ((CStock) activity).switchFragment(FragLogin.this, f, "FIND_PWD");
          }
        }
      });
    }

    if (loginButton != null)
    {
      loginButton.setOnClickListener(new OnClickListener()
      {

        @Override
        public void onClick(View v)
        {
          // Empty fields are rejected first, then length rules, and only then does a login start.
          clickedView = loginButton;
      	  // 获取用户名和密码
          String username = usernameInput.getText().toString();
          String password = passwordInput.getText().toString();
          // 用户名不能为空
          if (StringUtils.isEmpty(username))
          {
            showToast("请输入您的手机号或用户名");
          }
          // 密码不能为空
          else if (StringUtils.isEmpty(password))
          {
            showToast("请输入您的密码");
          }
          else
          {
            // 用户名是否合法(只有在用户名不为空时才检测)
            if (StringUtils.isNotEmpty(username))
            {
              // When StringUtils.containsLetter reports a letter, the name must be 3 to 10
              // characters: "ab" and an 11-character name are both refused. Otherwise only the
              // lower bound of 3 is checked here; the upper bound comes from the length filter
              // that InputWatcher puts on the field.
              if (StringUtils.containsLetter(username))///*全部都是字母的情况下*/
              {
                if (username.length() < 3 || username.length() > 10)
                {
                  showToast("用户名为3-10位字母或数字，也可以使用手机号注册，请重新输入");
                  return;
                }
              }
              else/*包括数字字母等*/
              {
                // 此处分情况:用户名含数字字母等 和 只是数字， 不合法的长度
                if (username.length() < 3)
                {
                  showToast("用户名为3-11位数字，也可以使用手机号注册，请重新输入");
                  return;
                }
              }
            }
            // 检测密码长度(密码不为空才检测)
            if (StringUtils.isNotEmpty(password) && (password.length() < 6 || password.length() > 6))
            {
              showToast("请输入6位数字密码");
              return;
            }
            else
            {
              // The button is disabled to stop repeat taps and re-enabled by either callback or by
              // onAllRequestsFinished. Earlier requests are cancelled before the new one, and
              // showLoggingDialog also starts the 22 second timeout.
              loginButton.setEnabled(false);
              hideKeyboardIfActive();
              cancelAllRequests();
              showLoggingDialog();
              loginWithAccountTo(username, password, targetBlock, targetBundle, new LoginCallback()
              {

                @Override
                public void onSuccess()
                {
                  dismissLoggingDialog();
                  loginButton.setEnabled(true);
                  // 登陆成功后，重新更新一下所有的状态缓存
                  ReadStatusManager.getInstance().reloadAll();
                  targetBlock = 1;
                }

                @Override
                public void onFailure()
                {
                  dismissLoggingDialog();
                  loginButton.setEnabled(true);
                }
              });
            }
          }
        }
      });
    }

    // qq登录
    qqLoginButton = (TextView) findContentViewById(R.id.login_btn_qq);
    if (qqLoginButton != null)
    {
      qqLoginButton.setOnClickListener(new OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          clickedView = qqLoginButton;
          
          // Created on the first tap and kept in the static field from then on.
          if(tencent==null){
        	  tencent=Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
          }
          
          if(tencent!=null){
        	  // With SSO available, a tap starts a login only when there is no valid session; if a
        	  // session is already valid the tap logs out, and a later tap starts a fresh login.
        	  if(tencent.isSupportSSOLogin(getActivity())){
        		  if(!tencent.isSessionValid()){
            		  tencent.login(getActivity(), "all", qqAuthListener);
            	  }else{
            		  tencent.logout(getActivity());
            	  }
        	  }else{
        		  // 不支持SSO时通过网页授权
        		  Intent i = new Intent(getActivity(), TencentAuthAty.class);
        		  // The web path hands the app id, scope, target and callback to TencentAuthAty;
        		  // its result comes back as a "com.tencent.auth.confirm" broadcast, not through
        		  // qqAuthListener.
        		  i.putExtra("client_id", "YOUR_QQ_APP_ID");
        		  i.putExtra("scope", qqScope);
        		  i.putExtra("target", "_self");
        		  i.putExtra("callback", "auth://tauth.qq.com/");
        		  FragmentActivity fa = FragLogin.this.getActivity();
        		  if (fa != null){
        			  // The previous receiver is released before a new one registers, so repeated
        			  // taps never leave two receivers handling the same broadcast.
        			  if (qqReceiver != null){
        				  qqReceiver.release();
        			  }
        			  qqReceiver = new QqResultReceiver(fa, "com.tencent.auth.confirm");
        			  FragLogin.this.startActivity(i);
        		  }
        	  }
          }
        }
      });
    }
    // sina登录
    sinaLoginButton = (TextView) findContentViewById(R.id.login_btn_sina);
    if (sinaLoginButton != null)
    {
      sinaLoginButton.setOnClickListener(new OnClickListener()
      {

        @Override
        public void onClick(View v)
        {
          clickedView = sinaLoginButton;
          FragmentActivity fa = FragLogin.this.getActivity();
          if (fa != null)
          {
            // Saved Sina settings are restored before the auth activity starts; weiboType 1 is
            // passed as is, and the result comes back on the "cn.galvizo.newer.sina.login"
            // broadcast.
            ShareConfig.restoreSinaSettings(FragLogin.this.getActivity());
            Intent i = new Intent(FragLogin.this.getActivity(), SinaWeiboAuthAty.class);
            i.putExtra("weiboType", 1);
            FragLogin.this.getActivity().startActivity(i);
            // Replaces any receiver left from an earlier tap, so only one result handler is
            // registered.
            if (sinaReceiver != null)
            {
              sinaReceiver.release();
            }
            sinaReceiver = new SinaResultReceiver(fa, "cn.galvizo.newer.sina.login");
          }
        }
      });
    }

    // 主体颜色
    findContentViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
    // 头部
    findContentViewById(R.id.item_0).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginLayoutEmptyBg));
    // 两个输入框的区域
    findContentViewById(R.id.rl_account).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
    findContentViewById(R.id.rl_pwd).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
    findContentViewById(R.id.ll_input).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
    // 分隔线item_1
    findContentViewById(R.id.item_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
    // 两个输入框的字体颜色
    usernameInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
    passwordInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));

    // 找回密码按钮和提示的字颜色
    forgetPwdButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.buttonRed));
    loginHint2Text.setTextColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyTextSmall));

    // 登陆按钮
    loginButton.setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.strokeCornersRadiusRedAlt));
    loginHintText.setTextColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyTextSmall));
    // 
    accountClearButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
    accountValidText.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgTextRed));
    pwdClearButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
    pwdValidText.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgTextRed));
    // 其他登录方式两侧的分割线!
    Resources            rs = getResources();
    // The divider colour is looked up by a resource name string through ThemeUtil and then read
    // from Resources, unlike the named colour constants used above.
    int     dividerLineClr = rs.getColor(ThemeUtil.resolveId("color.mc_login_typ_divider_line"));
    findContentViewById(R.id.divider_line0).setBackgroundColor(dividerLineClr);
    findContentViewById(R.id.divider_line1).setBackgroundColor(dividerLineClr);
    qqLoginButton.setTextColor(rs.getColor(ThemeUtil.resolveId(McColorNames.loginThirdPartTextClr)));
    sinaLoginButton.setTextColor(rs.getColor(ThemeUtil.resolveId(McColorNames.loginThirdPartTextClr)));
    
    // Queued on the main looper, so focus and keyboard take effect only after initLayout returns
    // and the views are in place.
    uiHandler.sendEmptyMessage(0);
    
    pageIndex=10200;
  }

  /**
   * Returns this so the tag can be set in a chain while the fragment is being built.
   */
  public final FragLogin setExtraTag(String tags)
  {
    extraTag = tags;
    return this;
  }

  public final String getExtraTag()
  {
    return extraTag;
  }
  
  public final void setSourceName(String source) {
	  sourceName=source;
  }

  public final String getSourceName()
  {
    return sourceName;
  }

  /**
   * Handles any message the same way, whatever its what value: it focuses the username field and
   * opens the keyboard.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper())
  {
    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      usernameInput.requestFocus();
      showKeyboard(usernameInput);
    }
  };

  /**
   * Turns argument state into visibility. A non-empty hint message replaces the item_0 header, and
   * targetBlock picks the second hint. For example, 5 shows the recommend-to-friend text, 4 shows
   * the online-trade text and sets needsNotice, 6 hides the second hint but sets needsNotice, and
   * 3 just hides the hint.
   */
  @Override
  protected final void onDataPrepared()
  {
	  if(loginHintMessage != null && loginHintMessage.length() > 0){
		  loginHintLayout.setVisibility(View.VISIBLE);
		  loginHintText.setText(loginHintMessage);
		  findContentViewById(R.id.item_0).setVisibility(View.GONE);
	  }else{
		  loginHintLayout.setVisibility(View.GONE);
		  findContentViewById(R.id.item_0).setVisibility(View.VISIBLE);
	  }
	  if(otherLoginLayout != null)
	  {
		  if(showOtherLoginType)
		  {
			  otherLoginLayout.setVisibility(View.VISIBLE);
		  }
		  else
		  {
			  otherLoginLayout.setVisibility(View.GONE);
		  }
	  }
	  if(doubleSiteText != null)
	  {
		  if(showDoubleSiteInfo)
		  {
			  doubleSiteText.setVisibility(View.VISIBLE);
		  }
		  else
		  {
			  doubleSiteText.setVisibility(View.GONE);
		  }
	  }
	  if(targetBlock == 5)
	  {
		  if(loginHint2Layout != null)
		  {
			  loginHint2Layout.setVisibility(View.VISIBLE);
		  }
		  if(loginHint2Text != null)
		  {
			  loginHint2Text.setText(R.string.login_notice_recommand_to_friend);
		  }
	  }
	  else if(targetBlock == 4)
	  {
		  if(loginHint2Layout != null)
		  {
			  loginHint2Layout.setVisibility(View.VISIBLE);
		  }
		  if(loginHint2Text != null)
		  {
			  loginHint2Text.setText(R.string.login_notice_online_trade);
		  }
		  needsNotice = true;
	  }
	  else if(targetBlock == 6
			  || targetBlock == 8
			  || targetBlock == 2
			  || targetBlock == 9
			  || targetBlock == 10
			  || targetBlock == 11)
	  {
		  needsNotice = true;
		  if(loginHint2Layout != null)
		  {
			  loginHint2Layout.setVisibility(View.GONE);
		  }
	  }
	  else
	  {
		  if(loginHint2Layout != null)
		  {
			  loginHint2Layout.setVisibility(View.GONE);
		  }
	  }
  }

  /**
   * Only keys present in the bundle override the field defaults, so a missing key keeps, for
   * example, showOtherLoginType true and targetBlock 1. A null bundle changes nothing.
   */
  @Override
  protected final void onArgumentsLoaded(Bundle data)
  {
    if (data != null)
    {
      // 登录提示
      if (data.containsKey("key_loginhint"))
      {
        loginHintMessage = data.getString("key_loginhint");
      }
      // 是否显示"合作网站"几个字
      if (data.containsKey("key_isshow_other_logintype"))
      {
        showOtherLoginType = data.getBoolean("key_isshow_other_logintype");
      }
      // 是否显示双网站的提示
      if (data.containsKey("key_isshow_double_site_info"))
      {
        showDoubleSiteInfo = data.getBoolean("key_isshow_double_site_info");
      }
      // 登陆以后要前往的页面
      if (data.containsKey("key_target_block"))
      {
        targetBlock = data.getInt("key_target_block");
      }

      // 目标参数
      if (data.containsKey("key_target_bundle"))
      {
        targetBundle = data.getBundle("key_target_bundle");
        if (targetBundle != null && targetBundle.containsKey("key_username"))
        {
          targetUsername = targetBundle.getString("key_username");
          // The field is filled only if the views already exist; otherwise the username is still
          // kept in targetUsername.
          if (targetUsername != null && usernameInput != null)
          {
            usernameInput.setText(targetUsername);
          }
        }
      }
      
    }
  }
  
  @Override
  public final CTitleBar getTitleBar()
  {
	return titleBar != null ? titleBar : null;
  }

  /**
   * Re-enables the login button whenever the base class reports that its requests are done,
   * covering paths where no login callback runs.
   */
  @Override
  public final void onAllRequestsFinished()
  {
    super.onAllRequestsFinished();
    if (loginButton != null)
    {
      loginButton.setEnabled(true);
    }
  }

  @Override
  public final void showLoginTip(String title, String message)
  {
    super.showLoginTip(title, message);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Closes the dialog so it does not stay up over another screen; this also cancels the pending
    // timeout.
    dismissLoggingDialog();
  }

  @Override
  public final void onPageHidden()
  {
    super.onPageHidden();
    dismissLoggingDialog();
  }

  /**
   * Both receivers are released here because they were registered on the activity and would
   * otherwise stay registered after this fragment is gone.
   */
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    hideKeyboardIfActive();
    dismissLoggingDialog();
    if (sinaReceiver != null)
    {
      sinaReceiver.release();
    }
    if (qqReceiver != null)
    {
      qqReceiver.release();
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  public final boolean checkLogin()
  {
	// 登陆界面不需要重复判断登陆的情况~!
    return true;
  }
  
  /**
   * Only command 1101 is handled, and any other command id is ignored. The class loader is set so
   * the COperationTipMsg parcel can be read. A code of 0 opens a confirm dialog whose action 1
   * sends an SMS with pendingUrl; any other code shows msg.message as a toast.
   */
  @Override
  public final void onDataResult(YMDataParam param, Bundle bundle)
  {
	if (param != null)
    {
      switch (param.getCommandId())
      {
        case 1101:
        	bundle.setClassLoader(COperationTipMsg.class .getClassLoader());
          	COperationTipMsg msg = bundle.getParcelable("memoinfomsg");
          	if (msg.code == 0)
          	{
      	        pendingUrl = msg.content;
		        new CBengbeng(getActivity()).setMessage(msg.message).setType(9).setTitle("温馨提示").setPositiveButtonText("确定").setOnActionListener(new CBengbeng.OnBengbengActionListener()
		        {
		
		          @Override
		          public boolean onBengbengAction(CBengbeng bengbeng, int id, int action)
		          {
		            if (action == 1)
		            {
		            	sendSms(pendingUrl);
		            }
		            bengbeng.dismiss();
		            return true;
		          }
		        }).show();
          	}
          	else
          	{
          		showToast(msg.message);
          	}
        	break;
      }
    }
  }
  
  /**
   * Builds memo request 208 only when the last recorded tap was the forgot-password button; after
   * any other tap it returns null.
   */
  @Override
  public final YMDataParam getDataParam()
  {
	    YMMemoInfoParam dt = null;
	    if (clickedView.equals(forgetPwdButton))
	    {
	        dt = new YMMemoInfoParam();
	        dt.memoId = 208;
	    }
	    
	    return dt;
  }


  /**
   * No-op base listener that casts a successful response to JSONObject and passes it to doComplete
   * for subclasses to override.
   */
  class QqAuthListener implements IUiListener{

	  @Override
	  public void onComplete(Object response){
		  doComplete((JSONObject) response);
	  }

	  protected void doComplete(JSONObject values){
	  }

	  @Override
	  public void onError(UiError e){
	  }

	  @Override
	  public void onCancel(){
	  }
	  
  };

  /**
   * Used by the SSO login. It reads token, expiry and openid, stores the openid as the user's
   * quote code, and sets them on tencent only when all three are non-empty. Any exception is
   * swallowed and the flow goes on. It then fetches the QQ profile for a nickname and calls
   * loginWithQQ with the stored quote code.
   */
  IUiListener qqAuthListener = new QqAuthListener(){
  	@Override
  	protected void doComplete(JSONObject values){
		try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            
            CUserInfo ui = DataCenter.getInstance().getUserInfo();
            ui.setQuoteCode(openId);
            if (StringUtils.isNotEmpty(token) && StringUtils.isNotEmpty(expires)
                    && StringUtils.isNotEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
		} catch (Exception e) {
		}
		FragmentActivity fa = getActivity();
		if (fa != null){
	        // Both a successful profile fetch and a profile error lead to loginWithQQ, so a
	        // missing nickname does not block sign-in.
	        new UserInfo(fa, tencent.getQQToken()).getUserInfo(new IUiListener(){
	            @Override
	            public void onComplete(Object response){
	            	CUserInfo ui = DataCenter.getInstance().getUserInfo();
	            	try{
	            		String nn = "";
	            		JSONObject jso = new JSONObject(response.toString());
	            		nn = jso.optString("nickname");
	            		ui.nickName = nn;
	            	}catch (JSONException e){
	            	}
	            	showLoggingDialog();
                	loginWithQQ(ui.getQuoteCode(), new LoginCallback(){
	                    @Override
	                    public void onSuccess(){
	                    	dismissLoggingDialog();
	                    }
		
	                    @Override
	                    public void onFailure(){
	                    	dismissLoggingDialog();
	                    }
                	});
	            }
		
	            @Override
	            public void onError(UiError e){
	            	// Here the login starts only when no dialog is showing, whereas onComplete
	            	// above does not check.
	            	if (loadingDialog == null){
	            		CUserInfo ui = DataCenter.getInstance().getUserInfo();
	            		showLoggingDialog();
	                	loginWithQQ(ui.getQuoteCode(), new LoginCallback(){
		                    @Override
		                    public void onSuccess(){
		                    	dismissLoggingDialog();
		                    }

		                    @Override
		                    public void onFailure(){
		                    	dismissLoggingDialog();
		                    }
	                	});
	            	}
	            }
		
	            @Override
	            public void onCancel(){
	            }
	        });
		}
  	}
  };
  
  /**
   * Static and holding the fragment through a WeakReference, so a delayed message waiting in the
   * queue does not keep a destroyed fragment alive. Built with the no-argument Handler
   * constructor, so it uses the looper of the thread that runs initLayout.
   */
  private static final class TimeoutHandler extends Handler{
	  WeakReference<FragLogin> loginRef = null;

      TimeoutHandler(FragLogin addr){
    	  loginRef = new WeakReference<FragLogin>(addr);
      }

      @Override
      public void handleMessage(Message msg){
    	  FragLogin tl = loginRef.get();
          if (tl != null){
        	  tl.dismissLoggingDialog();
          }
      }

      public final void startTimeout(){
    	  // 22 * 1000 = 22000 ms after the dialog opens, handleMessage closes it if the fragment
    	  // still exists.
    	  sendEmptyMessageDelayed(0, 22 * 1000);
      }

      /**
       * Removes the pending message so an early dismissal does not leave a timeout queued for a
       * later dialog.
       */
      public final void cancelTimeout(){
        if (hasMessages(0)){
			removeMessages(0);
        }
      }
  };
  /**
   * Does nothing if a dialog is already showing or there is no activity, which is what lets
   * loadingDialog work as the in-progress flag. After show(), the window's content is replaced
   * with the user_logging layout, and then the timeout starts.
   */
  final void showLoggingDialog(){
	  if (loadingDialog == null){
		   FragmentActivity fa = getActivity();
		   if (fa != null){
			    loadingDialog = new AlertDialog.Builder(fa).create();
			    loadingDialog.show();
			    Window widget = loadingDialog.getWindow();
			    widget.setContentView(R.layout.user_logging);
			    View wv = widget.getDecorView();
			    Resources res = wv.getResources();
			    View tv = wv.findViewById(R.id.logging_in);
			    Drawable dw = res.getDrawable(ThemeUtil.resolveId("drawable.toast_task_complete_bg"));
			    tv.setBackgroundDrawable(dw);
				this.timeoutHandler.startTimeout();
		   }
	  }
  }
  
  /**
   * Safe to call any number of times. Clearing loadingDialog lets the next showLoggingDialog
   * create a new dialog, and cancelling the timeout stops a stale timer from closing it.
   */
  final void dismissLoggingDialog(){
	  	if (this.loadingDialog != null){
	  		this.loadingDialog.dismiss();
	  		this.loadingDialog = null;
	  	}
	  	if (this.timeoutHandler != null){
	  		this.timeoutHandler.cancelTimeout();
	  	}
	  }

  /** Registered for one sign-in result; released once, on receipt, on a new tap or at destroy. */
  private abstract class AuthResultReceiver extends BroadcastReceiver{

    Context appContext = null;
    boolean registered = false;

    /**
     * Registers itself on the given context as soon as it is built, so the caller must keep the
     * reference in order to release it later.
     */
    AuthResultReceiver(Context context, String actionFilter){
      appContext = context;
      IntentFilter intFilter = new IntentFilter();
      intFilter.addAction(actionFilter);
      appContext.registerReceiver(this, intFilter);
      registered = true;
    }

    /**
     * The registered flag makes release idempotent. This matters because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and release can run both in
     * onReceive and later in onDestroy.
     */
    void release(){
      if (registered){
        registered = false;
        appContext.unregisterReceiver(this);
      }
    }
  }

  private final class SinaResultReceiver extends AuthResultReceiver{

    public SinaResultReceiver(Context context, String actionFilter){
      super(context, actionFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent){
	if (loadingDialog == null){
	  CUserInfo ui = DataCenter.getInstance().getUserInfo();
	  showLoggingDialog();
      loginWithOpenId(ui.userName, ui.secondarySerial,
    		 new LoginCallback() {
    	              @Override
    	              public void onSuccess() {
    		            dismissLoggingDialog();
    	              }     
    	              @Override
    	              public void onFailure() {
	    		        dismissLoggingDialog();
    	              }
    	       });
	}
	release();
    }
  };

  private final class QqResultReceiver extends AuthResultReceiver{

    public QqResultReceiver(Context context, String actionFilter){
      super(context, actionFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent){
	if (loadingDialog == null){
	  JSONObject jso = new JSONObject();
      try{
    	String token = intent.getStringExtra("access_token");
        String expires= intent.getStringExtra("expires_in");
        jso.put("access_token", token);
        jso.put("expires_in", expires);
        final CUserInfo ui = DataCenter.getInstance().getUserInfo();
        jso.put("openid", ui.getQuoteCode());
  		try{
  			String token2 = jso.getString("access_token");
  	        String expires2 = jso.getString("expires_in");
  	        String openId = jso.getString("openid");
  	        
  	        CUserInfo ui2 = DataCenter.getInstance().getUserInfo();
  	        ui2.setQuoteCode(openId);
  	        if (StringUtils.isNotEmpty(token2) && StringUtils.isNotEmpty(expires2)
  	                && StringUtils.isNotEmpty(openId)) {
  	            tencent.setAccessToken(token2, expires2);
  	            tencent.setOpenId(openId);
  	        }
  		}catch (Exception e1){
  			release();
  			return;
  		}
  	    // Uses the context saved at registration, which the tap handler passed as the activity,
  	    // instead of calling getActivity().
  	    UserInfo info = new UserInfo(appContext, tencent.getQQToken());
  	    info.getUserInfo(new IUiListener(){
  	        @Override
  	        public void onComplete(Object response){
  	        	// Guarded by the dialog check, so a login started elsewhere in the meantime is not
  	        	// duplicated.
  	        	if (loadingDialog == null){
		        	try{
		        		String nn = "";
		        		JSONObject jso2 = new JSONObject(response.toString());
		        		nn = jso2.optString("nickname");
		        		ui.nickName = nn;
		        	}catch (JSONException e){
		        	}
		        	showLoggingDialog();
	            	loginWithQQ(ui.getQuoteCode(), new LoginCallback(){
	                    @Override
	                    public void onSuccess(){
	                    	dismissLoggingDialog();
	                    }
		
	                    @Override
	                    public void onFailure(){
	                    	dismissLoggingDialog();
	                    }
	            	});
  	        	}
  	        }
		
  	        @Override
  	        public void onError(UiError e){
  	        	if (loadingDialog == null){
  	        		showLoggingDialog();
  	            	loginWithQQ(ui.getQuoteCode(), new LoginCallback(){
  	                    @Override
  	                    public void onSuccess(){
  	                    	dismissLoggingDialog();
  	                    }

  	                    @Override
  	                    public void onFailure(){
  	                    	dismissLoggingDialog();
  	                    }
  	            	});
  	        	}
    	    }
		
  	        @Override
  	        public void onCancel(){
  	        }
  	    });
      }catch (JSONException e){
      }
	}
	// Reached on every path except the early return above, so each receiver handles one broadcast
	// at most.
	release();
    }
  };

  /**
   * Gives live feedback per field: a red hint replaces the clear button when the text fails a
   * check, and any non-empty text re-enables the login button.
   */
  private final class InputWatcher implements TextWatcher
  {

    int viewId;

    private InputWatcher(int clickedViewId)
    {
      viewId = clickedViewId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      if (viewId == R.id.login_edt_username)
      {
        if (s.length() > 0)
        {
          loginButton.setEnabled(true);
          if(StringUtils.containsLetter(s.toString()))//全部都是字母的情况下
          {
        	 if(!StringUtils.isAlphanumeric(s.toString()))//不能包含去掉字符中字母和数字外的字符外的特殊字符
        	 {
        		 accountClearButton.setVisibility(View.GONE);
        		 accountValidText.setVisibility(View.VISIBLE);
        		 accountValidText.setText(getString(R.string.hint_regist_valid_text));
        	 }else
        	 {
               if(StringUtils.hasMinLength(usernameInput.getText().toString(), 11))//用户名位数不满足条件
               {
            	   accountClearButton.setVisibility(View.GONE);
            	   accountValidText.setVisibility(View.VISIBLE);
            	   accountValidText.setText(getString(R.string.hint_regist_length_text));
               }else
               {
            	   accountClearButton.setVisibility(View.VISIBLE);
            	   accountValidText.setVisibility(View.GONE);
               }
        	 }
          }else//全部都是数字的情况下，或者数字加字母的情况下
          {
        	  // With no letter reported, the text is checked for alphanumerics. Then the length
        	  // cap is replaced on every keystroke: pure digits get 11, as in "138", and anything
        	  // else gets 10, as in "12a". setFilters replaces the whole filter array.
        	  if(!StringUtils.isAlphanumeric(s.toString()))//不能包含去掉字符中字母和数字外的字符外的特殊字符
        	  {
        		 accountClearButton.setVisibility(View.GONE);
        		 accountValidText.setVisibility(View.VISIBLE);
        		 accountValidText.setText(getString(R.string.hint_regist_valid_text));
        	  }else//满足字母和数字格式
        	  {
        		if(StringUtils.isDigits(s.toString())) //为纯数字格式下
        		{
        		  usernameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        		}else
        		{
        		  usernameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        		}
        		accountClearButton.setVisibility(View.VISIBLE);
         	    accountValidText.setVisibility(View.GONE);
        	  }
          }
        }
        else
        {
          // Empty text hides both the clear button and the hint, which is the state the clear
          // buttons bring the field back to.
          accountClearButton.setVisibility(View.GONE);
    	  accountValidText.setVisibility(View.GONE);
        }
      }
      else
      {
        if (s.length() > 0)
        {
          loginButton.setEnabled(true);
          // Non-digit text always shows the password hint. Pure digits show it or the clear button
          // depending on StringUtils.hasMinLength with 14.
          if(StringUtils.isDigits(s.toString()))//如果是纯数字
          {
        	  if(StringUtils.hasMinLength(passwordInput.getText().toString(), 14))//密码位数不满足条件
              {
            	  pwdClearButton.setVisibility(View.GONE);
            	  pwdValidText.setVisibility(View.VISIBLE);
            	  pwdValidText.setText(getString(R.string.hint_pwd_length_text));
              }else
              {
            	  pwdClearButton.setVisibility(View.VISIBLE);
            	  pwdValidText.setVisibility(View.GONE);
              }
          }else//如果不是纯数字
          {
        	  pwdClearButton.setVisibility(View.GONE);
    		  pwdValidText.setVisibility(View.VISIBLE);
    		  pwdValidText.setText(getString(R.string.hint_pwd_length_text));
          }
        }
        else
        {
          pwdClearButton.setVisibility(View.GONE);
		  pwdValidText.setVisibility(View.GONE);
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
  }
 
  
}
