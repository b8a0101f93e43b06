/*
 * Lets the user edit a stock watchlist: it lists the stored entries, reorders them by drag or
 * move-to-top, and deletes the checked ones. reloadZxgList reads the list through
 * DataServiceClient and rebuilds goodsList, rowData, codeArray and flaggedCodes, keeping them in
 * the same order. Each reorder changes goodsList and also the goodsIds list held by DataCenter,
 * then sets modified. onPause sends the full new order through updateOptionalStocks, and the
 * delete button sends a code list the same way. The listener classes at the end take the server's
 * reply, update the title count, clear modified and reload the list. On its first use, a guide
 * overlay points at the drag handle of row 0.
 */
package cn.galvizo.frag;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.DragdropListView;
import cn.galvizo.widget.KeyboardUtilNew;

import com.galvizo.data.AppUtil;
import com.galvizo.data.DataCenter;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.param.YMDataParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The shared state of a fragment instance is goodsList and rowData, which GoodsAdapter binds. Both
 * lists must hold the same goods at the same indexes, because getView reads rowData while the move
 * and drag handlers index goodsList by the same position.
 */
public class FragAddZXG extends BaseFragment{
	/**
	 * The field is static, so the last search text outlives the fragment instance and initLayout
	 * puts it back into the field. The value "true" clears the field instead of being shown.
	 */
	protected static String searchText = "";
	protected static String[] codePrefixes;
	/**
	 * Holds the codes last sent by the delete button. onPause empties it.
	 */
	private List<Integer> selectedCodes;
	private Button selectAllButton;
	View guideAnchor;
	/**
	 * Goods in display order. Index i here matches row i in rowData and entry i of DataCenter's
	 * goodsIds while the two stay in step.
	 */
	protected Vector<CGoods> goodsList;
	public Vector<String> pendingCodes;
	private int selectedPosition;
	protected EditText searchEdit;
	protected DragdropListView dragListView;
	protected FragAddZXG.GoodsAdapter goodsAdapter;
	/**
	 * Backing list of the adapter. Each row is a map whose "zxg_goods" key holds the CGoods for
	 * that row.
	 */
	protected ArrayList<HashMap<String, Object>> rowData;
	private Button deleteButton;
	private ImageView searchIcon;
	protected TextWatcher searchWatcher;
	/**
	 * Set when rows are reordered. The listeners clear it once the server has taken an update, and
	 * while it stays true onPause sends the whole order.
	 */
	public boolean modified;
	private CacheDatabase stockHelper;
	ArrayList<CGoods> goodsSnapshot;
	/**
	 * Works in parallel with previousCodes: when a reloaded good's id is found in previousCodes,
	 * it takes its name from the element at the same index here. Both lists are emptied after
	 * every reload, so they affect only one reload.
	 */
	private ArrayList<CGoods> previousGoods;
	private ArrayList<Integer> previousCodes;
	private final List<Map<String, Object>> rowMaps;
	/**
	 * Ids of goods whose flagged field is set, rebuilt on each reload and passed to openQuote.
	 */
	private ArrayList<Integer> flaggedCodes;
	/**
	 * Ids in display order. The item-click handler rebuilds it so that it reflects drags made
	 * since the last reload.
	 */
	private int[] codeArray;
	/**
	 * Last watchlist info received for data type 3701. It is also stored in DataCenter.
	 */
	CUserOptionalStockInfo downloadedStockInfo;

