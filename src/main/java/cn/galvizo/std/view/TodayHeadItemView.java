/*
 * Header card for one hot stock, showing its name, code, title, fund inflow, rating text, two
 * RoundProgressView gauges and an add-to-watchlist button. initViews inflates the layout and wires
 * the button to hand the current stockId to the listener. bindStock fills every view from a
 * HotStock, parsing its string fields as numbers, and reuses one QuoteFormatter by setting
 * fieldType and value before each formatValue call.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.ImageLoader;
import cn.galvizo.bean.HotStock;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

public class TodayHeadItemView extends RelativeLayout {
	
	private Context context;
	
	private ImageView     rankIcon;
	private TextView      stockNameText;
	private TextView      stockCodeText;
	private TextView      addWatchButton;
	private TextView      bigOrderText;
	private TextView      ratingText;
	private TextView      aboutText;
	private TextView      exceedText;
	private RoundProgressView fundFlowRound;
	private RoundProgressView ratingRound;
	
	private OnAddWatchListener addWatchListener;
	/**
	 * Code of the last bound stock, passed to the listener on click; it stays 0 until bindStock
	 * runs.
	 */
	private int stockId;
	
	private QuoteCell       quoteHolder = new QuoteCell();
	private QuoteFormatter  quoteFormatter = new QuoteFormatter();
	
	public TodayHeadItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	public TodayHeadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public TodayHeadItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.todayhotstock_headitem_layout, this);
		
		rankIcon       = (ImageView) contentView.findViewById(R.id.pager_item_lihao_tv);
        stockNameText  = (TextView) contentView.findViewById(R.id.pager_item_stock_name_tv);
        stockCodeText  = (TextView) contentView.findViewById(R.id.pager_item_stock_code_tv);
        aboutText      = (TextView) contentView.findViewById(R.id.pager_item_stock_about_tv);
        addWatchButton = (TextView) contentView.findViewById(R.id.pager_item_addzxg_tv);
        bigOrderText   = (TextView) contentView.findViewById(R.id.pager_item_dadan_tv);
        ratingText     = (TextView) contentView.findViewById(R.id.pager_item_pingji_tv);
        exceedText     = (TextView) contentView.findViewById(R.id.pager_item_chaoguo_tv);
        fundFlowRound  = (RoundProgressView) contentView.findViewById(R.id.pager_item_zijin_round);
        ratingRound    = (RoundProgressView) contentView.findViewById(R.id.pager_item_pingji_round);

        addWatchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before a listener is set are ignored.
				if (addWatchListener != null)
					addWatchListener.onAddWatchClick(stockId);
			}
		});
	}
	
	/**
	 * 将一只股票绑定到视图上
	 * 
	 * @param hotStocks
	 */
	public final void bindStock(HotStock hotStocks, ImageLoader imageLoader) {
		// A null stock leaves the previously bound content unchanged.
		if (hotStocks != null) {
			// 自选股状态
            if (DataCenter.getInstance().getUserOptionalStockInfo().contains(Integer.parseInt(hotStocks.getStockCode()))) {
                addWatchButton.setVisibility(View.INVISIBLE);
            } else {
                addWatchButton.setVisibility(View.VISIBLE);
            }
            stockNameText.setText(hotStocks.getStockName());
            // The shared formatter is stateful, so fieldType and value are set right before each
            // formatValue call.
            quoteFormatter.fieldType = -2;
            stockId = Integer.parseInt(hotStocks.getStockCode());
            quoteFormatter.value = stockId;
            stockCodeText.setText(quoteFormatter.formatValue());
            aboutText.setText(hotStocks.getTitle());

            quoteFormatter.fieldType = 5;
            quoteFormatter.value = Long.parseLong(hotStocks.getMajorFundsInflow());
            bigOrderText.setText(quoteFormatter.formatValue());
            ratingText.setText(hotStocks.getAppraise());
            // The fund gauge shows major inflow as a share of total inflow; 300 of 1200, for
            // example, gives 25. Both strings must parse as long.
            fundFlowRound.setProgress(
            		RoundProgressView.computePercent(Long.parseLong(hotStocks.getMajorFundsInflow()), 
            				Long.parseLong(hotStocks.getTotalFundsInflow())));
            exceedText.setText("超过" + hotStocks.getOrderRatio() + "%股票");
            // The order ratio is parsed as an int and used directly as the gauge's progress, which
            // setProgress clamps to 0..max.
            ratingRound.setProgress(Integer.parseInt(hotStocks.getOrderRatio()));
            
            // The image is loaded only when the URL is non-empty and a loader is passed. display
            // is called statically, so the loader argument acts only as an on/off switch.
            if (!TextUtils.isEmpty(hotStocks.getImgUrl()) && imageLoader != null) {
            	ImageLoader.display(rankIcon, hotStocks.getImgUrl());
            }
		}
	}
	
	/**
	 * 隐藏添加自选股按钮
	 */
	public final void hideAddWatchButton() {
		// A later bindStock sets the button's visibility again from watchlist membership.
		addWatchButton.setVisibility(View.INVISIBLE);
	}
	
	public final void setOnAddWatchListener(OnAddWatchListener listener) {
		this.addWatchListener = listener;
	}
	
	public interface OnAddWatchListener {
		void onAddWatchClick(int stockId);
	}

}
