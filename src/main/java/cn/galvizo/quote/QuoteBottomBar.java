/*
 * Shows a three-slot bar under a stock quote page, with slots for comments, trading and watchlist,
 * and slides it in and out of view. BottomBarAdapter builds the three slot views once; the setters
 * here pass each stock code or comment count to it, and it changes the visibility, text and icons
 * of those views. dispatchDraw paints the background, a top border and dividers that match the
 * number of slots not set INVISIBLE. show() and hide() share the shown, isAnimating and animHeight
 * fields, so a slide that starts during another one begins from the current offset.
 */
package cn.galvizo.quote;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.StatisticsHelper;
import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.SecurityType;

public class QuoteBottomBar extends CMenuBarView {
	private static final String[] marketStatusNames = new String[] { "--", "盘前", "交易结束", "交易中", "午休中", "集合竞价", "休市中" };
	/**
	 * Becomes true in onAnimationStart and false in onAnimationEnd of either slide; show() and
	 * hide() read it to decide whether to start from animHeight or from a resting position.
	 */
	private boolean isAnimating = false;
	private int animHeight = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BottomBarAdapter adapter = null;
	/**
	 * The logical state, flipped as soon as show() or hide() is called and before the slide
	 * finishes; a repeated call in the same direction does nothing.
	 */
	private boolean shown = true;
	/**
	 * Side effect on every frame: animHeight = measured height × interpolated fraction, e.g.
	 * height 120 at fraction 0.25 gives 30. show() and hide() derive their start offset from this
	 * value when they interrupt a running slide.
	 */
	private DecelerateInterpolator interpolator = new DecelerateInterpolator() {
		public float getInterpolation(float input) {
			final int height = getMeasuredHeight();
			float r = super.getInterpolation(input);
			animHeight = (int) (height * r);
			return r;
		}
	};
	/**
	 * Installed once on the base bar in init(); the public listener setter only swaps its
	 * delegate.
	 */
	private ItemClickDispatcher clickDispatcher = new ItemClickDispatcher();

	@TargetApi(11)
	public QuoteBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public QuoteBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public QuoteBottomBar(Context context) {
		super(context);
		init();
	}

