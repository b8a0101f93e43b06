/*
 * Lists the account's holdings in a drop-down popup and fills in each one's latest change once
 * quotes arrive. show() keeps the given StockItem array, builds a focusable PopupWindow around a
 * ListView backed by ItemAdapter, and sends one grid request for all goodsIds through
 * DataServiceClient. HoldingChangeHandler writes quote field 42 into the matching items of that
 * same array and refreshes the adapter. A row tap closes the popup before calling the listener, a
 * tap on the mask also closes it, and PopupDismissListener then clears popupWindow.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.quote.YMGridDataParam;

import java.util.List;

/**
 * 持仓一览: a popup over the trade page listing the account's holdings with their latest change
 * (quote field 42, filled in by HoldingChangeHandler). Picking one hands it to the listener.
 */
public final class MncgOutLook {

	/** One holding in the popup. */
	public static final class StockItem {
		public int goodsId;
		public String name;
		public String availableQuantity;
		/**
		 * Raw value of quote field 42, written by HoldingChangeHandler. It stays 0 until a quote
		 * for this goodsId arrives.
		 */
		public long fieldValue;
		/**
		 * Null until a quote arrives, so getView shows "--" in its place.
		 */
		public String formattedValue;
		/**
		 * Only overwritten when the quote's detailInfo is non-null, so an earlier value survives a
		 * quote that has none.
		 */
		public Object detailInfo;
	}

	public interface OnStockSelectedListener {
		void onStockSelected(StockItem item);
	}

	PopupWindow popupWindow = null;
	/**
	 * Shared by the adapter, the row click listener and HoldingChangeHandler. It is replaced on
	 * each show() and is not cleared on dismiss.
	 */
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
		// The caller's array itself is stored, so the handler's writes change the caller's
		// StockItem objects.
		stockItems = items;
		View content = LayoutInflater.from(context).inflate(R.layout.mncg_outlook_popup, null);
		ListView list = (ListView) content.findViewById(R.id.mncg_outlook_list);
		list.setAdapter(itemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read before dismiss(). Dismissing clears popupWindow but leaves
				// stockItems, so the lookup would also work afterwards.
				StockItem item = stockItems[position];
				dismiss();
				if (listener != null) {
					listener.onStockSelected(item);
				}
			}
		});
		content.findViewById(R.id.mncg_outlook_mask).setOnTouchListener(new MaskTouchDismisser(this));
		// The last argument makes the window focusable. Together with the transparent background
		// and outside-touchable flag, this lets taps outside the popup close it.
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.showAsDropDown(anchor);
		// Sent after the popup is visible, so rows first show "--" and fill in when
		// HoldingChangeHandler refreshes.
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
		// No service or no items means no request is sent, and every change cell keeps "--".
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
		service.sendParam(param, new HoldingChangeHandler(this));
	}

	/** The popup has closed (PopupDismissListener): drop the window. */
	private void onDismiss() {
		// After this, isShowing() is false and dismiss() does nothing until the next show().
		popupWindow = null;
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
			// getCount() returns 0 when stockItems is null, so this index is only reached while
			// the array is set.
			StockItem item = stockItems[position];
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_name)).setText(item.name);
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_code)).setText(TradeUtils.lastSixDigits(item.goodsId));
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_quantity)).setText(item.availableQuantity);
			((TextView) convertView.findViewById(R.id.mncg_outlook_item_change)).setText(item.formattedValue != null ? item.formattedValue : "--");
			return convertView;
		}
	}

	static final class MaskTouchDismisser implements View.OnTouchListener {
    final MncgOutLook outLook;

    MaskTouchDismisser(MncgOutLook mncgOutLook) {
        this.outLook = mncgOutLook;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Masking with 0xff drops the pointer-index bits, so an up event from any pointer counts.
        if ((event.getAction() & 0xff) == MotionEvent.ACTION_UP) {
            if (outLook.popupWindow != null) {
                outLook.popupWindow.dismiss();
            }
        }

        // Returning true consumes every touch on the mask, including down and move, so none reach
        // the views beneath it.
        return true;
    }
	}

	static final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MncgOutLook outLook;

    PopupDismissListener(MncgOutLook mncgOutLook) {
        this.outLook = mncgOutLook;
    }

    @Override
    public final void onDismiss() {
        outLook.onDismiss();
    }
	}

	static final class HoldingChangeHandler extends ResultHandler {
    final MncgOutLook outLook;

    HoldingChangeHandler(MncgOutLook mncgOutLook) {
        super();
        this.outLook = mncgOutLook;
    }

    @Override
    public final void onSuccess(final Bundle bundle) {
        super.onSuccess(bundle);
        // Uses the array current at reply time. If show() was called again with other items, only
        // goodsIds that appear in both get updated.
        final int n = (outLook.stockItems != null) ? outLook.stockItems.length : 0;
        if (n != 0) {
            bundle.setClassLoader(CGridData.class.getClassLoader());
            final CGridData cGridData = bundle.getParcelable("griddata");
            List goodsList;
            if (cGridData != null) {
                goodsList = cGridData.getGoodsList();
            }
            else {
                goodsList = null;
            }
            final QuoteFormatter quoteFormatter = new QuoteFormatter();
            if (goodsList != null) {
                // For each returned goods, scan the items and stop at the first matching goodsId.
                // With 3 goods and 5 items this is at most 15 comparisons, and a second item with
                // the same goodsId is left untouched.
                for (CGoods goods : (List<CGoods>) goodsList) {
                    for (int i = 0; i < n; ++i) {
                        final MncgOutLook.StockItem item = outLook.stockItems[i];
                        if (goods.goodsId == item.goodsId) {
                            quoteFormatter.fieldType = 42;
                            quoteFormatter.value = (long) goods.getFieldValue(quoteFormatter.fieldType);
                            item.fieldValue = quoteFormatter.value;
                            item.formattedValue = quoteFormatter.formatValue();
                            if (goods.detailInfo != null) {
                                item.detailInfo = goods.detailInfo;
                            }
                            break;
                        }
                    }
                }
                // Refreshes only when a goods list came back, even if none of its goodsIds
                // matched.
                outLook.itemAdapter.refresh();
            }
        }
    }

    @Override
    public final void onError(final String s) {
        // Errors go only to the base handler, so rows keep their last values or "--".
        super.onError(s);
    }
	}
}
