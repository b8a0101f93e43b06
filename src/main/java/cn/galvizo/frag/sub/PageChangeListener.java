/*
 * Keeps the header tabs and the fragment's data in step with ViewPager page changes. Only page
 * selection matters here; the scroll callbacks do nothing.
 */
package cn.galvizo.frag.sub;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SeniorExpertQuestionFragment fragment;

    PageChangeListener(SeniorExpertQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int index) {
        // Header flags are touched only when the page differs from currentTab. Page 0 leaves only
        // firstTabSelected set, and page 1 leaves only secondTabSelected set.
        if (fragment.currentTab != index) {
            fragment.currentTab = index;
            if (index != 0) {
                fragment.questionsPutout.firstTabSelected = false;
            } else {
                fragment.questionsPutout.firstTabSelected = true;
            }
            if (index == 1) {
                fragment.questionsPutout.secondTabSelected = true;
            } else {
                fragment.questionsPutout.secondTabSelected = false;
            }
            fragment.questionsPutout.setSelectedIndex(index);
            fragment.questionsPutout.updateTabState(fragment.currentTab);
        }
        // Rebinding and selectTab run on every selection, even of the page already shown, so each
        // selection restarts that tab's list from its first page.
        fragment.bindPageList(index);
        fragment.selectTab(index);
    }
}
