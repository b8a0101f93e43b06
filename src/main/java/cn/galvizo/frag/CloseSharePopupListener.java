/*
 * Click handler that closes the fragment's share popup; sharePopup must be set before any click
 * arrives.
 */
package cn.galvizo.frag;

import android.view.View;

// 关闭弹窗
final class CloseSharePopupListener implements android.view.View.OnClickListener {

	CloseSharePopupListener(BaseFragment baseFragment) {
		fragment = baseFragment;
	}

	@Override
    public final void onClick(View view)
    {
        fragment.sharePopup.dismiss();
    }

    final BaseFragment fragment;
}
