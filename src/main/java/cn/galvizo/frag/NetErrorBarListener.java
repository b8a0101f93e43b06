/*
 * Click handler that opens a new FragNetError page under the "NET_ERR" tag through the shared
 * CStock instance.
 */
package cn.galvizo.frag;

import android.view.View;

import cn.galvizo.level2.CStock;

final class NetErrorBarListener implements android.view.View.OnClickListener {

	NetErrorBarListener(BaseFragment baseFragment) {
		this.fragment = baseFragment;
	}

	@Override
	public final void onClick(View view) {
		CStock.getInstance().showFragment(new FragNetError(), "NET_ERR");
	}

	final BaseFragment fragment;
}
