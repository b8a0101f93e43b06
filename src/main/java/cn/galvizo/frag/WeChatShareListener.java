/*
 * Handles the WeChat button in the share popup. A click renders the fragment's share content to a
 * bitmap, passes it with the fixed texts to shareTo, and closes the popup.
 */
package cn.galvizo.frag;

import android.view.View;

import cn.galvizo.ShareMessages;

final class WeChatShareListener implements android.view.View.OnClickListener {

	WeChatShareListener(BaseFragment baseFragment) {
		fragment = baseFragment;
        text = null;
        // These are the only assignments: text stays null and useFirstImage true.
        useFirstImage = true;
	}

	@Override
    public final void onClick(View view)
    {
        // Sends through shareTo target 0. useFirstImage picks content 10 with index 0, otherwise
        // 11 with 1.
        fragment.shareTo(0, ShareMessages.defaultShareTextCopy,text,fragment.toShareBitmap(fragment.getShareContent(useFirstImage ? 10 : 11)),useFirstImage?0:1,"掌上股讯.为股民而生");
        fragment.sharePopup.dismiss();
    }
    final String text;
    final boolean useFirstImage;
    final BaseFragment fragment;
}
