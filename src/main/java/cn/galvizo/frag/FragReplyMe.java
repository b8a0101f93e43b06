/*
 * Shows the current user's reply notifications as a pull-to-refresh list under a header with a
 * post count. A pull refresh, and every resume, resets the cursor lastId to "0" and the mode flag
 * pageIndex5 to 0, then calls loadJsonData. Load-more sets pageIndex5 to 1 and keeps the cursor.
 * getJsonParam supplies an authenticated request for 20 items after lastId. onJsonResult stores
 * the returned cursor, replaces or appends rows in replyList, and toggles the footer and the empty
 * texts. ReplyAdapter renders replyList and binds click handlers to each row, and
 * buildClickableText styles the quoted author prefix.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.UriRouter;
import cn.galvizo.bean.ReplyMeInfo;
import cn.galvizo.bean.ReplyPost;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.VRefreshListView;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.ReplyMeTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

public class FragReplyMe extends cn.galvizo.frag.BaseFragment

{

    private CTitleBar titleBar;

    private VRefreshListView listView;

    /**
     * Shared state: onJsonResult fills it, ReplyAdapter reads it, and the item click handler
     * indexes into it.
     */
    ArrayList<ReplyPost> replyList = new ArrayList();

    private ReplyAdapter adapter = null;

    private View headerView;

    private TextView postCountView;

    private View emptyView;

    private TextView emptyTextView;

    private TextView emptyTextView2;

    private String pendingCursor = "";

    /**
     * Paging cursor sent as the lastId parameter. A fresh load resets it to "0", and each
     * successful response with a non-null lastId replaces it.
     */
    String lastId = "";
    /**
     * Mode flag read by onJsonResult. 0 clears replyList before adding the new page, and 1 appends
     * the page. Load-more sets 1; refresh and resume set 0.
     */
    int pageIndex5 = 0;

    @Override
    public final void initLayout()
    {

        pageIndex = 250600;
        inflateContent(R.layout.cstock_reply_me);

        // The title bar is looked up only when it is not yet set, so a repeated initLayout reuses
        // the existing reference.
        if (titleBar == null)
            titleBar = (CTitleBar) findViewById(R.id.hq_titlebar);

        titleBar.setTitle("回复我的");
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.AlertColorNames.icZxgBackAlt2));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
        {

            @Override
            public void onTitleButtonClicked(int which)
            {
                switch (which)
                {

                // Button 0 is the back icon set above. It pops the host activity, cast to CStock,
                // back to the "REPLY_ME" tag.
                case 0:
                    if (getActivity() != null)
                        ((CStock) getActivity()).popToTag("REPLY_ME");
                    break;
                }
            }
        });

        listView = (VRefreshListView) findViewById(R.id.personalList);

        emptyView = findViewById(R.id.emptyview);
        emptyTextView = (TextView) findViewById(R.id.sq_empty_text);
        emptyTextView2 = (TextView) findViewById(R.id.sq_empty_text_2);

        listView.setEmptyView(emptyView);

        listView.setRefreshListener(new VRefreshListView.RefreshListener()
        {

            @Override
            public void onLoadMore()
            {

                // Append mode: the next page is added after the current rows and uses the lastId
                // left by the previous response.
                pageIndex5 = 1;
                loadJsonData();

            }

            @Override
            public void onPullRefresh()
            {

                // Restart from the first page: the cursor goes back to "0" and replace mode makes
                // the result clear the old rows.
                lastId = "0";
                pageIndex5 = 0;
                loadJsonData();

            }

            @Override
            public void onScrolled()
            {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Two rows come before the first reply, so position 2 maps to replyList index 0.
                // Taps on the rows before it are ignored.
                if ((position - 2) < 0)
                    return;
                if (replyList.size() == 0)
                    return;
                recordBehavior("reply_me_reply_topic"); // 回复我的列表点

                // Both topicId and postId get the at-post location topic id here. The row's topic
                // area instead sends the post's own topic and post ids.
                String topicId = String.valueOf(replyList.get(position - 2).getAtPostLocationTopicId());

                Bundle bundle = new Bundle();
                bundle.putString("topicId", topicId);
                bundle.putString("postId", topicId);
                bundle.putBoolean("hasTitle", false);
                bundle.putInt("contentLimit", 140);
                FragmentRouter.navigate(getActivity(), 2000001, FragReplyMe.this, bundle);

            }
        });

        // The CStock instance is the Context the adapter uses to inflate rows.
        adapter = new ReplyAdapter(CStock.getInstance());
        listView.setAdapter(adapter);

        // The header holds the total post count, which onJsonResult writes into postCountView.
        headerView = getInflater().inflate(R.layout.cstock_reply_me_header, null);
        if (listView != null)
            listView.addHeaderView(headerView);
        postCountView = (TextView) headerView.findViewById(R.id.tv_post_count);

    }

    @Override
    public final CTitleBar getTitleBar()
    {

        return titleBar;
    }

    @Override
    public void onDestroy()
    {

        super.onDestroy();
    }

    @Override
    public void onResume()
    {

        super.onResume();
        // Reloads from the start on every resume, so coming back to the screen replaces the list
        // with the newest page.
        lastId = "0";
        pageIndex5 = 0;
        loadJsonData();
    }

    @Override
    public final YMJsonParam getJsonParam()
    {

        // The progress indicator shown here is hidden again in onJsonResult or onJsonError.
        showProgress();
        final CUserInfo ui = DataCenter.getInstance().getUserInfo();

        YMJsonParam jp = new YMJsonParam("https://forum.example/bbs/my/atme");
        // Asks for 20 replies after the lastId cursor, which is "0" after a refresh or resume.
        YMHttpRequestParams params = new YMHttpRequestParams().put("lastId", lastId).put("pageSize", 20);
        jp.params = params;

        // Authentication headers come from the current user info in DataCenter.
        jp.setHeaders(ui.buildAuthHeaders()); // 设置头部

        jp.requestMode = 1;
        // The task class is given by name. onJsonResult then reads the parsed ReplyMeInfo under
        // the "json" key.
        jp.taskClassName = ReplyMeTask.class.getName();

        return jp;
    }

    @Override
    public final void onJsonResult(YMJsonParam jp, Bundle bundle)
    {

        // Runs before any early return, so the progress indicator and the refresh state stop even
        // when the bundle or the status is unusable.
        hideProgress();
        listView.onRefreshComplete();

        super.onJsonResult(jp, bundle);

        if (bundle != null)
        {

            // The Bundle needs ReplyMeInfo's class loader to unparcel this custom Parcelable.
            // Without it, getParcelable can fail to find the class.
            bundle.setClassLoader(ReplyMeInfo.class.getClassLoader());
            ReplyMeInfo json = bundle.getParcelable("json");
            if (json == null)
                return;
            // Only status 0 changes anything. Any other status leaves the list, the cursor and the
            // count as they were.
            if (json.getStatus() == 0)
            {

                // The footer row stays only while the response reports another page.
                if (json.isHasNextPage())
                    listView.setFooterView();
                else
                    listView.removeFooterView();

                // A null lastId keeps the previous cursor, so the next load-more sends the same
                // value again.
                if (json.getLastId() != null)
                    lastId = json.getLastId();

                postCountView.setText("" + json.getPostCount());

                // 刷新
                if (pageIndex5 == 0)
                    replyList.clear();
                // Example: a refresh returning 20 replies, then a load-more returning 20 more,
                // leaves 40 entries in replyList.
                replyList.addAll(json.getReplies());
                adapter.notifyDataSetChanged();

                // getCount includes the header rows as well as replies, so two or fewer is treated
                // as no replies and the empty texts are shown. They are hidden again once rows
                // exist.
                if (listView.getCount() <= 2)
                {
                    if (emptyTextView.getVisibility() == View.INVISIBLE)
                        emptyTextView.setVisibility(View.VISIBLE);
                    if (emptyTextView2.getVisibility() == View.INVISIBLE)
                        emptyTextView2.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (emptyTextView.getVisibility() == View.VISIBLE)
                        emptyTextView.setVisibility(View.INVISIBLE);
                    if (emptyTextView2.getVisibility() == View.VISIBLE)
                        emptyTextView2.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public final boolean onJsonError(YMJsonParam jp, String msg)
    {

        // Does the same cleanup as onJsonResult, so a failed request does not leave the progress
        // indicator or the refresh state running.
        hideProgress();
        listView.onRefreshComplete();
        return super.onJsonError(jp, msg);
    }

    /**
     * Adapter over the fragment's replyList with a single view type. Each item id is its position.
     */
    final class ReplyAdapter extends BaseAdapter
    {
        private Context context;

        public ReplyAdapter(Context context)
        {

            this.context = context;
        }

        @Override
        public int getCount()
        {

            return replyList.size();
        }

        @Override
        public Object getItem(int position)
        {

            return getReplyAt(position);
        }

        private ReplyPost getReplyAt(int position)
        {

            return replyList.get(position);
        }

        @Override
        public long getItemId(int position)
        {

            return position;
        }

        @Override
        public int getViewTypeCount()
        {

            return super.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position)
        {

            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            ReplyViewHolder holder = null;
            if (convertView == null)
            {
                // View holder pattern: child lookups run only when a new row is inflated, and
                // recycled rows reuse the holder stored in their tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_reply_me, null);
                holder = new ReplyViewHolder();
                holder.atPostLayout = (LinearLayout) convertView.findViewById(R.id.ll_atpost);
                holder.topicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_topic);
                holder.userNameView = (TextView) convertView.findViewById(R.id.tv_userName);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.sourceView = (TextView) convertView.findViewById(R.id.tv_source);
                holder.atPostView = (TextView) convertView.findViewById(R.id.tv_at_post);
                convertView.setTag(holder);

            }
            else
                holder = (ReplyViewHolder) convertView.getTag();

            final ReplyPost post = getReplyAt(position);
            if (post != null)
            {

                // Listeners are set again on every bind because recycled rows would otherwise keep
                // the previously captured post.
                holder.atPostLayout.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        recordBehavior("reply_me_jump_url"); // 回复我的列表点

                        String url = String.valueOf(post.getLocationUrl());
                        UriRouter.handleUrl(FragReplyMe.this, url);
                    }
                });
                // Opens the same destination (2000001) as the list item click, but with the post's
                // own topicId and postId and a title of "评论" plus the author name.
                holder.topicLayout.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        recordBehavior("reply_me_reply_topic"); // 回复我的列表点

                        String topicId = String.valueOf(post.getTopicId());
                        String postId = String.valueOf(post.getPostId());
                        Bundle bundle = new Bundle();
                        bundle.putString("topicId", topicId);
                        bundle.putString("postId", postId);
                        bundle.putBoolean("hasTitle", false);
                        bundle.putInt("contentLimit", 140);
                        bundle.putString("title", "评论" + post.getAuthorName());
                        FragmentRouter.navigate(getActivity(), 2000001, FragReplyMe.this, bundle);
                    }
                });
                holder.userNameView.setText(post.getAuthorName());
                holder.userNameView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Taps on an admin author's name do nothing.
                        if (!post.isAuthorIsAdmin())
                        {
                            recordBehavior("personal_main_click_username"); // 个人模块列表
                            // 动态，点击用户名进入个人信息
                            Bundle bundleData = new Bundle();
                            // Passes the author's userId. The user's own posts open the personal
                            // main page, and other authors open the other-user page.
                            bundleData.putString("userId",
                                    post.getAuthorUserId());
                            // 我的个人信息页
                            if (post.isAuthorIsMe())
                            {
                                CStock.getInstance().openPersonalMain(FragReplyMe.this, bundleData);
                            }
                            else
                            {
                                CStock.getInstance().openOthersMain(FragReplyMe.this, bundleData);
                            }
                        }

                    }
                });

                holder.timeView.setText(post.getCreateTime());

                holder.contentView.setText(post.getContent());
                holder.sourceView.setText("来源于：" + post.getLocationName());

                // Example: an at-post author "ab" gives the prefix "@ab:", which
                // buildClickableText styles as a link before the quoted content.
                String userName = "@" + post.getAtPostAuthorName() + ":";
                holder.atPostView
                        .setText(buildClickableText(userName, post.getAtPostContent()));
                // LinkMovementMethod lets the ClickableSpan in this text receive taps.
                holder.atPostView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            return convertView;
        }

    }

    /**
     * Caches a row's child views so getView does not repeat findViewById on recycled rows.
     */
    final class ReplyViewHolder
    {
        LinearLayout atPostLayout;
        RelativeLayout topicLayout;
        TextView userNameView;
        TextView timeView;
        TextView contentView;
        TextView sourceView;
        TextView atPostView;
    }

    final class ReplyUserSpan extends ClickableSpan
    {

        private String userName;

        public ReplyUserSpan(String userName)
        {
            this.userName = userName;
        }

        @Override
        public void onClick(View widget)
        {

            Log.e("onClick", "userName_____onClick");

            if (TextUtils.isEmpty(userName))
                return;

        }

        @Override
        public void updateDrawState(TextPaint ds)
        {

            super.updateDrawState(ds);
            ds.setColor(0xff4690ef);
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    public final CharSequence buildClickableText(String userName, String content)
    {

        CharSequence charSequence = "";
        if (userName != null && content != null)
        {

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(userName);
            final ReplyUserSpan clickSpan = new ReplyUserSpan(userName);
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(content);
            spannableStringBuilder.setSpan(clickSpan, 0, start,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            charSequence = spannableStringBuilder;
        }
        return charSequence;
    }

}
