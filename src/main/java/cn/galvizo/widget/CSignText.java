package cn.galvizo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.galvizo.ResourceIds;

/**
 * A TextView that can put an up or down arrow before its text: setSign(1) rise, -1 fall,
 * 0 none. The attribute signVisibility (default true) turns the arrow off altogether.
 */
public class CSignText extends TextView {

	private boolean signVisible = true;
	private int sign;
	private CharSequence rawText = "";

	public CSignText(Context context) {
		this(context, null);
	}

	public CSignText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CSignText);
			signVisible = a.getBoolean(ResourceIds.Styleable.CSignText_signVisibility, true);
			a.recycle();
		}
		rawText = getText();
	}

	public void setSign(int sign) {
		this.sign = sign;
		setText(rawText);
	}

	public int getSign() {
		return sign;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		rawText = text == null ? "" : text;
		String prefix = !signVisible || sign == 0 ? "" : sign > 0 ? "\u2191" : "\u2193";
		super.setText(prefix.length() == 0 ? rawText : prefix + rawText, type);
	}
}
