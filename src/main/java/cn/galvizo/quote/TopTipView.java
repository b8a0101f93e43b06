/*
 * A dismissible banner: it inflates its layout of a text line and a close icon into itself,
 * applies themed background and text colours, and hides itself with GONE when the close icon is
 * tapped. A tap elsewhere on the banner reaches a second click handler.
 */
package cn.galvizo.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.ThemeResources.QuoteColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;

public class TopTipView extends FrameLayout {
	private int mode = 0;
	private TextView textView = null;
	private ImageView closeButton = null;
	private TipClickListener clickListener;
	private TipCloseListener closeListener;

	public TopTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public TopTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(Context context) {
		float density = this.getResources().getDisplayMetrics().density;
		// Passing this as the root attaches the inflated children directly to the banner, so the
		// findViewById lookups below search them.
		LayoutInflater.from(context).inflate(R.layout.quote_top_tip, this);
		this.textView = (TextView) this.findViewById(R.id.quote_top_tip_text);
		this.closeButton = (ImageView) this.findViewById(R.id.quote_top_tip_close);
		this.closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public final void onClick(View view) {
				if (closeListener != null) {
					// the listener interface declares no callback
				}
				// GONE frees the banner's layout space; nothing here makes it visible again.
				TopTipView.this.setVisibility(View.GONE);
			}
		});
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					// the listener interface declares no callback
				}
			}
		});
		// Colours are resolved once at construction.
		this.setBackgroundColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTopTipBackground));
		this.textView.setTextColor(ThemeUtil.resolveColor(context, QuoteColorNames.quoteTopTipText));
	}

	public static interface TipClickListener {
	}

	public static interface TipCloseListener {
	}
}
