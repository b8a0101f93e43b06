package cn.galvizo.frag;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses the guide popup on any touch.
 */
final class FragAddZXG$5
  implements View.OnTouchListener
{
  final FragAddZXG fragment;
  final PopupWindow window;

  FragAddZXG$5(FragAddZXG fragment, PopupWindow paramPopupWindow)
  {
    this.fragment = fragment;
    this.window = paramPopupWindow;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.window.dismiss();
    // The event is not consumed.
    return false;
  }
}