	public FragAddZXG()
	{
		this.goodsList = new Vector();

		this.pendingCodes = new Vector();

		// No row is selected yet. reloadZxgList passes this value to setSelection.
		this.selectedPosition = -1;

		this.searchEdit = null;

		this.dragListView = null;

		this.goodsAdapter = null;
		this.rowData = new ArrayList();

		this.deleteButton = null;

		this.searchWatcher = null;
		this.modified = false;

		this.stockHelper = null;

		this.goodsSnapshot = null;
		this.previousGoods = new ArrayList();

		this.previousCodes = new ArrayList();

		this.rowMaps = new ArrayList();

		this.flaggedCodes = new ArrayList();

		this.codeArray = null;

		this.downloadedStockInfo = null;
	}
	@Override
	public final void initLayout()
	{
	    this.pageIndex = 20300;
	    inflateContent(R.layout.cstock_addzxg);
	    this.searchIcon = ((ImageView)findContentViewById(R.id.iv_goods_search));
	    this.searchIcon.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View view)
	      {
	          FragAddZXG.this.openHomePage();
	      }
	    });
	    this.searchEdit = ((EditText)findContentViewById(R.id.addzxg_inputedt));
	    if (this.searchEdit != null) {
	      // Removes the watcher from an earlier initLayout before a new one is added, so that
	      // repeated layouts do not stack several watchers on the same field.
	      if (this.searchWatcher != null) {
	          this.searchEdit.removeTextChangedListener(this.searchWatcher);
	      }
	      if ((searchText != null) && (searchText.length() > 0) && (this.searchEdit != null)) {
	        if (!searchText.equals("true"))
	        {
	        	this.searchEdit.setText(searchText);
	        	this.searchEdit.setSelection(searchText.length());
	        }
	        else if (searchText.contains("true"))
	        {
	        	this.searchEdit.setText("");
	        }
	      }
	      this.searchEdit.requestFocus();
	      // The handler returns true, so the touch is consumed and the field's default touch
	      // handling does not run. KeyboardUtilNew shows its own input method for the field
	      // instead.
	      this.searchEdit.setOnTouchListener(new View.OnTouchListener()
	      {
	        public boolean onTouch(View view, MotionEvent event)
	        {
	        	FragAddZXG.this.focusView(FragAddZXG.this.searchEdit);
	        	KeyboardUtilNew.OnYmEditInputMethod(FragAddZXG.this, FragAddZXG.this.searchEdit, 0, 6, new KeyboardUtilNew.OnActionEvent()
	            {
	              public void onOK()
	              {
	              }
	            });
	          return true;
	        }
	      });
	      this.searchEdit.addTextChangedListener(this.searchWatcher = new TextWatcher()
	      {
	        public void afterTextChanged(Editable editable)
	        {
	        	// Stores the text in the static field so that the next initLayout can restore it.
	        	FragAddZXG.searchText = editable.toString();
	          if ((editable.toString() == null) || (editable.toString().length() != 4))
	          {
	            if ((editable.toString() != null) && (editable.toString().length() == 6))
	            	TextUtils.isDigitsOnly(editable.toString());
	          }
	          else {
	        	  if (AppUtil.isLetters(editable.toString())) {
	            }
	          }
	        }
	        
	        public void beforeTextChanged(CharSequence s, int start, int count, int after)
	        {
	        }
	        
	        public void onTextChanged(CharSequence s, int start, int before, int count)
	        {
	        }
	      });
	    }
	    this.deleteButton = ((Button)findContentViewById(R.id.addZXG_del));
	    if (this.deleteButton != null)
	    {
	        // The delete button stays disabled until a row is checked. The checkbox handlers and
	        // reloadZxgList switch it back on.
	        this.deleteButton.setClickable(false);
	        this.deleteButton.setEnabled(false);
	        this.deleteButton.setOnClickListener(new View.OnClickListener()
	      {
	        public void onClick(View view)
	        {
	        	FragAddZXG.recordBehavior("zxg_add_clear_delete");
	        	
	          int mode = 0;
	          ArrayList codes = new ArrayList();
	          // After a reorder the unchecked codes are sent; otherwise the checked ones with mode 102
	          if (FragAddZXG.this.modified) {
	        	  for (int i = 0; i < FragAddZXG.this.goodsList.size(); i++)
	          {
	            CGoods goods = FragAddZXG.this.goodsList.get(i);
	            if ((goods != null) && (!goods.selected)) {
	              codes.add(Integer.valueOf(goods.goodsId));
	            }
	          }
	          } else {
	        	  for (CGoods item : FragAddZXG.this.goodsList) {
	            if (item.selected) {
	              codes.add(Integer.valueOf(item.goodsId));
	            }
	          }
	          mode = 2;
	          }
	          FragAddZXG.this.selectedCodes = codes;
	          // A mode of 2 becomes 102 and a mode of 0 stays 0. Example with [A,B,C] and B
	          // checked: after a reorder, [A,C] goes with mode 0, so the remaining order is saved
	          // as well; with no reorder, [B] goes with mode 102.
	          FragAddZXG.this.updateOptionalStocks(codes, mode == 2 ? 100 + mode : mode, new DeleteResultListener(FragAddZXG.this));
	        }
	      });
	    }
	    // The list view and the adapter are created once only, so a later initLayout keeps the
	    // same adapter bound to rowData.
	    if (this.dragListView == null)
	    {
	        this.dragListView = ((DragdropListView)findContentViewById(R.id.drag_list_view));
	        this.goodsAdapter = new FragAddZXG.GoodsAdapter(getActivity(), this.rowData);
	        this.dragListView.setAdapter(this.goodsAdapter);
	        this.dragListView.setOnItemDropListener(new DragdropListView.OnItemDropListener() {
	            public void onItemDrop(int fromPosition, int toPosition) {
	            	FragAddZXG.recordBehavior("zxg_add_sort");
	              int size = FragAddZXG.this.goodsList.size();
	              // Both positions must fall inside goodsList. A drop outside these bounds, or
	              // onto the same row, changes nothing.
	              if ((fromPosition >= 0) && (fromPosition < size) && (toPosition >= 0) && (toPosition < size))
	                if ((FragAddZXG.this.rowData != null) && (fromPosition != toPosition))
	                {
	                  // Removes the good and inserts it at its new place: a drop from 0 to 2 turns
	                  // [A,B,C] into [B,C,A].
	                  CGoods goods = FragAddZXG.this.goodsList.remove(fromPosition);
	                  FragAddZXG.this.goodsList.insertElementAt(goods, toPosition);
	                  FragZXG.firstResume = true;
	                  FragAddZXG.this.modified = true;
	                  CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
	                  // The DataCenter list is changed only when fromPosition falls inside it, so
	                  // that it mirrors the same move as goodsList.
	                  if (fromPosition < userOptionalStockInfo.goodsIds.size())
	                  {
	                      int code = userOptionalStockInfo.goodsIds.remove(fromPosition).intValue();
	                      userOptionalStockInfo.goodsIds.add(toPosition, Integer.valueOf(code));
	                  }
	                }
	            }
	          });
			this.dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Builds the id array at click time from the current goodsList, so that the
					// quote page receives the order on screen.
					int[] codes = new int[FragAddZXG.this.goodsList.size()];
					for (int j = 0; j < codes.length; j++) {
						codes[j] = FragAddZXG.this.goodsList.get(j).goodsId;
					}
					FragAddZXG.this.codeArray = codes;
					((CStock) FragAddZXG.this.getActivity()).openQuote(FragAddZXG.this, FragAddZXG.this.flaggedCodes, FragAddZXG.this.codeArray, position, null);
				}
			});
	    }
	    this.searchEdit.requestLayout();
	    this.selectAllButton = ((Button)findContentViewById(R.id.btn_one_key_select));
	    this.selectAllButton.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View view)
	      {
	        // Does nothing while the list is empty.
	        if ((FragAddZXG.this.goodsList == null) || (FragAddZXG.this.goodsList.size() == 0))
	          return;
	        FragAddZXG.recordBehavior("zxg_add_clear_delete");
	        // The tag records what the next tap does: "add" checks every row and enables delete,
	        // any other tag clears them all. A null or empty tag makes the tap do nothing.
	        String state = (String)FragAddZXG.this.selectAllButton.getTag();
	        if (!TextUtils.isEmpty(state)) {
	        	if ("add".equals(state)) {
	        		for (CGoods goods : FragAddZXG.this.goodsList) {
	              if (goods != null) {
	            	  goods.selected = true;
	              }
	            }
	        	FragAddZXG.this.selectAllButton.setTag("del");
	        	FragAddZXG.this.selectAllButton.setText("全取消");
	        	FragAddZXG.this.deleteButton.setClickable(true);
	        	FragAddZXG.this.deleteButton.setEnabled(true);
	          }
	          else {
	        	  for ( CGoods goods : FragAddZXG.this.goodsList) {
	              if (goods != null) {
	            	  goods.selected = false;
	              }
	            }
	        	  FragAddZXG.this.selectAllButton.setTag("add");
	        	  FragAddZXG.this.selectAllButton.setText("全选");
	        	  FragAddZXG.this.deleteButton.setClickable(false);
	        	  FragAddZXG.this.deleteButton.setEnabled(false);
	          }
	        // Checkbox states are drawn from goods.selected, so the rows must be rebound after the
	        // flags change.
	        FragAddZXG.this.goodsAdapter.notifyDataSetChanged();
	        }
	      }
	    });
	    // The title bar's left icon returns to the fragment tagged FRAG_POPUP_KEY_ZXG_MANAGER, and
	    // only while an activity is attached.
	    findContentViewById(R.id.widget_title_bar_icn_l).setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View view)
	      {
	        if (FragAddZXG.this.getActivity() != null)
	        	((CStock)FragAddZXG.this.getActivity()).popToTag("FRAG_POPUP_KEY_ZXG_MANAGER");
	      }
	    });
	    // Colors and backgrounds come from ThemeUtil on each layout, so that they follow the
	    // current theme.
	    findContentViewById(R.id.cstock_root_frame).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.zxgManBg));
	    findContentViewById(R.id.hq_titlebar).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.WidgetTitleBarColorNames.quoteTitleBarBgSharpeRise));
	    findContentViewById(R.id.ll_del_title).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.tabBg));
	    ((TextView)findContentViewById(R.id.tv_lable_del)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findContentViewById(R.id.tv_label_name)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findContentViewById(R.id.tv_lable_move)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findContentViewById(R.id.tv_lable_del)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findContentViewById(R.id.tv_lable_move_top)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    findContentViewById(R.id.addZXG_bottom).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.menubarBg));
	    this.deleteButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.strokeCornersRadiusRedCopy));
	    this.deleteButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTc));
	    this.selectAllButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.shapeOneKeyEmpty));
	    this.selectAllButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManOneKeyDelTc));
	    ((TextView)findContentViewById(R.id.widget_title_bar_txt)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.WidgetTitleBarColorNames.widgetTitleBarTitleTxtClr));
	    findContentViewById(R.id.v_sep_bottom).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgTitleMenuItemSepCAlt));
	  
	};
	@Override
	public final void onPageActive() {
		// Cancels pending requests first, so that replies to older requests are not mixed in, then
		// restarts the refresh timer.
		cancelAllRequests();
	    restartRefreshTimer();
	};
	
	@Override
	public final List<YMDataParam> getDataParams()
	{
		  // Clears the changed flag on the shared watchlist info, then asks for at most one
		  // request. When buildPendingDataParam returns null, the list comes back empty.
		  CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
		  userOptionalStockInfo.changed = false;
		  ArrayList<YMDataParam> params = new ArrayList<>();
		  YMDataParam pendingParam = buildPendingDataParam();
		  if (pendingParam != null)
			  params.add(pendingParam);
		  	return params;
		};
		
		@Override
		public final void onDataResult(YMDataParam param, Bundle info) {
		  // Only type 3701 is handled. Its Bundle needs the class loader of CUserOptionalStockInfo
		  // before getParcelable can rebuild that class.
		  if (param.getDataType() == 3701)
		  {
			info.setClassLoader(CUserOptionalStockInfo.class.getClassLoader());
		    this.downloadedStockInfo = ((CUserOptionalStockInfo)info.getParcelable("downloadzxg"));
		    if (this.downloadedStockInfo != null)
		    {
		    	// The info is stored in DataCenter even when resultCode is nonzero. A nonzero code
		    	// shows the server's message in a dialog and skips the reload, and a zero code
		    	// reloads the list.
		    	DataCenter.getInstance().setUserOptionalStockInfo(this.downloadedStockInfo);
		      if (this.downloadedStockInfo.resultCode != 0) {
		        if (getActivity() != null)
		        {
		          CBengbeng dialog = new CBengbeng(getActivity());
		          dialog.setType(0);
		          dialog.setMessage(this.downloadedStockInfo.message);
		          dialog.setTitle("同步自选股");
		          dialog.show();
		        }
		      }
		      else {
		    	  reloadZxgList();
		      }
		    }
		  }
		}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads the list first, then restarts the data requests.
		onDataPrepared();
	    onPageActive();
	}
	
	@Override
	public void onPause()
	  {
	    super.onPause();
	    // A pending reorder is saved by sending every id in the current order with mode 0. With no
	    // reorder pending, only the custom keyboard is hidden.
	    if (this.modified)
	    {
	      ArrayList codes = new ArrayList();
	      for (int i = 0; i < this.goodsList.size(); i++) {
	        codes.add(Integer.valueOf(this.goodsList.get(i).goodsId));
	      }
	      updateOptionalStocks(codes, 0, new OrderSaveResultListener(this));
	    }
	    else {KeyboardUtilNew.HideYmEditInput();
	    }
	    
	    // Clears every check, so that the page starts with nothing selected when it comes back.
	    for (CGoods item : this.goodsList) {
	      item.selected = false;
	    }
	    // After the clear, the button's tag becomes "add". With an empty list, nothing counts as
	    // unchecked, so the tag becomes "del".
	    updateSelectAllButton();
	    if (this.selectedCodes != null) {
	      this.selectedCodes.clear();
	    }
	  }
	
	  @Override
	  protected final void onDataPrepared()
	  {
	    // Reloads only once initLayout has created the list view, because the callback uses
	    // dragListView and goodsAdapter.
	    if (this.dragListView != null) {
	      reloadZxgList();
	    }
	  }
	  
	  private void reloadZxgList()
	  {
	    DataServiceClient dataServiceClient = DataServiceClient.getInstance();
	    if (dataServiceClient != null) {
	      // The reply arrives through the ResultHandler. A null "zxglist" leaves all lists as they
	      // were, and any other value replaces goodsList, rowData, flaggedCodes and codeArray as a
	      // whole.
	      dataServiceClient.readZxg(new ResultHandler()
	      {
	        public void onSuccess(Bundle info)
	        {
	        	ArrayList zxgList = info.getParcelableArrayList("zxglist");
	          if (zxgList != null)
	          {
	        	  goodsList.clear();
	        	  Iterator iterator = zxgList.iterator();
	        	  while (iterator.hasNext())
	        		  ((CGoods)iterator.next()).selected = false;
	            goodsList.addAll(zxgList);
	            rowData.clear();
	            flaggedCodes.clear();
	            int count = goodsList.size();
	            codeArray = new int[count];
	            Object previous;
	            for (int j = 0; j < count; j++)
	            {
	              CGoods goods = goodsList.elementAt(j);
	              HashMap row = new HashMap();
	              if (previousCodes != null)
	              {
	                // Keeps the name from previousGoods when the same id appears in previousCodes.
	                int previousIndex = previousCodes.indexOf(Integer.valueOf(goods.goodsId));
	                if (previousIndex >= 0)
	                {
	                	previous = previousGoods.get(previousIndex);
	                  if (previous != null) {
	                    goods.name = ((CGoods)previous).name;
	                  }
	                  goods.selected = false;
	                }
	              }
	              row.put("zxg_goods", goods);
	              rowData.add(row);
	              codeArray[j] = goods.goodsId;
	              // Copies each flagged good's id, taken from codeArray, into flaggedCodes, which
	              // goes to openQuote.
	              if ((goods != null) && (goods.flagged)) {
	                flaggedCodes.add(Integer.valueOf(codeArray[j]));
	              }
	            }
	            // Both lists are emptied, so that the name carry-over applies to this reload only.
	            previousCodes.clear();
	            previousGoods.clear();
	            goodsAdapter.notifyDataSetChanged();
	            dragListView.setSelection(selectedPosition);
	            if (deleteButton != null) {
	              // Enables or disables delete according to hasCheckedGoods.
	              if (hasCheckedGoods())
	              {
	                deleteButton.setClickable(true);
	                deleteButton.setEnabled(true);
	              }
	              else
	              {
	                deleteButton.setClickable(false);
	                deleteButton.setEnabled(false);
	              }
	            }
	          }
	        }
	      });
	    }
	  }
	  
	  /**
	   * Shows in the title how many stocks the watchlist holds after the server took an update.
	   */
	  final void showZxgCount(int count)
	  {
	    // The title shows the count reported by the server, not the size of goodsList.
	    TextView title = (TextView)findContentViewById(R.id.widget_title_bar_txt);
	    if (title != null)
	      title.setText("编辑自选(" + count + ")");
	  }

	  /**
	   * Scans rowData rather than goodsList and returns true at the first checked good.
	   */
	  protected final boolean hasCheckedGoods()
	  {
	    Iterator iterator = this.rowData.iterator();
	    while (iterator.hasNext())
	    {
	      CGoods goods = (CGoods)((Map)iterator.next()).get("zxg_goods");
	      boolean notNull = goods != null;
	      if (goods.selected & notNull) {
	        return true;
	      }
	    }
	    return false;
	  }
	
	@Override
	  protected final void onArgumentsLoaded(Bundle arguments)
	  {
	    super.onArgumentsLoaded(arguments);
	  }
	  
	  public final void updateSelectAllButton()
	  {
	    // Starts from "all checked" and drops to 0 at any non-null unchecked item, so an empty
	    // list counts as all checked. The "add" tag and text are set again only when the tag is
	    // not already "add".
	    int allChecked = 1;
	    for (CGoods item : this.goodsList)
	    {
	      if ((item != null) && (!item.selected)) {
	        allChecked = 0;
	      }
	    }
	    if (allChecked != 0)
	    {
	      this.selectAllButton.setTag("del");
	      this.selectAllButton.setText("全取消");
	    }
	    else if (!"add".equals(this.selectAllButton.getTag()))
	    {
	      this.selectAllButton.setTag("add");
	      this.selectAllButton.setText("全选");
	    }
	  }
	  
	  /**
	   * ArrayAdapter over rowData that builds the rows itself in getView.
	   */
	  protected final class GoodsAdapter
	    extends ArrayAdapter
	  {
	    protected int gravity = Gravity.CENTER;
	    protected List<? extends Map<String, Object>> dataItems = null;
	    protected Context context = null;
	    
	    public GoodsAdapter(Context context, List items)
	    {
	      super(context, R.layout.listitem_zxg, items);
	      this.dataItems = items;
	      this.context = context;
	    }
	    
	    @Override
	    public final View getView(int position, View convertView, ViewGroup parent)
	    {
	      HashMap row = null;
	      FragAddZXG.GoodsAdapter.ViewHolder holder;
	      View rowView;
	      // A new row view and its holder are built only when no recycled view is given. The
	      // themed drawables are set once, at that point, and recycled views reuse them.
	      if (convertView == null)
	      {
	        rowView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.listitem_zxg, null, false);
	        holder = new FragAddZXG.GoodsAdapter.ViewHolder();
	        holder.nameView = ((TextView)rowView.findViewById(R.id.zxg_name));
	        holder.codeView = ((TextView)rowView.findViewById(R.id.zxg_code));
	        holder.rzrqView = ((ImageView)rowView.findViewById(R.id.zxg_rzrq));
	        holder.checkBox = ((CheckBox)rowView.findViewById(R.id.addzxg_radio));
	        holder.checkBox.setButtonDrawable(getResources().getDrawable( ThemeUtil.resolveId(ThemeResources.ZxgColorNames.addzxgRadioBtn)));
	        holder.dragView = ((ImageView)rowView.findViewById(R.id.item_dragdroplistview_img_iv));
	        holder.dragView.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgMove));
	        holder.moveTopIcon = ((ImageView)rowView.findViewById(R.id.iv_move_top_iv));
	        holder.moveTopView = rowView.findViewById(R.id.iv_move_top);
	        holder.moveTopIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgMoveTop));
	        rowView.setTag(holder);
	        // The guide runs only for a newly inflated row 0, and only while the
	        // "is_zxg_manager_wizzard" preference is true. The preference defaults to true, and
	        // GuideDismissListener sets it to false.
	        if (position == 0)
	        {
	        	guideAnchor = holder.dragView;
	          if (getActivity().getSharedPreferences("EStockPreferences", Context.MODE_PRIVATE).getBoolean("is_zxg_manager_wizzard", true)) {
	            // One-time guide overlay pointing at the drag handle of the first row
	            mainHandler.postDelayed(new Runnable()
	            {
	              public void run()
	              {
	                // The fragment may have detached during the delay, and in that case no guide
	                // is shown.
	                if (getActivity() == null) {
	                  return;
	                }
	                DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
	                int screenWidth = displayMetrics.widthPixels;
	                int screenHeight = displayMetrics.heightPixels;
	                PopupWindow popupWindow = new PopupWindow(getActivity());
	                ColorDrawable transparentBackground = new ColorDrawable(Color.TRANSPARENT);
	                popupWindow.setBackgroundDrawable(transparentBackground);
	                // The popup fills the whole screen, so that the dim layer and the touch
	                // handler cover everything.
	                popupWindow.setWidth(screenWidth);
	                popupWindow.setHeight(screenHeight);
	                popupWindow.setTouchable(true);
	                popupWindow.setFocusable(true);
	                popupWindow.setOnDismissListener(new GuideDismissListener(FragAddZXG.this));
	                int[] location = new int[2];
	                guideAnchor.getLocationOnScreen(location);
	                int circleSize = (int)getResources().getDimension(R.dimen.zxg_guide_circle);
	                int offset = (int)getResources().getDimension(R.dimen.zxg_guide_offset);
	                AbsoluteLayout absoluteLayout = new AbsoluteLayout(getActivity());
	                // Sets a semi-transparent dark background on the overlay, so that the screen
	                // behind shows through dimmed.
	                absoluteLayout.setBackgroundColor(Color.parseColor("#77000000"));
	                // A circle of size circleSize placed offset above and to the left of the anchor, so it
	                // sits over the drag handle.
	                AbsoluteLayout.LayoutParams circleParams = new AbsoluteLayout.LayoutParams(circleSize, circleSize, location[0] - offset, location[1] - offset);
	                ImageView circleView = new ImageView(getActivity());
	                circleView.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.zxgGuide));
	                circleView.setLayoutParams(circleParams);
	                absoluteLayout.addView(circleView);
	                // The text image is 2*circleSize wide and ends offset before the circle. With anchor
	                // x=600, circleSize=80, offset=10: the circle starts at 590, the text spans 420 to 580.
	                AbsoluteLayout.LayoutParams textParams = new AbsoluteLayout.LayoutParams(circleSize * 2, circleSize, location[0] - offset * 2 - circleSize * 2, location[1] - offset);
	                ImageView textImageView = new ImageView(getActivity());
	                textImageView.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.zxgGuideTxt));
	                textImageView.setLayoutParams(textParams);
	                absoluteLayout.addView(textImageView);
	                circleView.getLocationOnScreen(location);
	                // Any touch on the overlay dismisses it, and the dismissal then stores the
	                // preference.
	                absoluteLayout.setOnTouchListener(new GuideTouchListener(FragAddZXG.this, popupWindow));
	                popupWindow.setContentView(absoluteLayout);
	                // TOP|LEFT, so (0,0) is the screen's top-left corner and the
	                // full-screen popup covers everything.
	                popupWindow.showAtLocation(getRootView(), Gravity.TOP | Gravity.LEFT, 0, 0);
	                }
	              }
	              , 500L);
	          }
	        }
	      }
	      
	      else {
		        holder = (FragAddZXG.GoodsAdapter.ViewHolder)convertView.getTag();
		        rowView = convertView;
		      }
	      // Rows are bound only when the context is an Activity and a holder exists. Otherwise
	      // getView returns null.
	      if ((this.context != null) && (holder != null) && ((this.context instanceof Activity)))
	      {


	        if ((rowView instanceof LinearLayout))
	        {
	        	rowView = (LinearLayout)rowView;
	          // A position past the end of dataItems leaves row null, so the view is returned
	          // unbound.
	          if ((this.dataItems != null) && (this.dataItems.size() > position)) {
	            row = (HashMap)this.dataItems.get(position);
	          }
	          if (row != null)
	          {
	        	  CGoods goods = (CGoods)row.get("zxg_goods");
	        	  String name = goods.name;
	        	  int code = goods.goodsId;
	        	  // The code text comes from a temporary CGoods that holds only the id. Its value
	        	  // for field type -2 is formatted through QuoteCell at the global font size.
	        	  CGoods codeGoods = new CGoods();
	        	  final QuoteFormatter formatter = new QuoteFormatter();
	        	  codeGoods.goodsId = code;
	        	  formatter.fieldType = -2;
	        	  formatter.value = codeGoods.getFieldValue(formatter.fieldType);
	        	  QuoteCell cell = new QuoteCell();
	        	  cell.fontSize = StyleConfig.g_FontSize;
	        	  cell.setData(formatter);
	        	  holder.codeView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManItemStockCodeTc));
	        	  holder.codeView.setText(cell.getText());
	        	  holder.nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManItemStockNameTc));
	        	  holder.nameView.setTextSize(StyleConfig.g_FontSize);
	        	  holder.nameView.setText(name);
	            if (!TextUtils.isEmpty(goods.marginFlags))
	            {
	              // The marker is shown when the flags contain C, S or A. INVISIBLE keeps its
	              // space, so the row layout does not shift.
	              if ((goods.marginFlags.contains("C")) || (goods.marginFlags.contains("S")) || (goods.marginFlags.contains("A"))) {
	                holder.rzrqView.setVisibility(View.VISIBLE);
	              } else {
	                holder.rzrqView.setVisibility(View.INVISIBLE);
	              }
	            }
	            else {
	              holder.rzrqView.setVisibility(View.INVISIBLE);
	            }
	            if (holder.checkBox != null)
	            {
	            	// The checkbox shows the model's flag. Its listener is set again on each bind,
	            	// because recycled views carry the listener of their previous row.
	            	holder.checkBox.setChecked(goods.selected);
	            	holder.checkBox.setOnClickListener(new View.OnClickListener()
	              {
	                public void onClick(View view)
	                {
	                  // Flips the flag. Delete is disabled only when this row has just been
	                  // unchecked and no other row is checked.
	                  if (goods.selected) {
	                	  goods.selected = false;
	                  } else {
	                	  goods.selected = true;
	                  }
	                  if ((!goods.selected) && (!hasCheckedGoods()))
	                  {
	                	  deleteButton.setClickable(false);
	                	  deleteButton.setEnabled(false);
	                  }
	                  else
	                  {
	                	  deleteButton.setClickable(true);
	                	  deleteButton.setEnabled(true);
	                  }
	                  // Keeps the select-all tag and text in step with the new checks.
	                  updateSelectAllButton();
	                }
	              });
	            }
	            holder.moveTopView.setOnClickListener(new View.OnClickListener()
	            {
	              public void onClick(View view)
	              {
	            	  FragAddZXG.recordBehavior("zxg_add_move_top");
	            	  // position is the row at bind time; notifyDataSetChanged rebinds every
	            	  // row, so the captured positions stay current. Moving row 2 to the top turns
	            	  // [A,B,C] into [C,A,B].
	            	  CGoods itemData = goodsList.remove(position);
	            	  goodsList.insertElementAt(itemData, 0);
	            	  HashMap removedData = rowData.remove(position);
	            	  rowData.add(0, removedData);
	            	  FragAddZXG.GoodsAdapter.this.notifyDataSetChanged();
	            	  modified = true;
	            	  FragZXG.firstResume = true;
	                  CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
	                  // The same move is mirrored in DataCenter's goodsIds, so that its order
	                  // matches goodsList.
	                  int code = userOptionalStockInfo.goodsIds.remove(position).intValue();
	                  userOptionalStockInfo.goodsIds.add(0, Integer.valueOf(code));
	              }
	            });
	          }
	        }
	      }
	      else {
	        rowView = null;
	    }
	      return rowView;
	  }
	  /**
	   * Caches a row's child views, so that a bind does not search the view tree again.
	   */
	  final class ViewHolder
	  {
	    TextView nameView = null;
	    TextView codeView = null;
	    CheckBox checkBox = null;
	    ImageView rzrqView = null;
	    ImageView dragView = null;
	    ImageView moveTopIcon = null;
	    View moveTopView = null;
  
	    ViewHolder() {}
	  }
	}
	
	static
	{
	    codePrefixes = 
	    		new String[] { 
	    		"600", "000", "002", "900", "500", "300", "010", "020", "030", "040", "050", "060", "070", "080", "090" };
	  }

