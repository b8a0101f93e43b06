/*
 * Dialog action listener that dismisses the CBengbeng for any action type or button and always
 * returns false.
 */
package cn.galvizo.frag;

import cn.galvizo.widget.CBengbeng;

final class DismissOnActionListener implements CBengbeng.OnBengbengActionListener {
	final BaseFragment fragment;
	DismissOnActionListener(BaseFragment baseFragment) {
		fragment = baseFragment;
	}
	@Override
	public final boolean onBengbengAction(CBengbeng bengbeng, int type, int button)
    {
        bengbeng.dismiss();
        return false;
    }
}
