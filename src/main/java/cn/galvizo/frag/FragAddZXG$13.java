package cn.galvizo.frag;

import com.galvizo.data.user.CUserOptionalStockInfo;

/**
 * Result of deleting from the delete button.
 */
final class FragAddZXG$13
  implements BaseFragment.OnZxgUpdateListener
{
  final FragAddZXG fragment;

  FragAddZXG$13(FragAddZXG fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onUpdated(CUserOptionalStockInfo paramCUserOptionalStockInfo)
  {
	    // The server now holds the order, so no save is pending for onPause.
	    this.fragment.modified = false;
	    CUserOptionalStockInfo.Update localUpdate = paramCUserOptionalStockInfo.update;
	    this.fragment.countZxgStocks(localUpdate.count);
	    // Reloads from the service so the rows and checks match the updated list.
	    this.fragment.onDataPrepared();
  }
  
  @Override
  public final void onError2()
  {
	  this.fragment.showToast("当前暂无网络!");
  }
}
