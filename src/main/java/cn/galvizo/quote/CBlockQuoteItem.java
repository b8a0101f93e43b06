/*
 * Drives one quote screen for a single security. It wires the title bar, pull-to-refresh scroll
 * area, chart pager, bottom action bar and a sticky copy of the section tab bar, then keeps them
 * in step as data arrives. The owning FragQuote supplies content views, inflation and navigation.
 * setGoods installs the current security, getRequestParams builds the requests for it, and
 * onDataReceived and onJsonReceived route each response to the price area, the chart group and the
 * down-block controller. Scrolling drives a two-line subtitle in the title that slides from a
 * dimmed value line to a price-and-change line. Popup menus, a first-run guide overlay and a
 * tabbed expiry popup are built on demand and closed together by dismissPopups.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.StatisticsHelper;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.YMPriceArea;
import cn.galvizo.widget.CFixedLinearLayout;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CNestedScrollView;
import cn.galvizo.widget.CPicHis;
import cn.galvizo.widget.CTitleActionBarView;
import cn.galvizo.widget.CTitleViewWrapper;
import cn.galvizo.widget.CTrlPichisArea;
import cn.galvizo.widget.IPagerPointNumInterface;
import cn.galvizo.widget.WhatsNewIndicator;
import cn.galvizo.widget.YMPullToRefreshNestedScrollView;

import com.galvizo.data.DataCenter;
import com.galvizo.data.StyleConfig;
import com.galvizo.data.json.CInfoRoot;
import com.galvizo.data.json.CStocksViewsData;
import com.galvizo.data.json.InfoHolder;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.quote.SecurityType;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.json.StocksViewsTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.galvizo.pack.param.quote.YMGoodsDataParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class CBlockQuoteItem {
	
	/**
	 * List adapter for the popup action menus. Each row is a map holding an icon resource id under
	 * "r_column0" and a label under "r_column1", the same keys buildMoreMenu fills.
	 */
	final class QuoteMoreAdapter extends SimpleAdapter
	{
		/**
		 * Applied to the label of every row in getView.
		 */
		protected int gravity = Gravity.CENTER;
		protected int textColor = StyleConfig.g_rgbText;
		
		private Context context;

		public QuoteMoreAdapter(Context context, List<? extends Map<String, ?>> data,
				String[] from, int[] to) {
			super(context, data, R.layout.list_item_quote_more, from, to);
			
			this.data = data;
			this.context = context;
		}

		/**
		 * Kept so getView can read the icon of a row and tell whether that row is the last one.
		 */
		private final List<? extends Map<String, ?>> data;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// SimpleAdapter creates or recycles the row and binds the label. The steps below then
			// restyle it for the current theme on every call, because a recycled row keeps
			// whatever was set on it before.
			View v = super.getView(position, convertView, parent);
			v.setBackgroundDrawable(null);
			
			TextView text = (TextView)v.findViewById(R.id.r_column1);
			if (text != null) {
				text.setGravity(gravity);
				text.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteMoreListText));
				text.setTextSize(15);
				text.setBackgroundDrawable(null);
			}
			
			// The icon is set again from the row map, cast to Integer. A row map without
			// "r_column0" keeps whatever image the binding left.
			Map<String, ?> data = this.data.get(position);
			if (null != data && data.containsKey("r_column0")) {
				Integer colorValue = (Integer)data.get("r_column0");
				ImageView icon = (ImageView)v.findViewById(R.id.lv_icon);
				if (null!=icon) {
					icon.setImageResource(colorValue);
				}
			}
			View lineView = v.findViewById(R.id.lv_border);
			lineView.setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteChartBorder));
			// The divider is hidden only under the last row. It must be made visible again for the
			// other rows, since a recycled last row would otherwise carry the hidden state.
			if( position == this.data.size()-1 ) {
		        lineView.setVisibility(View.GONE);
			} else {
				lineView.setVisibility(View.VISIBLE);
			}
			
			return v;
		}
	}

	/**
	 * Hand-drawn two-line subtitle. A dimmed value line is centred in the view, and a
	 * label-plus-change line sits one view height below it. Raising the scroll offset moves both
	 * lines up, so the second replaces the first. Empty texts fall back to fixed placeholders, so
	 * measuring and drawing never work on empty strings.
	 */
	public static class QuoteSubTitleView extends View {
		private static final CharSequence emptyValue = "--";
		private static final CharSequence emptyPercent = "0.00%";
		private static final CharSequence emptyVolume = "------";
		
		/**
		 * These are static and shared by all instances. upColor and defaultColor stay -1, which as
		 * an ARGB int is opaque white.
		 */
		private static float spacing = -1;
		private static int upColor = -1;
		private static int defaultColor = -1;

		public QuoteSubTitleView(Context context) {
			super(context);
			
			initPaint();
		}
		
		public QuoteSubTitleView(Context context, AttributeSet attrs) {
			super(context, attrs);
			
			initPaint();
		}

		public QuoteSubTitleView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
			
			initPaint();
		}

		private CharSequence label;
		private CharSequence valueText;
		private CharSequence changeText;

		/**
		 * Vertical shift in pixels, kept between 0 and maxOffset by setScrollOffset.
		 */
		private int scrollOffset;
		/**
		 * Set to the measured height in onMeasure. A full offset therefore moves the second line
		 * exactly to where the first line was centred.
		 */
		private int maxOffset;
		
		private int textColor = defaultColor;
		
		/**
		 * When this contains "C", "S" or "A", the view reserves room for the icon and draws it
		 * beside the value line.
		 */
		private String markFlags;
		private Bitmap icon;
		
		public void setMarkFlags( String unicode ) {
			markFlags = unicode;
		}
		
		private TextPaint paint = new TextPaint( Paint.ANTI_ALIAS_FLAG );
		/**
		 * Runs from every constructor. The icon is decoded once per instance and is needed by both
		 * onMeasure and onDraw.
		 */
		private void initPaint() {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextAlign(Paint.Align.CENTER);		
			
		    icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rzrq_2);
			
			spacing = 4 * getResources().getDisplayMetrics().density;
		}
		
		/**
		 * A null argument is ignored and the previous texts stay. requestLayout is needed as well
		 * as invalidate, because the measured width depends on the text.
		 */
		public void setData( SubTitleData data ) {
			if( data != null ) {
				label = data.label;
				valueText = data.subTitle;
				changeText = data.changeText;
				textColor = data.color;
				
				this.requestLayout();
				this.invalidate();
			}
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			
			final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			
			final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			
			// scaledDensity is used so the 14sp text follows the user's font scale.
			float density = getResources().getDisplayMetrics().scaledDensity;
			
			CharSequence numberString = valueText;
			if( TextUtils.isEmpty(numberString) ) {
				numberString = emptyVolume;
			}
			paint.setTextSize(14*density);
			Rect bounds = new Rect();
			paint.getTextBounds(numberString.toString(), 0, numberString.length(), bounds);
			
			final int w1 = bounds.right - bounds.left;
			final int h1 = bounds.bottom - bounds.top;

			CharSequence labelString = label;
			if( TextUtils.isEmpty(labelString) ) {
				labelString = emptyValue;
			}
			CharSequence changeString = changeText;
			if( TextUtils.isEmpty(changeString) ) {
				changeString = emptyPercent;
			}
			CharSequence secondLine = labelString+" "+changeString;
			
			paint.setTextSize(14*density);
			Rect secondLineBounds = new Rect();
			paint.getTextBounds(secondLine.toString(), 0, secondLine.length(), secondLineBounds);
			
			final int w2 = secondLineBounds.right - secondLineBounds.left;
			final int h2 = secondLineBounds.bottom - secondLineBounds.top;
					
			int iconWidth = 0;
			if( !TextUtils.isEmpty( markFlags ) ) {
				if( markFlags.contains("C") || markFlags.contains("S") || markFlags.contains("A") ) {
					iconWidth = icon.getWidth();
				}
			}
			// Width is the wider of two sums: value line plus icon plus a 4sp gap, or second line
			// plus 1sp. Example with scaledDensity 2, a value 80 px wide, a 20 px icon and a 120
			// px second line: max(20+80+8, 120+2) = 122, then padding is added.
			int minWidth = Math.max(iconWidth + w1 + (int)(4*density), w2 + (int)density);
			
			minWidth = minWidth + this.getPaddingLeft() + this.getPaddingRight();
			// Height covers only the first line. The second line lies below the visible area until
			// it is scrolled in.
			int minHeight = h1+ this.getPaddingTop() + this.getPaddingBottom();
			
			int width = minWidth;
			int height = minHeight;
			
			// AT_MOST shrinks to the limit, but EXACTLY takes the larger of the spec and the
			// content. A 100 px exact spec with 122 px of content therefore measures 122.
			switch (widthMode) {
			case MeasureSpec.AT_MOST:
				width = Math.min(widthSize, width);
				break;
			case MeasureSpec.EXACTLY:
				width = Math.max(widthSize, width);
				break;
			case MeasureSpec.UNSPECIFIED:
				break;
			default:
				width = widthSize;
				break;
			}
			switch (heightMode) {
			case MeasureSpec.AT_MOST:
				height = Math.min(heightSize, height);
				break;
			case MeasureSpec.EXACTLY:
				height = Math.max(heightSize, height);
				break;
			case MeasureSpec.UNSPECIFIED:
				break;
			default:
				height = heightSize;
				break;
			}
			
			this.setMeasuredDimension(width, height);
			
			maxOffset = height;
			if (maxOffset < 0) {
				maxOffset = 0;
			}
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// Measured sizes are used, so drawing follows the last onMeasure rather than the
			// laid-out bounds.
			final int width = getMeasuredWidth();
			final int height = getMeasuredHeight();
			
			float computedOffset = scrollOffset;
			
			CharSequence numberString = valueText;
			if( TextUtils.isEmpty(numberString) ) {
				numberString = emptyVolume;
			}
			
			CharSequence labelString = label;
			if( TextUtils.isEmpty(labelString) ) {
				labelString = emptyValue;
			}
			CharSequence changeString = changeText;
			if( TextUtils.isEmpty(changeString) ) {
				changeString = emptyPercent;
			}
			CharSequence secondLine = labelString+" "+changeString;
			
			float density = getResources().getDisplayMetrics().scaledDensity;
			paint.setTextSize(14*density);
			Rect bounds = new Rect();
			paint.getTextBounds(numberString.toString(), 0, numberString.length(), bounds);
			final int h1 = bounds.bottom - bounds.top;
			final int w1 = bounds.right - bounds.left;
			
			// The space left beside the value text and icon is split into three equal gaps: before
			// the text, between text and icon, and after the icon. With width 200, text 80 and
			// icon 20, leftbounds is 33. The text centre p is then 73, spanning 33 to 113, and the
			// icon's left edge p3 is 146. The icon width is subtracted even when no icon is drawn;
			// in that case the text is centred at p2 instead.
			int leftbounds = (width - w1 - icon.getWidth())/3;
			
			// The first line's baseline is (height + h1)/2 minus the offset. The line is skipped
			// once that baseline has scrolled above the top edge.
			if( ((height + h1) / 2 - computedOffset) > 0 ) {
				paint.setColor( upColor );
				
				float space = 2 * getResources().getDisplayMetrics().density;
				
				
		        float p = (leftbounds) + w1/2;
		        float p2 = width/2;
		        float p3 = (leftbounds*2) + w1;
		        // space lifts the baseline by 2dp. The icon is placed so its bottom edge sits on
		        // that same lifted baseline.
		        float p4 = (height + h1)/2 - computedOffset;
		        
				if( !TextUtils.isEmpty( markFlags ) ) {
					if( markFlags.contains("C") || markFlags.contains("S") || markFlags.contains("A") ) {
						// Alpha 150 dims the value line. Alpha is set back to 255 for the bitmap
						// and again before the second line, because the paint is shared.
						paint.setAlpha( 150);
						canvas.drawText( numberString, 0, numberString.length(), p, p4-space, paint);
						
						int h2 = icon.getHeight();
						
						paint.setAlpha( 255);
						canvas.drawBitmap(icon,  p3, p4-space-h2, paint);
					} else {
						paint.setAlpha( 150);
						canvas.drawText( numberString, 0, numberString.length(), p2, p4-space, paint);
					}
				} else {
					paint.setAlpha( 150);
					canvas.drawText( numberString, 0, numberString.length(), p2, p4-space, paint);		
				}	
			}
			
			paint.setAlpha( 255);
			
			paint.setTextSize(14*density);
			paint.setColor(textColor);
			Rect secondLineBounds = new Rect();
			paint.getTextBounds(secondLine.toString(), 0, secondLine.length(), secondLineBounds);
			final int h2 = secondLineBounds.bottom - secondLineBounds.top;
			
			// The second baseline starts one full height below the centred position and rises with
			// the offset. With height 40 and h2 16: offset 0 gives 68, whose top at 52 is below
			// the view, so the line is skipped. Offset 20 gives 48 with its top at 32, so it is
			// drawn. Offset 40 gives 28, the centred position.
			int topPotion = (height + h2)/2 + height - (int)computedOffset;
			
			// only draw the second line once it scrolls into view
			if( topPotion - h2 < height ) {
				canvas.drawText( secondLine, 0, secondLine.length(), width/2, topPotion, paint );
			}
			
		}

		/**
		 * The offset is clamped to the range 0 to maxOffset before redrawing. Before the first
		 * measure maxOffset is 0, so any offset becomes 0.
		 */
		public void setScrollOffset(int scrollOffset) {
			this.scrollOffset = scrollOffset;
			
			if (this.scrollOffset < 0) {
				this.scrollOffset = 0;
			}
			if (this.scrollOffset > maxOffset) {
				this.scrollOffset = maxOffset;
			}
			
			invalidate();
		}
	}
	
	/**
	 * Mutable holder passed to QuoteSubTitleView.setData. QuoteTitleWrapper keeps one instance and
	 * updates its fields in place.
	 */
	static final class SubTitleData {
		CharSequence label;
		CharSequence subTitle;
		CharSequence changeText;
		int color;
	}
	
	/**
	 * Title view for the action bar: a title, the sliding subtitle, two arrows and an expand
	 * handler. setup must run before any other method, because every view field is null until
	 * then. style starts at 1, and setStyle acts only when the style changes.
	 */
	private static final class QuoteTitleWrapper implements CTitleViewWrapper {
		private Context context = null;
		private View rootView = null;
		private TextView titleText = null;
		private QuoteSubTitleView subTitleView = null;
		private View leftArrow = null, rightArrow = null;
		private CharSequence title = null;
		private SubTitleData subTitleData = null;
		private ImageView expandHandler = null;
		private boolean expanded = true;
		private int style = 1;

		QuoteTitleWrapper() {
		}

		@Override
		public void setup(Context context) {
			this.context = context;

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate( R.layout.action_bar_title_view_for_quote, null );
			rootView.setTag(this);
			
			titleText = (TextView) rootView.findViewById(R.id.actionbar_title);
			titleText.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteTextTitle));
			subTitleView = (QuoteSubTitleView) rootView .findViewById(R.id.actionbar_subtitle);
			leftArrow = rootView.findViewById(R.id.actionbar_left_arrow);
			rightArrow = rootView.findViewById(R.id.actionbar_right_arrow);
			expandHandler = (ImageView)rootView.findViewById(R.id.actionbar_expand_handler);
			// Applies the initial expanded state, so the handler shows the collapse image with tag
			// 1 from the start.
			setExpand( expanded );
		}

		@Override
		public void setTitle(CharSequence title_in) {
			this.title = title_in;
			titleText.setText(title);
		}
		
		@Override
		public CharSequence getTitle() {
			return title;
		}

		@Override
		public void setSubTitle(CharSequence subTitle_in) {
			// The subtitle is revealed for every style except 1. Under style 1 the text is stored,
			// but visibility is left as it was.
			if( subTitleView.getVisibility() != View.VISIBLE && style != 1 ) {
				subTitleView.setVisibility(View.VISIBLE);
			}

			if (subTitleData == null) {
				subTitleData = new SubTitleData();
			}
			subTitleData.subTitle = (subTitle_in);
			subTitleView.setData(subTitleData);
		}
		
		public void setLabelAndChange(CharSequence label_in, CharSequence changeText_in ) {
			if (subTitleData == null) {
				subTitleData = new SubTitleData();
			}
			subTitleData.label = (label_in);
			
			subTitleData.changeText = (changeText_in);
			// The colour -1 is handed to the view as the second line's text colour.
			subTitleData.color = -1;
			
			subTitleView.setData(subTitleData);
		}
		
		public void setSubTitleOffset( int scroll ) {
			subTitleView.setScrollOffset(scroll);
		}

		@Override
		public CharSequence getSubTitle() {
			// subTitleData exists only after setSubTitle or setLabelAndChange has run once.
			return subTitleData.subTitle;
		}

		@Override
		public View getView() {
			return rootView;
		}

		@Override
		public View getTitleView() {
			return titleText;
		}

		@Override
		public View getSubTitleView() {
			return subTitleView;
		}

		@Override
		public View getLeftArrowView() {
			return leftArrow;
		}

		@Override
		public View getRightArrowView() {
			return rightArrow;
		}
		
		@Override
		public View getExpandHandlerView() {
			return expandHandler;
		}
		
		@Override
		public boolean isExpand() {
			return expanded;
		}
		
		/**
		 * The tag 1 or 0 on the handler view mirrors the state for code that holds only the view.
		 */
		@Override
		public void setExpand(boolean expanded) {
			this.expanded = expanded;
			
			if (this.expanded) {
				this.expandHandler.setImageDrawable(context.getResources().getDrawable(R.drawable.ctitle_collapse_btn));
				this.expandHandler.setTag(1);
			} else {
				this.expandHandler.setImageDrawable(context.getResources().getDrawable(R.drawable.ctitle_expand_btn));
				this.expandHandler.setTag(0);
			}
		}
		
		/**
		 * The four styles differ only in visibility. Style 1 hides the arrows and the subtitle.
		 * Style 2 shows only the subtitle. Style 3 shows arrows and subtitle. Style 4 shows only
		 * the arrows. Every style sets the same title size. Passing the current style does
		 * nothing, so setStyle(1) on a fresh wrapper leaves the layout's own visibilities.
		 */
		@Override
		public void setStyle(int style) {
			if (this.style != style) {
				float density = context.getResources().getDisplayMetrics().density;
				this.style = style;
				switch (this.style) {
				case 1: {
					if (leftArrow.getVisibility() != View.GONE) {
						leftArrow.setVisibility(View.GONE);
					}
					if (rightArrow.getVisibility() != View.GONE) {
						rightArrow.setVisibility(View.GONE);
					}
					if (subTitleView.getVisibility() != View.GONE) {
						subTitleView.setVisibility(View.GONE);
					}
					// getDimension returns pixels while setTextSize(float) takes sp. Dividing by
					// density gives a size that matches the dimension exactly only when the font
					// scale is 1.
					titleText.setTextSize(context.getResources().getDimension(R.dimen.new_text_word_size_4) / density);
				}
					break;
					
				case 2: {
					if (leftArrow.getVisibility() != View.GONE) {
						leftArrow.setVisibility(View.GONE);
					}
					if (rightArrow.getVisibility() != View.GONE) {
						rightArrow.setVisibility(View.GONE);
					}
					if (subTitleView.getVisibility() != View.VISIBLE) {
						subTitleView.setVisibility(View.VISIBLE);
					}
					titleText.setTextSize(context.getResources().getDimension(R.dimen.new_text_word_size_4) / density);
				}
					break;
					
				case 3: 
				{
					if (leftArrow.getVisibility() != View.VISIBLE) {
						leftArrow.setVisibility(View.VISIBLE);
					}
					if (rightArrow.getVisibility() != View.VISIBLE) {
						rightArrow.setVisibility(View.VISIBLE);
					}
					if (subTitleView.getVisibility() != View.VISIBLE) {
						subTitleView.setVisibility(View.VISIBLE);
					}
					titleText.setTextSize(context.getResources().getDimension(R.dimen.new_text_word_size_4) / density);
				}
				break;
				
				case 4: {
					if (leftArrow.getVisibility() != View.VISIBLE) {
						leftArrow.setVisibility(View.VISIBLE);
					}
					if (rightArrow.getVisibility() != View.VISIBLE) {
						rightArrow.setVisibility(View.VISIBLE);
					}
					if (subTitleView.getVisibility() != View.GONE) {
						subTitleView.setVisibility(View.GONE);
					}
					titleText.setTextSize(context.getResources().getDimension(R.dimen.new_text_word_size_4) / density);
				}
				break;
				}
			}
		}
		
		@Override
		public int getStyle() {
			return style;
		}
		
		/**
		 * postInvalidate is used, and it may be called off the main thread.
		 */
		public void setSubTitleTag( String unicodeStr ) {
			this.subTitleView.setMarkFlags(unicodeStr);
			this.subTitleView.postInvalidate();
		}
	}
	
	/**
	 * Pager whose only page is the chart group. Its constructor also creates and configures the
	 * outer pichisGroup field. The CBlockQuoteItem constructor builds it through setAdapter before
	 * any other code there reaches pichisGroup.
	 */
	private final class PichisPagerAdapter extends PagerAdapter {
		private ArrayList<View> pages = new ArrayList<View>();
		private View mCurrentView;
		
		public PichisPagerAdapter() {
			pichisGroup = (CPichisGroup) quoteFragment.getInflater().inflate( R.layout.cstock_group_hissets, null);
			pichisGroup.setOverDateClickListener( new CTrlPichisArea.OnOverDateClickListener(){

				@Override
				public void onClick(CTrlPichisArea trlCandlePopup) {
					showOverdatePopup( trlCandlePopup );
				}
			});
			pichisGroup.setFragQuote(quoteFragment);
			pichisGroup.InitBlock();
			// Period changes are forwarded to pageTypeListener, which is read at call time. A
			// listener set later with setPageTypeListener still receives them.
			pichisGroup.setQuoteListener( new FragQuote.PeriodChangeListener() {

				@Override
				public void onPeriodChanged(byte cycle) {
					if (pageTypeListener != null) {
						pageTypeListener.onPeriodChanged(cycle);
					}
				}
				
			});

			pages.add(pichisGroup);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page is identified by the view itself, which instantiateItem returns.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The position is reduced modulo the page count. The view is detached from any
			// previous parent first, because a view can have only one parent and addView would
			// throw otherwise.
			int pos = position % pages.size();
			mCurrentView = pages.get(pos);
			ViewGroup parent = (ViewGroup) mCurrentView.getParent();
			if (parent != null) {
				parent.removeView(mCurrentView);
			}

			container.addView(mCurrentView);

			return mCurrentView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}
	}
	
	/**
	 * These entry flags are recomputed by setGoods for each new security.
	 */
	public boolean showAlertEntry = true;
	public boolean showBuyEntry = true;
	public boolean showSellEntry = true;

	public interface QuoteListener {
	}

	FragQuote quoteFragment = null;
	private Context context = null;
	/**
	 * Looks views up in the fragment's content. Only the title bar comes from the cstockView
	 * passed to the constructor.
	 */
	private View findViewById(final int id) {
		return quoteFragment.findContentViewById(id);
	}
	
	private CTitleActionBarView titleBar = null;
	private View titleDivider;
	private QuoteTitleWrapper titleWrapper = null;
	
	private CMenuBarView downTabBar = null;
	private QuoteBottomBar bottomBar = null;
	
	/**
	 * Stays -1 until the first scroll event. That event measures the title view's bottom on screen
	 * once and caches it.
	 */
	private int titleBarBottom = -1;
	/**
	 * Reused buffer for getLocationOnScreen of the section menu bar.
	 */
	private int[] titleLocation = new int[2];
	
	/**
	 * Parallel arrays: label i, icon i and action id i describe row i of the "more" menu.
	 * buildMoreMenu replaces all three together for the current security. performAction handles
	 * the action ids.
	 */
	private String[] moreLabels = new String[]{"预警","板块联想","分享","删除自选"};
	private int[] moreIcons = new int[]{
			ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreAlert),ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreLenovo),
			ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreShared),ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteIconRemoveZxg)
	};
	private int[] moreActionIds = {
			8,
			10,
			7,
			20
	};
	
	/**
	 * Trade menu arrays with the same parallel layout. Ids 12, 13 and 17 map to buy, sell and mock
	 * trading in performAction.
	 */
	private String[] tradeLabels = new String[] { "买入", "卖出", "模拟买卖" };
	private int[] tradeIcons = new int[]{
			ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreBuy),ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreSell),
			ThemeUtil.resolveId(ThemeResources.QuoteColorNames.appQuoteMnmmIcon)
	};
	private int[] tradeActionIds = new int[] {
			12,
			13,
			17,
	};
	
	/**
	 * Controls the lower section block inside rootWrapper. Its menu is mirrored by the sticky
	 * downTabBar.
	 */
	public QuoteDownBlock menuController = null;
	
	//views
	private View progressView = null;
	private YMPullToRefreshNestedScrollView refreshLayout = null;
	
	private CFixedLinearLayout rootWrapper = null;
	
	//Overdate popup
	View overdateView;
	private ArrayList<ImageView> overdatePages;
	
	public PopupWindow overdatePopup;

	//MorePopup
	PopupWindow morePopup;
	
	//sequence data
	private CPichisGroup pichisGroup;
	private CGoods goods;
	
	/**
	 * Set by setBlockType so the page selection it may cause does not also trigger a refresh. The
	 * next page scroll-state change clears it, and onPageSelected consumes it.
	 */
	private boolean pendingPageReset;
	
	private int lastPage = 0;
	
	//load state
	private int loadState = -1;

	//blocks
	private byte blockType;
	/**
	 * Starts at -2, so the first page selection differs from it and notifies the listener.
	 */
	private byte pageType = -2;
	private FragQuote.PeriodChangeListener pageTypeListener = null;
	private YMPriceArea priceArea;
	/**
	 * While true, page selections in the expiry pager update the tab highlight. A tab click sets
	 * it false, so the selection that click causes only resets it, since the click has already
	 * highlighted its tab.
	 */
	boolean ignoreNextSelect;

	//upper pager
	private ViewPager upperPager;
	private PopupWindow wizzardPopup;
	private boolean wizzardShowing = false;
	/**
	 * Message 1 closes the guide overlay. showWizzard posts it 3 s after showing, and a touch
	 * removes it before dismissing the overlay itself.
	 */
	private Handler wizzardHandler = new Handler( Looper.getMainLooper() ) {

		@Override
		public void handleMessage(Message msg) {
			switch( msg.what ) {
			case 1:
				if (wizzardPopup != null) {
					if( wizzardPopup.isShowing() ) {
						wizzardPopup.dismiss();
					}
					wizzardPopup = null;
				}
				break;
			default:
				break;
			}
		}
		
	};
	
	private boolean hasPermission;
	
	/**
	 * Builds and wires every view. Order matters: the chart pager adapter creates pichisGroup, and
	 * menuController must exist before the first scroll event. downTabBar is looked up last; the
	 * listeners that use it run only on later user events.
	 */
	public CBlockQuoteItem(FragQuote fragment, View cstockView) {
		this.quoteFragment = fragment;
		context = fragment.getActivity();

		if (titleBar == null) {
			titleBar = (CTitleActionBarView) cstockView.findViewById(R.id.title_bar);
            titleBar.setOnOptionsBarSelectedListener(new CMenuBarView.OnMenuItemSelectedListener(){

				@Override
				public void onMenuItemSelected(CMenuBarView menuBarView,
						View itemView, CMenuItem menuItem) {
					performActionMenu(menuItem);
				}
            	
            });
            titleDivider = findViewById(R.id.titlebardivider);
            
            titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_rise);
            titleBar.setOnTitleBarActionListener(new CTitleActionBarView.OnTitleBarActionListener() {
            	
				@Override
				public void onTitleBarAction(CTitleActionBarView titleBar,
						View view, int action) {
					// For title actions 2 and 3 the volume flag is cleared before switching. A
					// later selection of chart page 1 then refreshes, until onDataReceived sets
					// the flag again.
					if( 2 == action || 3 == action ) {
						pichisGroup.setVolumnChecked(false);
					}
					
					quoteFragment.switchGoods(action);
				}
			});

            titleBar.setOnBackButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View titleView) {
					if (quoteFragment != null) {
						// If the fragment flagged a pending refresh, a trade intent of type 0 with
						// no goods is launched and the flag is cleared. Only then is the stack
						// popped back to the "QUOTE" tag.
						if( quoteFragment.isNeedRefresh() ) {
							quoteFragment.launchTradeIntent((byte)0, null);
							
							quoteFragment.clearNeedRefresh();
						}
						
						CStock.getInstance().popToTag("QUOTE");
					}
				}
			});
        }

		if (titleWrapper == null) {
			titleWrapper = new QuoteTitleWrapper();
			titleWrapper.setup( fragment.getActivity() );

			if (titleBar != null) {
				titleBar.setTitleViewWrapper(titleWrapper);
				titleBar.setTitleStyle(2);
			}
		}
		
		if (progressView == null) {
			View v = quoteFragment.getInflater().inflate(R.layout.app_widget_progressbar, null);
			float density = quoteFragment.getResources().getDisplayMetrics().density;
			// The spinner is a 20dp square with a 4dp left margin. It becomes the title bar's home
			// view and stays hidden until showProgress.
			LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams((int) (20*density), (int)(20*density));
			llParam.leftMargin = (int) (4*density);
			llParam.gravity = Gravity.CENTER_VERTICAL;
			v.setLayoutParams(llParam);
			progressView = v.findViewById(R.id.widget_title_bar_progress_bar);
			progressView.setVisibility(View.GONE);

			if (titleBar != null) {
				titleBar.setHomeView(v);
			}
		}
		
		cstockView.setBackgroundColor(ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteBackground));
		refreshLayout = (YMPullToRefreshNestedScrollView) findViewById(R.id.refresh_wrapper);
		refreshLayout.getLoadingLayoutProxy().setLoadingDrawable(ThemeUtil.getDrawableByName(context, ThemeResources.ScColorNames.animNiu2));
		refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CNestedScrollView>(){

			@Override
			public void onRefresh(PullToRefreshBase<CNestedScrollView> refreshView) {
				// Sets the refreshing state and asks the fragment to reload. onDataReceived ends
				// the refresh when a response comes in.
				refreshView.setRefreshing();
				
				quoteFragment.onPageActive();
			}
		});
		refreshLayout.setHeaderTextColor(-1);
		
		rootWrapper = (CFixedLinearLayout) refreshLayout.findViewById(R.id.root_wrapper);
		
		final CNestedScrollView contentView = refreshLayout.getRefreshableView();
		contentView.setVerticalScrollBarEnabled(false);
		contentView.setFadingEdgeLength(0);
		
		hasPermission = DataCenter.getInstance().getUserInfo().hasSpecialPermission();
		
		// Over-scroll mode exists only from API 9.
		if( android.os.Build.VERSION.SDK_INT > 8 ) {
			contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		
		contentView.setOnScrollChangedListener(new CNestedScrollView.OnScrollChangedListener(){

			@Override
			public void onScrollChanged(ViewGroup container, int scrollY,
					int oldScrollY) {
				// When the content bottom comes within 50 px of the viewport bottom, rootWrapper's
				// height is cleared.
				int diff = rootWrapper.getActualMeasuredHeight() - (container.getMeasuredHeight()+scrollY);
				if( diff < 50 ) {
					rootWrapper.clearHeight();
				}
				
				// The subtitle starts sliding after the scroll passes half the price area. With a
				// 200 px price area and scrollY 150 the offset is 50, which the subtitle view then
				// clamps to its own height.
				if( titleWrapper != null ) {
					int p1 = priceArea.getMeasuredHeight();
					if( scrollY > p1/2 ) {
						titleWrapper.setSubTitleOffset( scrollY - p1/2 );
					} else {
						titleWrapper.setSubTitleOffset( 0 );
					}
				}

				if (titleBarBottom < 0) {
					int point[] = new int[2];
					View tbView = titleWrapper.getView();
					tbView.getLocationOnScreen(point);
					titleBarBottom = point[1] + tbView.getMeasuredHeight();
				}
				
				// The sticky downTabBar appears once the in-content menu bar reaches or passes the
				// title bar's bottom edge. It hides again when that bar scrolls back below.
				if (menuController.getMenuBarView() != null) {
					menuController.getMenuBarView().getLocationOnScreen(titleLocation);
					if (titleLocation[1] <= titleBarBottom) {
						if( downTabBar.getVisibility() != View.VISIBLE ) {
							downTabBar.setVisibility(View.VISIBLE);
						}
					} else {
						if( downTabBar.getVisibility() != View.GONE ) {
							downTabBar.setVisibility(View.GONE);
						}
					}
				}
				
				if( pichisGroup != null ) {
					pichisGroup.dismissIndicatorPop();
				}
			}
		});

		
		contentView.setOnScrollStateChangedListener(new CNestedScrollView.OnScrollStateChangedListener(){

			@Override
			public void onScrollStateChanged(ViewGroup cView, int scrollState) {
				// Scroll state 1 hides the bottom bar, and state 3 shows it again if it is hidden.
				// Other states are ignored.
				switch (scrollState) {
				case 1:
				{
					if( bottomBar != null ) {
						bottomBar.hide();
					}
				}
					break;
					
				case 3:
				{
					if( bottomBar != null ) {
						if( !bottomBar.isPanelShown() ) {
							bottomBar.show();
						}
					}
				}
				break;
				
				default:
					break;
				}
				
			}
			
		});

		priceArea = (YMPriceArea)this.findViewById(R.id.priceArea);
		// Uses the same colour as the non-falling case in onDataReceived until the first quote
		// arrives.
		priceArea.setBackgroundColor(0xFFE33D25);
		
		upperPager = (ViewPager) this.findViewById(R.id.qoute_up);
		ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) upperPager.getLayoutParams();
		float height = quoteFragment.getScreenHeight();
		// The chart pager takes 60% of the screen height reported by the fragment.
		lp.height = (int)(height*0.6f);
		upperPager.setLayoutParams(lp);
		upperPager.setAdapter( new PichisPagerAdapter() );
		upperPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
				// Any scroll-state change clears the pending reset. A reset set by setBlockType is
				// therefore dropped once the pager starts scrolling.
				pendingPageReset = false;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 uses the first cycle value. Page 1 takes the chart group's period, raised
				// to at least the second cycle value. The listener hears only real changes of
				// pageType.
				switch( position ) {
				case 0:
					byte t = CPicHis.S_CYCLEVALUE[0];
					if( t != pageType ) {
						pageType = t;
						if (pageTypeListener != null) {
							pageTypeListener.onPeriodChanged(pageType);
						}
					}
					break;
				case 1:
					SharedPreferences prefs = context.getSharedPreferences(
							"EStockPreferences", Context.MODE_PRIVATE);
					boolean wizzard = prefs.getBoolean("wizzard_goods_his", false);
					
					if( wizzard ) {
						CPichisGroup.isSplitSupported();
					}
					
					
					t = pichisGroup.getPeriod();
					if( t != pageType ) {
						pageType = t;
						if( pageType < CPicHis.S_CYCLEVALUE[1]) {
							pageType = CPicHis.S_CYCLEVALUE[1];
						}
						if (pageTypeListener != null) {
							pageTypeListener.onPeriodChanged(pageType);
						}
					}
					
					// The chart group is marked loaded on its first visit to page 1.
					if( pichisGroup.isLoaded() == false ) {
						pichisGroup.markLoaded();
					}
					break;
				}
				
				lastPage = position;
				
				// Unless a reset is pending, selecting page 1 while the volume flag is unset asks
				// the fragment to reload. A pending reset is consumed here instead of refreshing.
				if( pendingPageReset == false ) {
					boolean refresh = false;
					
					switch( position ) {
					case 0:
						break;
					case 1:
						if( pichisGroup.isVolumnChecked() == false ) {
							refresh = true;
						}
						break;
					default:
						break;
					}
					
					if( refresh ) {
						quoteFragment.onPageActive();
					}
				} else {
					pendingPageReset = false;
				}
			}
			
		});
		
		menuController = new QuoteDownBlock( rootWrapper );
		menuController.initViews();
		menuController.setFragment(quoteFragment);
		
		menuController.setItemSelectedListener(new QuoteDownBlock.MenuItemSelectedListener () {

			@Override
			public void onItemSelected(CMenuItem menuItem) {
				// loadState moves from -1 to 0 on the first response, and to 1 on the first menu
				// selection after that. Only that one selection scrolls the content down by a
				// third of the screen height, 500 ms later.
				if (loadState == 0) {
					loadState = 1;
					if (quoteFragment != null) {
						FragmentActivity ctx = quoteFragment.getActivity();
						if (ctx != null) {
							int height = (int) ((ctx.getResources().getDisplayMetrics().heightPixels)*(1.0f/3));
							Handler handler = new Handler(Looper.getMainLooper());
							final int offset = height;
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									refreshLayout.getRefreshableView().scrollBy(0, offset);
								}
								
							}, 500);
						}
					}
				}
				
				// The sticky bar is synced only when it already has a selection that differs from
				// the chosen item. This keeps the two bars from re-selecting each other in a loop.
				if( downTabBar.getCurrentSelectedItem() != null && downTabBar.getCurrentSelectedItem().getItemId() != menuItem.getItemId() ) {
					downTabBar.selectMenuItemWithId( menuItem.getItemId(), false);
				}
			}
			
		});
		menuController.setMenuReadyListener(new QuoteDownBlock.MenuReadyListener() {

			@Override
			public void onMenuReady(CMenu menu, int defaultId) {
				downTabBar.inflatedByMenu( menu, false );
				downTabBar.selectMenuItemWithId( defaultId, false );
			}			
		});
		
		bottomBar = (QuoteBottomBar) findViewById(R.id.bottom_ctrl_bar);
		bottomBar.setOnMenuItemClickListener(new CMenuBarView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(CMenuBarView menuBarView,
					View itemView, CMenuItem menuItem) {
				// Item 0 opens a web page built from the security id and name, with the name as
				// the back label. Item 1 shows the trade menu. Item 2 adds the security to the
				// watch list, or shows the "more" menu (which holds the remove entry) when it is
				// already there.
				switch (menuItem.getItemId()) {
				case 0: {
					if (quoteFragment != null && goods != null) {
						Bundle args = new Bundle();
						args.putString( 
								"key_url", 
								"https://bbs.quote.example/html/lite/bbs/stock-bar.html?barId=" + goods.goodsId + "&title=" + goods.name + "吧" 
						);
						args.putString("key_backstring", goods.name);

						StatisticsHelper.setFlag( quoteFragment.getActivity(), "stocks_notice_KEY" );

						CStock.getInstance().openWebPageWithArgs(
								quoteFragment,
								args
						);
					}
				}
					break;
				
				case 1:
					showMoreMenu( itemView, 1 );
					break;
					
				case 2: {
					CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
					if (goods == null) {
						break;
					}
					if (!userOptionalStockInfo.contains(goods.goodsId)) {
						if (quoteFragment != null) {
							FragQuote.recordBehavior("quote_add_zxg");
							quoteFragment.updateOptionalStock(goods.goodsId, 1, new BaseFragment.OnZxgUpdateListener(){

								@Override
								public void onUpdated(CUserOptionalStockInfo action) {
									// After the update, the fragment switches to the goods id from
									// the last update, and the bottom bar re-reads the watch
									// state.
									CUserOptionalStockInfo.Update update = action.lastUpdate; 
									if( quoteFragment != null ) {
										quoteFragment.switchGoods( update.goodsId );
									}
									
									bottomBar.setWatchState( goods.goodsId );
								}

								@Override
								public void onError() {
								}
							});
						}
					} else {
						showMoreMenu( itemView, 0 );
					}
				}
					break;
					
				default:
					break;
				}
			}
			
		});
		
		downTabBar = (CMenuBarView) findViewById(R.id.quote_down_tab_bar_ghost);
		downTabBar.setMenuItemDrawableColor(ThemeUtil.resolveColor(context, ThemeResources.QuoteColorNames.quoteMenuBarItemDrawableColor));
		downTabBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.menuBarDefBackground));
		downTabBar.setItemTextColor( context.getResources().getColorStateList( ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteTabBarItemText) ) );
		downTabBar.setOnMenuItemSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
			@Override
			public void onMenuItemSelected(CMenuBarView menuBarView, View itemView, CMenuItem menuItem) {
				if (menuController != null) {					
					menuController.selectMenuItem(menuItem.getItemId());
				}
			}
		});
	}

	public void showProgress() {
		if( progressView != null ) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgress() {
		if( progressView != null ) {
			progressView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends a JSON request carrying the user's auth headers and the goods id. On success the
	 * parsed result goes to handleBarSummary. Nothing is sent without a service client or goods.
	 */
	public void loadBarSummary() {
		DataServiceClient client = DataServiceClient.getInstance();
		if (client!= null && goods != null) {
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			YMJsonParam p = new YMJsonParam("https://bbs.quote.example/bbs/bar/summary");
			p.setHeaders(userInfo.buildAuthHeaders());
			p.params = new YMHttpRequestParams().put("barid", goods.goodsId);
			p.taskClassName = StocksViewsTask.class.getName();
			
			client.sendJsonParam(p, new ResultHandler() {
				
				@Override
				public void onSuccess(Bundle data) {
					CStocksViewsData resultData = data.getParcelable("json");
					handleBarSummary(resultData);
				}
			});
		}
	}
	
	
	/**
	 * Both update methods delegate to showMinuteData, leaving the day slots or the minute slot
	 * null respectively.
	 */
	public void updateMinuteData(CGoodsMinute minute, long lastMinute) {
		if (pichisGroup != null) {
			pichisGroup.showMinuteData(minute, null, lastMinute, null, 0);
		}
	}

	public void updateDayData(CDayData.CDayValue DayData, long lastDate, Vector<CDayData.CDay> curData, int mDataCursor
			) {
		if (pichisGroup != null) {
			pichisGroup.showMinuteData(null, DayData, lastDate, curData, mDataCursor);
		}
	}
	
	/**
	 * Works as a toggle: a tap while the popup shows dismisses it. Otherwise the list is rebuilt
	 * for type 0 (more menu) or type 1 (trade menu) and shown. The popup object is reused across
	 * shows until dismissPopups drops it.
	 */
	private void showMoreMenu( final View anchor, int type ) {
		if( quoteFragment != null && quoteFragment.getActivity() != null ) {
			if (morePopup == null) {
				morePopup = new PopupWindow(quoteFragment.getActivity());
			}
			
			if (!morePopup.isShowing()) {
				View view = buildMoreMenu( type );
				morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				morePopup.setOutsideTouchable(true);
				
				QuotePopupWindowContainer popContainer = new QuotePopupWindowContainer(quoteFragment.getActivity());
				popContainer.applyArrowPadding();
		        popContainer.setFillColor( ThemeUtil.resolveColor(quoteFragment.getActivity(), ThemeResources.QuoteColorNames.quotePopupWindowContainerBackground) );
		        popContainer.setStrokeColor( ThemeUtil.resolveColor(quoteFragment.getActivity(), ThemeResources.QuoteColorNames.quoteChartBorder) );
		        popContainer.setAnchor(anchor);
		        
				popContainer.addView(view);
				morePopup.setContentView(popContainer);
				morePopup.setWidth(quoteFragment.getResources().getDimensionPixelSize(R.dimen.quote_more_drop_list_width));
				morePopup.setFocusable(true);
				morePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						if (morePopup != null) {
							morePopup.dismiss();
						}
					}
				});
				int[] location = new int[2];
				anchor.getLocationOnScreen(location);
				// Shown with bottom gravity. The x offset is the anchor's screen x minus its
				// width, and the y offset equals the anchor's height.
				morePopup.showAtLocation(anchor, Gravity.BOTTOM, location[0]-anchor.getWidth(), anchor.getHeight());
			} else {
				morePopup.dismiss();
			}
		}
	}

	/**
	 * Builds a borderless, transparent ListView. Type 0 picks rows from the security type of
	 * goods, which must therefore be set. Type 1 and any other type use the trade arrays.
	 */
	private View buildMoreMenu(int type)
	{
		ListView lv = new ListView(quoteFragment.getActivity());
		LinearLayout.LayoutParams lvlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lv.setLayoutParams(lvlp);
		lv.setBackgroundDrawable(null);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDividerHeight(0);
		lv.setVerticalFadingEdgeEnabled(false);
		lv.setLayoutParams(lvlp);
		lv.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		String[] labels = tradeLabels;
		int[] icons = tradeIcons;
		int[] actionIds = tradeActionIds;
		switch (type) {
		case 0: {
			// the entries offered depend on the security type of the goods
			int securityType = SecurityType.typeOfCode(goods.goodsId);
			// Three groups of type codes get shorter lists. The first drops the alert row. The
			// second swaps the association row for block stocks (action 11). Type 42 keeps only
			// share and remove. Any other type gets all four rows. The chosen arrays are stored
			// back into the fields.
			switch( securityType ) {
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
			case 11:
			case 19:
			case 20:
			case 21:
			case 41:{
				moreLabels = new String[]{ "板块联想","分享","删除自选" };
				moreIcons = new int[]{
						ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreLenovo),
						ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreShared),
						ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteIconRemoveZxg)
				};
				moreActionIds = new int[] {
						10,
						7,
						20
				};
				}
				break;
			case 14:
			case 15:
			case 16:
			case 18:
			case 45:
			case 46:
				{
						moreLabels = new String[]{ "板块个股", "分享", "删除自选" };
						moreIcons = new int[]{
								ThemeUtil.resolveId(ThemeResources.QuoteColorNames.drawableIconMoreSingle),
								ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreShared),
								ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteIconRemoveZxg)
						};
						moreActionIds = new int[] {
								11,
								7,
								20
						};
				}
				break;
			case 42:
				moreLabels = new String[]{ "分享","删除自选" };
				moreIcons = new int[]{
						ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreShared),
						ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteIconRemoveZxg),
				};
				moreActionIds = new int[] {
						7,
						20
				};
				break;
			default:
					moreLabels = new String[]{ "预警","板块联想","分享","删除自选" };
					moreIcons = new int[]{
							ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreAlert),
							ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreLenovo),
							ThemeUtil.resolveId(ThemeResources.QuoteColorNames.iconMoreShared),
							ThemeUtil.resolveId(ThemeResources.QuoteColorNames.quoteIconRemoveZxg)
					};
					moreActionIds = new int[] {
							8,
							10,
							7,
							20
					};
				break;
			}
			labels = moreLabels;
			icons = moreIcons;
			actionIds = moreActionIds;
		} break;
		
		case 1:
			labels = tradeLabels;
			icons = tradeIcons;
			actionIds = tradeActionIds;
			break;
		}
		// One map per row. icons and actionIds must be at least as long as labels.
		for( int i = 0; i < labels.length; i++ ) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("r_column0", icons[i]);
			hashMap.put("r_column1", labels[i]);
			data.add(hashMap);
		}
		QuoteMoreAdapter adapter = new QuoteMoreAdapter(quoteFragment.getActivity(), data, new String[] { "r_column0", "r_column1" }, new int[] { R.id.lv_icon, R.id.r_column1 });
		// Captures the array as built, so a click maps its position to the action id of that exact
		// list.
		final int[] ids = actionIds;
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				performAction( ids[position] );
				if (morePopup != null && morePopup.isShowing()) {
					morePopup.dismiss();
				}
			}
		});

		return lv;
	}

	/**
	 * Dispatches an action id from the popup menus; unknown ids do nothing. Most cases use goods,
	 * so it should be set first.
	 */
	public void performAction( int action ) {					
		switch (action) {
		case 10: { // block association
			FragQuote.recordBehavior("quote_bklenovo");
			quoteFragment.showGoodsPopup(goods);
		}
			break;
			
		case 11: // stocks of the block
			FragQuote.recordBehavior("quote_bk_detail");
			int[] gids = new int[1];
			gids[0] = goods.goodsId;
			CStock.getInstance().openBk(quoteFragment, gids, 0);
			break;
			
		case 8: { // price alert
			// Pending requests are cancelled before leaving. A logged-in user goes to the alert
			// form with the goods and a from-quote flag. Others get the login notice carrying the
			// same bundle.
			quoteFragment.cancelAllRequests();

			Bundle data = new Bundle();
			data.putParcelable("goods", goods);
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			short loginType = userInfo.loginType;
			if( userInfo.isLoggedInUser() ){
				data.putBoolean("isFromQoute", true);
				if (quoteFragment.getActivity() != null) {
					CStock cstock = (CStock)quoteFragment.getActivity();
					cstock.openAlertAdd(null).setArguments(data);
				}
			} else {
				quoteFragment.showLoginNotice( quoteFragment, data );
			}
			FragQuote.recordBehavior("quote_more_alert");
		}
			break;
			
		case 12: { // buy
			FragQuote.recordBehavior("quote_trade_buy");
			quoteFragment.openTradeApp((byte) 1, goods, quoteFragment);
			break;
		}
			
		case 13: { // sell
			FragQuote.recordBehavior("quote_trade_sell");
			quoteFragment.openTradeApp((byte) 2, goods, quoteFragment);
			break;
		}
			
		case 17: { // mock trading
			// With a counter account, the mock trading details for this security open; without
			// one, the mock trading home opens.
			if (null != DataCenter.getInstance().getUserInfo().getCounterAccount()) {
					CStock.getInstance().openMncgMyDetailsByStock(quoteFragment, goods.goodsId, 1);
			} else {
				CStock.getInstance().openMncgHome(quoteFragment);
			}
			
			FragQuote.recordBehavior("quote_trade_mock");
		}
			break;
			
		case 20: { // remove from the watch list
			FragQuote.recordBehavior("quote_del_zxg");
			CUserOptionalStockInfo userOptionalStockInfo = DataCenter.getInstance().getUserOptionalStockInfo();
			// Removal is requested only while the security is in the watch list.
			if ( userOptionalStockInfo.contains(goods.goodsId)) {
				if (quoteFragment != null) {
					quoteFragment.updateOptionalStock(goods.goodsId, 2, new BaseFragment.OnZxgUpdateListener(){

						@Override
						public void onUpdated(CUserOptionalStockInfo action) {
							CUserOptionalStockInfo.Update update = action.lastUpdate; 
							if( quoteFragment != null ) {
								quoteFragment.switchGoods( update.goodsId );
							}
							bottomBar.setWatchState( goods.goodsId );
						}

						@Override
						public void onError() {
						}
						
					});
				}
			}
		}
			break;

		case 7: { // share
			FragQuote.recordBehavior("quote_share");
			quoteFragment.cancelAllRequests();
			quoteFragment.shareScreen();
		}
			break;
		}
	}

	/**
	 * Resets the comment count to empty and refreshes the watch icon. This happens only once the
	 * chart group exists.
	 */
	public void refreshGoodsData() {
		if( pichisGroup != null ) {
			pichisGroup.refreshIndicator();
			
			if( bottomBar != null ) {
				bottomBar.setCommentCount("");
				if( goods != null ) {
					bottomBar.setWatchState( goods.goodsId );
				}
			}
		}
	}
	
	/**
	 * Title bar options: 1 reloads the page, and 2 opens the home page, which is the search item
	 * setGoods adds.
	 */
	public void performActionMenu(CMenuItem item) {
		switch( item.getItemId() ) {
		case 1: {
			quoteFragment.onPageActive();
		}
			break;
			
		case 2: {
			quoteFragment.openHomePage();
		}
			break;
		}
	}
	
	public void setTitleText(CharSequence title) {
		titleBar.setTitle(title);
	}

	public void setSubTitleText(CharSequence subtitle) {
		titleBar.setSubTitle(subtitle);
	}
	
	public void setTitleStyleValue(int style) {
		titleBar.setTitleStyle(style);
	}
	
	public void setPageTypeListener(FragQuote.PeriodChangeListener listener) {
		this.pageTypeListener = listener;
	}
	
	/**
	 * The pending reset is marked before the period changes, so any page selection this causes
	 * does not refresh a second time.
	 */
	public void setBlockType(byte value) {
		pendingPageReset = true;
		
		this.blockType = value;
		
		pichisGroup.setPeriod( blockType );
		pichisGroup.refreshIndicator();
	}
	
	public void setChartCycle( int c ) {
		if( pichisGroup != null ) {
			pichisGroup.selectIndicator(c);
		}
	}
	
	/**
	 * Null goods are ignored, and a security with the same id is not applied again, so repeated
	 * calls skip all this work. The options menu and entry flags are rebuilt for each new
	 * security.
	 */
	public void setGoods(CGoods goody) {
		if (goody == null) {
			return;
		}
		
		if( this.goods == null || this.goods == null || this.goods.goodsId != goody.goodsId ) {
			this.goods = goody;
			
			pichisGroup.SetGoods( this.goods );
			menuController.setGoods( this.goods );
	
			if( this.goods != null ) {
				CMenu optionsMenu = titleBar.newMenu();
				// This search item's id 2 is what performActionMenu maps to openHomePage (the stock search).
				optionsMenu.addIconItem( context.getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.QuoteColorNames.searchHq)) ).setItemId(2);
				titleBar.inflateOptionsBarByMenu(optionsMenu);

				boolean visible = SecurityType.isStockCode( this.goods.goodsId );
				this.menuController.setInfoVisible( visible );
				
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				// Alert ends true except for derivatives. Buy ends true only for a VIP level-five
				// user on a code that passes none of the isCode400, isDerivative, isIndexType or
				// isSpecialCode checks. Every branch of the second cascade sets sell: false for
				// isCode400 codes, derivatives and untradable codes of non-VIP users, true
				// otherwise. Example: a VIP below level five on a plain tradable stock gets buy
				// false, alert true, sell true.
				this.showAlertEntry = true;
				if (userInfo.isVipTier() && userInfo.isLevelFive()) {
					this.showBuyEntry = true;
					this.showAlertEntry = true;
				} else if (userInfo.isVipTier() && !userInfo.isLevelFive()) {
					this.showBuyEntry = false;
					this.showSellEntry = true;
				} else {
					this.showBuyEntry = false;
					this.showSellEntry = false;
				}

				if (QuoteFormatter.isCode400(goods.goodsId)) {
					this.showBuyEntry = false;
					this.showAlertEntry = true;
					this.showSellEntry = false;
				} else if (QuoteFormatter.isDerivative(goods.goodsId)) {
					this.showBuyEntry = false;
					this.showAlertEntry = false;
					this.showSellEntry = false;
				} else if (QuoteFormatter.isIndexType(goods.goodsId) || QuoteFormatter.isSpecialCode(goods.goodsId)) {
					this.showBuyEntry = false;
					this.showAlertEntry = true;
					this.showSellEntry = true;
				} else {
					if( userInfo.isVipTier() ) {
						this.showAlertEntry = true;
						this.showSellEntry = true;
					} else {
						if( !goods.tradable ) {
							this.showBuyEntry = false;
							this.showAlertEntry = true;
							this.showSellEntry = false;
						} else {
							this.showBuyEntry = false;
							this.showAlertEntry = true;
							this.showSellEntry = true;
						}
					}
				}
				
				if (menuController != null) {
					menuController.initSubtitle();
				}
				
				// The summary request is sent for every new security. updateTitleSummary then
				// reads goods.marginFlags for the subtitle icon.
				loadBarSummary();
				
				bottomBar.setMarketStatus( this.goods.goodsId );
				updateTitleSummary();
			}
			
			pichisGroup.setDefaultIndType();
		}
	}
	
	/**
	 * Returns an empty list when there are no goods or goodsId is 0 or less. Otherwise the goods
	 * request comes first, followed by the chart group's requests and then the menu controller's.
	 */
	public List<YMDataParam> getRequestParams() {
		List<YMDataParam> params = new ArrayList<YMDataParam>(); 
		if (goods != null && goods.goodsId > 0) {
			params.add(new YMGoodsDataParam(21117, goods.goodsId)); 
			
			if( pichisGroup != null ) {
				params.addAll(pichisGroup.prepareDataParams());
			}
			
			if( menuController != null ) {
				params.addAll( menuController.getRequestParams() );
			}
		}
		
		return params;
	}

	/**
	 * Every response reaches the chart group and the menu controller. Only the goods response with
	 * data id 21117 also updates colours and title text.
	 */
	public void onDataReceived(YMDataParam p, Bundle result) {
		if (p.getDataId() == 21117) {
			result.setClassLoader(CGoods.class.getClassLoader());
			
			if( this.goods == null || this.goods == null || this.goods.goodsId != goods.goodsId ) {
				return;
			}
			
			// goods is reloaded from the data centre, so the fields below read the latest values
			// for the same id.
			goods = DataCenter.getInstance().getOrCreateGoods(goods.goodsId);
			
			updateTitleSummary();
			
			priceArea.setGoods(goods);
			
			if( goods != null ) {
				// Choice of colour: when preClose is above price and trading is not suspended, the
				// colour and title background named for a fall are used. Otherwise, including an
				// unchanged price or a suspended security, the rise ones are used. Example:
				// preClose 10.00 and price 9.80, not suspended, gives the first; a price of 10.00
				// gives the second.
				if( goods.preClose >= goods.price && !goods.suspended ) {
					if( goods.preClose > goods.price ) {
						this.priceArea.setBackgroundColor(0xFF1FA737 );
						this.titleDivider.setBackgroundColor(0xFF1FA737);
						
						this.titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_fall);
						this.refreshLayout.setHeaderBackgroundColor( 0xFF1FA737 );
					} else {
						this.priceArea.setBackgroundColor(0xFFE33D25 );
						this.titleDivider.setBackgroundColor(0xFFE33D25);
						
						this.refreshLayout.setHeaderBackgroundColor( 0xFFE33D25 );
						
						this.titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_rise);
					}
				} else {
					this.priceArea.setBackgroundColor(0xFFE33D25 );
					this.titleDivider.setBackgroundColor(0xFFE33D25);
					
					this.refreshLayout.setHeaderBackgroundColor( 0xFFE33D25 );
					
					this.titleBar.setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_rise);
				}
				
				// One formatter is reused. It first formats the price with fieldType 2, then the
				// goods value of field 42. The two strings become the subtitle's second line.
				QuoteFormatter formatter = new QuoteFormatter();
				
				formatter.value = (goods.price);
				formatter.market = (goods.goodsId);
				formatter.fieldType = (2);
				String priceText = formatter.formatValue();
				
				formatter.fieldType = ( 42 );
				formatter.value = ( goods.getFieldValue(formatter.fieldType) );
				String changeText = formatter.formatValue();
				
				this.titleWrapper.setLabelAndChange( priceText, changeText );
				
			}
		}
		
		pichisGroup.onDataResponse(p, result);
		// The volume flag is set on every response, which stops page 1 selections from reloading
		// until it is cleared again.
		pichisGroup.setVolumnChecked(true);
		
		if( menuController != null ) {
			menuController.onDataReceived(p, result);
		}
		
		// Ends a pull-to-refresh started in onRefresh.
		if (refreshLayout != null && refreshLayout.isRefreshing()) {
			refreshLayout.onRefreshComplete();
		}

		// The first response of either kind moves loadState from -1 to 0, enabling the one-time
		// scroll on menu selection.
		if (loadState == -1) {
			loadState = 0;
		}
	}

	public void onJsonReceived(YMJsonParam p, Bundle result) {
		menuController.onJsonReceived( p, result );
		
		if (loadState == -1) {
			loadState = 0;
		}
	}

	/**
	 * Passes the margin flags to the subtitle so it can decide whether to draw the icon; goods
	 * must be set.
	 */
	private void updateTitleSummary() {
		if (titleWrapper != null) {
			titleWrapper.setSubTitleTag( goods.marginFlags );
		}
	}
	
	public YMPriceArea getPriceArea() {
		return priceArea;
	}
	
	/**
	 * After 300 ms this shows the first-run guide once. Type 1, keyed "wizzard_goods_cur", is used
	 * when the shared sync period equals the first cycle value; otherwise type 2, keyed
	 * "wizzard_goods_his". Nothing is shown while another guide exists or is showing, or once the
	 * key is already true.
	 */
	public void postLoadWizzard() {
		if( CPicHis.SYNC_PERIOD == CPicHis.S_CYCLEVALUE[0] ) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed( new Runnable() {

				@Override
				public void run() {
					if (wizzardPopup == null && wizzardShowing == false) {
						if (quoteFragment != null && quoteFragment.getActivity() != null) {
							SharedPreferences sp = quoteFragment.getActivity().getSharedPreferences("EStockPreferences",
									Context.MODE_PRIVATE);
							boolean isFirstTime = sp.getBoolean("wizzard_goods_cur", false);

							if (isFirstTime == false) {
								showWizzard( 1 );
							}
						}
					}
				}
				
			}, 300 );
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed( new Runnable() {

				@Override
				public void run() {
					if (wizzardPopup == null && wizzardShowing == false) {
						if (quoteFragment != null && quoteFragment.getActivity() != null) {
							SharedPreferences sp = quoteFragment.getActivity().getSharedPreferences("EStockPreferences",
									Context.MODE_PRIVATE);
							boolean isFirstTime = sp.getBoolean("wizzard_goods_his", false);

							if (isFirstTime == false) {
								showWizzard(2);
							}
						}
					}
				}
				
			}, 300 );
		}
	}

	/**
	 * Absolute layout for the guide overlay. Each child sits at the padding plus its offsetX and
	 * offsetY, and is centred on an axis when its gravity shares a bit with CENTER_HORIZONTAL or
	 * CENTER_VERTICAL. Its own size is the furthest child edge plus padding.
	 */
	static class WizzardLayout extends ViewGroup {

		public WizzardLayout(Context context) {
			super(context);
		}
		
		public WizzardLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		public WizzardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			final int count = getChildCount();
			
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			
			int maxWidth = 0;
			int maxHeight = 0;
			
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					WizzardLayout.LayoutParams lp = (WizzardLayout.LayoutParams) child
							.getLayoutParams();

					// Offsets count toward the size, so a child at offsetX 100 with width 300
					// needs at least 400 px.
					maxWidth = Math.max(maxWidth, lp.offsetX
							+ child.getMeasuredWidth());
					maxHeight = Math.max(maxHeight, lp.offsetY
							+ child.getMeasuredHeight());

				}
			}

			maxWidth += getPaddingLeft() + getPaddingRight();
			maxHeight += getPaddingTop() + getPaddingBottom();

			// Check against minimum height and width
			maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
			maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

			setMeasuredDimension(resolveMeasuredSize(maxWidth, widthMeasureSpec),
					resolveMeasuredSize(maxHeight, heightMeasureSpec));
		}
		
        /**
         * Example: a size of 500 under AT_MOST 400 gives 400 with MEASURED_STATE_TOO_SMALL on API
         * 11 and later, and plain 400 before that. EXACTLY always gives the spec size, and
         * UNSPECIFIED gives the content size.
         */
        private static int resolveMeasuredSize(int size, int measureSpec) {
            int mode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);
            switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                return size;
            case MeasureSpec.AT_MOST:
                if( specSize < size ) {
                   if( android.os.Build.VERSION.SDK_INT >= 11 ) {
                       return specSize | View.MEASURED_STATE_TOO_SMALL;
                   }
                   return specSize;
                }
                return size;
            case MeasureSpec.EXACTLY:
                return specSize;
            default:
                return size;
            }
        }
        
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			final int count = getChildCount();

			final int width = getMeasuredWidth();
			final int height = getMeasuredHeight();
			
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child.getVisibility() != GONE) {

					final int w = child.getMeasuredWidth();
					final int h = child.getMeasuredHeight();

					WizzardLayout.LayoutParams lp = (WizzardLayout.LayoutParams) child
							.getLayoutParams();
					
					int tPadding = 0;
					int yPadding = 0;
					// Example: a 1080 px wide layout without padding and a 600 px child gives
					// tPadding 240, so the child's left edge is 240 plus offsetX.
					if( ( lp.gravity & Gravity.CENTER_HORIZONTAL ) != 0 ) {
						tPadding = ( width - getPaddingLeft() - getPaddingRight() - w )/2;
					}

					if( ( lp.gravity & Gravity.CENTER_VERTICAL ) != 0 ) {
						yPadding = ( height - getPaddingTop() - getPaddingBottom() - h )/2;
					}

					int childLeft = tPadding + getPaddingLeft() + lp.offsetX;
                    int childTop = getPaddingTop() + lp.offsetY + yPadding;
					child.layout(childLeft, childTop, childLeft + w, childTop + h);
				}
			}			
		}

		@Override
		protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
			return new WizzardLayout.LayoutParams();
		}

		@Override
		protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
			return new WizzardLayout.LayoutParams(p);
		}
				
		@Override
		public LayoutParams generateLayoutParams(AttributeSet attrs) {
			return new WizzardLayout.LayoutParams(getContext(), attrs);
		}

		@Override
		protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
			// Only WizzardLayout.LayoutParams pass, so foreign params are converted through
			// generateLayoutParams before the casts in onMeasure and onLayout.
			return super.checkLayoutParams(p) && p instanceof WizzardLayout.LayoutParams;
		}
		
		/**
		 * Per-child layout information for WizzardLayout.
		 */
		public static class LayoutParams extends ViewGroup.LayoutParams {
	        public int offsetX = 0;		    
	        public int offsetY = 0;		    
			public int gravity = 0;	        
	        
			public LayoutParams() {
				super(WRAP_CONTENT, WRAP_CONTENT);
			}

			public LayoutParams(Context c, AttributeSet attrs) {
				super(c, attrs);
			}

			public LayoutParams(ViewGroup.LayoutParams source) {
				super(source);
			}
		}

	}
	
	/**
	 * Full-screen popup that dims the screen and centres the guide image. It closes on any touch,
	 * or after 3 s via handler message 1. Dismissal clears wizzardShowing and stores the key for
	 * its type, so postLoadWizzard will not show it again. If showing throws, the error is
	 * ignored, but the timed close is still posted.
	 */
	private void showWizzard(final int type) {
		wizzardShowing = true;
		final Context activity = quoteFragment.getActivity();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		wizzardPopup = new PopupWindow(quoteFragment.getActivity());
		wizzardPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		wizzardPopup.setWidth(width);
		wizzardPopup.setHeight(height);
		wizzardPopup.setTouchable(true);
		wizzardPopup.setFocusable(true);
		wizzardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				wizzardShowing = false;
				SharedPreferences sp = activity.getSharedPreferences(
						 "EStockPreferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();
				String key = "wizzard_goods_cur";
				if( type != 1 ) {
					key = "wizzard_goods_his";
				}
				ed.putBoolean(key, true);
				ed.commit();
			}
		});
		WizzardLayout wLayout = new WizzardLayout( activity );
		ImageView iv = new ImageView(activity);
		int drawableId = type == 1 ? R.drawable.quote_cur_wizzard_img : R.drawable.quote_his_wizzard_img;
		iv.setImageResource(drawableId);
		WizzardLayout.LayoutParams p = new WizzardLayout.LayoutParams();
		p.gravity = Gravity.CENTER;
		wLayout.addView(iv, p);
		wLayout.setBackgroundColor(0xAA000000);
		wLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The pending timed close is removed so it does not fire after this manual
				// dismissal.
				if( wizzardHandler.hasMessages(1) ) {
					wizzardHandler.removeMessages(1);
				}
				
				if (wizzardPopup != null) {
					wizzardPopup.dismiss();
					wizzardPopup = null;
				}
				return true;
			}
		});
		wizzardPopup.setContentView(wLayout);
		try {
			if (quoteFragment.getActivity().isFinishing() == false) {
				View anchor = quoteFragment.getRootView();
				wizzardPopup.showAtLocation(anchor, Gravity.LEFT|Gravity.TOP, 0, 0);
			}
		} catch(Exception e) {
		}
		wizzardHandler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * Built once and reused until dismissPopups clears it after a dismissal, sized to the
	 * fragment's root view. It holds three image pages with matching tabs. The initially
	 * highlighted tab and the title depend on picHis.isZLZJ().
	 */
	private void showOverdatePopup(View anchor) {
		if (overdatePopup == null) {
			overdatePopup = new PopupWindow(quoteFragment.getActivity());
			overdatePopup.setWidth(quoteFragment.getRootView().getWidth());
			overdatePopup.setBackgroundDrawable(quoteFragment.getActivity().getResources()
					.getDrawable(R.drawable.overdate_window_bg));
			overdatePopup.setOutsideTouchable(true);
			overdatePopup.setFocusable(true);
			overdatePopup.setHeight(quoteFragment.getRootView().getHeight());
			overdateView = LayoutInflater.from(quoteFragment.getActivity()).inflate(R.layout.cstock_quote_overdate, null);
			
			TextView descTxt = (TextView)overdateView.findViewById(R.id.overdate_description);
			if (null!=descTxt) {
				CInfoRoot root = InfoHolder.getInfoRoot();
				String phoneNumber = "400-000-0000";
				// Falls back to the built-in number when the info root has no non-empty service
				// phone.
				if (root!=null && root.getServicePhone()!=null && root.getServicePhone().length()>0) {
					phoneNumber = root.getServicePhone();
				}
				String des = quoteFragment.getActivity().getResources().getString(R.string.overdate_description) + phoneNumber;
				descTxt.setText(des);
			}
			
			final View innerContent = overdateView.findViewById(R.id.overdate_inner_content);
			
			overdatePages = new ArrayList<ImageView>();
			ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ImageView vCpts = new ImageView(quoteFragment.getActivity());
			vCpts.setImageResource(R.drawable.overdate_cpts);
			vCpts.setLayoutParams(lParams);
			overdatePages.add(vCpts);
			
			ImageView vZlzj = new ImageView(quoteFragment.getActivity());
			vZlzj.setImageResource(R.drawable.overdate_zlzj);
			vZlzj.setLayoutParams(lParams);
			overdatePages.add(vZlzj);
			
			ImageView vZnxg = new ImageView(quoteFragment.getActivity());
			vZnxg.setImageResource(R.drawable.overdate_znxg);
			vZnxg.setLayoutParams(lParams);
			overdatePages.add(vZnxg);
			
			final ViewPager overdatePager = (ViewPager) overdateView.findViewById(R.id.overdate_viewpage);
			if( overdatePager != null ) {
				overdatePager.setAdapter(new OverdatePagerAdapter());
				// Set true so that swipes in the pager update the tab highlight.
				ignoreNextSelect = true;
				
				WhatsNewIndicator indicator = (WhatsNewIndicator) overdateView.findViewById( R.id.indicator );
				
				if( indicator != null ) {
					indicator.setViewPager( overdatePager );
					indicator.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
	
						@Override
						public void onPageScrollStateChanged(int state) {
						}
	
						@Override
						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {
						}
	
						@Override
						public void onPageSelected(int position) {
							if( ignoreNextSelect ) {
								selectOverdateTab(position);
							} else {
								ignoreNextSelect = true;
							}
						}
						
					});
				}
			}
			
			View overdateClose = overdateView.findViewById(R.id.overdate_close);
			if (null!=overdateClose) {
				overdateClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (overdatePopup!=null) {
							overdatePopup.dismiss();
						}
					}
				});
			}
			
			final TextView titleText = (TextView) overdateView.findViewById(R.id.overdate_title);
			View cptsTab = overdateView.findViewById(R.id.overdate_cpts);
			
			if( cptsTab != null ) {
				cptsTab.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if( overdatePager != null ) {
							ignoreNextSelect = false;
							
							overdatePager.setCurrentItem( 0, false );
							
							if( innerContent != null && innerContent.getVisibility() != View.VISIBLE ) {
								innerContent.setVisibility(View.VISIBLE);
							}
							
							selectSiblingView( v );
						}
					}
				});
			}
			
			View zlzjTab = overdateView.findViewById(R.id.overdate_zlzj);
			if( zlzjTab != null ) {
				zlzjTab.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if( overdatePager != null ) {
							ignoreNextSelect = false;
							
							overdatePager.setCurrentItem( 1, false );
							if( innerContent != null && innerContent.getVisibility() != View.VISIBLE ) {
								innerContent.setVisibility(View.VISIBLE);
							}
							
							selectSiblingView( v );
						}
					}
				});
			}
			
			View znxgTab = overdateView.findViewById(R.id.overdate_znxg);
			if( znxgTab != null ) {
				znxgTab.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if( overdatePager != null ) {
							ignoreNextSelect = false;
							
							overdatePager.setCurrentItem( 2, false );
							if( innerContent != null && innerContent.getVisibility() != View.VISIBLE ) {
								innerContent.setVisibility(View.VISIBLE);
							}
							
							selectSiblingView( v );
						}
					}
				});
			}
			
			// Without a chart group or picHis, the first tab and its title are used.
			boolean zlzj = pichisGroup == null || pichisGroup.picHis == null ? false : pichisGroup.picHis.isZLZJ();
			if( zlzj ) {
				if( titleText != null )
					titleText.setText(R.string.overdate_zlzj);
				
				selectSiblingView( zlzjTab );
			} else {
				if( titleText != null )
					titleText.setText(R.string.overdate_cpts);
				
				selectSiblingView( cptsTab );
			}
			
			final View btnAreaParent = overdateView.findViewById(R.id.overdate_btnareaparent);
			if (btnAreaParent!=null) {
				btnAreaParent.setOnClickListener(null);
			}
			
			View contentView = overdateView.findViewById(R.id.overdate_content);
			if (contentView!=null) {
				// Tapping the content toggles the inner content and swaps the button area's
				// background to match the new state.
				contentView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (innerContent!=null) {
							if (innerContent.getVisibility()==View.VISIBLE) {
								innerContent.setVisibility(View.GONE);
								
								btnAreaParent.setBackgroundResource(R.drawable.overdate_btn_bg_close);
							} else {
								btnAreaParent.setBackgroundResource(R.drawable.overdate_btn_bg);

								innerContent.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}
			final CUserInfo info = DataCenter.getInstance().getUserInfo();
			TextView tv = (TextView) overdateView.findViewById( R.id.overdate_online_charge );
			if( tv != null ) {
				// The button text depends on whether the user has paid. Both kinds of user close
				// the popup on tap, but only unpaid users are then sent to showAsPage.
				if( info.isPaidUser() ) {
					tv.setText("在线延期");
				} else {
					tv.setText("注册开通");
				}
				
				tv.setOnClickListener( new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (overdatePopup!=null) {
							overdatePopup.dismiss();
						}
						
						if( !info.isPaidUser() ) {
							quoteFragment.showAsPage();
						}
					}
				});
			}
			
			overdatePopup.setContentView(overdateView);
		}

		// Shown only when not already showing, so repeated taps do not stack it.
		if (!overdatePopup.isShowing()) {
			overdatePopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
		
	}
	
	final class OverdatePagerAdapter extends PagerAdapter implements IPagerPointNumInterface {

		@Override
		public int getCount() {
			return overdatePages != null ? overdatePages.size() : 0;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		/**
		 * Uses the View-based PagerAdapter callbacks. Each page ImageView is added and removed by
		 * its position in overdatePages.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(overdatePages.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(overdatePages.get(position));
			return overdatePages.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Feeds the page count to the indicator's dots.
		 */
		@Override
		public int getPointCount() {
			return getCount();
		}

	}
	
	/**
	 * Selects v and its first child, and deselects every sibling and that sibling's first child.
	 * Every sibling is cast to ViewGroup.
	 */
	private static void selectSiblingView(View v) {
		if (null!=v) {
			ViewGroup viewGroup = (ViewGroup) v.getParent();
			if (viewGroup!=null) {
				for (int r = 0; r < viewGroup.getChildCount(); r++) {
					ViewGroup button = (ViewGroup) viewGroup.getChildAt(r);
					boolean selected = button.equals(v);
					if (null!=button) {
						button.setSelected(selected);
						View m = button.getChildAt(0);
						if (m != null) {
							m.setSelected(selected);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same as selectSiblingView, but picks the child of overdate_btnarea by index, which lines up
	 * with pager positions.
	 */
	private void selectOverdateTab(int index) {
		if( overdateView != null ) {
			ViewGroup btnArea = (ViewGroup)overdateView.findViewById(R.id.overdate_btnarea);
			if(btnArea != null) {
				for (int r = 0; r < btnArea.getChildCount(); r++) {
					ViewGroup button = (ViewGroup) btnArea.getChildAt(r);
					boolean selected = r == index;
	
					if (null!=button) {
						button.setSelected(selected);
						View m = button.getChildAt(0);
						if (m != null) {
							m.setSelected(selected);
						}
					}
				}
			}
		}
	}

	/**
	 * Only a response with status "0" updates the comment count; other responses leave it
	 * unchanged.
	 */
	private void handleBarSummary( CStocksViewsData rData ) {
		if( rData != null ) {
			String code = rData.getStatus();
			if( code != null && code.equals("0") ) {
				String topicCount = rData.getTopicCount();
				if( bottomBar != null ) {
					bottomBar.setCommentCount( topicCount );
				}
			}
		}
	}
	
	/**
	 * Each popup that is showing is dismissed and dropped, so its next use builds a fresh one. A
	 * popup that is not showing is kept.
	 */
	public void dismissPopups() {
		if( overdatePopup != null && overdatePopup.isShowing() ) {
			overdatePopup.dismiss();
			overdatePopup = null;
		}
		
		if( wizzardPopup != null && wizzardPopup.isShowing() ) {
			wizzardPopup.dismiss();
			wizzardPopup = null;
		}
		
		if( morePopup != null && morePopup.isShowing() ) {
			morePopup.dismiss();
			morePopup = null;
		}
	}
}
