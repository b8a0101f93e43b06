package cn.galvizo.frag;

import cn.galvizo.widget.CBengbeng;

/**
 * Every popup action closes the popup, whatever the button, and always returns false.
 */
final class BaseFragment$6 implements CBengbeng.OnBengbengActionListener {
	final BaseFragment fragment;
	BaseFragment$6(BaseFragment baseFragment) {
		fragment = baseFragment;
	}
	@Override
	public final boolean onBengbengAction(CBengbeng cBengbeng, int i, int j)
    {
        cBengbeng.dismiss();
        return false;
    }
}
