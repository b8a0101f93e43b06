package cn.galvizo.monichaogu;

import android.os.Bundle;

import cn.galvizo.level2.service.ResultHandler;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGridData;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.List;

final class MncgOutLook$4 extends ResultHandler {
    final MncgOutLook outLook;

    MncgOutLook$4(MncgOutLook mncgOutLook) {
        super();
        this.outLook = mncgOutLook;
    }

    /**
     * Copies field 42 of each returned goods item onto the stock item with the same goodsId, then
     * refreshes the list once.
     */
    @Override
    public final void onSuccess(final Bundle bundle) {
        super.onSuccess(bundle);
        // When there are no stock items, the result is ignored.
        final int n = (outLook.stockItems != null) ? outLook.stockItems.length : 0;
        if (n != 0) {
            // The class loader must be set before the parcelled CGridData can be read.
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
                for (CGoods next : (List<CGoods>) goodsList) {
                    for (int n2 = 0; n2 < n; ++n2) {
                        final MncgOutLook.StockItem item = outLook.stockItems[n2];
                        // Only the first item with a matching id is updated. Existing detail info
                        // is kept when the response has none.
                        if (next.goodsId == item.goodsId) {
                            quoteFormatter.fieldType = 42;
                            quoteFormatter.value = (long) next.getFieldValue(quoteFormatter.fieldType);
                            item.fieldValue = quoteFormatter.value;
                            item.formattedValue = quoteFormatter.formatValue();
                            if (next.detailInfo != null) {
                                item.detailInfo = next.detailInfo;
                            }
                            break;
                        }
                    }
                }
                // Refreshes only when the response carried a goods list.
                outLook.itemAdapter.refresh();
            }
        }
    }

    @Override
    public final void onError(final String s) {
        super.onError(s);
    }
}
