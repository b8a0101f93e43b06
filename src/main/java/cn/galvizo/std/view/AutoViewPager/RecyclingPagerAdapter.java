/*
 * PagerAdapter that reuses page views. destroyItem detaches a page and parks it in a ViewRecycler
 * under its position. instantiateItem offers a parked view to getPageView, then adds the returned
 * view to the container. Pages are the views themselves, so isViewFromObject compares identity.
 */
package cn.galvizo.std.view.AutoViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 复用的PagerAdapter
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter
{
	private final ViewRecycler	recycler;

	public RecyclingPagerAdapter() {
		this(new ViewRecycler());
	}

	private RecyclingPagerAdapter(ViewRecycler recycler)
	{
		this.recycler = recycler;
		recycler.initialize();
	}

	@Override
	public void notifyDataSetChanged()
	{
		// Parked views are trimmed before the pager revalidates its pages.
		recycler.trimScrap();
		super.notifyDataSetChanged();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		// The recycled view may be null or may come from another position, so getPageView must
		// handle both cases.
		View v = getPageView(position, recycler.getScrapView(position));
		container.addView(v);
		return v;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		View view = (View) object;
		container.removeView(view);
		recycler.addScrapView(view, position);
	}

	public abstract View getPageView(int position, View recycledView);

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

}
