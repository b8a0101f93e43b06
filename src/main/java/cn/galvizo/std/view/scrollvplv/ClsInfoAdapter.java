/*
 * Binds CLSInfoData items to list rows. Each row shows a title coloured by read status, a reply
 * count or a fallback label, and a view count. The selected row's title expands to show all its
 * lines. The constructor loads read ids for category 0, and getView queries them for each row.
 * Tapping the comment label opens the item's URL through FragmentRouter when one exists, marks the
 * item read and refreshes the list. Selection is kept as a position plus the selected item's id.
 */
package cn.galvizo.std.view.scrollvplv;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvizo.CollectionUtil;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ReadStatusManager;
import cn.galvizo.community.data.CLSInfoData;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import java.util.ArrayList;

public final class ClsInfoAdapter extends BaseAdapter {
	private ArrayList<CLSInfoData> items;
	private Context context;
	/**
	 * -1 means no selection. The field is public, so setting it directly skips the update to
	 * selectedUrl.
	 */
	public int selectedPosition = -1;
	private String selectedUrl = "";

	public final void clearSelection() {
		selectedPosition = -1;
		selectedUrl = "";
	}

	/**
	 * getView appends the selected row's id each time that row is bound, so a row drawn again adds
	 * the same id again.
	 */
	public ArrayList<String> clickedIds = new ArrayList<>();

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * The position is stored even when it is out of range. In that case selectedUrl keeps its
	 * previous value.
	 */
	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		if (CollectionUtil.isValidIndex(items, selectedPosition)) {
			CLSInfoData item = getItemAt(selectedPosition);
			this.selectedUrl = item.getId();
		}
	}

	public ClsInfoAdapter(Context context, ArrayList<CLSInfoData> items) {
		this.context = context;
		this.items = items;
		// Loads category 0 read ids before any getView calls isRead with that category.
		ReadStatusManager.getInstance().loadReadIds(0);
	}

	private BaseFragment parentFragment;

	public final void setParentFragment(BaseFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	final class ClsInfoViewHolder {
		View dividerView;
		View itemView;
		TextView titleView;
		TextView commentView;
		TextView readsView;
		View bottomDividerView;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	private CLSInfoData getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ClsInfoViewHolder holder = null;
		// A row is inflated only once. Its child views are cached in a holder on the tag, which
		// recycled rows reuse.
		if (convertView == null) {
			holder = new ClsInfoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.cls_info_list_item_layout, null);
			holder.itemView = convertView.findViewById(R.id.hq_home_info_list_item);
			holder.titleView = (TextView) convertView.findViewById(R.id.cls_info_title_tv);
			holder.commentView = (TextView) convertView.findViewById(R.id.cls_info_pinglun_tv);
			holder.readsView = (TextView) convertView.findViewById(R.id.cls_info_reads_tv);
			holder.dividerView = convertView.findViewById(R.id.cls_info_divier_view);
			holder.bottomDividerView = convertView.findViewById(R.id.cls_info_divier_view);
			convertView.setTag(holder);
		} else {
			holder = (ClsInfoViewHolder) convertView.getTag();
		}

		final CLSInfoData info = this.getItemAt(position);
		if (info != null) {
			boolean isRead;
			// Read titles are drawn grey and unread titles darker. buildStyledText also receives
			// isRead.
			isRead = ReadStatusManager.getInstance().isRead(0, info.getId());

			if (isRead) {
				holder.titleView.setTextColor(0xFF888888);
			} else {
				holder.titleView.setTextColor(0xFF3D3D3D);
			}

			// The selected row may show up to 1000 lines and every other row is capped at 2, so a
			// recycled row is always reset.
			if (selectedPosition == position) {
				holder.titleView.setMaxLines(1000);
				clickedIds.add(info.getId());
			} else
				holder.titleView.setMaxLines(2);

			// An empty reply count and a count of "0" both show the comment label instead of a
			// number.
			if (TextUtils.isEmpty(info.getReplyCount()) || "0".equals(info.getReplyCount())) {
				holder.commentView.setText("评论");
			} else {
				holder.commentView.setText(info.getReplyCount());
			}
			holder.titleView.setText(info.buildStyledText(isRead, context));

			holder.readsView.setText("浏览 " + info.getAccessNum());

			// A new listener is set on each bind and captures this row's info, so a recycled view
			// never keeps the previous row's item.
			holder.commentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(info.getUrl())) {
						if (parentFragment != null) {
							// The behaviour event is recorded only when a parent fragment is set.
							// Navigation still runs without one.
							BaseFragment.recordBehavior("hot_click_kx_pinglun");
						}
						Bundle b = new Bundle();
						b.putString("KEY_HOTSTOCK_INFODETAIL_URL", info.getUrl());
						FragmentRouter.navigate(CStock.instance, 240400, parentFragment, b);
					}
					// The item is marked read even when it has no URL. The refresh then redraws
					// the title in the read colour.
					ReadStatusManager.getInstance().markRead(0, info.getId());
					notifyDataSetChanged();
				}
			});
		}
		return convertView;
	}
}
