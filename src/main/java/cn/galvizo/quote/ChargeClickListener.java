/*
 * Closes the expiry popup when its charge button is tapped and, for a user who is not a paid user,
 * also opens the quote fragment as a page.
 */
package cn.galvizo.quote;

import android.view.View;

import com.galvizo.data.user.CUserInfo;

// 过期提示弹窗中按钮：注册开通/在线延期 的点击事件Handler
final class ChargeClickListener implements View.OnClickListener {
    final CUserInfo info;
    final QuoteBlockController controller;
    ChargeClickListener(QuoteBlockController c, CUserInfo user) {
        controller = c;
        info = user;
    }
    @Override
    public void onClick(View v) {
        if (controller.overdatePopup != null) 
            controller.overdatePopup.dismiss();
        if (!info.isPaidUser()) {
            controller.fragment.showAsPage();
        }
    }
}
