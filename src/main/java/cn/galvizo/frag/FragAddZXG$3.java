package cn.galvizo.frag;

import com.galvizo.data.user.CUserOptionalStockInfo;

/**
 * Result of the order save made in onPause.
 */
final class FragAddZXG$3
  implements BaseFragment.OnZxgUpdateListener
{
  final FragAddZXG fragment;
  final int mode;

  FragAddZXG$3(FragAddZXG fragment)
  {
    this.fragment = fragment;
    this.mode = 0;
  }
  
  @Override
  public final void onUpdated(CUserOptionalStockInfo userOptionalStockInfo)
  {
	    CUserOptionalStockInfo.Update localUpdate = userOptionalStockInfo.update;
	    // The count is updated only while attached to an activity; modified is cleared either way.
	    if (this.fragment.getActivity() != null)
	    this.fragment.countZxgStocks(localUpdate.count);
	    this.fragment.modified = false;
	    
	    // mode is always 0 here, so only the default case runs.
	    switch (this.mode)
	    {
	    default: 
	      break;
	    }
  }
  
  @Override
  public final void onError2() {}
}
