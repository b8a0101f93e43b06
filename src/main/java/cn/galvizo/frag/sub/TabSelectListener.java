/*
 * Turns a header tab tap into a ViewPager page change; the page-change callback that follows then
 * rebinds that page and reloads its data.
 */
package cn.galvizo.frag.sub;

import com.galvizo.ui.YMMyQuestionsPutout;

final class TabSelectListener implements YMMyQuestionsPutout.OnTabSelectListener {
    TabSelectListener(SeniorExpertQuestionFragment fragment) {
        this.fragment = fragment;
    }

    final SeniorExpertQuestionFragment fragment;

    @Override
    public final void onTabSelected(int index) {
        if (fragment.viewPager != null)
            fragment.viewPager.setCurrentItem(index);
    }

}
