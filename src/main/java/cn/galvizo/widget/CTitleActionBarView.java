/*
 * The constructor builds a horizontal row of four slots: back, home, a title slot that takes the
 * width left over (weight 1), and the options bar. It puts a text back button and a
 * SimpleTitleWrapper into them. Swapping the title wrapper carries the current title over when the
 * new wrapper has none, then routes the wrapper's title, arrows and expand handle through
 * bindAction to the one action listener. Back clicks and options-bar selections go to listeners of
 * their own, and menus are made and shown by the options bar.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.newer.R;

/**
 * Action bar of the quote-style pages: a back button, a home view (e.g. a progress wheel), the
 * title (drawn by a CTitleViewWrapper) and an options bar of menu items on the right.
 * Title-bar actions go to the OnTitleBarActionListener: 1 title tapped, 2 left arrow (previous),
 * 3 right arrow (next), 4 expand handle.
 */
public class CTitleActionBarView extends LinearLayout {

	public static final int ACTION_TITLE = 1;
	public static final int ACTION_PREV = 2;
	public static final int ACTION_NEXT = 3;
	public static final int ACTION_EXPAND = 4;

	public interface OnTitleBarActionListener {
		void onTitleBarAction(CTitleActionBarView titleBar, View actionView, int action);
	}

	private final FrameLayout backArea;
	private final FrameLayout homeArea;
	private final FrameLayout titleArea;
	private final COptionsBarView optionsBar;
	private View backButton;
	private CTitleViewWrapper titleWrapper;
	private OnTitleBarActionListener titleBarActionListener;
	private OnClickListener backListener;

	public CTitleActionBarView(Context context) {
		this(context, null);
	}

	public CTitleActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// A background given by XML or style is kept; the default drawable is used only when none
		// was set.
		if (getBackground() == null) {
			setBackgroundResource(R.drawable.title_actionbar_background);
		}
		backArea = new FrameLayout(context);
		homeArea = new FrameLayout(context);
		titleArea = new FrameLayout(context);
		optionsBar = new COptionsBarView(context);
		addView(backArea, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(homeArea, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(titleArea, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		addView(optionsBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView back = new TextView(context);
		back.setGravity(Gravity.CENTER);
		back.setTextColor(getResources().getColor(R.color.title_actionbar_foreground));
		back.setText("返回");
		// Eight density-independent pixels turned into pixels, truncated.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		back.setPadding(pad, 0, pad, 0);
		// Goes through setBackButton so the default button gets the same vertical centring and
		// click forwarding as any replacement.
		setBackButton(back, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// titleWrapper is still null here, so no title is carried over into the first wrapper.
		setTitleViewWrapper(new SimpleTitleWrapper());
	}

	public void setOnTitleBarActionListener(OnTitleBarActionListener listener) {
		titleBarActionListener = listener;
	}

	public void setOnBackButtonClickListener(OnClickListener listener) {
		// Read at click time by the listener that setBackButton installs, so it can be set before
		// or after the button is replaced.
		backListener = listener;
	}

	public void setOnOptionsBarSelectedListener(CMenuBarView.OnMenuItemSelectedListener listener) {
		optionsBar.setOnMenuItemSelectedListener(listener);
	}

	/** Replaces the back button with view. */
	public void setBackButton(View view, LinearLayout.LayoutParams params) {
		// Clearing first means a null view removes the back button altogether.
		backArea.removeAllViews();
		backButton = view;
		if (view == null) {
			return;
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params.width, params.height);
		// A gravity of -1 in LinearLayout.LayoutParams means none was given, and such a button is
		// centred vertically.
		lp.gravity = params.gravity == -1 ? Gravity.CENTER_VERTICAL : params.gravity;
		lp.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
		backArea.addView(view, lp);
		// Indirection through the field, so each click reaches whatever backListener holds at that
		// moment.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (backListener != null) {
					backListener.onClick(v);
				}
			}
		});
	}

	/** Shows view beside the back button (null clears it). */
	public void setHomeView(View view) {
		homeArea.removeAllViews();
		if (view != null) {
			// A view still attached to another parent is detached first, because a ViewGroup
			// refuses a child that already has a parent.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			// Only size and margins are copied into FrameLayout params; gravity is always replaced
			// by vertical centring.
			ViewGroup.LayoutParams src = view.getLayoutParams();
			FrameLayout.LayoutParams lp = src != null ? new FrameLayout.LayoutParams(src.width, src.height)
					: new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (src instanceof MarginLayoutParams) {
				MarginLayoutParams m = (MarginLayoutParams) src;
				lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
			}
			lp.gravity = Gravity.CENTER_VERTICAL;
			homeArea.addView(view, lp);
		}
	}

