/*
 * Holds detached page views in a SparseArray keyed by the position they last showed, so an adapter
 * can get one back when a page is rebuilt. initialize must run before any other call, because it
 * creates the only scrap array. typeCount is fixed at one, so the multi-type branches reach that
 * same first array.
 */
package cn.galvizo.std.view.AutoViewPager;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * 回收视图复用
 */
public final class ViewRecycler
{
	private View[]                  activeViews     = new View[0];
	private int[]                   activePositions = new int[0];
	private int                     typeCount;
	private SparseArray<View>       currentScrap;
	private SparseArray<View>[]     scrapViews;

	/**
	 * 初始化
	 */
	public void initialize()
	{
		int typeCount = 1;
		SparseArray<View>[] scrapViews = new SparseArray[typeCount];
		for (int i = 0; i < typeCount; i++)
		{
			scrapViews[i] = new SparseArray<View>();
		}
		this.typeCount = typeCount;
		currentScrap = scrapViews[0];
		this.scrapViews = scrapViews;
	}

	/**
	 * 获取相应view
	 * 
	 * @param position
	 */
	View getScrapView(int position)
	{
		return (typeCount == 1) ? retrieveFromScrap(currentScrap, position)
			: (scrapViews.length > 0) ? retrieveFromScrap(scrapViews[0], position) : null;
	}

	/**
	 * 添加无用的View
	 * @param scrap
	 * @param position
	 */
	void addScrapView(View scrap, int position)
	{
		// put replaces any view already parked at that position, so each position keeps at most
		// one view. The accessibility delegate is cleared so a reused view brings none with it.
		if (typeCount == 1)
			currentScrap.put(position, scrap);
		else
			scrapViews[0].put(position, scrap);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			scrap.setAccessibilityDelegate(null);
		}
	}

	/**
	 * 清除无用的View
	 */
	void trimScrap()
	{
		View[] activeViews = this.activeViews;
		int[] activePositions = this.activePositions;
		boolean multiple = typeCount > 1;
		SparseArray<View> scrapViews = currentScrap;

		for (int i = activeViews.length - 1; i >= 0; --i)
		{
			View victim = activeViews[i];
			if (victim != null)
			{
				int whichScrap = activePositions[i];

				activeViews[i] = null;
				activePositions[i] = -1;

				if (whichScrap >= 0)
				{
					if (multiple)
					{
						scrapViews = this.scrapViews[whichScrap];
					}
					scrapViews.put(i, victim);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						victim.setAccessibilityDelegate(null);
					}
				}

			}

		}

		// 销毁多余的缓存
		int maxViews = this.activeViews.length;
		int typeCount = this.typeCount;
		SparseArray<View>[] allScrapViews = this.scrapViews;
		for (int i = 0; i < typeCount; ++i)
		{
			SparseArray<View> scrap = allScrapViews[i];
			int size = scrap.size();
			// maxViews is the length of activeViews, and with it at zero every parked view counts
			// as extra. Removal runs from the highest key down: keys {2,5,9} with maxViews 1 drop
			// 9, then 5.
			int extras = size - maxViews;
			size--;
			for (int j = 0; j < extras; j++)
			{
				scrap.remove(scrap.keyAt(size--));
			}
		}
	}

	/**
	 * 使用缓存
	 * 
	 * @param scrapViews
	 * @param position
	 */
	private static View retrieveFromScrap(SparseArray<View> scrapViews, int position)
	{
		int size = scrapViews.size();
		if (size > 0)
		{
			// See if we still have a view for this position.
			for (int i = 0; i < size; i++)
			{
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				if (fromPosition == position)
				{
					scrapViews.remove(fromPosition);
					return view;
				}
			}
			// With no exact match, the last entry, which has the highest key, is taken instead.
			// With keys {1,4,7}, a request for 4 returns that view, and a request for 5 returns
			// the view from 7.
			int index = size - 1;
			View r = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		}
		else
		{
			return null;
		}
	}
}
