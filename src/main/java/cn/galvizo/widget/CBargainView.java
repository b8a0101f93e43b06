/*
 * Shows a list of bargain rows under a row of column headers, taking the list, the headers and a
 * footer from the inflated cbargain_list_layout. A mode, read from the listMode XML attribute or
 * set through setMode, decides which header columns show: MODE_FB keeps Bi and hides Kai, Ping and
 * Xz, and MODE_ZG does the reverse. The nested CBargainAdapter builds each row, hides the same
 * cells by the same mode, and leaves each cell's text to the subclass bind methods. setAdapter and
 * setMode copy the view's mode into the adapter so headers and rows agree, and a tap on the footer
 * goes to the registered OnClickMoreButtonListener.
 */
package cn.galvizo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ResourceIds;
import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;
import cn.galvizo.std.view.LinearLayoutForListView;

/**
 * 五档成交明细
 */
public class CBargainView extends LinearLayout {
    /**
     * After init, mListView and refreshView refer to the same list view, and every list call in
     * this class goes through mListView.
     */
    private LinearLayoutForListView 	mListView = null;
    /**
     * Each header view is looked up and given the theme's content text color in init; the mode
     * switches then show or hide Bi against Kai, Ping and Xz.
     */
    private TextView 					mTxvHeaderAmout = null;
    private TextView 					mTxvHeaderTime = null;
    private TextView 					mTxvHeaderPrice = null;
    private TextView 					mTxvHeaderBi = null;
    private TextView 					mTxvHeaderKai = null;
    private TextView 					mTxvHeaderPing = null;
    private TextView 					mTxvHeaderXz = null;

    /**
     * May stay null; the footer click handler checks it before forwarding the tap.
     */
    private OnClickMoreButtonListener mListener;
    private LinearLayoutForListView refreshView;

    public final static int MODE_FB = 0;    //分笔成交
    public final static int MODE_ZG = 1;    //盯单

    /**
     * Set in init from the XML attribute and later only by setMode, which compares against it to
     * skip repeated requests.
     */
    private int 				mMode = MODE_FB;

	public CBargainView(Context context) {
		super(context);
		init(context, null);
	}

	public CBargainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@TargetApi(11)
	public CBargainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root makes the layout's views children of this LinearLayout, so
		// the later findViewById calls on this view reach them.
		View layout = inflater.inflate(R.layout.cbargain_list_layout, this);
		layout.findViewById(R.id.bargain_header_wrapper).setBackgroundResource(ThemeUtil.resolveId(QuoteColorNames.bargainTitleBg));
		refreshView = (LinearLayoutForListView)findViewById(R.id.bargain_list);
		mListView = refreshView;

		mListView.setErrorText("没有相关成交明细");
		mListView.setClickable(false);
        mListView.enableStretch();

