/*
 * Wraps text in a SpannableString with a single foreground colour span from start to end.
 * Exclusive-exclusive means text inserted later at either edge is not coloured.
 */
package cn.galvizo;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * span转化工具
 */
public final class SpanUtil {
	
	/**
	 * 给字符串染色
	 * @param color 使用Color转化了的颜色
	 */
	public static SpannableString colorText(String text, int start, int end, int color) {
		SpannableString ss = new SpannableString( text );
		ss.setSpan( new ForegroundColorSpan( color ), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		return ss;
	}

}
