package cn.galvizo.monichaogu;

import android.view.MotionEvent;
import android.view.View;

final class MncgOutLook$3 implements View.OnTouchListener {
    final MncgOutLook outLook;

    MncgOutLook$3(MncgOutLook mncgOutLook) {
        this.outLook = mncgOutLook;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Masking drops the pointer index bits. Returning true consumes every touch, not just the
        // lift.
        if ((event.getAction() & 0xff) == MotionEvent.ACTION_UP) {
            if (outLook.popupWindow != null) {
                outLook.popupWindow.dismiss();
            }
        }

        return true;
    }
}
