/*
 * Handles the WeChat Moments button in the fragment's share popup. A click renders the share
 * content to a bitmap and hands it, with the fixed texts, to the fragment's shareTo, then
 * dismisses the popup.
 */
package cn.galvizo.frag;

import android.view.View;

import cn.galvizo.ShareMessages;

final class WeChatMomentsShareListener implements android.view.View.OnClickListener {

	WeChatMomentsShareListener(BaseFragment baseFragment) {
		fragment = baseFragment;
        // The final fields are fixed here: text null and useFirstImage true.
        text = null;
        useFirstImage = true;
	}

	@Override
    public final void onClick(View view)
    {
        // Same as the target 0 handler except shareTo gets 1; the popup closes after the call.
        fragment.shareTo(1, ShareMessages.defaultShareTextCopy,text,fragment.toShareBitmap(fragment.getShareContent(useFirstImage ? 10 : 11)),useFirstImage?0:1,"掌上股讯.为股民而生");
        fragment.sharePopup.dismiss();
    }

    final String text;
    final boolean useFirstImage;
    final BaseFragment fragment;
}
