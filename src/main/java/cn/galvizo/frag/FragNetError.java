/*
 * Shows a network-error screen with a themed back button and a list of two fixed hints. In each
 * hint, the settings phrase is a link that calls onReNet and pops back to the NET_ERR tag.
 * Requests are cancelled whenever the page becomes active or resumes, and the JSON result hook
 * only hides progress.
 */
package cn.galvizo.frag;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.json.CChooseStockAdvanceList;
import com.galvizo.pack.json.ChooseStockAdvanceTask;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;

public class FragNetError extends BaseFragment {
	private CTitleBar titleBar = null;
	private HintAdapter hintAdapter;

	/**
	 * Inflates the layout, makes title button 0 pop back to the NET_ERR tag, and attaches the hint
	 * adapter; initViews applies the theme afterwards.
	 */
	@Override
	public final void initLayout() {

		this.inflateContent(R.layout.cstock_net_error);

		titleBar = (CTitleBar) this.findViewById(R.id.titlebar);
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public final void onTitleButtonClicked(int buttonId) {
				if (buttonId == 0
						&& FragNetError.this.getActivity() != null) {
					((CStock) FragNetError.this.getActivity())
							.popToTag("NET_ERR");
				}

			}
		});
		titleBar.setIcon(0, R.drawable.titlebar_back);

		final ListView listView = (ListView) findViewById(R.id.net_error_hint_list);

		hintAdapter = new HintAdapter();

		listView.setAdapter(hintAdapter);
	}

	/**
	 * Applies colours resolved by resource name, and replaces the back icon set in initLayout with
	 * its themed version.
	 */
	@Override
	public final void initViews() {
		final Resources res = getResources();
		this.getRootView().setBackgroundColor(
				res.getColor(ThemeUtil.resolveId("color.net_err_bg")));

		titleBar.setIcon(0, ThemeUtil.resolveId("drawable.net_err_titlebar_back"));

		this.findViewById(R.id.net_err_top_line)
				.setBackgroundColor(
						res.getColor(ThemeUtil
								.resolveId("color.net_err_top_line_clr")));

		final ListView listView = (ListView) findViewById(R.id.net_error_hint_list);
		listView.setBackgroundColor(res.getColor(ThemeUtil
				.resolveId("color.net_err_bg")));
		listView.setDivider(new ColorDrawable(res.getColor(ThemeUtil
				.resolveId("color.net_err_lst_divider_clr"))));
		listView.setDividerHeight(1);
		listView.setSelector(new ColorDrawable(res.getColor(ThemeUtil
				.resolveId("color.net_err_transparent"))));
	}

	@Override
	public final void cancelAllRequests() {

		super.cancelAllRequests();
	}

	/**
	 * Making the page active cancels pending requests instead of starting a load.
	 */
	@Override
	public final void onPageActive() {
		super.cancelAllRequests();
	}

	/**
	 * A fixed index request whose response is parsed by ChooseStockAdvanceTask.
	 */
	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam ret = new YMJsonParam(
				"http://files.example/voa%2Findex.json");
		ret.taskClassName = ChooseStockAdvanceTask.class.getName();
		return ret;
	}

	/**
	 * The bundle needs this class loader before getParcelable, or it could not unparcel the
	 * CChooseStockAdvanceList type.
	 */
	@Override
	public final void onJsonResult(YMJsonParam param, Bundle json) {
		json.setClassLoader(CChooseStockAdvanceList.class.getClassLoader());
		json.getParcelable("json");
		this.hideProgress();
	}

	/**
	 * Holds the two fixed title and text pairs built in the constructor.
	 */
	private final class HintAdapter extends BaseAdapter {

		private ArrayList<Pair<String, String>> hints;

		public HintAdapter() {

			hints = new ArrayList<Pair<String, String>>();

			hints.add(new Pair<String, String>("方法1",
					"打开设备的“系统设置”＞“无线局域网”＞从局域网中选择一个可用热点并保持连接"));
			hints.add(new Pair<String, String>("方法2",
					"打开设备的“系统设置”＞“移动蜂窝网络” 保持开关为开启状态"));
		}

		@Override
		public final int getCount() {

			return hints.size();
		}

		@Override
		public final Object getItem(int position) {

			return null;
		}

		@Override
		public final long getItemId(int position) {

			return 0;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {

			// Colours are set only when a row is inflated; recycled rows keep them.
			if (convertView == null) {

				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.cstock_net_error_list_item, null);
				final Resources res = convertView.getResources();
				convertView.setBackgroundColor(res.getColor(ThemeUtil
						.resolveId("color.net_err_lst_item_bg")));
				((TextView) convertView
						.findViewById(R.id.net_error_hint_item_title))
						.setTextColor(res.getColor(ThemeUtil
								.resolveId("color.net_err_lst_item_text_clr")));
				((TextView) convertView
						.findViewById(R.id.net_error_hint_item_text))
						.setTextColor(res.getColor(ThemeUtil
								.resolveId("color.net_err_lst_item_text_clr")));
			}

			final Pair<String, String> hint = hints.get(position);

			((TextView) convertView.findViewById(R.id.net_error_hint_item_title))
					.setText(hint.first);

			final TextView textView = (TextView) convertView
					.findViewById(R.id.net_error_hint_item_text);
			final String text = hint.second;
			final SpannableString spannableString = new SpannableString(text);
			// The link span covers the four characters of the matched phrase. In both hints the
			// phrase begins at index 6, after five characters and an opening quote, so the span
			// runs from 6 to 10.
			int index = text.indexOf("系统设置");
			spannableString.setSpan(new SettingsLinkSpan(), index, index + 4,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
			// Without LinkMovementMethod, the ClickableSpan would not receive taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			return convertView;
		}

		final String title = "系统设置";
	}

	/**
	 * Link style: blue text with no underline. A click calls onReNet, then pops back to NET_ERR if
	 * the fragment is still attached.
	 */
	private final class SettingsLinkSpan extends ClickableSpan {

		@Override
		public final void updateDrawState(TextPaint ds) {
			ds.setColor(0xFF4690EF);
			ds.setUnderlineText(false);
		}

		@Override
		public final void onClick(View widget) {
			FragNetError.this.onReNet();
			FragmentActivity activity = FragNetError.this.getActivity();
			if (activity != null) {
				((CStock) activity).popToTag("NET_ERR");
			}
		}

	}
	
	/**
	 * Nothing is loaded when data is ready; the screen only shows static hints.
	 */
	@Override
	protected final void onDataPrepared() {

	}

	/**
	 * After the base resume, pending requests are cancelled, as in onPageActive.
	 */
	@Override
	public void onResume() {
		super.onResume();
		super.cancelAllRequests();
	}
}
