/*
 * Static view helpers: a scale-up animation that reports its end through a callback, a trim that
 * maps null to an empty string, and highlighting of the first match of a substring with color and
 * size spans.
 */
package cn.galvizo;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * View相关的帮助类
 */
public final class ViewUtils {

	/**
	 * 对View播放一个由小到大的放大动画
	 */
	public static void playScaleAnimation(final View view, final AnimationCallback callback) {
		if (null == view)
			return;
		// Grows the view from its own size to double around its center over 800 ms; with fillAfter
		// false it snaps back to normal size at the end.
		final Animation scaleAnimation = new ScaleAnimation(1f, 2.0f, 1f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setDuration(800);
		view.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// callback is used without a null check, so a caller must pass one.
				callback.onFinish();
			}
		});

	}

	/**
	 * 去掉首尾空白，null或空串时返回空串
	 */
	public static String trimToEmpty(String str) {
		// Null and empty both give an empty string; whitespace-only text trims to empty too, e.g.
		// "  a " becomes "a".
		return TextUtils.isEmpty(str) ? "" : str.trim();
	}

	/**
	 * 高亮显示字符串中的某一子串
	 * 
	 * @param originalString
	 *            原字符串
	 * @param matchString
	 *            需要高亮的字符串
	 * @param fontColor
	 *            字体颜色
	 * @param fontSize
	 *            字体大小
	 */
	public static CharSequence highlightText(String originalString, String matchString, int fontColor, int fontSize) {
		CharSequence result;
		if (originalString == null) {
			result = "";
		} else if (matchString == null) {
			result = originalString;
		} else {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// Only the first occurrence is highlighted; when it is absent the original String is
			// returned without spans.
			int index = originalString.indexOf(matchString);
			if (index < 0) {
				result = originalString;
			} else {
				builder.append(originalString.substring(0, index));
				int matchStart = builder.length();
				builder.append(matchString);
				int matchEnd = builder.length();

				// A nonzero color also brings a fixed 16 dip size span, and a nonzero fontSize
				// adds its own dip size span over the same range.
				if (fontColor != 0) {
					builder.setSpan(new ForegroundColorSpan(fontColor), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new AbsoluteSizeSpan(16, true), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				if (fontSize != 0)
					builder.setSpan(new AbsoluteSizeSpan(fontSize, true), matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// matchEnd equals index plus the match length, so the tail starts right after
				// the match. Example: "abcde" with "cd" gives index 2, spans 2..4 and tail "e".
				builder.append(originalString.substring(matchEnd, originalString.length()));
				result = builder;
			}
		}
		return result;
	}

	/**
	 * 动画回调
	 * 
	 */
	public interface AnimationCallback {
		/**
		 * 动画执行完以后的回调
		 */
		void onFinish();
	}
}
