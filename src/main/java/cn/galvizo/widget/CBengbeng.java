package cn.galvizo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvizo.data.quote.CGoodsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's pop-up dialog ("bengbeng"): a title (with a subtitle), a message, an article or a
 * custom view, and its buttons. Type 0 shows the message with one button, type 9 a message with
 * a positive and a negative button, type 10 an article (CInfo) with arrows to the previous and
 * next one. Each press goes to the OnBengbengActionListener with the type and the button:
 * 1 positive, 2 negative, 3 previous, 4 next. The dialog closes when no listener takes the
 * press (the listener returns false). Showing goes through CBengbengManager, which holds it
 * back while its queue is locked.
 */
public class CBengbeng {

	public static final int BUTTON_POSITIVE = 1;
	public static final int BUTTON_NEGATIVE = 2;
	public static final int BUTTON_PREV = 3;
	public static final int BUTTON_NEXT = 4;

	public interface OnBengbengActionListener {
		/** @return true when the press is handled; false lets the dialog close. */
		boolean onBengbengAction(CBengbeng bengbeng, int type, int button);
	}

	public interface OnBengbengDismissListener {
		void onBengbengDismiss(CBengbeng bengbeng);
	}

	/** An article shown by a type-10 dialog. */
	public static class CInfo {
		public String title;
		public String time;
		public String content;
		public String source;

		public CInfo(String title, String time, String content, String source) {
			this.title = title;
			this.time = time;
			this.content = content;
			this.source = source;
		}
	}

	private final Context context;
	private final Dialog dialog;
	private final TextView titleView;
	private final TextView subtitleView;
	private final TextView prevView;
	private final TextView nextView;
	private final FrameLayout contentArea;
	private final TextView messageView;
	private final Button positiveButton;
	private final Button negativeButton;

	private int type;
	private CharSequence positiveText;
	private CharSequence negativeText;
	private View customView;
	private CInfo info;
	private OnBengbengActionListener actionListener;
	private OnBengbengDismissListener dismissListener;

	public CBengbeng(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = dp(12);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setMinimumWidth(dp(280));

		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		titleRow.setPadding(pad, pad, pad, pad / 2);
		prevView = newText("\u2039", 22, 0xFF666666);
		nextView = newText("\u203a", 22, 0xFF666666);
		LinearLayout titles = new LinearLayout(context);
		titles.setOrientation(LinearLayout.VERTICAL);
		titles.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView = newText(null, 18, 0xFF222222);
		subtitleView = newText(null, 13, 0xFF888888);
		titles.addView(titleView);
		titles.addView(subtitleView);
		titleRow.addView(prevView);
		titleRow.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleRow.addView(nextView);
		root.addView(titleRow);

		contentArea = new FrameLayout(context);
		contentArea.setPadding(pad, pad / 2, pad, pad);
		messageView = newText(null, 15, 0xFF333333);
		messageView.setGravity(Gravity.LEFT);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(messageView);
		contentArea.addView(scroll);
		root.addView(contentArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		negativeButton = new Button(context);
		positiveButton = new Button(context);
		buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		bindButton(positiveButton, BUTTON_POSITIVE);
		bindButton(negativeButton, BUTTON_NEGATIVE);
		bindButton(prevView, BUTTON_PREV);
		bindButton(nextView, BUTTON_NEXT);
		dialog.setContentView(root);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (dismissListener != null) {
					dismissListener.onBengbengDismiss(CBengbeng.this);
				}
			}
		});
		update();
	}

	private int dp(int v) {
		return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private TextView newText(CharSequence text, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private void bindButton(View view, final int button) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performAction(button);
			}
		});
	}

	/** Hands button to the listener; closes the dialog when it is not handled. */
	public void performAction(int button) {
		boolean handled = actionListener != null && actionListener.onBengbengAction(this, type, button);
		if (!handled) {
			dismiss();
		}
	}

	public CBengbeng setType(int type) {
		this.type = type;
		update();
		return this;
	}

	public int getType() {
		return type;
	}

	public CBengbeng setTitle(CharSequence title) {
		titleView.setText(title);
		return this;
	}

	public CBengbeng setSubtitle(CharSequence subtitle) {
		subtitleView.setText(subtitle);
		subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
		return this;
	}

	public CBengbeng setMessage(CharSequence message) {
		messageView.setText(message);
		return this;
	}

	public CBengbeng setPositiveButtonText(CharSequence text) {
		positiveText = text;
		update();
		return this;
	}

	public CBengbeng setNegativeButtonText(CharSequence text) {
		negativeText = text;
		update();
		return this;
	}

	/** Shows view in place of the message. */
	public CBengbeng setCustomContentView(View view) {
		customView = view;
		contentArea.removeAllViews();
		if (view != null) {
			contentArea.addView(view);
		} else {
			contentArea.addView((View) messageView.getParent());
		}
		return this;
	}

	public CBengbeng setInfo(CInfo info) {
		this.info = info;
		return this;
	}

	public CInfo getInfo() {
		return info;
	}

	/** Takes the article to show from a goods news item. */
	public CBengbeng loadGoodsInfo(CGoodsInfo goodsInfo) {
		if (goodsInfo == null) {
			return this;
		}
		String time = goodsInfo.timestamp > 100000000000L
				? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(goodsInfo.timestamp))
				: (goodsInfo.timestamp > 0 ? String.valueOf(goodsInfo.timestamp) : "");
		String content = !TextUtils.isEmpty(goodsInfo.detailText) ? goodsInfo.detailText : goodsInfo.description;
		return setInfo(new CInfo(goodsInfo.title, time, content, goodsInfo.remark));
	}

	public CBengbeng setOnActionListener(OnBengbengActionListener listener) {
		actionListener = listener;
		return this;
	}

	public CBengbeng setOnDismissListener(OnBengbengDismissListener listener) {
		dismissListener = listener;
		return this;
	}

	/** Brings the views in line with the type, the button texts and the article. */
	public CBengbeng update() {
		boolean article = type == 10;
		prevView.setVisibility(article ? View.VISIBLE : View.GONE);
		nextView.setVisibility(article ? View.VISIBLE : View.GONE);
		if (article && customView == null && info != null) {
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(info.title)) sb.append(info.title).append('\n');
			if (!TextUtils.isEmpty(info.time)) sb.append(info.time).append('\n');
			if (!TextUtils.isEmpty(info.content)) sb.append('\n').append(info.content);
			messageView.setText(sb);
		}
		positiveButton.setText(positiveText != null ? positiveText : article ? "关闭" : "确定");
		boolean twoButtons = negativeText != null || type == 9;
		negativeButton.setText(negativeText != null ? negativeText : "取消");
		negativeButton.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
		return this;
	}

	public void show() {
		CBengbengManager.getInstance().show(this);
	}

	/**
	 * The callers' confirm dialogs pass 3 (a priority); the queue shows pop-ups in arrival order,
	 * so this shows like show().
	 */
	public void show(int priority) {
		show();
	}

	void showNow() {
		update();
		dialog.show();
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public Dialog getDialog() {
		return dialog;
	}
}
