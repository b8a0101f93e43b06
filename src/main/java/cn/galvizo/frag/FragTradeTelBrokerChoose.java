/*
 * Lets the user pick a broker, then one of its cities, then a branch office, and dial or save that
 * branch's phone number. One fragment drives three lists: brokers on the first flipper page with a
 * right-hand city panel, and branches on the second page. Each list is filled by a data request
 * whose code and keys are set in shared fields and read back by getDataParam. The request codes
 * are 2405 for brokers, 2505 for cities of brokerKey and 2605 for branches of brokerKey in
 * cityCode. onDataResult routes each reply by its protocol id into the matching list and adapter.
 */
package cn.galvizo.frag;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.galvizo.BrokerManager;
import cn.galvizo.IndexedItem;
import cn.galvizo.PinyinComparator;
import cn.galvizo.RecordStore;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.CtrlEviewAnim;

import com.galvizo.data.AppState;
import com.galvizo.data.CBrokerListData;
import com.galvizo.data.CBrokerMap;
import com.galvizo.pack.param.YMBrokerDataParam;
import com.galvizo.pack.param.YMDataParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

@TargetApi(11)
public class FragTradeTelBrokerChoose extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView departList;
    private ListView brokerList;
    private ListView cityList;
    private ViewFlipper viewFlipper;
    private CityAreaAdapter areaAdapter;
    private BrokerIndexAdapter brokerAdapter;
    private BrokerDepartAdapter departAdapter;
    private View cancelButton;
    private RelativeLayout cityPanel;
    private EditText searchEdit;
    private CTitleBar titleBar;

    /**
     * All brokers from the last 2405 reply, sorted by sort key; the broker adapter starts out
     * sharing this same list object, so it shows changes after notifyDataSetChanged.
     */
    private List<IndexedItem<CBrokerMap>> brokers = new ArrayList<IndexedItem<CBrokerMap>>();
    /**
     * Cities of the selected broker, filled only from a 2505 reply and read by CityAreaAdapter by
     * position.
     */
    private Vector<CBrokerMap> areas = new Vector<CBrokerMap>();
    /**
     * Branch offices of the selected broker and city, filled only from a 2605 reply and read by
     * BrokerDepartAdapter by position.
     */
    private Vector<CBrokerMap> departments = new Vector<CBrokerMap>();

    /**
     * brokerKey, cityCode and requestCode are read by getDataParam, so they must be set before
     * requestData runs; each loader sets all three and then posts the request.
     */
    protected String brokerKey = null;
    protected String cityCode = null;
    protected short requestCode;

    private CtrlEviewAnim loadingAnim = null;
    /**
     * Set only by the slide handlers; showCityPanel, hideCityPanel and goBack use cityPanelVisible
     * instead.
     */
    private boolean cityPanelShown;

    @Override
    public final CTitleBar getTitleBar() {
        return titleBar != null ? titleBar : null;
    }

    @Override
    public final void initLayout() {
        // Keeps the keyboard closed when the page opens, even though a search field is present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        inflateContent(R.layout.bk_trade_broker_choose);

        findContentViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyWhiteAlt));

        titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
        titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
        titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
            @Override
            public void onTitleButtonClicked(int position) {
                switch (position) {
                    case 0:
                        goBack();
                        break;
                    default:
                        break;
                }
            }
        });
        titleBar.setTitle(getString(R.string.bar_trade_tel_broker_choose_text));

        findContentViewById(R.id.rl_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jySearchTitleBg));
        findContentViewById(R.id.rl_2).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyWhiteAlt));

        findContentViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
        findContentViewById(R.id.line_top).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
        findContentViewById(R.id.line_0).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));

        FrameLayout animFrame = (FrameLayout) findContentViewById(R.id.ttel_e_anim_frame);
        animFrame.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyWhiteAlt));
        // The loading animation keeps running until the first reply or error stops it in
        // onDataResult or onDataError.
        if (animFrame != null) {
            loadingAnim = CtrlEviewAnim.startRefresh(animFrame, AppState.getPageMode());
        }
        viewFlipper = (ViewFlipper) findContentViewById(R.id.viewFlipper);
        brokerList = (ListView) findContentViewById(R.id.lv_broker_choose);
        brokerManager = BrokerManager.getInstance();
        pinyinComparator = new PinyinComparator();
        // 根据a-z进行排序源数据
        Collections.sort(brokers, pinyinComparator);
        // The adapter keeps a reference to brokers rather than a copy, so the in-place sort and
        // clear in onDataResult reach it until a search swaps in another list.
        brokerAdapter = new BrokerIndexAdapter(getActivity(), brokers);
        brokerList.setAdapter(brokerAdapter);
        brokerList.setOnItemClickListener(this);

        departList = (ListView) findContentViewById(R.id.lv_broker_depart);

        departAdapter = new BrokerDepartAdapter();
        departList.setAdapter(departAdapter);
        departList.setOnItemClickListener(this);

        searchEdit = (EditText) findContentViewById(R.id.et_search);
        searchEdit.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.JyColorNames.strokeCornersRadiusBgWhite));
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence source, int start, int before, int count) {
                // Typing any text closes the city panel, so the broker list is visible while
                // filtering.
                if (source.length() > 0 && cityPanel.getVisibility() == View.VISIBLE) {
                    hideCityPanel();
                }
                List<IndexedItem<CBrokerMap>> filterDataList = new ArrayList<IndexedItem<CBrokerMap>>();

                // 为空，获取全部数据
                if (TextUtils.isEmpty(source.toString())) {
                    // With empty text the adapter gets the full brokers list itself, not a copy,
                    // so the sort below reorders brokers in place.
                    filterDataList = brokers;
                } else {
                    filterDataList.clear();
                    for (IndexedItem<CBrokerMap> sortModel : brokers) {
                        String title = sortModel.getLabel();
                        // A broker matches if its label contains the typed text as is, or its
                        // initials start with the upper-cased text; for example "zx" tests
                        // initials against "ZX" but tests the label against "zx".
                        if (title.indexOf(source.toString()) != -1 || (sortModel.getValue().initials.startsWith(source.toString().toUpperCase()))) {
                            filterDataList.add(sortModel);
                        }
                    }
                }

                Collections.sort(filterDataList, pinyinComparator);
                // updateData replaces the adapter's list, so later clicks index into the filtered
                // list; this is why onItemClick reads the broker from the adapter.
                brokerAdapter.updateData(filterDataList);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        cancelButton = findContentViewById(R.id.btn_cancel);
        // The cancel button only clears the search text; that fires onTextChanged with empty text
        // and restores the full list.
        cancelButton.setOnClickListener(this);

        cityPanel = (RelativeLayout) findContentViewById(R.id.rl_city_panel);
        cityPanel.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cityPanel.getLayoutParams();
        // The city panel takes the right half of the screen; for a 1080-pixel-wide screen it is
        // 540 pixels wide, and screenWidth is kept for the slide handlers.
        lp.width = screenWidth / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cityPanel.setLayoutParams(lp);
        cityPanel.setVisibility(View.GONE);
        cityList = (ListView) cityPanel.findViewById(R.id.lv_broker_city);
        areaAdapter = new CityAreaAdapter();
        cityList.setAdapter(areaAdapter);
        cityList.setOnItemClickListener(this);

    }

    /**
     * cityPanelVisible records the state set here and in hideCityPanel, and goBack reads it to
     * decide whether to hide the panel.
     */
    private void showCityPanel() {
        cityPanelVisible = true;
        cityPanel.setVisibility(View.VISIBLE);
    }

    protected final void hideCityPanel() {
        cityPanelVisible = false;
        cityPanel.setVisibility(View.GONE);
    }

    int screenWidth;

    /**
     * Prepares a 2505 request for the cities of one broker; cityCode is reset so an earlier city
     * does not narrow the query.
     */
    private void loadAreas(String brokerName) {
        requestCode = 2505;
        brokerKey = brokerName;
        cityCode = null;
        // The request is posted to the main looper rather than called directly, so it runs after
        // the current click or result handling finishes.
        slideInHandler.post(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        });
    }

    /**
     * Posted Runnables run directly and do not pass through handleMessage; handleMessage only runs
     * for sent messages, where msg.what is a pixel step.
     */
    private Handler slideInHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cityPanel.getLayoutParams();
            // A positive msg.what moves the panel left by that many pixels; zero or less snaps its
            // left edge to half the screen width and marks it shown, e.g. 1080 gives 540.
            if (msg.what > 0) {
                p.leftMargin -= msg.what;
                cityPanel.setLayoutParams(p);
            } else {
                p.leftMargin = screenWidth / 2;
                cityPanel.setLayoutParams(p);
                cityPanelShown = true;
            }
        }
    };

    /**
     * Mirror of slideInHandler: a positive msg.what moves the panel right by that many pixels, and
     * zero or less parks it at screenWidth, fully off to the right, and marks it hidden.
     */
    @SuppressLint("NewApi")
    private Handler slideOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cityPanel.getLayoutParams();
            if (msg.what > 0) {
                p.leftMargin += msg.what;
                cityPanel.setLayoutParams(p);
            } else {
                p.leftMargin = screenWidth;
                cityPanel.setLayoutParams(p);
                cityPanelShown = false;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    private PinyinComparator pinyinComparator;
    private BrokerManager brokerManager;
    /**
     * Name of the broker whose cities are listed; it becomes the title of the branch page and of
     * each saved record.
     */
    private String currentBrokerName;

    @Override
    protected final void onDataPrepared() {
        // The first request asks for the whole broker list, so both broker and city keys are
        // cleared.
        requestCode = 2405;
        brokerKey = null;
        cityCode = null;
        slideInHandler.post(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        });
    }

    boolean cityPanelVisible = false;

    @Override
    public final YMDataParam getDataParam() {
        YMBrokerDataParam b = new YMBrokerDataParam(requestCode);
        b.setBrokerName(brokerKey);
        b.setCityName(cityCode);
        b.setExtra("");
        return b;
    }

    @Override
    public final void onDataResult(YMDataParam param, Bundle b) {
        // Every reply stops the loading animation, including the 2505 and 2605 replies that come
        // after the first one.
        if (loadingAnim != null) {
            loadingAnim.stopRefresh();
        }
        // The reply carries a list under "brokerlist" whose protocolId tells which request it
        // answers; any other id leaves all lists untouched.
        CBrokerListData data = (CBrokerListData) b.getParcelable("brokerlist");
        Vector maps = data.brokers;
        int dataCode = data.protocolId;

        if (dataCode == 2405) {
            brokers.clear();
            for (int i = 0; i < maps.size(); i++) {
                // Each broker becomes an item with its name as label, the map as value, and a
                // one-character sort key used for grouping and section headers.
                IndexedItem<CBrokerMap> item = new IndexedItem<CBrokerMap>();
                item.setLabel(((CBrokerMap) maps.get(i)).name);
                item.setValue((CBrokerMap) maps.get(i));
                // 汉字转换成拼音
                String pinyinName = brokerManager.getPinyin(((CBrokerMap) maps.get(i)).name);
                // The sort key is the first pinyin letter in upper case; a name whose pinyin
                // starts with "z" gets "Z", and one whose pinyin starts with a digit or other sign
                // gets "#".
                String sortString = pinyinName.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    item.setSortKey(sortString.toUpperCase());
                } else {
                    item.setSortKey("#");
                }
                brokers.add(item);
            }

            Collections.sort(brokers, pinyinComparator);
            brokerAdapter.notifyDataSetChanged();

            List<IndexedItem<CBrokerMap>> data_ = brokers;
            // After a non-empty list arrives, the first broker is selected, the city panel opens,
            // and its cities are requested, so the user sees cities without tapping.
            if (brokers != null && brokers.size() > 0) {
                IndexedItem<CBrokerMap> first = brokers.get(0);
                currentBrokerName = first.getValue().name;
                brokerAdapter.setSelectedPosition(0);
                brokerAdapter.notifyDataSetChanged();
                showCityPanel();
                focusView(searchEdit);

                loadAreas(currentBrokerName);// 加载第一个券商的地区
                // Clearing the cities now empties the panel right away; the posted 2505 request
                // runs later and refills it.
                areas.clear();
                areaAdapter.notifyDataSetChanged();

            }

        } else if (dataCode == 2505) {
            areas.clear();
            // A 2505 reply replaces the city list in full, so cities from a previously selected
            // broker do not remain.
            areas.addAll(maps);
            areaAdapter.notifyDataSetChanged();
        } else if (dataCode == 2605) {
            departments.clear();
            // A 2605 reply replaces the branch list in full in the same way.
            departments.addAll(maps);
            departAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected final void onArgumentsLoaded(Bundle args) {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == brokerList) {

            // Reads the broker from the adapter, not from brokers, because a search filter may
            // have replaced the adapter's list and the positions then differ.
            IndexedItem<CBrokerMap> first = (IndexedItem<CBrokerMap>) brokerAdapter.getItem(position);
            currentBrokerName = first.getValue().name;
            brokerAdapter.setSelectedPosition(position);
            brokerAdapter.notifyDataSetChanged();
            showCityPanel();
            focusView(searchEdit);
            loadAreas(currentBrokerName);// 加载当前券商的地区

            areas.clear();
            areaAdapter.notifyDataSetChanged();

        } else if (parent == cityList) {
            // Choosing a city titles the branch page with the broker name and highlights that city
            // row.
            titleBar.setTitle(currentBrokerName);
            areaAdapter.setSelectedPosition(position);
            areaAdapter.notifyDataSetChanged();

            String code = areas.get(position).name;
            // The 2605 request keeps brokerKey from the last loadAreas call and adds the chosen
            // city name as cityCode.
            requestCode = 2605;
            cityCode = code;
            slideInHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestData();
                }
            });

            // Flips to the branch page at once and clears the old branches, so it stays empty
            // until the 2605 reply arrives.
            viewFlipper.showNext();

            departments.clear();
            departAdapter.notifyDataSetChanged();

        } else if (parent == departList) {
            // Tapping a branch row saves it without dialing; dialing is reached only through the
            // phone icon on the row.
            CBrokerMap broker = departments.get(position);
            saveBroker(broker);
        }

    }

    /**
     * Back always returns true. On the branch page it resets the title and flips back to the
     * broker page. On the broker page it closes the city panel if open and pops the activity's
     * stack to the "TRADE_TEL_BROKER_CHOOSE" tag.
     */
    public final boolean goBack() {
        focusView(searchEdit);
        if (viewFlipper.getDisplayedChild() == 1) {
            titleBar.setTitle(getString(R.string.bar_trade_tel_broker_choose_text));
        }
        // Checked after the title reset, so leaving the branch page both restores the title and
        // flips back.
        if (viewFlipper.getDisplayedChild() == 0) {
            if (cityPanelVisible) hideCityPanel();
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                ((CStock) activity).popToTag("TRADE_TEL_BROKER_CHOOSE");
            }
        } else {
            viewFlipper.showPrevious();
        }
        return true;
    }

    /**
     * Stores the branch as a record in "db_trade_tel_brokers": the branch name goes in the url
     * field, its phone detail in the description, and the current broker name in the title.
     */
    public final void saveBroker(CBrokerMap broker) {
        RecordStore.Entry entry = new RecordStore.Entry();
        entry.setUrl(broker.name);
        entry.setDescription(broker.detail);
        entry.setTitle(currentBrokerName);
        RecordStore.addEntry(getActivity(), entry, "db_trade_tel_brokers");
    }

    /**
     * Lists the cities in areas and colors the selected row's text blue; selectedPosition starts
     * at -1, so no row is highlighted until a city is tapped.
     */
    final class CityAreaAdapter extends BaseAdapter {
        private int selectedPosition = -1;

        public final void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public final int getCount() {
            return areas.size();
        }

        @Override
        public final Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            AreaItemHolder holder = null;
            if (convertView == null) {
                holder = new AreaItemHolder();
                convertView = getInflater().inflate(R.layout.item_broker_area_choose, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.title);
                // Views are inflated once and reused through the holder tag; the color is set
                // again below for every row because a reused view may have been the highlighted
                // one.
                holder.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextArea));

                convertView.findViewById(R.id.divider_line).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
                convertView.setTag(holder);
            } else {
                holder = (AreaItemHolder) convertView.getTag();
            }
            holder.titleText.setText(areas.get(position).name);
            if (selectedPosition == position) {
                holder.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyZgColorNames.zgTextBlue));
            } else {
                holder.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextArea));
            }
            return convertView;
        }

        final class AreaItemHolder {
            TextView titleText;
        }

    }

    /**
     * Lists brokers grouped by sort key and shows a letter header on the first row of each group.
     * getSections returns null, so sections here are only the sort key's first char code.
     * selectedPosition marks the broker whose cities are shown.
     */
    final class BrokerIndexAdapter extends BaseAdapter implements SectionIndexer {
        private List<IndexedItem<CBrokerMap>> brokers = null;
        private Context context;
        private int selectedPosition = -1;

        public BrokerIndexAdapter(Context context, List<IndexedItem<CBrokerMap>> brokers) {
            this.context = context;
            this.brokers = brokers;
        }

        /**
         * Swaps in a new list, such as a search result, and redraws; the fragment's brokers list
         * is not changed by this.
         */
        public final void updateData(List<IndexedItem<CBrokerMap>> data) {
            this.brokers = data;
            notifyDataSetChanged();
        }

        public final void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return brokers.size();
        }

        @Override
        public Object getItem(int position) {
            return brokers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final IndexedItem<CBrokerMap> mContent = brokers.get(position);

            BrokerItemHolder holder;
            if (view == null) {
                holder = new BrokerItemHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_broker_choose, null);
                holder.catalogLayout = (LinearLayout) view.findViewById(R.id.ll_catalog);
                holder.titleText = (TextView) view.findViewById(R.id.title);
                holder.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextBig));

                holder.catalogText = (TextView) view.findViewById(R.id.catalog);
                holder.catalogText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextBig));

                view.findViewById(R.id.divider_line).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));

                view.setTag(holder);
            } else {
                holder = (BrokerItemHolder) view.getTag();
            }

            // A row starts a group when it is the first position with the same sort-key char; for
            // keys A, A, B, rows 0 and 2 show headers and row 1 does not.
            int section = getSectionForPosition(position);

            if (position == getPositionForSection(section)) {
                holder.catalogLayout.setVisibility(View.VISIBLE);
                holder.catalogText.setVisibility(View.VISIBLE);
                holder.catalogText.setText(mContent.getSortKey());
                holder.catalogText.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyItemBg));
            } else {
                holder.catalogLayout.setVisibility(View.GONE);
                holder.catalogText.setVisibility(View.GONE);
            }

            // Since views are reused, both branches set the background, so a recycled highlighted
            // row is reset to the normal color.
            if (selectedPosition == position) {
                holder.titleText.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
            } else {
                holder.titleText.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyItemBg));
            }
            holder.titleText.setText(this.brokers.get(position).getLabel());
            return view;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section number is the char code of the sort key's first char, e.g. 65 for "A"
            // and 35 for "#".
            return brokers.get(position).getSortKey().charAt(0);
        }

        @Override
        public int getPositionForSection(int section) {
            // Linear scan for the first row whose upper-cased key starts with that char; it
            // returns -1 when no row matches, so no row gets a header for that section.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = brokers.get(i).getSortKey().toUpperCase();
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        final class BrokerItemHolder {
            LinearLayout catalogLayout;
            TextView catalogText;
            TextView titleText;
        }
    }

    /**
     * Lists the branches in departments, each with its name, its phone detail and a phone icon
     * that opens a call prompt.
     */
    final class BrokerDepartAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return departments.size();
        }

        @Override
        public final Object getItem(int position) {
            return departments.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override public final View getView(int position, View convertView, ViewGroup parent) {
            DepartItemHolder holder = null;
            if (convertView == null) {
                holder = new DepartItemHolder();
                convertView = getInflater().inflate(R.layout.item_broker_depart_choose, null);

                convertView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));

                holder.titleText = (TextView) convertView.findViewById(R.id.title);
                holder.titleText.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextBig));
                holder.phoneText = (TextView) convertView.findViewById(R.id.tv_tel);
                holder.phoneIcon = (TextView) convertView.findViewById(R.id.iv_tel);

                convertView.findViewById(R.id.divider_line).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));

                convertView.setTag(holder);
            } else {
                holder = (DepartItemHolder) convertView.getTag();
            }
            // The click listener is replaced on each bind, so a reused row always dials the branch
            // it shows now.
            final CBrokerMap broker = departments.get(position);
            holder.titleText.setText(broker.name);
            holder.phoneText.setText("电话：" + broker.detail);
            holder.phoneIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new CBengbeng(getActivity()).setMessage("您可以拨打 " + broker.detail.trim() + " 在该营业部进行电话委托。").setType(9)
                            .setTitle("温馨提示").setPositiveButtonText("拨打")
                            .setNegativeButtonText("取消").setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                        @Override
                        public boolean onBengbengAction(CBengbeng dialog, int which, int position) {
                            // On action position 1 the code starts a CALL intent to "tel:" plus
                            // the detail and then saves the branch; for any action the dialog is
                            // dismissed and the event reported handled.
                            if (position == 1) {
                                Intent callIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + broker.detail));
                                getActivity().startActivity(callIntent);
                                saveBroker(broker);
                            }
                            dialog.dismiss();
                            return true;
                        }
                    }).show();


                }
            });
            return convertView;
        }

        final class DepartItemHolder {
            TextView titleText;
            TextView phoneText;
            TextView phoneIcon;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.searchEdit.setText("");
                break;
        }
    }

    @Override
    public final boolean onDataError(YMDataParam param, String error) {
        if (loadingAnim != null) {
            loadingAnim.stopRefresh();
        }
        return super.onDataError(param, error);
    }
}
