/*
 * Lays out RadioButtons built from a string list in rows, and tracks the checked child by position
 * rather than by view id. init reads the styled attributes, builds the buttons through setItems
 * and registers InternalOnCheckedChangeListener with RadioGroup; the public
 * setOnCheckedChangeListener only stores the caller's listener inside it. In horizontal
 * orientation, onMeasure forms rows either from a fixed count per row or by filling the width, and
 * packs the result into mChildSpec, which onLayout reads back for vertical centering. Vertical
 * orientation falls through to LinearLayout. check(int) takes a position, and both check and the
 * internal listener report position changes through OnCheckedIndexChangeListener.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.galvizo.ResourceIds;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;

/**
 * 方便设置为"保持一个被选中"的自定义RadioGroup。
 * 
 * <p>
 * 控件特点
 * 
 * <br>
 * 本控件提供均分排列选项和自适应控件大小两种显示方式。
 * 
 * <p>
 * XML中配置相关属性<br>
 * 
 * 1，wrapMode，选项分段数：
 * 设置以多少次分段后换行<br>
 * 
 * 2，lineHeight，行高;<br>
 * 
 * 3，fixedPitch, 选项等距；<br>
 * 
 * 4，gravity, 对齐方式,支持水平居中和垂直居中
 * <br>
 * 
 * 5，items, 选项内容<br>
 */
public class CRadioGroup extends RadioGroup {
	/**
	 * Upper bound applied by setWrapOfThreshold; the XML value read in init is not clamped.
	 */
	public static final int MAX_WRAP_THRESHOLD = 3;
	public static final int UNSPECIFIED_WRAP_THRESHOLD = -1;

	/**
	 * These equal android.view.Gravity's CENTER_HORIZONTAL and CENTER_VERTICAL, so mGravity can be
	 * passed straight to RadioButton.setGravity and LayoutParams.gravity.
	 */
	public static final int GRAVITY_CENTER_HORIZONTAL = 1;
	public static final int GRAVITY_CENTER_VERTICAL = 16;
	public static final int GRAVITY_NO_GRAVITY = 0;
	private static final String LOG_TAG = "CSettingRadioGroup";
	private boolean mIsFixedPitch;
	/**
	 * Returned by the overridden getOrientation, so this value, not LinearLayout's own, decides in
	 * onMeasure and onLayout whether the row layout runs.
	 */
	private int mOrientation = RadioGroup.HORIZONTAL;
	/**
	 * Position of the checked child, -1 when none; returned by getCheckId.
	 */
	private int mCurrentCheckItem = -1;
	/**
	 * 每N项为一行，-1为无特定阈值
	 */
	private int mWrapOfThreshold = UNSPECIFIED_WRAP_THRESHOLD;
	/**
	 * Kept in the unit RadioButton.setTextSize(float) expects; init converts the pixel dimension
	 * before any button is built.
	 */
	private float mTextSize = 0;
	/**
	 * 高32位为宽度，低32位为高度
	 */
	private long mChildSpec = 0;
	/**
	 * see {@link #GRAVITY_NO_GRAVITY},{@link #GRAVITY_CENTER_HORIZONTAL}
	 * {@link #GRAVITY_CENTER_VERTICAL}
	 */
	private int mGravity = GRAVITY_NO_GRAVITY;
	private int mLineHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private InternalOnCheckedChangeListener mListener = null;
	private Resources mResources = null;

	public interface OnCheckedIndexChangeListener {
		void onCheckedIndexChange(int checkedItemIndex);
	}

	public CRadioGroup(Context context) {
		super(context);
		init(context, null);
	}

