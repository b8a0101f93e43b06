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
 * Manages the user's own stock list: reorder by drag or move-to-top, check rows and delete them.
 * The order lives in goodsList, rowData and DataCenter's codes, and every move must update all
 * three in step.
 */
public class FragAddZXG extends BaseFragment{
	/**
	 * Static, so the search text outlives this fragment and is put back into the field the next
	 * time the layout is built.
	 */
	protected static String searchText = "";
	protected static String[] codePrefixes;
	private List<Integer> selectedCodes;
	private Button selectAllButton;
	View guideAnchor;
	protected Vector<CGoods> goodsList;
	public Vector<String> pendingCodes;
	private int selectedPosition;
	protected EditText inputEdit2;
	protected DragdropListView dragListView;
	protected FragAddZXG.GoodsAdapter goodsAdapter;
	protected ArrayList<HashMap<String, Object>> rowData;
	private Button deleteButton;
	private ImageView searchIcon;
	protected TextWatcher searchWatcher;
	public boolean modified;
	private CacheDatabase stockHelper;
	ArrayList<CGoods> goodsSnapshot;
	private ArrayList<CGoods> previousGoods;
	private ArrayList<Integer> previousCodes;
	private final List<Map<String, Object>> rowMaps;
	private ArrayList<Integer> flaggedCodes;
	private int[] codeArray;
	CUserOptionalStockInfo downloadedStockInfo;