	/**
	 * The item top margin is one density unit, e.g. 3 px at density 3. The adapter is built here,
	 * before setAdapter, so the setters below always find it.
	 */
	private void init() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		this.setItemTopMargin((int) (1 * dm.density));
		this.setItemGravity(Gravity.CENTER);
		this.setMenuItemStyle(3);
		this.setMenuItemSelectable(false);
		// Goes through super because this class's own override only stores a delegate and would
		// never register the dispatcher.
		super.setOnMenuItemClickListener(this.clickDispatcher);
		this.adapter = new BottomBarAdapter(getContext());
		this.setAdapter(this.adapter);
	}

	@Override
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		// A null listener makes the dispatcher drop every click.
		this.clickDispatcher.delegate = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops any running or filled slide so a detached bar holds no animation.
		this.clearAnimation();
	}

	@Override
	public void setVisibility(int visibility) {
		// clearAnimation also removes the fill-after offset, so the bar draws at its laid-out
		// position again; shown is left unchanged.
		this.clearAnimation();
		super.setVisibility(visibility);
	}

	public final void show() {
		if (!this.shown) {
			this.shown = true;
			// When a hide is still running, start from the partial offset, e.g. animHeight 30
			// slides from 30 to 0 rather than from the full height.
			final int height = this.isAnimating ? this.animHeight : this.getMeasuredHeight();
			Animation animation = new TranslateAnimation(0, 0, height, 0);
			animation.setDuration(500);
			// Fill-after keeps the final offset; show ends at 0, and hide ends at the full height
			// so the bar stays pushed below its slot.
			animation.setFillAfter(true);
			animation.setInterpolator(this.interpolator);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isAnimating = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimating = false;
				}
			});
			this.startAnimation(animation);
		}
	}

	public final boolean isPanelShown() {
		return shown;
	}

	public final void hide() {
		if (this.shown) {
			this.shown = false;
			// When a show is still running, start partway, e.g. height 120 and animHeight 30 gives
			// a slide from 90 to 120; otherwise it starts from 0.
			final int height = this.isAnimating ? this.getMeasuredHeight() - this.animHeight : 0;
			Animation animation = new TranslateAnimation(0, 0, height, this.getMeasuredHeight());
			animation.setDuration(500);
			animation.setFillAfter(true);
			animation.setInterpolator(this.interpolator);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isAnimating = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimating = false;
				}
			});
			this.startAnimation(animation);
		}
	}

	public final void setCommentCount(String count) {
		if (this.adapter != null) {
			this.adapter.setCommentCount(count);
		}
	}

	public final void setWatchState(int code) {
		if (this.adapter != null) {
			this.adapter.updateWatchState(code);
		}
	}

	/**
	 * Passes the stock code to updateTradeState, which toggles the trade slot and then refreshes
	 * the watchlist slot.
	 */
	public final void setMarketStatus(int code) {
		if (this.adapter != null) {
			this.adapter.updateTradeState(code);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 绘制背景颜色
		paint.setStyle(Paint.Style.FILL);
		// The colour is resolved on every draw, so a theme change shows on the next invalidate.
		paint.setColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteBottomBarBackground));
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);

		// 绘制顶部边线
		paint.setStyle(Paint.Style.STROKE);
		// The border is one density unit thick, e.g. 3 px at density 3, and is drawn along y = 0.
		paint.setStrokeWidth(getResources().getDisplayMetrics().density);
		paint.setColor(ThemeUtil.resolveColor(getContext(), QuoteColorNames.quoteBorder));
		canvas.drawLine(0, 0, getMeasuredWidth(), 0, paint);

		// 画线
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		// The divider count follows getVisibleCount, so hiding the trade slot with INVISIBLE drops
		// it from three lines to one.
		int count = this.adapter != null ? this.adapter.getVisibleCount() : 0;
		paint.setColor(0xFFE6E6E6);
		int w = getMeasuredWidth();
		// With three slots and w = 1080 the dividers fall at x = 360 and x = 720, inset 10 px from
		// the top and bottom; two slots get one centred line inset 5 px.
		if (count == 3) {
			int x = w / 3;
			canvas.drawLine(x, 10, x, getMeasuredHeight() - 10, paint);
			x = 2 * (w / 3);
			canvas.drawLine(x, 10, x, getMeasuredHeight() - 10, paint);
		} else if (count == 2) {
			int x = w / 2;
			canvas.drawLine(x, 5, x, getMeasuredHeight() - 5, paint);
		}
		// 调用基类绘制内容
		super.dispatchDraw(canvas);
	}

	/**
	 * Owns the three custom views at fixed positions: 0 comments, 1 trade, 2 watchlist or more.
	 * The update methods find child views by the tags set in the constructor.
	 */
	private static final class BottomBarAdapter extends CMenuAdapter {
		private View[] views = null;
		private Context context = null;

		BottomBarAdapter(Context context) {
			View[] views = new View[3];

			// 个股吧
			LinearLayout comment = new LinearLayout(context);
			comment.setOrientation(LinearLayout.VERTICAL);
			comment.setGravity(Gravity.CENTER);

			// 评论文案
			TextView commentText = new TextView(context);
			commentText.setTag("name");
			commentText.setText("个股吧");
			commentText.setTextSize(17);
			// RIGHT_OF below uses this id to place the dot; textId must stay equal to it.
			commentText.setId(55555555);
			commentText.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
			int textId = 55555555;
			RelativeLayout commentTextPendant = new RelativeLayout(context);
			commentTextPendant.setGravity(Gravity.CENTER_HORIZONTAL);
			commentTextPendant.addView(commentText);
			// 浮标，不需要可设置隐藏
			ImageView commentDotImage = new ImageView(context);
			commentDotImage.setBackgroundResource(R.drawable.alert_dot);
			commentDotImage.setTag("dotImage");
			// Stays hidden until setCommentCount checks the notice flag.
			commentDotImage.setVisibility(View.GONE);
			RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The margin is 4 raw pixels, not density-scaled.
			textlp.leftMargin = 4;
			textlp.addRule(RelativeLayout.RIGHT_OF, textId);
			commentTextPendant.addView(commentDotImage, textlp);

			comment.addView(commentTextPendant, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// 评论条数
			LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView commentCount = new TextView(context);
			commentCount.setTag("counts");
			commentCount.setText("--条评论");
			commentCount.setTextSize(13);
			commentCount.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextSecondary));
			comment.addView(commentCount, l);
			views[0] = comment;

			// 交易
			LinearLayout trade = new LinearLayout(context);
			trade.setOrientation(LinearLayout.VERTICAL);
			trade.setGravity(Gravity.CENTER);

			// 交易图标
			ImageView tradeImage = new ImageView(context);
			tradeImage.setImageResource(ThemeUtil.resolveId(QuoteColorNames.cstockQuoteJiaoyiIcon));
			trade.addView(tradeImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			// 交易文案
			LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView tradeText = new TextView(context);
			tradeText.setText("交易");
			tradeText.setTextSize(15);
			tradeText.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
			trade.addView(tradeText, l2);
			views[1] = trade;

			// 更多
			LinearLayout more = new LinearLayout(context);
			more.setOrientation(LinearLayout.VERTICAL);
			more.setGravity(Gravity.CENTER);

			// Icon, text and colour of this slot are left empty until updateWatchState fills them.
			ImageView moreImage = new ImageView(context);
			moreImage.setTag("icon");
			more.addView(moreImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			LinearLayout.LayoutParams l3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TextView moreText = new TextView(context);
			moreText.setTag("text");
			moreText.setTextSize(15);
			more.addView(moreText, l3);
			more.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			views[2] = more;
			this.views = views;
			this.context = context;
		}

		/**
		 * Only INVISIBLE lowers the count; a slot set to GONE is still counted. For example, with
		 * the trade slot INVISIBLE the result is 2.
		 */
		public final int getVisibleCount() {
			int count = 0;
			if (this.views != null) {
				count = this.views.length;
				for (int i = 0, j = views.length; i < j; i++) {
					if (views[i].getVisibility() == View.INVISIBLE) {
						count--;
					}
				}
			}
			return count;
		}

		@Override
		public int getItemCount() {
			return this.views != null ? this.views.length : 0;
		}

		@Override
		public void initMenuItem(CMenuBarView menu, int position, CMenuItem item) {
			// The item id equals the position, so click listeners can tell the slots apart by 0, 1
			// or 2.
			item.setItemId(position).setCustomView(this.views[position]);
		}

		final void updateTradeState(int code) {
			if (this.views[1] != null) {
				short type = SecurityType.typeOfCode(code);
				// The trade slot is shown only for these four values returned by
				// SecurityType.typeOfCode; any other value hides it.
				if (type == 1 || type == 3 || type == 9 || type == -14) {
					this.views[1].setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the slot's space in the layout, and the
					// dispatcher ignores clicks on it.
					this.views[1].setVisibility(View.INVISIBLE);
				}
			}
			this.updateWatchState(code);
		}

		final void setCommentCount(String count) {
			if (this.views[0] != null) {
				TextView tv = (TextView) this.views[0].findViewWithTag("counts");
				ImageView imgView = (ImageView) this.views[0].findViewWithTag("dotImage");
				// The dot shows while the stored flag is false and hides once it is set.
				if (!StatisticsHelper.getFlag(context, "stocks_notice_KEY")) {
					imgView.setVisibility(View.VISIBLE);
				} else {
					imgView.setVisibility(View.GONE);
				}
				// A null or empty count leaves the current text in place; otherwise "12" becomes
				// the count plus the suffix, with "12" in red at size 13.
				if (!TextUtils.isEmpty(count)) {
					tv.setText(ViewUtils.highlightText(count + "条评论", count, Color.RED, 13));
				}
			}
		}

		final void updateWatchState(int code) {
			if (this.views[2] != null) {
				// The check runs against the user's watchlist in DataCenter each time, so calling
				// this again after the list changes refreshes the slot.
				boolean isFav = DataCenter.getInstance().getUserOptionalStockInfo().contains(code);
				ImageView icon = (ImageView) this.views[2].findViewWithTag("icon");
				TextView text = (TextView) this.views[2].findViewWithTag("text");
				// A stock not on the watchlist gets the add icon, text and colour; a stock already
				// on it gets the generic more icon and text.
				if (!isFav) {
					icon.setImageResource(ThemeUtil.resolveId(QuoteColorNames.quoteIconAddZxg));
					text.setText("加自选");
					text.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteBottomAddTextColor));
				} else {
					icon.setImageResource(ThemeUtil.resolveId(QuoteColorNames.commonIcMore));
					text.setText("更多");
					text.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTextMain));
				}
			}
		}
	}

	private final class ItemClickDispatcher implements OnMenuItemClickListener {
		private OnMenuItemClickListener delegate = null;

		@Override
		public final void onMenuItemClick(CMenuBarView bar, View target, CMenuItem item) {
			// A click is forwarded only when a delegate exists and both the tapped view and the
			// item's custom view are VISIBLE, so the INVISIBLE trade slot absorbs taps.
			if (delegate != null && target.getVisibility() == View.VISIBLE) {
				if (item.getCustomView() == null || item.getCustomView().getVisibility() == View.VISIBLE) {
					delegate.onMenuItemClick(bar, target, item);
				}
			}
		}
	}
}