/**
 * Receives the reply to the order save sent by onPause. On success it clears modified, so that the
 * next pause does not resend. onError leaves modified set, so the order is sent again at the next
 * pause.
 */
static final class OrderSaveResultListener
  implements BaseFragment.OnZxgUpdateListener
{
  final FragAddZXG fragment;
  final int mode;

  OrderSaveResultListener(FragAddZXG fragment)
  {
    this.fragment = fragment;
    this.mode = 0;
  }
  
  @Override
  public final void onUpdated(CUserOptionalStockInfo userOptionalStockInfo)
  {
	    CUserOptionalStockInfo.Update update = userOptionalStockInfo.update;
	    // Only the title update needs an attached activity. modified is cleared either way.
	    if (this.fragment.getActivity() != null)
	    this.fragment.showZxgCount(update.count);
	    this.fragment.modified = false;
	    
	    switch (this.mode)
	    {
	    default: 
	      break;
	    }
  }
  
  @Override
  public final void onError() {}
}

/**
 * Stores false in "is_zxg_manager_wizzard" when the guide closes, so that later inflations of row
 * 0 skip the guide.
 */
static final class GuideDismissListener
  implements PopupWindow.OnDismissListener
{
  final FragAddZXG fragment;

  GuideDismissListener(FragAddZXG fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onDismiss()
  {
    if (this.fragment.getActivity() == null) {
      return;
    }
    SharedPreferences preferences = this.fragment.getActivity().getSharedPreferences("EStockPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("is_zxg_manager_wizzard", false);
    // commit writes the preference synchronously before it returns.
    editor.commit();
  }
}

/**
 * Closes the guide popup on any touch of its overlay.
 */
static final class GuideTouchListener
  implements View.OnTouchListener
{
  final FragAddZXG fragment;
  final PopupWindow window;

  GuideTouchListener(FragAddZXG fragment, PopupWindow popupWindow)
  {
    this.fragment = fragment;
    this.window = popupWindow;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.window.dismiss();
    // Returning false leaves the touch event unconsumed.
    return false;
  }
}

/**
 * Receives the reply to a delete. Success clears modified, because a delete sent after a reorder
 * already carried the remaining order, then updates the title and reloads the list through
 * onDataPrepared. A failure shows a toast message.
 */
static final class DeleteResultListener
  implements BaseFragment.OnZxgUpdateListener
{
  final FragAddZXG fragment;

  DeleteResultListener(FragAddZXG fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onUpdated(CUserOptionalStockInfo userOptionalStockInfo)
  {
	    this.fragment.modified = false;
	    CUserOptionalStockInfo.Update update = userOptionalStockInfo.update;
	    this.fragment.showZxgCount(update.count);
	    this.fragment.onDataPrepared();
  }
  
  @Override
  public final void onError()
  {
	  this.fragment.showToast("当前暂无网络!");
  }
}
}
