package cn.galvizo.monichaogu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.newer.R;

import com.galvizo.pack.param.quote.YMGridDataParam;

/**
 * 持仓一览: a popup over the trade page listing the account's holdings with their latest change
 * (quote field 42, filled in by MncgOutLook$4). Picking one hands it to the listener.
 */
public final class MncgOutLook {

	/** One holding in the popup. */
	public static final class StockItem {
		public int goodsId;
		public String name;
		public String availableQuantity;
		public long fieldValue;
		public String formattedValue;
		public Object detailInfo;
	}

	public interface OnStockSelectedListener {
		void onStockSelected(StockItem item);
	}

	PopupWindow popupWindow = null;
	StockItem[] stockItems = null;
	final ItemAdapter itemAdapter = new ItemAdapter();
	private final Context context;
	private OnStockSelectedListener listener;

	public MncgOutLook(Context context) {
		this.context = context;
	}

	public final void setOnStockSelectedListener(OnStockSelectedListener l) {
		listener = l;
	}

	public final boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/** Shows the holdings under anchor and asks the quote server for their change. */
	public final void show(View anchor, StockItem[] items) {
		stockItems = items;
		View content = LayoutInflater.from(context).inflate(R.layout.mncg_outlook_popup, null);
		ListView list = (ListView) content.findViewById(R.id.mncg_outlook_list);
		list.setAdapter(itemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StockItem item = stockItems[position];
				dismiss();
				if (listener != null) {
					listener.onStockSelected(item);
				}
			}
		});
		content.findViewById(R.id.mncg_outlook_mask).setOnTouchListener(new MncgOutLook$3(this));
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new MncgOutLook$2(this));
		popupWindow.showAsDropDown(anchor);
		requestQuotes();
	}

	public final void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void requestQuotes() {
		DataServiceClient service = DataServiceClient.getInstance();
		int n = stockItems != null ? stockItems.length : 0;
		if (service == null || n == 0) {
			return;
		}
		int[] ids = new int[n];
		for (int i = 0; i < n; i++) {
			ids[i] = stockItems[i].goodsId;
		}
		YMGridDataParam param = new YMGridDataParam();
		param.setGoodsIds(ids);
		param.setGoodsCount(n);
		param.setStartIndex(0);
		param.setRequestFields(1);
		service.sendParam(param, new MncgOutLook$4(this));
	}

	/** The popup has closed (MncgOutLook$2): drop the window. */
	private void onDismiss() {
		popupWindow = null;
	}

	static void access$3800(MncgOutLook outLook) {
		outLook.onDismiss();
	}

	final class ItemAdapter extends BaseAdapter {
		final void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public final int getCount() {
			return stockItems != null ? stockItems.length : 0;
		}

		@Override
		public final Object getItem(int position) {
			return stockItems[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.mncg_outlook_item, null);
			}
			StockItem item = stockItems[position];
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_name)).setText(item.name);
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_code)).setText(TradeUtils.lastSixDigits(item.goodsId));
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_quantity)).setText(item.availableQuantity);
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_change)).setText(item.formattedValue != null ? item.formattedValue : "--");
			return convertView;
		}
	}
}
