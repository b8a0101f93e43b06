/*
 * Drives the quote page's chart block: initView finds the chart group in the root view, wires its
 * period callback and the over-date handler, and sets the over-date marker's visibility. Data
 * requests and responses pass through to the chart group, and responses are dropped unless they
 * belong to the goods last given to setGoods. The package-private popup fields and
 * syncOnPageSelect are shared state that the expiry popup's handler and listeners write and read.
 */
package cn.galvizo.quote;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.galvizo.frag.FragQuote;
import cn.galvizo.frag.sub.BaseSubPage;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CPicCurHisGroup;
import cn.galvizo.widget.CTrlPichisArea;
import cn.galvizo.widget.IPagerPointNumInterface;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.CGoodsMinute;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.YMDataParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情页包含的股票板块控制器
 */
public final class QuoteBlockController extends BaseSubPage {

    private final View rootView;
    private CTrlPichisArea pichisArea;
    /**
     * Null when the layout has no block view.
     */
    CPicCurHisGroup curHisGroup = null;
    // 个股对象
    private CGoods goods;
    // 过期提示弹出窗口
    public PopupWindow overdatePopup;
    // 过期提示弹窗中的页面
    View overdateView;
    // 过期提示弹窗中的所有图片
    ArrayList<ImageView> overdateImages;

    /**
     * Set false by a tab click just before it moves the pager, so the next onPageSelected skips
     * re-highlighting and sets it back to true.
     */
    boolean syncOnPageSelect = true;

    // 监听周期变化接口回调对象
    private FragQuote.PeriodChangeListener periodListener = null;

    FragQuote fragment;

    public QuoteBlockController(FragQuote f, View rootView) {
        super(f);
        // Fields are set before initView, which uses fragment and rootView.
        this.fragment = f;
        this.rootView = rootView;
        initView();
    }

    static void selectTab(View tab) {
        // Walks every sibling of the tab in its parent: the tab and its first child get selected,
        // and each other sibling and its first child get cleared; a null tab, or one with no
        // parent, changes nothing.
        if (null == tab) return;
        ViewGroup tabgroup = (ViewGroup) tab.getParent();
        if (null == tabgroup) return;
        for (int i = 0; i < tabgroup.getChildCount(); ++i) {
            ViewGroup vg = (ViewGroup) tabgroup.getChildAt(i);
            boolean select = vg.equals(tab);
            if (null != vg) {
                vg.setSelected(select);
                View valueView = vg.getChildAt(0);
                if (null != valueView) {
                    valueView.setSelected(select);
                }
            }
        }
    }

    @Override
    public void initView() {
        FragQuote.recordBehavior("quote_enter_land");
        curHisGroup = (CPicCurHisGroup) findView(R.id.block);
        if (curHisGroup != null) {
            curHisGroup.setBlock(fragment);
            curHisGroup.InitBlock();
            curHisGroup.setOnPeriodChangedListener(new FragQuote.PeriodChangeListener() {
                @Override
                public void onPeriodChanged(byte state) {
                    // Period changes from the chart group are forwarded to whatever listener
                    // setPeriodListener stored.
                    periodListener.onPeriodChanged(state);
                }
            });
            pichisArea = (CTrlPichisArea) curHisGroup.findViewById(R.id.pichis_main);
            if (pichisArea != null) {
                OverDateClickHandler ovClick = new OverDateClickHandler(this);
                pichisArea.setOnOverDateClickListener(ovClick);
                CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
                // Shown when the K-line type is not 1 and either no goods is set, or the goods
                // cannot take trade orders and is neither an index nor a special code; for
                // example, with no goods set, any K-line type other than 1 shows it.
                boolean isOverDateUser = CTrlPichisArea.getKLineType() != 1
                        && ((goods == null) || !goods.canSendTradeOrder
                        && !QuoteFormatter.isIndexType(goods.goodsId) && !QuoteFormatter.isSpecialCode(goods.goodsId));
                if (pichisArea != null) {
                	pichisArea.setOverDateVisibility(isOverDateUser ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * 设置周期的监听器。
     *
     * @param l 周期改变的监听器
     */
    public final void setPeriodListener(FragQuote.PeriodChangeListener l) {
        this.periodListener = l;
    }

    @Override
    public View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    protected void onLayoutInflated() {
    }

    @Override
    public List<YMDataParam> getDataParams() {
        if (null != curHisGroup) {
            return curHisGroup.prepareAllDataParam();
        }
        return null;
    }

    @Override
    public void onDataReceived(YMDataParam param, Bundle b) {
        if (null != b) {
            boolean isCache = b.getBoolean("iscache");
            CGoods g = b.getParcelable("goods");
            // 该个股对象可能已经取消订阅（未返回数据前用户换个股了），这时不要再更新视图
            if (null == g || null == goods || g.goodsId != goods.goodsId) {
                return;
            }
            if (curHisGroup != null) {
                curHisGroup.onRequestDataSuccess(param, b);
            }
            if (param.getProtocolId() == 21117) {
                b.setClassLoader(CGoods.class.getClassLoader());
            }
        }
    }

    /**
     * 设置股票名称与代码
     */
    public void setStockInfo(String name, String code) {
        if (curHisGroup != null) {
            curHisGroup.setNameAndCode(name, code);
        }
    }

    public final void setGoods(CGoods g) {
        // The stored goods is what onDataReceived compares incoming goodsId against.
        this.goods = g;
        curHisGroup.SetGoods(this.goods);
    }

    public final void updateMinuteCheck(CGoodsMinute min, long now) {
        if (curHisGroup != null) {
            curHisGroup.updateCheckView(min, now);
        }
    }

    public final void updateDayCheck(CDayData.CDayValue dv, long now) {
        if (curHisGroup != null) {
            // The check view gets volume mode exactly when the amount_type preference is false.
            boolean isVolume = !QuotePrefs.getPrefBoolean(getActivity(), "amount_type");
            curHisGroup.updateCheckView(dv, now, isVolume);
        }
    }

    /**
     * Serves the popup images in list order: each page's key object is the ImageView itself, added
     * to the pager on instantiate and removed on destroy, which is why isViewFromObject compares
     * by identity.
     */
    final class OverDatePagerAdapter extends PagerAdapter implements IPagerPointNumInterface {

        @Override
        public int getCount() {
            // Zero until the popup builder fills overdateImages.
            return overdateImages != null ? overdateImages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            vp.removeView(overdateImages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ViewPager vp = (ViewPager) container;
            vp.addView(overdateImages.get(position));
            return overdateImages.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, and restoreState ignores what it gets.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

		@Override
		public int getPointCount() {
			// Reports the page count as the number of indicator points.
			return getCount();
		}
    }

}
