/*
 * Implements a menu with three rows: experience card, activation code and card password. The
 * experience-card row always opens FragExperienceCard. The other two open their screens only for a
 * registered user who passes isPhoneUserStrict. A registered user who fails that check gets a
 * toast, and an unregistered user is sent to login. FragSystemCardSecret is reached with type 2
 * from here and with type 1 from FragSystemActivationCard's success path.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;

public class FragSystemActivationCharge extends BaseFragment implements
		View.OnClickListener {

	private CTitleBar titleBar;

	@Override
	public final void initLayout() {
		inflateContent(R.layout.cstock_mc_system_activation_and_charge);
		findContentViewById(R.id.rel_main).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));

		this.titleBar = ((CTitleBar) findContentViewById(R.id.hq_titlebar));
		this.titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		this.titleBar
				.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
					@Override
					public final void onTitleButtonClicked(int whichButton) {
						switch (whichButton) {
						case 0:
							// Back pops the stack to the SYS_ACT_CHARGE tag, but only while
							// attached to an activity.
							if (getActivity() != null) {
								((CStock) getActivity()).popToTag("SYS_ACT_CHARGE");
							}
							break;
						}
					}
				});
		// All three rows get the same list selector background and share this fragment as click
		// listener, dispatching by view id.
		this.experienceCardLayout = (RelativeLayout) findContentViewById(R.id.rel_experience_card);
		this.experienceCardLayout.setBackgroundResource(ThemeUtil
				.resolveId(McColorNames.mcRelListSelector));
		this.activationCodeLayout = (RelativeLayout) findContentViewById(R.id.rel_activation_code);
		this.activationCodeLayout.setBackgroundResource(ThemeUtil
				.resolveId(McColorNames.mcRelListSelector));
		this.cardPwdLayout = (RelativeLayout) findContentViewById(R.id.rel_card_pwd);
		this.cardPwdLayout.setBackgroundResource(ThemeUtil
				.resolveId(McColorNames.mcRelListSelector));
		this.experienceCardLayout.setOnClickListener(this);
		this.activationCodeLayout.setOnClickListener(this);
		this.cardPwdLayout.setOnClickListener(this);
		((TextView) findContentViewById(R.id.activation_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), McColorNames.editNameText));
		((TextView) findContentViewById(R.id.card_text)).setTextColor(ThemeUtil.resolveColor(
				getActivity(), McColorNames.editNameText));
		findContentViewById(R.id.line_1).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_2).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_3).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_4).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
		this.pageIndex = 160500;
	}

	@Override
	public void onClick(View v) {
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		switch (v.getId()) {
		// The experience card needs no login or phone check.
		case R.id.rel_experience_card:
			if (getActivity() != null) {
				((CStock) getActivity()).showFragment(
						new FragExperienceCard(), "EXPE_CARD");
			}
			break;
		case R.id.rel_activation_code:
			// Checks run in order: not registered opens login with this fragment as source;
			// registered but not a strict phone user shows a toast; otherwise
			// FragSystemActivationCard opens with type 1, which sets its title.
			if (userInfo.isRegistered()) {
				if (userInfo.isPhoneUserStrict()) {
					BaseFragment fragment = new FragSystemActivationCard();
					Bundle args = new Bundle();
					args.putInt("type", 1);
					fragment.setArguments(args);
					if (getActivity() != null) {
						((CStock) getActivity()).showFragment(fragment,
								"SYS_ACT_CARD");
					}
				} else {
					showToast("为了保障你的安全，请用手机号登陆");
				}
			} else {
				((CStock) getActivity()).openLogin(this);
			}
			break;
		case R.id.rel_card_pwd:
			if (userInfo.isRegistered()) {
				if (userInfo.isPhoneUserStrict()) {
					BaseFragment fragment = new FragSystemCardSecret();
					Bundle args = new Bundle();
					// Type 2 tells FragSystemCardSecret it was opened from this menu rather than
					// after a code activation, which passes type 1.
					args.putInt("type", 2);
					fragment.setArguments(args);
					if (getActivity() != null) {
						((CStock) getActivity()).showFragment(fragment,
								"SYS_CARD_SECRET");
					}
				} else {
					showToast("为了保障你的安全，请用手机号登陆");
				}
			} else {
				((CStock) getActivity()).openLogin(this);
			}
			break;
		}
	}

	private RelativeLayout experienceCardLayout;
	private RelativeLayout activationCodeLayout;
	private RelativeLayout cardPwdLayout;
}
