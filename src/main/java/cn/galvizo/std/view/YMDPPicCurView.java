/*
 * Shows a compact quote row for one index. Tapping it opens a popup above an anchor view with tabs
 * for three index codes and a minute chart. The tab choice is kept in the static selectedIndex,
 * shared by every instance. getSelectedCode reports it while the popup is open, and
 * OnChangeListener tells the host when to ask again. The host pushes data in through updateQuote,
 * which fills the row and, while a popup exists, the popup too. setFragment and setAnchorView must
 * be called before the first tap: the popup reads its height from the fragment and its position
 * from the anchor.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTrlPiccurArea;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinuteData;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.ArrayList;

/**
 * 大盘分时走势图view
 */
public class YMDPPicCurView extends RelativeLayout {

	private Context context;
	
	private View contentView;
	private TextView nameText;
	private TextView priceText;
	private TextView zdText;
	private TextView zdfText;
	private View closeOpenView;
	
	private QuoteFormatter quoteData = new QuoteFormatter();
	
	OnChangeListener changeListener;
	/**
	 * The three codes match the popup tabs by position. selectedIndex is static, so every instance
	 * shares one selection.
	 */
	static private final int[] indexCodes = {1, 1399001, 1399006};
	static int selectedIndex = 0;
	
	private View anchorView;
	
	private BaseFragment fragment;
	
