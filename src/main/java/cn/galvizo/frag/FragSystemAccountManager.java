/*
 * Shows the account settings screen with rows for binding, changing the password and logging out,
 * and drives the logout flow. initLayout wires the title bar and the rows and creates the timeout
 * handler, and onResume hides the change-password row for some login types. A logout tap clears
 * the local user and alert caches, then shows a non-cancelable progress dialog guarded by a
 * 22-second timeout, then calls loginWithAccount. The loadingDialog field and the TimeoutHandler
 * are shared state. dismissLoadingDialog closes the dialog and cancels the timeout, and it runs
 * from the callbacks, the timeout, onStop, pauseWithState and onDestroy.
 */
package cn.galvizo.frag;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ReadStatusManager;
import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.rsa.RsaEncryptor;

import java.lang.ref.WeakReference;

public class FragSystemAccountManager extends BaseFragment implements View.OnClickListener {

	private CTitleBar titleBar;

	@Override
	public final CTitleBar getTitleBar() {
		return this.titleBar == null ? null : this.titleBar;
	}

	private RelativeLayout bindLayout;

	@Override
	public final void initLayout() {
		// The handler is created first because the logout branch of onClick calls scheduleTimeout
		// on it, so onClick depends on initLayout having run.
		timeoutHandler = new TimeoutHandler(this);
		inflateContent(R.layout.cstock_account_manager);
		this.titleBar = ((CTitleBar) findContentViewById(R.id.hq_titlebar));
		this.titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		this.titleBar.setIcon(3, ThemeUtil.resolveId(McColorNames.icHome));
		this.titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			@Override
			public final void onTitleButtonClicked(int whichButton) {
				// Button 0 has the back icon and pops the stack to the ACC_MANAGER tag, but only
				// while attached to an activity. Button 3 has the home icon and opens the home
				// page. Other indices do nothing.
				switch (whichButton) {
				case 0:
					if (FragSystemAccountManager.this.getActivity() != null) {
						((CStock) FragSystemAccountManager.this.getActivity()).popToTag("ACC_MANAGER");
					}
					break;
				case 3:
					FragSystemAccountManager.this.openHomePage();
				}

			}
		});
		// Each row is null-checked in case the layout lacks it. All three rows share this fragment
		// as their listener, and onClick tells them apart by view id.
		this.bindLayout = ((RelativeLayout) findContentViewById(R.id.System_am_bind));
		if (this.bindLayout != null) {
			this.bindLayout.setOnClickListener(this);
		}
		View changePwdLayout = findContentViewById(R.id.System_am_change_pwd);
		if (changePwdLayout != null) {
			changePwdLayout.setOnClickListener(this);
		}
		View logoutLayout = findContentViewById(R.id.System_am_logout);
		if (logoutLayout != null) {
			logoutLayout.setOnClickListener(this);
		}
		this.pageIndex = 161100;
	}

	@Override
	public final void initViews() {
		findContentViewById(R.id.rel_main).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		findContentViewById(R.id.System_am_bind_parent).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
		findContentViewById(R.id.System_am_logout).setBackgroundResource(
				ThemeUtil.resolveId(ZxgColorNames.strokeCornersRadiusRedAlt));
		((TextView) findContentViewById(R.id.mydata_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), McColorNames.editNameText));
		((TextView) findContentViewById(R.id.change_pwd_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), McColorNames.editNameText));

	}

	@Override
	protected final void onArgumentsLoaded(Bundle bundle) {
	}

	@Override
	public void onResume() {
		// Both super.onResume and the user-info refresh are skipped entirely when the fragment is
		// not added.
		if (isAdded()) {
			super.onResume();

			updateUserInfo();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		dismissLoadingDialog();
	}

	@Override
	public final void pauseWithState(int reason) {
		super.pauseWithState(reason);
		dismissLoadingDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hideKeyboardIfActive();
		dismissLoadingDialog();
	}

	/**
	 * Null users and guests skip everything. Login types 4 and 5 both end in hideChangePassword,
	 * because case 5 has no break and falls into case 4. Types 0, 3 and any unlisted type keep the
	 * row.
	 */
	private void updateUserInfo() {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if ((userInfo != null) && (!userInfo.isGuest())) {
			switch (userInfo.loginType) {
			case 0:
			case 3:
			default:
				break;
			case 1:
				String accountText = userInfo.userName;
				break;
			case 2:
				String phoneNumber = userInfo.userName;
				// For numbers longer than eight characters the middle is masked. For example,
				// "13812345678" keeps "138", inserts "****", then appends from index 7 ("5678"),
				// giving "138****5678".
				if (phoneNumber.length() > 8) {
					String delt = phoneNumber.substring(3, 8);
					if (!delt.equals("")) {
						delt = "****";
					}

					phoneNumber = phoneNumber.substring(0, 3) + delt
							+ phoneNumber.substring(7);
				}
				break;
			case 5:
				if (!TextUtils.isEmpty(userInfo.nickName)) {
					String nickName = userInfo.nickName;
				}
			case 4:
				hideChangePassword();
			}

			if (!StringUtils.isEmpty(userInfo.nickName)) {
				String nick = userInfo.nickName;
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			switch (view.getId()) {
			// Bind and change-password go through FragmentRouter by numeric page id, with this
			// fragment passed as the source.
			case R.id.System_am_bind:
				FragmentRouter.navigate(CStock.getInstance(), 161200, this,
						null);
				break;
			case R.id.System_am_change_pwd:
				FragmentRouter.navigate(CStock.getInstance(), 161800, this,
						null);
				break;
			case R.id.System_am_logout:
				// The local user data and the alert cache are cleared before the server call, so
				// they stay cleared even if that call fails. The AlertManager is reset before it
				// is saved, so the stored cache matches the emptied state.
				if (userInfo != null) {
					userInfo.clearAll();
					AlertManager.getInstance().reset();
					AppPrefs.getInstance().clearCache(userInfo.getCacheFileName());
					AppPrefs.getInstance().clearCache(
							AlertManager.getInstance().getCacheFileName());
					AppPrefs.getInstance().saveCache(AlertManager.getInstance());
				}

				this.suppressBengShow = true;
				// The row stays disabled until one of the login callbacks re-enables it, which
				// blocks repeated logout taps.
				view.setEnabled(false);
				// A new dialog is built only when none is open. If the fragment has lost its
				// activity, the CStock instance is used as the dialog context.
				if (this.loadingDialog == null) {
					FragmentActivity activity = getActivity();
					if (activity == null) {
						activity = CStock.getInstance();
					}
					this.loadingDialog = new AlertDialog.Builder(activity)
							.create();
					// show() comes before setContentView because AlertDialog installs its own
					// layout when first shown. Replacing the content earlier would be overwritten.
					// The themed views are then looked up through the window's decor view.
					this.loadingDialog.show();

					Window window = this.loadingDialog.getWindow();
					window.setContentView(R.layout.user_logging);
					View dialogContentView = window.getDecorView();
					Resources resource = dialogContentView.getResources();
					dialogContentView.findViewById(R.id.logging_in)
							.setBackgroundDrawable(
									resource.getDrawable(ThemeUtil
											.resolveId("drawable.toast_task_complete_bg")));
					TextView content = (TextView) dialogContentView
							.findViewById(R.id.text);
					content.setText("退出中…");
					// The user cannot dismiss the dialog, so the 22-second timeout is the fallback
					// that closes it if no callback arrives.
					this.loadingDialog.setCancelable(false);
					this.timeoutHandler.scheduleTimeout();
				}
				// Both callbacks re-enable the row and close the dialog, which also cancels the
				// timeout. Failure returns to the ACC_MANAGER screen. Success reloads read states,
				// pops to the HQ tag and reloads the home fragment.
				loginWithAccount("", "", new LoginCallback() {
					@Override
					public final void onFailure() {
						view.setEnabled(true);
						FragSystemAccountManager.this.dismissLoadingDialog();
						CStock.getInstance().popToTag("ACC_MANAGER");
					}

					@Override
					public final void onSuccess() {
						view.setEnabled(true);
						ReadStatusManager.getInstance().reloadAll();
						FragSystemAccountManager.this.dismissLoadingDialog();
						CStock.getInstance().popToTagWithFlags("HQ", 0);
						CStock.getInstance().getHomeFragment().onReload();
					}
				});
			}
		}
	}

	// Closes the logout dialog if logging out takes too long
	private static final class TimeoutHandler extends Handler {
		/**
		 * A weak reference keeps a pending delayed message from holding the fragment in memory. If
		 * the fragment has been collected, the message does nothing.
		 */
		WeakReference<FragSystemAccountManager> ref = null;

		TimeoutHandler(FragSystemAccountManager param) {
			this.ref = new WeakReference(param);
		}

		@Override
		public final void handleMessage(Message message) {
			FragSystemAccountManager outer = (FragSystemAccountManager) this.ref
					.get();
			if (outer != null) {
				outer.dismissLoadingDialog();
			}

		}

		public final void scheduleTimeout() {
			// Posts message what 0 after 22000 ms, which is 22 seconds. cancelTimeout removes that
			// same what, so the two must stay in step.
			sendEmptyMessageDelayed(0, 22000L);
		}

		public final void cancelTimeout() {
			if (hasMessages(0)) {
				removeMessages(0);
			}
		}
	}

	private void hideChangePassword() {
		// The divider line is hidden together with the row.
		findContentViewById(R.id.line_3).setVisibility(View.GONE);
		findContentViewById(R.id.System_am_change_pwd).setVisibility(View.GONE);
	}

	private AlertDialog loadingDialog = null;
	TimeoutHandler timeoutHandler;

	/**
	 * It can be called repeatedly. Nulling the field lets the next logout build a fresh dialog,
	 * and cancelling the timeout stops a late message from closing a newer dialog.
	 */
	private void dismissLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		if (this.timeoutHandler != null) {
			this.timeoutHandler.cancelTimeout();
		}
	}

	private RsaEncryptor rsaEncoder = new RsaEncryptor();
}
