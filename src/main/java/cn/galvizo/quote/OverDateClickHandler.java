/*
 * Builds the expiry popup lazily on the first tap of the chart area's over-date button, and shows
 * it centered over that area whenever it is not already showing. The popup, its inflated view and
 * its image list are stored on QuoteBlockController, and the tab, toggle, close, charge and page
 * listeners created here read and change them later. The image list is filled before the pager
 * adapter is set because the adapter's count comes from that list.
 */
package cn.galvizo.quote;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import cn.galvizo.newer.R;
import cn.galvizo.widget.CPicHis;
import cn.galvizo.widget.CTrlPichisArea;
import cn.galvizo.widget.WhatsNewIndicator;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CInfoRoot;
import com.galvizo.data.json.InfoHolder;
import com.galvizo.data.user.CUserInfo;

import android.view.ViewGroup;

import java.util.ArrayList;

// K线区域过期按钮点击后的事件Handler
final class OverDateClickHandler implements CTrlPichisArea.OnOverDateClickListener {
    final QuoteBlockController controller;
    /**
     * Holds the controller whose popup fields this handler fills in.
     */
    OverDateClickHandler (QuoteBlockController c) {
        controller = c;
    }
    @Override
    public void onClick(CTrlPichisArea area) {
        // Only the first tap builds anything; later taps reuse the stored popup and view.
        if (controller.overdatePopup == null) {
            controller.overdatePopup = new PopupWindow(controller.fragment.getActivity());
            controller.overdatePopup.setWidth(controller.fragment.getScreenWidth());
            controller.overdatePopup.setBackgroundDrawable(controller.fragment.getResources().getDrawable(R.drawable.overdate_window_bg));
            // With a background drawable set, touches outside dismiss the popup; focusable lets it
            // take key events such as back.
            controller.overdatePopup.setOutsideTouchable(true);
            controller.overdatePopup.setFocusable(true);
            controller.overdatePopup.setHeight(controller.fragment.getScreenHeight());
            controller.overdateView = controller.fragment.getInflater().inflate(R.layout.cstock_quote_overdate, null);
            TextView descriptionView = (TextView) controller.overdateView.findViewById(R.id.overdate_description);
            if (descriptionView != null) {
                // The description is the resource text followed by the service phone from the info
                // root; a null root, a null phone or an empty phone keeps the literal fallback
                // number.
                CInfoRoot info = InfoHolder.getInfoRoot();
                String post = controller.fragment.getResources().getString(R.string.overdate_description);
                String phoneNum = "400-555-0199";
                if (info != null && info.getServicePhone() != null) {
                    if (info.getServicePhone().length() > 0) {
                        phoneNum = info.getServicePhone();
                    }
                }
                post = post + phoneNum;
                descriptionView.setText(post);
            }

            View inner = controller.overdateView.findViewById(R.id.overdate_inner_content);
            // Images are added in the same order as the three tabs, so tab index 0, 1 and 2 map to
            // these pages.
            controller.overdateImages = new ArrayList<ImageView>();
            ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            ImageView image_1 = new ImageView(controller.fragment.getActivity());
            image_1.setImageResource(R.drawable.overdate_cpts);
            image_1.setLayoutParams(llp);
            controller.overdateImages.add(image_1);
            ImageView image_2 = new ImageView(controller.fragment.getActivity());
            image_2.setImageResource(R.drawable.overdate_zlzj);
            image_2.setLayoutParams(llp);
            controller.overdateImages.add(image_2);
            ImageView image_3 = new ImageView(controller.fragment.getActivity());
            image_3.setImageResource(R.drawable.overdate_znxg);
            image_3.setLayoutParams(llp);
            controller.overdateImages.add(image_3);
            // ViewPage区域
            ViewPager vp = (ViewPager) controller.overdateView.findViewById(R.id.overdate_viewpage);
            if (vp != null) {
                // The adapter is an inner class of the controller and serves overdateImages
                // directly.
                QuoteBlockController.OverDatePagerAdapter adapter = controller.new OverDatePagerAdapter();
                vp.setAdapter(adapter);
                WhatsNewIndicator indicator = (WhatsNewIndicator) controller.overdateView
                        .findViewById(R.id.indicator);
                if (null != indicator) {
                    indicator.setViewPager(vp);
                    // Page changes are registered through the indicator rather than directly on
                    // the pager.
                    indicator.setOnPageChangeListener(new OverDatePageListener(controller));
                }
            }
            // 关闭按钮
            View close = controller.overdateView.findViewById(R.id.overdate_close);
            if (close != null) {
                close.setOnClickListener(new OverDateDismissListener(controller));
            }
            // The title may be missing from the layout; each use below checks it for null.
            TextView title = (TextView) controller.overdateView.findViewById(R.id.overdate_title);
            // 标题按钮区域
            View first = controller.overdateView.findViewById(R.id.overdate_cpts);
            if (first != null) {
                first.setOnClickListener(new FirstTabClickListener(controller, vp, inner));
            }
            View second = controller.overdateView.findViewById(R.id.overdate_zlzj);
            if (second != null) {
                second.setOnClickListener(new SecondTabClickListener(controller, vp, inner));
            }
            View third = controller.overdateView.findViewById(R.id.overdate_znxg);
            if (third != null) {
                third.setOnClickListener(new ThirdTabClickListener(controller, vp, inner));
            }
            // 判断当前显示的是否是 ZLZJ 视图
            boolean isZLZJ = false;
            // Title and initially highlighted tab follow the chart now shown: a CPicHis reporting
            // isZLZJ picks the second tab, and anything else, including no chart group, picks the
            // first.
            if (controller.curHisGroup != null
                    && controller.curHisGroup.getCurrentViewGroup() instanceof CPicHis) {
                CPicHis picHis = (CPicHis) controller.curHisGroup.getCurrentViewGroup();
                if (picHis != null)
                    isZLZJ = picHis.isZLZJ();
            }
            if (isZLZJ) {
                if (null != title) {
                    title.setText(R.string.overdate_zlzj);
                }
                QuoteBlockController.selectTab(second);
            } else {
                if (null != title) {
                    title.setText(R.string.overdate_cpts);
                }
                QuoteBlockController.selectTab(first);
            }
            // 按钮区域父视图不响应点击
            View btnparent = controller.overdateView.findViewById(R.id.overdate_btnareaparent);
            // Registering a null listener still makes the view clickable, so taps on the button
            // area are consumed by it without any action.
            if (null != btnparent)
                btnparent.setOnClickListener(null);
            // 隐藏/显示内容区域
            View toggleButton = controller.overdateView.findViewById(R.id.overdate_content);
            // The toggle shows or hides the inner content and swaps the background of the button
            // area parent.
            if (null != toggleButton)
                toggleButton.setOnClickListener(new ContentToggleListener(controller, inner, btnparent));
            // 注册开通/在线延期按钮，逻辑处理
            CUserInfo user = DataCenter.getInstance().getUserInfo();
            TextView tv = (TextView) controller.overdateView.findViewById(R.id.overdate_online_charge);
            if (tv != null) {
                if (user.isPaidUser()) {
                    tv.setText("在线延期");
                } else {
                    tv.setText("注册开通");
                }
                tv.setOnClickListener(new ChargeClickListener(controller, user));
            }
            // Content is attached only once the view and all its listeners are set up.
            controller.overdatePopup.setContentView(controller.overdateView);
        }
        // Guards against showing an already visible popup a second time.
        if (!controller.overdatePopup.isShowing()) {
            controller.overdatePopup.showAtLocation(area, Gravity.CENTER, 0, 0);
        }
    }
    
}
