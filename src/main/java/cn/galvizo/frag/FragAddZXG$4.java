package cn.galvizo.frag;

import android.content.SharedPreferences;
import android.widget.PopupWindow;

/**
 * Ends the one-time guide when its popup is dismissed.
 */
final class FragAddZXG$4
  implements PopupWindow.OnDismissListener
{
  final FragAddZXG fragment;

  FragAddZXG$4(FragAddZXG fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onDismiss()
  {
    if (this.fragment.getActivity() == null) {
      return;
    }
    SharedPreferences localSharedPreferences = this.fragment.getActivity().getSharedPreferences("EStockPreferences", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    localEditor.putBoolean("is_zxg_manager_wizzard", false);
    // Writes the flag synchronously, so the guide does not show again even if the process dies
    // right after.
    localEditor.commit();
  }
}
