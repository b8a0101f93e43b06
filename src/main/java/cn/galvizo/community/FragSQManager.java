/*
 * Hosts the community section: a title bar with a spinner and one menu item, a tab bar, and a
 * six-page ViewPager built once in buildPages. Pages queue a key with addJsonRequest or
 * addDataRequest, which starts a load. getJsonParam or getDataParam then serves the first
 * instantiated page whose queued key matches its current index or refresh state, and stamps the
 * wrapped request with page type and key. JSON results and errors and data results use that stamp
 * to hand the reply back to the page and drop one queued key. loadedPages, kept by
 * MarketPagerAdapter, limits which pages can be served.
 */
package cn.galvizo.community;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.sub.BaseSubPage;
import cn.galvizo.frag.sub.ExciseMakeListPage;
import cn.galvizo.frag.sub.MasterListFragment;
import cn.galvizo.frag.sub.SeniorExpertQuestionFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleActionBarView;
import cn.galvizo.widget.YMSQMarketBar;

import com.galvizo.data.DataCenter;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Wraps the base class's loadJsonData and requestData so the title spinner shows for each load it
 * starts.
 */
public class FragSQManager extends BaseFragment {
    /**
     * Tab titles are indexed 0–5 in the same order as the pages built in buildPages and the
     * fixed count in MarketPagerAdapter.
     */
    protected static String[] marketTitles = new String[]{"热门股", "名师专栏", "赚钱八卦", "高手讨论", "专家诊股", "知识切磋"};
    private static int[] pageIndexes = new int[]{0, 1, 2, 3, 4, 5};
    ViewPager pager;
    private YMSQMarketBar marketBar = null;
    private int selectedPage = -1;
    /**
     * Static, so one monitor guards queue updates for every FragSQManager instance; only
     * addJsonRequest and addDataRequest take it.
     */
    private static final Object lock = new Object();
    /**
     * Queued JSON keys per page type: each list holds page indexes a page asked for, matched
     * against getPageIndex in getJsonParam and removed one at a time as results or errors come
     * back.
     */
    private SparseArray<IdList> jsonSlots = new SparseArray();
    /**
     * Queued data keys per page type, matched against each page's refresh state in getDataParam
     * and drained by onDataResult.
     */
    private SparseArray<IdList> dataSlots = new SparseArray();
    private CTitleActionBarView titleBar;
    /**
     * Spinner in the title bar's home slot; shown when a load or request starts and hidden on any
     * result or error, so it hides after the first reply even if other keys are still queued.
     */
    private ProgressBar titleProgress;
    /**
     * Pages the pager has instantiated, in instantiation order; only these can be served by
     * getJsonParam and getDataParam or receive routed replies.
     */
    private ArrayList<SQPageBase> loadedPages = new ArrayList<>();
    private BaseSubPage currentFrag;
    /**
     * Page the pager last made primary; paused and reloaded with the fragment and reloaded again
     * when the net error view hides.
     */
    private SQPageBase currentPage = null;
    private Handler handler = new Handler();
    /**
     * Position 0–5 to page, shared by reference with MarketPagerAdapter, which looks positions up
     * here.
     */
    private HashMap<Integer, SQPageBase> pageMap = new HashMap<>();
    private int selectedIndex = 0;

