/*
 * Click handler that switches from the fragment to a new FragRecommend under its popup tag, then
 * closes the share popup. The fragment's activity must be a CStock.
 */
package cn.galvizo.frag;

import android.view.View;

import cn.galvizo.level2.CStock;

// 推荐好友界面
final class RecommendFriendsListener implements android.view.View.OnClickListener {

	RecommendFriendsListener(BaseFragment baseFragment) {
		fragment = baseFragment;
	}

	@Override
    public final void onClick(View view)
    {
        ((CStock)fragment.getActivity()).switchFragment(fragment, new FragRecommend(), "FRAG_POPUP_KEY_RECOMMEND_FRIENDS");
        fragment.sharePopup.dismiss();
    }

    final BaseFragment fragment;
}
