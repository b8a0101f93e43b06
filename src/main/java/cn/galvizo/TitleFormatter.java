/*
 * Turns a title into a Spannable in which each literal "[xing]" is drawn as the xing drawable
 * through EmojiImageSpan, and can colour a leading tag. buildSpannable runs every pattern in
 * emojiPatterns, which the static block fills once, over the text. An existing ImageSpan lying
 * wholly inside a match is replaced, while one reaching outside the match leaves that match as
 * plain text. The tag is used only for its length: the first tag.length() characters of the title
 * get a fixed foreground colour.
 */
package cn.galvizo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import cn.galvizo.newer.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TitleFormatter{

	private static final Spannable.Factory factory = Spannable.Factory.getInstance();
	private static final HashMap<Pattern, Integer> emojiPatterns = new HashMap<Pattern, Integer>();

	public final static class EmojiImageSpan extends ImageSpan{

		public EmojiImageSpan(Context context, int resourceId) {
			super(context, resourceId);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Drawable dr = getDrawable();
			Rect rect = dr.getBounds();
			if (fm != null){
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;
				// The reported line height is half the font height, centred on the drawable's
				// middle. A 40 px drawable with a 32 px font gives top 12 and bottom 28, so ascent
				// -28 and descent 12. The width returned is the drawable's right bound.
				int top = drHeight / 2 - fontHeight / 4;
				int bottom = drHeight / 2 + fontHeight / 4;
				fm.ascent = -bottom;
				fm.top = -bottom;
				fm.bottom = top;
				fm.descent = top;
			}
			return rect.right;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
			Drawable dr = getDrawable();
			canvas.save();
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			// The offset is the line's top plus the font metrics and 3 px.
			int transY = top + fmPaint.bottom - fmPaint.descent + 3;
			canvas.translate(x, transY);
			dr.draw(canvas);
			canvas.restore();
		}
		
	}

	static {
		addPattern(Pattern.quote("[xing]"), R.drawable.xing);
	}

	private static void addPattern(String pStr, int resId) {
		emojiPatterns.put(Pattern.compile(pStr), resId);
	}
	
	public static Spannable buildSpannable(Context context, CharSequence title, CharSequence tag) {
		Spannable spannable = factory.newSpannable(title);
		for (Map.Entry<Pattern, Integer> entry : emojiPatterns.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// getSpans returns every ImageSpan that overlaps the match. Any span that extends
				// past the match blocks the new span.
				for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)){
					if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end()){
						spannable.removeSpan(span);
					}else{
						set = false;
						break;
					}
				}
				if (set){
					spannable.setSpan(new EmojiImageSpan(context, entry.getValue()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		if (!TextUtils.isEmpty(tag)){
			// The title must be at least as long as the tag, because setSpan rejects an end beyond
			// the text.
			spannable.setSpan(new ForegroundColorSpan(0xffe3363e), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

}
