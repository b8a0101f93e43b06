/*
 * Lays out three areas in a RelativeLayout: left pinned to the left, right pinned to the right,
 * and the centre centred on the whole bar. The four clickable views are kept in buttons, and each
 * view's listener reports its own array index. XML attributes set the first back text, title and
 * icons through the same setIcon path used at run time, which hides a button whose icon is
 * missing. The height is forced to 48dp unless the parent gives an exact one. The customise
 * methods replace what an area holds.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.ResourceIds;
import cn.galvizo.newer.R;

/**
 * Title bar of the plain pages: a back button on the left (button 0), the title with an optional
 * icon beside it (button 1), and two icons on the right (button 2 and, rightmost, button 3).
 * A click on any of them is reported to the OnTitleButtonClickListener with the button's index.
 */
public class CTitleBar extends RelativeLayout {

	public interface OnTitleButtonClickListener {
		void onTitleButtonClicked(int buttonId);
	}

	/**
	 * The array index is the id given to the listener: 0 left group, 1 title group, 2 and 3 right
	 * icons.
	 */
	private final View[] buttons = new View[4];
	private TextView backView;
	private ImageView leftIcon;
	private TextView titleView;
	private ImageView titleIcon;
	private LinearLayout titleArea;
	private FrameLayout leftArea;
	private LinearLayout rightArea;
	private FrameLayout centerArea;
	private OnTitleButtonClickListener titleButtonListener;

	public CTitleBar(Context context) {
		this(context, null);
	}

	public CTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = dp(8);

		leftArea = new FrameLayout(context);
		LinearLayout left = new LinearLayout(context);
		left.setGravity(Gravity.CENTER_VERTICAL);
		left.setPadding(pad, 0, pad, 0);
		leftIcon = new ImageView(context);
		backView = new TextView(context);
		backView.setTextColor(getResources().getColor(R.color.widget_title_bar_title_txt_clr));
		left.addView(leftIcon);
		left.addView(backView);
		leftArea.addView(left);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(leftArea, lp);

		rightArea = new LinearLayout(context);
		rightArea.setGravity(Gravity.CENTER_VERTICAL);
		ImageView right2 = new ImageView(context);
		// right1 is added after right2, so it sits rightmost and becomes button 3.
		ImageView right1 = new ImageView(context);
		right2.setPadding(pad, 0, pad, 0);
		right1.setPadding(pad, 0, pad, 0);
		rightArea.addView(right2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		rightArea.addView(right1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(rightArea, lp);

		centerArea = new FrameLayout(context);
		titleArea = new LinearLayout(context);
		titleArea.setGravity(Gravity.CENTER);
		titleView = new TextView(context);
		titleView.setId(R.id.widget_title_bar_title_txt);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(getResources().getColor(R.color.widget_title_bar_title_txt_clr));
		titleIcon = new ImageView(context);
		titleArea.addView(titleView);
		titleArea.addView(titleIcon);
		centerArea.addView(titleArea, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Centred on the whole bar, not on the space between the left and right areas.
		lp.addRule(CENTER_IN_PARENT);
		addView(centerArea, lp);

		// The whole left group is button 0, so a tap on its icon or its text both count.
		buttons[0] = left;
		buttons[1] = titleArea;
		buttons[2] = right2;
		buttons[3] = right1;
		for (int i = 0; i < buttons.length; i++) {
			// A final copy per pass, so each listener reports its own slot and not the loop's last
			// value.
			final int index = i;
			buttons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (titleButtonListener != null) {
						titleButtonListener.onTitleButtonClicked(index);
					}
				}
			});
		}

