/*
 * Binds TCInfoData items to list rows. Each row has an optional image, a title formatted with the
 * display time and coloured by read status, a view count and up to three stock tags. Tapping a tag
 * parses that stock's code and opens its block page through CStock. The constructor loads read ids
 * for category 2, and getView checks them for each row.
 */
package cn.galvizo.std.view.scrollvplv;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.CollectionUtil;
import cn.galvizo.ImageLoader;
import cn.galvizo.ReadStatusManager;
import cn.galvizo.TitleFormatter;
import cn.galvizo.community.data.TCInfoData;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import java.util.ArrayList;

public final class TcInfoAdapter extends BaseAdapter {
	private ArrayList<TCInfoData> items;
	private Context context;
	private ImageLoader imageLoader;

	final class TcInfoViewHolder {

		ImageView imageView;
		TextView titleView;
		TextView tag1View;
		TextView tag2View;
		TextView tag3View;
		TextView readsView;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * An out-of-range position throws from ArrayList.get.
	 */
	private TCInfoData getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TcInfoViewHolder holder;
		// A row is inflated only once and its views are cached in the holder. Recycled rows reuse
		// the holder, so every field below is reset for each binding.
		if (convertView == null) {
			holder = new TcInfoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hotvp_tc_listitem_layout, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.tc_left_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.tc_title_tv);
			holder.tag1View = (TextView) convertView.findViewById(R.id.tc_tag1_tv);
			holder.tag2View = (TextView) convertView.findViewById(R.id.tc_tag2_tv);
			holder.tag3View = (TextView) convertView.findViewById(R.id.tc_tag3_tv);
			holder.readsView = (TextView) convertView.findViewById(R.id.tc_reads_tv);
			convertView.setTag(holder);
		} else {
			holder = (TcInfoViewHolder) convertView.getTag();
		}

		final TCInfoData info = getItemAt(position);
		if (info != null) {
			// The loading placeholder is set first so that a recycled row does not keep showing
			// the previous row's picture. Rows without a URL hide the image entirely.
			if (!TextUtils.isEmpty(info.getImageUrl())) {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(R.drawable.item_loading);
				ImageLoader.display(holder.imageView, info.getImageUrl());
			} else {
				holder.imageView.setVisibility(View.GONE);
			}

			// Read titles are drawn grey and unread titles darker, using category 2 read ids.
			if (ReadStatusManager.getInstance().isRead(2, info.getId())) {
				holder.titleView.setTextColor(0xFF888888);
			} else {
				holder.titleView.setTextColor(0xFF3D3D3D);
			}
			holder.titleView.setText(TitleFormatter.buildSpannable(context, info.getFullTitle(), info.getDisplayTime()));
			holder.readsView.setText("浏览 " + info.getAccessNum());
			// Tag i is shown only when the stock list has index i. Missing tags are made INVISIBLE
			// rather than GONE, so they keep their space and rows stay aligned.
			if (CollectionUtil.isValidIndex(info.getStockList(), 0)) {
				holder.tag1View.setVisibility(View.VISIBLE);
				holder.tag1View.setText(info.getStockList().get(0).getName());

				// The listener reads the stock list again at click time instead of keeping the
				// item fetched during binding.
				holder.tag1View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseFragment.recordBehavior("hot_click_tt_item_bk");
						TCInfoData.StockItem item = info.getStockList().get(0);
						gotoLevel2(item);
					}
				});

			} else {
				holder.tag1View.setVisibility(View.INVISIBLE);
			}
			if (CollectionUtil.isValidIndex(info.getStockList(), 1)) {
				holder.tag2View.setVisibility(View.VISIBLE);
				holder.tag2View.setText(info.getStockList().get(1).getName());
				holder.tag2View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseFragment.recordBehavior("hot_click_tt_item_bk");
						TCInfoData.StockItem item = info.getStockList().get(1);
						gotoLevel2(item);
					}
				});
			} else {
				holder.tag2View.setVisibility(View.INVISIBLE);
			}
			if (CollectionUtil.isValidIndex(info.getStockList(), 2)) {
				holder.tag3View.setVisibility(View.VISIBLE);
				holder.tag3View.setText(info.getStockList().get(2).getName());
				holder.tag3View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseFragment.recordBehavior("hot_click_tt_item_bk");
						TCInfoData.StockItem item = info.getStockList().get(2);
						gotoLevel2(item);
					}
				});
			} else {
				holder.tag3View.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Turns the item's code into a positive int and opens that block. "881001" opens [881001].
	 * "12a" fails isDigitsOnly and returns. A code too large for int throws NumberFormatException,
	 * becomes 0 and returns.
	 */
	private void gotoLevel2(TCInfoData.StockItem item) {
		@SuppressWarnings("unused")
		String bkName = item.getName();
		int bkCode = 0;
		if (TextUtils.isDigitsOnly(item.getCode())) {
			try {
				bkCode = Integer.parseInt(item.getCode());
			} catch (NumberFormatException e) {
				bkCode = 0;
			}
		}
		if (bkCode <= 0)
			return;
		// openBk receives the code as a one-element array, with 0 as its final argument.
		int[] ids = new int[1];
		ids[0] = bkCode;
		CStock.instance.openBk(parentFragment, ids, 0);
	}

	/**
	 * Loads category 2 read ids before any getView calls isRead with that category.
	 */
	public TcInfoAdapter(Context context, ArrayList<TCInfoData> items) {
		this.context = context;
		this.items = items;
		ReadStatusManager.getInstance().loadReadIds(2);
	}

	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	private BaseFragment parentFragment;

	public final void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
	}
}
