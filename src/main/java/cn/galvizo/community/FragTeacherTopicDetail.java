/*
 * Shows a topic's web page under a title bar, with a bottom bar holding a view-comments button and
 * a reply button. onArgumentsLoaded stores the topic id, page URL, title, reply limit, reply
 * permission and share text in fields. onPageActive, run from onResume and onDataPrepared, appends
 * the user's query string and a theme flag to the URL and loads it into the inherited webView.
 * onPrepare inflates the bottom bar into menuView and gives both buttons one click listener. That
 * listener either opens a bundled comment page for the topic or routes to a reply screen.
 * initLayout sets up the web view and the title bar's back and share buttons.
 */
package cn.galvizo.community;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.FragmentRouter;
import cn.galvizo.frag.FragWebPage;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 主贴详情界面
 */
public class FragTeacherTopicDetail extends FragWebPage {

    private String argTopicId = null;
    private String argTitle = null;
    private String argUrl = null;
    /**
     * Character limit handed to the reply screen; it stays 140 unless a "contentLimit" argument
     * replaces it.
     */
    private int contentLimit = 140;
    /**
     * Stays false unless an "allowReply" argument sets it, so by default the reply button only
     * shows a toast.
     */
    private boolean allowReply = false;
    /**
     * Reply text shown in replyText; it starts as an empty string rather than null.
     */
    private String topicReplies = "";
    private TextView replyText = null;
    private TextView commentText = null;
    private LinearLayout menuLayout;

