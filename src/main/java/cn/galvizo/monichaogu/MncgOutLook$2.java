package cn.galvizo.monichaogu;

import android.widget.PopupWindow;

final class MncgOutLook$2 implements PopupWindow.OnDismissListener {
    final MncgOutLook outLook;

    MncgOutLook$2(MncgOutLook mncgOutLook) {
        this.outLook = mncgOutLook;
    }

    /**
     * Hands the popup's dismissal back to the outer MncgOutLook.
     */
    @Override
    public final void onDismiss() {
        MncgOutLook.access$3800(outLook);
    }
}
