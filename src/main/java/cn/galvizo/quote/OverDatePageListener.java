/*
 * Keeps the expiry popup's tab row in step with pages the user swipes to, and stands down for one
 * selection after a tab tap that has already highlighted its own tab.
 */
package cn.galvizo.quote;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.galvizo.newer.R;

// 过期提示弹窗中的下面的 tab 的 PageChangeListener
final class OverDatePageListener implements ViewPager.OnPageChangeListener {
    final QuoteBlockController controller;
    public OverDatePageListener (QuoteBlockController c) {
        controller = c;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageSelected(int position) {
        // Flag true: the child at index position in the button area, and its first child, become
        // selected and all others are cleared; a swipe to page 2 selects the third tab.
        if (controller.syncOnPageSelect) {
            if (null != controller.overdateView) {
                ViewGroup vg = (ViewGroup) controller.overdateView.findViewById(R.id.overdate_btnarea);
                if (null != vg) {
                    for (int i = 0; i < vg.getChildCount(); ++i) {
                        ViewGroup child = (ViewGroup) vg.getChildAt(i);
                        boolean select = (i == position);
                        if (null != child) {
                            child.setSelected(select);
                            // 子节点更新状态
                            View valueView = child.getChildAt(0);
                            if (null != valueView) {
                                valueView.setSelected(select);
                            }
                        }
                    }
                }
            }
        } else {
            // Flag false: a tab click caused this selection, so only re-arm syncing for later
            // swipes.
            controller.syncOnPageSelect = true;
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {}
}
