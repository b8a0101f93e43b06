/*
 * Shows a pull-to-refresh list of items fetched as paged JSON, and lets the user open an item or
 * start creating one. onShow and pull-to-refresh reset the paging cursor and call requestData(1).
 * getJsonParam builds the request from lastId and the user's query string, and onJsonReceived
 * parses ExciseMakeJsonTask replies into items. A reply either replaces or extends items,
 * depending on clearOnLoad, and sets the next cursor, contentLimit and loadMore. The adapter
 * renders items and, when it binds the last row while loadMore is set, asks for the next page in
 * append mode. The public paging fields are state shared by all these paths.
 */
package cn.galvizo.frag.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources.FoundColorNames;
import cn.galvizo.ThemeResources.ScColorNames;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeResources.SqZscqColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.community.SQPageBase;
import cn.galvizo.community.data.ExciseMakeJsonData;
import cn.galvizo.community.data.ExciseMakeJsonTask;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public final class ExciseMakeListPage extends SQPageBase {
    private PullToRefreshListView refreshList = null;
    private ExciseMakeAdapter adapter = null;
    /**
     * Base address only; getJsonParam appends the lastid cursor and the user's query string.
     */
    private String listUrl = "https://mt.bbsapp.example/bbs/Knowledge/list";

    /**
     * Backing data for the adapter. onShow empties it, and a reply either replaces it or appends
     * to it, depending on clearOnLoad.
     */
    private ArrayList<ExciseMakeJsonData.BarItem> items = new ArrayList<ExciseMakeJsonData.BarItem>();
    private TextView createButton = null;

    public ExciseMakeListPage(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * Paging cursor sent as the lastid query value. Empty means the first page, and the adapter
     * only loads more while it is non-empty.
     */
    public String lastId = "";
    /**
     * Cleared before each request and set from the reply's lastTime.
     */
    public String lastTime = "";
    /**
     * Stays -1 until a reply sets it; only a positive value is passed on to the create screen.
     */
    public int contentLimit = -1;
    /**
     * Copied from the reply's hasMore. The adapter clears it when it triggers the next page, so
     * rebinding the last row cannot fire a second request before the reply arrives.
     */
    public boolean loadMore = false;
    /**
     * True on a fresh load, so the reply replaces items; false on a next-page load, so the reply
     * is appended.
     */
    public boolean clearOnLoad = true;

    @Override
    public int getPageType() {
        return 5;
    }

    @Override
    public void initView() {
        // This must run before any findView call, because findView returns null while rootView is
        // unset.
        inflateLayout(R.layout.excisemake_home);
        refreshList = (PullToRefreshListView) findView(R.id.gsrt_list);

        refreshList.getLoadingLayoutProxy().setLoadingDrawable(
                ThemeUtil.getDrawableByName(getActivity(), ScColorNames.animNiu));
        
        ListView l = refreshList.getRefreshableView();

        // The list draws no selector or dividers of its own; each row's layout carries its own
        // divider views.
        l.setSelector(new ColorDrawable(Color.TRANSPARENT));
        l.setCacheColorHint(Color.TRANSPARENT);
        l.setDividerHeight(0);
        l.setDivider(null);

        refreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull resets the cursor and turns on replace mode, so the reply
                        // rebuilds the list from the first page.
                        lastId = "";
                        lastTime = "";
                        clearOnLoad = true;
                        requestData(1);
                        // The header indicator stays visible until onJsonReceived or onJsonError
                        // calls onRefreshComplete.
                        refreshView.setRefreshing();
                    }
                });

        // The adapter is created once and reused if initView runs again. If the host or its
        // activity is missing, the list receives a null adapter.
        if (adapter == null && host != null
                && host.getActivity() != null) {
            adapter = new ExciseMakeAdapter(host.getActivity());
        }
        if (l != null) {
            l.setAdapter(adapter);
        }

        createButton = (TextView) findView(R.id.createtalks_txt);
        createButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The button does nothing unless the hosting activity is a CStock.
                if (getActivity() != null && getActivity() instanceof CStock) {
                    // Registered users open the create screen, with contentLimit added only when
                    // positive; other users are sent through FragmentRouter instead.
                    if (DataCenter.getInstance().getUserInfo().isRegistered()) {
                        Bundle param = new Bundle();
                        if (contentLimit > 0) {
                            param.putInt("contentLimit", contentLimit);
                        }

                        ((CStock) getActivity()).openCreateTalksZu(host, param);
                    } else {
                        FragmentRouter.navigate(getActivity(), 162000, host, null);
                    }
                }
            }
        });
        // 设置主题
        findView(R.id.gsrt_root).setBackgroundColor(ThemeUtil.resolveColor(
                getActivity(), SqZscqColorNames.zscqBg));
        createButton.setBackgroundResource(ThemeUtil
                .resolveId(SqZscqColorNames.excisemakeCjtrz));
        createButton.setTextColor(ThemeUtil.resolveColor(getActivity(),
                SqZscqColorNames.createTalkTc));
    }

    /**
     * Caches a row's child views and its own ImageLoader2, and is stored as the row view's tag.
     */
    private static final class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView viewCountView;
        TextView replyCountView;
        View wrapper;
        ImageLoader2 loader;
    }

    /**
     * Reads the outer items list directly; binding the last row also drives paging.
     */
    private final class ExciseMakeAdapter extends BaseAdapter {
        private Context context;

        ExciseMakeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a position past the end instead of throwing.
            return items != null && items.size() > position ? items
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder = null;
            // Theme colors and icons are applied only when a row is first inflated; recycled rows
            // keep them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.excisemake_list_item_content,
                        null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.talks_name_txt);
                holder.viewCountView = (TextView) convertView
                        .findViewById(R.id.liulan_txt);
                holder.replyCountView = (TextView) convertView
                        .findViewById(R.id.tiezi_txt);
                holder.wrapper = convertView
                        .findViewById(R.id.mncg_watch_item_wrapper);
                holder.iconView = (ImageView) convertView.findViewById(R.id.left_img);
                holder.loader = new ImageLoader2();
                // 主题设置
                if (getActivity() != null) {
                    holder.wrapper.setBackgroundColor(ThemeUtil.resolveColor(
                            getActivity(),
                            SqHomeColorNames.sqRootViewBg));
                    holder.iconView.setImageResource(ThemeUtil.resolveId(
                            SqZscqColorNames.icZsqcDefault));

                    holder.titleView.setTextColor(ThemeUtil.resolveColor(
                            getActivity(),
                            SqZscqColorNames.zscqTextNameTc));
                    holder.viewCountView.setTextColor(ThemeUtil
                            .resolveColor(getActivity(),
                                    SqZscqColorNames.zscqSubTc));
                    convertView.findViewById(R.id.divider_line)
                            .setBackgroundColor(ThemeUtil
                                    .resolveColor(getActivity(),
                                            SqZscqColorNames.zscqSubTc));
                    holder.replyCountView.setTextColor(ThemeUtil
                            .resolveColor(getActivity(),
                                    SqZscqColorNames.zscqSubTc));
                    ((ImageView) convertView
                            .findViewById(R.id.detail_icon))
                            .setImageResource(ThemeUtil
                                    .resolveId(FoundColorNames.fxMoreTipIcon));
                    convertView
                            .findViewById(R.id.divider1)
                            .setBackgroundColor(
                                    ThemeUtil
                                            .resolveColor(getActivity(),
                                                    SqHomeColorNames.colorSqColumnDivider));
                    convertView
                            .findViewById(R.id.divider2)
                            .setBackgroundColor(
                                    ThemeUtil
                                            .resolveColor(getActivity(),
                                                    SqHomeColorNames.colorSqColumnDivider));
                    convertView
                            .findViewById(R.id.itemView)
                            .setBackgroundColor(
                                    ThemeUtil
                                            .resolveColor(getActivity(),
                                                    SqHomeColorNames.viewItemBg));
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only BarItem entries are bound; for any other value the row's texts and icon are
            // left as they were.
            final Object item = getItem(position);
            if (item != null && item instanceof ExciseMakeJsonData.BarItem) {
                final ExciseMakeJsonData.BarItem bf = (ExciseMakeJsonData.BarItem) item;
                holder.titleView.setText(bf.title);
                holder.viewCountView.setText("浏览:"
                        + bf.viewCount + "次");
                holder.replyCountView.setText("贴子:" + bf.postCount
                        + "条");
                
                final ImageView iconView = holder.iconView;
                // The icon is tagged with the item it now shows, so the loader callback can tell
                // whether the view was recycled for another item.
                iconView.setTag(R.id.left_img, bf);
                // The default icon is set first, so a recycled row never shows the previous item's
                // picture while a new one loads.
                iconView.setImageResource(ThemeUtil.resolveId(
                        SqZscqColorNames.icZsqcDefault));
                // remote images are loaded asynchronously, local names are resolved to bundled resources
                if (holder.loader != null
                        && !TextUtils.isEmpty(bf.iconUrl)
                        && (bf.iconUrl.toLowerCase().contains(
                                ".jpg") || bf.iconUrl
                                .toLowerCase().contains(".png"))
                        && (bf.iconUrl.startsWith("http://") || bf.iconUrl.startsWith("https://"))) {
                    holder.loader.load(
                            getActivity(), bf.iconUrl,
                            new ImageLoader2.BitmapCallback() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    // The bitmap is dropped if the view has since been bound to a
                                    // different item; the test compares identity, not equality.
                                    if (iconView.getTag(R.id.left_img) == bf) {
                                        iconView.setImageBitmap(bitmap);
                                    }
                                }

                            });
                } else
                    if (!TextUtils.isEmpty(bf.iconUrl) && (bf.iconUrl.toLowerCase().contains(
                            ".jpg") || bf.iconUrl
                            .toLowerCase().contains(".png"))) {
                        try {
                            // A name with no http or https scheme is looked up as a theme
                            // resource. A non-positive id keeps the default icon, and any
                            // exception is ignored so that binding continues.
                            int resId = ThemeUtil.resolveId(bf.iconUrl);
                            if (resId > 0) {
                                iconView.setImageResource(resId);
                            }
                        } catch (Exception e) {
                        }
                    }
                
            }
           
            // The listener is set again on every bind, so a recycled row opens the item it
            // currently shows.
            holder.wrapper.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (getActivity() != null && getActivity() instanceof CStock) {
                        Bundle param = new Bundle();
                        param.putString("barid", ((ExciseMakeJsonData.BarItem)item).barId);
                        param.putString("TITLE", ((ExciseMakeJsonData.BarItem)item).title);
                        // viewCount is joined to an empty string so it can be passed as a String
                        // extra.
                        param.putString("LIULAN", "" +  ((ExciseMakeJsonData.BarItem)item).viewCount);
                        param.putString("TIEZI", ((ExciseMakeJsonData.BarItem)item).postCount);

                        ((CStock) getActivity()).openZhiShiQi(host, param);
                    }
                }
            });
                      
            // reaching the last row loads the next page
            if (getCount() - 1 == position 
                    && loadMore
                    && !TextUtils.isEmpty(lastId)
                    && host != null) {
                // Clearing loadMore first prevents repeat requests, and turning off clearOnLoad
                // makes the reply append. For example, with 20 items, binding position 19 while
                // loadMore is true and lastId is non-empty sends exactly one request for the page
                // after lastId.
                loadMore = false;
                clearOnLoad = false;
                lastTime = "";
                requestData(1);
            }
            
            return convertView;
        }

    }

    @Override
    public boolean isTabSupported(final int type) {
        // FragSQManager hands this page the JSON replies of its requests, all sent as type 1.
        return type == 1;
    }

    @Override
    public boolean canLoadMore(final int type) {
        // Load-more is offered only for type 1, the same type accepted by isTabSupported.
        return (type == 1) ? true : false;
    }

    @Override
    public void onShow() {
        super.onShow();
        // The cursor is reset and the list emptied at once, so stale rows disappear before the new
        // reply. clearOnLoad is left unchanged, but appending to an empty list still shows only
        // the first page.
        lastTime = "";
        lastId = "";
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        requestData(1);
    }

    @Override
    public YMJsonParam getJsonParam() {
        final CUserInfo info = DataCenter.getInstance().getUserInfo();
        // Without user info, no request parameter is built.
        if (info == null) {
            return null;
        }

        String infoUrl = info.getDoubleInfoUrl();
        if (infoUrl == null || infoUrl.length() == 0) {
            // This fallback query string is used when the user has no info string.
            infoUrl = "fm=0&se=16&mv=";
        }

        // For example, with lastId "" the URL ends in "?lastid=&" followed by the info string.
        // After a reply with lastId "42", the next request carries "?lastid=42&".
        String url = listUrl + "?lastid=" + lastId;
        url = url + "&" + infoUrl;
        YMJsonParam param = new YMJsonParam(url);
        // The headers come from the user info. taskClassName selects the parsing task, and
        // onJsonReceived checks it to accept the reply.
        param.setHeaders(info.buildAuthHeaders());
        param.taskClassName = ExciseMakeJsonTask.class.getName();
        return param;
    }

    @Override
    public void onJsonReceived(YMJsonParam param, Bundle bundle) {
        super.onJsonReceived(param, bundle);
        // The refresh indicator is stopped for every reply, before the task check.
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
        // Replies from other tasks are ignored.
        if (param.taskClassName
                .equals(ExciseMakeJsonTask.class.getName())) {
            CJsonData parcelable = (CJsonData) bundle
                    .getParcelable("json");
            if (parcelable instanceof ExciseMakeJsonData) {
                ExciseMakeJsonData json = (ExciseMakeJsonData) parcelable;
                if (json != null) {
                    // The data must be parsed before getItems and the paging fields are read.
                    json.parse();
                    if (json != null) {
                        ArrayList<ExciseMakeJsonData.BarItem> items = json
                                .getItems();
                        // An empty page leaves items untouched, even in replace mode, so a refresh
                        // that returns nothing keeps the old rows.
                        if (items != null && items.size() > 0) {
                            if (clearOnLoad) {
                                this.items.clear();
                            }
                            this.items.addAll(items);
                        }
                        // The cursor and flags are updated even for an empty page; a false hasMore
                        // stops the adapter from paging further.
                        lastId = json.lastId;
                        lastTime = json.lastTime;
                        contentLimit = json.contentLimit;
                        loadMore = json.hasMore;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean onJsonError(YMJsonParam param, String reason) {
        // On failure the indicator is stopped and the list redrawn. loadMore keeps its value, so
        // if the adapter had cleared it, paging stays off until a later reply sets it again.
        if (refreshList != null) {
            refreshList.onRefreshComplete();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getActivity();
        // Returns the base result, which is false.
        return super.onJsonError(param, reason);
    }

}
