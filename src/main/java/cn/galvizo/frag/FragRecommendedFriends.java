/*
 * Shows a recommend-to-friends screen whose buttons share one title, text and link through Sina
 * Weibo, WeChat friends, WeChat moments, Tencent Weibo, QQ and SMS. The three share fields start
 * with built-in defaults. initLayout wires the buttons and then calls loadJsonData, and
 * onJsonResult replaces the fields with the server's title, text and a link tagged with the user
 * id. Every click reads the fields at click time, so a share made before the reply arrives uses
 * the defaults.
 */
package cn.galvizo.frag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.galvizo.QqShare;
import cn.galvizo.ShareMessages;
import cn.galvizo.ThemeResources;
import cn.galvizo.WeiboShare;
import cn.galvizo.SinaWeiboShare;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.CRecommendedFriendsData;
import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.RecommendedFriendsTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 推荐好友
 *
 */
public class FragRecommendedFriends extends BaseFragment {


    private CTitleBar titleBar;//标题导航
    /**
     * Defaults kept until onJsonResult overwrites shareTitle, shareContent and shareUrl with the
     * server's values.
     */
    private String shareTitle = "云帆看盘";
    private String shareUrl = "http://mt.stockapp.example/html/emlite/share/index.html";
    private String shareContent = "亲，还在愁炒股用啥软件么？快来看看朋友们的选择吧！简单看盘，轻松交易，大家都在云帆看盘等你哟！";
    /**
     * Never assigned in this class, so it stays false: every shareFlag ? 10 : 11 below yields 11
     * and every shareFlag ? 0 : 1 yields 1.
     */
    private boolean shareFlag;

    public FragRecommendedFriends() {
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.cstock_frag_recommended_friends);
        //标题导航
        titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
        titleBar.setIcon(0, cn.galvizo.ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
        // Only button index 0, the back icon set above, is handled. It closes the share menu
        // before popping back to the FRAG_POPUP_KEY_TJHY entry, and the getActivity check skips
        // the pop once the fragment is detached.
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int index) {
                switch (index) {
                    case 0:
                        dismissShareMenu();
                        if (getActivity() != null)
                            ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_TJHY");
                        break;
                }
            }
        });

        //新浪微博
        TextView tv_share_sina = (TextView) findContentViewById(R.id.tv_share_sina);
        tv_share_sina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordBehavior("mncg_share_sina");
                if (getActivity() != null) {
                    Bitmap bitmap = null;
                    // While the text still equals ShareMessages.defaultShareText, the app icon is
                    // attached as the image; any other text is rendered into a bitmap by
                    // toShareBitmap.
                    if (shareContent != null && shareContent.equals(ShareMessages.defaultShareText)) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.estock_icon);
                    } else {
                        bitmap = toShareBitmap(getShareContent(shareFlag ? 10 : 11));
                    }
                    SinaWeiboShare.share(getActivity(), shareContent, bitmap, shareUrl, shareFlag ? 0 : 1);
                }
            }
        });
        //微信好友
        TextView tv_share_wx = (TextView) findContentViewById(R.id.tv_share_wx);
        tv_share_wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordBehavior("recommand_share_wx");
                Bitmap bitmap = toShareBitmap(getShareContent(shareFlag ? 10 : 11));
                // The WeChat buttons always build the text bitmap, without the default-text check
                // the Weibo buttons use. The first shareTo argument, 0 here and 1 for the moments
                // button, is the only difference between the two.
                FragRecommendedFriends.this.shareTo(0, shareContent, shareUrl,
                        bitmap, shareFlag ? 0 : 1, shareTitle);
            }
        });
        TextView tv_share_pyq = (TextView) findContentViewById(R.id.tv_share_pyq);
        tv_share_pyq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordBehavior("recommand_share_pyq");
                Bitmap bitmap = toShareBitmap(getShareContent(shareFlag ? 10 : 11));
                FragRecommendedFriends.this.shareTo(1, shareContent, shareUrl,
                        bitmap, shareFlag ? 0 : 1, shareTitle);
            }
        });
        //腾讯微博
        TextView tv_share_tecent_weibo = (TextView) findContentViewById(R.id.tv_share_tecent_weibo);
        tv_share_tecent_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    Bitmap bitmap = null;
                    if (shareContent != null && shareContent.equals(ShareMessages.defaultShareText)) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.estock_icon);
                    } else {
                        bitmap = toShareBitmap(getShareContent(shareFlag ? 10 : 11));
                    }
                    // Tencent Weibo gets no separate link argument, so the URL is appended to the
                    // text after a space.
                    WeiboShare.share(getActivity(), shareContent + " " + shareUrl, bitmap);
                }
            }
        });

        //qq分享
        TextView tv_share_qq = (TextView) findContentViewById(R.id.tv_share_qq);
        tv_share_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordBehavior("recommand_share_qq");
                if (getActivity() != null) {
                    // QQ receives title, text and link plus a fixed remote logo image rather than
                    // a bitmap.
                    QqShare.share(getActivity(), shareTitle, shareContent, shareUrl,
                            "http://mt.stockapp.example/html/emlite/bbs/content/images/logo144.png");
                }
            }
        });

        //短信
        TextView tv_recommend = (TextView) findContentViewById(R.id.tv_recommend);
        tv_recommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The smsto: URI carries no number, so the SMS app opens with no recipient. The
                // body is the text with the link appended directly, with no separator.
                Intent intentmms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ""));
                intentmms.putExtra("sms_body", shareContent + shareUrl);
                FragRecommendedFriends.this.startActivity(intentmms);
            }
        });
        // Fetched only after every listener is set; until onJsonResult runs, clicks share the
        // defaults above.
        loadJsonData();
    }

    @Override
    public CTitleBar getTitleBar() {
        return titleBar != null ? titleBar : null;
    }

    @Override
    public YMJsonParam getJsonParam() {
        // Asks for the recommend config with ver fixed to 0 and names RecommendedFriendsTask as
        // the task class; onJsonResult reads the parsed CRecommendedFriendsData from the bundle's
        // json key.
        YMJsonParam jp = new YMJsonParam("http://mt.stockapp.example/platform/config/GetRecommendConfigWg");
        jp.params = new YMHttpRequestParams();
        jp.params.put("ver", "0");
        jp.taskClassName = RecommendedFriendsTask.class.getName();
        return jp;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard every time this fragment resumes.
        hideKeyboardGlobal();
    }

    @Override
    public void onJsonResult(YMJsonParam aParam, Bundle aBundle) {
        super.onJsonResult(aParam, aBundle);
        // The class loader must be set before getParcelable so the bundle can rebuild the
        // CRecommendedFriendsData stored under json.
        aBundle.setClassLoader(CRecommendedFriendsData.class.getClassLoader());
        CRecommendedFriendsData mTaskjson = ((CRecommendedFriendsData) aBundle.getParcelable("json"));
        mTaskjson.getNote();
        CUserInfo mUserInfo = DataCenter.getInstance().getUserInfo();
        shareTitle = mTaskjson.getShareTitle();
        shareContent = mTaskjson.getShareContent();
        // The link is tagged with the current user: a share link ending in /share with userIdLong
        // 42 becomes /share?userid=42.
        shareUrl = mTaskjson.getShareLink() + "?userid=" + mUserInfo.userIdLong;
    }
}