    /**
     * Shared by replyView and commentView, which onPrepare binds, so the branch is chosen by the
     * clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.replyView:
                    //评论详情
                    StringBuffer sb = new StringBuffer();
                    sb.append("file:///android_asset/topicDetail/");
                    // The same theme check as in onPageActive picks the "-b" page variant when
                    // themeIndex is nonzero.
                    if (ThemeResources.themeIndex == 0) {
                        sb.append("Expert-Topic.html");
                    } else {
                        sb.append("Expert-Topic-b.html");
                    }

                    // With an empty topic id the URL built above is discarded and nothing opens.
                    if (!TextUtils.isEmpty(argTopicId)) {
                        sb.append("?topicId=" + argTopicId);
                        CUserInfo info = DataCenter.getInstance().getUserInfo();
                        if (info != null) {
                            // The token and query-string parameters are added only when user info
                            // exists; otherwise the page gets topicId alone.
                            sb.append("&Authorization-AccessToken=" + info.buildAuthHeadersLegacy());
                            // fm=0&se=16&mv=
                            String doubleInfo = info.getDoubleInfoUrl();
                            if (doubleInfo == null || doubleInfo.length() == 0) {
                                doubleInfo = "fm=0&se=16&mv=";
                            }
                            String DOUBLEINFO = "doubleInfo";
                            try {
                                // The query string, with a leading "&", is encoded as one
                                // parameter value so its own & and = signs cannot split the outer
                                // query. The default "fm=0&se=16&mv=" becomes
                                // "%26fm%3D0%26se%3D16%26mv%3D". If encoding throws, the parameter
                                // is simply left out.
                                sb.append("&" + DOUBLEINFO + "=" + URLEncoder.encode("&" + doubleInfo, "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                //ignore
                            }

                        }
                        String shareText = "";
                        // Share text is at most the first 20 characters of the inherited title; a
                        // 30-character title keeps its first 20.
                        shareText = title.length() > 20 ? title.substring(0, 20) : title;
                        // Skipped when the fragment has no activity; the cast assumes the host
                        // activity is a CStock.
                        if (getActivity() != null) {
                            Bundle args = new Bundle();
                            args.putBoolean("key_show_share", true);
                            args.putBoolean("key_has_title", hasTitle);
                            args.putString("key_tipicid", argTopicId); //记录主贴的ID
                            args.putString("key_url", sb.toString());
                            args.putString("key_title", "评论详情");
                            args.putString("EXTRA_KEY_SHARE_TITLE", "星河论坛");
                            args.putString("EXTRA_KEY_SHARE_CONTENT", shareText);
                            ((CStock) getActivity()).openWebPageWithArgs(FragTeacherTopicDetail.this, args);
                        }
                    }
                    break;
                case R.id.commentView: {
                    //回复评论
                    if (allowReply) {
                        Bundle bd = new Bundle();
                        bd.putBoolean("hasTitle", false);
                        bd.putInt("contentLimit", contentLimit); // 字数限制
                        bd.putString("topicId", argTopicId);// 原主帖id
                        // Passes the topic id and character limit so the reply screen knows which
                        // topic it answers and how long a reply may be.
                        FragmentRouter.navigate(getActivity(), 2000001,
                                FragTeacherTopicDetail.this, bd);
                    } else {
                        Toast.makeText(getAppContext(), "不允许发帖!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onResume() {
        // Runs before super.onResume, so the page URL is rebuilt and reloaded on every resume and
        // picks up a theme or user change.
        onPageActive();
        super.onResume();
    }


    @Override
    public final void onPageActive() {

        // Without a URL this returns before setting the title as well, leaving the title bar
        // untouched.
        if (TextUtils.isEmpty(argUrl)) {
            return;
        }

        if (webView != null) {
            // The user query string goes straight after "?", so argUrl is expected to carry no query
            // of its own. For example, "fm=0&se=16&mv=" gives argUrl?fm=0&se=16&mv=&css=w.
            CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
            String userInfoStr = userInfo == null ? null : userInfo.getDoubleInfoUrl();
            if (TextUtils.isEmpty(userInfoStr)) {
                userInfoStr = "fm=0&se=16&mv=";
            }
            StringBuilder builder = new StringBuilder();
            builder.append(argUrl);
            builder.append("?");
            builder.append(userInfoStr);
            // The css flag follows the same theme check as the comment-page choice: "w" for theme
            // 0, otherwise "b".
            if (ThemeResources.themeIndex == 0) {
                builder.append("&css=w");
            } else {
                builder.append("&css=b");
            }
            webView.loadUrl(builder.toString());
        }
        // A title passed in the arguments takes precedence over the inherited title.
        if (argTitle == null) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle(argTitle);
        }
    }

    @Override
    protected void onDataPrepared() {
        onPageActive();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        if (webView != null) {
            // 隐藏缩放按钮
            webView.getSettings().setBuiltInZoomControls(false);

            int color = ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalBg);
            webView.setBackgroundColor(color);
        }

        // Slot 3 receives the share icon, and the click handler below treats id 3 as share.
        titleBar.setIcon(3, ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.fenxiang2));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

            @Override
            public void onTitleButtonClicked(int id) {
                // Id 0 pops the back stack to this fragment's tag.
                if (id == 0) {
                    ((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_SQ_TEACHER_TOPIC_DETAIL");
                } else if (id == 3) {

                    // Shares the bare argUrl, without the user query string or theme flag added in
                    // onPageActive.
                    showShareMenuWithContent(shareTitle, argUrl
                            , BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.estock_icon)
                            , shareContent, 1);
                }
            }
        });
    }

    @Override
    public void onPrepare() {
        // menuView is the container that receives the bottom bar inflated next.
        menuLayout = (LinearLayout) findContentViewById(R.id.menuView);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.cstock_sq_bars_buttoms_view, null);
        LinearLayout back_lin = (LinearLayout) view.findViewById(R.id.pinglun_xiangqing_lin);
        back_lin.setBackgroundColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlBottomLineColor)));
        view.findViewById(R.id.top_view).setBackgroundColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));
        view.findViewById(R.id.mediu_line).setBackgroundColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));
        // Clears any earlier bar, so running onPrepare again replaces the bar instead of stacking
        // a second one.
        if (menuLayout.getChildAt(0) != null) {
            menuLayout.removeAllViews();
        }
        menuLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        replyText = (TextView) view.findViewById(R.id.replyText);
        commentText = (TextView) view.findViewById(R.id.commentText);
        // These views must be assigned before the listener is attached, and their ids are the ones
        // the click listener switches on.
        replyView = view.findViewById(R.id.replyView);
        commentView = view.findViewById(R.id.commentView);
        replyView.setOnClickListener(clickListener);
        commentView.setOnClickListener(clickListener);
        if (getActivity() != null) {
            replyText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
            commentText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.sqStocksHomeNomalItemReplyColor));
            // Only the reply label gets the themed left icon; commentText keeps whatever the
            // layout defines.
            int pinglunIcon = ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.myselfPingjia);
            replyText.setCompoundDrawablesWithIntrinsicBounds(pinglunIcon, 0, 0, 0);
        }
    }

    private View replyView;
    private View commentView;


    @Override
    public boolean isHandled() {
        return super.isHandled();
    }

    @Override
    protected void onArgumentsLoaded(Bundle args) {
        // Null arguments leave every field at its default.
        if (args == null) {
            return;
        }
        if (args == null) {
            return;
        }
        // Each key overwrites its field only when present, so missing keys keep the defaults or
        // earlier values.
        if (args.containsKey("topicId")) {
            argTopicId = args.getString("topicId");
        }
        if (args.containsKey("title")) {
            argTitle = args.getString("title");
        }
        if (args.containsKey("url")) {
            argUrl = args.getString("url");
        }
        if (args.containsKey("contentLimit")) {
            contentLimit = args.getInt("contentLimit");
        }
        if (args.containsKey("allowReply")) {
            allowReply = args.getBoolean("allowReply");
        }
        if (args.containsKey("topicReplies")) {
            topicReplies = args.getString("topicReplies");
        }

        if (args.containsKey("EXTRA_KEY_SHARE_TITLE")) {
            shareTitle = args.getString("EXTRA_KEY_SHARE_TITLE");
        }

        if (args.containsKey("EXTRA_KEY_SHARE_CONTENT")) {
            shareContent = args.getString("EXTRA_KEY_SHARE_CONTENT");
        }

        // replyText exists only after onPrepare has run; if arguments arrive earlier, topicReplies
        // is stored but not displayed here.
        if (replyText != null) {
            replyText.setText(topicReplies);
        }
    }
}
