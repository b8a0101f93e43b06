/*
 * Click handler that, while the fragment is attached, shares a bitmap to Weibo through WeiboShare,
 * then closes the share popup in every case.
 */
package cn.galvizo.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.galvizo.WeiboShare;
import cn.galvizo.ShareMessages;
import cn.galvizo.newer.R;

final class TencentWeiboShareListener implements android.view.View.OnClickListener {

	TencentWeiboShareListener(BaseFragment baseFragment) {
		fragment = baseFragment;
        text = null;
        useFirstImage = true; 
	}

	@Override
    public final void onClick(View view){
        if(fragment.getActivity() != null){
            Bitmap bitmap = null;
            String shareText = null;
            // When text equals the default share message, the share carries that text plus a link
            // and a bundled image instead of the page bitmap.
            if(text != null && text.equals(ShareMessages.defaultShareText)){
                shareText = (new StringBuilder(String.valueOf(text))).append("http://share.example/html/lite/share/index.html").toString();
            bitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.share_ad);
            }else{
                // useFirstImage, set to true in the constructor, picks getShareContent(10) here;
                // shareText stays null on this path.
                bitmap = fragment.toShareBitmap(fragment.getShareContent(useFirstImage ? 10 : 11));
            }
            WeiboShare.share(fragment.getActivity(), shareText, bitmap);
        }
        fragment.sharePopup.dismiss();
    }

	final String text;
    final boolean useFirstImage;
    final BaseFragment fragment;
}