		float fontSize = 16.8f;
		// Converts 16.8 sp into pixels, because Paint.setTextSize takes pixels; with a scaled
		// density of 2.0 this gives 33.6 px.
		fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSize, getResources().getDisplayMetrics());
		TextView txvName = (TextView) findViewById(R.id.item_groupname);
		txvName.getPaint().setTextSize(fontSize);
		txvName.setBackgroundColor(Color.DKGRAY);

		mTxvHeaderTime = (TextView) findViewById(R.id.header_time);
		mTxvHeaderTime.setTextColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteChartContentText));

		mTxvHeaderAmout = (TextView) findViewById(R.id.header_amount);
		mTxvHeaderAmout.setTextColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteChartContentText));

		mTxvHeaderPrice = (TextView) findViewById(R.id.header_price);
		mTxvHeaderPrice.setTextColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteChartContentText));

		mTxvHeaderBi = (TextView) findViewById(R.id.header_bi);
		mTxvHeaderBi.setTextColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteChartContentText));

		mTxvHeaderKai = (TextView) findViewById(R.id.header_kai);
		mTxvHeaderKai.setTextColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteChartContentText));

		mTxvHeaderPing = (TextView) findViewById(R.id.header_ping);
		mTxvHeaderPing.setTextColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteChartContentText));

		mTxvHeaderXz = (TextView) findViewById(R.id.header_xz);
		mTxvHeaderXz.setTextColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteChartContentText));


        // The header views must already be looked up here, because the switch below changes their
        // visibility.
        mMode = MODE_FB;
        if( attrs != null ) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CBargainListView);
            // Falls back to MODE_FB when the attribute is absent; the TypedArray is recycled as
            // soon as the value is read.
            mMode = typedArray.getInt(ResourceIds.Styleable.CBargainListView_listMode, MODE_FB);
            typedArray.recycle();
        }
        // Only hides columns here, so the shown ones keep the visibility from the layout; a mode
        // other than 0 or 1 matches no case and leaves every header as inflated.
        switch( mMode ) {
            case MODE_FB:
                mTxvHeaderKai.setVisibility(GONE);
                mTxvHeaderPing.setVisibility(GONE);
                mTxvHeaderXz.setVisibility(GONE);
                break;
            case MODE_ZG:
                mTxvHeaderBi.setVisibility(GONE);
                break;
        }

		View viewFooter = findViewById(R.id.bargain_footer);
		ViewGroup wrapper = (ViewGroup) viewFooter;
		// The whole footer container takes the click, and the listener receives that container as
		// its view.
		wrapper.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if( mListener != null ) {
					mListener.onClickMoreButton(v);
				}
			}
		});
	}

    private void setFakeBoldText(TextView view, boolean fakebold) {
        // A null view is ignored; otherwise fake bold is set on the TextView's paint rather than
        // through a typeface.
        if( view != null ) {
            TextPaint paint = view.getPaint();
            paint.setFakeBoldText(fakebold);
        }
    }

    /**
     * Kept as each row's tag so a recycled row reuses its looked-up views; txvXzWrapper is the
     * container whose visibility is toggled, not txvXz itself.
     */
    private static class ViewHolder {
		TextView txvTime;
		TextView txvPrice;
		TextView txvAmount;
		TextView txvBi;     //五档成交明细
		TextView txvKai;    //盯单部分
		TextView txvPing;
		TextView txvXz;
		View 	 txvXzWrapper;
	}

	/**
	 * Subclasses supply the usual BaseAdapter count and item methods plus the seven bind methods;
	 * the outer class writes mMode directly, which nested-class access permits.
	 */
	public static abstract class CBargainAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
        private int mMode = MODE_FB;
		private Context mContext;

		public CBargainAdapter(Context context, int mode) {
			super();
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMode = mode;
			mContext = context;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;
			if( convertView == null ) {
				holder = new ViewHolder();
				// Colors are applied only when a row is first created, because recycled rows keep
				// what was set on them.
				convertView = mInflater.inflate(R.layout.cbargain_item, null);
				convertView.setBackgroundColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartBackground));
				// 绑定view
				holder.txvTime = (TextView) convertView.findViewById(R.id.bargain_item_time);
				holder.txvTime.setTextColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartContentText));
				holder.txvPrice = (TextView) convertView.findViewById(R.id.bargain_item_price);
				holder.txvPrice.setTextColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartContentText));
				holder.txvAmount = (TextView) convertView.findViewById(R.id.bargain_item_amount);
				holder.txvAmount.setTextColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartContentText));
				holder.txvBi = (TextView) convertView.findViewById(R.id.bargain_item_bi);
				holder.txvBi.setTextColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartContentText));
				holder.txvKai = (TextView) convertView.findViewById(R.id.bargain_item_kai);
				holder.txvKai.setTextColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartContentText));
				holder.txvPing = (TextView) convertView.findViewById(R.id.bargain_item_ping);
				holder.txvPing.setTextColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartContentText));
				holder.txvXz = (TextView) convertView.findViewById(R.id.bargain_item_xz);
				holder.txvXz.setTextColor(ThemeUtil.resolveColor(mContext, QuoteColorNames.quoteChartContentText));
				holder.txvXzWrapper = convertView.findViewById(R.id.bargain_item_xz_wrapper);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
            // Visibility is reset on every call because a recycled row may have been built under
            // the other mode; for example, a row made in MODE_FB and reused after setMode(MODE_ZG)
            // gets Kai, Ping and the Xz wrapper shown and Bi hidden again.
            switch( mMode ) {
                case MODE_FB:
                    holder.txvBi.setVisibility(View.VISIBLE);
                    holder.txvKai.setVisibility(View.GONE);
                    holder.txvPing.setVisibility(View.GONE);
                    holder.txvXzWrapper.setVisibility(View.GONE);
                    break;
                case MODE_ZG:
                    holder.txvBi.setVisibility(View.GONE);
                    holder.txvKai.setVisibility(View.VISIBLE);
                    holder.txvPing.setVisibility(View.VISIBLE);
                    holder.txvXzWrapper.setVisibility(View.VISIBLE);
                    break;
            }

			// 填充item
			bindTimeAt(position, holder.txvTime, parent);
			bindPriceAt(position, holder.txvPrice, parent);
			bindAmountAt(position, holder.txvAmount, parent);
			bindBiAt(position, holder.txvBi, parent);
			bindKaiAt(position, holder.txvKai, parent);
			bindPingAt(position, holder.txvPing, parent);
			bindXzAt(position, holder.txvXz, parent);
			return convertView;
		}

		/**
		 * Each bind method sets the text of the given cell for the row at position; parent is the
		 * list the row belongs to.
		 */
		public abstract void bindTimeAt(int position, TextView txv, final ViewGroup parent);
		public abstract void bindPriceAt(int position, TextView txv, final ViewGroup parent);
		public abstract void bindAmountAt(int position, TextView txv, final ViewGroup parent);
		public abstract void bindBiAt(int position, TextView txv, final ViewGroup parent);
		public abstract void bindKaiAt(int position, TextView txv, final ViewGroup parent);
		public abstract void bindPingAt(int position, TextView txv, final ViewGroup parent);
		public abstract void bindXzAt(int position, TextView txv, final ViewGroup parent);
	}

	public void setAdapter(CBargainAdapter adapter) {
        // A null adapter is ignored; the view's mode is copied in before the adapter is attached,
        // so the first rows are built with the same columns as the headers.
        if( adapter != null ) {
            adapter.mMode = mMode;
            mListView.setAdapter(adapter);
        }
	}

    public LinearLayoutForListView getListView() {
        return mListView;
    }

	/**
	 * 刷新数据
	 * @param state
	 */
	public void onRefreshCompleted(int state) {
		// The state value goes unchanged to the list's renderItems.
		mListView.renderItems(state);
	}

	/**
	 * 刷新监听
	 * @param listener
	 */
	public void setOnRefreshListener(PullToRefreshListView.OnRefreshListener listener){
	}

	/**
	 * 点击更多的监听
     */
    public interface OnClickMoreButtonListener {
        void onClickMoreButton(View v);
    }

    public void setOnClickMoreButtonListener(OnClickMoreButtonListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing when the mode is unchanged; an unknown value is stored but matches no case, so
     * headers keep their visibility.
     */
    public void setMode(int mode) {
        if( mMode != mode ) {
            mMode = mode;
            switch( mMode ) {
                case MODE_FB:
                    mTxvHeaderBi.setVisibility(VISIBLE);
                    mTxvHeaderKai.setVisibility(GONE);
                    mTxvHeaderPing.setVisibility(GONE);
                    mTxvHeaderXz.setVisibility(GONE);
                    break;
                case MODE_ZG:
                    mTxvHeaderBi.setVisibility(GONE);
                    mTxvHeaderKai.setVisibility(VISIBLE);
                    mTxvHeaderPing.setVisibility(VISIBLE);
                    mTxvHeaderXz.setVisibility(VISIBLE);
                    break;
            }
            // instanceof is false for null, so with no adapter attached only the headers change;
            // otherwise notifyDataSetChanged makes getView run again and reapply each row's cell
            // visibility.
            BaseAdapter adapter = mListView.getAdapter();
            if( adapter instanceof BaseAdapter ) {
                if( adapter instanceof CBargainAdapter ) {
                    ((CBargainAdapter) adapter).mMode = mMode;
                }
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }

    public int getMode() {
        return mMode;
    }
}
