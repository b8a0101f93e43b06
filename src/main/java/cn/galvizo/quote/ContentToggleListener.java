/*
 * Toggles the expiry popup's content area between visible and gone on each tap, and swaps the
 * background of the separate toggle view to match: the close image while the content is hidden,
 * the normal image while it is shown.
 */
package cn.galvizo.quote;

import android.view.View;

import cn.galvizo.newer.R;

// 过期提示弹窗内容区域显示/隐藏按钮
final class ContentToggleListener implements View.OnClickListener {
    final View content;
    final View toggleButton;
    final QuoteBlockController controller;
    ContentToggleListener(QuoteBlockController c, View con, View tog) {
        controller = c;
        content = con;
        toggleButton = tog;
    }
    @Override
    public void onClick(View v) {
        // With no content view the tap does nothing.
        if (null != content) {
            if (content.getVisibility() == View.VISIBLE) {
                content.setVisibility(View.GONE);
                toggleButton.setBackgroundResource(
                        R.drawable.overdate_btn_bg_close);
            } else {
                toggleButton.setBackgroundResource(
                        R.drawable.overdate_btn_bg);
                content.setVisibility(View.VISIBLE);
            }
        }
    }
}
