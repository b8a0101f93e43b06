/*
 * Closes the expiry popup when its close button is tapped; it is attached only after that popup
 * has been created.
 */
package cn.galvizo.quote;

import android.view.View;

// 过期提示弹窗中关闭按钮的onClick事件Handler
final class OverDateDismissListener implements View.OnClickListener {
    final QuoteBlockController controller;
    public OverDateDismissListener(QuoteBlockController c) {
        controller = c;
    }
    @Override
    public void onClick(View v) {
        controller.overdatePopup.dismiss();
    }
    
}
