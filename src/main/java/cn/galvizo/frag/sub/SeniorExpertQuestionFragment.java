/*
 * Shows a two-tab question list in a ViewPager, where each tab is a pull-to-refresh list whose
 * QuestionAdapter reads one shared questionList. initView builds both pages once. Header taps and
 * swipes reach PageChangeListener, which calls bindPageList to point listView, adapter, askView
 * and the empty-page views at the visible page, then selectTab to show that tab's cached rows and
 * request fresh ones. getJsonParam builds each request from currentType and the lastIdCursor
 * cursor. onJsonReceived flattens questions and answers into row maps, caches them per tab and
 * updates the empty page, while QuestionAdapter themes rows and asks for the next page when the
 * last row is drawn.
 */
package cn.galvizo.frag.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ImageLoader2;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.community.SQPageBase;
import cn.galvizo.community.data.PointRecord;
import cn.galvizo.community.data.SeriorExpertJsonData;
import cn.galvizo.community.data.SeriorExpertJsonTask;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.QuestionItem;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.ui.CircleExperAnsowerQuestion;
import com.galvizo.ui.RelativeLayoutExtends;
import com.galvizo.ui.RelativeLayoutExtendsAnsower;
import com.galvizo.ui.YMMyQuestionsPutout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SeniorExpertQuestionFragment extends SQPageBase {
    /**
     * Parallel to tabTypes: entry i is the title of tab i, which initView copies into
     * questionItems.
     */
    protected static String[] tabTitles = new String[2];
    /**
     * Entry i is the type of tab i. Type 0 uses the list endpoint and the qaList cache; type 1
     * uses the myquestion endpoint and the myQuestionList cache.
     */
    protected static int[]    tabTypes  = new int[2];

    static {
        tabTitles[0] = "解答区";
        tabTitles[1] = "我的提问";
    }

    static {
        tabTypes[0] = 0;
        tabTypes[1] = 1;
    }

    /**
     * Keys of each row map. SimpleAdapter binds the value under itemKeys[i] into the view
     * itemViewIds[i], so both arrays must keep the same order and length (seven).
     */
    public static final String[] itemKeys = {
                                             "txt_acounter_name", "txt_right_date", "txt_contex0",
                                             "txt_left_date", "txt_sonierexport_name", "img_right_",
                                             "txt_contex1"
                                          };
    public static final int[]    itemViewIds =
                                                 {
                                                  R.id.txt_acounter_name, R.id.txt_right_date,
                                                  R.id.txt_contex0, R.id.txt_left_date,
                                                  R.id.txt_sonierexport_name, R.id.img_right_,
                                                  R.id.txt_contex1
                                                 };
    /**
     * Holds the two list pages; TabSelectListener moves it when a header tab is tapped.
     */
    ViewPager                 viewPager;
    protected int             tabIndex              = 0;
    /**
     * Pull-to-refresh list of the page last bound by bindPageList; the JSON callbacks call
     * onRefreshComplete on it.
     */
    private PullToRefreshListView     refreshListView               = null;

    /**
     * Endpoint used for the next request; getJsonParam overwrites it from currentType each time it
     * builds one.
     */
    private String                    listUrl                       = "https://mt.qa.example/bbs/qa/list";


    /** 当前列表内容 */
    private ArrayList<HashMap<String, String>> questionList = new ArrayList<HashMap<String, String>>();
    /** 解答区内容 */
    private ArrayList<HashMap<String, String>> qaList = new ArrayList<HashMap<String, String>>();
    /** 我的提问内容 */
    private ArrayList<HashMap<String, String>> myQuestionList = new ArrayList<HashMap<String, String>>();

    /**
     * Last response accepted by onJsonReceived; loadQuestions reads its bar info to fill the
     * navigation bundle.
     */
    private SeriorExpertJsonData      jsonData                      = null;
    /**
     * Takes the bar info's typeCode whenever a response carries items; it stays -1 until then.
     */
    public int totalCount = -1;
    // ========================= ui =========================

    private RelativeLayout            topRelativeLayout             = null;

    /**
     * One QuestionItem per tab, indexed like the pages and built once in initView from the static
     * tables; selectTab and EmptyTextClickListener read their title and type from it.
     */
    ArrayList<QuestionItem>        questionItems                 = new ArrayList<QuestionItem>();
    /**
     * Tab header; the listeners drive its selected flags, setSelectedIndex and updateTabState.
     */
    YMMyQuestionsPutout questionsPutout = null;

    /**
     * Index of the selected page; PageChangeListener compares against it to skip redundant header
     * updates.
     */
    int                            currentTab                    = 0;
    /**
     * Type of the selected tab, taken from questionItems; it decides the endpoint, the cache list
     * and the empty-page behaviour.
     */
    int                            currentType                   = 0;
    String                         currentTitle                  = "";
    /**
     * Looked up once in bindPageList; it is shown when a response leaves questionList empty.
     */
    private View emptyPage = null;
    /**
     * Inner ListView of the bound page; onJsonReceived searches its header for right_down_txt.
     */
    private ListView listView = null;
    /**
     * Second empty-page text; its click listener is attached on the first bindPageList only.
     */
    TextView emptyTextTwo = null;
    TextView emptyTextTop = null;
    /**
     * Header ask widget of the page last set up or bound; it is made visible once rows exist.
     */
    private CircleExperAnsowerQuestion askView = null;
    public String lastId = "";
    /**
     * Paging cursor sent as the lastid query parameter. An empty value asks for the first page,
     * and each response with items replaces it.
     */
    public String lastIdCursor = "";
    /**
     * Set from each response with items. QuestionAdapter clears it before asking for the next
     * page, so redrawing the last row does not send another request until a response sets it
     * again.
     */
    public boolean hasMore = false;
    /**
     * When true, the next response with items clears questionList before appending. Every fresh
     * load sets it and that clear resets it, so later pages of the same load append.
     */
    public boolean resetList = false;
    /**
     * Toggled by onShow so that consecutive shows alternate between requesting and not;
     * loadQuestions clears it so the next onShow reloads.
     */
    public boolean refreshing = false;    
    /**
     * The adapter of the page currently bound by bindPageList. Replies notify both pages' adapters.
     */
    private QuestionAdapter           adapter                       = null;
    /**
     * Serves the two prebuilt pages stored in pageListViews.
     */
    private ListPagerAdapter pagerAdapter = null;
    /**
     * Maps a page index to its pull-to-refresh list. initView fills it once; bindPageList and
     * notifyPageAdapters read it.
     */
    private HashMap<Integer, PullToRefreshListView> pageListViews = new HashMap<Integer, PullToRefreshListView>();

    public SeniorExpertQuestionFragment(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public final int getPageType() {
        return 4;
    }

    @Override
    public final boolean isTabSupported(int tabType) {
        return tabType == 1;
    }

    @Override
    public final void initView() {
        // Runs only while rootView is unset; a later call leaves the existing views and listeners
        // in place.
        if (rootView == null) {
            inflateLayout(R.layout.senior_outline_);
            questionItems.clear();
            // Index i pairs tabTitles[i] with tabTypes[i], so item 0 has type 0 and item 1 has
            // type 1.
            for (int i = 0; i < 2; i++) {
                QuestionItem item = new QuestionItem();
                item.setTitle(tabTitles[i]);
                item.setType(tabTypes[i]);
                questionItems.add(item);
            }

            View view = findView(R.id.gsrt_root);
            if (view != null) {
                view.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.SqSeniorExpertColorNames.seniorExpertBackground));
            }

            // The header receives both items and a TabSelectListener, so a tap moves the pager and
            // the data follows through PageChangeListener.
            questionsPutout = (YMMyQuestionsPutout) findView(R.id.myquestionputout_);
            questionsPutout.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                    ThemeResources.AlertColorNames.sonierexportHeadTwoBg));
            // currentType picks the item highlighted at start.
            questionsPutout.setItems(questionItems, currentType);
            questionsPutout.setOnTabSelectListener(new TabSelectListener(this));

            viewPager = (ViewPager)findView(R.id.senior_Pager);
            viewPager.setBackgroundColor(ThemeUtil.resolveColor(getActivity(),
                    ThemeResources.SqSeniorExpertColorNames.seniorExpertBackground));
            // With only two pages, a limit of one keeps the page not on screen attached as well,
            // so both lists and their adapters stay alive across swipes.
            viewPager.setOffscreenPageLimit(1);

            // Page 0 and page 1 inflate different content layouts; setupPageList adds the header
            // and adapter before the list is stored under its index.
            for (int i = 0; i < 2; i++) {
                PullToRefreshListView list = null;
                switch (i) {
                    case 0: {
                        list = (PullToRefreshListView)CStock.instance
                                .getLayoutInflater()
                                .inflate(R.layout.senior_list_out_jdq_content, null)
                                .findViewById(R.id.gsrt_list_jdq);
                        setupPageList(0, list);
                        break;
                    }
                    default: {
                        list = (PullToRefreshListView)CStock.instance
                                .getLayoutInflater()
                                .inflate(R.layout.senior_list_out_wdtw_content, null)
                                .findViewById(R.id.gsrt_list_wdtw);

                        setupPageList(1, list);
                        break;
                    }
                }
                if (list != null) {
                    pageListViews.put(i, list);
                }
            }

            // Binding page 0 here gives listView, adapter, askView and the empty-page views their
            // values before the pager is first shown.
            bindPageList(0);

            pagerAdapter = new ListPagerAdapter(pageListViews);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0, false);
            // Both swipes and TabSelectListener's setCurrentItem calls reach this listener, which
            // rebinds the page and reloads its data.
            viewPager.setOnPageChangeListener(new PageChangeListener(this));
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Prepares one page's ListView. It adds a header whose ask area is hidden on page 0, and a
     * QuestionAdapter over the shared questionList that uses the page's own row layout.
     */
    private void setupPageList(int type, PullToRefreshListView pageList) {

        ListView listView = pageList.getRefreshableView();
        // A transparent selector and cache hint with no divider leave all row styling to
        // QuestionAdapter.
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
        listView.setDivider(null);

        View headView = null;
        // Without a host no header is added, so topRelativeLayout and askView keep their previous
        // values.
        if (host != null) {
            headView = host.getInflater().inflate(R.layout.subseniorexpert_head, null);
        }

        if (headView != null) {
            // topRelativeLayout and askView are overwritten on each call, so after initView they
            // point at page 1's header until bindPageList re-resolves askView.
            topRelativeLayout = (RelativeLayout)headView.findViewById(R.id.rel_top_tiwen);
            if (type == 0) {
                topRelativeLayout.setVisibility(View.GONE);
            }
            listView.addHeaderView(headView);
            askView = (CircleExperAnsowerQuestion)headView.findViewById(R.id.small_cricyle_gray_questiont);
        }

        // 设置适配器
        QuestionAdapter adapter = null;

        // Both adapters wrap the same questionList, so rows placed there by selectTab or
        // onJsonReceived appear on either page. Without CStock.instance the adapter stays null.
        if (CStock.instance != null) {
            switch (type) {
                case 0: {
                    adapter = new QuestionAdapter(CStock.instance, questionList,
                            R.layout.seniorexpert_question_listview_item, itemKeys,
                            itemViewIds);
                    break;
                }
                case 1: {
                    adapter = new QuestionAdapter(CStock.instance, questionList,
                            R.layout.senior_question_listview_item_wdtw, itemKeys,
                            itemViewIds);
                    break;
                }
            }
        }
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Starts no request itself. It completes any pending refresh, resets the paging state and
     * navigates through FragmentRouter with a bundle built from the last response.
     */
    public final void loadQuestions() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        // Clearing refreshing makes the next onShow issue a fresh first-page request.
        refreshing = false;
        lastIdCursor = "";
        lastId = "";
        resetList = true;
        Bundle bundle = new Bundle();
        // Without a previous response the bundle goes out empty. With bar info, its id and type
        // are passed, hasTitle only when typeCode is 12, and contentLimit only when it is
        // positive.
        if (jsonData != null) {
            if (jsonData.getBarInfo() != null) {
                bundle.putString("barId", jsonData.getBarInfo().barId);
                bundle.putString("barType", "" + jsonData.getBarInfo().barType);
                if (jsonData.getBarInfo().typeCode == 12) {
                    bundle.putBoolean("hasTitle", true);
                }

                if (jsonData.getBarInfo().contentLimit > 0) {
                    bundle.putInt("contentLimit", jsonData.getBarInfo().contentLimit);
                }
            }
            bundle.putString("title", "我要提问");
        }
        if (getActivity() != null) {
            FragmentRouter.navigate(getActivity(), 2000001, host, bundle);
        }
    }

    /**
     * Switches the type and title to the tab's QuestionItem and refills the shared questionList
     * from that tab's cache, so the page shows its last rows at once. It then requests the first
     * page with resetList set, so the response replaces them. Example: selecting tab 1 copies
     * myQuestionList into questionList.
     */
    public final void selectTab(int tab) {
        currentTab = tab;
        currentType = (short)questionItems.get(tab).getType();// 顺便改变type
        currentTitle = questionItems.get(tab).getTitle();
        lastIdCursor = "";
        lastId = "";
        resetList = true;
        questionList.clear();

        // A type other than 0 or 1 leaves questionList empty until a response arrives.
        if (currentType == 0) {
            questionList.addAll(qaList);
        } else if (currentType == 1) {
            questionList.addAll(myQuestionList);
        }

        notifyPageAdapters();

        requestData(1);
    }

    /**
     * Points the fragment's per-page references at the page at index: refreshListView, its inner
     * listView, the header's askView and the unwrapped QuestionAdapter. It also themes the loading
     * drawable, wires the page's refresh and ask-button listeners, and resolves the empty-page
     * views, which sit outside the pager.
     */
    public final void bindPageList(int index) {
        // An index with no page leaves refreshListView null, and the rest of the method is
        // skipped.
        refreshListView = null;
        refreshListView = pageListViews.get(index);
        if (refreshListView != null) {
            listView = refreshListView.getRefreshableView();
            if (listView != null) {
                View needAskView = listView
                        .findViewById(R.id.small_cricyle_gray_questiont);
                if (needAskView != null
                        && needAskView instanceof CircleExperAnsowerQuestion) {
                    askView = (CircleExperAnsowerQuestion)needAskView;
                }

                // addHeaderView makes ListView wrap the adapter in a HeaderViewListAdapter, so the
                // QuestionAdapter has to be taken out of that wrapper.
                ListAdapter listAdapter = listView.getAdapter();
                if (listAdapter != null
                        && listAdapter instanceof HeaderViewListAdapter) {
                    ListAdapter qAdapter = ((HeaderViewListAdapter)listAdapter)
                            .getWrappedAdapter();
                    if (qAdapter != null
                            && qAdapter instanceof QuestionAdapter) {
                        adapter = (QuestionAdapter)qAdapter;
                    }
                }
            }

            if (refreshListView != null) {
                refreshListView.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(getActivity(),
                        ThemeResources.ScColorNames.animNiu));
                // A new RefreshListener is set on every bind; it works through the fragment's
                // shared state, so a pull reloads the current tab.
                refreshListView.setOnRefreshListener(new RefreshListener(this));

                if (emptyPage == null) {
                    emptyPage = findView(R.id.empty_page);
                }

                // The ask button lives in the page header; its click goes to loadQuestions.
                TextView askBtn = (TextView)listView.findViewById(R.id.txt_wdtw);
                if (askBtn != null) {
                    askBtn.setOnClickListener(new AskButtonClickListener(this));
                    askBtn.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.SqSeniorExpertColorNames.seniorExpertQuestionTime));
                }

                // The empty text gets its listener on the first bind only, while its background is
                // reapplied on every bind.
                if (emptyTextTwo == null) {
                    emptyTextTwo = (TextView)emptyPage
                            .findViewById(R.id.senior_empty_text_two);
                    emptyTextTwo.setOnClickListener(new EmptyTextClickListener(this));
                }
                emptyTextTwo
                        .setBackgroundResource(ThemeUtil
                                .resolveId(ThemeResources.SqHomeColorNames.seniorAnsonwer));
                emptyTextTop = (TextView)emptyPage.findViewById(R.id.empty_text_top);
            }
        }
    }

    /**
     * Requests the first page only when refreshing was false, then sets the flag so the following
     * onShow just clears it. Two shows in a row therefore issue one request.
     */
    @Override
    public final void onShow() {
        super.onShow();
        if (!refreshing) {
            refreshing = true;
            resetList = true;
            lastId = "";
            lastIdCursor = "";
            requestData(1);
        } else {
            refreshing = false;
        }
    }

    /**
     * Loads url into imageView in one of two ways. An http or https url whose lowercase form
     * contains .jpg or .png is fetched through loader2; the view is tagged with the url first, and
     * the bitmap is applied only if the tag still matches, so a row rebound in the meantime keeps
     * its new content. Any other url containing .jpg or .png is treated as a theme resource name
     * and set when ThemeUtil resolves a positive id, with lookup exceptions ignored.
     */
    public final void loadQuestionImage(ImageLoader2 loader2, final ImageView imageView, final String url) {
        if (loader2 != null && !TextUtils.isEmpty(url) &&
                (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".png")) &&
                (url.startsWith("http://") || url.startsWith("https://"))) {
            imageView.setTag(url);
            loader2.load(getActivity(), url, new ImageLoader2.BitmapCallback() {
                @Override
                public final void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null && url.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        else if (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".png")){
            try {
                int resId = ThemeUtil.resolveId(url);
                if (resId > 0) imageView.setImageResource(resId);
            }
            catch(Exception e) {
            }
        }
    }

    /**
     * Builds the list request for the current tab from the endpoint for currentType, the cursor as
     * lastid, the user's query string and auth headers. It also sets the task class that
     * onJsonReceived matches on, and returns null when there is no user info.
     */
    @Override
    public final YMJsonParam getJsonParam() {
        YMJsonParam param = null;
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        if (userInfo != null) {
            String url = userInfo.getDoubleInfoUrl();
            // A missing or empty user query string falls back to a fixed default, so something
            // always follows the ampersand.
            if (url == null || url.length() == 0)
                url = "fm=0&se=16&mv=";
            // Any type other than 0 or 1 reuses the endpoint from the previous build.
            switch (currentType) {
                case 0:
                    listUrl = "https://mt.qa.example/bbs/qa/list";
                    break;
                case 1:
                    listUrl = "https://mt.qa.example/bbs/qa/myquestion";
                    break;
            }
            // Example: type 1 with an empty cursor yields the myquestion endpoint followed by
            // ?lastid=& and the user query, which is a first-page request.
            String requestUrl = listUrl + "?lastid=" + lastIdCursor;
            param = new YMJsonParam(requestUrl + "&" + url);
            param.setHeaders(userInfo.buildAuthHeaders());
            param.taskClassName = SeriorExpertJsonTask.class.getName();
        }
        return param;
    }

    /**
     * Handles a list response. It checks that the response belongs to the current tab, merges its
     * items into questionList and caches the result per tab. It then toggles the empty page and
     * the tab-specific header text, and redraws both pages.
     */
    @Override
    public final void onJsonReceived(YMJsonParam p, Bundle data) {
        super.onJsonReceived(p, data);
        // The refresh indicator is completed for every response, before the task and tab checks.
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }

        // Only responses produced by SeriorExpertJsonTask are handled.
        if (p.taskClassName.equals(SeriorExpertJsonTask.class.getName()))
        {
            // The Bundle needs this class loader set before getParcelable can unmarshal
            // SeriorExpertJsonData.
            data.setClassLoader(SeriorExpertJsonData.class.getClassLoader());
            SeriorExpertJsonData json = (SeriorExpertJsonData)data
                    .getParcelable("json");

            if (json != null) {
                // Drops a response whose URL belongs to the other tab: type 0 accepts only list
                // URLs, type 1 only myquestion URLs, and any other type accepts all. This keeps a
                // late reply for the previous tab out of the shared list after a switch.
                if (currentType == 0 ? p.getUrl().contains("qa/list")
                        : (currentType != 1 || p.getUrl().contains("qa/myquestion")))
                {
                    if (json != null) {
                        jsonData = json;
                    }

                    if (jsonData != null) {
                        // Rows are read only when the response code is 0; otherwise questionList
                        // is left as it was and only the empty-page and header views below are
                        // updated.
                        if (jsonData.getCode() == 0) {

                            String title = jsonData.getTitle();
                            if (!TextUtils.isEmpty(title)) {

                            }

                            ArrayList<SeriorExpertJsonData.Comment> comments = jsonData.getItems();

                            if (comments != null) {
                                // An empty item array neither clears nor replaces questionList, so
                                // the rows copied by selectTab or loaded by earlier pages remain.
                                if (comments.size() > 0) {
                                    // The first response of a fresh load replaces the list; later
                                    // pages of the same load append because resetList is now
                                    // false.
                                    if (resetList) {
                                        resetList = false;
                                        questionList.clear();
                                    }
                                    totalCount = jsonData.getBarInfo().typeCode;
                                    // These paging values come from this response; hasMore
                                    // together with a non-empty lastIdCursor lets QuestionAdapter
                                    // ask for the next page.
                                    lastId = jsonData.lastId;
                                    lastIdCursor = jsonData.lastIdCursor;
                                    hasMore = jsonData.hasMore;

                                    SeriorExpertJsonData.Comment comment = null;
                                    // Each question becomes one row per answer, or a single row
                                    // with empty answer fields when it has no answers.
                                    for (int i = 0; i < comments.size(); i++) {
                                        comment = comments.get(i);
                                        if (comment != null) {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            if (comment.question != null) {
                                                SeriorExpertJsonData.Comment.QuestionContent qm = comment.question;
                                                if (qm != null) {
                                                    map.put("txt_acounter_name", qm.user.name);
                                                    map.put("txt_right_date", qm.date);
                                                    map.put("txt_contex0", qm.content);
                                                }
                                            }

                                            // Each answer row repeats the question fields. After a
                                            // row is added, the map is copied and img_right_
                                            // removed, so the next answer starts from the question
                                            // and previous answer fields but never inherits the
                                            // previous avatar or level. Example: a question with
                                            // two answers yields two rows with the same question
                                            // text and different answer text.
                                            if (comment.answers != null &&
                                                    comment.answers.size() > 0) {
                                                int listSize = comment.answers.size();
                                                for (int k = 0; k < listSize; k++) {
                                                    SeriorExpertJsonData.Comment.Answer answer =
                                                            comment.answers.get(k);
                                                    if (answer != null) {
                                                        map.put("txt_left_date", answer.date);
                                                        map.put("txt_sonierexport_name",
                                                                answer.user.name);
                                                        int level = answer.user.level;
                                                        // An avatar string wins; otherwise a non-negative
                                                        // level is stored as digits, which QuestionAdapter
                                                        // turns into a level icon.
                                                        if (!TextUtils.isEmpty(answer.user.avatar)) {
                                                            map.put("img_right_",
                                                                    answer.user.avatar);
                                                        } else if (level >= 0) {
                                                            map.put("img_right_",
                                                                    String.valueOf(level));
                                                        }
                                                        map.put("txt_contex1", answer.content);
                                                        questionList.add(map);
                                                        map = new HashMap<String, String>(map);
                                                        map.remove("img_right_");
                                                    }
                                                }
                                            } else {// 如果没有回答的数据
                                                // Empty answer fields make QuestionAdapter hide the
                                                // answer block for this row.
                                                map.put("txt_left_date", "");
                                                map.put("txt_sonierexport_name", "");
                                                map.put("img_right_", "");
                                                map.put("txt_contex1", "");
                                                questionList.add(map);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A non-empty list becomes the cache for the current tab, which selectTab
                    // restores on the next switch, and the empty page is hidden.
                    if (questionList != null && questionList.size() > 0) {
                        if (currentType == 0) {
                            qaList.clear();
                            qaList.addAll(questionList);
                        } else if (currentType == 1) {
                            myQuestionList.clear();
                            myQuestionList.addAll(questionList);
                        }

                        if (askView != null) {
                            askView.setVisibility(View.VISIBLE);
                        }

                        if (emptyPage != null) {
                            emptyPage.setVisibility(View.GONE);
                        }

                        if (emptyTextTop != null) {
                            emptyTextTop.setText("");
                        }
                    } else {
                        float density = 1.0f;
                        if (host != null) {
                            density = host.getResources().getDisplayMetrics().density;
                        }

                        jsonData.getEmptyTip();

                        // With no rows the empty page is shown, and its top text is built from the
                        // response's point record.
                        PointRecord pointRecord = jsonData.getPointRecord();

                        if (emptyPage != null) {
                            emptyPage.setVisibility(View.VISIBLE);
                        }

                        if (currentType == 0) {
                            if (emptyTextTop != null) {
                                // A positive pointChange is appended in orange after the escaped
                                // message. Example: a message Done with pointChange 5 shows Done
                                // followed by an orange 5金币... Zero or less shows the plain
                                // message, and no record shows the default empty text.
                                if (pointRecord != null && pointRecord.pointChange > 0) {
                                    emptyTextTop.setText(Html.fromHtml(htmlText(pointRecord.message)+"<font color=#ff9735>"+pointRecord.pointChange+"金币</font>..."));
                                }
                                else {
                                    if (pointRecord != null) {
                                        emptyTextTop.setText(pointRecord.message);
                                    }
                                    else {
                                        emptyTextTop.setText("此地空空如也...");
                                    }
                                }
                            }
                        } else if (currentType == 1) {
                            // Type 1 follows the same text rules as type 0.
                            if (emptyTextTop != null) {
                                if (pointRecord != null && pointRecord.pointChange > 0) {
                                    emptyTextTop.setText(Html.fromHtml(htmlText(pointRecord.message)+"<font color=#ff9735>"+pointRecord.pointChange+"金币</font>..."));
                                }
                                else {
                                    if (pointRecord != null) {
                                        emptyTextTop.setText(pointRecord.message);
                                    }
                                    else {
                                        emptyTextTop.setText("此地空空如也...");
                                    }
                                }
                            }

                        }
                    }

                    // Types other than 1 hide the header's right_down_txt and show emptyTextTwo
                    // only when the list is empty; type 1 hides emptyTextTwo and fills
                    // right_down_txt from the response.
                    if (currentType != 1) {
                        if (listView != null) {
                            TextView rightDownTxt = (TextView)listView
                                    .findViewById(R.id.right_down_txt);
                            if (rightDownTxt != null) {
                                rightDownTxt.setVisibility(View.GONE);
                            }
                        }

                        // The condition reduces to questionList being non-empty.
                        if (questionList != null
                                && (questionList == null || questionList.size() != 0)) {
                            if (emptyTextTwo != null) {
                                emptyTextTwo.setVisibility(View.GONE);
                            }
                        } else {
                            if (emptyTextTwo != null) {
                                emptyTextTwo.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        if (emptyTextTwo != null) {
                            emptyTextTwo.setVisibility(View.GONE);
                        }

                        if (listView != null) {
                            TextView rightDownTxt = (TextView)listView
                                    .findViewById(R.id.right_down_txt);
                            if (rightDownTxt != null) {
                                rightDownTxt.setText(jsonData.rightDownText);
                            }
                        }
                    }

                    // Both pages share questionList, so each page's adapter is notified.
                    notifyPageAdapters();
                }
            }
        }
    }

    /**
     * Escapes the message so Html.fromHtml shows it as text rather than markup; a null message
     * becomes the four characters null.
     */
    private static String htmlText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    /**
     * Redraws every page's QuestionAdapter, unwrapping the HeaderViewListAdapter added for the
     * header. Both adapters read questionList, so both must redraw whenever it changes.
     */
    private void notifyPageAdapters() {
        for (PullToRefreshListView page : pageListViews.values()) {
            ListAdapter listAdapter = page.getRefreshableView().getAdapter();
            if (listAdapter instanceof HeaderViewListAdapter) {
                listAdapter = ((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
            }
            if (listAdapter instanceof QuestionAdapter) {
                ((QuestionAdapter)listAdapter).notifyDataSetChanged();
            }
        }
    }

    /**
     * On failure, completes the refresh indicator and leaves the error handling and return value
     * to the base page; the lists keep their rows.
     */
    @Override
    public final boolean onJsonError(YMJsonParam param, String msg) {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
        getActivity();
        return super.onJsonError(param, msg);
    }

    /**
     * SimpleAdapter over the shared questionList. After the normal key-to-view binding, it
     * reapplies theme colours on every bind, shows the answer block only for rows with an answerer
     * name, and hides the divider on the last row. It also sets the level icon or avatar, and
     * starts loading the next page when the last row is drawn.
     */
    final class QuestionAdapter extends SimpleAdapter {
        public QuestionAdapter(Context context,
                List<? extends Map<String, ?>> data, int resource, String[] from,
                int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or reuses the row and copies each itemKeys value into its
            // itemViewIds view.
            convertView = super.getView(position, convertView, parent);

            if (convertView != null) {
                // 设置页面各个组件颜色
                View sonierexportAnsower = convertView
                        .findViewById(R.id.rel_sonierexport_ansower);
                sonierexportAnsower
                        .setBackgroundColor(ThemeUtil
                                .resolveColor(getActivity(),
                                        ThemeResources.SqSeniorExpertColorNames.seniorExpertAnswerBackground));

                convertView.findViewById(R.id.txt_acounter_name);
                ((TextView)convertView.findViewById(R.id.txt_acounter_name)).setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.SqSeniorExpertColorNames.seniorExpertQuestionContent));
                TextView rightDate = (TextView)convertView
                        .findViewById(R.id.txt_right_date);
                rightDate.setTextColor(ThemeUtil
                        .resolveColor(getActivity(),
                                ThemeResources.SqSeniorExpertColorNames.seniorExpertQuestionTime));

                TextView contex0 = (TextView)convertView
                        .findViewById(R.id.txt_contex0);
                contex0.setTextColor(ThemeUtil
                        .resolveColor(getActivity(),
                                ThemeResources.SqSeniorExpertColorNames.seniorExpertQuestionContent));

                RelativeLayoutExtends itemWrapperRel = (RelativeLayoutExtends)convertView
                        .findViewById(R.id.mncg_watch_item_wrapper);

                RelativeLayoutExtends bottomLineaRel = (RelativeLayoutExtends)convertView
                        .findViewById(R.id.bottom_linea_rel);
                LinearLayout bottomLine = (LinearLayout)convertView
                        .findViewById(R.id.bottom_linea);
                bottomLine
                        .setBackgroundColor(ThemeUtil
                                .resolveColor(getActivity(),
                                        ThemeResources.SqSeniorExpertColorNames.seniorExpertDivider));

                RelativeLayoutExtendsAnsower ansowerOut = (RelativeLayoutExtendsAnsower)convertView
                        .findViewById(R.id.ansower_item_out);

                TextView leftDate = (TextView)convertView
                        .findViewById(R.id.txt_left_date);
                leftDate.setTextColor(ThemeUtil
                        .resolveColor(getActivity(), ThemeResources.SqSeniorExpertColorNames.seniorExpertAnswerTime));

                convertView.findViewById(R.id.txt_sonierexport_name);
                ((TextView)convertView.findViewById(R.id.txt_sonierexport_name)).setTextColor(ThemeUtil.resolveColor(getActivity(),
                        ThemeResources.SqSeniorExpertColorNames.seniorExpertAnswerContent));
                TextView contex1 = (TextView)convertView
                        .findViewById(R.id.txt_contex1);
                contex1.setTextColor(ThemeUtil
                        .resolveColor(getActivity(), ThemeResources.SqSeniorExpertColorNames.seniorExpertAnswerContent));

                ImageView imgRight = (ImageView)convertView
                        .findViewById(R.id.img_right_);
                // Clearing the tag keeps a pending avatar download for this view's previous row
                // from being applied, because the load callback checks the tag.
                imgRight.setTag(null);

                convertView
                        .setBackgroundColor(ThemeUtil
                                .resolveColor(getActivity(),
                                        ThemeResources.SqSeniorExpertColorNames.seniorExpertBackground));
                itemWrapperRel
                        .setBackgroundColor(ThemeUtil
                                .resolveColor(getActivity(),
                                        ThemeResources.AlertColorNames.sonierexportListviewBg));
                // 有解答时显示解答
                ansowerOut.setVisibility(View.GONE);
                // Rows are reused, so the answer block is hidden first and shown again only when
                // this row's answerer name is non-empty.
                if (questionList != null && questionList.size() > position) {
                    HashMap<String, String> map = questionList
                            .get(position);

                    if (map.containsKey("txt_sonierexport_name")
                            && !TextUtils.isEmpty(String.valueOf(map
                                    .get("txt_sonierexport_name")))) {
                        ansowerOut.setVisibility(View.VISIBLE);
                    }
                }
                // 最后一行线优化
                bottomLineaRel.setVisibility(View.VISIBLE);
                // Only the last data row hides its bottom divider; every other row turns it back
                // on because the view may have been recycled from a last row.
                if (questionList != null
                        && position == questionList.size() - 1) {
                    bottomLineaRel.setVisibility(View.GONE);
                }

                // 设置等级图片
                if (questionList != null && questionList.size() > position) {
                    // img_right_ holds either an avatar URL, which loadQuestionImage fetches, or a
                    // digit string taken as the level; anything else, or a missing value, leaves
                    // level at -1.
                    HashMap<String, String> map = questionList.get(position);
                    if (map != null) {
                        String levelString = "";
                        if (map.containsKey("img_right_")) {
                            levelString = (String)map.get("img_right_");
                        }

                        int level = -1;
                        if (!TextUtils.isEmpty(levelString)) {
                            if (levelString.startsWith("http://") || levelString.startsWith("https://")) {
                                ImageLoader2 loader2 = new ImageLoader2();
                                loadQuestionImage(loader2, imgRight, levelString);
                            } else if (TextUtils.isDigitsOnly(levelString)) {
                                level = Integer.parseInt(levelString);
                            }
                        }

                        int resId = -1;
                        // Levels -1 and 0 set no icon, 1 to 7 select the matching icon, and any
                        // higher level uses the level 7 icon. Example: "9" parses to 9 and shows
                        // the level 7 icon.
                        switch (level) {
                            case -1: {
                                resId = -1;
                                break;
                            }
                            case 0: {
                                resId = -1;
                                break;
                            }
                            case 1: {
                                resId = R.drawable.mncg_icon_user_level_1;
                                break;
                            }
                            case 2: {
                                resId = R.drawable.mncg_icon_user_level_2;
                                break;
                            }
                            case 3: {
                                resId = R.drawable.mncg_icon_user_level_3;
                                break;
                            }
                            case 4: {
                                resId = R.drawable.mncg_icon_user_level_4;
                                break;
                            }
                            case 5: {
                                resId = R.drawable.mncg_icon_user_level_5;
                                break;
                            }
                            case 6: {
                                resId = R.drawable.mncg_icon_user_level_6;
                                break;
                            }
                            case 7: {
                                resId = R.drawable.mncg_icon_user_level_7;
                                break;
                            }
                            default: {
                                resId = R.drawable.mncg_icon_user_level_7;
                                break;
                            }
                        }
                        if (resId >= 0) {
                            imgRight.setImageResource(resId);
                        }
                    }
                }

                // getCount counts the rows of questionList, so this fires for the last data row.
                // Clearing hasMore before requestData stops further redraws from repeating the
                // request, and resetList stays false so the new page appends.
                if (getCount() - 1 == position && hasMore) {// 如果最后一条消息可见则加载更多
                    if (!TextUtils.isEmpty(lastIdCursor)) {
                        // Without a host no request is made and hasMore stays set, so a later
                        // redraw of the last row can try again.
                        if (host == null) {
                            return convertView;
                        }

                        lastId = "";
                        resetList = false;
                        hasMore = false;

                        requestData(1);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Pager adapter over the two prebuilt list pages, where each page view is its own item key.
     * instantiateItem attaches the stored view and destroyItem detaches it, so pages are reused
     * rather than rebuilt and keep their adapters.
     */
    public final class ListPagerAdapter extends PagerAdapter {
        HashMap<Integer, PullToRefreshListView> pageViews;

        public ListPagerAdapter(HashMap<Integer, PullToRefreshListView> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public final int getCount() {
            // Fixed at two pages, matching the two entries initView puts in pageViews.
            return 2;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            PullToRefreshListView v = pageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            PullToRefreshListView listView = pageViews.get(position);
        }
    }

}
