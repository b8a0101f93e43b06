/*
 * Full-screen dimmed popup that lists the blocks a security belongs to, grouped under column
 * headings in a grid of underlined labels three wide. showGoods reads block rows for the goods id
 * from CacheDatabase and buckets them by code / 1000 into industry, region, concept and other
 * headings. It adds a system heading built from the security type, then rebuilds the whole view
 * tree and sets it as content. Each heading and cell carries its BlockItem as a view tag, and
 * onClick passes that item to the ItemClickListener and dismisses the window.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;

import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.SecurityType;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 板块更多选项窗口
 */
public final class BlockPopupWindow extends PopupWindow implements View.OnClickListener
{
    private final int columnCount = 10;
    private ArrayList<BlockItem> displayItems = new ArrayList<BlockItem>(); // 显示的数据列表
    private ArrayList<BlockItem> allItems = new ArrayList<BlockItem>(); // 获取到所有有数据的板块列表
    /**
     * Must be set before the user taps a heading or cell, because onClick calls it without a null
     * check.
     */
    private ItemClickListener    listener;
    private Context      context;

    /**
     * 点击事件监听器
     */
    public interface ItemClickListener
    {
        void onItemClick(BlockItem item);
    }

    public void setListener(ItemClickListener ll)
    {
        listener = ll;
    }

    // 板块属性类
    public final class BlockItem
    {
        public String           label    = null;     // 板块文本
        public int              code     = 0;        // 所代表板块代码
        public boolean          expandable = false;  // 是否可以展开
        public short            colorIndex = 0;      // 颜色索引
        public boolean          selectable = false;  // 是否可被点击
        public boolean          special   = false;   // 是否为特殊类型
        public Vector<BlockItem> children = new Vector<BlockItem>(); // 所有子项
        public BlockItem        parent   = null;     // 所属父项，如果为顶层，则为空

        /**
         * Only label, code and expandable are set here; colorIndex, selectable, special and parent
         * are filled in by showGoods afterwards.
         */
        public BlockItem(int _code, String _label, boolean _expandable)
        {
            label = _label;
            code = _code;
            expandable = _expandable;
        }

        public void addChild(BlockItem item)
        {
            children.add(item);
        }

        public boolean hasChildren()
        {
            return children.size() != 0;
        }
    }

    public BlockPopupWindow(Context context)
    {
        super(context);

        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        
        // The window covers the whole display, and its background, black with 0x99 alpha, dims the
        // screen behind the centered panel.
        setWidth(displayMetrics.widthPixels);
        setHeight(displayMetrics.heightPixels);
        setOutsideTouchable(true);
        setFocusable(true);
        
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    /**
     * The outer frame fills the popup, while a themed inner layer is centered at two thirds of the
     * screen height and at the screen width less 10 dp on each side. For example, 1080 px wide at
     * density 3 gives 1080 - 60 = 1020 px. addView and removeAllViews are sent into that layer, so
     * callers fill the panel and not the dimmed margin.
     */
    private final class ContentFrame extends FrameLayout
    {
        private FrameLayout contentLayer = null;

        ContentFrame(Context context)
        {
            super(context);
            
            contentLayer = new FrameLayout(context);
            contentLayer.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quotePopupwindowBackground));
            
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            int height = metrics.heightPixels * 2 / 3;
            int width = (int) (metrics.widthPixels - 10 * metrics.density * 2);

            LayoutParams params = new LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            super.addView(contentLayer, params);
        }

        @Override
        public void addView(View child)
        {
            contentLayer.addView(child);
        }
        
