package cn.galvizo.std.view.AutoViewPager.indicator;

import android.support.v4.view.ViewPager;

/**
 * A PageListener interface
 */
public interface IndicatorPageListener extends ViewPager.OnPageChangeListener{

}