	public final void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	public final void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}
	
	public YMDPPicCurView(Context context) {
		super(context);
		init(context);
	}
	
	public YMDPPicCurView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}
	
	public YMDPPicCurView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(this.context)
				.inflate(R.layout.ym_dapan_piccur_layout, this);
		nameText = (TextView)contentView.findViewById(R.id.ym_dapan_name);
		priceText = (TextView)contentView.findViewById(R.id.ym_dapan_price);
		zdText = (TextView)contentView.findViewById(R.id.ym_dapan_zd);
		zdfText = (TextView)contentView.findViewById(R.id.ym_dapan_zdf);
		closeOpenView = contentView.findViewById(R.id.ym_dapan_close_open);
		
		// Each tap builds a new popup showing the current selection and replaces any popup
		// reference held before.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(fragment != null)BaseFragment.recordBehavior("zxg_expand_zs");
			
				popup = new PiccurPopup(YMDPPicCurView.this.context, selectedIndex);
				popup.setOnIndexSelectedListener(new OnIndexSelectedListener() {
					@Override
					public void onIndexSelected(int index) {
						// Stores the tab choice and lets the host load data for the new code.
						selectedIndex = index;
						if(changeListener != null)changeListener.onChanged();
					}
				});
				// Closing resets the selection to the first code and clears popup, so
				// isPopupDismissed turns true before the host is told.
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						selectedIndex = 0;
						popup.dismiss();
						popup = null;
						if(changeListener != null)changeListener.onChanged();
					}
				});
				popup.showAtAnchor(anchorView);
				// Told right after opening so the host can start sending data for getSelectedCode.
				if(changeListener != null)changeListener.onChanged();
			}
		});
	}
	
	PiccurPopup popup;
	
	public final boolean isPopupDismissed() {
		return popup == null;
	}
	
	/**
	 * With no popup open, the first code is reported whatever selectedIndex holds.
	 */
	public final int getSelectedCode() {
		return isPopupDismissed() ? indexCodes[0] : indexCodes[selectedIndex];
	}
	
	public final void updateQuote(CGoods goods, CGoodsMinuteData goodsData) {
		// The compact row only shows quotes for the first code. Data for other codes only reaches
		// the popup below.
		if(goods != null && goods.goodsId == indexCodes[0]) {
			
			if(TextUtils.isEmpty(goods.name)) {
				if(goods.goodsId == indexCodes[0])goods.name = "上证指数";
				else if(goods.goodsId == indexCodes[1])goods.name = "深证成指";
				else if(goods.goodsId == indexCodes[2])goods.name = "创业板指";
			}
			
			nameText.setText(goods.name);
			quoteData.digits = goods.preClose;
			
			int textColor = 0;
			// Rise, fall or flat color. A zero price counts as flat, so an empty quote is not
			// shown as a fall.
			if (goods.price > goods.preClose && goods.price != 0) {
				textColor = getResources().getColor(R.color.txt_rise);
			} else if (goods.price < goods.preClose && goods.price != 0) {
				textColor = getResources().getColor(R.color.txt_fall);
			} else {
				textColor = getResources().getColor(R.color.txt_equal_black);
			}
			priceText.setTextColor(textColor);
			zdText.setTextColor(textColor);
			zdfText.setTextColor(textColor);

			// One formatter is reused by setting the field type and value before each format,
			// writing the three goods fields 2, 41 and 42 to the price, zd and zdf texts in turn.
			quoteData.fieldType = 2;
			quoteData.value = goods.getFieldValue(quoteData.fieldType);
			priceText.setText(quoteData.formatValue());
			quoteData.fieldType = 41;
			quoteData.value = goods.getFieldValue(quoteData.fieldType);
			zdText.setText(quoteData.formatValue());
			quoteData.fieldType = 42;
			quoteData.value = goods.getFieldValue(quoteData.fieldType);
			zdfText.setText(quoteData.formatValue());
		}
		
		// Chart data goes to the popup only while one is open. The goods passed are not checked
		// against the first code here.
		if(goodsData != null && popup != null)popup.updateData(goods, goodsData);
	}
	
	/**
	 * The popup's touch handler, tab clicks and chart click share the outer fragment, indexCodes
	 * and selectedIndex.
	 */
	final class PiccurPopup extends PopupWindow {
		
		private Context context;
		private View contentView;
		private TextView nameText;
		private TextView priceText;
		private TextView zdText;
		private TextView zdfText;
		private CTrlPiccurArea chart;
		private TextView huTab;
		private TextView shenTab;
		private TextView chuangTab;
		private View closeOpenView;
		
		private ArrayList<TextView> tabViews = new ArrayList<TextView>(); 
		
		public PiccurPopup(Context context, int selectedIndex) {
			this.context = context;
			
			contentView = LayoutInflater.from(context)
					.inflate(R.layout.zxg_title_popwin_layout, null);
			// Consumes every touch on the popup content and dismisses on a release above the
			// detail area, so tapping the dimmed top closes it.
			contentView.setOnTouchListener(new View.OnTouchListener() {
				int detailTop = -1;
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Measured on the first touch, when the popup is on screen and has a real
					// position. The -1 marks "not yet measured".
					if(detailTop < 0) {
						int[] location = new int[2];
						contentView.findViewById(R.id.ym_dapan_detail).getLocationOnScreen(location);
						detailTop = location[1];
					}
					
					int y = (int)event.getRawY();
					if(event.getAction() == MotionEvent.ACTION_UP) {
						if(y < detailTop)dismiss();
					}
					return true;
				}
			});
			
			nameText = (TextView)contentView.findViewById(R.id.ym_dapan_name);
			priceText = (TextView)contentView.findViewById(R.id.ym_dapan_price);
			zdText = (TextView)contentView.findViewById(R.id.ym_dapan_zd);
			zdfText = (TextView)contentView.findViewById(R.id.ym_dapan_zdf);
			chart = (CTrlPiccurArea)contentView.findViewById(R.id.ym_dapan_piccur);
			chart.setSimple(true);
			chart.setM_nLeft(0);
			chart.setCenterLine(3);
			
			chart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(fragment != null)BaseFragment.recordBehavior("zxg_goto_zs_detail");
					// Opens the quote for the selected code, read from the shared static
					// selection, then closes the popup.
					int[] codes = {indexCodes[YMDPPicCurView.selectedIndex]};
					CStock.getInstance().openQuote(fragment, null, codes, 0, null);
					dismiss();
				}
			});
			
			huTab = (TextView)contentView.findViewById(R.id.ym_dapan_hu);
			shenTab = (TextView)contentView.findViewById(R.id.ym_dapan_shen);
			chuangTab = (TextView)contentView.findViewById(R.id.ym_dapan_chuang);
			closeOpenView = contentView.findViewById(R.id.ym_dapan_close_open);
			
			huTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tab updates its own look first, then reports its index to the outer
					// view, which updates selectedIndex.
					selectTab(0);
					if(listener != null)listener.onIndexSelected(0);
					if(fragment != null)BaseFragment.recordBehavior("zxg_change_zs");
				}
			});
			shenTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(1);
					if(listener != null)listener.onIndexSelected(1);
					if(fragment != null)BaseFragment.recordBehavior("zxg_change_zs");
				}
			});
			chuangTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(2);
					if(listener != null)listener.onIndexSelected(2);
					if(fragment != null)BaseFragment.recordBehavior("zxg_change_zs");
				}
			});
			
			tabViews.clear();
			tabViews.add(huTab);
			tabViews.add(shenTab);
			tabViews.add(chuangTab);
			// Marks the tab passed in by the outer view, so a reopened popup shows the current
			// choice.
			selectTab(selectedIndex);
			
			setContentView(contentView);
			setOutsideTouchable(true);
			setWidth(LayoutParams.MATCH_PARENT);
			// Height is the fragment's screen height minus the d50 dimension. This needs
			// setFragment to have been called.
			int heigh = (int)(fragment.getScreenHeight() - this.context.getResources().getDimension(R.dimen.d50));
			setHeight(heigh);
			setFocusable(true);
			// A background is set so outside touches and the back key can dismiss the popup. This
			// one is a semi-transparent black dim.
			setBackgroundDrawable(new ColorDrawable(0xaa000000));
		}
		
		/**
		 * Exactly one tab gets the selected background and text color. An index outside 0-2 leaves
		 * all three unselected.
		 */
		private void selectTab(int selectedIndex) {
			for(int i=0;i<tabViews.size();i++) {
				if(i == selectedIndex) {
					tabViews.get(i).setBackgroundResource(R.drawable.ym_dapan_stock_selected);
					tabViews.get(i).setTextColor(getResources()
							.getColor(R.color.ym_dapan_piccur_selected_textcolor));
				}
				else {
					tabViews.get(i).setBackgroundResource(R.drawable.ym_dapan_stock_unselected);
					tabViews.get(i).setTextColor(getResources()
							.getColor(R.color.ym_dapan_piccur_unselected_textcolor));
				}
			}
		}
		
		private OnIndexSelectedListener listener;
		
		public final void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
			this.listener = listener;
		}
		
		/**
		 * Repeats the compact row's formatting for the popup's own views, then binds the minute
		 * data to the goods and redraws the chart.
		 */
		public final void updateData(CGoods goods, CGoodsMinuteData data) {
			if(goods != null) {
				
				if(TextUtils.isEmpty(goods.name)) {
					if(goods.goodsId == indexCodes[0]) {
						goods.name = "上证指数";
					}
					else if(goods.goodsId == indexCodes[1]) {
						goods.name = "深证成指";
					}
					else if(goods.goodsId == indexCodes[2]) {
						goods.name = "创业板指";
					}
				}
				
				nameText.setText(goods.name);
				quoteData.digits = goods.preClose;
				int textColor = 0;
				if (goods.price > goods.preClose && goods.price != 0) {
					textColor = getResources().getColor(R.color.txt_rise);
				} else if (goods.price < goods.preClose && goods.price != 0) {
					textColor = getResources().getColor(R.color.txt_fall);
				} else {
					textColor = getResources().getColor(R.color.txt_equal_black);
				}
				priceText.setTextColor(textColor);
				zdText.setTextColor(textColor);
				zdfText.setTextColor(textColor);
				quoteData.fieldType = 2;
				quoteData.value = goods.getFieldValue(quoteData.fieldType);
				priceText.setText(quoteData.formatValue());
				quoteData.fieldType = 41;
				quoteData.value = goods.getFieldValue(quoteData.fieldType);
				zdText.setText(quoteData.formatValue());
				quoteData.fieldType = 42;
				quoteData.value = goods.getFieldValue(quoteData.fieldType);
				zdfText.setText(quoteData.formatValue());
			}
			
			// The chart only updates when minute data is present. The goods fields above can
			// update alone.
			if(data != null) {
				data.bindGoods(goods);
				chart.setStrong(data.strong);
				chart.setPiccurData(goods, data);
				chart.invalidate();
			}
		}
		
		/**
		 * Places the popup's top at the anchor's top minus the popup height, so it opens upward.
		 * An anchor at y=1200 with height 1000 shows the popup at y=200.
		 */
		public final void showAtAnchor(View anchor){
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
		
			showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]-getHeight());
		}
	}
	
	public static interface OnIndexSelectedListener {
		void onIndexSelected(int index);
	}
	
	public final void setOnChangeListener(OnChangeListener listener) {
		this.changeListener = listener;
	}
	
	public static interface OnChangeListener {
		void onChanged();
	}
}
