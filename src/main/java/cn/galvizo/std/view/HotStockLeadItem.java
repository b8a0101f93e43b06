/*
 * Shows a leading item made of a group name and its change, plus the first related stock's name,
 * price and change. bindGoods looks up that related stock through the DataCenter singleton. It
 * then reuses one QuoteFormatter for each figure, setting the market, field type and value before
 * every formatValue call. The group's change text is colored as falling when the price is below
 * the previous close, and as rising otherwise.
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

public class HotStockLeadItem extends RelativeLayout {

	private Context context;
	
	private TextView nameView;
	private TextView zfView;
	
	private TextView stockNameView;
	private TextView stockPriceView;
	private TextView stockZfView;

	
	/**
	 * quoteRequest and quoteField are linked on each bind, and both live as long as the view does.
	 */
	private QuoteCell quoteRequest = new QuoteCell();
	private QuoteFormatter quoteField = new QuoteFormatter();

	private DataCenter dataManager = DataCenter.getInstance();
	private short[] fieldIds = { -1, 42, -1, 42, 2 };

	public HotStockLeadItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HotStockLeadItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public HotStockLeadItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		View root = LayoutInflater.from(this.context).inflate(
				R.layout.hotstock_lead_item_layout, this);
		nameView = (TextView) root.findViewById(R.id.lead_item_name_tv);
		zfView = (TextView) root.findViewById(R.id.lead_item_zf_tv);
		stockNameView = (TextView) root.findViewById(R.id.lead_item_stockname_tv);
		stockPriceView = (TextView) root.findViewById(R.id.lead_item_stockprice_tv);
		stockZfView = (TextView) root.findViewById(R.id.lead_item_stockzf_tv);
	}
	
	/**
	 * goods must be non-null. Only the first entry of relatedGoodsIds is used, and any further ids
	 * are ignored.
	 */
	public final void bindGoods(CGoods goods) {
		quoteRequest.setData(quoteField);
		CGoods stock = null;
		int[] codes = goods.relatedGoodsIds;
		// With null or empty relatedIds, stock stays null. The stock name, price and change views
		// are then cleared.
		if (codes != null && codes.length > 0) {
			stock = dataManager.getOrCreateGoods(codes[0]);
		}
		nameView.setText(goods.name);
		
		quoteField.market = goods.goodsId;
		quoteField.fieldType = 42;
		quoteField.value = goods.getFieldValue(quoteField.fieldType);
		// The condition reduces to price strictly below preClose. Equal prices therefore use the
		// rise color.
		if (goods.price <= goods.preClose && goods.price < goods.preClose) {
			zfView.setTextColor(getResources().getColor(R.color.txt_fall));
		} else {
			zfView.setTextColor(getResources().getColor(R.color.txt_rise));
		}
		zfView.setText(quoteField.formatValue());
		
		// Each stock figure sets market, fieldType and value again, because the same formatter
		// still holds the group's values from above.
		if (stock != null) {
			stockNameView.setText(stock.name);
			
			
			quoteField.market = stock.goodsId;
			quoteField.fieldType = 2;
			quoteField.value = stock.getFieldValue(quoteField.fieldType);
			stockPriceView.setText(quoteField.formatValue());
			
			quoteField.market = stock.goodsId;
			quoteField.fieldType = 42;
			quoteField.value = stock.getFieldValue(quoteField.fieldType);
			stockZfView.setText(quoteField.formatValue());
		} else {
			stockNameView.setText("");
			stockPriceView.setText("");
			stockZfView.setText("");
		}
	}
}
