/*
 * Shows one index-style quote tile with a name, a price, and two change figures taken from a
 * CGoods. bindGoods reuses a single QuoteFormatter three times, and each time sets the market,
 * field type and value before formatting. The background turns green when the price is below the
 * previous close and red otherwise.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteCell;
import com.galvizo.data.quote.QuoteFormatter;

public class HotStockDaPanItem extends RelativeLayout {
	
	private Context context;
	private View rootView;
	
	private TextView nameView;
	private TextView priceView;
	private TextView zfView;
	private TextView zdfView;
	
	/**
	 * quoteRequest is given quoteField as its data on each bind, so the two share one formatter
	 * instance.
	 */
	private QuoteCell quoteRequest = new QuoteCell();
	private QuoteFormatter quoteField = new QuoteFormatter();

	private DataCenter dataManager = DataCenter.getInstance();

	public HotStockDaPanItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HotStockDaPanItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public HotStockDaPanItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		rootView = LayoutInflater.from(this.context).inflate(
				R.layout.hotstock_dapan_item_layout, this);
		nameView = (TextView) rootView.findViewById(R.id.hotstock_dapan_item_name_tv);
		priceView = (TextView) rootView.findViewById(R.id.hotstock_dapan_item_price_tv);
		zfView = (TextView) rootView.findViewById(R.id.hotstock_dapan_item_zf_tv);
		zdfView = (TextView) rootView.findViewById(R.id.hotstock_dapan_item_zdf_tv);
	}
	
	/**
	 * Call this after construction so the views exist. goods must be non-null, because its name
	 * and fields are read directly.
	 */
	public final void bindGoods(CGoods goods) {
		quoteRequest.setData(quoteField);
		nameView.setText(goods.name);
		
		quoteField.market = goods.goodsId;
		quoteField.fieldType = 42;
		quoteField.value = goods.getFieldValue(quoteField.fieldType);
		// Both tests together mean the price is strictly below the previous close. For example,
		// price 980 with preClose 1000 gives green, and price 1000 with preClose 1000 gives red.
		if (goods.price <= goods.preClose && goods.price < goods.preClose) {
			rootView.setBackgroundColor(0xFF2FB246);
		} else {
			rootView.setBackgroundColor(0xFFF35237);
		}
		zdfView.setText(quoteField.formatValue());
		
		quoteField.market = goods.goodsId;
		// Fund codes take their digits from fundPreClose, cast to int. Other codes take them from
		// preClose.
		if (QuoteFormatter.isFundCode(goods.goodsId)) {
			quoteField.digits = (int) goods.fundPreClose;
		} else {
			quoteField.digits = goods.preClose;
		}
		quoteField.fieldType = 2;
		quoteField.value = goods.getFieldValue(quoteField.fieldType);
		priceView.setText(quoteField.formatValue());
		
		// digits is not reset, so the value set for the price above also applies when field 41 is
		// formatted here.
		quoteField.market = goods.goodsId;
		quoteField.fieldType = 41;
		quoteField.value = goods.getFieldValue(quoteField.fieldType);
		zfView.setText(quoteField.formatValue());
		
	}
	
	
}