	/**
	 * Views stay null until initLayout; the lists start empty, so the loops over goodsList work
	 * before any data arrives.
	 */
	public FragAddZXG()
	{
		this.goodsList = new Vector();

		this.pendingCodes = new Vector();

		// -1 is passed to setSelection after each reload.
		this.selectedPosition = -1;

		this.inputEdit2 = null;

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
	    // Fixed page id for this screen.
	    this.pageIndex = 20300;
	    inflateContent(R.layout.cstock_addzxg);
	    this.searchIcon = ((ImageView)findViewById2(R.id.iv_goods_search));
	    this.searchIcon.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View paramView)
	      {
	          FragAddZXG.this.openHomePage();
	      }
	    });
	    this.inputEdit2 = ((EditText)findViewById2(R.id.addzxg_inputedt));
	    if (this.inputEdit2 != null) {
	      // Drop the watcher from an earlier initLayout first, so rebuilding the layout never
	      // leaves two watchers on the field.
	      if (this.searchWatcher != null) {
	          this.inputEdit2.removeTextChangedListener(this.searchWatcher);
	      }
	      if ((searchText != null) && (searchText.length() > 0) && (this.inputEdit2 != null)) {
	        // The stored value "true" is not restored; it empties the field.
	        if (!searchText.equals("true"))
	        {
	        	this.inputEdit2.setText(searchText);
	        	this.inputEdit2.setSelection(searchText.length());
	        }
	        else if (searchText.contains("true"))
	        {
	        	this.inputEdit2.setText("");
	        }
	      }
	      this.inputEdit2.requestFocus();
	      this.inputEdit2.setOnTouchListener(new View.OnTouchListener()
	      {
	        public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	        {
	        	FragAddZXG.this.focusView(FragAddZXG.this.inputEdit2);
	        	KeyboardUtilNew.OnYmEditInputMethod(FragAddZXG.this, FragAddZXG.this.inputEdit2, 0, 6, new KeyboardUtilNew.OnActionEvent()
	            {
	              public void onOK()
	              {
	              }
	            });
	          // Returning true consumes the touch, so the EditText's own handling does not run and
	          // only the keyboard from KeyboardUtilNew is shown.
	          return true;
	        }
	      });
	      this.inputEdit2.addTextChangedListener(this.searchWatcher = new TextWatcher()
	      {
	        public void afterTextChanged(Editable paramEditable)
	        {
	        	// Every edit is saved in the static searchText.
	        	FragAddZXG.searchText = paramEditable.toString();
	          if ((paramEditable.toString() == null) || (paramEditable.toString().length() != 4))
	          {
	            if ((paramEditable.toString() != null) && (paramEditable.toString().length() == 6))
	            	TextUtils.isDigitsOnly(paramEditable.toString());
	          }
	          else {
	        	  if (AppUtil.isLetters(paramEditable.toString())) {
	            }
	          }
	        }
	        
	        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	        {
	        }
	        
	        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	        {
	        }
	      });
	    }
	    this.deleteButton = ((Button)findViewById2(R.id.addZXG_del));
	    if (this.deleteButton != null)
	    {
	        // Starts disabled; it is enabled only while at least one row is checked.
	        this.deleteButton.setClickable(false);
	        this.deleteButton.setEnabled(false);
	        this.deleteButton.setOnClickListener(new View.OnClickListener()
	      {
	        public void onClick(View paramView)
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
	          // Checked codes go out as mode 102 (100 + 2). The reorder branch sends mode 0 with
	          // the list of codes to keep, the same mode onPause uses to save a new order.
	          mode = 2;
	          }
	          // Keeps a reference to the list that was sent; onPause clears it.
	          FragAddZXG.this.selectedCodes = codes;
	          FragAddZXG.this.updateOptionalStocks(codes, mode == 2 ? 100 + mode : mode, new DeleteResultListener(FragAddZXG.this));
	        }
	      });
	    }
	    // Adapter and listeners are attached once per fragment instance, even if initLayout runs
	    // again.
	    if (this.dragListView == null)
	    {
	        this.dragListView = ((DragdropListView)findViewById2(R.id.drag_list_view));
	        this.goodsAdapter = new FragAddZXG.GoodsAdapter(getActivity(), this.rowData);
	        this.dragListView.setAdapter(this.goodsAdapter);
	        this.dragListView.setOnItemDropListener(new DragdropListView.OnItemDropListener() {
	            public void onItemDrop(int paramInt1, int paramInt2) {
	            	FragAddZXG.recordBehavior("zxg_add_sort");
	              int i = FragAddZXG.this.goodsList.size();
	              // Both positions must index goodsList; a drop outside the list or onto its own
	              // place changes nothing.
	              if ((paramInt1 >= 0) && (paramInt1 < i) && (paramInt2 >= 0) && (paramInt2 < i))
	                if ((FragAddZXG.this.rowData != null) && (paramInt1 != paramInt2))
	                {
	                  // Remove then insert at the target: dropping row 0 on row 2 turns [A,B,C]
	                  // into [B,C,A].
	                  CGoods goods = FragAddZXG.this.goodsList.remove(paramInt1);
	                  FragAddZXG.this.goodsList.insertElementAt(goods, paramInt2);
	                  FragZXG.firstResume = true;
	                  FragAddZXG.this.modified = true;
	                  CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
	                  // The DataCenter code list is moved the same way only when the source index
	                  // exists in it.
	                  if (paramInt1 < userOptionalStockInfo.goodsIds.size())
	                  {
	                      int code = userOptionalStockInfo.goodsIds.remove(paramInt1).intValue();
	                      userOptionalStockInfo.goodsIds.add(paramInt2, Integer.valueOf(code));
	                  }
	                }
	            }
	          });
			this.dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
					int[] codes = new int[FragAddZXG.this.goodsList.size()];
					for (int j = 0; j < codes.length; j++) {
						codes[j] = FragAddZXG.this.goodsList.get(j).goodsId;
					}
					FragAddZXG.this.codeArray = codes;
					((CStock) FragAddZXG.this.getActivity()).openQuote(FragAddZXG.this, FragAddZXG.this.flaggedCodes, FragAddZXG.this.codeArray, paramInt, null);
				}
			});
	    }
	    this.inputEdit2.requestLayout();
	    this.selectAllButton = ((Button)findViewById2(R.id.btn_one_key_select));
	    this.selectAllButton.setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View paramView)
	      {
	        if ((FragAddZXG.this.goodsList == null) || (FragAddZXG.this.goodsList.size() == 0))
	          return;
	        FragAddZXG.recordBehavior("zxg_add_clear_delete");
	        // The tag holds the button's state: "add" checks every row, any other non-empty tag
	        // clears them all. With no tag the click does nothing.
	        String str = (String)FragAddZXG.this.selectAllButton.getTag();
	        if (!TextUtils.isEmpty(str)) {
	        	if ("add".equals(str)) {
	        		for (CGoods localCGoods2 : FragAddZXG.this.goodsList) {
	              if (localCGoods2 != null) {
	            	  localCGoods2.selected = true;
	              }
	            }
	        	FragAddZXG.this.selectAllButton.setTag("del");
	        	FragAddZXG.this.selectAllButton.setText("全取消");
	        	FragAddZXG.this.deleteButton.setClickable(true);
	        	FragAddZXG.this.deleteButton.setEnabled(true);
	          }
	          else {
	        	  for ( CGoods localCGoods1 : FragAddZXG.this.goodsList) {
	              if (localCGoods1 != null) {
	            	  localCGoods1.selected = false;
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
	    findViewById2(R.id.widget_title_bar_icn_l).setOnClickListener(new View.OnClickListener()
	    {
	      public void onClick(View paramView)
	      {
	        if (FragAddZXG.this.getActivity() != null)
	        	((CStock)FragAddZXG.this.getActivity()).popToTag("FRAG_POPUP_KEY_ZXG_MANAGER");
	      }
	    });
	    findViewById2(R.id.cstock_root_frame).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.zxgManBg));
	    findViewById2(R.id.hq_titlebar).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.WidgetTitleBarColorNames.quoteTitleBarBgSharpeRise));
	    findViewById2(R.id.ll_del_title).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.tabBg));
	    ((TextView)findViewById2(R.id.tv_lable_del)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findViewById2(R.id.tv_label_name)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findViewById2(R.id.tv_lable_move)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findViewById2(R.id.tv_lable_del)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    ((TextView)findViewById2(R.id.tv_lable_move_top)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTitleTc));
	    findViewById2(R.id.addZXG_bottom).setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.menubarBg));
	    this.deleteButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.strokeCornersRadiusRedCopy));
	    this.deleteButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManDelTc));
	    this.selectAllButton.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.shapeOneKeyEmpty));
	    this.selectAllButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManOneKeyDelTc));
	    ((TextView)findViewById2(R.id.widget_title_bar_txt)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.WidgetTitleBarColorNames.widgetTitleBarTitleTxtClr));
	    findViewById2(R.id.v_sep_bottom).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgTitleMenuItemSepCAlt));
	  
	};
	@Override
	public final void onPageActive() {
		// Cancel before restarting the timer, so requests from an earlier activation do not run
		// alongside the new ones.
		cancelAllRequests();
	    restartRefreshTimer();
	};
	
	@Override
	public final List<YMDataParam> getDataParams()
	{
		  CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
		  // Resets the shared changed flag each time the request list is built.
		  userOptionalStockInfo.changed = false;
		  ArrayList<YMDataParam> localList = new ArrayList<>();
		  // May yield no parameter, and then an empty list is returned.
		  YMDataParam localYMDataParam = buildPendingDataParam();
		  if (localYMDataParam != null)
			  localList.add(localYMDataParam);
		  	return localList;
		};
		
		@Override
		public final void onDataResult(YMDataParam param, Bundle info) {
		  if (param.getDataType() == 3701)
		  {
			// The parcel holds an app class, so the Bundle needs the app's class loader to
			// unparcel it.
			info.setClassLoader(CUserOptionalStockInfo.class.getClassLoader());
		    this.downloadedStockInfo = ((CUserOptionalStockInfo)info.getParcelable("downloadzxg"));
		    if (this.downloadedStockInfo != null)
		    {
		    	// The downloaded info replaces the shared copy even when resultCode reports an
		    	// error.
		    	DataCenter.getInstance().setUserOptionalStockInfo(this.downloadedStockInfo);
		      // A non-zero resultCode shows the server's message; only zero reloads the list.
		      if (this.downloadedStockInfo.resultCode != 0) {
		        if (getActivity() != null)
		        {
		          CBengbeng localCBengbeng = new CBengbeng(getActivity());
		          localCBengbeng.setType(0);
		          localCBengbeng.setMessage(this.downloadedStockInfo.message);
		          localCBengbeng.setTitle("同步自选股");
		          localCBengbeng.show();
		        }
		      }
		      else {
		    	  ensurePendingList();
		      }
		    }
		  }
		}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Reload the list before reactivating the page's requests.
		onDataPrepared();
	    onPageActive();
	}
	
	@Override
	public void onPause()
	  {
	    super.onPause();
	    // A pending reorder is saved as the full current order, mode 0.
	    if (this.modified)
	    {
	      ArrayList localArrayList = new ArrayList();
	      for (int i = 0; i < this.goodsList.size(); i++) {
	        localArrayList.add(Integer.valueOf(((CGoods)this.goodsList.get(i)).goodsId));
	      }
	      updateOptionalStocks(localArrayList, 0, new OrderSaveResultListener(this));
	    }
	    else {KeyboardUtilNew.HideYmEditInput();
	    }
	    
	    // Checks never survive leaving the page; the select-all button is then reset to match.
	    for (CGoods item : this.goodsList) {
	      item.selected = false;
	    }
	    updateSelectAllButton();
	    if (this.selectedCodes != null) {
	      this.selectedCodes.clear();
	    }
	  }
	
	  @Override
	  protected final void onDataPrepared()
	  {
	    // Only once the layout exists; onSuccess writes to the adapter, list view and delete
	    // button.
	    if (this.dragListView != null) {
	      ensurePendingList();
	    }
	  }
	  
	  private void ensurePendingList()
	  {
	    DataServiceClient dataServiceClient = DataServiceClient.getInstance();
	    if (dataServiceClient != null) {
	      dataServiceClient.readZxg(new ResultHandler()
	      {
	        public void onSuccess(Bundle info)
	        {
	        	ArrayList parcelableArrayList = info.getParcelableArrayList("zxglist");
	          if (parcelableArrayList != null)
	          {
	        	  // Replaces the list completely, and every incoming row starts unchecked.
	        	  goodsList.clear();
	        	  Iterator localIterator2 = parcelableArrayList.iterator();
	        	  while (localIterator2.hasNext())
	        		  ((CGoods)localIterator2.next()).selected = false;
	            goodsList.addAll(parcelableArrayList);
	            rowData.clear();
	            flaggedCodes.clear();
	            int i = goodsList.size();
	            codeArray = new int[i];
	            Object localObject;
	            for (int j = 0; j < i; j++)
	            {
	              CGoods localCGoods = (CGoods)goodsList.elementAt(j);
	              HashMap localHashMap = new HashMap();
	              // If a code was in the previous snapshot, its old name is kept. The snapshot is
	              // cleared after one use.
	              if (previousCodes != null)
	              {
	                int k = previousCodes.indexOf(Integer.valueOf(localCGoods.goodsId));
	                if (k >= 0)
	                {
	                	localObject = (CGoods)previousGoods.get(k);
	                  if (localObject != null) {
	                    localCGoods.name = ((CGoods)localObject).name;
	                  }
	                  localCGoods.selected = false;
	                }
	              }
	              localHashMap.put("zxg_goods", localCGoods);
	              rowData.add(localHashMap);
	              // codeArray and flaggedCodes are rebuilt from scratch in list order, for
	              // openQuote.
	              codeArray[j] = localCGoods.goodsId;
	              if ((localCGoods != null) && (localCGoods.flagged)) {
	                flaggedCodes.add(Integer.valueOf(codeArray[j]));
	              }
	            }
	            previousCodes.clear();
	            previousGoods.clear();
	            goodsAdapter.notifyDataSetChanged();
	            dragListView.setSelection(selectedPosition);
	            if (deleteButton != null) {
	              // Matches the delete button to the checks that are left after the reload.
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
	  final void countZxgStocks(int count)
	  {
	    TextView title = (TextView)findViewById2(R.id.widget_title_bar_txt);
	    if (title != null)
	      title.setText("编辑自选(" + count + ")");
	  }

	  /**
	   * True once any row in rowData is checked; an empty list gives false.
	   */
	  protected final boolean hasCheckedGoods()
	  {
	    Iterator localIterator = this.rowData.iterator();
	    while (localIterator.hasNext())
	    {
	      CGoods localCGoods = (CGoods)((Map)localIterator.next()).get("zxg_goods");
	      boolean notNull = localCGoods != null;
	      if (localCGoods.selected & notNull) {
	        return true;
	      }
	    }
	    return false;
	  }
	
	@Override
	  protected final void onArgumentsLoaded(Bundle paramBundle)
	  {
	    super.onArgumentsLoaded(paramBundle);
	  }
	  
	  /**
	   * All non-null rows checked switches the button to its "del" state. An empty list also
	   * counts as all checked, so it shows "del". Otherwise the tag is set to "add" only if it is
	   * not already "add".
	   */
	  public final void updateSelectAllButton()
	  {
	    int i = 1;
	    for (CGoods item : this.goodsList)
	    {
	      if ((item != null) && (!item.selected)) {
	        i = 0;
	      }
	    }
	    if (i != 0)
	    {
	      this.selectAllButton.setTag("del");
	      this.selectAllButton.setText("全取消");
	    }
	    else if (!"add".equals((String)this.selectAllButton.getTag()))
	    {
	      this.selectAllButton.setTag("add");
	      this.selectAllButton.setText("全选");
	    }
	  }
	  
	  protected final class GoodsAdapter
	    extends ArrayAdapter
	  {
	    protected int gravity = 17;
	    protected List<? extends Map<String, Object>> dataItems = null;
	    protected Context context = null;
	    
	    public GoodsAdapter(Context context, List items)
	    {
	      super(context, R.layout.listitem_zxg, items);
	      this.dataItems = items;
	      this.context = context;
	    }
	    
	    @Override
	    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	    {
	      HashMap localHashMap = null;
	      FragAddZXG.GoodsAdapter.ViewHolder holder;
	      View localObject;
	      if (paramView == null)
	      {
	        // Rows are inflated once and then reused through the ViewHolder tag.
	        localObject = ((Activity)this.context).getLayoutInflater().inflate(R.layout.listitem_zxg, null, false);
	        holder = new FragAddZXG.GoodsAdapter.ViewHolder();
	        holder.nameView = ((TextView)((View)localObject).findViewById(R.id.zxg_name));
	        holder.codeView = ((TextView)((View)localObject).findViewById(R.id.zxg_code));
	        holder.rzrqView = ((ImageView)((View)localObject).findViewById(R.id.zxg_rzrq));
	        holder.checkBox = ((CheckBox)((View)localObject).findViewById(R.id.addzxg_radio));
	        holder.checkBox.setButtonDrawable(getResources().getDrawable( ThemeUtil.resolveId(ThemeResources.ZxgColorNames.addzxgRadioBtn)));
	        holder.dragView = ((ImageView)((View)localObject).findViewById(R.id.item_dragdroplistview_img_iv));
	        holder.dragView.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgMove));
	        holder.moveTopIcon = ((ImageView)((View)localObject).findViewById(R.id.iv_move_top_iv));
	        holder.moveTopView = ((View)localObject).findViewById(R.id.iv_move_top);
	        holder.moveTopIcon.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.icZxgMoveTop));
	        ((View)localObject).setTag(holder);
	        // Only when the first row is newly inflated does its drag handle become the anchor for
	        // the guide.
	        if (paramInt == 0)
	        {
	        	guideAnchor = holder.dragView;
	          // The guide shows until its preference is set to false, which happens when the popup
	          // is dismissed.
	          if (getActivity().getSharedPreferences("EStockPreferences", 0).getBoolean("is_zxg_manager_wizzard", true)) {
	            // One-time guide overlay pointing at the drag handle of the first row
	            mainHandler.postDelayed(new Runnable()
	            {
	              public void run()
	              {
	                if (getActivity() == null) {
	                  return;
	                }
	                DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
	                int i = displayMetrics.widthPixels;
	                int j = displayMetrics.heightPixels;
	                PopupWindow popupWindow = new PopupWindow(getActivity());
	                // A transparent background; the dimming comes from the #77 alpha on the layout
	                // below.
	                ColorDrawable localColorDrawable = new ColorDrawable(0);
	                popupWindow.setBackgroundDrawable(localColorDrawable);
	                popupWindow.setWidth(i);
	                popupWindow.setHeight(j);
	                popupWindow.setTouchable(true);
	                popupWindow.setFocusable(true);
	                popupWindow.setOnDismissListener(new GuideDismissListener(FragAddZXG.this));
	                int[] localObject = new int[2];
	                guideAnchor.getLocationOnScreen((int[])localObject);
	                int i1 = (int)getResources().getDimension(R.dimen.zxg_guide_circle);
	                int i2 = (int)getResources().getDimension(R.dimen.zxg_guide_offset);
	                AbsoluteLayout absoluteLayout = new AbsoluteLayout(getActivity());
	                absoluteLayout.setBackgroundColor(Color.parseColor("#77000000"));
	                // A circle of size i1 placed i2 above and to the left of the anchor, so it
	                // sits over the drag handle.
	                AbsoluteLayout.LayoutParams localLayoutParams1 = new AbsoluteLayout.LayoutParams(i1, i1, localObject[0] - i2, localObject[1] - i2);
	                ImageView imageView1 = new ImageView(getActivity());
	                imageView1.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.zxgGuide));
	                imageView1.setLayoutParams(localLayoutParams1);
	                absoluteLayout.addView(imageView1);
	                // The text image is 2*i1 wide and ends i2 before the circle. With anchor
	                // x=600, i1=80, i2=10: the circle starts at 590, the text spans 420 to 580.
	                AbsoluteLayout.LayoutParams localLayoutParams2 = new AbsoluteLayout.LayoutParams(i1 * 2, i1, localObject[0] - i2 * 2 - i1 * 2, localObject[1] - i2);
	                ImageView imageView2 = new ImageView(getActivity());
	                imageView2.setImageResource(ThemeUtil.resolveId(ThemeResources.ZxgColorNames.zxgGuideTxt));
	                imageView2.setLayoutParams(localLayoutParams2);
	                absoluteLayout.addView(imageView2);
	                imageView1.getLocationOnScreen((int[])localObject);
	                absoluteLayout.setOnTouchListener(new GuideTouchListener(FragAddZXG.this, popupWindow));
	                popupWindow.setContentView(absoluteLayout);
	                // Gravity 51 is TOP|LEFT, so (0,0) is the screen's top-left corner and the
	                // full-screen popup covers everything.
	                popupWindow.showAtLocation(getRootView(), 51, 0, 0);
	                }
	              }
	              , 500L);
	          }
	        }
	      }
	      
	      else {
		        holder = (FragAddZXG.GoodsAdapter.ViewHolder)paramView.getTag();
		        localObject = paramView;
		      }
	      if ((this.context != null) && (holder != null) && ((this.context instanceof Activity)))
	      {


	        // Data is bound only when the row root is a LinearLayout; any other root is returned
	        // unbound.
	        if ((localObject instanceof LinearLayout))
	        {
	        	localObject = (LinearLayout)localObject;
	          if ((this.dataItems != null) && (this.dataItems.size() > paramInt)) {
	            localHashMap = (HashMap)this.dataItems.get(paramInt);
	          }
	          if (localHashMap != null)
	          {
	        	  CGoods goods = (CGoods)localHashMap.get("zxg_goods");
	        	  String name = goods.name;
	        	  int code = goods.goodsId;
	        	  // A temporary CGoods holding only the code, used to format the code through
	        	  // QuoteFormatter and QuoteCell.
	        	  CGoods localCGoods1 = new CGoods();
	        	  final QuoteFormatter localObject1 = new QuoteFormatter();
	        	  localCGoods1.goodsId = code;
	        	  ((QuoteFormatter)localObject1).fieldType = -2;
	        	  ((QuoteFormatter)localObject1).value = localCGoods1.getFieldValue(((QuoteFormatter)localObject1).fieldType);
	        	  QuoteCell localObject2 = new QuoteCell();
	        	  ((QuoteCell)localObject2).fontSize = StyleConfig.g_FontSize;
	        	  ((QuoteCell)localObject2).setData((QuoteFormatter)localObject1);
	        	  holder.codeView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManItemStockCodeTc));
	        	  holder.codeView.setText(((QuoteCell)localObject2).getText());
	        	  holder.nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.ZxgColorNames.zxgManItemStockNameTc));
	        	  holder.nameView.setTextSize(StyleConfig.g_FontSize);
	        	  holder.nameView.setText(name);
	            if (!TextUtils.isEmpty(goods.marginFlags))
	            {
	              // The marker is shown when the flags contain C, S or A. INVISIBLE (4) keeps its
	              // space, so the row layout does not shift.
	              if ((goods.marginFlags.contains("C")) || (goods.marginFlags.contains("S")) || (goods.marginFlags.contains("A"))) {
	                holder.rzrqView.setVisibility(0);
	              } else {
	                holder.rzrqView.setVisibility(4);
	              }
	            }
	            else {
	              holder.rzrqView.setVisibility(4);
	            }
	            if (holder.checkBox != null)
	            {
	            	holder.checkBox.setChecked(goods.selected);
	            	// The listener is set again on every bind because recycled views move to other
	            	// rows.
	            	holder.checkBox.setOnClickListener(new View.OnClickListener()
	              {
	                public void onClick(View paramAnonymousView)
	                {
	                  if (goods.selected) {
	                	  goods.selected = false;
	                  } else {
	                	  goods.selected = true;
	                  }
	                  // Disable delete only when this row was just unchecked and no other row is
	                  // checked.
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
	                  updateSelectAllButton();
	                }
	              });
	            }
	            holder.moveTopView.setOnClickListener(new View.OnClickListener()
	            {
	              public void onClick(View paramAnonymousView)
	              {
	            	  FragAddZXG.recordBehavior("zxg_add_move_top");
	            	  // paramInt is the position at bind time; notifyDataSetChanged rebinds every
	            	  // row, so the captured positions stay current. Moving row 2 to the top turns
	            	  // [A,B,C] into [C,A,B].
	            	  CGoods itemData = goodsList.remove(paramInt);
	            	  goodsList.insertElementAt(itemData, 0);
	            	  HashMap removedData = rowData.remove(paramInt);
	            	  rowData.add(0, removedData);
	            	  FragAddZXG.GoodsAdapter.this.notifyDataSetChanged();
	            	  modified = true;
	            	  FragZXG.firstResume = true;
	                  CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
	                  // The same move is made in DataCenter's codes, keeping them in the order of
	                  // goodsList.
	                  int code = userOptionalStockInfo.goodsIds.remove(paramInt).intValue();
	                  userOptionalStockInfo.goodsIds.add(0, Integer.valueOf(code));
	              }
	            });
	          }
	        }
	      }
	      else {
	        localObject = null;
	    }
	      return localObject;
	  }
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
 * Result of the order save made in onPause.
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
	    CUserOptionalStockInfo.Update localUpdate = userOptionalStockInfo.update;
	    // The count is updated only while attached to an activity; modified is cleared either way.
	    if (this.fragment.getActivity() != null)
	    this.fragment.countZxgStocks(localUpdate.count);
	    this.fragment.modified = false;
	    
	    // mode is always 0 here, so only the default case runs.
	    switch (this.mode)
	    {
	    default: 
	      break;
	    }
  }
  
  @Override
  public final void onError2() {}
}