    @Override
    public final void initLayout() {
        inflateContent(R.layout.sq_base_layout);
        this.titleBar = (CTitleActionBarView) findViewById(R.id.sq_title_bar);
        this.titleBar.setTitle(getResources().getString(R.string.stocks_sq_title_text));
        findViewById(R.id.linear_fg_top).setBackgroundColor(getResources().getColor(ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.mszlItemFgLineColor)));
        this.marketBar = (YMSQMarketBar) findViewById(R.id.sqTitleBar);
        this.marketBar.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqHomeColorNames.colorSqTitleBg));
        this.marketBar.setData(marketTitles);
        // Tab clicks move the pager without animation, and a click on the tab already shown does
        // nothing.
        this.marketBar.setOnItemClickListener(new YMSQMarketBar.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                if (FragSQManager.this.pager != null && FragSQManager.this.pager.getCurrentItem() != position) {
                    FragSQManager.this.pager.setCurrentItem(position, false);
                }
            }
        });
        this.pageIndex = 210000;
        this.titleBar.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // getActivity is null once the fragment is detached, so the pop is skipped then.
                if (FragSQManager.this.getStockActivity() != null) {
                    FragSQManager.this.getStockActivity().popToTag("FRAG_POPUP_KEY_SHEQU_BASIC");
                }
            }
        });
        this.titleBar.setOnOptionsBarSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
            @Override
            public final void onMenuItemSelected(CMenuBarView cMenuBarView, View view, CMenuItem cMenuItem) {
                // Id 2 is the one set on the custom menu view below; registered users open their
                // own page, others are routed through FragmentRouter, and any other id is ignored.
                switch (cMenuItem.getItemId()) {
                    case 2:
                        if (FragSQManager.this.getStockActivity() != null) {
                            if (DataCenter.getInstance().getUserInfo().isRegistered()) {
                                FragSQManager.this.getStockActivity().openMySelf(FragSQManager.this.parentFragment);
                                return;
                            } else {
                                FragmentRouter.navigate(FragSQManager.this.getActivity(), 162000, FragSQManager.this.parentFragment, null);
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            }
        });
        // Built only once; the 20dp square is, for example, 40 px with an 8 px left margin at
        // density 2.0, each truncated to int.
        if (this.titleProgress == null) {
            View progressView = getActivity().getLayoutInflater().inflate(R.layout.app_widget_progressbar, null);
            float density = getResources().getDisplayMetrics().density;
            int size = (int) (20.0f * density);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = (int) (4.0f * density);
            progressView.setLayoutParams(layoutParams);
            this.titleProgress = (ProgressBar) progressView.findViewById(R.id.widget_title_bar_progress_bar);
            // The view is hidden until a request starts.
            this.titleProgress.setVisibility(View.GONE);
            if (this.titleBar != null) {
                this.titleBar.setHomeView(progressView);
            }
        }
        // One blank-titled item whose custom TextView carries the themed icon as its background,
        // padded 4dp on each side.
        CMenu newMenu = this.titleBar.newMenu();
        CMenuItem myselfItem = newMenu.add("");
        int menuIconRes = ThemeUtil.resolveId(ThemeResources.SqHomeColorNames.sqMyselfMenuIcon);
        TextView textView = new TextView(getActivity().getApplicationContext());
        textView.setBackgroundResource(menuIconRes);
        int padding = (int) (4.0f * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        myselfItem.setCustomView(textView).setItemId(2);
        this.titleBar.inflateOptionsBarByMenu(newMenu);
        // Pages are built after marketBar is assigned, since the page-change listener writes to
        // it.
        buildPages();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.currentPage != null) {
            this.currentPage.ensureLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.currentPage != null) {
            this.currentPage.markPaused();
        }
    }

    @Override
    protected final void onArgumentsLoaded(Bundle bundle) {
        // Without a bundle selectedIndex keeps its value (0 at first); Bundle.getInt also gives 0
        // when the key is absent.
        if (bundle != null) {
            this.selectedIndex = bundle.getInt("item_index");
        }
        this.marketBar.selectItem(this.selectedIndex);
    }

    private void buildPages() {
        this.pager = (ViewPager) findViewById(R.id.sqPager);
        // With an offscreen limit of 1, only the current page and its neighbours are kept
        // instantiated, so loadedPages normally holds at most three pages.
        this.pager.setOffscreenPageLimit(1);
        // The switch covers every index 0–5, so pageMap always ends with six entries in
        // marketTitles order.
        for (int i = 0; i < 6; i++) {
            SQPageBase page = null;
            switch (i) {
                case 0:
                    page = new FragRDGB(this);
                    break;
                case 1:
                    page = new TeacherBarPage(this);
                    break;
                case 2:
                    page = new TopicBarFragment(this);
                    break;
                case 3:
                    page = new MasterListFragment(this);
                    break;
                case 4:
                    page = new SeniorExpertQuestionFragment(this);
                    break;
                case 5:
                    page = new ExciseMakeListPage(this);
                    break;
            }
            if (page != null) {
                this.pageMap.put(Integer.valueOf(i), page);
            }
        }
        this.currentFrag = this.pageMap.get(Integer.valueOf(0));
        // setCurrentItem(0, false) starts on the first tab without a scroll animation.
        this.pager.setAdapter(new MarketPagerAdapter(this.pageMap));
        this.pager.setCurrentItem(0, false);
        this.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Swipes move the tab bar highlight so bar and pager stay aligned.
                FragSQManager.this.marketBar.selectItemWithOutPerform(position);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final CStock getStockActivity() {
        // The cast throws ClassCastException if the host activity is not a CStock.
        return getActivity() == null ? null : (CStock) getActivity();
    }

    @Override
    public final void loadJsonData() {
        // Pending requests are cancelled before the spinner shows and the base class starts the
        // next load.
        cancelAllRequests();
        showTitleProgress();
        super.loadJsonData();
    }

    @Override
    public final void requestData() {
        showTitleProgress();
        super.requestData();
    }

    @Override
    public final void onPageActive() {
        cancelAllRequests();
        loadJsonData();
    }

    @Override
    public final void onJsonResult(YMJsonParam param, Bundle bundle) {
        // Replies are matched by the stamped moduleId; the scan stops at the first loaded page of
        // that type whether or not the reply is delivered. Delivery also needs a queued list and
        // isTabSupported for the stamped index, e.g. a reply stamped (3, 1) reaches the loaded
        // type-3 page if it supports tab 1, which then loses one queued 1.
        if (param instanceof SQJsonParams) {
            SQJsonParams sQJsonParams = (SQJsonParams) param;
            int moduleId = sQJsonParams.getModuleId();
            int size = this.loadedPages.size();
            for (int i = 0; i < size; i++) {
                SQPageBase page = this.loadedPages.get(i);
                if (page != null && page.getPageType() == moduleId) {
                    IdList idList = this.jsonSlots.get(page.getPageType(), null);
                    if (idList != null) {
                        int subIndex = sQJsonParams.getSubIndex();
                        if (page.isTabSupported(subIndex)) {
                            // The page gets back its own request, not the wrapper.
                            page.onJsonReceived(sQJsonParams.getSourceParam(), bundle);
                            idList.remove(subIndex);
                        }
                    }
                    break;
                }
            }
        }
        hideTitleProgress();
    }

    @Override
    public final boolean onJsonError(YMJsonParam param, String errorMsg) {
        // Same routing as onJsonResult, but the page receives the error message; the base handler
        // still runs afterwards and decides the return value.
        if (param instanceof SQJsonSource) {
            SQJsonSource sQJsonSource = (SQJsonSource) param;
            int moduleId = sQJsonSource.getModuleId();
            int size = this.loadedPages.size();
            for (int i = 0; i < size; i++) {
                SQPageBase page = this.loadedPages.get(i);
                if (page != null && page.getPageType() == moduleId) {
                    IdList idList = this.jsonSlots.get(page.getPageType(), null);
                    if (idList != null) {
                        int subIndex = sQJsonSource.getSubIndex();
                        if (page.isTabSupported(subIndex)) {
                            page.onJsonError(sQJsonSource.getSourceParam(), errorMsg);
                            idList.remove(subIndex);
                        }
                    }
                    break;
                }
            }
        }
        hideTitleProgress();
        return super.onJsonError(param, errorMsg);
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle bundle) {
        // Routed like JSON replies, but the key is the refresh state stamped in getDataParam and
        // canLoadMore gates delivery.
        if (param instanceof SQDataSource) {
            SQDataSource sQDataSource = (SQDataSource) param;
            int moduleId = sQDataSource.getModuleId();
            int size = this.loadedPages.size();
            for (int i = 0; i < size; i++) {
                SQPageBase page = this.loadedPages.get(i);
                if (page != null && page.getPageType() == moduleId) {
                    IdList idList = this.dataSlots.get(page.getPageType(), null);
                    if (idList != null) {
                        int subIndex = sQDataSource.getSubIndex();
                        if (page.canLoadMore(subIndex)) {
                            page.onDataReceived(sQDataSource.getSourceParam(), bundle);
                            idList.remove(subIndex);
                        }
                    }
                    break;
                }
            }
        }
        hideTitleProgress();
    }

    @Override
    public final boolean onDataError(YMDataParam param, String errorMsg) {
        // Data errors reach no page; only the spinner is hidden before the base handler runs.
        hideTitleProgress();
        return super.onDataError(param, errorMsg);
    }

    @Override
    public final void hideNetErrorView(boolean hide) {
        // The visible page reloads only when the error view is being hidden.
        if (hide && this.currentPage != null) {
            this.currentPage.ensureLoaded();
        }
    }

    private void showTitleProgress() {
        if (this.titleProgress != null) {
            this.titleProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideTitleProgress() {
        if (this.titleProgress != null) {
            this.titleProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Queues a data request for pageType. The id is always 1, so getDataParam only serves it
     * while that page's refresh state is 1.
     */
    public final void addDataRequest(int pageType) {
        synchronized (lock) {
            IdList idList = this.dataSlots.get(pageType);
            if (idList == null) {
                idList = new IdList();
                this.dataSlots.put(pageType, idList);
            }
            idList.add(1);
            requestData();
        }
    }

    @Override
    public final YMDataParam getDataParam() {
        int size = this.loadedPages.size();
        // No instantiated page means nothing to serve.
        if (size <= 0) {
            return null;
        }
        YMDataParam param = null;
        // Scans in instantiation order and stops at the first page with a queued id equal to its
        // refresh state; if that page yields no param, null is returned and later pages wait for
        // the next call. Example: dataSlots {3: [1]} and a loaded type-3 page at refresh state 1
        // give its param stamped (3, 1).
        for (int i = 0; i < size; i++) {
            SQPageBase page = this.loadedPages.get(i);
            boolean found = false;
            if (page != null) {
                IdList idList = this.dataSlots.get(page.getPageType(), null);
                if (idList != null) {
                    int idCount = idList.size();
                    for (int j = 0; j < idCount; j++) {
                        if (idList.getId(j) == page.getRefreshState()) {
                            YMDataParam pageParam = page.getDataParam();
                            if (pageParam != null) {
                                SQDataSource createParams = page.createParams(pageParam);
                                // The stamp lets onDataResult find this page and key again.
                                createParams.setIds(page.getPageType(), page.getRefreshState());
                                param = createParams.getParams();
                            }
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (found) {
                break;
            }
        }
        return param;
    }

    /**
     * Queues JSON subIndex for pageType. The list allows duplicates, and each result
     * removes only one entry.
     */
    public final void addJsonRequest(int pageType, int subIndex) {
        synchronized (lock) {
            IdList idList = this.jsonSlots.get(pageType);
            if (idList == null) {
                idList = new IdList();
                this.jsonSlots.put(pageType, idList);
            }
            idList.add(subIndex);
            loadJsonData();
        }
    }

    @Override
    public final YMJsonParam getJsonParam() {
        int size = this.loadedPages.size();
        if (size <= 0) {
            return null;
        }
        YMJsonParam param = null;
        // Like getDataParam, but the queued key must equal getPageIndex. Example: jsonSlots {4:
        // [0, 2]} and a loaded type-4 page at index 2 give a wrapper stamped (4, 2); at index 1
        // nothing matches and the scan moves on.
        for (int i = 0; i < size; i++) {
            SQPageBase page = this.loadedPages.get(i);
            boolean found = false;
            if (page != null) {
                IdList idList = this.jsonSlots.get(page.getPageType(), null);
                if (idList != null) {
                    int idCount = idList.size();
                    for (int j = 0; j < idCount; j++) {
                        if (idList.getId(j) == page.getPageIndex()) {
                            YMJsonParam pageParam = page.getJsonParam();
                            if (pageParam != null) {
                                // A new wrapper on the page's URL takes over its request settings
                                // through copyFrom and keeps the original as sourceParam for the
                                // result callbacks.
                                SQJsonParams sQJsonParams = new SQJsonParams(pageParam.getUrl());
                                sQJsonParams.copyFrom(pageParam);
                                sQJsonParams.setIds(page.getPageType(), page.getPageIndex());
                                param = sQJsonParams.getParams();
                            }
                            found = true;
                            break;
                        }
                    }
                }
            }
            if (found) {
                break;
            }
        }
        return param;
    }

    /**
     * What a routed data request exposes: the page type and key set by setIds, the request to
     * send, and the page's own request to hand back with the reply.
     */
    public interface SQDataSource {
        int getModuleId();

        int getSubIndex();

        YMDataParam getParams();

        YMDataParam getSourceParam();

        void setIds(int moduleId, int subIndex);
    }

    public static class SQDataParams extends YMDataParam implements SQDataSource {
        /**
         * Rebuilds parcelled instances through the Parcel constructor.
         */
        public static final Parcelable.Creator<SQDataParams> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object[] newArray(int size) {
                return new SQDataParams[size];
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new SQDataParams(parcel);
            }
        };
        private int moduleId;
        private int subIndex;
        private YMDataParam sourceParam;

        public SQDataParams(int dataType) {
            super(dataType);
        }

        /**
         * Reads in the order writeToParcel writes: base fields, moduleId, subIndex, then
         * sourceParam.
         */
        public SQDataParams(Parcel parcel) {
            super(parcel);
            this.moduleId = parcel.readInt();
            this.subIndex = parcel.readInt();
            this.sourceParam = parcel.readParcelable(YMDataParam.class.getClassLoader());
        }

        @Override
        public final void setIds(int moduleId, int subIndex) {
            this.moduleId = moduleId;
            this.subIndex = subIndex;
        }

        /**
         * Copies the request settings and keeps a reference to source so replies can hand it back.
         */
        public final void copyFrom(YMDataParam source) {
            this.priority = source.priority;
            this.tag = source.tag;
            this.dataType = source.getDataType();
            this.requestCode = source.getRequestCode();
            this.sourceParam = source;
        }

        @Override
        public final int getModuleId() {
            return this.moduleId;
        }

        @Override
        public final int getSubIndex() {
            return this.subIndex;
        }

        @Override
        public final YMDataParam getSourceParam() {
            return this.sourceParam;
        }

        /**
         * The wrapper is itself the request sent.
         */
        @Override
        public final YMDataParam getParams() {
            return this;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.moduleId);
            parcel.writeInt(this.subIndex);
            parcel.writeParcelable(this.sourceParam, flags);
        }
    }

    public interface SQJsonSource {
        int getModuleId();

        int getSubIndex();

        YMJsonParam getParams();

        YMJsonParam getSourceParam();

        void setIds(int moduleId, int subIndex);
    }

    /**
     * JSON counterpart of SQDataParams; getJsonParam creates one for each request it serves.
     */
    public static class SQJsonParams extends YMJsonParam implements SQJsonSource {
        public static final Parcelable.Creator<SQJsonParams> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object[] newArray(int size) {
                return new SQJsonParams[size];
            }

            @Override
            public final Object createFromParcel(Parcel parcel) {
                return new SQJsonParams(parcel);
            }
        };
        private int moduleId;
        private int subIndex;
        private YMJsonParam sourceParam;

        SQJsonParams(String url) {
            super(url);
        }

        /**
         * Reads in the same order as writeToParcel.
         */
        SQJsonParams(Parcel parcel) {
            super(parcel);
            this.moduleId = parcel.readInt();
            this.subIndex = parcel.readInt();
            this.sourceParam = parcel.readParcelable(YMJsonParam.class.getClassLoader());
        }

        @Override
        public final void setIds(int moduleId, int subIndex) {
            this.moduleId = moduleId;
            this.subIndex = subIndex;
        }

        /**
         * params is assigned by reference, so the wrapper and the source share one params
         * object.
         */
        public final void copyFrom(YMJsonParam source) {
            this.taskClassName = source.taskClassName;
            this.cacheMode = source.cacheMode;
            this.requestMode = source.requestMode;
            this.requestFlags = source.requestFlags;
            this.tag = source.tag;
            this.params = source.params;
            setHeaders(source.getHeaders());
            setExtras(source.getExtras());
            this.sourceParam = source;
        }

        @Override
        public final int getModuleId() {
            return this.moduleId;
        }

        @Override
        public final int getSubIndex() {
            return this.subIndex;
        }

        @Override
        public final YMJsonParam getSourceParam() {
            return this.sourceParam;
        }

        @Override
        public final YMJsonParam getParams() {
            return this;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.moduleId);
            parcel.writeInt(this.subIndex);
            parcel.writeParcelable(this.sourceParam, flags);
        }
    }

    /**
     * The object for each position is the page's root view, so isViewFromObject is an identity
     * check.
     */
    public final class MarketPagerAdapter extends PagerAdapter {
        HashMap<Integer, SQPageBase> pages;

        public MarketPagerAdapter(HashMap<Integer, SQPageBase> pages) {
            this.pages = pages;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The page leaves loadedPages first, so it can no longer be served or receive routed
            // replies, then its view is detached between the two state changes.
            SQPageBase page = this.pages.get(Integer.valueOf(position));
            FragSQManager.this.loadedPages.remove(page);
            page.markCreated();
            container.removeView(page.getRootView());
            page.markStopped();
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this repeatedly for the same position; the page-type checks pause
            // the old page and reload the new one only when the primary page actually changes.
            SQPageBase page = this.pages.get(Integer.valueOf(position));
            if (!(page == null || FragSQManager.this.currentPage == null || FragSQManager.this.currentPage.getPageType() == page.getPageType())) {
                FragSQManager.this.currentPage.markPaused();
            }
            if (page != null && ((FragSQManager.this.currentPage != null && FragSQManager.this.currentPage.getPageType() != page.getPageType()) || FragSQManager.this.currentPage == null)) {
                page.ensureLoaded();
            }
            FragSQManager.this.currentPage = page;
        }

        @Override
        public final int getCount() {
            return 6;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The page joins loadedPages before its view is created, attached and loaded, so it is
            // servable by the time ensureLoaded runs.
            SQPageBase page = this.pages.get(Integer.valueOf(position));
            FragSQManager.this.loadedPages.add(page);
            page.ensureCreated();
            container.addView(page.getRootView());
            page.ensureLoaded();
            return page.getRootView();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Ordered int keys that may repeat; boxing them in Id makes remove(int) remove by value, not
     * by list position.
     */
    static final class IdList {
        private ArrayList<Id> ids = new ArrayList();

        IdList() {
        }

        public final void add(int id) {
            this.ids.add(Id.of(id));
        }

        public final void remove(int id) {
            // ArrayList.remove(Object) drops only the first equal entry and ignores a missing one:
            // [2, 2, 5] minus 2 gives [2, 5].
            this.ids.remove(Id.of(id));
        }

        public final int size() {
            return this.ids.size();
        }

        public final int getId(int index) {
            // An index past the end gives -1.
            return index < this.ids.size() ? this.ids.get(index).id : -1;
        }

        private static final class Id {
            int id;

            private Id(int id) {
                this.id = id;
            }

            static Id of(int id) {
                return new Id(id);
            }

            @Override
            public final int hashCode() {
                return this.id;
            }

            @Override
            public final boolean equals(Object obj) {
                if (obj == null || !(obj instanceof Id) || this.id != ((Id) obj).id) {
                    return false;
                }
                return true;
            }
        }
    }
}
