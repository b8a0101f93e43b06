/*
 * Sends the expiry popup's pager to page 2, the third image, with no animation, makes a hidden
 * content panel visible again, and highlights the tapped tab; a null pager ignores the tap.
 */
package cn.galvizo.quote;

import android.support.v4.view.ViewPager;
import android.view.View;

// 过期提示弹窗中的第三个tab的点击事件handler
final class ThirdTabClickListener implements View.OnClickListener {
    final QuoteBlockController controller;
    final ViewPager pager;
    final View contentPanel;
    public ThirdTabClickListener(QuoteBlockController c, ViewPager viewPager, View inner) {
        controller = c;
        pager = viewPager;
        contentPanel = inner;
    }
    @Override
    public void onClick(View v) {
        if (null != pager) {
            // Must precede setCurrentItem, since the page listener reads it when the page is
            // selected.
            controller.syncOnPageSelect = false;
            pager.setCurrentItem(2, false);
            if (null != contentPanel)
                if (contentPanel.getVisibility() != View.VISIBLE)
                    contentPanel.setVisibility(View.VISIBLE);
            QuoteBlockController.selectTab(v);
        }
    }
}
