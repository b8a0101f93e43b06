/*
 * A frame that holds two YMQuote5 panels found by id and shows one of them at a time. Each
 * touch-down while visible flips which panel is shown, logs the switch through
 * FragQuote.recordBehavior and notifies the mode listener. setGoods passes the same goods to both
 * panels, and setVisibility copies the frame's visibility onto both. The panels are looked up
 * again lazily whenever a reference is still null.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.galvizo.frag.FragQuote;
import cn.galvizo.newer.R;

import com.galvizo.data.quote.CGoods;

public class YMQuote5Parent extends FrameLayout {
    /**
     * NORMAL_VIEW means pkQuote is visible and OPE_VIEW means wdQuote is visible.
     */
    private static final int NORMAL_VIEW = 0;
    private static final int OPE_VIEW = 1;
    private CGoods goods;
    private YMQuote5 wdQuote;
    private YMQuote5 pkQuote;
    private int mode = OPE_VIEW;
    private int defaultHeight = 100;
    private YMQuote5Parent.OnModeChangeListener listener;
    /**
     * Stored by setFragment; the touch handler logs through FragQuote's static method rather than
     * through this instance.
     */
    private FragQuote fragment;

    public YMQuote5Parent(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.findViews();
    }

    public YMQuote5Parent(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        this.findViews();
    }

    public YMQuote5Parent(Context context) {
        super(context);
        this.findViews();
    }

    /**
     * When the frame is inflated from XML, its children are added after the constructor, so these
     * lookups can return null and are retried later.
     */
    private void findViews() {
        this.pkQuote = (YMQuote5) this.findViewById(R.id.goods_quote5_diffarea_pk);
        this.wdQuote = (YMQuote5) this.findViewById(R.id.goods_quote5_diffarea_wd);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // mode starts at OPE_VIEW, so the first touch shows pkQuote. Each
        // touch flips the panel and then notifies the listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.getVisibility() == VISIBLE) {
            // Both panels must be found by now, since the branches below call into both of them.
            if (this.pkQuote == null || this.wdQuote == null) {
                this.findViews();
            }

            if (this.mode == NORMAL_VIEW) {
                this.mode = OPE_VIEW;
                this.wdQuote.setVisibility(VISIBLE);
                this.pkQuote.setVisibility(GONE);
                FragQuote.recordBehavior("quote_open_wd");
            } else if (this.mode == OPE_VIEW) {
                this.wdQuote.setVisibility(GONE);
                this.pkQuote.setVisibility(VISIBLE);
                this.mode = NORMAL_VIEW;
                FragQuote.recordBehavior("quote_open_pk");
            }

            if (this.listener != null) {
                this.listener.onModeChanged();
            }
        }

        return super.onTouchEvent(event);
    }

    public final void setGoods(CGoods goods) {
        this.goods = goods;
        // Only pkQuote is checked, on the basis that both panels are found together. Each panel
        // ignores a null goods.
        if (this.pkQuote == null) {
            this.findViews();
        }

        this.pkQuote.setGoods(this.goods);
        this.wdQuote.setGoods(this.goods);
    }

    public final void setListener(YMQuote5Parent.OnModeChangeListener listener) {
        this.listener = listener;
    }

    public final void setFragment(FragQuote fragment) {
        this.fragment = fragment;
    }

    /**
     * Both panels get the same visibility. Making the frame visible shows both panels until the
     * next touch hides one.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (this.wdQuote != null) {
            this.wdQuote.setVisibility(visibility);
        }

        if (this.pkQuote != null) {
            this.pkQuote.setVisibility(visibility);
        }

    }

    public interface OnModeChangeListener {
        void onModeChanged();
    }
}
