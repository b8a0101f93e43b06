/*
 * Inflates the loading layout into this view, resets the progress wheel's spin speed, and keeps
 * references to the wheel and its text view.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.newer.R;

public class LoadWaitPage extends RelativeLayout {

	private Context context;
	private View view;
	private ProgressWheel pw;
	private TextView tv;

	/**
	 * Only AttributeSet constructors exist, so this page is created from XML or with an attribute
	 * set.
	 */
	public LoadWaitPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public LoadWaitPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		// The context is stored before inflating, because the inflater is taken from this field.
		this.context = context;
		view = LayoutInflater.from(this.context).inflate(R.layout.load_wait_layout, this);
		pw = (ProgressWheel) view.findViewById(R.id.progresswheel);
		pw.resetSpinSpeed();
		tv = (TextView) view.findViewById(R.id.progresstext);
	}
}
