/*
 * Second step of card recharge, reached from the card-secret screen's dialog. It reads the
 * forwarded guid, card name and card password from its arguments, and asks the user for an account
 * and password. After both inputs are checked, getJsonParam combines all five values plus the
 * app's major version into a fee-card-pass request. onJsonResult shows a failure tip for code "-1"
 * and a success tip otherwise. Dismissing the success tip pops back to "SYS_CHECK_PCUSER".
 */
package cn.galvizo.frag;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppUtil;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertJsonData;
import com.galvizo.pack.json.AlertJsonTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

public class FragSystemCheckPcUser extends FragSystemBase implements
		View.OnClickListener {

	// //////////////////////////////////////////////////////////////////////
	// 内部处理对象
	private CTitleBar titleBar;
	private EditText accountInput = null;
	private EditText passwordInput = null;
	private Button okButton = null;

	/**
	 * These three values are set only from arguments and stay null when no Bundle arrives.
	 */
	private String guid = null;
	private String cardName = null;
	private String cardPass = null;

	@Override
	public final void initLayout() {
		super.initLayout();
		
		inflateContent(R.layout.cstock_system_check_pc_user);
		findContentViewById(R.id.rel_main).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));

		titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public void onTitleButtonClicked(int index) {
				switch (index) {
				case 0:
					if (getActivity() != null) {
						((CStock) getActivity()).popToTag("SYS_CHECK_PCUSER");
					}
					break;
				}
				
			}
		});
		
		accountInput = (EditText) findContentViewById(R.id.system_check_pc_account);
		passwordInput = (EditText) findContentViewById(R.id.system_check_pc_password);
		
		okButton = (Button) findContentViewById(R.id.system_check_pc_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	protected final void onArgumentsLoaded(final Bundle args) {
		if (args != null) {
			guid = args.getString("guid");
			cardName = args.getString("cardName");
			cardPass = args.getString("cardPass");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.system_check_pc_ok: {
				// Both fields must be non-empty before a request is loaded.
				final boolean infoCompleted = (!TextUtils.isEmpty(accountInput.getText())
						&& !TextUtils.isEmpty(passwordInput.getText()));
				if (infoCompleted) {
					loadJsonData();
				} else {
					showTip(getString(R.string.system_charge_tip_title_fail),
							"EX/RXT号和产品密码不能为空",
							getString(R.string.system_ok_btn_text),
							null);
				}
			} break;
		}
	}

	@Override
	public final YMJsonParam getJsonParam() {
		String url = UrlConfig.getFeeCardPassUrl();
		YMJsonParam param = new YMJsonParam(url);

		YMHttpRequestParams reqParams = new YMHttpRequestParams();
		param.params = reqParams;
		// guid is encrypted the same way the card-secret screen encrypts its account text. The
		// card values are passed on unchanged.
		reqParams.put("guid", AppUtil.encryptPhone(guid));
		reqParams.put("cardName", cardName);
		reqParams.put("cardPass", cardPass);
		reqParams.put("uid", accountInput.getText().toString());
		reqParams.put("pwd", passwordInput.getText().toString());
		// Sends the major version from ensurePendingList, which can be null.
		reqParams.put("maxVersion", ensurePendingList());
		param.taskClassName = AlertJsonTask.class.getName();
		
		return param;
	}

	@Override
	public final void onJsonResult(final YMJsonParam param, final Bundle bundle) {
		super.onJsonResult(param, bundle);

		String url = UrlConfig.getFeeCardPassUrl();
		// Only replies for the fee-card-pass URL with a bundle are handled.
		if (url.equals(param.getUrl()) && bundle != null) {
			bundle.setClassLoader(CAlertJsonData.class.getClassLoader());
			CAlertJsonData jsonData = (CAlertJsonData) bundle.getParcelable("json");
			// Only "-1" counts as failure; any other code takes the success path.
			if (("-1".equals(jsonData.getCode()))) {
				showTip(getString(R.string.system_charge_tip_title_fail),
						jsonData.getMessage(),
						getString(R.string.system_ok_btn_text),
						null);
			} else {
				showTip(getString(R.string.system_charge_tip_title_ok), jsonData.getMessage(),
						getString(R.string.system_ok_btn_begin), new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (getActivity() != null) {
							((CStock) getActivity()).popToTag("SYS_CHECK_PCUSER");
						}
					}
				});
			}
		}
	}

	// 读取应用版本名中的主版本号
	private String ensurePendingList() {
		// Reads this app's own PackageInfo to get its versionName.
		PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();
		PackageInfo pInfo = null;
		try {
			pInfo = packageManager.getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		// Keeps the text before the first dot: "3.2.1" gives "3", and a name without a dot is
		// returned whole.
		return pInfo.versionName.split("\\.")[0];
	}
}
