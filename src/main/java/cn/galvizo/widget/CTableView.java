/*
 * Shows a paged, sortable table of quote rows inside a LinearLayout by wrapping a ScrollListView,
 * which has fixed left header columns and scrollable right ones. Callers set the product style and
 * table parameters, then the header, which builds the titles, the adapter and a pull-to-refresh
 * listener. Rows are then pushed in through updateData. The view holds the paging and sorting
 * state (m_nOffset, m_nTotal, m_sSortID). Header clicks, pull-to-refresh and the footer change
 * that state and call OnActionListener so the host can fetch the matching data; a small popup can
 * show a "current/total" page indicator.
 */
package cn.galvizo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.AppUtil;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;

import java.util.ArrayList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CTableView extends LinearLayout {
    public static int s_LastMarketTime = 0; // 上次闭市时间
    public static int s_MarketTime = 0; // 当前有效市场时间
    /**
     * Style constants compared against m_nProductStyle in setTableParams to choose which
     * group-to-market mapping applies.
     */
    public static int S_LEVEL_1 = 0;
    public static int S_LEVEL_2 = 1;

    
    /**
     * Created in init, so every method that reaches it unguarded relies on a constructor having
     * run first.
     */
    private ScrollListView mListView = null;

    private ScrollListViewAdapter mListAdapter = null;
    private LinearLayout m_rListFooterView = null;

    private TextView m_tvMorePage = null;

    /**
     * Field id for each header column, parallel to m_pstrName: index 0 is the fixed left column
     * and index i + 1 is the i-th movable header child; a negative value of an id in m_sSortID
     * means the reverse direction.
     */
    private short[] m_psID = null;
    private String[] m_pstrName = null;// 表头项

    private String m_strGroup = ""; // 表头组

    /**
     * Number of right-hand columns used to split the row width; the header setters may overwrite
     * the caller's value with 2.
     */
    private int nRightColumn = 3;
    
    private short m_sGroup = 0; // 股票当前的类别

    /**
     * Current sort field: positive shows a down arrow, negative an up arrow, 0 means no column is
     * marked.
     */
    private short m_sSortID = 0;

    private float mTitleTextSize = 14;

    private int m_nTotal = 0; // 总行数

    private int m_nLinesPerPage = 20; // 每页行数

    /**
     * Rows of the current page; initZXG_and_ZJ_data reuses it when size and first id still match,
     * and updateData replaces it with the host's array.
     */
    private CGoods[] m_pLine = null;

    private int m_nLine = 0; // 当前行数

    /**
     * Index of the first row of the current page within the full list of m_nTotal rows; always
     * reset to 0 when the sort changes.
     */
    private int m_nOffset = 0;

    private byte m_bType = 0; // 市场类型

    private short highLightColumn = 0;

    private int m_currentPage = 0;

    private int[] m_pnGoodsID = null;

    /**
     * Upper bound on rows taken from the local list for group 12; longer lists are trimmed from
     * the front in initZXG_and_ZJ_data.
     */
    protected int m_nMaxLine = 100;
    
    private boolean m_bSaveZXG = false;
	private boolean showAddItem = false;
	// 每次翻动的页数
    private int m_nPages = 1;
	
	protected int m_nProductStyle = S_LEVEL_1;
	
	private boolean isLineNumberShow;
	
    // 回调，用于当排序按钮点击时和一页或前一页按钮点击时
    private OnActionListener mActionListener = null;

    public interface OnActionListener {
        void onActionSort(short sortFeild);

        void onActionPrev();

        void onActionNext();
        void onActionAdd();
    }
    
    /**
     * Stored as well as forwarded, because setTableHeader and updateData pass it on to each
     * adapter they create.
     */
    public void setLineNumberShow(boolean isLineNumberShow){
    	this.isLineNumberShow = isLineNumberShow;
    	mListView.setLineNumberShow(isLineNumberShow);
    }
    
    /**
     * The list view receives this table as a second argument along with the header view.
     */
    public void addHeaderLayout(View v){
    	if(mListView != null){
    		mListView.addHeader(v,this);
    	}
    }
    public CTableView(Context context) {
        super(context);
        init();
    }

    public CTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        // The table holds a single child that fills the whole layout.
        mListView = new ScrollListView(getContext());
        mListView.setVerticalFadingEdgeEnabled(false);
        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(lp);
        addView(mListView);
    }
    
    public void setProductStyle(int style)
    {
    	m_nProductStyle = style;
    }

    /**
     * 设置高亮列
     * 
     * @param highLightColumn
     */
    public void setHighLightColumn(short highLightColumn) {
        if (mListAdapter != null) {
            mListAdapter.setHighLightColumn(highLightColumn);
        }

    }

    private boolean nendShowNew; // 是否显示新标签

    /**
     * 设置新标签
     * 
     * @param needNewShow
     */
    public void setNeedNewShow(boolean needNewShow) {
        this.nendShowNew = needNewShow;
        mListView.setShouldShowNew(nendShowNew);
    }

    /**
     * 向右的箭头设置
     */
    public void setNeedRightArrow(boolean needArrow) {
        mListView.setShouldShowRightArrow(needArrow);
    }

    /**
     * 是否显示分隔线
     */
    public void setNeedDivider(boolean isNeed) {
        mListView.setShouldShowDivider(isNeed);
    }

    /** 设置表头参数 */
    public void setTableParams(short sGroup, short sSortID) {
        m_sGroup = sGroup;
        m_sSortID = sSortID;
        
    	if( m_nProductStyle == S_LEVEL_1)
    	{
        	//判断属于哪个市场
            if ((m_sGroup == 14)
                    || (m_sGroup == 15)
                    || (m_sGroup == 16)
                    || (m_sGroup == 18))
                m_bType = 1;
            else if (m_sGroup == 17)
                m_bType = 2;
            else if (m_sGroup == 19){
            	m_bType = 3;
            } else if(m_sGroup == 22){
            	m_bType = 4;
            }
            else
                m_bType = 0;
    	}
    	else if( m_nProductStyle == S_LEVEL_2)
    	{
    		//判断属于哪个市场
            if ((m_sGroup == 14)
                    || (m_sGroup == 15)
                    || (m_sGroup == 16)
                    || (m_sGroup == 18))
                m_bType = 0;
            else if (m_sGroup == 17)
                m_bType = 2;
            else
                m_bType = 0;
    	}
    }

    /**
     * Builds titles and the adapter like setTableHeader, but does not attach the adapter; call
     * setScrollListViewAdapter afterwards. Width comes from getMinWidth, and with two or more
     * names nRightColumn is forced to 2. For example, with a 1080 px short side and 0 extra width,
     * each title is 1080 / 4 = 270 px.
     */
    public void setTableHeaderWithNotSetAdapter(String[] name, short[] id,
            int rColumn, String strGroup) {
        int screenWidth = getMinWidth();
        nRightColumn = rColumn;
        // 设置回调多列的排序的表头的标签的显示在屏幕上数目
        m_pstrName = name;
        m_strGroup = strGroup;
        m_psID = id;
        int columnCount = m_pstrName == null ? 0 : m_pstrName.length;

        // One name goes to the fixed left side; with only one name or none, no titles or refresh
        // listener are set up and only the adapter is built.
        int defaultColumnCount = columnCount - 1;
        if (defaultColumnCount > 0) {
            // 左右分别显示的表头
            String[] LefttitleAdapter = null, RighttitleAdapter = null;
            LefttitleAdapter = new String[defaultColumnCount];
            RighttitleAdapter = new String[2];
            for (int i = 1; i < m_pstrName.length; i++) {
                LefttitleAdapter[i - 1] = m_pstrName[i];
            }

            // The right-hand title array carries the group label first and the first column name
            // second.
            RighttitleAdapter[0] = m_strGroup;
            RighttitleAdapter[1] = m_pstrName[0];
            nRightColumn = 2;
            int tileW = (screenWidth - mListView.getAlertExtraWidth()) / (nRightColumn + 2);
            mListView.setTitleWidth(tileW);
            mListView.setTitleArray(RighttitleAdapter, LefttitleAdapter);
            // Needs m_psID and m_sSortID already set, because it indexes m_psID to place the sort
            // arrow.
            InitRightHeader();
            // Group 12 hides the list's top element; every other group shows it.
            if (m_sGroup == 12
                    ) {
                mListView.setNeedTop(false);
            } else {
                mListView.setNeedTop(true);
            }

            mListView
                    .getRefreshView()
                    .setOnRefreshListener(
                            new PullToRefreshBase.OnRefreshListener() {
                                @Override
                                public void onRefresh(PullToRefreshBase refreshView) {
                                    // A pull at the top of the list moves back one page and a pull
                                    // at the bottom moves forward; a pull anywhere else does
                                    // nothing.
                                    if (mListView.isOnTop()) {
                                        requestPrevPage();
                                    } else if (mListView.isOnBottom()) {
                                        requestNextPage();
                                    }
                                }
                            });
        }

        // Built after m_psID is assigned, since getFundsLayoutId picks the row layout from its
        // length.
        mListAdapter = new ScrollListViewAdapter((Activity) getContext(),
                (screenWidth - mListView.getAlertExtraWidth()) / (nRightColumn + 2), getFundsLayoutId());

    }

    /**
     * Using the smaller display side gives the same column width in portrait and landscape.
     */
    private int getMinWidth() {
        //是横还是竖只看宽和高中的较小值
        return Math.min(((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth(),
                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getHeight());
    }
    
    /**
     * Companion to setTableHeaderWithNotSetAdapter; it attaches whatever adapter is current, which
     * is null if no header setter has run.
     */
    public void setScrollListViewAdapter(){
    	mListView.setScrollListViewAdapter(mListAdapter);
    }

    public void setShowHeadIcon(boolean show) {
        mListView.setShowHeadIcon(show);
    }

    /**
     * 设置表头
     * 
     * @param name
     * @param id
     * @param rColumn
     *            右边列表头数量
     * @param strGroup
     */
    public void setTableHeader(String[] name, short[] id, int rColumn, String strGroup) {
        int screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        nRightColumn = rColumn;
        // 设置回调多列的排序的表头的标签的显示在屏幕上数目
        m_pstrName = name;
        m_strGroup = strGroup;
        m_psID = id;
        int columnCount = m_pstrName == null ? 0 : m_pstrName.length;

        int defaultColumnCount = columnCount - 1;
        if (defaultColumnCount > 0) {
            // 左右分别显示的表头
            String[] LefttitleAdapter = null, RighttitleAdapter = null;
            LefttitleAdapter = new String[defaultColumnCount];
            RighttitleAdapter = new String[2];
            for (int i = 1; i < m_pstrName.length; i++) {
                LefttitleAdapter[i - 1] = m_pstrName[i];
            }

            RighttitleAdapter[0] = m_strGroup;
            RighttitleAdapter[1] = m_pstrName[0];

            // With three names or fewer, the caller's rColumn is replaced by 2 so the width
            // divisor is 4.
            if (columnCount < 4) {
                nRightColumn = 2;
            }
            int tileW = (screenWidth - mListView.getAlertExtraWidth() - mListView.getmNumberWidth()) / (nRightColumn + 2);
            mListView.setTitleWidth(tileW);
            mListView.setTitleArray(RighttitleAdapter, LefttitleAdapter);
            InitRightHeader();

            if (m_sGroup == 12
                    ) {
                mListView.setNeedTop(false);
            } else {
                mListView.setNeedTop(true);
            }

            mListView
                    .getRefreshView()
                    .setOnRefreshListener(
                            new PullToRefreshBase.OnRefreshListener() {
                                @Override
                                public void onRefresh(PullToRefreshBase refreshView) {
                                    if (mListView.isOnTop()) {
                                        requestPrevPage();

                                    } else if (mListView.isOnBottom()) {
                                        requestNextPage();
                                    }
                                }
                            });
        }

        mListAdapter = new ScrollListViewAdapter((Activity) getContext(),
                (screenWidth - mListView.getAlertExtraWidth() - mListView.getmNumberWidth()) / (nRightColumn + 2), getFundsLayoutId());
        
        // The line-number flag must be copied into each new adapter, because the old adapter is
        // discarded on every call.
        mListAdapter.setLineNumberShow(isLineNumberShow);
        if(showAddItem)
        {
        	mListView.addFooter(BuildListFooter());
        }
        mListView.setScrollListViewAdapter(mListAdapter);
    }

    public ListView getRightListView() {
        return mListView.getRightListView();
    }

    // 请求下一页数据
    private void requestNextPage() {
        if (mActionListener != null) {
                if (m_nOffset + m_nPages * m_nLinesPerPage < m_nTotal) {
                    m_nOffset += m_nPages * m_nLinesPerPage;
                    if (m_nOffset + m_nPages * m_nLinesPerPage > m_nTotal) {
                        m_nOffset = m_nTotal - m_nPages * m_nLinesPerPage;
                    }
                } else {
                    m_nOffset = 0;
                }

                // InitData runs before the callback, so the host sees the new offset and any
                // locally rebuilt rows.
                InitData();
                mActionListener.onActionNext();
        }
    }

    // 请求前一页数据
    private void requestPrevPage() {
        if (mActionListener != null) {
            if (m_nOffset != 0) {
                // 如果当前偏移位置不整除每页行数
                if (m_nOffset % m_nLinesPerPage != 0) {
                    m_nOffset -= (m_nOffset % m_nLinesPerPage);
                } else {
                    m_nOffset -= m_nPages * m_nLinesPerPage;
                }
            }

            // Guards the step back when m_nPages is above 1 and the offset is smaller than the
            // step.
            if (m_nOffset < 0){
                m_nOffset = 0;
            }

            InitData();
            mActionListener.onActionPrev();
        }
    }

    /**
     * Only read when a header is built or the footer is rebuilt, so set it before setTableHeader.
     */
    public void showAddBtn(boolean showAdd) {
        showAddItem = showAdd;
    }

    // 表格脚
    protected LinearLayout BuildListFooter() {
        if (m_rListFooterView == null) {
            m_rListFooterView = new LinearLayout(getContext());
            m_rListFooterView.setGravity(Gravity.CENTER);
            m_rListFooterView.setBackgroundColor(ThemeUtil.resolveColor(getContext(), ThemeResources.ZxgColorNames.zxgMainAddFootBg));
        }

        m_rListFooterView.removeAllViews();
        LinearLayout oViewLayout = m_rListFooterView;
        if (m_sGroup == 12 && !showAddItem) {
        	oViewLayout = m_rListFooterView;
        }else if(showAddItem){
        	View view = LayoutInflater.from(getContext()).inflate(R.layout.cstock_zxg_footer, null);
        	TextView tvAdd= (TextView)view.findViewById(R.id.zxg_tv_add);
        	tvAdd.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.zxgMainAddFootBg));
        	tvAdd.setTextColor(ThemeUtil.resolveColor(getContext(), ThemeResources.ZxgColorNames.zxgMainAddFont));
        	//回调添加
        	tvAdd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This click handler does not check mActionListener for null, unlike the one
					// below.
					mActionListener.onActionAdd();
					
				}
			});
        	oViewLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        }
        else{
            // Created only once, so the text and arrow set here remain for the life of the view.
            if (m_tvMorePage == null) {
                m_tvMorePage = (TextView) inflate(getContext(),
                        R.layout.menutext, null);

                LinearLayout.LayoutParams oParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                m_tvMorePage.setLayoutParams(oParams);
                m_tvMorePage.setGravity(Gravity.CENTER);
                if(showAddItem){
                	m_tvMorePage.setText("添加自选股");
                }else{
                	m_tvMorePage.setText("点击下载更多 ");
                	m_tvMorePage.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                			R.drawable.arrow_down, 0);
                }
               
                m_tvMorePage.setPadding(9, 9, 9, 9);
                m_tvMorePage.setTextSize(StyleConfig.g_FontSize);
            }

            // 回调添加或下一页
            OnClickListener oClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                    	if(showAddItem){
                    		mActionListener.onActionAdd();
                    	}else{
                            requestNextPage();
                    	}
                    }
                }
            };

            m_tvMorePage.setOnClickListener(oClick);

            // Clears any click on the container so that only the text view reacts.
            oViewLayout.setOnClickListener(null);

            if (oViewLayout != null) {
                oViewLayout.addView(m_tvMorePage, 0);
            }
        }

        return oViewLayout;
    }

    // 初始化表头数据
    public void InitRightHeader() {
        if (mListView == null){
            return;
        }

        int textColor = ThemeUtil.resolveColor(getContext(), ThemeResources.ScColorNames.tabviewTextValueFlat);
        // 处理滚动的列的表头
        LinearLayout rightMovableHead = mListView.getRightMovableHead();
        if(rightMovableHead != null) {
            int childCount = rightMovableHead.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView headerView = (TextView) rightMovableHead.getChildAt(i);

                // 字体和颜色设置
                headerView.setTextSize(mTitleTextSize);
                headerView.setTextColor(textColor);

                CharSequence str = headerView.getText();

                String strText = "";

                if (str != null) {
                    strText = str.toString();

                    strText = strText.replace("\u2193", ""); // 将向下箭头删除
                    strText = strText.replace("\u2191", ""); // 将向上箭头删除

                    headerView.setText(strText);
                    headerView.setSingleLine(true);
                }

                // A movable column titled "代码" never gets an arrow or a click handler.
                boolean filter = !(strText.equals("代码"));
                // Captured as final so each click handler keeps its own column index.
                final int nOffset = i + 1;

                if (m_psID[nOffset] == m_sSortID
                        || m_psID[nOffset] == -m_sSortID) {
                    if (filter) {
                        getContext().getResources();

                        // The arrow only shows the sign of m_sSortID: positive appends a down
                        // arrow and negative an up arrow.
                        if (m_sSortID > 0) {
                            headerView.setText(headerView.getText() + "\u2193");
                        } else if (m_sSortID < 0) {
                            headerView.setText(headerView.getText() + "\u2191");
                        }
                    }
                } else {
                    // Columns that are not the sort column lose their background drawable.
                    headerView.setBackgroundDrawable(null);
                }

                // 单击效果
                if (filter) {
                    final OnClickListener clickListener = new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (SetCurrentSortID(nOffset)) {
                                // 刷新表头
                                InitRightHeader();

                                if (mActionListener != null) {
                                    mActionListener.onActionSort(m_sSortID);
                                }
                            }
                        }
                    };

                    headerView.setOnClickListener(clickListener);
                }
            }
        }

        // 处理不滚动的列表头
        LinearLayout leftFixHead = mListView.getLeftFixHead();
        if(leftFixHead != null) {
            // The first tagged title only has its style and arrows reset; only the second tagged
            // title becomes the sortable column 0.
            TextView tv = (TextView) leftFixHead
                    .findViewWithTag(ScrollListView.S_TITLE_TAGS[0]);
            tv.setTextSize(mTitleTextSize);
            tv.setTextColor(textColor);
            CharSequence str = tv.getText();

            String strText = "";
            if (str != null) {
                strText = str.toString();

                strText = strText.replace("\u2193", "");
                strText = strText.replace("\u2191", "");

                tv.setText(strText);
            }
            tv = (TextView) leftFixHead
                    .findViewWithTag(ScrollListView.S_TITLE_TAGS[1]);
            tv.setTextSize(mTitleTextSize);
            tv.setTextColor(textColor);

            str = tv.getText();

            strText = "";

            if (str != null) {
                strText = str.toString();

                strText = strText.replace("\u2193", "");
                strText = strText.replace("\u2191", "");

                tv.setText(strText);
            }

            if (tv != null) {
                // The second fixed title is compared with m_psID[0], the first header id.
                if (m_psID[0] == m_sSortID || m_psID[0] == -m_sSortID) {

                    getContext().getResources();

                    if (m_sSortID > 0) {
                        tv.setText(tv.getText() + "\u2193");
                    } else if (m_sSortID < 0) {
                        tv.setText(tv.getText() + "\u2191");
                    }

                } else {
                    tv.setBackgroundDrawable(null);
                }

                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SetCurrentSortID(0)) {
                            // 刷新表头
                            InitRightHeader();
                            if (mActionListener != null) {
                                mActionListener.onActionSort(m_sSortID);
                            }
                        }
                    }
                });
            }
        }

    }

    // 内部函数，根据点击的排序列，得到对应的排序方式
    //当是该点击的是其他列时，不要反向。
    public boolean SetCurrentSortID(int nIndex) {
        boolean bNeedRequestSort = false;
        short sTempID = m_sSortID;

        // An index outside m_psID clears the sort to 0, not leaving it unchanged.
        if (nIndex >= 0 && nIndex < m_psID.length)
            m_sSortID = m_psID[nIndex];
        else
            m_sSortID = 0;

        // In group 13 a sort id of 2 returns false before the offset reset, but m_sSortID has
        // already been changed to 2.
        if (m_sGroup == 13
                && m_sSortID == 2) {
            return bNeedRequestSort;
        }

        // The branch for market type 2 and the other branch run the same steps.
        if (m_bType == 2)
        {
            if (sTempID != m_sSortID) {
                m_nOffset = 0;
                InitData();
            } else {
                m_sSortID = (short) (-sTempID);
                m_nOffset = 0;
                InitData();
            }

            bNeedRequestSort = true;
        } else {
            if (sTempID != m_sSortID) {
                // 重新从第0项开始请求
                m_nOffset = 0;
                InitData();
            } else {
                m_sSortID = (short) (-sTempID);
                // 重新从第0项开始请求
                m_nOffset = 0;
                InitData();
            }

            bNeedRequestSort = true;
        }

        return bNeedRequestSort;
    }

    /**
     * m_nLine is zeroed first, so groups other than 12 and 13, where the next call does nothing,
     * end with no current lines.
     */
    protected void InitData() {
        m_nLine = 0;
        initZXG_and_ZJ_data();
    }

    // 设置与自选股和资金排名有关的数据
    protected synchronized void initZXG_and_ZJ_data() {
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        if (m_sGroup == 12
                || m_sGroup == 13) {
            Vector<CGoods> gt = null;
            int max = m_nLinesPerPage;
            if (m_sGroup == 12) {
                if (userInfo.loginType != 0) {
                    m_bSaveZXG = true;
                }
                gt = InitZXG();
                max = m_nMaxLine;
            } else {
                if (gt == null) {
                    gt = new Vector<CGoods>();
                }

                m_pLine = null;
            }
            // The page number rounds up: offset 25 with 20 lines per page gives 1 plus 1 = 2.
            m_currentPage = m_nOffset / m_nLinesPerPage;
            if (m_nOffset % m_nLinesPerPage != 0) {
                m_currentPage++;
            }

            // 期初，从第几个商品开始取
            int nBegin = 0;


            int length = gt == null ? 0 : gt.size();
            //如果最大条数大于0并且当前商品数量大于最大条数，则从偏移开始取到最后一个。
           if(max != 0 && length > max){
        	   nBegin = length - max + m_nOffset;
            }
            else{
                nBegin = m_nOffset;
            }

            int pLineLength = m_pLine == null ? 0 : m_pLine.length;
            int nSize = Math.max(0, length - nBegin);

            m_nLine = nSize;
            m_nTotal = length - (nBegin - m_nOffset);

            int[] pGoodsID = new int[nSize];

            boolean bRequest = false;
            // 如果数量不一致，则需要重新请求
            if (nSize != pLineLength) {
                bRequest = true;
            } else if (nSize == pLineLength && gt != null && gt.size() > 0
                    && m_pLine != null && m_pLine.length > 0
                    && gt.elementAt(nBegin).goodsId != m_pLine[0].goodsId) {
                bRequest = true;
            }

            if (bRequest) {
                // 需要重新请求则重新分配内存
                int nNew = nSize > pLineLength ? nSize : pLineLength;

                if (nNew > 0) {
                    m_pLine = new CGoods[nNew];
                    for (int i = 0; i < nNew; ++i) {
                        m_pLine[i] = new CGoods();
                    }
                }
            }

            for (int i = nBegin; i < nBegin + nSize; ++i) {
                int index = i - nBegin;
                CGoods goods = m_pLine[index];
                // 如果产品编码为0就需要重新设置了
                if (goods != null
                        && (goods.goodsId == 0
                                || goods.name == null || goods.name.equals("")) && i < gt.size()) {
                    CGoods pGoodsDest = gt.elementAt(i);

                    // 填入产品编码
                    goods.goodsId = pGoodsDest.goodsId;
                    pGoodsID[index] = pGoodsDest.goodsId;
                    if (pGoodsDest.name != null && !pGoodsDest.name.equalsIgnoreCase("")) {
                        goods.name = pGoodsDest.name;
                    }
                }
            }

            // m_pnGoodsID is replaced only when the first slot was filled in this pass; if not,
            // the previous ids and line count remain.
            if (pGoodsID.length > 0 && pGoodsID[0] != 0) {
                m_pnGoodsID = pGoodsID;
                m_nLine = m_pnGoodsID.length;
            }
        }
    }
    protected boolean isCloseMarket(int nTime)
    {
        return AppUtil.isTradeTimeValid(nTime, 0, m_sGroup);
    }

    /**
     * 个股评级A,B,C的排序
     * 
     * @param line
     */
    public CGoods[] sortByGrade(CGoods[] line, short new_sort_id) {
        if (line == null) {
            return null;
        }

        String[] pStrkey = { "A+", "A", "A-", "B+", "B", "B-", "C+", "C", "C-",
                "D+", "D", "D-", "无" };
        Map<String, Vector<CGoods>> goodsByGrade = new HashMap<String, Vector<CGoods>>();
        for (int i = 0; i < line.length; i++) {
            CGoods currentGoods = line[i];
            String key = currentGoods.grade;
            if (goodsByGrade.containsKey(key)) {
                goodsByGrade.get(key).add(currentGoods);
            } else {
                Vector<CGoods> arr = new Vector<CGoods>();
                arr.add(currentGoods);
                goodsByGrade.put(key, arr);
            }
        }

        CGoods[] pLineTmp = new CGoods[line.length];
        if (new_sort_id == 31) {
            int index = 0;
            for (int i = 0; i < pStrkey.length; i++) {
                if (goodsByGrade.containsKey(pStrkey[i])) {
                    Vector<CGoods> vec = goodsByGrade.get(pStrkey[i]);
                    for (int j = 0; j < vec.size(); j++) {
                        pLineTmp[index++] = vec.get(j);
                    }
                }
            }
        } else if (new_sort_id == -31) {
            int index = 0;
            for (int i = pStrkey.length - 1; i >= 0; i--) {
                if (goodsByGrade.containsKey(pStrkey[i])) {
                    Vector<CGoods> vec = goodsByGrade.get(pStrkey[i]);
                    for (int j = 0; j < vec.size(); j++) {
                        pLineTmp[index++] = vec.get(j);
                    }
                }
            }
        }
        return pLineTmp;
    }

    /**
     * For group 12 the goods come from the stored optional ids through QuoteFormatter.fillGoods,
     * and an empty list gives an empty vector. For other groups it adds one CGoods(1, "") per
     * stored id.
     */
    protected Vector<CGoods> InitZXG() {
        Vector<CGoods> goods = new Vector<CGoods>();
        ArrayList<Integer> optionalIds = DataCenter.getInstance().getUserOptionalStockInfo().goodsIds;
        int length = optionalIds == null ? 0 : optionalIds.size();
        if (m_sGroup == 12) {
            if (length == 0) {
                goods.clear();
            } else {
                QuoteFormatter.fillGoods(goods, optionalIds);
            }
        } else {
            for (int i = 0; i < length; i++) {
                goods.add(new CGoods(1, ""));
            }
        }

        return goods;
    }

    /**
     * Takes a page of rows from the host and records its size, total and offset. Without a usable
     * goodsArray, the ids are taken from the rows. Otherwise the rows' ids are written into
     * goodsArray at positions nOffset onward, for example 20 to 39 for a 20-row page at offset 20.
     * The adapter is then given the columns and data, redrawn, and the pull-to-refresh state is
     * ended.
     */
    public void updateData(SparseArray<Object> goodsCache, int goodsArray[], CGoods[] m_pLine,
                           int nNum,
                           int nTotal, int nOffset) {
        m_nLine = nNum;
        m_nTotal = nTotal;
        m_nOffset = nOffset;
        this.m_pLine = m_pLine;

        if (goodsArray == null || goodsArray.length == 0) {
            if (m_pLine != null && m_pLine.length > 0) {
                goodsArray = new int[m_pLine.length];
                for (int i = 0; i < m_pLine.length; i++) {
                    goodsArray[i] = m_pLine[i].goodsId;
                }
            }
        } else{
            int length = m_pLine == null ? 0 : m_pLine.length;
            for (int i = nOffset; i < nOffset + length; i++) {
                // Writes that would fall past the end of goodsArray are skipped, so a page longer
                // than the remaining array is cut short.
                if (i < goodsArray.length && i - nOffset >= 0
                        && i - nOffset < m_pLine.length) {
                    goodsArray[i] = m_pLine[i - nOffset].goodsId;
                }
            }
        }

        // Builds an adapter lazily when no header setter has run, sized from the full display
        // width without the line-number width.
        if (mListAdapter == null) {
            int screenWidth = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
            mListAdapter = new ScrollListViewAdapter((Activity) getContext(),
                    (screenWidth - mListView.getAlertExtraWidth()) / (nRightColumn + 2),
                    getFundsLayoutId());

                mListAdapter.setAlertExtraWidth(mListView.getAlertExtraWidth());
                mListAdapter.setLineNumberShow(isLineNumberShow);
            mListView.setScrollListViewAdapter(mListAdapter);
        }

        int size = 0;
        if (m_psID != null) {
            size = m_psID.length;
        }

        // 去除一个代码列
        size -= 1;

        if (mListAdapter != null) {
            mListAdapter.setFieldIds(m_psID);
            mListAdapter.setGoodsArray(goodsArray);
            mListAdapter.setGoodsCache(goodsCache);
            mListAdapter.setDataColumn(size);

            // 通知适配器数据已修改
            mListAdapter.notifyDataSetChanged();
        }
        // Called even when the data did not come from a pull, which ends any visible refresh
        // indicator.
        mListView.getRefreshView().onRefreshComplete();

    }
    
    public void setSelect(int index){
    	if(mListView != null){
    		mListView.setCurrentScreenIndex(index);
    	}
    }
    
    /**
     * Picks the movable-row layout by m_psID.length - 1. Counts 3 to 16 and 20 to 22 have their
     * own layouts; any other count, such as 2 or 17, uses the 16-column layout. It depends on
     * m_psID being set before it runs.
     */
    private int getFundsLayoutId(){
    	int layoutId =  R.layout.funds_list_movable_items16;
    	// 去除一个代码列
        int size = 0;
        if (m_psID != null) {
            size = m_psID.length;
        }
        size -= 1;
        if (size == 3){
            layoutId = R.layout.funds_list_movable_items3;
        }else if (size == 4){
            layoutId = R.layout.funds_list_movable_items4;
        }else if (size == 5){
            layoutId = R.layout.funds_list_movable_items5;
        }else if (size == 6){
            layoutId = R.layout.funds_list_movable_items6;
        }else if (size == 7){
            layoutId = R.layout.funds_list_movable_items7;
        }else if (size == 8){
            layoutId = R.layout.funds_list_movable_items8;
        }else if (size == 9){
            layoutId = R.layout.funds_list_movable_items9;
        }else if (size == 10){
            layoutId = R.layout.funds_list_movable_items10;
        }else if (size == 11){
            layoutId = R.layout.funds_list_movable_items11;
        }else if (size == 12){
            layoutId = R.layout.funds_list_movable_items12;
        }else if (size == 13){
            layoutId = R.layout.funds_list_movable_items13;
        }else if (size == 14){
            layoutId = R.layout.funds_list_movable_items14;
        }
        else if (size == 15){
            layoutId = R.layout.funds_list_movable_items15;
        }else if (size == 16){
            layoutId = R.layout.funds_list_movable_items16;
        }else if (size == 20){
            layoutId = R.layout.funds_list_movable_items20;
        }else if (size == 21){
            layoutId = R.layout.funds_list_movable_items21;
        }else if (size == 22){
            layoutId = R.layout.funds_list_movable_items22;
        }
        return layoutId;
    }

    public int getItem(int pos) {
        // Indexes the adapter's goods array directly and returns 0 only when no adapter exists.
        return mListAdapter != null ? mListAdapter.getGoodsArray()[pos] : 0;
    }

    public int[] getItems() {
        return (mListAdapter != null ? mListAdapter.getGoodsArray() : null);
    }

    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickedListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if(mListView != null){
            mListView.setOnScrollListener(listener);
        }
    }
    
    private PopupWindow mPageWin = null;
    
    private TextView mTvPage = null;
    
    /**
     * Must run before showPageWin, hidePageWin or updatePage, which all use mPageWin without a
     * null check. The -2 sizes are WRAP_CONTENT, and the window is not focusable, so touches keep
     * reaching the list.
     */
    public void initPageWin(){
    	if(mPageWin == null){
        	mPageWin = new PopupWindow(getContext());
        	
        	mPageWin.setWidth(-2);
        	mPageWin.setHeight(-2);
        	mPageWin.setFocusable(false);
        	mPageWin.setOutsideTouchable(true);
        	mPageWin.setAnimationStyle(R.style.fragment_transaction_style);
        	mPageWin.setBackgroundDrawable(this.getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.ScColorNames.overdateBtn)));
        	
        	mTvPage = new TextView(getContext());
        	mTvPage.setTextSize(StyleConfig.g_FontSize);
        	
        	mTvPage.setTextColor(ThemeUtil.resolveColor(getContext(), ThemeResources.ScColorNames.scPopWinTextColor));
        	mTvPage.setGravity(Gravity.CENTER);
        	mPageWin.setContentView(mTvPage);
    	}
    }

    public OnHeaderClickListener mHeadeListener;

    private Handler mHandler = new Handler();

    /**
     * Posted by hidePageWin and cancelled by showPageWin.
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            mPageWin.dismiss();
        }
    };

    public interface OnHeaderClickListener{
        public void onHeaderClicked(View headerView);
    }

    /**
     * The position and dock values from the list are dropped; only the clicked view is passed on,
     * read from the field at click time.
     */
    public void setOnHeaderClickListener(final OnHeaderClickListener listener) {
        mHeadeListener = listener;

        mListView.setOnHeaderClickedListener(new ScrollListView.OnHeaderClickedListener() {
            @Override
            public void onClick(View v, int position, int dockWhere) {
                if(mHeadeListener != null) {
                    mHeadeListener.onHeaderClicked(v);
                }
            }
        });
    }

    public void showPageWin(){
        // Shows the popup at the right edge, centered vertically, and cancels a pending dismiss so
        // that a show soon after a hide keeps it visible.
        if(!mPageWin.isShowing()) {
            mPageWin.showAtLocation(CTableView.this, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        }

        mHandler.removeCallbacks(mDismissRunnable);
    }

    public void hidePageWin(){
        // Dismisses 1000 ms later instead of at once; a repeated call restarts the delay.
        if(mPageWin.isShowing()) {
            mHandler.removeCallbacks(mDismissRunnable);
            mHandler.postDelayed(mDismissRunnable, 1000);
        }
    }

    public void updatePage(int curPage, int totalPage){
        // Text is only updated while the popup is visible, so updatePage calls made while it is
        // hidden are lost.
        if(mPageWin.isShowing()){
            mTvPage.setText(curPage + "/" + totalPage);
        }
    }


    public int getVisibleItemCount(){
        // Returns 15 when no list view exists.
        return mListView != null ? mListView.getVisibleItemCount() : 15;
    }
    
    public String getGroupName(){
    	return m_strGroup;
    }

    public boolean isEmptyGroupName() {
        return m_strGroup == null || m_strGroup.length() == 0;
    }

    public void setSelection(int position) {
        // The position is applied to the refreshable list inside the pull-to-refresh wrapper, and
        // only when that chain of views exists.
        if(mListView != null && mListView.getRefreshView() != null
                && mListView.getRefreshView().getRefreshableView() != null){
            mListView.getRefreshView().getRefreshableView().setSelection(position);
        }
    }
}
