/*
 * Lists saved entries from the "db_trade_tel_brokers" record store. Each row shows a name, a phone
 * number and a third text, and a footer row opens branch choosing in the host activity. initLayout
 * builds and themes the views, and onResume reloads the list from storage on every resume. Tapping
 * a row asks whether to phone its number, and a row's delete action removes the entry from storage
 * and from the list. The fragment and its adapter share one list object, so a change made through
 * either is seen by both.
 */
package cn.galvizo.frag;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.RecordStore;
import cn.galvizo.RecordStore.Entry;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;
import cn.galvizo.widget.delslide.DelSlideListView;
import cn.galvizo.widget.delslide.OnDeleteListioner;

import java.util.ArrayList;
import java.util.List;

public class FragTradeTel extends BaseFragment implements AdapterView.OnItemClickListener, OnDeleteListioner {
	private CTitleBar titleBar;
	DelSlideListView listView;
	private BrokerAdapter adapter;
	private List<Entry> brokers = new ArrayList<Entry>();
	int position = 0;
	private boolean firstLoad = true;

	@Override
	public final CTitleBar getTitleBar() {
		// Yields null until initLayout has assigned titleBar.
		return titleBar != null ? titleBar : null;
	}

	@Override
	public final void initLayout() {
		inflateContent(R.layout.bk_trade_tel);
		titleBar = (CTitleBar) findViewById(R.id.hq_titlebar);
		// Icon slots 0 and 3 are the ids handled by the click switch below.
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		titleBar.setIcon(3, ThemeUtil.resolveId(ThemeResources.McColorNames.searchHqAlt));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public void onTitleButtonClicked(int id) {
				switch (id) {
				case 0:
					// The host may be gone when the click arrives; when present it is assumed to
					// be a CStock.
					if (getActivity() != null) {
						((CStock) getActivity()).popToTag("TRADE_TEL");
					}
					break;
				case 3:
					openHomePage();
					break;
				default:
					break;
				}
			}
		});

		listView = (DelSlideListView) findViewById(R.id.lv_broker);

		adapter = new BrokerAdapter();


		RelativeLayout rl = (RelativeLayout) getInflater().inflate(R.layout.cstock_trade_add_footer_view, null);

		RelativeLayout rl_add = (RelativeLayout) rl.findViewById(R.id.rl_add);
		rl_add.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.McColorNames.strokeCornersRadiusRectDashGray));

		rl_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((CStock) getActivity()).openTradeBrokerChoose();
			}
		});

		ImageView iv_add_icon = (ImageView) rl.findViewById(R.id.tv_add_icon);
		iv_add_icon.setImageResource(ThemeUtil.resolveId(ThemeResources.JyColorNames.icZxgAdd));

		TextView tv_add = (TextView) rl.findViewById(R.id.btn_add_busi);
		tv_add.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTelAddText));

		// The footer is added before setAdapter; for a ListView, older platform versions require
		// that order.
		listView.addFooterView(rl);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setDeleteListioner(this);


		findViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));

		findViewById(R.id.rl_search).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.McColorNames.dataItemTitleBg));

		((TextView) findViewById(R.id.et_search)).setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextSmall));

		findViewById(R.id.line_0).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));


		// Sets the base class's page index; the value is used as is.
		this.pageIndex = 60300;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refills the existing list instead of replacing it, because the adapter holds this same
		// object.
		brokers.clear();
		brokers.addAll(RecordStore.loadEntries(getActivity(), "db_trade_tel_brokers"));
		adapter.setBrokers(brokers);
		adapter.notifyDataSetChanged();

		// With no entries, the first resume opens branch choosing. If the user comes back and
		// there are still none, firstLoad is now false, so the fragment pops back instead of
		// reopening the chooser.
		if (brokers.size() == 0) {
			// 无营业部记录：首次进入时打开营业部选择，否则返回
			if (!firstLoad) {

				((CStock) getActivity()).popToTag("TRADE_TEL");
			} else {
				((CStock) getActivity()).openTradeBrokerChoose();

				firstLoad = false;
			}
		}
	}

	@Override
	protected final void onArgumentsLoaded(Bundle args) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == listView) {
			// Entries fill positions 0 to size-1, so the footer sits at position size. With 2
			// entries, position 2 is the add row and is ignored.
			if (position == brokers.size()) {
				// 底部添加行，不做处理
			} else {
				final Entry entry = brokers.get(position);
				CBengbeng bb = new CBengbeng(getActivity());
				// The entry's description is used as the phone number, trimmed both for the
				// message and for the dial URI.
				bb.setMessage("您可以拨打 " + entry.getDescription().trim() + " 在该营业部进行电话委托。").setType(9)//
						.setTitle("温馨提示").setPositiveButtonText("拨打").setNegativeButtonText("取消")//
						.setOnActionListener(new CBengbeng.OnBengbengActionListener() {

							@Override
							public boolean onBengbengAction(CBengbeng dialog, int bengbengId, int buttonId) {
								// Only button id 1 places the call; any other button just closes
								// the dialog.
								if (buttonId == 1) {
									// 拨打电话
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entry.getDescription().trim()));
									getActivity().startActivity(intent);
								}
								dialog.dismiss();
								return true;
							}
						}).show();
			}
		}
	}

	@Override
	public void onBack() {

	}

	final class BrokerAdapter extends BaseAdapter {
		/**
		 * Starts empty so getCount is 0 until setBrokers hands over the fragment's list.
		 */
		private List<Entry> brokers = new ArrayList<RecordStore.Entry>();

		public final void setBrokers(List<Entry> brokers) {
			// Keeps the reference, so later changes to the fragment's list show here after
			// notifyDataSetChanged.
			this.brokers = brokers;
		}

		@Override
		public final int getCount() {
			return brokers.size();
		}

		@Override
		public final Object getItem(int position) {
			return brokers.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated and themed once. Recycled views reuse the holder stored
			// in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getInflater().inflate(R.layout.item_tel_broker, null);
				convertView.findViewById(R.id.ll_root).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTelBg));
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.nameView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextBig));
				holder.telView = (TextView) convertView.findViewById(R.id.tv_tel);
				holder.telView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextSmall));
				holder.departView = (TextView) convertView.findViewById(R.id.tv_depart);
				holder.departView.setTextColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyTextSmall));
				holder.telIconView = (TextView) convertView.findViewById(R.id.iv_tel);
				holder.deleteView = (TextView) convertView.findViewById(R.id.delete_action);

				convertView.findViewById(R.id.divider_line).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Entry entry = brokers.get(position);
			holder.nameView.setText(entry.getTitle());
			holder.telView.setText("电话：" + entry.getDescription());
			holder.departView.setText(entry.getUrl());

			holder.deleteView.setOnClickListener(deleteListener);
			// The position tag is reset on every bind, because a recycled view may now stand for a
			// different row.
			holder.deleteView.setTag(position);

			return convertView;
		}

		private View.OnClickListener deleteListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				// The tag holds the row index set in getView; without an Integer tag nothing
				// happens.
				if (tag != null && tag instanceof Integer) {
					int idx = (Integer) tag;
					Entry entry = brokers.get(idx);
					// Removes the entry from storage before dropping it from the shared list. For
					// example, deleting index 1 of 3 leaves 2 entries, and the footer moves to
					// position 2.
					RecordStore.removeEntry(getActivity(), entry, "db_trade_tel_brokers");
					brokers.remove(idx);
					// Lets the list view reset its slide state before the data change is
					// announced.
					listView.deleteItem();
					notifyDataSetChanged();
				}
			}
		};

		/**
		 * Caches the row's child views so a recycled row skips findViewById.
		 */
		final class ViewHolder {
			TextView nameView;
			TextView telView;
			TextView telIconView;
			TextView departView;
			TextView deleteView;
		}
	}

	@Override
	public boolean isCandelete(int postion) {
		return true;
	}

	@Override
	public void onDelete(int postion) {

	}

}