	public CRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressWarnings("unused")
	private void init(Context context, AttributeSet attrs) {
		mResources = getResources();
		mTextSize = mResources.getDimension(R.dimen.text_m);

		int itemArrayId = -1;
		if (attrs != null) {
			TypedArray arr = context.obtainStyledAttributes(attrs,
					ResourceIds.Styleable.CRadioGroup);
			final int count = arr.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = arr.getIndex(i);
				switch (attr) {
				case ResourceIds.Styleable.CRadioGroup_wrapOfThreshold: {
					mWrapOfThreshold = arr.getInt(attr,
							UNSPECIFIED_WRAP_THRESHOLD);
				}
					break;
				case ResourceIds.Styleable.CRadioGroup_radioLineHeight:
					mLineHeight = arr.getLayoutDimension(attr,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					break;
				case ResourceIds.Styleable.CRadioGroup_orientation:
					mOrientation = arr.getInt(attr, 0);
					break;
				case ResourceIds.Styleable.CRadioGroup_fixedPitch:
					mIsFixedPitch = arr.getBoolean(attr, false);
					break;
				case ResourceIds.Styleable.CRadioGroup_radioLables:
					itemArrayId = arr.getResourceId(attr, -1);
					break;
				case ResourceIds.Styleable.CRadioGroup_radioTextSize:
					mTextSize = arr.getDimension(attr, mTextSize);
					break;
				case ResourceIds.Styleable.CRadioGroup_radioGravity:
					mGravity = arr.getInt(attr, GRAVITY_NO_GRAVITY);
					break;
				default:
					break;
				}
			}
			arr.recycle();
		}
		// Divides the pixel dimension by density because setTextSize(float) treats its argument as
		// scaled pixels; e.g. 36 px at density 3 becomes 12.
		mTextSize = mTextSize / getResources().getDisplayMetrics().density;

		// Runs before mListener exists. This works because setItems ends with
		// check(mCurrentCheckItem), which is check(-1) while the index is still -1 and returns at
		// once.
		if (itemArrayId != -1) {
			setItems(itemArrayId);
		}
		// 监听内部的状态改变事件来分发出去
		mListener = new InternalOnCheckedChangeListener();
		// Registered on super directly because this class's setOnCheckedChangeListener only stores
		// listeners inside mListener.
		super.setOnCheckedChangeListener(mListener);
	}

	@SuppressWarnings("unused")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

		if (getOrientation() == LinearLayout.VERTICAL) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// Reset because the sizes are OR-ed in at the end; leftover bits would corrupt the packed
		// value.
		mChildSpec = 0;
		final int lineHeight = mLineHeight;
		final int wrapWidth = mWrapOfThreshold;
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int maxWidth = 0;
		int maxHeight = 0;

		int width = 0;
		int height = 0;

		int left = 0;
		// 一个按钮的宽度
		int pitch = widthSize;
		int childHeightSize = heightSize;
		int childHeightMode = heightMode;

