/*
 * Base for quote screens on top of FragBaseAlert, holding the current goods, an optional listener
 * and a Handler for refresh tasks, and adding toast and color helpers.
 */
package cn.galvizo.frag;

import android.os.Handler;
import android.widget.Toast;

import com.galvizo.data.quote.CGoods;

public abstract class FragBaseQuote extends FragBaseAlert {
    protected QuoteListener listener = null;
    protected CGoods goods = null;

    protected Runnable refreshTask = null;
    /**
     * Created when the fragment is constructed, so it posts to that thread's looper.
     */
    protected Handler handler5 = new Handler();

    public abstract interface QuoteListener {
    }

    @Override
    public final int getColorValue(int resId) {
        return getResources().getColor(resId);
    }

    @Override
    public final void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final String getPageName() {
        // Adds the goods id to the base page name, for example base "X" with goodsId 600000 gives
        // "X600000", and "X0" when goods is null.
        return super.getPageName() + (goods == null ? 0 : goods.goodsId);
    }

    @Override
    public final void onPageActive() {
    }

    @Override
    public final void onPageShown() {
        super.onPageShown();
        if (listener != null) {
            QuoteListener current = listener;
        }
    }

    @Override
    public final void onPageHidden() {
        super.onPageHidden();
        if (listener != null) {
            QuoteListener current = listener;
        }
    }

}