	/** Puts wrapper's view in the title place and wires its arrows and handle to the actions. */
	public void setTitleViewWrapper(CTitleViewWrapper wrapper) {
		// Taken before the switch, from the old wrapper; an empty title reads as null in
		// SimpleTitleWrapper.
		CharSequence title = titleWrapper != null ? titleWrapper.getTitle() : null;
		titleWrapper = wrapper;
		titleArea.removeAllViews();
		if (wrapper == null) {
			return;
		}
		wrapper.setup(getContext());
		titleArea.addView(wrapper.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Example: the old wrapper shows a title and the new one is empty, so the new one receives
		// it; a new wrapper with a title of its own keeps that title.
		if (title != null && wrapper.getTitle() == null) {
			wrapper.setTitle(title);
		}
		// Views the wrapper returns as null are skipped in bindAction and get no action.
		bindAction(wrapper.getTitleView(), ACTION_TITLE);
		bindAction(wrapper.getLeftArrowView(), ACTION_PREV);
		bindAction(wrapper.getRightArrowView(), ACTION_NEXT);
		bindAction(wrapper.getExpandHandlerView(), ACTION_EXPAND);
	}

	/** Puts the plain title back after a page showed a title view of its own. */
	public void resetTitleView() {
		// A fresh SimpleTitleWrapper starts empty, so the current title is carried over; the
		// subtitle and style go back to defaults.
		setTitleViewWrapper(new SimpleTitleWrapper());
	}

	private void bindAction(View view, final int action) {
		if (view == null) {
			return;
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (action == ACTION_EXPAND) {
					// The expand state is flipped before the listener runs, so the listener reads
					// the new state from the wrapper.
					titleWrapper.setExpand(!titleWrapper.isExpand());
				}
				if (titleBarActionListener != null) {
					titleBarActionListener.onTitleBarAction(CTitleActionBarView.this, v, action);
				}
			}
		});
	}

	public void setTitle(CharSequence title) {
		// After setTitleViewWrapper(null), title, subtitle and style calls do nothing.
		if (titleWrapper != null) {
			titleWrapper.setTitle(title);
		}
	}

	public void setSubTitle(CharSequence subTitle) {
		if (titleWrapper != null) {
			titleWrapper.setSubTitle(subTitle);
		}
	}

	public void setTitleStyle(int style) {
		if (titleWrapper != null) {
			titleWrapper.setStyle(style);
		}
	}

	public CMenu newMenu() {
		return optionsBar.newMenu();
	}

	/** Shows menu's items in the options bar. */
	public void inflateOptionsBarByMenu(CMenu menu) {
		optionsBar.inflatedByMenu(menu);
	}

	/** The title used when no other wrapper is set: title over subtitle, arrows on both sides. */
	static final class SimpleTitleWrapper implements CTitleViewWrapper {
		private LinearLayout root;
		private TextView titleView, subTitleView, leftArrow, rightArrow, expandHandler;
		/**
		 * Starts expanded, which matches the glyph setup gives the handle; setExpand(true) uses
		 * that same glyph.
		 */
		private boolean expand = true;
		/**
		 * Style 1 shows the title only, with no arrows and no subtitle.
		 */
		private int style = 1;

		@Override
		public void setup(Context context) {
			root = new LinearLayout(context);
			root.setGravity(Gravity.CENTER);
			leftArrow = text(context, "\u2039", 20);
			rightArrow = text(context, "\u203a", 20);
			expandHandler = text(context, "\u25b4", 12);
			LinearLayout titles = new LinearLayout(context);
			titles.setOrientation(VERTICAL);
			titles.setGravity(Gravity.CENTER);
			titleView = text(context, null, 18);
			subTitleView = text(context, null, 12);
			titles.addView(titleView);
			titles.addView(subTitleView);
			root.addView(leftArrow);
			root.addView(titles);
			root.addView(rightArrow);
			root.addView(expandHandler);
			// The handle starts hidden, and applyStyle shows it for no style.
			expandHandler.setVisibility(View.GONE);
			// setStyle and applyStyle touch the views created here, so setup must run first, as
			// setTitleViewWrapper does.
			applyStyle();
		}

		private static TextView text(Context context, CharSequence s, int sp) {
			TextView tv = new TextView(context);
			tv.setText(s);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
			tv.setTextColor(context.getResources().getColor(R.color.title_actionbar_title));
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, 0, pad, 0);
			return tv;
		}

		private void applyStyle() {
			// Style table: 1 title only, 2 with subtitle, 3 arrows and subtitle, 4 arrows only;
			// any other value hides both arrows and the subtitle.
			boolean arrows = style == 3 || style == 4;
			boolean sub = style == 2 || style == 3;
			leftArrow.setVisibility(arrows ? View.VISIBLE : View.GONE);
			rightArrow.setVisibility(arrows ? View.VISIBLE : View.GONE);
			subTitleView.setVisibility(sub ? View.VISIBLE : View.GONE);
		}

		@Override
		public void setTitle(CharSequence title) {
			titleView.setText(title);
		}

		@Override
		public CharSequence getTitle() {
			// Empty text is reported as null, which is what setTitleViewWrapper tests before
			// carrying a title over.
			return titleView.getText().length() == 0 ? null : titleView.getText();
		}

		@Override
		public void setSubTitle(CharSequence subTitle) {
			subTitleView.setText(subTitle);
		}

		@Override
		public CharSequence getSubTitle() {
			return subTitleView.getText();
		}

		@Override
		public View getView() {
			return root;
		}

		@Override
		public View getTitleView() {
			return titleView;
		}

		@Override
		public View getSubTitleView() {
			return subTitleView;
		}

		@Override
		public View getLeftArrowView() {
			return leftArrow;
		}

		@Override
		public View getRightArrowView() {
			return rightArrow;
		}

		@Override
		public View getExpandHandlerView() {
			return expandHandler;
		}

		@Override
		public boolean isExpand() {
			return expand;
		}

		@Override
		public void setExpand(boolean expand) {
			this.expand = expand;
			expandHandler.setText(expand ? "\u25b4" : "\u25be");
		}

		@Override
		public void setStyle(int style) {
			this.style = style;
			applyStyle();
		}

		@Override
		public int getStyle() {
			return style;
		}
	}
}