/**
 * Ends the one-time guide when its popup is dismissed.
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
    SharedPreferences localSharedPreferences = this.fragment.getActivity().getSharedPreferences("EStockPreferences", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("is_zxg_manager_wizzard", false);
    // Writes the flag synchronously, so the guide does not show again even if the process dies
    // right after.
    localEditor.commit();
  }
}

/**
 * Dismisses the guide popup on any touch.
 */
static final class GuideTouchListener
  implements View.OnTouchListener
{
  final FragAddZXG fragment;
  final PopupWindow window;

  GuideTouchListener(FragAddZXG fragment, PopupWindow paramPopupWindow)
  {
    this.fragment = fragment;
    this.window = paramPopupWindow;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.window.dismiss();
    // The event is not consumed.
    return false;
  }
}

/**
 * Result of deleting from the delete button.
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
  public final void onUpdated(CUserOptionalStockInfo paramCUserOptionalStockInfo)
  {
	    // The server now holds the order, so no save is pending for onPause.
	    this.fragment.modified = false;
	    CUserOptionalStockInfo.Update localUpdate = paramCUserOptionalStockInfo.update;
	    this.fragment.countZxgStocks(localUpdate.count);
	    // Reloads from the service so the rows and checks match the updated list.
	    this.fragment.onDataPrepared();
  }
  
  @Override
  public final void onError2()
  {
	  this.fragment.showToast("当前暂无网络!");
  }
}
}
