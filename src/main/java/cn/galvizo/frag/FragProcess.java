/*
 * Abstract fragment base that keeps the stock being shown, displays short toasts, resolves color
 * resources and passes progress display through to BaseFragment; onPageActive does nothing unless
 * a subclass overrides it.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.galvizo.data.quote.CGoods;

/**
 * 带有进度管理的子界面
 *
 */
public abstract class FragProcess extends BaseFragment
{
	protected CGoods goods = null; // 当前股票
	public Bundle arguments = null;

	
	protected Runnable pendingTask = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment.
	 */
	protected Handler handler4 = new Handler();
	protected Listener listener = null;
	
	@Override
	public final void showToast(String msg)
	{
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final int getColorValue(int colorBID)
	{
		// Turns a color resource ID into its packed ARGB value.
		return getResources().getColor(colorBID);
	}
	
	
	
	@Override
	public void onPageActive()
	{
	}
	
	@Override
	public final void showProgress()
	{
		super.showProgress();
		if( listener != null )
		{
			final Listener temp = listener;
		}
	}
	

	@Override
	public final void hideProgress()
	{
		super.hideProgress();
		
		if( listener != null )
		{
			final Listener temp = listener;
		}
	}
	

	
	// 页面名称后附加当前股票标识，无股票时附加0
	@Override
	protected final String getPageName()
	{
		// With goodsId 600 the base name gets 600 appended.
		return super.getPageName() + ( goods == null ? 0 : goods.goodsId);
	}
	
	public static interface Listener
	{
	}
}