        @Override
        public void removeAllViews()
        {
            contentLayer.removeAllViews();
        }
    }
    
    // 窗口内容
    private View container;
    
    /**
     * Each block's code / 1000 is compared with these codes. The system entry 0 is never matched;
     * it only labels the heading built from the security type.
     */
    private int[] columnCodes = {2002, 2003, 2001, 0, 2006}; // 板块类型
    private String[] columnNames = {"行业板块", "地区板块", "概念板块", "系统板块", "其它板块"};
    /**
     * typeCodes has one slot fewer than columnCodes, so the other heading takes typeCodes[3].
     */
    private short[] typeCodes = {15, 16, 14, 45}; // 类型

    /**
     * 显示商品所属的板块
     * @param goods
     */
    public final void showGoods(CGoods goods)
    {
        // With null goods, the item lists keep their previous contents and only the layout below
        // is rebuilt from them.
        if (goods != null)
        {
            // 刷新快视窗口，根据代码列表进行重构
            displayItems.clear();

            // 所有有数据的影响板块列表
            if (database == null)
                database = new CacheDatabase(context);
            allItems.clear();
            Cursor c = database.queryBlocks(String.valueOf(goods.goodsId));

            try
            {
            // moveToFirst comes before the do/while so the first row is read before moveToNext. A
            // null or empty cursor skips the loop, and the finally block closes the cursor even if
            // parseInt throws on a non-numeric code.
            if (c != null && c.getCount() > 0)
            {
                c.moveToFirst();
                do
                {
                    int code = Integer.parseInt(c.getString(c.getColumnIndex("code")));
                    String name = c.getString(c.getColumnIndex("name"));

                    allItems.add(new BlockItem(code, name, false));

                }
                while (c.moveToNext());
            }
            }
            finally
            {
                if (c != null)
                    c.close();
            }
            
            // The shared CacheDatabase is closed as soon as its rows are read, and the same
            // instance is queried again on the next call.
            database.close();

            // 行业板块
            BlockItem columnLabel = new BlockItem(columnCodes[0], columnNames[0], true);
            columnLabel.colorIndex = typeCodes[0];

            // 地区板块
            BlockItem columnLabel1 = new BlockItem(columnCodes[1], columnNames[1], true);
            columnLabel1.colorIndex = typeCodes[1];

            // 概念板块
            BlockItem columnLabel2 = new BlockItem(columnCodes[2], columnNames[2], true);
            columnLabel2.colorIndex = typeCodes[2];

            // 其它板块
            BlockItem columnLabel3 = new BlockItem(columnCodes[4], columnNames[4], true);
            columnLabel3.colorIndex = typeCodes[3];


            // 将所有具有数据的项加入到对应的列表上
            for (int i = 0; i < allItems.size(); ++i)
            {
                BlockItem item = allItems.get(i);

                // Integer division gives the block family: code 2002015 gives 2002 and goes under
                // industry. Any family other than 2002, 2003 or 2001 falls to the other heading.
                int typeCode = item.code / 1000;

                if (typeCode == columnCodes[0])  //行业板块
                {
                    item.parent = columnLabel;
                    columnLabel.addChild(item);
                }
                else if (typeCode == columnCodes[1]) //地区板块
                {
                    item.parent = columnLabel1;
                    columnLabel1.addChild(item);
                }
                else if (typeCode == columnCodes[2])  // 概念板块
                {
                    item.parent = columnLabel2;
                    columnLabel2.addChild(item);
                }
                else // 其它板块
                {
                    item.parent = columnLabel3;
                    columnLabel3.addChild(item);
                }

            }

            // 将行业板块添加到列表
            if (columnLabel.hasChildren())
            {
                // A heading is added only when it owns at least one block, and its children follow
                // it directly, giving the order industry, region, concept, system, other.
                displayItems.add(columnLabel);
                displayItems.addAll(columnLabel.children);
            }

            // 将地区板块添加到列表
            if (columnLabel1.hasChildren())
            {
                displayItems.add(columnLabel1);
                displayItems.addAll(columnLabel1.children);
            }

            // 将概念板块添加都列表
            if (columnLabel2.hasChildren())
            {
                displayItems.add(columnLabel2);
                displayItems.addAll(columnLabel2.children);
            }

            // 将系统板块加入显示列表
            String typeName = SecurityType.typeName(goods.getType());
            // The system heading appears only when SecurityType gives a non-empty type name. Its
            // single child uses the goods id as its code and is also appended to allItems.
            if(typeName.length() > 0)
            {
                BlockItem columnLabel4 = new BlockItem(columnCodes[3], columnNames[3], true);

                columnLabel3.selectable = true;    // 如果系统板块出现，则其它板块也能被点击
                displayItems.add(columnLabel4);

                BlockItem item = new BlockItem(goods.goodsId,typeName,false);

                item.selectable = true;
                item.parent = columnLabel4;
                // special is set only when SecurityType.typeOfCode returns 11 for the goods id.
                item.special = SecurityType.typeOfCode(goods.goodsId)==11;
                columnLabel4.children.add(item);

                displayItems.add(item);
                allItems.add(item);
            }
            
            // 将其它板块加入显示列表
            if (columnLabel3.hasChildren())
            {
                displayItems.add(columnLabel3);
                displayItems.addAll(columnLabel3.children);
            }
        }

        // 屏幕密度
        float fscreenDp = context.getResources().getDisplayMetrics().density;
        // A new view tree is built on every call. Touches that reach the outer frame itself
        // dismiss the window and are consumed.
        ContentFrame contentFrame = new ContentFrame(context);
        contentFrame.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                dismiss();
                return true;
            }
        });
        
        // The scroll view lets a long block list grow past the panel's two-thirds height.
        ScrollView sv = new ScrollView(context);
        contentFrame.addView(sv);
        
        LinearLayout linearLayout = new LinearLayout(context);
        sv.addView(linearLayout,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));

        int cellPadding = (int) (16 * fscreenDp);
        linearLayout.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        
        // Every grid cell shares these params; the wrap-content width sizes each cell to its
        // label.
        LinearLayout.LayoutParams elementParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT);
        int spacing = (int) (2 * context.getResources().getDisplayMetrics().density); // 分隔线上下间距
          
        // 内容布局
        for(int i = 0 ; i < displayItems.size() ; ++i)
        {
            BlockItem rootItem = displayItems.get(i);
            
            // Only expandable headings with children produce a section, and their children are
            // drawn here. The flat child entries in displayItems are not expandable, so this check
            // passes over them.
            if(rootItem!=null && (rootItem.expandable && rootItem.children!=null && rootItem.children.size()>0 ))
            {
                // 分类名称
                TextView classifyViw = new TextView(context);
                classifyViw.setTextSize(16);
                classifyViw.setTextColor(StyleConfig.g_rgbbkLenovoGroup);
                classifyViw.setPadding(0, 20,0, 12);
                classifyViw.setText(rootItem.label);
                
                // The heading is clickable too and reports its own BlockItem, the group and not a
                // block.
                classifyViw.setOnClickListener(this);
                classifyViw.setTag(rootItem);
                
                linearLayout.addView(classifyViw);
                
                // 分隔线
                View devider = new View(context);
                devider.setBackgroundColor(0xFFDCDCDC);
                // A rule 1 dp thick goes under each heading, with half the 2 dp spacing above it
                // and the full spacing below.
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int)(1*fscreenDp));
                dp.topMargin = spacing/2;
                dp.bottomMargin = spacing;
                linearLayout.addView(devider,dp);
                
                final int column = 3;
                // This is the ceiling of children / 3: 7 children give 7 / 3 + 1 = 3 rows, and 6
                // children give 2 rows.
                int rowCount = rootItem.children.size()%column <= 0 && rootItem.children.size() / column !=0  
                		? rootItem.children.size() / column 
                				: rootItem.children.size() / column + 1;
                
                for(int j = 0 ; j<rowCount ; j++)
                {
                    LinearLayout row = new LinearLayout(context);
                    
                    for(int k =0 ; k <column; ++k)
                    {
                        BlockItem subItem = null;
                        int index = j*column+k;
                        // Indexes past the last child leave subItem null, which makes a blank cell
                        // with no tag or listener, so the last row still has three columns.
                        if (rootItem.children.size() > index)
                        {
                            subItem = rootItem.children.get(index);
                        }
                        
                        TextView stockView = new TextView(context);
                        // cp is 8 dp. Each cell gets half of it above and below, and twice it on
                        // the right as the gap between columns.
                        int cp = (int) (8 * context.getResources().getDisplayMetrics().density);
                        stockView.setPadding(0, cp/2, 2*cp, cp/2);
                        stockView.setTextSize(16);
                        stockView.setTextColor(StyleConfig.g_rgbbkLenovoItem);
                        
                        if(subItem!=null)
                        {
                            SpannableStringBuilder stockSsb = new SpannableStringBuilder();
                    		stockSsb.append(subItem.label);
                    
                    		final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    				ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteForeground));
                    		final UnderlineSpan underlineSpan = new UnderlineSpan();
                    		
                    		// Both spans cover the whole label, so each block name shows in the
                    		// theme foreground colour with an underline.
                    		stockSsb.setSpan(foregroundColorSpan, 0, stockSsb.length(),
                    				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    		stockSsb.setSpan(underlineSpan, 0, stockSsb.length(),
                    				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    		
                            stockView.setText(stockSsb);
                        }
                        
                        if(subItem!=null)
                        {
                            stockView.setOnClickListener(this);
                            stockView.setTag(subItem);
                        }
                        
                        row.addView(stockView,elementParams);
                    }
                    
                    linearLayout.addView(row);
                }
            }
        }
        
        // container holds the frame built here, and setContentView puts it in place of any earlier
        // content.
        container = contentFrame;
        container.requestFocus();
        
        setContentView(container);
    }
    
    private DisplayMetrics displayMetrics = null;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Created by the first showGoods call and reused by later ones.
     */
    private CacheDatabase database;

    /* 
     * 响应点击事件
     */
    @Override
    public void onClick(View v)
    {
        // Only headings and filled cells register this listener, each tagged with its BlockItem;
        // the item is reported before the window closes.
        BlockItem tag = (BlockItem)v.getTag();
        if( tag!=null )
        {
            listener.onItemClick(tag);
            
            dismiss();
        }
    }
    
    
}