		// With a fixed pitch each child gets an equal share of the width, e.g. 300 px with 3 per
		// row gives 100 px each. Skipped for UNSPECIFIED width, whose size carries no limit.
		if (widthMode != MeasureSpec.UNSPECIFIED && mIsFixedPitch
				&& wrapWidth > 0) {
			pitch = widthSize / wrapWidth;
		}
		// A positive line height forces each child to exactly that height; WRAP_CONTENT, which is
		// negative, keeps the parent's height spec.
		if (lineHeight > 0) {
			childHeightSize = lineHeight;
			childHeightMode = MeasureSpec.EXACTLY;
		}
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			measureChild(child,
					MeasureSpec.makeMeasureSpec(pitch, widthMode),
					MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode));
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			int totalWidth = lp.leftMargin + lp.rightMargin + childWidth;
			// Count-based rows: a row starts at each index divisible by wrapWidth and closes at
			// wrapWidth - 1. With wrapWidth 3 and 7 children, rows start at 0, 3 and 6, so three
			// child heights are summed.
			if (wrapWidth > 0) {
				width += totalWidth;
				if (i % wrapWidth == 0) {
					height += childHeight;
				}
				if (i % wrapWidth == wrapWidth - 1) {
					maxWidth = Math.max(maxWidth, width);
					width = 0;
				}
			} else {
				// 未明确指定换行，根据自适应方式判断
				// 该行的空间还够放置？
				if (totalWidth <= left) {
					left -= totalWidth;
					width += totalWidth;
				} else {
					maxWidth = Math.max(maxWidth, width);
					width = totalWidth;
					height += lineHeight > 0 ? lineHeight : childHeight;
					left = parentWidth - getPaddingLeft() - totalWidth
							- getPaddingRight();
				}
			}
		}
		// Folds in the last row, which the loop leaves open when it is partial or width-based.
		maxWidth = Math.max(maxWidth, width);
		maxHeight = Math.max(maxHeight, height);
		switch (widthMode) {
		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.UNSPECIFIED:
			widthSize = Math.max(widthSize, maxWidth);
			break;
		case MeasureSpec.AT_MOST:
			widthSize = Math.min(widthSize, maxWidth);
			break;
		default:
			widthSize = 0;
			break;
		}

		switch (heightMode) {
		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.UNSPECIFIED:
			// Also keeps the height at least mLineHeight, even with no children.
			heightSize = Math.max(lineHeight, Math.max(heightSize, maxHeight));
			break;
		case MeasureSpec.AT_MOST:
			heightSize = Math.min(heightSize, maxHeight);
			break;
		default: {
			heightSize = 0;
			break;
		}
		}
		// Width goes into the high 32 bits and height into the low 32 bits; heightSize is never
		// negative here, so OR-ing it cannot spill into the width bits.
		mChildSpec |= widthSize;
		mChildSpec <<= 32;
		mChildSpec |= heightSize;
		setMeasuredDimension(widthSize, heightSize);
	}

	@SuppressWarnings("unused")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getOrientation() == LinearLayout.VERTICAL) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		final int count = getChildCount();
		if (count <= 0) {
			return;
		}
		int curTop = 0;
		// Uses the height packed by the last onMeasure: with 200 px available and 120 px measured,
		// the rows start 40 px down.
		if ((mGravity & GRAVITY_CENTER_VERTICAL) == GRAVITY_CENTER_VERTICAL) {
			curTop = (b - t - (int) (mChildSpec & 0xffffffffL)) / 2;
		}
		final boolean isFixedPitch = mIsFixedPitch;
		final int wrapWidth = mWrapOfThreshold;
		int curLeft = 0;
		curTop += getPaddingTop();
		// Column width for fixed-pitch mode, recomputed from the final width and the per-row
		// count.
		int pitch = wrapWidth > 0 ? (r - l) / wrapWidth : 0;
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			LayoutParams lp = (LayoutParams) v.getLayoutParams();
			curLeft += lp.leftMargin;
			curTop += lp.topMargin;
			int realWidth = 0;
			if (isFixedPitch && wrapWidth > 0) {
				realWidth = pitch;
			} else {
				realWidth = width + lp.rightMargin;
			}
			int realHeight = height + lp.bottomMargin;

			// Layout wraps only when the next child would overflow the group's width; the per-row
			// count affects layout only through pitch. A wrapped row moves down by this child's
			// height plus its bottom margin.
			if (curLeft + width + lp.rightMargin > r - l) {
				curTop = curTop + realHeight;
				curLeft = lp.leftMargin;
			}
			v.layout(curLeft, curTop, curLeft + realWidth, curTop + realHeight);
			curLeft += realWidth;
		}
	}

	@Override
	public void setGravity(int gravity)
	{
		// A repeated value is ignored before masking, then only the two centering flags are kept;
		// e.g. TOP (48) becomes 0 and CENTER (17) stays 17.
		if (mGravity != gravity) {
			mGravity = gravity;
			mGravity &= GRAVITY_CENTER_HORIZONTAL
					| GRAVITY_CENTER_VERTICAL;
		} else {
			return;
		}
		final int itemCount = getChildCount();
		for (int i = 0; i < itemCount; i++) {
			// Every child must be a RadioButton, or this cast fails.
			RadioButton rb = (RadioButton) getChildAt(i);
			rb.setGravity(mGravity);
		}
	}

	@Override
	public int getGravity() {
		return mGravity;
	}

	/**
	 * 设置本组件选项
	 * 
	 * @param arrayId
	 *            选项的描述。
	 */
	public void setItems(int arrayId) {
		setItems(mResources.getStringArray(arrayId));
	}

	/**
	 * A null or empty id list leaves the current buttons unchanged.
	 */
	public void setItems(final int[] ids) {
		if (ids == null) {
			return;
		}
		final int len = ids.length;
		if (len > 0) {
			String[] textArray = new String[len];
			for (int i = 0; i < len; ++i) {
				textArray[i] = mResources.getString(ids[i]);
			}
			setItems(textArray);
		}
	}

	/**
	 * items must not be null. Existing buttons are dropped after clearCheck resets the index to
	 * -1, so the final check(mCurrentCheckItem) is check(-1), returns at once, and a replaced list
	 * starts with nothing checked.
	 */
	public void setItems(final String[] items) {
		final int childCount = getChildCount();
		final int len = items.length;
		if (childCount > 0) {
			clearCheck();
			removeAllViews();
		}

		if (len > 0) {
			Context context = getContext();
			for (int i = 0; i < len; i++) {
				RadioButton cb = getRadioButton(i);
				cb.setText(items[i]);
				LayoutParams lp = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				// Each button gets a fixed 10 px left margin, which onMeasure and onLayout count
				// in its width.
				lp.leftMargin = 10;
				lp.gravity = GRAVITY_CENTER_VERTICAL;
				addView(cb, lp);
			}
		}
		check(mCurrentCheckItem);
	}

	protected RadioButton getRadioButton(int checkItem) {
		RadioButton cb = new RadioButton(getContext());
		cb.setTextColor(ThemeUtil.resolveColor(getContext(), ThemeResources.McColorNames.editNameText));
		// The stock radio mark is replaced by a transparent drawable, and the theme drawable
		// placed at the left serves as the indicator.
		cb.setButtonDrawable(android.R.color.transparent);
		Drawable drawableLeft = ThemeUtil.getDrawableById(getContext(),ThemeUtil.resolveId(ThemeResources.McColorNames.cradio));
		// setCompoundDrawables draws with the drawable's current bounds, so they are set to its
		// minimum size first.
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
				drawableLeft.getMinimumHeight());
		cb.setCompoundDrawables(drawableLeft, null, null, null);
		cb.setCompoundDrawablePadding(12);
		// Left and top padding of 5 and 10 density-independent pixels, e.g. 15 and 30 px at
		// density 3.
		cb.setPadding((int)(5* getContext().getResources().getDisplayMetrics().density),
				(int)(10* getContext().getResources().getDisplayMetrics().density),
				0,
				0);
		cb.setTextSize(mTextSize);
		cb.setGravity(mGravity);
		return cb;
	}

	/**
	 * 设置选项文字大小
	 * 
	 * @param size
	 *            文字大小
	 */
	public void setTextSize(float size) {
		// Also used for buttons that setItems creates later; the value is applied as given,
		// without init's density conversion.
		mTextSize = size;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child instanceof RadioButton) {
				RadioButton rb = (RadioButton) child;
				rb.setTextSize(mTextSize);
			}
		}
	}

	/**
	 * 按下标选中选项，下标未变或越界时不做处理。
	 * 
	 * @param checkIndex
	 *            待选项下标
	 */
	@Override
	public void check(int checkIndex) {

		// Takes a child position, not a view id as RadioGroup.check does.
		if (checkIndex == mCurrentCheckItem) {
			return;
		}

		int childCount = this.getChildCount();

		if (checkIndex < 0 || checkIndex >= childCount) {
			return;
		}
		int currChecked = -1;
		for (int i = 0; i < childCount; i++) {
			currChecked = getChildAt(i).getId();
			if (checkIndex == i) {
				break;
			}
		}
		// Set before super.check so that the internal listener finds the position already current
		// and does not report it again; this method reports it once below.
		mCurrentCheckItem = checkIndex;
		super.check(currChecked);
		if (mListener.checkedIndexChangeListener != null) {
			mListener.checkedIndexChangeListener
					.onCheckedIndexChange(mCurrentCheckItem);
		}
	}

	/**
	 * 设置每行的选项数
	 * 
	 * @param wrapThreshold
	 *            每行选项数，最大为 {@link #MAX_WRAP_THRESHOLD}
	 */
	public void setWrapOfThreshold(int wrapThreshold) {
		// Only the upper bound is clamped, e.g. 5 becomes 3; zero or negative values turn off
		// count-based rows in onMeasure and onLayout.
		if (wrapThreshold > MAX_WRAP_THRESHOLD) {
			wrapThreshold = MAX_WRAP_THRESHOLD;
		}
		if (mWrapOfThreshold != wrapThreshold) {
			mWrapOfThreshold = wrapThreshold;
			requestLayout();
		}
	}

	public int getWrapOfThreshold() {
		return mWrapOfThreshold;
	}

	public void setFixedPitch(boolean isFixedPitch) {
		if (mIsFixedPitch != isFixedPitch) {
			mIsFixedPitch = isFixedPitch;
			requestLayout();
			invalidate();
		}
	}

	public boolean isFixedPitch() {
		return mIsFixedPitch;
	}

	@Override
	public void setOrientation(int orientation) {
		mOrientation = orientation;
		if (mWrapOfThreshold < 2) {
			super.setOrientation(LinearLayout.VERTICAL);
		}
		super.setOrientation(orientation);
	}

	@Override
	public int getOrientation() {
		return mOrientation;
	}

	@Override
	public void clearCheck() {
		// The index is reset before super.check(-1). No child matches the id that follows, so the
		// index listener is not called.
		mCurrentCheckItem = -1;
		super.check(-1);
	}

	/**
	 * Returns the checked position, not a view id.
	 */
	public int getCheckId() {
		return mCurrentCheckItem;
	}

	/**
	 * 添加改变索引监听器
	 * 
	 * @param listener
	 *            监听器，当被选中索引发生变化时触发
	 */
	public void setOnCheckedIndexChangeListener(
			OnCheckedIndexChangeListener listener) {
		mListener.checkedIndexChangeListener = listener;
	}

	@Override
	public void setOnCheckedChangeListener(
			RadioGroup.OnCheckedChangeListener listener) {
		// Stored instead of registered, so the internal listener stays the one RadioGroup calls
		// and keeps tracking the position alongside the forwarded id callback.
		mListener.checkedChangeListener = listener;
	}

	public void setLineHeight(int lineHeight) {
		if (mLineHeight != lineHeight) {
			mLineHeight = lineHeight;
			requestLayout();
		}
	}

	public int getLineHeight() {
		return mLineHeight;
	}

	/**
	 * Receives RadioGroup's id-based callbacks, forwards them unchanged, then maps the id to a
	 * child position.
	 */
	private class InternalOnCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {
		OnCheckedIndexChangeListener checkedIndexChangeListener = null;
		RadioGroup.OnCheckedChangeListener checkedChangeListener = null;

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// For a change made by a tap rather than check(int), this runs before
			// mCurrentCheckItem is updated, so the id listener still sees the old position through
			// getCheckId.
			if (checkedChangeListener != null) {
				checkedChangeListener.onCheckedChanged(group, checkedId);
			}
			int childCount = CRadioGroup.this.getChildCount();
			if (childCount <= 0) {
				return;
			}
			for (int i = 0; i < childCount; i++) {
				if (checkedId == CRadioGroup.this.getChildAt(i).getId()
						&& mCurrentCheckItem != i) {
					// 要传达的消息为该项被改选，所以只在索引真正改变时发送
					mCurrentCheckItem = i;
					if (checkedIndexChangeListener != null) {
						checkedIndexChangeListener
								.onCheckedIndexChange(mCurrentCheckItem);
					}
					break;
				}
			}
		}
	}
}