		Drawable leftIcn = null, titleIcn = null, rightIcn1 = null, rightIcn2 = null;
		CharSequence title = null, back = null;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CTitleBar);
			leftIcn = a.getDrawable(ResourceIds.Styleable.CTitleBar_leftIcn);
			title = a.getText(ResourceIds.Styleable.CTitleBar_titleTxt);
			titleIcn = a.getDrawable(ResourceIds.Styleable.CTitleBar_titleIcn);
			rightIcn1 = a.getDrawable(ResourceIds.Styleable.CTitleBar_rightIcn1);
			rightIcn2 = a.getDrawable(ResourceIds.Styleable.CTitleBar_rightIcn2);
			back = a.getText(ResourceIds.Styleable.CTitleBar_backTxt);
			a.recycle();
		}
		backView.setText(back);
		// The back text's visibility must be set before setIcon(0, ...), which reads it to decide
		// whether to hide button 0.
		backView.setVisibility(TextUtils.isEmpty(back) ? GONE : VISIBLE);
		setTitle(title);
		setIcon(0, leftIcn);
		setIcon(1, titleIcn);
		// The attributes are crossed on purpose: rightIcn2 goes to button 2 and rightIcn1 to the
		// rightmost button 3.
		setIcon(2, rightIcn2);
		setIcon(3, rightIcn1);
		// A background from XML or style wins over the theme's.
		if (getBackground() == null) {
			applyTheme();
		}
	}

	/** A bar is 48dp high unless its parent fixes the height (its areas fill the bar's height). */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// An AT_MOST or UNSPECIFIED height becomes exactly 48dp, even if the parent offered
			// less; at density 2 that is 96 pixels.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int dp(int v) {
		// Rounds to the nearest pixel: 8dp at density 1.33 is 10.64, plus 0.5 gives 11.14, which
		// truncates to 11.
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * An overload taking the bar's own listener type; the four buttons report through this field,
	 * not through View's click listener.
	 */
	public void setOnClickListener(OnTitleButtonClickListener listener) {
		titleButtonListener = listener;
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	/** Sets the icon of button index (0..3); 0 as the resource hides the button. */
	public void setIcon(int index, int resId) {
		// A resource id of 0 means no icon and is not looked up.
		setIcon(index, resId == 0 ? null : getResources().getDrawable(resId));
	}

	/** Sets the icon of button index (0..3); null hides it (button 0 stays while it has a text). */
	public void setIcon(int index, Drawable drawable) {
		// Indexes outside 0..3 are ignored without error.
		if (index < 0 || index >= buttons.length) {
			return;
		}
		// Buttons 0 and 1 are groups holding an icon, while buttons 2 and 3 are the image views
		// themselves.
		ImageView icon = index == 0 ? leftIcon : index == 1 ? titleIcon : (ImageView) buttons[index];
		icon.setImageDrawable(drawable);
		icon.setVisibility(drawable == null ? GONE : VISIBLE);
		if (index == 0) {
			// The left group hides only when both its icon and its back text are gone; button 1 is
			// never hidden, so the title stays visible without an icon.
			buttons[0].setVisibility(drawable == null && backView.getVisibility() != VISIBLE ? GONE : VISIBLE);
		} else if (index != 1) {
			buttons[index].setVisibility(drawable == null ? GONE : VISIBLE);
		}
	}

	public void setBgResource(int resId) {
		setBackgroundResource(resId);
	}

	/** Puts the theme's title-bar background and title colour back. */
	public void applyTheme() {
		setBackgroundResource(R.drawable.quote_title_bar_bg_sharpe_rise);
		titleView.setTextColor(getResources().getColor(R.color.widget_title_bar_title_txt_clr));
	}

	/** Shows view in place of the title; null shows the title again. */
	public void setCustomTitleView(View view) {
		centerArea.removeAllViews();
		// titleArea was just detached by removeAllViews, so a null view puts it back with its text
		// and click listener intact.
		centerArea.addView(view != null ? view : titleArea,
				new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Replaces the right icons with view. */
	public void customizeRightArea(View view) {
		// Buttons 2 and 3 stay in the array after this, so setIcon on them no longer changes
		// anything visible; a null view leaves the area empty.
		rightArea.removeAllViews();
		if (view != null) {
			rightArea.addView(view);
		}
	}

	/** Replaces the back button with view. */
	public void customizeLeftArea(View view) {
		// The left group that is button 0 is removed too; a null view leaves the area empty.
		leftArea.removeAllViews();
		if (view != null) {
			leftArea.addView(view);
		}
	}
}
