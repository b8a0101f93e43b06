/*
 * Handles the Sina Weibo button in the fragment's share popup. A click renders the fragment's
 * share content to a bitmap and passes it, with the text and title fields, to SinaWeiboShare. The
 * popup is then dismissed.
 */
package cn.galvizo.frag;

import android.graphics.BitmapFactory;
import android.view.View;

import cn.galvizo.SinaWeiboShare;
import cn.galvizo.ShareMessages;
import cn.galvizo.newer.R;

final class SinaWeiboShareListener implements android.view.View.OnClickListener {

	SinaWeiboShareListener(BaseFragment baseFragment) {
		fragment = baseFragment;
        // The three option fields are set only here: text and title null, useFirstImage true.
        text = null;
        useFirstImage = true;
        title = null;
	}

	@Override
    public final void onClick(View view)
    {
		// Skipped when detached, since sharing needs an activity and resources; the popup is still
		// dismissed.
		if(fragment.getActivity() != null)
        	SinaWeiboShare.share(fragment.getActivity(),text,text != null && text.equals(ShareMessages.defaultShareText)?BitmapFactory.decodeResource(fragment.getResources(), R.drawable.share_ad):fragment.toShareBitmap(fragment.getShareContent(useFirstImage ? 10 : 11)),title, useFirstImage?0:1);
        fragment.sharePopup.dismiss();
    }

    /**
     * With useFirstImage true, getShareContent receives 10 and SinaWeiboShare's last argument is
     * 0.
     */
    final String text;
    final boolean useFirstImage;
    final String title;
    final BaseFragment fragment;
}
