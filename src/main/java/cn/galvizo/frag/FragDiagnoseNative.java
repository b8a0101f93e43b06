/*
 * Runs a stock-diagnosis search page with a text field, a result list with an add action on each
 * row, and a list of fastest level-up stocks filled from a JSON request. With empty text the page
 * shows the level-up list, and the user's optional stocks are loaded into the hidden result list.
 * Typing shows the result list instead. Two exact inputs get special handling rather than a
 * search. In both lists, a row that passes the SecurityType stock check opens FragDiagnoseDetail;
 * any other row only shows promptText. The row data in searchResults and levelUpItems is shared by
 * the inner adapters and the item-click handlers.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeResources.GoodsSearchColorNames;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.JyZgColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CtrlEviewAnim;
import cn.galvizo.widget.KeyboardUtilNew;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CDiagnoseLevelUpFastest;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.json.DiagnoseLevelUpFastestParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class FragDiagnoseNative extends BaseFragment {

    protected EditText searchEdit = null;
    protected ImageView clearButton = null;
    protected ListView searchList = null;
    /**
     * Row maps for the search list with keys "Item_StockCode", "Item_StockName", "Item_GoodsId",
     * "Item_HasAdded" and "Item". It is null until the first fillSearchResults, which from then on
     * clears and refills the same list.
     */
    protected List<Map<String, Object>> searchResults = null;
    /**
     * Replaced as a whole when a JSON reply with status 1 arrives. LevelUpAdapter reports zero
     * rows while this is null.
     */
    protected List<CDiagnoseLevelUpFastest.LevelUpItem> levelUpItems = null;
    protected ListView levelUpList ;
    protected SearchResultAdapter searchAdapter = null;
    /**
     * Started in initLayout and stopped by onJsonResult or onJsonError.
     */
    private CtrlEviewAnim animView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initLayout() {
        // Resolved once because getView and the onUpdated callback apply it to every row marked as
        // added.
        addedColor = ThemeUtil.resolveColor(getActivity(), GoodsSearchColorNames.gsItemStocknameAddedTc);
        inflateContent(R.layout.cstock_diagnose_native);
        View titleLabel = findContentViewById(R.id.goods_search);
        titleLabel.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.jyBg));

        View ll = findContentViewById(R.id.goods_searchbar);
        ll.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.titlebarBg));

        View llEdit = findContentViewById(R.id.linear_search);
        llEdit.setBackgroundResource(ThemeUtil.resolveId(JyZgColorNames.cornersRadiusBg));
        ImageView searchIcon = (ImageView) findContentViewById(R.id.search_icon);
        searchIcon.setImageResource(ThemeUtil.resolveId(McColorNames.searchHqAlt));

        View llTitle = findContentViewById(R.id.ll_title);
        llTitle.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgUpTitleBg));

        searchTip = (TextView) findContentViewById(R.id.goods_search_tip);
        searchTip.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgTextRed));

        cancelButton = (TextView) findContentViewById(R.id.goods_search_cancle);
        cancelButton.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgTextBlue));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check skips the pop once the fragment is detached; the cast assumes the
                // host activity is a CStock.
                if (getActivity() != null) {
                    ((CStock) getActivity()).popToTag("DIAGNOSE_NATIVE");
                }
            }
        });

        splitLine = findContentViewById(R.id.splite);
        splitLine.setBackgroundResource(ThemeUtil.resolveId(JyZgColorNames.icTranLineAlt));

        searchEdit = (EditText) findContentViewById(R.id.yicai_info_search_edt);
        if (null != searchEdit) {
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count,
                        int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                // Any non-empty text hides the pending and level-up views and shows the search
                // list; clearing the text restores them through showOptionalStocks.
                @Override
                public void afterTextChanged(Editable editable) {
                    String textInput = searchEdit.getText().toString();
                    if (textInput.length() > 0) {
                        promptText.setVisibility(View.GONE);
                        searchTip.setVisibility(View.GONE);
                        splitLine.setVisibility(View.GONE);
                        levelUpList.setVisibility(View.GONE);
                        searchList.setVisibility(View.VISIBLE);
                        // Two exact inputs are caught before any search: "345678" calls
                        // showDebugInfo, and "1web" in any letter case opens a dialog. Neither
                        // runs searchStocks, so the list keeps its previous rows.
                        if (textInput.equals("345678")) {
                            showDebugInfo();
                        }else  if(textInput.toLowerCase().equals("1web"))
                        {
                            CUserInfo ui = DataCenter.getInstance().getUserInfo();
                            // A type 9 dialog shows the string from getDoubleInfoUrl with each '&'
                            // replaced by a line break, so "a=1&b=2" shows on two lines. The
                            // button's action dismisses the dialog and returns true.
                            new CBengbeng(FragDiagnoseNative.this.getActivity()).setType(9)
                                    .setMessage(ui.getDoubleInfoUrl().replaceAll("&","\r\n"))
                                    .setPositiveButtonText("关闭")
                                    .setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                                        @Override
                                        public boolean onBengbengAction(CBengbeng sender, int id, int param) {
                                            sender.dismiss();
                                            return true;
                                        }
                                    }).show();
                        }
                        else {
                            // Any other non-empty text is searched; a search with no match keeps
                            // the rows already listed.
                            searchStocks(textInput);
                        }
                    } else {
                        // Empty text, whether from the clear button or from deleting every
                        // character, brings back the optional-stock layout.
                        showOptionalStocks();
                    }
                }
            });
            searchEdit.requestFocus();
            // Returns true, so the touch is consumed and the field's own touch handling does not
            // run. KeyboardUtilNew opens its input method for this field instead, and promptText
            // is shown with it.
            searchEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    KeyboardUtilNew.OnYmEditInputMethod(FragDiagnoseNative.this, searchEdit,
                            0, 6, null);
                    promptText.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }
        clearButton = (ImageView) findContentViewById(R.id.yicai_info_search_clear);
        if (null != clearButton) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Setting empty text fires afterTextChanged, which calls showOptionalStocks.
                    searchEdit.setText("");
                }
            });
        }

        searchList = (ListView) findContentViewById(R.id.goods_search_list);
        searchList.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgListItemBg));
        if (null != searchList) {
            searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SuppressWarnings("deprecation")
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // popup the search result
                    Map<String, Object> gd = searchResults.get(pos);
                    String objStockCode = String.valueOf(gd.get("Item_StockCode"));
                    String objStockName = String.valueOf(gd.get("Item_StockName"));
                    // the check uses the code with a market prefix, the detail page the plain code
                    String checkCode = objStockCode;
                    // Example: "000001" is checked as "1000001", while "600000" is checked as it
                    // is. Integer.valueOf requires the checked text to be all digits.
                    if (objStockCode!=null&&objStockCode.length()>1&&objStockCode.charAt(0)!='6'){
                        checkCode="1"+objStockCode;
                    }
                    // Positions map straight into searchResults, which is the list the adapter
                    // binds in the same order.
                    if (!SecurityType.isStockCode(Integer.valueOf(checkCode))) {

                        promptText.setVisibility(View.VISIBLE);

                    } else {
                        FragDiagnoseDetail.show(FragDiagnoseNative.this, objStockCode, objStockName);
                    }
                }
            });
            searchAdapter = new SearchResultAdapter();
            searchList.setAdapter(searchAdapter);
            // Returns false, so the list still scrolls and gets item clicks after the keyboard and
            // promptText are hidden.
            searchList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    KeyboardUtilNew.HideYmEditInput();
                    promptText.setVisibility(View.GONE);
                    return false;
                }
            });
        }
        FrameLayout animFrame = (FrameLayout) findContentViewById(R.id.diag_e_anim_frame);
        animFrame.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgListItemBg));
        if (null != animFrame) {
            // The refresh animation starts before loadJsonData and runs until one of the JSON
            // callbacks stops it.
            animView = CtrlEviewAnim.startRefresh(animFrame, 0);
        }

        levelUpList = (ListView)this.findContentViewById(R.id.lv_top_level_up);
        levelUpList.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgListItemBg));
        levelUpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes levelUpItems directly, which matches LevelUpAdapter binding row
                // i to levelUpItems.get(i).
                String  objStockCode = levelUpItems.get(position).getStockCode();
                String objStockName = levelUpItems.get(position).getStockName();
                // the check uses the code with a market prefix, the detail page the plain code
                String checkCode = objStockCode;
                // Same prefix rule as the search list: a code that does not start with '6' gets a
                // leading "1" for the check only.
                if (objStockCode!=null&&objStockCode.length()>1&&objStockCode.charAt(0)!='6'){
                    checkCode="1"+objStockCode;
                }
                if (!SecurityType.isStockCode(Integer.valueOf(checkCode))) {

                    promptText.setVisibility(View.VISIBLE);

                } else {
                    FragDiagnoseDetail.show(FragDiagnoseNative.this, objStockCode, objStockName);
                }

            }
        });

         levelUpList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so scrolling and item clicks still go through after the keyboard
                // and prompt are hidden.
                KeyboardUtilNew.HideYmEditInput();
                promptText.setVisibility(View.GONE);
                return false;
            }
        });

        // Uses searchTip, splitLine, levelUpList, searchList and searchAdapter, so it must run
        // after all of them are assigned above.
        showOptionalStocks();

        loadJsonData();
        // The listeners above only read promptText when they fire, which happens on later events
        // after this assignment.
        promptText = (TextView)this.findContentViewById(R.id.tv_promt);
        promptText.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.jyBg));
        promptText.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames.zgTextBlueAlt));
        pageIndex = 70000;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected final void onArgumentsLoaded(Bundle args) {
    }

    @Override
    public void onResume() {
        super.onResume();
        String textInput = "";
        // Runs the search again for any text still in the field, so each row's added flag is
        // recomputed from the current optional-stock info. Empty text leaves the rows unchanged.
        if (null != searchEdit) {
            Editable edit = searchEdit.getText();
            if (null != edit) {
                textInput = edit.toString();
            }
        }

        if (textInput.length() > 0) {
            searchStocks(textInput);
        }
    }

    /**
     * Restores the empty-text layout and refills searchResults from the user's optional stock ids.
     * Because searchList stays hidden here, these rows show only once text is typed and that
     * search finds nothing.
     */
    final void showOptionalStocks() {
        searchTip.setVisibility(View.VISIBLE);
        splitLine.setVisibility(View.VISIBLE);
        levelUpList.setVisibility(View.VISIBLE);
        searchList.setVisibility(View.GONE);

        CUserOptionalStockInfo usi = DataCenter.getInstance().getUserOptionalStockInfo();
        ArrayList<CGoods> pendings = new ArrayList<CGoods>();
        for (Integer stockId : usi.goodsIds) {
            int goodsId = stockId;
            // Each goods starts with an empty name and is passed to fillGoodsName before it is
            // listed. fillSearchResults later drops any id that fails the stock check.
            CGoods gd = new CGoods(goodsId, "");
            fillGoodsName(gd);
            pendings.add(gd);
        }

        fillSearchResults(pendings);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard so it does not stay open after the page is gone, then closes the
        // inherited stockSearcher if one exists.
        KeyboardUtilNew.HideYmEditInput();
        if (null != stockSearcher) {
            stockSearcher.close();
        }
    }

    @Override
    public final void onDataPrepared() {
    }

    public final void searchStocks(String key) {
        // A null or empty result from searchGoods skips fillSearchResults, so the rows listed
        // before stay in place.
        ArrayList<CGoods> result = searchGoods(key);
        if (result != null && result.size() > 0) {
            fillSearchResults(result);
        }
    }

    /**
     * Indexed by the input of the last fillSearchResults, not by row. Slot i holds the id of input
     * i when it passed the stock check and stays 0 otherwise.
     */
    private int goodsIds[];
    TextView searchTip;
    View splitLine;
    private TextView cancelButton;
    TextView promptText;
    private int addedColor;

    /**
     * Fills the row maps shown by the search adapter.
     *
     * @param result goods to be listed.
     */
    @SuppressWarnings("deprecation")
    private void fillSearchResults(ArrayList<CGoods> result) {
        // Clearing rather than replacing keeps the same list object that the adapter reads.
        if (null != searchResults) {
            searchResults.clear();
        } else {
            searchResults = new ArrayList<Map<String, Object>>();
        }

        // A null input counts as zero goods and leaves an empty list.
        int count = (null == result) ? 0 : result.size();
        goodsIds = new int[count];

        for (int i = 0; i < count; i++) {
            CGoods gd = result.get(i);
            // Goods that fail the check get no row, so there can be fewer rows than inputs. For
            // example, three inputs with the middle one rejected give rows 0 and 1 for inputs 0
            // and 2.
            if (SecurityType.isStockCode(gd.goodsId)) {
                Map<String, Object> item = new HashMap<String, Object>();
                int stockCode = gd.goodsId;
                // The QuoteCell wraps this formatter, which is given fieldType -2 and the goods id
                // after the cell is built. getText then reads those values to produce the code
                // text stored under "Item_StockCode".
                QuoteFormatter formatter = new QuoteFormatter();
                QuoteCell qc = new QuoteCell(formatter);
                formatter.fieldType = -2;
                formatter.value = stockCode;
                item.put("Item_StockCode", qc.getText());
                item.put("Item_StockName", gd.name);
                item.put("Item_GoodsId", gd.goodsId);
                goodsIds[i] = gd.goodsId;
                int goodsId = gd.goodsId;
                // The added flag comes from the current optional-stock info for each row; a null
                // info counts as not added.
                CUserOptionalStockInfo usi = DataCenter.getInstance().getUserOptionalStockInfo();
                boolean isAdded = (usi != null) && usi.contains(goodsId);
                if (isAdded) {
                    item.put("Item_HasAdded", true);
                } else {
                    item.put("Item_HasAdded", false);
                }
                item.put("Item", gd);
                searchResults.add(item);
            }
        }
        // One notification after all rows are built makes the list redraw.
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Binds searchResults rows to recycled views and handles the add action. Each view stores its
     * current row map on hintText, so an asynchronous update can tell whether the view still shows
     * that row.
     */
    final class SearchResultAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return (null != searchResults) ? searchResults.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return (null != searchResults) ? searchResults.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final SearchItemHolder myHolder;
            // A holder is built only when a view is inflated and kept as its tag; recycled views
            // get their holder back from the tag.
            if (null == convertView) {
                convertView = getInflater().inflate(R.layout.diagonse_native_item, null);
                myHolder = new SearchItemHolder();
                myHolder.hintText = (TextView) convertView.findViewById(R.id.search_item_hint);
                myHolder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);
                myHolder.stockName = (TextView) convertView.findViewById(R.id.search_item_stockname);
                myHolder.stockName.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.titlebarTitleText));
                myHolder.stockCode = (TextView) convertView.findViewById(R.id.search_item_stockcode);
                myHolder.stockCode.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.titlebarTitleText));
                myHolder.hintParent = (LinearLayout) convertView.findViewById(R.id
                        .search_item_hint_parent);
                View dividerLine = convertView.findViewById(R.id.divider_line);
                dividerLine.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames
                        .jyBorderLine));

                convertView.setTag(myHolder);
            } else {
                myHolder = (SearchItemHolder) convertView.getTag();
            }
            // Background and text colors are set on every bind, because a recycled view may still
            // carry the added colors of an earlier row.
            convertView.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames
                    .zgListItemBg));
            Map<String, Object> data = searchResults.get(position);
            myHolder.stockName.setText(String.valueOf(data.get("Item_StockName")));
            myHolder.stockCode.setText(String.valueOf(data.get("Item_StockCode")));

            myHolder.addIcon.setVisibility(View.GONE);
            // Marks which map this view shows now; onUpdated compares against this tag before
            // changing the view.
            myHolder.hintText.setTag(data);
            // Unboxed in the if below, so every row map must carry "Item_HasAdded", which
            // fillSearchResults always puts.
            final Boolean hasAdded = (Boolean) data.get("Item_HasAdded");
            if (hasAdded) {
                myHolder.stockName.setTextColor(addedColor);
                myHolder.stockCode.setTextColor(addedColor);
                myHolder.hintText.setText("已添加");
                myHolder.hintText.setBackgroundDrawable(null);
            } else {
                myHolder.stockName.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        McColorNames.titlebarTitleText));
                myHolder.stockCode.setTextColor(ThemeUtil.resolveColor(getActivity(),
                        McColorNames.titlebarTitleText));
                myHolder.hintText.setText("");
                myHolder.hintText.setBackgroundResource(ThemeUtil.resolveId(JyZgColorNames
                        .icSearchGoodsAdd));
            }
            final Map<String, Object> clickedItem = data;
            final SearchItemHolder clickedHolder = myHolder;
            // Captures this bind's map, holder and flag. On a row that is already added, a click
            // only hides the keyboard.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    KeyboardUtilNew.HideYmEditInput();
                    if (!hasAdded) {
                        CGoods gd = (CGoods) clickedItem.get("Item");
                        Vector<CGoods> groups = new Vector<CGoods>();
                        groups.add(gd);
                        // On success the map is marked added first, so the row shows as added when
                        // it is bound again.
                        updateOptionalStock(gd.goodsId, 1, new OnZxgUpdateListener() {
                            @Override
                            public void onUpdated(CUserOptionalStockInfo userStockList) {
                                clickedItem.put("Item_HasAdded", true);
                                // If the view was recycled to another row meanwhile, only the map
                                // change is kept and the other row's view is left untouched.
                                if (clickedHolder.hintText.getTag() != clickedItem) {
                                    return;
                                }
                                clickedHolder.hintText.setText("已添加");
                                clickedHolder.hintText.setBackgroundDrawable(null);

                                clickedHolder.stockName.setTextColor(addedColor);
                                clickedHolder.stockCode.setTextColor(addedColor);
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                }

            };
            // Both the hint and its container get the same listener, so a tap on either runs the
            // add action.
            myHolder.hintParent.setOnClickListener(listener);
            myHolder.hintText.setOnClickListener(listener);
            return convertView;
        }


        final class SearchItemHolder {
            TextView stockName = null;
            TextView stockCode = null;
            TextView hintText = null;
            LinearLayout hintParent = null;
            ImageView addIcon = null;
        }
    }

    @Override
    public final List<YMJsonParam> getJsonParams() {
        // Declares the one request for the level-up list, with an empty parameter set and
        // DiagnoseLevelUpFastestParser named as the class that handles the reply.
        List<YMJsonParam> result = new ArrayList<>();
        YMJsonParam param = new YMJsonParam("http://m.stockdiag.example/sosoSD2/Handlers/Stockdiag.ashx");
        param.params = new YMHttpRequestParams();
        param.taskClassName = DiagnoseLevelUpFastestParser.class.getName();
        result.add(param);
        return result;
    }

    @Override
    public final void onJsonResult(YMJsonParam source, Bundle json) {
        // The animation stops whatever the reply holds.
        if (animView != null)
            animView.stopRefresh();

        // The class loader must be set before getParcelable so the bundle can rebuild the
        // CDiagnoseLevelUpFastest object.
        json.setClassLoader(CDiagnoseLevelUpFastest.class.getClassLoader());
        CDiagnoseLevelUpFastest data = json.getParcelable("json");
        // Only a non-null object with status 1 replaces levelUpItems; any other reply keeps the
        // current rows. Each success attaches a new LevelUpAdapter.
        if (null != data && 1 == data.getStatus()) {
            levelUpItems = data.getItems();
            levelUpList.setAdapter(new LevelUpAdapter());
        }
    }

    @Override
    public final boolean onJsonError(YMJsonParam source, String errInfo) {
        // Stops the animation, then leaves the return value to BaseFragment.
        if (animView != null)
            animView.stopRefresh();
        return super.onJsonError(source, errInfo);
    }

    /**
     * Reads the levelUpItems field on every call, so it always shows the list from the latest
     * successful reply.
     */
    final class LevelUpAdapter extends BaseAdapter{
        @Override
        public final int getCount() {
            return levelUpItems != null ? levelUpItems.size() : 0;
        }

        @Override
        public final Object getItem(int i) {
            return levelUpItems != null ? levelUpItems.get(i) : null;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            LevelUpHolder holder;
            if (view == null) {
                view = getInflater().inflate(R.layout.item_diagnose_raise_fastest, null);
                holder = new LevelUpHolder();

                // Colors are set only at inflation, because every level-up row uses the same ones.
                view.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames
                        .zgListItemBg));

                holder.descText = (TextView) view.findViewById(R.id.tv_desc);
                holder.descText.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames
                        .zgTextGray));

                holder.originLevel = (TextView) view.findViewById(R.id.tv_level_orgin);
                holder.originLevel.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames
                        .zgTextRed));

                holder.currentLevel = (TextView) view.findViewById(R.id.tv_level_now);
                holder.currentLevel.setTextColor(ThemeUtil.resolveColor(getActivity(), JyZgColorNames
                        .zgTextRed));

                holder.stockName = (TextView) view.findViewById(R.id.tv_stock_name);
                holder.stockName.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames
                        .titlebarTitleText));

                View dividerLine = view.findViewById(R.id.divider_line);
                dividerLine.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames
                        .jyBorderLine));

                view.setTag(holder);
            } else {
                holder = (LevelUpHolder) view.getTag();
            }

            // All four texts are set on every bind, overwriting what a recycled view showed
            // before.
            CDiagnoseLevelUpFastest.LevelUpItem item = levelUpItems.get(i);

            holder.stockName.setText(item.getStockName());
            holder.descText.setText(item.getDesc());
            holder.originLevel.setText(item.getOriginLevel());
            holder.currentLevel.setText(item.getCurrentLevel());

            return view;
        }

        final class LevelUpHolder{
            TextView stockName;
            TextView descText;
            TextView originLevel;
            TextView currentLevel;
        }
    }
}
